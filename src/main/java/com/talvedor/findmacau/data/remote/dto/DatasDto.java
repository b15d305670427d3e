/*
 * Describes one module of content items, holding a style value, a name, a sub id, an is_more value
 * and the list of items, and moves it between Android components through a Parcel. Each item
 * stores ids, type values, text, prices, counters, coordinates, a distance, a URL, photo strings
 * and a nested share model. The outer writeToParcel writes the items with writeTypedList and the
 * Parcel constructor rebuilds them with DataBean.CREATOR, so each item's write and read sides must
 * cover the same fields in the same order. Getters return fields as stored, so an unset list or
 * string comes back null.
 */
package com.talvedor.findmacau.data.remote.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DatasDto implements Parcelable {

    private int style;
    private String module_name;
    private int modulesub_id;
    private int is_more;
    /**
     * May be null, because getData substitutes no empty list, so callers must check before
     * iterating.
     */
    private List<DataBean> data;

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getModule_name() {
        return module_name;
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
    }

    public int getModulesub_id() {
        return modulesub_id;
    }

    public void setModulesub_id(int modulesub_id) {
        this.modulesub_id = modulesub_id;
    }

    public int getIs_more() {
        return is_more;
    }

    public void setIs_more(int is_more) {
        this.is_more = is_more;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is three ints and a string, then the item list; the Parcel constructor reads
        // them back in that same order.
        dest.writeInt(this.style);
        dest.writeString(this.module_name);
        dest.writeInt(this.modulesub_id);
        dest.writeInt(this.is_more);
        // Each item is flattened by DataBean.writeToParcel with no class name, and a null list
        // round-trips as null.
        dest.writeTypedList(this.data);
    }

    public DatasDto() {
    }

    protected DatasDto(Parcel in) {
        this.style = in.readInt();
        this.module_name = in.readString();
        this.modulesub_id = in.readInt();
        this.is_more = in.readInt();
        // DataBean.CREATOR rebuilds each item, matching the entries written by writeTypedList
        // above.
        this.data = in.createTypedArrayList(DataBean.CREATOR);
    }

    public static final Creator<DatasDto> CREATOR = new Creator<DatasDto>() {
        @Override
        public DatasDto createFromParcel(Parcel source) {
            return new DatasDto(source);
        }

        @Override
        public DatasDto[] newArray(int size) {
            return new DatasDto[size];
        }
    };

    /**
     * One content item, also used as the element type of DetailRecommendDto's list.
     */
    public static class DataBean implements Parcelable {

        private int content_type;
        private int layout_type;
        private int content_id;
        private int destination_id;
        private String tag;
        private String title;
        private int is_movies;
        private int start_level;
        /**
         * Starts at -1 on any instance made by the no-arg constructor, so an item whose price is
         * never set reads -1 instead of 0; the Parcel constructor overwrites it with whatever was
         * written, so -1 stays -1 after a round trip.
         */
        private int present_price = -1;
        private int market_price;
        private int review_count;
        private int browse_count;
        private String start_price_str;
        private String business_area_name;
        /**
         * Boxed, so a missing total stays null through the parcel, unlike the int counters beside
         * it that default to 0.
         */
        private Integer sold_count_total;
        private int is_sold_out;
        /**
         * Plain doubles defaulting to 0.0; no range check is made on the coordinates or the
         * distance.
         */
        private double lat;
        private double lon;
        private double distance;
        private String content_url;
        /**
         * Photo entries are plain strings, and the list itself may be null.
         */
        private List<String> photos;
        private ShareModelDto share_model;

        public int getContent_type() {
            return content_type;
        }

        public void setContent_type(int content_type) {
            this.content_type = content_type;
        }

        public int getLayout_type() {
            return layout_type;
        }

        public void setLayout_type(int layout_type) {
            this.layout_type = layout_type;
        }

        public int getContent_id() {
            return content_id;
        }

        public void setContent_id(int content_id) {
            this.content_id = content_id;
        }

        public int getDestination_id() {
            return destination_id;
        }

        public void setDestination_id(int destination_id) {
            this.destination_id = destination_id;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIs_movies() {
            return is_movies;
        }

        public void setIs_movies(int is_movies) {
            this.is_movies = is_movies;
        }

        public int getStart_level() {
            return start_level;
        }

        public void setStart_level(int start_level) {
            this.start_level = start_level;
        }

        public int getPresent_price() {
            return present_price;
        }

        public void setPresent_price(int present_price) {
            this.present_price = present_price;
        }

        public int getMarket_price() {
            return market_price;
        }

        public void setMarket_price(int market_price) {
            this.market_price = market_price;
        }

        public int getReview_count() {
            return review_count;
        }

        public void setReview_count(int review_count) {
            this.review_count = review_count;
        }

        public int getBrowse_count() {
            return browse_count;
        }

        public void setBrowse_count(int browse_count) {
            this.browse_count = browse_count;
        }

        public String getStart_price_str() {
            return start_price_str;
        }

        public void setStart_price_str(String start_price_str) {
            this.start_price_str = start_price_str;
        }

        public String getBusiness_area_name() {
            return business_area_name;
        }

        public void setBusiness_area_name(String business_area_name) {
            this.business_area_name = business_area_name;
        }

        /**
         * Returns null when unset, so unboxing it straight into an int throws
         * NullPointerException.
         */
        public Integer getSold_count_total() {
            return sold_count_total;
        }

        public void setSold_count_total(Integer sold_count_total) {
            this.sold_count_total = sold_count_total;
        }

        public int getIs_sold_out() {
            return is_sold_out;
        }

        public void setIs_sold_out(int is_sold_out) {
            this.is_sold_out = is_sold_out;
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

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public String getContent_url() {
            return content_url;
        }

        public void setContent_url(String content_url) {
            this.content_url = content_url;
        }

        public List<String> getPhotos() {
            return photos;
        }

        public void setPhotos(List<String> photos) {
            this.photos = photos;
        }

        public ShareModelDto getShare_model() {
            return share_model;
        }

        public void setShare_model(ShareModelDto share_model) {
            this.share_model = share_model;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Twenty-two fields are written here and read in the same order by the Parcel
            // constructor; inserting a field on one side only shifts every later read.
            dest.writeInt(this.content_type);
            dest.writeInt(this.layout_type);
            dest.writeInt(this.content_id);
            dest.writeInt(this.destination_id);
            dest.writeString(this.tag);
            dest.writeString(this.title);
            dest.writeInt(this.is_movies);
            dest.writeInt(this.start_level);
            dest.writeInt(this.present_price);
            dest.writeInt(this.market_price);
            dest.writeInt(this.review_count);
            dest.writeInt(this.browse_count);
            dest.writeString(this.start_price_str);
            dest.writeString(this.business_area_name);
            // writeValue tags the Integer so a null is kept; the matching readValue returns null
            // for it.
            dest.writeValue(this.sold_count_total);
            dest.writeInt(this.is_sold_out);
            dest.writeDouble(this.lat);
            dest.writeDouble(this.lon);
            dest.writeDouble(this.distance);
            dest.writeString(this.content_url);
            // writeStringList writes the strings in order and keeps a null list as null for
            // createStringArrayList.
            dest.writeStringList(this.photos);
            // Writes the nested model's class name first; a null share model reads back as null.
            dest.writeParcelable(this.share_model, flags);
        }

        public DataBean() {
        }

        /**
         * Field initializers run before this body, so present_price is -1 for a moment and is then
         * overwritten by the value read at its position.
         */
        protected DataBean(Parcel in) {
            this.content_type = in.readInt();
            this.layout_type = in.readInt();
            this.content_id = in.readInt();
            this.destination_id = in.readInt();
            this.tag = in.readString();
            this.title = in.readString();
            this.is_movies = in.readInt();
            this.start_level = in.readInt();
            this.present_price = in.readInt();
            this.market_price = in.readInt();
            this.review_count = in.readInt();
            this.browse_count = in.readInt();
            this.start_price_str = in.readString();
            this.business_area_name = in.readString();
            // The cast is needed because readValue returns Object; the Integer class loader
            // resolves the boxed type.
            this.sold_count_total = (Integer) in.readValue(Integer.class.getClassLoader());
            this.is_sold_out = in.readInt();
            this.lat = in.readDouble();
            this.lon = in.readDouble();
            this.distance = in.readDouble();
            this.content_url = in.readString();
            this.photos = in.createStringArrayList();
            this.share_model = in.readParcelable(ShareModelDto.class.getClassLoader());
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
