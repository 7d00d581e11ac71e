/*
 * Holds the rows under the "summery" key; Gson leaves the list null when the answer lacks it.
 */
package com.sollemex.a21bcsforum.model.transummery;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The member's payments per category.
 */
public class TransactionSummeryResponse {

    @SerializedName("summery")
    private List<Summery> summery;

    public List<Summery> getSummery() {
        return summery;
    }
}
