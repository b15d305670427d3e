/*
 * Shows the logged-in user's invitation data. The avatar and name come from the cached user. The
 * code, rule, totals and background come from one untyped server response read key by key. The
 * invite button shares a text that contains the loaded code, and the rule link shows the loaded
 * rule or a default. Both start as "", so before the response arrives the share text has an empty
 * code and the rule dialog shows the default.
 */
package com.talvedor.findmacau.auth.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.dto.UserDto;
import com.talvedor.findmacau.data.remote.service.AuthService;
import com.talvedor.findmacau.utils.DialogUtil;
import com.talvedor.findmacau.utils.GlideUtil;
import com.talvedor.findmacau.utils.UMUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.vondear.rxtools.view.RxToast;

/**
 * 邀请有礼：邀请码、活动规则、邀请好友（分享）、累计奖励与成功邀请人数
 */
public class InvitationActivity extends BaseActivity {

    @BindView(R.id.invitation_code_tv)
    TextView invitationCodeTv;
    @BindView(R.id.bg_iv)
    ImageView bgIv;
    @BindView(R.id.activity_rule_tv)
    TextView activityRuleTv;
    @BindView(R.id.invite_btn)
    Button inviteBtn;
    @BindView(R.id.tip_bg)
    View tipBg;
    @BindView(R.id.info_bg)
    View infoBg;
    @BindView(R.id.head_iv)
    ImageView headIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.cumulative_rewards_tip)
    TextView cumulativeRewardsTip;
    @BindView(R.id.cumulative_rewards_tv)
    TextView cumulativeRewardsTv;
    @BindView(R.id.successfully_invited_tip)
    TextView successfullyInvitedTip;
    @BindView(R.id.successfully_invited_tv)
    TextView successfullyInvitedTv;
    @BindView(R.id.tip_tv2)
    TextView tipTv2;
    @BindView(R.id.tip_tv4)
    TextView tipTv4;

    /**
     * Created in init, so the fields below must not be used before init has run.
     */
    private AuthService authService;
    /**
     * Kept as fields because the click handlers read the last loaded values, not the views.
     */
    private String invitationCode = "";
    private String rule = "";

    public static void launchActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, InvitationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invitation;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Page id reported to analytics for this screen.
        setStatisticPagePathId(50017);
        authService = new AuthService();

        // The header comes from the local cache only. With no cached user, the name and avatar
        // keep their layout defaults.
        UserDto user = new AppData().getLoginUser(this);
        if (user != null) {
            nameTv.setText(StringUtils.null2Length0(user.getNickName()));
            // A blank avatar URL falls back to the bundled default head image.
            GlideUtil.loadCircleResource(this, StringUtils.isTrimEmpty(user.getAvatar_url())
                    ? R.drawable.default_head_view : user.getAvatar_url(), headIv);
        }
        getInvitationInfo();
    }

    private void getInvitationInfo() {
        mRxManager.add(authService.invitationInfo()
                .subscribe(new ResponseSubscriber<Object>(this) {
                    @Override
                    protected void resonpseOnNext(Object o) {
                        // On a null body the fields keep their earlier values and no view changes.
                        if (o == null) {
                            return;
                        }
                        // The body arrives as a plain Object, so it is turned into a JsonObject
                        // and read by key. A body that is not a JSON object makes getAsJsonObject
                        // throw.
                        JsonObject info = new Gson().toJsonTree(o).getAsJsonObject();
                        invitationCode = string(info, "invitation_code");
                        rule = string(info, "rule");
                        invitationCodeTv.setText(invitationCode);
                        // A missing or null count shows as 0, never as empty text.
                        cumulativeRewardsTv.setText(String.valueOf(number(info, "reward_total")));
                        successfullyInvitedTv.setText(String.valueOf(number(info, "invited_count")));
                        String photo = string(info, "invitation_photo_url");
                        // The layout background stays unless a non-blank photo URL is sent.
                        if (!StringUtils.isTrimEmpty(photo)) {
                            GlideUtil.loadDefault(InvitationActivity.this, photo, bgIv);
                        }
                    }

                    @Override
                    protected void resonpseOnError(int code, String error) {
                        RxToast.warning(error);
                    }
                }));
    }

    /**
     * A missing or JSON-null key gives "". A number is returned as its text, so 12 becomes "12".
     */
    private static String string(JsonObject info, String key) {
        JsonElement e = info.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /**
     * A missing or null key gives 0. A numeric string such as "12" is parsed to 12, but a
     * non-numeric string makes getAsInt throw.
     */
    private static int number(JsonObject info, String key) {
        JsonElement e = info.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    @OnClick({R.id.activity_rule_tv, R.id.invite_btn, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_rule_tv:
                // A blank rule, such as before the response arrives, shows the built-in default
                // text.
                DialogUtil.remindDialog(this, StringUtils.isTrimEmpty(rule) ? getString(R.string.invitation_rule_default) : rule);
                break;
            case R.id.invite_btn:
                // The friend signs up with the code, so it goes into the shared text.
                new UMUtils().share(this, null, getString(R.string.invitation_share_content, invitationCode),
                        getString(R.string.invitation_share_title), null, new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA platform) {
                            }

                            @Override
                            public void onResult(SHARE_MEDIA platform) {
                                // Only a finished share shows a toast; start, error and cancel do
                                // nothing.
                                ToastUtils.showShort(getString(R.string.share_success));
                            }

                            @Override
                            public void onError(SHARE_MEDIA platform, Throwable t) {
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA platform) {
                            }
                        });
                break;
            case R.id.back:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
