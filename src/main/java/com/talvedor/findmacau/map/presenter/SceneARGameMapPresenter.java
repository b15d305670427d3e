/*
 * Drives the AR game map against an AMap and its host activity. Game state loads through
 * MapService, and subscriptions are held in an RxManager that detachView clears. One AlertDialog
 * is reused for every game message. Pressing "go" in a point's hint runs a chain: the view gets
 * one fix, and the presenter then draws a single straight walking line and toasts based on the
 * game area. Marker icons and AR images are fetched on plain worker threads. Those threads capture
 * the context in a local variable, so nulling mActivity on detach does not affect a run already
 * started.
 */
package com.talvedor.findmacau.map.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.GlideApp;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.dto.ARGameSceneInfoDto;
import com.talvedor.findmacau.data.remote.dto.ARGameSceneInfoDto.ScenePointBean;
import com.talvedor.findmacau.data.remote.service.MapService;
import com.talvedor.findmacau.map.contract.SceneARGameMapContract;
import com.talvedor.findmacau.utils.FMFileUtils;
import com.talvedor.findmacau.utils.FMStringUtls;
import com.talvedor.findmacau.utils.GlideUtil;
import com.talvedor.fmcore.helper.RxManager;
import com.vondear.rxtools.view.RxToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Presenter of the AR scene game map (SceneARGameMapActivity): loads the game state, shows the
 * scene points as markers and the game's dialogs (task, mission, a key point's hint), and draws
 * the walking line from the user to the point being looked for.
 */
public class SceneARGameMapPresenter implements SceneARGameMapContract.Presenter {

    private Activity mActivity;
    private AMap mAMap;
    private SceneARGameMapContract.View mView;
    private RxManager mRxManager;
    private MapService mMapService;
    /**
     * Created lazily by showGameDialog and kept for reuse until the presenter is dropped.
     */
    private AlertDialog mGameDialog;
    /**
     * At most one walking line exists at a time, because drawWalkPolyline removes the previous
     * line before adding a new one.
     */
    private Polyline mLastWalkPolyline;

    public SceneARGameMapPresenter(Activity activity, AMap aMap) {
        mActivity = activity;
        mAMap = aMap;
        mRxManager = new RxManager();
        mMapService = new MapService();
    }

    @Override
    public void attchView(SceneARGameMapContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // The dialog is closed before the references are nulled, because its listeners use
        // mActivity and mAMap. Callbacks that arrive later check mView or mActivity and return
        // early.
        dismissShareDialog();
        mRxManager.clear();
        mView = null;
        mActivity = null;
        mAMap = null;
    }

    @Override
    public void getGameStatusInfo() {
        // The subscription is stored in mRxManager so that detachView can cancel a request still
        // in flight.
        mRxManager.add(mMapService.getGameStatusInfo().subscribe(new ResponseSubscriber<ARGameSceneInfoDto>(mActivity) {
            @Override
            protected void resonpseOnNext(ARGameSceneInfoDto arGameSceneInfoDto) {
                if (mView != null) {
                    mView.getGameStatusInfoSuccess(arGameSceneInfoDto);
                }
            }

            @Override
            protected void resonpseOnError(int code, String message) {
                RxToast.warning(message);
            }
        }));
    }

    @Override
    public void setupLocationStyle(AMap aMap, int type) {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.gps_point));
        // Colours come from mActivity, while the style is applied to the aMap argument rather than
        // to the stored mAMap.
        myLocationStyle.strokeColor(ContextCompat.getColor(mActivity, R.color.map));
        myLocationStyle.strokeWidth(2);
        myLocationStyle.radiusFillColor(ContextCompat.getColor(mActivity, R.color.map_fill));
        myLocationStyle.myLocationType(type);
        myLocationStyle.showMyLocation(true);
        aMap.setMyLocationStyle(myLocationStyle);
    }

    @Override
    public void addMarker(List<Marker> markerList, List<ScenePointBean> scenePoints) {
        // The list is cleared before the null check, so null or empty points leave it empty. The
        // caller's old markers are dropped from the list but are not removed from the map here.
        markerList.clear();
        if (scenePoints == null || scenePoints.isEmpty()) {
            return;
        }
        for (ScenePointBean bean : scenePoints) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(new LatLng(bean.getLat(), bean.getLon()));
            markerOptions.title(bean.getTitle());
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_scenic_icon));
            Marker marker = mAMap.addMarker(markerOptions);
            // Each marker carries its ScenePointBean, which the icon thread reads back and which
            // marker clicks can use to find the point.
            marker.setObject(bean);
            markerList.add(marker);
        }
        // The point icons are loaded on a worker thread (a blocking Glide load): a key already
        // found shows its selected icon.
        List<Marker> markers = new ArrayList<>(markerList);
        Context context = mActivity;
        new Thread(() -> {
            int size = ConvertUtils.dp2px(60f);
            for (Marker marker : markers) {
                ScenePointBean bean = (ScenePointBean) marker.getObject();
                // Only a key point (type 1) with status 1 uses the selected image; every other
                // point uses icon_url. A blank URL keeps the default scenic icon.
                String url = bean.getType() == 1 && bean.getStatus() == 1 ? bean.getPoint_sel_img() : bean.getIcon_url();
                if (StringUtils.isTrimEmpty(url)) {
                    continue;
                }
                // Each icon is requested at 60 dp square, converted to pixels.
                Bitmap bitmap = GlideUtil.getBitmap(context, url, false, size, size);
                if (bitmap != null) {
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                }
            }
        }).start();
    }

    @Override
    public void downloadImg(List<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        Context context = mActivity;
        new Thread(() -> {
            // Each file is named from its URL by FMStringUtls.getFileName and placed in the cache
            // directory.
            File destination = FMFileUtils.getCacheDirectory(context, null);
            for (String url : urls) {
                if (StringUtils.isTrimEmpty(url)) {
                    continue;
                }
                FutureTarget<File> futureTarget = GlideApp.with(context)
                        .load(url)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                try {
                    FileUtils.copyFile(futureTarget.get(), new File(destination.getPath(), FMStringUtls.getFileName(url)));
                } catch (InterruptedException | ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void showTaskSpecification(String gameInstruction) {
        if (StringUtils.isTrimEmpty(gameInstruction)) {
            return;
        }
        showGameDialog(null, mActivity.getString(R.string.ar_game_task), gameInstruction,
                mActivity.getString(R.string.okay), null);
    }

    /**
     * The keys found so far out of the AR key points (type 1) of the scene.
     */
    @Override
    public void showMissionDialog(ARGameSceneInfoDto arGameSceneInfoDto) {
        if (arGameSceneInfoDto == null) {
            return;
        }
        int needScene = 0;
        int reachScene = 0;
        List<ScenePointBean> scenePoints = arGameSceneInfoDto.getScene_points();
        if (scenePoints != null) {
            for (ScenePointBean bean : scenePoints) {
                // Only type 1 points count. For example, five points of which three have type 1
                // and two of those have status 1 give reachScene 2 and needScene 3.
                if (bean.getType() == 1) {
                    needScene++;
                    if (bean.getStatus() == 1) {
                        reachScene++;
                    }
                }
            }
        }
        String msg = mActivity.getString(R.string.ar_game_mission_progress, reachScene, needScene);
        // The completion line is added only when at least one key point exists, so a scene with no
        // key points never reads as complete.
        if (needScene > 0 && reachScene >= needScene) {
            msg = msg + "\n" + mActivity.getString(R.string.ar_game_mission_complete);
        }
        showGameDialog(null, mActivity.getString(R.string.ar_game_mission), msg, mActivity.getString(R.string.okay), null);
    }

    /**
     * "Go" gets one location fix: the user's dot is shown and a walking line drawn to the point.
     * Inside the game area the AR recognition screen would take over (request 100); it is not part
     * of this app, so the user is told so. Outside the area the user is asked to walk in first.
     */
    @Override
    public void showConversationDialog(ScenePointBean scenePointBean) {
        if (scenePointBean == null) {
            return;
        }
        showGameDialog(scenePointBean.getIcon_url(), scenePointBean.getTitle(), scenePointBean.getDesc(),
                mActivity.getString(R.string.ar_game_go), () -> {
                    if (mView == null) {
                        return;
                    }
                    mView.startOnceLocation((aMapLocation, latLngBounds, onLocationChangedListener) -> {
                        // mActivity is checked because the presenter may have been detached while
                        // the fix was pending.
                        if (aMapLocation == null || aMapLocation.getErrorCode() != 0 || mActivity == null) {
                            return;
                        }
                        if (onLocationChangedListener != null) {
                            onLocationChangedListener.onLocationChanged(aMapLocation);
                        }
                        LatLng myLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                        // The line is drawn before the area check, so it appears whether or not
                        // the user is inside. It is a straight segment between the two points, not
                        // a planned route.
                        drawWalkPolyline(myLatLng, new LatLng(scenePointBean.getLat(), scenePointBean.getLon()));
                        // A null area, meaning the area is not on the map yet, is treated the same
                        // as being outside it.
                        if (latLngBounds != null && latLngBounds.contains(myLatLng)) {
                            RxToast.normal(mActivity.getString(R.string.ar_game_scan_unavailable));
                        } else {
                            RxToast.warning(mActivity.getString(R.string.ar_game_out_of_area));
                        }
                    });
                });
    }

    /**
     * Draws a 4 dp line in the map colour on mAMap after removing any previous line.
     */
    private void drawWalkPolyline(LatLng start, LatLng end) {
        removeLastWalkPolyline();
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.add(start, end);
        polylineOptions.width(ConvertUtils.dp2px(4));
        polylineOptions.color(ContextCompat.getColor(mActivity, R.color.map));
        mLastWalkPolyline = mAMap.addPolyline(polylineOptions);
    }

    @Override
    public void removeLastWalkPolyline() {
        if (mLastWalkPolyline != null) {
            mLastWalkPolyline.remove();
            mLastWalkPolyline = null;
        }
    }

    @Override
    public void dismissShareDialog() {
        // The dialog is only hidden, not released, so showGameDialog can show it again.
        if (mGameDialog != null && mGameDialog.isShowing()) {
            mGameDialog.dismiss();
        }
    }

    /**
     * One dialog is reused for the task, the mission and a point's hint; a new one replaces what
     * it shows. The button closes it and then runs onConfirm, if any.
     */
    private void showGameDialog(String iconUrl, String title, String msg, String buttonText, Runnable onConfirm) {
        if (mGameDialog == null) {
            mGameDialog = new AlertDialog.Builder(mActivity, R.style.dialogTips).create();
        }
        // A dialog already on screen is closed first, so the new title, text and button replace
        // the old content.
        if (mGameDialog.isShowing()) {
            mGameDialog.dismiss();
        }
        // Touches outside do not close the dialog, so the close icon or the button is needed to
        // leave it.
        mGameDialog.setCanceledOnTouchOutside(false);
        // show() must come before setContentView, because the window content is built on show.
        mGameDialog.show();
        mGameDialog.setContentView(R.layout.layout_get_dialog);
        ImageView iconIv = mGameDialog.findViewById(R.id.icon_iv);
        TextView titleTv = mGameDialog.findViewById(R.id.title_tv);
        TextView msgTv = mGameDialog.findViewById(R.id.msg_tv);
        Button confirmBtn = mGameDialog.findViewById(R.id.confirm_btn);
        ImageView closeIv = mGameDialog.findViewById(R.id.close_iv);
        // A blank icon URL hides the icon; the task and mission dialogs always pass null.
        if (StringUtils.isTrimEmpty(iconUrl)) {
            iconIv.setVisibility(View.GONE);
        } else {
            iconIv.setVisibility(View.VISIBLE);
            GlideUtil.loadCircleResource(mActivity, iconUrl, iconIv);
        }
        titleTv.setText(title);
        msgTv.setText(msg);
        confirmBtn.setText(buttonText);
        closeIv.setOnClickListener(v -> mGameDialog.dismiss());
        // The listeners are set again on every call, so the button always runs the onConfirm of
        // the latest message shown.
        confirmBtn.setOnClickListener(v -> {
            mGameDialog.dismiss();
            if (onConfirm != null) {
                onConfirm.run();
            }
        });
    }
}
