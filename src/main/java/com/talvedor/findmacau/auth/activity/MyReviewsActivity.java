package com.talvedor.findmacau.auth.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.talvedor.findmacau.data.remote.dto.MyReviewDto;
import com.talvedor.findmacau.data.remote.service.AuthService;
import com.talvedor.findmacau.travelroute.activity.TravelRouteDetailActivity;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的点评：分页列表，点开点评的目标
 */
public class MyReviewsActivity extends BaseActivity {

    private SmartRefreshLayout refreshLayout;
    private UserAuthAdapter reviewAdapter;
    private AuthService authService;

    private int page = 1;
    private int perPage = 20;
    private int totalCount = 0;

    public static void launchActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, MyReviewsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_reviews;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticPagePathId(50005);
        authService = new AuthService();
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        refreshLayout = findViewById(R.id.refreshLayout);

        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        reviewAdapter = new UserAuthAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        reviewAdapter.bindToRecyclerView(recyclerView);
        reviewAdapter.setEmptyView(R.layout.layout_no_net_null_data);
        reviewAdapter.setOnItemClickListener((adapter, view, position) -> {
            MyReviewDto.ReviewsBean reviewsBean = ((UserAuthMultipleItem) adapter.getData().get(position)).getReviewsBean();
            if (reviewsBean != null && reviewsBean.getReview_target() != null) {
                TravelRouteDetailActivity.launchActivity(this, reviewsBean.getReview_target());
            }
        });

        refreshLayout.setEnableLoadmoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (reviewAdapter.getData().size() >= totalCount) {
                    refreshlayout.finishLoadmore();
                    refreshlayout.setLoadmoreFinished(true);
                } else {
                    getReviews(false);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.setLoadmoreFinished(false);
                getReviews(true);
            }
        });
        refreshLayout.autoRefresh();
    }

    private void getReviews(boolean isClearData) {
        page = isClearData ? 1 : page + 1;
        mRxManager.add(authService.myReviews(page, perPage)
                .subscribe(new ResponseSubscriber<MyReviewDto>() {
                    @Override
                    protected void resonpseOnNext(MyReviewDto dto) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        reviewAdapter.updateEmptyView(200);
                        if (isClearData) {
                            reviewAdapter.getData().clear();
                        }
                        List<UserAuthMultipleItem> rows = new ArrayList<>();
                        if (dto != null && dto.getList() != null) {
                            totalCount = dto.getCount();
                            for (MyReviewDto.ReviewsBean bean : dto.getList()) {
                                rows.add(new UserAuthMultipleItem(10001, 1, bean));
                            }
                        }
                        reviewAdapter.addData(rows);
                    }

                    @Override
                    protected void resonpseOnError(int code, String error) {
                        RxToast.warning(error);
                        reviewAdapter.updateEmptyView(code);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                }));
    }
}
