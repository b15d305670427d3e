/*
 * Wraps AuthApi for sign-in by phone, e-mail or social account, verification codes, registration
 * and passwords, profile updates and bindings, the user's paged lists, and reviews, replies and
 * likes. Every method gets a fresh AuthApi from RxService and forwards its arguments unchanged and
 * in order. It then applies RxHelper's scheduler transformer and then its result transformer.
 * Calls returning Observable<Object> carry no typed data, so callers act only on success or error.
 * The class holds no state of its own.
 */
package com.talvedor.findmacau.data.remote.service;

import com.talvedor.findmacau.data.remote.api.AuthApi;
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
import com.talvedor.fmcore.helper.RxHelper;
import com.talvedor.fmcore.net.RxService;

import java.util.Map;

import javax.inject.Inject;

import rx.Observable;

/**
 * Login and account, the user's own lists (messages, orders, reviews, favourites, points), and
 * reviews with their replies and likes. A login stores the token through RxService.
 */
public class AuthService {

    /**
     * Stateless, so the injector can hand out any number of instances.
     */
    @Inject
    public AuthService() {
    }

    /**
     * Asked for on every call, so each request goes through RxService.createApiUser anew.
     */
    private AuthApi api() {
        return RxService.createApiUser(AuthApi.class);
    }

    /**
     * password and smsCode are passed through as given; nothing here hashes or checks them.
     */
    public Observable<UserDto> phoneLogin(String account, String password, String smsCode) {
        return api().phoneLogin(account, password, smsCode)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    public Observable<UserDto> emailLogin(String account, String password) {
        return api().emailLogin(account, password)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    /**
     * All eight arguments are Strings forwarded by position, so a swapped pair still compiles and
     * reaches the server wrong; keep this order in step with AuthApi.socialLogin.
     */
    public Observable<UserDto> socialLogin(String usercode, String appcode, String nickname, String logintype, String avatar,
                                        String appchannel, String accessToken, String openid) {
        return api().socialLogin(usercode, appcode, nickname, logintype, avatar, appchannel, accessToken, openid)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    /**
     * type: 1 net card binding, 2 login, 3 register, 4 forgot password, 5 bind phone.
     */
    public Observable<Object> sendSmsCode(String account, int type) {
        // The untyped result is used only for its success or error; type is passed as an int and
        // is not checked here.
        return api().sendSmsCode(account, type)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    /**
     * type: 1 bind e-mail.
     */
    public Observable<Object> sendEmailCode(String email, int type) {
        return api().sendEmailCode(email, type)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    /**
     * Answers with a UserDto like the login methods and takes the same three arguments as
     * phoneLogin.
     */
    public Observable<UserDto> register(String account, String password, String smsCode) {
        return api().register(account, password, smsCode)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    /**
     * Needs the account and an SMS code, unlike resetPassword, which takes no account and so acts
     * on the session's account with the old password.
     */
    public Observable<Object> forgotPassword(String account, String newPassword, String smsCode) {
        return api().forgotPassword(account, newPassword, smsCode)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    public Observable<Object> resetPassword(String oldPassword, String newPassword) {
        return api().resetPassword(oldPassword, newPassword)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    public Observable<UserDto> getUserInfo() {
        return api().getUserInfo()
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    /**
     * The map goes to updateUserInfo unchanged: keys are not checked here, and unlike
     * FindService.shop_list, null values are not removed.
     */
    public Observable<UserDto> update_userinfo(Map<String, String> map) {
        return api().updateUserInfo(map)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    /**
     * Only sends the request; nothing here clears the stored user or token.
     */
    public Observable<Object> logout() {
        return api().logout()
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    /**
     * password: MD5 of the password an account without phone and e-mail sets now, else null.
     */
    public Observable<UserDto> bindPhone(String phoneNumber, String smsCode, String password) {
        // Answers with a UserDto; password is forwarded as given, since nothing here hashes it.
        return api().bindPhone(phoneNumber, smsCode, password)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    /**
     * password: MD5 of the password an account without phone and e-mail sets now, else null.
     */
    public Observable<UserDto> bindEmail(String email, String emailCode, String password) {
        return api().bindEmail(email, emailCode, password)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    /**
     * loginType as in BaseStatic: byweixin, byqq, bysina, bysyt.
     */
    public Observable<UserDto> bindSocial(String loginType, String openid, String nickname, String accessToken) {
        return api().bindSocial(loginType, openid, nickname, accessToken)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    /**
     * loginType takes the same values as bindSocial, and the answer is a UserDto.
     */
    public Observable<UserDto> unbindSocial(String loginType) {
        return api().unbindSocial(loginType)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    /**
     * The list methods below take page and perPage and pass them on without bounds checks.
     */
    public Observable<MessagesDto> messageList(int page, int perPage) {
        return api().messageList(page, perPage)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    /**
     * status: "" for all orders, or the comma list of states a tab shows ("-1", "1", "-2,2").
     */
    public Observable<MyOrderDto> myOrders(String status, int page, int perPage) {
        // status is a String so one request can ask for several states at once.
        return api().myOrders(status, page, perPage)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    /**
     * tradeId is an int, while PayService identifies an order by the String tradeNumber.
     */
    public Observable<MyOrderDetailDto> myOrderDetail(int tradeId) {
        return api().myOrderDetail(tradeId)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    public Observable<MyReviewDto> myReviews(int page, int perPage) {
        return api().myReviews(page, perPage)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    public Observable<MyCollectDto> myCollects(int page, int perPage) {
        return api().myCollects(page, perPage)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    public Observable<IntegralDto> myIntegrals(int page, int perPage) {
        return api().myIntegrals(page, perPage)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    /**
     * A JSON object: invitation_code, invited_count, reward_total, rule.
     */
    public Observable<Object> invitationInfo() {
        // Untyped, so callers read the listed keys by name and must handle a missing one.
        return api().invitationInfo()
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    /**
     * The ids come first and paging last here, the opposite of getReplyList and getThumbUpUsers.
     */
    public Observable<ReviewListDto> getReviewList(int sourceId, int sourceType, int page, int perPage) {
        return api().reviewList(sourceId, sourceType, page, perPage)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    public Observable<ReviewDetailDto> getReviewDetail(int userMessageId) {
        return api().reviewDetail(userMessageId)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    /**
     * Paging comes first here; all four arguments are int, so a wrong order still compiles.
     */
    public Observable<ReviewReplysDto> getReplyList(int page, int perPage, int topParentId, int sourceType) {
        return api().replyList(page, perPage, topParentId, sourceType)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    public Observable<ReviewLikeUserDto> getThumbUpUsers(int page, int perPage, int reviewId, int sourceType) {
        return api().thumbUpUsers(page, perPage, reviewId, sourceType)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    /**
     * A new review has topParentId 0 and parentId 0; a reply names the review it answers.
     */
    public Observable<Object> publishReview(int topParentId, int parentId, String content, int starScore, int sourceId, int sourceType) {
        // All six arguments are forwarded in this order and none is checked here, including the
        // range of starScore; the answer is untyped.
        return api().publishReview(topParentId, parentId, content, starScore, sourceId, sourceType)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    /**
     * Toggles the user's like on a review or reply.
     */
    public Observable<ReviewLikeDto> reviewLike(int reviewId, int sourceType) {
        // Unlike reviewTargetLike, it answers with a ReviewLikeDto, so the caller gets data back
        // and not just success or error.
        return api().reviewLike(reviewId, sourceType)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    /**
     * Toggles the user's like on a guide, route or other target.
     */
    public Observable<Object> reviewTargetLike(int sourceId, int sourceType) {
        // Takes the target's sourceId in place of a review id, and the untyped answer gives only
        // success or error.
        return api().targetLike(sourceId, sourceType)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }
}
