/*
 * Holds one review's author, text, timestamps and like state, together with a nested TargetBean
 * that describes the reviewed item. Unlike ReviewListDto.ReviewBean, it uses primitive ints for
 * is_like and like_count, so a missing value reads as 0 rather than null. The target carries its
 * own ShareModelDto, so sharing the reviewed item needs no second object.
 */
package com.talvedor.findmacau.data.remote.dto;

/**
 * A review with its target, shown at the top of the review detail page. ReviewDetailFragment also
 * builds one from a ReviewListDto.ReviewBean.
 */
public class ReviewDetailDto {
    private int review_id;
    private String avatar_url;
    private String nick_name;
    private String content;
    /**
     * Both timestamps are kept as strings in whatever form they arrive; nothing here parses or
     * compares them.
     */
    private String gmt_create;
    private String gmt_modified;
    /**
     * Primitive int, so an unset value reads 0, the same value as not liked.
     */
    private int is_like;
    /**
     * Also 0 when unset. It is not tied to is_like, so setting one never changes the other.
     */
    private int like_count;
    /**
     * Null until setTarget is called.
     */
    private TargetBean target;

    public int getReview_id() {
        return review_id;
    }

    public void setReview_id(int review_id) {
        this.review_id = review_id;
    }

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

    public String getGmt_create() {
        return gmt_create;
    }

    public void setGmt_create(String gmt_create) {
        this.gmt_create = gmt_create;
    }

    public String getGmt_modified() {
        return gmt_modified;
    }

    public void setGmt_modified(String gmt_modified) {
        this.gmt_modified = gmt_modified;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public TargetBean getTarget() {
        return target;
    }

    public void setTarget(TargetBean target) {
        this.target = target;
    }

    /**
     * What the review is about, with its share data. source_id, source_type and content_url say
     * where a click on the target leads.
     */
    public static class TargetBean {
        /**
         * Both read 0 when not set; this class attaches no meaning to their values.
         */
        private int source_id;
        private int source_type;
        private String title;
        private String photo_url;
        private String content_url;
        /**
         * The target's own share data, held apart from the review itself; null until set.
         */
        private ShareModelDto share_model;

        public int getSource_id() {
            return source_id;
        }

        public void setSource_id(int source_id) {
            this.source_id = source_id;
        }

        public int getSource_type() {
            return source_type;
        }

        public void setSource_type(int source_type) {
            this.source_type = source_type;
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

        public String getContent_url() {
            return content_url;
        }

        public void setContent_url(String content_url) {
            this.content_url = content_url;
        }

        public ShareModelDto getShare_model() {
            return share_model;
        }

        public void setShare_model(ShareModelDto share_model) {
            this.share_model = share_model;
        }
    }
}
