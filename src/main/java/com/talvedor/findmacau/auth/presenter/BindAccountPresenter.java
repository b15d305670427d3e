/*
 * Handles the linked-accounts actions of the account screen. A confirmation dialog sends each
 * action either to the bind screen or to an unbind request, and social sign-in callbacks from
 * UMUtils lead to a bind request. Both requests go through AuthService, store the returned user in
 * AppData and ask the attached view to refresh. The RxManager comes from the caller and is not
 * cleared here. detachView nulls the activity, view and UMUtils, and the callbacks check mActivity
 * or mView before using them.
 */
package com.talvedor.findmacau.auth.presenter;

import android.app.Activity;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.auth.activity.BindMobileOrEmailActivity;
import com.talvedor.findmacau.auth.contract.BindAccountContract;
import com.talvedor.findmacau.base.BaseStatic;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.dto.UserDto;
import com.talvedor.findmacau.data.remote.service.AuthService;
import com.talvedor.findmacau.utils.DialogUtil;
import com.talvedor.findmacau.utils.UMUtils;
import com.talvedor.fmcore.helper.RxManager;
import com.vondear.rxtools.view.RxToast;

import java.util.Map;

/**
 * Linked accounts: change phone or e-mail, bind a social account after its sign-in authorisation
 * (the fragment starts it with this presenter as the callback), unbind one after confirmation.
 */
public class BindAccountPresenter implements BindAccountContract.Presenter, UMUtils.ThirdAccountAuthorizationCallBack {

    private Activity mActivity;
    /**
     * Owned by the caller, which decides when its subscriptions are cleared; this class only adds
     * to it.
     */
    private RxManager mRxManager;
    private BindAccountContract.View mView;
    private AuthService mAuthService;
    private AppData mAppData;
    private UMUtils mUMUtils;

    public BindAccountPresenter(Activity activity, RxManager rxManager) {
        mActivity = activity;
        mRxManager = rxManager;
        mAuthService = new AuthService();
        mAppData = new AppData();
        mUMUtils = new UMUtils();
    }

    @Override
    public void attchView(BindAccountContract.View view) {
        // Results that arrive before this call skip the view refresh but still store the user.
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
        mActivity = null;
        mUMUtils = null;
    }

    @Override
    public void accountOperationDialog(String title, String tips, int type) {
        DialogUtil.normalDialog(mActivity, title, tips, true, true, new DialogUtil.DialogClickCallback() {
            @Override
            public void onYes() {
                switch (type) {
                    case 1:
                        BindMobileOrEmailActivity.launchActivity(mActivity, 0);
                        break;
                    case 2:
                        BindMobileOrEmailActivity.launchActivity(mActivity, 1);
                        break;
                    case 3:
                        unbind(BaseStatic.WECHAT_LOGIN_WAY);
                        break;
                    case 4:
                        unbind(BaseStatic.SINA_LOGIN_WAY);
                        break;
                    case 5:
                        unbind(BaseStatic.QQ_LOGIN_WAY);
                        break;
                    case 6:
                        unbind(BaseStatic.FACEBOOK_LOGIN_WAY);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNo() {

            }
        });
    }

    /**
     * The account must keep a way to log in: unbinding is refused when the phone, the e-mail and
     * the social accounts add up to one.
     */
    @Override
    public boolean isCanUnbind() {
        // Each non-blank field counts once, and whitespace-only counts as empty. With phone and
        // WeChat set the count is 2 and unbinding is allowed; WeChat alone gives 1 and is refused,
        // as is an account with none.
        UserDto user = mAppData.getLoginUser(mActivity);
        if (user == null) {
            RxToast.warning(mActivity.getString(R.string.login_first));
            return false;
        }
        int ways = 0;
        for (String way : new String[]{user.getPhone_number(), user.getEmail(), user.getWechat_uid(),
                user.getSina_uid(), user.getQq_uid(), user.getFacebook_uid()}) {
            if (!StringUtils.isTrimEmpty(way)) ways++;
        }
        if (ways <= 1) {
            RxToast.warning(mActivity.getString(R.string.unbind_last_account_tip));
            return false;
        }
        return true;
    }

    private void unbind(String loginType) {
        // The server answers with the updated user, which replaces the stored one so the next
        // isCanUnbind counts the remaining ways from it. Errors only show the server's message.
        mRxManager.add(mAuthService.unbindSocial(loginType)
                .subscribe(new ResponseSubscriber<UserDto>(mActivity) {
                    @Override
                    protected void resonpseOnNext(UserDto userDto) {
                        mAppData.saveOrUpdateUser(userDto, mActivity);
                        ToastUtils.showShort(mActivity.getString(R.string.unbind_success));
                        if (mView != null) {
                            mView.refreshUserInfo();
                        }
                    }

                    @Override
                    protected void resonpseOnError(int code, String error) {
                        RxToast.warning(error);
                    }
                }));
    }

    /**
     * The id sent is the one social sign-in sends for the same platform, so the bound account
     * can log in with it: WeChat's openid, Facebook's uid with its suffix, else the uid.
     */
    @Override
    public void authorizeSuccess(String type, Map<String, String> data) {
        // Returns when detachView has already run, since the toast and the subscriber need the
        // activity.
        if (mActivity == null) {
            return;
        }
        String loginType;
        // This is the id for QQ and Sina; a missing key gives an empty id, which is then refused.
        String id = data.containsKey("uid") ? data.get("uid") : "";
        switch (type) {
            case "wechat":
                loginType = BaseStatic.WECHAT_LOGIN_WAY;
                id = data.containsKey("openid") ? data.get("openid") : "";
                break;
            case "qq":
                loginType = BaseStatic.QQ_LOGIN_WAY;
                break;
            case "sina":
                loginType = BaseStatic.SINA_LOGIN_WAY;
                break;
            case "facebook":
                loginType = BaseStatic.FACEBOOK_LOGIN_WAY;
                // Appended only to a non-blank id, so a missing Facebook uid still ends at the
                // failure toast below.
                if (!StringUtils.isTrimEmpty(id)) id += "___sytqq";
                break;
            default:
                // Unknown platform names are ignored without a message.
                return;
        }
        if (StringUtils.isTrimEmpty(id)) {
            RxToast.error(mActivity.getString(R.string.authorization_fail));
            return;
        }
        // Name and token are optional and are sent as empty strings when absent.
        String nickname = data.containsKey("name") ? data.get("name") : "";
        String accessToken = data.containsKey("access_token") ? data.get("access_token") : "";
        mRxManager.add(mAuthService.bindSocial(loginType, id, nickname, accessToken)
                .subscribe(new ResponseSubscriber<UserDto>(mActivity) {
                    @Override
                    protected void resonpseOnNext(UserDto userDto) {
                        // The stored user is replaced before the view refreshes, so
                        // refreshUserInfo reads the newly bound account.
                        mAppData.saveOrUpdateUser(userDto, mActivity);
                        ToastUtils.showShort(mActivity.getString(R.string.bind_success));
                        if (mView != null) {
                            mView.refreshUserInfo();
                        }
                    }

                    @Override
                    protected void resonpseOnError(int code, String error) {
                        RxToast.warning(error);
                    }
                }));
    }

    /**
     * UMUtils removes an earlier authorisation first; asked to authorise, it is started again.
     */
    @Override
    public void deleteSuccess(String type, boolean isNeedAuth) {
        // Nothing is done when no new authorisation is wanted. The mActivity check also covers
        // detachView, which nulls mUMUtils at the same time.
        if (!isNeedAuth || mActivity == null) {
            return;
        }
        switch (type) {
            case "wechat":
                // Passing this makes the new authorisation report back to authorizeSuccess.
                mUMUtils.authorizeWechat(mActivity, null, this);
                break;
            case "qq":
                mUMUtils.authorizeQQ(mActivity, null, this);
                break;
            case "sina":
                mUMUtils.authorizeSina(mActivity, null, this);
                break;
            case "facebook":
                mUMUtils.authorizeFaceBook(mActivity, null, this);
                break;
            default:
                break;
        }
    }
}
