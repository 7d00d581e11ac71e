/*
 * Stand-in for the sign-in service's SDK (the service is gone): only what the app calls.
 */
package com.facebook.accountkit.ui;

public enum LoginType {
    PHONE, EMAIL
}
