/*
 * Prefills a hotel booking: the contact's name and surname spellings, phone and email from the
 * previous booking, plus the first-order offer with its amount and id. When the response omits
 * these keys, all strings are null and all ints 0, so callers see empty prefills and a zero offer.
 */
package com.talvedor.findmacau.data.remote.dto;

/**
 * Contact details from the user's last hotel booking and the first-order offer.
 */
public class HotelReservePeopleInfoDto {

    private String reserve_people_name_spelling;
    private String reserve_people_surname_spelling;
    private String reserve_people_phone;
    private String reserve_people_email;
    private int is_frist_protocol;
    /**
     * The offer amount is an int, so it carries whole units only, unlike the double prices in
     * HotelOrderInfoDto.
     */
    private int commodity_first_order_amount;
    /**
     * Same name and int type as HotelOrderInfoDto.commodity_first_order_id, so it can be set there
     * directly; 0 means no offer id was given.
     */
    private int commodity_first_order_id;

    public String getReserve_people_name_spelling() {
        return reserve_people_name_spelling;
    }

    public void setReserve_people_name_spelling(String reserve_people_name_spelling) {
        this.reserve_people_name_spelling = reserve_people_name_spelling;
    }

    public String getReserve_people_surname_spelling() {
        return reserve_people_surname_spelling;
    }

    public void setReserve_people_surname_spelling(String reserve_people_surname_spelling) {
        this.reserve_people_surname_spelling = reserve_people_surname_spelling;
    }

    public String getReserve_people_phone() {
        return reserve_people_phone;
    }

    public void setReserve_people_phone(String reserve_people_phone) {
        this.reserve_people_phone = reserve_people_phone;
    }

    public String getReserve_people_email() {
        return reserve_people_email;
    }

    public void setReserve_people_email(String reserve_people_email) {
        this.reserve_people_email = reserve_people_email;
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
}
