/*
 * Declares the forum server's endpoints for Retrofit; each method returns an unstarted Call that
 * the caller must execute or enqueue, and paths resolve against the client's base URL. Member
 * lookup and the category calls are GETs. Member, profile and transaction calls POST a multipart
 * form whose field names the caller chooses. Gson maps every answer into the model classes.
 */
package com.sollemex.a21bcsforum.api;

import com.sollemex.a21bcsforum.model.StatusResponse;
import com.sollemex.a21bcsforum.model.category.CategoryResponse;
import com.sollemex.a21bcsforum.model.checkmember.CheckMemberResponse;
import com.sollemex.a21bcsforum.model.memberList.MemberListResponse;
import com.sollemex.a21bcsforum.model.memberList.MemberResponse;
import com.sollemex.a21bcsforum.model.memberinfo.MemberInfoResponse;
import com.sollemex.a21bcsforum.model.tranhistory.TransactionHistoryResponse;
import com.sollemex.a21bcsforum.model.transaction.TransactionResponse;
import com.sollemex.a21bcsforum.model.transummery.TransactionSummeryResponse;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The forum server's calls. Every POST takes the multipart form that its caller builds.
 */
public interface Api {

    @POST("check-member")
    Call<CheckMemberResponse> checkMemberResponse(@Body MultipartBody body);

    /**
     * The phone number travels as the phone_number query parameter and may match several members,
     * so the answer is a list.
     */
    @GET("member-by-phone")
    Call<MemberListResponse> getUserByPhone(@Query("phone_number") String phoneNumber);

    @POST("save-member")
    Call<MemberResponse> saveMemberData(@Body MultipartBody body);

    @POST("member-info")
    Call<MemberInfoResponse> getUserByID(@Body MultipartBody body);

    @POST("update-member")
    Call<MemberInfoResponse> updateMemberResponse(@Body MultipartBody body);

    @GET("categories")
    Call<CategoryResponse> getCategories();

    /**
     * Both category calls map to CategoryResponse, so either answer must carry its list under
     * "category".
     */
    @GET("category-list")
    Call<CategoryResponse> getCategoryList();

    @POST("transaction")
    Call<TransactionResponse> createTransactionResponse(@Body MultipartBody body);

    /**
     * Answers with a bare status; the home screen tests expect "success" after a save.
     */
    @POST("save-transaction")
    Call<StatusResponse> createTransactionSaveResponse(@Body MultipartBody body);

    @POST("transaction-history")
    Call<TransactionHistoryResponse> getMemberTransctionHistory(@Body MultipartBody body);

    @POST("transaction-summery")
    Call<TransactionSummeryResponse> getMemberTransctionSummery(@Body MultipartBody body);
}
