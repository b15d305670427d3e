/* Stand-in for Qiyu ProductDetail (com.qiyukf.unicorn.api; not served here): a product card for the
 * chat. A card is valid when it has a title. */
package com.qiyukf.unicorn.api;

import android.text.TextUtils;

public class ProductDetail {
    private final String title;
    private final String desc;
    private final String note;
    private final String url;
    private final String picture;
    private final int show;
    private final boolean alwaysSend;

    private ProductDetail(Builder builder) {
        this.title = builder.title;
        this.desc = builder.desc;
        this.note = builder.note;
        this.url = builder.url;
        this.picture = builder.picture;
        this.show = builder.show;
        this.alwaysSend = builder.alwaysSend;
    }

    public boolean valid() {
        return !TextUtils.isEmpty(title);
    }

    public static class Builder {
        private String title;
        private String desc;
        private String note;
        private String url;
        private String picture;
        private int show;
        private boolean alwaysSend;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder setNote(String note) {
            this.note = note;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setPicture(String picture) {
            this.picture = picture;
            return this;
        }

        public Builder setShow(int show) {
            this.show = show;
            return this;
        }

        public Builder setAlwaysSend(boolean alwaysSend) {
            this.alwaysSend = alwaysSend;
            return this;
        }

        public ProductDetail build() {
            return new ProductDetail(this);
        }
    }
}
