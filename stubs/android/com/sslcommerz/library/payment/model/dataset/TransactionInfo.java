/*
 * Stand-in for the payment gateway's SDK (not served): only what the app calls.
 */
package com.sslcommerz.library.payment.model.dataset;

import com.sslcommerz.library.payment.model.datafield.AdditionalFieldModel;
import com.sslcommerz.library.payment.model.datafield.MandatoryFieldModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A paid transaction, filled from the payment's own fields.
 */
public class TransactionInfo {
    private final String tranId;
    private final String amount;
    private final String tranDate;
    private final AdditionalFieldModel additional;

    public TransactionInfo(MandatoryFieldModel mandatory, AdditionalFieldModel additional) {
        this.tranId = mandatory.getTransactionId();
        this.amount = mandatory.getTotalAmount();
        // This stub stamps the local time at which it is built, and the risk, status, bank ID,
        // card and fee getters below return fixed values; the gateway SDK's TransactionInfo
        // carries what the gateway's own validation reports.
        this.tranDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        this.additional = additional;
    }

    public String getRiskLevel() {
        return "0";
    }

    public String getRiskTitle() {
        return "Safe";
    }

    public String getTranId() {
        return tranId;
    }

    public String getBankTranId() {
        return "BANK-" + tranId;
    }

    public String getAmount() {
        return amount;
    }

    public String getStoreAmount() {
        return amount;
    }

    public String getTranDate() {
        return tranDate;
    }

    public String getStatus() {
        return "VALID";
    }

    public String getAPIConnect() {
        return "DONE";
    }

    public String getBaseFair() {
        return "0.00";
    }

    public String getCardNo() {
        return "XXXXXXXXXXXX0000";
    }

    public String getCardBrand() {
        return "STAND-IN";
    }

    public String getCardType() {
        return "STAND-IN CARD";
    }

    public String getValueA() {
        return additional.getValueA();
    }

    public String getValueB() {
        return additional.getValueB();
    }

    public String getValueC() {
        return additional.getValueC();
    }
}
