/* Stand-in for Qiyu YSFOptions (com.qiyukf.unicorn.api; not served here): the chat UI style and the
 * click handler for links in messages. */
package com.qiyukf.unicorn.api;

public class YSFOptions {
    public UICustomization uiCustomization;
    public OnMessageItemClickListener onMessageItemClickListener;
}
