/*
 * Presenter for the coupon-detail screen: it sets window transitions and photo sizing, takes a
 * one-shot location fix, and claims, redeems or reloads a coupon through CouponService. Location
 * results are written to the "app_config" preferences, and useCoupon later reads the atMacau flag
 * from there, so a top-up redemption depends on an earlier successful startLocation. Claiming and
 * redeeming both require a stored login user; without one the login screen opens and no request is
 * sent. updateBtnStatus turns a numeric coupon status into the action button's look and enabled
 * state. detachView nulls mActivity, mView, mRxManager and couponService, so no other method may
 * run after it.
 */
package com.talvedor.findmacau.coupon.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.auth.activity.LoginActivity;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.coupon.contract.CouponDetailContract;
import com.talvedor.findmacau.data.remote.dto.CouponPromotionDto;
import com.talvedor.findmacau.data.remote.dto.UseCouponDto;
import com.talvedor.findmacau.data.remote.dto.UserDto;
import com.talvedor.findmacau.data.remote.service.CouponService;
import com.talvedor.findmacau.netcard.activity.BindNetCardActivity;
import com.talvedor.findmacau.utils.DialogUtil;
import com.talvedor.findmacau.utils.FMAppInfoUtils;
import com.talvedor.findmacau.utils.FMEventUtils;
import com.talvedor.fmcore.helper.RxManager;
import com.vondear.rxtools.view.RxToast;

/**
 * 描述:优惠券详情
 *
 */

public class CouponDetailPresenter implements CouponDetailContract.Presenter {


    private Activity        mActivity;
    private CouponDetailContract.View  mView;
    /**
     * Collects request subscriptions; detachView clears them so pending responses stop reaching
     * the view.
     */
    private RxManager         mRxManager;
    private CouponService couponService;

    public CouponDetailPresenter(Activity activity) {
        mActivity = activity;
        mRxManager = new RxManager();
        couponService = new CouponService();
    }

    @Override
    public void attchView(CouponDetailContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
        // Only references are dropped and subscriptions cleared; unlike the centre presenter there
        // is no bus registration to undo.
        mActivity = null;
        mRxManager.clear();
        mRxManager = null;
        couponService = null;
    }

    /**
     * 设置页面过渡效果
     */
    @Override
    public void setTransitionAnim() {
        // Window enter, shared-element and return transitions exist only from Lollipop on. Older
        // devices keep the default animations and never inflate these resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            mActivity.getWindow().setEnterTransition(initContentEnterTransition());//上前一个页面跳转过来的Transition效果
            mActivity.getWindow().setSharedElementEnterTransition(initSharedElementEnterTransition());
            // The return transition plays when leaving this screen back to the previous one.
            mActivity.getWindow().setReturnTransition(TransitionInflater.from(mActivity).inflateTransition(R.transition.return_slide));//推出上一页退出的Transition效果
        }
    }

    private Transition initSharedElementEnterTransition() {
        return TransitionInflater.from(mActivity).inflateTransition(R.transition.changebounds_with_arcmotion);
    }

    private Transition initContentEnterTransition() {
        return TransitionInflater.from(mActivity).inflateTransition(R.transition.slide_and_fade);
    }

    /**
     * 按原图比例设置图片尺寸
     */
    @Override
    public void initPhotoIvSize(ImageView iv_photo, RelativeLayout rl_photo_bottom) {
        ViewGroup.LayoutParams layoutParams = iv_photo.getLayoutParams();
        // Example: a 1080 px wide screen at density 3 gives 40 dp = 120 px, so the width is 960
        // px.
        layoutParams.width = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(40);//屏幕宽度减去左右 各20的padding
        // Height keeps the 1110:708 width-to-height ratio. Multiplying before the integer division
        // limits rounding: 960 * 708 = 679680, and 679680 / 1110 truncates to 612 px.
        layoutParams.height = layoutParams.width * 708 / 1110;
        iv_photo.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams rlLayoutParams = (RelativeLayout.LayoutParams) rl_photo_bottom.getLayoutParams();
        // The bottom panel starts 3 dp above the photo's lower edge so the two overlap slightly.
        // With a 612 px photo at density 3 the top margin is 612 - 9 = 603 px, with 20 dp side
        // margins.
        int marginTop = layoutParams.height - ConvertUtils.dp2px(3);
        rlLayoutParams.setMargins(ConvertUtils.dp2px(20), marginTop, ConvertUtils.dp2px(20), 0);
        rl_photo_bottom.setLayoutParams(rlLayoutParams);
    }

    @SuppressLint("CheckResult")
    @Override
    public void startLocation() {
        // If the permission check fails the method does nothing, so the stored coordinates and the
        // atMacau flag keep their previous values.
        boolean permission = FMAppInfoUtils.checkPermission(mActivity, "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION");
        if (!permission) {
            return;
        }
        AMapLocationClient locationClient = new AMapLocationClient(mActivity);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);//只执行一次定位
        option.setInterval(2000);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(location -> {
            // A null result or any non-zero error code is ignored, leaving the values stored
            // earlier in place.
            if (location == null || location.getErrorCode() != 0) {
                return;
            }
            LogUtils.w("用券页面定位成功：" + location.getLatitude() + "\t" + location.getLongitude());
            // Coordinates are stored as strings in the "app_config" preferences, overwriting the
            // previous fix.
            SPUtils.getInstance("app_config").put("lat", String.valueOf(location.getLatitude()));
            SPUtils.getInstance("app_config").put("lon", String.valueOf(location.getLongitude()));

            //澳门
            if (StringUtils.equals(location.getCityCode(), "1853") || location.getStreet().equals("香工路") || location.getStreet().equals("洪兴六路") || location.getStreet().equals("宝成路")) {
                // The flag is true when the city code or the street equals one of the listed
                // values, and false otherwise. Each successful fix therefore replaces the last
                // verdict; useCoupon reads it with a default of false.
                SPUtils.getInstance("app_config").put("atMacau", true);
            }else{
                SPUtils.getInstance("app_config").put("atMacau", false);
            }
        });
        // Results arrive asynchronously through the listener above; this call returns before any
        // fix is stored.
        locationClient.startLocation();
    }

    /**
     * 获取优惠券(领取优惠券)
     *
     * @param coupon_id 优惠券id
     */
    @Override
    public void getCoupon(int coupon_id) {

        // A missing stored user means not logged in: the user is warned, the login screen opens,
        // and no claim request is sent.
        UserDto spUser = new AppData().getLoginUser(mActivity);
        if (spUser == null) {
            RxToast.warning(mActivity.getString(R.string.login_first));
            LoginActivity loginActivity = new LoginActivity();
            loginActivity.launchActivity(mActivity,true);
            return;
        }
        mRxManager.add(couponService.getCoupon(coupon_id, null)
                .subscribe(new ResponseSubscriber<CouponPromotionDto>(mActivity) {
                    @Override
                    protected void resonpseOnNext(CouponPromotionDto obj) {
                        // On success the get_success toast is shown before the view receives the
                        // promotion data.
                        RxToast.warning(mActivity.getString(R.string.get_success));

                        mView.getCouponSuccess(obj);

                    }

                    @Override
                    protected void resonpseOnError(int errorCode, String errorMsg) {
                        // Blank or whitespace-only messages are swallowed, so such failures show
                        // the user nothing.
                        if (!StringUtils.isTrimEmpty(errorMsg)) {
                            RxToast.warning(errorMsg);
                        }
                    }
                }));
    }

    /**
     * 使用优惠券(生成核销码)
     *
     * @param user_coupon_code 核销码
     */
    @SuppressLint("CheckResult")
    @Override
    public void useCoupon(String user_coupon_code, boolean isTopup) {
        // Redemption runs only after the user confirms the if_use_coupon_tips dialog; declining
        // through onNo sends no request.
        DialogUtil.normalDialog(mActivity, null, mActivity.getResources().getString(R.string.if_use_coupon_tips), true, true, new DialogUtil.DialogClickCallback() {
            @Override
            public void onYes() {
                // Login is checked inside onYes, so it reflects the state when the user confirms,
                // not when the dialog opened.
                UserDto spUser = new AppData().getLoginUser(mActivity);
                if (spUser == null) {
                    RxToast.warning(mActivity.getString(R.string.login_first));
                    LoginActivity loginActivity = new LoginActivity();
                    loginActivity.launchActivity(mActivity,true);
                    return;
                }
                if (isTopup) {
                    // For a top-up coupon, a card status other than 1 sends the user to bind a
                    // card with request code 100, and no request is sent.
                    if (spUser.getCard().getStatus() != 1) {
                        RxToast.warning(mActivity.getString(R.string.activate_netcard_first));
                        BindNetCardActivity.launchActivity(mActivity, 100);
                        return;
                    }

                    // Reads the flag stored by startLocation. If no successful fix has stored it,
                    // the default of false blocks the top-up with the top_up_tips reminder.
                    boolean isAtMacau = SPUtils.getInstance("app_config").getBoolean("atMacau", false);
                    if (!isAtMacau) {
                        DialogUtil.remindDialog(mActivity, mActivity.getString(R.string.top_up_tips));
                        return;
                    }
                }
                mRxManager.add(couponService.useCoupon(user_coupon_code)
                        .subscribe(new ResponseSubscriber<UseCouponDto>(mActivity) {
                            @Override
                            protected void resonpseOnNext(UseCouponDto obj) {
                                // The "coupon_verification" analytics event is recorded before the
                                // view is told about the successful redemption.
                                FMEventUtils.getInstance(mActivity).onUMEvent("coupon_verification");
                                mView.useCouponSuccess(obj);
                            }

                            @Override
                            protected void resonpseOnError(int errorCode, String errorMsg) {
                                if (!StringUtils.isTrimEmpty(errorMsg)) {
                                    RxToast.warning(errorMsg);
                                }
                            }
                        }));
            }

            @Override
            public void onNo() {

            }
        });

    }

    /**
     * 获取优惠券详情
     *
     * @param coupon_id        优惠券id
     * @param user_coupon_code 用户优惠码
     */
    @Override
    public void getCouponDetail(int coupon_id, String user_coupon_code) {
        // Both arguments pass unchanged to the service. The success callback checks mView because
        // the response may come after detachView.
        mRxManager.add(couponService.getCouponDetail(coupon_id, user_coupon_code)
                .subscribe(new ResponseSubscriber<CouponPromotionDto>() {
                    @Override
                    protected void resonpseOnNext(CouponPromotionDto obj) {
                        if (mView != null) {
                            mView.getCouponDetailSuccesss(obj);
                        }
                    }

                    @Override
                    protected void resonpseOnError(int errorCode, String errorMsg) {
                        // As in the other requests, only non-blank error messages are shown.
                        if (!StringUtils.isTrimEmpty(errorMsg)) {
                            RxToast.warning(errorMsg);
                        }
                    }
                }));

    }

    /**
     * 更新按钮状态
     *
     * @param couponCollectStatus 优惠券状态
     * @param btnCouponDetail     按钮
     */
    @Override
    public void updateBtnStatus(int couponCollectStatus, Button btnCouponDetail, TextView tv_coupon_detail_bottom_tips) {
        // Statuses -1 and 0 show the robbed_over_today and has_robbed_over labels, 1 the
        // immediate_get label, 2 got, 3 immediate_use, 4 have_used and 5 hava_expired. Only 1 and
        // 3 enable the button, and only they use the coupon_center_get_bg background with white
        // text. Any other value matches no case, so the button and tip keep their previous look.
        switch (couponCollectStatus) {
            case -1:

                btnCouponDetail.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.coupon_center_get_bg_gray));
                btnCouponDetail.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color));
                btnCouponDetail.setText(R.string.robbed_over_today);
                // The bottom tip starts with immediate_get for statuses -1 to 2 and with
                // immediate_use for 3 to 5, followed by coupon_detail_tips in every case.
                tv_coupon_detail_bottom_tips.setText(mActivity.getResources().getString(R.string.immediate_get) +
                        mActivity.getResources().getString(R.string.coupon_detail_tips));
                btnCouponDetail.setEnabled(false);
                break;
            case 0://已抢完
                btnCouponDetail.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.coupon_center_get_bg_gray));
                btnCouponDetail.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color));
                btnCouponDetail.setText(R.string.has_robbed_over);
                tv_coupon_detail_bottom_tips.setText(mActivity.getResources().getString(R.string.immediate_get) +
                        mActivity.getResources().getString(R.string.coupon_detail_tips));
                btnCouponDetail.setEnabled(false);
                break;
            case 1:

                btnCouponDetail.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.coupon_center_get_bg));
                btnCouponDetail.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
                btnCouponDetail.setText(R.string.immediate_get);
                tv_coupon_detail_bottom_tips.setText(mActivity.getResources().getString(R.string.immediate_get) +
                        mActivity.getResources().getString(R.string.coupon_detail_tips));
                btnCouponDetail.setEnabled(true);
                break;
            case 2:

                btnCouponDetail.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.coupon_center_get_bg_gray));
                btnCouponDetail.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color));
                btnCouponDetail.setText(R.string.got);
                tv_coupon_detail_bottom_tips.setText(mActivity.getResources().getString(R.string.immediate_get) +
                        mActivity.getResources().getString(R.string.coupon_detail_tips));
                btnCouponDetail.setEnabled(false);
                break;
            case 3:

                btnCouponDetail.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.coupon_center_get_bg));
                btnCouponDetail.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
                btnCouponDetail.setText(R.string.immediate_use);
                tv_coupon_detail_bottom_tips.setText(mActivity.getResources().getString(R.string.immediate_use) +
                        mActivity.getResources().getString(R.string.coupon_detail_tips));
                btnCouponDetail.setEnabled(true);
                break;
            case 4:

                btnCouponDetail.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.coupon_center_get_bg_gray));
                btnCouponDetail.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color));
                btnCouponDetail.setText(R.string.have_used);
                tv_coupon_detail_bottom_tips.setText(mActivity.getResources().getString(R.string.immediate_use) +
                        mActivity.getResources().getString(R.string.coupon_detail_tips));
                btnCouponDetail.setEnabled(false);
                break;
            case 5:
                btnCouponDetail.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.coupon_center_get_bg_gray));
                btnCouponDetail.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color));
                btnCouponDetail.setText(R.string.hava_expired);
                tv_coupon_detail_bottom_tips.setText(mActivity.getResources().getString(R.string.immediate_use) +
                        mActivity.getResources().getString(R.string.coupon_detail_tips));
                btnCouponDetail.setEnabled(false);
                break;
        }
    }

}
