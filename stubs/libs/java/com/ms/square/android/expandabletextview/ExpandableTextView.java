/* Stand-in for ExpandableTextView (com.ms.square.android.expandabletextview; not served here):
   a text block shown collapsed to a few lines, with a toggle that expands and collapses it. */
package com.ms.square.android.expandabletextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ExpandableTextView extends LinearLayout {
    private static final int COLLAPSED_LINES = 3;

    private final TextView mTextView;
    private final TextView mToggleView;
    private boolean mCollapsed = true;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTextView = new TextView(context);
        mToggleView = new TextView(context);
        addView(mTextView);
        addView(mToggleView);
        mToggleView.setOnClickListener(v -> {
            mCollapsed = !mCollapsed;
            apply();
        });
        apply();
    }

    public void setText(CharSequence text) {
        mCollapsed = true;
        mTextView.setText(text);
        apply();
    }

    public CharSequence getText() {
        return mTextView.getText();
    }

    private void apply() {
        mTextView.setMaxLines(mCollapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
        mToggleView.setText(mCollapsed ? "More" : "Less");
    }
}
