/*
 * Shows one coupon promotion and runs a single action button that claims the coupon, uses it, or
 * opens the place where it can be spent. launchActivity packs a promotion id, a user coupon code,
 * a list position and a caller type into the intent, and getData reads them back and asks the
 * presenter for details. The presenter reports back through getCouponDetailSuccesss,
 * getCouponSuccess and useCouponSuccess. Each of these copies ids from the response into fields
 * that onViewClicked later reads, so the button's action depends on the callback that ran last.
 * After a claim or use, the caller type decides which RxBus events ask other screens to refresh.
 */
package com.talvedor.findmacau.coupon.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.auth.activity.LoginActivity;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.coupon.contract.CouponDetailContract;
import com.talvedor.findmacau.coupon.presenter.CouponDetailPresenter;
import com.talvedor.findmacau.data.remote.dto.CouponDto;
import com.talvedor.findmacau.data.remote.dto.CouponListDto;
import com.talvedor.findmacau.data.remote.dto.CouponPromotionDto;
import com.talvedor.findmacau.data.remote.dto.ShopDetailDto;
import com.talvedor.findmacau.data.remote.dto.UseCouponDto;
import com.talvedor.findmacau.data.remote.dto.UserCouponDto;
import com.talvedor.findmacau.h5.activity.X5WebViewActivity;
import com.talvedor.findmacau.main.activity.MainActivity;
import com.talvedor.findmacau.map.activity.PoiAroundSearchActivity;
import com.talvedor.findmacau.store.activity.CommodityDetailActivity;
import com.talvedor.findmacau.store.activity.CouponCommodityListActivity;
import com.talvedor.findmacau.store.activity.HotelDetailActivity;
import com.talvedor.findmacau.utils.FMEventUtils;
import com.talvedor.findmacau.utils.GlideUtil;
import com.talvedor.findmacau.utils.TimeUtils;
import com.talvedor.findmacau.widget.WeakHandler;
import com.talvedor.fmcore.helper.AppManager;
import com.talvedor.fmcore.helper.rxbus.RxBus;
import com.vondear.rxtools.view.RxToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Implements the contract's View so the presenter can push results into these callbacks. The
 * button state and the text under it are changed only through the presenter's updateBtnStatus,
 * apart from onActivityResult.
 */
public class CouponDetailActivity extends BaseActivity implements CouponDetailContract.View {


    @BindView(R.id.coupon_detail_photo_iv)
    ImageView couponShopPhotoIv;
    @BindView(R.id.coupon_detail_sawtooth_rl)
    RelativeLayout sawtoothRl;
    @BindView(R.id.coupon_detail_indate_tv)
    TextView indateTv;
    @BindView(R.id.coupon_detail_shopname_tv)
    TextView shopContentTv;
    @BindView(R.id.coupon_detail_tips)
    TextView tipsTv;
    @BindView(R.id.coupon_detail_use_btn)
    Button useBtn;
    @BindView(R.id.coupon_detail_use_method_tv)
    TextView useMethodTv;
    @BindView(R.id.coupon_detail_preset_site_tv)
    TextView orderUrlTv;
    @BindView(R.id.coupon_detail_other_rule_tv)
    TextView otherRuleTv;

    @BindView(R.id.coupon_detail_address_tv)
    TextView addressTv;
    @BindView(R.id.coupon_detail_address_ll)
    LinearLayout addressLl;
    @BindView(R.id.coupon_detail_address_space)
    View addressSpace;
    @BindView(R.id.coupon_detail_detail_tv)
    TextView detailTv;
    @BindView(R.id.coupon_package_tv)
    TextView couponPackageTv;


    /**
     * Created in init and set to null in onDestroy. Every callback and click checks it for null,
     * so a response that arrives after destruction changes nothing.
     */
    private CouponDetailContract.Presenter mPresenter;
    /**
     * Null until a detail response carries a shop. It is passed as-is to the map screen.
     */
    private ShopDetailDto shopDetailDto;
    private String order_url;
    /**
     * Stays at -1 when the caller passed no position. It is only forwarded inside refresh events
     * so the receiving list can find its row.
     */
    private int position;
    /**
     * Chosen by the caller. Value 5 shows the coupon package link. Values 0–2, 3 and 4 pick which
     * notifications follow a claim or a use. A missing key reads as -1.
     */
    private int type;
    /**
     * Starts from the intent and is overwritten by every response that carries a promotion id.
     * Later detail reloads use the latest value.
     */
    private int promotion_id;  // 立即领取id1
    private int coupon_id;// 立即领取id2
    /**
     * Negative values -1 to -4 select special routes in onViewClicked instead of a product page.
     */
    private int commodity_id;
    /**
     * Set only by getCouponDetailSuccesss. Claim and use responses leave it at its previous value.
     */
    private int hotel_id;
    /**
     * Only the value 3 matters: it sends the button to the hotel page using hotel_id.
     */
    private int buy_type;//去订房
    /**
     * Null unless the caller passed one or a response carried a user coupon. It is sent with both
     * the use request and detail reloads.
     */
    private String user_coupon_code;
    /**
     * Decides the button's meaning. When false the button claims the coupon; when true it uses or
     * opens it. It turns true on detail status 2 or 3 and after any successful claim or use.
     */
    private boolean isGet = false;

    /**
     * Read once in init from AppManager.isDestroy for CouponPackageActivity. When true, the three
     * list refresh events for types 0–2 are skipped.
     */
    private boolean isDestroyCoupon = true;
    /**
     * Value 3 routes the button to products or hotels. Otherwise the button calls useCoupon,
     * passing whether the value equals 2.
     */
    private int coupon_type = 0;

    @Inject
    AppData appData;


    /**
     * The position extra is written only when non-null, so getData falls back to -1. An Activity
     * caller starts this screen for a result with request code 100. Any other context starts it
     * without a result. The optional bundle is passed through as start options.
     */
    public static void launchActivity(Context context, int promotion_id, @Nullable String user_coupon_code, @Nullable Integer position, int type, @Nullable Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(context, CouponDetailActivity.class);
        Bundle b = new Bundle();
        b.putInt("promotion_id", promotion_id);
        b.putString("user_coupon_code", user_coupon_code);
        if (position != null) {
            b.putInt("position", position);
        }
        b.putInt("type", type);
        intent.putExtras(b);
        if (context instanceof Activity) {
            if (bundle == null) {
                ((Activity) context).startActivityForResult(intent, 100);
            } else {
                ((Activity) context).startActivityForResult(intent, 100, bundle);
            }
        } else {
            if (bundle == null) {
                context.startActivity(intent);
            } else {
                context.startActivity(intent, bundle);
            }
        }
    }


    /**
     * One handler for all six clickable views. The use button depends on fields filled by the
     * latest presenter callback, so tapping it before any response arrives claims with the
     * intent's promotion id.
     */
    @OnClick({R.id.coupon_detail_address_tv, R.id.coupon_detail_back, R.id.coupon_detail_preset_site_tv, R.id.coupon_detail_terms_usage_tv, R.id.coupon_detail_use_btn,R.id.coupon_package_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.coupon_detail_address_tv:
                // Runs only while the address view is enabled. getCouponDetailSuccesss disables it
                // when both shop coordinates are 0.
                PoiAroundSearchActivity.launchActivity(this, shopDetailDto, 7);
                break;
            case R.id.coupon_detail_back:
                onBackPressed();
                break;
            case R.id.coupon_detail_preset_site_tv:
                // A blank order URL does nothing. The view then shows dashes in grey instead of a
                // link.
                if (StringUtils.isTrimEmpty(order_url)) {
                    return;
                }
                X5WebViewActivity.launchActivity(this, order_url, null);
                break;
            case R.id.coupon_detail_terms_usage_tv:
                X5WebViewActivity.launchActivity(this, getString(R.string.terms_for_usage_url), null);
                break;
            case R.id.coupon_detail_use_btn:
                // If isGet is true, the coupon is already held. If it is false, the else branch
                // claims it with promotion_id.
                if (isGet) {
                    if (coupon_type == 3) {
                        /** 商品类优惠券，commodity_id 为负数时表示特殊跳转*/
                        if (commodity_id == -1) {
                            // Both -1 and -2 open the same commodity list. The negative id is
                            // passed through unchanged together with coupon_id.
                            CouponCommodityListActivity.launchActivity(this,coupon_id,commodity_id);
                        } else if (commodity_id == -2) {
                            CouponCommodityListActivity.launchActivity(this,coupon_id,commodity_id);
                        } else if (commodity_id == -3) {
                            // 切换到首页对应标签
                            Bundle bundle = new Bundle();
                            // The tab index goes to "EVENT_HOME_PAGE" subscribers first. Then, 100
                            // ms later, every activity except MainActivity is finished, this one
                            // included.
                            bundle.putInt("switch_tab_position", 3);
                            RxBus.getDefault().post(bundle,"EVENT_HOME_PAGE");
                            new WeakHandler().postDelayed(() -> AppManager.getInstance().finishOtherActivity(MainActivity.class), 100);
                        } else if (commodity_id == -4) {
                            // 切换到首页对应标签
                            Bundle bundle = new Bundle();
                            bundle.putInt("switch_tab_position", 1);
                            RxBus.getDefault().post(bundle,"EVENT_HOME_PAGE");
                            new WeakHandler().postDelayed(() -> AppManager.getInstance().finishOtherActivity(MainActivity.class), 100);
                        } else {
                            // hotel_id and buy_type come only from the detail response. After a
                            // claim, they keep the values from the last detail load.
                            if (buy_type == 3) {
                                // 类型 -》去订房
                                HotelDetailActivity.launchActivity(this, hotel_id, null, null, null, null);
                            } else {
                                CommodityDetailActivity.launchActivity(this, commodity_id);
                            }
                        }
                    } else {
                        // 立即使用
                        if (mPresenter != null)
                            mPresenter.useCoupon(user_coupon_code, coupon_type == 2);
                    }

                } else {
                    // 立即获取
                    if (mPresenter != null)
                        mPresenter.getCoupon(promotion_id);
                }
                break;
            case R.id.coupon_package_tv:

                // The package screen needs a logged-in user. Without one, a warning toast shows
                // and the login screen opens instead.
                if (appData.getLoginUser(this) == null) {
                    RxToast.warning(getString(R.string.login_first));
                    new LoginActivity().launchActivity(this, true);
                } else {
                    new CouponPackageActivity().launchActivity(this);
                }
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Injection must run first, since appData is read in click handling.
        getActivityComponent().inject(this);

        // Registered here and unregistered in onDestroy.
        RxBus.getDefault().register(this);

        // The presenter is attached before its view helpers run. getData comes last because it
        // starts the detail request through the presenter.
        mPresenter = new CouponDetailPresenter(this);
        mPresenter.attchView(this);
        mPresenter.setTransitionAnim();
        mPresenter.initPhotoIvSize(couponShopPhotoIv, sawtoothRl);
        this.getData();

        // Captured once. A package screen closed or opened later does not change this value.
        isDestroyCoupon = AppManager.getInstance().isDestroy(CouponPackageActivity.class);
    }

    /**
     * With no extras, no request is made and every id keeps its field default. That leaves type at
     * 0, not -1.
     */
    private void getData() {
        Bundle b = this.getIntent().getExtras();
        if (b == null) {
            return;
        }
        // Each missing key reads as -1. A missing code reads as null.
        type = b.getInt("type", -1);
        position = b.getInt("position", -1);
        promotion_id = b.getInt("promotion_id", -1);
        user_coupon_code = b.getString("user_coupon_code");

        // Only type 5 shows the coupon package link. Every other type hides it with GONE.
        if (type == 5) {
            couponPackageTv.setVisibility(View.VISIBLE);
        } else {
            couponPackageTv.setVisibility(View.GONE);
        }

        if (mPresenter != null)
            mPresenter.getCouponDetail(promotion_id, user_coupon_code);
    }


    /**
     * Fills the screen from the first coupon in the response and ignores any others. A null
     * response sets button state 1 and allows claiming. A response without coupons keeps only the
     * new promotion_id and leaves the views unchanged.
     */
    @Override
    public void getCouponDetailSuccesss(CouponPromotionDto data) {

        if (data == null) {
            if (mPresenter != null) {
                mPresenter.updateBtnStatus(1, useBtn, tipsTv);
                isGet = false;
            }
            return;
        }

        promotion_id = data.getPromotion_id();

        List<CouponPromotionDto.CouponBean> coupons = data.getCoupons();
        if (coupons == null || coupons.isEmpty()) {
            return;
        }
        CouponPromotionDto.CouponBean couponBean = coupons.get(0);
        UserCouponDto user_coupon = couponBean.getUser_coupon();
        CouponDto coupon = couponBean.getCoupon();
        shopDetailDto = couponBean.getShop();


        // By default the promotion's dates are shown. A user coupon replaces either date only when
        // its own value is non-empty.
        String startTimeStr = data.getCoupon_start_time();
        String endTimeStr = data.getCoupon_expire_time();

        // Defaults to 1 when the user holds no coupon, which leads to the claimable branch.
        int couponStatus = 1;

        if (user_coupon != null) {
            user_coupon_code = user_coupon.getUser_coupon_code();
            couponStatus = user_coupon.getStatus();
            // 用户优惠券有自己的有效期时优先使用
            if (!TextUtils.isEmpty(user_coupon.getStart_time())) {
                startTimeStr = user_coupon.getStart_time();
            }
            if (!TextUtils.isEmpty(user_coupon.getExpire_time())) {
                endTimeStr = user_coupon.getExpire_time();
            }
        }

        String startTime = TimeUtils.getNormalTimes(startTimeStr, "yyyy.MM.dd");
        String endTime = TimeUtils.getNormalTimes(endTimeStr, "yyyy.MM.dd");
        indateTv.setText(getString(R.string.use_time_limit, startTime, endTime));

        // Any status other than 1, 2, 3 or 5 leaves the button and isGet as they were.
        switch (couponStatus) {
            case 1: {
                // 可获取
                int remain_coupon = data.getRemain_coupon();
                int today_remain_coupon = data.getToday_remain_coupon();
                int today_origin_coupon = data.getToday_origin_coupon();

                // If no branch below sets status, it stays -1. Example: today_origin_coupon -1
                // skips the daily check, so remain 5 gives 1 and remain 0 gives 0. Otherwise
                // today_remain 2 with remain 3 gives 1, while today_remain 0 leaves -1 whatever
                // remain is.
                int status = -1;

                if (today_origin_coupon == -1) {
                    if (remain_coupon > 0) {
                        // 立即领取
                        status = 1;
                    } else {
                        status = 0;
                    }
                } else {
                    if (today_remain_coupon > 0) {
                        if (remain_coupon > 0) {
                            // 立即领取
                            status = 1;
                        } else {
                            status = 0;
                        }
                    }
                }
                if (mPresenter != null) {
                    mPresenter.updateBtnStatus(status, useBtn, tipsTv);
                    isGet = false;
                }
                break;
            }
            case 2:
                // 立即使用
                if (mPresenter != null) {
                    mPresenter.updateBtnStatus(3, useBtn, tipsTv);
                    isGet = true;
                }
                break;
            case 3:
                // 已使用
                if (mPresenter != null) {
                    mPresenter.updateBtnStatus(4, useBtn, tipsTv);
                    isGet = true;
                }
                break;
            case 5:
                if (mPresenter != null) {
                    mPresenter.updateBtnStatus(5, useBtn, tipsTv);
                    isGet = false;
                }
                break;
        }


        // These ids drive onViewClicked. If the response has no coupon, they keep their earlier
        // values.
        if (coupon != null) {
            coupon_id = coupon.getCoupon_id();
            commodity_id = coupon.getCommodity_id();
            hotel_id = coupon.getHotel_id();
            buy_type = coupon.getBuy_type();
            coupon_type = coupon.getCoupon_type();


            // photos
            GlideUtil.loadCoupon(this, coupon.getPhoto_detail_url(), couponShopPhotoIv, 1110, 708);
            //order.url
            order_url = coupon.getOrder_url();
            // A blank URL shows grey dashes; a URL shows a primary-coloured link label. The click
            // handler checks the same blank test.
            if (StringUtils.isTrimEmpty(order_url)) {
                orderUrlTv.setTextColor(ContextCompat.getColor(this, R.color.coupon_detail_text_color));
                orderUrlTv.setText("- - - - - -");
            } else {
                orderUrlTv.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                orderUrlTv.setText(getResources().getString(R.string.click_to_website));
            }
            //短内容
            shopContentTv.setText(coupon.getTitle());
            //其他标准
            otherRuleTv.setText(coupon.getSpec_instructions());
            //使用方法
            useMethodTv.setText(coupon.getInstructions());
            //备注
            detailTv.setText(coupon.getRemark());

        }

        // Address visibility and clickability are set separately. A shop with an address but 0,0
        // coordinates shows its address greyed and disabled.
        if (shopDetailDto != null) {
            // 地址
            if (StringUtils.isTrimEmpty(shopDetailDto.getAddress())) {
                addressSpace.setVisibility(View.GONE);
                addressLl.setVisibility(View.GONE);
            } else {
                addressTv.setText(shopDetailDto.getAddress());
                addressSpace.setVisibility(View.VISIBLE);
                addressLl.setVisibility(View.VISIBLE);
            }

            if ((shopDetailDto.getLon() == 0 && shopDetailDto.getLat() == 0)) {
                addressTv.setTextColor(ContextCompat.getColor(this, R.color.coupon_detail_text_color));
                addressTv.setEnabled(false);
                addressTv.setClickable(false);
            } else {
                addressTv.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                addressTv.setEnabled(true);
                addressTv.setClickable(true);
            }

        }


    }

    /**
     * Copies the user coupon code and the coupon ids from the first coupon, if present. It leaves
     * hotel_id and buy_type unchanged. The button moves to state 3 and isGet turns true even when
     * data is null.
     */
    @Override
    public void getCouponSuccess(CouponPromotionDto data) {

        if (data != null) {
            promotion_id = data.getPromotion_id();
            List<CouponPromotionDto.CouponBean> coupons = data.getCoupons();
            if (coupons != null && !coupons.isEmpty()) {
                CouponPromotionDto.CouponBean couponBean = coupons.get(0);
                if (couponBean != null) {
                    UserCouponDto user_coupon = couponBean.getUser_coupon();
                    CouponDto coupon = couponBean.getCoupon();

                    if (user_coupon != null) {
                        user_coupon_code = user_coupon.getUser_coupon_code();
                    }

                    if (coupon != null) {
                        coupon_type = coupon.getCoupon_type();
                        coupon_id = coupon.getCoupon_id();
                        commodity_id = coupon.getCommodity_id();
                    }

                }
            }
        }

        if (mPresenter != null) {
            mPresenter.updateBtnStatus(3, useBtn, tipsTv);
            isGet = true;
        }

        // For types 0–2, the early return skips all three list refreshes when isDestroyCoupon is
        // true. Types not handled here post nothing.
        if (type == 0 ||
                type == 1 ||
                type == 2) {
            if (isDestroyCoupon) {
                return;
            }
            RxBus.getDefault().post(position, "EVENT_REFRESH_COUPON_UNUSED");
            RxBus.getDefault().post(new CouponListDto.UserCouponsBean(), "EVENT_REFRESH_COUPON_USERECORD");
            RxBus.getDefault().post(new CouponListDto.UserCouponsBean(), "EVENT_REFRESH_COUPON_OVERDUE");
        } else if (type == 3) {
            // 通知优惠券中心刷新
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            // Status 2 tells the coupon centre that this row was claimed. The response goes with
            // it and may be null.
            bundle.putInt("status", 2);  // 使用状态
            bundle.putParcelable("couponPromotionDto", data);
            RxBus.getDefault().post(bundle, "EVENT_REFRESH_COUPON_CENTER");
        } else if (type == 4) {
            // The source id is always sent. The title is sent only when it is not blank, so a null
            // response logs just the id.
            Map<String, String> content = new HashMap<>();
            // Type 4 only logs an analytics event. The title is only added when data is present.
            content.put("source_id", "" + promotion_id);
            String title = data != null ? data.getTitle() : null;
            if (!StringUtils.isTrimEmpty(title)) {
                content.put("title", title);
            }
            FMEventUtils.getInstance(this).onUMEvent("h5_click_get_coupon", content);

        }

    }

    /**
     * Mirrors getCouponSuccess but sets button state 4. For type 3 it reports status 3 with the
     * use response. Type 4 posts nothing here.
     */
    @Override
    public void useCouponSuccess(UseCouponDto data) {
        if (data != null) {

            promotion_id = data.getPromotion_id();

            CouponDto coupon = data.getCoupon();
            UserCouponDto user_coupon = data.getUser_coupon();

            if (coupon != null) {
                coupon_id = coupon.getCoupon_id();
                commodity_id = coupon.getCommodity_id();
                coupon_type = coupon.getCoupon_type();
            }

            if (user_coupon != null) {
                user_coupon_code = user_coupon.getUser_coupon_code();
            }
        }

        if (mPresenter != null) {
            mPresenter.updateBtnStatus(4, useBtn, tipsTv);
            isGet = true;
        }

        if (type == 0 ||
                type == 1 ||
                type == 2) {
            if (isDestroyCoupon) {
                return;
            }
            RxBus.getDefault().post(position, "EVENT_REFRESH_COUPON_UNUSED");
            RxBus.getDefault().post(new CouponListDto.UserCouponsBean(), "EVENT_REFRESH_COUPON_USERECORD");
            RxBus.getDefault().post(new CouponListDto.UserCouponsBean(), "EVENT_REFRESH_COUPON_OVERDUE");

        } else if (type == 3) {
            // 通知优惠券中心刷新
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putInt("status", 3);
            bundle.putParcelable("useCouponDto", data);
            RxBus.getDefault().post(bundle, "EVENT_REFRESH_COUPON_CENTER");
        }
    }

    /**
     * Only request code 100 with result code 200 and a true "end_pay" extra marks the coupon used
     * locally. Any result at all then reloads details, and the reload response sets the button
     * again from the server status.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 200) {
            boolean userEnd = false;
            if (data != null) {
                userEnd = data.getBooleanExtra("end_pay", false);
            }

            if (userEnd) {
                useBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.coupon_center_get_bg_gray));
                useBtn.setTextColor(ContextCompat.getColor(this, R.color.text_color));
                useBtn.setText(R.string.have_used);
                tipsTv.setText(getResources().getString(R.string.immediate_use) + getResources().getString(R.string.coupon_detail_tips));
                useBtn.setEnabled(false);
                // Uses the same isDestroyCoupon condition as the claim and use callbacks for the
                // three list refreshes.
                if (!isDestroyCoupon) {
                    RxBus.getDefault().post(position, "EVENT_REFRESH_COUPON_UNUSED");
                    RxBus.getDefault().post(new CouponListDto.UserCouponsBean(), "EVENT_REFRESH_COUPON_USERECORD");
                    RxBus.getDefault().post(new CouponListDto.UserCouponsBean(), "EVENT_REFRESH_COUPON_OVERDUE");
                }
            }
        }

        if (mPresenter != null) {
            mPresenter.getCouponDetail(promotion_id, user_coupon_code);
        }
    }

    /**
     * Location is requested again on every resume, not just at creation.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.startLocation();
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes from RxBus and detaches from the presenter before clearing the reference.
        // From then on, callbacks that check for null skip their presenter calls.
        RxBus.getDefault().unregister(this);
        mPresenter.detachView();
        mPresenter = null;
        super.onDestroy();
    }
}
