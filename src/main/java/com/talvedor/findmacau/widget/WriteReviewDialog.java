/*
 * Builds one Dialog with the BottomDialog style, stretched to full width and anchored at the
 * bottom, and reuses it for every show. show fills in the hint and installs a fresh publish
 * listener. That listener checks the text, closes the dialog, clears the text and then calls the
 * given OnPublish. Dialogs without stars only hide the rating bar, so the hidden bar's value is
 * still passed on.
 */
package com.talvedor.findmacau.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RatingBar;

import com.talvedor.findmacau.R;
import com.vondear.rxtools.view.RxToast;

/**
 * The bottom dialog for writing a review or a reply (dialog_write_review): stars (unless hidden),
 * text and publish. Empty text is refused with a warning; publishing clears the text, closes the
 * dialog and hands text and stars on.
 */
public class WriteReviewDialog {

    public interface OnPublish {
        void onPublish(String content, int stars);
    }

    private final Activity mActivity;
    private final Dialog mDialog;

    public WriteReviewDialog(Activity activity, boolean withStars) {
        mActivity = activity;
        mDialog = new Dialog(activity, R.style.BottomDialog);
        mDialog.setContentView(R.layout.dialog_write_review);
        mDialog.setCanceledOnTouchOutside(true);
        // Full width and bottom gravity make the dialog sit as a sheet along the bottom edge.
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mDialog.getWindow().setAttributes(params);
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        if (!withStars) {
            mDialog.findViewById(R.id.rating_bar).setVisibility(View.GONE);
        }
    }

    public void show(CharSequence hint, OnPublish onPublish) {
        EditText contentEt = mDialog.findViewById(R.id.content_et);
        RatingBar ratingBar = mDialog.findViewById(R.id.rating_bar);
        contentEt.setHint(hint);
        // Replaces the listener of any earlier show, so only the latest OnPublish is called.
        mDialog.findViewById(R.id.publish_tv).setOnClickListener(v -> {
            String content = contentEt.getText().toString();
            // Text made only of whitespace counts as empty, yet the text passed on keeps its
            // spaces.
            if (TextUtils.isEmpty(content.trim())) {
                RxToast.warning(mActivity.getString(R.string.write_review_empty));
                return;
            }
            mDialog.dismiss();
            contentEt.setText("");
            // The rating is truncated to an int, so 3.5 stars arrive as 3.
            onPublish.onPublish(content, (int) ratingBar.getRating());
        });
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
