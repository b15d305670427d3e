/*
 * Builds a single-place map screen from one parcelable passed in the launch intent. init prepares
 * the map and installs a location source, and showPlace fills the card and puts the place's marker
 * at the centre. When the map activates the source, location permission is asked for and a
 * one-shot fix is requested. That fix sets mMyLatLng, draws the user's dot and shows the distance.
 * mPlaceLatLng is set once in showPlace and later read by the fix handler and by the navigation
 * choices.
 */
package com.talvedor.findmacau.map.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.blankj.utilcode.util.SPUtils;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.data.remote.dto.CommodityDetailDto;
import com.talvedor.findmacau.data.remote.dto.PhpHotelDetailDto;
import com.talvedor.findmacau.data.remote.dto.ShopDetailDto;
import com.talvedor.findmacau.map.assist.ThirdMapsManager;
import com.talvedor.findmacau.travelroute.assist.AMapUtil;
import com.talvedor.findmacau.utils.DialogUtil;
import com.talvedor.findmacau.utils.GlideUtil;
import com.talvedor.findmacau.utils.UserUtils;
import com.talvedor.fmcore.image.glide.transformations.RoundedCornersTransformation;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * One place on a map: a commodity, a hotel or a local shop (type 8) or a coupon's shop (type 7),
 * with its card (photo, names, stars or rating, sold count, address, distance from the user,
 * sold-out mask) and a "navigate" button that hands the route to another map app.
 */
public class PoiAroundSearchActivity extends BaseActivity {

    @BindView(R.id.map_title)
    TextView tvMapTitle;
    @BindView(R.id.mapView)
    MapView mapview;
    @BindView(R.id.location)
    ImageView locationView;
    @BindView(R.id.bottom_info)
    ConstraintLayout bottomInfo;
    @BindView(R.id.commodity_info)
    ConstraintLayout commodityInfo;
    @BindView(R.id.photo_iv)
    ImageView photoIv;
    @BindView(R.id.cn_name_tv)
    TextView cnNameTv;
    @BindView(R.id.en_name_tv)
    TextView enNameTv;
    @BindView(R.id.star_sold_root)
    View starSoldRoot;
    @BindView(R.id.star_rating_bar)
    MaterialRatingBar starRatingBar;
    @BindView(R.id.sold_count_tv)
    TextView soldCountTv;
    @BindView(R.id.sold_count_group)
    Group soldCountGroup;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.distance_tv)
    TextView distanceTv;
    @BindView(R.id.mask)
    View mask;
    @BindView(R.id.sold_out_iv)
    ImageView soldOutIv;
    /**
     * The route panel is part of the layout but stays hidden: routes are planned in the map app
     * chosen with "navigate".
     */
    @BindView(R.id.route_info)
    LinearLayout routeInfo;
    @BindView(R.id.tv_detail_title)
    TextView tvDetailTitle;
    @BindView(R.id.ll_detail_flow)
    LinearLayout llDetailFlow;
    @BindView(R.id.tv_detail_flow)
    TextView tvDetailFlow;
    @BindView(R.id.tv_detail_time)
    TextView tvDetailTime;
    @BindView(R.id.tv_detail_distance)
    TextView tvDetailDistance;
    @BindView(R.id.btn_details_see)
    Button btnDetail;

    private AMap mAMap;
    private AMapLocationClient mLocationClient;
    private LocationSource.OnLocationChangedListener mListener;
    private LatLng mPlaceLatLng;
    private LatLng mMyLatLng;
    private String mPlaceName;

    /**
     * @param item a CommodityDetailDto or PhpHotelDetailDto (type 8), or a ShopDetailDto (type 7)
     */
    public static void launchActivity(Context context, Parcelable item, int type) {
        // The extras "item" and "type" are the keys init reads back; a caller that omits "type"
        // gets type 8.
        Intent intent = new Intent(context, PoiAroundSearchActivity.class);
        intent.putExtra("item", item);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_poi_around_search;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The MapView must receive onCreate before getMap is used, and it must later receive the
        // matching resume, pause, save and destroy calls overridden below.
        mapview.onCreate(savedInstanceState);
        mAMap = mapview.getMap();
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        // The map calls activate once my-location is enabled on the next step, so the source has
        // to be installed before that call. Activation stores the listener that draws the user's
        // dot and starts the permission and fix chain.
        mAMap.setLocationSource(new LocationSource() {
            @Override
            public void activate(OnLocationChangedListener onLocationChangedListener) {
                mListener = onLocationChangedListener;
                requestLocationPermission();
            }

            @Override
            public void deactivate() {
                // After deactivation a late fix still updates the distance, but no dot is drawn
                // because onLocationChanged checks the listener for null.
                mListener = null;
            }
        });
        mAMap.setMyLocationEnabled(true);

        routeInfo.setVisibility(View.GONE);
        // The place is shown before any fix arrives, so mPlaceLatLng is already set when
        // onLocationChanged measures the distance.
        showPlace(getIntent().getParcelableExtra("item"), getIntent().getIntExtra("type", 8));
    }

    /**
     * Fills the card and puts the place's marker at the centre of the map.
     */
    private void showPlace(Parcelable item, int type) {
        String photo = null;
        String nameEn = null;
        String address = null;
        float stars = 0;
        String soldCount = null;
        boolean soldOut = false;
        double lat = 0;
        double lon = 0;
        // Only a ShopDetailDto sent with type 7 is read as a shop. The other two branches test the
        // class alone and ignore type. If item is null or matches no branch, the card stays blank
        // and the marker goes to latitude 0, longitude 0.
        if (type == 7 && item instanceof ShopDetailDto) {
            ShopDetailDto shop = (ShopDetailDto) item;
            List<String> images = shop.getImageids();
            // A shop shows only the first of its images, and a null or empty image list leaves the
            // photo null.
            photo = images == null || images.isEmpty() ? null : images.get(0);
            mPlaceName = shop.getShop_name();
            address = shop.getAddress();
            // The shop rating is a double narrowed to float so it can share the stars path with
            // the hotel's star level.
            stars = (float) shop.getRating();
            lat = shop.getLat();
            lon = shop.getLon();
        } else if (item instanceof PhpHotelDetailDto) {
            PhpHotelDetailDto hotel = (PhpHotelDetailDto) item;
            photo = hotel.getPic();
            mPlaceName = hotel.getName();
            nameEn = hotel.getName_en();
            address = hotel.getAddress();
            stars = hotel.getStart_level();
            // A hotel total of 0 or less becomes null, which hides the sold-count group below. For
            // example, 0 is hidden and 12 shows as "12".
            soldCount = hotel.getSold_count_total() > 0 ? String.valueOf(hotel.getSold_count_total()) : null;
            lat = hotel.getLat();
            lon = hotel.getLon();
        } else if (item instanceof CommodityDetailDto) {
            CommodityDetailDto commodity = (CommodityDetailDto) item;
            List<CommodityDetailDto.PhotosBean> photos = commodity.getPhotos();
            photo = photos == null || photos.isEmpty() ? null : photos.get(0).getUrl();
            mPlaceName = commodity.getTitle();
            nameEn = commodity.getSub_title();
            address = commodity.getMap_location();
            soldCount = commodity.getSold_count_total_str();
            // Only the value 1 counts as sold out, and it turns on both the mask and the sold-out
            // image further down.
            soldOut = commodity.getIs_sold_out() == 1;
            lat = commodity.getLat();
            lon = commodity.getLon();
        }

        tvMapTitle.setText(nonNull(mPlaceName));
        GlideUtil.loadRoundResource(this, photo, photoIv, 10, RoundedCornersTransformation.CornerType.ALL,
                R.drawable.placeholder_adv_two);
        cnNameTv.setText(nonNull(mPlaceName));
        enNameTv.setText(nonNull(nameEn));
        // A hotel or commodity with a blank English name hides the second name line. A shop never
        // sets nameEn, so that line is always hidden for shops.
        enNameTv.setVisibility(TextUtils.isEmpty(nameEn) ? View.GONE : View.VISIBLE);
        if (stars > 0) {
            starRatingBar.setVisibility(View.VISIBLE);
            // The bar is capped at 5, so a rating of 7.0 is drawn as 5 stars. A value of 0 or
            // below hides the bar instead.
            starRatingBar.setRating(Math.min(stars, 5));
        } else {
            starRatingBar.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(soldCount)) {
            soldCountGroup.setVisibility(View.GONE);
        } else {
            soldCountGroup.setVisibility(View.VISIBLE);
            soldCountTv.setText(getString(R.string.sold_count, soldCount));
        }
        // The row holding the stars and the sold count is hidden only when both parts are absent,
        // so it leaves no empty gap.
        starSoldRoot.setVisibility(stars > 0 || !TextUtils.isEmpty(soldCount) ? View.VISIBLE : View.GONE);
        addressTv.setText(nonNull(address));
        // The distance stays hidden until onLocationChanged has both ends of the measurement.
        distanceTv.setVisibility(View.GONE);
        mask.setVisibility(soldOut ? View.VISIBLE : View.GONE);
        soldOutIv.setVisibility(soldOut ? View.VISIBLE : View.GONE);

        mPlaceLatLng = new LatLng(lat, lon);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(mPlaceLatLng);
        markerOptions.title(mPlaceName);
        markerOptions.snippet(address);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.location_res));
        mAMap.addMarker(markerOptions);
        // The camera jumps to the place without animation, at the same zoom level of 16 that the
        // location button uses.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mPlaceLatLng, 16));
    }

    private void requestLocationPermission() {
        new RxPermissions(this)
                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        startLocation();
                    } else {
                        // If permission is refused, no fix is requested and mMyLatLng stays null.
                        // Later taps on the location button then ask again.
                        DialogUtil.permissionDialog(this, getString(R.string.permission_access_coarse_location));
                    }
                });
    }

    private void startLocation() {
        // The client is built once and reused. setOnceLocation makes each startLocation call
        // deliver a single fix, so every permission grant starts exactly one new request.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setOnceLocation(true);
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(this::onLocationChanged);
        }
        mLocationClient.startLocation();
    }

    /**
     * A fix shows the user's dot and the distance to the place.
     */
    private void onLocationChanged(AMapLocation aMapLocation) {
        // A null result or any non-zero error code is dropped, which leaves the previous mMyLatLng
        // and distance in place.
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            return;
        }
        mMyLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        if (mListener != null) {
            mListener.onLocationChanged(aMapLocation);
        }
        // The distance is rounded to a whole number before formatting; for example, 1234.6 becomes
        // 1235.
        double distance = AMapUtil.getDistance(mMyLatLng, mPlaceLatLng);
        distanceTv.setVisibility(View.VISIBLE);
        distanceTv.setText(getString(R.string.distance_for, UserUtils.conversionDistancen(Math.round(distance))));
    }

    @OnClick({R.id.map_back, R.id.location, R.id.commodity_info, R.id.navi_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.map_back:
                finish();
                break;
            case R.id.location:
                // Goes to the user's position, or asks for a fix when there is none yet.
                if (mMyLatLng != null) {
                    mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mMyLatLng, 16));
                } else {
                    requestLocationPermission();
                }
                break;
            case R.id.commodity_info:
                // The card is the place whose detail page opened the map: back to it.
                finish();
                break;
            case R.id.navi_tv:
                showMapAppsDialog();
                break;
        }
    }

    /**
     * Routes to the place in the Gaode, Tencent or Baidu app, or in Baidu's web map from the
     * user's position (or the last one the app stored).
     */
    private void showMapAppsDialog() {
        DialogUtil.showMapAppsDialog(this, type -> {
            switch (type) {
                case 1:
                    // The three app launchers take longitude first and latitude second, while
                    // openWebMap below takes latitude before longitude.
                    ThirdMapsManager.skipAMapApp(this, mPlaceLatLng.longitude, mPlaceLatLng.latitude);
                    break;
                case 2:
                    ThirdMapsManager.skipTecentMapApp(this, mPlaceLatLng.longitude, mPlaceLatLng.latitude);
                    break;
                case 3:
                    ThirdMapsManager.skipBaiduMapApp(this, mPlaceLatLng.longitude, mPlaceLatLng.latitude);
                    break;
                case 4:
                    LatLng from = mMyLatLng;
                    if (from == null) {
                        SPUtils spUtils = SPUtils.getInstance("app_config");
                        // The fallback reads the "lat" and "lon" strings from the "app_config"
                        // preferences and uses "0.0" for any key that is missing. A stored value
                        // that is not a number makes parseDouble throw.
                        from = new LatLng(Double.parseDouble(spUtils.getString("lat", "0.0")),
                                Double.parseDouble(spUtils.getString("lon", "0.0")));
                    }
                    // The empty last argument and the "my location" label are passed as they
                    // stand, and the destination name is never null.
                    ThirdMapsManager.openWebMap(this, from.latitude, from.longitude, getString(R.string.my_location),
                            mPlaceLatLng.latitude, mPlaceLatLng.longitude, nonNull(mPlaceName), "");
                    break;
                default:
                    break;
            }
        });
    }

    private static String nonNull(String text) {
        // Both null and "" become "", so TextViews are never given null.
        return TextUtils.isEmpty(text) ? "" : text;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapview.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapview.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapview.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The location client is destroyed before the map, and the field is nulled so
        // startLocation cannot reuse a destroyed client.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        mapview.onDestroy();
        super.onDestroy();
    }
}
