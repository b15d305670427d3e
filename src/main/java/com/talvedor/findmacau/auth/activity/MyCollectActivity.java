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
import com.talvedor.findmacau.data.remote.dto.MyCollectDto;
import com.talvedor.findmacau.data.remote.service.AuthService;
import com.talvedor.findmacau.travelroute.activity.TravelRouteDetailActivity;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏：分页列表，点开收藏的目标
 */
public class MyCollectActivity extends BaseActivity {

    private SmartRefreshLayout refreshLayout;
    private UserAuthAdapter collectAdapter;
    private AuthService authService;

    private int page = 1;
    private int perPage = 20;
    private int totalCount = 0;

    public static void launchActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, MyCollectActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collect;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticPagePathId(50008);
        authService = new AuthService();
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        refreshLayout = findViewById(R.id.refreshLayout);

        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        collectAdapter = new UserAuthAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        collectAdapter.bindToRecyclerView(recyclerView);
        collectAdapter.setEmptyView(R.layout.layout_no_net_null_data);
        collectAdapter.setOnItemClickListener((adapter, view, position) -> {
            MyCollectDto.CollectBean collectBean = ((UserAuthMultipleItem) adapter.getData().get(position)).getCollectBean();
            if (collectBean != null) {
                TravelRouteDetailActivity.launchActivity(this, collectBean);
            }
        });

        refreshLayout.setEnableLoadmoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (collectAdapter.getData().size() >= totalCount) {
                    refreshlayout.finishLoadmore();
                    refreshlayout.setLoadmoreFinished(true);
                } else {
                    getCollects(false);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.setLoadmoreFinished(false);
                getCollects(true);
            }
        });
        refreshLayout.autoRefresh();
    }

    private void getCollects(boolean isClearData) {
        page = isClearData ? 1 : page + 1;
        mRxManager.add(authService.myCollects(page, perPage)
                .subscribe(new ResponseSubscriber<MyCollectDto>() {
                    @Override
                    protected void resonpseOnNext(MyCollectDto dto) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        collectAdapter.updateEmptyView(200);
                        if (isClearData) {
                            collectAdapter.getData().clear();
                        }
                        List<UserAuthMultipleItem> rows = new ArrayList<>();
                        if (dto != null && dto.getList() != null) {
                            totalCount = dto.getCount();
                            for (MyCollectDto.CollectBean bean : dto.getList()) {
                                rows.add(new UserAuthMultipleItem(10003, 1, bean));
                            }
                        }
                        collectAdapter.addData(rows);
                    }

                    @Override
                    protected void resonpseOnError(int code, String error) {
                        RxToast.warning(error);
                        collectAdapter.updateEmptyView(code);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                }));
    }
}
