/*
 * Presenter for a global search screen. It wires three RecyclerViews (search history, keyword
 * suggestions, detailed results) to adapters whose click handlers log a statistics event and open
 * a detail screen picked by a numeric type. It fetches hot-search tags, banners, keyword
 * suggestions and detailed results through two services, handing each successful reply to the
 * attached view only while one is set. It also fills a banner carousel and a flexbox of hot-search
 * tags. Every subscription goes into one RxManager. detachView nulls that manager and both
 * services, so no request method may be called afterwards.
 */
package com.talvedor.findmacau.main.presenter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.ms.banner.Banner;
import com.ms.banner.Transformer;
import com.ms.banner.holder.BannerViewHolder;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.dto.BannerDto;
import com.talvedor.findmacau.data.remote.dto.CommodityDto;
import com.talvedor.findmacau.data.remote.dto.DetailSearchDto;
import com.talvedor.findmacau.data.remote.dto.HotelDto;
import com.talvedor.findmacau.data.remote.dto.KeywordsSearchDto;
import com.talvedor.findmacau.data.remote.dto.ShopDto;
import com.talvedor.findmacau.data.remote.dto.StrategyDto;
import com.talvedor.findmacau.data.remote.dto.TopSearchDto;
import com.talvedor.findmacau.data.remote.service.AdvertService;
import com.talvedor.findmacau.data.remote.service.StoreService;
import com.talvedor.findmacau.database.GlobalSearchOpenHelper;
import com.talvedor.findmacau.h5.activity.X5WebViewActivity;
import com.talvedor.findmacau.main.activity.VideoDetailActivty;
import com.talvedor.findmacau.main.adapter.MultiItemSectionAdapter;
import com.talvedor.findmacau.main.adapter.MultiItemSectionEntity;
import com.talvedor.findmacau.main.adapter.SearchAdapter;
import com.talvedor.findmacau.main.adapter.SearchMultipleItem;
import com.talvedor.findmacau.main.contract.GlobalSearchContract;
import com.talvedor.findmacau.store.activity.CommodityDetailActivity;
import com.talvedor.findmacau.store.activity.HotelDetailActivity;
import com.talvedor.findmacau.store.activity.LocalDetailActivity;
import com.talvedor.findmacau.store.activity.StoreListActivity;
import com.talvedor.findmacau.utils.DrawableUtil;
import com.talvedor.findmacau.utils.FMEventUtils;
import com.talvedor.findmacau.utils.FMStringUtls;
import com.talvedor.findmacau.utils.GlideUtil;
import com.talvedor.findmacau.widget.itemdecoration.RecycleViewItemDecoration;
import com.talvedor.fmcore.helper.RxManager;
import com.talvedor.fmcore.image.glide.transformations.RoundedCornersTransformation;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.List;

public class GlobalSearchPresenter implements GlobalSearchContract.Presenter {
    private Context mContext;
    private RxManager mRxManager;
    private GlobalSearchContract.View mView;
    private AdvertService mAdvertService;
    private StoreService mStoreService;
    /**
     * Keywords of the most recent getKeywordsSearch call; replies for any other keywords are
     * dropped so older requests cannot overwrite newer suggestions.
     */
    private String mLatestKeywords;

    /**
     * Creates its own RxManager and service instances. The context is kept for inflating views,
     * building layout managers and launching activities.
     */
    public GlobalSearchPresenter(Context context){
        mContext = context;
        mRxManager = new RxManager();
        mAdvertService = new AdvertService();
        mStoreService = new StoreService();
    }

    /**
     * Until this is called mView is null, and every success handler below then skips the view
     * callback, so replies are lost rather than failing.
     */
    @Override
    public void attchView(GlobalSearchContract.View view) {
        mView = view;
    }

    /**
     * mView is nulled before the subscriptions are cleared, so a reply arriving in between hits
     * the null checks instead of a detached view.
     */
    @Override
    public void detachView() {
        mView = null;
        mRxManager.clear();
        mRxManager = null;
        mAdvertService = null;
        mStoreService = null;
        mContext = null;
    }

    /**
     * Builds the history list with an empty adapter. Rows are added later through the returned
     * adapter. The header's delete icon wipes both the adapter data and, when a helper is given,
     * its stored history, then hides the whole list.
     */
    @Override
    public SearchAdapter initHistoryRlv(RecyclerView historyRlv, GlobalSearchOpenHelper openHelper) {
        SearchAdapter searchAdapter = new SearchAdapter(new ArrayList<>());
        searchAdapter.bindToRecyclerView(historyRlv);
        historyRlv.setNestedScrollingEnabled(false);
        historyRlv.setLayoutManager(new LinearLayoutManager(mContext));
        // The 0.2f and R.color.gray divider is the same one used by the keyword and detail lists.
        historyRlv.addItemDecoration(new RecycleViewItemDecoration(mContext,0.2f, R.color.gray));

        // The header is built in code, and its delete icon is found by R.id.delete_iv, the id
        // getHistoryHeaderView assigns. Changing either side alone breaks the clear-all button.
        View headView = getHistoryHeaderView();
        View deleteView = headView.findViewById(R.id.delete_iv);
        deleteView.setOnClickListener(v -> {
            searchAdapter.setNewData(null);
            if (openHelper != null){
                openHelper.clear();
            }
            historyRlv.setVisibility(View.GONE);
        });
        searchAdapter.setHeaderView(headView);
        // Keeps the history header visible alongside the adapter's empty view, so the delete
        // button stays reachable after rows are removed.
        searchAdapter.setHeaderAndEmpty(true);

        // The listener's position is used as a data index, and getData().get(position) relies on
        // that. Only the clear_iv child reacts. It deletes the entry from the helper by its title
        // when both are present, then removes that single row from the adapter either way.
        searchAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            SearchMultipleItem searchMultipleItem = searchAdapter.getData().get(position);
            KeywordsSearchDto keywordsSearchDto = searchMultipleItem.getKeywordsSearchDto();
            switch (view.getId()) {
                case R.id.clear_iv:
                    if (openHelper != null && keywordsSearchDto != null){
                        openHelper.delete(keywordsSearchDto.getTitle());
                    }
                    adapter.remove(position);
                    break;
            }
        });

        // Registering a listener makes the RecyclerView clickable; the handler itself does
        // nothing.
        historyRlv.setOnClickListener(v -> {});

        return searchAdapter;
    }

    /**
     * Lays out a RelativeLayout with a bold history title pinned left and a 20dp delete icon
     * pinned right, inside 10dp padding on every side.
     */
    private View getHistoryHeaderView(){
        RelativeLayout linearLayout = new RelativeLayout(mContext);
        int padding = ConvertUtils.dp2px(10);
        linearLayout.setPadding(padding,padding,padding,padding);

        TextView contentTV = new TextView(mContext);
        Drawable drawable = DrawableUtil.tintDrawable(mContext,R.drawable.history,R.color.colorPrimary);
        // setCompoundDrawables draws the drawable at its current bounds, so the bounds must be set
        // first. The 50x50 is in pixels, not dp.
        drawable.setBounds(0,0,50,50);
        contentTV.setCompoundDrawables(drawable, null, null, null);
        contentTV.setCompoundDrawablePadding(ConvertUtils.dp2px(10));
        contentTV.setText(R.string.history);
        contentTV.setGravity(Gravity.CENTER_VERTICAL);
        contentTV.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        contentTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        contentTV.setTextColor(ContextCompat.getColor(mContext,R.color.text_color));
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
        contentTV.setLayoutParams(titleLayoutParams);
        linearLayout.addView(contentTV);

        ImageView deleteIV = new ImageView(mContext);
        // This id is what initHistoryRlv looks up to attach the clear-all handler.
        deleteIV.setId(R.id.delete_iv);
        deleteIV.setImageResource(R.drawable.delete_icon);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ConvertUtils.dp2px(20),ConvertUtils.dp2px(20));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        deleteIV.setLayoutParams(layoutParams);
        linearLayout.addView(deleteIV);

        return linearLayout;
    }

    /**
     * The sourceType argument is only passed to the statistics events. It does not filter which
     * rows are clickable.
     */
    @Override
    public SearchAdapter initKeywordRlv(RecyclerView keywordRlv,Integer sourceType) {
        SearchAdapter searchAdapter = new SearchAdapter(new ArrayList<>());
        searchAdapter.bindToRecyclerView(keywordRlv);
        keywordRlv.setLayoutManager(new LinearLayoutManager(mContext));
        keywordRlv.addItemDecoration(new RecycleViewItemDecoration(mContext,0.2f, R.color.gray));



        // Routes a tapped suggestion by its source_type: 1 commodity detail, 2 hotel detail, 3
        // travel guide in the web view, 4 local shop detail. Any other value, or a row without a
        // KeywordsSearchDto, does nothing. Each opened case first logs its own event name with the
        // source id and sourceType.
        searchAdapter.setOnItemClickListener((adapter, view, position) -> {
            SearchMultipleItem searchMultipleItem = searchAdapter.getData().get(position);
            KeywordsSearchDto keywordsSearchDto = searchMultipleItem.getKeywordsSearchDto();
            if (keywordsSearchDto == null){
                return;
            }
            int sourceId = keywordsSearchDto.getSource_id();
            switch (keywordsSearchDto.getSource_type()){
                case 1:
                    FMEventUtils.getInstance(mContext).onCustomEventStatistic("kHomeEventKeyGlobalSearchCommodity",sourceId,sourceType,null);
                    CommodityDetailActivity.launchActivity(mContext,sourceId);
                    break;
                case 2:
                    FMEventUtils.getInstance(mContext).onCustomEventStatistic("kHomeEventKeyGlobalSearchHotel",sourceId,sourceType,null);
                    HotelDetailActivity.launchActivity(mContext,sourceId,null,null);
                    break;
                case 3:
                    FMEventUtils.getInstance(mContext).onCustomEventStatistic("kHomeEventKeyGlobalSearchTravelGuide",sourceId,sourceType,null);
                    // A travel guide has no dedicated screen here. A StrategyDto with source_type
                    // 9, the suggestion's source id and content_url is assembled and opened in the
                    // web view, the same way banner open_type 4 and hot tag "4" do it.
                    StrategyDto strategyDto = new StrategyDto();
                    strategyDto.setSource_type(9);
                    strategyDto.setTravel_guide_id(sourceId);
                    strategyDto.setContent_url(keywordsSearchDto.getContent_url());
                    X5WebViewActivity.launchActivity(mContext,strategyDto);
                    break;
                case 4:
                    FMEventUtils.getInstance(mContext).onCustomEventStatistic("kHomeEventKeyGlobalSearchShop",sourceId,sourceType,null);
                    LocalDetailActivity.launchActivity(mContext,sourceId);
                    break;
            }
        });

        keywordRlv.setOnClickListener(v -> {});
        return searchAdapter;
    }

    /**
     * The anonymous subclass only recolours each section head's background after the default head
     * binding. The adapter's own source type is fixed at 8, while the sourceType argument goes
     * only to the statistics events.
     */
    @Override
    public MultiItemSectionAdapter initDetailRlv(RecyclerView detailRlv,Integer sourceType) {
        MultiItemSectionAdapter multiItemSectionAdapter = new MultiItemSectionAdapter(R.layout.adapter_section_head,new ArrayList<>()){
            @Override
            protected void convertHead(BaseViewHolder helper, MultiItemSectionEntity item) {
                super.convertHead(helper, item);
                helper.itemView.setBackgroundColor(ContextCompat.getColor(mContext,R.color.background));
            }
        };
        multiItemSectionAdapter.setSourceType(8);
        multiItemSectionAdapter.bindToRecyclerView(detailRlv);
        multiItemSectionAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);

        detailRlv.setLayoutManager(new LinearLayoutManager(mContext));
        detailRlv.addItemDecoration(new RecycleViewItemDecoration(mContext,0.2f, R.color.gray));

        multiItemSectionAdapter.setOnItemClickListener((adapter, view, position) -> {
            // getItemViewType expects an adapter position that counts header rows, while the
            // listener's position is a data index. The header count is added back so that, for
            // example, data row 0 behind one header is queried as adapter position 1.
            int viewType = adapter.getItemViewType(position + adapter.getHeaderLayoutCount());
            // View types 1100 to 1103 map to commodity, hotel, travel guide and shop rows. Any
            // other type does nothing on click, and a missing DTO for the matched type returns
            // early without logging.
            switch (viewType){
                case 1100:
                    CommodityDto commodityDto = multiItemSectionAdapter.getData().get(position).getCommodityDto();
                    if (commodityDto == null){
                        return;
                    }
                    int commodityId = commodityDto.getCommodity_id();
                    FMEventUtils.getInstance(mContext).onCustomEventStatistic("kHomeEventKeyGlobalSearchDetailCommodity",commodityId,sourceType,null);
                    CommodityDetailActivity.launchActivity(mContext,commodityId);
                    break;
                case 1101:
                    HotelDto hotelDto = multiItemSectionAdapter.getData().get(position).getHotelDto();
                    if (hotelDto == null){
                        return;
                    }
                    int id = hotelDto.getId();
                    FMEventUtils.getInstance(mContext).onCustomEventStatistic("kHomeEventKeyGlobalSearchDetailHotel",id,sourceType,null);
                    HotelDetailActivity.launchActivity(mContext,id,null,null);
                    break;
                case 1102:
                    StrategyDto strategyDto = multiItemSectionAdapter.getData().get(position).getStrategyDto();
                    if (strategyDto == null){
                        return;
                    }
                    FMEventUtils.getInstance(mContext).onCustomEventStatistic("kHomeEventKeyGlobalSearchDetailTravelGuide",strategyDto.getTravel_guide_id(),sourceType,null);
                    // A travel guide with layout_type 2 opens the video detail screen; every other
                    // layout opens the web view with the same StrategyDto.
                    if (strategyDto.getLayout_type() == 2) {
                        VideoDetailActivty.launchActivity(mContext, strategyDto);
                    } else {
                        X5WebViewActivity.launchActivity(mContext, strategyDto);
                    }
                    break;
                case 1103:
                    ShopDto shopDto = multiItemSectionAdapter.getData().get(position).getShopDto();
                    if (shopDto == null){
                        return;
                    }
                    // Shops are identified by source_id, not by a separate id field as hotels are.
                    int shopId = shopDto.getSource_id();
                    FMEventUtils.getInstance(mContext).onCustomEventStatistic("kHomeEventKeyGlobalSearchDetailShop",shopId,sourceType,null);
                    LocalDetailActivity.launchActivity(mContext,shopId);
                    break;
            }
        });

        detailRlv.setOnClickListener(v -> {});

        return multiItemSectionAdapter;
    }

    @Override
    public void getTopSearch() {
        mRxManager.add(mAdvertService.getTopSearch().subscribe(new ResponseSubscriber<TopSearchDto>() {
            @Override
            protected void resonpseOnNext(TopSearchDto topSearchDto) {
                if (mView != null){
                    mView.getTopSearchSuccess(topSearchDto);
                }
            }

            @Override
            protected void resonpseOnError(int code, String mesage) {
                RxToast.warning(mesage);
            }
        }));
    }

    @Override
    public void getBanner(Integer type) {
        mRxManager.add(mStoreService.getBanner(2,type).subscribe(new ResponseSubscriber<List<BannerDto>>() {
            @Override
            protected void resonpseOnNext(List<BannerDto> bannerDtoList) {
                if (mView != null) {
                    mView.getBannerSuccess(bannerDtoList);
                }
            }

            @Override
            protected void resonpseOnError(int code, String mesage) {
            }
        }));
    }

    @Override
    public void getKeywordsSearch(String keywords,Integer areaId,Integer sourceType) {
        mLatestKeywords = keywords;
        mRxManager.add(mAdvertService.getKeywordsSearch(keywords,areaId,sourceType).subscribe(new ResponseSubscriber<List<KeywordsSearchDto>>() {
            @Override
            protected void resonpseOnNext(List<KeywordsSearchDto> keywordsSearchDtoList) {
                if (mView != null && keywords.equals(mLatestKeywords)){
                    mView.getKeywordsSearchSuccess(keywordsSearchDtoList);
                }
            }

            @Override
            protected void resonpseOnError(int code, String mesage) {
            }
        }));
    }

    @Override
    public void getDetailSearch(String keywords,Integer sourceType,Integer areaId,int page,int pageSize) {
        mRxManager.add(mAdvertService.getDetailSearch(keywords,sourceType,areaId,page,pageSize).subscribe(new ResponseSubscriber<DetailSearchDto>(mContext) {
            @Override
            protected void resonpseOnNext(DetailSearchDto detailSearchDto) {
                if (mView != null){
                    mView.getDetailSearchSuccess(detailSearchDto);
                }
            }

            @Override
            protected void resonpseOnError(int code, String mesage) {
                RxToast.warning(mesage);
            }
        }));
    }

    @Override
    public void setBannerData(Banner banner, List bannerList) {
        if (bannerList == null || bannerList.isEmpty()){
            banner.setVisibility(View.GONE);
            return;
        }

        banner.setVisibility(View.VISIBLE);
        //设置banner里面图片资源
        banner.setPages(bannerList, () -> new BannerViewHolder<BannerDto>() {
            private ImageView mImageView;
            @Override
            public View createView(Context context) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_banner_layout,null);
                mImageView = view.findViewById(R.id.icon_iv);
                return view;
            }

            @Override
            public void onBind(Context context, int i, BannerDto bannerDto) {
                GlideUtil.loadResource(context,bannerDto.getImage_url(),mImageView, R.drawable.placeholder_adv_one);
            }
        });

        banner.setBannerAnimation(Transformer.Default);
        banner.setIndicatorGravity(6);
        banner.setBannerStyle(1);
        // The click position indexes the same bannerList passed to setPages. Elements that are
        // null or not a BannerDto are ignored.
        banner.setOnBannerClickListener(position -> {
            Object banner1 = bannerList.get(position);
            if (banner1 != null && banner1 instanceof BannerDto){
                BannerDto bannerDto = (BannerDto) banner1;
                // open_type picks the target: 1 external URL in the web view, 2 commodity detail
                // by source_id, 3 store list by parent type, type and destination, 4 travel guide
                // with its share model, 5 hotel detail by source_id. Other values do nothing.
                switch (bannerDto.getOpen_type()){
                    case 1:
                        String contentUrl = bannerDto.getContent_url();
                        X5WebViewActivity.launchActivity(mContext,contentUrl);
                        break;
                    case 2:
                        CommodityDetailActivity.launchActivity(mContext,bannerDto.getSource_id());
                        break;
                    case 3:
                        int commodityTypeId = bannerDto.getCommodity_type_id();
                        int commodityParentTypeId = bannerDto.getCommodity_parent_type_id();
                        int destinationId = bannerDto.getDestination_id();
                        StoreListActivity.launchActivity(mContext,commodityParentTypeId,commodityTypeId,destinationId);
                        break;
                    case 4:
                        StrategyDto strategyDto = new StrategyDto();
                        strategyDto.setSource_type(9);
                        strategyDto.setTravel_guide_id(bannerDto.getSource_id());
                        strategyDto.setContent_url(bannerDto.getContent_url());
                        strategyDto.setShare_model(bannerDto.getShare_model());
                        X5WebViewActivity.launchActivity(mContext,strategyDto);
                        break;
                    case 5://5=直接跳转到: 详情页 （ 酒店的 source_id: 酒店ID）
                        int hotelId = bannerDto.getSource_id();
                        HotelDetailActivity.launchActivity(mContext,hotelId,null,null);
                        break;
                    default:
                        break;
                }
            }
        });

        //开始轮播
        banner.start();
    }

    @Override
    public void addTopSearchTag(FlexboxLayout flexboxLayout, List<TopSearchDto.TopSearchBean> topSearchList) {
        if (flexboxLayout == null){
            return;
        }

        flexboxLayout.removeAllViews();

        if (topSearchList == null || topSearchList.isEmpty()){
            flexboxLayout.setVisibility(View.GONE);
            return;
        }
        int marginBottom = ConvertUtils.dp2px(6);

        // One LayoutParams object, with 6dp right and bottom margins, is shared by every tag added
        // in the loop. Changing it affects all of them.
        FlexboxLayout.LayoutParams searchParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        searchParams.setMargins(0,0,marginBottom,marginBottom);

        flexboxLayout.setVisibility(View.VISIBLE);
        for (TopSearchDto.TopSearchBean topSearchBean:topSearchList){
            View inflateView = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_global_search_hot,null);
            // Each tag gets a rounded pill background in the window background colour, with radius
            // 20.
            inflateView.setBackground(new DrawableUtil.DrawableBuilder(mContext).setColor(R.color.window_background).setGradientRoundRadius(20).createGradientDrawable());
            TextView titleTv = inflateView.findViewById(R.id.title_tv);
            ImageView iconIv = inflateView.findViewById(R.id.icon_iv);
            titleTv.setText(topSearchBean.getText());

            String iconUrl = topSearchBean.getImage();
            // The icon is shown only when an image URL exists. It is then loaded with only the
            // top-right corner rounded, using the second advert placeholder.
            iconIv.setVisibility(TextUtils.isEmpty(iconUrl) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(iconUrl)){
                GlideUtil.loadRoundResource(mContext,iconUrl,iconIv, 20, RoundedCornersTransformation.CornerType.TOP_RIGHT,R.drawable.placeholder_adv_two);
            }

            // A tag with no jump_url runs an ordinary search for its own text through the view,
            // and only while a view is attached. A tag with a jump_url is routed by query
            // parameters read from that URL.
            inflateView.setOnClickListener(v -> {
                String jumpUrl = topSearchBean.getJump_url();

                if (TextUtils.isEmpty(jumpUrl)){
                    if (mView != null){
                        mView.clickSearchEvent(topSearchBean.getText(),true,true);
                    }
                } else {
                    String openType = FMStringUtls.getParmFromUrl(jumpUrl, "open_type");
                    String sId = FMStringUtls.getParmFromUrl(jumpUrl, "source_id");
                    String pId = FMStringUtls.getParmFromUrl(jumpUrl, "commodity_parent_type_id");
                    String tId = FMStringUtls.getParmFromUrl(jumpUrl, "commodity_type_id");
                    // Ids that are not numeric fall back to 0, except the child commodity type,
                    // which falls back to null. For example,
                    // open_type=3&commodity_parent_type_id=abc&commodity_type_id=7 opens the store
                    // list with parent 0 and type 7. Unmatched open_type values do nothing.
                    switch (openType) {
                        case "1"://1=直接跳转到: url(外链)
                            // The whole jump_url, query parameters included, is loaded as the page
                            // address.
                            X5WebViewActivity.launchActivity(mContext, jumpUrl);
                            break;
                        case "2"://2=直接跳转到: 详情页 （ 商品的 source_id: 商品ID）
                            int commodityId = FMStringUtls.isNumber(sId) ? Integer.parseInt(sId) : 0;
                            CommodityDetailActivity.launchActivity(mContext, commodityId);
                            break;
                        case "3"://3= 直接跳转到: 活动列表页 （商品列表 commodity_parent_type_id: 大类型ID，commodity_type_id：子类型ID）
                            Integer commodityParentTypeId = FMStringUtls.isNumber(pId) ? Integer.valueOf(pId) : 0;
                            Integer commodityTypeId = FMStringUtls.isNumber(tId) ? Integer.valueOf(tId) : null;
                            StoreListActivity.launchActivity(mContext, commodityParentTypeId, commodityTypeId, null);
                            break;
                        case "4"://4=直接跳转到: 自己包装的详情页 jump_url: 攻略文章
                            int sourceId = FMStringUtls.isNumber(sId) ? Integer.parseInt(sId) : 0;
                            StrategyDto strategyDto = new StrategyDto();
                            strategyDto.setSource_type(9);
                            strategyDto.setTravel_guide_id(sourceId);
                            // Unlike the banner's open_type 4, which uses the DTO's content_url,
                            // the tag passes its full jump_url as the article URL.
                            strategyDto.setContent_url(jumpUrl);
                            X5WebViewActivity.launchActivity(mContext, strategyDto);
                            break;
                        case "5"://5=直接跳转到: 详情页 （ 酒店的 source_id: 酒店ID）
                            int hotelId = FMStringUtls.isNumber(sId) ? Integer.parseInt(sId) : 0;
                            HotelDetailActivity.launchActivity(mContext, hotelId, null, null);
                            break;
                    }
                }
            });

            // Tags are added in list order, and the flexbox wraps them into rows.
            flexboxLayout.addView(inflateView,searchParams);
        }
    }
}
