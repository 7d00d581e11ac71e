/*
 * Describes a package with type, id, detail, price and year strings plus a list of month numbers.
 * Values are set either through setters after the no-argument constructor or through the Builder.
 * The Builder needs the type up front and copies its fields into the model on build. The month
 * list is passed by reference at each step, never copied.
 */
package com.sollemex.a21bcsforum.model;

import java.util.ArrayList;
import java.util.List;

public class PackagesModel {

    private String packageType;
    private String packageTypeID;
    private String packageDetail;
    private String packagePrice;
    private String packageYear;
    /**
     * Starts as an empty list, so a model made with the no-argument constructor returns an empty
     * list rather than null until setPackageMonths replaces it.
     */
    private List<Integer> packageMonths = new ArrayList<>();


    public PackagesModel() {
    }

    public PackagesModel(Builder builder) {
        this.packageType = builder.packageType;
        this.packageTypeID = builder.packageTypeID;
        this.packageDetail = builder.packageDetail;
        this.packagePrice = builder.packagePrice;
        this.packageYear = builder.packageYear;
        // Takes the builder's list object itself, so two models built from one builder share the
        // same months list, and adding to one shows in the other.
        this.packageMonths = builder.packageMonths;
    }

    public String getPackageType() {
        return packageType;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public String getPackageTypeID() {
        return packageTypeID;
    }

    public void setPackageTypeID(String packageTypeID) {
        this.packageTypeID = packageTypeID;
    }

    public String getPackageDetail() {
        return packageDetail;
    }

    public void setPackageDetail(String packageDetail) {
        this.packageDetail = packageDetail;
    }

    public String getPackagePrice() {
        return packagePrice;
    }

    public void setPackagePrice(String packagePrice) {
        this.packagePrice = packagePrice;
    }

    public String getPackageYear() {
        return packageYear;
    }

    public void setPackageYear(String packageYear) {
        this.packageYear = packageYear;
    }

    /**
     * Returns the stored list itself, so callers that add or remove months change this model.
     */
    public List<Integer> getPackageMonths() {
        return packageMonths;
    }

    public void setPackageMonths(List<Integer> packageMonths) {
        this.packageMonths = packageMonths;
    }

    @Override
    public String toString() {
        return "PackagesModel{" +
                "packageType='" + packageType + '\'' +
                ", packageTypeID='" + packageTypeID + '\'' +
                ", packageDetail='" + packageDetail + '\'' +
                ", packagePrice='" + packagePrice + '\'' +
                ", packageYear='" + packageYear + '\'' +
                ", packageMonths=" + packageMonths +
                '}';
    }

    public static class Builder {

        private String packageType;
        private String packageTypeID;
        private String packageDetail;
        private String packagePrice;
        private String packageYear;
        /**
         * Defaults to an empty list, so a built model has no months rather than null unless
         * setPackageMonths was given null.
         */
        private List<Integer> packageMonths = new ArrayList<>();


        public Builder(String type) {
            this.packageType = type;
        }

        public Builder setPackageTypeID(String packageTypeID) {
            this.packageTypeID = packageTypeID;
            return this;
        }

        public Builder setPackageDetail(String packageDetail) {
            this.packageDetail = packageDetail;
            return this;
        }

        public Builder setPackagePrice(String packagePrice) {
            this.packagePrice = packagePrice;
            return this;
        }

        public Builder setPackageYear(String packageYear) {
            this.packageYear = packageYear;
            return this;
        }

        /**
         * Keeps the caller's list, so later edits to that list appear in every model built from
         * this builder after the call.
         */
        public Builder setPackageMonths(List<Integer> packageMonths) {
            this.packageMonths = packageMonths;
            return this;
        }

        public PackagesModel build() {
            return new PackagesModel(this);
        }

    }
}
