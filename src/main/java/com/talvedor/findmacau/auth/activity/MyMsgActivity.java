/*
 * Shows the user's messages as a paged list with pull-to-refresh and load-more, and opens a review
 * detail screen when a message is tapped. init injects the service, registers on the event bus and
 * posts a home page event that turns off the badge at tab position 4. It then builds the refresh
 * layout and the list, and starts a refresh. Both gestures go through getMsgData, which shares
 * page and total_counts with the load-more check. A refresh restarts at page 1 and replaces the
 * list, while a load more appends the next page.
 */
package com.talvedor.findmacau.auth.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.auth.adpter.UserAuthAdapter;
import com.talvedor.findmacau.auth.adpter.UserAuthMultipleItem;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.dto.MessagesDto;
import com.talvedor.findmacau.data.remote.service.AuthService;
import com.talvedor.findmacau.main.activity.ReviewDetailActivity;
import com.talvedor.findmacau.widget.CustomGridLayoutManager;
import com.talvedor.fmcore.helper.rxbus.RxBus;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 我的消息
 */
public class MyMsgActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @Inject
    AuthService authService;

    private UserAuthAdapter msgAdapter;

    private int page = 1;
    private int perPage = 20;
    /**
     * Total message count reported by the server, replaced on each successful response; before any
     * response the load-more check compares against 100.
     */
    private int total_counts = 100;

    public static void launchActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, MyMsgActivity.class);
        activity.startActivity(intent);
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.back) {
            onBackPressed();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_msg;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticPagePathId(50007);
        getActivityComponent().inject(this);
        RxBus.getDefault().register(this);

        // The bundle asks the home screen, through the EVENT_HOME_PAGE tag, to hide the badge on
        // tab position 4 once this screen opens.
        Bundle pushBundle = new Bundle();
        pushBundle.putString("push_tag", "msg");
        pushBundle.putInt("tab_badge_position", 4);
        pushBundle.putBoolean("is_show_badge", false);
        RxBus.getDefault().post(pushBundle, "EVENT_HOME_PAGE");
        initSwipeRefresh();
        initRecyclerview();
        // autoRefresh fires the onRefresh callback below, so the first page loads through the same
        // path as a manual pull.
        refreshLayout.autoRefresh();
    }

    private void initSwipeRefresh() {
        refreshLayout.setEnableNestedScroll(true);
        // Lets load more start even when the rows do not fill the screen.
        refreshLayout.setEnableLoadmoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Once the adapter holds at least total_counts rows, load more stops and is marked
                // finished instead of sending a request. For example, with a count of 45 and 20
                // per page, the third page brings the list to 45 rows, and the next pull-up ends
                // here.
                if (msgAdapter.getData().size() >= total_counts) {
                    refreshlayout.finishRefresh();
                    refreshlayout.finishLoadmore();
                    refreshlayout.setLoadmoreFinished(true);
                } else {
                    getMsgData(false);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                // Re-enables load more, which an earlier end of list may have turned off, because
                // the list is about to restart at page 1.
                refreshLayout.setLoadmoreFinished(false);
                getMsgData(true);
            }
        });
    }

    private void initRecyclerview() {
        // 消息列表
        List<UserAuthMultipleItem> data = new ArrayList<>();
        msgAdapter = new UserAuthAdapter(data);
        msgAdapter.openLoadAnimation(2);
        //使用GridLayoutManager控制大Item和普通Item不同的占比，
        CustomGridLayoutManager gridLayoutManager = new CustomGridLayoutManager(this, 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Each row's span size comes from the item at that position in the list given to the
        // adapter. With one span per row, a size of 1 fills the row.
        msgAdapter.setSpanSizeLookup((gridLayoutManager1, position) -> data.get(position).getSpanSize());
        msgAdapter.bindToRecyclerView(recyclerView);
        msgAdapter.setEmptyView(R.layout.layout_no_net_null_data);
        MyMsgActivity activity = this;
        msgAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The tapped row's message bean supplies the ids for the detail screen, along with the
            // row position; rows without a bean do nothing.
            UserAuthMultipleItem multipleItem = (UserAuthMultipleItem) adapter.getData().get(position);
            MessagesDto.MessageBean messageBean = multipleItem.getMessageBean();
            if (messageBean != null) {
                int userMessageId = messageBean.getUser_message_id();
                int reviewId = messageBean.getReview_id();
                int sourceId = messageBean.getSource_id();
                int sourceType = messageBean.getSource_type();
                ReviewDetailActivity.launchActivity(activity, userMessageId, reviewId, sourceId, sourceType, position);
            }
        });
    }

    /**
     * 获取消息
     *
     * @param isClearData 是否需要清空数据
     */
    private void getMsgData(boolean isClearData) {
        // A refresh resets to page 1; load more advances one page. A failed load more rolls the
        // page back.
        page = isClearData ? 1 : page + 1;
        mRxManager.add(authService.messageList(page, perPage)
                .subscribe(new ResponseSubscriber<MessagesDto>() {
                    @Override
                    protected void resonpseOnNext(MessagesDto data) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        refreshLayout.setLoadmoreFinished(false);
                        // A successful load passes 200 as the code, in the same parameter that an
                        // error fills with its own code.
                        msgAdapter.updateEmptyView(200);
                        if (data == null) {
                            return;
                        }
                        // Clearing only after the response arrives keeps the old rows visible
                        // while a refresh is loading; a refresh that returns no items leaves the
                        // list empty.
                        if (isClearData) {
                            msgAdapter.getData().clear();
                            msgAdapter.notifyDataSetChanged();
                        }
                        // Stored before the empty-list check, so an empty page still records the
                        // server's count for the next load-more decision.
                        total_counts = data.getCount();
                        List<MessagesDto.MessageBean> list = data.getList();
                        if (list == null || list.isEmpty()) {
                            return;
                        }
                        for (MessagesDto.MessageBean bean : list) {
                            // Rows are appended one at a time, each wrapping its message bean.
                            msgAdapter.addData(new UserAuthMultipleItem(10002, 1, bean));
                        }
                    }

                    @Override
                    protected void resonpseOnError(int code, String errorMsg) {
                        RxToast.warning(errorMsg);
                        // Undoes the increment made for this load more, so the next attempt asks
                        // for the same page again; a failed refresh leaves page at 1.
                        if (!isClearData) {
                            page--;
                        }
                        msgAdapter.updateEmptyView(code);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        refreshLayout.setLoadmoreFinished(false);
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in init, so the bus stops holding this activity.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
