/* Backend stand-in (test source): small JSON helpers the handlers share: field names the app's
 * DTOs use for ids, paging, keyword match, distance, copies and dates. */
package com.talvedor.findmacau.testserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

final class Json {
    /** UserDto's id field. */
    static final String USER_ID = "userId";

    /** Order status as UserAuthAdapter shows it: -3 unpaid, -2 unconfirmed, -1 completed. */
    static final int ORDER_UNPAID = -3;
    static final int ORDER_PAID = -1;

    /** UserCouponDto status: 2 held and unused, 3 used (1 = can be taken, no user coupon). */
    static final int COUPON_HELD = 2;
    static final int COUPON_USED = 3;

    private Json() {
    }

    static JsonObject copy(JsonObject o) {
        return o == null ? null : new JsonParser().parse(o.toString()).getAsJsonObject();
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int integer(JsonObject o, String field, int fallback) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? fallback : e.getAsInt();
    }

    static double dbl(JsonObject o, String field, double fallback) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? fallback : e.getAsDouble();
    }

    static JsonArray array(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonArray toArray(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list) out.add(o);
        return out;
    }

    /** Page {@code page} (from 1) of {@code size} items; size 0 or less gives everything. */
    static <T> List<T> page(List<T> all, int page, int size) {
        if (size <= 0) return all;
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        if (from >= all.size()) return Collections.emptyList();
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** Whether any of the fields contains the keyword (case-insensitive); no keyword matches all. */
    static boolean matches(JsonObject o, String keyword, String... fields) {
        if (keyword == null || keyword.trim().isEmpty()) return true;
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        for (String f : fields) {
            String v = str(o, f);
            if (v != null && v.toLowerCase(Locale.ROOT).contains(k)) return true;
        }
        return false;
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    /** Copies of the items with a "distance" (metres) from the point, nearest first. */
    static List<JsonObject> byDistance(List<JsonObject> items, double lat, double lon) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : items) {
            JsonObject c = copy(o);
            c.addProperty("distance", Math.round(distance(lat, lon, dbl(o, "lat", 0), dbl(o, "lon", 0))));
            out.add(c);
        }
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(dbl(a, "distance", 0), dbl(b, "distance", 0));
            }
        });
        return out;
    }

    /** Now in the server's time form, ISO 8601 (what TimeUtils.ISO8601 parses). */
    static String now() {
        return isoUtc(System.currentTimeMillis());
    }

    /** A time as ISO 8601 in UTC with milliseconds (the OSS token's expiration form). */
    static String isoUtc(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }
}
