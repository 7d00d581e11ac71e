/*
 * Lets a phone-verified user complete or edit a member profile and submit it to the forum server.
 * onCreate binds the views and installs the date-picker, image-picker, submit and logout handlers.
 * onResume asks AccountKit for the current account, stores its phone number in contactNumber,
 * looks that number up on the server, and fills the form and SharedPref from the first member
 * returned. The user then picks a birth date and a photo, and loginClick checks contactNumber and
 * valid() before posting everything as a multipart form. A success status rewrites SharedPref from
 * the server's answer, opens HomeActivity and closes this screen.
 */
package com.sollemex.a21bcsforum;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.ReturnMode;
import com.esafirm.imagepicker.model.Image;
import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;
import com.google.android.material.snackbar.Snackbar;
import com.sollemex.a21bcsforum.api.RetrofitClient;
import com.sollemex.a21bcsforum.model.memberList.Member;
import com.sollemex.a21bcsforum.model.memberList.MemberListResponse;
import com.sollemex.a21bcsforum.model.memberList.MemberResponse;
import com.sollemex.a21bcsforum.util.SharedPref;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SuccessActivity extends AppCompatActivity {
    private final String TAG = SuccessActivity.class.getSimpleName();
    private Calendar calendar = Calendar.getInstance();
    /**
     * Photos chosen in the picker. The list starts empty and onActivityResult replaces it as a
     * whole; only its first entry is shown, stored and uploaded.
     */
    private List<Image> images = new ArrayList<>();


    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etOfficeName)
    EditText etOfficeName;
    @BindView(R.id.etDesignation)
    EditText etDesignation;
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.etMemberId)
    EditText etMemberId;
    @BindView(R.id.etServiceId)
    EditText etServiceId;
    @BindView(R.id.etBatchId)
    EditText etBatchId;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.etConfirmPass)
    EditText etConfirmPass;
    @BindView(R.id.tvDateOfBirthTxt)
    TextView tvDateOfBirthTxt;
    @BindView(R.id.tvDateOfBirth)
    TextView tvDateOfBirth;
    @BindView(R.id.imgCircleImage)
    CircleImageView imgCircleImage;
    @BindView(R.id.btnUpload)
    ImageButton btnUpload;
    @BindView(R.id.constraintLayout2)
    ConstraintLayout constraintLayout2;
    @BindView(R.id.btnEnter)
    Button btnEnter;
    @BindView(R.id.tvPhoneNumber)
    TextView tvPhoneNumber;
    @BindView(R.id.progressBar2)
    ProgressBar progressBar2;
    @BindView(R.id.progressBar4)
    ProgressBar progressBar4;
    @BindView(R.id.btnLogOut)
    Button btnLogOut;

    int yearSet;
    int monthSet;
    int dateSet;

    /**
     * Phone number from the AccountKit account. It stays null until the account lookup in onResume
     * succeeds, and loginClick refuses to submit while it is null.
     */
    private String contactNumber;
    /**
     * Holds the chosen birth date. It starts at the current date and seeds every date dialog, so
     * reopening the picker shows the last choice.
     */
    private Calendar myCalendar;
    /**
     * Set only when the server lookup returned a member and the form was filled from it.
     */
    private boolean prefilled;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping here, before setContentView inflates the layout, lets Calligraphy apply its
        // font settings to this activity's text views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);
        // Binding must follow setContentView because the lookups search the inflated layout; every
        // annotated field is null before this line.
        ButterKnife.bind(this);
        // Initialised here because the network callbacks and onActivityResult write to SharedPref
        // later.
        SharedPref.init(SuccessActivity.this);

        // Both spinners start hidden and the form starts visible; progressBar4 is shown only while
        // a submission is in flight.
        progressBar2.setVisibility(View.GONE);
        progressBar4.setVisibility(View.GONE);
        constraintLayout2.setVisibility(View.VISIBLE);


        myCalendar = Calendar.getInstance();
        // The dialog gives a zero-based month, the same convention Calendar.MONTH uses, so it is
        // stored without adjustment. For example, picking 5 January 1990 gives year 1990, month 0,
        // day 5.
        final DatePickerDialog.OnDateSetListener date = (view, year, month, dayOfMonth) -> {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, month);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        };

        // The date and its caption both open the same dialog, seeded with myCalendar's current
        // values.
        tvDateOfBirth.setOnClickListener(v -> {

            DatePickerDialog datePickerDialog = new DatePickerDialog(SuccessActivity.this,
                    date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH));

            datePickerDialog.show();
        });

        tvDateOfBirthTxt.setOnClickListener(v -> {

            DatePickerDialog datePickerDialog = new DatePickerDialog(SuccessActivity.this,
                    date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH));

            datePickerDialog.show();
        });

        btnEnter.setOnClickListener(v -> {
            loginClick();
        });

        btnUpload.setOnClickListener(v -> pickImage());

        btnLogOut.setOnClickListener(v -> {
            // Signs the AccountKit session out and then closes the screen without submitting
            // anything.
            AccountKit.logOut();
            finish();
        });
    }


    /**
     * Writes myCalendar's date into the label as day/month/year with a two-digit day and month, so
     * the January example above becomes "05/01/1990". valid() tests this text, and loginClick
     * sends it as date_of_birth.
     */
    private void updateLabel() {
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat dateFormat = new SimpleDateFormat(myFormat);
        tvDateOfBirth.setText(dateFormat.format(myCalendar.getTime()));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume until a found member's server values are in the fields, so the
        // return from the image picker keeps what the user has typed since.
        if (prefilled) {
            return;
        }
        // The callback is asynchronous, so the form fills some time after onResume returns, and
        // any text typed in the meantime may be overwritten by the server values.
        AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {
            @Override
            public void onSuccess(final Account account) {
                // The label reads " Phone: " followed by the account's phone number as text.
                // contactNumber keeps the bare toString() form, which is used for the lookup and
                // the upload.
                final StringBuilder stringBuilder = new StringBuilder(" Phone: ");
                stringBuilder.append(account.getPhoneNumber());

                contactNumber = account.getPhoneNumber().toString();
                tvPhoneNumber.setText(stringBuilder);

                RetrofitClient.getInstance().getApi().getUserByPhone(contactNumber)
                        .enqueue(new Callback<MemberListResponse>() {
                            @Override
                            public void onResponse(Call<MemberListResponse> call, Response<MemberListResponse> response) {

                                // Only a successful response touches the form. If the member list
                                // comes back empty, the form is simply shown blank for the user to
                                // fill.
                                if (response.isSuccessful()){

                                    if(!response.body().getMember().isEmpty()){

                                        // When several members share the number, only the first
                                        // one in the list is used.
                                        etName.setText(response.body().getMember().get(0).getName());
                                        etEmail.setText(response.body().getMember().get(0).getEmail());
                                        etMemberId.setText(response.body().getMember().get(0).getMemberId());
                                        etServiceId.setText(response.body().getMember().get(0).getService_id());
                                        etBatchId.setText(response.body().getMember().get(0).getBatch_id());
                                        etOfficeName.setText(response.body().getMember().get(0).getOfficeName());
                                        etDesignation.setText(response.body().getMember().get(0).getDesignation());

                                        // The server returns just a file name, so the photo is
                                        // loaded by appending that name to the image folder's base
                                        // address.
                                        Glide.with(SuccessActivity.this)
                                                .load("http://forum.example/public/images/"+response.body().getMember().get(0).getImage())
                                                .into(imgCircleImage);

                                        // Stores the member under fixed keys, with "image" holding
                                        // the full address rather than the bare file name. The
                                        // date of birth is stored here but not put back into
                                        // tvDateOfBirth, so valid() still asks for a date pick.
                                        SharedPref.write("mid", response.body().getMember().get(0).getId());
                                        SharedPref.write("name", response.body().getMember().get(0).getName());
                                        SharedPref.write("number", response.body().getMember().get(0).getPhoneNumber());
                                        SharedPref.write("email", response.body().getMember().get(0).getEmail());
                                        SharedPref.write("dateOfBirth", response.body().getMember().get(0).getDateOfBirth());
                                        SharedPref.write("memberId", response.body().getMember().get(0).getMemberId());
                                        SharedPref.write("serviceId", response.body().getMember().get(0).getService_id());
                                        SharedPref.write("batchId", response.body().getMember().get(0).getBatch_id());
                                        SharedPref.write("officeName", response.body().getMember().get(0).getOfficeName());
                                        SharedPref.write("designation", response.body().getMember().get(0).getDesignation());
                                        SharedPref.write("image", "http://forum.example/public/images/"+response.body().getMember().get(0).getImage());
                                        prefilled = true;

                                        progressBar2.setVisibility(View.GONE);
                                        constraintLayout2.setVisibility(View.VISIBLE);

                                    }else{
                                        progressBar2.setVisibility(View.GONE);
                                        constraintLayout2.setVisibility(View.VISIBLE);
                                    }
                                }


                            }

                            @Override
                            public void onFailure(Call<MemberListResponse> call, Throwable t) {
                                // A network failure leaves prefilled false, so the lookup runs
                                // again on the next resume.
                                Log.d(TAG, "onFailure: "+t.getMessage());
                                Snackbar.make(tvDateOfBirth, t.getMessage(), Snackbar.LENGTH_SHORT).show();
                            }
                        });

                Log.d(TAG, "onSuccess: "+stringBuilder);
            }

            @Override
            public void onError(final AccountKitError error) {
                // contactNumber is not set on this path, so loginClick will only ask the user to
                // log in.
                Log.d(TAG, "onError: "+error.getUserFacingMessage());

                Toast.makeText(SuccessActivity.this, "onError: "+error.getUserFacingMessage(),
                        Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Posts the form only if the account lookup gave a phone number and valid() passes.
     * progressBar4 is visible while the request is in flight.
     */
    public void loginClick() {

        if (contactNumber == null) {
            // The member is registered under the phone number, which only the account lookup gives.
            Snackbar.make(tvDateOfBirth, "Please log in with your phone number", Snackbar.LENGTH_SHORT).show();
        } else if(valid()) {
            // Shown before the request is built; each callback branch below hides it again.
            progressBar4.setVisibility(View.VISIBLE);

            // Form fields are sent under the server's snake_case names. phone_number comes from
            // the account rather than from a text field, and date_of_birth is the label text in
            // dd/MM/yyyy form.
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            builder.addFormDataPart("name", etName.getText().toString());
            builder.addFormDataPart("member_id", etMemberId.getText().toString());
            builder.addFormDataPart("service_id", etServiceId.getText().toString());
            builder.addFormDataPart("batch_id", etBatchId.getText().toString());
            builder.addFormDataPart("phone_number", contactNumber);
            builder.addFormDataPart("office_name", etOfficeName.getText().toString());
            builder.addFormDataPart("designation", etDesignation.getText().toString());
            builder.addFormDataPart("email", etEmail.getText().toString());
            builder.addFormDataPart("date_of_birth", tvDateOfBirth.getText().toString());
            builder.addFormDataPart("password", etPassword.getText().toString());

            // valid() guarantees a picked image, but the part is added only if the file still
            // exists at its path, so the form can go out without a photo.
            if (!images.isEmpty()) {
                File image = new File(images.get(0).getPath());
                if (image.exists()) {
                    builder.addFormDataPart("image", image.getName(), RequestBody.create(MediaType.parse("image/*"), image));
                }
            }

            MultipartBody multipartBody = builder.build();
            RetrofitClient.getInstance().getApi().saveMemberData(multipartBody)
                    .enqueue(new Callback<MemberResponse>() {
                        @Override
                        public void onResponse(Call<MemberResponse> call, Response<MemberResponse> response) {
                            if (response.isSuccessful()){
                                progressBar4.setVisibility(View.GONE);

                                // Any status other than "success" is shown to the user as it is,
                                // and the form stays open for another try.
                                if(response.body().getStatus().equals("success")){

                                    // Rewrites the same keys as the prefill lookup.
                                    SharedPref.write("mid", response.body().getMember().getId());
                                    SharedPref.write("name", response.body().getMember().getName());
                                    SharedPref.write("number", response.body().getMember().getPhoneNumber());
                                    SharedPref.write("email", response.body().getMember().getEmail());
                                    SharedPref.write("dateOfBirth", response.body().getMember().getDateOfBirth());
                                    SharedPref.write("memberId", response.body().getMember().getMemberId());
                                    SharedPref.write("serviceId", response.body().getMember().getService_id());
                                    SharedPref.write("batchId", response.body().getMember().getBatch_id());
                                    SharedPref.write("officeName", response.body().getMember().getOfficeName());
                                    SharedPref.write("designation", response.body().getMember().getDesignation());
                                    SharedPref.write("image", "http://forum.example/public/images/"+response.body().getMember().getImage());

                                    // Calling finish() after starting HomeActivity removes this
                                    // screen from the back stack.
                                    startActivity(new Intent(SuccessActivity.this, HomeActivity.class));
                                    finish();
                                }else{
                                    progressBar4.setVisibility(View.GONE);
                                    Snackbar.make(tvDateOfBirth,response.body().getStatus(),Snackbar.LENGTH_SHORT).show();
                                }
                            } else {
                                progressBar4.setVisibility(View.GONE);
                                // A non-2xx answer shows a fixed message, because its body is not
                                // read.
                                Snackbar.make(tvDateOfBirth, "Something went wrong!", Snackbar.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void onFailure(Call<MemberResponse> call, Throwable t) {
                            Log.d(TAG, "onFailure: "+t.getMessage());
                            progressBar4.setVisibility(View.GONE);
                            Snackbar.make(tvDateOfBirth, t.getMessage(), Snackbar.LENGTH_SHORT).show();
                        }
                    });

        }

    }


    /**
     * Opens the picker in folder view, limited to one image, with request code 0; the result comes
     * back through onActivityResult.
     */
    private void pickImage() {
        ImagePicker.create(this)
                .returnMode(ReturnMode.ALL)
                .folderMode(true)
                .single()
                .toolbarFolderTitle("Folder")
                .toolbarImageTitle("Tap to select")
                .toolbarDoneButtonText("DONE")
                .start(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with an image replaces the list, so valid() and loginClick() always see the
        // latest pick; a cancelled pick keeps the earlier one, which is still shown.
        List<Image> picked = ImagePicker.getImages(data);

        // Any result carrying images counts as a pick, whatever its request code. The decoded
        // bitmap is shown at once, and the local path is saved under "imagePath".
        if (picked != null && !picked.isEmpty()) {
            images = picked;
            imgCircleImage.setImageBitmap(BitmapFactory.decodeFile(images.get(0).getPath()));
            SharedPref.write("imagePath", images.get(0).getPath());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }



    /**
     * Runs the checks in a fixed order and shows one Snackbar for the first that fails: date,
     * password match, image, then the seven required text fields. For example, a matching password
     * with no photo yields only "Please Upload an Image".
     */
    private boolean valid() {
        // The date counts as unset while the label text equals "Select Date"; any picked date
        // replaces that text through updateLabel.
        if (tvDateOfBirth.getText().toString().equals("Select Date")) {
            Snackbar.make(tvDateOfBirth, "Please Select Date of Birth", Snackbar.LENGTH_SHORT).show();
            return false;
        } else if (!etPassword.getText().toString().equals(etConfirmPass.getText().toString())) {
            Snackbar.make(etPassword, "Password Didn't match", Snackbar.LENGTH_SHORT).show();
            return false;
        } else if (images == null || images.isEmpty()) {
            Snackbar.make(etPassword, "Please Upload an Image", Snackbar.LENGTH_SHORT).show();
            return false;
        } else {
            // Empty text in any of these seven fields fails the check. Whitespace alone counts as
            // filled, since nothing is trimmed.
            boolean result = !etName.getText().toString().isEmpty()
                    && !etOfficeName.getText().toString().isEmpty()
                    && !etDesignation.getText().toString().isEmpty()
                    && !etEmail.getText().toString().isEmpty()
                    && !etMemberId.getText().toString().isEmpty()
                    && !etServiceId.getText().toString().isEmpty()
                    && !etBatchId.getText().toString().isEmpty();

            if (!result) {
                Snackbar.make(etPassword, "Check for empty field!!", Snackbar.LENGTH_SHORT).show();
                return false;
            }
            return true;
        }
    }
}
