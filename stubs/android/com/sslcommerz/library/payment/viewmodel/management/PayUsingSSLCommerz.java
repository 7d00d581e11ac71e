/*
 * Stand-in for the payment gateway's SDK (not served): only what the app calls.
 */
package com.sslcommerz.library.payment.viewmodel.management;

import android.content.Context;

import com.sslcommerz.library.payment.model.datafield.AdditionalFieldModel;
import com.sslcommerz.library.payment.model.datafield.CustomerFieldModel;
import com.sslcommerz.library.payment.model.datafield.MandatoryFieldModel;
import com.sslcommerz.library.payment.model.datafield.ShippingFieldModel;
import com.sslcommerz.library.payment.model.dataset.TransactionInfo;
import com.sslcommerz.library.payment.viewmodel.listener.OnPaymentResultListener;

/**
 * Answers unpaid: the listener hears error 1013 (the user cancelled). Only a test's own call to
 * approveNextPayment() lets the next payment through.
 */
public final class PayUsingSSLCommerz {
    public static final int USER_CANCELLED = 1013;
    private static final PayUsingSSLCommerz INSTANCE = new PayUsingSSLCommerz();
    private boolean approveNext;

    private PayUsingSSLCommerz() {
    }

    public static PayUsingSSLCommerz getInstance() {
        return INSTANCE;
    }

    public void approveNextPayment() {
        approveNext = true;
    }

    public void setData(Context context, MandatoryFieldModel mandatory, CustomerFieldModel customer,
                        ShippingFieldModel shipping, AdditionalFieldModel additional,
                        OnPaymentResultListener listener) {
        if (approveNext) {
            approveNext = false;
            listener.transactionSuccess(new TransactionInfo(mandatory, additional));
        } else {
            listener.error(USER_CANCELLED);
        }
    }
}
