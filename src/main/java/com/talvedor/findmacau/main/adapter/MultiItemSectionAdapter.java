/*
 * Binds one heterogeneous RecyclerView list (home modules, recent browsing, travel guides, local
 * commodities and hotels, nearby shops, search results and exchange-rate rows) whose rows each
 * carry an integer type mapped to a layout in the constructor. convertHead fills section headers
 * and routes their "more" button either to an outside HeaderClickListener or to a built-in screen
 * chosen by section type. convert switches on the row type; types 200 and 700 build a second
 * MultiItemSectionAdapter inside their row, fill it with child entities of types 201 or 701 to
 * 704, and that child adapter renders them through the same switch. Paged grid rows (300, 400,
 * 600) go through setPageGridData, and the 800 and 900 rows go through dealCommodityData and
 * dealHotelData. The mSourceType value, set from outside before binding, decides whether home
 * analytics events fire and which extra ModuleListActivity gets.
 */
package com.talvedor.findmacau.main.adapter;

import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppConfig;
import com.talvedor.findmacau.assist.GlideApp;
import com.talvedor.findmacau.base.recyclerviewadapterhelper.FMBaseSectionMultiItemQuickAdapter;
import com.talvedor.findmacau.data.remote.dto.CommodityDto;
import com.talvedor.findmacau.data.remote.dto.DatasDto;
import com.talvedor.findmacau.data.remote.dto.ExchangeRateDto;
import com.talvedor.findmacau.data.remote.dto.HomeDto;
import com.talvedor.findmacau.data.remote.dto.HotelDto;
import com.talvedor.findmacau.data.remote.dto.OverseaTripBean;
import com.talvedor.findmacau.data.remote.dto.RateAddressDto;
import com.talvedor.findmacau.data.remote.dto.RecommendVideoDto;
import com.talvedor.findmacau.data.remote.dto.ShareModelDto;
import com.talvedor.findmacau.data.remote.dto.ShopDto;
import com.talvedor.findmacau.data.remote.dto.StrategyDto;
import com.talvedor.findmacau.h5.activity.X5WebViewActivity;
import com.talvedor.findmacau.main.activity.VideoDetailActivty;
import com.talvedor.findmacau.overseastrip.DestinationCitysActivity;
import com.talvedor.findmacau.overseastrip.OverseasTravelActivity;
import com.talvedor.findmacau.store.activity.CommodityDetailActivity;
import com.talvedor.findmacau.store.activity.HotelDetailActivity;
import com.talvedor.findmacau.store.activity.LocalDetailActivity;
import com.talvedor.findmacau.store.activity.ModuleListActivity;
import com.talvedor.findmacau.store.activity.StoreListActivity;
import com.talvedor.findmacau.store.activity.StrategyActivity;
import com.talvedor.findmacau.utils.DrawableUtil;
import com.talvedor.findmacau.utils.FMAppInfoUtils;
import com.talvedor.findmacau.utils.FMEventUtils;
import com.talvedor.findmacau.utils.FMStringUtls;
import com.talvedor.findmacau.utils.FMUiUtils;
import com.talvedor.findmacau.utils.GlideUtil;
import com.talvedor.findmacau.utils.TimeUtils;
import com.talvedor.findmacau.utils.UserUtils;
import com.talvedor.findmacau.widget.ExpandableGridView;
import com.talvedor.findmacau.widget.itemdecoration.Divider;
import com.talvedor.findmacau.widget.itemdecoration.DividerBuilder;
import com.talvedor.findmacau.widget.itemdecoration.RecycleViewItemDecoration;
import com.talvedor.findmacau.widget.viewpagegridview.GridViewAdapter;
import com.talvedor.findmacau.widget.viewpagegridview.NestViewPager;
import com.talvedor.findmacau.widget.viewpagegridview.PageGridViewHolder;
import com.talvedor.findmacau.widget.viewpagegridview.SmoothTransIndicator;
import com.talvedor.findmacau.widget.viewpagegridview.ViewPagerAdapter;
import com.talvedor.fmcore.LanguageConfig;
import com.talvedor.fmcore.image.glide.transformations.RoundedCornersTransformation;
import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.math.RoundingMode;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Section-aware multi-type adapter: each MultiItemSectionEntity is either a header, bound by
 * convertHead, or a content row, bound by convert according to the type number it was built with,
 * so every type number used with MultiItemSectionEntity in this file must also be registered with
 * addItemType in the constructor.
 */
public class MultiItemSectionAdapter extends FMBaseSectionMultiItemQuickAdapter<MultiItemSectionEntity, BaseViewHolder> {

    /**
     * Read for the currency text placed in front of every price; each adapter instance, including
     * the nested child adapters, creates its own.
     */
    private AppConfig mAppConfig = new AppConfig();
    /**
     * Supplies the user language that chooses between the two sold-out images in the 201, 800 and
     * 900 rows.
     */
    private LanguageConfig mLanguageConfig = new LanguageConfig();

    /**
     * When set, clicking a header's "more" button calls only this listener: the built-in analytics
     * and navigation in convertHead are skipped entirely.
     */
    private HeaderClickListener mHeaderClickListener;

    //不为0时为其它界面（非首页）进入
    private int mSourceType;


    /**
     * Callback for the header "more" button, given the clicked view, the header's holder and its
     * entity so the caller can route by section type itself.
     */
    public interface HeaderClickListener {
        void onHeaderClick(View v, BaseViewHolder holder, MultiItemSectionEntity entity);
    }

    /**
     * Uses 0 as the layout id handed to the base class; the nested child adapters instead pass
     * R.layout.adapter_section_head through the two-argument constructor.
     */
    public MultiItemSectionAdapter(List<MultiItemSectionEntity> data) {
        this(0, data);
    }

    /**
     * Registers every row type with its layout; a type that reaches convert without being
     * registered here has no layout to inflate, so new types must be added in both places.
     */
    public MultiItemSectionAdapter(int layoutResId, List<MultiItemSectionEntity> data) {
        super(layoutResId, data);

        //顶部推荐活动
        addItemType(100, R.layout.adapter_home_activity);

        //最近浏览
        addItemType(200, R.layout.adapter_gallery_recyclerview);
        // Type 201 is produced only by the case 200 branch, which wraps each recently browsed item
        // in a 201 entity for its horizontal child list.
        addItemType(201, R.layout.adapter_item_one_horizontal_style);

        //产品模块
        addItemType(300, R.layout.adapter_multi_page_grid);
        // Uses the same layout as each cell of the paged grid in case 300, so a module item looks
        // the same as a single row or as a grid cell.
        addItemType(500, R.layout.adapter_item_multi_style);

        //境外旅行
        addItemType(400, R.layout.adapter_multi_page_grid);
        // Types 400 and 600 share the paged grid layout; they differ in whether the name is shown
        // and in which screen a tapped cell opens.
        addItemType(600, R.layout.adapter_multi_page_grid);

        //旅游攻略
        addItemType(700, R.layout.adapter_recyclerview);
        // Types 701 to 704 are the child rows that the case 700 branch creates from each guide's
        // layout_type and photo count.
        addItemType(701, R.layout.adapter_item_feature_photo_one);
        addItemType(702, R.layout.adapter_item_feature_photo_two);
        addItemType(703, R.layout.adapter_item_feature_photo_three);
        addItemType(704, R.layout.adapter_item_feature_video_one);

        //视频详情页推荐部分
        addItemType(705, R.layout.adapter_item_video_detail_recommend);

        //本地商品
        addItemType(800, R.layout.adapter_item_normal_commodity);

        //本地酒店
        addItemType(900, R.layout.adapter_item_hotel);

        //本地附近
        addItemType(1000, R.layout.adapter_item_map_nearby);

        //搜索界面
        //商品
        addItemType(1100, R.layout.adapter_item_search_ticket);
        //酒店
        addItemType(1101, R.layout.adapter_item_search_hotel);
        //攻略
        addItemType(1102, R.layout.adapter_item_search_strategy);
        //店铺
        addItemType(1103, R.layout.adapter_item_search_tourist);
        //汇率 国家
        addItemType(1200, R.layout.adapter_item_exchange_rate_country);
        //汇率 兑换地址
        addItemType(1201, R.layout.adapter_item_exchange_rate_convert_place);
    }

    /**
     * Fills the header title, shows the "more" button only when the entity allows it, and tints
     * its trailing arrow with the shallow text colour on every bind.
     */
    @Override
    protected void convertHead(BaseViewHolder helper, MultiItemSectionEntity entity) {
        helper.setText(R.id.section_tv, entity.header);

        TextView moreTv = helper.getView(R.id.more_tv);
        moreTv.setVisibility(entity.isShowSectionHeader() ? View.VISIBLE : View.GONE);
        // The arrow is placed as the right compound drawable, so it sits after the "more" text.
        moreTv.setCompoundDrawablesWithIntrinsicBounds(null, null, DrawableUtil.tintDrawable(helper.itemView.getContext(), R.drawable.morebule, R.color.shallow_text_color), null);
        moreTv.setOnClickListener(v -> {
            // An outside listener takes over the click completely; the return prevents the default
            // routing below from running as well.
            if (mHeaderClickListener!=null) {
                mHeaderClickListener.onHeaderClick(v, helper, entity);
                return;
            }

            // Default routing by section type: 300 opens the module list, 700 the guide list, 600
            // the destination city list; any other section type does nothing on click.
            switch (entity.getSectionType()) {
                case 300:
                    // The product module analytics event is keyed by the section's modulesubId,
                    // which is also the id handed to the module list screen.
                    FMEventUtils.getInstance(helper.itemView.getContext()).onCustomEventStatistic("kHomeEventKeyModuleProductMore", entity.getModulesubId(), null, null);

                    // Only a source type of exactly 1 passes the boxed value 20015 as the last
                    // argument; 0 and every other value pass null.
                    ModuleListActivity.launchActivity(mContext, entity.getModulesubId(), entity.header, mSourceType == 1 ? Integer.valueOf(20015) : null);
                    break;
                case 700:
                    // Opened with a null second argument, so the guide list receives nothing from
                    // this header.
                    StrategyActivity.launchActivity(mContext, null);
                    break;
                case 600:
                    // The overseas trips event carries the section's modulesubId, but the
                    // destination city screen is opened with only a context.
                    FMEventUtils.getInstance(helper.itemView.getContext()).onCustomEventStatistic("kHomeEventKeyOverseaTripsMore", entity.getModulesubId(), null, null);

                    DestinationCitysActivity.launchActivity(helper.itemView.getContext());
                    break;
            }
        });
    }


    @Override
    protected void convert(BaseViewHolder helper, MultiItemSectionEntity item) {
        // The switch keys on the holder's view type, which is the type number the entity was
        // created with; each case reads only the payload getter that matches its type.
        switch (helper.getItemViewType()) {
            case 100:
                // Top activity banner: loads the activity photo with the same placeholder for
                // loading and for failure, and wires a click that logs two events and then
                // navigates by open_type.
                ImageView activityIv = helper.getView(R.id.activity_iv);
                final HomeDto.ActivityBean activityBean = item.getActivityBean();
                if (activityBean != null) {
                    String photoUrl = activityBean.getPhoto_url();
                    GlideApp.with(mContext).load(photoUrl).placeholder(R.drawable.placeholder_adv_one).error(R.drawable.placeholder_adv_one).into(activityIv);

                    activityIv.setOnClickListener(v -> {
                        // Builds the Umeng-style event map; source_id is turned into text by
                        // string concatenation, and content_url is added only when it is not blank
                        // after trimming.
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("source_id", "" + activityBean.getSource_id());
                        if (!StringUtils.isTrimEmpty(activityBean.getContent_url())) {
                            map.put("content_url", activityBean.getContent_url());
                        }

                        FMEventUtils.getInstance(helper.itemView.getContext()).onUMEvent("activity_user_click", map);

                        // Custom statistics event with the activity id and the destination id; the
                        // last argument is null.
                        FMEventUtils.getInstance(helper.itemView.getContext()).onCustomEventStatistic("kHomeEventKeyAdActivity", activityBean.getActivity_id(), activityBean.getDestination_id(), null);

                        // Open types 1 to 5 open a web page, commodity detail, store list, guide
                        // web page or hotel detail; any other value still logs both events but
                        // opens nothing.
                        switch (activityBean.getOpen_type()) {
                            case 1:
                                ShareModelDto shareDetailMode = activityBean.getShare_model();
                                String url = activityBean.getContent_url();

                                // Type 1 opens the activity's content URL in the web view together
                                // with its share model.
                                X5WebViewActivity.launchActivity(helper.itemView.getContext(), url, shareDetailMode);
                                break;
                            case 2:
                                //商品
                                int commodity_id = activityBean.getSource_id();

                                // For a commodity banner the activity's source_id is used as the
                                // commodity id.
                                CommodityDetailActivity.launchActivity(helper.itemView.getContext(), commodity_id);
                                break;
                            case 3:
                                //本地列表
                                int commodity_type_id = activityBean.getCommodity_type_id();
                                int commodity_parent_type_id = activityBean.getCommodity_parent_type_id();
                                int destinationId = activityBean.getDestination_id();

                                // Store list takes parent type id, type id and destination id in
                                // that order, all read from the banner.
                                StoreListActivity.launchActivity(helper.itemView.getContext(), commodity_parent_type_id, commodity_type_id, destinationId);
                                break;
                            case 4:
                                //旅游攻略
                                StrategyDto strategyDto = new StrategyDto();
                                strategyDto.setSource_type(9);

                                strategyDto.setTravel_guide_id(activityBean.getActivity_id());
                                strategyDto.setContent_url(activityBean.getContent_url());
                                strategyDto.setShare_model(activityBean.getShare_model());

                                X5WebViewActivity.launchActivity(helper.itemView.getContext(), strategyDto);
                                break;
                            case 5:
                                //酒店
                                int hotel_id = activityBean.getSource_id();
                                // For a hotel banner the source_id is the hotel id; the two extra
                                // arguments are null.
                                HotelDetailActivity.launchActivity(helper.itemView.getContext(), hotel_id, null, null);
                                break;
                        }
                    });
                }
                break;
            case 200:
                // Recent browsing row: a horizontal DiscreteScrollView holding its own child
                // MultiItemSectionAdapter whose cards are 201 rows.
                DiscreteScrollView recentBrowseRlv = helper.getView(R.id.recent_browse_rlv);
                recentBrowseRlv.setOrientation(DSVOrientation.HORIZONTAL);

                // Existing decorations are removed before a new one is added so that rebinding a
                // recycled row does not keep piling decorations onto the same list.
                int itemDecorationCount = recentBrowseRlv.getItemDecorationCount();
                if (itemDecorationCount > 0) {
                    for (int i = 0; i < itemDecorationCount; i++) {
                        recentBrowseRlv.removeItemDecorationAt(i);
                    }
                }
                // Anonymous decoration that returns a default divider built by DividerBuilder for
                // every position.
                recentBrowseRlv.addItemDecoration(new RecycleViewItemDecoration(helper.itemView.getContext()) {
                    @Override
                    public Divider getDivider(int itemPosition) {
                        return new DividerBuilder().create();
                    }
                });

                // Auto-measure lets the layout manager measure the child list from its items, so
                // the wrap-content height follows the card height.
                recentBrowseRlv.getLayoutManager().setAutoMeasureEnabled(true);

                // SnapHelper.attachToRecyclerView throws an IllegalStateException when a fling
                // listener is already present; clearing it first lets a recycled row attach a
                // fresh PagerSnapHelper on every bind.
                recentBrowseRlv.setOnFlingListener(null);
                new PagerSnapHelper().attachToRecyclerView(recentBrowseRlv);

                // A new child adapter is created on every bind and bound to the scroll view,
                // replacing the adapter from the previous bind.
                MultiItemSectionAdapter browseAdapter = new MultiItemSectionAdapter(R.layout.adapter_section_head, new ArrayList<>());

                browseAdapter.bindToRecyclerView(recentBrowseRlv);
                // The lambda belongs to this outer adapter, so the mSourceType checks below read
                // the outer value even though the click comes from the child adapter.
                browseAdapter.setOnItemClickListener((adapter, view, position) -> {
                    MultiItemSectionEntity clickEntity = (MultiItemSectionEntity) adapter.getData().get(position);

                    DatasDto.DataBean dataBean = clickEntity.getDataBean();
                    if (dataBean == null) {
                        return;
                    }
                    // Content type 1 opens commodity detail and 2 opens hotel detail; other
                    // content types ignore the tap. The browse analytics event fires only when
                    // mSourceType is 0.
                    int content_type = dataBean.getContent_type();
                    switch (content_type) {
                        case 1:
                            int commodity_id = dataBean.getContent_id();
                            // Uses the child adapter's context, which it has once
                            // bindToRecyclerView has run.
                            CommodityDetailActivity.launchActivity(browseAdapter.mContext, commodity_id);

                            if (mSourceType == 0) {
                                FMEventUtils.getInstance(helper.itemView.getContext()).onCustomEventStatistic("kHomeEventKeyCurrentBrowseCommodity", commodity_id, dataBean.getDestination_id(), null);
                            }
                            break;
                        case 2:
                            int hotel_id = dataBean.getContent_id();
                            HotelDetailActivity.launchActivity(browseAdapter.mContext, hotel_id, null, null);

                            if (mSourceType == 0) {
                                FMEventUtils.getInstance(helper.itemView.getContext()).onCustomEventStatistic("kHomeEventKeyCurrentBrowseHotel", hotel_id, dataBean.getDestination_id(), null);
                            }
                            break;
                    }
                });

                // A null or empty list leaves the child adapter empty; the return ends convert for
                // this row, which has nothing else to bind.
                List<DatasDto.DataBean> dataBeanList = item.getDataBeanList();
                if (dataBeanList == null || dataBeanList.isEmpty()) {
                    return;
                }
                for (DatasDto.DataBean dataBean : dataBeanList) {
                    // Each browsed item becomes a 201 entity, added one at a time to the child
                    // adapter.
                    browseAdapter.addData(new MultiItemSectionEntity(201, 1, dataBean));
                }
                break;

            case 201:
                // Card width is 94 percent of the screen width, truncated by the int cast; on a
                // 1080 px screen that is 1015.2, giving 1015 px.
                ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
                //设置宽度 * 0.94
                layoutParams.width = (int) (ScreenUtils.getScreenWidth() * 0.94);

                ImageView photoIv = helper.getView(R.id.photo_iv);

                TextView titleTv = helper.getView(R.id.title_tv);

                MaterialRatingBar ratingBar = helper.getView(R.id.rating_bar);
                TextView originalPriceTv = helper.getView(R.id.original_price_tv);

                TextView presentPriceTv = helper.getView(R.id.present_price_tv);

                final View maskView = helper.getView(R.id.mask);
                final ImageView soldOutIv = helper.getView(R.id.sold_out_iv);

                // With no data bean the card keeps the width set above and binds no content.
                DatasDto.DataBean presentDataBean = item.getDataBean();
                if (presentDataBean == null) {
                    return;
                }

                // Only the first photo is shown; with no photos the image view is not loaded at
                // all.
                List<String> photos = presentDataBean.getPhotos();
                if (photos != null && !photos.isEmpty()) {
                    GlideUtil.loadDefault(helper.itemView.getContext(), photos.get(0), photoIv);
                }

                titleTv.setText(presentDataBean.getTitle());

                // The star level is used both as the number of stars and as the rating, so every
                // drawn star is full; a level of 0 or less hides the bar.
                int headStartLevel = presentDataBean.getStart_level();
                ratingBar.setNumStars(headStartLevel);
                ratingBar.setRating(headStartLevel);
                ratingBar.setVisibility(headStartLevel > 0 ? View.VISIBLE : View.GONE);


                // Market price is shown struck through only when it is positive; formatPrice
                // rounds with RoundingMode.UP.
                int headMarketPrice = presentDataBean.getMarket_price();
                int headPresentPrice = presentDataBean.getPresent_price();

                //原价 这里 取原价 目前显示的是市场价
                if (headMarketPrice > 0) {
                    originalPriceTv.setVisibility(View.VISIBLE);
                    originalPriceTv.setText(FMStringUtls.formatPrice(headMarketPrice, RoundingMode.UP, false, false, true));
                    originalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    originalPriceTv.setVisibility(View.GONE);
                }


                //现价
                if (headPresentPrice == -1) {
                    presentPriceTv.setVisibility(View.GONE);
                } else {
                    presentPriceTv.setVisibility(View.VISIBLE);
                    String presentPrice = FMStringUtls.formatPrice(headPresentPrice, RoundingMode.UP, false, false, true);

                    int type = presentDataBean.getContent_type();

                    // Builds the price as the currency text plus two spaces at 12sp, then the
                    // formatted price at 16sp bold; the second argument of setFontSize makes the
                    // size sp.
                    SpanUtils spanUtils = new SpanUtils().append(mAppConfig.getCurrencyType() + "  ").setFontSize(12, true).append(presentPrice).setFontSize(16, true).setBold();
                    // Content type 2, the type that the grid click code routes to hotel detail,
                    // gets a trailing "  起" at 12sp in the hint colour.
                    if (type == 2) {
                        spanUtils.append("  起").setFontSize(12, true)
                                .setForegroundColor(ContextCompat.
                                        getColor(mContext, R.color.text_color_hint));
                    }
                    presentPriceTv.setText(spanUtils.create());
                }

                //售罄状态
                if (presentDataBean.getIs_sold_out() == 1) {
                    String baseUserLanguage = mLanguageConfig.getBaseUserLanguage();
                    switch (baseUserLanguage) {
                        case "cn":
                            soldOutIv.setImageResource(R.drawable.book_up_s);
                            break;
                        case "taiwan":
                            soldOutIv.setImageResource(R.drawable.book_up_t);
                            break;
                        default:
                            if (FMAppInfoUtils.localLanguageIsTraditional()) {
                                soldOutIv.setImageResource(R.drawable.book_up_t);
                            } else {
                                soldOutIv.setImageResource(R.drawable.book_up_s);
                            }
                            break;
                    }

                    soldOutIv.setVisibility(View.VISIBLE);
                    maskView.setVisibility(View.VISIBLE);
                } else {
                    soldOutIv.setVisibility(View.GONE);
                    maskView.setVisibility(View.GONE);
                }
                break;
            case 300:
                // Product module grid: by default 4 items per page in 2 columns; style 1 shows 1
                // item in 1 column and style 3 shows 3 items in 3 columns; any other style keeps 4
                // and 2.
                int columns = 2;
                NestViewPager viewPager = helper.getView(R.id.view_pager);
                SmoothTransIndicator indicator = helper.getView(R.id.indicator);
                DatasDto pageDataBean = item.getDatasBean();
                // Without module data nothing is bound, so the pager is not given an adapter on
                // this bind.
                if (pageDataBean == null) {
                    return;
                }

                int itemCount = 4;

                switch (pageDataBean.getStyle()) {
                    case 1:
                        itemCount = 1;
                        columns = 1;
                        break;
                    case 3:
                        itemCount = 3;
                        columns = 3;
                        break;
                }

                // Example: 10 items with the default style make ceil(10 / 4) = 3 pages of at most
                // 4 cells each.
                setPageGridData(viewPager, indicator, itemCount, columns, R.layout.adapter_item_multi_style, pageDataBean.getData(), new GridViewAdapter.GridViewCallBack() {
                    @Override
                    public void convert(PageGridViewHolder helper, Object item, int position) {
                        ImageView photoIv = helper.getView(R.id.photo_iv);
                        TextView titleTv = helper.getView(R.id.title_tv);
                        MaterialRatingBar ratingBar = helper.getView(R.id.rating_bar);
                        TextView originalPriceTv = helper.getView(R.id.original_price_tv);
                        TextView presentPriceTv = helper.getView(R.id.present_price_tv);
                        // instanceof is false for null as well, so a cell whose item is not a
                        // DataBean is left without any binding.
                        if (item != null && item instanceof DatasDto.DataBean) {
                            DatasDto.DataBean dataBean = (DatasDto.DataBean) item;

                            int type = dataBean.getContent_type();

                            List<String> photos = dataBean.getPhotos();
                            if (photos != null && !photos.isEmpty()) {
                                GlideUtil.loadDefault(helper.getContext(), photos.get(0), photoIv);
                            }

                            titleTv.setText(dataBean.getTitle());

                            int marketPrice = dataBean.getMarket_price();

                            //原价 这里取 市场价
                            if (marketPrice > 0) {
                                originalPriceTv.setVisibility(View.VISIBLE);
                                originalPriceTv.setText(FMStringUtls.formatPrice(marketPrice, RoundingMode.UP, false, false, true));
                                originalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            } else {
                                originalPriceTv.setVisibility(View.GONE);
                            }

                            //评星店铺不显示
                            if (type == 1) {
                                ratingBar.setVisibility(View.GONE);
                            } else if (type == 2) {
                                //设置评星
                                int startLevel = dataBean.getStart_level();
                                ratingBar.setNumStars(startLevel);
                                ratingBar.setRating(startLevel);
                                //设置评星
                                ratingBar.setVisibility(startLevel > 0 ? View.VISIBLE : View.GONE);
                            }

                            int presentPrice = dataBean.getPresent_price();
                            //现价
                            if (presentPrice == -1) {
                                presentPriceTv.setVisibility(View.GONE);
                            } else {
                                presentPriceTv.setVisibility(View.VISIBLE);
                                String showPresentPrice = FMStringUtls.formatPrice(presentPrice, RoundingMode.UP, false, false, true);

                                SpanUtils spanUtils = new SpanUtils().append(mAppConfig.getCurrencyType() + "  ").setFontSize(12, true).append(showPresentPrice).setFontSize(16, true).setBold();
                                if (type == 2) {
                                    spanUtils.append("  起").setFontSize(12, true)
                                            .setForegroundColor(ContextCompat.
                                                    getColor(mContext, R.color.text_color_hint));
                                }

                                presentPriceTv.setText(spanUtils.create());
                            }
                        }
                    }

                    @Override
                    public void onItemClick(GridViewAdapter adapter, View view, int position) {
                        Object itemDate = adapter.getItem(position);
                        if (itemDate != null && itemDate instanceof DatasDto.DataBean) {
                            DatasDto.DataBean dataBean = (DatasDto.DataBean) itemDate;

                            int type = dataBean.getContent_type();
                            int contentId = dataBean.getContent_id();
                            int destinationId = dataBean.getDestination_id();
                            // Cell routing by content type: 1 commodity detail, 2 hotel detail, 3
                            // guide web page, 4 local detail, 5 overseas travel for the
                            // destination; other types ignore the tap. Only types 1 and 2 log an
                            // event, and only when mSourceType is 0.
                            switch (type) {
                                case 1:
                                    //店铺商品
                                    if (mSourceType == 0) {
                                        FMEventUtils.getInstance(helper.itemView.getContext()).onCustomEventStatistic("kHomeEventKeyModuleCommodity", contentId, destinationId, null);
                                    }

                                    CommodityDetailActivity.launchActivity(helper.itemView.getContext(), contentId);
                                    break;
                                case 2:
                                    //酒店
                                    if (mSourceType == 0) {
                                        FMEventUtils.getInstance(helper.itemView.getContext()).onCustomEventStatistic("kHomeEventKeyModuleHotel", contentId, destinationId, null);
                                    }

                                    HotelDetailActivity.launchActivity(helper.itemView.getContext(), contentId, null, null);
                                    break;
                                case 4:
                                    //本地详情
                                    LocalDetailActivity.launchActivity(helper.itemView.getContext(), contentId);
                                    break;
                                case 3:
                                    //旅游攻略
                                    StrategyDto strategyDto = new StrategyDto();
                                    strategyDto.setSource_type(9);

                                    strategyDto.setTravel_guide_id(dataBean.getContent_id());
                                    strategyDto.setContent_url(dataBean.getContent_url());
                                    strategyDto.setShare_model(dataBean.getShare_model());

                                    X5WebViewActivity.launchActivity(helper.itemView.getContext(), strategyDto);
                                    break;
                                case 5:
                                    //海外旅行 目的地
                                    OverseasTravelActivity.launchActivity(helper.itemView.getContext(), destinationId);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                });
                break;

            case 400:
                // Overseas travel grid: 3 items per page in 3 columns, so each page is one row of
                // destinations.
                NestViewPager overseasTravelViewPager = helper.getView(R.id.view_pager);
                SmoothTransIndicator overseasTravelIndicator = helper.getView(R.id.indicator);

                int headColumns = 3;
                setPageGridData(overseasTravelViewPager, overseasTravelIndicator, 3, headColumns, R.layout.adapter_home_overseas_travel_item, item.getOverseaTripsBeanList(), new GridViewAdapter.GridViewCallBack() {
                    @Override
                    public void convert(PageGridViewHolder helper, Object item, int position) {
                        ImageView bgIv = helper.getView(R.id.bg_iv);
                        TextView nameTv = helper.getView(R.id.name_tv);
                        // The name text is hidden before anything else, so in this row type the
                        // name is never visible even though the spans below are still built and
                        // set.
                        nameTv.setVisibility(View.GONE);
                        if (item == null || !(item instanceof OverseaTripBean)) {
                            return;
                        }
                        OverseaTripBean overseaTripBean = (OverseaTripBean) item;

                        String photoUrl = overseaTripBean.getPhoto_url();
                        // Rounded corners of radius 20 on all corners, with placeholder_adv_two
                        // while loading or on failure.
                        GlideUtil.loadRoundResource(helper.getContext(), photoUrl, bgIv, 20, RoundedCornersTransformation.CornerType.ALL, R.drawable.placeholder_adv_two);

                        String name = overseaTripBean.getName();
                        // Null or empty names become empty strings so the span builder always gets
                        // text.
                        if (TextUtils.isEmpty(name)) {
                            name = "";
                        }
                        String nameEn = overseaTripBean.getName_en();
                        if (TextUtils.isEmpty(nameEn)) {
                            nameEn = "";
                        } else {
                            // A present English name goes on its own line; an absent one adds
                            // nothing.
                            nameEn = "\n" + nameEn;
                        }
                        // Chinese-side name bold at 20sp followed by the English line at 12sp;
                        // name "A" with English name "B" becomes "A" then a newline and "B".
                        SpanUtils spanUtils = new SpanUtils().append(name).setBold().setFontSize(20, true).append(nameEn).setFontSize(12, true);

                        nameTv.setText(spanUtils.create());
                    }

                    @Override
                    public void onItemClick(GridViewAdapter adapter, View view, int position) {
                        Object itemDate = adapter.getItem(position);
                        if (itemDate != null && itemDate instanceof OverseaTripBean) {
                            OverseaTripBean overseaTripBean = (OverseaTripBean) itemDate;
                            // A tap opens the module list for this trip's id and name with the
                            // value 20014 passed as-is; no analytics event is logged here.
                            int module_id = overseaTripBean.getId();
                            String moduleName = overseaTripBean.getName();

                            ModuleListActivity.launchActivity(helper.itemView.getContext(), module_id, moduleName, 20014);
                        }
                    }
                });

                break;

            case 500:
                // Single module card: the same photo, market price and present price rules as a
                // grid cell, but the stars always follow start_level regardless of content type.
                ImageView multiPhotoIv = helper.getView(R.id.photo_iv);
                TextView multiTitleTv = helper.getView(R.id.title_tv);
                MaterialRatingBar multiRatingBar = helper.getView(R.id.rating_bar);
                TextView multiOriginalPriceTv = helper.getView(R.id.original_price_tv);
                TextView multiPresentPriceTv = helper.getView(R.id.present_price_tv);

                DatasDto.DataBean multiDataBean = item.getDataBean();
                // Without a data bean nothing is bound for this row.
                if (multiDataBean == null) {
                    return;
                }

                List<String> multiPhotos = multiDataBean.getPhotos();
                if (multiPhotos != null && !multiPhotos.isEmpty()) {
                    GlideUtil.loadDefault(helper.itemView.getContext(), multiPhotos.get(0), multiPhotoIv);
                }

                multiTitleTv.setText(multiDataBean.getTitle());

                // A level of 0 or less hides the stars; otherwise the level is both the star count
                // and the rating.
                int multiStartLevel = multiDataBean.getStart_level();
                multiRatingBar.setNumStars(multiStartLevel);
                multiRatingBar.setRating(multiStartLevel);
                multiRatingBar.setVisibility(multiStartLevel > 0 ? View.VISIBLE : View.GONE);

                int multiMarketPrice = multiDataBean.getMarket_price();
                //原价 这里取 市场价
                if (multiMarketPrice > 0) {
                    multiOriginalPriceTv.setVisibility(View.VISIBLE);
                    multiOriginalPriceTv.setText(FMStringUtls.formatPrice(multiMarketPrice, RoundingMode.UP, false, false, true));
                    multiOriginalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    multiOriginalPriceTv.setVisibility(View.GONE);
                }

                int multiPresentPrice = multiDataBean.getPresent_price();
                //现价
                if (multiPresentPrice == -1) {
                    multiPresentPriceTv.setVisibility(View.GONE);
                } else {
                    multiPresentPriceTv.setVisibility(View.VISIBLE);
                    String showMultiPresentPrice = FMStringUtls.formatPrice(multiPresentPrice, RoundingMode.UP, false, false, true);

                    int multiType = multiDataBean.getContent_type();

                    SpanUtils multiSpanUtils = new SpanUtils().append(mAppConfig.getCurrencyType() + "  ").setFontSize(12, true).append(showMultiPresentPrice).setFontSize(16, true).setBold();
                    if (multiType == 2) {
                        multiSpanUtils.append("  起").setFontSize(12, true)
                                .setForegroundColor(ContextCompat.
                                        getColor(mContext, R.color.text_color_hint));
                    }
                    multiPresentPriceTv.setText(multiSpanUtils.create());
                }
                break;

            case 600:
                // Overseas trips grid: same page size, columns and cell layout as type 400, but
                // the name stays visible and a tap opens the overseas travel screen.
                NestViewPager overseasTripsViewPager = helper.getView(R.id.view_pager);
                SmoothTransIndicator overseasTripsIndicator = helper.getView(R.id.indicator);

                int headOverseasTripsColumns = 3;
                setPageGridData(overseasTripsViewPager, overseasTripsIndicator, 3, headOverseasTripsColumns, R.layout.adapter_home_overseas_travel_item, item.getOverseaTripsBeanList(), new GridViewAdapter.GridViewCallBack() {
                    @Override
                    public void convert(PageGridViewHolder helper, Object item, int position) {
                        ImageView bgIv = helper.getView(R.id.bg_iv);
                        TextView nameTv = helper.getView(R.id.name_tv);
                        // Non-trip cells return before any binding, so they keep whatever image
                        // and text the view already had.
                        if (item == null || !(item instanceof OverseaTripBean)) {
                            return;
                        }
                        OverseaTripBean overseaTripBean = (OverseaTripBean) item;

                        String photoUrl = overseaTripBean.getPhoto_url();
                        GlideUtil.loadRoundResource(helper.getContext(), photoUrl, bgIv, 20, RoundedCornersTransformation.CornerType.ALL, R.drawable.placeholder_adv_two);


                        String name = overseaTripBean.getName();
                        if (TextUtils.isEmpty(name)) {
                            name = "";
                        }
                        String nameEn = overseaTripBean.getName_en();
                        if (TextUtils.isEmpty(nameEn)) {
                            nameEn = "";
                        } else {
                            nameEn = "\n" + nameEn;
                        }
                        // Same name layout as type 400: the name bold at 20sp, then the English
                        // name on a new line at 12sp.
                        SpanUtils spanUtils = new SpanUtils().append(name).setBold().setFontSize(20, true).append(nameEn).setFontSize(12, true);
                        nameTv.setText(spanUtils.create());
                    }

                    @Override
                    public void onItemClick(GridViewAdapter adapter, View view, int position) {
                        Object itemDate = adapter.getItem(position);
                        if (itemDate != null && itemDate instanceof OverseaTripBean) {
                            OverseaTripBean overseaTripBean = (OverseaTripBean) itemDate;
                            int module_id = overseaTripBean.getId();

                            // The event passes null as the first id and the trip id as the second,
                            // unlike the module events above, which pass the id first.
                            FMEventUtils.getInstance(helper.itemView.getContext()).onCustomEventStatistic("kHomeEventKeyOverseaTripsModule", null, module_id, null);
                            OverseasTravelActivity.launchActivity(helper.itemView.getContext(), module_id);
                        }
                    }
                });

                break;

            case 700:
                // Travel guide list row: a vertical RecyclerView with its own child adapter; each
                // guide becomes one child row of type 701 to 704.
                RecyclerView recyclerView = helper.getView(R.id.recyclerview);

                recyclerView.setFocusableInTouchMode(false);
                recyclerView.requestFocus();

                // A new linear layout manager and a new child adapter are installed on every bind,
                // so no child data survives from the previous bind.
                recyclerView.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext()));
                MultiItemSectionAdapter strategyAdapter = new MultiItemSectionAdapter(R.layout.adapter_section_head, new ArrayList<>());
                // The decoration is added only on the first bind; this view is recycled, so later
                // rebinds keep the one already there.
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new RecycleViewItemDecoration(helper.itemView.getContext(), 1f));
                }


                // Binding attaches the child adapter to this RecyclerView; the click listener is
                // set afterwards on the same adapter.
                strategyAdapter.bindToRecyclerView(recyclerView);

                strategyAdapter.setOnItemClickListener((adapter, view, position) -> {
                    // The clicked entity is read straight from the child adapter's data at the
                    // tapped position.
                    MultiItemSectionEntity multiItemSectionEntity = strategyAdapter.getData().get(position);
                    StrategyDto strategyDto1 = multiItemSectionEntity.getStrategyDto();
                    if (strategyDto1 == null) {
                        return;
                    }

                    //1表示图集，2表示视频类型，0表示其它
                    int layoutType = strategyDto1.getLayout_type();
                    int travel_guide_id = strategyDto1.getTravel_guide_id();

                    Map<String, String> map = new HashMap<String, String>();
                    if (layoutType == 2) {
                        // The event map key is the literal "type " with a trailing space, and the
                        // value is the Chinese word for video or article; reports must use that
                        // exact key.
                        map.put("type ", "视频");
                        VideoDetailActivty.launchActivity(mContext, strategyDto1);
                    } else {
                        map.put("type ", "文章");
                        X5WebViewActivity.launchActivity(helper.itemView.getContext(), strategyDto1);
                    }
                    // Two events follow every guide tap: the Umeng-style event with the map, then
                    // the travel guide event with the guide id.
                    FMEventUtils.getInstance(mContext).onUMEvent("new_discover_user_click", map);

                    //旅游指南
                    FMEventUtils.getInstance(mContext).onCustomEventStatistic("kHomeEventKeyTravelGuide", travel_guide_id, null, null);
                });

                // Child type by layout: 0 gives 702; 1 gives 701 with zero or one photo and 703
                // with two or more; 2 gives 704; any other layout type adds no row. Example: a
                // photo set guide with 3 photos becomes a 703 row.
                List<StrategyDto> strategyDtoList = item.getStrategyDtoList();

                for (StrategyDto strategyDto : strategyDtoList) {
                    switch (strategyDto.getLayout_type()) {
                        case 0:
                            //其它
                            strategyAdapter.addData(new MultiItemSectionEntity(702, 1, strategyDto));
                            break;
                        case 1:
                            //1表示图集
                            List<String> photosList = strategyDto.getPhotos();
                            if (photosList == null || photosList.isEmpty()) {
                                strategyAdapter.addData(new MultiItemSectionEntity(701, 1, strategyDto));
                            } else {
                                if (photosList.size() == 1) {
                                    strategyAdapter.addData(new MultiItemSectionEntity(701, 1, strategyDto));
                                } else {
                                    strategyAdapter.addData(new MultiItemSectionEntity(703, 1, strategyDto));
                                }
                            }
                            break;
                        case 2:
                            //2表示视频
                            strategyAdapter.addData(new MultiItemSectionEntity(704, 1, strategyDto));

                            break;
                    }
                }

                break;

            case 701:
                // Sets press feedback colours on the whole row each time it is bound.
                FMUiUtils.setOnclickFeedBack(mContext, R.color.background, R.color.gray, helper.itemView);
                ImageView feature_2_photoIv = helper.getView(R.id.photo_iv);

                TextView feature_2_tagTv = helper.getView(R.id.tag_tv);
                StrategyDto feature_2_strategyDto = item.getStrategyDto();

                // Without a guide the row keeps its feedback setting and binds nothing else.
                if (feature_2_strategyDto == null) {
                    return;
                }
                List<String> feature_2_photos = feature_2_strategyDto.getPhotos();
                // Only the first photo is loaded; a null first entry is passed as an empty string,
                // and a guide with no photos leaves the image view untouched.
                if (feature_2_photos != null && !feature_2_photos.isEmpty()) {
                    if (feature_2_photos.size() > 0) {
                        GlideUtil.loadFeatureOne(mContext, feature_2_photos.get(0) == null ? "" : feature_2_photos.get(0), feature_2_photoIv);
                    } else {
                        GlideUtil.loadFeatureOne(mContext, "", feature_2_photoIv);
                    }
                }
                //标签
                String feature_2_tag = feature_2_strategyDto.getTag();

                // INVISIBLE keeps the tag's space in the layout, so rows with and without a tag
                // keep the same positions for the text beside it.
                if (TextUtils.isEmpty(feature_2_tag)) {
                    feature_2_tagTv.setVisibility(View.INVISIBLE);
                } else {
                    feature_2_tagTv.setVisibility(View.VISIBLE);
                    feature_2_tagTv.setText(feature_2_tag);
                    // Tag background is orange with radius 20 on the top-left, top-right and
                    // bottom-right corners; the bottom-left corner stays square.
                    feature_2_tagTv.setBackground(new DrawableUtil.DrawableBuilder(helper.itemView.getContext())
                            .setGradientLTRoundRadius(20)
                            .setGradientRTRoundRadius(20)
                            .setGradientRBRoundRadius(20)
                            .setColor(R.color.find_details_orange)
                            .createGradientDrawable());
                }

                helper.setText(R.id.title_tv, feature_2_strategyDto.getTitle());
                //浏览
                helper.setText(R.id.browse_tv, "" + feature_2_strategyDto.getBrowse_count());
                //评论
                helper.setText(R.id.review_tv, "" + feature_2_strategyDto.getReview_count());

                break;

            case 702:
                // Same binding as 701 but the photo is loaded with loadFeatureTwo for this layout.
                FMUiUtils.setOnclickFeedBack(mContext, R.color.background, R.color.gray, helper.itemView);
                ImageView feature_3_photoIv = helper.getView(R.id.photo_iv);
                TextView feature_3_tagTv = helper.getView(R.id.tag_tv);

                StrategyDto feature_3_strategyDto = item.getStrategyDto();

                if (feature_3_strategyDto == null) {
                    return;
                }
                List<String> feature_3_photos = feature_3_strategyDto.getPhotos();

                if (feature_3_photos != null && !feature_3_photos.isEmpty()) {
                    if (feature_3_photos.size() > 0) {
                        // A null first photo is passed as an empty string; no photos means the
                        // image is not loaded.
                        GlideUtil.loadFeatureTwo(mContext, feature_3_photos.get(0) == null ? "" : feature_3_photos.get(0), feature_3_photoIv);
                    } else {
                        GlideUtil.loadFeatureTwo(mContext, "", feature_3_photoIv);
                    }
                }
                String feature_3_tag = feature_3_strategyDto.getTag();
                if (TextUtils.isEmpty(feature_3_tag)) {
                    feature_3_tagTv.setVisibility(View.INVISIBLE);
                } else {
                    feature_3_tagTv.setVisibility(View.VISIBLE);
                    feature_3_tagTv.setText(feature_3_tag);
                    feature_3_tagTv.setBackground(new DrawableUtil.DrawableBuilder(helper.itemView.getContext())
                            .setGradientLTRoundRadius(20)
                            .setGradientRTRoundRadius(20)
                            .setGradientRBRoundRadius(20)
                            .setColor(R.color.find_details_orange)
                            .createGradientDrawable());
                }

                helper.setText(R.id.title_tv, feature_3_strategyDto.getTitle());
                //浏览
                helper.setText(R.id.browse_tv, "" + feature_3_strategyDto.getBrowse_count());
                //评论
                helper.setText(R.id.review_tv, "" + feature_3_strategyDto.getReview_count());

                break;

            case 703:
                // Three-photo guide row: the existing rule below decides how many of the three
                // image slots are visible and filled.
                FMUiUtils.setOnclickFeedBack(mContext, R.color.background, R.color.gray, helper.itemView);
                ImageView photoIv1 = helper.getView(R.id.photo_iv1);
                ImageView photoIv2 = helper.getView(R.id.photo_iv2);
                ImageView photoIv3 = helper.getView(R.id.photo_iv3);
                TextView feature_4_tagTv = helper.getView(R.id.tag_tv);

                StrategyDto feature_4_strategyDto = item.getStrategyDto();
                if (feature_4_strategyDto == null) {
                    return;
                }

                List<String> feature_4_photos = feature_4_strategyDto.getPhotos();
                // 1, 2 or 3 photos set the three slots. Four or more photos fill all three slots
                // with the first three photos.
                if (feature_4_photos != null && !feature_4_photos.isEmpty()) {
                    if (feature_4_photos.size() == 1) {
                        FMUiUtils.setVisibility(photoIv1, View.VISIBLE);
                        FMUiUtils.setVisibility(photoIv2, View.INVISIBLE);
                        FMUiUtils.setVisibility(photoIv3, View.INVISIBLE);

                        // Unused slots are INVISIBLE rather than GONE, so the filled slots keep
                        // their positions in the row.
                        GlideUtil.loadFeatureTwo(mContext, feature_4_photos.get(0) == null ? "" : feature_4_photos.get(0), photoIv1);

                    } else if (feature_4_photos.size() == 2) {
                        FMUiUtils.setVisibility(photoIv1, View.VISIBLE);
                        FMUiUtils.setVisibility(photoIv2, View.VISIBLE);
                        FMUiUtils.setVisibility(photoIv3, View.INVISIBLE);

                        GlideUtil.loadFeatureTwo(mContext, feature_4_photos.get(0) == null ? "" : feature_4_photos.get(0), photoIv1);
                        GlideUtil.loadFeatureTwo(mContext, feature_4_photos.get(1) == null ? "" : feature_4_photos.get(1), photoIv2);
                    } else if (feature_4_photos.size() >= 3) {
                        FMUiUtils.setVisibility(photoIv1, View.VISIBLE);
                        FMUiUtils.setVisibility(photoIv2, View.VISIBLE);
                        FMUiUtils.setVisibility(photoIv3, View.VISIBLE);

                        GlideUtil.loadFeatureTwo(mContext, feature_4_photos.get(0) == null ? "" : feature_4_photos.get(0), photoIv1);
                        GlideUtil.loadFeatureTwo(mContext, feature_4_photos.get(1) == null ? "" : feature_4_photos.get(1), photoIv2);
                        GlideUtil.loadFeatureTwo(mContext, feature_4_photos.get(2) == null ? "" : feature_4_photos.get(2), photoIv3);
                    }
                }
                //标签
                String feature_4_tag = feature_4_strategyDto.getTag();

                if (TextUtils.isEmpty(feature_4_tag)) {
                    feature_4_tagTv.setVisibility(View.INVISIBLE);
                } else {
                    feature_4_tagTv.setVisibility(View.VISIBLE);
                    feature_4_tagTv.setText(feature_4_tag);
                    feature_4_tagTv.setBackground(new DrawableUtil.DrawableBuilder(helper.itemView.getContext())
                            .setGradientLTRoundRadius(20)
                            .setGradientRTRoundRadius(20)
                            .setGradientRBRoundRadius(20)
                            .setColor(R.color.find_details_orange)
                            .createGradientDrawable());
                }


                // Title and counts follow the same rule as the other guide rows, with counts
                // turned into strings before setText.
                helper.setText(R.id.title_tv, feature_4_strategyDto.getTitle());

                helper.setText(R.id.browse_tv, "" + feature_4_strategyDto.getBrowse_count());

                helper.setText(R.id.review_tv, "" + feature_4_strategyDto.getReview_count());

                break;

            case 704:
                // Video guide row: one cover image loaded with loadFeatureThree, plus the same
                // tag, title and count bindings as the photo rows.
                FMUiUtils.setOnclickFeedBack(mContext, R.color.background, R.color.gray, helper.itemView);

                ImageView coverIv = helper.getView(R.id.cover_iv);
                TextView feature_5_tagTv = helper.getView(R.id.tag_tv);

                StrategyDto feature_5_strategyDto = item.getStrategyDto();
                if (feature_5_strategyDto == null) {
                    return;
                }

                List<String> feature_5_photos = feature_5_strategyDto.getPhotos();
                if (feature_5_photos != null && !feature_5_photos.isEmpty()) {
                    if (feature_5_photos.size() > 0) {

                        // A null first photo is passed as an empty string; no photos leaves the
                        // cover untouched.
                        GlideUtil.loadFeatureThree(mContext, feature_5_photos.get(0) == null ? "" : feature_5_photos.get(0), coverIv);
                    } else {
                        GlideUtil.loadFeatureThree(mContext, "", coverIv);
                    }
                }

                String feature_5_tag = feature_5_strategyDto.getTag();

                // An empty tag is made invisible, not gone, keeping its space in the layout.
                if (TextUtils.isEmpty(feature_5_tag)) {
                    feature_5_tagTv.setVisibility(View.INVISIBLE);
                } else {
                    feature_5_tagTv.setVisibility(View.VISIBLE);
                    feature_5_tagTv.setText(feature_5_tag);
                    feature_5_tagTv.setBackground(new DrawableUtil.DrawableBuilder(helper.itemView.getContext())
                            .setGradientLTRoundRadius(20)
                            .setGradientRTRoundRadius(20)
                            .setGradientRBRoundRadius(20)
                            .setColor(R.color.find_details_orange)
                            .createGradientDrawable());
                }


                helper.setText(R.id.title_tv, feature_5_strategyDto.getTitle());
                //浏览
                helper.setText(R.id.browse_tv, "" + feature_5_strategyDto.getBrowse_count());
                //评论
                helper.setText(R.id.review_tv, "" + feature_5_strategyDto.getReview_count());
                break;

            case 705:
                // Recommended video row on the video detail page: title, play count text and one
                // photo.
                FMUiUtils.setOnclickFeedBack(mContext, R.color.background, R.color.gray, helper.itemView);

                RecommendVideoDto.RecommendVideoBean recommendVideoBean = item.getRecommendVideoBean();
                // With no video bean the title and count are cleared and the image is loaded from
                // an empty string, so a recycled row shows nothing from its last item.
                if (recommendVideoBean == null) {
                    helper.setText(R.id.title_tv, "");
                    helper.setText(R.id.play_count_tv, "");
                    ImageView defaultIv = helper.getView(R.id.photo_iv);
                    GlideUtil.loadDefault(mContext, "", defaultIv);
                    return;
                }
                String title = recommendVideoBean.getTitle();
                String photoUrl = recommendVideoBean.getPhoto_url();
                int browseCount = recommendVideoBean.getBrowse_count();
                helper.setText(R.id.title_tv, title);
                // The browse count is formatted into the play_count string resource.
                helper.setText(R.id.play_count_tv, mContext.getString(R.string.play_count, browseCount));
                ImageView imageView = helper.getView(R.id.photo_iv);
                GlideUtil.loadDefault(mContext, photoUrl, imageView);
                break;
            case 800:
                FMUiUtils.setOnclickFeedBack(mContext, R.color.background, R.color.gray, helper.itemView);
                // Commodity rows delegate all binding to dealCommodityData, which accepts either a
                // CommodityDto or a DataBean payload.
                dealCommodityData(helper, item);
                break;
            case 900:
                FMUiUtils.setOnclickFeedBack(mContext, R.color.background, R.color.gray, helper.itemView);

                // Hotel rows delegate to dealHotelData, which accepts either a HotelDto or a
                // DataBean payload.
                dealHotelData(helper, item);

                break;

            case 1000:
                // Nearby shop row: icon, rating, combined title, can-order label, business area
                // and distance, with a divider shown only when both area and distance are visible.
                FMUiUtils.setOnclickFeedBack(mContext, R.color.background, R.color.gray, helper.itemView);

                ImageView shopPhotoIv = helper.getView(R.id.photo_iv);

                MaterialRatingBar shopRatingBar = helper.getView(R.id.rating_bar);

                TextView shopTitleTv = helper.getView(R.id.title_tv);

                TextView stateTv = helper.getView(R.id.state_tv);
                TextView businessAreaNameTv = helper.getView(R.id.business_area_name_tv);

                View divide = helper.getView(R.id.divide);

                TextView distanceTv = helper.getView(R.id.distance_tv);

                ShopDto shopDto = item.getShopDto();
                // Without a shop nothing beyond the press feedback is bound.
                if (shopDto == null) {
                    return;
                }

                // Icon is loaded with rounded corners of radius 20 on all corners and
                // placeholder_adv_two.
                GlideUtil.loadRoundResource(mContext, shopDto.getIcon_url(), shopPhotoIv, 20, RoundedCornersTransformation.CornerType.ALL, R.drawable.placeholder_adv_two);

                double rating = shopDto.getRating();
                //评分
                if (rating == 0) {
                    shopRatingBar.setVisibility(View.GONE);
                } else {
                    //最多5颗星
                    if (rating > 5) {
                        rating = 5;
                    }
                    shopRatingBar.setVisibility(View.VISIBLE);
                    // Star count is the rating truncated to an int while the rating keeps its
                    // fraction; a rating of 4.5 gives 4 stars with a rating of 4.5, and 7.2
                    // becomes 5 and 5.0.
                    shopRatingBar.setNumStars((int) (rating));
                    shopRatingBar.setRating((float) rating);
                }

                // Title and English title are joined with no separator; a null or empty part
                // becomes an empty string.
                shopTitleTv.setText((TextUtils.isEmpty(shopDto.getTitle()) ? "" : shopDto.getTitle()) + (TextUtils.isEmpty(shopDto.getTitle_en()) ? "" : shopDto.getTitle_en()));

                // The can-order label appears only when is_can_order is 1.
                stateTv.setVisibility(shopDto.getIs_can_order() == 1 ? View.VISIBLE : View.GONE);

                String businessAreaName = shopDto.getBusiness_area_name();
                if (TextUtils.isEmpty(businessAreaName)) {
                    businessAreaNameTv.setVisibility(View.GONE);
                } else {
                    businessAreaNameTv.setVisibility(View.VISIBLE);
                    businessAreaNameTv.setText(businessAreaName);
                }

                // Distance comes in metres and is compared in kilometres: 12500 m is 12.5 km and
                // hidden, 800 m is 0.8 km and shown, and 0 or a negative value is hidden.
                double distanceM = shopDto.getDistance();
                double distanceKm = distanceM / 1000;
                //超过10公里或没有距离时不显示
                if (distanceKm > 10 || distanceM <= 0) {
                    distanceTv.setVisibility(View.GONE);
                } else {
                    distanceTv.setVisibility(View.VISIBLE);

                    // The text comes from UserUtils.conversionDistancen applied to the metre
                    // value, placed in the distance_for string.
                    String distanceStr = UserUtils.conversionDistancen(distanceM);
                    distanceTv.setText(mContext.getString(R.string.distance_for, distanceStr));
                }

                // The divider shows only when distance is shown and the business area name is
                // present, so it never stands beside a missing value.
                if (distanceKm > 10 || distanceM <= 0 || TextUtils.isEmpty(businessAreaName)) {
                    divide.setVisibility(View.GONE);
                } else {
                    divide.setVisibility(View.VISIBLE);
                }

                break;
            case 1100:
                // Search commodity row: rounded photo, title, reservation date and a price with no
                // "  起" suffix.
                FMUiUtils.setOnclickFeedBack(mContext, R.color.background, R.color.gray, helper.itemView);
                ImageView searchPhotoIv = helper.getView(R.id.photo_iv);
                TextView titleTv2 = helper.getView(R.id.title_tv);
                TextView reserve_dateTv = helper.getView(R.id.reserve_date);
                TextView priceTv = helper.getView(R.id.price_tv);

                CommodityDto commodityDto = item.getCommodityDto();
                if (commodityDto == null) {
                    return;
                }

                GlideUtil.loadRoundResource(mContext, commodityDto.getPhoto_url(), searchPhotoIv, 20, RoundedCornersTransformation.CornerType.ALL, R.drawable.placeholder_adv_two);

                titleTv2.setText(commodityDto.getTitle());

                // An empty reservation date leaves the text untouched; a date equal to today shows
                // the today string, and any other date is reformatted with the pattern yyyy-MM-dd.
                // A ParseException is printed and the text is left as it was.
                if (!TextUtils.isEmpty(commodityDto.getReserve_date())) {
                    try {
                        if (TimeUtils.isToday(commodityDto.getReserve_date())) {
                            reserve_dateTv.setText(mContext.getString(R.string.reserve_data_tip, mContext.getString(R.string.today)));
                        } else {
                            reserve_dateTv.setText(mContext.getString(R.string.reserve_data_tip, TimeUtils.getNormalTimes(commodityDto.getReserve_date(), "yyyy-MM-dd")));
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                // A present price of -1 hides the price; any other value is formatted with
                // RoundingMode.UP and shown after the currency text.
                double present_price = commodityDto.getPresent_price();
                //现价
                if (present_price == -1) {
                    priceTv.setVisibility(View.GONE);
                } else {
                    priceTv.setVisibility(View.VISIBLE);
                    String presentPrice = FMStringUtls.formatPrice(present_price, RoundingMode.UP, false, false, true);

                    priceTv.setText(new SpanUtils().append(mAppConfig.getCurrencyType() + "  ").setFontSize(12, true).append(presentPrice).setFontSize(16, true).setBold().create());
                }
                break;

            //搜索 酒店
            case 1101:
                // Search hotel row: photo, two-line name, stars, sold count, distance and a
                // starting price.
                FMUiUtils.setOnclickFeedBack(mContext, R.color.background, R.color.gray, helper.itemView);

                ImageView hotelPhotoIv = helper.getView(R.id.photo_iv);
                TextView titleTv3 = helper.getView(R.id.title_tv);

                MaterialRatingBar hotelStarRatingBar = helper.getView(R.id.star_rating_bar);
                TextView hotelSoldCountTv = helper.getView(R.id.sold_count_tv);
                TextView hotelDistanceTv = helper.getView(R.id.distance_tv);

                TextView hotelPriceTv = helper.getView(R.id.price_tv);

                HotelDto hotelDto1 = item.getHotelDto();
                if (hotelDto1 == null) {
                    return;
                }

                GlideUtil.loadRoundResource(mContext, hotelDto1.getPic(), hotelPhotoIv, 20, RoundedCornersTransformation.CornerType.ALL, R.drawable.placeholder_adv_two);
                // The name is followed by a newline only when an English name may follow; name "A"
                // and English name "B" give "A" then a newline and "B", while name only still ends
                // with the newline.
                StringBuffer hotelTitleSB = new StringBuffer();
                if (!TextUtils.isEmpty(hotelDto1.getName())) {
                    hotelTitleSB.append(hotelDto1.getName() + "\n");
                }
                if (!TextUtils.isEmpty(hotelDto1.getName_en())) {
                    hotelTitleSB.append(hotelDto1.getName_en());
                }
                titleTv3.setText(hotelTitleSB);
                // A level of 0 or less hides the stars; otherwise the level is both the star count
                // and the rating.
                if (hotelDto1.getStart_level() <= 0) {
                    hotelStarRatingBar.setVisibility(View.GONE);
                } else {
                    hotelStarRatingBar.setVisibility(View.VISIBLE);
                    hotelStarRatingBar.setNumStars(hotelDto1.getStart_level());
                    hotelStarRatingBar.setRating(hotelDto1.getStart_level());
                }

                // The sold count text is shown only for a positive total; 0 hides it.
                int soldCount = hotelDto1.getSold_count_total();
                if (soldCount > 0) {
                    hotelSoldCountTv.setVisibility(View.VISIBLE);
                    hotelSoldCountTv.setText(mContext.getString(R.string.sold_count, "" + soldCount));
                } else {
                    hotelSoldCountTv.setVisibility(View.GONE);
                }

                // Any positive distance is shown here; unlike the nearby shop row there is no 10
                // km limit.
                int hotelDistance = hotelDto1.getDistance();

                if (hotelDistance > 0) {
                    hotelDistanceTv.setVisibility(View.VISIBLE);
                    String distanceStr = UserUtils.conversionDistancen(hotelDistance);
                    hotelDistanceTv.setText(mContext.getString(R.string.distance_for, distanceStr));
                } else {
                    hotelDistanceTv.setVisibility(View.GONE);
                }

                // -1 hides the price; any other value always gets the hint-coloured "  起" suffix,
                // since every row here is a hotel.
                double start_price = hotelDto1.getStart_price();

                //现价
                if (start_price == -1) {
                    hotelPriceTv.setVisibility(View.GONE);
                } else {
                    hotelPriceTv.setVisibility(View.VISIBLE);
                    String presentPrice = FMStringUtls.formatPrice(start_price, RoundingMode.UP, false, false, true);

                    SpanUtils spanUtils = new SpanUtils().append(mAppConfig.getCurrencyType() + "  ").setFontSize(12, true).append(presentPrice).setFontSize(16, true).setBold();

                    spanUtils.append("  起").setFontSize(12, true)
                            .setForegroundColor(ContextCompat.
                                    getColor(mContext, R.color.text_color_hint));

                    hotelPriceTv.setText(spanUtils.create());
                }
                break;

            //搜索 旅游攻略
            case 1102:
                // Search guide row: first photo with rounded corners, a play icon for video
                // guides, title, browse count and review count.
                FMUiUtils.setOnclickFeedBack(mContext, R.color.background, R.color.gray, helper.itemView);
                ImageView strategyPhotoIv = helper.getView(R.id.photo_iv);

                ImageView playIconIv = helper.getView(R.id.play_icon_iv);

                TextView titleTv4 = helper.getView(R.id.title_tv);
                TextView browseCountTv = helper.getView(R.id.browse_count_tv);

                TextView reviewCountTv = helper.getView(R.id.review_count_tv);

                StrategyDto strategyDto = item.getStrategyDto();
                if (strategyDto == null) {
                    return;
                }

                List<String> searchPhotos = strategyDto.getPhotos();
                if (searchPhotos != null && !searchPhotos.isEmpty()) {
                    GlideUtil.loadRoundResource(mContext, searchPhotos.get(0), strategyPhotoIv, 20, RoundedCornersTransformation.CornerType.ALL, R.drawable.placeholder_adv_two);
                }
                // The play icon shows only for layout type 2, the value that opens the video
                // screen in the guide list.
                playIconIv.setVisibility(strategyDto.getLayout_type() == 2 ? View.VISIBLE : View.GONE);

                titleTv4.setText(strategyDto.getTitle());

                // The counts are made into strings so setText treats them as text, not as resource
                // ids.
                browseCountTv.setText("" + strategyDto.getBrowse_count());

                reviewCountTv.setText("" + strategyDto.getReview_count());
                break;

            //搜索 店铺
            case 1103:
                // Search shop row: rounded icon, two-line title, stars, can-order label, business
                // area and distance.
                FMUiUtils.setOnclickFeedBack(mContext, R.color.background, R.color.gray, helper.itemView);

                ImageView touristPhotoIv = helper.getView(R.id.photo_iv);

                TextView tuoristTitleTv = helper.getView(R.id.title_tv);

                MaterialRatingBar tuoristStarRatingBar = helper.getView(R.id.star_rating_bar);

                TextView tuoristStateTv = helper.getView(R.id.state_tv);

                TextView touristBusinessAreaNameTv = helper.getView(R.id.business_area_name_tv);

                View touristDivide = helper.getView(R.id.divide);

                TextView touristDistanceTv = helper.getView(R.id.distance_tv);

                ShopDto searchShopDto = item.getShopDto();
                if (searchShopDto == null) {
                    return;
                }

                GlideUtil.loadRoundResource(mContext, searchShopDto.getIcon_url(), touristPhotoIv, 20, RoundedCornersTransformation.CornerType.ALL, R.drawable.placeholder_adv_two);

                // Same two-line title rule as the hotel search row: the title plus a newline when
                // present, then the English title.
                StringBuffer tourisTitlelSB = new StringBuffer();

                if (!TextUtils.isEmpty(searchShopDto.getTitle())) {
                    tourisTitlelSB.append(searchShopDto.getTitle() + "\n");
                }
                if (!TextUtils.isEmpty(searchShopDto.getTitle_en())) {
                    tourisTitlelSB.append(searchShopDto.getTitle_en());
                }
                tuoristTitleTv.setText(tourisTitlelSB);

                // The star level is applied without any visibility change, so a level of 0 keeps
                // whatever visibility the layout gives the bar.
                tuoristStarRatingBar.setNumStars(searchShopDto.getStart_level());
                tuoristStarRatingBar.setRating(searchShopDto.getStart_level());

                tuoristStateTv.setVisibility(searchShopDto.getIs_can_order() == 1 ? View.VISIBLE : View.GONE);

                // The business area text is set as is, with no empty check; only the distance
                // decides the divider's visibility.
                touristBusinessAreaNameTv.setText(searchShopDto.getBusiness_area_name());

                double hotelDistance1 = searchShopDto.getDistance();
                double hotelDistanceKm = hotelDistance1 / 1000;
                // Same 10 km limit as the nearby row: over 10 km or a non-positive distance hides
                // both the distance and the divider.
                if (hotelDistanceKm > 10 || hotelDistance1 <= 0) {
                    touristDistanceTv.setVisibility(View.GONE);
                    touristDivide.setVisibility(View.GONE);
                } else {
                    touristDistanceTv.setVisibility(View.VISIBLE);
                    touristDivide.setVisibility(View.VISIBLE);

                    String distanceStr = UserUtils.conversionDistancen(hotelDistance1);
                    touristDistanceTv.setText(mContext.getString(R.string.distance_for, distanceStr));
                }
                break;

            case 1200:
                // Exchange-rate country row: currency name, currency code and a flag image found
                // from the code.
                FMUiUtils.setOnclickFeedBack(mContext, R.color.background, R.color.gray, helper.itemView);

                ExchangeRateDto exchangeRateDto = item.getExchangeRateDto();
                // A missing entry clears both texts and loads the icon from an empty string so a
                // recycled row shows no old country.
                if (exchangeRateDto == null) {
                    ImageView emptyIconIv = helper.getView(R.id.icon);
                    helper.setText(R.id.name, "");
                    helper.setText(R.id.currency, "");
                    GlideUtil.loadDefault(mContext, "", emptyIconIv);
                    return;
                }
                ImageView iconIv = helper.getView(R.id.icon);
                helper.setText(R.id.name, StringUtils.null2Length0(exchangeRateDto.getName()));
                helper.setText(R.id.currency, StringUtils.null2Length0(exchangeRateDto.getCurrency()));
                // The icon resource is looked up with the lower-cased currency code and
                // R.drawable.class, then loaded through GlideUtil.
                int resId = FMUiUtils.getResId(exchangeRateDto.getCurrency().toLowerCase(), R.drawable.class);
                GlideUtil.loadDefault(mContext, resId, iconIv);
                break;

            case 1201:
                // Exchange-place row: title and address with nulls turned into empty strings.
                FMUiUtils.setOnclickFeedBack(mContext, R.color.background, R.color.gray, helper.itemView);
                RateAddressDto.RateAddressBean rateAddressBean = item.getRateAddressBean();
                // A missing entry clears both texts; the navi child click is not registered in
                // that case.
                if (rateAddressBean == null) {
                    helper.setText(R.id.title, "");
                    helper.setText(R.id.address, "");
                    return;
                }
                helper.setText(R.id.title, StringUtils.null2Length0(rateAddressBean.getTitle()));
                helper.setText(R.id.address, StringUtils.null2Length0(rateAddressBean.getAddress()));
                // Registers the navi view so that its taps reach the adapter's item child click
                // listener instead of the row click.
                helper.addOnClickListener(R.id.navi);
                break;
        }
    }

    /**
     * Splits data into pages of itemCount cells, builds one ExpandableGridView per page with
     * column columns, and puts the pages into a new ViewPagerAdapter. Null or empty data returns
     * before the pager is given an adapter.
     */
    private <T> void setPageGridData(ViewPager viewPager, SmoothTransIndicator indicator, int itemCount, int column, int itemLayoutRes, List<T> data, GridViewAdapter.GridViewCallBack gridViewCallBack) {
        if (data == null || data.isEmpty()) {
            return;
        }

        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter();

        // The pager gets a fresh adapter on every call, so pages from an earlier bind of the same
        // row are replaced.
        viewPager.setAdapter(pagerAdapter);
        List<View> viewList = new ArrayList<>();
        // Multiplying by 1.0 makes the division floating point so ceil rounds up: 7 items with 3
        // per page give ceil(2.33) = 3 pages; integer division would give 2 and drop the last
        // item.
        int pageNum = (int) Math.ceil(data.size() * 1.0 / itemCount);
        for (int i = 0; i < pageNum; i++) {
            ExpandableGridView gridView = new ExpandableGridView(mContext);
            // Each page's adapter gets its page index, the page size, the cell layout and the
            // whole list, and all pages share the same callback.
            GridViewAdapter gridViewAdapter = new GridViewAdapter(i, itemCount, itemLayoutRes, data);
            gridViewAdapter.setGridViewCallBack(gridViewCallBack);
            gridView.setNumColumns(column);
            gridView.setAdapter(gridViewAdapter);
            viewList.add(gridView);
        }
        pagerAdapter.add(viewList);
        // The indicator is bound last, after the pager has its adapter and all page views.
        indicator.setViewPager(viewPager);
    }

    /**
     * Binds a commodity row from either source: a CommodityDto is used first, and a DataBean only
     * when there is no CommodityDto. Fields missing from the chosen source keep the defaults
     * below, so with neither source the price is hidden and the title is empty.
     */
    private void dealCommodityData(BaseViewHolder helper, MultiItemSectionEntity item) {
        ImageView photoIv = helper.getView(R.id.photo);
        ImageView rightTagIv = helper.getView(R.id.right_tag_iv);
        TextView tagTv = helper.getView(R.id.tag_tv);

        TextView titleTv = helper.getView(R.id.title);

        TextView marketPriceTv = helper.getView(R.id.market_price);
        marketPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        TextView presentPriceTv = helper.getView(R.id.present_price);

        TextView reserveDateTv = helper.getView(R.id.reserve_date);

        MaterialRatingBar ratingBar = helper.getView(R.id.rating_bar);
        TextView soldCountTv = helper.getView(R.id.sold_count);

        final View maskView = helper.getView(R.id.mask);
        final ImageView soldOutIv = helper.getView(R.id.sold_out_iv);

        String url = "";
        String rightTagStr = "";
        // Null, not empty, so a missing tag goes through the isTrimEmpty check below as empty.
        String tagStr = null;
        String title = "";
        String reserve_date = "";
        double market_price = 0D;
        // Defaults to -1, the value that hides the present price, so rows with no source show no
        // price.
        double present_price = -1D;

        int is_sold_out = 0;
        //星级
        int start_level = 0;
        // Stays null only when neither source is present, which hides the sold count text.
        Integer soldCount = null;


        DatasDto.DataBean commodityDataBean = item.getDataBean();

        CommodityDto commodityDto = item.getCommodityDto();

        if (commodityDto != null) {
            url = commodityDto.getPhoto_url();
            tagStr = commodityDto.getCommodity_tag();
            // Only the CommodityDto path provides the right-hand tag image and the reservation
            // date.
            rightTagStr = commodityDto.getList_tag_photo_url();
            title = commodityDto.getTitle();
            reserve_date = commodityDto.getReserve_date();

            market_price = commodityDto.getMarket_price();
            present_price = commodityDto.getPresent_price();
            is_sold_out = commodityDto.getIs_sold_out();

            soldCount = commodityDto.getSold_count_total();

        } else if (commodityDataBean != null) {
            List<String> photos = commodityDataBean.getPhotos();

            if (photos != null && !photos.isEmpty()) {
                // The DataBean path uses its first photo as the image URL; with no photos the URL
                // stays empty.
                url = photos.get(0);
            }
            tagStr = commodityDataBean.getTag();
            title = commodityDataBean.getTitle();

            market_price = commodityDataBean.getMarket_price();
            present_price = commodityDataBean.getPresent_price();
            start_level = commodityDataBean.getStart_level();
            is_sold_out = commodityDataBean.getIs_sold_out();

            soldCount = commodityDataBean.getSold_count_total();
        }

        // The photo is loaded even when the URL is empty, with placeholder_adv_three in place of a
        // picture.
        GlideUtil.loadDefault(mContext, url, photoIv, R.drawable.placeholder_adv_three);

        // The right-hand tag image appears only when a URL exists, which only the CommodityDto
        // path sets.
        if (TextUtils.isEmpty(rightTagStr)) {
            rightTagIv.setVisibility(View.GONE);
        } else {
            rightTagIv.setVisibility(View.VISIBLE);
            GlideUtil.loadDefault(mContext, rightTagStr, rightTagIv);
        }


        titleTv.setText(title);

        //tag
        if (StringUtils.isTrimEmpty(tagStr)) {
            tagTv.setVisibility(View.GONE);
        } else {
            tagTv.setVisibility(View.VISIBLE);
            tagTv.setText(tagStr);
        }

        //原价 这里取 市场价
        if (market_price > 0) {
            marketPriceTv.setVisibility(View.VISIBLE);
            marketPriceTv.setText(FMStringUtls.formatPrice(market_price, RoundingMode.UP, false, false, true));
            marketPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            marketPriceTv.setVisibility(View.GONE);
        }

        //现价
        if (present_price == -1) {
            presentPriceTv.setVisibility(View.GONE);
        } else {
            presentPriceTv.setVisibility(View.VISIBLE);
            String presentPrice = FMStringUtls.formatPrice(present_price, RoundingMode.UP, false, false, true);

            presentPriceTv.setText(new SpanUtils().append(mAppConfig.getCurrencyType() + "  ").setFontSize(12, true).append(presentPrice).setFontSize(16, true).setBold().create());
        }

        //售罄状态，未售罄时显示预约时间
        if (is_sold_out == 1) {
            String baseUserLanguage = mLanguageConfig.getBaseUserLanguage();
            switch (baseUserLanguage) {
                case "cn":
                    soldOutIv.setImageResource(R.drawable.book_up_s);
                    break;
                case "taiwan":
                    soldOutIv.setImageResource(R.drawable.book_up_t);
                    break;
                default:
                    if (FMAppInfoUtils.localLanguageIsTraditional()) {
                        soldOutIv.setImageResource(R.drawable.book_up_t);
                    } else {
                        soldOutIv.setImageResource(R.drawable.book_up_s);
                    }
                    break;
            }

            soldOutIv.setVisibility(View.VISIBLE);
            maskView.setVisibility(View.VISIBLE);
        } else {
            soldOutIv.setVisibility(View.GONE);
            maskView.setVisibility(View.GONE);

            // Today and tomorrow get their own strings, other dates are reformatted with
            // yyyy-MM-dd, and an empty date clears the text. A ParseException is printed and the
            // text is left as it was.
            if (!TextUtils.isEmpty(reserve_date)) {
                try {
                    boolean isToday = TimeUtils.isToday(reserve_date);
                    boolean isTomorrow = TimeUtils.isTomorrow(reserve_date);

                    if (isToday) {
                        reserveDateTv.setText(mContext.getString(R.string.reserve_data_tip, mContext.getString(R.string.today)));
                    } else if (isTomorrow) {
                        reserveDateTv.setText(mContext.getString(R.string.reserve_data_tip, mContext.getString(R.string.tomorrow)));
                    } else {
                        reserveDateTv.setText(mContext.getString(R.string.reserve_data_tip, TimeUtils.getNormalTimes(reserve_date, "yyyy-MM-dd")));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                reserveDateTv.setText("");
            }
        }

        //评星
        if (start_level > 0) {
            ratingBar.setVisibility(View.VISIBLE);
            //设置评星
            ratingBar.setNumStars(start_level);
            ratingBar.setRating((float) start_level);
        } else {
            ratingBar.setVisibility(View.GONE);
        }

        if (soldCount == null) {
            soldCountTv.setVisibility(View.GONE);
        } else {
            soldCountTv.setVisibility(View.VISIBLE);
            // The sold count is made into a string and placed in the sold_count resource.
            soldCountTv.setText(helper.itemView.getContext().getString(R.string.sold_count, "" + soldCount));
        }
    }


    /**
     * Binds a hotel row from a HotelDto when present, otherwise from a DataBean. Default values
     * apply when neither exists: empty texts, price 0, distance 0 and not sold out.
     */
    private void dealHotelData(BaseViewHolder helper, MultiItemSectionEntity item) {
        ImageView photoIv = helper.getView(R.id.photo_iv);

        TextView cnNameTv = helper.getView(R.id.cn_name_tv);
        TextView enNameTv = helper.getView(R.id.en_name_tv);

        View starAndSoldCountLl = helper.getView(R.id.star_and_sold_count_ll);
        MaterialRatingBar ratingBar = helper.getView(R.id.star_rating_bar);

        View divide = helper.getView(R.id.divide);
        TextView soldCountTv = helper.getView(R.id.sold_count_tv);
        TextView distanceTv = helper.getView(R.id.distance_tv);


        TextView priceTv = helper.getView(R.id.price_tv);

        final View maskView = helper.getView(R.id.mask);
        final ImageView soldOutIv = helper.getView(R.id.sold_out_iv);


        String url = "";
        String cnName = "";
        String enName = "";
        double price = 0d;
        double distance = 0d;

        //星级
        int startLevel = 0;

        int isSoldOut = 0;
        int soldCount = 0;

        String businessAreaName = "";

        DatasDto.DataBean dataBean = item.getDataBean();
        HotelDto hotelDto = item.getHotelDto();
        if (hotelDto != null) {
            url = hotelDto.getPic();
            cnName = hotelDto.getName();
            enName = hotelDto.getName_en();
            price = hotelDto.getStart_price();
            distance = hotelDto.getDistance();
            startLevel = hotelDto.getStart_level();
            // HotelDto reports sales the other way round: is_sold equal to 0 marks the row as sold
            // out, any other value as available.
            isSoldOut = hotelDto.getIs_sold() == 0 ? 1 : 0;

            soldCount = hotelDto.getSold_count_total();
            businessAreaName = hotelDto.getBusiness_area_name();
        } else if (dataBean != null) {
            List<String> photos = dataBean.getPhotos();
            if (photos != null && !photos.isEmpty()) {
                url = photos.get(0);
            }
            // The DataBean path gives only one name, so the English name stays empty and its view
            // is hidden.
            cnName = dataBean.getTitle();

            price = dataBean.getPresent_price();

            distance = dataBean.getDistance();

            startLevel = dataBean.getStart_level();

            // For a DataBean only is_sold_out equal to 1 counts as sold out.
            isSoldOut = dataBean.getIs_sold_out() == 1 ? 1 : 0;

            soldCount = dataBean.getSold_count_total();

            businessAreaName = dataBean.getBusiness_area_name();
        }

        // The photo is loaded even with an empty URL, showing placeholder_adv_two.
        GlideUtil.loadDefault(mContext, url, photoIv, R.drawable.placeholder_adv_two);

        cnNameTv.setText(cnName);

        if (TextUtils.isEmpty(enName)) {
            enNameTv.setVisibility(View.GONE);
        } else {
            enNameTv.setVisibility(View.VISIBLE);
            enNameTv.setText(enName);
        }

        // A level of 0 or less hides the stars; a shown bar is set as an indicator so the user
        // cannot change it.
        if (startLevel <= 0) {
            ratingBar.setVisibility(View.GONE);
        } else {
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setNumStars(startLevel);
            ratingBar.setRating(startLevel);
            ratingBar.setIsIndicator(true);
        }

        // The sold count text is always set, even for 0, and its visibility is not changed here,
        // so the checks below read whatever visibility the view already has.
        soldCountTv.setText(mContext.getString(R.string.sold_count, "" + soldCount));

        // The divider shows only when both the stars and the sold count are visible, and the
        // container hides only when both are gone.
        if (ratingBar.getVisibility() == View.GONE || soldCountTv.getVisibility() == View.GONE) {
            divide.setVisibility(View.GONE);
        } else {
            divide.setVisibility(View.VISIBLE);
        }

        if (ratingBar.getVisibility() == View.GONE && soldCountTv.getVisibility() == View.GONE) {
            starAndSoldCountLl.setVisibility(View.GONE);
        } else {
            starAndSoldCountLl.setVisibility(View.VISIBLE);
        }

        //现价
        if (price == -1) {
            priceTv.setVisibility(View.GONE);
        } else {
            priceTv.setVisibility(View.VISIBLE);
            String presentPrice = FMStringUtls.formatPrice(price, RoundingMode.UP, false, false, true);

            SpanUtils spanUtils = new SpanUtils().append(mAppConfig.getCurrencyType() + "  ").setFontSize(12, true).append(presentPrice).setFontSize(16, true).setBold();

            spanUtils.append("  起").setFontSize(12, true)
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.text_color_hint));
            priceTv.setText(spanUtils.create());
        }

        // A distance of -1 or above 10 km shows the business area name in the distance view;
        // otherwise the formatted distance is shown. Example: 3500 m is 3.5 km and shown as a
        // distance; 0 also takes the distance branch.
        if (distance == -1) {
            distanceTv.setText(businessAreaName);
        } else {
            double distanceKm = distance / 1000;
            if (distanceKm > 10) {
                distanceTv.setText(businessAreaName);

            } else {
                String distanceStr = UserUtils.conversionDistancen(distance);
                distanceTv.setText(mContext.getString(R.string.distance_for, distanceStr));
            }
        }

        // Any non-zero flag shows the sold-out image, picked by language as in the other rows,
        // together with the mask.
        if (isSoldOut != 0) {
            String baseUserLanguage = mLanguageConfig.getBaseUserLanguage();
            switch (baseUserLanguage) {
                case "cn":
                    soldOutIv.setImageResource(R.drawable.book_up_s);
                    break;
                case "taiwan":
                    soldOutIv.setImageResource(R.drawable.book_up_t);
                    break;
                default:
                    if (FMAppInfoUtils.localLanguageIsTraditional()) {
                        soldOutIv.setImageResource(R.drawable.book_up_t);
                    } else {
                        soldOutIv.setImageResource(R.drawable.book_up_s);
                    }
                    break;
            }

            maskView.setVisibility(View.VISIBLE);
            soldOutIv.setVisibility(View.VISIBLE);
        } else {
            maskView.setVisibility(View.GONE);
            soldOutIv.setVisibility(View.GONE);
        }

    }

    /**
     * 0 means the list is on the home screen: the home analytics events fire only then, and 1 adds
     * the 20015 value when a product module header opens its list. The click lambdas read this
     * field when tapped, so it can be set at any time before the user clicks.
     */
    public void setSourceType(int sourceType) {
        this.mSourceType = sourceType;
    }

    /**
     * Only this adapter uses the listener; the child adapters created in convert for types 200 and
     * 700 are not given it.
     */
    public void setHeaderClickListener(HeaderClickListener headerClickListener) {
        mHeaderClickListener = headerClickListener;
    }
}
