/*
 * Lets the user sign in through QQ, WeChat, Sina or Facebook. A button tap starts the matching
 * UMUtils authorization. The authorizeSuccess callback takes the account fields out of the
 * returned map and passes them to SSOLogin, which calls AuthService.socialLogin. On success it
 * updates the push alias and tags, the customer-service user info and the stored user, records
 * analytics, and saves a login-way code in AppConfig, which showLoginWay reads on the next init to
 * highlight the platform used last. The three flags from newInstance decide whether that hint is
 * shown, and whether the host activity finishes with a result or the app restarts into
 * MainActivity.
 */
package com.talvedor.findmacau.auth.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.heyongrui.targetjumpintercept.action.SingleCall;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppConfig;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.base.BaseFragment;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.dto.UserDto;
import com.talvedor.findmacau.data.remote.service.AuthService;
import com.talvedor.findmacau.main.activity.MainActivity;
import com.talvedor.findmacau.utils.FMAppInfoUtils;
import com.talvedor.findmacau.utils.FMEventUtils;
import com.talvedor.findmacau.utils.FMStringUtls;
import com.talvedor.findmacau.utils.QYUtils;
import com.talvedor.findmacau.utils.UMUtils;
import com.talvedor.findmacau.utils.push.FMPushUtils;
import com.talvedor.fmcore.helper.AppManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.vondear.rxtools.view.RxToast;

import java.util.Map;

import javax.inject.Inject;

/**
 * 三方登录
 */
public class SocialLoginFragment extends BaseFragment implements
        UMUtils.ThirdAccountAuthorizationCallBack {

    @BindView(R.id.social_login_sina_button)
    ImageView mSinaButton;
    @BindView(R.id.social_login_webchat_button)
    ImageView mWebChatButton;
    @BindView(R.id.social_login_qq_button)
    ImageView mQQButton;
    @BindView(R.id.social_login_facebook_button)
    ImageView mFacebookButton;
    @Inject
    AppConfig appConfig;
    @BindView(R.id.social_login_way_text)
    TextView mLoginWayText;
    /**
     * Holds the access token from the latest authorizeSuccess; every branch there overwrites it
     * before calling SSOLogin.
     */
    private String mAccessToken = "0";

    private UMUtils umUtils;
    /**
     * Platform key of the login in progress ("qq", "wechat", "sina" or "facebook"); it is set on
     * tap and again in authorizeSuccess, and SSOLogin receives it as logintype.
     */
    private String loginway = "";
    /**
     * Umeng channel of this build, read once in init and sent with every social login request.
     */
    private String appchannel;
    /**
     * Copied from the "isBackBefore" argument in showLoginWay; when true, a successful login
     * finishes the host activity with result 200 instead of restarting into MainActivity.
     */
    private boolean mIsBackBefore = false;
    /**
     * Copied from the "isIntercept" argument; it is read only when mIsBackBefore is true, to run
     * the pending SingleCall action.
     */
    private boolean mIsIntercept = false;

    @Inject
    AppData  appData;
    @Inject
    AuthService authService;

    /**
     * Packs the three flags into the arguments bundle; showLoginWay reads them back, and without
     * arguments it keeps the defaults true, false and false.
     */
    public static SocialLoginFragment newInstance(boolean isShowWay, boolean isBack,
                                                  boolean isIntercept) {
        SocialLoginFragment fragment = new SocialLoginFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showLoginWay", isShowWay);
        bundle.putBoolean("isBackBefore", isBack);
        bundle.putBoolean("isIntercept", isIntercept);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void init() {
        // Injection has to run before showLoginWay, because that method reads appConfig.
        getActivityComponent().inject(this);
        umUtils = new UMUtils();
        appchannel = com.umeng.commonsdk.utils.UMUtils.getChannel(mContext);
        showLoginWay();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_social_login;
    }

    @OnClick({R.id.social_login_sina_button, R.id.social_login_webchat_button,
            R.id.social_login_qq_button, R.id.social_login_facebook_button})
    public void onClick(View view) {
        // QQ and WeChat first check that their app package is installed and otherwise only show a
        // warning; Facebook and Sina start authorization directly. Each path passes this fragment
        // as the callback, so results come back through authorizeSuccess or deleteSuccess.
        switch (view.getId()) {
            case R.id.social_login_qq_button:
                if (FMAppInfoUtils.isAppInstalled(mActivity, "com.tencent.mobileqq", false)) {
                    loginway = "qq";
                    umUtils.authorizeQQ(mActivity, getString(R.string.logining), this);
                } else {
                    RxToast.warning(getString(R.string.not_find_app));
                }
                break;
            case R.id.social_login_webchat_button:
                if (FMAppInfoUtils.isAppInstalled(mActivity, "com.tencent.mm", false)) {
                    loginway = "wechat";
                    umUtils.authorizeWechat(mActivity, getString(R.string.logining), this);
                } else {
                    RxToast.warning(getString(R.string.not_find_app));
                }
                break;
            case R.id.social_login_facebook_button:
                loginway = "facebook";
                umUtils.authorizeFaceBook(mActivity, getString(R.string.logining), this);
                break;
            case R.id.social_login_sina_button:
                loginway = "sina";
                umUtils.authorizeSina(mActivity, getString(R.string.logining), this);
                break;
        }
    }

    /**
     * Reads the arguments before any early return, so the back and intercept flags are set even
     * when the hint is hidden.
     */
    private void showLoginWay() {
        boolean isShow = true;
        if (getArguments() != null) {
            isShow = getArguments().getBoolean("showLoginWay", true);
            mIsBackBefore = getArguments().getBoolean("isBackBefore", false);
            mIsIntercept = getArguments().getBoolean("isIntercept", false);
        }
        if (!isShow) {
            mLoginWayText.setVisibility(View.GONE);
            return;
        }
        // The stored code is written by SSOLogin after a social login; for example, a previous
        // WeChat login stores "byweixin", so the hint shows the WeChat text and only the WeChat
        // button gets the selected background.
        String loginway = appConfig.getUserLoginWay();
        if (StringUtils.isTrimEmpty(loginway)) {
            mLoginWayText.setVisibility(View.GONE);
        } else {
            mLoginWayText.setVisibility(View.VISIBLE);
            // A non-empty code that matches no case leaves the text and button backgrounds as the
            // layout set them, while the hint is still made visible.
            switch (loginway) {
                case "bysina":
                    mLoginWayText.setText(getString(R.string.last_sina_login));
                    mQQButton.setBackgroundResource(R.drawable.button_socialize_qq_normal);
                    mSinaButton.setBackgroundResource(R.drawable.button_socialize_sina_select);
                    mWebChatButton.setBackgroundResource(R.drawable.button_socialize_wechat_normal);
                    mFacebookButton.setBackgroundResource(R.drawable.button_socialize_facebook_normal);
                    break;
                // Phone and SMS-code logins share one branch: the hint shows the saved number with
                // its middle hidden by FMStringUtls.hidePhoneMiddle, and all four buttons keep
                // their normal background.
                case "bymobile":
                case "bysmscode":
                    if (!StringUtils.isTrimEmpty(appConfig.getUserPhoneLoginNumber())) {
                        String phone = FMStringUtls.hidePhoneMiddle(appConfig.getUserPhoneLoginNumber());
                        mLoginWayText.setText(getString(R.string.last_phone_login, phone));
                    }
                    mQQButton.setBackgroundResource(R.drawable.button_socialize_qq_normal);
                    mSinaButton.setBackgroundResource(R.drawable.button_socialize_sina_normal);
                    mWebChatButton.setBackgroundResource(R.drawable.button_socialize_wechat_normal);
                    mFacebookButton.setBackgroundResource(R.drawable.button_socialize_facebook_normal);
                    break;
                case "byweixin":
                    mLoginWayText.setText(getString(R.string.last_wechat_login));
                    mQQButton.setBackgroundResource(R.drawable.button_socialize_qq_normal);
                    mSinaButton.setBackgroundResource(R.drawable.button_socialize_sina_normal);
                    mWebChatButton.setBackgroundResource(R.drawable.button_socialize_wechat_select);
                    mFacebookButton.setBackgroundResource(R.drawable.button_socialize_facebook_normal);
                    break;
                case "byqq":
                    mLoginWayText.setText(getString(R.string.last_qq_login));
                    mQQButton.setBackgroundResource(R.drawable.button_socialize_qq_select);
                    mSinaButton.setBackgroundResource(R.drawable.button_socialize_sina_normal);
                    mWebChatButton.setBackgroundResource(R.drawable.button_socialize_wechat_normal);
                    mFacebookButton.setBackgroundResource(R.drawable.button_socialize_facebook_normal);
                    break;
                // "bysyt" is the code SSOLogin stores after a Facebook login, so this branch
                // selects the Facebook button.
                case "bysyt":
                    mLoginWayText.setText(getString(R.string.last_facebook_login));
                    mQQButton.setBackgroundResource(R.drawable.button_socialize_qq_normal);
                    mSinaButton.setBackgroundResource(R.drawable.button_socialize_sina_normal);
                    mWebChatButton.setBackgroundResource(R.drawable.button_socialize_wechat_normal);
                    mFacebookButton.setBackgroundResource(R.drawable.button_socialize_facebook_select);
                    break;
                // Email login shows its hint but highlights no social button.
                case "byemail":
                    mLoginWayText.setText(getString(R.string.last_email_login));
                    mQQButton.setBackgroundResource(R.drawable.button_socialize_qq_normal);
                    mSinaButton.setBackgroundResource(R.drawable.button_socialize_sina_normal);
                    mWebChatButton.setBackgroundResource(R.drawable.button_socialize_wechat_normal);
                    mFacebookButton.setBackgroundResource(R.drawable.button_socialize_facebook_normal);
                    break;
            }
        }
    }

    /**
     * Sends the collected account data to AuthService.socialLogin; the subscription is kept in
     * mRxManager, and ResponseSubscriber is given the logging-in text.
     */
    private void SSOLogin(String usercode, String appcode, String nickname,
                          String logintype, String avatar, String appchannel,
                          String accessToken, String openid) {
        mRxManager.add(authService.socialLogin(usercode, appcode, nickname,
                logintype, avatar, appchannel, accessToken, openid)
                .subscribe(new ResponseSubscriber<UserDto>(getActivity(), getString(R.string.logining)) {
                    @Override
                    protected void resonpseOnNext(UserDto dto) {

                        // The previously stored user is read before saveOrUpdateUser replaces it,
                        // so setUMAlias gets both the old and the new user.
                        UserDto oldDto = appData.getLoginUser(mActivity);

                        FMPushUtils.getInstance(mActivity).setUMAlias(1, oldDto, dto);
                        FMPushUtils.getInstance(mActivity).setPustTag(dto, null, 2);

                        //设置七鱼用户资料
                        new QYUtils().setUserInfo(dto);
                        //存储用户信息
                        appData.saveOrUpdateUser(dto, mActivity);

                        MobclickAgent.onProfileSignIn(logintype, dto.getUserCode());
                        //登录统计
                        switch (logintype) {
                            case "qq":
                                FMEventUtils.getInstance(mActivity).onUMLoginEvent("kLoginEventKeyPlatform", 4);
                                appConfig.setUserLoginWay("byqq");
                                break;
                            case "wechat":
                                FMEventUtils.getInstance(mActivity).onUMLoginEvent("kLoginEventKeyPlatform", 2);
                                appConfig.setUserLoginWay("byweixin");
                                break;
                            case "sina":
                                FMEventUtils.getInstance(mActivity).onUMLoginEvent("kLoginEventKeyPlatform", 3);
                                appConfig.setUserLoginWay("bysina");
                                break;
                            case "facebook":
                                FMEventUtils.getInstance(mActivity).onUMLoginEvent("kLoginEventKeyPlatform", 5);
                                appConfig.setUserLoginWay("bysyt");
                                break;
                        }
                        // When opened to return to its caller, the flagged pending call runs
                        // before the activity finishes with result 200; otherwise every activity
                        // is closed first and MainActivity is started fresh.
                        if (mIsBackBefore) {

                            if (mIsIntercept) {
                                SingleCall.getInstance().doCall();
                            }
                            mActivity.setResult(200);
                            mActivity.finish();
                        } else {
                            AppManager.getInstance().finishAllActivity();
                            // An is_register of null or 0 launches MainActivity without an extra
                            // argument; a value of 1 passes 0 to the launch.
                            if (dto.getIs_register() == null || dto.getIs_register() == 0) {
                                new MainActivity().launchActivity(mActivity);
                            } else if (dto.getIs_register() == 1) {
                                new MainActivity().launchActivity(mActivity, 0);
                            }
                        }
                    }

                    @Override
                    protected void resonpseOnError(int code, String error) {
                        // An error only shows the server message, so the stored user and login-way
                        // code stay as they were.
                        RxToast.warning(error);
                    }
                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result to UMShareAPI lets the Umeng SDK finish authorization flows that
        // return through this activity result.
        UMShareAPI.get(mActivity).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void deleteSuccess(String plateform, boolean isSuccess) {
        switch (plateform) {
            case "qq":
                umUtils.authorizeQQ(mActivity, getString(R.string.logining), this);
                break;
            case "sina":
                umUtils.authorizeSina(mActivity, getString(R.string.logining), this);
                break;
            case "facebook":
                umUtils.authorizeFaceBook(mActivity, getString(R.string.logining), this);
                break;
            case "wechat":
                umUtils.authorizeWechat(mActivity, getString(R.string.logining), this);
                break;
        }
    }

    @Override
    public void authorizeSuccess(String plateform, Map<String, String> data) {
        loginway = plateform;
        String userimg = "";
        String nickname = "";
        switch (plateform) {
            case "wechat":
                mAccessToken = data.containsKey("access_token") ? data.get("access_token").toString() : "";
                // WeChat is accepted on openid, which defaults to null rather than empty;
                // TextUtils.isEmpty rejects both. It is the only branch that sends an openid.
                String openid = data.containsKey("openid") ? data.get("openid").toString() : null;
                String uid = data.containsKey("uid") ? data.get("uid").toString() : "";
                nickname = data.containsKey("name") ? data.get("name").toString() : "";
                userimg = data.containsKey("profile_image_url") ? data.get("profile_image_url").toString() : "";
                if (!TextUtils.isEmpty(openid))
                    SSOLogin(uid, "findmacau", nickname, loginway, userimg, appchannel,
                            mAccessToken, openid);
                else
                    RxToast.error(getString(R.string.wechat_login_fail));
                break;
            case "qq":
                mAccessToken = data.containsKey("access_token") ? data.get("access_token").toString() : "";
                uid = data.containsKey("uid") ? data.get("uid").toString() : "";
                nickname = data.containsKey("name") ? data.get("name").toString() : "";
                userimg = data.containsKey("profile_image_url") ? data.get("profile_image_url").toString() : "";
                // QQ, and Sina below, require a uid that is not blank after trimming, and send an
                // empty openid.
                if (!StringUtils.isTrimEmpty(uid))
                    SSOLogin(uid, "findmacau", nickname, loginway, userimg, appchannel,
                            mAccessToken, "");
                else
                    RxToast.error(getString(R.string.qq_login_fail));
                break;
            case "sina":
                mAccessToken = data.containsKey("access_token") ? data.get("access_token").toString() : "";
                nickname = data.containsKey("name") ? data.get("name").toString() : "";
                uid = data.containsKey("uid") ? data.get("uid").toString() : "";
                userimg = data.get("profile_image_url").toString();
                if (!StringUtils.isTrimEmpty(uid))
                    SSOLogin(uid, "findmacau", nickname, loginway, userimg, appchannel,
                            mAccessToken, "");
                else
                    RxToast.error(getString(R.string.sina_login_fail));
                break;
            case "facebook":
                mAccessToken = data.containsKey("access_token") ? data.get("access_token").toString() : "";
                uid = data.containsKey("uid") ? data.get("uid").toString() : "";
                nickname = data.containsKey("name") ? data.get("name").toString() : "";
                String gender = "";
                if (data.containsKey("gender")) {
                    gender = data.get("gender").toString();
                }
                userimg = data.containsKey("profile_image_url") ? data.get("profile_image_url").toString() : "";
                // Facebook appends the fixed suffix "___sytqq" to the uid before sending; for
                // example, uid "123" becomes "123___sytqq".
                if (!StringUtils.isTrimEmpty(uid)) {
                    uid += "___sytqq";
                    SSOLogin(uid, "findmacau", nickname, loginway, userimg, appchannel,
                            mAccessToken, "");
                } else
                    RxToast.error(getString(R.string.facebook_login_fail));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the UMUtils instance created in init.
        umUtils = null;
    }
}
