/*
 * Drives MainActivity under Robolectric from launch to hand-off: the login card, the permission
 * request and its refusal dialog, the terms and privacy links, both Account Kit login buttons, and
 * the service-ID member check against the test server. Most tests call grantPermissions and signIn
 * before launch. The "loggedIn" SharedPref flag decides whether a launch goes straight to
 * HomeActivity or opens the member-check dialog. The helpers memberCheck and enterId type an ID
 * into that dialog, and each test then waits for the outcome: home, registration, an inactive
 * notice or a toast.
 */
package com.sollemex.a21bcsforum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;
import com.sollemex.a21bcsforum.util.SharedPref;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

    /** Starts the launcher activity that the manifest names, as the system does. */
    private MainActivity launchFromManifest() throws Exception {
        // getLaunchIntentForPackage resolves the activity the manifest marks as launcher, so this
        // test follows the manifest rather than naming MainActivity itself.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass lets launch accept whatever class the manifest names. The cast to
        // MainActivity then throws ClassCastException if the launcher is some other screen.
        return (MainActivity) launch(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
    }

    @Test
    public void launcherShowsLoginCardWhenNobodyIsSignedIn() throws Exception {
        // Permissions are granted before launch. The refused-permissions test leaves this out so
        // that MainActivity files a request the test can answer.
        grantPermissions();
        MainActivity main = launchFromManifest();
        assertEquals(View.VISIBLE, main.consContainer.getVisibility());
        assertEquals(View.GONE, main.progressBar.getVisibility());
    }

    @Test
    public void checkedMemberGoesStraightHome() {
        grantPermissions();
        // A signed-in account together with loggedIn set to true sends the launch to HomeActivity
        // with no member-check dialog.
        signIn(ACTIVE_PHONE, LoginType.PHONE);
        SharedPref.write("loggedIn", true);
        MainActivity main = launch(MainActivity.class);
        assertEquals(HomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedPermissionsAreExplainedAndAskedAgain() {
        MainActivity main = launch(MainActivity.class);
        // The request MainActivity made at launch is answered with its own request code and names,
        // each one marked PERMISSION_DENIED.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Sized to the number of requested permissions, so every permission in the request gets a
        // result.
        int[] refused = new int[request.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
        idle();
        assertTrue(dialogTexts().contains("Please accept our permissions manually"));

        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // After the positive button, the last request must differ from the one answered above,
        // which shows that the dialog asked again.
        assertNotEquals(request, shadowOf(main).getLastRequestedPermission());
    }

    @Test
    public void termsAndPrivacyLinksOpenTheirTexts() {
        grantPermissions();
        MainActivity main = launch(MainActivity.class);
        // clickLink fires the first ClickableSpan, and the dialog's title and body are compared
        // against the string resources.
        clickLink(main.tvTerms);
        assertTrue(dialogTexts().containsAll(Arrays.asList("Terms of Service", main.getString(R.string.terms_and_conditions))));
        clickLink(main.tvPrivecyPolicy);
        assertTrue(dialogTexts().containsAll(Arrays.asList("Privacy Policy", main.getString(R.string.privacy_policy))));
    }

    private void clickLink(TextView link) {
        // The cast needs the TextView to hold spanned text. A plain String here throws
        // ClassCastException.
        Spanned text = (Spanned) link.getText();
        // Only the first clickable span is fired. Text with no ClickableSpan gives an empty array
        // and an ArrayIndexOutOfBoundsException.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(link);
        idle();
    }

    @Test
    public void phoneLoginComesBackToTheMemberCheck() {
        assertLoginAsks(R.id.btnPhoneLogin, LoginType.PHONE);
    }

    @Test
    public void emailLoginComesBackToTheMemberCheck() {
        assertLoginAsks(R.id.btnEmailLogin, LoginType.EMAIL);
    }

    /**
     * Shared by both login buttons. It checks that the AccountKitConfiguration serialized into the
     * started intent carries the expected LoginType, runs AccountKitActivity with that intent, and
     * feeds its result back to MainActivity.
     */
    private void assertLoginAsks(int button, LoginType type) {
        grantPermissions();
        MainActivity main = launch(MainActivity.class);
        main.findViewById(button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        AccountKitConfiguration configuration = (AccountKitConfiguration) started.intent
                .getSerializableExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION);
        assertEquals(type, configuration.getLoginType());

        AccountKitActivity login = launch(AccountKitActivity.class, started.intent);
        // The email flow shows a view tagged "email" and the phone flow has none, so the check
        // compares presence with type == EMAIL.
        assertEquals(type == LoginType.EMAIL, login.getWindow().getDecorView().findViewWithTag("email") != null);
        Intent result = loginThrough(login, ACTIVE_PHONE);
        // The result is delivered under the same intent that was started, so it matches the
        // pending request, with RESULT_OK.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, result);
        idle();
        assertTrue(latestDialog().isShowing());
        // The member-check dialog is recognised by its tvId field being an EditText.
        assertTrue(latestDialog().findViewById(R.id.tvId) instanceof EditText);
    }

    /**
     * No loggedIn flag is written, so the launch opens the member-check dialog, which is filled
     * with serviceId and submitted. The dialog is returned for later checks.
     */
    private AlertDialog memberCheck(String phone, String serviceId) {
        grantPermissions();
        signIn(phone, LoginType.PHONE);
        launch(MainActivity.class);
        return enterId(serviceId);
    }

    /**
     * Expects the latest dialog to be the member-check AlertDialog. It types the ID into tvId and
     * presses btnNext.
     */
    private static AlertDialog enterId(String serviceId) {
        AlertDialog dialog = (AlertDialog) latestDialog();
        ((EditText) dialog.findViewById(R.id.tvId)).setText(serviceId);
        dialog.findViewById(R.id.btnNext).performClick();
        return dialog;
    }

    @Test
    public void emailAccountWithoutAPhoneNumber() {
        grantPermissions();
        // An email sign-in with an empty phone number stands for an account that has no number.
        signIn("", LoginType.EMAIL);
        SharedPref.write("loggedIn", true);
        MainActivity main = launch(MainActivity.class);
        // While loggedIn is true, the missing number doesn't matter and the launch goes home.
        assertEquals(HomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // With the flag cleared, the member check runs and is refused by a toast, because the
        // check needs a phone number.
        SharedPref.write("loggedIn", false);
        launch(MainActivity.class);
        enterId("S-1001");
        idle();
        assertEquals("Please log in with your phone number", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableServerGivesTheLoginCardBack() {
        // The server is stopped before launch, so the member-check request fails. The screen must
        // then show the login card again, hide the progress bar and fill tvMessage.
        server.stop();
        grantPermissions();
        signIn(ACTIVE_PHONE, LoginType.PHONE);
        MainActivity main = launch(MainActivity.class);
        enterId("S-1001");
        // waitFor is used because the failure comes back from a network call, not during the
        // click.
        waitFor("the login card", () -> main.consContainer.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.progressBar.getVisibility());
        assertFalse(main.tvMessage.getText().toString().isEmpty());
    }

    @Test
    public void activeMemberIsSignedInAndSentHome() {
        memberCheck(ACTIVE_PHONE, "S-1001");
        // On success the app writes loggedIn plus the mid, memberId and name of the server record
        // matching ACTIVE_PHONE and S-1001.
        waitFor("the home screen", () -> SharedPref.read("loggedIn", false));
        assertEquals("1", SharedPref.read("mid", ""));
        assertEquals("M-101", SharedPref.read("memberId", ""));
        assertEquals("Active Member", SharedPref.read("name", ""));
        // Read from the application's shadow because memberCheck does not hand back the activity.
        assertEquals(HomeActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownPhoneIsSentToRegistration() {
        memberCheck("+8801555123456", "Z-777");
        waitFor("the registration form", () -> {
            // peekNextStartedActivity inspects the queue without taking from it, so the condition
            // can be polled again and again.
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(SuccessActivity.class.getName());
        });
        assertEquals("No member with this service ID and phone number", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void memberCheckRefusesInactiveMembersAndEmptyIds() {
        memberCheck(INACTIVE_PHONE, "S-1002");
        waitFor("the inactive dialog", () -> dialogTexts().contains("You are currently inactive, please contact with the admin!!"));
        // The flag stays false for an inactive member.
        assertEquals(false, SharedPref.read("loggedIn", false));

        // A second MainActivity is launched in the same test. An ID of two spaces is refused like
        // an empty one: the dialog stays open and the "Enter ID" toast shows.
        AlertDialog dialog = memberCheck(ACTIVE_PHONE, "  ");
        assertTrue(dialog.isShowing());
        assertEquals("Enter ID", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logOutSignsTheAccountOut() {
        grantPermissions();
        signIn(ACTIVE_PHONE, LoginType.PHONE);
        SharedPref.write("loggedIn", true);
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.btnLogOut).performClick();
        // A one-element array lets the anonymous callback set a flag, since captured locals must
        // be effectively final.
        boolean[] signedOut = new boolean[1];
        AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {
            @Override
            public void onSuccess(Account account) {
            }

            @Override
            public void onError(AccountKitError error) {
                signedOut[0] = true;
            }
        });
        // The assertion runs right after getCurrentAccount, so it relies on the callback having
        // run by then. onError stands for "no current account".
        assertTrue(signedOut[0]);
    }
}
