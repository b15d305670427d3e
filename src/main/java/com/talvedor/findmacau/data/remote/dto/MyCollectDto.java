/*
 * Models one page of collected items, where each CollectBean can be passed between Android
 * components as a Parcel together with its nested ShareBean. Each class's writeToParcel and Parcel
 * constructor must handle the same fields in the same order, because a Parcel stores values by
 * position, not by name. CollectBean hands its share field to ShareBean's own writeToParcel and
 * CREATOR. The outer page class is not Parcelable, so only single items travel that way.
 */
package com.talvedor.findmacau.data.remote.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One page of the user's collected items.
 */
public class MyCollectDto {
    /**
     * Not tied to list.size(); nothing here keeps the two in step.
     */
    private int count;
    /**
     * Null until set, and returned as the same list object rather than a copy.
     */
    private List<CollectBean> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<CollectBean> getList() {
        return list;
    }

    public void setList(List<CollectBean> list) {
        this.list = list;
    }

    /**
     * One collected item. Parcelable because TravelRouteDetailActivity receives it in its launch
     * bundle.
     */
    public static class CollectBean implements Parcelable {
        private int source_id;
        private int source_type;
        private String title;
        private String photo_url;
        private String content_url;
        private String gmt_create;
        private ShareBean share;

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

        public String getGmt_create() {
            return gmt_create;
        }

        public void setGmt_create(String gmt_create) {
            this.gmt_create = gmt_create;
        }

        public ShareBean getShare() {
            return share;
        }

        public void setShare(ShareBean share) {
            this.share = share;
        }

        /**
         * 0 means the parcel holds no file descriptors; only ints, strings and a nested ShareBean
         * are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is source_id, source_type, title, photo_url, content_url,
            // gmt_create, share. The Parcel constructor reads back in exactly this order, so
            // adding, removing or reordering a field must change both places, or every later field
            // lands in the wrong slot.
            dest.writeInt(this.source_id);
            dest.writeInt(this.source_type);
            dest.writeString(this.title);
            dest.writeString(this.photo_url);
            dest.writeString(this.content_url);
            dest.writeString(this.gmt_create);
            // writeParcelable also writes the class name and accepts null, so a missing share
            // comes back as null on the reading side.
            dest.writeParcelable(this.share, flags);
        }

        /**
         * Declaring the Parcel constructor removes Java's implicit no-argument constructor, so
         * this empty one is kept to allow creating an item directly.
         */
        public CollectBean() {
        }

        protected CollectBean(Parcel in) {
            this.source_id = in.readInt();
            this.source_type = in.readInt();
            this.title = in.readString();
            this.photo_url = in.readString();
            this.content_url = in.readString();
            this.gmt_create = in.readString();
            // Passing ShareBean's class loader lets readParcelable find ShareBean's CREATOR from
            // the class name that writeParcelable stored.
            this.share = in.readParcelable(ShareBean.class.getClassLoader());
        }

        /**
         * Android looks up this public static field by name when rebuilding a CollectBean, so it
         * must keep the name CREATOR.
         */
        public static final Creator<CollectBean> CREATOR = new Creator<CollectBean>() {
            @Override
            public CollectBean createFromParcel(Parcel source) {
                return new CollectBean(source);
            }

            @Override
            public CollectBean[] newArray(int size) {
                return new CollectBean[size];
            }
        };

        /**
         * Share data of the target.
         */
        public static class ShareBean implements Parcelable {
            /**
             * This ShareBean is a separate class from MyReviewDto's ShareBean, though both have
             * the same four fields, so one cannot be passed where the other is expected.
             */
            private String share_url;
            private String share_title;
            private String share_content;
            private String share_logo;

            public String getShare_url() {
                return share_url;
            }

            public void setShare_url(String share_url) {
                this.share_url = share_url;
            }

            public String getShare_title() {
                return share_title;
            }

            public void setShare_title(String share_title) {
                this.share_title = share_title;
            }

            public String getShare_content() {
                return share_content;
            }

            public void setShare_content(String share_content) {
                this.share_content = share_content;
            }

            public String getShare_logo() {
                return share_logo;
            }

            public void setShare_logo(String share_logo) {
                this.share_logo = share_logo;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Four strings are written in this order and read back in the same order by the
                // Parcel constructor below; any null is kept as null.
                dest.writeString(this.share_url);
                dest.writeString(this.share_title);
                dest.writeString(this.share_content);
                dest.writeString(this.share_logo);
            }

            public ShareBean() {
            }

            protected ShareBean(Parcel in) {
                this.share_url = in.readString();
                this.share_title = in.readString();
                this.share_content = in.readString();
                this.share_logo = in.readString();
            }

            public static final Creator<ShareBean> CREATOR = new Creator<ShareBean>() {
                @Override
                public ShareBean createFromParcel(Parcel source) {
                    return new ShareBean(source);
                }

                @Override
                public ShareBean[] newArray(int size) {
                    return new ShareBean[size];
                }
            };
        }
    }
}
