/*
 * Maps account, list and review requests onto Retrofit methods: each builds one request on a
 * relative path resolved against the base URL of the Retrofit instance, and answers an Observable
 * of HttpResult around the typed payload. Form POSTs send each Field as a form field and GETs
 * append each Query; Retrofit drops a null value of either, so phoneLogin(account, password, null)
 * posts only account and password. Code-based calls run in two steps: sendSmsCode or sendEmailCode
 * comes first, then the call that carries the code, with a type that matches it, such as 3 before
 * register.
 */
package com.talvedor.findmacau.data.remote.api;

import com.talvedor.findmacau.data.remote.dto.IntegralDto;
import com.talvedor.findmacau.data.remote.dto.MessagesDto;
import com.talvedor.findmacau.data.remote.dto.MyCollectDto;
import com.talvedor.findmacau.data.remote.dto.MyOrderDetailDto;
import com.talvedor.findmacau.data.remote.dto.MyOrderDto;
import com.talvedor.findmacau.data.remote.dto.MyReviewDto;
import com.talvedor.findmacau.data.remote.dto.ReviewDetailDto;
import com.talvedor.findmacau.data.remote.dto.ReviewLikeDto;
import com.talvedor.findmacau.data.remote.dto.ReviewLikeUserDto;
import com.talvedor.findmacau.data.remote.dto.ReviewListDto;
import com.talvedor.findmacau.data.remote.dto.ReviewReplysDto;
import com.talvedor.findmacau.data.remote.dto.UserDto;
import com.talvedor.fmcore.net.HttpResult;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * User account, the user's own lists, and reviews. Calls marked "login" answer code 1105 when the
 * request's token header names no user. A successful login, registration or social login answers
 * with a "token" response header that RxService stores.
 */
public interface AuthApi {

    /** account is the phone number with its area prefix; password or sms_code is sent. */
    @FormUrlEncoded
    @POST("user/login/phone")
    Observable<HttpResult<UserDto>> phoneLogin(@Field("account") String account,
                                               @Field("password") String password,
                                               @Field("sms_code") String smsCode);

    /**
     * Only account and password are posted, with no code field, so this client can sign an e-mail
     * account in only with its password; a success answers with a UserDto as phoneLogin does.
     */
    @FormUrlEncoded
    @POST("user/login/email")
    Observable<HttpResult<UserDto>> emailLogin(@Field("account") String account,
                                               @Field("password") String password);

    /**
     * All eight values are posted as form fields, and Retrofit drops any that is null, such as an
     * avatar the provider did not give. logintype, openid, nickname and access_token are the same
     * fields bindSocial posts, so one third-party identity can either sign in here or be attached
     * to the account already logged in.
     */
    @FormUrlEncoded
    @POST("user/login/social")
    Observable<HttpResult<UserDto>> socialLogin(@Field("usercode") String usercode,
                                                @Field("appcode") String appcode,
                                                @Field("nickname") String nickname,
                                                @Field("logintype") String logintype,
                                                @Field("avatar") String avatar,
                                                @Field("appchannel") String appchannel,
                                                @Field("access_token") String accessToken,
                                                @Field("openid") String openid);

    /** type: 1 net card binding, 2 login, 3 register, 4 forgot password, 5 bind phone. */
    @FormUrlEncoded
    @POST("user/sms_code")
    Observable<HttpResult<Object>> sendSmsCode(@Field("account") String account,
                                               @Field("type") int type);

    /** type: 1 bind e-mail. */
    @FormUrlEncoded
    @POST("user/email_code")
    Observable<HttpResult<Object>> sendEmailCode(@Field("email") String email,
                                                 @Field("type") int type);

    /**
     * Posts the same three fields as phoneLogin and forgotPassword; the sms_code is the one sent
     * by sendSmsCode with type 3 to the same account, and a success answers with the new UserDto.
     */
    @FormUrlEncoded
    @POST("user/register")
    Observable<HttpResult<UserDto>> register(@Field("account") String account,
                                             @Field("password") String password,
                                             @Field("sms_code") String smsCode);

    /**
     * Proves ownership of the account through the sms_code from sendSmsCode type 4 instead of the
     * old password, so unlike resetPassword it carries no login mark; the reply payload is an
     * untyped Object.
     */
    @FormUrlEncoded
    @POST("user/password/forgot")
    Observable<HttpResult<Object>> forgotPassword(@Field("account") String account,
                                                  @Field("password") String password,
                                                  @Field("sms_code") String smsCode);

    /** login */
    @FormUrlEncoded
    @POST("user/password/reset")
    Observable<HttpResult<Object>> resetPassword(@Field("old_password") String oldPassword,
                                                 @Field("new_password") String newPassword);

    /** login */
    @GET("user/info")
    Observable<HttpResult<UserDto>> getUserInfo();

    /** login; keys: nick_name, avatar_url, gender, city_code, birthday, real_name, passport_no. */
    @FormUrlEncoded
    @POST("user/update")
    Observable<HttpResult<UserDto>> updateUserInfo(@FieldMap Map<String, String> map);

    /** login */
    @POST("user/logout")
    Observable<HttpResult<Object>> logout();

    /** login; password (MD5) only from an account that has neither phone nor e-mail yet. */
    @FormUrlEncoded
    @POST("user/bind/phone")
    Observable<HttpResult<UserDto>> bindPhone(@Field("phone_number") String phoneNumber,
                                              @Field("sms_code") String smsCode,
                                              @Field("password") String password);

    /** login; password (MD5) only from an account that has neither phone nor e-mail yet. */
    @FormUrlEncoded
    @POST("user/bind/email")
    Observable<HttpResult<UserDto>> bindEmail(@Field("email") String email,
                                              @Field("email_code") String emailCode,
                                              @Field("password") String password);

    /** login; logintype as in BaseStatic (byweixin, byqq, bysina, bysyt). */
    @FormUrlEncoded
    @POST("user/bind/social")
    Observable<HttpResult<UserDto>> bindSocial(@Field("logintype") String logintype,
                                               @Field("openid") String openid,
                                               @Field("nickname") String nickname,
                                               @Field("access_token") String accessToken);

    /** login */
    @FormUrlEncoded
    @POST("user/unbind/social")
    Observable<HttpResult<UserDto>> unbindSocial(@Field("logintype") String logintype);

    /** login */
    @GET("user/messages")
    Observable<HttpResult<MessagesDto>> messageList(@Query("page") int page,
                                                    @Query("per_page") int perPage);

    /** login; status: "" all, or a comma list of order states such as "-1" or "-2,2". */
    @GET("user/orders")
    Observable<HttpResult<MyOrderDto>> myOrders(@Query("status") String status,
                                                @Query("page") int page,
                                                @Query("per_page") int perPage);

    /** login */
    @GET("user/order/detail")
    Observable<HttpResult<MyOrderDetailDto>> myOrderDetail(@Query("trade_id") int tradeId);

    /** login */
    @GET("user/reviews")
    Observable<HttpResult<MyReviewDto>> myReviews(@Query("page") int page,
                                                  @Query("per_page") int perPage);

    /** login */
    @GET("user/collects")
    Observable<HttpResult<MyCollectDto>> myCollects(@Query("page") int page,
                                                    @Query("per_page") int perPage);

    /** login */
    @GET("user/integrals")
    Observable<HttpResult<IntegralDto>> myIntegrals(@Query("page") int page,
                                                    @Query("per_page") int perPage);

    /** login; a JSON object (invitation_code, invited_count, reward_total, rule...). */
    @GET("user/invitation")
    Observable<HttpResult<Object>> invitationInfo();

    /**
     * Lists the reviews of one target, chosen by the pair source_id and source_type, page by page;
     * source_type uses the same numbering as the other review calls, and no login mark is set.
     */
    @GET("review/list")
    Observable<HttpResult<ReviewListDto>> reviewList(@Query("source_id") int sourceId,
                                                     @Query("source_type") int sourceType,
                                                     @Query("page") int page,
                                                     @Query("per_page") int perPage);

    /**
     * Fetches one review by user_message_id, while reviewLike and thumbUpUsers name their key
     * review_id, so check the list payload before passing one id where the other is expected.
     */
    @GET("review/detail")
    Observable<HttpResult<ReviewDetailDto>> reviewDetail(@Query("user_message_id") int userMessageId);

    /**
     * Takes four ints in the order page, per_page, top_parent_id, source_type, unlike reviewList,
     * which puts the paging last; the compiler cannot catch swapped ints, so a call with the
     * arguments in the wrong order asks for the wrong thread without any error. top_parent_id is
     * the root review that publishReview also names for its replies.
     */
    @GET("review/replies")
    Observable<HttpResult<ReviewReplysDto>> replyList(@Query("page") int page,
                                                      @Query("per_page") int perPage,
                                                      @Query("top_parent_id") int topParentId,
                                                      @Query("source_type") int sourceType);

    /**
     * Pages through the users who liked one review or reply; review_id is the key that reviewLike
     * toggles, and the ints follow replyList's order with paging first, so the same care with
     * argument order applies.
     */
    @GET("review/like_users")
    Observable<HttpResult<ReviewLikeUserDto>> thumbUpUsers(@Query("page") int page,
                                                           @Query("per_page") int perPage,
                                                           @Query("review_id") int reviewId,
                                                           @Query("source_type") int sourceType);

    /**
     * login; a top-level review has top_parent_id 0 and parent_id 0, a reply names the review
     * it answers.
     */
    @FormUrlEncoded
    @POST("review/publish")
    Observable<HttpResult<Object>> publishReview(@Field("top_parent_id") int topParentId,
                                                 @Field("parent_id") int parentId,
                                                 @Field("content") String content,
                                                 @Field("star_score") int starScore,
                                                 @Field("source_id") int sourceId,
                                                 @Field("source_type") int sourceType);

    /** login; toggles the user's like on a review or reply. */
    @FormUrlEncoded
    @POST("review/like")
    Observable<HttpResult<ReviewLikeDto>> reviewLike(@Field("review_id") int reviewId,
                                                     @Field("source_type") int sourceType);

    /** login; toggles the user's like (and favourite) on a guide, route or other target. */
    @FormUrlEncoded
    @POST("review/target_like")
    Observable<HttpResult<Object>> targetLike(@Field("source_id") int sourceId,
                                              @Field("source_type") int sourceType);
}
