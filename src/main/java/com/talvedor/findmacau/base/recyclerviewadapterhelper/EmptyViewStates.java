/*
 * Shared helper that both FM base adapters call from updateEmptyView; it swaps the empty view's
 * icon and message to match a result code.
 */
package com.talvedor.findmacau.base.recyclerviewadapterhelper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvedor.findmacau.R;

/**
 * Fills the list's empty view (layout_no_net_null_data) for a result code as ResponseSubscriber
 * reports it: 200 the request succeeded (nothing to show), 504 no network, anything else a failed
 * load.
 */
final class EmptyViewStates {

    private EmptyViewStates() {
    }

    static void update(View emptyView, int code) {
        // No empty view has been stored yet, so there is nothing to restyle.
        if (emptyView == null) return;
        ImageView imageView = emptyView.findViewById(R.id.no_net_iv);
        TextView textView = emptyView.findViewById(R.id.no_net_content_tv);
        int image;
        int text;
        // Example: code 200 gives error_data with fm_empty_no_data, 504 gives error_wifi with
        // no_network_remind, and 404 falls to the last branch, error_load with load_failed.
        if (code == 200) {
            image = R.mipmap.error_data;
            text = R.string.fm_empty_no_data;
        } else if (code == 504) {
            image = R.mipmap.error_wifi;
            text = R.string.no_network_remind;
        } else {
            image = R.mipmap.error_load;
            text = R.string.load_failed;
        }
        // Each child view is checked on its own, so a layout missing one of them still gets the
        // other updated.
        if (imageView != null) imageView.setImageResource(image);
        if (textView != null) textView.setText(text);
    }
}
