package com.sollemex.a21bcsforum.model;

import com.google.gson.annotations.SerializedName;

/**
 * An answer that carries only a status.
 */
public class StatusResponse {

    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }
}
