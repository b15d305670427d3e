/*
 * Shows an AR treasure-hunt scene on an AMap map and lets the player move between its points. The
 * activity builds the map, hands it to a presenter, and asks that presenter for the game status.
 * The reply, getGameStatusInfoSuccess, draws a ground overlay over the scene area, rebuilds the
 * point markers and updates the key counter. Marker clicks either open a bottom info card or start
 * a conversation and a GIF download, depending on the point's type. A result coming back from
 * request 100 marks the returned point as reached, flips its marker icon and may open the mission
 * dialog.
 */
package com.talvedor.findmacau.map.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.GroundOverlay;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.AnimationSet;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.GlideApp;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.data.remote.dto.ARGameSceneInfoDto;
import com.talvedor.findmacau.data.remote.dto.ARGameSceneInfoDto.ScenePointBean;
import com.talvedor.findmacau.h5.activity.X5WebViewActivity;
import com.talvedor.findmacau.map.contract.SceneARGameMapContract;
import com.talvedor.findmacau.map.presenter.SceneARGameMapPresenter;
import com.talvedor.findmacau.utils.AnimUtil;
import com.talvedor.findmacau.utils.DialogUtil;
import com.talvedor.findmacau.utils.DrawableUtil;
import com.talvedor.findmacau.utils.FMFileUtils;
import com.talvedor.findmacau.utils.FMStringUtls;
import com.talvedor.findmacau.utils.GlideUtil;
import com.talvedor.findmacau.utils.StatusBarUtil;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.vondear.rxtools.view.RxToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Works as the view side of SceneARGameMapContract: the presenter calls back into
 * startOnceLocation and getGameStatusInfoSuccess, and the activity forwards clicks and lifecycle
 * events to the presenter.
 */
public class SceneARGameMapActivity extends BaseActivity implements SceneARGameMapContract.View {

    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.current_location_iv)
    ImageView locationView;
    @BindView(R.id.bottom_pic_iv)
    ImageView bottomPicIv;
    @BindView(R.id.bottom_title_tv)
    TextView bottomTitleTv;
    @BindView(R.id.bottom_short_introduce_tv)
    TextView bottomShortIntroduceTv;
    @BindView(R.id.bottom_address_tv)
    TextView bottomAddressTv;
    @BindView(R.id.bottom_info_cl)
    ConstraintLayout bottomInfoCl;
    @BindView(R.id.key_num_tv)
    TextView keyNumTv;
    @BindView(R.id.top_title_iv)
    ImageView topTitleIv;
    @BindView(R.id.award_tip)
    View awardTip;

    /**
     * Created once in initMap and then handed to the presenter, so initMap must run before the
     * presenter is constructed.
     */
    private AMap mAMap;
    private SceneARGameMapContract.Presenter mPresenter;
    /**
     * Captured when the map activates the custom location source, and passed on to location
     * callbacks so they can push a fix into the my-location layer; it stays null until the map
     * calls activate.
     */
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * Created lazily by setGroundOverlay and reused afterwards. Its bounds also serve as the scene
     * area for the area button and for location results, which treat null as "no area yet".
     */
    private GroundOverlay mGroundOverlay;
    /**
     * The marker clicked last; map clicks hide its info window and the learn-more button reads its
     * ScenePointBean.
     */
    private Marker mCurrentShowMarker;
    /**
     * Holds the markers of the current scene; getGameStatusInfoSuccess removes them from the map
     * before passing the same list to the presenter to refill.
     */
    private List<Marker> mMarkerList;

    /**
     * Null until the first successful status reply; the task and award buttons and
     * onActivityResult all depend on it.
     */
    private ARGameSceneInfoDto mArGameSceneInfoDto;

    /**
     * Starts this screen with an explicit intent and no extras, so it needs nothing from the
     * caller beyond a Context.
     */
    public static void launchActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SceneARGameMapActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scene_ar_game_map;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initView must come first because it creates mAMap, which the presenter receives in its
        // constructor on the next line.
        initView(savedInstanceState);

        mPresenter = new SceneARGameMapPresenter(this, mAMap);
        mPresenter.attchView(this);
        // The reply arrives in getGameStatusInfoSuccess, which fills the map.
        mPresenter.getGameStatusInfo();
    }

    private void initView(Bundle savedInstanceState) {
        initMap(savedInstanceState);

        // The award badge background is the circle drawable tinted red; updateAwardRedTip only
        // toggles its visibility.
        Drawable drawable = DrawableUtil.tintDrawable(this, R.drawable.circle_point, R.color.red);
        awardTip.setBackground(drawable);

        // Top padding equal to the status bar height keeps the title image below the status bar.
        topTitleIv.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);

        updateAwardRedTip(true);
    }

    private void initMap(Bundle savedInstanceState) {
        // MapView must receive onCreate with the saved state before getMap is used; the other
        // lifecycle callbacks below forward to it the same way.
        mapView.onCreate(savedInstanceState);
        if (mAMap == null) {
            mAMap = mapView.getMap();
            // A custom location source that only keeps the listener; fixes reach the map only when
            // startOnceLocation's callback passes them to mListener.
            mAMap.setLocationSource(new LocationSource() {
                @Override
                public void activate(OnLocationChangedListener onLocationChangedListener) {
                    mListener = onLocationChangedListener;
                }

                @Override
                public void deactivate() {

                }
            });

            mAMap.getUiSettings().setZoomControlsEnabled(false);
            mAMap.setMyLocationEnabled(true);
            mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {

                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                }
            });

            UiSettings uiSettings = mAMap.getUiSettings();
            uiSettings.setScaleControlsEnabled(true);
            uiSettings.setCompassEnabled(true);
        }

        // During the first call from init the presenter does not exist yet, so this step is
        // skipped there.
        if (mPresenter != null) {
            mPresenter.setupLocationStyle(mAMap, 5);
        }

        mAMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                // A new detector wraps each touch event, and only its scroll callback is
                // overridden.
                new GestureDetectorCompat(SceneARGameMapActivity.this, new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                        // dragging the map leaves the following location style (7) for style 5
                        if (mAMap.getMyLocationStyle().getMyLocationType() == 7 && mPresenter != null) {
                            mPresenter.setupLocationStyle(mAMap, 5);
                        }

                        return super.onScroll(e1, e2, distanceX, distanceY);
                    }
                })
                        .onTouchEvent(event);
            }
        });

        // Tapping empty map closes the open info window and slides the bottom card down if it is
        // showing.
        mAMap.setOnMapClickListener(latLng -> {
            if (mCurrentShowMarker != null && mCurrentShowMarker.isInfoWindowShown()) {
                mCurrentShowMarker.hideInfoWindow();
            }

            if (bottomInfoCl.getVisibility() == View.VISIBLE) {
                AnimUtil.downSelfTweenAnim(bottomInfoCl);
            }
        });

        mAMap.setOnMarkerClickListener(mCurrentShowMarker -> {
            if (mPresenter != null) {
                // Any walking route drawn for an earlier marker is removed first.
                mPresenter.removeLastWalkPolyline();
            }

            if (this.mCurrentShowMarker != null && this.mCurrentShowMarker.isInfoWindowShown()) {
                this.mCurrentShowMarker.hideInfoWindow();
            }

            Object object = mCurrentShowMarker.getObject();
            ScenePointBean scenePointBean = null;
            if (object != null && object instanceof ScenePointBean) {
                scenePointBean = (ScenePointBean) object;
            }

            // Markers carrying a ScenePointBean are handled by type; markers without one just show
            // their own info window.
            if (scenePointBean != null) {
                switch (scenePointBean.getType()) {
                    // Type 2 fills the bottom card with the point's icon, title, description and
                    // address, then slides the card up.
                    case 2:
                        GlideUtil.loadCircleResource(this, scenePointBean.getIcon_url(), bottomPicIv);
                        bottomTitleTv.setText(scenePointBean.getTitle());
                        bottomShortIntroduceTv.setText(getString(R.string.short_introduction) + "：" + scenePointBean.getDesc());
                        bottomAddressTv.setText(getString(R.string.address) + "：" + scenePointBean.getAddress_desc());

                        AnimUtil.upSelfTweenAnim(bottomInfoCl);
                        break;

                    // Type 1 hides the card, starts caching the point's AR result GIF and lets the
                    // presenter open a conversation dialog. Other types only update the selection
                    // and camera.
                    case 1:
                        if (bottomInfoCl.getVisibility() == View.VISIBLE) {
                            AnimUtil.downSelfTweenAnim(bottomInfoCl);
                        }

                        downloadScanGif(scenePointBean.getAr_result_gif_url());

                        if (mPresenter != null) {
                            mPresenter.showConversationDialog(scenePointBean);
                        }
                        break;
                }
            } else {
                mCurrentShowMarker.showInfoWindow();
            }

            this.mCurrentShowMarker = mCurrentShowMarker;

            LatLng latLng = mCurrentShowMarker.getPosition();
            // Returning true below marks the click as handled; the camera is then centered on the
            // marker without changing zoom.
            mAMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));

            return true;
        });
    }

    /**
     * Downloads a GIF into the app cache directory, named after the last part of its URL as
     * returned by FMStringUtls.getFileName; blank URLs are ignored.
     */
    private void downloadScanGif(String url) {
        if (StringUtils.isTrimEmpty(url)) return;
        String fileName = FMStringUtls.getFileName(url);

        new Thread() {
            @Override
            public void run() {
                super.run();

                // futureTarget.get() blocks until Glide finishes, which is why this runs on its
                // own thread; the cached file is copied rather than returned.
                FutureTarget<File> futureTarget = GlideApp.with(SceneARGameMapActivity.this)
                        .load(url)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

                try {
                    File file = futureTarget.get();

                    File destination = FMFileUtils.getCacheDirectory(SceneARGameMapActivity.this, null);
                    FileUtils.copyFile(file, new File(destination.getPath(), fileName));

                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }

    /**
     * Covers the bounding box of the given points with an image and moves the camera onto it; an
     * empty or null list leaves the map untouched.
     */
    private void setGroundOverlay(List<LatLng> latLngList, String bgUrl) {
        if (latLngList == null || latLngList.isEmpty()) return;

        // The bounds are the smallest box that contains every point; for example, the points
        // (22.19, 113.53) and (22.21, 113.55) give the box between those two corners.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : latLngList) {
            builder.include(latLng);
        }
        final LatLngBounds latLngBounds = builder.build();

        // Without a background URL, the local placeholder image is applied synchronously.
        if (StringUtils.isTrimEmpty(bgUrl)) {
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.placeholder_splash);
            // The overlay is added once and afterwards only gets a new image and position, so
            // repeated replies never stack overlays.
            if (mGroundOverlay == null) {
                GroundOverlayOptions groundOverlayOptions = new GroundOverlayOptions();
                groundOverlayOptions.zIndex(1);
                groundOverlayOptions.anchor(.5f, .5f);
                groundOverlayOptions.image(descriptor);
                groundOverlayOptions.positionFromBounds(latLngBounds);

                mGroundOverlay = mAMap.addGroundOverlay(groundOverlayOptions);
            } else {
                mGroundOverlay.setImage(descriptor);
                mGroundOverlay.setPositionFromBounds(latLngBounds);
            }
        } else {
            // Glide's getBitmap is a blocking load, so the remote background is fetched on a
            // worker thread. The overlay is then created or updated on the UI thread.
            new Thread() {
                @Override
                public void run() {
                    super.run();

                    Bitmap bitmap = GlideUtil.getBitmap(SceneARGameMapActivity.this, bgUrl, false, null, null);

                    // Map objects are touched only on the UI thread; the null check is made there,
                    // where the other branch also runs.
                    runOnUiThread(() -> {
                        if (mGroundOverlay == null) {
                            GroundOverlayOptions groundOverlayOptions = new GroundOverlayOptions();
                            groundOverlayOptions.zIndex(1);
                            groundOverlayOptions.anchor(.5f, .5f);
                            groundOverlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap));
                            groundOverlayOptions.positionFromBounds(latLngBounds);

                            mGroundOverlay = mAMap.addGroundOverlay(groundOverlayOptions);
                        } else {
                            mGroundOverlay.setImage(BitmapDescriptorFactory.fromBitmap(bitmap));
                            mGroundOverlay.setPositionFromBounds(latLngBounds);
                        }
                    });
                }
            }.start();
        }

        // The camera moves right away with 100 px padding, even when the remote image is still
        // loading.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 100));
    }

    /**
     * Requests both location permissions and takes one high-accuracy fix with a throwaway client,
     * then reports it together with the overlay bounds and mListener.
     */
    @Override
    public void startOnceLocation(SceneARGameMapContract.LocationListener locationListener) {

        new RxPermissions(SceneARGameMapActivity.this)
                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(aBoolean -> {
                    // RxPermissions emits true only when every requested permission is granted;
                    // otherwise a dialog explains that coarse location is needed.
                    if (aBoolean) {
                        // A new client is created for each request and destroyed once it has
                        // answered.
                        AMapLocationClient mLocationClient = new AMapLocationClient(SceneARGameMapActivity.this);
                        AMapLocationClientOption locationOption = new AMapLocationClientOption();
                        locationOption.setOnceLocation(true);
                        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                        mLocationClient.setLocationOption(locationOption);
                        mLocationClient.setLocationListener(aMapLocation -> {
                            // A failed fix only shows a toast; the listener below is still called,
                            // with aMapLocation possibly null or carrying an error code.
                            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                            } else {
                                RxToast.error(getString(R.string.location_fail));
                            }

                            // The bounds stay null until a ground overlay exists.
                            LatLngBounds latLngBounds = null;
                            if (mGroundOverlay != null) {
                                latLngBounds = mGroundOverlay.getBounds();
                            }

                            if (locationListener != null) {
                                locationListener.onLocationResult(aMapLocation, latLngBounds, mListener);
                            }
                            mLocationClient.onDestroy();
                        });
                        mLocationClient.startLocation();
                    } else {
                        DialogUtil.permissionDialog(SceneARGameMapActivity.this, getString(R.string.permission_access_coarse_location));
                    }
                });

    }

    /**
     * Dispatches every toolbar button of the screen by view id.
     */
    @OnClick({R.id.back_iv, R.id.current_location_iv, R.id.learn_more_iv, R.id.area_location_iv, R.id.task_specification_iv, R.id.award_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();

                break;
            case R.id.current_location_iv:
                // Each tap takes a fresh fix, feeds it to the map's location layer and toggles the
                // button's selected state.
                startOnceLocation((aMapLocation, latLngBounds, listener) -> {
                    if (listener != null) {
                        listener.onLocationChanged(aMapLocation);
                    }

                    // The selected state decides the next step: a selected button is cleared and
                    // the view switches to style 7 with zoom 18 and 45° tilt; an unselected button
                    // is selected and the view switches to style 5 with zoom 17 and no tilt.
                    // CameraPosition takes target, zoom, tilt and bearing in that order.
                    if (locationView.isSelected()) {
                        locationView.setSelected(false);

                        if (mPresenter != null) {
                            mPresenter.setupLocationStyle(mAMap, 7);
                        }

                        if (aMapLocation != null) {
                            CameraPosition cameraPosition = new CameraPosition(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()), 18, 45, 0);
                            mAMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                        }
                    } else {
                        locationView.setSelected(true);

                        if (mPresenter != null) {
                            mPresenter.setupLocationStyle(mAMap, 5);
                        }

                        if (aMapLocation != null) {
                            CameraPosition cameraPosition = new CameraPosition(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()), 17, 0, 0);
                            mAMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                        }
                    }
                });

                break;

            // Opens the H5 page of the last clicked point; without a selected point, a bean or a
            // URL, nothing happens.
            case R.id.learn_more_iv:
                if (mCurrentShowMarker != null) {
                    Object object = mCurrentShowMarker.getObject();
                    if (object != null && object instanceof ScenePointBean) {
                        ScenePointBean scenePointBean = (ScenePointBean) object;

                        String h5_url = scenePointBean.getH5_url();
                        if (StringUtils.isTrimEmpty(h5_url)) return;

                        X5WebViewActivity.launchActivity(this, h5_url);
                    }
                }

                break;

            // Zooms back out to the whole scene area, again with 100 px padding, but only once an
            // overlay exists.
            case R.id.area_location_iv:
                if (mGroundOverlay == null) return;

                mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(mGroundOverlay.getBounds(), 100));

                break;

            case R.id.task_specification_iv:
                if (mPresenter != null && mArGameSceneInfoDto != null) {
                    mPresenter.showTaskSpecification(mArGameSceneInfoDto.getGame_instruction());
                }

                break;

            // Opening the award dialog hides the red badge for good, since only initView turns it
            // back on.
            case R.id.award_iv:
                updateAwardRedTip(false);

                if (mPresenter != null) {
                    mPresenter.showMissionDialog(mArGameSceneInfoDto);
                }

                break;
        }
    }

    /**
     * Returns the resulting visibility, View.VISIBLE or View.GONE; the current callers ignore it.
     */
    private int updateAwardRedTip(boolean isShow) {
        awardTip.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return awardTip.getVisibility();
    }

    /**
     * Applies a game status reply: stores it, shows the task description straight away, draws the
     * scene area, rebuilds markers and updates the key count. A null reply is ignored and the
     * previous state stays.
     */
    @Override
    public void getGameStatusInfoSuccess(ARGameSceneInfoDto arGameSceneInfoDto) {
        if (arGameSceneInfoDto == null) return;
        mArGameSceneInfoDto = arGameSceneInfoDto;

        if (mPresenter != null) {
            mPresenter.showTaskSpecification(mArGameSceneInfoDto.getGame_instruction());
        }

        String bgUrl = arGameSceneInfoDto.getScene_bg();
        List<ARGameSceneInfoDto.SceneRangeBean> sceneRanges = arGameSceneInfoDto.getScene_range();
        // The scene range points only set the overlay's bounding box; with no range points the
        // overlay and camera are left as they were.
        if (sceneRanges != null && !sceneRanges.isEmpty()) {
            List<LatLng> latLngList = new ArrayList<>();
            for (ARGameSceneInfoDto.SceneRangeBean bean : sceneRanges) {
                latLngList.add(new LatLng(bean.getLat(), bean.getLon()));
            }
            setGroundOverlay(latLngList, bgUrl);
        }

        List<ScenePointBean> scenePoints = arGameSceneInfoDto.getScene_points();

        // Old markers are taken off the map before the presenter adds markers for the new points.
        if (mMarkerList != null && !mMarkerList.isEmpty()) {
            for (Marker marker : mMarkerList) {
                marker.remove();
            }
        }
        mMarkerList = mMarkerList == null ? new ArrayList<>() : mMarkerList;
        if (mPresenter != null) {
            mPresenter.addMarker(mMarkerList, scenePoints);
        }

        // The counter and AR image download are only updated when there are scene points, so an
        // empty list keeps the old "X n" text.
        if (scenePoints != null && !scenePoints.isEmpty()) {
            int correlate = 0;
            List<String> arUrls = new ArrayList<>();
            for (ScenePointBean bean : scenePoints) {
                // Counts points of type 1 with status 1; for example, types [1, 1, 2] with
                // statuses [1, 0, 1] give a count of 1 and the label "X 1".
                if (bean.getType() == 1 && bean.getStatus() == 1) {
                    correlate++;
                }

                // The AR recognition image URLs of all points are gathered into one flat list, and
                // points without any are skipped.
                List<String> ar_recongnition_img = bean.getAr_recongnition_img();
                if (ar_recongnition_img == null || ar_recongnition_img.isEmpty()) continue;

                arUrls.addAll(ar_recongnition_img);
            }

            if (mPresenter != null) {
                mPresenter.downloadImg(arUrls);
            }

            keyNumTv.setText("X " + correlate);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Any open share dialog is closed before the map is paused.
        if (mPresenter != null) {
            mPresenter.dismissShareDialog();
        }
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 100 with result 200 carries the updated count and the point just completed; any
        // other result from request 100 reloads the whole game status instead.
        if (requestCode == 100 && resultCode == 200) {
            if (data != null && data.getExtras() != null) {
                Bundle bundle = data.getExtras();
                // getInt returns 0 when "current_relevant" is missing, so the label would read "X
                // 0".
                int correlate = bundle.getInt("current_relevant");
                keyNumTv.setText("X " + correlate);

                ARGameSceneInfoDto.ScenePointBean scenePointBean = data.getExtras().getParcelable("scenePointBean");
                if (scenePointBean == null) return;

                if (mArGameSceneInfoDto != null) {
                    List<ScenePointBean> scenePointBeanList = mArGameSceneInfoDto.getScene_points();
                    if (scenePointBeanList != null && !scenePointBeanList.isEmpty()) {
                        int needScene = 0;
                        int reachScene = 0;
                        // Every point with the returned scene_street_id is marked as reached in
                        // the stored reply, and points of type 1 are counted as needed, and as
                        // reached when their status is 1.
                        for (ScenePointBean bean : scenePointBeanList) {
                            if (bean.getScene_street_id() == scenePointBean.getScene_street_id()) {
                                bean.setStatus(1);
                            }

                            if (bean.getType() == 1) {
                                needScene++;

                                if (bean.getStatus() == 1) {
                                    reachScene++;
                                }
                            }
                        }

                        // The two checks below run independently: a count of 4 from the result, or
                        // every type-1 point being reached, opens the mission dialog. For example,
                        // with 4 type-1 points of which 3 are reached and a count of 3, neither
                        // fires. With no type-1 points, 0 >= 0 holds and the dialog opens.
                        if (correlate == 4) {
                            if (mPresenter != null) {
                                mPresenter.showMissionDialog(mArGameSceneInfoDto);
                            }
                        }

                        if (reachScene >= needScene) {
                            if (mPresenter != null) {
                                mPresenter.showMissionDialog(mArGameSceneInfoDto);
                            }
                        }
                    }
                }

                // Only the first marker whose point has the returned id is updated, and the loop
                // then stops.
                if (mMarkerList == null || mMarkerList.isEmpty()) return;
                for (Marker marker : mMarkerList) {
                    Object object = marker.getObject();
                    if (object instanceof ScenePointBean) {
                        ScenePointBean scenePointBean1 = (ScenePointBean) object;
                        if (scenePointBean1.getScene_street_id() == scenePointBean.getScene_street_id()) {

                            String pointSelImg = scenePointBean1.getPoint_sel_img();

                            // The selected icon URL is read before the thread starts, and the flip
                            // starts only once the bitmap is ready.
                            new Thread(() -> {
                                // The selected icon is loaded at 60 dp square on a worker thread,
                                // and startFlipAnim runs on the UI thread.
                                Bitmap bitmap = GlideUtil.getBitmap(this, pointSelImg, false, ConvertUtils.dp2px(60f), ConvertUtils.dp2px(60f));

                                runOnUiThread(() -> startFlipAnim(marker, bitmap));
                            }).start();

                            // The bean stored on the marker is marked reached as well; setObject
                            // stores that same bean instance again.
                            scenePointBean1.setStatus(1);
                            marker.setObject(object);

                            break;
                        }
                    }
                }
            } else {
                if (mPresenter != null) {
                    mPresenter.getGameStatusInfo();
                }
            }
        }
    }

    /**
     * Flips a marker like a card: the width shrinks from 1 to 0 and then grows from 0 to 1 while
     * the height stays at 1, both in one set lasting 800 ms.
     */
    private void startFlipAnim(Marker marker, Bitmap bitmap) {
        ScaleAnimation disapper = new ScaleAnimation(1, 0, 1, 1);
        ScaleAnimation appear = new ScaleAnimation(0, 1, 1, 1);
        // false makes the set's animations not share one interpolator.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setDuration(800);
        animationSet.addAnimation(disapper);
        animationSet.addAnimation(appear);
        marker.setAnimation(animationSet);
        marker.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                // The new icon is applied only after the animation ends, so the old icon is shown
                // for the whole flip.
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
            }
        });
        marker.startAnimation();
    }

    @Override
    protected void onDestroy() {
        // The MapView is destroyed first, then the presenter drops its view reference, and the
        // base class runs last.
        mapView.onDestroy();

        if (mPresenter != null) {
            mPresenter.detachView();
        }

        super.onDestroy();
    }
}
