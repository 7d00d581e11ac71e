/*
 * Shows the signed-in member's profile for editing and sends the changes back to the server.
 * onCreate binds the views, wires the buttons and date pickers, then calls loadData. loadData
 * first asks Account Kit for the current account and, on success, fetches the member record by the
 * stored "mid" to fill the form, the avatar and SharedPref. The account's phone number, the picked
 * image list and the date label are state that loginClick reads later. loginClick only sends once
 * valid() passes, and a successful reply rewrites SharedPref and closes the screen.
 */
package com.sollemex.a21bcsforum;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.ReturnMode;
import com.esafirm.imagepicker.model.Image;
import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;
import com.google.android.material.snackbar.Snackbar;
import com.sollemex.a21bcsforum.api.RetrofitClient;
import com.sollemex.a21bcsforum.model.memberinfo.MemberInfoResponse;
import com.sollemex.a21bcsforum.util.SharedPref;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class UpdateUserActivity extends AppCompatActivity {
    /**
     * Log tag for every Log.d call in this class.
     */
    private final String TAG = "UpdateUserActivity";
    @BindView(R.id.btnEnter)
    Button btnEnter;
    @BindView(R.id.btnUpload)
    ImageButton btnUpload;
    /**
     * Shown from onCreate until the member fetch ends, while constraintLayout2, which holds the
     * form, stays hidden.
     */
    @BindView(R.id.progressBar2)
    ProgressBar progressBar2;
    @BindView(R.id.tvDateOfBirthUpdate)
    TextView tvDateOfBirth;

    /**
     * Shown only while the update request from loginClick is in flight.
     */
    @BindView(R.id.progressBar4)
    ProgressBar progressBar4;
    /**
     * Shown in place of btnUpload while Glide loads the avatar; both Glide listener methods swap
     * them back.
     */
    @BindView(R.id.progressBar5)
    ProgressBar progressBar5;
    @BindView(R.id.tvDateOfBirthTxtUpdate)
    TextView tvDateOfBirthTxt;
    @BindView(R.id.constraintLayout2)
    ConstraintLayout constraintLayout2;
    @BindView(R.id.tvPhoneNumber)
    TextView tvPhoneNumber;
    @BindView(R.id.imgCircleImage)
    CircleImageView imgCircleImage;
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
    @BindView(R.id.btnLogOut)
    Button btnLogOut;
    @BindView(R.id.etPassword)
    EditText etPassword;
    /**
     * dd, mm and yyyy are the two-, two- and four-digit parts cut from the server's birth date.
     * contactNumber stays null until the account fetch succeeds, and for an e-mail account.
     */
    private String contactNumber, dd, mm, yyyy;
    /**
     * Receives the picked date in onDateSet; updateLabel formats it into tvDateOfBirth.
     */
    private Calendar myCalendar;
    /**
     * Set only from the server reply; a date picked later changes the label but not this field,
     * and loginClick reads the label.
     */
    private String dateOfBirth;
    @BindView(R.id.etConfirmPass)
    EditText etConfirmPass;
    /**
     * Holds the latest picker result that has an image. Only the first element is ever shown or
     * uploaded.
     */
    private List<Image> images = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy must wrap the base context here, before any layout is inflated, so its fonts
        // apply to the views set up in onCreate.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_user);
        // Must follow setContentView, because the binding looks views up in the window's decor
        // view; bound fields are null until this runs.
        ButterKnife.bind(this);
        // Runs before any SharedPref read or write, all of which happen later in loadData,
        // loginClick and their callbacks.
        SharedPref.init(this);
        getSupportActionBar().setTitle("Update Profile");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        // Member and service IDs cannot be edited, yet loginClick still sends them and valid()
        // still requires them non-empty, so loadData must fill them before a save can pass.
        etMemberId.setEnabled(false);
        etServiceId.setEnabled(false);
        // Start state: spinner on, form hidden until a successful member fetch; a failed fetch
        // hides the spinner but leaves the form hidden.
        progressBar2.setVisibility(View.VISIBLE);
        progressBar4.setVisibility(View.GONE);
        constraintLayout2.setVisibility(View.GONE);
        etServiceId.setEnabled(false);

        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginClick();
            }
        });
        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickImage();
            }
        });
        btnLogOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Signs out of Account Kit and closes the screen without saving anything.
                AccountKit.logOut();
                finish();
            }
        });

        // Starts at the current time; onDateSet overwrites only year, month and day, and the
        // dd/MM/yyyy label drops the time of day.
        myCalendar = Calendar.getInstance();

        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // monthOfYear is zero-based like Calendar.MONTH, so it is stored unchanged; the
                // minus one happens where the picker is opened.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };
        // The label holds the date as dd/MM/yyyy; open the picker on that date
        tvDateOfBirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: label "05/03/1990" gives year 1990 from substring(6, 10), month 3 - 1 =
                // 2 from substring(3, 5), day 5 from substring(0, 2), so the picker opens on 5
                // March 1990.
                new DatePickerDialog(UpdateUserActivity.this, date, Integer.valueOf(tvDateOfBirth.getText().toString().substring(6, 10)),
                        Integer.valueOf(tvDateOfBirth.getText().toString().substring(3, 5)) - 1,
                        Integer.valueOf(tvDateOfBirth.getText().toString().substring(0, 2)))
                        .show();
            }
        });
        // The caption opens the same picker, still seeded from tvDateOfBirth rather than from the
        // caption's own text.
        tvDateOfBirthTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(UpdateUserActivity.this, date, Integer.valueOf(tvDateOfBirth.getText().toString().substring(6, 10)),
                        Integer.valueOf(tvDateOfBirth.getText().toString().substring(3, 5)) - 1,
                        Integer.valueOf(tvDateOfBirth.getText().toString().substring(0, 2)))
                        .show();
            }
        });
        // Runs last, after every listener is set, so a tap arriving while data loads already has
        // its handler.
        loadData();
    }

    private void updateLabel() {

        // The same pattern the picker listeners parse back and that loginClick sends as
        // date_of_birth.
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);

        tvDateOfBirth.setText(sdf.format(myCalendar.getTime()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow closes the screen without saving, the same as btnLogOut minus the
            // sign-out.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void loadData() {
        // Asynchronous: the form stays hidden and empty until the callback and the nested member
        // request both succeed.
        AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {
            @Override
            public void onSuccess(final Account account) {
                // The label keeps the leading space, giving e.g. " Phone: " followed by the
                // account's number.
                StringBuilder stringBuilder = new StringBuilder(" Phone: ");
                stringBuilder.append(account.getPhoneNumber());
                // Kept for loginClick, which sends this number as phone_number instead of reading
                // any field. An e-mail account has none.
                contactNumber = Objects.toString(account.getPhoneNumber(), null);
                tvPhoneNumber.setText(stringBuilder);
                // The upload button stays hidden until Glide reports success or failure for the
                // avatar, so no pick starts while the old image is still loading.
                btnUpload.setVisibility(View.GONE);
                progressBar5.setVisibility(View.VISIBLE);

                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                // "mid" falls back to "" if never stored; the reply's member id is written back
                // under "mid" further down.
                builder.addFormDataPart("member_id", SharedPref.read("mid", ""));
                RetrofitClient.getInstance().getApi().getUserByID(builder.build()).enqueue(new Callback<MemberInfoResponse>() {
                    @Override
                    public void onResponse(Call<MemberInfoResponse> call, Response<MemberInfoResponse> response) {
                        // Only a 2xx reply is handled; any other keeps progressBar2 visible and
                        // the form hidden.
                        if (response.isSuccessful()) {
                            progressBar2.setVisibility(View.GONE);
                            constraintLayout2.setVisibility(View.VISIBLE);

                            etName.setText(response.body().getMemberInfo().getName());
                            etEmail.setText(response.body().getMemberInfo().getEmail());

                            // Server date is yyyy-MM-dd; shown as dd/MM/yyyy
                            String givenDateString = response.body().getMemberInfo().getDateOfBirth();
                            // Example: "1990-03-05" gives dd "05" from 8 to 10, mm "03" from 5 to
                            // 7, yyyy "1990" from 0 to 4, and the label "05/03/1990"; the string
                            // must hold at least 10 characters.
                            dd = givenDateString.substring(8, 10);
                            mm = givenDateString.substring(5, 7);
                            yyyy = givenDateString.substring(0, 4);
                            dateOfBirth = dd + "/" + mm + "/" + yyyy;
                            Log.d(TAG, "onResponse: dd mm yy : " + dd + " " + mm + " " + yyyy);
                            tvDateOfBirth.setText(dateOfBirth);

                            etMemberId.setText(response.body().getMemberInfo().getHomeMemberId());
                            etServiceId.setText(response.body().getMemberInfo().getServiceId());
                            etBatchId.setText(response.body().getMemberInfo().getBatchId());
                            etOfficeName.setText(response.body().getMemberInfo().getOfficeName());
                            etDesignation.setText(response.body().getMemberInfo().getDesignation());
                            //load image
                            Glide.with(UpdateUserActivity.this)
                                    .load("http://forum.example/public/images/" + response.body().getMemberInfo().getImage())
                                    .listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            btnUpload.setVisibility(View.VISIBLE);
                                            progressBar5.setVisibility(View.GONE);
                                            // A failed load only shows a message; the upload
                                            // button comes back so a new image can still be
                                            // picked.
                                            Snackbar.make(btnUpload, "Image Loading Slow", Snackbar.LENGTH_SHORT).show();
                                            // Returning false lets Glide carry on with its normal
                                            // handling of the failure on the target.
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            btnUpload.setVisibility(View.VISIBLE);
                                            progressBar5.setVisibility(View.GONE);
                                            // Returning false lets Glide still set the loaded
                                            // drawable into imgCircleImage.
                                            return false;
                                        }
                                    })
                                    .into(imgCircleImage);

                            // Caches the reply for other screens; "dateOfBirth" is stored in the
                            // server's yyyy-MM-dd form, not the label's dd/MM/yyyy.
                            SharedPref.write("mid", response.body().getMemberInfo().getMemberId());
                            SharedPref.write("name", response.body().getMemberInfo().getName());
                            SharedPref.write("number", response.body().getMemberInfo().getPhoneNumber());
                            SharedPref.write("email", response.body().getMemberInfo().getEmail());
                            SharedPref.write("dateOfBirth", response.body().getMemberInfo().getDateOfBirth());
                            SharedPref.write("memberId", response.body().getMemberInfo().getHomeMemberId());
                            SharedPref.write("serviceId", response.body().getMemberInfo().getServiceId());
                            SharedPref.write("batchId", response.body().getMemberInfo().getBatchId());
                            SharedPref.write("officeName", response.body().getMemberInfo().getOfficeName());
                            SharedPref.write("designation", response.body().getMemberInfo().getDesignation());
                            SharedPref.write("image", "http://forum.example/public/images/" + response.body().getMemberInfo().getImage());

                        }
                    }

                    @Override
                    public void onFailure(Call<MemberInfoResponse> call, Throwable t) {
                        // A network failure hides the spinner, but the form stays hidden because
                        // only onResponse shows it.
                        Log.d(TAG, "onFailure: " + t.getMessage());
                        progressBar2.setVisibility(View.GONE);
                        Toast.makeText(UpdateUserActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
                // Logs before the member reply arrives, since enqueue returns at once.
                Log.d(TAG, "onSuccess: " + stringBuilder);
            }

            @Override
            public void onError(final AccountKitError error) {
                // Handle Error
                Log.d(TAG, "onError: " + error.getUserFacingMessage());
                Toast.makeText(UpdateUserActivity.this, "onError: " + error.getUserFacingMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        // Adds nothing; data loads once from onCreate, so returning to this screen does not
        // refresh the form.
        super.onResume();

    }

    /**
     * Sends the whole form when the account gave a phone number and valid() passes. A typed
     * password is sent too; empty password fields keep the old one.
     */
    public void loginClick() {
        // Checked before valid(), so without a phone number no field or password messages appear.
        if (contactNumber == null) {
            Snackbar.make(btnEnter, "Please log in with your phone number", Snackbar.LENGTH_SHORT).show();
        } else if (valid()) {
            progressBar4.setVisibility(View.VISIBLE);
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // Identifies the record by the cached "mid", the same key loadData used and rewrote.
            builder.addFormDataPart("member_id", SharedPref.read("mid", ""));
            builder.addFormDataPart("name", etName.getText().toString());
            builder.addFormDataPart("home_member_id", etMemberId.getText().toString());
            builder.addFormDataPart("service_id", etServiceId.getText().toString());
            builder.addFormDataPart("batch_id", etBatchId.getText().toString());
            // The number comes from the account, not from a form field; tvPhoneNumber only
            // displays it.
            builder.addFormDataPart("phone_number", contactNumber);
            builder.addFormDataPart("office_name", etOfficeName.getText().toString());
            builder.addFormDataPart("designation", etDesignation.getText().toString());
            builder.addFormDataPart("email", etEmail.getText().toString());
            // Sent as the label's dd/MM/yyyy text, not in the yyyy-MM-dd form the server returned.
            builder.addFormDataPart("date_of_birth", tvDateOfBirth.getText().toString());
            if (!etPassword.getText().toString().isEmpty()) {
                builder.addFormDataPart("password", etPassword.getText().toString());
            }

            if (images != null && !images.isEmpty()) {
                // Only the first picked image is sent; OkHttp reads the file from this path when
                // the body is written during the request, not here.
                File file = new File(images.get(0).getPath());
                builder.addFormDataPart("image", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
            }
            // enqueue returns at once; the reply is handled on the callback below.
            MultipartBody requestBody = builder.build();
            RetrofitClient.getInstance()
                    .getApi()
                    .updateMemberResponse(requestBody)
                    .enqueue(new Callback<MemberInfoResponse>() {
                        @Override
                        public void onResponse(Call<MemberInfoResponse> call, Response<MemberInfoResponse> response) {
                            if (response.isSuccessful()) {

                                if (response.body() != null) {
                                    // An empty body leaves progressBar4 showing.
                                    progressBar4.setVisibility(View.GONE);

                                    // Unlike loadData, this leaves "mid" and "dateOfBirth" in
                                    // SharedPref untouched.
                                    SharedPref.write("name", response.body().getMemberInfo().getName());
                                    SharedPref.write("number", response.body().getMemberInfo().getPhoneNumber());
                                    SharedPref.write("email", response.body().getMemberInfo().getEmail());

                                    SharedPref.write("memberId", response.body().getMemberInfo().getHomeMemberId());
                                    SharedPref.write("serviceId", response.body().getMemberInfo().getServiceId());
                                    SharedPref.write("batchId", response.body().getMemberInfo().getBatchId());
                                    SharedPref.write("officeName", response.body().getMemberInfo().getOfficeName());
                                    SharedPref.write("designation", response.body().getMemberInfo().getDesignation());
                                    SharedPref.write("image", "http://forum.example/public/images/" + response.body().getMemberInfo().getImage());

                                    // Closes the screen only after the cache holds the updated
                                    // values.
                                    finish();
                                } else {
                                    Snackbar.make(btnEnter, " No response", Snackbar.LENGTH_SHORT).show();

                                }
                            } else {
                                // Non-2xx reply: spinner hidden and a generic message shown, with
                                // the form left as typed.
                                progressBar4.setVisibility(View.GONE);
                                Snackbar.make(btnEnter, "Something went wrong!", Snackbar.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<MemberInfoResponse> call, Throwable t) {
                            Log.d(TAG, "onFailure: " + t.getMessage());
                            // Network failure: spinner hidden and the exception message shown; the
                            // form is kept so the save can be retried.
                            progressBar4.setVisibility(View.GONE);
                            Snackbar.make(btnEnter, t.getMessage(), Snackbar.LENGTH_SHORT).show();
                        }
                    });
        }
    }


    /**
     * Opens the picker in single-selection mode with request code 0; the result arrives through
     * onActivityResult.
     */
    private void pickImage() {
        ImagePicker.create(this)
                .returnMode(ReturnMode.ALL) // set whether pick and / or camera action should return immediate result or not.
                .folderMode(true) // set folder mode
                .single() // single selection mode
                .toolbarFolderTitle("Folder") // folder selection title
                .toolbarImageTitle("Tap to select") // image selection title
                .toolbarDoneButtonText("DONE") // done button text
                .start(0); // start image picker activity with request code
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with an image replaces any earlier pick; a cancelled pick keeps the earlier one,
        // which is still shown. The request code is not checked.
        List<Image> picked = ImagePicker.getImages(data);

        // An empty or missing result leaves images and the shown avatar as they were.
        if (picked != null && !picked.isEmpty()) {
            images = picked;
            Glide.with(this).load(images.get(0).getPath()).into(imgCircleImage);
        }
        // Called after the image handling, so the superclass sees every result, including the
        // picker's.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Passwords are compared first, so a mismatch is reported even when other fields are empty;
     * two empty password fields match, which loginClick treats as keeping the old password. The
     * phone number and date of birth are not checked here.
     */
    private boolean valid() {
        if (etPassword.getText().toString().equals(etConfirmPass.getText().toString())) {
            if (!etName.getText().toString().isEmpty()
                    && !etOfficeName.getText().toString().isEmpty()
                    && !etDesignation.getText().toString().isEmpty()
                    && !etEmail.getText().toString().isEmpty()
                    && !etMemberId.getText().toString().isEmpty()
                    && !etServiceId.getText().toString().isEmpty()
                    && !etBatchId.getText().toString().isEmpty()
            ) {

                return true;
            } else {
                Snackbar.make(etPassword, "Check for empty field!!", Snackbar.LENGTH_SHORT).show();
                return false;
            }
        } else {
            Snackbar.make(etPassword, "Password Didn't match", Snackbar.LENGTH_SHORT).show();
            return false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only logs; no state is saved or released on pause.
        Log.d(TAG, "onPause: ");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only logs; a pending network callback can still update the views after the screen stops.
        Log.d(TAG, "onStop: ");
    }
}
