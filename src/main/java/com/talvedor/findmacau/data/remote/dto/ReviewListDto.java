/*
 * Holds a target's summary numbers and its list of reviews. The summary fields are boxed so that
 * an absent value stays null instead of collapsing to 0, and callers must check for null before
 * unboxing. The nested ReviewBean is the per-review record and the only part that can be written
 * to an Android Parcel. Its writeToParcel and its Parcel constructor mirror each other field by
 * field, and the two nullable Integers go through writeValue so that a null survives the trip.
 */
package com.talvedor.findmacau.data.remote.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Reviews of a travel guide or route, with the target's rating and counts. The numbers may be
 * missing (null).
 */
public class ReviewListDto {
    /**
     * Float rather than float, so a missing rating stays null; unboxing a null here throws
     * NullPointerException.
     */
    private Float rating;
    private Integer review_count;
    private Integer like_count;
    private Integer is_like;
    /**
     * Null until set. The outer class is not Parcelable; only its entries are.
     */
    private List<ReviewBean> review_list;

    public Float getRating() {
        return rating;
    }

    public void setRating(Float rating) {
        this.rating = rating;
    }

    public Integer getReview_count() {
        return review_count;
    }

    public void setReview_count(Integer review_count) {
        this.review_count = review_count;
    }

    public Integer getLike_count() {
        return like_count;
    }

    public void setLike_count(Integer like_count) {
        this.like_count = like_count;
    }

    public Integer getIs_like() {
        return is_like;
    }

    public void setIs_like(Integer is_like) {
        this.is_like = is_like;
    }

    public List<ReviewBean> getReview_list() {
        return review_list;
    }

    public void setReview_list(List<ReviewBean> review_list) {
        this.review_list = review_list;
    }

    /**
     * One review. Parcelable because ReviewDetailActivity passes it to ReviewDetailFragment.
     * is_like and like_count may be null.
     */
    public static class ReviewBean implements Parcelable {
        private int review_id;
        private String avatar_url;
        private String nick_name;
        private String content;
        private String gmt_create;
        private String gmt_modified;
        /**
         * Boxed like the outer counts, so null means the value was absent rather than 0.
         */
        private Integer is_like;
        private Integer like_count;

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

        public Integer getIs_like() {
            return is_like;
        }

        public void setIs_like(Integer is_like) {
            this.is_like = is_like;
        }

        public Integer getLike_count() {
            return like_count;
        }

        public void setLike_count(Integer like_count) {
            this.like_count = like_count;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here is the wire format and must match the Parcel constructor read for
            // read; a mismatch shifts every later value.
            dest.writeInt(this.review_id);
            dest.writeString(this.avatar_url);
            dest.writeString(this.nick_name);
            dest.writeString(this.content);
            dest.writeString(this.gmt_create);
            dest.writeString(this.gmt_modified);
            // writeValue stores a type tag before the value, so a null Integer is written as null
            // and read back as null, which writeInt could not carry.
            dest.writeValue(this.is_like);
            dest.writeValue(this.like_count);
        }

        public ReviewBean() {
        }

        protected ReviewBean(Parcel in) {
            this.review_id = in.readInt();
            this.avatar_url = in.readString();
            this.nick_name = in.readString();
            this.content = in.readString();
            this.gmt_create = in.readString();
            this.gmt_modified = in.readString();
            // readValue reads the tag writeValue stored and returns Object, hence the cast; a
            // written null comes back as null.
            this.is_like = (Integer) in.readValue(Integer.class.getClassLoader());
            this.like_count = (Integer) in.readValue(Integer.class.getClassLoader());
        }

        /**
         * Used by the framework to rebuild a ReviewBean from a Parcel through the protected
         * constructor.
         */
        public static final Creator<ReviewBean> CREATOR = new Creator<ReviewBean>() {
            @Override
            public ReviewBean createFromParcel(Parcel source) {
                return new ReviewBean(source);
            }

            @Override
            public ReviewBean[] newArray(int size) {
                return new ReviewBean[size];
            }
        };
    }
}
