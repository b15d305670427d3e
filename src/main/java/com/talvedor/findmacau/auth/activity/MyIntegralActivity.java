/*
 * Shows the user's points balance and a paged history. The balance is shown first from the cached
 * user and then replaced by a fresh server copy, which is also saved back to the cache. The
 * history pages with page, perPage and totalCount. A refresh clears and loads page 1, and
 * load-more asks for the next page. Load-more stops once the rows shown reach the server's count.
 */
package com.talvedor.findmacau.auth.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.auth.adpter.UserAuthAdapter;
import com.talvedor.findmacau.auth.adpter.UserAuthMultipleItem;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.dto.IntegralDto;
import com.talvedor.findmacau.data.remote.dto.UserDto;
import com.talvedor.findmacau.data.remote.service.AuthService;
import com.talvedor.findmacau.h5.activity.X5WebViewActivity;
import com.talvedor.findmacau.utils.DialogUtil;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分中心：积分余额、规则说明、注意事项、积分记录
 */
public class MyIntegralActivity extends BaseActivity {

    @BindView(R.id.rule_description_tv)
    TextView ruleDescriptionTv;
    @BindView(R.id.bg)
    View bg;
    @BindView(R.id.notice_tv)
    TextView noticeTv;
    @BindView(R.id.integral_tv)
    TextView integralTv;
    @BindView(R.id.amount_tv)
    TextView amountTv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.status)
    View status;

    private AuthService authService;
    private AppData appData;
    private UserAuthAdapter integralAdapter;

    /**
     * page is the last page requested; 1 is the first page.
     */
    private int page = 1;
    private int perPage = 20;
    /**
     * The server's total row count, 0 until the first page arrives. It is what load-more compares
     * against.
     */
    private int totalCount = 0;

    public static void launchActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyIntegralActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_integral;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticPagePathId(50016);
        authService = new AuthService();
        appData = new AppData();

        // Shows the cached balance at once; refreshUser overwrites it when the server answers.
        showScore(appData.getLoginUser(this));
        initRecyclerView();
        initRefresh();
        refreshUser();
        // autoRefresh fires onRefresh, so the first page is loaded through the same path as a
        // pull-to-refresh.
        smartRefreshLayout.autoRefresh();
    }

    private void initRecyclerView() {
        List<UserAuthMultipleItem> data = new ArrayList<>();
        integralAdapter = new UserAuthAdapter(data);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        integralAdapter.bindToRecyclerView(recyclerView);
        // Shown when the list is empty. updateEmptyView later chooses its state from the result
        // code.
        integralAdapter.setEmptyView(R.layout.layout_no_net_null_data);
    }

    private void initRefresh() {
        // Lets load-more fire even when the first page does not fill the screen.
        smartRefreshLayout.setEnableLoadmoreWhenContentNotFull(true);
        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example: with totalCount 45 and perPage 20, pages 1 to 3 give 45 rows, so the
                // next pull stops here instead of requesting page 4.
                if (integralAdapter.getData().size() >= totalCount) {
                    refreshlayout.finishLoadmore();
                    refreshlayout.setLoadmoreFinished(true);
                } else {
                    getIntegrals(false);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh starts over, so a list that reached its end can load more again.
                refreshlayout.setLoadmoreFinished(false);
                getIntegrals(true);
            }
        });
    }

    private void showScore(UserDto user) {
        // With no user, the balance reads 0.
        amountTv.setText(String.valueOf(user == null ? 0 : user.getIntegral_total_score()));
    }

    /**
     * The balance shown is the one the server holds now, not the cached user's.
     */
    private void refreshUser() {
        mRxManager.add(authService.getUserInfo()
                .subscribe(new ResponseSubscriber<UserDto>() {
                    @Override
                    protected void resonpseOnNext(UserDto userDto) {
                        // Saving the fresh user updates the cache for other screens. On error the
                        // cached balance stays on screen.
                        appData.saveOrUpdateUser(userDto, MyIntegralActivity.this);
                        showScore(userDto);
                    }

                    @Override
                    protected void resonpseOnError(int code, String error) {
                    }
                }));
    }

    private void getIntegrals(boolean isClearData) {
        // A refresh resets to page 1. Load-more advances before the request, and onError undoes
        // that step.
        page = isClearData ? 1 : page + 1;
        mRxManager.add(authService.myIntegrals(page, perPage)
                .subscribe(new ResponseSubscriber<IntegralDto>() {
                    @Override
                    protected void resonpseOnNext(IntegralDto dto) {
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadmore();
                        // Success passes 200 as the code, and failure passes the server's code, so
                        // the empty view can reflect either.
                        integralAdapter.updateEmptyView(200);
                        if (isClearData) {
                            // Only a refresh drops the old rows; load-more appends to them.
                            integralAdapter.getData().clear();
                        }
                        List<UserAuthMultipleItem> rows = new ArrayList<>();
                        if (dto != null && dto.getList() != null) {
                            // totalCount changes only when a list arrives, so a response without
                            // one keeps the previous total.
                            totalCount = dto.getCount();
                            for (IntegralDto.IntegralBean bean : dto.getList()) {
                                rows.add(new UserAuthMultipleItem(10004, 1, bean));
                            }
                        }
                        integralAdapter.addData(rows);
                    }

                    @Override
                    protected void resonpseOnError(int code, String error) {
                        if (!isClearData) {
                            // Rolls back the advance so the next load-more asks for the same page
                            // again. A failed refresh stays on page 1.
                            page--;
                        }
                        RxToast.warning(error);
                        integralAdapter.updateEmptyView(code);
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadmore();
                    }
                }));
    }

    @OnClick({R.id.rule_description_tv, R.id.notice_tv, R.id.back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rule_description_tv:
                X5WebViewActivity.launchActivity(this, getString(R.string.integral_rule_url));
                break;
            case R.id.notice_tv:
                DialogUtil.remindDialog(this, getString(R.string.integral_notice_content));
                break;
            case R.id.back_iv:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
