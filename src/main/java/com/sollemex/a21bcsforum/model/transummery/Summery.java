/*
 * Gson fills one summary row per category with strings: the payment count and the sum of the
 * single amounts. The tests expect two monthly payments of 200.0 and 100.0 to come back as 2 and
 * 300.0.
 */
package com.sollemex.a21bcsforum.model.transummery;

import com.google.gson.annotations.SerializedName;

/**
 * One category's payments in the member's transaction summary.
 */
public class Summery {

    @SerializedName("category_name")
    private String categoryName;

    @SerializedName("number_of_payment")
    private String numberOfPayment;

    @SerializedName("total_single_amount")
    private String totalSingleAmount;

    public String getCategoryName() {
        return categoryName;
    }

    public String getNumberOfPayment() {
        return numberOfPayment;
    }

    public String getTotalSingleAmount() {
        return totalSingleAmount;
    }
}
