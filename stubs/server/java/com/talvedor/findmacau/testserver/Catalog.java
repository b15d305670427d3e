/* Backend stand-in (test source): the catalogue as the list and detail DTOs show it —
 * commodities (bookable dates, option tree, day prices, stock), hotels (nights, rate-plan prices,
 * rooms left), shops, travel guides — shared by the *Routes classes. */
package com.talvedor.findmacau.testserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class Catalog {
    private static final String[] COMMODITY_INTERNAL = {"options", "reserve_fields", "bookable_days", "select_title"};

    private Catalog() {
    }

    // ---- money ---------------------------------------------------------------------------

    /** Units of the currency for one MOP (exchange_rates); prices are kept in MOP. */
    static double rate(Store st, String currency) throws ApiError {
        if (currency == null || currency.isEmpty() || "MOP".equals(currency)) return 1;
        JsonObject r = st.findBy("exchange_rates", "currency", currency);
        if (r == null) throw new ApiError(ApiError.BAD_REQUEST, "Unknown currency " + currency);
        return Json.dbl(r, "rate", 1);
    }

    static double money(double mop, double rate) {
        return Math.round(mop * rate * 100) / 100.0;
    }

    /** Copies a price field of {@code o} into the currency. */
    static void convert(JsonObject o, String field, double rate) {
        if (rate != 1 && o.has(field) && !o.get(field).isJsonNull()) o.addProperty(field, money(o.get(field).getAsDouble(), rate));
    }

    // ---- dates ---------------------------------------------------------------------------

    static SimpleDateFormat day() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
    }

    /** "2026-05-01" from "2026-05-01", "2026-05-01T00:00:00.000Z" or "2026-05-01 10:00:00". */
    static String dayOf(String time) {
        if (time == null || time.length() < 10) return null;
        return time.substring(0, 10);
    }

    static Date parseDay(String time) throws ApiError {
        String d = dayOf(time);
        if (d == null) throw new ApiError(ApiError.BAD_REQUEST, "Missing date");
        try {
            return day().parse(d);
        } catch (ParseException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "Bad date " + time);
        }
    }

    static String iso(String day) {
        return day + "T00:00:00.000Z";
    }

    /** The days a commodity can be booked: tomorrow and the following bookable_days - 1. */
    static List<String> bookableDays(JsonObject commodity) {
        List<String> out = new ArrayList<>();
        int n = Json.integer(commodity, "bookable_days", 0);
        Calendar c = Calendar.getInstance();
        for (int i = 1; i <= n; i++) {
            c.setTime(new Date());
            c.add(Calendar.DAY_OF_MONTH, i);
            out.add(day().format(c.getTime()));
        }
        return out;
    }

    /** The nights from check-in (inclusive) to check-out (exclusive). */
    static List<String> nights(String checkIn, String checkOut) throws ApiError {
        Date from = parseDay(checkIn);
        Date to = parseDay(checkOut);
        if (!to.after(from)) throw new ApiError(ApiError.BAD_REQUEST, "Check-out must be after check-in");
        List<String> out = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        c.setTime(from);
        while (c.getTime().before(to)) {
            out.add(day().format(c.getTime()));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return out;
    }

    static boolean weekend(String day) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(day().parse(day));
            int d = c.get(Calendar.DAY_OF_WEEK);
            return d == Calendar.SATURDAY || d == Calendar.SUNDAY;
        } catch (ParseException e) {
            return false;
        }
    }

    // ---- commodities ---------------------------------------------------------------------

    static List<JsonObject> options(JsonObject commodity) {
        return Json.objects(Json.array(commodity, "options"));
    }

    static JsonObject option(JsonObject commodity, String code) {
        for (JsonObject o : options(commodity)) if (code != null && code.equals(Json.str(o, "code"))) return o;
        return null;
    }

    static List<JsonObject> children(JsonObject commodity, String parentCode) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : options(commodity)) {
            String parent = Json.str(o, "parent_code");
            if (parentCode == null ? parent == null : parentCode.equals(parent)) out.add(o);
        }
        return out;
    }

    /** A leaf option (one that has a price and takes a count). */
    static boolean leaf(JsonObject commodity, JsonObject option) {
        return children(commodity, Json.str(option, "code")).isEmpty();
    }

    /** Units left of an option: its stock for a leaf, the sum of its leaves otherwise. */
    static int stock(JsonObject commodity, JsonObject option) {
        if (leaf(commodity, option)) return Json.integer(option, "stock", 0);
        int n = 0;
        for (JsonObject child : children(commodity, Json.str(option, "code"))) n += stock(commodity, child);
        return n;
    }

    /** The price of a leaf option on a day (the weekend price on Saturdays and Sundays). */
    static double price(JsonObject option, String day) {
        if (day != null && option.has("weekend_price") && weekend(day)) return Json.dbl(option, "weekend_price", 0);
        return Json.dbl(option, "price", 0);
    }

    /** The lowest price of the option's leaves on a day. */
    static double fromPrice(JsonObject commodity, JsonObject option, String day) {
        if (leaf(commodity, option)) return price(option, day);
        double min = Double.MAX_VALUE;
        for (JsonObject child : children(commodity, Json.str(option, "code"))) min = Math.min(min, fromPrice(commodity, child, day));
        return min == Double.MAX_VALUE ? 0 : min;
    }

    static boolean soldOut(JsonObject commodity) {
        for (JsonObject o : children(commodity, null)) if (stock(commodity, o) > 0) return false;
        return true;
    }

    /** A commodity as CommodityDto (lists). */
    static JsonObject commodityItem(JsonObject commodity) {
        JsonObject o = Json.copy(commodity);
        for (String f : COMMODITY_INTERNAL) o.remove(f);
        o.remove("photos");
        o.addProperty("is_sold_out", soldOut(commodity) ? 1 : 0);
        o.addProperty("sold_count_total_str", soldCount(commodity));
        List<String> days = bookableDays(commodity);
        o.addProperty("reserve_date", days.isEmpty() ? null : iso(days.get(0)));
        return o;
    }

    /** A commodity as CommodityDetailDto. */
    static JsonObject commodityDetail(JsonObject commodity) {
        JsonObject o = Json.copy(commodity);
        for (String f : COMMODITY_INTERNAL) o.remove(f);
        o.addProperty("is_sold_out", soldOut(commodity) ? 1 : 0);
        o.addProperty("sold_count_total_str", soldCount(commodity));
        return o;
    }

    /** The count alone, as the app puts its own words around it ("%1$s sold"). */
    static String soldCount(JsonObject commodity) {
        return String.format(Locale.ROOT, "%,d", Json.integer(commodity, "sold_count_total", 0));
    }

    /** A commodity as DatasDto.DataBean (home modules, recommendations, recently browsed). */
    static JsonObject commodityData(JsonObject commodity) {
        JsonObject o = new JsonObject();
        o.addProperty("content_type", 1);
        o.addProperty("layout_type", 1);
        o.addProperty("content_id", Json.integer(commodity, "commodity_id", 0));
        o.addProperty("destination_id", Json.integer(commodity, "destination_id", 0));
        o.addProperty("title", Json.str(commodity, "title"));
        o.addProperty("tag", Json.str(commodity, "commodity_tag"));
        o.addProperty("present_price", Json.integer(commodity, "present_price", 0));
        o.addProperty("market_price", Json.integer(commodity, "market_price", 0));
        o.addProperty("sold_count_total", Json.integer(commodity, "sold_count_total", 0));
        o.addProperty("is_sold_out", soldOut(commodity) ? 1 : 0);
        o.addProperty("lat", Json.dbl(commodity, "lat", 0));
        o.addProperty("lon", Json.dbl(commodity, "lon", 0));
        JsonArray photos = new JsonArray();
        photos.add(Json.str(commodity, "photo_url"));
        o.add("photos", photos);
        if (commodity.has("share_model")) o.add("share_model", commodity.get("share_model"));
        return o;
    }

    // ---- hotels --------------------------------------------------------------------------

    static List<JsonObject> ratePlans(JsonObject hotel) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject room : Json.objects(Json.array(hotel, "room_type_list"))) out.addAll(Json.objects(Json.array(room, "rate_plan_list")));
        return out;
    }

    static JsonObject ratePlan(Store st, int ratePlanId) {
        for (JsonObject hotel : Json.objects(st.list("hotels"))) {
            for (JsonObject plan : ratePlans(hotel)) if (Json.integer(plan, "id", 0) == ratePlanId) return plan;
        }
        return null;
    }

    static JsonObject hotelOfPlan(Store st, int ratePlanId) {
        for (JsonObject hotel : Json.objects(st.list("hotels"))) {
            for (JsonObject plan : ratePlans(hotel)) if (Json.integer(plan, "id", 0) == ratePlanId) return hotel;
        }
        return null;
    }

    /** Rooms of a rate plan still free on every one of the nights (stock less booked rooms). */
    static int roomsLeft(Store st, JsonObject plan, List<String> nights) {
        int stock = Json.integer(plan, "stock", 0);
        int worst = 0;
        for (String night : nights) {
            int booked = 0;
            for (JsonObject order : Json.objects(st.orders())) {
                if (!"hotel".equals(Json.str(order, "kind"))) continue;
                if (Json.integer(order, "room_rate_plan_id", 0) != Json.integer(plan, "id", 0)) continue;
                if (Json.integer(order, "status", 0) == 1) continue;
                String in = dayOf(Json.str(order, "check_in_date"));
                String out = dayOf(Json.str(order, "check_out_date"));
                if (in != null && out != null && night.compareTo(in) >= 0 && night.compareTo(out) < 0) {
                    booked += Json.integer(order, "room_count", 1);
                }
            }
            worst = Math.max(worst, booked);
        }
        return Math.max(0, stock - worst);
    }

    static double nightPrice(JsonObject plan, String night) {
        return price(plan, night);
    }

    /** A hotel as HotelDto (lists), priced for the nights when given. */
    static JsonObject hotelItem(Store st, JsonObject hotel, List<String> nights) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Json.integer(hotel, "id", 0));
        o.addProperty("name", Json.str(hotel, "name"));
        o.addProperty("name_en", Json.str(hotel, "name_en"));
        o.addProperty("pic", Json.str(hotel, "pic"));
        o.addProperty("start_level", Json.integer(hotel, "start_level", 0));
        o.addProperty("business_area_name", Json.str(hotel, "business_area_name"));
        o.addProperty("sold_count_total", Json.integer(hotel, "sold_count_total", 0));
        o.addProperty("lat", Json.dbl(hotel, "lat", 0));
        o.addProperty("lon", Json.dbl(hotel, "lon", 0));
        double min = Double.MAX_VALUE;
        boolean any = false;
        for (JsonObject plan : ratePlans(hotel)) {
            String first = nights == null || nights.isEmpty() ? null : nights.get(0);
            min = Math.min(min, nightPrice(plan, first));
            if (nights == null || roomsLeft(st, plan, nights) > 0) any = true;
        }
        o.addProperty("start_price", min == Double.MAX_VALUE ? 0 : min);
        o.addProperty("is_sold", any ? 0 : 1);
        if (nights != null && !nights.isEmpty()) o.addProperty("reserve_date", iso(nights.get(0)));
        return o;
    }

    // ---- shops and guides ----------------------------------------------------------------

    /** A shop as ShopDto. */
    static JsonObject shopItem(JsonObject shop) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"source_id", "source_type", "title", "title_en", "desc", "rating", "start_level",
                "business_area_name", "is_can_order", "start_price", "lat", "lon", "distance", "content_url", "icon_url", "photos"}) {
            JsonElement e = shop.get(f);
            if (e != null) o.add(f, e);
        }
        return o;
    }

    /** A travel guide as StrategyDto, with its current review count. */
    static JsonObject strategyItem(Store st, JsonObject guide) {
        JsonObject o = Json.copy(guide);
        o.remove("is_video");
        int reviews = 0;
        for (JsonObject rv : Json.objects(st.reviews())) {
            if (Json.integer(rv, "source_type", 0) == 9 && Json.integer(rv, "source_id", 0) == Json.integer(guide, "travel_guide_id", 0)
                    && Json.integer(rv, "top_parent_id", 0) == 0) reviews++;
        }
        o.addProperty("review_count", reviews);
        return o;
    }
}
