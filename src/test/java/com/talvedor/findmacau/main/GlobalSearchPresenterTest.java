/*
 * Tests GlobalSearchPresenter with a RecordingView that keeps the keyword and detail results. Two
 * tests cover search history: they fill GlobalSearchOpenHelper's SQLite store and then act on the
 * history list that initHistoryRlv sets up. One deletes a single row through the adapter's
 * child-click listener, and the other clears everything with the header button. The other two
 * tests call the keyword and detail searches against the backend and wait until the matching view
 * callback has stored an answer.
 */
package com.talvedor.findmacau.main;

import static com.talvedor.findmacau.testserver.BackendRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvedor.findmacau.R;
import com.talvedor.findmacau.data.remote.dto.BannerDto;
import com.talvedor.findmacau.data.remote.dto.DetailSearchDto;
import com.talvedor.findmacau.data.remote.dto.KeywordsSearchDto;
import com.talvedor.findmacau.data.remote.dto.ShopDto;
import com.talvedor.findmacau.data.remote.dto.TopSearchDto;
import com.talvedor.findmacau.database.GlobalSearchOpenHelper;
import com.talvedor.findmacau.main.adapter.SearchAdapter;
import com.talvedor.findmacau.main.adapter.SearchMultipleItem;
import com.talvedor.findmacau.main.contract.GlobalSearchContract;
import com.talvedor.findmacau.main.presenter.GlobalSearchPresenter;
import com.talvedor.findmacau.testserver.BackendRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The global search presenter: the search history kept in SQLite, and the keyword and detail
 * searches against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalSearchPresenterTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Keeps only the keyword list and the detail result; the top search, banner and click
     * callbacks are ignored.
     */
    static class RecordingView implements GlobalSearchContract.View {
        List<KeywordsSearchDto> keywords;
        DetailSearchDto detail;

        @Override public void getTopSearchSuccess(TopSearchDto dto) { }
        @Override public void getBannerSuccess(List<BannerDto> list) { }
        @Override public void getKeywordsSearchSuccess(List<KeywordsSearchDto> list) { keywords = list; }
        @Override public void getDetailSearchSuccess(DetailSearchDto dto) { detail = dto; }
        @Override public void clickSearchEvent(String keywords, boolean unShowRent, boolean requestDetail) { }
    }

    private Activity activity;
    private GlobalSearchPresenter presenter;
    private final RecordingView view = new RecordingView();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        presenter = new GlobalSearchPresenter(activity);
        presenter.attchView(view);
    }

    /**
     * Only the title is set, since the history tests read back nothing else.
     */
    private static KeywordsSearchDto keyword(String title) {
        KeywordsSearchDto dto = new KeywordsSearchDto();
        dto.setTitle(title);
        return dto;
    }

    /** A history row's delete button removes that keyword from the list and from SQLite. */
    @Test
    public void deletingAHistoryRowDeletesTheStoredKeyword() {
        GlobalSearchOpenHelper helper = new GlobalSearchOpenHelper(activity);
        helper.insert(keyword("Ferry"));
        helper.insert(keyword("Egg tart"));
        RecyclerView historyRlv = new RecyclerView(activity);
        // initHistoryRlv returns the adapter it attaches, so the test can add the stored rows
        // itself.
        SearchAdapter adapter = presenter.initHistoryRlv(historyRlv, helper);
        // Worked order: Ferry is inserted first and Egg tart second, and the assertions expect
        // Ferry to survive the removal of position 0, so query(null) lists Egg tart first.
        for (KeywordsSearchDto dto : helper.query(null)) {
            adapter.addData(new SearchMultipleItem(10011, 1, dto));
        }

        // The listener is called directly with a bare View that carries the delete button's id, so
        // no row needs to be laid out.
        View clearIv = new View(activity);
        clearIv.setId(R.id.clear_iv);
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, clearIv, 0);

        assertEquals(1, adapter.getData().size());
        List<KeywordsSearchDto> stored = helper.query(null);
        assertEquals(1, stored.size());
        assertEquals("Ferry", stored.get(0).getTitle());
    }

    /** The header's delete button empties the stored history and hides the list. */
    @Test
    public void clearingTheHistoryEmptiesTheStore() {
        GlobalSearchOpenHelper helper = new GlobalSearchOpenHelper(activity);
        helper.insert(keyword("Ferry"));
        RecyclerView historyRlv = new RecyclerView(activity);
        presenter.initHistoryRlv(historyRlv, helper);
        // findViewById on a RecyclerView searches only its child views, which exist after
        // measuring and layout, so the header's delete_iv can be found only after this.
        historyRlv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        historyRlv.layout(0, 0, 1080, 1920);

        historyRlv.findViewById(R.id.delete_iv).performClick();

        assertTrue(helper.query(null).isEmpty());
        // Clearing also hides the whole list, not just its rows.
        assertEquals(View.GONE, historyRlv.getVisibility());
    }

    /** Typed text brings the matching titles with the kind of page they open. */
    @Test
    public void keywordSearchSuggestsMatchingTitles() throws InterruptedException {
        presenter.getKeywordsSearch("tower", null, null);
        waitFor(() -> view.keywords != null);

        assertNotNull(view.keywords);
        assertEquals(1, view.keywords.size());
        assertEquals("Macau Tower Skywalk", view.keywords.get(0).getTitle());
        // Boxing the expected value selects assertEquals(Object, Object) for the Integer getter;
        // an int literal would make the call ambiguous.
        assertEquals(Integer.valueOf(1), view.keywords.get(0).getSource_type());
    }

    /** The detail search groups its results; "tart" finds the bakery among the shops. */
    @Test
    public void detailSearchFindsTheShop() throws InterruptedException {
        presenter.getDetailSearch("tart", null, null, 1, 20);
        waitFor(() -> view.detail != null);

        assertNotNull(view.detail);
        // The detail result is grouped by kind, and only its shops group is checked here.
        List<ShopDto> shops = view.detail.getShops().getDatas();
        assertEquals(1, shops.size());
        assertEquals(401, shops.get(0).getSource_id());
    }
}
