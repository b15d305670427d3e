/*
 * Holds a like count together with a list of users, each with an id, avatar URL and user name, as
 * Gson maps them from JSON. Both the outer class and the static nested UsersBean are Parcelable
 * and Serializable. The outer writeToParcel writes the count, then hands each user to
 * UsersBean.writeToParcel through writeTypedList. The Parcel constructor reverses this through
 * UsersBean.CREATOR.
 */
package com.talvedor.findmacau.data.remote.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class ReviewLikeUserDto implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Taken from JSON as given; nothing in this class ties it to users.size().
     */
    private int count;
    /**
     * Null when the JSON lacks "users", and a null list stays null through parcelling.
     */
    private List<UsersBean> users;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<UsersBean> getUsers() {
        return users;
    }

    public void setUsers(List<UsersBean> users) {
        this.users = users;
    }

    public static class UsersBean implements Parcelable, Serializable {
        private static final long serialVersionUID = 1L;

        private int user_id;
        private String avatar_url;
        private String user_name;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here is id, avatar, name, and the Parcel constructor must read in the same
            // order. Both strings share a type, so a swap would raise no error at runtime but
            // would mix up avatar and name.
            dest.writeInt(this.user_id);
            dest.writeString(this.avatar_url);
            dest.writeString(this.user_name);
        }

        public UsersBean() {
        }

        protected UsersBean(Parcel in) {
            this.user_id = in.readInt();
            this.avatar_url = in.readString();
            this.user_name = in.readString();
        }

        public static final Creator<UsersBean> CREATOR = new Creator<UsersBean>() {
            @Override
            public UsersBean createFromParcel(Parcel source) {
                return new UsersBean(source);
            }

            @Override
            public UsersBean[] newArray(int size) {
                return new UsersBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // count goes before users. Reading users first would take the count int as the list
        // length.
        dest.writeInt(this.count);
        dest.writeTypedList(this.users);
    }

    public ReviewLikeUserDto() {
    }

    protected ReviewLikeUserDto(Parcel in) {
        this.count = in.readInt();
        this.users = in.createTypedArrayList(UsersBean.CREATOR);
    }

    public static final Creator<ReviewLikeUserDto> CREATOR = new Creator<ReviewLikeUserDto>() {
        @Override
        public ReviewLikeUserDto createFromParcel(Parcel source) {
            return new ReviewLikeUserDto(source);
        }

        @Override
        public ReviewLikeUserDto[] newArray(int size) {
            return new ReviewLikeUserDto[size];
        }
    };
}
