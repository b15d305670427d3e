/*
 * Carries everything the commodity detail view shows: titles, prices, sale flags, buy condition,
 * map point, web address, coupon labels, information lines, photos and share data. writeToParcel
 * and the Parcel constructor must walk the twenty fields in the same order. The nested PhotosBean
 * list and ShareModelDto are written through their own Parcelable code, so changing either of
 * those types also changes this object's parcel layout.
 */
package com.talvedor.findmacau.data.remote.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Commodity detail. Parcelable so it can be handed to the reservation and map screens.
 */
public class CommodityDetailDto implements Parcelable {

    private int commodity_id;
    private String title;
    private String sub_title;
    /**
     * Prices are doubles, so binary rounding applies. For example, 0.1 + 0.2 gives
     * 0.30000000000000004, so display code should format the value rather than print the raw sum.
     */
    private double present_price;
    private double market_price;
    private String detail_tag_photo_url;
    /**
     * The sold count is held only as text. Unlike CommodityDto, this class has no numeric total
     * beside it.
     */
    private String sold_count_total_str;
    /**
     * These flags are ints rather than booleans. They read 0 when not set, and any value is stored
     * as given.
     */
    private int is_sold_out;
    private int select_date;
    private int is_need_buy_condition;
    private int user_join_status;
    private String buy_condition_url;
    /**
     * Text kept beside the numeric lat and lon. Nothing keeps the three consistent.
     */
    private String map_location;
    /**
     * Both default to 0.0 when not set, so a detail without a point still reads as 0,0.
     */
    private double lat;
    private double lon;
    private String h5_url;
    /**
     * This list and the next go through writeStringList. A null list reads back as null, and an
     * empty list reads back as empty.
     */
    private List<String> coupon_labels;
    private List<String> commodity_information_list;
    /**
     * Written with writeTypedList, which stores each PhotosBean without its class name, so the
     * reader must pass PhotosBean.CREATOR. A null list reads back as null.
     */
    private List<PhotosBean> photos;
    /**
     * Written with writeParcelable, which also stores the class name. Reading it therefore needs a
     * class loader that can find ShareModelDto.
     */
    private ShareModelDto share_model;

    public int getCommodity_id() {
        return commodity_id;
    }

    public void setCommodity_id(int commodity_id) {
        this.commodity_id = commodity_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public double getPresent_price() {
        return present_price;
    }

    public void setPresent_price(double present_price) {
        this.present_price = present_price;
    }

    public double getMarket_price() {
        return market_price;
    }

    public void setMarket_price(double market_price) {
        this.market_price = market_price;
    }

    public String getDetail_tag_photo_url() {
        return detail_tag_photo_url;
    }

    public void setDetail_tag_photo_url(String detail_tag_photo_url) {
        this.detail_tag_photo_url = detail_tag_photo_url;
    }

    public String getSold_count_total_str() {
        return sold_count_total_str;
    }

    public void setSold_count_total_str(String sold_count_total_str) {
        this.sold_count_total_str = sold_count_total_str;
    }

    public int getIs_sold_out() {
        return is_sold_out;
    }

    public void setIs_sold_out(int is_sold_out) {
        this.is_sold_out = is_sold_out;
    }

    public int getSelect_date() {
        return select_date;
    }

    public void setSelect_date(int select_date) {
        this.select_date = select_date;
    }

    public int getIs_need_buy_condition() {
        return is_need_buy_condition;
    }

    public void setIs_need_buy_condition(int is_need_buy_condition) {
        this.is_need_buy_condition = is_need_buy_condition;
    }

    public int getUser_join_status() {
        return user_join_status;
    }

    public void setUser_join_status(int user_join_status) {
        this.user_join_status = user_join_status;
    }

    public String getBuy_condition_url() {
        return buy_condition_url;
    }

    public void setBuy_condition_url(String buy_condition_url) {
        this.buy_condition_url = buy_condition_url;
    }

    public String getMap_location() {
        return map_location;
    }

    public void setMap_location(String map_location) {
        this.map_location = map_location;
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

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public List<String> getCoupon_labels() {
        return coupon_labels;
    }

    public void setCoupon_labels(List<String> coupon_labels) {
        this.coupon_labels = coupon_labels;
    }

    public List<String> getCommodity_information_list() {
        return commodity_information_list;
    }

    public void setCommodity_information_list(List<String> commodity_information_list) {
        this.commodity_information_list = commodity_information_list;
    }

    public List<PhotosBean> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PhotosBean> photos) {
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
        // No file descriptor is written directly by this class.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence below is the parcel layout. For example, commodity_id 12 is written first
        // and title "A" second, so the constructor must call readInt and then readString in that
        // order, or every later field shifts.
        dest.writeInt(this.commodity_id);
        dest.writeString(this.title);
        dest.writeString(this.sub_title);
        dest.writeDouble(this.present_price);
        dest.writeDouble(this.market_price);
        dest.writeString(this.detail_tag_photo_url);
        dest.writeString(this.sold_count_total_str);
        dest.writeInt(this.is_sold_out);
        dest.writeInt(this.select_date);
        dest.writeInt(this.is_need_buy_condition);
        dest.writeInt(this.user_join_status);
        dest.writeString(this.buy_condition_url);
        dest.writeString(this.map_location);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lon);
        dest.writeString(this.h5_url);
        dest.writeStringList(this.coupon_labels);
        dest.writeStringList(this.commodity_information_list);
        dest.writeTypedList(this.photos);
        // flags is passed through so the nested share object sees the same write flags as this
        // one.
        dest.writeParcelable(this.share_model, flags);
    }

    /**
     * No-argument constructor for building a detail field by field. All fields stay at their
     * defaults until set.
     */
    public CommodityDetailDto() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them.
     */
    protected CommodityDetailDto(Parcel in) {
        // The types must match as well as the order. Calling readDouble where an int was written,
        // for commodity_id for example, misaligns every field that follows.
        this.commodity_id = in.readInt();
        this.title = in.readString();
        this.sub_title = in.readString();
        this.present_price = in.readDouble();
        this.market_price = in.readDouble();
        this.detail_tag_photo_url = in.readString();
        this.sold_count_total_str = in.readString();
        this.is_sold_out = in.readInt();
        this.select_date = in.readInt();
        this.is_need_buy_condition = in.readInt();
        this.user_join_status = in.readInt();
        this.buy_condition_url = in.readString();
        this.map_location = in.readString();
        this.lat = in.readDouble();
        this.lon = in.readDouble();
        this.h5_url = in.readString();
        this.coupon_labels = in.createStringArrayList();
        this.commodity_information_list = in.createStringArrayList();
        this.photos = in.createTypedArrayList(PhotosBean.CREATOR);
        // ShareModelDto's class loader resolves the class name that writeParcelable stored. A null
        // share_model reads back as null.
        this.share_model = in.readParcelable(ShareModelDto.class.getClassLoader());
    }

    /**
     * Android finds this field by name when rebuilding the object from a parcel, so it must stay
     * public static final and be named CREATOR.
     */
    public static final Creator<CommodityDetailDto> CREATOR = new Creator<CommodityDetailDto>() {
        @Override
        public CommodityDetailDto createFromParcel(Parcel source) {
            return new CommodityDetailDto(source);
        }

        @Override
        public CommodityDetailDto[] newArray(int size) {
            return new CommodityDetailDto[size];
        }
    };

    /**
     * A banner photo; is_movie 1 marks a video whose address is content_url.
     */
    public static class PhotosBean implements Parcelable {

        private String url;
        /**
         * An int flag that is 0 when not set. Values other than 0 and 1 are stored unchanged.
         */
        private int is_movie;
        private String content_url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getIs_movie() {
            return is_movie;
        }

        public void setIs_movie(int is_movie) {
            this.is_movie = is_movie;
        }

        public String getContent_url() {
            return content_url;
        }

        public void setContent_url(String content_url) {
            this.content_url = content_url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // For example, url "a.jpg", is_movie 1 and content_url "b.mp4" are written as string,
            // int, string and read back in that same order.
            dest.writeString(this.url);
            dest.writeInt(this.is_movie);
            dest.writeString(this.content_url);
        }

        public PhotosBean() {
        }

        /**
         * Reads the fields in the order writeToParcel wrote them.
         */
        protected PhotosBean(Parcel in) {
            this.url = in.readString();
            this.is_movie = in.readInt();
            this.content_url = in.readString();
        }

        /**
         * Used by createTypedArrayList in the outer class to rebuild the photos list.
         */
        public static final Creator<PhotosBean> CREATOR = new Creator<PhotosBean>() {
            @Override
            public PhotosBean createFromParcel(Parcel source) {
                return new PhotosBean(source);
            }

            @Override
            public PhotosBean[] newArray(int size) {
                return new PhotosBean[size];
            }
        };
    }
}
