/* Stand-in for Qiyu's message-click callback (com.qiyukf.unicorn.api; not served here): a link tapped
 * in a chat message. */
package com.qiyukf.unicorn.api;

import android.content.Context;

public interface OnMessageItemClickListener {
    void onURLClicked(Context context, String url);
}
