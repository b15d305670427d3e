/* Backend stand-in (test source): SubscribeApi — net card bookings of the signed-in user:
 * created, updated, cancelled, checked, listed; pick-up places and card kinds. SubscribeDto
 * status: 1 booked, 2 cancelled. */
package com.talvedor.findmacau.testserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Map;

final class SubscribeRoutes {
    static final int BOOKED = 1, CANCELLED = 2;

    private SubscribeRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store();
        s.post("card/appointment/create", r -> {
            JsonObject user = AuthRoutes.requireUser(st, r);
            if (active(st, user) != null) throw new ApiError(ApiError.BAD_REQUEST, "You already have a booking");
            checkPlace(st, r);
            JsonObject booking = new JsonObject();
            int id = st.nextId("card_appointments", "card_appointment_id");
            booking.addProperty("card_appointment_id", id);
            booking.addProperty("user_id", AuthRoutes.userId(user));
            copyFields(r, booking);
            booking.addProperty("status", BOOKED);
            booking.addProperty("gmt_create", Json.now());
            booking.addProperty("success_url", st.baseUrl() + "pages/card-booking-" + id + ".html");
            st.add("card_appointments", booking);
            user.getAsJsonObject("appointment").addProperty("status", BOOKED);
            return bookingOut(booking);
        });
        s.post("card/appointment/update", r -> {
            JsonObject user = AuthRoutes.requireUser(st, r);
            JsonObject booking = r.has("card_appointment_id")
                    ? st.require("card_appointments", "card_appointment_id", r.integer("card_appointment_id", 0))
                    : active(st, user);
            if (booking == null || Json.integer(booking, "user_id", 0) != AuthRoutes.userId(user)
                    || Json.integer(booking, "status", 0) != BOOKED) {
                throw new ApiError(ApiError.NOT_FOUND, "No booking to change");
            }
            checkPlace(st, r);
            copyFields(r, booking);
            booking.addProperty("gmt_modified", Json.now());
            return bookingOut(booking);
        });
        s.post("card/appointment/cancel", r -> {
            JsonObject user = AuthRoutes.requireUser(st, r);
            JsonObject booking = st.require("card_appointments", "card_appointment_id", r.integer("card_appointment_id", 0));
            if (Json.integer(booking, "user_id", 0) != AuthRoutes.userId(user) || Json.integer(booking, "status", 0) != BOOKED) {
                throw new ApiError(ApiError.NOT_FOUND, "No booking to cancel");
            }
            booking.addProperty("status", CANCELLED);
            user.getAsJsonObject("appointment").addProperty("status", 0);
            return JsonNull.INSTANCE;
        });
        s.get("card/appointment/check", r -> {
            AuthRoutes.requireUser(st, r);
            checkPlace(st, r);
            JsonObject o = new JsonObject();
            o.addProperty("is_available", 1);
            return o;
        });
        s.get("card/appointment/history", r -> {
            JsonObject user = AuthRoutes.requireUser(st, r);
            JsonArray out = new JsonArray();
            for (JsonObject b : Json.objects(st.bookings())) {
                if (Json.integer(b, "user_id", 0) == AuthRoutes.userId(user)) out.add(bookingOut(b));
            }
            return out;
        });
        s.get("card/appointment/info", r -> {
            AuthRoutes.requireUser(st, r);
            return st.list("card_appointment_info");
        });
        s.get("card/appointment/locations", r -> {
            AuthRoutes.requireUser(st, r);
            return st.list("card_appointment_locations");
        });
    }

    private static JsonObject active(Store st, JsonObject user) {
        for (JsonObject b : Json.objects(st.bookings())) {
            if (Json.integer(b, "user_id", 0) == AuthRoutes.userId(user) && Json.integer(b, "status", 0) == BOOKED) return b;
        }
        return null;
    }

    /** A pick-up place, when named, must be one of the listed ones. */
    private static void checkPlace(Store st, Req r) throws ApiError {
        Integer place = r.integerOrNull("location_id");
        if (place != null && st.find("card_appointment_locations", "id", place) == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "Unknown pick-up place");
        }
    }

    /** The booking keeps what the form sent (names as the screen sends them). */
    private static void copyFields(Req r, JsonObject booking) {
        for (Map.Entry<String, String> e : r.all().entrySet()) {
            if ("card_appointment_id".equals(e.getKey()) || "user_id".equals(e.getKey()) || "status".equals(e.getKey())) continue;
            booking.addProperty(e.getKey(), e.getValue());
        }
    }

    private static JsonElement bookingOut(JsonObject booking) {
        JsonObject o = Json.copy(booking);
        o.remove("user_id");
        return o;
    }
}
