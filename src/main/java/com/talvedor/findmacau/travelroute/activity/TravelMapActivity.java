/*
 * Shows a map with the user's position and, over it, a horizontal list of recommended travel
 * routes loaded from MapService; tapping a card opens that route's detail page. init sets up the
 * map first, then the list, then requests the routes. The AMap location source creates an
 * AMapLocationClient on demand and releases it when deactivated. Each Activity lifecycle callback
 * is passed on to the MapView, and the location client is released before the map is destroyed.
 */
package com.talvedor.findmacau.travelroute.activity;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.base.recyclerviewadapterhelper.MultipleItem;
import com.talvedor.findmacau.data.remote.dto.TravelRouteDto;
import com.talvedor.findmacau.data.remote.service.MapService;
import com.talvedor.findmacau.travelroute.adapter.TravelMapAdapter;
import com.talvedor.findmacau.travelroute.adapter.TravelMapMultipleItem;
import com.talvedor.findmacau.utils.FMAppInfoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The route map, opened from the map tab's route icon: the recommended travel routes as cards over a map
 * of Macau with the user's position. A card opens the route's page (TravelRouteDetailActivity).
 */
public class TravelMapActivity extends BaseActivity {

    /**
     * Source type of a travel route in the review and like APIs; TravelRouteDetailActivity records
     * the route stay time for this type.
     */
    public static final int SOURCE_TYPE_ROUTE = 0;

    private MapView mMapView;
    private AMap mAMap;
    /**
     * Created only in the location source's activate and only when permission is held; null before
     * that and after deactivate or onDestroy.
     */
    private AMapLocationClient mLocationClient;
    private TravelMapAdapter mAdapter;
    /**
     * Created lazily by the first getTravelRoutes call.
     */
    private MapService mMapService;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_travel_map;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());

        mMapView = findViewById(R.id.mapView);
        // The MapView has to get onCreate with the saved state before getMap is called in initMap.
        mMapView.onCreate(savedInstanceState);
        initMap();

        RecyclerView routeRlv = findViewById(R.id.route_rlv);
        // Starts empty. The response later swaps in a new list through setNewData instead of
        // adding to this one.
        List<MultipleItem> datas = new ArrayList<>();
        mAdapter = new TravelMapAdapter(datas, this);
        routeRlv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Binding first gives the adapter the RecyclerView into which setEmptyView(layoutResId)
        // inflates its empty layout.
        mAdapter.bindToRecyclerView(routeRlv);
        mAdapter.setEmptyView(R.layout.layout_no_net_null_data);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            TravelRouteDto travelRouteDto = mAdapter.getData().get(position).getTravelRouteDto();
            // A row built without a route has nothing to open, so the tap is ignored.
            if (travelRouteDto == null) {
                return;
            }
            TravelRouteDetailActivity.launchActivity(this, travelRouteDto.getResource_id(), SOURCE_TYPE_ROUTE,
                    travelRouteDto);
        });

        getTravelRoutes();
    }

    /**
     * Macau at the map tab's default camera, with the user's position once a fix arrives (only
     * when location permission is already held).
     */
    private void initMap() {
        mAMap = mMapView.getMap();
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.setLocationSource(new LocationSource() {
            @Override
            public void activate(OnLocationChangedListener onLocationChangedListener) {
                // This only checks the permission and never asks for it, so without it no fix is
                // requested and no position dot appears.
                if (!FMAppInfoUtils.checkPermission(TravelMapActivity.this, Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    return;
                }
                mLocationClient = new AMapLocationClient(TravelMapActivity.this);
                AMapLocationClientOption option = new AMapLocationClientOption();
                // A single fix: the client stops after its first result and does not track
                // movement.
                option.setOnceLocation(true);
                mLocationClient.setLocationOption(option);
                mLocationClient.setLocationListener(aMapLocation -> {
                    // Only a successful fix (non-null, error code 0) reaches the map. A failed
                    // attempt leaves the map without a position dot and nothing is retried.
                    if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                        onLocationChangedListener.onLocationChanged(aMapLocation);
                    }
                });
                mLocationClient.startLocation();
            }

            @Override
            public void deactivate() {
                if (mLocationClient != null) {
                    mLocationClient.onDestroy();
                    mLocationClient = null;
                }
            }
        });
        // Turning on the my-location layer is what makes the map call activate on the source set
        // above.
        mAMap.setMyLocationEnabled(true);
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(22.16101674, 113.56704712), 13.3f));
    }

    private void getTravelRoutes() {
        if (mMapService == null) {
            mMapService = new MapService();
        }
        // The subscription goes into mRxManager, which is inherited from BaseActivity.
        mRxManager.add(mMapService.getTravelRoutes().subscribe(new ResponseSubscriber<List<TravelRouteDto>>() {
            @Override
            protected void resonpseOnNext(List<TravelRouteDto> travelRouteDtos) {
                // On success the empty view gets 200. On failure it gets the error code, so a
                // failure after a success can switch its state.
                mAdapter.updateEmptyView(200);
                List<TravelMapMultipleItem> items = new ArrayList<>();
                // A null list gives an empty item list, so the empty view appears instead of
                // cards.
                if (travelRouteDtos != null) {
                    for (TravelRouteDto travelRouteDto : travelRouteDtos) {
                        items.add(new TravelMapMultipleItem(TravelMapMultipleItem.ROUTE, 1, travelRouteDto));
                    }
                }
                // Replaces any earlier cards instead of appending to them.
                mAdapter.setNewData(items);
            }

            @Override
            protected void resonpseOnError(int code, String message) {
                // The cards already shown stay as they are; only the empty view's state changes.
                mAdapter.updateEmptyView(code);
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView needs each lifecycle event passed on to it, so the map pauses and resumes
        // along with the screen.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The location client is released before the MapView is destroyed. A client that is still
        // running is stopped here even if deactivate never ran.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        mMapView.onDestroy();
        super.onDestroy();
    }
}
