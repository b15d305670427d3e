/*
 * Backs the shop detail screen by loading a shop's details, saving a like, placing a phone call
 * and opening a share dialog for the shop. Network calls go through the injected FindService, and
 * each subscription is handed to one RxManager so that detachView can cancel all of them at once.
 * Results and failures are passed back to the view set by attchView. attchView must therefore run
 * before any request is made, and nothing should be called after detachView, because it nulls the
 * view, the activity and the RxManager.
 */
package com.talvedor.findmacau.find.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;

import com.blankj.utilcode.util.StringUtils;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.dto.ShopDetailDto;
import com.talvedor.findmacau.data.remote.service.FindService;
import com.talvedor.findmacau.find.activity.FindDetailsActivity;
import com.talvedor.findmacau.find.contract.FindDetailContract;
import com.talvedor.findmacau.utils.DialogUtil;
import com.talvedor.findmacau.utils.UMUtils;
import com.talvedor.fmcore.helper.RxManager;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.vondear.rxtools.view.RxToast;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the activity, the attached view and the subscription container for one screen's lifetime.
 */
public class FindDetailPresenter implements FindDetailContract.Presenter {
    private Activity mActivity;
    private FindDetailContract.View mView;
    private RxManager mRxManager;

    @Inject
    FindService mFindService;

    /**
     * The injecting activity must be a FindDetailsActivity, or the cast fails; injection fills
     * mFindService before the constructor returns.
     */
    @Inject
    public FindDetailPresenter(Activity activity) {
        ((FindDetailsActivity) activity).getActivityComponent().inject(this);
        mActivity = activity;
        mRxManager = new RxManager();
    }

    @Override
    public void attchView(FindDetailContract.View view) {
        mView = view;
    }

    /**
     * Clearing the RxManager cancels pending requests, so no late callback reaches the now-null
     * view.
     */
    @Override
    public void detachView() {
        mView = null;
        mActivity = null;
        mRxManager.clear();
        mRxManager = null;
    }

    @Override
    public void getShopDetail(int id) {
        // Non-positive ids are ignored and no request is sent.
        if (id <= 0) {
            return;
        }
        mRxManager.add(mFindService.shop_detail(id)
                .subscribe(new ResponseSubscriber<ShopDetailDto>() {
                    @Override
                    protected void resonpseOnNext(ShopDetailDto shopDetailDto) {
                        mView.getShopDetailSuccess(shopDetailDto);
                    }

                    @Override
                    protected void resonpseOnError(int code, String toastMessage) {
                        // Errors reported with code -1 are dropped without telling the view.
                        if (code != -1) {
                            mView.getShopDetailFail(code, toastMessage);
                        }
                    }
                }));
    }

    @Override
    public void saveShopLike(int id) {
        if (id <= 0) {
            return;
        }
        mRxManager.add(mFindService.save_shop_like(id)
                .subscribe(new ResponseSubscriber<Object>() {
                    @Override
                    protected void resonpseOnNext(Object o) {
                        // Every '/' character is removed from the response text before it is
                        // parsed as JSON.
                        String unescapedJson = o.toString().replace("/", "");
                        // If parsing fails, the view still gets a success call with code 200 and a
                        // null message.
                        int code = 200;
                        String msg = null;
                        try {
                            JSONObject jsonObject = new JSONObject(unescapedJson).
                                    getJSONObject("header");
                            // status is read as a double and truncated, so 200 and 200.0 both give
                            // 200.
                            code = (int) jsonObject.getDouble("status");
                            msg = jsonObject.getString("msg");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        mView.saveShopLikeSuccess(code,msg);
                    }

                    @Override
                    protected void resonpseOnError(int code, String toastMessage) {
                        if (code != -1) {
                            mView.saveShopLikeFail(code, toastMessage);
                        }
                    }
                }));
    }

    @Override
    public void callAction(String phone) {
        // Shows the system prompt if CALL_PHONE is not yet held; the callback gets true only when
        // it is granted.
        new RxPermissions(mActivity).request(Manifest.permission.CALL_PHONE)
                .subscribe(granted -> {
                    if (granted) {
                        //申请成功
                        Intent intent = new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel:" + phone));
                        // The call is started only if the permission still checks as granted at
                        // this moment; otherwise the method returns without feedback.
                        if (ActivityCompat.checkSelfPermission(mActivity,
                                Manifest.permission.CALL_PHONE)
                                != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        mActivity.startActivity(intent);
                    } else {
                        //申请失败
                        DialogUtil.permissionDialog(mActivity,
                                mActivity.getString(R.string.permission_access_tel));
                    }
                });
    }

    @Override
    public void dialogShare(ShopDetailDto data, UMShareListener shareListener) {
        if (data != null) {
            // The shared link is always the default share URL from resources, never a
            // shop-specific one.
            String share_url = mActivity.getString(R.string.default_share_url);
            String share_title = null;
            String share_text = null;
            String share_image = null;

            UMWeb web = new UMWeb(share_url);
            // Title, text and image stay null unless the shop has a non-blank name, a non-blank
            // description or at least one image; only the first image id is used.
            if (!StringUtils.isTrimEmpty(data.getShop_name())) {
                share_title = data.getShop_name();
                web.setTitle(share_title);
            }
            if (!StringUtils.isTrimEmpty(data.getDescription())) {
                share_text = data.getDescription();
                web.setDescription(share_text);
            }
            if (data.getImageids() != null && data.getImageids().size() > 0) {
                share_image = data.getImageids().get(0);
                web.setThumb(new UMImage(mActivity, share_image));
            }

            //友盟分享
            UMUtils umUtils = new UMUtils();
            umUtils.share(mActivity, share_url, share_text, share_title, share_image, shareListener);
        } else {
            // A null shop shows a warning toast instead of a share dialog.
            RxToast.warning(mActivity.getString(R.string.no_share_content));
        }
    }
}
