/*
 * Checks that TravelRouteDetailPresenter stores a review through the backend. A signed-in user and
 * a plain Activity host are set up, and a RecordingView is attached that flags the success
 * callback. After one publishReview call the test waits for that flag, then finds the stored row
 * by its text. Last, it checks the row's source, source type, stars, author and parent fields.
 */
package com.talvedor.findmacau.map;

import static com.talvedor.findmacau.testserver.BackendRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.talvedor.findmacau.data.remote.dto.ReviewListDto;
import com.talvedor.findmacau.testserver.BackendRule;
import com.talvedor.findmacau.travelroute.activity.TravelMapActivity;
import com.talvedor.findmacau.travelroute.contract.TravelRouteDetailContract;
import com.talvedor.findmacau.travelroute.presenter.TravelRouteDetailPresenter;
import com.talvedor.fmcore.helper.RxManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Writing a review on a travel route's page (route 1, "Heritage walk"), signed in as Ana.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelRouteReviewTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /** Records what the presenter hands the route page. */
    static class RecordingView implements TravelRouteDetailContract.View {
        /**
         * Set only by publishReviewSuccess, so waitFor can detect that the request finished.
         */
        boolean published;

        @Override public void h5LoadCompleted(String title, boolean isError) { }
        @Override public void editEndResult(String content, int touch_rating) { }
        @Override public void getReviewSuccess(ReviewListDto reviewDto) { }
        @Override public void getReviewFail(int code, String message) { }
        @Override public void publishReviewSuccess() { published = true; }
        @Override public void publishReviewFail(int code, String message) { }
        @Override public void reviewTargetLikeSuccess() { }
        @Override public void reviewTargetLikeFail(int code, String message) { }
    }

    /** A new review (no parent) is stored for the route with its text and stars. */
    @Test
    public void publishReviewStoresTheRoutesReview() throws Exception {
        backend.signIn("85366123456");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The presenter is built directly with a fresh RxManager and the bare activity, with no
        // route screen involved.
        TravelRouteDetailPresenter presenter = new TravelRouteDetailPresenter(activity, new RxManager());
        RecordingView view = new RecordingView();
        presenter.attchView(view);

        // The 5 and 1 come back below as star_score and source_id; top_parent_id is expected to be
        // 0 for this review without a parent.
        presenter.publishReview(0, 0, "Lovely walk past the old churches", 5, 1, TravelMapActivity.SOURCE_TYPE_ROUTE);
        waitFor(() -> view.published);

        assertTrue("publishReviewSuccess not called", view.published);
        JsonObject review = null;
        // The row is matched by its unique text rather than its position, so other seeded reviews
        // do not affect the result.
        for (int i = 0; i < backend.store().reviews().size(); i++) {
            JsonObject r = backend.store().reviews().get(i).getAsJsonObject();
            if ("Lovely walk past the old churches".equals(r.get("content").getAsString())) review = r;
        }
        assertNotNull("no review stored", review);
        assertEquals(1, review.get("source_id").getAsInt());
        assertEquals(TravelMapActivity.SOURCE_TYPE_ROUTE, review.get("source_type").getAsInt());
        assertEquals(5, review.get("star_score").getAsInt());
        // User id 1 is the account signed in at the start of the test.
        assertEquals(1, review.get("user_id").getAsInt());
        assertEquals(0, review.get("top_parent_id").getAsInt());
    }
}
