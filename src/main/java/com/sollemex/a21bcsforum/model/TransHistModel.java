/*
 * Immutable holder for one history row's display strings, built through the nested Builder, whose
 * only required value is the type.
 */
package com.sollemex.a21bcsforum.model;

/**
 * One row of the transaction history, display-ready, such as "Tans ID: 42" and "-500 TK".
 */
public class TransHistModel {

    private String transType;
    private String transTypeText;
    private String transId;
    private String transAmount;

    /**
     * Copies the builder's fields once, so later builder calls do not change a model that has
     * already been built.
     */
    public TransHistModel(Builder builder) {
        this.transType = builder.transType;
        this.transTypeText = builder.transTypeText;
        this.transId = builder.transId;
        this.transAmount = builder.transAmount;
    }

    public String getTransType() {
        return transType;
    }

    public String getTransTypeText() {
        return transTypeText;
    }

    public String getTransId() {
        return transId;
    }

    public String getTransAmount() {
        return transAmount;
    }

    public static class Builder {

        private String transType;
        private String transTypeText;
        private String transId;
        private String transAmount;

        /**
         * The type is fixed at construction; text, id and amount stay null unless their setters
         * are called.
         */
        public Builder(String type) {
            this.transType = type;
        }

        /**
         * Each setter returns the builder, so calls chain up to build().
         */
        public Builder setTransTypeText(String transTypeText) {
            this.transTypeText = transTypeText;
            return this;
        }

        public Builder setTransId(String transId) {
            this.transId = transId;
            return this;
        }

        public Builder setTransAmount(String transAmount) {
            this.transAmount = transAmount;
            return this;
        }

        public TransHistModel build() {
            return new TransHistModel(this);
        }
    }
}
