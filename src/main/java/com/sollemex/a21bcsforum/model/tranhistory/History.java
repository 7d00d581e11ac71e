/*
 * Gson fills one history entry with strings: the package's category name, the transaction it was
 * paid in, and its single amount. A transaction that pays several packages gives several entries
 * with the same transaction id.
 */
package com.sollemex.a21bcsforum.model.tranhistory;

import com.google.gson.annotations.SerializedName;

/**
 * One paid package in the member's transaction history.
 */
public class History {

    @SerializedName("category_name")
    private String categoryName;

    @SerializedName("transaction_id")
    private String transactionId;

    @SerializedName("single_amount")
    private String singleAmount;

    public String getCategoryName() {
        return categoryName;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getSingleAmount() {
        return singleAmount;
    }
}
