/*
 * Stand-in for the payment gateway's SDK (not served): only what the app calls.
 */
package com.sslcommerz.library.payment.model.datafield;

public class CustomerFieldModel {
    public CustomerFieldModel(String name, String email, String address1, String address2, String city,
                              String state, String postCode, String country, String phone, String fax) {
    }
}
