/*
 * Entry screen that gets runtime permissions, checks for an Account Kit session and then links the
 * signed-in phone number to a member record before opening HomeActivity. Once permissions are
 * granted, a stored "loggedIn" flag in SharedPref sends the user straight to the home screen;
 * otherwise checkMember asks for a service ID, and makeMemberCheckRequest posts it with the phone
 * number to the server. An active member has its profile written to SharedPref and "loggedIn" set;
 * a non-success status falls back to loadActivity, which looks the member up by phone alone. The
 * phone and email buttons open the Account Kit login screen, whose result returns through
 * onActivityResult into checkMember. The field contactNumber is shared by these callbacks and may
 * still be null when checkMember runs, in which case the request path fetches the number first.
 */
package com.sollemex.a21bcsforum;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;
import com.github.florent37.runtimepermission.PermissionResult;
import com.github.florent37.runtimepermission.RuntimePermission;
import com.sollemex.a21bcsforum.api.RetrofitClient;
import com.sollemex.a21bcsforum.model.checkmember.CheckMemberResponse;
import com.sollemex.a21bcsforum.model.memberList.MemberListResponse;
import com.sollemex.a21bcsforum.util.SharedPref;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivity extends AppCompatActivity {

    /**
     * Request code for the Account Kit login screen; onActivityResult acts only on results that
     * carry this value.
     */
    public static int APP_REQUEST_CODE = 99;
    private final String TAG = "MainActivityLog";
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tvMessage)
    TextView tvMessage;
    @BindView(R.id.consContainer)
    CardView consContainer;
    @BindView(R.id.constrainMain)
    ConstraintLayout constrainMain;
    @BindView(R.id.tvTerms)
    TextView tvTerms;
    @BindView(R.id.tvPrivecyPolicy)
    TextView tvPrivecyPolicy;
    private Button btnLogin;
    /**
     * The two login buttons are looked up with findViewById in onCreate rather than through the
     * binding.
     */
    private Button btnPhoneLogin;
    private Button btnEmailLogin;

    /**
     * Phone number of the current Account Kit account, set only in Account Kit callbacks;
     * makeMemberCheckRequest treats null as "fetch the number first".
     */
    String contactNumber;
    /**
     * The activity itself, kept so listeners and the dialog in checkMember can build views and
     * toasts without referring to the outer class.
     */
    private Context mContext;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font settings reach every view this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so the window and the inflated
        // layout both use it.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();
        // Must follow setContentView, because the bindings are looked up in the layout that was
        // just set.
        ButterKnife.bind(this);
        // Initialised here so that the permission callback below can read the "loggedIn" flag and
        // later callbacks can write profile values.
        SharedPref.init(this);
        mContext = this;

        // Starts in a loading state; the login container appears only once the account check or
        // the member check decides what to show.
        progressBar.setVisibility(View.VISIBLE);
        consContainer.setVisibility(View.GONE);


        // The account check runs only inside onAccepted, so until all three permissions are
        // granted the screen stays in its loading state, although the login buttons are already
        // wired below.
        RuntimePermission.askPermission(MainActivity.this)
                .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onAccepted((PermissionResult result) -> {
                    // The current account is fetched asynchronously; onError is also the route
                    // taken when there is no session, which reveals the login buttons.
                    AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {
                        @Override
                        public void onSuccess(Account account) {
                            // A true flag means an earlier member check succeeded;
                            // Objects.toString gives null instead of throwing when the account has
                            // no phone number, such as an email login.
                            if (SharedPref.read("loggedIn", false)) {
                                contactNumber = Objects.toString(account.getPhoneNumber(), null);
                                startActivity(new Intent(MainActivity.this, HomeActivity.class));
                            } else {
                                // At this point contactNumber has not been set in this callback,
                                // so for a fresh launch it is null and makeMemberCheckRequest will
                                // look up the phone number before posting.
                                checkMember();
                            }
                        }

                        @Override
                        public void onError(AccountKitError accountKitError) {
                            progressBar.setVisibility(View.GONE);
                            consContainer.setVisibility(View.VISIBLE);
                        }
                    });
                }).onDenied((result) -> {
            //permission denied
            // you can ask permission again,
            // or display a dialog explaining the permission
            Toast.makeText(MainActivity.this, "Denied: " + result.getDenied(), Toast.LENGTH_SHORT).show();
            // On a plain denial, "yes" repeats the request through askAgain, while "no" only
            // closes the dialog and leaves the spinner showing.
            new AlertDialog.Builder(this)
                    .setMessage("Please accept our permissions manually")
                    .setPositiveButton("yes", (dialog, which) -> result.askAgain()) // ask again
                    .setNegativeButton("no", (dialog, which) -> dialog.dismiss())
                    .show();
        }).onForeverDenied((result) -> {

            //the list of forever denied permissions, user has check the don't ask me again checkbox
            Toast.makeText(MainActivity.this, "Forever Denied: " + result.getForeverDenied(), Toast.LENGTH_SHORT).show();
            //you need to open setting manually if you really need it
            Log.d(TAG, "getPermissions: ");
            // For permissions denied with "don't ask again", choosing "no" closes this activity.
            new AlertDialog.Builder(this)
                    .setMessage("Please accept our permissions manually")
                    .setPositiveButton("yes", (dialog, which) -> result.askAgain()) // ask again
                    .setNegativeButton("no", (dialog, which) -> {
                        dialog.dismiss();
                        finish();
                    })
                    .show();

            // Shows one short toast for each permission in the forever-denied list.
            for (String permission : result.getForeverDenied()) {
                Toast.makeText(MainActivity.this, "Forever", Toast.LENGTH_SHORT).show();
            }
        }).ask();

        // First we need to define the action which will be triggered when clicked
        ClickableSpan clickableSpanTerms = new ClickableSpan() {
            // Opens a dialog with the terms string; both buttons have empty handlers, so they only
            // close it, and invalidate redraws the span after the press.
            @Override
            public void onClick(View widget) {

                // Create AlertDialog:
                AlertDialog.Builder builder2 = new AlertDialog.Builder(MainActivity.this);

                // Set Title:
                builder2.setTitle(Html.fromHtml("<font color='red'>Terms of Service</font>"));

                // Set Message:
                builder2.setMessage(R.string.terms_and_conditions);

                // Positive button:
                builder2.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                // Negative Button:
                builder2.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                // show alert dialog:
                builder2.show();
                //Refresh state of text view
                widget.invalidate();
            }

            // Draws the span black while the TextView is pressed and otherwise white with
            // underline added to the view's own paint flags.
            @Override
            public void updateDrawState(TextPaint ds) {// override updateDrawState
                if (tvTerms.isPressed()) {
                    ds.setColor(Color.BLACK);
                } else {
                    ds.setFlags(tvTerms.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    ds.setColor(Color.WHITE);
                }
                tvTerms.invalidate();
            }
        };
        // A transparent highlight stops LinkMovementMethod from tinting the text background on
        // tap.
        tvTerms.setHighlightColor(Color.TRANSPARENT); // prevent TextView change background when highlight

        // Now defining another action to another clickable span
        ClickableSpan clickableSpanPP = new ClickableSpan() {
            // Same dialog pattern as the terms span, with the privacy policy string as its
            // message.
            @Override
            public void onClick(View widget) {

                // Create AlertDialog:
                AlertDialog.Builder builder3 = new AlertDialog.Builder(MainActivity.this);

                // Set Title:
                builder3.setTitle(Html.fromHtml("<font color='red'>Privacy Policy</font>"));

                // Set Message:
                builder3.setMessage(R.string.privacy_policy);

                // Positive button:
                builder3.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                // Negative Button:
                builder3.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                // show alert dialog:
                builder3.show();
                //Refresh state of text view
                widget.invalidate();
            }

            // Mirrors the terms span's pressed and unpressed colours, but reads the pressed state
            // of tvPrivecyPolicy.
            @Override
            public void updateDrawState(TextPaint ds) {// override updateDrawState
                if (tvPrivecyPolicy.isPressed()) {
                    ds.setColor(Color.BLACK);
                } else {
                    ds.setFlags(tvPrivecyPolicy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    ds.setColor(Color.WHITE);
                }
                tvPrivecyPolicy.invalidate();
            }
        };
        tvPrivecyPolicy.setHighlightColor(Color.TRANSPARENT); // prevent TextView change background when highlight

        // Creating a SpannableString
        // and add click-able span to it.
        SpannableString spannableStringTerms = new SpannableString("Terms of Service");
        // The span covers the whole text, from 0 to its length; EXCLUSIVE_EXCLUSIVE keeps text
        // inserted at either edge out of the clickable range.
        spannableStringTerms.setSpan(clickableSpanTerms, 0, spannableStringTerms.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // creating another SpannableStirng
        // and add click-able span to it.
        SpannableString spannableStringPP = new SpannableString("Privacy Policy");
        spannableStringPP.setSpan(clickableSpanPP, 0, spannableStringPP.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Create SpannableStringBuilder
        // and append Spannable String to it.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // The builder holds only the terms span; the privacy text is set directly on its own
        // TextView below.
        stringBuilder.append(spannableStringTerms);
        tvTerms.setText(stringBuilder, TextView.BufferType.SPANNABLE);
        // Without LinkMovementMethod the TextView would not pass taps to ClickableSpan.onClick.
        tvTerms.setMovementMethod(LinkMovementMethod.getInstance());
        tvPrivecyPolicy.setText(spannableStringPP, TextView.BufferType.SPANNABLE);
        tvPrivecyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        btnPhoneLogin = findViewById(R.id.btnPhoneLogin);
        btnEmailLogin = findViewById(R.id.btnEmailLogin);

        btnPhoneLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reuses an existing session when it has a phone number and goes straight to the
                // member check; with no phone number, or when fetching the account fails, the
                // phone login screen opens instead.
                AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {
                    @Override
                    public void onSuccess(Account account) {
                        if (account.getPhoneNumber() == null) {
                            startLoginPage(LoginType.PHONE);
                            return;
                        }
                        contactNumber = account.getPhoneNumber().toString();
                        checkMember();
                    }

                    @Override
                    public void onError(AccountKitError accountKitError) {
                        startLoginPage(LoginType.PHONE);
                    }
                });
            }
        });

        btnEmailLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Email login always opens the login screen; an email account later reaches
                // makeMemberCheckRequest without a phone number and is asked to log in by phone.
                startLoginPage(LoginType.EMAIL);
            }
        });
    }

    /**
     * Builds an AccountKitActivity intent configured for the given login type with TOKEN
     * responses, so a successful login returns an access token; types other than EMAIL and PHONE
     * start nothing. The result arrives in onActivityResult under APP_REQUEST_CODE.
     */
    private void startLoginPage(LoginType loginType) {

        if (loginType == LoginType.EMAIL) {
            final Intent intent = new Intent(this, AccountKitActivity.class);
            AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder =
                    new AccountKitConfiguration.AccountKitConfigurationBuilder(
                            LoginType.EMAIL,
                            AccountKitActivity.ResponseType.TOKEN);

            intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, configurationBuilder.build());
            startActivityForResult(intent, APP_REQUEST_CODE);

        } else if (loginType == LoginType.PHONE) {
            final Intent intent = new Intent(this, AccountKitActivity.class);
            AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder =
                    new AccountKitConfiguration.AccountKitConfigurationBuilder(
                            LoginType.PHONE,
                            AccountKitActivity.ResponseType.TOKEN);

            intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, configurationBuilder.build());
            startActivityForResult(intent, APP_REQUEST_CODE);
        }

    }

    /**
     * Reads the signing certificates of the named package, takes a SHA digest of each and logs it
     * as Base64; lookup and algorithm errors are printed and otherwise ignored.
     */
    private void getKeyHash() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo("com.androvaid.fbaccountkittest", PackageManager.GET_SIGNATURES);

            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String keyhash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                Log.d(TAG, keyhash);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == APP_REQUEST_CODE) {
            // The login result is read by its extra key and then checked in order: error first,
            // then cancellation, then success.
            AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");
            if (loginResult.getError() != null) {
                // An error stops here with a toast of the error type's message.
                Toast.makeText(this, "" + loginResult.getError().getErrorType().getMessage(), Toast.LENGTH_SHORT).show();
                return;
            } else if (loginResult.wasCancelled()) {
                Toast.makeText(this, "Cancle", Toast.LENGTH_SHORT).show();
            } else {
                // With TOKEN responses an access token is expected; the other branch covers a
                // result that carries an authorization code instead.
                if (loginResult.getAccessToken() != null) {
                    Log.d(TAG, "onActivityResult: Success ! " + loginResult.getAccessToken().getAccountId());
                } else {
                    Log.d(TAG, "onActivityResult: Success ! authorization code received");
                }

                // contactNumber is not set from the login result, so the later request fetches the
                // phone number itself when it is still null.
                checkMember();
            }
        }
    }


    /**
     * Switches from loading to content, then shows a dialog asking for an ID. Next trims the input
     * and, only when something remains, closes the dialog and starts the request; for example "
     * 42 " is sent as "42", while a blank entry shows a toast and keeps the dialog open. Cancel
     * only closes it.
     */
    final void checkMember() {
        progressBar.setVisibility(View.GONE);
        consContainer.setVisibility(View.VISIBLE);

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // Inflated with a null parent because builder.setView attaches the view to the dialog.
        View customView = LayoutInflater.from(mContext).inflate(R.layout.dialog_ask_id, null, false);
        builder.setView(customView);
        final Button btnNext = customView.findViewById(R.id.btnNext);
        final Button btnCancel = customView.findViewById(R.id.btnCancel);
        final EditText etId = customView.findViewById(R.id.tvId);

        // The buttons belong to the custom layout rather than to the dialog's own button slots, so
        // nothing closes the dialog unless their listeners call dismiss.
        AlertDialog dialog = builder.create();
        dialog.show();

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!etId.getText().toString().trim().isEmpty()) {
                    dialog.dismiss();
                    makeMemberCheckRequest(contactNumber, etId.getText().toString().trim());
                } else {
                    Toast.makeText(mContext, "Enter ID", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * With a known phone number, posts service_id and phone_number as a multipart form. With a
     * null number, it fetches the current account and, if that account has a phone number, calls
     * itself once more with it; the second call cannot recurse again because the number is then
     * non-null.
     */
    private void makeMemberCheckRequest(String phone, String serviceId) {
        if (phone != null) {

            progressBar.setVisibility(View.VISIBLE);
            consContainer.setVisibility(View.GONE);

            // FORM sets the body's content type to multipart/form-data, which the two text parts
            // below are sent as.
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("service_id", serviceId);
            builder.addFormDataPart("phone_number", phone);

            Call<CheckMemberResponse> call = RetrofitClient.getInstance().getApi().checkMemberResponse(builder.build());

            call.enqueue(new Callback<CheckMemberResponse>() {
                @Override
                public void onResponse(Call<CheckMemberResponse> call, Response<CheckMemberResponse> response) {

                    // The content is restored for any HTTP response before the body is examined.
                    progressBar.setVisibility(View.GONE);
                    consContainer.setVisibility(View.VISIBLE);

                    if (response.isSuccessful()) {
                        // The server reports its outcome in the body's status string; only the
                        // exact value "success" counts.
                        if (response.body().getStatus().equals("success")) {
                            // A member whose status is null is treated as inactive: a dialog is
                            // shown and nothing is stored.
                            if (response.body().getMember().getStatus() == null) {
                                new AlertDialog.Builder(MainActivity.this)
                                        .setTitle("Oops...")
                                        .setMessage("You are currently inactive, please contact with the admin!!")
                                        .show();
                            } else {
                                // Profile fields are copied into SharedPref under fixed keys that
                                // other screens can read; "mid" takes the member ID and "memberId"
                                // takes the home member ID.
                                SharedPref.write("mid", response.body().getMember().getMemberId());
                                SharedPref.write("name", response.body().getMember().getName());
                                SharedPref.write("number", response.body().getMember().getPhoneNumber());
                                SharedPref.write("email", response.body().getMember().getEmail());
                                SharedPref.write("memberId", response.body().getMember().getHomeMemberId());
                                SharedPref.write("serviceId", response.body().getMember().getServiceId());
                                SharedPref.write("batchId", response.body().getMember().getBatchId());
                                SharedPref.write("officeName", response.body().getMember().getOfficeName());
                                SharedPref.write("designation", response.body().getMember().getDesignation());
                                // The stored image value is a fixed URL prefix followed by the
                                // file name returned by the server.
                                SharedPref.write("image", "http://members.example/public/images/" + response.body().getMember().getImage());
                                // Setting the flag lets the next launch skip the ID dialog and go
                                // straight to HomeActivity.
                                SharedPref.write("loggedIn", true);
                                startActivity(new Intent(MainActivity.this, HomeActivity.class));
                            }
                        } else {
                            // Any other status is shown as a toast, and loadActivity then tries to
                            // find the member by phone number alone.
                            Toast.makeText(MainActivity.this, response.body().getStatus(), Toast.LENGTH_SHORT).show();
                            loadActivity();
                        }
                    } else {
                        // A non-2xx HTTP response shows a generic error dialog.
                        new AlertDialog.Builder(MainActivity.this)
                                .setTitle("Oops...")
                                .setMessage("Something went wrong!")
                                .show();
                    }
                }

                @Override
                public void onFailure(Call<CheckMemberResponse> call, Throwable t) {
                    // A network or parsing failure restores the content and shows the exception
                    // message in tvMessage.
                    Log.d(TAG, "onFailure: " + t.getMessage());
                    progressBar.setVisibility(View.GONE);
                    consContainer.setVisibility(View.VISIBLE);
                    tvMessage.setText(t.getMessage());
                }
            });
        } else {
            AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {
                @Override
                public void onSuccess(Account account) {
                    if (account.getPhoneNumber() == null) {
                        // An e-mail account has no phone number, and members are checked by it.
                        Toast.makeText(MainActivity.this, "Please log in with your phone number", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Stored so that later calls in this activity reuse the number instead of
                    // fetching the account again.
                    contactNumber = account.getPhoneNumber().toString();
                    makeMemberCheckRequest(contactNumber, serviceId);
                }

                @Override
                public void onError(AccountKitError accountKitError) {
                    Log.d(TAG, "onError: " + accountKitError.getUserFacingMessage());
                    Toast.makeText(MainActivity.this, "onError: " + accountKitError.getUserFacingMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    /**
     * Shows the spinner, fetches the current account and looks up members by its phone number. A
     * non-empty list has its first entry copied into SharedPref and opens HomeActivity; an empty
     * list opens SuccessActivity. Unlike makeMemberCheckRequest, this path does not set
     * "loggedIn".
     */
    private void loadActivity() {
        progressBar.setVisibility(View.VISIBLE);
        consContainer.setVisibility(View.GONE);
        AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {

            @Override
            public void onSuccess(Account account) {
                // These details are used only in the log line after the request is enqueued.
                StringBuilder accountKitDetails = new StringBuilder();
                accountKitDetails.append(" Phone: ").append(account.getPhoneNumber());

                contactNumber = account.getPhoneNumber().toString();
                Log.d(TAG, "onSuccess: number: " + contactNumber);

                RetrofitClient.getInstance().getApi().getUserByPhone(contactNumber)
                        .enqueue(new Callback<MemberListResponse>() {
                            @Override
                            public void onResponse(Call<MemberListResponse> call, Response<MemberListResponse> response) {

                                if (response.isSuccessful()) {
                                    // Only the first member in the list is used, even when the
                                    // server returns several.
                                    if (!response.body().getMember().isEmpty()) {
                                        SharedPref.write("mid", response.body().getMember().get(0).getId());
                                        SharedPref.write("name", response.body().getMember().get(0).getName());
                                        SharedPref.write("number", response.body().getMember().get(0).getPhoneNumber());
                                        SharedPref.write("email", response.body().getMember().get(0).getEmail());
                                        SharedPref.write("memberId", response.body().getMember().get(0).getMemberId());
                                        SharedPref.write("serviceId", response.body().getMember().get(0).getService_id());
                                        SharedPref.write("batchId", response.body().getMember().get(0).getBatch_id());
                                        SharedPref.write("officeName", response.body().getMember().get(0).getOfficeName());
                                        SharedPref.write("designation", response.body().getMember().get(0).getDesignation());
                                        SharedPref.write("image", "http://members.example/public/images/" + response.body().getMember().get(0).getImage());
                                        startActivity(new Intent(MainActivity.this, HomeActivity.class));
                                    } else {
                                        startActivity(new Intent(MainActivity.this, SuccessActivity.class));
                                    }
                                }

                            }

                            @Override
                            public void onFailure(Call<MemberListResponse> call, Throwable t) {
                                // On failure, the content is restored and the exception message is
                                // shown in tvMessage.
                                Log.d(TAG, "onFailure: " + t.getMessage());
                                progressBar.setVisibility(View.GONE);
                                consContainer.setVisibility(View.VISIBLE);
                                tvMessage.setText(t.getMessage());
                            }
                        });

                Log.d(TAG, "onSuccess: " + accountKitDetails);
            }

            @Override
            public void onError(AccountKitError accountKitError) {
                Log.d(TAG, "onError: " + accountKitError.getUserFacingMessage());
                Toast.makeText(MainActivity.this, "onError: " + accountKitError.getUserFacingMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Ends only the Account Kit session; values stored in SharedPref, including "loggedIn", are
     * left unchanged.
     */
    public void logOut(View view) {
        AccountKit.logOut();
    }
}
