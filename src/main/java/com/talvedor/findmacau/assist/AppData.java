/*
 * Stores cached server objects as JSON strings in one private preferences file, one key per kind
 * of data. Every getter goes through read, which returns null when the key was never written or
 * was cleared. Callers treat that null as "no data"; LoginValid, for example, treats a null user
 * as logged out. Every setter replaces the whole value through write, so lists are saved and
 * loaded as a unit. The Context parameters only choose which context opens the file.
 */
package com.talvedor.findmacau.assist;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvedor.findmacau.base.BaseStatic;
import com.talvedor.findmacau.data.remote.dto.CityDataListDto;
import com.talvedor.findmacau.data.remote.dto.HotelKeyWordsDto.HotelKeyWordBean;
import com.talvedor.findmacau.data.remote.dto.HotelLocationDto;
import com.talvedor.findmacau.data.remote.dto.PayWayDto;
import com.talvedor.findmacau.data.remote.dto.PublicConfigureDto;
import com.talvedor.findmacau.data.remote.dto.SplashDto;
import com.talvedor.findmacau.data.remote.dto.TaoBaoUrlDto;
import com.talvedor.findmacau.data.remote.dto.UserDto;
import com.talvedor.fmcore.CoreUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Type;
import java.util.List;

import javax.inject.Inject;

/**
 * The app's local cache in the "app_data" preferences, under BaseStatic's APP_DATA_* keys: the
 * logged-in user, cities, hotel locations, search histories, splash advert, pay way, public
 * configuration, Taobao URL. DTOs are stored as JSON; saveObject/readObject keep any Serializable.
 * A null Context falls back to the app context.
 */
public class AppData {
    private static final String PREFS = "app_data";
    /**
     * Uses a BaseStatic key but stores a flag string, not JSON, so it must not be read through
     * read().
     */
    private static final String KEY_FIRST_INST = BaseStatic.APP_DATA_SPLASH_GUIDE_PAGE;

    /**
     * Gson holds no per-call state, so one instance serves every read and write.
     */
    private final Gson gson = new Gson();

    @Inject
    public AppData() {
    }

    private SharedPreferences prefs(Context context) {
        Context ctx = context != null ? context : CoreUtil.getContext();
        return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The type argument is inferred at the call site from the Type passed in. Malformed stored
     * JSON makes Gson throw instead of returning null.
     */
    private <T> T read(Context context, String key, Type type) {
        String json = prefs(context).getString(key, null);
        if (json == null) return null;
        return gson.fromJson(json, type);
    }

    private void write(Context context, String key, Object value) {
        // Gson writes a null value as the text null, and read turns that back into null, so saving
        // null behaves like clearing.
        prefs(context).edit().putString(key, gson.toJson(value)).apply();
    }

    public void clearTarget(Context context, String key) {
        // Removes the key entirely, so the next read of it returns null.
        prefs(context).edit().remove(key).apply();
    }

    public UserDto getLoginUser(Context context) {
        // A non-null result is what the app counts as "logged in"; saveOrUpdateUser and clearUser
        // switch that state.
        return read(context, BaseStatic.APP_DATA_USER, UserDto.class);
    }

    public void saveOrUpdateUser(UserDto userDto, Context context) {
        write(context, BaseStatic.APP_DATA_USER, userDto);
    }

    public void clearUser(Context context) {
        clearTarget(context, BaseStatic.APP_DATA_USER);
    }

    public CityDataListDto getCityData(Context context) {
        return read(context, BaseStatic.APP_DATA_CITY_DATA, CityDataListDto.class);
    }

    public void saveOrUpdateCityData(CityDataListDto cityDataListDto, Context context) {
        write(context, BaseStatic.APP_DATA_CITY_DATA, cityDataListDto);
    }

    public List<HotelLocationDto> getHotelLocations(Context context) {
        // The anonymous TypeToken subclass keeps the element type, so Gson builds HotelLocationDto
        // objects instead of generic maps.
        return read(context, BaseStatic.APP_DATA_HOTEL_LOCATIONS, new TypeToken<List<HotelLocationDto>>() {
        }.getType());
    }

    public void saveOrUpdateHotelLocations(List<HotelLocationDto> hotelLocations, Context context) {
        write(context, BaseStatic.APP_DATA_HOTEL_LOCATIONS, hotelLocations);
    }

    public List<HotelKeyWordBean> getHotelSearchData(Context context) {
        return read(context, BaseStatic.APP_DATA_HOTEL_SEARCH_DATA, new TypeToken<List<HotelKeyWordBean>>() {
        }.getType());
    }

    public void saveHotelSearchData(List<HotelKeyWordBean> hotelSearchData, Context context) {
        write(context, BaseStatic.APP_DATA_HOTEL_SEARCH_DATA, hotelSearchData);
    }

    /**
     * Always uses the application context, so these calls need no caller context.
     */
    public List<String> getFeatureSearchData() {
        return read(null, BaseStatic.APP_DATA_FEATURE_SEARCH_DATA, new TypeToken<List<String>>() {
        }.getType());
    }

    public void saveFeatureSearchData(List<String> searchData) {
        write(null, BaseStatic.APP_DATA_FEATURE_SEARCH_DATA, searchData);
    }

    public SplashDto getSplashAdvert(Context context) {
        return read(context, BaseStatic.APP_DATA_SPLASH_ADVERT, SplashDto.class);
    }

    public void saveOrUpdateSplashAdvert(SplashDto splashDto, Context context) {
        write(context, BaseStatic.APP_DATA_SPLASH_ADVERT, splashDto);
    }

    public PayWayDto getPayWay(Context context) {
        return read(context, BaseStatic.APP_DATA_PAY_WAY, PayWayDto.class);
    }

    public void savePayWay(Context context, PayWayDto payWayDto) {
        write(context, BaseStatic.APP_DATA_PAY_WAY, payWayDto);
    }

    public PublicConfigureDto getPublicConfigureDto(Context context) {
        return read(context, BaseStatic.APP_DATA_PUBLIC_CONFIG, PublicConfigureDto.class);
    }

    public void savePublicConfigureDto(Context context, PublicConfigureDto publicConfigureDto) {
        write(context, BaseStatic.APP_DATA_PUBLIC_CONFIG, publicConfigureDto);
    }

    public TaoBaoUrlDto getTaoBaoUrl(Context context) {
        // Only a reader is present here, so this key holds whatever was stored under it elsewhere.
        return read(context, BaseStatic.APP_DATA_TAOBAO_URL, TaoBaoUrlDto.class);
    }

    /**
     * "" until the guide pages have been passed once.
     */
    public String getFirstInst() {
        return prefs(null).getString(KEY_FIRST_INST, "");
    }

    public void setFirstInst() {
        // Any non-empty value marks the guide pages as seen. "1" is simply what is written.
        prefs(null).edit().putString(KEY_FIRST_INST, "1").apply();
    }

    /**
     * Keeps a Serializable object under key (Base64 of its serialized form).
     */
    public void saveObject(Object object, String key, Context context) {
        try {
            // Java serialization: the object and everything it references must be Serializable, or
            // writeObject throws NotSerializableException, an IOException.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            // NO_WRAP keeps the Base64 on one line, and readObject decodes with the same flag.
            prefs(context).edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (IOException e) {
            // On failure nothing is written, so any earlier value under the key stays in place.
            e.printStackTrace();
        }
    }

    /**
     * The object saveObject kept under key, or null.
     */
    public Object readObject(String key, Context context) {
        String data = prefs(context).getString(key, null);
        if (data == null) return null;
        try {
            // The stored class must still be loadable and compatible, or deserialization fails and
            // null comes back.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.NO_WRAP)));
            Object object = in.readObject();
            in.close();
            return object;
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            // Failure and a missing key both give null, so callers cannot tell them apart.
            return null;
        }
    }
}
