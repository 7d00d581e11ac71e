/*
 * Covers registration in SuccessActivity and profile editing in UpdateUserActivity against the
 * test server. The signed-in phone number decides which record registration prefills or creates,
 * and the SharedPref "mid" decides which profile UpdateUserActivity loads. Forms are filled in a
 * fixed order: text fields through fill, the birth date through pickDate and the photo through
 * pickImage, then btnEnter. Results are read back through the app's own RetrofitClient API and
 * server.passwordOf, and SharedPref is checked for what the forms wrote.
 */
package com.sollemex.a21bcsforum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.facebook.accountkit.ui.LoginType;
import com.sollemex.a21bcsforum.api.RetrofitClient;
import com.sollemex.a21bcsforum.model.memberList.Member;
import com.sollemex.a21bcsforum.model.memberinfo.MemberInfo;
import com.sollemex.a21bcsforum.util.SharedPref;

import java.io.File;
import java.nio.file.Files;

import okhttp3.MultipartBody;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Registration (SuccessActivity) and profile edit (UpdateUserActivity). */
public class MemberFormTest extends AppTest {
    /**
     * The number new registrations sign in with. After saving, the server is queried by this same
     * number.
     */
    private static final String NEW_PHONE = "+8801999000000";

    /**
     * Pairs ids[i] with values[i]. values needs at least as many entries as ids, or an
     * ArrayIndexOutOfBoundsException is thrown. Extra values are ignored.
     */
    private static void fill(Activity form, int[] ids, String... values) {
        for (int i = 0; i < ids.length; i++) {
            ((EditText) form.findViewById(ids[i])).setText(values[i]);
        }
    }

    /**
     * The order matches the values the tests pass: name, member ID, service ID, batch, office,
     * designation, email, password, then confirmation.
     */
    private static final int[] FIELDS = {R.id.etName, R.id.etMemberId, R.id.etServiceId, R.id.etBatchId,
            R.id.etOfficeName, R.id.etDesignation, R.id.etEmail, R.id.etPassword, R.id.etConfirmPass};

    /**
     * month is zero-based, as in DatePicker. For example, (1990, 2, 5) is 5 March 1990, shown as
     * "05/03/1990" and saved as "1990-03-05".
     */
    private void pickDate(SuccessActivity form, int year, int month, int day) {
        form.tvDateOfBirth.performClick();
        DatePickerDialog picker = (DatePickerDialog) latestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void knownPhoneNumberPrefillsTheRegistration() {
        signIn(ACTIVE_PHONE, LoginType.PHONE);
        SuccessActivity form = launch(SuccessActivity.class);
        // The prefill comes from a server lookup by phone, so the test waits for it. The same
        // lookup stores mid "1".
        waitFor("the prefilled form", () -> form.etName.getText().toString().equals("Active Member"));
        assertEquals("M-101", form.etMemberId.getText().toString());
        assertEquals("S-1001", form.etServiceId.getText().toString());
        assertEquals("1", SharedPref.read("mid", ""));
    }

    @Test
    public void newMemberIsSavedWithImageAndSentHome() throws Exception {
        signIn(NEW_PHONE, LoginType.PHONE);
        SuccessActivity form = launch(SuccessActivity.class);
        fill(form, FIELDS, "New Member", "M-200", "S-2000", "21", "Secretariat", "Assistant Secretary",
                "new@forum.example", "secret", "secret");
        pickDate(form, 1990, 2, 5);
        assertEquals("05/03/1990", form.tvDateOfBirth.getText().toString());

        // The photo is chosen last, after the text fields and the date.
        File image = pickImage(form);

        form.btnEnter.performClick();
        // The form finishes after saving and starts HomeActivity.
        waitFor("the home screen", form::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // The stored record is fetched by NEW_PHONE, and the first member in the reply is taken.
        Member saved = RetrofitClient.getInstance().getApi().getUserByPhone(NEW_PHONE).execute().body().getMember().get(0);
        assertEquals("1990-03-05", saved.getDateOfBirth());
        assertEquals(image.getName(), saved.getImage());
        // A new registration is saved with no status.
        assertNull(saved.getStatus());
        assertEquals(saved.getId(), SharedPref.read("mid", ""));
        assertEquals("M-200", SharedPref.read("memberId", ""));
        assertEquals("secret", server.passwordOf(NEW_PHONE));
    }

    /** Picks an image file through the picker, while the form waits in the background. */
    private File pickImage(Activity form) throws Exception {
        // The three bytes are arbitrary content. Only the file's name is compared against the
        // saved image.
        File image = File.createTempFile("portrait", ".png");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        leaveAndReturn(form, () -> {
            form.findViewById(R.id.btnUpload).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
            assertEquals("image/*", pick.intent.getType());
            shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        });
        return image;
    }

    @Test
    public void editsSurviveTheImagePick() throws Exception {
        signIn(ACTIVE_PHONE, LoginType.PHONE);
        SuccessActivity form = launch(SuccessActivity.class);
        waitFor("the prefilled form", () -> form.etName.getText().toString().equals("Active Member"));
        form.etName.setText("Edited Member");
        pickImage(form);
        // settle runs after the pick, before the typed name is checked again.
        settle();
        assertEquals("Edited Member", form.etName.getText().toString());
    }

    @Test
    public void registrationWithoutAPhoneNumberIsRefused() throws Exception {
        // No signIn here, so no phone number is known. Saving is refused with a message and the
        // form stays open.
        SuccessActivity form = launch(SuccessActivity.class);
        fill(form, FIELDS, "New Member", "M-200", "S-2000", "21", "Secretariat", "Assistant Secretary",
                "new@forum.example", "secret", "secret");
        pickDate(form, 1990, 2, 5);
        pickImage(form);
        form.btnEnter.performClick();
        waitFor("the message", () -> shows(form, "Please log in with your phone number"));
        assertFalse(form.isFinishing());
    }

    @Test
    public void registrationNeedsADateAndMatchingPasswords() {
        signIn(NEW_PHONE, LoginType.PHONE);
        SuccessActivity form = launch(SuccessActivity.class);
        fill(form, FIELDS, "New Member", "M-200", "S-2000", "21", "Secretariat", "Assistant Secretary",
                "new@forum.example", "secret", "other");
        form.btnEnter.performClick();
        waitFor("the date message", () -> shows(form, "Please Select Date of Birth"));
        pickDate(form, 1990, 2, 5);
        // Clears the earlier message so the wait that follows needs the new one.
        letSnackbarsGo();
        form.btnEnter.performClick();
        waitFor("the password message", () -> shows(form, "Password Didn't match"));
        assertFalse(form.isFinishing());
    }

    private UpdateUserActivity openProfile() {
        // mid "1" chooses the profile to load. Waiting for both the text fields and the image
        // (progressBar5 gone) means no load is still pending when the test edits fields.
        SharedPref.write("mid", "1");
        signIn(ACTIVE_PHONE, LoginType.PHONE);
        UpdateUserActivity form = launch(UpdateUserActivity.class);
        waitFor("the member's profile", () -> form.etName.getText().toString().equals("Active Member"));
        waitFor("the image's outcome", () -> form.progressBar5.getVisibility() == View.GONE);
        return form;
    }

    @Test
    public void profileIsLoadedEditedAndSaved() throws Exception {
        UpdateUserActivity form = openProfile();
        // The server's 1980-03-07 is shown as day/month/year, and it must be saved back unchanged.
        assertEquals("07/03/1980", form.tvDateOfBirth.getText().toString());
        assertEquals("M-101", form.etMemberId.getText().toString());
        form.etName.setText("Renamed Member");
        form.etDesignation.setText("Joint Secretary");
        form.etPassword.setText("changed");
        form.etConfirmPass.setText("changed");
        form.btnEnter.performClick();
        waitFor("the profile to close", form::isFinishing);

        // Reads the profile back through getUserByID with a multipart form field member_id of "1".
        MemberInfo saved = RetrofitClient.getInstance().getApi().getUserByID(new MultipartBody.Builder()
                .setType(MultipartBody.FORM).addFormDataPart("member_id", "1").build()).execute().body().getMemberInfo();
        assertEquals("Renamed Member", saved.getName());
        assertEquals("Joint Secretary", saved.getDesignation());
        assertEquals("1980-03-07", saved.getDateOfBirth());
        // Saving also updates the cached name in SharedPref.
        assertEquals("Renamed Member", SharedPref.read("name", ""));
        assertEquals("changed", server.passwordOf(ACTIVE_PHONE));
    }

    @Test
    public void profileRefusesDifferentPasswords() {
        UpdateUserActivity form = openProfile();
        form.etPassword.setText("secret");
        form.etConfirmPass.setText("other");
        letSnackbarsGo();
        form.btnEnter.performClick();
        waitFor("the password message", () -> shows(form, "Password Didn't match"));
        assertFalse(form.isFinishing());
    }
}
