/*
 * Stand-in for the sign-in service's SDK (the service is gone): only what the app calls.
 */
package com.facebook.accountkit;

/**
 * Keeps the signed-in account in memory.
 */
public final class AccountKit {
    private static Account currentAccount;

    private AccountKit() {
    }

    public static void getCurrentAccount(AccountKitCallback<Account> callback) {
        Account account = currentAccount;
        if (account != null) {
            callback.onSuccess(account);
        } else {
            callback.onError(new AccountKitError(AccountKitError.Type.LOGIN_INVALIDATED));
        }
    }

    public static void logIn(Account account) {
        currentAccount = account;
    }

    public static void logOut() {
        currentAccount = null;
    }
}
