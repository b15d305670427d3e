/*
 * Defines how the AR scene game map screen splits its work. The view asks the presenter for the
 * game state and receives it through getGameStatusInfoSuccess. Location is inverted: the presenter
 * asks the view for one fix through a LocationListener, and the view supplies the game area and
 * the map's location listener with the result.
 */
package com.talvedor.findmacau.map.contract;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.talvedor.findmacau.base.BasePresenter;
import com.talvedor.findmacau.base.BaseView;
import com.talvedor.findmacau.data.remote.dto.ARGameSceneInfoDto;

import java.util.List;

/**
 * Contract pair for the AR scene game map: the presenter loads the game state, puts the scene
 * points on the map and shows the game's dialogs; the view shows the scene and gets one location
 * fix on request.
 */
public interface SceneARGameMapContract {

    /**
     * Answer of one location request: the fix (also when it failed), the game area (null before
     * the area is on the map) and the map's own-location listener.
     */
    interface LocationListener {
        void onLocationResult(AMapLocation aMapLocation, LatLngBounds latLngBounds,
                              LocationSource.OnLocationChangedListener onLocationChangedListener);
    }

    interface View extends BaseView<Presenter> {

        /**
         * Gets one location fix and hands it to the listener.
         */
        void startOnceLocation(LocationListener locationListener);

        /**
         * Called by the presenter only while a view is attached, and only after a successful load.
         */
        void getGameStatusInfoSuccess(ARGameSceneInfoDto arGameSceneInfoDto);
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * The result is delivered through View.getGameStatusInfoSuccess. A failure shows a warning
         * toast with the server message and does not call back.
         */
        void getGameStatusInfo();

        /**
         * type is a MyLocationStyle location type (5 or 7 on this screen).
         */
        void setupLocationStyle(AMap aMap, int type);

        /**
         * Puts one marker per scene point on the map; markerList is emptied and then holds them.
         */
        void addMarker(List<Marker> markerList, List<ARGameSceneInfoDto.ScenePointBean> scenePoints);

        /**
         * Stores the AR recognition images in the cache directory for the AR screen.
         */
        void downloadImg(List<String> urls);

        /**
         * A blank instruction shows nothing. Otherwise the text appears in the shared game dialog
         * with an okay button.
         */
        void showTaskSpecification(String gameInstruction);

        void showMissionDialog(ARGameSceneInfoDto arGameSceneInfoDto);

        /**
         * The hint of an AR key point, with the way to start looking for it.
         */
        void showConversationDialog(ARGameSceneInfoDto.ScenePointBean scenePointBean);

        /**
         * Removes the walking line, if one is drawn. Calling it again with no line is a no-op.
         */
        void removeLastWalkPolyline();

        /**
         * Closes the game dialog shown over the map, if any.
         */
        void dismissShareDialog();
    }
}
