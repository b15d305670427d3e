/*
 * Runs the splash screen for the activity passed to the constructor: it injects its services,
 * readies one intent to MainActivity, and serves as the view's presenter between attchView and
 * detachView. startAnimationAndAdv waits for a countdown to finish. On first install it shows the
 * guide pages and fades the background. Otherwise it plays the stored splash ad as a photo or
 * video, or skips straight to MainActivity. It then calls downloadAdData, which reads the ad that
 * getSplashAdv stored in downloadDto, so that fetch only counts if it answers before the countdown
 * ends. splashClick routes ad taps by open type, and detachView releases the view, activity and
 * subscriptions.
 */
package com.talvedor.findmacau.main.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ms.banner.Banner;
import com.ms.banner.Transformer;
import com.ms.banner.holder.BannerViewHolder;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppConfig;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.dto.CityDataListDto;
import com.talvedor.findmacau.data.remote.dto.CityDto;
import com.talvedor.findmacau.data.remote.dto.HotelLocationDto;
import com.talvedor.findmacau.data.remote.dto.SplashDto;
import com.talvedor.findmacau.data.remote.dto.StrategyDto;
import com.talvedor.findmacau.data.remote.service.AdvertService;
import com.talvedor.findmacau.data.remote.service.CommonService;
import com.talvedor.findmacau.data.remote.service.StoreService;
import com.talvedor.findmacau.h5.activity.X5WebViewActivity;
import com.talvedor.findmacau.main.activity.MainActivity;
import com.talvedor.findmacau.main.activity.SplashActivity;
import com.talvedor.findmacau.main.contract.SplashContract;
import com.talvedor.findmacau.service.DownloadAdService;
import com.talvedor.findmacau.store.activity.CommodityDetailActivity;
import com.talvedor.findmacau.store.activity.HotelDetailActivity;
import com.talvedor.findmacau.store.activity.StoreListActivity;
import com.talvedor.findmacau.utils.DrawableUtil;
import com.talvedor.findmacau.utils.FMAppInfoUtils;
import com.talvedor.findmacau.utils.FMEventUtils;
import com.talvedor.findmacau.utils.GlideUtil;
import com.talvedor.fmcore.helper.AppManager;
import com.talvedor.fmcore.helper.RxHelper;
import com.talvedor.fmcore.helper.RxManager;
import com.talvedor.fmcore.net.RxService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;

public class SplashPresenter implements SplashContract.Presenter {
    /**
     * These fields are null until the activity component's inject call in the constructor fills
     * them.
     */
    @Inject
    AppData appData;
    @Inject
    CommonService commonService;
    @Inject
    AdvertService advertService;
    @Inject
    StoreService storeService;
    @Inject
    AppConfig appConfig;

    /**
     * Holds the newest ad from getSplashAdv and is read only by downloadAdData. It stays null if
     * the request failed or has not answered when the countdown completes.
     */
    private SplashDto downloadDto;

    private SplashContract.View mView;
    private RxManager mRxManager;
    private Activity mActivity;
    /**
     * Built once in the constructor and reused by every doSkip call, so all skips land on
     * MainActivity.
     */
    private Intent intent;
    /**
     * The countdown is kept apart from mRxManager so detachView can unsubscribe it directly.
     */
    private Subscription subscribe;

    /**
     * The activity must be a SplashActivity or this cast throws. Injection runs before anything
     * else so the injected fields are ready for the later calls.
     */
    public SplashPresenter(Activity activity) {
        ((SplashActivity) activity).getActivityComponent().inject(this);
        mActivity = activity;
        mRxManager = new RxManager();
        initJumpIntent();
    }

    /**
     * 初始化跳转模式
     */
    private void initJumpIntent() {
        intent = new Intent();
        intent.setClass(mActivity, MainActivity.class);
    }

    @Override
    public void initApiEnvironment() {
        RxService.setBaseUrl(appConfig.getBaseUserApi());
    }

    /**
     * 取消倒计时并跳转到首页
     */
    @Override
    public void doSkip() {
        // This needs an attached view. After detachView sets mView to null, this line throws
        // NullPointerException.
        mView.cancelCountDown();
        AppManager.getInstance().finishAllActivity();
        mActivity.startActivity(intent);
        // overridePendingTransition only applies when called right after startActivity, so these
        // two lines must stay in this order.
        mActivity.overridePendingTransition(R.anim.activity_create_zoomin, R.anim.activity_create_zoomout);
    }

    @Override
    public void attchView(SplashContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void detachView() {
        // The countdown is unsubscribed here so onCompleted cannot run after the view and activity
        // are gone. Because mRxManager becomes null, calling getSplashAdv, getCityData or
        // getHotelLocations after this throws.
        mView = null;
        mRxManager.clear();
        mRxManager = null;
        mActivity = null;
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    /**
     * 上传详情页的埋点数据
     */
    @Override
    public void uploadStatisticalData() {
        // The JSON is read from SharedPreferences under "statistical_data". An empty or
        // whitespace-only value means there is nothing to upload.
        String statisticalJson = SPUtils.getInstance().getString("statistical_data", "");
        if (StringUtils.isTrimEmpty(statisticalJson)) return;
        FMEventUtils.getInstance(mActivity).uploadStoreStatisticInfo(statisticalJson);
    }

    /**
     * 获取开屏广告数据
     */
    @Override
    public void getSplashAdv() {
        // Adding the request to mRxManager lets detachView cancel it. The result is only kept for
        // downloadAdData, because the ad shown on this launch comes from appData.getSplashAdvert
        // instead.
        mRxManager.add(advertService.splashDetail().subscribe(new ResponseSubscriber<SplashDto>() {
            @Override
            protected void resonpseOnNext(SplashDto data) {
                FMEventUtils.getInstance(mActivity).onUMEvent("adv_splash");
                downloadDto = data;

            }

            // Errors are ignored, so downloadDto keeps its previous value, which is null on a
            // fresh presenter.
            @Override
            protected void resonpseOnError(int code, String msg) {

            }
        }));
    }

    /**
     * 首次进入显示引导页,倒计时结束后播放开屏广告
     *
     * @param banner
     * @param button
     * @param splashBgImageview
     */
    @Override
    public void startAnimationAndAdv(Banner banner, Button button, ImageView splashBgImageview) {

        // An empty first-install value means the guide has never been finished, because only the
        // guide's start button sets it.
        if (StringUtils.isEmpty(appData.getFirstInst())) {//弹出引导页
            showGuidePage(banner, button);
        }
        //倒计时播放广告
        subscribe = RxHelper.countdown(3)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new Subscriber<Integer>() {
                    // Only completion does work; ticks are ignored. If the countdown emits an
                    // error, neither the ad nor downloadAdData runs.
                    @Override
                    public void onCompleted() {
                        // The flag is checked again here rather than reusing the earlier result. A
                        // user who pressed start has already set it and left through doSkip.
                        if (StringUtils.isEmpty(appData.getFirstInst())) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // An AlphaAnimation without fillAfter restores the view's
                                    // alpha when it ends. Hiding the view here keeps it from
                                    // reappearing at full opacity.
                                    splashBgImageview.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            splashBgImageview.startAnimation(alphaAnimation);
                        } else {//如果不是第一次进入则开始播放广告
                            // If no stored ad exists, or its file path is blank, the screen skips
                            // to MainActivity instead of showing an empty ad.
                            SplashDto dto = appData.getSplashAdvert(mActivity);
                            //没有可播放的广告则直接进入下一界面
                            if (dto == null) {
                                doSkip();
                            } else {
                                String advpath = dto.getFilePath();
                                if (StringUtils.isTrimEmpty(advpath)) {
                                    doSkip();
                                } else {
                                    // source_id is turned into text by string concatenation.
                                    // content_url is added only when it is not blank, so the event
                                    // may carry one or two keys.
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("source_id", dto.getSource_id() + "");
                                    String content_url = dto.getContent_url();
                                    if (!StringUtils.isTrimEmpty(content_url)) {
                                        map.put("content_url", content_url);
                                    }
                                    FMEventUtils.getInstance(mActivity).onUMEvent("launch_ad_user_browse", map);
                                    if (dto.getIs_movie() == 0) { //播放图片
                                        mView.loadPhotoFormPath(dto);
                                    } else if (dto.getIs_movie() == 1) { //播放视频
                                        mView.playAdvVideo(dto);
                                    }
                                }
                            }
                        }
                        // This runs on both branches, so a new ad is handed over for download even
                        // on a launch that shows the guide.
                        downloadAdData();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Integer integer) {
                    }
                });

    }

    /**
     * 显示引导页
     *
     * @param banner
     * @param startBtn
     */
    @Override
    public void showGuidePage(Banner banner, Button startBtn) {
        // Recording first install before skipping makes the next launch take the ad branch of
        // startAnimationAndAdv instead of the guide.
        startBtn.setOnClickListener(v -> {
            appData.setFirstInst();
            doSkip();
        });
        // These drawable ids are the banner's page data, and onBind receives each one as an
        // Integer. The list size also decides which page shows the start button.
        List<Integer> mViewList = new ArrayList<>();
        mViewList.add(R.drawable.guide_page_one);
        mViewList.add(R.drawable.guide_page_two);
        mViewList.add(R.drawable.guide_page_three);
        mViewList.add(R.drawable.guide_page_four);
        mViewList.add(R.drawable.guide_page_five);
        mViewList.add(R.drawable.guide_page_six);
        banner.setVisibility(View.VISIBLE);
        banner.setBannerAnimation(Transformer.Stack);
        banner.setIndicatorGravity(6);
        banner.setBannerStyle(1);
        banner.setIndicatorRes(DrawableUtil.tintDrawable(mActivity, R.drawable.circle_point, R.color.colorPrimary),
                DrawableUtil.tintDrawable(mActivity, R.drawable.circle_point, R.color.gray));

        // The screen size is read once and passed to Glide as the target size for every page.
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        // The factory builds a holder per page. Each holder keeps the ImageView from createView so
        // onBind can load into it.
        banner.setPages(mViewList, () -> new BannerViewHolder() {
            ImageView photoIv;

            @Override
            public View createView(Context context) {
                photoIv = new ImageView(context);
                photoIv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                photoIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return photoIv;
            }

            @Override
            public void onBind(Context context, int position, Object data) {
                if (data != null && data instanceof Integer) {
                    GlideUtil.loadDefault(context, data, photoIv, screenWidth,screenHeight);
                }
            }
        });
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // With six pages, only selecting position 5 gives 5 + 1 == 6 and shows the start
                // button. Swiping back to any earlier page hides it again.
                if (mViewList.size() == i + 1) {
                    startBtn.setVisibility(View.VISIBLE);
                } else {
                    startBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        banner.start();
    }

    /**
     * 获取城市数据
     */
    @Override
    public void getCityData() {
        // The list is wrapped in a CityDataListDto before saving. On error nothing is saved and
        // any stored city data stays as it was.
        mRxManager.add(commonService.getCityData().subscribe(new ResponseSubscriber<List<CityDto>>() {
            @Override
            protected void resonpseOnNext(List<CityDto> dtos) {
                CityDataListDto cityDataListDto = new CityDataListDto();
                cityDataListDto.setCityDtos(dtos);
                appData.saveOrUpdateCityData(cityDataListDto, mActivity);
            }

            @Override
            protected void resonpseOnError(int code, String msg) {

            }
        }));
    }


    @Override
    public void getHotelLocations() {
        mRxManager.add(storeService.getHotelLocationsPhp().subscribe(new ResponseSubscriber<List<HotelLocationDto>>() {
            @Override
            protected void resonpseOnNext(List<HotelLocationDto> hotelLocationDtos) {
                // A null or empty answer is dropped so the stored hotel locations are not
                // overwritten with nothing. Errors likewise leave them unchanged.
                if (hotelLocationDtos == null || hotelLocationDtos.isEmpty()) return;
                appData.saveOrUpdateHotelLocations(hotelLocationDtos, mActivity);
            }

            @Override
            protected void resonpseOnError(int code, String msg) {

            }
        }));
    }

    /**
     * 将需要下载的广告数据传给后台服务,做广告过渡以及后台下载
     */
    private void downloadAdData() {
        // With no fetched ad, or a blank show_url, an empty SplashDto is saved in place of the
        // stored ad rather than starting a download.
        if (downloadDto == null || StringUtils.isTrimEmpty(downloadDto.getShow_url())) {
            appData.saveOrUpdateSplashAdvert(new SplashDto(), mActivity);
        } else {
            Intent intent = new Intent(mActivity, DownloadAdService.class);
            // SplashDto must implement Parcelable or this cast throws. The service reads the
            // object under the key "download_dto".
            intent.putExtra("download_dto", (Parcelable) downloadDto);
            // From API 26 a service started from the background must use startForegroundService,
            // and that service then has to call startForeground within a short time limit.
            if (Build.VERSION.SDK_INT >= 26) {
                mActivity.startForegroundService(intent);
            } else {
                mActivity.startService(intent);
            }
        }
    }

    /**
     * 每个广告点击监听事件的分发
     *
     * @param data
     */

    @Override
    public void splashClick(SplashDto data) {
        // Both events are logged before the switch, so they record every tap, including open types
        // the switch does not handle and case 1 with a blank URL.
        FMEventUtils.getInstance(mActivity).onUMEvent("launch_ad_user_click");
        //行为日志埋点
        FMEventUtils.getInstance(mActivity).onCustomEventStatistic("kHomeEventKeyAdLaunch", data.getSplash_id(), null, null);


        // Open types 1 to 5 each stop the view's countdown before opening their target. The one
        // exception is case 1 with a blank URL, which returns first and leaves the countdown
        // running. Any other type only logs.
        switch (data.getOpen_type()) {
            case 1:
                /**
                 * 点击了一条连接
                 */
                if (StringUtils.isTrimEmpty(data.getContent_url())) {
                    return;
                }
                if (mView != null) {
                    mView.cancelCountDown();
                }
                // A URL containing "taobao" is handed to FMAppInfoUtils.openTaobao and never
                // reaches the web view.
                if (data.getContent_url().contains("taobao")) {
                    FMAppInfoUtils.openTaobao(mActivity, data.getContent_url());
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putParcelable("shareModelDto", data.getShare_model());
                bundle.putString("url", data.getContent_url());
                bundle.putString("tag", "SplashActivity");
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(mActivity, X5WebViewActivity.class);
                // The web view receives the URL, the share model and the tag "SplashActivity" as
                // separate extras. Case 4 uses the same request code 100.
                mActivity.startActivityForResult(intent, 100);

                break;
            case 2:
                /**
                 * 点击了一个产品
                 */
                if (mView != null) {
                    mView.cancelCountDown();
                }
                // source_id is read here as a commodity id, in case 4 as a travel guide id, and in
                // case 5 as a hotel id.
                int commodityId = data.getSource_id();
                CommodityDetailActivity.launchActivity(mActivity, commodityId);
                break;
            case 3:

                /**
                 * 点击了分类项
                 */
                if (mView != null) {
                    mView.cancelCountDown();
                }
                // All three ids come from the ad and are passed to StoreListActivity in this
                // order: parent type, type, then destination.
                int commodityParentTypeId = data.getCommodity_parent_type_id();
                int commodityTypeId = data.getCommodity_type_id();
                int destinationId = data.getDestination_id();
                StoreListActivity.launchActivity(mActivity,
                        commodityParentTypeId, commodityTypeId, destinationId);
                break;
            case 4:

                /**
                 * 旅行攻略
                 */
                if (mView != null) {
                    mView.cancelCountDown();
                }

                /**
                 * 跟APP首页旅游攻略一样
                 */
                StrategyDto strategyDto = new StrategyDto();
                // Unlike case 1, the web view gets a single StrategyDto under the key
                // "parcelable", carrying the guide id, URL and share model.
                strategyDto.setSource_type(9);
                strategyDto.setTravel_guide_id(data.getSource_id());
                strategyDto.setContent_url(data.getContent_url());
                strategyDto.setShare_model(data.getShare_model());
                Intent intentWebView = new Intent();
                Bundle bundleWebView = new Bundle();
                bundleWebView.putParcelable("parcelable", strategyDto);
                intentWebView.putExtras(bundleWebView);
                intentWebView.setClass(mActivity, X5WebViewActivity.class);
                mActivity.startActivityForResult(intentWebView, 100);
                break;

            case 5:

                /**
                 * 酒店详情
                 */
                if (mView != null) {
                    mView.cancelCountDown();
                }
                int hotelId = data.getSource_id();
                // Only the hotel id comes from the ad. The four remaining arguments are passed as
                // null.
                HotelDetailActivity.launchActivity(mActivity, hotelId, null, null, null, null);
                break;
        }
    }
}
