/*
 * Carries one hotel's detail as plain fields and flattens them into an Android Parcel so the
 * object can travel in an Intent or Bundle. writeToParcel writes each field in a fixed order, and
 * the Parcel constructor reads them back in that same order, so the two lists must change
 * together. The framework reaches that constructor through CREATOR. The two string lists travel
 * with writeStringList and the share model as a nested Parcelable. The room list is not written at
 * all, so a copy rebuilt from a Parcel always has room_type_list null.
 */
package com.talvedor.findmacau.data.remote.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Hotel detail. Parcelable because it is handed to PoiAroundSearchActivity, which shows the place
 * on the map (LocalDetailActivity also fills one from a shop for that purpose). check_in_time and
 * check_out_time are hours, shown with ":00" appended.
 */
public class PhpHotelDetailDto implements Parcelable {
    /**
     * Primitive int, so an unset id reads 0 both here and after a Parcel round trip.
     */
    private int id;
    private String name;
    private String name_en;
    private String introduce_short;
    private String pic;
    private List<String> photos;
    private int start_level;
    private int sold_count_total;
    private String address;
    /**
     * Latitude and longitude are doubles that default to 0.0 when never set, and that 0.0 is also
     * what crosses the Parcel.
     */
    private double lat;
    private double lon;
    private String check_in_time;
    private String check_out_time;
    private String reminder;
    private int pet;
    private List<String> credit_cards;
    private String hotel_general_facilities;
    private String activity_facilities;
    private String service_items;
    private String room_facilities;
    private String peripheralCasino;
    private String peripheral_canteen;
    private String peripheral_shopping;
    private String peripheral_scenic;
    /**
     * Not written to the Parcel: the map screen that receives this object does not use the rooms.
     */
    private List<RoomTypeBean> room_type_list;
    /**
     * May be null: writeParcelable and readParcelable carry a null through as null.
     */
    private ShareModelDto share_model;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public String getIntroduce_short() {
        return introduce_short;
    }

    public void setIntroduce_short(String introduce_short) {
        this.introduce_short = introduce_short;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public int getStart_level() {
        return start_level;
    }

    public void setStart_level(int start_level) {
        this.start_level = start_level;
    }

    public int getSold_count_total() {
        return sold_count_total;
    }

    public void setSold_count_total(int sold_count_total) {
        this.sold_count_total = sold_count_total;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getCheck_in_time() {
        return check_in_time;
    }

    public void setCheck_in_time(String check_in_time) {
        this.check_in_time = check_in_time;
    }

    public String getCheck_out_time() {
        return check_out_time;
    }

    public void setCheck_out_time(String check_out_time) {
        this.check_out_time = check_out_time;
    }

    public String getReminder() {
        return reminder;
    }

    public void setReminder(String reminder) {
        this.reminder = reminder;
    }

    public int getPet() {
        return pet;
    }

    public void setPet(int pet) {
        this.pet = pet;
    }

    public List<String> getCredit_cards() {
        return credit_cards;
    }

    public void setCredit_cards(List<String> credit_cards) {
        this.credit_cards = credit_cards;
    }

    public String getHotel_general_facilities() {
        return hotel_general_facilities;
    }

    public void setHotel_general_facilities(String hotel_general_facilities) {
        this.hotel_general_facilities = hotel_general_facilities;
    }

    public String getActivity_facilities() {
        return activity_facilities;
    }

    public void setActivity_facilities(String activity_facilities) {
        this.activity_facilities = activity_facilities;
    }

    public String getService_items() {
        return service_items;
    }

    public void setService_items(String service_items) {
        this.service_items = service_items;
    }

    public String getRoom_facilities() {
        return room_facilities;
    }

    public void setRoom_facilities(String room_facilities) {
        this.room_facilities = room_facilities;
    }

    public String getPeripheralCasino() {
        return peripheralCasino;
    }

    public void setPeripheralCasino(String peripheralCasino) {
        this.peripheralCasino = peripheralCasino;
    }

    public String getPeripheral_canteen() {
        return peripheral_canteen;
    }

    public void setPeripheral_canteen(String peripheral_canteen) {
        this.peripheral_canteen = peripheral_canteen;
    }

    public String getPeripheral_shopping() {
        return peripheral_shopping;
    }

    public void setPeripheral_shopping(String peripheral_shopping) {
        this.peripheral_shopping = peripheral_shopping;
    }

    public String getPeripheral_scenic() {
        return peripheral_scenic;
    }

    public void setPeripheral_scenic(String peripheral_scenic) {
        this.peripheral_scenic = peripheral_scenic;
    }

    public List<RoomTypeBean> getRoom_type_list() {
        return room_type_list;
    }

    public void setRoom_type_list(List<RoomTypeBean> room_type_list) {
        this.room_type_list = room_type_list;
    }

    public ShareModelDto getShare_model() {
        return share_model;
    }

    public void setShare_model(ShareModelDto share_model) {
        this.share_model = share_model;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format. A Parcel holds no field names, so each call here
        // must line up one to one with a read in the Parcel constructor, or every later value
        // shifts.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.name_en);
        dest.writeString(this.introduce_short);
        dest.writeString(this.pic);
        // writeStringList also accepts a null list: it writes a length of -1, which
        // createStringArrayList reads back as null rather than as an empty list.
        dest.writeStringList(this.photos);
        dest.writeInt(this.start_level);
        dest.writeInt(this.sold_count_total);
        dest.writeString(this.address);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lon);
        dest.writeString(this.check_in_time);
        dest.writeString(this.check_out_time);
        dest.writeString(this.reminder);
        dest.writeInt(this.pet);
        dest.writeStringList(this.credit_cards);
        dest.writeString(this.hotel_general_facilities);
        dest.writeString(this.activity_facilities);
        dest.writeString(this.service_items);
        dest.writeString(this.room_facilities);
        dest.writeString(this.peripheralCasino);
        dest.writeString(this.peripheral_canteen);
        dest.writeString(this.peripheral_shopping);
        dest.writeString(this.peripheral_scenic);
        // flags is passed on to the nested object. The class name is written ahead of its fields,
        // so the reader can find ShareModelDto's CREATOR.
        dest.writeParcelable(this.share_model, flags);
    }

    /**
     * No-argument constructor, used where the object is built field by field with setters.
     */
    public PhpHotelDetailDto() {
    }

    /**
     * Reads the fields back in the exact order writeToParcel wrote them. room_type_list is not
     * read and stays null.
     */
    protected PhpHotelDetailDto(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.name_en = in.readString();
        this.introduce_short = in.readString();
        this.pic = in.readString();
        // Reads a length and then that many strings, mirroring writeStringList; a length of -1
        // gives null.
        this.photos = in.createStringArrayList();
        this.start_level = in.readInt();
        this.sold_count_total = in.readInt();
        this.address = in.readString();
        this.lat = in.readDouble();
        this.lon = in.readDouble();
        this.check_in_time = in.readString();
        this.check_out_time = in.readString();
        this.reminder = in.readString();
        this.pet = in.readInt();
        this.credit_cards = in.createStringArrayList();
        this.hotel_general_facilities = in.readString();
        this.activity_facilities = in.readString();
        this.service_items = in.readString();
        this.room_facilities = in.readString();
        this.peripheralCasino = in.readString();
        this.peripheral_canteen = in.readString();
        this.peripheral_shopping = in.readString();
        this.peripheral_scenic = in.readString();
        // The ShareModelDto class loader lets readParcelable resolve that class's CREATOR. A null
        // written on the other side comes back as null.
        this.share_model = in.readParcelable(ShareModelDto.class.getClassLoader());
    }

    /**
     * Lets the framework rebuild instances: createFromParcel hands the Parcel to the protected
     * constructor, and newArray allocates typed arrays for parcelled arrays.
     */
    public static final Creator<PhpHotelDetailDto> CREATOR = new Creator<PhpHotelDetailDto>() {
        @Override
        public PhpHotelDetailDto createFromParcel(Parcel source) {
            return new PhpHotelDetailDto(source);
        }

        @Override
        public PhpHotelDetailDto[] newArray(int size) {
            return new PhpHotelDetailDto[size];
        }
    };
}
