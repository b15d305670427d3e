/*
 * Groups the feature-page model as a nested FeatureBean; the outer class has no fields of its own.
 * FeatureBean carries an id, a type, a content address, a title, a description and a share model.
 * It implements Parcelable by writing those six values in a fixed order and reading them back in
 * that same order.
 */
package com.talvedor.findmacau.data.remote.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Feature content.
 */
public class FeatureDto {

    /**
     * A feature page; Parcelable because the web and video screens take it.
     */
    public static class FeatureBean implements Parcelable {

        private int feature_id;
        private int type;
        private String content_url;
        private String title;
        private String desc;
        /**
         * ShareModelDto must itself be Parcelable, because writeToParcel hands it to
         * writeParcelable.
         */
        private ShareModelDto share_model;

        public int getFeature_id() {
            return feature_id;
        }

        public void setFeature_id(int feature_id) {
            this.feature_id = feature_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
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

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public ShareModelDto getShare_model() {
            return share_model;
        }

        public void setShare_model(ShareModelDto share_model) {
            this.share_model = share_model;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written, so there are no special contents
            // to flag.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here and the read order in the Parcel constructor must stay
            // identical; adding a field to one but not the other shifts every later value.
            dest.writeInt(this.feature_id);
            dest.writeInt(this.type);
            dest.writeString(this.content_url);
            dest.writeString(this.title);
            dest.writeString(this.desc);
            // A null share_model is written as a null marker and comes back as null on read.
            dest.writeParcelable(this.share_model, flags);
        }

        public FeatureBean() {
        }

        /**
         * Reads the fields in the order writeToParcel wrote them.
         */
        protected FeatureBean(Parcel in) {
            this.feature_id = in.readInt();
            this.type = in.readInt();
            this.content_url = in.readString();
            this.title = in.readString();
            this.desc = in.readString();
            // ShareModelDto's class loader is passed so the nested Parcelable's class can be
            // resolved when it is unparcelled.
            this.share_model = in.readParcelable(ShareModelDto.class.getClassLoader());
        }

        public static final Creator<FeatureBean> CREATOR = new Creator<FeatureBean>() {
            @Override
            public FeatureBean createFromParcel(Parcel source) {
                return new FeatureBean(source);
            }

            @Override
            public FeatureBean[] newArray(int size) {
                return new FeatureBean[size];
            }
        };
    }
}
