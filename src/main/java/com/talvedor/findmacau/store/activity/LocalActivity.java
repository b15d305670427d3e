/*
 * Shows a list of local shops, filtered by category tabs and three dropdown menus (sub-category,
 * region, sort type), with a paged grid of recommendations above it. Tabs and menus are built from
 * the PublicConfigureDto that AppData returns; picking a tab or menu item stores its id in a field
 * and calls getShopList(true), which sends all current filters to FindService.shop_list and fills
 * the adapter and the grid from the reply. Pull to refresh reloads page 1 and load more asks for
 * the next page until the adapter holds mTotalCount items. Clicking a dropdown title collapses the
 * app bar, and the offset listener replays that click once the bar is fully collapsed.
 */
package com.talvedor.findmacau.store.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.base.recyclerviewadapterhelper.MultipleItem;
import com.talvedor.findmacau.data.remote.dto.PublicConfigureDto;
import com.talvedor.findmacau.data.remote.dto.RecommendDto;
import com.talvedor.findmacau.data.remote.dto.ShopDto;
import com.talvedor.findmacau.data.remote.dto.ShopListDto;
import com.talvedor.findmacau.data.remote.service.FindService;
import com.talvedor.findmacau.find.adapter.LocalAdapter;
import com.talvedor.findmacau.find.adapter.LocalMultipleItem;
import com.talvedor.findmacau.main.activity.GlobalSearchActivity;
import com.talvedor.findmacau.main.activity.MainActivity;
import com.talvedor.findmacau.utils.DrawableUtil;
import com.talvedor.findmacau.utils.FMEventUtils;
import com.talvedor.findmacau.utils.GlideUtil;
import com.talvedor.findmacau.widget.ExpandableGridView;
import com.talvedor.findmacau.widget.WeakHandler;
import com.talvedor.findmacau.widget.dropdownmenu.DropdownListItem;
import com.talvedor.findmacau.widget.dropdownmenu.DropdownMenu;
import com.talvedor.findmacau.widget.itemdecoration.RecycleViewItemDecoration;
import com.talvedor.findmacau.widget.viewpagegridview.GridViewAdapter;
import com.talvedor.findmacau.widget.viewpagegridview.NestViewPager;
import com.talvedor.findmacau.widget.viewpagegridview.PageGridViewHolder;
import com.talvedor.findmacau.widget.viewpagegridview.SmoothTransIndicator;
import com.talvedor.findmacau.widget.viewpagegridview.ViewPagerAdapter;
import com.talvedor.fmcore.helper.AppManager;
import com.talvedor.fmcore.helper.rxbus.RxBus;
import com.talvedor.fmcore.image.glide.transformations.RoundedCornersTransformation;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
* 本地 ，页面是个tabLayout ，加列表
* */
public class LocalActivity extends BaseActivity {

    @BindView(R.id.search_iv)
    ImageView searchIv;
    @BindView(R.id.title)
    TextView titleTv;
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.dropdown_menu1)
    DropdownMenu shopCategoriesDropdownMenu;
    @BindView(R.id.dropdown_menu2)
    DropdownMenu regionsDropdownMenu;
    @BindView(R.id.dropdown_menu3)
    DropdownMenu sortTypesDropdownMenu;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.view_pager)
    NestViewPager viewPager;
    @BindView(R.id.indicator)
    SmoothTransIndicator indicator;
    /**
     * Menu, title view and index saved by the shared title-click listener, so the app-bar offset
     * listener can replay that click later.
     */
    DropdownMenu currentDropdownMenu;
    View dropdownMenuTitleView;
    /**
     * Set by a dropdown title click and cleared once the click has been replayed, so the offset
     * listener reacts only to the collapse that the title click started.
     */
    boolean mIsNeedInterceptScroll = false;
    /**
     * Paging state: mPage is the last page requested, and mTotalCount is 100 until the first reply
     * replaces it with the server count; load more stops once the adapter size reaches it.
     */
    private int mPage = 1;
    private int mPerPage = 10;
    private int mTotalCount = 100;
    private FindService mFindService;
    /**
     * Each list lines up with its dropdown, so a selected index maps straight to the item whose
     * value becomes the filter.
     */
    private List<DropdownListItem> mShopSubCategoriesList;
    private List<DropdownListItem> mRegionsList;
    private List<DropdownListItem> mSortTypesList;
    /**
     * Filters sent with every shop_list request; the Integer ones stay null if the config gives no
     * entries, and null is then put into the parameter map.
     */
    private int mShopCategoryId;
    private Integer mShopSubCategoryId;
    private Integer mRegionId;
    private Integer mSortType;
    private LocalAdapter mLocalAdapter;
    int dropdownMenuIndex;

    /**
     * 启动activity
     *
     * @param context 上下文
     */
    public static void launchActivity(Context context, String title) {
        // The title extra is only added when non-empty, so initData keeps the layout's own title
        // otherwise.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(title)) {
            bundle.putString("title", title);
        }
        intent.putExtras(bundle);
        intent.setClass(context, LocalActivity.class);
        context.startActivity(intent);
    }

    /**
     * Handles the back, search and map buttons.
     */
    @OnClick({R.id.back, R.id.search_iv, R.id.map})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.onBackPressed();
                break;
            case R.id.search_iv:
                FMEventUtils.getInstance(this).onUMEvent("kShopEventKeySearch");
                GlobalSearchActivity.launchActivity(this, 4, null);
                break;
            case R.id.map:
                // The map button asks the home page over RxBus to switch to tab position 2, then
                // closes every activity except MainActivity.
                FMEventUtils.getInstance(this).onUMEvent("kShopEventKeyMap");
                Bundle bundle = new Bundle();
                bundle.putInt("switch_tab_position", 2);
                RxBus.getDefault().post(bundle, "EVENT_HOME_PAGE");
                WeakHandler weakHandler = new WeakHandler();
                // The finish runs 100 ms later on a WeakHandler rather than at once.
                weakHandler.postDelayed(() -> AppManager.getInstance().finishOtherActivity(MainActivity.class), 100);
                break;
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The initial shop request is not made here. initTabLayoutData registers its tab listener
        // before adding tabs, and TabLayout selects the first tab added to an empty layout, which
        // fires onTabSelected and so getShopList(true). With no categories the tab bar is hidden
        // and nothing is loaded.
        setStatisticPagePathId(40001);
        RxBus.getDefault().register(this);
        initData();
        AppData sharedPreferencesHelper = new AppData();
        PublicConfigureDto publicConfigureDto = sharedPreferencesHelper.getPublicConfigureDto(this);
        initDropdownSelector(publicConfigureDto);
        initTabLayoutData(publicConfigureDto);
        initSwipeRefresh(smartRefreshLayout);
        initRecyclerview(recyclerview);
        Drawable tintDrawable = DrawableUtil.tintDrawable(this, R.drawable.fm_search, R.color.colorPrimary);
        searchIv.setImageDrawable(tintDrawable);
        // Ignores offsets unless a dropdown title was just clicked. Once the bar is fully
        // collapsed (for example offset -300 with range 300), it replays the saved title click
        // once and clears the flag.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout appBarLayout, int verticalOffset) -> {
            //这是折叠时，将 dropdownmenu 隐藏
            if (!mIsNeedInterceptScroll) {
                return;
            }
            if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() && null != currentDropdownMenu) {
                currentDropdownMenu.performTitleClick(dropdownMenuTitleView, dropdownMenuIndex);
                mIsNeedInterceptScroll = false;
            }
        });
    }

    /**
     * Reads the optional title extra put in by launchActivity; with no extras or an empty title
     * the text view is left unchanged.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (null == bundle) {
            return;
        }
        String title = bundle.getString("title");
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
    }

    /**
     * 初始化swipeRefresh
     */
    private void initSwipeRefresh(SmartRefreshLayout smartRefreshLayout) {
        // Refresh and load more share one listener; both delegate to getShopList, which sends the
        // request and resets the footer state.
        smartRefreshLayout.setEnableNestedScroll(true);
        smartRefreshLayout.setEnableLoadmoreWhenContentNotFull(true);
        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Both indicators are closed at once, and getShopList closes them again before and
                // after the request.
                refreshlayout.finishLoadmore();
                refreshlayout.finishRefresh();
                // With 10 per page and a count of 25, the third page brings the adapter to 25
                // items; the next load more only marks loading finished instead of asking for page
                // 4.
                if (mLocalAdapter.getData().size() >= mTotalCount) {
                    refreshlayout.setLoadmoreFinished(true);
                } else {
                    getShopList(false);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadmore();
                refreshlayout.finishRefresh();
                // Refresh re-enables load more in case an earlier list had been fully loaded.
                refreshlayout.setLoadmoreFinished(false);
                getShopList(true);
            }
        });
    }

    /**
     * 初始化recyclerview
     */
    private void initRecyclerview(RecyclerView recyclerview) {
        // Starts with an empty list; rows are only added by getShopList, and the empty view shows
        // until a reply brings shops.
        mLocalAdapter = new LocalAdapter(new ArrayList<>());
        mLocalAdapter.bindToRecyclerView(recyclerview);
        mLocalAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(new RecycleViewItemDecoration(this, 1.0f));
        mLocalAdapter.setEmptyView(R.layout.layout_no_net_null_data);
        mLocalAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            // Rows without a ShopDto are ignored. A source_type of 3 opens HotelDetailActivity and
            // any other type opens LocalDetailActivity, both with source_id, which is also sent as
            // a statistics event.
            MultipleItem data = mLocalAdapter.getData().get(position);
            ShopDto shopDto = data.getShopDto();
            if (null == shopDto) {
                return;
            }
            int source_id = shopDto.getSource_id();
            int source_type = shopDto.getSource_type();
            FMEventUtils.getInstance(this).onCustomEventStatistic("kShopEventKeyList",
                    source_id, null, null);
            switch (source_type) {
                case 3:
                    HotelDetailActivity.launchActivity(LocalActivity.this, source_id, null, null);
                    break;
                default:
                    LocalDetailActivity.launchActivity(LocalActivity.this, source_id);
                    break;
            }

        });
    }

    /**
     * 初始化dropdownselector
     */
    private void initDropdownSelector(PublicConfigureDto publicConfigureDto) {
        // One listener serves all three menus: it remembers which title was clicked and collapses
        // the app bar, leaving the offset listener to replay the click.
        DropdownMenu.OnTitleClickListener clickListener = (DropdownMenu currentDropdownMenu, View dropdownMenuTitleView, int dropdownMenuIndex) -> {
            this.currentDropdownMenu = currentDropdownMenu;
            this.dropdownMenuTitleView = dropdownMenuTitleView;
            this.dropdownMenuIndex = dropdownMenuIndex;
            mIsNeedInterceptScroll = true;
            appBarLayout.setExpanded(false);
        };
        shopCategoriesDropdownMenu.setOnTitleClickListener(clickListener);
        // The index comes from the menu and is looked up in the list built by setShopCategories,
        // which is replaced whenever the tab changes.
        shopCategoriesDropdownMenu.setOnselectedListener((int index) -> {
            mShopSubCategoryId = mShopSubCategoriesList.get(index).getValue();
            getShopList(true);
        });
        regionsDropdownMenu.setOnTitleClickListener(clickListener);
        regionsDropdownMenu.setOnselectedListener((int index) -> {
            mRegionId = mRegionsList.get(index).getValue();
            getShopList(true);
        });
        sortTypesDropdownMenu.setOnTitleClickListener(clickListener);
        sortTypesDropdownMenu.setOnselectedListener((int index) -> {
            mSortType = mSortTypesList.get(index).getValue();
            getShopList(true);
        });
        // Fills the menus from the config and picks each list's first value as the default filter
        // before any request is sent.
        setShopCategories(publicConfigureDto, 0);
        setRegions(publicConfigureDto);
        setSortTypes(publicConfigureDto);
    }

    /**
     * 初始化tabLayout
     */
    private void initTabLayoutData(PublicConfigureDto publicConfigureDto) {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Rebuilds the sub-category menu for the newly selected tab, which also resets
                // mShopSubCategoryId to that tab's first sub-category before the reload.
                setShopCategories(publicConfigureDto, tabLayout.getSelectedTabPosition());

                Object tag = tab.getTag();
                if (null == tag) {
                    return;
                }
                // Only tabs tagged with a CategoriesBean change the category and reload; a tab
                // without a tag leaves the list as it is.
                if (tag instanceof PublicConfigureDto.CategoriesBean) {
                    mShopCategoryId = ((PublicConfigureDto.CategoriesBean) tag).getShop_category_id();
                    getShopList(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // A missing config or an empty category list hides the tab bar; mShopCategoryId then keeps
        // its default of 0.
        if (publicConfigureDto == null) {
            tabLayout.setVisibility(View.GONE);
            return;
        }
        List<PublicConfigureDto.CategoriesBean> shopCategories = publicConfigureDto.getShop_categories();
        if (shopCategories == null || shopCategories.isEmpty()) {
            tabLayout.setVisibility(View.GONE);
            return;
        }
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.removeAllTabs();
        //默认获取第一个分类 ，后续请求需要用
        mShopCategoryId = shopCategories.get(0).getShop_category_id();
        // More than six categories make the tabs scroll and center (for example 7), while six or
        // fewer fill the width at a fixed size.
        if (shopCategories.size() > 6) {
            tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        for (PublicConfigureDto.CategoriesBean categoriesBean : shopCategories) {
            // Null categories get no tab, yet onTabSelected passes the tab position to
            // setShopCategories as an index into the full config list.
            if (null == categoriesBean) {
                continue;
            }
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(categoriesBean.getShop_category());
            tab.setTag(categoriesBean);
            tabLayout.addTab(tab);
        }
    }

    /**
     * 获取商家列表
     */
    private void getShopList(boolean isRefresh) {
        // Indicators are closed and load more is re-enabled before the request is sent, so a
        // filter change after the last page can still load again.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadmore();
        smartRefreshLayout.setLoadmoreFinished(false);//默认刷新列表需要恢复，防止之前已经没有更多，切换筛选条件后，没有刷新出新数据
        Map<String, Object> parameterMap = new HashMap();
        parameterMap.put("shop_category_id", mShopCategoryId);
        // A refresh restarts at page 1 and load more moves to the next page; a failed load more
        // moves the page back in resonpseOnError.
        mPage = isRefresh ? 1 : mPage + 1;
        parameterMap.put("page", mPage);
        parameterMap.put("per_page", mPerPage);
        parameterMap.put("shop_sub_category_id", mShopSubCategoryId);
        parameterMap.put("region_id", mRegionId);
        parameterMap.put("sort_type", mSortType);
        // The FindService is made on first use and kept; the subscription goes into mRxManager.
        mFindService = (mFindService == null) ? new FindService() : mFindService;
        mRxManager.add(mFindService.shop_list(parameterMap)
                .subscribe(new ResponseSubscriber<ShopListDto>(this) {
                    @Override
                    protected void resonpseOnNext(ShopListDto shopListDto) {
                        // On success the app bar is expanded again and the footer state is reset.
                        appBarLayout.setExpanded(true);
                        smartRefreshLayout.finishLoadmore();
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.setLoadmoreFinished(false);
                        mLocalAdapter.updateEmptyView(200);
                        // Page 1 clears the list before adding rows, so a refresh or filter change
                        // replaces the shops and a later page adds to them.
                        if (mPage == 1) {
                            mLocalAdapter.setNewData(null);
                        }
                        // A null reply stops after clearing, leaving mTotalCount and the
                        // recommendation grid as they were.
                        if (null == shopListDto) {
                            return;
                        }
                        mTotalCount = shopListDto.getCount();
                        List<RecommendDto> pageList = shopListDto.getShop_recommends();
                        // The recommendation grid is rebuilt from every reply, including load-more
                        // pages, at three columns and one row per page.
                        setPageGridData(viewPager, indicator, 3, 1, R.layout.adapter_home_overseas_travel_item, pageList, new GridViewAdapter.GridViewCallBack() {
                            @Override
                            public void convert(PageGridViewHolder viewHolder, Object object, int position) {
                                ImageView bgIv = (ImageView) viewHolder.getView(R.id.bg_iv);
                                TextView nameTv = (TextView) viewHolder.getView(R.id.name_tv);
                                // The name view is hidden, so the bold name built below is set but
                                // not shown.
                                nameTv.setVisibility(View.GONE);
                                if (null != object && object instanceof RecommendDto) {
                                    RecommendDto data = (RecommendDto) object;
                                    String photoUrl = data.getPhoto_url();
                                    GlideUtil.loadRoundResource(viewHolder.getContext(), photoUrl, bgIv, 20, RoundedCornersTransformation.CornerType.ALL, R.drawable.placeholder_adv_two);
                                    String name = data.getName();
                                    name = TextUtils.isEmpty(name) ? "" : name;
                                    SpanUtils spanUtils = new SpanUtils();
                                    CharSequence title = spanUtils.append(name).setBold().setFontSize(20, true)
                                            .create();

                                    nameTv.setText(title);
                                }
                            }

                            @Override
                            public void onItemClick(GridViewAdapter adapter, View view, int position) {
                                // A recommendation click logs its modulesub_id and opens
                                // LocalListActivity with that id and its name.
                                Object itemObject = adapter.getItem(position);
                                if (null != itemObject && itemObject instanceof RecommendDto) {
                                    RecommendDto data = (RecommendDto) itemObject;
                                    int modulesub_id = data.getModulesub_id();
                                    String name = data.getName();
                                    FMEventUtils.getInstance(LocalActivity.this).onCustomEventStatistic("kShopEventKeyTopicRecommand",
                                            modulesub_id, null, null);
                                    LocalListActivity.launchActivity(LocalActivity.this, modulesub_id, name, 40004);
                                }
                            }
                        });
                        // Shops are added one at a time as LocalMultipleItem rows; an empty or
                        // missing shop list leaves the adapter as it is.
                        List<ShopDto> pageList1 = shopListDto.getShops();
                        if (null == pageList1 || pageList1.isEmpty()) {
                            return;
                        }
                        for (ShopDto shopDto : pageList1) {
                            mLocalAdapter.addData(new LocalMultipleItem(100, 1, shopDto));
                        }
                    }

                    @Override
                    protected void resonpseOnError(int errorType, String errorStr) {
                        // Undoes the increment of a failed load more: from page 2, a failed
                        // request for page 3 sets mPage back to 2, so the next try asks for page 3
                        // again.
                        if (!isRefresh && mPage > 1) {
                            mPage--;
                        }
                        RxToast.warning(errorStr);
                        mLocalAdapter.updateEmptyView(errorType);
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadmore();
                        smartRefreshLayout.setLoadmoreFinished(false);
                    }
                }));
    }

    /**
     * 初始化店铺 sub分类
     */
    private void setShopCategories(PublicConfigureDto publicConfigureDto, int position) {
        // position must be a valid index into shop_categories. The field list is replaced before
        // the checks below, so when a category has no sub-categories, later menu selections see an
        // empty list.
        if (null == publicConfigureDto) {
            return;
        }
        mShopSubCategoriesList = new ArrayList<>();
        List<PublicConfigureDto.CategoriesBean> shopCategories = publicConfigureDto.getShop_categories();
        if (shopCategories == null || shopCategories.isEmpty()) {
            return;
        }
        PublicConfigureDto.CategoriesBean bean = shopCategories.get(position);
        if (null == bean) {
            return;
        }
        List<PublicConfigureDto.CategoriesBean.ShopSubCategoriesBean> shopSubCategoriesBeanList = bean.getShop_sub_categories();
        if (shopSubCategoriesBeanList == null || shopSubCategoriesBeanList.isEmpty()) {
            return;
        }
        for (PublicConfigureDto.CategoriesBean.ShopSubCategoriesBean subCategoriesBean : shopSubCategoriesBeanList) {
            DropdownListItem item = new DropdownListItem(subCategoriesBean.getShop_sub_category_id(), subCategoriesBean.getName());
            mShopSubCategoriesList.add(item);
        }
        // The first sub-category becomes the menu title, the selected item and the filter value.
        String initMenuText = mShopSubCategoriesList.get(0).getText();
        shopCategoriesDropdownMenu.add(initMenuText, mShopSubCategoriesList);
        mShopSubCategoryId = mShopSubCategoriesList.get(0).getValue();
        //锁定第一个选中
        shopCategoriesDropdownMenu.setSelectedItem(0, false);
    }

    /**
     * 初始化 区域
     */
    private void setRegions(PublicConfigureDto publicConfigureDto) {
        // Same pattern as setShopCategories: build the list, use its first entry as title and
        // default mRegionId, and select it.
        if (null == publicConfigureDto) {
            return;
        }
        mRegionsList = new ArrayList<>();
        List<PublicConfigureDto.RegionsBean> regions = publicConfigureDto.getRegions();
        if (regions == null || regions.isEmpty()) {
            return;
        }
        for (PublicConfigureDto.RegionsBean regionsBean : regions) {
            DropdownListItem item = new DropdownListItem(regionsBean.getRegion_id(), regionsBean.getName());
            mRegionsList.add(item);
        }
        String initMenuText = mRegionsList.get(0).getText();
        regionsDropdownMenu.add(initMenuText, mRegionsList);
        mRegionId = mRegionsList.get(0).getValue();
        //锁定第一个选中
        regionsDropdownMenu.setSelectedItem(0, false);
    }

    /**
     * 初始化 排序
     */
    private void setSortTypes(PublicConfigureDto publicConfigureDto) {
        // Same pattern for sort types: the first entry becomes the title, the default mSortType
        // and the selected item.
        if (null == publicConfigureDto) {
            return;
        }
        mSortTypesList = new ArrayList<>();
        List<PublicConfigureDto.SortTypesBean> sort_types = publicConfigureDto.getSort_types();
        if (sort_types == null || sort_types.isEmpty()) {
            return;
        }
        for (PublicConfigureDto.SortTypesBean sortTypesBean : sort_types) {
            DropdownListItem item = new DropdownListItem(sortTypesBean.getSort_type(), sortTypesBean.getName());
            mSortTypesList.add(item);
        }
        String initMenuText = mSortTypesList.get(0).getText();
        sortTypesDropdownMenu.add(initMenuText, mSortTypesList);
        mSortType = mSortTypesList.get(0).getValue();
        //锁定第一个选中
        sortTypesDropdownMenu.setSelectedItem(0, false);
    }

    /**
     * 設置多个gridview
     */
    private <T> void setPageGridData(ViewPager viewPager, SmoothTransIndicator indicator,
                                     int columns, int rows, int layoutResId, List<T> dataList,
                                     GridViewAdapter.GridViewCallBack callBack) {
        // A null or empty list hides both the pager and its indicator and leaves any old adapter
        // in place.
        if (dataList == null || dataList.isEmpty()) {
            viewPager.setVisibility(View.GONE);
            indicator.setVisibility(View.GONE);
            return;
        } else {
            viewPager.setVisibility(View.VISIBLE);
            indicator.setVisibility(View.VISIBLE);
        }
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter();
        viewPager.setAdapter(viewPagerAdapter);
        List<View> viewList = new ArrayList<>();
        // Items are split into pages of columns × rows; for example 7 items at 3 per page give
        // ceil(7 / 3.0) = 3 pages, the last holding one item.
        int pageSize = columns * rows; // 每页数量
        int pageNo = (int) Math.ceil(dataList.size() * 1.0d / pageSize); // 总页数
        for (int i = 0; i < pageNo; i++) {
            //给gridview设置适配器
            ExpandableGridView gridView = new ExpandableGridView(this);
            // Each page's adapter gets the whole list with its page index and page size, and
            // shares the caller's callback for binding and clicks.
            GridViewAdapter adapter = new GridViewAdapter(i, pageSize, layoutResId, dataList);
            adapter.setGridViewCallBack(callBack);
            gridView.setNumColumns(columns);//设置列数
            gridView.setAdapter(adapter);//列表适配器
            //添加到数组中
            viewList.add(gridView);
        }
        // A new ViewPagerAdapter is set on each call, and the indicator is attached again after
        // the pages are added.
        viewPagerAdapter.add(viewList);
        indicator.setViewPager(viewPager);
    }


    @Override
    protected void onDestroy() {
        // Matches the RxBus register in init.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        // Layout that holds the views bound above.
        return R.layout.activity_local;
    }
}
