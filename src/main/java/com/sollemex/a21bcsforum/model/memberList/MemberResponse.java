/*
 * Gson fills a save-member answer: the status string, plus the saved member under "member", which
 * is null when that key is absent.
 */
package com.sollemex.a21bcsforum.model.memberList;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to saving a member.
 */
public class MemberResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("member")
    private Member member;

    public String getStatus() {
        return status;
    }

    public Member getMember() {
        return member;
    }
}
