/*
 * Runs a paged keyword search screen. Typed text or a tapped keyword goes through searchFeature,
 * which resets or advances the page and asks the presenter to search. The presenter answers
 * through searchSuccess or searchFail, which append result rows to the adapter's list and settle
 * the refresh layout. Pull-to-refresh, the status layout's retry buttons and network reconnection
 * all restart from page one, while load-more advances the page until the list reaches the server's
 * count. The presenter is created and attached in init before any search and is released in
 * onDestroy.
 */
package com.talvedor.findmacau.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.data.remote.dto.FeatureDto;
import com.talvedor.findmacau.data.remote.dto.FeatureSearchDto;
import com.talvedor.findmacau.h5.activity.X5WebViewActivity;
import com.talvedor.findmacau.main.adapter.SearchAdapter;
import com.talvedor.findmacau.main.adapter.SearchMultipleItem;
import com.talvedor.findmacau.main.contract.FeatureSearchContract;
import com.talvedor.findmacau.main.presenter.FeatureSearchPresenter;
import com.talvedor.findmacau.utils.DrawableUtil;
import com.talvedor.findmacau.utils.FMAppInfoUtils;
import com.talvedor.findmacau.utils.FMEventUtils;
import com.talvedor.findmacau.utils.FMUiUtils;
import com.talvedor.findmacau.widget.FlowLayout;
import com.talvedor.findmacau.widget.multiplestatuslayout.MultipleStatusLayoutManager;

import java.util.List;

public class FeatureSearchActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        OnRefreshLoadmoreListener, FeatureSearchContract.View {

    @BindView(R.id.input_bg_ll)
    LinearLayout inputBgLl;
    @BindView(R.id.etInput)
    AutoCompleteTextView searchEdit;
    @BindView(R.id.clear_iv)
    ImageView clearIv;
    @BindView(R.id.history_rl)
    RelativeLayout historyRl;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header)
    MaterialHeader header;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.fl_keyword)
    FlowLayout flowLayout;

    /**
     * Current page number, starting at 1: a refresh resets it, load-more increments it, and a
     * failure on a later page decrements it.
     */
    private int page = 1;
    private int per_page = 20;
    /**
     * Starts at 100 until the first successful search replaces it with the server's count. For
     * example, with a count of 45 and 20 per page, pages 1 to 3 give 20 + 20 + 5 = 45 rows, and
     * the next load-more finishes instead of asking for page 4.
     */
    private int total_count = 100;
    /**
     * Holds the list returned by the adapter's getData in init; searchSuccess appends to it and
     * then notifies the adapter.
     */
    private List<SearchMultipleItem> data;

    private FeatureSearchContract.Presenter mPresenter;
    private SearchAdapter searchAdapter;
    private MultipleStatusLayoutManager statusLayoutManager;

    public static void launchActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FeatureSearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * The presenter checks are there because onDestroy sets mPresenter to null. Passing true to
     * updateHistoryData clears the search history, while false only clears the input.
     */
    @OnClick({R.id.clear_iv, R.id.cancel_tv, R.id.history_clear_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                //取消
                onBackPressedSupport();
                break;
            case R.id.clear_iv:
                //清除输入框
                if (mPresenter != null) {
                    mPresenter.updateHistoryData(false, flowLayout, searchEdit, recyclerView, refreshLayout, historyRl);
                }
                break;
            case R.id.history_clear_iv:
                //清除历史搜索记录
                if (mPresenter != null) {
                    mPresenter.updateHistoryData(true, flowLayout, searchEdit, recyclerView, refreshLayout, historyRl);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        getActivityComponent().inject(this);
        Drawable drawable = DrawableUtil.tintDrawable(this, R.drawable.search_circle_bg, R.color.white);
        inputBgLl.setBackground(drawable);

        // The presenter must be attached before the init calls, and initRecyclerView must run
        // before the adapter is read below, which casts it to SearchAdapter.
        mPresenter = new FeatureSearchPresenter(this);
        mPresenter.attchView(this);
        mPresenter.initSearchView(searchEdit, clearIv, historyRl);
        mPresenter.initRefreshView(refreshLayout, header);
        mPresenter.initRecyclerView(flowLayout, recyclerView);

        // The status layout wraps the refresh layout. Both its error and no-network retries show
        // loading and search again from page one.
        statusLayoutManager = MultipleStatusLayoutManager.generate(refreshLayout);
        statusLayoutManager.setErrorListener(v -> {
            if (statusLayoutManager != null) {
                statusLayoutManager.showLoading();
                searchFeature(true, false);
            }
        });
        statusLayoutManager.setNoNetworkListener(v -> {
            if (statusLayoutManager != null) {
                statusLayoutManager.showLoading();
                searchFeature(true, false);
            }
        });

        searchAdapter = (SearchAdapter) recyclerView.getAdapter();
        data = searchAdapter.getData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feature_search;
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        SearchAdapter adapter = (SearchAdapter) recyclerView.getAdapter();
        // Once the rows reach the server's count, the pending animations end and load-more is
        // marked finished, so no further page is requested.
        if (adapter.getData().size() >= total_count) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
            refreshLayout.setLoadmoreFinished(true);
        } else {
            searchFeature(false, false);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh re-enables load-more, which an earlier end-of-results check may have marked
        // finished.
        refreshLayout.finishLoadmore();
        refreshLayout.setLoadmoreFinished(false);
        searchFeature(true, false);
    }

    //点击地址或者点击关键字搜索
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // View type 10001 is a search result row and 10002 is a keyword row, matching the types
        // the rows are built with.
        switch (adapter.getItemViewType(position)) {
            case 10001:
                //查询结果返回地址
                FMEventUtils.getInstance(this).onUMEvent("user_search_and_open  "); //统计
                SearchMultipleItem searchMultipleItem = (SearchMultipleItem) adapter.getData().get(position);
                FeatureSearchDto.FeatureSearchBean featureSearchBean = searchMultipleItem.getFeatureSearchBean();
                if (featureSearchBean == null) {
                    return;
                }

                String jumpUrl = featureSearchBean.getContent_url();
                int subtype = featureSearchBean.getSub_type();
                // A blank URL returns before the subtype is checked, so even a video row needs a
                // URL.
                if (StringUtils.isTrimEmpty(jumpUrl)) {
                    return;
                }
                // Copies the search result into a FeatureBean, the type the detail screens are
                // launched with.
                FeatureDto.FeatureBean featureBean = new FeatureDto.FeatureBean();
                featureBean.setFeature_id(featureSearchBean.getTypeId());
                featureBean.setType(featureSearchBean.getType());
                featureBean.setContent_url(featureSearchBean.getContent_url());
                featureBean.setTitle(featureSearchBean.getTitle());
                featureBean.setDesc(featureSearchBean.getDesc());
                featureBean.setShare_model(featureSearchBean.getShare_model());

                // Subtype 2 opens the video screen and subtypes 0 and 1 open Taobao or the web
                // view. Any other subtype does nothing.
                if (subtype == 2) {
                    VideoDetailActivty.launchActivity(this, featureBean);
                } else if (subtype == 0 || subtype == 1) {
                    if (StringUtils.isEmpty(jumpUrl)) {
                        return;
                    }

                    if (jumpUrl.contains("taobao")) {
                        //淘宝商品
                        FMAppInfoUtils.openTaobao(this, jumpUrl);
                    } else {
                        X5WebViewActivity.launchActivity(this, featureBean);
                    }
                }
                break;
            case 10002:
                // A tapped keyword fills the input, puts the caret at its end and starts a fresh
                // page-one search flagged as coming from a click.
                SearchMultipleItem searchKeywordItem = (SearchMultipleItem) adapter.getData().get(position);
                String keyword = searchKeywordItem.getContent();
                searchEdit.setText(keyword);
                searchEdit.setSelection(keyword.length());
                searchFeature(true, true);
                break;
            default:
                break;
        }
    }


    @Override
    public void searchFeature(boolean isRefresh, boolean isFromClick) {
        String inputContent = searchEdit.getText().toString();
        // A refresh empties the shared list and redraws it before page 1 is requested. A load-more
        // keeps the rows and asks for the next page.
        if (isRefresh) {
            ((SearchAdapter) recyclerView.getAdapter()).getData().clear();
            searchAdapter.notifyDataSetChanged();
            page = 1;
        } else {
            page++;
        }

        searchAdapter.setKeyWords(searchEdit.getText().toString());
        // The activity is passed only when the search came from a tap, otherwise null; the keyword
        // is also handed to the adapter first.
        mPresenter.search(isFromClick ? this : null, page, per_page, inputContent);
    }

    @Override
    public void clickHistory(String content) {

        searchEdit.setText(content);
        searchEdit.setSelection(content.length());
        searchFeature(true, true);
    }


    @Override
    public void searchSuccess(FeatureSearchDto dataBeanList) {
        FMUiUtils.setVisibility(historyRl, View.GONE);
        FMUiUtils.setVisibility(recyclerView, View.VISIBLE);
        statusLayoutManager.showContent();


        refreshLayout.setEnableLoadmore(true);
        if (dataBeanList != null) {
            // Updates the count that onLoadmore compares the list size against.
            total_count = dataBeanList.getCount();
            List<FeatureSearchDto.FeatureSearchBean> featureSearchBeanList = dataBeanList.getList();
            if (featureSearchBeanList != null && featureSearchBeanList.size() > 0) {
                for (FeatureSearchDto.FeatureSearchBean featureSearchBean : featureSearchBeanList) {
                    // Rows are built with type 10001 so onItemClick treats them as results.
                    data.add(new SearchMultipleItem(10001, 1, featureSearchBean));
                }
            }
        }
        searchAdapter.notifyDataSetChanged();
        // If the list is still empty after appending, the error view is shown with code 200.
        if (data == null || data.size() <= 0) {
            statusLayoutManager.showError(200);
        }
        searchAdapter.updateEmptyView(200);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        // Load-more is always reopened here; onLoadmore then decides against total_count whether
        // to fetch more.
        refreshLayout.setLoadmoreFinished(false);
    }

    @Override
    public void searchFail(int code, String msg) {
        // Rolls back the page increment so a retry asks for the same page. For example, if page 3
        // fails the page drops to 2 and the next load-more asks for 3 again; page 1 stays 1.
        if (page > 1) {
            page--;
        }
        statusLayoutManager.showError(code);
        searchAdapter.updateEmptyView(code);
        FMUiUtils.setVisibility(historyRl, View.GONE);
        FMUiUtils.setVisibility(recyclerView, View.VISIBLE);

        if (!StringUtils.isTrimEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        refreshLayout.setLoadmoreFinished(false);
        searchAdapter.notifyDataSetChanged();
    }


    @Override
    public void onNetConnected(NetworkUtils.NetworkType networkType) {
        super.onNetConnected(networkType);
        // Skips the reload when init has not yet created the status manager.
        if (statusLayoutManager != null) {
            statusLayoutManager.showLoading();
            searchFeature(true, false);
        }

    }

    @Override
    public void onNetDisconnected() {
        super.onNetDisconnected();
        if (statusLayoutManager != null) {
            statusLayoutManager.showNoNetwork();
        }

    }

    @Override
    protected boolean needRegisterNetworkChangeObserver() {
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saves the search data each time the screen stops, not only when it is destroyed.
        mPresenter.saveSearchDataToLocal();//保存数据到本地
    }

    @Override
    protected void onDestroy() {
        // The view is detached before the reference is cleared; onViewClicked checks for null
        // afterwards.
        mPresenter.detachView();
        mPresenter = null;
        super.onDestroy();
    }
}
