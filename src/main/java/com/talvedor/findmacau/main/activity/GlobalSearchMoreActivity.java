/*
 * Shows every detail-search result for one keyword in a single list that grows by load-more. init
 * reads the keyword, the optional source type and the optional destination from the intent, lets
 * GlobalSearchPresenter build the list adapter, then asks for page 1. Each load-more raises the
 * page before it asks again. getDetailSearchSuccess appends the rows of all four result kinds,
 * clears the list only for page 1, and closes load-more when no kind reports more. The other view
 * callbacks of the shared contract stay empty.
 */
package com.talvedor.findmacau.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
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
import com.talvedor.findmacau.main.adapter.MultiItemSectionAdapter;
import com.talvedor.findmacau.main.adapter.MultiItemSectionEntity;
import com.talvedor.findmacau.main.contract.GlobalSearchContract;
import com.talvedor.findmacau.main.presenter.GlobalSearchPresenter;

import java.util.List;

/**
 * 全局搜索更多: every result of one kind (1 tickets, 2 hotels, 3 guides, 4 shops) for a keyword,
 * page by page. Rows open their detail pages as in the global search; only the detail search of
 * the global search contract is used here.
 */
public class GlobalSearchMoreActivity extends BaseActivity implements GlobalSearchContract.View {

    /**
     * Page size sent with every detail-search request.
     */
    private static final int PER_PAGE = 20;

    private SmartRefreshLayout refreshLayout;

    private GlobalSearchContract.Presenter mPresenter;
    private MultiItemSectionAdapter mDetailAdapter;

    private String mKeyword;
    /**
     * Stays null when the caller gave no source type, so the presenter gets null rather than 0.
     */
    private Integer mSourceType;
    /**
     * Stays null when absent, and is also handed to initDetailRlv when the adapter is built.
     */
    private Integer mDestinationId;
    /**
     * One-based page of the latest request; load-more raises it before the request, so it always
     * names the page whose answer comes next.
     */
    private int page = 1;

    /**
     * The source type and destination are put only when given, as GlobalSearchActivity does.
     */
    public static void launchActivity(Context context, String keyword, Integer sourceType, Integer destinationId) {
        // Leaving an extra out, rather than putting 0, lets init use hasExtra so a missing value
        // stays null.
        Intent intent = new Intent(context, GlobalSearchMoreActivity.class);
        intent.putExtra("keyword", keyword);
        if (sourceType != null) {
            intent.putExtra("source_type", sourceType);
        }
        if (destinationId != null) {
            intent.putExtra("destination_id", destinationId);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_global_search_more;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        mKeyword = intent.getStringExtra("keyword");
        // The default 0 of getIntExtra is never used, because hasExtra has already confirmed that
        // the key is present.
        if (intent.hasExtra("source_type")) {
            mSourceType = intent.getIntExtra("source_type", 0);
        }
        if (intent.hasExtra("destination_id")) {
            mDestinationId = intent.getIntExtra("destination_id", 0);
        }

        findViewById(R.id.back_iv).setOnClickListener(v -> onBackPressedSupport());
        TextView titleTv = findViewById(R.id.title_tv);
        // Guards the title against a missing keyword.
        titleTv.setText(mKeyword == null ? "" : mKeyword);
        refreshLayout = findViewById(R.id.refreshLayout);
        RecyclerView detailRlv = findViewById(R.id.detail_rlv);

        // The presenter is attached before it builds the adapter and before the first request, so
        // its answers have a view to reach.
        mPresenter = new GlobalSearchPresenter(this);
        mPresenter.attchView(this);
        mDetailAdapter = mPresenter.initDetailRlv(detailRlv, mDestinationId);
        mDetailAdapter.setEmptyView(R.layout.layout_no_net_null_data);

        // Pull-to-refresh is off and only bottom load-more is used, even when the first page does
        // not fill the screen.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmoreWhenContentNotFull(true);
        // The page is raised first, so page 1 is only ever sent by the first request from init.
        refreshLayout.setOnLoadmoreListener(layout -> {
            page++;
            mPresenter.getDetailSearch(mKeyword, mSourceType, mDestinationId, page, PER_PAGE);
        });
        mPresenter.getDetailSearch(mKeyword, mSourceType, mDestinationId, page, PER_PAGE);
    }

    @Override
    public void getDetailSearchSuccess(DetailSearchDto dto) {
        // Closes the load-more spinner whatever the answer holds.
        refreshLayout.finishLoadmore();
        mDetailAdapter.updateEmptyView(200);
        // Page 1 replaces any old rows, and later pages append to them.
        if (page == 1) {
            mDetailAdapter.setNewData(null);
        }
        // A null answer ends paging and keeps the rows already shown.
        if (dto == null) {
            refreshLayout.setLoadmoreFinished(true);
            return;
        }
        // isMore turns true if any kind reports is_more equal to 1. For example, tickets 0 and
        // hotels 1 still allow another page. Kinds missing from the answer do not count.
        boolean isMore = false;
        DetailSearchDto.TicketsBean ticketsBean = dto.getTickets();
        if (ticketsBean != null && ticketsBean.getDatas() != null) {
            for (CommodityDto commodityDto : ticketsBean.getDatas()) {
                // Rows are appended in a fixed order of kinds (tickets, hotels, guides, shops),
                // and each kind is tagged with its own type value.
                mDetailAdapter.addData(new MultiItemSectionEntity(1100, 1, commodityDto));
            }
            // Tickets come first, so their flag is assigned directly; the later kinds OR theirs
            // in.
            isMore = ticketsBean.getIs_more() == 1;
        }
        DetailSearchDto.HotelsBean hotelsBean = dto.getHotels();
        if (hotelsBean != null && hotelsBean.getDatas() != null) {
            for (HotelDto hotelDto : hotelsBean.getDatas()) {
                mDetailAdapter.addData(new MultiItemSectionEntity(1101, 1, hotelDto));
            }
            isMore = isMore || hotelsBean.getIs_more() == 1;
        }
        DetailSearchDto.StrategiesBean strategiesBean = dto.getTravel_guides();
        if (strategiesBean != null && strategiesBean.getDatas() != null) {
            for (StrategyDto strategyDto : strategiesBean.getDatas()) {
                mDetailAdapter.addData(new MultiItemSectionEntity(1102, 1, strategyDto));
            }
            isMore = isMore || strategiesBean.getIs_more() == 1;
        }
        DetailSearchDto.ShopsBean shopsBean = dto.getShops();
        if (shopsBean != null && shopsBean.getDatas() != null) {
            for (ShopDto shopDto : shopsBean.getDatas()) {
                mDetailAdapter.addData(new MultiItemSectionEntity(1103, 1, shopDto));
            }
            isMore = isMore || shopsBean.getIs_more() == 1;
        }
        // Load-more closes only when no kind asked for more.
        refreshLayout.setLoadmoreFinished(!isMore);
    }

    /**
     * Left empty because this screen never makes this request or the three below it.
     */
    @Override
    public void getTopSearchSuccess(TopSearchDto dto) {
    }

    @Override
    public void getBannerSuccess(List<BannerDto> list) {
    }

    @Override
    public void getKeywordsSearchSuccess(List<KeywordsSearchDto> list) {
    }

    @Override
    public void clickSearchEvent(String keywords, boolean unShowRent, boolean requestDetail) {
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy before init ran, and detaching releases this view from
        // the presenter.
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        super.onDestroy();
    }
}
