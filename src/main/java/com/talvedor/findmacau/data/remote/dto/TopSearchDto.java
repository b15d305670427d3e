/*
 * Holds the server's hot-search block: an icon URL, a title and a list of tags, each tag with its
 * text, image and optional jump address. It only carries data, with no parcelling and no logic.
 */
package com.talvedor.findmacau.data.remote.dto;

import java.util.List;

/**
 * The hot-search block of the search page: its icon and title and its tags.
 */
public class TopSearchDto {
    private String icon_url;
    private String title;
    /**
     * Not replaced with an empty list when absent, so callers must handle null before iterating.
     */
    private List<TopSearchBean> list;

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<TopSearchBean> getList() {
        return list;
    }

    public void setList(List<TopSearchBean> list) {
        this.list = list;
    }

    /**
     * A hot-search tag. Without jump_url a click searches for text.
     */
    public static class TopSearchBean {
        private String text;
        private String image;
        /**
         * Stored as received; whether to open it or to search for text is decided by the caller,
         * and nothing here checks the address.
         */
        private String jump_url;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getJump_url() {
            return jump_url;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }
    }
}
