/*
 * Shows one review in a two-tab pager: its replies on one tab and the users who liked it on the
 * other. The review arrives either as a parcelable bean from a review list or as ids from a
 * message. init copies the extras into the arguments of the replies page and derives the review id
 * and source type for the likers page. Both pages call back into this activity to set their tab
 * text, to report the list on show and to switch to the likers tab. Tapping the selected tab again
 * scrolls that list to the top.
 */
package com.talvedor.findmacau.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.talvedor.findmacau.R;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.base.BaseFragment;
import com.talvedor.findmacau.base.BaseFramentPagerAdapter;
import com.talvedor.findmacau.data.remote.dto.ReviewListDto;
import com.talvedor.findmacau.main.fragment.LikeUsersFragment;
import com.talvedor.findmacau.main.fragment.ReviewDetailFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 评论详情: one review thread in two pages, the review with its replies (ReviewDetailFragment) and
 * the users who liked it (LikeUsersFragment). The pages name themselves in the tabs through
 * setTitleTv.
 */
public class ReviewDetailActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * The list of the page on show; tapping its tab again scrolls it back to the top.
     */
    private RecyclerView mCurrentRecyclerView;

    /**
     * From a message: the review is loaded by its message id.
     */
    public static void launchActivity(Context context, int userMessageId, int reviewId, int sourceId, int sourceType, int position) {
        // Only ids travel this way, with no bean, so init falls back to review_id for the likers
        // page.
        Intent intent = new Intent(context, ReviewDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("user_message_id", userMessageId);
        bundle.putInt("review_id", reviewId);
        bundle.putInt("source_id", sourceId);
        bundle.putInt("source_type", sourceType);
        bundle.putInt("position", position);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * From a review list: the review is shown as passed, with the share data of its page.
     */
    public static void launchActivity(Context context, ReviewListDto.ReviewBean reviewBean, HashMap<String, Object> shareMap,
                                      int sourceId, int sourceType, int position) {
        Intent intent = new Intent(context, ReviewDetailActivity.class);
        Bundle bundle = new Bundle();
        // When a bean is present, init takes its review id over any review_id extra.
        bundle.putParcelable("reviewBean", reviewBean);
        bundle.putSerializable("share_data", shareMap);
        bundle.putInt("source_id", sourceId);
        bundle.putInt("source_type", sourceType);
        bundle.putInt("position", position);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_review_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        findViewById(R.id.back_iv).setOnClickListener(v -> onBackPressedSupport());
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);

        Bundle extras = getIntent().getExtras();
        // Copying the extras keeps the title key only in the arguments of the replies page; with
        // no extras, that page still gets a bundle holding the title.
        Bundle replyArgs = extras == null ? new Bundle() : new Bundle(extras);
        replyArgs.putString("title", getString(R.string.reply));
        ReviewListDto.ReviewBean reviewBean = replyArgs.getParcelable("reviewBean");
        // Worked cases: from a list, the bean's id is used; from a message with review_id 42, 42
        // is used; with neither, -1 reaches the likers page.
        int reviewId = reviewBean != null ? reviewBean.getReview_id() : replyArgs.getInt("review_id", -1);
        int sourceType = replyArgs.getInt("source_type", -1);

        ReviewDetailFragment reviewDetailFragment = ReviewDetailFragment.newInstance(replyArgs);
        // The likers page gets only these two numbers, not the full extras.
        LikeUsersFragment likeUsersFragment = LikeUsersFragment.newInstance(reviewId, sourceType);
        // The title is added after creation, into the arguments that newInstance set.
        likeUsersFragment.getArguments().putString("title", getString(R.string.like));

        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(reviewDetailFragment);
        fragments.add(likeUsersFragment);
        // Page order fixes the positions used elsewhere: 0 is the replies page and 1 is the likers
        // page, matching setTitleTv and showLikeUsersPage.
        viewPager.setAdapter(new BaseFramentPagerAdapter(getSupportFragmentManager(), fragments));
        // Creates the tabs from the pager adapter, and setTitleTv later overwrites their text.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Stays null until some page has reported itself shown, and reselecting does
                // nothing then.
                if (mCurrentRecyclerView != null) {
                    mCurrentRecyclerView.scrollToPosition(0);
                }
            }
        });
    }

    /**
     * Names a page in its tab: 0 the replies, 1 the likes.
     */
    public void setTitleTv(String title, int position) {
        // A page that calls before init has found the tab layout is ignored.
        if (tabLayout == null) {
            return;
        }
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        // getTabAt returns null for a position with no tab, such as 2 here.
        if (tab != null) {
            tab.setText(title);
        }
    }

    /**
     * A page hands over its list when it comes on show.
     */
    public void updateRecyclerViews(boolean isShown, RecyclerView recyclerView) {
        // A hide report leaves the last shown list in place, so reselect scrolls the list that
        // most recently reported itself shown.
        if (isShown) {
            mCurrentRecyclerView = recyclerView;
        }
    }

    /**
     * Turns to the likes page (the likers strip under the review opens it).
     */
    public void showLikeUsersPage() {
        // Position 1 is the likers page, by the order set in init.
        if (viewPager != null) {
            viewPager.setCurrentItem(1);
        }
    }
}
