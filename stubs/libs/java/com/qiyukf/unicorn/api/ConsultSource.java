/* Stand-in for Qiyu ConsultSource (com.qiyukf.unicorn.api; not served here): where a chat is opened
 * from, with an optional product card. */
package com.qiyukf.unicorn.api;

public class ConsultSource {
    public String sourceUri;
    public String sourceTitle;
    public String custom;
    public String title;
    public ProductDetail productDetail;

    public ConsultSource(String sourceUri, String sourceTitle, String custom) {
        this.sourceUri = sourceUri;
        this.sourceTitle = sourceTitle;
        this.custom = custom;
    }
}
