/*
 * Reads a view tree the way a test sees the screen, always walking children depth-first in child
 * order. texts collects what is shown, find returns the first text view with an exact text, and
 * first returns the first view of a class. All three stop at the first match where one exists.
 * layOut gives a detached view a fixed-width measure and layout pass, so its children get real
 * sizes and positions.
 */
package com.talvedor.findmacau;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Reading a screen as the user sees it, for the job tests. */
public final class Screens {

    private Screens() {
    }

    /** The texts the user sees under a view, in screen order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is not VISIBLE hides its whole subtree, so the method returns before
        // visiting children. A null view also yields an empty list.
        if (view == null || view.getVisibility() != View.VISIBLE) return out;
        // Text views showing nothing add no entry, so the list holds only texts a user could read.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The first text view under view that shows exactly text, or null. */
    public static View find(View view, String text) {
        // Unlike texts, this ignores visibility, so a hidden view whose text matches is still
        // returned.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view of the type under view (view itself included), or null. */
    public static <T extends View> T first(View view, Class<T> type) {
        // The view itself is tested first, and subclasses match. For example, first(editText,
        // TextView.class) returns the EditText itself.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Measures and lays out a view 1080 px wide, as tall as it wants up to 8000 px. */
    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        // The height comes from the measure pass. A view that wants 300 px is laid out at
        // 0,0,1080,300.
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }
}
