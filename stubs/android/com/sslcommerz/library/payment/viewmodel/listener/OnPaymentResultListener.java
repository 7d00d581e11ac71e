/*
 * Stand-in for the payment gateway's SDK (not served): only what the app calls.
 */
package com.sslcommerz.library.payment.viewmodel.listener;

import com.sslcommerz.library.payment.model.dataset.TransactionInfo;

public interface OnPaymentResultListener {
    void transactionSuccess(TransactionInfo transactionInfo);

    void transactionFail(String sessionKey);

    void error(int errorCode);
}
