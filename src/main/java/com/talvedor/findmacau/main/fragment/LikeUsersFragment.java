/*
 * Shows the users who liked one review as a paged list, fetched through a ReviewDetailPresenter
 * and rendered by a ReviewAdapter. init reads the review id and source type from the arguments
 * that newInstance stores. The first time the fragment becomes visible it builds the load-more
 * layout, the list and the presenter, then asks for page 1. Each later visit starts again from
 * page 1 with a flag that makes the next successful reply replace the list. Pull-up load-more
 * advances the page until the list holds total_count rows, and a failed fetch steps the page back.
 * While hosted by ReviewDetailActivity it also puts the like count into the activity title and
 * hands the activity this RecyclerView.
 */
package com.talvedor.findmacau.main.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.base.BaseFragment;
import com.talvedor.findmacau.data.remote.dto.ReviewDetailDto;
import com.talvedor.findmacau.data.remote.dto.ReviewLikeDto;
import com.talvedor.findmacau.data.remote.dto.ReviewLikeUserDto;
import com.talvedor.findmacau.data.remote.dto.ReviewReplysDto;
import com.talvedor.findmacau.main.activity.ReviewDetailActivity;
import com.talvedor.findmacau.main.adapter.ReviewAdapter;
import com.talvedor.findmacau.main.adapter.ReviewMultipleItem;
import com.talvedor.findmacau.main.contract.ReviewDetailContract;
import com.talvedor.findmacau.main.presenter.ReviewDetailPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞用户 Fragment
 */
public class LikeUsersFragment extends BaseFragment implements ReviewDetailContract.View {

    @BindView(R.id.like_users_rlv)
    RecyclerView likeUsersRlv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * The page number starts at 1 and is sent to the presenter; load-more advances it, each
     * revisit resets it to 1, and a failure decrements it.
     */
    private int page = 1;
    private int per_page = 10;
    /**
     * Total like count from the last successful reply; load-more stops once the adapter holds this
     * many rows.
     */
    private int total_count;
    /**
     * -1 means the argument was absent; fetches are only made when both ids are positive.
     */
    private int review_id = -1;
    private int source_type = -1;

    /**
     * Set on revisit so the next successful reply clears the old rows before appending; it stays
     * set until a reply with a non-null user list arrives.
     */
    private boolean isClearData = false;

    private ReviewAdapter reviewAdapter;
    private ReviewDetailContract.Presenter mPresenter;


    /**
     * The ids go into the arguments Bundle, which Android keeps when it recreates the fragment;
     * init reads them back under the same keys.
     */
    public static LikeUsersFragment newInstance(int review_id, int source_type) {
        LikeUsersFragment likeUsersFragment = new LikeUsersFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("review_id", review_id);
        bundle.putInt("source_type", source_type);
        likeUsersFragment.setArguments(bundle);
        return likeUsersFragment;
    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();

        initSwipeRefresh(review_id, source_type);
        initRecyclerview();

        // mPresenter is only created here, so onUserVisible and the load-more listener need this
        // method to have run first.
        mPresenter = new ReviewDetailPresenter(mActivity);
        mPresenter.attchView(this);

        if (review_id > 0 && source_type > 0) {
            mPresenter.getThumbUpUsers(page, per_page, review_id, source_type);
        }
        if (mActivity instanceof ReviewDetailActivity) {
            ((ReviewDetailActivity) mActivity).updateRecyclerViews(true, likeUsersRlv);
        }
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        if (review_id > 0 && source_type > 0) {
            isClearData = true;
            page = 1;
            // Re-arms load-more, which may have been marked finished when the earlier list was
            // complete.
            refreshLayout.setLoadmoreFinished(false);
            mPresenter.getThumbUpUsers(page, per_page, review_id, source_type);
        }
        if (mActivity instanceof ReviewDetailActivity) {
            ((ReviewDetailActivity) mActivity).updateRecyclerViews(true, likeUsersRlv);
        }
    }

    @Override
    protected void init() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            review_id = bundle.getInt("review_id", -1);
            source_type = bundle.getInt("source_type", -1);
        }
    }

    /**
     * The parameters shadow the fields, so the listener captures the ids passed at this call.
     * Example: total_count 25, per_page 10; after page 1 the adapter holds 10 rows, so page 2 is
     * requested, then at 20 page 3, and at 25 load-more is marked finished.
     */
    private void initSwipeRefresh(int review_id, int source_type) {
        refreshLayout.setEnableNestedScroll(true);
        // Pull-to-refresh is off and only load-more is used, and the next line lets load-more work
        // even when the rows do not fill the screen.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmoreWhenContentNotFull(true);
        //上拉加载更多
        refreshLayout.setOnLoadmoreListener(_refreshLayout -> {
            // The load-more spinner stops at once, not when the reply arrives.
            _refreshLayout.finishLoadmore();
            if (reviewAdapter.getData().size() >= total_count) {
                refreshLayout.setLoadmoreFinished(true);
            } else {
                refreshLayout.setLoadmoreFinished(false);
                page++;
                mPresenter.getThumbUpUsers(page, per_page, review_id, source_type);
            }
        });
    }

    private void initRecyclerview() {
        List<ReviewMultipleItem> list = new ArrayList<>();
        reviewAdapter = new ReviewAdapter(list);
        reviewAdapter.openLoadAnimation(2);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        likeUsersRlv.setLayoutManager(layoutManager);

        reviewAdapter.setOnItemClickListener((adapter, view, position) -> {
        });

        reviewAdapter.bindToRecyclerView(likeUsersRlv);
        reviewAdapter.setEmptyView(R.layout.layout_no_net_null_data);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_like_users;
    }

    @Override
    public void editEndResult(String feedback, int status, int review_id) {

    }

    @Override
    public void publishReviewSuccess() {

    }

    @Override
    public void getReviewDetailSuccess(ReviewDetailDto detailDto) {

    }

    @Override
    public void getReplyListSuccess(ReviewReplysDto replyDto) {

    }

    @Override
    public void getThumbUpUsersSuccess(ReviewLikeUserDto dto) {
        reviewAdapter.updateEmptyView(200);
        total_count = dto.getCount();
        if (mActivity instanceof ReviewDetailActivity) {
            // A negative count shows as 0 in the title.
            String title = getString(R.string.thumb_up_count, total_count < 0 ? 0 : total_count);
            ((ReviewDetailActivity) mActivity).setTitleTv(title, 1);
        }
        List<ReviewLikeUserDto.UsersBean> dtoUsers = dto.getUsers();
        if (dtoUsers != null) {
            if (isClearData) {
                reviewAdapter.getData().clear();
                isClearData = false;
            }
            for (ReviewLikeUserDto.UsersBean user : dtoUsers
                    ) {
                // Each user becomes a row of item type 10003 for ReviewAdapter.
                ReviewMultipleItem multipleItem = new ReviewMultipleItem(10003, 1,
                        user);
                reviewAdapter.getData().add(multipleItem);
            }
        }
        reviewAdapter.notifyDataSetChanged();
    }

    @Override
    public void getThumbUpUsersFail(int errorCode, String reason) {
        // Undoes the page++ from load-more so the next pull asks for the same page again; page 1
        // is never reduced.
        if (page > 1) {
            page--;
        }
        reviewAdapter.updateEmptyView(errorCode);
    }

    @Override
    public void reviewLikeResult(boolean isLike, ReviewLikeDto dto, int position) {

    }
}
