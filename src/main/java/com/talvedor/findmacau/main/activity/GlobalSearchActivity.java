/*
 * Runs the search screen in three modes: saved history while the box is empty, keyword suggestions
 * while typing, and sectioned results after a search is committed. Each edit to the box either
 * reloads history or asks the presenter for suggestions. The presenter replies through the
 * get...Success callbacks, which fill the adapters it built in init and switch list visibility
 * through updateDisplayStatus. A search is committed by the keyboard search key, a history tap or
 * the footer under the suggestions, and each of these calls clickSearchEvent. That method stores
 * the term locally and requests results, unless a source type was passed in; in that case
 * GlobalSearchMoreActivity is opened instead.
 */
package com.talvedor.findmacau.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.Group;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.ms.banner.Banner;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.data.remote.dto.BannerDto;
import com.talvedor.findmacau.data.remote.dto.CommodityDto;
import com.talvedor.findmacau.data.remote.dto.DetailSearchDto;
import com.talvedor.findmacau.data.remote.dto.HotelDto;
import com.talvedor.findmacau.data.remote.dto.KeywordsSearchDto;
import com.talvedor.findmacau.data.remote.dto.ShopDto;
import com.talvedor.findmacau.data.remote.dto.StrategyDto;
import com.talvedor.findmacau.data.remote.dto.TopSearchDto;
import com.talvedor.findmacau.database.GlobalSearchOpenHelper;
import com.talvedor.findmacau.main.adapter.MultiItemSectionAdapter;
import com.talvedor.findmacau.main.adapter.MultiItemSectionEntity;
import com.talvedor.findmacau.main.adapter.SearchAdapter;
import com.talvedor.findmacau.main.adapter.SearchMultipleItem;
import com.talvedor.findmacau.main.contract.GlobalSearchContract;
import com.talvedor.findmacau.main.presenter.GlobalSearchPresenter;
import com.talvedor.findmacau.utils.DrawableUtil;
import com.talvedor.findmacau.utils.FMEventUtils;
import com.talvedor.findmacau.utils.FMUiUtils;
import com.talvedor.findmacau.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：全局搜索
 */
public class GlobalSearchActivity extends BaseActivity implements GlobalSearchContract.View {

    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.clear_iv)
    ImageView clearIv;
    @BindView(R.id.icon_iv)
    ImageView iconIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.flexbox_layout)
    FlexboxLayout flexboxLayout;
    @BindView(R.id.top_search_tip_group)
    Group topSearchTipGroup;
    @BindView(R.id.history_rlv)
    RecyclerView historyRlv;
    @BindView(R.id.keyword_rlv)
    RecyclerView keywordRlv;
    @BindView(R.id.detail_rlv)
    RecyclerView detailRlv;

    /**
     * Set to null in onDestroy, so the callbacks and clickSearchEvent check it before use, since
     * they may still run after that.
     */
    private GlobalSearchContract.Presenter mPresenter;

    /**
     * Both are Integer so that an absent extra stays null rather than 0. A non-null source type
     * sends committed searches to GlobalSearchMoreActivity and limits history to that type.
     */
    private Integer mSourceType; // 模块类型
    private Integer mDestinationId; // 目的地ID

    /**
     * Written in clickSearchEvent and read in updateHistoryData, which rebuilds the history list
     * from it.
     */
    private GlobalSearchOpenHelper mGlobalSearchOpenHelper;
    private SearchAdapter mHistoryAdapter;
    private SearchAdapter mKeywordAdapter;
    private MultiItemSectionAdapter mDetailAdapter;
    /**
     * Null until init builds it. The text watcher is installed earlier, which is why
     * afterTextChanged checks it.
     */
    private TextView moreSearchFooterView;

    /**
     * Only non-null arguments become extras, so initData can tell a missing value apart with
     * hasExtra and leave the field null.
     */
    public static void launchActivity(Context context, Integer sourceType, Integer destinationId) {
        Intent intent = new Intent();
        if(sourceType != null){
            intent.putExtra("source_type", sourceType);
        }
        if (destinationId != null) {
            intent.putExtra("destination_id", destinationId);
        }
        intent.setClass(context, GlobalSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_global_search;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticPagePathId(10007);
        mGlobalSearchOpenHelper = new GlobalSearchOpenHelper(this);
        mPresenter = new GlobalSearchPresenter(this);
        mPresenter.attchView(this);
        // 初始化数据
        initData();
        // 初始化搜索框
        initSearchWidget();
        // 初始化搜索历史列表
        mHistoryAdapter = mPresenter.initHistoryRlv(historyRlv, mGlobalSearchOpenHelper);
        // Rows without a KeywordsSearchDto are ignored. Passing true to clickSearchEvent writes
        // the tapped term into the box, which also fires afterTextChanged and so a suggestion
        // request.
        mHistoryAdapter.setOnItemClickListener((adapter, view, position) -> {
            SearchMultipleItem multipleItem = mHistoryAdapter.getData().get(position);
            KeywordsSearchDto keywordsSearchDto = multipleItem.getKeywordsSearchDto();
            if (keywordsSearchDto == null) {
                return;
            }
            // 模块页面全局搜索点击后才进入全局搜索更多界面
            boolean requestDetail = true;
            // With a source type the more screen opens, the term is still saved to history, but no
            // result request is made here.
            if (mSourceType != null) {
                requestDetail = false;
                GlobalSearchMoreActivity.launchActivity(this, keywordsSearchDto.getTitle(), mSourceType, mDestinationId);
            }
            clickSearchEvent(keywordsSearchDto.getTitle(), true, requestDetail);
        });
        // 初始化关键词列表
        mKeywordAdapter = mPresenter.initKeywordRlv(keywordRlv, mDestinationId);
        // 添加Footer
        moreSearchFooterView = getMoreSearchFooterView();
        // The footer sits after the suggestion rows and offers a search for the full typed text.
        mKeywordAdapter.setFooterView(moreSearchFooterView);
        // 初始化搜索结果列表
        mDetailAdapter = mPresenter.initDetailRlv(detailRlv, mDestinationId);
        // Codes 1100 to 1103 each log their own statistic event; these are the same codes
        // getDetailSearchDuccess gives its item rows. Any other type skips logging, but every
        // header tap opens the more screen with the current box text and that section type.
        mDetailAdapter.setHeaderClickListener((view, holder, data) -> {
            switch (data.getSectionType()) {
                case 1100:
                    FMEventUtils.getInstance(GlobalSearchActivity.this).onCustomEventStatistic("kHomeEventKeyGlobalSearchDetailCommodityMore", null, mDestinationId, null);
                    break;
                case 1101:
                    FMEventUtils.getInstance(GlobalSearchActivity.this).onCustomEventStatistic("kHomeEventKeyGlobalSearchDetailHotelMore", null, mDestinationId, null);
                    break;
                case 1102:
                    FMEventUtils.getInstance(GlobalSearchActivity.this).onCustomEventStatistic("kHomeEventKeyGlobalSearchDetailTravelGuideMore", null, mDestinationId, null);
                    break;
                case 1103:
                    FMEventUtils.getInstance(GlobalSearchActivity.this).onCustomEventStatistic("kHomeEventKeyGlobalSearchDetailShopMore", null, mDestinationId, null);
                    break;
            }
            GlobalSearchMoreActivity.launchActivity(this, searchEt.getText().toString(), data.getSectionType(), mDestinationId);
        });
        // 获取热门搜索标签
        mPresenter.getTopSearch();
        // 获取广告位
        mPresenter.getBanner(mDestinationId);
        // 更新搜索历史
        updateHistoryData();
    }

    private void initData() {
        Intent intent = getIntent();
        // The hasExtra checks keep a field null when its extra is missing, so the 0 default is
        // never stored in that case.
        if (intent.hasExtra("source_type")) {
            mSourceType = intent.getIntExtra("source_type", 0);
        }
        if (intent.hasExtra("destination_id")) {
            mDestinationId = intent.getIntExtra("destination_id", 0);
        }
    }

    private void initSearchWidget() {
        // Any editor action hides the keyboard, not only search, and returning false lets the
        // default handling run as well. With a source type, the more screen is launched before the
        // blank check. History and results only follow when the trimmed text is non-empty.
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                boolean requestDetail = true;
                //模块页面全局搜索点击后才进入全局搜索更多界面
                if (mSourceType != null) {
                    requestDetail = false;
                    GlobalSearchMoreActivity.launchActivity(this, searchEt.getText().toString(), mSourceType, mDestinationId);
                }
                String keyword = searchEt.getText().toString();
                if (!StringUtils.isTrimEmpty(keyword)) {
                    clickSearchEvent(keyword, false, requestDetail);
                }
            }
            KeyboardUtils.hideSoftInput(searchEt);
            return false;
        });
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the footer label in step with the box. For example, typing "abc" formats
                // search_more_tip with "abc".
                if (moreSearchFooterView != null) {
                    moreSearchFooterView.setText(getString(R.string.search_more_tip, s.toString()));
                }
                // Text made only of spaces counts as empty: the clear button hides and state 0
                // reloads history. Any other edit sends one suggestion request per change.
                if (StringUtils.isTrimEmpty(s.toString())) {
                    FMUiUtils.setVisibility(clearIv, View.GONE);
                    updateDisplayStatus(0); // 内容为空时显示历史记录
                } else {
                    //获取模糊关键字
                    if(mPresenter != null) {
                        mPresenter.getKeywordsSearch(s.toString(), mDestinationId, mSourceType);
                    }
                    FMUiUtils.setVisibility(clearIv, View.VISIBLE);
                }
            }
        });
    }

    /**
     * Clearing sets empty text, which fires afterTextChanged and so returns the screen to the
     * history state.
     */
    @OnClick({R.id.cancel_tv, R.id.clear_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                onBackPressedSupport();
                break;
            case R.id.clear_iv:
                searchEt.setText("");
                break;
        }
    }

    /**
     * 关键词列表Footer
     */
    private TextView getMoreSearchFooterView() {
        // Built in code with an arrow drawable on the right tinted to the text colour. It starts
        // with the tip formatted with an empty string, and is single-line and ellipsized at the
        // end so long input never wraps.
        TextView textView = new TextView(this);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                DrawableUtil.tintDrawable(this, R.drawable.morebule, R.color.shallow_text_color), null);
        textView.setCompoundDrawablePadding(ConvertUtils.dp2px(4));
        textView.setPadding(ConvertUtils.dp2px(20), ConvertUtils.dp2px(10), ConvertUtils.dp2px(20), ConvertUtils.dp2px(10));
        textView.setText(getString(R.string.search_more_tip, ""));
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setSingleLine();
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(ContextCompat.getColor(this, R.color.shallow_text_color));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        textView.setLayoutParams(layoutParams);
        // Commits the current box text without rewriting it (false). Unlike the keyboard path,
        // there is no blank check here.
        textView.setOnClickListener(view -> {
            boolean requestDetail = true;
            //模块页面全局搜索点击后才进入全局搜索更多界面
            if (mSourceType != null) {
                requestDetail = false;
                GlobalSearchMoreActivity.launchActivity(this, searchEt.getText().toString(), mSourceType, mDestinationId);
            }
            clickSearchEvent(searchEt.getText().toString(), false, requestDetail);
        });
        return textView;
    }

    /**
     * 更新搜索历史数据
     */
    private void updateHistoryData() {
        // Clears the list, then rebuilds it. Rows are filtered again by source type when one is
        // set, and the cap of 10 counts only the rows kept. For example, if 15 stored terms match,
        // the first 10 in query order are shown.
        mHistoryAdapter.setNewData(null);
        List<KeywordsSearchDto> keywordsSearchDtos = mGlobalSearchOpenHelper.query(mSourceType);
        // The list hides only when the query returns nothing.
        if (keywordsSearchDtos == null || keywordsSearchDtos.isEmpty()) {
            historyRlv.setVisibility(View.GONE);
        } else {
            historyRlv.setVisibility(View.VISIBLE);
            for (KeywordsSearchDto keywordsSearchDto : keywordsSearchDtos) {
                // 最多显示10条历史记录
                if (mHistoryAdapter.getData().size() >= 10) {
                    break;
                }
                if (mSourceType != null) {
                    if (mSourceType.intValue() == keywordsSearchDto.getSource_type()) {
                        mHistoryAdapter.addData(new SearchMultipleItem(10011, 1, keywordsSearchDto));
                    }
                } else {
                    mHistoryAdapter.addData(new SearchMultipleItem(10011, 1, keywordsSearchDto));
                }
            }
        }
    }

    @Override
    public void getTopSearchSuccess(TopSearchDto dto) {
        // A null dto still leads to an empty list being passed to addTopSearchTag, so the tag area
        // is refreshed either way.
        List<TopSearchDto.TopSearchBean> list = new ArrayList<>();
        if (dto != null) {
            GlideUtil.loadDefault(this, dto.getIcon_url(), iconIv);
            titleTv.setText(dto.getTitle());
            list = dto.getList();
        }
        if(mPresenter != null) {
            mPresenter.addTopSearchTag(flexboxLayout, list);
        }
        //热门搜索标签为空，广告位为空，则隐藏热门搜索提示
        if (flexboxLayout.getVisibility() == View.GONE && banner.getVisibility() == View.GONE) {
            topSearchTipGroup.setVisibility(View.GONE);
        } else {
            topSearchTipGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getBannerSuccess(List<BannerDto> list) {
        if(mPresenter != null) {
            mPresenter.setBannerData(banner, list);
        }
        //热门搜索标签为空，广告位为空，则隐藏热门搜索提示
        if (flexboxLayout.getVisibility() == View.GONE && banner.getVisibility() == View.GONE) {
            topSearchTipGroup.setVisibility(View.GONE);
        } else {
            topSearchTipGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getKeywordsSearchSuccess(List<KeywordsSearchDto> list) {
        // The state switch and clear come before the empty check, so an empty response still hides
        // the results and removes old suggestions.
        updateDisplayStatus(1);
        mKeywordAdapter.setNewData(null);
        if (list == null || list.isEmpty()) {
            return;
        }
        // Takes the box text at the moment the response arrives, not the text the request was made
        // with.
        mKeywordAdapter.setKeyWords(searchEt.getText().toString());
        for (KeywordsSearchDto keywordsSearchDto : list) {
            mKeywordAdapter.addData(new SearchMultipleItem(10010, 1, keywordsSearchDto));
        }
        keywordRlv.scrollToPosition(0);
    }

    @Override
    public void getDetailSearchSuccess(DetailSearchDto dto) {
        // Sections are appended in a fixed order: tickets, hotels, strategies, shops. A header is
        // added only when its list has items. For example, 3 tickets and an empty hotel list give
        // one header plus 3 rows and no hotel header.
        updateDisplayStatus(2);
        mDetailAdapter.setNewData(null);
        if (dto == null) {
            return;
        }
        //门票
        DetailSearchDto.TicketsBean ticketsBean = dto.getTickets();
        //酒店
        DetailSearchDto.HotelsBean hotelsBean = dto.getHotels();
        //旅游指南
        DetailSearchDto.StrategiesBean strategiesBean = dto.getTravel_guides();
        //本地
        DetailSearchDto.ShopsBean shopsBean = dto.getShops();
        if (ticketsBean != null) {
            List<CommodityDto> commodityDtos = ticketsBean.getDatas();
            if (commodityDtos != null && !commodityDtos.isEmpty()) {
                // The true marks a header row, and the more flag is set only when getIs_more
                // returns exactly 1.
                mDetailAdapter.addData(new MultiItemSectionEntity(true, getString(R.string.ticket), ticketsBean.getIs_more() == 1, 1, 0));
                for (CommodityDto commodityDto : commodityDtos) {
                    mDetailAdapter.addData(new MultiItemSectionEntity(1100, 1, commodityDto));
                }
            }
        }
        if (hotelsBean != null) {
            List<HotelDto> hotelDtos = hotelsBean.getDatas();
            if (hotelDtos != null && !hotelDtos.isEmpty()) {
                mDetailAdapter.addData(new MultiItemSectionEntity(true, getString(R.string.hotel), hotelsBean.getIs_more() == 1, 2, 0));
                for (HotelDto hotelDto : hotelDtos) {
                    mDetailAdapter.addData(new MultiItemSectionEntity(1101, 1, hotelDto));
                }
            }
        }
        if (strategiesBean != null) {
            List<StrategyDto> strategyDtos = strategiesBean.getDatas();
            if (strategyDtos != null && !strategyDtos.isEmpty()) {
                mDetailAdapter.addData(new MultiItemSectionEntity(true, getString(R.string.strategy), strategiesBean.getIs_more() == 1, 3, 0));
                for (StrategyDto strategyDto : strategyDtos) {
                    mDetailAdapter.addData(new MultiItemSectionEntity(1102, 1, strategyDto));
                }
            }
        }
        if (shopsBean != null) {
            List<ShopDto> shopDtos = shopsBean.getDatas();
            if (shopDtos != null && !shopDtos.isEmpty()) {
                mDetailAdapter.addData(new MultiItemSectionEntity(true, getString(R.string.local), shopsBean.getIs_more() == 1, 4, 0));
                for (ShopDto shopDto : shopDtos) {
                    mDetailAdapter.addData(new MultiItemSectionEntity(1103, 1, shopDto));
                }
            }
        }
        detailRlv.scrollToPosition(0);
    }

    @Override
    public void clickSearchEvent(String keywords, boolean unShowRent, boolean requestDetail) {
        // Null or empty input becomes "", so setSelection and the history insert never get null.
        // An empty term from the footer path is still stored.
        String keyword = "";
        if (!TextUtils.isEmpty(keywords)) {
            keyword = keywords;
        }
        //输入框
        if(unShowRent) {
            searchEt.setText(keyword);
            searchEt.setSelection(keyword.length());
        }
        //插入搜索历史
        KeywordsSearchDto keywordsSearchDto = new KeywordsSearchDto();
        keywordsSearchDto.setTitle(keyword);
        // Storing the source type lets updateHistoryData's filter find this entry later. Without
        // one, the DTO's default is kept.
        if (mSourceType != null) {
            keywordsSearchDto.setSource_type(mSourceType);
        }
        mGlobalSearchOpenHelper.insert(keywordsSearchDto);
        // Results are asked for only when the caller allows it, which is the case when no source
        // type is set.
        if(mPresenter != null && requestDetail) {
            //请求搜索结果数据
            mPresenter.getDetailSearch(keyword, mSourceType, mDestinationId, 1, 20);
        }
    }

    /**
     * 设置显示状态
     */
    private void updateDisplayStatus(int position) {
        // TextUtils.isEmpty does not trim, so spaces-only text still lets states 1 and 2 show
        // their list. Values other than 0, 1 and 2 change nothing.
        String keyword = searchEt.getText().toString();
        switch (position) {
            case 0: //历史
                // The history list's own visibility is set inside updateHistoryData; this state
                // hides the other two lists.
                updateHistoryData();
                keywordRlv.setVisibility(View.GONE);
                detailRlv.setVisibility(View.GONE);
                break;
            case 1: //关键词
                if (!TextUtils.isEmpty(keyword)) {
                    keywordRlv.setVisibility(View.VISIBLE);
                }
                detailRlv.setVisibility(View.GONE);
                break;
            // State 2 hides the keyword list so only the detail results stay visible.
            case 2: //详细
                keywordRlv.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(keyword)) {
                    detailRlv.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Detaching and nulling before super.onDestroy means later callbacks skip the presenter
        // through their null checks.
        if (mPresenter != null){
            mPresenter.detachView();
            mPresenter = null;
        }
        super.onDestroy();
    }
}
