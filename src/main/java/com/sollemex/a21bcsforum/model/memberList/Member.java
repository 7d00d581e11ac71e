/*
 * Gson maps one JSON member object onto these string fields by their serialized names, and the
 * getters hand the values back unchanged; MemberListResponse and MemberResponse both carry this
 * type. Every value, the ids and the date included, stays a string, and any key absent from the
 * answer leaves its field null.
 */
package com.sollemex.a21bcsforum.model.memberList;

import com.google.gson.annotations.SerializedName;

/**
 * A member in the member list: "id" is the server's record id, "member_id" the membership number.
 */
public class Member {

    /**
     * The record id, distinct from member_id below; getId returns this one.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("member_id")
    private String memberId;

    @SerializedName("service_id")
    private String serviceId;

    @SerializedName("batch_id")
    private String batchId;

    @SerializedName("name")
    private String name;

    @SerializedName("phone_number")
    private String phoneNumber;

    @SerializedName("email")
    private String email;

    @SerializedName("office_name")
    private String officeName;

    @SerializedName("designation")
    private String designation;

    @SerializedName("date_of_birth")
    private String dateOfBirth;

    @SerializedName("image")
    private String image;

    @SerializedName("status")
    private String status;

    public String getId() {
        return id;
    }

    public String getMemberId() {
        return memberId;
    }

    /**
     * getService_id and getBatch_id keep the JSON's underscore names, unlike the other getters.
     */
    public String getService_id() {
        return serviceId;
    }

    public String getBatch_id() {
        return batchId;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getOfficeName() {
        return officeName;
    }

    public String getDesignation() {
        return designation;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getImage() {
        return image;
    }

    public String getStatus() {
        return status;
    }
}
