/*
 * Shows the signed-in user's reviews as a paged list by filling in the hooks of
 * UserPagedListActivity. The base class calls loadPage with its page counter, reads the total with
 * countOf and the items with listOf, and wraps each item with rowOf. Taps on a row are routed back
 * to onRowClick.
 */
package com.talvedor.findmacau.auth.activity;

import android.app.Activity;
import android.content.Intent;

import com.talvedor.findmacau.R;
import com.talvedor.findmacau.auth.adpter.UserAuthMultipleItem;
import com.talvedor.findmacau.data.remote.dto.MyReviewDto;
import com.talvedor.findmacau.travelroute.activity.TravelRouteDetailActivity;

import java.util.List;

import rx.Observable;

/**
 * 我的点评：分页列表，点开点评的目标
 */
public class MyReviewsActivity extends UserPagedListActivity<MyReviewDto, MyReviewDto.ReviewsBean> {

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
    protected int getStatisticPageId() {
        // Handed to setStatisticPagePathId when the base class runs init.
        return 50005;
    }

    @Override
    protected Observable<MyReviewDto> loadPage(int page, int perPage) {
        return authService.myReviews(page, perPage);
    }

    @Override
    protected int countOf(MyReviewDto dto) {
        return dto.getCount();
    }

    @Override
    protected List<MyReviewDto.ReviewsBean> listOf(MyReviewDto dto) {
        return dto.getList();
    }

    @Override
    protected UserAuthMultipleItem rowOf(MyReviewDto.ReviewsBean bean) {
        // Item type 10001 selects the review layout in UserAuthAdapter, and every row of this list
        // gets span 1.
        return new UserAuthMultipleItem(10001, 1, bean);
    }

    @Override
    protected void onRowClick(UserAuthMultipleItem row) {
        MyReviewDto.ReviewsBean reviewsBean = row.getReviewsBean();
        // A row without a review, or a review without a target, ignores the tap.
        if (reviewsBean != null && reviewsBean.getReview_target() != null) {
            TravelRouteDetailActivity.launchActivity(this, reviewsBean.getReview_target());
        }
    }
}
