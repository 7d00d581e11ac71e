/*
 * Mirrors a member JSON object for the check, info and update answers; Gson fills the fields by
 * serialized name, and the getters return them as strings. Two getters cross names: getMemberId
 * returns the record id, and getHomeMemberId returns the membership number. Any key missing from
 * the answer leaves its field null.
 */
package com.sollemex.a21bcsforum.model.memberinfo;

import com.google.gson.annotations.SerializedName;

/**
 * A member as the server answers it: "id" is the server's record id, "member_id" the member's own
 * membership number. Dates come as yyyy-MM-dd; "status" is null while the member is inactive.
 */
public class MemberInfo {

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

    /**
     * Returns the record id from "id", not "member_id"; callers that need the membership number
     * use getHomeMemberId.
     */
    public String getMemberId() {
        return id;
    }

    public String getHomeMemberId() {
        return memberId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getBatchId() {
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

    /**
     * Check for null before comparing, since an inactive member's status comes back without a
     * value.
     */
    public String getStatus() {
        return status;
    }
}
