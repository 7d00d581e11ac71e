package com.sollemex.a21bcsforum.model.memberList;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The members with a given phone number.
 */
public class MemberListResponse {

    @SerializedName("member")
    private List<Member> member;

    public List<Member> getMember() {
        return member;
    }
}
