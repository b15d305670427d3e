/*
 * Shows which sign-in channels the logged-in user has linked (phone, email, WeChat, Sina, QQ,
 * Facebook) and starts linking, changing or unlinking each one. Every channel has a pair of views:
 * a prompt shown while the channel is empty and a value view shown once it is set, and
 * refreshUserInfo picks one view of each pair from the stored user. init must run before anything
 * else: it injects appData, registers for bus events that re-run refreshUserInfo, and creates the
 * presenter and the UMUtils helper that the click handler uses. A tap either opens
 * BindMobileOrEmailActivity, starts a third-party authorization with the presenter as callback, or
 * asks the presenter for a confirmation dialog. onDestroy undoes the registrations made in init.
 */
package com.talvedor.findmacau.auth.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.auth.activity.BindMobileOrEmailActivity;
import com.talvedor.findmacau.auth.contract.BindAccountContract;
import com.talvedor.findmacau.auth.presenter.BindAccountPresenter;
import com.talvedor.findmacau.base.BaseFragment;
import com.talvedor.findmacau.data.remote.dto.UserDto;
import com.talvedor.findmacau.utils.FMAppInfoUtils;
import com.talvedor.findmacau.utils.UMUtils;
import com.talvedor.fmcore.helper.rxbus.RxBus;
import com.talvedor.fmcore.helper.rxbus.RxBusReact;
import com.umeng.socialize.UMShareAPI;
import com.vondear.rxtools.view.RxToast;

import javax.inject.Inject;

/**
 * 关联账号
 */

public class BindAccountFragment extends BaseFragment implements BindAccountContract.View {

    /**
     * Prompt view for the phone channel, visible only while the user has no phone number; the
     * fields below follow the same pattern, each *_bind_tv paired with a *_tv that shows the bound
     * value and is visible only when that value is set.
     */
    @BindView(R.id.bind_account_phone_bind_tv)
    TextView bind_account_phone_bind_tv;
    @BindView(R.id.bind_account_phone_tv)
    TextView bind_account_phone_tv;
    @BindView(R.id.bind_account_email_bind_tv)
    TextView bind_account_email_bind_tv;
    @BindView(R.id.bind_account_email_tv)
    TextView bind_account_email_tv;
    @BindView(R.id.bind_account_wechat_bind_tv)
    TextView bind_account_wechat_bind_tv;
    @BindView(R.id.bind_account_wechat_tv)
    TextView bind_account_wechat_tv;
    @BindView(R.id.bind_account_sina_bind_tv)
    TextView bind_account_sina_bind_tv;
    @BindView(R.id.bind_account_sina_tv)
    TextView bind_account_sina_tv;
    @BindView(R.id.bind_account_qq_bind_tv)
    TextView bind_account_qq_bind_tv;
    @BindView(R.id.bind_account_qq_tv)
    TextView bind_account_qq_tv;
    @BindView(R.id.bind_account_facebook_bind_tv)
    TextView bind_account_facebook_bind_tv;
    @BindView(R.id.bind_account_facebook_tv)
    TextView bind_account_facebook_tv;

    /**
     * Source of the logged-in user read by refreshUserInfo; it stays null until init runs the
     * injection.
     */
    @Inject
    AppData appData;

    /**
     * Created in init and cleared in onDestroy; it runs the third-party authorization flows, which
     * report back to the presenter.
     */
    private UMUtils umUtils;
    /**
     * Created in init as a BindAccountPresenter, which the casts in onViewClicked depend on when
     * they hand it to umUtils as the authorization callback.
     */
    private BindAccountContract.Presenter mPresenter;

    /**
     * The arguments are an empty bundle, so the fragment reads no settings from them.
     */
    public static BindAccountFragment newInstance() {
        BindAccountFragment fragment = new BindAccountFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bind_account;
    }

    /**
     * Runs for any Boolean event posted under this tag, whatever its value; it is delivered only
     * between the register call in init and the unregister in onDestroy.
     */
    @RxBusReact(clazz = Boolean.class, tag = "EVENT_REFRESH_BINDACCOUNT")
    public void onRefreshBindAccountEvent(boolean action, String tag) {
        refreshUserInfo();
    }

    @Override
    protected void init() {
        // Injection comes first because refreshUserInfo, called at the end of init, reads appData.
        getActivityComponent().inject(this);
        RxBus.getDefault().register(this);
        umUtils = new UMUtils();
        mPresenter = new BindAccountPresenter(mActivity, mRxManager);
        // Attaching gives the presenter this fragment as its view, through which it can call
        // refreshUserInfo after an operation.
        mPresenter.attchView(this);
        refreshUserInfo();
    }

    @OnClick({R.id.bind_account_phone_bind_tv, R.id.bind_account_phone_tv, R.id.bind_account_email_bind_tv, R.id.bind_account_email_tv
            , R.id.bind_account_wechat_bind_tv, R.id.bind_account_wechat_tv, R.id.bind_account_sina_bind_tv, R.id.bind_account_sina_tv
            , R.id.bind_account_qq_bind_tv, R.id.bind_account_qq_tv, R.id.bind_account_facebook_bind_tv, R.id.bind_account_facebook_tv})
    public void onViewClicked(View view) {
        // A prompt view starts binding, and a value view changes the phone or email or unlinks a
        // social account. The integers 1 to 6 passed to accountOperationDialog let the presenter
        // tell the six operations apart, and the 0 or 1 passed to BindMobileOrEmailActivity
        // selects the phone or the email flow.
        switch (view.getId()) {
            case R.id.bind_account_phone_bind_tv:
                // The keyboard is hidden before each action so it does not stay over the next
                // screen or dialog.
                KeyboardUtils.hideSoftInput(getActivity());
                BindMobileOrEmailActivity.launchActivity(getActivity(), 0);
                break;
            case R.id.bind_account_phone_tv:
                KeyboardUtils.hideSoftInput(getActivity());
                mPresenter.accountOperationDialog(getString(R.string.update_phone), getString(R.string.update_phone_tips), 1);
                break;
            case R.id.bind_account_email_bind_tv:
                KeyboardUtils.hideSoftInput(getActivity());
                BindMobileOrEmailActivity.launchActivity(getActivity(), 1);
                break;
            case R.id.bind_account_email_tv:
                KeyboardUtils.hideSoftInput(getActivity());
                mPresenter.accountOperationDialog(getString(R.string.update_email), getString(R.string.update_email_tips), 2);
                break;
            case R.id.bind_account_wechat_bind_tv:
                KeyboardUtils.hideSoftInput(getActivity());
                // Authorization is attempted only when the WeChat app is installed; otherwise a
                // warning toast is shown and nothing else happens. QQ below is checked the same
                // way, while Sina and Facebook start without a check.
                if (FMAppInfoUtils.isAppInstalled(mContext, "com.tencent.mm", false)) {
                    umUtils.authorizeWechat(mActivity, null, (BindAccountPresenter) mPresenter);
                } else {
                    RxToast.warning(mContext.getString(R.string.not_find_app));
                }
                break;
            case R.id.bind_account_wechat_tv:
                KeyboardUtils.hideSoftInput(getActivity());
                // Unlinking a social account goes ahead only when the presenter's isCanUnbind
                // allows it; otherwise the tap does nothing. Phone and email changes are not gated
                // this way.
                if (mPresenter.isCanUnbind()) {
                    mPresenter.accountOperationDialog(getString(R.string.unbind_account), getString(R.string.unbind_wechat_tips), 3);
                }
                break;
            case R.id.bind_account_sina_bind_tv:
                KeyboardUtils.hideSoftInput(getActivity());
                umUtils.authorizeSina(mActivity, null, (BindAccountPresenter) mPresenter);
                break;
            case R.id.bind_account_sina_tv:
                KeyboardUtils.hideSoftInput(getActivity());
                if (mPresenter.isCanUnbind()) {
                    mPresenter.accountOperationDialog(getString(R.string.unbind_account), getString(R.string.unbind_sina_tips), 4);
                }
                break;
            case R.id.bind_account_qq_bind_tv:
                KeyboardUtils.hideSoftInput(getActivity());
                if (FMAppInfoUtils.isAppInstalled(mContext, "com.tencent.mobileqq", false)) {
                    umUtils.authorizeQQ(mActivity, null, (BindAccountPresenter) mPresenter);
                } else {
                    RxToast.warning(mContext.getString(R.string.not_find_app));
                }
                break;
            case R.id.bind_account_qq_tv:
                KeyboardUtils.hideSoftInput(getActivity());
                if (mPresenter.isCanUnbind()) {
                    mPresenter.accountOperationDialog(getString(R.string.unbind_account), getString(R.string.unbind_qq_tips), 5);
                }
                break;
            case R.id.bind_account_facebook_bind_tv:
                KeyboardUtils.hideSoftInput(getActivity());
                umUtils.authorizeFaceBook(mActivity, null, (BindAccountPresenter) mPresenter);
                break;
            case R.id.bind_account_facebook_tv:
                KeyboardUtils.hideSoftInput(getActivity());
                if (mPresenter.isCanUnbind()) {
                    mPresenter.accountOperationDialog(getString(R.string.unbind_account), getString(R.string.unbind_facebook_tips), 6);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshUserInfo() {
        // A null user leaves every view as it was, so on the first call the layout's own
        // visibility settings remain.
        UserDto userBean = appData.getLoginUser(mActivity);
        if (userBean != null) {
            // StringUtils.isEmpty treats null and "" alike, so either one shows the bind prompt.
            // For example, a phone number of "" makes bind_account_phone_bind_tv VISIBLE and hides
            // bind_account_phone_tv, while "12345" does the reverse and shows that text.
            if (StringUtils.isEmpty(userBean.getPhone_number())) {
                bind_account_phone_bind_tv.setVisibility(View.VISIBLE);
                bind_account_phone_tv.setVisibility(View.GONE);
            } else {
                bind_account_phone_bind_tv.setVisibility(View.GONE);
                bind_account_phone_tv.setVisibility(View.VISIBLE);
                bind_account_phone_tv.setText(userBean.getPhone_number());
            }
            if (StringUtils.isEmpty(userBean.getEmail())) {
                bind_account_email_bind_tv.setVisibility(View.VISIBLE);
                bind_account_email_tv.setVisibility(View.GONE);
            } else {
                bind_account_email_bind_tv.setVisibility(View.GONE);
                bind_account_email_tv.setVisibility(View.VISIBLE);
                bind_account_email_tv.setText(userBean.getEmail());
            }

            // For the social channels, the presence test uses the uid but the text shown is the
            // nickname, so a bound account with an empty nickname still shows the value view, only
            // blank.
            if (StringUtils.isEmpty(userBean.getWechat_uid())) {
                bind_account_wechat_bind_tv.setVisibility(View.VISIBLE);
                bind_account_wechat_tv.setVisibility(View.GONE);
            } else {
                bind_account_wechat_bind_tv.setVisibility(View.GONE);
                bind_account_wechat_tv.setVisibility(View.VISIBLE);
                bind_account_wechat_tv.setText(userBean.getWechatNickName());
            }
            if (StringUtils.isEmpty(userBean.getSina_uid())) {
                bind_account_sina_bind_tv.setVisibility(View.VISIBLE);
                bind_account_sina_tv.setVisibility(View.GONE);
            } else {
                bind_account_sina_bind_tv.setVisibility(View.GONE);
                bind_account_sina_tv.setVisibility(View.VISIBLE);
                bind_account_sina_tv.setText(userBean.getSinaNickName());
            }
            if (StringUtils.isEmpty(userBean.getQq_uid())) {
                bind_account_qq_bind_tv.setVisibility(View.VISIBLE);
                bind_account_qq_tv.setVisibility(View.GONE);
            } else {
                bind_account_qq_bind_tv.setVisibility(View.GONE);
                bind_account_qq_tv.setVisibility(View.VISIBLE);
                bind_account_qq_tv.setText(userBean.getQqNickName());
            }
            if (StringUtils.isEmpty(userBean.getFacebook_uid())) {
                bind_account_facebook_bind_tv.setVisibility(View.VISIBLE);
                bind_account_facebook_tv.setVisibility(View.GONE);
            } else {
                bind_account_facebook_bind_tv.setVisibility(View.GONE);
                bind_account_facebook_tv.setVisibility(View.VISIBLE);
                bind_account_facebook_tv.setText(userBean.getFacebookNickName());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing the result on to UMShareAPI lets the share SDK complete the authorizations that
        // umUtils started through screens the SDK opened.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This matches the register call in init, so the bus stops calling refreshUserInfo on this
        // fragment.
        RxBus.getDefault().unregister(this);
        // The presenter is detached before the reference is dropped, so it releases this view.
        mPresenter.detachView();
        mPresenter = null;
        umUtils = null;
    }
}
