/* Stand-in for com.ms.banner (not served here): makes the view of one banner page, either in
   createView(context, position, data) or in createView(context) followed by onBind. */
package com.ms.banner.holder;

import android.content.Context;
import android.view.View;

public abstract class BannerViewHolder<T> {

    public View createView(Context context) {
        return null;
    }

    public void onBind(Context context, int position, T data) {
    }

    public View createView(Context context, int position, T data) {
        View view = createView(context);
        onBind(context, position, data);
        return view;
    }
}
