/*
 * Tests FeatureSearchPresenter with a RecordingView attached in place of a screen. The presenter's
 * callbacks set fields on that view, and the tests poll or read them. One test runs a search
 * against the backend and waits for searchSuccess. The other wires a plain AutoCompleteTextView
 * through initSearchView and fires its keyboard search action. It then saves the history and reads
 * it back through a new AppData.
 */
package com.talvedor.findmacau.main;

import static com.talvedor.findmacau.testserver.BackendRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.data.remote.dto.FeatureSearchDto;
import com.talvedor.findmacau.main.contract.FeatureSearchContract;
import com.talvedor.findmacau.main.presenter.FeatureSearchPresenter;
import com.talvedor.findmacau.testserver.BackendRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The guide and video search presenter: the search against the stand-in and the search history
 * kept through AppData.
 */
@RunWith(RobolectricTestRunner.class)
public class FeatureSearchPresenterTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Records only what the assertions read: the last successful result and how often
     * searchFeature was called. The failure and history callbacks do nothing, so a failed search
     * just leaves result null.
     */
    static class RecordingView implements FeatureSearchContract.View {
        FeatureSearchDto result;
        int searches;

        @Override public void searchFeature(boolean isRefresh, boolean isFromClick) { searches++; }
        @Override public void clickHistory(String content) { }
        @Override public void searchSuccess(FeatureSearchDto dataBeanList) { result = dataBeanList; }
        @Override public void searchFail(int code, String msg) { }
    }

    private Activity activity;
    private FeatureSearchPresenter presenter;
    /**
     * The view is created with each test instance, so every test starts with result null and
     * searches at 0.
     */
    private final RecordingView view = new RecordingView();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        presenter = new FeatureSearchPresenter(activity);
        // The view is attached before any call, so the presenter's answers have somewhere to go.
        presenter.attchView(view);
    }

    /** The search brings the guides and videos whose title or text holds the words. */
    @Test
    public void searchFindsMatchingFeatures() throws InterruptedException {
        // Searches for "egg"; a single guide in the seed holds the word.
        presenter.search(null, 0, 0, "egg");
        waitFor(() -> view.result != null);

        assertNotNull(view.result);
        assertEquals(1, view.result.getCount());
        assertEquals("Best egg tarts in town", view.result.getList().get(0).getTitle());
    }

    /** A search from the keyboard searches and puts the words first in the saved history. */
    @Test
    public void keyboardSearchIsSavedToHistory() {
        AutoCompleteTextView searchView = new AutoCompleteTextView(activity);
        presenter.initSearchView(searchView, new ImageView(activity), new RelativeLayout(activity));

        searchView.setText("egg tart");
        // The search action goes through the editor listener that initSearchView installed, which
        // is what raises searches from 0 to 1.
        searchView.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Called explicitly so the typed words are saved before the history is read from a new
        // AppData.
        presenter.saveSearchDataToLocal();

        assertEquals(1, view.searches);
        List<String> history = new AppData().getFeatureSearchData();
        assertNotNull(history);
        assertTrue(!history.isEmpty());
        assertEquals("egg tart", history.get(0));
    }
}
