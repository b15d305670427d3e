/*
 * Static helpers that act only on the views, fragments and context passed in and keep no state.
 * Both state-list helpers add pressed before the default because the first matching entry is used.
 */
package com.talvedor.findmacau.utils;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.ColorRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * View helpers shared by the screens.
 */
public class FMUiUtils {

    /**
     * Adds the fragment to the container of the activity the manager belongs to.
     */
    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        // commit() schedules the add for a later pass rather than running it at once, and throws
        // IllegalStateException once the activity has saved its state.
        fragmentManager.beginTransaction().add(frameId, fragment).commit();
    }

    /**
     * True when the EditText's text is taller than its box, so it scrolls vertically itself.
     */
    public static boolean canVerticalScroll(EditText editText) {
        // getLayout() is null before the first layout, so the field then counts as not scrollable.
        if (editText.getLayout() == null) return false;
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight();
        // Visible text height: the view's height minus the padding around the text, compound
        // drawables included.
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;
        if (scrollDifference == 0) return false;
        // Example: 500 px of text in a 300 px box gives a difference of 200; at scrollY 0 the test
        // 0 < 199 holds, so true. Text shorter than the box gives a negative difference and, at
        // scrollY 0, false.
        return scrollY > 0 || scrollY < scrollDifference - 1;
    }

    /**
     * Text colours for the normal, pressed and focused states.
     */
    public static ColorStateList createTextColorStateList(int normal, int pressed, int focused) {
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_focused},
                new int[]{}
        };
        // Colours match states by index; pressed is checked before focused, and the empty set last
        // catches every other state.
        return new ColorStateList(states, new int[]{pressed, focused, normal});
    }

    /**
     * Opens the soft keyboard whether or not a field asked for it.
     */
    public static void forceOpenSoftKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * The colour a fraction (0 to 1) of the way from startColor to endColor.
     */
    public static int getCurrentColorBySystem(float fraction, int startColor, int endColor) {
        // Interpolates each ARGB channel, alpha included; fraction 0 gives startColor and 1 gives
        // endColor.
        return (Integer) new ArgbEvaluator().evaluate(fraction, startColor, endColor);
    }

    /**
     * The id of the resource field with this name in an R class (e.g. R.drawable.class), or -1.
     */
    public static int getResId(String name, Class<?> resClass) {
        try {
            // getField finds only public fields, and the null receiver works because resource
            // fields are static.
            Field field = resClass.getField(name);
            return field.getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return -1;
        }
    }

    /**
     * Focuses the field and shows the error message on it.
     */
    public static void setEditError(TextView view, String error) {
        // Focus comes first so the error popup opens on this field.
        view.requestFocus();
        view.setError(error);
    }

    /**
     * Gives the view a background of the normal colour that turns to the pressed colour while
     * touched.
     */
    public static void setOnclickFeedBack(Context context, @ColorRes int normalColor, @ColorRes int pressedColor, View view) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(ContextCompat.getColor(context, pressedColor)));
        // Pressed goes before the empty-set default, which matches every state and would otherwise
        // always win.
        drawable.addState(new int[]{}, new ColorDrawable(ContextCompat.getColor(context, normalColor)));
        view.setBackground(drawable);
    }

    /**
     * Sets the visibility of a view that may not exist (yet).
     */
    public static void setVisibility(View view, int visibility) {
        // A null view is ignored, and nothing is set when the visibility already matches.
        if (view != null && view.getVisibility() != visibility) view.setVisibility(visibility);
    }
}
