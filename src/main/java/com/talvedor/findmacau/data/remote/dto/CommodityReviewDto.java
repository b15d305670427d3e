/*
 * Holds a rating summary and a list of reviews as returned by the server. The five ratings are
 * floats that default to 0.0 when unset, so a real 0 cannot be told apart from a missing rating.
 * Each review carries the reviewer's display data, its text, a whole-number star score, a creation
 * time kept as a raw string, and a list of picture strings. Neither class is Parcelable or
 * Serializable, so these objects cannot be put in an Intent or Bundle as they are.
 */
package com.talvedor.findmacau.data.remote.dto;

import java.util.List;

/**
 * Review summary of a commodity or hotel: the average ratings and the first reviews.
 */
public class CommodityReviewDto {

    private float satisfaction_rating;
    private float hygiene_rating;
    private float service_rating;
    private float facilities_rating;
    private float environment_rating;
    private List<CommodityReviewBean> review_list;

    public float getSatisfaction_rating() {
        return satisfaction_rating;
    }

    public void setSatisfaction_rating(float satisfaction_rating) {
        this.satisfaction_rating = satisfaction_rating;
    }

    public float getHygiene_rating() {
        return hygiene_rating;
    }

    public void setHygiene_rating(float hygiene_rating) {
        this.hygiene_rating = hygiene_rating;
    }

    public float getService_rating() {
        return service_rating;
    }

    public void setService_rating(float service_rating) {
        this.service_rating = service_rating;
    }

    public float getFacilities_rating() {
        return facilities_rating;
    }

    public void setFacilities_rating(float facilities_rating) {
        this.facilities_rating = facilities_rating;
    }

    public float getEnvironment_rating() {
        return environment_rating;
    }

    public void setEnvironment_rating(float environment_rating) {
        this.environment_rating = environment_rating;
    }

    public List<CommodityReviewBean> getReview_list() {
        return review_list;
    }

    public void setReview_list(List<CommodityReviewBean> review_list) {
        this.review_list = review_list;
    }

    /**
     * One review, shown through ReviewMultipleItem.
     */
    public static class CommodityReviewBean {
        private String avatar_url;
        private String nick_name;
        private String content;
        /**
         * An integer score, so half stars cannot be held here, unlike the float averages of the
         * outer class.
         */
        private int star_score;
        /**
         * Kept as the raw string from the response; no parsing happens here, so any date
         * formatting is left to the caller.
         */
        private String gmt_create;
        /**
         * May be null or empty when a review has no pictures, so check both before indexing.
         */
        private List<String> pics;

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getStar_score() {
            return star_score;
        }

        public void setStar_score(int star_score) {
            this.star_score = star_score;
        }

        public String getGmt_create() {
            return gmt_create;
        }

        public void setGmt_create(String gmt_create) {
            this.gmt_create = gmt_create;
        }

        public List<String> getPics() {
            return pics;
        }

        public void setPics(List<String> pics) {
            this.pics = pics;
        }
    }
}
