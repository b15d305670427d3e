/*
 * Lays out, top to bottom, a white tab bar, a one-pixel divider and a frame. The frame stacks the
 * content, a dim mask and a panel container in that order, so the panel sits over the mask and the
 * mask over the content. setDropDownMenu builds one equal-width tab per text and adds the panels,
 * all hidden. switchMenu shows the panel whose index matches the tapped tab and records it in
 * mCurrentTab, which is -1 whenever nothing is open; closeMenu hides the mask and panels and
 * resets the arrows. Tab text and colours are left to the screen through setTabText,
 * getHeadTabText and the colour getters.
 */
package com.talvedor.findmacau.widget.dropdownmenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvedor.findmacau.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of filter tabs over a content view. Tapping a tab opens its panel over the content
 * (with a dim mask below it) and reports the tab's index; tapping it again, or the mask, closes
 * it. Tab texts and colours are set by the screen; the menu only provides the two colours.
 */
public class MultiDropDownMenu extends LinearLayout {

    public interface OnTabSwitchListener {
        void onTabSwitch(int index);
    }

    private final LinearLayout mTabBar;
    private final FrameLayout mContainer;
    private final FrameLayout mPopupContainer;
    private final View mMaskView;
    private final List<TextView> mTabTexts = new ArrayList<>();
    private final List<ImageView> mTabArrows = new ArrayList<>();
    private int mTextSelectedColor;
    private int mTextUnselectedColor;
    private float mTextSize;
    /**
     * Index of the open tab, or -1 when closed; isShowing and closeMenu rely on -1 meaning closed.
     */
    private int mCurrentTab = -1;
    private OnTabSwitchListener mTabSwitchListener;

    public MultiDropDownMenu(Context context) {
        this(context, null);
    }

    public MultiDropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiDropDownMenu);
        mTextSelectedColor = a.getColor(R.styleable.MultiDropDownMenu_mddTextSelectedColor, Color.parseColor("#3CB4F0"));
        mTextUnselectedColor = a.getColor(R.styleable.MultiDropDownMenu_mddTextUnselectedColor, Color.parseColor("#333333"));
        // Defaults to 14sp converted to pixels, matching the pixel unit the tabs use to set their
        // size; for example, scaledDensity 3 gives 42 px.
        mTextSize = a.getDimension(R.styleable.MultiDropDownMenu_mddTextSize,
                14 * getResources().getDisplayMetrics().scaledDensity);
        int maskColor = a.getColor(R.styleable.MultiDropDownMenu_mddMaskColor, 0x88000000);
        a.recycle();

        mTabBar = new LinearLayout(context);
        mTabBar.setOrientation(HORIZONTAL);
        mTabBar.setBackgroundColor(Color.WHITE);
        // 44dp converted to pixels, for example 88 px at density 2.
        int barHeight = (int) (44 * getResources().getDisplayMetrics().density);
        addView(mTabBar, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
        View line = new View(context);
        line.setBackgroundColor(0xFFEEEEEE);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        mContainer = new FrameLayout(context);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mMaskView = new View(context);
        mMaskView.setBackgroundColor(maskColor);
        // Tapping the dim area outside the panel closes the menu.
        mMaskView.setOnClickListener(v -> closeMenu());
        mMaskView.setVisibility(GONE);
        mPopupContainer = new FrameLayout(context);
        mPopupContainer.setVisibility(GONE);
    }

    /**
     * One tab per text, the panel at the same index for each tab, and the content below.
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        mTabBar.removeAllViews();
        mTabTexts.clear();
        mTabArrows.clear();
        // Removing all children of mContainer also detaches the mask and the panel container, so
        // they can be added again below.
        mContainer.removeAllViews();
        mPopupContainer.removeAllViews();
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts.get(i), i);
        }
        mContainer.addView(contentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the content, so it draws over the content and takes its taps.
        mContainer.addView(mMaskView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added last, so the panel draws over the mask at the top, only as tall as the panel
        // itself.
        mContainer.addView(mPopupContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (View popup : popupViews) {
            popup.setVisibility(GONE);
            // Panel i belongs to tab i; a tab without a panel opens only the mask.
            mPopupContainer.addView(popup, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void addTab(String text, int index) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(HORIZONTAL);
        tab.setGravity(Gravity.CENTER);
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        textView.setTextColor(mTextUnselectedColor);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(text);
        ImageView arrow = new ImageView(getContext());
        arrow.setImageResource(android.R.drawable.arrow_down_float);
        tab.addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tab.addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tab.setOnClickListener(v -> switchMenu(index));
        // Width 0 with weight 1 shares the bar equally, for example a quarter each for four tabs.
        mTabBar.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        mTabTexts.add(textView);
        mTabArrows.add(arrow);
    }

    private void switchMenu(int index) {
        // Tapping the open tab closes it rather than reopening it.
        if (mCurrentTab == index) {
            closeMenu();
            return;
        }
        for (int i = 0; i < mPopupContainer.getChildCount(); i++) {
            // Only the tapped tab's panel stays visible, so moving between tabs swaps panels
            // without closing the menu.
            mPopupContainer.getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
        }
        for (int i = 0; i < mTabArrows.size(); i++) {
            mTabArrows.get(i).setRotation(i == index ? 180 : 0);
        }
        mCurrentTab = index;
        mMaskView.setVisibility(VISIBLE);
        mPopupContainer.setVisibility(VISIBLE);
        if (mTabSwitchListener != null) {
            // The listener is told after the panel is visible, and it hears only openings, not
            // closes.
            mTabSwitchListener.onTabSwitch(index);
        }
    }

    public void setTabText(int index, String text) {
        if (index >= 0 && index < mTabTexts.size()) {
            mTabTexts.get(index).setText(text);
        }
    }

    /**
     * The text view of a tab, or null for an index without a tab.
     */
    public TextView getHeadTabText(int index) {
        return index >= 0 && index < mTabTexts.size() ? mTabTexts.get(index) : null;
    }

    public int getTextSelectedColor() {
        return mTextSelectedColor;
    }

    public int getTextUnselectedColor() {
        return mTextUnselectedColor;
    }

    public boolean isShowing() {
        return mCurrentTab != -1;
    }

    public void closeMenu() {
        // Already closed, so there is nothing to undo.
        if (mCurrentTab == -1) {
            return;
        }
        mCurrentTab = -1;
        mMaskView.setVisibility(GONE);
        mPopupContainer.setVisibility(GONE);
        for (ImageView arrow : mTabArrows) {
            arrow.setRotation(0);
        }
    }

    public void setmTabSwitchListener(OnTabSwitchListener listener) {
        mTabSwitchListener = listener;
    }
}
