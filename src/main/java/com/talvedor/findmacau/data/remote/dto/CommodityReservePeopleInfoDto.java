/*
 * Holds the booking details a commodity order collects, and carries them between Android
 * components as a Parcelable or through Java serialization. Each value field is paired with an int
 * field whose name ends in _tag, and no code here reads those tags; they are only stored and
 * copied. The object also holds a list of nested DeliveryCostBean entries and three untagged int
 * fields at the end. writeToParcel and the Parcel constructor must stay mirror images of each
 * other, field for field and in the same order. The nested bean parcels itself the same way and is
 * rebuilt through its own CREATOR when the list is read back.
 */
package com.talvedor.findmacau.data.remote.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class CommodityReservePeopleInfoDto implements Parcelable, Serializable {
    /**
     * Fixed at 1L, so Java serialization accepts streams written by any other build that declares
     * the same value. Adding or removing fields therefore does not by itself make old streams
     * unreadable.
     */
    private static final long serialVersionUID = 1L;
    /**
     * May be null, for example when built with the no-arg constructor and never set; writeToParcel
     * and the Parcel constructor carry null through unchanged. For Java serialization, both this
     * List's runtime class and its elements have to be serializable, and DeliveryCostBean
     * implements Serializable for that reason.
     */
    private List<DeliveryCostBean> delivery_costs;
    private int reserve_people_origin_tag;
    private String reserve_people_origin;
    private int reserve_people_destination_tag;
    private String reserve_people_destination;
    private int reserve_people_time_tag;
    private String reserve_people_time;
    private int reserve_people_count_tag;
    /**
     * Unlike most paired values, this one is an int, so it is written and read with
     * writeInt/readInt rather than writeString/readString.
     */
    private int reserve_people_count;
    private int reserve_people_name_tag;
    private String reserve_people_name;
    private int reserve_people_country_tag;
    private String reserve_people_country;
    private int reserve_people_spelling_tag;
    private String reserve_people_spelling;
    private int reserve_people_certificate_validity_period_tag;
    private String reserve_people_certificate_validity_period;
    private int reserve_people_reserve_date_tag;
    private String reserve_people_reserve_date;
    private int reserve_people_flight_number_tag;
    private String reserve_people_flight_number;
    private int reserve_people_airport_name_tag;
    private String reserve_people_airport_name;
    private int reserve_people_hotel_name_tag;
    private String reserve_people_hotel_name;
    private int reserve_people_hotel_address_tag;
    private String reserve_people_hotel_address;
    private int reserve_people_birthday_tag;
    private String reserve_people_birthday;
    private int reserve_people_email_tag;
    private String reserve_people_email;
    private int reserve_people_sex_tag;
    /**
     * Also an int value rather than a String, and parceled as an int.
     */
    private int reserve_people_sex;
    private int reserve_people_travel_tag;
    private String reserve_people_travel;
    private int reserve_people_phone_tag;
    private String reserve_people_phone;
    /**
     * A single tag here covers two String values, the city code and the address that follow.
     */
    private int reserve_people_addr_tag;
    private String reserve_people_addr_citycode;
    private String reserve_people_addr;
    /**
     * The three fields from here on have no _tag partner and are parceled as plain ints after
     * every tagged pair.
     */
    private int is_frist_protocol;
    private int commodity_first_order_amount;
    private int commodity_first_order_id;

    public List<DeliveryCostBean> getDelivery_costs() {
        return delivery_costs;
    }

    /**
     * Stores the caller's list reference as given, with no copy, so later changes the caller makes
     * to that list show up in this object.
     */
    public void setDelivery_costs(List<DeliveryCostBean> delivery_costs) {
        this.delivery_costs = delivery_costs;
    }

    /**
     * Every accessor from here down only reads or assigns its field, with no checks or conversion.
     * A null String, or any int including 0 or a negative value, is stored as is.
     */
    public int getReserve_people_origin_tag() {
        return reserve_people_origin_tag;
    }

    public void setReserve_people_origin_tag(int reserve_people_origin_tag) {
        this.reserve_people_origin_tag = reserve_people_origin_tag;
    }

    public String getReserve_people_origin() {
        return reserve_people_origin;
    }

    public void setReserve_people_origin(String reserve_people_origin) {
        this.reserve_people_origin = reserve_people_origin;
    }

    public int getReserve_people_destination_tag() {
        return reserve_people_destination_tag;
    }

    public void setReserve_people_destination_tag(int reserve_people_destination_tag) {
        this.reserve_people_destination_tag = reserve_people_destination_tag;
    }

    public String getReserve_people_destination() {
        return reserve_people_destination;
    }

    public void setReserve_people_destination(String reserve_people_destination) {
        this.reserve_people_destination = reserve_people_destination;
    }

    public int getReserve_people_time_tag() {
        return reserve_people_time_tag;
    }

    public void setReserve_people_time_tag(int reserve_people_time_tag) {
        this.reserve_people_time_tag = reserve_people_time_tag;
    }

    public String getReserve_people_time() {
        return reserve_people_time;
    }

    public void setReserve_people_time(String reserve_people_time) {
        this.reserve_people_time = reserve_people_time;
    }

    public int getReserve_people_count_tag() {
        return reserve_people_count_tag;
    }

    public void setReserve_people_count_tag(int reserve_people_count_tag) {
        this.reserve_people_count_tag = reserve_people_count_tag;
    }

    public int getReserve_people_count() {
        return reserve_people_count;
    }

    public void setReserve_people_count(int reserve_people_count) {
        this.reserve_people_count = reserve_people_count;
    }

    public int getReserve_people_name_tag() {
        return reserve_people_name_tag;
    }

    public void setReserve_people_name_tag(int reserve_people_name_tag) {
        this.reserve_people_name_tag = reserve_people_name_tag;
    }

    public String getReserve_people_name() {
        return reserve_people_name;
    }

    public void setReserve_people_name(String reserve_people_name) {
        this.reserve_people_name = reserve_people_name;
    }

    public int getReserve_people_country_tag() {
        return reserve_people_country_tag;
    }

    public void setReserve_people_country_tag(int reserve_people_country_tag) {
        this.reserve_people_country_tag = reserve_people_country_tag;
    }

    public String getReserve_people_country() {
        return reserve_people_country;
    }

    public void setReserve_people_country(String reserve_people_country) {
        this.reserve_people_country = reserve_people_country;
    }

    public int getReserve_people_spelling_tag() {
        return reserve_people_spelling_tag;
    }

    public void setReserve_people_spelling_tag(int reserve_people_spelling_tag) {
        this.reserve_people_spelling_tag = reserve_people_spelling_tag;
    }

    public String getReserve_people_spelling() {
        return reserve_people_spelling;
    }

    public void setReserve_people_spelling(String reserve_people_spelling) {
        this.reserve_people_spelling = reserve_people_spelling;
    }

    public int getReserve_people_certificate_validity_period_tag() {
        return reserve_people_certificate_validity_period_tag;
    }

    public void setReserve_people_certificate_validity_period_tag(int reserve_people_certificate_validity_period_tag) {
        this.reserve_people_certificate_validity_period_tag = reserve_people_certificate_validity_period_tag;
    }

    public String getReserve_people_certificate_validity_period() {
        return reserve_people_certificate_validity_period;
    }

    public void setReserve_people_certificate_validity_period(String reserve_people_certificate_validity_period) {
        this.reserve_people_certificate_validity_period = reserve_people_certificate_validity_period;
    }

    public int getReserve_people_reserve_date_tag() {
        return reserve_people_reserve_date_tag;
    }

    public void setReserve_people_reserve_date_tag(int reserve_people_reserve_date_tag) {
        this.reserve_people_reserve_date_tag = reserve_people_reserve_date_tag;
    }

    public String getReserve_people_reserve_date() {
        return reserve_people_reserve_date;
    }

    public void setReserve_people_reserve_date(String reserve_people_reserve_date) {
        this.reserve_people_reserve_date = reserve_people_reserve_date;
    }

    public int getReserve_people_flight_number_tag() {
        return reserve_people_flight_number_tag;
    }

    public void setReserve_people_flight_number_tag(int reserve_people_flight_number_tag) {
        this.reserve_people_flight_number_tag = reserve_people_flight_number_tag;
    }

    public String getReserve_people_flight_number() {
        return reserve_people_flight_number;
    }

    public void setReserve_people_flight_number(String reserve_people_flight_number) {
        this.reserve_people_flight_number = reserve_people_flight_number;
    }

    public int getReserve_people_airport_name_tag() {
        return reserve_people_airport_name_tag;
    }

    public void setReserve_people_airport_name_tag(int reserve_people_airport_name_tag) {
        this.reserve_people_airport_name_tag = reserve_people_airport_name_tag;
    }

    public String getReserve_people_airport_name() {
        return reserve_people_airport_name;
    }

    public void setReserve_people_airport_name(String reserve_people_airport_name) {
        this.reserve_people_airport_name = reserve_people_airport_name;
    }

    public int getReserve_people_hotel_name_tag() {
        return reserve_people_hotel_name_tag;
    }

    public void setReserve_people_hotel_name_tag(int reserve_people_hotel_name_tag) {
        this.reserve_people_hotel_name_tag = reserve_people_hotel_name_tag;
    }

    public String getReserve_people_hotel_name() {
        return reserve_people_hotel_name;
    }

    public void setReserve_people_hotel_name(String reserve_people_hotel_name) {
        this.reserve_people_hotel_name = reserve_people_hotel_name;
    }

    public int getReserve_people_hotel_address_tag() {
        return reserve_people_hotel_address_tag;
    }

    public void setReserve_people_hotel_address_tag(int reserve_people_hotel_address_tag) {
        this.reserve_people_hotel_address_tag = reserve_people_hotel_address_tag;
    }

    public String getReserve_people_hotel_address() {
        return reserve_people_hotel_address;
    }

    public void setReserve_people_hotel_address(String reserve_people_hotel_address) {
        this.reserve_people_hotel_address = reserve_people_hotel_address;
    }

    public int getReserve_people_birthday_tag() {
        return reserve_people_birthday_tag;
    }

    public void setReserve_people_birthday_tag(int reserve_people_birthday_tag) {
        this.reserve_people_birthday_tag = reserve_people_birthday_tag;
    }

    public String getReserve_people_birthday() {
        return reserve_people_birthday;
    }

    public void setReserve_people_birthday(String reserve_people_birthday) {
        this.reserve_people_birthday = reserve_people_birthday;
    }

    public int getReserve_people_email_tag() {
        return reserve_people_email_tag;
    }

    public void setReserve_people_email_tag(int reserve_people_email_tag) {
        this.reserve_people_email_tag = reserve_people_email_tag;
    }

    public String getReserve_people_email() {
        return reserve_people_email;
    }

    public void setReserve_people_email(String reserve_people_email) {
        this.reserve_people_email = reserve_people_email;
    }

    public int getReserve_people_sex_tag() {
        return reserve_people_sex_tag;
    }

    public void setReserve_people_sex_tag(int reserve_people_sex_tag) {
        this.reserve_people_sex_tag = reserve_people_sex_tag;
    }

    public int getReserve_people_sex() {
        return reserve_people_sex;
    }

    public void setReserve_people_sex(int reserve_people_sex) {
        this.reserve_people_sex = reserve_people_sex;
    }

    public int getReserve_people_travel_tag() {
        return reserve_people_travel_tag;
    }

    public void setReserve_people_travel_tag(int reserve_people_travel_tag) {
        this.reserve_people_travel_tag = reserve_people_travel_tag;
    }

    public String getReserve_people_travel() {
        return reserve_people_travel;
    }

    public void setReserve_people_travel(String reserve_people_travel) {
        this.reserve_people_travel = reserve_people_travel;
    }

    public int getReserve_people_phone_tag() {
        return reserve_people_phone_tag;
    }

    public void setReserve_people_phone_tag(int reserve_people_phone_tag) {
        this.reserve_people_phone_tag = reserve_people_phone_tag;
    }

    public String getReserve_people_phone() {
        return reserve_people_phone;
    }

    public void setReserve_people_phone(String reserve_people_phone) {
        this.reserve_people_phone = reserve_people_phone;
    }

    public int getReserve_people_addr_tag() {
        return reserve_people_addr_tag;
    }

    public void setReserve_people_addr_tag(int reserve_people_addr_tag) {
        this.reserve_people_addr_tag = reserve_people_addr_tag;
    }

    /**
     * Read and written alongside getReserve_people_addr, and both share the one
     * reserve_people_addr_tag.
     */
    public String getReserve_people_addr_citycode() {
        return reserve_people_addr_citycode;
    }

    public void setReserve_people_addr_citycode(String reserve_people_addr_citycode) {
        this.reserve_people_addr_citycode = reserve_people_addr_citycode;
    }

    public String getReserve_people_addr() {
        return reserve_people_addr;
    }

    public void setReserve_people_addr(String reserve_people_addr) {
        this.reserve_people_addr = reserve_people_addr;
    }

    public int getIs_frist_protocol() {
        return is_frist_protocol;
    }

    public void setIs_frist_protocol(int is_frist_protocol) {
        this.is_frist_protocol = is_frist_protocol;
    }

    public int getCommodity_first_order_amount() {
        return commodity_first_order_amount;
    }

    public void setCommodity_first_order_amount(int commodity_first_order_amount) {
        this.commodity_first_order_amount = commodity_first_order_amount;
    }

    public int getCommodity_first_order_id() {
        return commodity_first_order_id;
    }

    public void setCommodity_first_order_id(int commodity_first_order_id) {
        this.commodity_first_order_id = commodity_first_order_id;
    }

    /**
     * Declaring the Parcel constructor below removes Java's implicit default constructor, so this
     * explicit no-arg one keeps `new CommodityReservePeopleInfoDto()` available. It leaves every
     * int at 0 and every reference, including delivery_costs, at null.
     */
    public CommodityReservePeopleInfoDto() {
    }

    /**
     * One delivery cost entry made of an int area id, a name and an int price. It parcels its
     * three fields in that order and can also be Java-serialized as an element of the outer list.
     */
    public static class DeliveryCostBean implements Parcelable, Serializable {
        /**
         * Kept at 1L like the outer class, so the outer class's serialized form and this element's
         * form stay compatible on their own.
         */
        private static final long serialVersionUID = 1L;
        private int logistics_area_id;
        private String logistics_name;
        private int logistics_price;

        public int getLogistics_area_id() {
            return logistics_area_id;
        }

        public void setLogistics_area_id(int logistics_area_id) {
            this.logistics_area_id = logistics_area_id;
        }

        public String getLogistics_name() {
            return logistics_name;
        }

        public void setLogistics_name(String logistics_name) {
            this.logistics_name = logistics_name;
        }

        public int getLogistics_price() {
            return logistics_price;
        }

        public void setLogistics_price(int logistics_price) {
            this.logistics_price = logistics_price;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.logistics_area_id);
            dest.writeString(this.logistics_name);
            dest.writeInt(this.logistics_price);
        }

        /**
         * Explicit for the same reason as the outer no-arg constructor: the Parcel constructor
         * would otherwise remove the default one.
         */
        public DeliveryCostBean() {
        }

        /**
         * Rebuilds a bean from a Parcel positioned at its first value; it is reached through
         * CREATOR rather than called directly.
         */
        protected DeliveryCostBean(Parcel in) {
            this.logistics_area_id = in.readInt();
            this.logistics_name = in.readString();
            this.logistics_price = in.readInt();
        }

        /**
         * The Parcelable framework looks this field up by its exact name CREATOR, and the outer
         * Parcel constructor passes it to createTypedArrayList to rebuild each list element.
         */
        public static final Creator<DeliveryCostBean> CREATOR = new Creator<DeliveryCostBean>() {
            @Override
            public DeliveryCostBean createFromParcel(Parcel source) {
                return new DeliveryCostBean(source);
            }

            @Override
            public DeliveryCostBean[] newArray(int size) {
                // Only allocates an array of null slots of the requested size; the framework fills
                // it in.
                return new DeliveryCostBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the element count and then each element through its own writeToParcel. A null
        // list is written as a count of -1, so it comes back as null rather than as an empty list.
        dest.writeTypedList(this.delivery_costs);
        dest.writeInt(this.reserve_people_origin_tag);
        dest.writeString(this.reserve_people_origin);
        dest.writeInt(this.reserve_people_destination_tag);
        dest.writeString(this.reserve_people_destination);
        dest.writeInt(this.reserve_people_time_tag);
        dest.writeString(this.reserve_people_time);
        dest.writeInt(this.reserve_people_count_tag);
        // Written with writeInt because the count field is an int; changing its type means
        // changing this call and the matching readInt together.
        dest.writeInt(this.reserve_people_count);
        dest.writeInt(this.reserve_people_name_tag);
        dest.writeString(this.reserve_people_name);
        dest.writeInt(this.reserve_people_country_tag);
        dest.writeString(this.reserve_people_country);
        dest.writeInt(this.reserve_people_spelling_tag);
        dest.writeString(this.reserve_people_spelling);
        dest.writeInt(this.reserve_people_certificate_validity_period_tag);
        dest.writeString(this.reserve_people_certificate_validity_period);
        dest.writeInt(this.reserve_people_reserve_date_tag);
        dest.writeString(this.reserve_people_reserve_date);
        dest.writeInt(this.reserve_people_flight_number_tag);
        dest.writeString(this.reserve_people_flight_number);
        dest.writeInt(this.reserve_people_airport_name_tag);
        dest.writeString(this.reserve_people_airport_name);
        dest.writeInt(this.reserve_people_hotel_name_tag);
        dest.writeString(this.reserve_people_hotel_name);
        dest.writeInt(this.reserve_people_hotel_address_tag);
        dest.writeString(this.reserve_people_hotel_address);
        dest.writeInt(this.reserve_people_birthday_tag);
        dest.writeString(this.reserve_people_birthday);
        dest.writeInt(this.reserve_people_email_tag);
        dest.writeString(this.reserve_people_email);
        dest.writeInt(this.reserve_people_sex_tag);
        // Also an int value, so it is written with writeInt right after its tag.
        dest.writeInt(this.reserve_people_sex);
        dest.writeInt(this.reserve_people_travel_tag);
        dest.writeString(this.reserve_people_travel);
        dest.writeInt(this.reserve_people_phone_tag);
        dest.writeString(this.reserve_people_phone);
        // The one tag is followed by two Strings, city code first and then address. The reader has
        // to consume both in that order after this int.
        dest.writeInt(this.reserve_people_addr_tag);
        dest.writeString(this.reserve_people_addr_citycode);
        dest.writeString(this.reserve_people_addr);
        // The three untagged ints come last. A new field added at the end of both methods leaves
        // every earlier position unchanged.
        dest.writeInt(this.is_frist_protocol);
        dest.writeInt(this.commodity_first_order_amount);
        dest.writeInt(this.commodity_first_order_id);
    }

    /**
     * Reads values in the same order writeToParcel wrote them. If the two orders drift apart,
     * nothing fails at once: for example, an extra String written after origin_tag but not read
     * here would land in reserve_people_origin, and every later field would take its neighbour's
     * value. A read whose type does not match the write would also misread everything after it.
     */
    protected CommodityReservePeopleInfoDto(Parcel in) {
        // Builds an ArrayList by calling DeliveryCostBean.CREATOR once per element. If -1 was
        // written for a null list, this yields null, so callers must be ready for a null list
        // after unparcelling.
        this.delivery_costs = in.createTypedArrayList(DeliveryCostBean.CREATOR);
        this.reserve_people_origin_tag = in.readInt();
        this.reserve_people_origin = in.readString();
        this.reserve_people_destination_tag = in.readInt();
        this.reserve_people_destination = in.readString();
        this.reserve_people_time_tag = in.readInt();
        this.reserve_people_time = in.readString();
        this.reserve_people_count_tag = in.readInt();
        // Read as an int, matching the writeInt used for the count value.
        this.reserve_people_count = in.readInt();
        this.reserve_people_name_tag = in.readInt();
        this.reserve_people_name = in.readString();
        this.reserve_people_country_tag = in.readInt();
        this.reserve_people_country = in.readString();
        this.reserve_people_spelling_tag = in.readInt();
        this.reserve_people_spelling = in.readString();
        this.reserve_people_certificate_validity_period_tag = in.readInt();
        this.reserve_people_certificate_validity_period = in.readString();
        this.reserve_people_reserve_date_tag = in.readInt();
        this.reserve_people_reserve_date = in.readString();
        this.reserve_people_flight_number_tag = in.readInt();
        this.reserve_people_flight_number = in.readString();
        this.reserve_people_airport_name_tag = in.readInt();
        this.reserve_people_airport_name = in.readString();
        this.reserve_people_hotel_name_tag = in.readInt();
        this.reserve_people_hotel_name = in.readString();
        this.reserve_people_hotel_address_tag = in.readInt();
        this.reserve_people_hotel_address = in.readString();
        this.reserve_people_birthday_tag = in.readInt();
        this.reserve_people_birthday = in.readString();
        this.reserve_people_email_tag = in.readInt();
        this.reserve_people_email = in.readString();
        this.reserve_people_sex_tag = in.readInt();
        // Read as an int, matching the int written for the sex value.
        this.reserve_people_sex = in.readInt();
        this.reserve_people_travel_tag = in.readInt();
        this.reserve_people_travel = in.readString();
        this.reserve_people_phone_tag = in.readInt();
        this.reserve_people_phone = in.readString();
        this.reserve_people_addr_tag = in.readInt();
        // Reads city code then address, mirroring the two writeString calls that follow addr_tag.
        this.reserve_people_addr_citycode = in.readString();
        this.reserve_people_addr = in.readString();
        // The trailing untagged ints are read last, in the same order as the three writeInt calls
        // that end writeToParcel.
        this.is_frist_protocol = in.readInt();
        this.commodity_first_order_amount = in.readInt();
        this.commodity_first_order_id = in.readInt();
    }

    /**
     * Used by Parcel/Bundle readers to rebuild this object, for example when it travels inside an
     * Intent extra. The field must stay public, static and named CREATOR.
     */
    public static final Creator<CommodityReservePeopleInfoDto> CREATOR = new Creator<CommodityReservePeopleInfoDto>() {
        @Override
        public CommodityReservePeopleInfoDto createFromParcel(Parcel source) {
            return new CommodityReservePeopleInfoDto(source);
        }

        @Override
        public CommodityReservePeopleInfoDto[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill; a size of
            // 0 gives an empty array.
            return new CommodityReservePeopleInfoDto[size];
        }
    };
}
