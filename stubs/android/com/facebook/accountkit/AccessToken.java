/*
 * Stand-in for the sign-in service's SDK (the service is gone): only what the app calls.
 */
package com.facebook.accountkit;

public class AccessToken {
    private final String accountId;

    public AccessToken(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountId() {
        return accountId;
    }
}
