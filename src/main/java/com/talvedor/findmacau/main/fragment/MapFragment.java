/*
 * Drives a map screen that locates the user, marks nearby shops fetched through the presenter, and
 * keeps a vertical recommendation sheet and a horizontal card sheet in step with the selected
 * marker. Location arrives through the map's LocationSource, startLocation and onLocationChanged,
 * which record the fix, move the camera and call refreshData. refreshData asks the presenter for
 * points inside the visible region and for recommendations. Results come back through the
 * MapContract.View callbacks, which rebuild the markers, the cards and the grid. currentMarker,
 * surprisePointMarkers and surpriseShopList are shared by these paths. Marker bitmaps are built on
 * worker threads, and list changes are posted back to the main thread.
 */
package com.talvedor.findmacau.main.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.constraint.Group;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.VisibleRegion;
import com.amap.api.maps.model.animation.AnimationSet;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.base.BaseFragment;
import com.talvedor.findmacau.base.recyclerviewadapterhelper.MultipleItem;
import com.talvedor.findmacau.coupon.activity.CouponPackageActivity;
import com.talvedor.findmacau.data.remote.dto.BarrageDto;
import com.talvedor.findmacau.data.remote.dto.GetCouponDto;
import com.talvedor.findmacau.data.remote.dto.NearSurpriseDto;
import com.talvedor.findmacau.data.remote.dto.PoiSearchDto;
import com.talvedor.findmacau.data.remote.dto.RecommendDto;
import com.talvedor.findmacau.data.remote.dto.ShopDto;
import com.talvedor.findmacau.data.remote.dto.ShopListDto;
import com.talvedor.findmacau.find.adapter.LocalAdapter;
import com.talvedor.findmacau.find.adapter.LocalMultipleItem;
import com.talvedor.findmacau.main.activity.MainActivity;
import com.talvedor.findmacau.main.contract.MapContract;
import com.talvedor.findmacau.main.presenter.MapPresenter;
import com.talvedor.findmacau.store.activity.CommodityDetailActivity;
import com.talvedor.findmacau.store.activity.HotelDetailActivity;
import com.talvedor.findmacau.store.activity.LocalDetailActivity;
import com.talvedor.findmacau.store.activity.LocalListActivity;
import com.talvedor.findmacau.travelroute.activity.TravelMapActivity;
import com.talvedor.findmacau.travelroute.assist.AMapUtil;
import com.talvedor.findmacau.utils.AnimUtil;
import com.talvedor.findmacau.utils.BitmapUtils;
import com.talvedor.findmacau.utils.DialogUtil;
import com.talvedor.findmacau.utils.FMAppInfoUtils;
import com.talvedor.findmacau.utils.FMEventUtils;
import com.talvedor.findmacau.utils.GlideUtil;
import com.talvedor.findmacau.utils.qmui.QMUIStatusBarHelper;
import com.talvedor.findmacau.widget.CustomGridLayoutManager;
import com.talvedor.findmacau.widget.MapScaleView;
import com.talvedor.findmacau.widget.RadarView;
import com.talvedor.findmacau.widget.ShadowDrawable;
import com.talvedor.findmacau.widget.barrage.BarrageController;
import com.talvedor.findmacau.widget.itemdecoration.RecycleViewItemDecoration;
import com.talvedor.findmacau.widget.viewpagegridview.GridViewAdapter;
import com.talvedor.findmacau.widget.viewpagegridview.PageGridViewHolder;
import com.talvedor.findmacau.widget.viewpagegridview.SmoothTransIndicator;
import com.talvedor.fmcore.helper.rxbus.RxBus;
import com.talvedor.fmcore.helper.rxbus.RxBusReact;
import com.talvedor.fmcore.image.glide.transformations.RoundedCornersTransformation;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves as the presenter's view, the map's camera listener, the location client's
 * listener and the accelerometer listener, so each of those sources calls back into the same
 * fields.
 */
public class MapFragment extends BaseFragment implements MapContract.View, AMap.OnCameraChangeListener,
        AMapLocationListener, SensorEventListener {
    /**
     * Shown only when the latest recommendation response has a non-empty shop list;
     * getMapRecommendSuccess hides it otherwise.
     */
    @BindView(R.id.vertical_recommend_group)
    Group verticalRecommendGroup;

    /**
     * class member
     */
    private BarrageController barrageController;
    /**
     * Created in init and set to null in onDestroy, which is why most calls check it for null
     * first.
     */
    private MapContract.Presenter mPresenter;
    /**
     * Wraps bottom_sheet_layout and is assigned in initVerticalRlv. Its peek height switches
     * between 100dp (nothing selected) and the tab layout height (a card is open).
     */
    BottomSheetBehavior verticalBehavior;
    /**
     * Wraps the horizontal card list. It is assigned in initHorizontalRlv and starts hidden until
     * openBottomSheetCard collapses it into view.
     */
    BottomSheetBehavior horizontalBehavior;
    /**
     * Filled on the main thread in the order addSurprisePointMarker posts its results. The snap
     * helper reads it with the card position, so marker i is expected to belong to card i.
     */
    private List<Marker> surprisePointMarkers = new ArrayList<>();    // 爆点标志列表
    /**
     * addSurprisePointMarker keeps a freshly built marker only while this list still contains its
     * ShopDto, so markers still being built from an older response are dropped.
     */
    private List<ShopDto> surpriseShopList;    // 当前爆点数据，只在主线程读写
    private int normalMarkerIconSize = ConvertUtils.dp2px(30);     // 默认图标的大小
    /**
     * Edge length in pixels for the selected marker's icon: 40dp against 30dp for normal markers,
     * so the picked marker grows when selected.
     */
    private int selectedMarkerIconSize = ConvertUtils.dp2px(40);
    /**
     * Set from outside through setPushStatus. It is consumed by onSupportVisible, which calls
     * pushFlow, and by addDataDone, which opens an info window.
     */
    private boolean isPush = false;
    /**
     * Makes onSupportVisible run the shake setup and initMap only on the first visibility.
     */
    private boolean isFirstVisible = true;
    /**
     * Stays null until a marker is clicked, a card is flung to, or a search POI arrives. When it
     * holds a POI marker tagged with a PoiSearchDto, that marker is removed again on a map click
     * or a search-bar click.
     */
    private Marker currentMarker; // 记录当前选择的Marker
    /**
     * Reset on each onSupportVisible and read by statisticAccessDuration to measure how long the
     * map stayed on screen.
     */
    private long startTime = 0;

    /**
     * View
     */
    @BindView(R.id.search_tip)
    TextView searchTip;
    /**
     * The search bar's top margin inside this layout is raised in init by the status bar height.
     */
    @BindView(R.id.root)
    ConstraintLayout root;
    @BindView(R.id.location)
    ImageView locationView;
    /**
     * Its lifecycle is forwarded by hand from the fragment's onCreate, onResume, onPause,
     * onSaveInstanceState and onDestroy.
     */
    @BindView(R.id.mapView)
    MapView mapview;
    /**
     * Redrawn from the current map on every camera change.
     */
    @BindView(R.id.plotting_scale)
    MapScaleView plottingScale;
    @BindView(R.id.search_bar)
    View searchBar;
    /**
     * Fades in when the camera settles and fades out when a nearby-points request starts.
     */
    @BindView(R.id.search_tip_tv)
    TextView searchTipTv;
    /**
     * The presenter animates it while a nearby-points request is pending; both the success and the
     * failure callback stop it.
     */
    @BindView(R.id.refresh_iv)
    ImageView refreshIv;
    /**
     * Its measured height becomes the bottom margin of each card and the vertical sheet's peek
     * height while a card is open.
     */
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.shake_tip_iv)
    ImageView shakeTipIv;
    @BindView(R.id.vertical_recommend_rlv)
    RecyclerView verticalRecommendRlv;

    /**
     * An info panel that map clicks and closeBottomInfo slide down when it is visible.
     */
    @BindView(R.id.flow_map_bottom_root)
    RelativeLayout mapBottomRoot;
    @BindView(R.id.title_tv)
    TextView bottomTitleTv;
    @BindView(R.id.icon_iv)
    ImageView bottomIv;
    @BindView(R.id.content_tv)
    TextView bottomContentTv;
    @BindView(R.id.distance_tv)
    TextView bottomDistanceTv;
    @BindView(R.id.navi_tv)
    TextView bottomNaviTv;
    /**
     * Its adapter holds one card per nearby ShopDto, in the order of the response list.
     */
    @BindView(R.id.horizontal_recommend_rlc)
    RecyclerView horizontalRecommendRlc;
    @BindView(R.id.horizontal_recommend_root)
    CoordinatorLayout horizontalRecommendRoot;

    /**
     * 雷达图相关
     */
    @BindView(R.id.radarview)
    RadarView radarView;

    /**
     * Filled by the presenter as a paged grid from shop_recommends, with indicator showing the
     * current page.
     */
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    SmoothTransIndicator indicator;

    /**
     * 高德地图相关
     */
    private AMap mAMap;
    /**
     * Position of the last successful fix. It stays null until then, so getShakeData does nothing
     * and navigation gets no start point before a fix.
     */
    private LatLng mLatLng;
    /**
     * Set by the LocationSource's activate and cleared by deactivate. While it is null,
     * onLocationChanged ignores all fixes.
     */
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * 声明AMapLocationClient类对象
     */
    private AMapLocationClient mlocationClient;
    /**
     * 声明AMapLocationClientOption对象
     */
    private AMapLocationClientOption mLocationOption;
    /**
     * 存储当前定位的状态
     */
    private AMapLocation mMapLocation;

    /**
     * 初始化fragment
     * @return
     */
    public static MapFragment newInstance() {
        // The arguments bundle is attached empty; no values are put into it.
        Bundle bundle = new Bundle();
        MapFragment fragment = new MapFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 接收POI搜索结果并在地图上标注
     */
    @RxBusReact(clazz = Bundle.class,tag = "EVENT_FLOW_MAP")
    public void onEventFlowMap(Bundle bundle,String tag) {
        // Delivered by RxBus under the tag EVENT_FLOW_MAP after init registers this fragment. The
        // instanceof check also rejects a null value, so anything other than a PoiSearchDto is
        // ignored.
        Parcelable parcelable = bundle.getParcelable("poiSearchDto");
        if(parcelable == null || !(parcelable instanceof PoiSearchDto)) {
            return;
        }
        PoiSearchDto poiSearchDto = (PoiSearchDto) parcelable;
        LatLonPoint latLonPoint = poiSearchDto.getLatLonPoint();
        LatLng latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
        final MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latLng);
        markerOption.title(poiSearchDto.getPoi_name());
        markerOption.snippet(poiSearchDto.getPoi_address());
        markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.location_res));
        // The new pin becomes currentMarker. Its PoiSearchDto tag is how the search-bar and
        // map-click paths later recognise the pin and remove it.
        currentMarker = mAMap.addMarker(markerOption);
        currentMarker.setObject(parcelable);
        // moveCamera jumps straight to zoom 17 with no animation callback, so no data refresh is
        // started from here.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latLonPoint.getLatitude(),
                latLonPoint.getLongitude()), 17));
    }

    /**
     * ButterKnife routes taps on these five ids here, and the switch tells them apart by view id.
     */
    @OnClick({R.id.location, R.id.refresh_iv, R.id.route_iv, R.id.search_bar, R.id.search_tip_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.location: // 点击事件
                // Each tap asks for a new fix. The client exists only after startLocation has run
                // with permission granted.
                if(mlocationClient != null) {
                    mlocationClient.startLocation();
                }

                // The selected flag alternates between two modes. From unselected, a tap switches
                // to style 5 with a flat camera (tilt 0) on the user. From selected, a tap
                // switches to style 7 with a 45-degree tilt. Map touches change only the image,
                // not this flag.
                if (locationView.isSelected()) {
                    locationView.setImageResource(R.drawable.ic_my_location_three);
                    locationView.setSelected(false);
                    if(mPresenter != null){
                        mPresenter.setupLocationStyle(mAMap, 7);
                    }
                    // Without a stored fix the tap only changes style and image. With a fix, the
                    // camera flies either to the fix at zoom 15 (city code 1853) or to the fixed
                    // default point at zoom 13.3.
                    if (mMapLocation!= null) {
                        String cityCode = mMapLocation.getCityCode();
                        CameraPosition cameraPosition = null;
                        if(TextUtils.equals(cityCode, "1853")){
                            cameraPosition = new CameraPosition(new LatLng(mMapLocation.getLatitude(), mMapLocation.getLongitude()), 15, 45, 0);
                        }else {
                            cameraPosition = new CameraPosition(new LatLng(22.16101674, 113.56704712), 13.3f, 45, 0);
                        }
                        // Data is reloaded only when the animation finishes; onCancel does
                        // nothing, so a cancelled flight leaves the old markers and cards.
                        // refreshData(false) sends no centre for recommendations.
                        mAMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), new AMap.CancelableCallback() {
                            @Override
                            public void onFinish() {
                                refreshData(false);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                } else {
                    locationView.setImageResource(R.drawable.ic_my_location_two);
                    locationView.setSelected(true);
                    if(mPresenter != null) {
                        mPresenter.setupLocationStyle(mAMap, 5);
                    }

                    if (mMapLocation != null) {
                        String cityCode = mMapLocation.getCityCode();
                        CameraPosition cameraPosition = null;
                        if(TextUtils.equals(cityCode, "1853")) {
                            cameraPosition = new CameraPosition(new LatLng(mMapLocation.getLatitude(), mMapLocation.getLongitude()), 15, 0, 0);
                        }else {
                            cameraPosition = new CameraPosition(new LatLng(22.16101674, 113.56704712), 13.3f, 45, 0);
                        }
                        mAMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), new AMap.CancelableCallback() {
                                    @Override
                                    public void onFinish() {
                                        refreshData(false);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    }
                }
                break;
            case R.id.refresh_iv:
                // Passing true sends the current camera centre with the recommendation request.
                refreshData(true);
                break;
            case R.id.route_iv:
                // Opens the route screen and logs the route event.
                Intent travelMapIntentrefresh = new Intent(mActivity,TravelMapActivity.class);
                startActivity(travelMapIntentrefresh);
                FMEventUtils.getInstance(mActivity).onUMEvent("kMapEventKeyRoute");
                break;
            case R.id.search_bar: {
                // A POI pin from an earlier search is removed before a new search opens. Shop
                // markers only lose their info window.
                if (currentMarker != null) {
                    currentMarker.hideInfoWindow();
                    Object object = currentMarker.getObject();
                    if (object instanceof PoiSearchDto) {
                        currentMarker.remove();
                    }
                }
                MapSearchFragment searchFragment = new MapSearchFragment();
                // Request code 100 is the only code onActivityResult handles, so the search
                // screen's result has to come back under it to recentre the map.
                searchFragment.setTargetFragment(this, 100);
                // The search screen replaces search_container and goes on the back stack, so Back
                // returns to the map.
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.search_container, searchFragment)
                        .setCustomAnimations(R.anim.anim_bottom_in, R.anim.anim_bottom_out)
                        .addToBackStack(null)
                        .commit();
                FMEventUtils.getInstance(mActivity).onUMEvent("kMapEventKeySearchUserClick");
            }
            break;
            case R.id.search_tip_tv:
                refreshData(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // First visibility only: the presenter prepares shake handling and the map gets its
        // listeners. initMap needs mapview.onCreate from init to have run already.
        if (isFirstVisible) {
            if (mPresenter != null) {
                mPresenter.initShake();
            }
            initMap();
            registSensorManager();
            isFirstVisible = false;
        }

        // Every visibility restarts the stay timer and registers the accelerometer again, matching
        // the unregister in onSupportInvisible.
        startTime = System.currentTimeMillis();
        registSensorManager();

        // The pending push is cleared before pushFlow runs, so it is handled once per
        // setPushStatus(true).
        if (isPush) {
            isPush = false;
            if (mPresenter != null) {
                mPresenter.pushFlow(mAMap, currentMarker, mLatLng);
            }
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Stops shake detection while hidden, then reports the time since startTime.
        unregistSensorManager();
        if (mContext != null) {
            statisticAccessDuration();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_map;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Order matters here. The presenter must exist before the barrage request.
        // mapview.onCreate must come before initMap. Both list setups must finish before
        // initTabLayoutData.
        super.init(savedInstanceState);
        setStatisticPagePathId(30001);
        // Needed for onEventFlowMap to receive POI results; onDestroy unregisters it.
        RxBus.getDefault().register(this);
        mPresenter = new MapPresenter(mActivity);
        mPresenter.attchView(this);
        // Wraps the barrage_layout view; getBarrageSuccess later fills it through the presenter.
        barrageController = new BarrageController(mView.findViewById(R.id.barrage_layout));
        mPresenter.getBarrageList();
        //将控件锁定父容器的坐标修正状态栏高度
        ConstraintSet constraintSet = new ConstraintSet();
        // The current constraints are cloned so that only the search bar's top margin changes when
        // they are applied back. Example: a 24px status bar on a density-3 screen gives 24 + 30 =
        // 54px.
        constraintSet.clone(root);
        constraintSet.setMargin(searchBar.getId(), ConstraintSet.TOP,
                QMUIStatusBarHelper.getStatusbarHeight(mContext) + ConvertUtils.dp2px(10));
        constraintSet.applyTo(root);
        // The saved state is forwarded so the MapView can restore itself.
        mapview.onCreate(savedInstanceState);
        initVerticalRlv(verticalRecommendRlv);
        initHorizontalRlv(horizontalRecommendRlc);
        // Receives both behaviours, so it must run after initVerticalRlv and initHorizontalRlv
        // have assigned them.
        mPresenter.initTabLayoutData(tabLayout, horizontalBehavior, verticalBehavior);
        // Both the search bar and the tip get a background-coloured shape with 20dp corners and a
        // 4dp shadow at zero offset.
        ShadowDrawable.setShadowDrawable(this.searchBar, ContextCompat.getColor(mContext, R.color.background), ConvertUtils.dp2px(20), Color.parseColor("#66000000"), ConvertUtils.dp2px(4), 0, 0);
        ShadowDrawable.setShadowDrawable(this.searchTipTv, ContextCompat.getColor(mContext,R.color.background), ConvertUtils.dp2px(20), Color.parseColor("#66000000"), ConvertUtils.dp2px(4), 0, 0);
    }

    // 初始化Map
    private void initMap() {
        // The map object and its location source are set up only once. The touch, click and marker
        // listeners below are set on every call.
        if (mAMap == null) {
            mAMap = mapview.getMap();

            // The map calls activate once my-location is enabled. activate stores the dot listener
            // and asks for permission, and a grant leads on to startLocation.
            mAMap.setLocationSource(new LocationSource() {
                @Override
                public void activate(OnLocationChangedListener onLocationChangedListener) {
                    mListener = onLocationChangedListener;
                    requestLocationPermission();
                }

                @Override
                public void deactivate() {
                    // deactivate destroys the client and clears it, so the next startLocation
                    // builds a fresh one.
                    mListener = null;
                    if (mlocationClient != null) {
                        mlocationClient.stopLocation();
                        mlocationClient.onDestroy();
                    }
                    mlocationClient = null;
                }
            });
            mAMap.getUiSettings().setZoomControlsEnabled(false);
            // Turning on my-location is what makes the map call activate on the source above.
            mAMap.setMyLocationEnabled(true);
            // onCameraChange redraws the scale, and onCameraChangeFinish shows the search tip.
            mAMap.setOnCameraChangeListener(this);
        }

        if (mPresenter != null) {
            // Every start uses style 5; the location button later toggles between 5 and 7.
            mPresenter.setupLocationStyle(mAMap, 5);
        }
        // 地图触摸事件
        mAMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // Any touch resets the button image but not its selected flag, so the next tap
                // still toggles from the previous mode.
                locationView.setImageResource(R.drawable.ic_my_location_one);
                GestureDetectorCompat gestureDetectorCompat = new GestureDetectorCompat(mActivity, new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
                        // 拖动地图时退出定位样式7，切回样式5
                        if (mAMap.getMyLocationStyle().getMyLocationType() == 7) {
                            if (mPresenter != null) {
                                mPresenter.setupLocationStyle(mAMap, 5);
                            }
                        }
                        return super.onScroll(motionEvent, motionEvent1, v, v1);
                    }
                });
                gestureDetectorCompat.onTouchEvent(motionEvent);
            }
        });
        // 地图单击事件
        mAMap.setOnMapClickListener(latLng -> {
            // A tap on empty map deselects the marker, hides the card sheet, collapses the list at
            // 100dp, shows the bottom bar, slides the info panel down and removes a POI pin.
            // currentMarker keeps its reference.
            updateMarkerIcon(currentMarker, false);
            if (horizontalBehavior != null && horizontalBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                // A bottom sheet has to be hideable before it can take STATE_HIDDEN, so the flag
                // is set first.
                horizontalBehavior.setHideable(true);
                horizontalBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
            if (verticalBehavior != null && verticalBehavior.getState() != BottomSheetBehavior.STATE_COLLAPSED) {
                // Restores the 100dp peek that openBottomSheetCard lowered to the tab layout
                // height.
                verticalBehavior.setPeekHeight(ConvertUtils.dp2px(100));
                verticalBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
            if (mActivity != null && mActivity instanceof MainActivity) {
                ((MainActivity) mActivity).showBottomBar(true);
            }
            if (mapBottomRoot.getVisibility() == View.VISIBLE) {
                AnimUtil.downSelfTweenAnim(mapBottomRoot);
            }
            if (currentMarker != null) {
                currentMarker.hideInfoWindow();
                Object object = currentMarker.getObject();
                if (object instanceof PoiSearchDto) {
                    currentMarker.remove();
                }
            }
        });
        // 地图标注点点击事件
        mAMap.setOnMarkerClickListener(marker -> {
            // The previous marker is reset before the tapped one is enlarged and stored. Both
            // updates run on worker threads, so they may finish in either order.
            updateMarkerIcon(currentMarker, false);

            updateMarkerIcon(marker, true);
            currentMarker = marker;

            Object object = marker.getObject();
            ShopDto shopDto = null;
            // Only ShopDto markers centre the camera and open their card. POI pins and push
            // markers still become current and hide the bottom bar.
            if (object != null && object instanceof ShopDto) {
                shopDto = (ShopDto) object;
            }
            if (shopDto != null) {
                LatLng latLng = new LatLng(shopDto.getLat(), shopDto.getLon());
                mAMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                openBottomSheetCard(shopDto);
            }
            if (mActivity != null && mActivity instanceof MainActivity) {
                ((MainActivity) mActivity).showBottomBar(false);
            }
            // Returning true marks the click as handled by this listener.
            return true;
        });
    }

    /**
     * 选中、未选中样式
     *
     * @param marker
     * @param changeStyle
     */
    private void updateMarkerIcon(Marker marker, boolean changeStyle) {
        // Untagged markers are left as they are. Markers tagged with something other than a
        // ShopDto pass these checks but change nothing in the thread.
        if (marker == null) {
            return;
        }
        final Object object = marker.getObject();
        if (object == null) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                super.run();
                if (object instanceof ShopDto) {
                    // Selected: the custom marker layout is inflated, its logo gets the shop icon
                    // at 40dp (or the type default when icon_url is empty), and the view is
                    // rendered to a bitmap. Z-index 100 draws it above the others, and the
                    // bottom-centre anchor puts the view's bottom edge on the point.
                    if (changeStyle) {
                        View customMarkerView = getLayoutInflater().inflate(R.layout.layout_custom_normal_marker, null);
                        ImageView logoIv = customMarkerView.findViewById(R.id.logo_iv);
                        Bitmap markerBitmap;
                        if (TextUtils.isEmpty(((ShopDto) object).getIcon_url())) {
                            markerBitmap = getMarkerDefaultBitmap(((ShopDto) object).getSource_type(), selectedMarkerIconSize, selectedMarkerIconSize);
                        } else {
                            markerBitmap = GlideUtil.getBitmap(mContext, ((ShopDto) object).getIcon_url(), true, selectedMarkerIconSize, selectedMarkerIconSize);
                        }
                        logoIv.setImageBitmap(markerBitmap);
                        BitmapDescriptor fromView = BitmapDescriptorFactory.fromBitmap(BitmapUtils.getViewBitmap(customMarkerView));
                        marker.setIcon(fromView);
                        marker.setZIndex(100);
                        marker.setAnchor(0.5f, 1f);
                    } else {
                        // Unselected: back to the 30dp type default with z-index 0 and a centre
                        // anchor, the same settings addSurprisePointMarker used when it first
                        // added the marker.
                        int sourceType = ((ShopDto) object).getSource_type();
                        Bitmap markerBitmap = getMarkerDefaultBitmap(sourceType, normalMarkerIconSize, normalMarkerIconSize);

                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(markerBitmap));
                        marker.setZIndex(0);
                        marker.setAnchor(0.5f, 0.5f);
                    }
                }
            }
        }.start();
    }

    /**
     * 获取Marker默认图标
     *
     * @return
     */
    private Bitmap getMarkerDefaultBitmap(int sourceType, int resWidth, int resHeight) {
        Bitmap markerBitmap = null;
        // Picks the drawable by source type: 1 map_food_icon, 2 map_shop_icon, 3 map_hotel_icon, 5
        // map_scenic_icon, 6 map_entertainment_icon. Any other value, 4 included, falls back to
        // placeholder_circle. The size arguments are in pixels.
        if (sourceType == 1) {
            markerBitmap = GlideUtil.getBitmap(mContext, R.drawable.map_food_icon, true, resWidth, resHeight);
        } else if (sourceType == 2) {
            markerBitmap = GlideUtil.getBitmap(mContext, R.drawable.map_shop_icon, true, resWidth, resHeight);
        } else if (sourceType == 3) {
            markerBitmap = GlideUtil.getBitmap(mContext, R.drawable.map_hotel_icon, true, resWidth, resHeight);
        } else if (sourceType == 5) {
            markerBitmap = GlideUtil.getBitmap(mContext, R.drawable.map_scenic_icon, true, resWidth, resHeight);
        } else if (sourceType == 6) {
            markerBitmap = GlideUtil.getBitmap(mContext, R.drawable.map_entertainment_icon, true, resWidth, resHeight);
        } else {
            markerBitmap = GlideUtil.getBitmap(mContext, R.drawable.placeholder_circle, true, resWidth, resHeight);
        }
        return markerBitmap;
    }

    /**
     * 初始化垂直方向recyclerview
     */
    private void initVerticalRlv(RecyclerView recyclerview) {
        // The list starts empty; getMapRecommendSuccess clears and refills it.
        LocalAdapter localAdapter = new LocalAdapter(new ArrayList<>());
        localAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        localAdapter.bindToRecyclerView(recyclerview);
        // Divider thickness is density * 0.1 + 0.5. Example: density 3 gives 0.8.
        recyclerview.addItemDecoration(new RecycleViewItemDecoration(mContext, (float) (getResources().getDisplayMetrics().density * 0.1 + 0.5), R.color.gray));
        localAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Items without a ShopDto are ignored. Types 1, 2, 5 and 6 open LocalDetailActivity,
            // type 3 opens HotelDetailActivity, and other types do nothing.
            MultipleItem item = localAdapter.getData().get(position);
            ShopDto shopDto = item.getShopDto();
            if (shopDto == null) {
                return;
            }
            int sourceType = shopDto.getSource_type();
            int sourceID = shopDto.getSource_id();
            switch (sourceType) {
                case 1:
                    LocalDetailActivity.launchActivity(mContext, sourceID);
                    break;
                case 2:
                    LocalDetailActivity.launchActivity(mContext, sourceID);
                    break;
                case 3:
                    HotelDetailActivity.launchActivity(mContext, sourceID, null, null, null, null);
                    break;
                case 5:
                    LocalDetailActivity.launchActivity(mContext, sourceID);
                    break;
                case 6:
                    LocalDetailActivity.launchActivity(mContext, sourceID);
                    break;
            }
        });
        // The vertical sheet is the bottom_sheet_layout view, so its behaviour comes from that
        // view's CoordinatorLayout params.
        verticalBehavior = BottomSheetBehavior.from(mView.findViewById(R.id.bottom_sheet_layout));
        verticalBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                //垂直列表展开时，隐藏水平卡片
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    // This callback reads horizontalBehavior, which initHorizontalRlv assigns
                    // right after this method in init. An expanded list therefore always hides the
                    // card sheet.
                    horizontalBehavior.setHideable(true);
                    horizontalBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }

    /**
     * 初始化水平 recyclerview
     */
    private void initHorizontalRlv(RecyclerView recyclerview) {
        LocalAdapter localAdapter = new LocalAdapter(new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, MultipleItem item) {
                super.convert(helper, item);
                // 设置margin
                int tabLayoutHeight = tabLayout.getHeight();
                ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
                if (layoutParams instanceof RecyclerView.LayoutParams) {
                    ((RecyclerView.LayoutParams) layoutParams).bottomMargin = tabLayoutHeight;
                    helper.itemView.setLayoutParams(layoutParams);
                }
            }
        };
        // One row laid out horizontally. onStateChanged below switches its scrolling on and off.
        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(mContext, 1, LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setNestedScrollingEnabled(false);
        // The fling listener is cleared first because PagerSnapHelper refuses to attach to a
        // RecyclerView that already has one.
        recyclerview.setOnFlingListener(null);
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                // This runs when a fling picks the next card. The marker at the same index is
                // selected and the camera pans to it. Example: flinging to card 2 selects
                // surprisePointMarkers.get(2). A result of -1, or an index past the markers built
                // so far, changes nothing.
                int position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                if (position >= 0 && position < surprisePointMarkers.size()) {
                    updateMarkerIcon(currentMarker, false);
                    Marker marker = surprisePointMarkers.get(position);
                    if (marker != null) {
                        updateMarkerIcon(marker, true);
                        mAMap.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
                    }
                    currentMarker = marker;
                }
                return position;
            }
        };
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        pagerSnapHelper.attachToRecyclerView(recyclerview);
        localAdapter.bindToRecyclerView(recyclerview);
        if (mActivity != null && mActivity instanceof MainActivity) {
            localAdapter.setmIwHelper(((MainActivity) mActivity).mIwHelper);
        }
        // Tapping a card body expands the sheet.
        localAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (horizontalBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                horizontalBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        // Child taps use the card's ShopDto: see_detail_tv routes by source type like the vertical
        // list, and navigate_tv asks the presenter for navigation apps from mLatLng, which is null
        // before a fix, to the shop.
        localAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MultipleItem item = localAdapter.getData().get(position);
            ShopDto shopDto = item.getShopDto();
            if (shopDto == null) {
                return;
            }
            switch (view.getId()) {
                case R.id.see_detail_tv:
                    int sourceType = shopDto.getSource_type();
                    int sourceID = shopDto.getSource_id();
                    switch (sourceType) {
                        case 1:
                            LocalDetailActivity.launchActivity(mContext, sourceID);
                            break;
                        case 2:
                            LocalDetailActivity.launchActivity(mContext, sourceID);
                            break;
                        case 3:
                            HotelDetailActivity.launchActivity(mContext, sourceID, null, null, null, null);
                            break;
                        case 5:
                            LocalDetailActivity.launchActivity(mContext, sourceID);
                            break;
                        case 6:
                            LocalDetailActivity.launchActivity(mContext, sourceID);
                            break;
                    }
                    break;
                case R.id.navigate_tv:
                    FMEventUtils.getInstance(mActivity).onUMEvent("kMapEventKeyNavigation");
                    if(mPresenter != null){
                        mPresenter.showCommodityMapAppsDialog(new LatLng(shopDto.getLat(), shopDto.getLon()), mLatLng);
                    }
                    break;
            }
        });
        // The behaviour is taken from the RecyclerView itself, so that view has to be a direct
        // child of a CoordinatorLayout.
        horizontalBehavior = BottomSheetBehavior.from(recyclerview);
        horizontalBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                } else if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    // When the card sheet hides, the current marker is reset, the list peek goes
                    // back to 100dp and the bottom bar returns.
                    updateMarkerIcon(currentMarker, false);
                    verticalBehavior.setPeekHeight(ConvertUtils.dp2px(100));
                    if (mActivity != null && mActivity instanceof MainActivity) {
                        ((MainActivity) mActivity).showBottomBar(true);
                    }
                }
                // Horizontal swiping is off only while expanded, so an expanded card cannot be
                // swiped to a neighbour. Collapsed, hidden and moving states allow it.
                layoutManager.setScrollEnabled(newState != BottomSheetBehavior.STATE_EXPANDED);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
        // The card sheet starts hidden and appears only through openBottomSheetCard.
        horizontalBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * 请求GPS权限
     */
    private void requestLocationPermission() {
        // Runs on each activate. A grant starts location updates. A denial jumps to the default
        // point at zoom 13.3 with no refresh callback and explains the permission in a dialog.
        new RxPermissions(mActivity)
                .request(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        startLocation();
                    } else {
                        // 权限被拒绝，移动到默认位置
                        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                                new LatLng(22.16101674,113.56704712), 13.3f));
                        DialogUtil.permissionDialog(mContext, getString(R.string.permission_access_coarse_location));
                    }
                });
    }

    /**
     * 初始化定位
     */
    private void startLocation() {
        // The client and its high-accuracy option are built only once, or again after deactivate
        // has cleared them. Every call starts updates, so onResume restarts them whenever
        // permission is already held.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(mActivity);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
        }

        //启动定位
        mlocationClient.startLocation();
    }

    /**
     * 刷新数据
     */
    @Override
    public void refreshData(boolean needCenterPosition) {
        // Nearby points always come from the visible region. The recommendation centre stays null
        // unless needCenterPosition is true. Example: the refresh button sends the camera target,
        // while the first fix sends null, null. Note the (lon, lat) argument order. Nothing
        // happens while the presenter is null.
        if (mPresenter != null) {
            getNearSurpriseLocations();
            Double lat = null;
            Double lon = null;
            if (mAMap != null && needCenterPosition) {
                CameraPosition position = mAMap.getCameraPosition();
                if (position != null) {
                    lat = position.target.latitude;
                    lon = position.target.longitude;
                }
            }
            mPresenter.getMapRecommend(lon, lat);
        }
    }

    /**
     * 获取爆点数据
     */
    private void getNearSurpriseLocations() {
        // rightLoc carries the far-left corner and leftLoc the near-right corner as "lat,lon"
        // strings, together spanning the screen. Example: far-left 22.21, 113.53 gives
        // "22.21,113.53". Without a map, both stay null.
        String rightLoc = null;
        String leftLoc = null;
        if (mAMap != null) {
            VisibleRegion visibleRegion = mAMap.getProjection().getVisibleRegion();
            LatLng farLeft = visibleRegion.farLeft;
            LatLng nearRight = visibleRegion.nearRight;
            if (farLeft != null) {
                rightLoc = farLeft.latitude + "," + farLeft.longitude;
            }
            if (nearRight != null) {
                leftLoc = nearRight.latitude + "," + nearRight.longitude;
            }
        }
        // The tip fades out as the request starts; onCameraChangeFinish brings it back.
        if (searchTipTv.getVisibility() == View.VISIBLE) {
            startAlphaAnimation(searchTipTv, false);
        }

        if (mPresenter != null) {
            mPresenter.toggleRefreshAnim(refreshIv, true);
            mPresenter.getNearSurpriseLocations(radarView, rightLoc, leftLoc);
        }
    }

    /**
     * 开启透明度动画
     *
     * @param needChange true：透明度0 -> 1; false: 透明度1 -> 0
     */
    private void startAlphaAnimation(View view, boolean needChange) {
        // A fade-in makes the view visible at once and fades it over one second. A fade-out leaves
        // it visible until the animation ends and only then sets GONE.
        if (needChange) {
            view.setVisibility(View.VISIBLE);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setDuration(1000);
            view.startAnimation(alphaAnimation);
        } else {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
            alphaAnimation.setDuration(1000);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(alphaAnimation);
        }
    }

    @Override
    public void getNearSurpriseLocationsSuccess(NearSurpriseDto nearSurpriseDto) {
        // The spinner is stopped and the old marker list, shop list and cards are reset before the
        // null checks, so even a null response clears the previous results.
        mPresenter.toggleRefreshAnim(refreshIv, false);
        surprisePointMarkers.clear();
        // The new shop list is stored before markers are built, so addSurprisePointMarker can
        // reject markers still being built from an earlier response.
        surpriseShopList = nearSurpriseDto != null ? nearSurpriseDto.getList() : null;
        LocalAdapter localAdapter = (LocalAdapter) horizontalRecommendRlc.getAdapter();
        if (localAdapter != null) {
            localAdapter.setNewData(null);
        }
        if (mAMap == null) {
            return;
        }
        // Clears every overlay from the map, POI pins included; surprisePointMarkers was already
        // emptied above.
        mAMap.clear();
        if (nearSurpriseDto == null) {
            return;
        }
        List<ShopDto> list = nearSurpriseDto.getList();
        if (list != null && list.size() > 0) {
            // 添加水平recyclerview数据
            post(() -> {
                for (int i = 0; i < list.size(); i++) {
                    ShopDto shopDto = list.get(i);
                    if (shopDto != null) {
                        shopDto.setCurrent_position(i);
                        LocalMultipleItem multipleItem = new LocalMultipleItem(200, 1, shopDto);
                        localAdapter.addData(multipleItem);
                    }
                }
            });
            // 添加地图marker
            new Thread(() -> {
                for (ShopDto shopDto : list) {
                    addSurprisePointMarker(shopDto);
                }
            }).start();
        }
    }

    /**
     * 把爆点添加到地图上
     *
     * @param shopDto
     */
    private void addSurprisePointMarker(ShopDto shopDto) {
        if (mAMap == null) {
            return;
        }
        if (shopDto == null) {
            return;
        }
        // The marker starts with the 30dp type icon and a centre anchor, the same look
        // updateMarkerIcon restores on deselect.
        Bitmap markerBitmap = getMarkerDefaultBitmap(shopDto.getSource_type(), normalMarkerIconSize, normalMarkerIconSize);
        LatLng latLng = new LatLng(shopDto.getLat(), shopDto.getLon());

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(markerBitmap));
        markerOptions.position(latLng);
        Marker surprisePointMarker = mAMap.addMarker(markerOptions);
        // 由小变大的动画
        ScaleAnimation animation = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1f);
        animation.setInterpolator(new OvershootInterpolator());
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(animation);
        animationSet.setDuration(1000);
        surprisePointMarker.setAnimation(animation);
        surprisePointMarker.setObject(shopDto);
        surprisePointMarker.startAnimation();
        // Checked on the main thread, where surpriseShopList is swapped. Example: if a new
        // response arrives while this thread is still running, the later markers of the old
        // response find their ShopDto missing and are removed instead of listed.
        post(() -> {
            if (surpriseShopList != null && surpriseShopList.contains(shopDto)) {
                surprisePointMarkers.add(surprisePointMarker);
            } else {
                surprisePointMarker.remove();
            }
        });
    }

    @Override
    public void getNearSurpriseLocationsFail(int errorCode, String errorMsg) {
        // Shows the server message and stops the spinner. Markers and cards from the last success
        // stay in place.
        RxToast.warning(errorMsg);
        mPresenter.toggleRefreshAnim(refreshIv, false);
    }

    /**
     * 底部card 状态改变
     */
    private void openBottomSheetCard(ShopDto shopDto) {
        RecyclerView.Adapter adapter = horizontalRecommendRlc.getAdapter();
        if (adapter == null || shopDto == null) {
            return;
        }
        // Returns when the card for this shop has not been added yet. Example: position 5 with 5
        // cards returns.
        int currentPosition = shopDto.getCurrent_position();
        if (adapter.getItemCount() <= currentPosition) {
            return;
        }
        // The list drops to the tab layout height so the card sheet, peeking at 200dp, is what
        // shows above the tabs.
        verticalBehavior.setPeekHeight(tabLayout.getHeight());
        verticalBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        horizontalBehavior.setPeekHeight(ConvertUtils.dp2px(200));
        int state = horizontalBehavior.getState();
        // An already collapsed or expanded card sheet keeps its state; any other state is
        // collapsed so the card comes into view.
        if (state == BottomSheetBehavior.STATE_COLLAPSED || state == BottomSheetBehavior.STATE_EXPANDED) {
        } else {
            horizontalBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        // scrollToPosition jumps without a fling, so the snap helper does not select another
        // marker.
        horizontalRecommendRlc.scrollToPosition(currentPosition);
    }

    @Override
    public void getMapRecommendSuccess(ShopListDto dataObject) {
        if (dataObject == null) {
            return;
        }



        // The presenter lays the recommendations out as a paged grid with the arguments 3 and 1.
        // Each cell loads a rounded photo; a tap logs the topic and opens LocalListActivity with
        // its modulesub_id and name.
        mPresenter.setPageGridData(viewPager, indicator, 3, 1, R.layout.adapter_home_overseas_travel_item, dataObject.getShop_recommends(), new GridViewAdapter.GridViewCallBack() {
            @Override
            public void convert(PageGridViewHolder helper, Object item, int position) {
                ImageView bgIv = (ImageView) helper.getView(R.id.bg_iv);
                TextView nameTv = (TextView) helper.getView(R.id.name_tv);
                // The name view stays GONE even though its text is set below.
                nameTv.setVisibility(View.GONE);
                if (item == null || !(item instanceof RecommendDto)) {
                    return;
                }
                RecommendDto recommendDto = (RecommendDto) item;
                String photoUrl = recommendDto.getPhoto_url();
                GlideUtil.loadRoundResource(helper.getContext(), photoUrl, bgIv, 20, RoundedCornersTransformation.CornerType.ALL, R.drawable.placeholder_adv_two);
                String itemName = recommendDto.getName();
                nameTv.setText(TextUtils.isEmpty(itemName) ? "" : itemName);
            }

            @Override
            public void onItemClick(GridViewAdapter adapter, View view, int position) {
                Object item = adapter.getItem(position);
                if (item == null || !(item instanceof RecommendDto)) {
                    return;
                }
                RecommendDto recommendDto = (RecommendDto) item;
                int modulesubId = recommendDto.getModulesub_id();
                String title = recommendDto.getName();
                FMEventUtils.getInstance(mContext).onCustomEventStatistic("kShopEventKeyTopicRecommand",modulesubId,null,null);
                LocalListActivity.launchActivity(mContext, modulesubId, title, 30003);
            }
        });
        // The vertical list is emptied first. An empty or missing shop list hides the whole group
        // and returns before anything is added.
        LocalAdapter verticalRlvAdapter = (LocalAdapter) verticalRecommendRlv.getAdapter();
        if (verticalRlvAdapter != null) {
            verticalRlvAdapter.setNewData(null);
            List<ShopDto> shopList = dataObject.getShops();
            if (shopList == null || shopList.isEmpty()) {
                verticalRecommendGroup.setVisibility(View.GONE);
                return;
            }
            verticalRecommendGroup.setVisibility(View.VISIBLE);
            for (ShopDto shopDto : shopList) {
                LocalMultipleItem multipleItem = new LocalMultipleItem(100, 1, shopDto);
                verticalRlvAdapter.addData(multipleItem);
            }
        }
    }

    @Override
    public void getBarrageSuccess(BarrageDto barrageDto) {
        // A null or empty barrage list keeps whatever is showing; only a non-empty list clears the
        // controller and refills it.
        if (barrageDto == null) {
            return;
        }
        List<BarrageDto.BarrageBean> list = barrageDto.getList();
        if (list == null || list.size() <= 0) {
            return;
        }
        barrageController.clearData();
        if (mPresenter != null) {
            mPresenter.addBarrage(barrageController, list);
        }
    }

    @Override
    public void getCouponSuccess(GetCouponDto getCouponDto) {
        if (getCouponDto == null) {
            return;
        }
        String msg = getCouponDto.getMsg();
        int status = getCouponDto.getStatus();
        // Dialog statuses 1 and 2 both restore the bottom bar and open the coupon package screen;
        // other statuses do nothing.
        DialogUtil.getCouponDialog(mActivity, msg, status, "Map", status1 -> {
            switch (status1) {
                case 1:
                    ((MainActivity) mActivity).showBottomBar(true);
                    new CouponPackageActivity().launchActivity(mContext);
                    break;
                case 2:
                    ((MainActivity) mActivity).showBottomBar(true);
                    new CouponPackageActivity().launchActivity(mContext);
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public void addDataDone() {
        // 添加数据完成
        if (isPush) {
            Marker pushPositionMarker = null;
            // 获取当前屏幕内的Marker
            List<Marker> mapScreenMarkers = mAMap.getMapScreenMarkers();
            for (Marker marker : mapScreenMarkers) {
                double distance = AMapUtil.getDistance(marker.getPosition(), mLatLng);
                if (distance != 0 && 200000f > distance) {
                    if (marker.getPosition() != mLatLng) {
                        pushPositionMarker = marker;
                    }
                }
            }
            if (pushPositionMarker == null) {
                return;
            }
            currentMarker = pushPositionMarker;
            // The marker's object is replaced with the "recently" string. After that,
            // updateMarkerIcon and marker clicks treat it as a non-shop marker.
            currentMarker.setObject(mActivity.getString(R.string.recently));
            currentMarker.showInfoWindow();
            isPush = false;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // A shake counts when any axis passes 30 in magnitude. Example: x = -32 triggers, while x
        // = y = z = 29 does not. Each such event calls startShake and logs separately.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            if (Math.abs(x) > 30 || Math.abs(y) > 30 || Math.abs(z) > 30) {
                if (mPresenter != null) {
                    mPresenter.startShake();
                }
                FMEventUtils.getInstance(mContext).onUMEvent("shake_user_use");
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void registSensorManager() {
        // The presenter registers this fragment as the sensor listener; onSupportVisible and
        // onSupportInvisible pair these calls.
        if (mPresenter != null) {
            mPresenter.registSensorManager(this);
        }
    }

    @Override
    public void unregistSensorManager() {
        if (mPresenter != null) {
            mPresenter.unregistSensorManager(this);
        }
    }

    @Override
    public void skipCommodityDetail(int id, int type) {
        // Type 3 opens the hotel screen with hotel_id and -1 for the four group and child extras.
        // Other types open the commodity screen. Both use request code 100, which onActivityResult
        // acts on only when a ShopDto comes back.
        if (type == 3) {
            //商品详情-酒店
            Intent itemIntent = new Intent();
            itemIntent.setClass(mContext, HotelDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("hotel_id", id);
            bundle.putInt("startGroup", -1);
            bundle.putInt("startChild", -1);
            bundle.putInt("endGroup", -1);
            bundle.putInt("endChild", -1);
            itemIntent.putExtras(bundle);
            startActivityForResult(itemIntent, 100);
        } else {
            //商品详情
            Intent itemIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("commodity_id", id);
            itemIntent.putExtras(bundle);
            itemIntent.setClass(mContext, CommodityDetailActivity.class);
            startActivityForResult(itemIntent, 100);
        }
    }

    @Override
    public boolean closeBottomInfo() {
        // Returns true only when it closed the visible info panel, so the caller can tell whether
        // Back was used up here.
        if (mapBottomRoot.getVisibility() == View.VISIBLE) {
            ((MainActivity) mActivity).showBottomBar(true);
            AnimUtil.downSelfTweenAnim(mapBottomRoot);
            return true;
        }
        return false;
    }

    @Override
    public void getShakeData() {
        // Without a fix there is nothing to send, so the shake request is skipped.
        if (mLatLng == null) {
            return;
        }
        if (mPresenter != null) {
            mPresenter.getShakeData(mLatLng);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes are ignored while the location source is deactivated.
        if (mListener == null || aMapLocation == null) {
            return;
        }
        if (aMapLocation != null) {
            // Error code 0 is a successful fix. Its coordinates are saved as strings in
            // app_config, and atMacau is set true for city code 1853 or one of the three listed
            // streets, false otherwise.
            if (aMapLocation.getErrorCode() == 0) {
                //解析定位结果
                SPUtils spUtils = SPUtils.getInstance("app_config");
                spUtils.put("lat", String.valueOf(aMapLocation.getLatitude()));
                spUtils.put("lon", String.valueOf(aMapLocation.getLongitude()));
                //忽略cityCode不正确的情况
                if (StringUtils.equals(aMapLocation.getCityCode(), "1853")
                        || aMapLocation.getStreet().equals("香工路")
                        || aMapLocation.getStreet().equals("洪兴六路")
                        || aMapLocation.getStreet().equals("宝成路")){
                    spUtils.put("atMacau", true);
                } else{
                    spUtils.put("atMacau", false);
                }
                double lat = aMapLocation.getLatitude();
                double lon = aMapLocation.getLongitude();
                mLatLng = new LatLng(lat, lon);

                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                // mMapLocation is still null only before the first successful fix, so only that
                // fix moves the camera. It goes to the fix at zoom 15 when the city name contains
                // 澳门, otherwise to the default point at 13.3, and then reloads data.
                if (mMapLocation == null) {
                    // 首次定位成功，移动地图
                    CameraUpdate cameraUpdate;
                    if (aMapLocation.getCity().contains("澳门")) {
                         cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()), 15);
                    } else {
                         cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(22.16101674,113.56704712), 13.3f);
                    }
                    mAMap.animateCamera(cameraUpdate, new AMap.CancelableCallback() {
                                @Override
                                public void onFinish() {
                                    // 请求数据
                                    refreshData(false);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                }

                // Later fixes only update the dot, mLatLng and the stored preferences.
                mMapLocation = aMapLocation;
            } else {
                // Every failed fix stops updates and flies to the default point at zoom 13.3, then
                // reloads data there.
                if(mlocationClient != null) {
                    mlocationClient.stopLocation();
                }

                // 定位失败，移动到默认位置
                mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(22.16101674,113.56704712), 13.3f), new AMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        // 请求数据
                        refreshData(false);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Called repeatedly while the camera moves, so the scale follows zoom changes.
        if (cameraPosition == null) {
            return;
        }
        plottingScale.refreshScaleView(mAMap);
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // 显示搜索提示
        if (searchTipTv.getVisibility() != View.VISIBLE) {
            startAlphaAnimation(searchTipTv, true);
        }
        searchTip.setText(R.string.map_search_tip);
    }

    /**
     * Read by onSupportVisible and addDataDone, which each clear it once they have acted on it.
     */
    public void setPushStatus(boolean isPush) {
        this.isPush = isPush;
    }

    /**
     * 总访问时长统计
     */
    private void statisticAccessDuration() {
        // Example: visible at 10,000 ms and hidden at 75,500 ms gives 65,500 ms for the stay event
        // and 65 for the custom event, since integer division drops the fraction.
        long endTime = System.currentTimeMillis();
        long stayMil = endTime - startTime;
        FMEventUtils.getInstance(mContext).onUMStayTimeEvent("kMapEventKeyStayDuration", "流量地图", stayMil);
        FMEventUtils.getInstance(mContext).onCustomEventStatistic("kMapEventKeyStayDuration", (int) (stayMil / 1000));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK and a ShopDto extra is handled. The map zooms to 15
        // on the shop, and after the flight the keyword tip is set when present, then data reloads
        // around the new camera centre.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            Parcelable parcelable = data.getParcelableExtra("shopDto");
            if (parcelable == null || !(parcelable instanceof ShopDto)) {
                return;
            }
            ShopDto shopDto = (ShopDto) parcelable;
            double lat = shopDto.getLat();
            double lon = shopDto.getLon();
            LatLng latLng = new LatLng(lat, lon);
            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15), new AMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    if (data.hasExtra("key_words")) {
                        String keyWords = data.getStringExtra("key_words");
                        searchTip.setText(getString(R.string.map_search_tip2, keyWords));
                    }
                    refreshData(true);
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    /***    Fragment生命周期方法    ***/
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The MapView keeps its own state inside the fragment's bundle.
        mapview.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarded to the MapView. When permission is already granted, location updates restart,
        // for example after returning from another screen.
        mapview.onResume();
        // 检查GPS权限是否打开
        if (FMAppInfoUtils.checkPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // 开始定位
            startLocation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwarded to the MapView, which pauses its own rendering.
        mapview.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases the scale view and the map, detaches and clears the presenter so pending
        // callbacks find it null, destroys the location client and leaves RxBus, all before
        // super.onDestroy.
        plottingScale.destroy();
        mapview.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
