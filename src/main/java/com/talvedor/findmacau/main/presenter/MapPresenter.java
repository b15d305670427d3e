/*
 * Presenter for the map screen: it takes calls from the attached view, runs network requests
 * through the injected services, and sends results back to the view while one is attached. Tab
 * selection stores a category filter in mSourceType, and the near-surprise request reads it. The
 * shake flow runs in this order: initShake prepares vibration and sounds, startShake gives
 * feedback and asks the view for data, getShakeData fetches a result and shows a reused dialog
 * whose button either claims a coupon or opens the matching screen. Every request is added to one
 * RxManager, so detachView can cancel the pending work; after that the presenter must not be used
 * again.
 */
package com.talvedor.findmacau.main.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Vibrator;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.dto.BarrageDto;
import com.talvedor.findmacau.data.remote.dto.CouponPromotionDto;
import com.talvedor.findmacau.data.remote.dto.GetCouponDto;
import com.talvedor.findmacau.data.remote.dto.NearSurpriseDto;
import com.talvedor.findmacau.data.remote.dto.PublicConfigureDto;
import com.talvedor.findmacau.data.remote.dto.ShakeDto;
import com.talvedor.findmacau.data.remote.dto.ShopListDto;
import com.talvedor.findmacau.data.remote.service.CouponService;
import com.talvedor.findmacau.data.remote.service.FindService;
import com.talvedor.findmacau.data.remote.service.MapService;
import com.talvedor.findmacau.h5.activity.X5WebViewActivity;
import com.talvedor.findmacau.main.contract.MapContract;
import com.talvedor.findmacau.map.assist.ThirdMapsManager;
import com.talvedor.findmacau.travelroute.assist.AMapUtil;
import com.talvedor.findmacau.utils.DialogUtil;
import com.talvedor.findmacau.utils.FMEventUtils;
import com.talvedor.findmacau.utils.GlideUtil;
import com.talvedor.findmacau.widget.ExpandableGridView;
import com.talvedor.findmacau.widget.RadarView;
import com.talvedor.findmacau.widget.barrage.BarrageController;
import com.talvedor.findmacau.widget.viewpagegridview.GridViewAdapter;
import com.talvedor.findmacau.widget.viewpagegridview.SmoothTransIndicator;
import com.talvedor.findmacau.widget.viewpagegridview.ViewPagerAdapter;
import com.talvedor.fmcore.helper.RxManager;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.inject.Inject;

/**
 * <p>
 * 地图页面IPresenter实现类
 */
public class MapPresenter implements MapContract.Presenter {

    /**
     * Filled by the activity component's inject call in the constructor; serves the near-surprise,
     * barrage and shake requests.
     */
    @Inject
    MapService mapService;

    /**
     * Used here only for the map recommendation request.
     */
    @Inject
    FindService mFindService;

    /**
     * Used only when a shake result is a red packet (event type 0).
     */
    @Inject
    CouponService couponService;

    @Inject
    AppData appData;

    /**
     * Null before attchView and after detachView, so most callbacks check it before delivering a
     * result.
     */
    private MapContract.View mView;
    private Activity         mActivity;
    private RxManager        mRxManager;
    /**
     * The vibrator, sound pool and the two sound ids below are set only by initShake, which must
     * run before startShake or getShakeData.
     */
    private Vibrator         mVibrator;
    private SoundPool        mSoundPool;
    private int              shakeAudio;
    private int              shakeResultAudio;
    private Sensor           mAccelerometerSensor;
    /**
     * Looked up on the first registSensorManager call and kept for later register and unregister
     * calls.
     */
    private SensorManager    mSensorManager;
    /**
     * Created on the first shake result and reused for every later one.
     */
    private AlertDialog      shakeDialog;

    /**
     * Category id of the selected tab, or null for the "all" tab, so that no category filter is
     * sent with near-surprise requests.
     */
    private Integer mSourceType;

    /**
     * The rotation most recently started by toggleRefreshAnim, kept so that a later call can
     * cancel it.
     */
    private RotateAnimation refreshAnim;

    public MapPresenter(Activity context) {
        ((BaseActivity) context)
                .getActivityComponent()
                .inject(this);
        this.mActivity = context;
        // Collects every request subscription so detachView can cancel them all in one call.
        mRxManager = new RxManager();
    }

    @Override
    public void attchView(MapContract.View view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        // Clearing the RxManager unsubscribes requests still in flight, so no callback reaches a
        // detached view. The manager is then set to null, so every request method would fail if
        // called after this.
        mView = null;
        mActivity = null;
        mRxManager.clear();
        mRxManager = null;
    }

    @Override
    public void initTabLayoutData(TabLayout tabLayout, BottomSheetBehavior horizontalBehavior, BottomSheetBehavior verticalBehavior) {

        // The listener is added before the tabs, so selecting the first tab added below already
        // triggers a filtered refresh.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A non-hideable sheet cannot be set to hidden, so hideable is turned on first.
                if (horizontalBehavior != null && horizontalBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                    horizontalBehavior.setHideable(true);
                    horizontalBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
                if (verticalBehavior != null && verticalBehavior.getState() != BottomSheetBehavior.STATE_COLLAPSED) {
                    verticalBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                Object tag = tab.getTag();
                // Example: the food tab carries id 1, so mSourceType becomes 1; the "all" tab
                // carries 0, which becomes null.
                if (tag != null && tag instanceof PublicConfigureDto.CategoriesBean) {
                    mSourceType = ((PublicConfigureDto.CategoriesBean) tag).getShop_category_id();
                    mSourceType = (mSourceType == 0) ? null : mSourceType;
                }
                // Forces a reload so the view fetches data again with the new filter.
                if (mView != null) {
                    mView.refreshData(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // getMapCategoriesList always returns six entries, so this early return is not reached
        // with the current list.
        List<PublicConfigureDto.CategoriesBean> classData = getMapCategoriesList();
        if (classData == null || classData.isEmpty()) {
            return;
        }

        // With exactly six categories the else branch runs, giving fixed tabs that share the
        // width; only a seventh entry would switch to scrolling tabs.
        if (classData.size() > 6) {
            tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }

        // Clearing the tabs first keeps a second call from adding duplicates.
        tabLayout.removeAllTabs();
        for (PublicConfigureDto.CategoriesBean classBean : classData) {
            if (classBean == null) {
                continue;
            }
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(classBean.getShop_category());
            tab.setTag(classBean);
            tabLayout.addTab(tab);
        }
    }

    /**
     * Fixed category list in display order. The ids do not follow that order: all 0, scenic 5,
     * food 1, hotel 3, shopping 2, entertainment 6. It reads strings from mActivity, so it must
     * run before detachView.
     */
    private List<PublicConfigureDto.CategoriesBean> getMapCategoriesList() {
        List<PublicConfigureDto.CategoriesBean> list = new ArrayList();
        PublicConfigureDto.CategoriesBean allEntity = new PublicConfigureDto.CategoriesBean();
        allEntity.setShop_category(mActivity.getString(R.string.all));
        allEntity.setShop_category_id(0);
        list.add(allEntity);

        PublicConfigureDto.CategoriesBean sceneryEntity = new PublicConfigureDto.CategoriesBean();
        sceneryEntity.setShop_category(mActivity.getString(R.string.scenic));
        sceneryEntity.setShop_category_id(5);
        list.add(sceneryEntity);

        PublicConfigureDto.CategoriesBean foodEntity = new PublicConfigureDto.CategoriesBean();
        foodEntity.setShop_category(mActivity.getString(R.string.food));
        foodEntity.setShop_category_id(1);
        list.add(foodEntity);

        PublicConfigureDto.CategoriesBean hotelEntity = new PublicConfigureDto.CategoriesBean();
        hotelEntity.setShop_category(mActivity.getString(R.string.hotel));
        hotelEntity.setShop_category_id(3);
        list.add(hotelEntity);

        PublicConfigureDto.CategoriesBean shoppingEntity = new PublicConfigureDto.CategoriesBean();
        shoppingEntity.setShop_category(mActivity.getString(R.string.shopping));
        shoppingEntity.setShop_category_id(2);
        list.add(shoppingEntity);

        PublicConfigureDto.CategoriesBean eventEntity = new PublicConfigureDto.CategoriesBean();
        eventEntity.setShop_category(mActivity.getString(R.string.entertainment));
        eventEntity.setShop_category_id(6);
        list.add(eventEntity);
        return list;
    }

    //////////////////////////////////////////////惊喜按钮///////////////////////////////////////////////

    @Override
    public void getNearSurpriseLocations(RadarView radarView, String latitude, String longitude) {
        // The radar is shown before the request and hidden again in both the success and the error
        // callback.
        toggleRadarAnim(radarView, true);
        // Cancelling the earlier request keeps its late response from hiding the radar or
        // delivering an outdated result.
        if (nearSurpriseSubscriber != null && !nearSurpriseSubscriber.isUnsubscribed()) {
            nearSurpriseSubscriber.unsubscribe();
        }
        nearSurpriseSubscriber = new ResponseSubscriber<NearSurpriseDto>() {

            @Override
            protected void resonpseOnNext(NearSurpriseDto dto) {
                toggleRadarAnim(radarView, false);
                if (mView != null) {
                    mView.getNearSurpriseLocationsSuccess(dto);
                }
            }

            @Override
            protected void resonpseOnError(int status, String error) {
                toggleRadarAnim(radarView, false);
                if (mView != null) {
                    mView.getNearSurpriseLocationsFail(status, error);
                }
            }

        };
        // mSourceType may be null here, which means no category filter.
        mRxManager.add(mapService.nearSurprise(mSourceType, latitude, longitude).subscribe(nearSurpriseSubscriber));
    }

    /**
     * The last near-surprise subscriber, kept so a new request can cancel it.
     */
    private ResponseSubscriber<NearSurpriseDto> nearSurpriseSubscriber;

    /**
     * 切换雷达动画
     *
     * @param toggle
     */
    private void toggleRadarAnim(RadarView radarView, boolean toggle) {
        // The whole style is set again on every call; the sweep radius is set to the screen
        // height.
        radarView.setSweepRadius(ScreenUtils.getScreenHeight());
        radarView.setIsShowCross(false);
        radarView.setIsShowCircle(false);
        radarView.setIsShowRaindrop(false);
        radarView.setIsClockwise(false);
        if (toggle) {
            radarView.start();
            radarView.setVisibility(View.VISIBLE);
        } else {
            radarView.stop();
            radarView.setVisibility(View.GONE);
        }
    }


    @Override
    public void toggleRefreshAnim(ImageView mRefreshButton, boolean toggle) {
        if (toggle) {
            // A new animation is built on each start. It turns 0 to 359 degrees rather than 360,
            // so the restart frame does not repeat the first one; one turn takes 500 ms and
            // repeats until cancelled.
            refreshAnim =
                    new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            refreshAnim.setDuration(500);
            refreshAnim.setInterpolator(new LinearInterpolator());//不停顿
            refreshAnim.setRepeatCount(Animation.INFINITE);//一直重复
            refreshAnim.setRepeatMode(Animation.RESTART);
            mRefreshButton.startAnimation(refreshAnim);
        } else {
            // Cancelling with no earlier start does nothing.
            if (refreshAnim != null) {
                refreshAnim.cancel();
            }
        }
    }

    //////////////////////////////////////////////附近地图页面需要数据///////////////////////////////////////////////

    @Override
    public void getMapRecommend(Double longitude, Double latitude) {
        // Cancels an earlier recommendation request, so only the newest location's result reaches
        // the view.
        if (mapRecommendSubscriber != null && !mapRecommendSubscriber.isUnsubscribed()) {
            mapRecommendSubscriber.unsubscribe();
        }
        mapRecommendSubscriber = new ResponseSubscriber<ShopListDto>() {

            @Override
            protected void resonpseOnNext(ShopListDto dto) {

                if (mView == null) {
                    return;
                }
                mView.getMapRecommendSuccess(dto);
            }

            @Override
            protected void resonpseOnError(int status, String error) {
                // Errors show as a warning toast even when no view is attached.
                RxToast.warning(error);
            }
        };
        mRxManager.add(mFindService.getMapRecommend(longitude, latitude).subscribe(mapRecommendSubscriber));
    }

    private ResponseSubscriber<ShopListDto> mapRecommendSubscriber;

    /**
     * 加载分页，目前仅限gridlayout
     *
     * @param viewPager       viewpage,
     * @param pageIndicator   indicator
     * @param columns         列
     * @param rows            行
     * @param resourceId      item的layout
     * @param dataList        数据
     * @param gridViewAdapter 回调
     */
    @Override
    public <T> void setPageGridData(ViewPager viewPager, SmoothTransIndicator pageIndicator, int columns, int rows,
                                    int resourceId, List<T> dataList, GridViewAdapter.GridViewCallBack gridViewAdapter) {
        // An empty or null list hides both the pager and the indicator instead of showing empty
        // pages.
        if (dataList == null || dataList.isEmpty()) {
            viewPager.setVisibility(View.GONE);
            pageIndicator.setVisibility(View.GONE);
            return;
        }
        viewPager.setVisibility(View.VISIBLE);
        pageIndicator.setVisibility(View.VISIBLE);

        ViewPagerAdapter mViewPagerAdapter = new ViewPagerAdapter();
        viewPager.setAdapter(mViewPagerAdapter);

        List<View> viewPagers = new ArrayList<>();

        // 计算每个要显示多少个view
        int mPageSize = columns * rows;
        // 计算要分几页来显示（每个viewpage显示多少个item）
        int mTotalPage = (int) Math.ceil(dataList.size() / (double) mPageSize);

        // Example: 3 columns and 2 rows give pages of 6, and 13 items give ceil(13 / 6.0) = 3
        // pages. The double division matters, since integer division would give 2 and drop the
        // last item.
        for (int i = 0; i < mTotalPage; i++) {
            ExpandableGridView mGridView = new ExpandableGridView(mActivity);

            // 初始化适配器
            GridViewAdapter<T> adapter = new GridViewAdapter<>(i, mPageSize, resourceId, dataList);

            adapter.setGridViewCallBack(gridViewAdapter);

            // 设置grid列数
            mGridView.setNumColumns(columns);
            // 设置适配器
            mGridView.setAdapter(adapter);


            viewPagers.add(mGridView);
        }
        // All pages are added to the adapter before the indicator is bound, so the indicator sees
        // the final page count.
        mViewPagerAdapter.add(viewPagers);
        pageIndicator.setViewPager(viewPager);
    }


    /////////////////////////////////////////////弹幕区域///////////////////////////////////////////////

    @Override
    public void getBarrageList() {
        // Barrage errors are ignored with no message.
        mRxManager.add(mapService.barrageList().subscribe(new ResponseSubscriber<BarrageDto>() {
            @Override
            protected void resonpseOnError(int status, String error) {

            }

            @Override
            protected void resonpseOnNext(BarrageDto barrageDto) {
                if (mView != null) {
                    mView.getBarrageSuccess(barrageDto);
                }
            }
        }));
    }

    @Override
    public void addBarrage(BarrageController barrageController, List<BarrageDto.BarrageBean> list) {
        // A null or empty list adds nothing.
        if (list == null || list.size() <= 0) {
            return;
        }
        // Each item is given a random send id and the current time before it is passed to the
        // controller.
        Random random = new Random();
        for (BarrageDto.BarrageBean data : list) {
            data.setSend_id("" + random.nextInt());
            data.setSendTime(System.currentTimeMillis());
            barrageController.addBarrage(data, false);
        }
    }


    //////////////////////////////////////////////摇一摇相关///////////////////////////////////////////////


    @Override
    public void registSensorManager(SensorEventListener mSensorEventListener) {
        // The accelerometer feeds the view's onSensorChanged, which starts a shake above its
        // threshold.
        if (mSensorManager == null) {
            // If the device has no accelerometer, mAccelerometerSensor stays null and registration
            // is skipped without an error.
            mSensorManager = (SensorManager) mActivity.getSystemService(Service.SENSOR_SERVICE);
            mAccelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (mAccelerometerSensor != null) {
            // SENSOR_DELAY_UI sets a rate suited to UI updates, which is enough to detect a shake.
            mSensorManager.registerListener(mSensorEventListener, mAccelerometerSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }


    @Override
    public void unregistSensorManager(SensorEventListener mSensorEventListener) {
        // Removes the listener from every sensor it was registered for; this does nothing if
        // registration never ran.
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mSensorEventListener);
        }
    }

    @Override
    public void initShake() {
        mVibrator =
                (Vibrator) mActivity.getSystemService(Service.VIBRATOR_SERVICE);
        // The pool plays up to 10 streams on the music stream. load returns sound ids right away
        // but loads in the background, so playing too early gives no sound.
        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 1);
        shakeAudio = mSoundPool.load(mActivity, R.raw.shake, 1);
        shakeResultAudio = mSoundPool.load(mActivity, R.raw.shake_success, 1);
    }

    @Override
    public void getShakeData(LatLng myLatLng) {
        // Note the argument order here: latitude first, then longitude.
        mRxManager.add(mapService.shakeDetail(myLatLng.latitude, myLatLng.longitude)
                .subscribe(new ResponseSubscriber<ShakeDto>(mActivity) {
                    @Override
                    protected void resonpseOnError(int status, String error) {
                        ToastUtils.showShort(error);
                    }

                    @Override
                    protected void resonpseOnNext(ShakeDto shakeDto) {
                        // The success sound plays before the result dialog opens.
                        mSoundPool.play(shakeResultAudio, 1, 1, 0, 0, 1);
                        showShakeResult(shakeDto, myLatLng);
                    }
                })
        );
    }

    @Override
    public void startShake() {
        // Nothing happens when no view is attached.
        if (mView != null) {
            // Two 300 ms pulses with a 200 ms gap: the second starts 500 ms after the first. A
            // Handler built this way uses the calling thread's looper, so this must run on the
            // main thread.
            mVibrator.vibrate(300);//震动
            new Handler().postDelayed(() -> {
                mVibrator.vibrate(300);
            }, 500);

            mSoundPool.play(shakeAudio, 1, 1, 0, 0, 1);

            // The view is asked to fetch shake data, which leads to getShakeData.
            mView.getShakeData();
        }
    }

    /**
     * 展示Dialog
     *
     * @param shakeDto 摇一摇返回实体
     * @param myLatLng 当前位置
     */
    private void showShakeResult(ShakeDto shakeDto, LatLng myLatLng) {
        // A null result is ignored.
        if (shakeDto == null) {
            return;
        }
        // The dialog is reused; an open one is dismissed before it is shown again.
        if (shakeDialog == null) {
            shakeDialog = new AlertDialog.Builder(mActivity, R.style.dialogTips).create();
        }
        if (shakeDialog.isShowing()) {
            shakeDialog.dismiss();
        }
        shakeDialog.setCanceledOnTouchOutside(false);
        // The content is set after show(), so the custom layout replaces the one the builder
        // installs when the dialog is first created.
        shakeDialog.show();
        shakeDialog.setContentView(R.layout.layout_get_dialog);
        // 拦截所有按键，弹窗只能通过按钮关闭
        shakeDialog.setOnKeyListener((dialog, keyCode, event) -> true);
        // The views are looked up again each time, because setContentView inflates a fresh layout
        // on every shake.
        ImageView iconIv = shakeDialog.findViewById(R.id.icon_iv);
        TextView titleTv = shakeDialog.findViewById(R.id.title_tv);
        TextView msgTv = shakeDialog.findViewById(R.id.msg_tv);
        Button confirmBtn = shakeDialog.findViewById(R.id.confirm_btn);
        ImageView closeIv = shakeDialog.findViewById(R.id.close_iv);

        titleTv.setText(shakeDto.getTitle());
        msgTv.setText(shakeDto.getDescription());
        GlideUtil.loadCircleResource(mActivity, shakeDto.getIcon_url(), iconIv);
        final int event_Type = shakeDto.getEvent_type();
        // Type 0 (red packet) gets the open label and types 1 to 6 get the view-now label; any
        // other type keeps the button text from the layout.
        switch (event_Type) {
            case 0:
                confirmBtn.setText(mActivity.getString(R.string.devanning));
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                confirmBtn.setText(mActivity.getString(R.string.immediately_see));
                break;
            default:
                break;
        }
        closeIv.setOnClickListener(v -> shakeDialog.dismiss());

        // For type 0 the dialog stays open until getCoupon succeeds and closes it. Types 1 to 5
        // open the web page for the result and close at once. For type 6 the dialog closes only
        // when a view is attached.
        confirmBtn.setOnClickListener(v -> {
            Map<String, String> map = new HashMap<>();
            switch (event_Type) {
                case 0:
                    map.put("type ", "红包");
                    getCoupon(shakeDto, myLatLng);
                    break;
                case 1:
                    map.put("type ", "1景点");
                    X5WebViewActivity.launchActivity(mActivity, shakeDto);
                    shakeDialog.dismiss();
                    break;
                case 2:
                    map.put("type ", "2酒店");
                    X5WebViewActivity.launchActivity(mActivity, shakeDto);
                    shakeDialog.dismiss();
                    break;
                case 3:
                    map.put("type ", "3美食");
                    X5WebViewActivity.launchActivity(mActivity, shakeDto);
                    shakeDialog.dismiss();
                    break;
                case 4:
                    map.put("type ", "4娱乐场");
                    X5WebViewActivity.launchActivity(mActivity, shakeDto);
                    shakeDialog.dismiss();
                    break;
                case 5:
                    map.put("type ", "活动");
                    X5WebViewActivity.launchActivity(mActivity, shakeDto);
                    shakeDialog.dismiss();
                    break;
                case 6:
                    map.put("type ", "商城");
                    if (mView != null) {
                        int commodityId = shakeDto.getCommodity_id();
                        int hotelID = shakeDto.getHotel_id();
                        int buyType = shakeDto.getBuy_type();

                        // Buy type 3 uses the hotel id, and any other buy type uses the commodity
                        // id. Example: buy type 3, hotel 12 and commodity 40 pass 12.
                        mView.skipCommodityDetail(buyType == 3 ? hotelID : commodityId,
                                buyType);
                        shakeDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
            // The analytics event is sent on every click; for an unknown type the map stays empty.
            FMEventUtils.getInstance(mActivity).onUMEvent("shake_success_user_open", map);
        });
    }

    @Override
    public void getCoupon(Object object, LatLng myLatLng) {
        // The red packet of a shake result is the promotion it names. Once taken, the shake
        // dialog closes and the view shows the coupon dialog (status 2: in the coupon package).
        ShakeDto shakeDto = (ShakeDto) object;
        mRxManager.add(couponService.getCoupon(shakeDto.getPromotion_id(), null)
                .subscribe(new ResponseSubscriber<CouponPromotionDto>(mActivity) {
                    @Override
                    protected void resonpseOnError(int status, String error) {
                        ToastUtils.showShort(error);
                    }

                    @Override
                    protected void resonpseOnNext(CouponPromotionDto couponPromotionDto) {
                        // Closes the shake dialog only after the coupon request succeeds; on error
                        // it stays open behind the toast.
                        if (shakeDialog != null) {
                            shakeDialog.dismiss();
                        }
                        if (mView != null) {
                            GetCouponDto getCouponDto = new GetCouponDto();
                            getCouponDto.setStatus(2);
                            // If the response body is null, the shake result's title is used as
                            // the message.
                            getCouponDto.setMsg(couponPromotionDto == null ? shakeDto.getTitle() : couponPromotionDto.getTitle());
                            mView.getCouponSuccess(getCouponDto);
                        }
                    }
                })
        );
    }

    @Override
    public void pushFlow(AMap aMap, Marker marker, LatLng startPoint) {
        Marker markNearest = null;
        // Starting at 200000 means a marker at that distance or farther is never picked.
        double nearestDistance = 200000;
        for (Marker data : aMap.getMapScreenMarkers()) {
            double distance = AMapUtil.getDistance(data.getPosition(), startPoint);
            // A marker at distance 0 sits on the start point, often the start marker itself, and
            // is skipped. Example: markers at 0, 350 and 120 pick the one at 120.
            if (distance == 0) {
                continue;
            }
            // Of the other markers, the nearest one that is nearer than 200000 gets the
            // label.
            if (nearestDistance > distance && data.getPosition() != startPoint) {
                markNearest = data;
                nearestDistance = distance;
            }
        }
        // No candidate leaves every info window unchanged.
        if (markNearest == null) {
            return;
        }
        // The chosen marker is tagged with the "recently" string before its info window is opened.
        markNearest.setObject(mActivity.getString(R.string.recently));
        markNearest.showInfoWindow();
    }
    
    /**
     * Builds the user-location style from the app's icon and colors and applies it to the map;
     * type is passed through to myLocationType unchanged.
     */
    @Override
    public void setupLocationStyle(AMap aMap, int type) {
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 自定义定位蓝点图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.gps_point));
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(ContextCompat.getColor(mActivity, R.color.map));
        // 自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(2);
        // 自定义精度范围的圆形填充颜色
        myLocationStyle.radiusFillColor(ContextCompat.getColor(mActivity, R.color.map_fill));
        // 设置定位的类型为定位模式 ，可以由定位、跟随或地图根据面向方向旋转几种
        myLocationStyle.myLocationType(type);
        // Turns the location dot on; without this the style would apply but no dot would be drawn.
        myLocationStyle.showMyLocation(true);

        // The style takes effect only once it is set on the map.
        aMap.setMyLocationStyle(myLocationStyle);
    }

    @Override
    public void showCommodityMapAppsDialog(LatLng placeLatLng, LatLng userLatLng) {
        // Both points are required, although only the web map option uses the user's position.
        if (null == placeLatLng || null == userLatLng) {
            return;
        }
        // The dialog reports choices 1 to 4; any other value only logs the event.
        DialogUtil.showMapAppsDialog(mActivity, type -> {
            Map<String, String> map = new HashMap<>();
            switch (type) {
                case 1:
                    map.put("type ", "高德地图");
                    // The app options pass longitude before latitude; the web option passes
                    // latitude first and routes from the user to the place.
                    ThirdMapsManager.skipAMapApp(mActivity, placeLatLng.longitude, placeLatLng.latitude);
                    break;
                case 2:
                    map.put("type ", "腾讯地图");
                    ThirdMapsManager.skipTecentMapApp(mActivity, placeLatLng.longitude,
                                                      placeLatLng.latitude);
                    break;
                case 3:
                    map.put("type ", "百度地图");
                    ThirdMapsManager.skipBaiduMapApp(mActivity, placeLatLng.longitude,
                                                     placeLatLng.latitude);
                    break;
                case 4:
                    map.put("type ", "百度网页版");
                    ThirdMapsManager.openWebMap(mActivity, userLatLng.latitude, userLatLng.longitude,
                                                "我的位置", placeLatLng.latitude,
                                                placeLatLng.longitude, "", "");
                    break;
                default:
                    break;
            }
            // Logged for every choice, including unknown ones with an empty map.
            FMEventUtils.getInstance(mActivity).onUMEvent("kMapEventKeyNavigationOpen", map);
        });
    }

}
