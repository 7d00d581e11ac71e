/*
 * Stand-in for the sign-in service's SDK (the service is gone): only what the app calls.
 */
package com.facebook.accountkit;

public class AccountKitError {
    public enum Type {
        LOGIN_INVALIDATED("Nobody is signed in");

        private final String message;

        Type(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    private final Type type;

    public AccountKitError(Type type) {
        this.type = type;
    }

    public Type getErrorType() {
        return type;
    }

    public String getUserFacingMessage() {
        return type.getMessage();
    }
}
