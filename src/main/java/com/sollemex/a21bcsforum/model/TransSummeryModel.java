/*
 * Holds one row of a transaction summary: a type, its display text, a payment-count text and a
 * total-amount text, all strings. The Builder takes the type first and the rest through chained
 * setters. TransactionsSummeryFragment fills both type fields with the category name, counts like
 * "3 Times" and totals like "-1500 TK".
 */
package com.sollemex.a21bcsforum.model;

public class TransSummeryModel {

    private String transType;
    private String transTypeText;
    private String transTimes;
    private String transTotalAmount;


    public TransSummeryModel() {
    }

    /**
     * Copies the four builder fields; a setter that was never called leaves its field null.
     */
    public TransSummeryModel(Builder builder) {
        this.transType = builder.transType;
        this.transTypeText = builder.transTypeText;
        this.transTimes = builder.transTimes;
        this.transTotalAmount = builder.transTotalAmount;
    }

    public String getTransType() {
        return transType;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public String getTransTypeText() {
        return transTypeText;
    }

    public void setTransTypeText(String transTypeText) {
        this.transTypeText = transTypeText;
    }

    /**
     * Returns text already formatted by the caller, not a number, so it must be parsed before it
     * can be summed or compared numerically.
     */
    public String getTransTimes() {
        return transTimes;
    }

    public void setTransTimes(String transTimes) {
        this.transTimes = transTimes;
    }

    public String getTransTotalAmount() {
        return transTotalAmount;
    }

    public void setTransTotalAmount(String transTotalAmount) {
        this.transTotalAmount = transTotalAmount;
    }


    public static class Builder {

        private String transType;
        private String transTypeText;
        private String transTimes;
        private String transTotalAmount;


        public Builder(String type) {
            this.transType = type;
        }

        public Builder setTransTypeText(String transTypeText) {
            this.transTypeText = transTypeText;
            return this;
        }

        public Builder setTransTimes(String transTimes) {
            this.transTimes = transTimes;
            return this;
        }

        public Builder setTransTotalAmount(String transTotalAmount) {
            this.transTotalAmount = transTotalAmount;
            return this;
        }

        public TransSummeryModel build() {
            return new TransSummeryModel(this);
        }

    }
}
