/*
 * Stand-in for the sign-in service's SDK (the service is gone): only what the app calls.
 */
package com.facebook.accountkit;

/**
 * A signed-in account: the phone number typed at sign-in, and the e-mail for an e-mail sign-in.
 */
public class Account {
    private final PhoneNumber phoneNumber;
    private final String email;

    public Account(PhoneNumber phoneNumber, String email) {
        this.phoneNumber = phoneNumber;
        this.email = email;
    }

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }

    public String getEmail() {
        return email;
    }
}
