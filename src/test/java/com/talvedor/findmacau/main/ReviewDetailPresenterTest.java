/*
 * Exercises each ReviewDetailPresenter request against the BackendRule server from a plain
 * Robolectric Activity. RecordingView captures every callback's payload. Each test sends one
 * request, then polls with BackendRule.waitFor until the matching field is set before checking the
 * server's seeded data. Publishing and liking first call backend.signIn, so those requests are
 * made as a signed-in user. A published reply is then found in the server's store, and a like is
 * checked through the changes the presenter makes to the ImageView and TextView it was given.
 */
package com.talvedor.findmacau.main;

import static com.talvedor.findmacau.testserver.BackendRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talvedor.findmacau.data.remote.dto.ReviewDetailDto;
import com.talvedor.findmacau.data.remote.dto.ReviewLikeDto;
import com.talvedor.findmacau.data.remote.dto.ReviewLikeUserDto;
import com.talvedor.findmacau.data.remote.dto.ReviewReplysDto;
import com.talvedor.findmacau.main.contract.ReviewDetailContract;
import com.talvedor.findmacau.main.presenter.ReviewDetailPresenter;
import com.talvedor.findmacau.testserver.BackendRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The review thread presenter against the stand-in's guide review 4 (guide 301, source type 9),
 * which has one reply and one like.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewDetailPresenterTest {

    /**
     * Public as JUnit requires, with one server rule per test instance.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Each field stays null or false until its callback runs, which is what the waitFor conditions
     * test for. The fail and edit callbacks are ignored.
     */
    static class RecordingView implements ReviewDetailContract.View {
        ReviewDetailDto detail;
        ReviewLikeUserDto likeUsers;
        ReviewReplysDto replies;
        boolean published;
        /**
         * A Boolean rather than a boolean, so null can mean "no answer yet" and stay distinct from
         * a false result.
         */
        Boolean likeResult;
        ReviewLikeDto like;

        @Override public void getReviewDetailSuccess(ReviewDetailDto reviewDetailDto) { detail = reviewDetailDto; }
        @Override public void getThumbUpUsersSuccess(ReviewLikeUserDto reviewLikeUserDto) { likeUsers = reviewLikeUserDto; }
        @Override public void getThumbUpUsersFail(int code, String msg) { }
        @Override public void getReplyListSuccess(ReviewReplysDto reviewReplysDto) { replies = reviewReplysDto; }
        @Override public void editEndResult(String reviewContent, int starScore, int reviewId) { }
        @Override public void publishReviewSuccess() { published = true; }
        /**
         * Records the success flag and the returned like, and ignores type.
         */
        @Override public void reviewLikeResult(boolean isSuc, ReviewLikeDto reviewLikeDto, int type) {
            likeResult = isSuc;
            like = reviewLikeDto;
        }
    }

    private Activity activity;
    private ReviewDetailPresenter presenter;
    private final RecordingView view = new RecordingView();

    @Before
    public void setUp() {
        // A plain Activity is enough here, unlike the Host that HomePresenterTest needs.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        presenter = new ReviewDetailPresenter(activity);
        presenter.attchView(view);
    }

    /** A message opens its review with what the review is about. */
    @Test
    public void reviewDetailComesWithItsTarget() throws InterruptedException {
        // Argument 1 leads to review 4, as the assertion below checks.
        presenter.getReviewDetail(1);
        waitFor(() -> view.detail != null);

        assertEquals(4, view.detail.getReview_id());
        assertEquals("A day in the historic centre", view.detail.getTarget().getTitle());
    }

    /** The replies of the review come with their text. */
    @Test
    public void repliesAreListed() throws InterruptedException {
        // Review 4 with source type 9; the server holds exactly one reply for it.
        presenter.getReplyList(1, 10, 4, 9);
        waitFor(() -> view.replies != null);

        assertEquals(1, view.replies.getCount());
        assertEquals("Me too!", view.replies.getReview_list().get(0).getContent());
    }

    /** The users who liked the review are listed. */
    @Test
    public void likersAreListed() throws InterruptedException {
        // Same review and source type as the reply list, and the server holds one liking user for
        // it.
        presenter.getThumbUpUsers(1, 5, 4, 9);
        waitFor(() -> view.likeUsers != null);

        assertEquals(1, view.likeUsers.getCount());
        assertEquals("Ben Chan", view.likeUsers.getUsers().get(0).getUser_name());
    }

    /** A published reply is stored under the review it answers. */
    @Test
    public void publishedReplyIsStored() throws InterruptedException {
        // Publishing and liking need a signed-in user, so the server is told to treat the requests
        // as coming from this account.
        backend.signIn("85366123456");
        // The assertions below show that 4 is stored as top_parent_id and 5 as parent_id; 301 and
        // 9 are the guide and the source type.
        presenter.publishReview(4, 5, "So did I.", 0, 301, 9);
        waitFor(() -> view.published);

        assertTrue(view.published);
        JsonObject stored = null;
        // The test does not know the id the server gives the new reply, so it scans every stored
        // review and keeps the one whose content matches.
        for (int i = 0; i < backend.store().reviews().size(); i++) {
            JsonObject review = backend.store().reviews().get(i).getAsJsonObject();
            if ("So did I.".equals(review.get("content").getAsString())) stored = review;
        }
        assertNotNull(stored);
        assertEquals(4, stored.get("top_parent_id").getAsInt());
        assertEquals(5, stored.get("parent_id").getAsInt());
    }

    /** Liking selects the icon and the count and adds one to the count. */
    @Test
    public void likingSelectsAndCounts() throws InterruptedException {
        backend.signIn("85366123456");
        ImageView likeIv = new ImageView(activity);
        TextView likeCountTv = new TextView(activity);
        // Starts at "1", the like the seeded review already has. A successful like should raise it
        // to "2".
        likeCountTv.setText("1");

        presenter.reviewLike(4, 9, 0, likeIv, likeCountTv);
        waitFor(() -> view.likeResult != null);

        assertTrue(view.likeResult);
        // The server reports the review as liked by returning is_like 1.
        assertEquals(1, view.like.getIs_like());
        assertTrue(likeIv.isSelected());
        assertTrue(likeCountTv.isSelected());
        assertEquals("2", likeCountTv.getText().toString());
    }
}
