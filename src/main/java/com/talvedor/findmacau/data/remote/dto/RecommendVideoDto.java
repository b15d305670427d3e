/*
 * Wraps the recommended-video list. Each entry, in the nested static class, pairs a travel guide
 * id with a title, a cover photo URL, a view count and a content URL. All values are kept exactly
 * as set.
 */
package com.talvedor.findmacau.data.remote.dto;

import java.util.List;

/**
 * Recommended videos.
 */
public class RecommendVideoDto {
    /**
     * Null until setList is called.
     */
    private List<RecommendVideoBean> list;

    public List<RecommendVideoBean> getList() {
        return list;
    }

    public void setList(List<RecommendVideoBean> list) {
        this.list = list;
    }

    /**
     * One recommended video.
     */
    public static class RecommendVideoBean {
        /**
         * Primitive int, so 0 is what an unset id reads as.
         */
        private int travel_guide_id;
        private String title;
        private String photo_url;
        /**
         * Nothing here increments this count; it only reflects the value last set.
         */
        private int browse_count;
        private String content_url;

        public int getTravel_guide_id() {
            return travel_guide_id;
        }

        public void setTravel_guide_id(int travel_guide_id) {
            this.travel_guide_id = travel_guide_id;
        }

        public String getContent_url() {
            return content_url;
        }

        public void setContent_url(String content_url) {
            this.content_url = content_url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPhoto_url() {
            return photo_url;
        }

        public void setPhoto_url(String photo_url) {
            this.photo_url = photo_url;
        }

        public int getBrowse_count() {
            return browse_count;
        }

        public void setBrowse_count(int browse_count) {
            this.browse_count = browse_count;
        }
    }
}
