/*
 * Tests four custom widgets against one activity: `RangeSeekBar` clamping, `IndexBar` letter
 * picking, `DropdownMenu` selection, and `MultipleStatusLayoutManager` state switching. Each test
 * drives its widget directly, through method calls, synthetic touch events or performed clicks.
 * Each test then checks the values reported to listeners and the resulting view state.
 */
package com.talvedor.findmacau.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvedor.findmacau.R;
import com.talvedor.findmacau.widget.dropdownmenu.DropdownListItem;
import com.talvedor.findmacau.widget.dropdownmenu.DropdownMenu;
import com.talvedor.findmacau.widget.multiplestatuslayout.MultipleStatusLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

    /**
     * JUnit builds a new instance for each test method, so every test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Both thumbs stay inside the range set by setRules, the low one never above the high one. */
    @Test
    public void rangeSeekBarKeepsValuesInsideItsRange() {
        RangeSeekBar bar = new RangeSeekBar(activity);
        List<float[]> reported = new ArrayList<>();
        bar.setOnRangeChangedListener((view, min, max) -> reported.add(new float[]{min, max}));
        // Sets the allowed range to 0–3000, which becomes the bar's max value.
        bar.setRules(0f, 3000f);
        assertEquals(3000f, bar.getMaxValue(), 0f);

        // Out-of-range values are clamped: -50 becomes 0 and 5000 becomes 3000.
        bar.setValue(-50f, 5000f);
        assertArrayEquals(new float[]{0f, 3000f}, bar.getCurrentRange(), 0f);
        // A low value above the high one is pulled down: 2000 with 800 gives 800–800, and the
        // listener's last report matches.
        bar.setValue(2000f, 800f);
        assertArrayEquals(new float[]{800f, 800f}, bar.getCurrentRange(), 0f);
        assertArrayEquals(new float[]{800f, 800f}, reported.get(reported.size() - 1), 0f);
    }

    /** A touch reports the letter drawn under it: "#" at the top, then A to Z. */
    @Test
    public void indexBarPicksTheLetterUnderTheTouch() {
        IndexBar bar = new IndexBar(activity);
        // 270 px split into "#" plus A–Z gives 27 rows of 10 px. So y 5 is row 0 ("#"), y 25 is
        // row 2 ("B") and y 265 is row 26 ("Z").
        bar.layout(0, 0, 30, 270); // 27 rows of 10 px
        List<String> letters = new ArrayList<>();
        bar.setOnTouchLetterChangedListener(letters::add);

        touch(bar, MotionEvent.ACTION_DOWN, 5);
        touch(bar, MotionEvent.ACTION_MOVE, 25);
        touch(bar, MotionEvent.ACTION_MOVE, 265);
        // Lifting the finger on the same row adds no further letter; only the three changes above
        // are reported.
        touch(bar, MotionEvent.ACTION_UP, 265);
        assertEquals(Arrays.asList("#", "B", "Z"), letters);
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // The event is placed at x 10 with no meta state, and is recycled once it has been
        // dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Picking a row from the open list reports its index and makes its text the title. */
    @Test
    public void dropdownMenuReportsThePickedRow() {
        DropdownMenu menu = new DropdownMenu(activity);
        activity.setContentView(menu);
        List<DropdownListItem> items = Arrays.asList(new DropdownListItem(7, "All areas"), new DropdownListItem(9, "Taipa"));
        List<Integer> picked = new ArrayList<>();
        menu.setOnselectedListener(picked::add);
        menu.add(items.get(0).getText(), items);
        // Selecting in code with `false` must not call the listener.
        menu.setSelectedItem(0, false);
        assertTrue(picked.isEmpty());

        menu.performClick();
        // The popup opened by the click is found through the shadow application's latest popup
        // window.
        PopupWindow popup = Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView();
        // Clicks position 1 ("Taipa"). The listener must receive the row index 1, not the item's
        // own value 9.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

        assertEquals(Arrays.asList(1), picked);
        // The menu's first child is the title text, which takes the picked row's text; the popup
        // closes after the pick.
        assertEquals("Taipa", ((TextView) menu.getChildAt(0)).getText().toString());
        assertFalse(popup.isShowing());
    }

    /** Exactly one of content, loading, empty, error and no-network shows; a tap on error retries. */
    @Test
    public void multipleStatusLayoutShowsOneStateAtATime() {
        FrameLayout parent = new FrameLayout(activity);
        View content = new View(activity);
        parent.addView(content);
        // `generate` puts a frame in the content's place under the parent, at index 0, and moves
        // the content into it.
        MultipleStatusLayoutManager manager = MultipleStatusLayoutManager.generate(content);
        ViewGroup frame = (ViewGroup) content.getParent();
        assertEquals(frame, parent.getChildAt(0));
        List<View> retries = new ArrayList<>();
        manager.setErrorListener(retries::add);

        manager.showLoading();
        assertEquals(View.GONE, content.getVisibility());
        // Loading hides the content and leaves exactly one child of the frame visible.
        assertEquals(1, visibleChildren(frame).size());

        // Code 404 shows the not-found text, and the visible error view is itself a `TextView`.
        // Clicking it must reach the error listener once.
        manager.showError(404);
        View error = visibleChildren(frame).get(0);
        assertEquals(activity.getString(R.string.widget_status_not_found), ((TextView) error).getText().toString());
        error.performClick();
        assertEquals(1, retries.size());

        manager.showContent();
        // `showContent` leaves the content as the only visible child.
        assertEquals(Arrays.asList(content), visibleChildren(frame));
    }

    /**
     * Collects only the direct children that are `VISIBLE`; both `GONE` and `INVISIBLE` children
     * are left out.
     */
    private static List<View> visibleChildren(ViewGroup group) {
        List<View> visible = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getVisibility() == View.VISIBLE) {
                visible.add(group.getChildAt(i));
            }
        }
        return visible;
    }
}
