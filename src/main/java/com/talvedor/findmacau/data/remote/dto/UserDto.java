/*
 * Carries the signed-in user's profile, contact details, social bindings, reward counters and the
 * nested net card and appointment records, with a getter and setter per field and no logic of its
 * own. Values are stored exactly as set, so dates, codes and URLs stay text and nothing is checked
 * or converted. Primitive int fields read 0 when never set, while the Integer, String and object
 * fields read null. That lets callers tell an absent gender or is_register apart from a real
 * value.
 */
package com.talvedor.findmacau.data.remote.dto;

/**
 * The logged-in user, as returned by login and user-info calls and kept by AppData. The *_uid
 * fields are empty when that social account is not bound.
 */
public class UserDto {
    /**
     * A primitive, so an unset id reads as 0 rather than null, and 0 cannot be told apart from a
     * real id of 0.
     */
    private int userId;
    private String userCode;
    private String nickName;
    private String realName;
    private String avatar_url;
    /**
     * 0 male, 1 female; null when not set.
     */
    private Integer gender;
    /**
     * Held as the text given; no date format is enforced or parsed here.
     */
    private String birthday;
    private String passport_no;
    private String city_code;
    private String phone_number;
    private String email;
    /**
     * Each social account is a uid and nickname pair; AuthService.bindSocial and unbindSocial
     * answer with a UserDto carrying these pairs.
     */
    private String wechat_uid;
    private String wechatNickName;
    private String sina_uid;
    private String sinaNickName;
    private String qq_uid;
    private String qqNickName;
    private String facebook_uid;
    private String facebookNickName;
    /**
     * 1 when this social login has just created the account.
     */
    private Integer is_register;
    /**
     * Both counters are primitives and read 0 when never set.
     */
    private int usable_coupon_count;
    private int integral_total_score;
    private String invitation_photo_url;
    /**
     * Null until set, so code reading card or appointment status must check for null first.
     */
    private CardBean card;
    private AppointmentBean appointment;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    /**
     * Returns the boxed value; unboxing it to int throws NullPointerException when gender is not
     * set.
     */
    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPassport_no() {
        return passport_no;
    }

    public void setPassport_no(String passport_no) {
        this.passport_no = passport_no;
    }

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWechat_uid() {
        return wechat_uid;
    }

    public void setWechat_uid(String wechat_uid) {
        this.wechat_uid = wechat_uid;
    }

    public String getWechatNickName() {
        return wechatNickName;
    }

    public void setWechatNickName(String wechatNickName) {
        this.wechatNickName = wechatNickName;
    }

    public String getSina_uid() {
        return sina_uid;
    }

    public void setSina_uid(String sina_uid) {
        this.sina_uid = sina_uid;
    }

    public String getSinaNickName() {
        return sinaNickName;
    }

    public void setSinaNickName(String sinaNickName) {
        this.sinaNickName = sinaNickName;
    }

    public String getQq_uid() {
        return qq_uid;
    }

    public void setQq_uid(String qq_uid) {
        this.qq_uid = qq_uid;
    }

    public String getQqNickName() {
        return qqNickName;
    }

    public void setQqNickName(String qqNickName) {
        this.qqNickName = qqNickName;
    }

    public String getFacebook_uid() {
        return facebook_uid;
    }

    public void setFacebook_uid(String facebook_uid) {
        this.facebook_uid = facebook_uid;
    }

    public String getFacebookNickName() {
        return facebookNickName;
    }

    public void setFacebookNickName(String facebookNickName) {
        this.facebookNickName = facebookNickName;
    }

    /**
     * Same caution as getGender: a plain comparison with 1 unboxes the value and throws
     * NullPointerException when it is null.
     */
    public Integer getIs_register() {
        return is_register;
    }

    public void setIs_register(Integer is_register) {
        this.is_register = is_register;
    }

    public int getUsable_coupon_count() {
        return usable_coupon_count;
    }

    public void setUsable_coupon_count(int usable_coupon_count) {
        this.usable_coupon_count = usable_coupon_count;
    }

    public int getIntegral_total_score() {
        return integral_total_score;
    }

    public void setIntegral_total_score(int integral_total_score) {
        this.integral_total_score = integral_total_score;
    }

    public String getInvitation_photo_url() {
        return invitation_photo_url;
    }

    public void setInvitation_photo_url(String invitation_photo_url) {
        this.invitation_photo_url = invitation_photo_url;
    }

    public CardBean getCard() {
        return card;
    }

    public void setCard(CardBean card) {
        this.card = card;
    }

    public AppointmentBean getAppointment() {
        return appointment;
    }

    public void setAppointment(AppointmentBean appointment) {
        this.appointment = appointment;
    }

    /**
     * The user's bound net card. status 1 is usable.
     */
    public static class CardBean {
        /**
         * The phone number tied to the card, held apart from the user's own phone_number.
         */
        private String phone_number;
        private String bind_card;
        /**
         * Kept as text; nothing here parses it into a time.
         */
        private String expire_time;
        /**
         * A primitive, so an unset status reads 0, which is not the usable value 1.
         */
        private int status;

        public String getPhone_number() {
            return phone_number;
        }

        public void setPhone_number(String phone_number) {
            this.phone_number = phone_number;
        }

        public String getBind_card() {
            return bind_card;
        }

        public void setBind_card(String bind_card) {
            this.bind_card = bind_card;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * The user's net card appointment.
     */
    public static class AppointmentBean {
        /**
         * A primitive that reads 0 when never set; the meaning of its values is not defined in
         * this class.
         */
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
