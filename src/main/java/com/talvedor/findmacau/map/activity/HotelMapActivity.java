/*
 * Opens with the hotels and filter values the list screen passes in, draws them as markers, and
 * builds a three-tab dropdown over the map. Each confirmed choice updates the filter fields and
 * calls queryHotels, which asks HotelListPresenter for the first 50 hotels. getHotelListSuccess
 * then replaces mHotels and redraws every marker. The MapView lives inside the dropdown's content
 * view and gets its lifecycle calls forwarded from the activity. The check-in and check-out times
 * are never changed here; they only travel with a hotel opened from a marker.
 */
package com.talvedor.findmacau.map.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppConfig;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.data.remote.dto.HotelBarrageDto;
import com.talvedor.findmacau.data.remote.dto.HotelDto;
import com.talvedor.findmacau.data.remote.dto.HotelListDto;
import com.talvedor.findmacau.data.remote.dto.HotelLocationDto;
import com.talvedor.findmacau.data.remote.dto.HotelStarDto;
import com.talvedor.findmacau.store.activity.HotelDetailActivity;
import com.talvedor.findmacau.store.contract.HotelListContract;
import com.talvedor.findmacau.store.presenter.HotelListPresenter;
import com.talvedor.findmacau.utils.FMEventUtils;
import com.talvedor.findmacau.widget.RangeSeekBar;
import com.talvedor.findmacau.widget.dropdownmenu.DropdownListAdapter;
import com.talvedor.findmacau.widget.dropdownmenu.DropdownListItem;
import com.talvedor.findmacau.widget.dropdownmenu.MultiDropDownMenu;
import com.vondear.rxtools.view.RxToast;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 酒店地图: the hotels of the list as markers on a map, with the list's sort, location and
 * price/star filters; a changed filter queries the hotels again, a tapped marker opens the hotel.
 */
public class HotelMapActivity extends BaseActivity implements HotelListContract.View {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.dropdown_menu)
    MultiDropDownMenu dropDownMenu;

    private MapView mMapView;
    private AMap mAMap;
    private HotelListContract.Presenter mPresenter;
    private AppConfig mAppConfig;
    private AppData mAppData;

    /**
     * Replaced whole on each result; markers are rebuilt from it.
     */
    private ArrayList<HotelDto> mHotels;
    /**
     * Star filter ids sent with each query.
     */
    private ArrayList<Integer> mStarLevelIds;
    /**
     * Tag positions of the selected stars, used only to restore the selection when the panel is
     * built. Both star lists are rebuilt on every confirm.
     */
    private ArrayList<Integer> mStarLevelPos;
    /**
     * 0 means no bound, as in the hotel list.
     */
    private int mMinPrice;
    private int mMaxPrice;
    private String mCheckInIsoTime;
    private String mCheckOutIsoTime;
    /**
     * -1 means no destination.
     */
    private int mDestinationScenicSpotId;
    /**
     * Index of the chosen sort item, sent as the sort type; 0 is the first item.
     */
    private int mSortType;

    /**
     * Starts the map with the hotels already loaded by the list and the list's filters.
     */
    public static void launchActivity(Context context, List<HotelDto> hotels, ArrayList<Integer> starLevelIds,
                                      ArrayList<Integer> starLevelPos, int minPrice, int maxPrice,
                                      String checkInIsoTime, String checkOutIsoTime, int destinationScenicSpotId) {
        Intent intent = new Intent();
        intent.setClass(context, HotelMapActivity.class);
        Bundle bundle = new Bundle();
        // The bundle needs an ArrayList, so the list is copied into one, and a null list stays
        // null. The keys must match those read in initData.
        bundle.putParcelableArrayList("hotels", hotels == null ? null : new ArrayList<>(hotels));
        bundle.putIntegerArrayList("star_level_id", starLevelIds);
        bundle.putIntegerArrayList("star_level_pos", starLevelPos);
        bundle.putInt("min_price", minPrice);
        bundle.putInt("max_price", maxPrice);
        bundle.putString("check_in_date", checkInIsoTime);
        bundle.putString("check_out_date", checkOutIsoTime);
        bundle.putInt("destination_scenic_spot_id", destinationScenicSpotId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @OnClick({R.id.back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_map;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mAppConfig = new AppConfig();
        mAppData = new AppData();
        mPresenter = new HotelListPresenter(this);
        // The presenter is attached before any query so that results reach this activity.
        mPresenter.attchView(this);
        // initData runs before the menu is built, because the price/star panel reads the passed-in
        // prices and star positions.
        initData();
        titleTv.setText(R.string.hotel_map);

        View content = LayoutInflater.from(this).inflate(R.layout.layout_hotel_map_content, null);
        mMapView = content.findViewById(R.id.map_view);
        // The MapView has to receive onCreate with the saved state before the map is taken from
        // it.
        mMapView.onCreate(savedInstanceState);
        mAMap = mMapView.getMap();
        mAMap.setOnMarkerClickListener(marker -> {
            Object object = marker.getObject();
            if (object instanceof HotelDto) {
                HotelDetailActivity.launchActivity(HotelMapActivity.this, ((HotelDto) object).getId(),
                        mCheckInIsoTime, mCheckOutIsoTime);
            }
            // Returning true consumes the tap, so the map's default marker handling does not run;
            // markers without a hotel do nothing.
            return true;
        });
        // The map content becomes the dropdown menu's main view.
        initDropDownMenu(content);
        // The first draw uses the hotels passed in, without a request.
        showHotels(mHotels);
    }

    private void initData() {
        Bundle extras = getIntent().getExtras();
        // Without extras, every field keeps its field default.
        if (extras == null) {
            return;
        }
        mHotels = extras.getParcelableArrayList("hotels");
        mStarLevelIds = extras.getIntegerArrayList("star_level_id");
        mStarLevelPos = extras.getIntegerArrayList("star_level_pos");
        mMinPrice = extras.getInt("min_price", 0);
        mMaxPrice = extras.getInt("max_price", 0);
        mCheckInIsoTime = extras.getString("check_in_date");
        mCheckOutIsoTime = extras.getString("check_out_date");
        // A missing destination reads as -1, meaning no destination.
        mDestinationScenicSpotId = extras.getInt("destination_scenic_spot_id", -1);
    }

    private void initDropDownMenu(View content) {
        // 排序: the position is the sort type, as in the hotel list.
        final String[] sortString = {getString(R.string.recommend_sort), getString(R.string.from_low_to_high),
                getString(R.string.from_high_to_low), getString(R.string.from_near_to_far)};
        List<DropdownListItem> sortItems = new ArrayList<>();
        for (String sort : sortString) {
            DropdownListItem item = new DropdownListItem();
            item.setText(sort);
            sortItems.add(item);
        }
        ListView sortListView = new ListView(this);
        sortListView.setBackgroundColor(Color.WHITE);
        sortListView.setDividerHeight(0);
        DropdownListAdapter sortAdapter = new DropdownListAdapter(this, "", sortItems);
        sortAdapter.setItemGravity(Gravity.CENTER_VERTICAL);
        sortListView.setAdapter(sortAdapter);
        sortListView.setOnItemClickListener((parent, view, position, id) -> {
            sortAdapter.setSelectedItem(position);
            // Picking the second item sets sort type 1. The tab text follows and the event is
            // logged, then the menu closes before the query.
            mSortType = position;
            dropDownMenu.setTabText(0, sortString[position]);
            Map<String, String> param = new HashMap<>();
            param.put("sort_name", sortString[position]);
            FMEventUtils.getInstance(HotelMapActivity.this).onUMEvent("kStoreEventKeyHotelListMapSort", param);
            dropDownMenu.closeMenu();
            queryHotels();
        });

        // 目的地
        List<DropdownListItem> locations = new ArrayList<>();
        // Locations come from AppData; when there are none, the tab opens an empty list.
        List<HotelLocationDto> hotelLocations = mAppData.getHotelLocations(this);
        if (hotelLocations != null) {
            for (HotelLocationDto location : hotelLocations) {
                DropdownListItem item = new DropdownListItem();
                item.setText(location.getName());
                item.setValue(location.getId());
                locations.add(item);
            }
        }
        ListView locationListView = new ListView(this);
        locationListView.setBackgroundColor(Color.WHITE);
        locationListView.setDividerHeight(0);
        DropdownListAdapter locationAdapter = new DropdownListAdapter(this, "", locations);
        locationAdapter.setItemGravity(Gravity.CENTER_VERTICAL);
        locationListView.setAdapter(locationAdapter);
        locationListView.setOnItemClickListener((parent, view, position, id) -> {
            locationAdapter.setSelectedItem(position);
            DropdownListItem item = locations.get(position);
            // The item's value is the scenic spot id sent as the destination.
            mDestinationScenicSpotId = item.getValue();
            dropDownMenu.setTabText(1, item.getText());
            Map<String, String> param = new HashMap<>();
            param.put("location_name", item.getText());
            FMEventUtils.getInstance(HotelMapActivity.this).onUMEvent("kStoreEventKeyHotelListMapLocation", param);
            dropDownMenu.closeMenu();
            queryHotels();
        });

        // The views are added in the same order as the tab titles below: 0 sort, 1 location, 2
        // price/star.
        List<View> popupViews = new ArrayList<>();
        popupViews.add(sortListView);
        popupViews.add(locationListView);
        popupViews.add(priceStarView());
        String[] tabs = {getString(R.string.sort), getString(R.string.location), getString(R.string.price_star_tip)};
        dropDownMenu.setDropDownMenu(Arrays.asList(tabs), popupViews, content);
        dropDownMenu.setmTabSwitchListener(index -> {
            // Only opening the price/star tab is logged here; the other tabs log when an item is
            // picked.
            if (index == 2) {
                FMEventUtils.getInstance(HotelMapActivity.this).onUMEvent("kStoreEventKeyHotelListMapPriceAndLevel");
            }
        });
    }

    /**
     * Star tags and the price slider; confirm stores both and queries again. A slider at its top
     * is stored as 0, no upper limit.
     */
    private View priceStarView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_hotel_price_star_choose, null);
        TagFlowLayout starTagFl = view.findViewById(R.id.star_tag_fl);
        TextView priceRangeTv = view.findViewById(R.id.price_range_tv);
        RangeSeekBar priceRangeRsb = view.findViewById(R.id.price_range_rsb);
        Button clearBtn = view.findViewById(R.id.clear_btn);
        Button confirmBtn = view.findViewById(R.id.confirm_btn);

        // The slider's top is 12000 when the currency is TWD and 3000 otherwise.
        float maxPrice = "TWD".equals(mAppConfig.getCurrencyType()) ? 12000f : 3000f;
        priceRangeRsb.setRules(0f, maxPrice);
        // A stored max of 0 starts the slider at the top: with TWD, min 500 and max 0 give 500 to
        // 12000.
        priceRangeRsb.setValue(mMinPrice, mMaxPrice == 0 ? maxPrice : mMaxPrice);
        // The label follows the thumbs, rounded to whole amounts and prefixed with the currency
        // type.
        priceRangeRsb.setOnRangeChangedListener((rangeSeekBar, min, max) ->
                priceRangeTv.setText(getString(R.string.price_range_tip,
                        mAppConfig.getCurrencyType() + Math.round(min) + "-" + Math.round(max))));

        List<Parcelable> starLevels = mPresenter.getStarLevelsDatas();
        TagAdapter<Parcelable> tagAdapter = mPresenter.getTagAdapter(starLevels);
        starTagFl.setAdapter(tagAdapter);
        // Restores the selection by tag position.
        if (mStarLevelPos != null && !mStarLevelPos.isEmpty()) {
            tagAdapter.setSelectedList(new HashSet<>(mStarLevelPos));
        }

        clearBtn.setOnClickListener(v -> {
            // Clear resets the tags and the slider, then runs confirm so the cleared filter is
            // stored and queried at once.
            tagAdapter.setSelectedList();
            priceRangeRsb.setValue(0, priceRangeRsb.getMaxValue());
            confirmBtn.performClick();
        });
        confirmBtn.setOnClickListener(v -> {
            mStarLevelIds = new ArrayList<>();
            mStarLevelPos = new ArrayList<>();
            Set<Integer> selectedList = starTagFl.getSelectedList();
            if (selectedList != null) {
                // Positions are kept for every selected tag, ids only for HotelStarDto items.
                for (Integer position : selectedList) {
                    Object item = tagAdapter.getItem(position);
                    if (item instanceof HotelStarDto) {
                        mStarLevelIds.add(((HotelStarDto) item).getId());
                    }
                    mStarLevelPos.add(position);
                }
            }
            float[] currentRange = priceRangeRsb.getCurrentRange();
            mMinPrice = Math.round(currentRange[0]);
            mMaxPrice = Math.round(currentRange[1]);
            // A thumb at the top, or rounding up to it, means no limit: 2999.6 with a 3000 top
            // rounds to 3000 and is stored as 0.
            if (mMaxPrice >= priceRangeRsb.getMaxValue()) {
                mMaxPrice = 0;
            }
            dropDownMenu.closeMenu();
            queryHotels();
        });
        return view;
    }

    private void queryHotels() {
        if (mPresenter != null) {
            // Always page 1 with 50 per page, and a -1 destination goes as null. After onDestroy,
            // mPresenter is null and no request is made.
            mPresenter.getHotelList(1, 50, null, mStarLevelIds, mMinPrice, mMaxPrice, mCheckInIsoTime,
                    mCheckOutIsoTime, mDestinationScenicSpotId == -1 ? null : mDestinationScenicSpotId, mSortType);
        }
    }

    /**
     * One marker per hotel with a position; the camera goes to the first one, or to Macau.
     */
    private void showHotels(List<HotelDto> hotels) {
        // All old markers go first, so a new result fully replaces what the map shows.
        mAMap.clear();
        LatLng first = null;
        if (hotels != null) {
            for (HotelDto hotel : hotels) {
                // Null hotels, and hotels at 0,0, are treated as having no position and get no
                // marker.
                if (hotel == null || (hotel.getLat() == 0 && hotel.getLon() == 0)) {
                    continue;
                }
                LatLng latLng = new LatLng(hotel.getLat(), hotel.getLon());
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_hotel_icon));
                Marker marker = mAMap.addMarker(markerOptions);
                // The hotel rides on the marker for the click listener set in init.
                marker.setObject(hotel);
                if (first == null) {
                    first = latLng;
                }
            }
        }
        // Zoom is 13.3 either way; when no hotel was drawn, the fixed fallback position is used.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(first != null ? first
                : new LatLng(22.16101674, 113.56704712), 13.3f));
    }

    @Override
    public void getHotelListSuccess(HotelListDto hotelListDto) {
        // A null result or a null list clears the map and moves the camera to the fallback.
        mHotels = new ArrayList<>();
        if (hotelListDto != null && hotelListDto.getHotels() != null) {
            mHotels.addAll(hotelListDto.getHotels());
        }
        showHotels(mHotels);
    }

    @Override
    public void getHotelListFail(int errorCode, String msg) {
        // On failure the earlier markers stay.
        RxToast.warning(msg);
    }

    @Override
    public void getHotelBarrageListSuccess(List<HotelBarrageDto> hotelBarrageDtos) {
        // The map shows no booking marquee.
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView needs these lifecycle calls forwarded from the activity.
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
        if (mPresenter != null) {
            // The presenter is detached and dropped before the map is destroyed, so queryHotels
            // does nothing afterwards.
            mPresenter.detachView();
            mPresenter = null;
        }
        mMapView.onDestroy();
        super.onDestroy();
    }
}
