/*
 * Holds the data for one AR game scene: a text instruction, a background image, lat/lon corners
 * bounding the play area and a list of scene points. Only the inner ScenePointBean is Parcelable.
 * The outer scene and its corner points have no parcel support, so only single points can be put
 * in a Parcel. Writing and reading a point must walk the same thirteen fields in the same order.
 */
package com.talvedor.findmacau.data.remote.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * AR game scene: the task instruction, the background image laid over the game area, the
 * corner points of that area and the scene points shown as markers.
 */
public class ARGameSceneInfoDto {

    /**
     * Plain text, left null unless set.
     */
    private String game_instruction;
    /**
     * Address of the background image, kept as given and not checked here.
     */
    private String scene_bg;
    /**
     * Stored as given: the order, size or a null list are not checked.
     */
    private List<SceneRangeBean> scene_range;
    /**
     * The getter and setter hand out and keep the same list instance, so a caller editing the
     * returned list changes this scene.
     */
    private List<ScenePointBean> scene_points;

    public String getGame_instruction() {
        return game_instruction;
    }

    public void setGame_instruction(String game_instruction) {
        this.game_instruction = game_instruction;
    }

    public String getScene_bg() {
        return scene_bg;
    }

    public void setScene_bg(String scene_bg) {
        this.scene_bg = scene_bg;
    }

    public List<SceneRangeBean> getScene_range() {
        return scene_range;
    }

    public void setScene_range(List<SceneRangeBean> scene_range) {
        this.scene_range = scene_range;
    }

    public List<ScenePointBean> getScene_points() {
        return scene_points;
    }

    public void setScene_points(List<ScenePointBean> scene_points) {
        this.scene_points = scene_points;
    }

    /**
     * One corner of the game area.
     */
    public static class SceneRangeBean {

        /**
         * Both values default to 0.0 when not set. That is a real coordinate, so a missing corner
         * cannot be told apart from one at 0,0.
         */
        private double lat;
        private double lon;

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLon() {
            return lon;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }
    }

    /**
     * One scene point, at lat/lon on the map. Type 1 points are AR keys (status 1 once found),
     * type 2 points are places shown in the bottom card. Parcelable because the AR screen
     * returns the found point under "scenePointBean".
     */
    public static class ScenePointBean implements Parcelable {

        /**
         * Written first in the parcel.
         */
        private int scene_street_id;
        /**
         * Any int is accepted, and nothing here limits it to the known kinds.
         */
        private int type;
        /**
         * A plain int that is not checked by the setter. A point whose status was set to 1 before
         * writing arrives with status 1 after the parcel trip.
         */
        private int status;
        private String title;
        private String desc;
        private String address_desc;
        private String icon_url;
        private String point_sel_img;
        /**
         * This address and the one below are kept as given strings.
         */
        private String h5_url;
        private String ar_result_gif_url;
        /**
         * The getter returns the live list. A null list survives the parcel as null, because
         * createStringArrayList reads back the null marker that writeStringList wrote.
         */
        private List<String> ar_recongnition_img;
        private double lat;
        private double lon;

        public int getScene_street_id() {
            return scene_street_id;
        }

        public void setScene_street_id(int scene_street_id) {
            this.scene_street_id = scene_street_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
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

        public String getAddress_desc() {
            return address_desc;
        }

        public void setAddress_desc(String address_desc) {
            this.address_desc = address_desc;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public String getPoint_sel_img() {
            return point_sel_img;
        }

        public void setPoint_sel_img(String point_sel_img) {
            this.point_sel_img = point_sel_img;
        }

        public String getH5_url() {
            return h5_url;
        }

        public void setH5_url(String h5_url) {
            this.h5_url = h5_url;
        }

        public String getAr_result_gif_url() {
            return ar_result_gif_url;
        }

        public void setAr_result_gif_url(String ar_result_gif_url) {
            this.ar_result_gif_url = ar_result_gif_url;
        }

        public List<String> getAr_recongnition_img() {
            return ar_recongnition_img;
        }

        public void setAr_recongnition_img(List<String> ar_recongnition_img) {
            this.ar_recongnition_img = ar_recongnition_img;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLon() {
            return lon;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so the content flags are 0.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here is the wire format: three ints, then seven strings, then the string
            // list, then the two doubles. Adding or moving a field means changing the Parcel
            // constructor at the same position; otherwise every later read picks up the wrong
            // bytes.
            dest.writeInt(this.scene_street_id);
            dest.writeInt(this.type);
            dest.writeInt(this.status);
            dest.writeString(this.title);
            dest.writeString(this.desc);
            dest.writeString(this.address_desc);
            dest.writeString(this.icon_url);
            dest.writeString(this.point_sel_img);
            dest.writeString(this.h5_url);
            dest.writeString(this.ar_result_gif_url);
            dest.writeStringList(this.ar_recongnition_img);
            dest.writeDouble(this.lat);
            dest.writeDouble(this.lon);
        }

        /**
         * No-argument constructor for building a point field by field. All fields keep their
         * defaults until they are set.
         */
        public ScenePointBean() {
        }

        /**
         * Reads the fields in the order writeToParcel wrote them.
         */
        protected ScenePointBean(Parcel in) {
            // For example, a point written with id 7 and type 1 reads back 7 and then 1. Swapping
            // these two lines would silently give id 1 and type 7.
            this.scene_street_id = in.readInt();
            this.type = in.readInt();
            this.status = in.readInt();
            this.title = in.readString();
            this.desc = in.readString();
            this.address_desc = in.readString();
            this.icon_url = in.readString();
            this.point_sel_img = in.readString();
            this.h5_url = in.readString();
            this.ar_result_gif_url = in.readString();
            this.ar_recongnition_img = in.createStringArrayList();
            this.lat = in.readDouble();
            this.lon = in.readDouble();
        }

        /**
         * Android looks up this static field by name when unparcelling, so it must stay public
         * static final and keep the name CREATOR.
         */
        public static final Creator<ScenePointBean> CREATOR = new Creator<ScenePointBean>() {
            @Override
            public ScenePointBean createFromParcel(Parcel source) {
                return new ScenePointBean(source);
            }

            @Override
            public ScenePointBean[] newArray(int size) {
                // Returns an array of nulls of the requested size, which is what the Parcelable
                // contract expects.
                return new ScenePointBean[size];
            }
        };
    }
}
