/*
 * Shared engine for the user's paged lists. Subclasses supply the request, how to read a page's
 * total and items, how to turn an item into a row, and what a tap does. page, perPage and
 * totalCount are the shared state: refresh resets to page 1, load more asks for page + 1 and stops
 * once the adapter holds totalCount rows. The first page comes from autoRefresh at the end of
 * init, through the same listener as a pull.
 */
package com.talvedor.findmacau.auth.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.auth.adpter.UserAuthAdapter;
import com.talvedor.findmacau.auth.adpter.UserAuthMultipleItem;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.service.AuthService;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * A paged list of the user's own items (collects, reviews): pull to refresh, load more while
 * fewer rows are shown than the server counts, a tap opens the row's target.
 *
 * @param <D> one page as the server sends it
 * @param <B> one item of the page
 */
public abstract class UserPagedListActivity<D, B> extends BaseActivity {

    private SmartRefreshLayout refreshLayout;
    private UserAuthAdapter listAdapter;
    protected AuthService authService;

    /**
     * Last page requested, counted from 1. A failed load more steps it back, so the next try asks
     * for the same page.
     */
    private int page = 1;
    private int perPage = 20;
    /**
     * Updated only from a response with a non-null list. Until the first such response it is 0, so
     * load more stops at once.
     */
    private int totalCount = 0;

    protected abstract int getStatisticPageId();

    protected abstract Observable<D> loadPage(int page, int perPage);

    protected abstract int countOf(D dto);

    protected abstract List<B> listOf(D dto);

    protected abstract UserAuthMultipleItem rowOf(B bean);

    protected abstract void onRowClick(UserAuthMultipleItem row);

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticPagePathId(getStatisticPageId());
        authService = new AuthService();
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        refreshLayout = findViewById(R.id.refreshLayout);

        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        listAdapter = new UserAuthAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        listAdapter.bindToRecyclerView(recyclerView);
        listAdapter.setEmptyView(R.layout.layout_no_net_null_data);
        listAdapter.setOnItemClickListener((adapter, view, position) ->
                onRowClick((UserAuthMultipleItem) adapter.getData().get(position)));

        // Lets load more fire even when a short list does not fill the screen, so a short first
        // page still reaches the totalCount check.
        refreshLayout.setEnableLoadmoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example with 45 items at 20 per page: pages 1 to 3 give 20, 40 and 45 rows. The
                // next pull sees 45 >= 45 and marks loading finished instead of asking for page 4.
                if (listAdapter.getData().size() >= totalCount) {
                    refreshlayout.finishLoadmore();
                    refreshlayout.setLoadmoreFinished(true);
                } else {
                    getPage(false);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh re-enables load more after an earlier end of list switched it off.
                refreshlayout.setLoadmoreFinished(false);
                getPage(true);
            }
        });
        refreshLayout.autoRefresh();
    }

    private void getPage(boolean isClearData) {
        page = isClearData ? 1 : page + 1;
        mRxManager.add(loadPage(page, perPage)
                .subscribe(new ResponseSubscriber<D>() {
                    @Override
                    protected void resonpseOnNext(D dto) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        // 200 tells the empty view the load succeeded; on error the server code is
                        // passed instead.
                        listAdapter.updateEmptyView(200);
                        // Old rows are cleared only inside a successful response, so a failed
                        // refresh keeps the list it had.
                        if (isClearData) {
                            listAdapter.getData().clear();
                        }
                        List<UserAuthMultipleItem> rows = new ArrayList<>();
                        // A null page or null list adds no rows and leaves totalCount as it was.
                        if (dto != null && listOf(dto) != null) {
                            totalCount = countOf(dto);
                            for (B bean : listOf(dto)) {
                                rows.add(rowOf(bean));
                            }
                        }
                        listAdapter.addData(rows);
                    }

                    @Override
                    protected void resonpseOnError(int code, String error) {
                        RxToast.warning(error);
                        // Only a failed load more steps back; a failed refresh is already at page
                        // 1.
                        if (!isClearData) {
                            page--;
                        }
                        listAdapter.updateEmptyView(code);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                }));
    }
}
