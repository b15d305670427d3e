/*
 * Full-screen map search page. Every edit of the search box, and a search action from the keyboard
 * on non-blank text, sends the text to MapService.mapKeyWordSearch. The reply fills a
 * SearchAdapter with shop rows, and replies for text that has since changed are dropped. Tapping a
 * row closes the page through popOut, which reports the chosen ShopDto to the target fragment as
 * an activity result and pops the back stack; Cancel does the same without a ShopDto.
 * doSearchQuery holds a separate AMap POI keyword search with paging whose rows carry a
 * PoiSearchDto, and the go button uses that to open an external map app or a web map toward the
 * point.
 */
package com.talvedor.findmacau.main.fragment;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.base.BaseFragment;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.dto.PoiSearchDto;
import com.talvedor.findmacau.data.remote.dto.ShopDto;
import com.talvedor.findmacau.data.remote.service.MapService;
import com.talvedor.findmacau.main.adapter.SearchAdapter;
import com.talvedor.findmacau.main.adapter.SearchMultipleItem;
import com.talvedor.findmacau.map.assist.ThirdMapsManager;
import com.talvedor.findmacau.utils.DialogUtil;
import com.talvedor.findmacau.utils.FMEventUtils;
import com.talvedor.findmacau.utils.FMUiUtils;
import com.talvedor.findmacau.utils.qmui.QMUIStatusBarHelper;
import com.talvedor.findmacau.widget.itemdecoration.RecycleViewItemDecoration;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.List;

public class MapSearchFragment extends BaseFragment {

    @BindView(R.id.root)
    View root;
    @BindView(R.id.search_bar)
    View searchBar;
    @BindView(R.id.search_et)
    AutoCompleteTextView searchEt;
    @BindView(R.id.clear_iv)
    ImageView clearIv;
    @BindView(R.id.search_rlv)
    RecyclerView searchRlv;

    /**
     * Page of the POI search, counted from 0; doSearchQuery's parameter of the same name shadows
     * it.
     */
    private int mPage = 0;
    /**
     * Taken from the last non-null POI search result.
     */
    private int pageCount = 1;   //最大页数
    private SearchAdapter searchAdapter;
    /**
     * Created on the first search and reused afterwards.
     */
    private MapService mMapService;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_map_search;
    }

    @OnClick({R.id.cancel_tv, R.id.clear_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                popOut(null);
                break;
            // Clearing the text fires the text watcher, which hides this icon and searches again.
            case R.id.clear_iv:
                searchEt.setText("");
                break;
        }
    }

    @Override
    protected void init() {
        setStatisticPagePathId(30004);

        // Adds top padding equal to the status bar height, so the content sits below the status
        // bar.
        root.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(mContext), 0, 0);
        initSearchWidget();
        initRecyclerView(searchRlv);
    }

    private void initSearchWidget() {
        // Returning false also leaves the action to the default handling; blank text starts no
        // search here.
        searchEt.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                if (!StringUtils.isTrimEmpty(searchEt.getText().toString())) {
                    mapKeyWordSearch();
                }
            }
            return false;
        });


        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // isTrimEmpty treats whitespace-only text as empty, so the clear icon is hidden
                // for it too.
                if (StringUtils.isTrimEmpty(s.toString())) {
                    FMUiUtils.setVisibility(clearIv, View.GONE);

                } else {
                    FMUiUtils.setVisibility(clearIv, View.VISIBLE);

                }
                // 每次输入变化都重新搜索
                mapKeyWordSearch();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Takes focus and forces the keyboard open, so the user can type as soon as the page
        // appears.
        searchEt.setFocusable(true);
        searchEt.setFocusableInTouchMode(true);
        searchEt.requestFocus();
        FMUiUtils.forceOpenSoftKeyboard(mContext);
    }


    private void initRecyclerView(RecyclerView recyclerView) {

        List<SearchMultipleItem> list = new ArrayList<>();
        searchAdapter = new SearchAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        searchAdapter.bindToRecyclerView(recyclerView);

        recyclerView.addItemDecoration(new RecycleViewItemDecoration(mContext, 0.2f,
                R.color.gray));

        searchAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Logs an analytics event before the page closes.
            FMEventUtils.getInstance(mActivity).onUMEvent("map_search_user_open");
            // If getShopDto returns null, popOut sends an intent without extras.
            popOut(searchAdapter.getData().get(position).getShopDto());
        });

        searchAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            PoiSearchDto poiSearchDto = ((SearchMultipleItem) adapter.getData().get(position)).getPoiSearchDto();
            // Only rows that carry a PoiSearchDto react to child clicks.
            if (poiSearchDto == null) return;
            LatLonPoint latLonPoint = poiSearchDto.getLatLonPoint();
            switch (view.getId()) {
                case R.id.go_iv:
                    // Choices 1 to 3 hand the point's longitude and latitude to an installed map
                    // app; a value outside 1 to 4 does nothing.
                    DialogUtil.showMapAppsDialog(mContext, position1 -> {
                        switch (position1) {
                            case 1:// 调用高德地图 app
                                ThirdMapsManager.skipAMapApp(mContext, latLonPoint.getLongitude(), latLonPoint.getLatitude());
                                break;
                            case 2:// 腾讯地图
                                ThirdMapsManager.skipTecentMapApp(mContext, latLonPoint.getLongitude(), latLonPoint.getLatitude());
                                break;
                            case 3:// 百度地图
                                ThirdMapsManager.skipBaiduMapApp(mContext, latLonPoint.getLongitude(), latLonPoint.getLatitude());
                                break;
                            case 4:
                                // Choice 4 opens a web map from the last saved location to the
                                // POI. The location is stored as strings in the app_config
                                // preferences and defaults to 0.0 when absent; a stored string
                                // that is not a number makes parseDouble throw.
                                SPUtils spUtils = SPUtils.getInstance("app_config");
                                double lon = Double.parseDouble(spUtils.getString("lon", "0.0"));
                                double lat = Double.parseDouble(spUtils.getString("lat", "0.0"));
                                // Latitude comes before longitude here, unlike the app calls
                                // above.
                                ThirdMapsManager.openWebMap(mContext,
                                        lat, lon, "\u6211\u7684\u4f4d\u7f6e",
                                        latLonPoint.getLatitude(), latLonPoint.getLongitude(), poiSearchDto.getPoi_name(), "");
                                break;
                        }
                    });
                    break;
            }
        });

    }


    /**
     * 开始进行poi搜索
     */
    private void doSearchQuery(CharSequence keyWord, int mPage, @Nullable String mLocation) {
        // The adapter gets the keyword even when it is blank, and nothing else happens for blank
        // or whitespace-only input.
        searchAdapter.setKeyWords(keyWord.toString());
        if (!StringUtils.isTrimEmpty(keyWord.toString())) {
            searchAdapter.isUseEmpty(true);
            // Closes the autocomplete drop-down before the results arrive.
            searchEt.dismissDropDown();
            PoiSearch.Query query = new PoiSearch.Query(keyWord.toString(), "", StringUtils.null2Length0(mLocation));// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域

            // Limits results to the given area; a null mLocation becomes an empty area string.
            query.setCityLimit(true);
            // 设置每页最多返回多少条poiItem
            query.setPageSize(20);
            // Uses the parameter mPage, not the field.
            query.setPageNum(mPage);

            PoiSearch poiSearch = new PoiSearch(getActivity(), query);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {

                /**
                 * POI信息查询回调方法
                 */
                @Override
                public void onPoiSearched(PoiResult result, int rCode) {

                    // pageCount is updated from any non-null result, even when rCode reports a
                    // failure.
                    if (result != null) {
                        // 取得搜索到的poiItems有多少页
                        pageCount = result.getPageCount();// 总页数
                    }


                    // 1000 is the only code handled as success; any other code is shown raw in a
                    // warning toast.
                    if (rCode == 1000) {
                        if (result != null && result.getQuery() != null) {// 搜索poi的结果
                            if (mPage == 0) {// 页数从数字0开始，第一页时清空旧数据
                                searchAdapter.getData().clear();
                            }
                            List<PoiItem> poiItems = result.getPois();// 取得当前页的poiItem数据
                            // Each POI becomes a row of type 10003 that holds its title, its
                            // snippet as the address, and its coordinates.
                            if (poiItems != null && poiItems.size() > 0) {
                                for (PoiItem item : poiItems
                                        ) {
                                    PoiSearchDto poiSearchDto = new PoiSearchDto();
                                    poiSearchDto.setPoi_name(item.getTitle());
                                    poiSearchDto.setPoi_address(item.getSnippet());
                                    poiSearchDto.setLatLonPoint(item.getLatLonPoint());

                                    SearchMultipleItem multipleItem = new SearchMultipleItem(10003, 1, poiSearchDto);
                                    searchAdapter.getData().add(multipleItem);
                                }
                            } else {
                                List<SuggestionCity> suggestionCities = result
                                        .getSearchSuggestionCitys();// 当搜索不到poiItem数据时，会返回含有搜索关键字的城市信息

                                // With no POIs, no rows so far and suggested cities present, the
                                // field page is reset to 0; the suggested cities themselves are
                                // not shown.
                                if (searchAdapter.getData().size() == 0 && suggestionCities != null
                                        && suggestionCities.size() > 0) {
                                    MapSearchFragment.this.mPage = 0;
                                }
                            }
                            searchAdapter.notifyDataSetChanged();
                        } else {
                            // A success code without a result or query shows the no-result toast
                            // and leaves the list as it was.
                            RxToast.warning(mContext.getString(R.string.no_result));
                        }
                    } else {
                        RxToast.warning(String.valueOf(rCode));
                    }
                }

                /**
                 * POI详情查询回调方法
                 */
                @Override
                public void onPoiItemSearched(PoiItem poiItem, int rCode) {

                }
            });
            // The search runs asynchronously, and the list changes only inside onPoiSearched.
            poiSearch.searchPOIAsyn();
        }
    }

    /**
     * 通过关键字搜索
     */
    private void mapKeyWordSearch() {
        // The subscriber captures keyWord and compares it with the box text when the reply
        // arrives, so a slow reply for older text cannot overwrite newer results.
        String keyWord = searchEt.getText().toString();
        searchAdapter.setKeyWords(keyWord);
        if (mMapService == null) {
            mMapService = new MapService();
        }
        mRxManager.add(mMapService.mapKeyWordSearch(keyWord)
                .subscribe(new ResponseSubscriber<List<ShopDto>>() {
                    @Override
                    protected void resonpseOnNext(List<ShopDto> shopDtos) {
                        if (!keyWord.equals(searchEt.getText().toString())) return;
                        // Passes 200 on success; on error the reply's error code is passed
                        // instead.
                        searchAdapter.updateEmptyView(200);
                        // Each reply for the current text replaces the whole list, and all rows are typed 10009.
                        searchAdapter.setNewData(null);
                        // A null or empty reply leaves the list empty after the reset above.
                        if (shopDtos != null && !shopDtos.isEmpty()) {
                            SearchMultipleItem searchMultipleItem;
                            for (ShopDto shopDto : shopDtos
                                    ) {
                                searchMultipleItem = new SearchMultipleItem(10009, 1,
                                        shopDto);
                                searchAdapter.addData(searchMultipleItem);
                            }
                        }
                    }

                    @Override
                    protected void resonpseOnError(int errorCode, String reason) {
                        // The existing rows are left as they were.
                        searchAdapter.updateEmptyView(errorCode);
                    }
                }));

    }

    /**
     * 返回上一页，并把选中的结果回传给目标 Fragment
     */
    private void popOut(ShopDto shopDto) {
        // Without a target fragment nothing is reported, but the page still closes.
        if (getTargetFragment() != null) {
            Intent intent = new Intent();
            if (shopDto != null) {
                intent.putExtra("key_words", shopDto.getTitle());
                intent.putExtra("shopDto", shopDto);
            }
            // -1 equals Activity.RESULT_OK, so Cancel also reports OK, with an intent that has no
            // extras; the target has to check for the shopDto extra.
            getTargetFragment().onActivityResult(getTargetRequestCode(), -1, intent);
        }
        getFragmentManager().popBackStack();
    }

}
