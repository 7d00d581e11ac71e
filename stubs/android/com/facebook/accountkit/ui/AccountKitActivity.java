/*
 * Stand-in for the sign-in service's SDK (the service is gone): only what the app calls.
 */
package com.facebook.accountkit.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.facebook.accountkit.AccessToken;
import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.PhoneNumber;

/**
 * A plain login screen: it signs in the phone number typed (and, for an e-mail login, the e-mail;
 * there the phone number may be left out, as e-mail accounts have none) and finishes with an
 * AccountKitLoginResult under RESULT_KEY; Back finishes cancelled.
 */
public class AccountKitActivity extends Activity {
    public static final String ACCOUNT_KIT_ACTIVITY_CONFIGURATION = "AccountKitConfiguration";
    public static final String RESULT_KEY = "account_kit_log_in_result";

    public enum ResponseType {
        CODE, TOKEN
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountKitConfiguration configuration =
                (AccountKitConfiguration) getIntent().getSerializableExtra(ACCOUNT_KIT_ACTIVITY_CONFIGURATION);
        boolean emailLogin = configuration != null && configuration.getLoginType() == LoginType.EMAIL;

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText phone = field("phone", "Phone number", InputType.TYPE_CLASS_PHONE);
        EditText email = field("email", "E-mail", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        Button login = new Button(this);
        login.setTag("login");
        login.setText("Log in");
        login.setOnClickListener(v -> {
            String number = phone.getText().toString().trim();
            if (number.isEmpty() && !emailLogin) {
                phone.setError("Enter your phone number");
                return;
            }
            AccountKit.logIn(new Account(number.isEmpty() ? null : new PhoneNumber(number), emailLogin ? email.getText().toString().trim() : null));
            finishWith(RESULT_OK, new AccessToken(number));
        });
        layout.addView(phone);
        if (emailLogin) {
            layout.addView(email);
        }
        layout.addView(login);
        setContentView(layout);
    }

    private EditText field(String tag, String hint, int inputType) {
        EditText field = new EditText(this);
        field.setTag(tag);
        field.setHint(hint);
        field.setInputType(inputType);
        return field;
    }

    @Override
    public void onBackPressed() {
        finishWith(RESULT_CANCELED, null);
    }

    private void finishWith(int resultCode, AccessToken token) {
        setResult(resultCode, new Intent().putExtra(RESULT_KEY, new AccountKitLoginResult(token)));
        finish();
    }
}
