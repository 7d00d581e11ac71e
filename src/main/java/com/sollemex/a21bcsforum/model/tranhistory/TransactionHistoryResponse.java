/*
 * Wraps the list under "history"; Gson leaves it null when the key is missing, so check before
 * iterating.
 */
package com.sollemex.a21bcsforum.model.tranhistory;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The member's transaction history.
 */
public class TransactionHistoryResponse {

    @SerializedName("history")
    private List<History> history;

    public List<History> getHistory() {
        return history;
    }
}
