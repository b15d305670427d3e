/* Backend stand-in (test source): CouponApi — the coupon centre (promotions with the user's own
 * coupon), taking a coupon (moves one to the user, stock goes down), coupon detail, using a coupon
 * and the user's coupon lists. UserCouponDto status: 2 held, 3 used; 1 (can take) when none. */
package com.talvedor.findmacau.testserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class CouponRoutes {
    private CouponRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store();
        s.post("coupon/receive", r -> take(st, r));
        s.get("coupon/center", r -> {
            Integer commodityId = r.integerOrNull("commodity_id");
            Integer hotelId = r.integerOrNull("hotel_id");
            JsonObject user = AuthRoutes.currentUser(st, r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : Json.objects(st.list("promotions"))) {
                JsonObject coupon = p.getAsJsonObject("coupon");
                if (commodityId != null && Json.integer(coupon, "commodity_id", 0) != commodityId) continue;
                if (hotelId != null && Json.integer(coupon, "hotel_id", 0) != hotelId) continue;
                out.add(promotionOut(st, p, user));
            }
            JsonObject o = new JsonObject();
            o.addProperty("count", out.size());
            o.add("promotions", Json.toArray(Json.page(out, r.integer("page", 1), r.integer("per_page", 10))));
            return o;
        });
        s.get("coupon/detail", r -> {
            // CouponDetailActivity sends the promotion id it was opened with.
            JsonObject p = promotion(st, r);
            JsonObject user = AuthRoutes.currentUser(st, r);
            JsonObject held = null;
            String code = r.str("user_coupon_code");
            if (code != null && !code.isEmpty()) {
                held = st.findBy("user_coupons", "user_coupon_code", code);
                if (held == null) throw new ApiError(ApiError.NOT_FOUND, "No such coupon code");
            } else if (user != null) {
                held = heldBy(st, user, Json.integer(p, "promotion_id", 0));
            }
            return promotionDto(st, p, held);
        });
        s.get("coupon/promotion", r -> {
            JsonObject p = promotion(st, r);
            JsonObject user = AuthRoutes.currentUser(st, r);
            return promotionDto(st, p, user == null ? null : heldBy(st, user, Json.integer(p, "promotion_id", 0)));
        });
        s.post("coupon/use", r -> {
            JsonObject user = AuthRoutes.requireUser(st, r);
            JsonObject held = st.findBy("user_coupons", "user_coupon_code", AuthRoutes.required(r, "user_coupon_code"));
            if (held == null || Json.integer(held, "user_id", 0) != AuthRoutes.userId(user)) {
                throw new ApiError(ApiError.NOT_FOUND, "No such coupon");
            }
            if (Json.integer(held, "status", 0) != Json.COUPON_HELD) throw new ApiError(ApiError.BAD_REQUEST, "This coupon has been used");
            if (expired(held)) throw new ApiError(ApiError.BAD_REQUEST, "This coupon has expired");
            JsonObject p = st.require("promotions", "promotion_id", Json.integer(held, "promotion_id", 0));
            held.addProperty("status", Json.COUPON_USED);
            held.addProperty("use_time", Json.now());
            JsonObject o = new JsonObject();
            o.addProperty("promotion_id", Json.integer(p, "promotion_id", 0));
            o.add("coupon", p.get("coupon"));
            o.add("user_coupon", userCouponOut(held));
            return o;
        });
        s.get("coupon/user", r -> {
            JsonObject user = AuthRoutes.requireUser(st, r);
            int status = r.integer("status", 1);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject held : Json.objects(st.userCoupons())) {
                if (Json.integer(held, "user_id", 0) != AuthRoutes.userId(user)) continue;
                int state = Json.integer(held, "status", 0) == Json.COUPON_USED ? 2 : expired(held) ? 3 : 1;
                if (state != status) continue;
                JsonObject p = st.find("promotions", "promotion_id", Json.integer(held, "promotion_id", 0));
                JsonObject o = new JsonObject();
                o.add("user_coupon", userCouponOut(held));
                o.add("coupon", p == null ? JsonNull.INSTANCE : p.get("coupon"));
                o.addProperty("promotion_id", Json.integer(held, "promotion_id", 0));
                // CouponListDto.UserCouponsBean: promotion_id, coupon, user_coupon and the shop of a shop coupon.
                JsonObject shop = p == null ? null : st.find("shops", "source_id", Json.integer(p, "shop_id", 0));
                if (shop != null) o.add("shop", shop);
                out.add(o);
            }
            Collections.reverse(out);
            JsonObject o = new JsonObject();
            o.addProperty("count", out.size());
            o.add("user_coupons", Json.toArray(Json.page(out, r.integer("page", 1), r.integer("per_page", 10))));
            return o;
        });
    }

    /** Takes one coupon of the promotion for the signed-in user. */
    private static JsonElement take(Store st, Req r) throws ApiError {
        JsonObject user = AuthRoutes.requireUser(st, r);
        JsonObject p = promotion(st, r);
        int promotionId = Json.integer(p, "promotion_id", 0);
        if (heldBy(st, user, promotionId) != null) throw new ApiError(ApiError.BAD_REQUEST, "You already have this coupon");
        if (Json.integer(p, "card_status", 0) == 1 && Json.integer(user.getAsJsonObject("card"), "status", 0) != 1) {
            throw new ApiError(ApiError.BAD_REQUEST, "Bind a net card first");
        }
        if (Json.integer(p, "remain_coupon", 0) <= 0) throw new ApiError(ApiError.BAD_REQUEST, "All coupons have been taken");
        boolean daily = Json.integer(p, "today_origin_coupon", -1) != -1;
        if (daily && Json.integer(p, "today_remain_coupon", 0) <= 0) throw new ApiError(ApiError.BAD_REQUEST, "No coupons left today");
        p.addProperty("remain_coupon", Json.integer(p, "remain_coupon", 0) - 1);
        if (daily) p.addProperty("today_remain_coupon", Json.integer(p, "today_remain_coupon", 0) - 1);
        int userCouponId = st.nextId("user_coupons", "user_coupon_id");
        JsonObject held = new JsonObject();
        held.addProperty("user_coupon_id", userCouponId);
        held.addProperty("user_id", AuthRoutes.userId(user));
        held.addProperty("user_coupon_code", String.format("UC%08d", userCouponId));
        held.addProperty("promotion_id", promotionId);
        held.addProperty("status", Json.COUPON_HELD);
        held.addProperty("start_time", Json.str(p, "coupon_start_time"));
        held.addProperty("expire_time", Json.str(p, "coupon_expire_time"));
        st.add("user_coupons", held);
        return promotionDto(st, p, held);
    }

    /** The promotion coupon_id names (callers pass a promotion id, or a coupon id), of promotion_type when given. */
    private static JsonObject promotion(Store st, Req r) throws ApiError {
        int id = r.integer("coupon_id", 0);
        JsonObject p = st.find("promotions", "promotion_id", id);
        if (p == null) p = promotionOfCoupon(st, id);
        Integer type = r.integerOrNull("promotion_type");
        if (type != null && Json.integer(p, "promotion_type", 0) != type) throw new ApiError(ApiError.NOT_FOUND, "No such coupon");
        return p;
    }

    static JsonObject promotionOfCoupon(Store st, int couponId) throws ApiError {
        for (JsonObject p : Json.objects(st.list("promotions"))) {
            if (Json.integer(p.getAsJsonObject("coupon"), "coupon_id", 0) == couponId) return p;
        }
        throw new ApiError(ApiError.NOT_FOUND, "No such coupon");
    }

    static JsonObject heldBy(Store st, JsonObject user, int promotionId) {
        for (JsonObject held : Json.objects(st.userCoupons())) {
            if (Json.integer(held, "user_id", 0) == AuthRoutes.userId(user) && Json.integer(held, "promotion_id", 0) == promotionId) return held;
        }
        return null;
    }

    static boolean expired(JsonObject held) {
        String expire = Json.str(held, "expire_time");
        if (expire == null) return false;
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT).parse(expire);
            return d.before(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    static JsonObject userCouponOut(JsonObject held) {
        JsonObject o = Json.copy(held);
        o.remove("user_id");
        o.remove("use_time");
        return o;
    }

    /** A promotion as CouponCenterDto.PromotionsBean, with the viewer's coupon. */
    private static JsonObject promotionOut(Store st, JsonObject p, JsonObject user) {
        JsonObject o = Json.copy(p);
        o.remove("shop_id");
        o.remove("promotion_type");
        JsonObject held = user == null ? null : heldBy(st, user, Json.integer(p, "promotion_id", 0));
        o.addProperty("user_status", held == null ? 1 : Json.integer(held, "status", 0));
        if (held != null) o.add("user_coupon", userCouponOut(held));
        JsonObject shop = st.find("shops", "source_id", Json.integer(p, "shop_id", 0));
        if (shop != null) o.add("shop", shop);
        return o;
    }

    /** A promotion as CouponPromotionDto: its figures and one coupon entry (coupon, user coupon, shop). */
    static JsonObject promotionDto(Store st, JsonObject p, JsonObject held) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"promotion_id", "title", "remark", "card_status", "remain_coupon", "origin_coupon",
                "today_remain_coupon", "today_origin_coupon", "coupon_start_time", "coupon_expire_time"}) {
            o.add(f, p.get(f));
        }
        JsonObject entry = new JsonObject();
        entry.add("coupon", p.get("coupon"));
        if (held != null) entry.add("user_coupon", userCouponOut(held));
        JsonObject shop = st.find("shops", "source_id", Json.integer(p, "shop_id", 0));
        if (shop != null) entry.add("shop", shop);
        com.google.gson.JsonArray coupons = new com.google.gson.JsonArray();
        coupons.add(entry);
        o.add("coupons", coupons);
        return o;
    }
}
