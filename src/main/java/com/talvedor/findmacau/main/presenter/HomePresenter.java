/*
 * Runs the home screen: it loads the home payload, fills the banner carousel and the paged grid,
 * claims coupons, opens coupon details, and turns scanned QR codes into screens. The constructor
 * injects `couponService` and `mAdvertService` through the host activity's component. Every
 * network subscription is added to `mRxManager`. `detachView` clears that manager and sets it and
 * `mActivity` to null, so it must be the last call on an instance. Banner clicks and scan results
 * both pick a destination activity from a numeric type and launch it directly from `mActivity`.
 */
package com.talvedor.findmacau.main.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.ms.banner.Banner;
import com.ms.banner.Transformer;
import com.ms.banner.holder.BannerViewHolder;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.GlideApp;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.coupon.activity.CouponDetailActivity;
import com.talvedor.findmacau.data.remote.dto.BannerDto;
import com.talvedor.findmacau.data.remote.dto.CouponPromotionDto;
import com.talvedor.findmacau.data.remote.dto.HomeDto;
import com.talvedor.findmacau.data.remote.dto.StrategyDto;
import com.talvedor.findmacau.data.remote.dto.UserCouponDto;
import com.talvedor.findmacau.data.remote.service.AdvertService;
import com.talvedor.findmacau.data.remote.service.CouponService;
import com.talvedor.findmacau.h5.activity.X5WebViewActivity;
import com.talvedor.findmacau.main.activity.CustomScanActivity;
import com.talvedor.findmacau.main.contract.HomeContract;
import com.talvedor.findmacau.store.activity.CommodityDetailActivity;
import com.talvedor.findmacau.store.activity.HotelDetailActivity;
import com.talvedor.findmacau.store.activity.LocalDetailActivity;
import com.talvedor.findmacau.store.activity.StoreListActivity;
import com.talvedor.findmacau.utils.DialogUtil;
import com.talvedor.findmacau.utils.FMEventUtils;
import com.talvedor.findmacau.utils.FMStringUtls;
import com.talvedor.findmacau.widget.ExpandableGridView;
import com.talvedor.findmacau.widget.viewpagegridview.GridViewAdapter;
import com.talvedor.findmacau.widget.viewpagegridview.SmoothTransIndicator;
import com.talvedor.findmacau.widget.viewpagegridview.ViewPagerAdapter;
import com.talvedor.fmcore.helper.RxManager;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Implements the home contract. The view is set later through `attchView`, so `mView` may be null
 * until then and again after `detachView`.
 */
public class HomePresenter implements HomeContract.Presenter {

    @Inject
    CouponService couponService;

    @Inject
    AdvertService mAdvertService;

    private HomeContract.View mView;
    private Activity mActivity;
    private RxManager mRxManager;

    /**
     * The activity must be a `BaseActivity`, or the cast throws `ClassCastException`. Injection
     * runs first so that both services are set before any request method is called.
     */
    @Inject
    public HomePresenter(Activity activity) {
        ((BaseActivity) activity).getActivityComponent().inject(this);
        this.mActivity = activity;
        mRxManager = new RxManager();
    }

    @Override
    public void attchView(HomeContract.View view) {
        this.mView = view;
    }

    /**
     * Sets both `mActivity` and `mRxManager` to null, so any later request or scan call would fail
     * on those fields.
     */
    @Override
    public void detachView() {
        mView = null;
        mActivity = null;
        mRxManager.clear();
        mRxManager = null;
    }

    /*
     * 获取首页数据
     * */
    @Override
    public void getHomeData() {
        // Sends the home payload to the view's success or failure callback. Both callbacks check
        // `mView` first, because the response can arrive after the view has been detached.
        mRxManager.add(mAdvertService.getHomeData().subscribe(new ResponseSubscriber<HomeDto>() {
            @Override
            protected void resonpseOnNext(HomeDto dto) {
                if(mView != null){
                    mView.getHomeDataSuccess(dto);
                }
            }

            @Override
            protected void resonpseOnError(int errorCode, String msg) {
                if(mView != null){
                    mView.getHomeDataFail(errorCode, msg);
                }
            }
        }));
    }

    /*
     * 首页轮播图设置
     * */
    @Override
    public void setBannerData(Banner banner, List data){

        // A null or empty list leaves the banner exactly as it was, without pages, listeners or
        // auto-play.
        if(data == null || data.isEmpty()){
            return;
        }

        // The factory gives each page its own center-cropped `ImageView`. `onBind` loads
        // `photo_url` through Glide only for `BannerDto` items, so any other item type leaves its
        // page blank.
        banner.setPages(data, () -> new BannerViewHolder<Object>() {
            private ImageView imageView;

            @Override
            public View createView(Context context) {
                imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return imageView;
            }

            @Override
            public void onBind(Context context, int position, Object item) {
                if (item instanceof BannerDto) {
                    GlideApp.with(mActivity).load(((BannerDto) item).getPhoto_url()).into(imageView);
                }
            }
        });
        banner.setBannerAnimation(Transformer.Tablet);
        banner.setIndicatorGravity(6);
        banner.setBannerStyle(1);
        // The click position indexes the same `data` list passed to `setPages`. The statistics
        // event records the banner id and destination id before any navigation happens, so it
        // fires even for an unhandled `open_type`.
        banner.setOnBannerClickListener(position -> {

            Object object = data.get(position);
            if(object == null || !(object instanceof BannerDto)){
                return;
            }

            FMEventUtils.getInstance(mActivity).onCustomEventStatistic("kHomeEventKeyAdBannber",((BannerDto) object).getBanner_id(),((BannerDto) object).getDestination_id(),null);

            // Navigation depends on `open_type`. 1 opens `content_url` in the web view. 2 opens
            // commodity detail for `source_id`. 3 opens the store list with the parent type, the
            // type and the destination as the city. 4 wraps the banner in a `StrategyDto` for the
            // web view. 5 opens hotel detail. Any other value does nothing.
            switch (((BannerDto) object).getOpen_type()){
                case 1: // 跳转H5
                    String content_url = ((BannerDto) object).getContent_url();
                    X5WebViewActivity.launchActivity(mActivity, content_url);
                    break;
                case 2: // 跳转商品详情
                    CommodityDetailActivity.launchActivity(mActivity, ((BannerDto) object).getSource_id());
                    break;
                case 3: // 跳转通用列表
                    int commodity_type_id = ((BannerDto) object).getCommodity_type_id();
                    int commodity_parent_type_id = ((BannerDto) object).getCommodity_parent_type_id();
                    int city_id = ((BannerDto) object).getDestination_id();
                    StoreListActivity.launchActivity(mActivity, commodity_parent_type_id, commodity_type_id, city_id);
                    break;
                case 4: // 攻略H5 跳转
                    StrategyDto dto =  new StrategyDto();
                    dto.setSource_type(9);
                    dto.setTravel_guide_id(((BannerDto) object).getSource_id());
                    dto.setContent_url(((BannerDto) object).getContent_url());
                    dto.setShare_model(((BannerDto) object).getShare_model());
                    X5WebViewActivity.launchActivity(mActivity, dto);
                    break;
                case 5:// 跳转到酒店详情
                    HotelDetailActivity.launchActivity(mActivity,((BannerDto) object).getSource_id(), null, null);
                    break;
                default:
                    break;
            }
        });
        //开始轮播
        banner.start();
    }

    /*
     * 设置滚动GridView
     * */
    @Override
    public <T> void setPageGridData(ViewPager pager, SmoothTransIndicator indicator, final int columnsCoutInPage, int columCountInLine, final int columnType, List<T> data, GridViewAdapter.GridViewCallBack gridViewCallBack){

        // An empty list leaves the pager and the indicator without an adapter.
        if(data == null || data.isEmpty()){
            return;
        }

        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter();
        pager.setAdapter(viewPagerAdapter);
        List<View> gridViews = new ArrayList<>();
        // Floating-point division keeps the last partial page. For example, 10 items at 8 per page
        // gives ceil(1.25) = 2 pages, whereas integer division would give 1 page and drop 2 items.
        int pageCount = (int) Math.ceil(data.size() / (double)columnsCoutInPage);
        for (int i = 0; i < pageCount; i++) {
            ExpandableGridView gridView = new ExpandableGridView(mActivity);
            // Each page's adapter receives the full list together with its page index and page
            // size, not a sublist.
            GridViewAdapter<T> gridViewAdapter = new GridViewAdapter<>(i, columnsCoutInPage, columnType, data);
            gridViewAdapter.setGridViewCallBack(gridViewCallBack);
            gridView.setNumColumns(columCountInLine);
            gridView.setHorizontalSpacing(ConvertUtils.dp2px(10));//设置左右间隔
            gridView.setVerticalSpacing(ConvertUtils.dp2px(10));//设置上下间隔
            gridView.setAdapter(gridViewAdapter);
            gridViews.add(gridView);
        }

        // All grid pages are handed to the adapter in one call. The indicator is bound last so
        // that it sees the pager with its adapter already set.
        viewPagerAdapter.add(gridViews);
        indicator.setViewPager(pager);
    }

    /*
     * 领取优惠券
     * */
    @Override
    public void getCoupon(final Integer couponId, final Integer promotion_type) {

        // The registration event is logged whenever `promotion_type` is 0, before the null check
        // on `dto`. Errors are swallowed, so a failed claim gives the user no feedback.
        mRxManager.add(couponService.getCoupon(couponId, promotion_type)
                .subscribe(new ResponseSubscriber<CouponPromotionDto>() {
                    @Override
                    protected void resonpseOnNext(CouponPromotionDto dto) {
                        if (promotion_type != null && promotion_type == 0){
                            FMEventUtils.getInstance(mActivity).onUMEvent("regist_get_coupon");
                        }
                        if(dto == null){
                            return;
                        }

                        mView.getCouponSuccess(dto);
                    }

                    @Override
                    protected void resonpseOnError(int errorCode, String msg) {
                    }
                }));
    }

    /*
     * 通过优惠券ID获取优惠券详情
     * */
    @Override
    public void getCouponDetail(String couponId) {
        // Blank input returns silently. Non-numeric input shows the QR tips toast instead of
        // sending a request.
        if(StringUtils.isTrimEmpty(couponId)){
            return;
        }
        if(!FMStringUtls.isNumber(couponId)){
            RxToast.warning(mActivity.getString(R.string.qrcode_tips));
            return;
        }

        // Unlike the other requests, this subscriber is built with `mActivity`.
        mRxManager.add(couponService.getCouponPromotionList(Integer.valueOf(couponId), null)
                .subscribe(new ResponseSubscriber<CouponPromotionDto>(mActivity) {
                    @Override
                    protected void resonpseOnNext(CouponPromotionDto dto) {

                        if(dto == null){
                            return;
                        }

                        // The id starts as the promotion's own id. If the first coupon already has
                        // a user coupon, both the id and the code come from that coupon instead.
                        // The detail screen is then opened with source value 5.
                        int coupunId = dto.getPromotion_id();
                        String userCouponCode = null;
                        List<CouponPromotionDto.CouponBean> couponBeans = dto.getCoupons();
                        if(couponBeans != null && !couponBeans.isEmpty()){
                            CouponPromotionDto.CouponBean couponBean = couponBeans.get(0);
                            if(couponBean != null){
                                UserCouponDto userCouponDto = couponBean.getUser_coupon();
                                if(userCouponDto != null){
                                    userCouponCode = userCouponDto.getUser_coupon_code();
                                    coupunId = userCouponDto.getPromotion_id();
                                }
                            }
                        }

                        CouponDetailActivity.launchActivity(mActivity, coupunId, userCouponCode, null, 5,null);
                    }

                    @Override
                    protected void resonpseOnError(int errorCode, String msg) {
                        // Only a non-blank server message is shown, as a plain toast.
                        if(!StringUtils.isTrimEmpty(msg)){
                            RxToast.normal(msg);
                        }
                    }
                }));
    }

    /*
     * 点击扫码触发事件
     * */
    @Override
    public void scanQRcode() {
        // A fresh `RxPermissions` is created on each tap. If camera access is granted, the scanner
        // starts under `IntentIntegrator.REQUEST_CODE`, so its result returns to the activity
        // under that code. If access is denied, a dialog explains the camera permission.
        RxPermissions rxPermissions = new RxPermissions(mActivity);
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(granted -> {
            if(granted){
                mActivity.startActivityForResult(new Intent(mActivity, CustomScanActivity.class), IntentIntegrator.REQUEST_CODE);
            }else{
                DialogUtil.permissionDialog(mActivity, mActivity.getString(R.string.permission_access_camera));
            }
        });
    }

    @Override
    public void getScanQRcodeResult(IntentResult result) {
        // `result` must be non-null. Empty contents are ignored silently.
        if(StringUtils.isEmpty(result.getContents())) return;

        //获取扫码结果内容
        String resultString = result.getContents();
        // Both parameters are read from the scanned URL. If either one is blank, the else branch
        // shows the QR tips toast.
        String flag = FMStringUtls.getParmFromUrl(resultString, "findmacau_qrcode");
        String code_type = FMStringUtls.getParmFromUrl(resultString, "code_type");

        if(!StringUtils.isTrimEmpty(flag) && !StringUtils.isTrimEmpty(code_type)){

            // A non-numeric flag leaves the id at 0 for the id-based types. The coupon type passes
            // the raw flag to `getCouponDetail` instead, which rejects non-numeric text itself.
            boolean isNumber = FMStringUtls.isNumber(flag);
            int idd = 0;
            if(isNumber) idd = Integer.parseInt(flag);

            final int innerId = idd;

            final int type;
            // Maps `code_type` "1" through "6" to types 0 through 5, and anything else to -1. For
            // example, `code_type=3` with `findmacau_qrcode=42` gives type 2, which opens local
            // detail for id 42.
            switch (code_type){
                case "1"://领券H5
                    type = 0;
                    break;
                case "2":
                    type = 1;
                    break;//攻略H5
                case "3":
                    type = 2;
                    break;//当地H5
                case "4":
                    type = 3;
                    break;//票务H5
                case "5":
                    type = 4;
                    break;//酒店H5
                case "6":
                    type = 5;
                    break;//H5
                default:
                    type = -1;
                    break;
            }
            //目前获取的二维码flag，其中code_type=1时，flag对应promation_code,其他情况下都是id
            Map<String, String> params = new HashMap<>();
            switch (type){
                case 0://领券
                    params.put("type ", "领券");
                    getCouponDetail(flag);
                    break;
                case 1://攻略游
                    params.put("type ", "攻略");
                    StrategyDto dto = new StrategyDto();
                    dto.setSource_type(9);
                    dto.setTravel_guide_id(innerId);
                    // The whole scanned string is used as the page URL, query parameters included.
                    dto.setContent_url(resultString);

                    X5WebViewActivity.launchActivity(mActivity, dto);

                    break;

                case 2://当地
                    params.put("type ", "当地");
                    LocalDetailActivity.launchActivity(mActivity, innerId);
                    break;
                case 3://票务
                    params.put("type ", "票务");
                    CommodityDetailActivity.launchActivity(mActivity, innerId);
                    break;
                case 4://酒店
                    params.put("type ", "酒店");
                    HotelDetailActivity.launchActivity(mActivity, innerId, null, null);
                    break;

                case 5://H5

                    params.put("type ", "H5");
                    // The generic web type also opens the full scanned string as its URL.
                    X5WebViewActivity.launchActivity(mActivity, resultString);
                    break;
                default:
                    RxToast.warning(mActivity.getString(R.string.qrcode_tips));
                    break;
            }

            FMEventUtils.getInstance(mActivity).onUMEvent("kHomeEventKeyQrcodeOpenType", params);

        }else{
            RxToast.warning(mActivity.getString(R.string.qrcode_tips));
        }
    }
}
