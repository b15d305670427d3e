/*
 * Wraps the Umeng social SDK for two jobs: opening a share panel for a web link, and authorizing
 * or revoking a login on WeChat, QQ, Sina or Facebook. Each authorize method checks whether its
 * platform is already authorized; if it is, it deletes that authorization first, and otherwise it
 * asks for platform info. Every request uses a listener from getUmAuthListener. That listener
 * shows a loading dialog on start, hides it when the request ends, and reports success through the
 * callback and platform tag held in instance fields. A later call on the same instance replaces
 * that callback and tag, and any request still pending reports to the new ones.
 */
package com.talvedor.findmacau.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.StringUtils;
import com.talvedor.findmacau.R;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UMUtils {

    /**
     * Built lazily by showDialog and set back to null by dismissDialog, so a request that starts
     * after a dismissal builds a fresh dialog with its own loading text.
     */
    Dialog loadingDialog;
    private ThirdAccountAuthorizationCallBack thirdAccountAuthorizationCallBack;
    /**
     * Platform tag ("wechat", "qq", "sina" or "facebook") handed to the callback; it stays null
     * until the first authorize or delete call, and onComplete reports nothing while it is null.
     */
    private String shareMedia = null;

    /**
     * Returns without sharing when checkPermission gives false. A blank URL, title or description
     * falls back to a string resource. thumbUrl may be null or a blank String (launcher icon), a
     * non-blank String passed to UMImage, or an Integer resource id; any other type leaves the
     * link without a thumbnail.
     */
    public void share(Activity activity, String webUrl, String description, String title, Object thumbUrl, UMShareListener umShareListener) {
        if (!checkPermission(activity)) return;
        if (StringUtils.isTrimEmpty(webUrl)) {
            webUrl = activity.getString(R.string.default_share_url);
        }

        UMWeb web = new UMWeb(webUrl);
        web.setTitle(StringUtils.isTrimEmpty(title) ? activity.getString(R.string.default_share_title) : title);
        if (thumbUrl == null) {
            web.setThumb(new UMImage(activity, R.mipmap.ic_launcher));
        } else if (thumbUrl instanceof String) {
            if (StringUtils.isTrimEmpty((String) thumbUrl)) {
                web.setThumb(new UMImage(activity, R.mipmap.ic_launcher));
            } else {
                web.setThumb(new UMImage(activity, (String) thumbUrl));
            }
        } else if (thumbUrl instanceof Integer) {
            web.setThumb(new UMImage(activity, (Integer) thumbUrl));
        }
        web.setDescription(StringUtils.isTrimEmpty(description) ? activity.getString(R.string.default_share_content) : description);
        // These two package checks decide which extra platforms join the panel; SINA and FACEBOOK
        // are always listed.
        boolean isInstalledQQ = FMAppInfoUtils.isAppInstalled(activity, "com.tencent.mobileqq", false);
        boolean isInstalledWX = FMAppInfoUtils.isAppInstalled(activity, "com.tencent.mm", false);
        List<SHARE_MEDIA> shareMediaList = new ArrayList<>();

        shareMediaList.add(SHARE_MEDIA.SINA);
        shareMediaList.add(SHARE_MEDIA.FACEBOOK);

        // Each pair is inserted at index 0 in reverse order so it ends up in order, and the WeChat
        // block runs last so it lands in front. With both apps installed the panel reads WEIXIN,
        // WEIXIN_CIRCLE, QQ, QZONE, SINA, FACEBOOK; with neither installed it reads SINA,
        // FACEBOOK.
        if (isInstalledQQ) {
            shareMediaList.add(0, SHARE_MEDIA.QZONE);
            shareMediaList.add(0, SHARE_MEDIA.QQ);
        }

        if (isInstalledWX) {
            shareMediaList.add(0, SHARE_MEDIA.WEIXIN_CIRCLE);
            shareMediaList.add(0, SHARE_MEDIA.WEIXIN);
        }

        SHARE_MEDIA[] shareMedias = shareMediaList.toArray(new SHARE_MEDIA[]{});

        // The caller's listener receives the share results; this class keeps no share state of its
        // own.
        new ShareAction(activity)
                .withMedia(web)
                .setDisplayList(shareMedias)
                .setCallback(umShareListener).open();
    }

    /**
     * Returns true below API 23. From API 23 it returns whatever result[0] holds once subscribe
     * returns. If the request answers later, the method has already returned false, and the
     * rationale dialog appears after that.
     */
    private boolean checkPermission(Activity activity) {
        // A one-element array lets the lambda write the result, because a lambda can only capture
        // effectively final locals.
        final boolean[] result = {Build.VERSION.SDK_INT < Build.VERSION_CODES.M};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            new RxPermissions(activity)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        if (granted) {
                            result[0] = true;
                        } else {
                            result[0] = false;
                            DialogUtil.permissionDialog(activity, activity.getString(R.string.permission_read_write_storge_rationale));
                        }
                    });
        }
        return result[0];
    }

    /**
     * 授权微信账号
     */
    public void authorizeWechat(Activity activity, String loading_text, ThirdAccountAuthorizationCallBack thirdAccountAuthorizationCallBack) {
        // The callback is stored before the request is issued, so the listener finds it whenever
        // the SDK answers.
        UMShareAPI umShareAPI = UMShareAPI.get(activity);
        this.thirdAccountAuthorizationCallBack = thirdAccountAuthorizationCallBack;
        // For an already authorized account this deletes the authorization with isNeedAuth true.
        // The listener then calls deleteSuccess(type, true) instead of fetching info, which leaves
        // re-authorization to the callback's receiver.
        if (umShareAPI.isAuthorize(activity, SHARE_MEDIA.WEIXIN)) {
            deleteAuthWechat(activity, loading_text, true, thirdAccountAuthorizationCallBack);
        } else {
            umShareAPI.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, getUmAuthListener(activity, loading_text, true));
        }
        // onComplete reads this field when it fires, not when the listener is built.
        shareMedia = "wechat";
    }

    /**
     * 授权QQ账号
     */
    public void authorizeQQ(Activity activity, String loading_text, ThirdAccountAuthorizationCallBack thirdAccountAuthorizationCallBack) {
        UMShareAPI umShareAPI = UMShareAPI.get(activity);
        this.thirdAccountAuthorizationCallBack = thirdAccountAuthorizationCallBack;
        // Same flow as authorizeWechat, with SHARE_MEDIA.QQ and the tag "qq".
        if (umShareAPI.isAuthorize(activity, SHARE_MEDIA.QQ)) {
            deleteAuthQQ(activity, loading_text, true, thirdAccountAuthorizationCallBack);
        } else {
            umShareAPI.getPlatformInfo(activity, SHARE_MEDIA.QQ, getUmAuthListener(activity, loading_text, true));
        }
        shareMedia = "qq";
    }

    /**
     * 授权微博账号
     */
    public void authorizeSina(Activity activity, String loading_text, ThirdAccountAuthorizationCallBack thirdAccountAuthorizationCallBack) {
        UMShareAPI umShareAPI = UMShareAPI.get(activity);
        this.thirdAccountAuthorizationCallBack = thirdAccountAuthorizationCallBack;
        // Same flow as authorizeWechat, with SHARE_MEDIA.SINA and the tag "sina".
        if (umShareAPI.isAuthorize(activity, SHARE_MEDIA.SINA)) {
            deleteAuthSina(activity, loading_text, true, thirdAccountAuthorizationCallBack);
        } else {
            umShareAPI.getPlatformInfo(activity, SHARE_MEDIA.SINA, getUmAuthListener(activity, loading_text, true));
        }
        shareMedia = "sina";
    }

    /**
     * 授权Facebook账号
     */
    public void authorizeFaceBook(Activity activity, String loading_text, ThirdAccountAuthorizationCallBack thirdAccountAuthorizationCallBack) {
        UMShareAPI umShareAPI = UMShareAPI.get(activity);
        this.thirdAccountAuthorizationCallBack = thirdAccountAuthorizationCallBack;
        // Same flow as authorizeWechat, with SHARE_MEDIA.FACEBOOK and the tag "facebook".
        if (umShareAPI.isAuthorize(activity, SHARE_MEDIA.FACEBOOK)) {
            deleteAuthFaceBook(activity, loading_text, true, thirdAccountAuthorizationCallBack);
        } else {
            umShareAPI.getPlatformInfo(activity, SHARE_MEDIA.FACEBOOK, getUmAuthListener(activity, loading_text, true));
        }
        shareMedia = "facebook";
    }

    /**
     * 删除登陆授权的账号
     */
    public void deleteAuthWechat(Activity activity, String loading_text, boolean isNeedAuth, ThirdAccountAuthorizationCallBack thirdAccountAuthorizationCallBack) {
        UMShareAPI umShareAPI = UMShareAPI.get(activity);
        this.thirdAccountAuthorizationCallBack = thirdAccountAuthorizationCallBack;
        // The SDK never sees isNeedAuth; it only travels through the listener to deleteSuccess.
        umShareAPI.deleteOauth(activity, SHARE_MEDIA.WEIXIN, getUmAuthListener(activity, loading_text, isNeedAuth));
        shareMedia = "wechat";
    }

    public void deleteAuthQQ(Activity activity, String loading_text, boolean isNeedAuth, ThirdAccountAuthorizationCallBack thirdAccountAuthorizationCallBack) {
        UMShareAPI umShareAPI = UMShareAPI.get(activity);
        this.thirdAccountAuthorizationCallBack = thirdAccountAuthorizationCallBack;
        umShareAPI.deleteOauth(activity, SHARE_MEDIA.QQ, getUmAuthListener(activity, loading_text, isNeedAuth));
        shareMedia = "qq";
    }

    public void deleteAuthSina(Activity activity, String loading_text, boolean isNeedAuth, ThirdAccountAuthorizationCallBack thirdAccountAuthorizationCallBack) {
        UMShareAPI umShareAPI = UMShareAPI.get(activity);
        this.thirdAccountAuthorizationCallBack = thirdAccountAuthorizationCallBack;
        umShareAPI.deleteOauth(activity, SHARE_MEDIA.SINA, getUmAuthListener(activity, loading_text, isNeedAuth));
        shareMedia = "sina";
    }

    public void deleteAuthFaceBook(Activity activity, String loading_text, boolean isNeedAuth, ThirdAccountAuthorizationCallBack thirdAccountAuthorizationCallBack) {
        UMShareAPI umShareAPI = UMShareAPI.get(activity);
        this.thirdAccountAuthorizationCallBack = thirdAccountAuthorizationCallBack;
        umShareAPI.deleteOauth(activity, SHARE_MEDIA.FACEBOOK, getUmAuthListener(activity, loading_text, isNeedAuth));
        shareMedia = "facebook";
    }

    /**
     * Captures the activity, loading text and isNeedAuth for each request, but reads the callback
     * and shareMedia fields only when an event arrives.
     */
    private UMAuthListener getUmAuthListener(Activity activity, String loading_text, boolean isNeedAuth) {
        return new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                showDialog(activity, loading_text);
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                dismissDialog();
                // action is compared with raw ints. Action 2 with null data, or any other action
                // value, only closes the dialog and reports nothing.
                if (action == 2 && data != null) {
                    //获取授权信息
                    if (shareMedia == null) return;
                    thirdAccountAuthorizationCallBack.authorizeSuccess(shareMedia, data);
                } else if (action == 1) {
                    //删除授权
                    if (shareMedia == null) return;
                    thirdAccountAuthorizationCallBack.deleteSuccess(shareMedia, isNeedAuth);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                // Errors show a toast and never reach the callback; a cancel in onCancel just
                // closes the dialog.
                dismissDialog();
                RxToast.error(activity.getString(R.string.authorization_fail));
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                dismissDialog();
            }
        };
    }

    private void showDialog(Context context, String loading_text) {
        // With a null context and no existing dialog, nothing is shown.
        if (loadingDialog == null && context != null)
            loadingDialog = DialogUtil.creatLoadingDialog(context, R.drawable.dialog_loading, loading_text);
        if (loadingDialog != null && !loadingDialog.isShowing())
            loadingDialog.show();
    }

    private void dismissDialog() {
        // Only a dialog that is showing gets dismissed and cleared; one that was created but is
        // not showing is kept and reused with its old text.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * type is the shareMedia tag. authorizeSuccess gets the SDK's data map; deleteSuccess gets the
     * isNeedAuth given to the delete method, which is true when the call came from an authorize
     * method.
     */
    public interface ThirdAccountAuthorizationCallBack {
        void authorizeSuccess(String type, Map<String, String> data);

        void deleteSuccess(String type, boolean isNeedAuth);
    }
}
