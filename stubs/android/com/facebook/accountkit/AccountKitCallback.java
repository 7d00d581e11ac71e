/*
 * Stand-in for the sign-in service's SDK (the service is gone): only what the app calls.
 */
package com.facebook.accountkit;

public interface AccountKitCallback<T> {
    void onSuccess(T result);

    void onError(AccountKitError error);
}
