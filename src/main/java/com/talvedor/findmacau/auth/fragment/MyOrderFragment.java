/*
 * Order list for one status tab, paged PER_PAGE at a time from AuthService.myOrders. loadData
 * keeps page and totalCount: refresh asks for page 1 and replaces the rows, while load more asks
 * for the next page and appends. The listener stops load more once the adapter holds totalCount
 * rows. Each order becomes a row of item type 10006, and taps on the row or its buttons read the
 * order back from that row.
 */
package com.talvedor.findmacau.auth.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.auth.activity.MyOrderDetailActivity;
import com.talvedor.findmacau.auth.adpter.UserAuthAdapter;
import com.talvedor.findmacau.auth.adpter.UserAuthMultipleItem;
import com.talvedor.findmacau.base.BaseFragment;
import com.talvedor.findmacau.base.BaseStatic;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.dto.MyOrderDto;
import com.talvedor.findmacau.data.remote.service.AuthService;
import com.talvedor.findmacau.h5.activity.X5WebViewActivity;
import com.talvedor.findmacau.store.activity.WriteCommodityCommentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of MyOrderActivity: the user's orders with the tab's status filter ("" all, "-2,2"
 * unconfirmed, "-1" completed, "1" refunded), paged. A row opens the order detail; "write review"
 * opens the review form, "voucher" opens the attachment.
 */
public class MyOrderFragment extends BaseFragment {

    /**
     * Ten rows per request; with 25 orders, pages 1 to 3 bring the list to 10, 20 and 25 rows.
     */
    private static final int PER_PAGE = 10;

    private SmartRefreshLayout refreshLayout;
    private UserAuthAdapter adapter;
    /**
     * The status filter sent with every request; a missing argument bundle or key becomes the
     * empty string.
     */
    private String status;
    private int page = 1;
    private int totalCount;

    public static MyOrderFragment newInstance(String status, String title) {
        MyOrderFragment fragment = new MyOrderFragment();
        Bundle args = new Bundle();
        args.putString("status", status);
        // The title is stored in the arguments, but init reads only status.
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_order;
    }

    @Override
    protected void init() {
        status = getArguments() == null ? "" : getArguments().getString("status", "");
        refreshLayout = mView.findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = mView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new UserAuthAdapter(new ArrayList<>());
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.layout_no_net_null_data);
        // A row whose order is null ignores the tap.
        adapter.setOnItemClickListener((a, view, position) -> {
            MyOrderDto.OrderBean order = adapter.getData().get(position).getOrderBean();
            if (order != null) {
                MyOrderDetailActivity.launchActivity(mActivity, order.getTrade_id());
            }
        });
        // Only the review and voucher button ids act; any other child id is ignored.
        adapter.setOnItemChildClickListener((a, view, position) -> {
            MyOrderDto.OrderBean order = adapter.getData().get(position).getOrderBean();
            if (order == null) {
                return;
            }
            if (view.getId() == R.id.write_comment_tv) {
                MyOrderDto.OrderBean.SnapshootBean snapshoot = order.getSnapshoot();
                // The row position is passed along with the order ids. A missing snapshot passes
                // null for the title, option text and photo.
                WriteCommodityCommentActivity.launchActivity(mActivity, position, order.getTrade_id(),
                        order.getCommodity_id(), order.getBuy_type(),
                        snapshoot == null ? null : snapshoot.getTitle(),
                        snapshoot == null ? null : snapshoot.getOptions_desc(),
                        snapshoot == null ? null : snapshoot.getPhoto_url());
            } else if (view.getId() == R.id.look_voucher_tv) {
                X5WebViewActivity.launchActivity(mActivity, order.getAttachment_url());
            }
        });
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout layout) {
                // Once the rows reach totalCount the footer is marked finished. With no response
                // yet, totalCount is 0 and load more stops at once.
                if (adapter.getData().size() >= totalCount) {
                    layout.finishLoadmore();
                    layout.setLoadmoreFinished(true);
                } else {
                    loadData(false);
                }
            }

            @Override
            public void onRefresh(RefreshLayout layout) {
                loadData(true);
            }
        });
        // The first page is requested directly rather than through autoRefresh, so onRefresh is
        // not involved.
        loadData(true);
    }

    private void loadData(boolean refresh) {
        // page moves before the answer arrives; a failed load more steps it back in the error
        // handler.
        page = refresh ? 1 : page + 1;
        mRxManager.add(new AuthService().myOrders(status, page, PER_PAGE)
                .subscribe(new ResponseSubscriber<MyOrderDto>() {
                    @Override
                    protected void resonpseOnNext(MyOrderDto dto) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        // Every successful page re-enables load more, which is how a refresh
                        // undoes an earlier finished state.
                        refreshLayout.setLoadmoreFinished(false);
                        List<UserAuthMultipleItem> items = new ArrayList<>();
                        if (dto != null && dto.getList() != null) {
                            totalCount = dto.getCount();
                            for (MyOrderDto.OrderBean order : dto.getList()) {
                                items.add(new UserAuthMultipleItem(10006, 1, order));
                            }
                        }
                        // page is 1 only after a refresh, so page 1 replaces all rows and later
                        // pages append.
                        if (page == 1) {
                            adapter.setNewData(items);
                        } else {
                            adapter.addData(items);
                        }
                        adapter.updateEmptyView(200);
                    }

                    @Override
                    protected void resonpseOnError(int code, String msg) {
                        // A load more always sets page to at least 2, so the page > 1 test holds
                        // there and the next try repeats the same page.
                        if (!refresh && page > 1) {
                            page--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        // The empty view receives the server's error code instead of 200.
                        adapter.updateEmptyView(code);
                    }
                }));
    }

    /** A review written from a row (request 110, handed on by MyOrderActivity) takes its button away: reload. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without data, with another request or result code, or with the flag false
        // leaves the list as it is.
        if (requestCode == BaseStatic.REQUEST_COMMODITY_REVIEW && resultCode == Activity.RESULT_OK && data != null
                && data.getBooleanExtra("is_review_complete", false)) {
            loadData(true);
        }
    }
}
