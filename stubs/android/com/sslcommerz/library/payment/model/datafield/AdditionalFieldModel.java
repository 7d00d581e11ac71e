/*
 * Stand-in for the payment gateway's SDK (not served): only what the app calls.
 */
package com.sslcommerz.library.payment.model.datafield;

/**
 * Values that the gateway hands back unchanged with the transaction.
 */
public class AdditionalFieldModel {
    private String valueA;
    private String valueB;
    private String valueC;
    private String valueD;

    public String getValueA() {
        return valueA;
    }

    public void setValueA(String valueA) {
        this.valueA = valueA;
    }

    public String getValueB() {
        return valueB;
    }

    public void setValueB(String valueB) {
        this.valueB = valueB;
    }

    public String getValueC() {
        return valueC;
    }

    public void setValueC(String valueC) {
        this.valueC = valueC;
    }

    public void setValueD(String valueD) {
        this.valueD = valueD;
    }
}
