/*
 * Lists the user's favourites page by page. The paging, refresh and row display come from
 * UserPagedListActivity, which calls these hooks. This class says how to fetch one page, where the
 * total and the items sit in the response, how each item becomes a row, and what a tap opens.
 */
package com.talvedor.findmacau.auth.activity;

import android.app.Activity;
import android.content.Intent;

import com.talvedor.findmacau.R;
import com.talvedor.findmacau.auth.adpter.UserAuthMultipleItem;
import com.talvedor.findmacau.data.remote.dto.MyCollectDto;
import com.talvedor.findmacau.travelroute.activity.TravelRouteDetailActivity;

import java.util.List;

import rx.Observable;

/**
 * 我的收藏：分页列表，点开收藏的目标
 */
public class MyCollectActivity extends UserPagedListActivity<MyCollectDto, MyCollectDto.CollectBean> {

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
    protected int getStatisticPageId() {
        // Page id reported to analytics for this screen.
        return 50008;
    }

    @Override
    protected Observable<MyCollectDto> loadPage(int page, int perPage) {
        // page and perPage come from the parent's paging state. This screen only builds the
        // request.
        return authService.myCollects(page, perPage);
    }

    @Override
    protected int countOf(MyCollectDto dto) {
        // The server's total, which the parent compares against for further loading.
        return dto.getCount();
    }

    @Override
    protected List<MyCollectDto.CollectBean> listOf(MyCollectDto dto) {
        return dto.getList();
    }

    @Override
    protected UserAuthMultipleItem rowOf(MyCollectDto.CollectBean bean) {
        // The row type selects the favourites layout in UserAuthMultipleItem's adapter. The bean
        // is carried along so a tap can read it back.
        return new UserAuthMultipleItem(10003, 1, bean);
    }

    @Override
    protected void onRowClick(UserAuthMultipleItem row) {
        MyCollectDto.CollectBean collectBean = row.getCollectBean();
        // A row with no bean does nothing when tapped.
        if (collectBean != null) {
            TravelRouteDetailActivity.launchActivity(this, collectBean);
        }
    }
}
