/*
 * Stand-in for the payment gateway's SDK (not served): only what the app calls.
 */
package com.sslcommerz.library.payment.model.datafield;

public class MandatoryFieldModel {
    private final String totalAmount;
    private final String transactionId;

    public MandatoryFieldModel(String storeId, String storePassword, String totalAmount, String transactionId,
                               String currency, String sdkType, String sdkCategory) {
        this.totalAmount = totalAmount;
        this.transactionId = transactionId;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getTransactionId() {
        return transactionId;
    }
}
