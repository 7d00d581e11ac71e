package com.sollemex.a21bcsforum.model.memberinfo;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to member info and update member.
 */
public class MemberInfoResponse {

    @SerializedName("member_info")
    private MemberInfo memberInfo;

    public MemberInfo getMemberInfo() {
        return memberInfo;
    }
}
