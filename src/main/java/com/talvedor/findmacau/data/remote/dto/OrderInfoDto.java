/*
 * Holds the fields of an order and moves them between Android components as a Parcel. The outer
 * class embeds two nested Parcelable types, one reservation-person record and a list of option
 * code and count pairs. Its writeToParcel hands these off through writeParcelable and
 * writeTypedList, and its Parcel constructor rebuilds them through their CREATOR objects. A Parcel
 * carries no field names, so the write order in each of the three writeToParcel methods must match
 * the read order in its Parcel constructor exactly. Values are held as plain getter and setter
 * pairs with no checks, so any range rules are left to callers.
 */
package com.talvedor.findmacau.data.remote.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.talvedor.findmacau.assist.AppConfig;

import java.util.List;

/**
 * Implements Parcelable so an instance can be put into an Intent or Bundle; Android finds the
 * public static CREATOR field below to rebuild it on the receiving side.
 */
public class OrderInfoDto implements Parcelable {

    private int commodity_id;
    private int integral_score;
    /**
     * Starts at 1 rather than the int default of 0, so an order built with the no-argument
     * constructor carries 1 unless setTrace_type is called; the Parcel constructor still
     * overwrites it with whatever was written.
     */
    private int trace_type = 1;
    private int pay_channel_id;
    private String reserve_date; // 订票时间
    private int user_coupon_id;
    private int logistics_area_id;
    private double payment_annual;
    private double order_price;
    /**
     * Evaluated once per instance, in both constructors, by creating a new AppConfig and asking it
     * for the currency. In the Parcel constructor this initializer runs first and is then replaced
     * by the parceled string, so an unmarshalled order keeps the sender's currency rather than a
     * freshly read one.
     */
    private String currency_type = new AppConfig().getCurrencyType();
    private String trade_subject;
    /**
     * Nested record that may stay null; writeParcelable then writes a null marker and the Parcel
     * constructor reads back null.
     */
    private ReservePeopleInfoBean reserve_people_info;
    private String buyer_remark;
    private String options_desc;
    private int commodity_first_order_id;
    /**
     * May be null or empty; writeTypedList and createTypedArrayList keep the two cases apart, so
     * null comes back as null and an empty list as an empty ArrayList.
     */
    private List<OptionsCodeGroupBean> options_code_group;

    public int getCommodity_id() {
        return commodity_id;
    }

    public void setCommodity_id(int commodity_id) {
        this.commodity_id = commodity_id;
    }

    public int getIntegral_score() {
        return integral_score;
    }

    public void setIntegral_score(int integral_score) {
        this.integral_score = integral_score;
    }

    public int getTrace_type() {
        return trace_type;
    }

    public void setTrace_type(int trace_type) {
        this.trace_type = trace_type;
    }

    public int getPay_channel_id() {
        return pay_channel_id;
    }

    public void setPay_channel_id(int pay_channel_id) {
        this.pay_channel_id = pay_channel_id;
    }

    public String getReserve_date() {
        return reserve_date;
    }

    public void setReserve_date(String reserve_date) {
        this.reserve_date = reserve_date;
    }

    public int getUser_coupon_id() {
        return user_coupon_id;
    }

    public void setUser_coupon_id(int user_coupon_id) {
        this.user_coupon_id = user_coupon_id;
    }

    public int getLogistics_area_id() {
        return logistics_area_id;
    }

    public void setLogistics_area_id(int logistics_area_id) {
        this.logistics_area_id = logistics_area_id;
    }

    public double getPayment_annual() {
        return payment_annual;
    }

    public void setPayment_annual(double payment_annual) {
        this.payment_annual = payment_annual;
    }

    public double getOrder_price() {
        return order_price;
    }

    public void setOrder_price(double order_price) {
        this.order_price = order_price;
    }

    public String getCurrency_type() {
        return currency_type;
    }

    public void setCurrency_type(String currency_type) {
        this.currency_type = currency_type;
    }

    public String getTrade_subject() {
        return trade_subject;
    }

    public void setTrade_subject(String trade_subject) {
        this.trade_subject = trade_subject;
    }

    public ReservePeopleInfoBean getReserve_people_info() {
        return reserve_people_info;
    }

    public void setReserve_people_info(ReservePeopleInfoBean reserve_people_info) {
        this.reserve_people_info = reserve_people_info;
    }

    public String getBuyer_remark() {
        return buyer_remark;
    }

    public void setBuyer_remark(String buyer_remark) {
        this.buyer_remark = buyer_remark;
    }

    public String getOptions_desc() {
        return options_desc;
    }

    public void setOptions_desc(String options_desc) {
        this.options_desc = options_desc;
    }

    public int getCommodity_first_order_id() {
        return commodity_first_order_id;
    }

    public void setCommodity_first_order_id(int commodity_first_order_id) {
        this.commodity_first_order_id = commodity_first_order_id;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by this order and
     * by any later writeToParcel.
     */
    public List<OptionsCodeGroupBean> getOptions_code_group() {
        return options_code_group;
    }

    public void setOptions_code_group(List<OptionsCodeGroupBean> options_code_group) {
        this.options_code_group = options_code_group;
    }

    /**
     * Leaves every field at its initializer value: numbers 0, strings and nested objects null,
     * trace_type 1 and currency_type from AppConfig.
     */
    public OrderInfoDto() {
    }

    /**
     * Pairs an option code string with an integer count; OrderInfoDto keeps a list of these, and
     * writeTypedList calls this class's writeToParcel once per element.
     */
    public static class OptionsCodeGroupBean implements Parcelable {

        private String option_code;
        private int count;

        public String getOption_code() {
            return option_code;
        }

        public void setOption_code(String option_code) {
            this.option_code = option_code;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }


        /**
         * Writes the code first and the count second; the Parcel constructor must read them in
         * that same order, or every later value would be read from the wrong position.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.option_code);
            dest.writeInt(this.count);
        }

        public OptionsCodeGroupBean() {
        }

        /**
         * Called by CREATOR below; it expects the Parcel to be positioned at the start of this
         * element's data, which createTypedArrayList arranges for each element in turn.
         */
        protected OptionsCodeGroupBean(Parcel in) {
            this.option_code = in.readString();
            this.count = in.readInt();
        }

        /**
         * Returns 0 because only a string and an int are written and no file descriptor, which is
         * what a nonzero CONTENTS_FILE_DESCRIPTOR bit would signal.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The Parcelable contract requires a public static final field named CREATOR; OrderInfoDto
         * passes it to createTypedArrayList to rebuild each list element.
         */
        public static final Parcelable.Creator<OptionsCodeGroupBean> CREATOR = new Parcelable.Creator<OptionsCodeGroupBean>() {
            @Override
            public OptionsCodeGroupBean createFromParcel(Parcel source) {
                return new OptionsCodeGroupBean(source);
            }

            @Override
            public OptionsCodeGroupBean[] newArray(int size) {
                return new OptionsCodeGroupBean[size];
            }
        };
    }

    /**
     * Carries the reservation person's details as nested data of an order. It is parceled inside
     * OrderInfoDto through writeParcelable, which writes this class's name before its fields, and
     * read back by readParcelable using this class's loader.
     */
    public static class ReservePeopleInfoBean implements Parcelable {
        /**
         * 出发地	reserve_people_origin	String
         * 目的地	reserve_people_destination	String
         * 到达时间	reserve_people_time	String
         * 人数	reserve_people_count	int
         * 护照有限期	reserve_people_certificate_validity_period	String
         * 航班信息	reserve_people_flight_number	String
         * 航站楼	reserve_people_airport_name	String
         * 真实姓名	reserve_people_name	String
         * 国籍	reserve_people_country	String
         * 拼音	reserve_people_spelling	String
         * 生日	reserve_people_birthday	String
         * 邮箱	reserve_people_email	String
         * 预订时间	reserve_people_reserve_date	String
         * 酒店名称	reserve_people_hotel_name	String
         * 酒店地址	reserve_people_hotel_address	String
         * 性别	reserve_people_sex	int
         * 旅行期	reserve_people_travel	String
         * 手机号	reserve_people_phone	String
         * 地址	reserve_people_addr	String
         * citycode	reserve_people_addr_citycode	String
         */

        private String reserve_people_origin;
        private String reserve_people_destination;
        private String reserve_people_time;
        /**
         * One of only two int fields here, alongside reserve_people_sex; all other fields are
         * strings, and the parcel layout depends on which calls are writeInt and which are
         * writeString.
         */
        private int reserve_people_count;
        private String reserve_people_certificate_validity_period;
        private String reserve_people_flight_number;
        private String reserve_people_airport_name;
        private String reserve_people_name;
        private String reserve_people_country;
        private String reserve_people_spelling;
        private String reserve_people_birthday;
        private String reserve_people_email;
        private String reserve_people_reserve_date;
        private String reserve_people_hotel_name;
        private String reserve_people_hotel_address;
        private int reserve_people_sex;
        private String reserve_people_travel;
        private String reserve_people_phone;
        private String reserve_people_addr;
        private String reserve_people_addr_citycode;


        public String getReserve_people_origin() {
            return reserve_people_origin;
        }

        public void setReserve_people_origin(String reserve_people_origin) {
            this.reserve_people_origin = reserve_people_origin;
        }

        public String getReserve_people_destination() {
            return reserve_people_destination;
        }

        public void setReserve_people_destination(String reserve_people_destination) {
            this.reserve_people_destination = reserve_people_destination;
        }

        public String getReserve_people_time() {
            return reserve_people_time;
        }

        public void setReserve_people_time(String reserve_people_time) {
            this.reserve_people_time = reserve_people_time;
        }

        public int getReserve_people_count() {
            return reserve_people_count;
        }

        public void setReserve_people_count(int reserve_people_count) {
            this.reserve_people_count = reserve_people_count;
        }

        public String getReserve_people_certificate_validity_period() {
            return reserve_people_certificate_validity_period;
        }

        public void setReserve_people_certificate_validity_period(String reserve_people_certificate_validity_period) {
            this.reserve_people_certificate_validity_period = reserve_people_certificate_validity_period;
        }

        public String getReserve_people_flight_number() {
            return reserve_people_flight_number;
        }

        public void setReserve_people_flight_number(String reserve_people_flight_number) {
            this.reserve_people_flight_number = reserve_people_flight_number;
        }

        public String getReserve_people_airport_name() {
            return reserve_people_airport_name;
        }

        public void setReserve_people_airport_name(String reserve_people_airport_name) {
            this.reserve_people_airport_name = reserve_people_airport_name;
        }

        public String getReserve_people_name() {
            return reserve_people_name;
        }

        public void setReserve_people_name(String reserve_people_name) {
            this.reserve_people_name = reserve_people_name;
        }

        public String getReserve_people_country() {
            return reserve_people_country;
        }

        public void setReserve_people_country(String reserve_people_country) {
            this.reserve_people_country = reserve_people_country;
        }

        public String getReserve_people_spelling() {
            return reserve_people_spelling;
        }

        public void setReserve_people_spelling(String reserve_people_spelling) {
            this.reserve_people_spelling = reserve_people_spelling;
        }

        public String getReserve_people_birthday() {
            return reserve_people_birthday;
        }

        public void setReserve_people_birthday(String reserve_people_birthday) {
            this.reserve_people_birthday = reserve_people_birthday;
        }

        public String getReserve_people_email() {
            return reserve_people_email;
        }

        public void setReserve_people_email(String reserve_people_email) {
            this.reserve_people_email = reserve_people_email;
        }

        public String getReserve_people_reserve_date() {
            return reserve_people_reserve_date;
        }

        public void setReserve_people_reserve_date(String reserve_people_reserve_date) {
            this.reserve_people_reserve_date = reserve_people_reserve_date;
        }

        public String getReserve_people_hotel_name() {
            return reserve_people_hotel_name;
        }

        public void setReserve_people_hotel_name(String reserve_people_hotel_name) {
            this.reserve_people_hotel_name = reserve_people_hotel_name;
        }

        public String getReserve_people_hotel_address() {
            return reserve_people_hotel_address;
        }

        public void setReserve_people_hotel_address(String reserve_people_hotel_address) {
            this.reserve_people_hotel_address = reserve_people_hotel_address;
        }

        public int getReserve_people_sex() {
            return reserve_people_sex;
        }

        public void setReserve_people_sex(int reserve_people_sex) {
            this.reserve_people_sex = reserve_people_sex;
        }

        public String getReserve_people_travel() {
            return reserve_people_travel;
        }

        public void setReserve_people_travel(String reserve_people_travel) {
            this.reserve_people_travel = reserve_people_travel;
        }

        public String getReserve_people_phone() {
            return reserve_people_phone;
        }

        public void setReserve_people_phone(String reserve_people_phone) {
            this.reserve_people_phone = reserve_people_phone;
        }

        public String getReserve_people_addr() {
            return reserve_people_addr;
        }

        public void setReserve_people_addr(String reserve_people_addr) {
            this.reserve_people_addr = reserve_people_addr;
        }

        public String getReserve_people_addr_citycode() {
            return reserve_people_addr_citycode;
        }

        public void setReserve_people_addr_citycode(String reserve_people_addr_citycode) {
            this.reserve_people_addr_citycode = reserve_people_addr_citycode;
        }

        /**
         * Leaves every field at its Java default: strings null, reserve_people_count and
         * reserve_people_sex 0.
         */
        public ReservePeopleInfoBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes 20 values in declaration order, 18 strings and 2 ints (the 4th and the 16th). The
         * Parcel constructor reads them in the same sequence, so adding, removing or reordering a
         * field must be done in both methods at the same position. Null strings are written with a
         * null marker and come back as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.reserve_people_origin);
            dest.writeString(this.reserve_people_destination);
            dest.writeString(this.reserve_people_time);
            dest.writeInt(this.reserve_people_count);
            dest.writeString(this.reserve_people_certificate_validity_period);
            dest.writeString(this.reserve_people_flight_number);
            dest.writeString(this.reserve_people_airport_name);
            dest.writeString(this.reserve_people_name);
            dest.writeString(this.reserve_people_country);
            dest.writeString(this.reserve_people_spelling);
            dest.writeString(this.reserve_people_birthday);
            dest.writeString(this.reserve_people_email);
            dest.writeString(this.reserve_people_reserve_date);
            dest.writeString(this.reserve_people_hotel_name);
            dest.writeString(this.reserve_people_hotel_address);
            dest.writeInt(this.reserve_people_sex);
            dest.writeString(this.reserve_people_travel);
            dest.writeString(this.reserve_people_phone);
            dest.writeString(this.reserve_people_addr);
            dest.writeString(this.reserve_people_addr_citycode);
        }

        /**
         * Mirrors writeToParcel call for call; for example the fourth read is readInt for
         * reserve_people_count because the fourth write was writeInt, and swapping either side
         * would shift every following field.
         */
        protected ReservePeopleInfoBean(Parcel in) {
            this.reserve_people_origin = in.readString();
            this.reserve_people_destination = in.readString();
            this.reserve_people_time = in.readString();
            this.reserve_people_count = in.readInt();
            this.reserve_people_certificate_validity_period = in.readString();
            this.reserve_people_flight_number = in.readString();
            this.reserve_people_airport_name = in.readString();
            this.reserve_people_name = in.readString();
            this.reserve_people_country = in.readString();
            this.reserve_people_spelling = in.readString();
            this.reserve_people_birthday = in.readString();
            this.reserve_people_email = in.readString();
            this.reserve_people_reserve_date = in.readString();
            this.reserve_people_hotel_name = in.readString();
            this.reserve_people_hotel_address = in.readString();
            this.reserve_people_sex = in.readInt();
            this.reserve_people_travel = in.readString();
            this.reserve_people_phone = in.readString();
            this.reserve_people_addr = in.readString();
            this.reserve_people_addr_citycode = in.readString();
        }

        public static final Parcelable.Creator<ReservePeopleInfoBean> CREATOR = new Parcelable.Creator<ReservePeopleInfoBean>() {
            @Override
            public ReservePeopleInfoBean createFromParcel(Parcel source) {
                return new ReservePeopleInfoBean(source);
            }

            @Override
            public ReservePeopleInfoBean[] newArray(int size) {
                return new ReservePeopleInfoBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 16 values in declaration order, mixing writeInt, writeDouble, writeString, one nested
     * Parcelable and one typed list. The Parcel constructor below reads them back in exactly this
     * sequence, so a new field must go in at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.commodity_id);
        dest.writeInt(this.integral_score);
        dest.writeInt(this.trace_type);
        dest.writeInt(this.pay_channel_id);
        dest.writeString(this.reserve_date);
        dest.writeInt(this.user_coupon_id);
        dest.writeInt(this.logistics_area_id);
        dest.writeDouble(this.payment_annual);
        dest.writeDouble(this.order_price);
        dest.writeString(this.currency_type);
        dest.writeString(this.trade_subject);
        // The flags are passed through so the nested record is written in the same context; a null
        // reserve_people_info writes only a null marker.
        dest.writeParcelable(this.reserve_people_info, flags);
        dest.writeString(this.buyer_remark);
        dest.writeString(this.options_desc);
        dest.writeInt(this.commodity_first_order_id);
        // Writes the element count, or -1 for a null list, followed by each element's own
        // writeToParcel output; a list of two pairs becomes a count of 2 then two string and int
        // pairs.
        dest.writeTypedList(this.options_code_group);
    }

    /**
     * Reads the 16 values in the order writeToParcel wrote them. Field initializers have already
     * run at this point, so trace_type briefly holds 1 and currency_type the AppConfig value
     * before the reads replace them.
     */
    protected OrderInfoDto(Parcel in) {
        this.commodity_id = in.readInt();
        this.integral_score = in.readInt();
        this.trace_type = in.readInt();
        this.pay_channel_id = in.readInt();
        this.reserve_date = in.readString();
        this.user_coupon_id = in.readInt();
        this.logistics_area_id = in.readInt();
        this.payment_annual = in.readDouble();
        this.order_price = in.readDouble();
        this.currency_type = in.readString();
        this.trade_subject = in.readString();
        // Passes this class's loader so readParcelable can resolve the nested class name that
        // writeParcelable wrote; it returns null when a null record was written.
        this.reserve_people_info = in.readParcelable(ReservePeopleInfoBean.class.getClassLoader());
        this.buyer_remark = in.readString();
        this.options_desc = in.readString();
        this.commodity_first_order_id = in.readInt();
        // Returns null if the sender's list was null, and otherwise a new ArrayList built element
        // by element through OptionsCodeGroupBean.CREATOR.
        this.options_code_group = in.createTypedArrayList(OptionsCodeGroupBean.CREATOR);
    }

    /**
     * Required by the Parcelable contract; readers of an Intent or Bundle call createFromParcel to
     * get a new OrderInfoDto, and newArray when an array of orders is unparceled.
     */
    public static final Parcelable.Creator<OrderInfoDto> CREATOR = new Parcelable.Creator<OrderInfoDto>() {
        @Override
        public OrderInfoDto createFromParcel(Parcel source) {
            return new OrderInfoDto(source);
        }

        @Override
        public OrderInfoDto[] newArray(int size) {
            return new OrderInfoDto[size];
        }
    };
}
