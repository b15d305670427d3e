/*
 * Groups search results into four sections, each a holder with a count, an is_more value and a
 * list of one DTO type. The outer object writes each section with writeParcelable, which records
 * the section's class name, and the Parcel constructor reads them back in the same order using
 * each section's class loader. Inside a section the list goes through writeTypedList and the
 * element type's CREATOR, so the section's write and read sides must agree on the element type.
 * Any section or list may be null and reads back as null; getters substitute no defaults.
 */
package com.talvedor.findmacau.data.remote.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DetailSearchDto implements Parcelable {

    private TicketsBean tickets;
    private HotelsBean hotels;
    /**
     * Written and read third in the parcel, and its list holds StrategyDto entries.
     */
    private StrategiesBean travel_guides;
    private ShopsBean shops;

    public TicketsBean getTickets() {
        return tickets;
    }

    public void setTickets(TicketsBean tickets) {
        this.tickets = tickets;
    }

    public HotelsBean getHotels() {
        return hotels;
    }

    public void setHotels(HotelsBean hotels) {
        this.hotels = hotels;
    }

    public StrategiesBean getTravel_guides() {
        return travel_guides;
    }

    public void setTravel_guides(StrategiesBean travel_guides) {
        this.travel_guides = travel_guides;
    }

    public ShopsBean getShops() {
        return shops;
    }

    public void setShops(ShopsBean shops) {
        this.shops = shops;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fixed order: tickets, hotels, travel_guides, shops; each value carries its class name,
        // so a null section is allowed.
        dest.writeParcelable(this.tickets, flags);
        dest.writeParcelable(this.hotels, flags);
        dest.writeParcelable(this.travel_guides, flags);
        dest.writeParcelable(this.shops, flags);
    }

    public DetailSearchDto() {
    }

    protected DetailSearchDto(Parcel in) {
        // The class loaders let readParcelable resolve each stored class name, and reading out of
        // order would hand one section's bytes to another section's creator.
        this.tickets = in.readParcelable(TicketsBean.class.getClassLoader());
        this.hotels = in.readParcelable(HotelsBean.class.getClassLoader());
        this.travel_guides = in.readParcelable(StrategiesBean.class.getClassLoader());
        this.shops = in.readParcelable(ShopsBean.class.getClassLoader());
    }

    public static final Creator<DetailSearchDto> CREATOR = new Creator<DetailSearchDto>() {
        @Override
        public DetailSearchDto createFromParcel(Parcel source) {
            return new DetailSearchDto(source);
        }

        @Override
        public DetailSearchDto[] newArray(int size) {
            return new DetailSearchDto[size];
        }
    };

    /**
     * Section of ticket results whose entries are CommodityDto objects.
     */
    public static class TicketsBean implements Parcelable {

        /**
         * count is stored apart from datas and is never checked against datas.size(), so nothing
         * here keeps the two in step.
         */
        private int count;
        private int is_more;
        private List<CommodityDto> datas;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getIs_more() {
            return is_more;
        }

        public void setIs_more(int is_more) {
            this.is_more = is_more;
        }

        public List<CommodityDto> getDatas() {
            return datas;
        }

        public void setDatas(List<CommodityDto> datas) {
            this.datas = datas;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // count and is_more go before the list, and the Parcel constructor reads the two ints
            // first in the same order.
            dest.writeInt(this.count);
            dest.writeInt(this.is_more);
            dest.writeTypedList(this.datas);
        }

        public TicketsBean() {
        }

        protected TicketsBean(Parcel in) {
            this.count = in.readInt();
            this.is_more = in.readInt();
            // CommodityDto.CREATOR must build the same type that writeTypedList wrote above,
            // because list entries carry no class names.
            this.datas = in.createTypedArrayList(CommodityDto.CREATOR);
        }

        public static final Creator<TicketsBean> CREATOR = new Creator<TicketsBean>() {
            @Override
            public TicketsBean createFromParcel(Parcel source) {
                return new TicketsBean(source);
            }

            @Override
            public TicketsBean[] newArray(int size) {
                return new TicketsBean[size];
            }
        };
    }

    /**
     * Hotel section with the same layout as TicketsBean, holding HotelDto entries.
     */
    public static class HotelsBean implements Parcelable {

        private int count;
        private int is_more;
        private List<HotelDto> datas;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getIs_more() {
            return is_more;
        }

        public void setIs_more(int is_more) {
            this.is_more = is_more;
        }

        public List<HotelDto> getDatas() {
            return datas;
        }

        public void setDatas(List<HotelDto> datas) {
            this.datas = datas;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.count);
            dest.writeInt(this.is_more);
            dest.writeTypedList(this.datas);
        }

        public HotelsBean() {
        }

        protected HotelsBean(Parcel in) {
            this.count = in.readInt();
            this.is_more = in.readInt();
            // HotelDto.CREATOR matches the entries written by writeTypedList in this section.
            this.datas = in.createTypedArrayList(HotelDto.CREATOR);
        }

        public static final Creator<HotelsBean> CREATOR = new Creator<HotelsBean>() {
            @Override
            public HotelsBean createFromParcel(Parcel source) {
                return new HotelsBean(source);
            }

            @Override
            public HotelsBean[] newArray(int size) {
                return new HotelsBean[size];
            }
        };
    }

    /**
     * Travel guide section with the same layout, holding StrategyDto entries.
     */
    public static class StrategiesBean implements Parcelable {

        private int count;
        private int is_more;
        private List<StrategyDto> datas;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getIs_more() {
            return is_more;
        }

        public void setIs_more(int is_more) {
            this.is_more = is_more;
        }

        public List<StrategyDto> getDatas() {
            return datas;
        }

        public void setDatas(List<StrategyDto> datas) {
            this.datas = datas;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.count);
            dest.writeInt(this.is_more);
            dest.writeTypedList(this.datas);
        }

        public StrategiesBean() {
        }

        protected StrategiesBean(Parcel in) {
            this.count = in.readInt();
            this.is_more = in.readInt();
            // StrategyDto.CREATOR matches the entries written by writeTypedList in this section.
            this.datas = in.createTypedArrayList(StrategyDto.CREATOR);
        }

        public static final Creator<StrategiesBean> CREATOR = new Creator<StrategiesBean>() {
            @Override
            public StrategiesBean createFromParcel(Parcel source) {
                return new StrategiesBean(source);
            }

            @Override
            public StrategiesBean[] newArray(int size) {
                return new StrategiesBean[size];
            }
        };
    }

    /**
     * Shop section with the same layout, holding ShopDto entries.
     */
    public static class ShopsBean implements Parcelable {

        private int count;
        private int is_more;
        private List<ShopDto> datas;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getIs_more() {
            return is_more;
        }

        public void setIs_more(int is_more) {
            this.is_more = is_more;
        }

        public List<ShopDto> getDatas() {
            return datas;
        }

        public void setDatas(List<ShopDto> datas) {
            this.datas = datas;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.count);
            dest.writeInt(this.is_more);
            dest.writeTypedList(this.datas);
        }

        public ShopsBean() {
        }

        protected ShopsBean(Parcel in) {
            this.count = in.readInt();
            this.is_more = in.readInt();
            // ShopDto.CREATOR matches the entries written by writeTypedList; a null list written
            // earlier comes back null, not empty.
            this.datas = in.createTypedArrayList(ShopDto.CREATOR);
        }

        public static final Creator<ShopsBean> CREATOR = new Creator<ShopsBean>() {
            @Override
            public ShopsBean createFromParcel(Parcel source) {
                return new ShopsBean(source);
            }

            @Override
            public ShopsBean[] newArray(int size) {
                return new ShopsBean[size];
            }
        };
    }
}
