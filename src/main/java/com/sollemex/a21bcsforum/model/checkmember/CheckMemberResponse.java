package com.sollemex.a21bcsforum.model.checkmember;

import com.google.gson.annotations.SerializedName;
import com.sollemex.a21bcsforum.model.memberinfo.MemberInfo;

/**
 * The answer to a member check: "success" with the member, or another status.
 */
public class CheckMemberResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("member")
    private MemberInfo member;

    public String getStatus() {
        return status;
    }

    public MemberInfo getMember() {
        return member;
    }
}
