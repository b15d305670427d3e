/* Backend stand-in (test source): StoreApi — store pages, commodities (detail, option groups,
 * day prices, bookable dates), reviews, the user's coupons for an order, points, order submit
 * (price, stock and coupon checked: 2701, 2702, 2703), payment results, statistics, hotels
 * (search, list, detail priced for the nights, rooms left, booking) and travel guides. */
package com.talvedor.findmacau.testserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class StoreRoutes {
    /** Points: 100 points are worth one unit of money; at most a tenth of a payment is paid with points. */
    static final int POINTS_PER_UNIT = 100;
    /** The destination id the app uses for Macau; its own store tab asks for no destination and means Macau. */
    static final int MACAU = 1;

    private StoreRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store();
        s.get("store/banners", r -> {
            int position = r.integer("position", 0);
            Integer type = r.integerOrNull("type");
            JsonArray out = new JsonArray();
            for (JsonObject b : Json.objects(st.list("banners"))) {
                if (Json.integer(b, "position", -1) != position) continue;
                if (type != null && Json.integer(b, "type", 0) != type) continue;
                out.add(b);
            }
            return out;
        });
        s.get("store/bg_images", r -> ofDestination(st.list("bg_images"), destination(r)));
        s.get("store/destination_category", r -> {
            JsonObject o = new JsonObject();
            o.add("common_icons", ofDestination(st.list("store_icons"), destination(r)));
            o.add("datas", ofDestination(st.list("home_modules"), destination(r)));
            return o;
        });
        s.get("store/hot_list", r -> {
            List<JsonObject> all = AdvertRoutes.commodities(st, null, destination(r));
            Collections.sort(all, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return Json.integer(b, "sold_count_total", 0) - Json.integer(a, "sold_count_total", 0);
                }
            });
            return commodityList(all, r.integer("page", 1), r.integer("per_page", 10), null, Catalog.rate(st, r.str("currency_type")));
        });
        s.get("store/commodities", r -> {
            Integer parent = r.integerOrNull("commodity_parent_type_id");
            Integer type = r.integerOrNull("commodity_type_id");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : AdvertRoutes.commodities(st, null, destination(r))) {
                if (parent != null && parent != 0 && Json.integer(c, "commodity_parent_type_id", 0) != parent) continue;
                if (type != null && type != 0 && Json.integer(c, "commodity_type_id", 0) != type) continue;
                out.add(c);
            }
            return commodityList(out, r.integer("page", 1), r.integer("per_page", 10), null, Catalog.rate(st, r.str("currency_type")));
        });
        s.get("store/modules", r -> {
            int module = r.integer("module_sub_id", 0);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject m : Json.objects(st.list("home_modules"))) {
                if (Json.integer(m, "modulesub_id", 0) == module) items.addAll(Json.objects(Json.array(m, "data")));
            }
            JsonObject o = new JsonObject();
            o.addProperty("count", items.size());
            o.add("list", Json.toArray(Json.page(items, r.integer("page", 1), r.integer("per_page", 10))));
            return o;
        });
        s.get("store/commodity/detail", r -> {
            JsonObject c = commodity(st, r.integer("commodity_id", 0));
            JsonObject user = AuthRoutes.currentUser(st, r);
            if (user != null) {
                JsonObject browse = new JsonObject();
                browse.addProperty("user_id", AuthRoutes.userId(user));
                browse.addProperty("commodity_id", Json.integer(c, "commodity_id", 0));
                browse.addProperty("gmt_create", Json.now());
                st.add("browses", browse);
            }
            JsonObject detail = Catalog.commodityDetail(c);
            double rate = Catalog.rate(st, r.str("currency_type"));
            Catalog.convert(detail, "present_price", rate);
            Catalog.convert(detail, "market_price", rate);
            return detail;
        });
        s.get("store/commodity/groups", r -> {
            JsonObject c = commodity(st, r.integer("commodity_id", 0));
            String code = r.str("option_code");
            String day = Catalog.dayOf(r.str("sub_title"));
            double rate = Catalog.rate(st, r.str("currency_type"));
            String parentCode = r.integer("level", -1) == -1 || code == null || code.isEmpty() ? null : code;
            List<JsonObject> options = Catalog.children(c, parentCode);
            // A single-level commodity: the option picked on the first page is itself the ticket to count.
            JsonObject picked = Catalog.option(c, parentCode);
            if (picked != null && Catalog.leaf(c, picked)) options = Collections.singletonList(picked);
            JsonArray out = new JsonArray();
            boolean next = false;
            for (JsonObject option : options) {
                boolean leaf = Catalog.leaf(c, option);
                next |= !leaf;
                int stock = Catalog.stock(c, option);
                JsonObject o = new JsonObject();
                o.addProperty("commodity_option_id", Json.integer(option, "commodity_option_id", 0));
                o.addProperty("code", Json.str(option, "code"));
                o.addProperty("name", Json.str(option, "name"));
                o.addProperty("description", Json.str(option, "description"));
                o.addProperty("level", Json.integer(option, "level", 1));
                o.addProperty("is_sold_out", stock > 0 ? 0 : 1);
                o.addProperty("iscan_select", stock > 0 ? 1 : 0);
                o.addProperty("present_price", Catalog.money(Catalog.fromPrice(c, option, day), rate));
                o.addProperty("reserve_min_user", Json.integer(option, "reserve_min_user", 1));
                o.addProperty("reserve_max_user", Math.min(stock, Json.integer(option, "reserve_max_user", stock)));
                o.addProperty("reserve_min_multiple", Json.integer(option, "reserve_min_multiple", 1));
                out.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("select_title", code == null || code.isEmpty() ? Json.str(c, "select_title") : "Choose tickets");
            o.addProperty("is_next_level", next ? 1 : 0);
            o.add("commodity_options", out);
            return o;
        });
        s.get("store/commodity/price", r -> {
            JsonObject c = commodity(st, r.integer("commodity_id", 0));
            String day = Catalog.dayOf(r.str("day"));
            double rate = Catalog.rate(st, r.str("currency_type"));
            JsonArray out = new JsonArray();
            for (String code : r.list("options_code_group")) {
                JsonObject option = Catalog.option(c, code);
                if (option == null) throw new ApiError(ApiError.BAD_REQUEST, "Unknown option " + code);
                JsonObject o = new JsonObject();
                o.addProperty("code", code);
                o.addProperty("present_price", Catalog.money(Catalog.fromPrice(c, option, day), rate));
                out.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("commodity_options", out);
            return o;
        });
        s.get("store/commodity/selectable_dates", r -> {
            JsonObject c = commodity(st, r.integer("commodity_id", 0));
            List<String> days = Catalog.bookableDays(c);
            JsonArray out = new JsonArray();
            out.add(dates("A", Catalog.soldOut(c) ? Collections.<String>emptyList() : days));
            for (JsonObject option : Catalog.children(c, null)) {
                out.add(dates(Json.str(option, "code"), Catalog.stock(c, option) > 0 ? days : Collections.<String>emptyList()));
            }
            return out;
        });
        s.get("store/commodity/reserve_people_info", r -> {
            JsonObject user = AuthRoutes.requireUser(st, r);
            JsonObject c = commodity(st, r.integer("commodity_id", 0));
            JsonObject o = new JsonObject();
            JsonObject last = lastOrder(st, user, "commodity");
            JsonObject previous = last == null ? null : last.getAsJsonObject("reserve_people_info");
            for (JsonElement field : Json.array(c, "reserve_fields")) {
                String f = field.getAsString();
                o.addProperty(f + "_tag", 1);
                if (previous != null && previous.has(f)) o.add(f, previous.get(f));
            }
            double rate = Catalog.rate(st, r.str("currency_type"));
            JsonArray costs = new JsonArray();
            for (JsonObject cost : Json.objects(st.list("delivery_costs"))) {
                JsonObject copy = Json.copy(cost);
                copy.addProperty("logistics_price", (int) Math.ceil(Json.dbl(cost, "logistics_price", 0) * rate));
                costs.add(copy);
            }
            o.add("delivery_costs", costs);
            o.addProperty("is_frist_protocol", last == null ? 1 : 0);
            o.addProperty("commodity_first_order_amount", 0);
            o.addProperty("commodity_first_order_id", 0);
            return o;
        });
        s.get("store/reviews", r -> {
            int id = r.integer("id", 0);
            int type = r.integer("type", 1);
            JsonObject viewer = AuthRoutes.currentUser(st, r);
            List<JsonObject> reviews = new ArrayList<>();
            for (JsonObject rv : Json.objects(st.reviews())) {
                if (Json.integer(rv, "source_id", 0) == id && Json.integer(rv, "source_type", 0) == type
                        && Json.integer(rv, "top_parent_id", 0) == 0) reviews.add(rv);
            }
            Collections.reverse(reviews);
            JsonObject o = new JsonObject();
            o.addProperty("satisfaction_rating", average(reviews, "star_score"));
            o.addProperty("hygiene_rating", average(reviews, "sanitation_star"));
            o.addProperty("service_rating", average(reviews, "service_star"));
            o.addProperty("environment_rating", average(reviews, "environment_star"));
            o.addProperty("facilities_rating", average(reviews, "facility_star"));
            o.addProperty("review_count", reviews.size());
            JsonArray list = new JsonArray();
            for (JsonObject rv : Json.page(reviews, r.integer("page", 1), r.integer("per_page", 10))) list.add(AuthRoutes.reviewOut(st, viewer, rv));
            o.add("review_list", list);
            return o;
        });
        s.post("store/review/publish", r -> {
            JsonObject user = AuthRoutes.requireUser(st, r);
            JsonObject order = st.require("orders", "trade_id", r.integer("trade_id", 0));
            if (Json.integer(order, "user_id", 0) != AuthRoutes.userId(user)) throw new ApiError(ApiError.NOT_FOUND, "No such order");
            if (Json.integer(order, "status", 0) != Json.ORDER_PAID) throw new ApiError(ApiError.BAD_REQUEST, "Only completed orders can be reviewed");
            if (Json.integer(order, "is_reviewed", 0) == 1) throw new ApiError(ApiError.BAD_REQUEST, "You have reviewed this order");
            String content = r.str("content", "");
            if (content.trim().isEmpty()) throw new ApiError(ApiError.BAD_REQUEST, "Please write something");
            boolean hotel = "hotel".equals(Json.str(order, "kind"));
            if (r.integer("review_type", hotel ? 2 : 1) != (hotel ? 2 : 1)) throw new ApiError(ApiError.BAD_REQUEST, "Wrong review type for this order");
            JsonObject review = new JsonObject();
            review.addProperty("review_id", st.nextId("reviews", "review_id"));
            review.addProperty("user_id", AuthRoutes.userId(user));
            review.addProperty("source_id", hotel ? Json.integer(order, "hotel_id", 0) : Json.integer(order, "commodity_id", 0));
            review.addProperty("source_type", hotel ? 2 : 1);
            review.addProperty("trade_id", Json.integer(order, "trade_id", 0));
            review.addProperty("top_parent_id", 0);
            review.addProperty("parent_id", 0);
            review.addProperty("content", content);
            for (String f : new String[]{"star_score", "sanitation_star", "environment_star", "service_star", "facility_star", "anonym"}) {
                review.addProperty(f, r.integer(f, 0));
            }
            JsonArray pics = new JsonArray();
            for (String pic : r.list("pics")) pics.add(pic);
            review.add("pics", pics);
            review.addProperty("gmt_create", Json.now());
            review.addProperty("gmt_modified", Json.now());
            st.add("reviews", review);
            order.addProperty("is_reviewed", 1);
            return JsonNull.INSTANCE;
        });
        s.get("store/coupon/commodities", r -> {
            JsonObject p = CouponRoutes.promotionOfCoupon(st, r.integer("coupon_id", 0));
            JsonObject coupon = p.getAsJsonObject("coupon");
            int commodityId = Json.integer(coupon, "commodity_id", 0);
            List<JsonObject> items = new ArrayList<>();
            JsonArray hotelIds = new JsonArray();
            if (commodityId == -2) {
                int hotelId = Json.integer(coupon, "hotel_id", 0);
                for (JsonObject h : Json.objects(st.list("hotels"))) {
                    if (hotelId == 0 || Json.integer(h, "id", 0) == hotelId) hotelIds.add(Json.integer(h, "id", 0));
                }
            } else {
                for (JsonObject c : Json.objects(st.list("commodities"))) {
                    if (commodityId == -1 || Json.integer(c, "commodity_id", 0) == commodityId) items.add(c);
                }
            }
            return commodityList(items, r.integer("page", 1), r.integer("per_page", 10), hotelIds, Catalog.rate(st, r.str("currency_type")));
        });
        s.get("store/coupons", r -> {
            JsonObject user = AuthRoutes.requireUser(st, r);
            Integer commodityId = r.integerOrNull("commodity_id");
            Integer hotelId = r.integerOrNull("store_id");
            double total = r.dbl("total_price", 0);
            boolean usable = !"false".equals(r.str("usable"));
            double rate = Catalog.rate(st, r.str("currency_type"));
            JsonArray out = new JsonArray();
            for (JsonObject held : Json.objects(st.userCoupons())) {
                if (Json.integer(held, "user_id", 0) != AuthRoutes.userId(user) || Json.integer(held, "status", 0) != Json.COUPON_HELD) continue;
                JsonObject p = st.find("promotions", "promotion_id", Json.integer(held, "promotion_id", 0));
                if (p == null) continue;
                JsonObject coupon = p.getAsJsonObject("coupon");
                boolean ok = !CouponRoutes.expired(held) && applies(coupon, commodityId, hotelId)
                        && total >= Catalog.money(Json.dbl(coupon, "full_amount", 0), rate);
                if (ok != usable) continue;
                JsonObject shown = Json.copy(coupon);
                Catalog.convert(shown, "currency_coupon_amount", rate);
                Catalog.convert(shown, "full_amount", rate);
                JsonObject o = new JsonObject();
                o.add("user_coupon", CouponRoutes.userCouponOut(held));
                o.add("coupon", shown);
                out.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("user_coupons", out);
            return o;
        });
        s.get("store/integral/info", r -> {
            JsonObject user = AuthRoutes.requireUser(st, r);
            if (r.has("commodity_id")) commodity(st, r.integer("commodity_id", 0));
            if (r.has("hotel_id")) hotel(st, r.integer("hotel_id", 0));
            double payment = Math.min(r.dbl("payment_amount", 0), r.dbl("total_price", Double.MAX_VALUE));
            int points = Json.integer(user, "integral_total_score", 0);
            int max = Math.min(points, (int) Math.floor(payment / 10) * POINTS_PER_UNIT);
            max -= max % POINTS_PER_UNIT;
            JsonObject o = new JsonObject();
            o.addProperty("integral_total_score", points);
            o.addProperty("integral_min", POINTS_PER_UNIT);
            o.addProperty("integral_max", max);
            o.addProperty("integral_price", max / POINTS_PER_UNIT);
            o.addProperty("is_use_integral", max >= POINTS_PER_UNIT ? 1 : 0);
            o.addProperty("integral_score", (int) Math.floor(payment));
            o.addProperty("is_get_integral", payment >= 1 ? 1 : 0);
            return o;
        });
        s.post("store/integral/exchange", r -> {
            JsonObject user = AuthRoutes.requireUser(st, r);
            int score = r.integer("integral_score", 0);
            if (score < 0 || score > Json.integer(user, "integral_total_score", 0)) throw new ApiError(ApiError.BAD_REQUEST, "Not enough points");
            JsonObject o = new JsonObject();
            o.addProperty("integral_score", score);
            o.addProperty("integral_price", score / POINTS_PER_UNIT);
            return o;
        });
        s.post("store/order/submit", r -> submitOrder(st, r));
        s.post("store/pay_result", r -> {
            JsonObject user = AuthRoutes.requireUser(st, r);
            JsonObject order = st.findBy("orders", "trade_number", AuthRoutes.required(r, "trade_number"));
            if (order == null || Json.integer(order, "user_id", 0) != AuthRoutes.userId(user)) throw new ApiError(ApiError.NOT_FOUND, "No such order");
            // What the app reports is kept. A success (0) stands for the payment provider's notice:
            // the order is paid.
            order.addProperty("client_pay_result", r.integer("pay_result_status", -1));
            if (r.integer("pay_result_status", -1) == 0) st.setPaid(Json.str(order, "trade_number"));
            JsonObject o = new JsonObject();
            o.addProperty("trade_id", Json.integer(order, "trade_id", 0));
            o.addProperty("trade_number", Json.str(order, "trade_number"));
            o.addProperty("status", Json.integer(order, "status", 0));
            return o;
        });
        s.post("store/statistic", r -> {
            String statistic = AuthRoutes.required(r, "statistic");
            JsonElement parsed = new JsonParser().parse(statistic);
            if (parsed.isJsonArray()) {
                for (JsonElement e : parsed.getAsJsonArray()) st.statistics().add(e);
            } else {
                st.statistics().add(parsed);
            }
            return JsonNull.INSTANCE;
        });

        s.get("hotel/recommend", r -> {
            JsonObject o = new JsonObject();
            JsonArray trips = new JsonArray();
            for (JsonElement id : st.list("hotel_recommend_ids")) {
                JsonObject trip = st.find("oversea_trips", "id", id.getAsInt());
                if (trip != null) trips.add(trip);
            }
            o.add("hotel_recommend", trips);
            JsonArray datas = new JsonArray();
            for (JsonObject m : Json.objects(st.list("home_modules"))) if (Json.integer(m, "style", 0) == 2) datas.add(m);
            o.add("datas", datas);
            JsonArray nearby = new JsonArray();
            for (JsonObject h : Json.objects(st.list("hotels"))) nearby.add(Catalog.hotelItem(st, h, null));
            o.add("nearby_list", nearby);
            return o;
        });
        s.get("hotel/barrages", r -> st.list("hotel_barrages"));
        s.get("hotel/locations", r -> st.list("hotel_locations"));
        s.get("hotel/keywords", r -> {
            String keywords = r.str("keywords");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject h : AdvertRoutes.hotels(st, keywords, null)) out.add(keyword(Json.integer(h, "id", 0), Json.str(h, "name"), 1));
            for (JsonObject l : Json.objects(st.list("hotel_locations"))) {
                if (Json.matches(l, keywords, "name")) out.add(keyword(Json.integer(l, "id", 0), Json.str(l, "name"), 2));
            }
            JsonObject o = new JsonObject();
            o.addProperty("count", out.size());
            o.add("hotels", Json.toArray(Json.page(out, r.integer("page", 1), r.integer("per_page", 10))));
            return o;
        });
        s.get("hotel/list", r -> hotelList(st, r));
        s.get("hotel/detail", r -> {
            JsonObject hotel = hotel(st, r.integer("hotel_id", 0));
            List<String> nights = r.has("check_in") && r.has("check_out") ? Catalog.nights(r.str("check_in"), r.str("check_out")) : null;
            JsonObject o = Json.copy(hotel);
            o.remove("location_id");
            o.remove("destination_id");
            o.remove("coupon_labels");
            o.remove("business_area_name");
            for (JsonObject room : Json.objects(Json.array(o, "room_type_list"))) {
                room.remove("room_type_id");
                for (JsonObject plan : Json.objects(Json.array(room, "rate_plan_list"))) {
                    double count = 0;
                    List<String> priced = nights == null ? Collections.singletonList((String) null) : nights;
                    for (String night : priced) count += Catalog.nightPrice(plan, night);
                    JsonObject seedPlan = Catalog.ratePlan(st, Json.integer(plan, "id", 0));
                    int left = nights == null ? Json.integer(plan, "stock", 0) : Catalog.roomsLeft(st, seedPlan, nights);
                    plan.addProperty("count_price", count);
                    plan.addProperty("average_price", count / priced.size());
                    plan.addProperty("is_sold", left > 0 ? 1 : 0);
                    plan.remove("price");
                    plan.remove("stock");
                    plan.remove("food_id");
                }
            }
            return o;
        });
        s.get("hotel/extra_detail", r -> {
            JsonObject hotel = hotel(st, r.integer("hotel_id", 0));
            JsonObject o = new JsonObject();
            o.add("coupon_labels", Json.array(hotel, "coupon_labels"));
            o.add("share_model", hotel.get("share_model"));
            return o;
        });
        s.get("hotel/reserve_people_info", r -> {
            JsonObject user = AuthRoutes.requireUser(st, r);
            hotel(st, r.integer("order_id", 0)); // HotelPayActivity sends the hotel's id under this name
            JsonObject last = lastOrder(st, user, "hotel");
            JsonObject o = new JsonObject();
            o.addProperty("reserve_people_phone", last != null ? Json.str(last, "reserve_people_phone") : Json.str(user, "phone_number"));
            o.addProperty("reserve_people_email", last != null ? Json.str(last, "reserve_people_email") : Json.str(user, "email"));
            JsonArray persons = last == null ? new JsonArray() : Json.array(last, "check_in_persons");
            String person = persons.size() > 0 ? persons.get(0).getAsString() : Json.str(user, "realName");
            // Guests are stored as the app submits them, "first/last"; the profile's real name is "first last".
            String[] parts = person == null ? new String[0] : person.trim().split(person.contains("/") ? "/" : "\\s+", 2);
            o.addProperty("reserve_people_name_spelling", parts.length > 0 ? parts[0] : "");
            o.addProperty("reserve_people_surname_spelling", parts.length > 1 ? parts[1] : "");
            o.addProperty("is_frist_protocol", last == null ? 1 : 0);
            o.addProperty("commodity_first_order_amount", 0);
            o.addProperty("commodity_first_order_id", 0);
            return o;
        });
        s.get("hotel/price_detail", r -> {
            JsonObject plan = Catalog.ratePlan(st, r.integer("order_id", 0));
            int hotelId = r.integer("hotel_sys_id", 0);
            if (plan == null || (hotelId != 0 && Json.integer(Catalog.hotelOfPlan(st, r.integer("order_id", 0)), "id", 0) != hotelId)) {
                throw new ApiError(ApiError.NOT_FOUND, "No such rate plan");
            }
            List<String> nights = Catalog.nights(r.str("check_in"), r.str("check_out"));
            JsonArray rooms = new JsonArray();
            for (String night : nights) {
                JsonObject o = new JsonObject();
                o.addProperty("room_date", night);
                o.addProperty("price", Catalog.nightPrice(plan, night));
                rooms.add(o);
            }
            JsonObject o = new JsonObject();
            // HotelPayPresenter shows this after each night's date, in brackets: the meals of the plan.
            o.addProperty("food_id", Json.str(plan, "food_name"));
            o.addProperty("stock", Catalog.roomsLeft(st, plan, nights));
            o.add("room_list", rooms);
            return o;
        });
        s.post("hotel/order/submit", r -> submitHotelOrder(st, r));

        s.get("strategy/list", r -> {
            int module = r.integer("module_sub_id", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : Json.objects(st.list("strategies"))) {
                if (module == 0 || Json.integer(g, "modulesub_id", 0) == module) out.add(Catalog.strategyItem(st, g));
            }
            JsonObject o = new JsonObject();
            o.addProperty("total_count", out.size());
            o.add("data", Json.toArray(Json.page(out, r.integer("page", 1), r.integer("per_page", 10))));
            return o;
        });
        s.get("strategy/detail", r -> {
            JsonObject g = st.require("strategies", "travel_guide_id", r.integer("travel_guide_id", 0));
            g.addProperty("browse_count", Json.integer(g, "browse_count", 0) + 1);
            return Catalog.strategyItem(st, g);
        });
        s.get("strategy/detail_recommend", r -> {
            List<JsonObject> all = Json.objects(st.list("commodities"));
            Collections.sort(all, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return Json.integer(b, "sold_count_total", 0) - Json.integer(a, "sold_count_total", 0);
                }
            });
            JsonArray list = new JsonArray();
            for (JsonObject c : Json.page(all, 1, 3)) {
                if (r.integer("source_type", 0) == 1 && Json.integer(c, "commodity_id", 0) == r.integer("source_id", 0)) continue;
                list.add(Catalog.commodityData(c));
            }
            JsonObject o = new JsonObject();
            o.add("commodity_recommends", list);
            return o;
        });
    }

    // ---- helpers -------------------------------------------------------------------------

    static JsonObject commodity(Store st, int id) throws ApiError {
        return st.require("commodities", "commodity_id", id);
    }

    static JsonObject hotel(Store st, int id) throws ApiError {
        return st.require("hotels", "id", id);
    }

    private static JsonObject commodityList(List<JsonObject> all, int page, int perPage, JsonArray hotelIds, double rate) {
        JsonArray list = new JsonArray();
        for (JsonObject c : Json.page(all, page, perPage)) {
            JsonObject item = Catalog.commodityItem(c);
            Catalog.convert(item, "present_price", rate);
            Catalog.convert(item, "market_price", rate);
            list.add(item);
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", all.size());
        o.add("list", list);
        o.add("hotel_ids", hotelIds == null ? new JsonArray() : hotelIds);
        return o;
    }

    /** The destination a store call asks for (Macau when none is named). */
    private static int destination(Req r) {
        Integer destination = r.integerOrNull("destination_id");
        return destination == null || destination == 0 ? MACAU : destination;
    }

    /** The items of one destination. */
    static JsonArray ofDestination(JsonArray items, int destination) {
        JsonArray out = new JsonArray();
        for (JsonObject o : Json.objects(items)) {
            if (Json.integer(o, "destination_id", 0) == destination) out.add(o);
        }
        return out;
    }

    private static JsonObject dates(String code, List<String> days) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        JsonArray list = new JsonArray();
        for (String d : days) list.add(d);
        o.add("dates", list);
        return o;
    }

    private static JsonObject keyword(int id, String name, int type) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        o.addProperty("type", type);
        return o;
    }

    private static float average(List<JsonObject> reviews, String field) {
        int n = 0, sum = 0;
        for (JsonObject rv : reviews) {
            int v = Json.integer(rv, field, 0);
            if (v > 0) {
                n++;
                sum += v;
            }
        }
        return n == 0 ? 0f : (float) sum / n;
    }

    private static JsonObject lastOrder(Store st, JsonObject user, String kind) {
        JsonObject last = null;
        for (JsonObject order : Json.objects(st.orders())) {
            if (Json.integer(order, "user_id", 0) == AuthRoutes.userId(user) && kind.equals(Json.str(order, "kind"))) last = order;
        }
        return last;
    }

    /** Whether a coupon can be used on the commodity or hotel (commodity_id -1 any commodity, -2 hotels). */
    static boolean applies(JsonObject coupon, Integer commodityId, Integer hotelId) {
        int forCommodity = Json.integer(coupon, "commodity_id", 0);
        int forHotel = Json.integer(coupon, "hotel_id", 0);
        if (commodityId != null && commodityId != 0) return forCommodity == -1 || forCommodity == commodityId;
        if (hotelId != null && hotelId != 0) return forCommodity == -2 && (forHotel == 0 || forHotel == hotelId);
        return false;
    }

    private static JsonElement hotelList(Store st, Req r) throws ApiError {
        String keywords = r.str("keywords");
        List<Integer> ids = r.intList("hotel_ids");
        List<Integer> stars = r.intList("star_levels");
        int min = r.integer("min_price", 0);
        int max = r.integer("max_price", 0);
        List<String> nights = r.has("check_in") && r.has("check_out") ? Catalog.nights(r.str("check_in"), r.str("check_out")) : null;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : Json.objects(st.list("hotels"))) {
            if (!ids.isEmpty() && !ids.contains(Json.integer(h, "id", 0))) continue;
            if (!stars.isEmpty() && !stars.contains(Json.integer(h, "start_level", 0))) continue;
            // The app sends the hotel location id (hotel/locations) under this name.
            Integer locationId = r.integerOrNull("destination_id");
            if (locationId != null && locationId != 0 && Json.integer(h, "location_id", 0) != locationId) continue;
            if (keywords != null && !keywords.trim().isEmpty()) {
                JsonObject location = st.find("hotel_locations", "id", Json.integer(h, "location_id", 0));
                if (!Json.matches(h, keywords, "name", "name_en", "address", "business_area_name") && !Json.matches(location, keywords, "name")) continue;
            }
            JsonObject item = Catalog.hotelItem(st, h, nights);
            double price = Json.dbl(item, "start_price", 0);
            if (min > 0 && price < min) continue;
            if (max > 0 && price > max) continue;
            if (r.has("latitude") && r.has("longitude")) {
                item.addProperty("distance", Math.round(Json.distance(r.dbl("latitude", 0), r.dbl("longitude", 0), Json.dbl(h, "lat", 0), Json.dbl(h, "lon", 0))));
            }
            out.add(item);
        }
        int sort = r.integer("sort_type", 0);
        if (sort != 0) {
            Collections.sort(out, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    switch (sort) {
                        case 1: return Double.compare(Json.dbl(a, "start_price", 0), Json.dbl(b, "start_price", 0));
                        case 2: return Double.compare(Json.dbl(b, "start_price", 0), Json.dbl(a, "start_price", 0));
                        case 3: return Json.integer(b, "start_level", 0) - Json.integer(a, "start_level", 0);
                        default: return Json.integer(b, "sold_count_total", 0) - Json.integer(a, "sold_count_total", 0);
                    }
                }
            });
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", out.size());
        o.add("hotels", Json.toArray(Json.page(out, r.integer("page", 1), r.integer("per_page", 10))));
        return o;
    }

    // ---- orders --------------------------------------------------------------------------

    private static JsonObject body(Req r) throws ApiError {
        if (r.jsonBody != null && r.jsonBody.isJsonObject()) return r.jsonBody.getAsJsonObject();
        String text = new String(r.body, StandardCharsets.UTF_8).trim();
        if (!text.startsWith("{")) throw new ApiError(ApiError.BAD_REQUEST, "The order must be a JSON object");
        return new JsonParser().parse(text).getAsJsonObject();
    }

    private static JsonElement submitOrder(Store st, Req r) throws ApiError {
        JsonObject user = AuthRoutes.requireUser(st, r);
        JsonObject in = body(r);
        JsonObject c = commodity(st, Json.integer(in, "commodity_id", 0));
        String day = Catalog.dayOf(Json.str(in, "reserve_date"));
        if (Json.integer(c, "select_date", 0) == 1 && (day == null || !Catalog.bookableDays(c).contains(day))) {
            throw new ApiError(ApiError.BAD_REQUEST, "This date cannot be booked");
        }
        double rate = Catalog.rate(st, Json.str(in, "currency_type"));
        double total = 0;
        List<Object[]> lines = new ArrayList<>();
        for (JsonObject group : Json.objects(Json.array(in, "options_code_group"))) {
            int count = Json.integer(group, "count", 0);
            if (count <= 0) continue;
            JsonObject option = Catalog.option(c, Json.str(group, "option_code"));
            if (option == null || !Catalog.leaf(c, option)) throw new ApiError(ApiError.BAD_REQUEST, "Unknown option " + Json.str(group, "option_code"));
            if (Json.integer(option, "stock", 0) < count) throw new ApiError(ApiError.SOLD_OUT, Json.str(option, "name") + " is sold out");
            total += Catalog.money(Catalog.price(option, day), rate) * count;
            lines.add(new Object[]{option, count});
        }
        if (lines.isEmpty()) throw new ApiError(ApiError.BAD_REQUEST, "Choose at least one ticket");
        if (Math.abs(total - Json.dbl(in, "order_price", 0)) > 0.005) {
            throw new ApiError(ApiError.PRICE_CHANGED, "The price has changed, please check it again");
        }
        double logistics = 0;
        int area = Json.integer(in, "logistics_area_id", 0);
        if (area != 0) {
            JsonObject cost = st.find("delivery_costs", "logistics_area_id", area);
            if (cost == null) throw new ApiError(ApiError.BAD_REQUEST, "Unknown delivery area");
            logistics = Math.ceil(Json.dbl(cost, "logistics_price", 0) * rate);
        }
        JsonObject held = coupon(st, user, Json.integer(in, "user_coupon_id", 0), Json.integer(c, "commodity_id", 0), null, total / rate);
        double discount = held == null ? 0 : Catalog.money(Json.dbl(couponOf(st, held), "currency_coupon_amount", 0), rate);
        int points = points(user, Json.integer(in, "integral_score", 0));
        double payment = Math.max(0, total - discount + logistics - points / POINTS_PER_UNIT);

        for (Object[] line : lines) {
            JsonObject option = (JsonObject) line[0];
            option.addProperty("stock", Json.integer(option, "stock", 0) - (Integer) line[1]);
        }
        c.addProperty("sold_count_total", Json.integer(c, "sold_count_total", 0) + lines.size());
        JsonObject order = newOrder(st, user, "commodity", in, total, payment, held, points);
        order.addProperty("commodity_id", Json.integer(c, "commodity_id", 0));
        order.addProperty("reserve_date", Json.str(in, "reserve_date"));
        order.addProperty("logistics_price", logistics);
        JsonObject snap = new JsonObject();
        snap.addProperty("title", Json.str(c, "title"));
        snap.addProperty("options_desc", Json.str(in, "options_desc"));
        snap.addProperty("photo_url", Json.str(c, "photo_url"));
        order.add("snapshoot", snap);
        return orderReply(order);
    }

    private static JsonElement submitHotelOrder(Store st, Req r) throws ApiError {
        JsonObject user = AuthRoutes.requireUser(st, r);
        JsonObject in = body(r);
        int planId = Json.integer(in, "room_rate_plan_id", 0);
        JsonObject plan = Catalog.ratePlan(st, planId);
        JsonObject hotel = Catalog.hotelOfPlan(st, planId);
        if (plan == null || Json.integer(hotel, "id", 0) != Json.integer(in, "hotel_id", 0)) throw new ApiError(ApiError.NOT_FOUND, "No such room");
        List<String> nights = Catalog.nights(Json.str(in, "check_in_date"), Json.str(in, "check_out_date"));
        int rooms = Math.max(1, Json.integer(in, "room_count", 1));
        if (Catalog.roomsLeft(st, plan, nights) < rooms) throw new ApiError(ApiError.SOLD_OUT, "No rooms left for these dates");
        double total = 0;
        for (String night : nights) total += Catalog.nightPrice(plan, night) * rooms;
        if (Math.abs(total - Json.dbl(in, "order_price", 0)) > 0.005) {
            throw new ApiError(ApiError.PRICE_CHANGED, "The price has changed, please check it again");
        }
        JsonObject held = coupon(st, user, Json.integer(in, "user_coupon_id", 0), null, Json.integer(hotel, "id", 0), total);
        double discount = held == null ? 0 : Json.dbl(couponOf(st, held), "currency_coupon_amount", 0);
        int points = points(user, Json.integer(in, "integral_score", 0));
        double payment = Math.max(0, total - discount - points / POINTS_PER_UNIT);

        JsonObject order = newOrder(st, user, "hotel", in, total, payment, held, points);
        order.addProperty("hotel_id", Json.integer(hotel, "id", 0));
        order.addProperty("room_rate_plan_id", planId);
        order.addProperty("room_count", rooms);
        order.addProperty("check_in_date", Json.str(in, "check_in_date"));
        order.addProperty("check_out_date", Json.str(in, "check_out_date"));
        order.add("check_in_persons", Json.array(in, "check_in_persons"));
        order.addProperty("reserve_people_phone", Json.str(in, "reserve_people_phone"));
        order.addProperty("reserve_people_email", Json.str(in, "reserve_people_email"));
        JsonObject snap = new JsonObject();
        snap.addProperty("title", Json.str(hotel, "name"));
        snap.addProperty("options_desc", Json.str(in, "options_desc"));
        snap.addProperty("photo_url", Json.str(hotel, "pic"));
        order.add("snapshoot", snap);
        return orderReply(order);
    }

    /** The user's held, unexpired coupon if the order names one; 2703 when it can't be used. */
    private static JsonObject coupon(Store st, JsonObject user, int userCouponId, Integer commodityId, Integer hotelId, double total) throws ApiError {
        if (userCouponId == 0) return null;
        JsonObject held = st.find("user_coupons", "user_coupon_id", userCouponId);
        JsonObject coupon = held == null ? null : couponOf(st, held);
        if (held == null || coupon == null || Json.integer(held, "user_id", 0) != AuthRoutes.userId(user)
                || Json.integer(held, "status", 0) != Json.COUPON_HELD || CouponRoutes.expired(held)
                || !applies(coupon, commodityId, hotelId) || total < Json.dbl(coupon, "full_amount", 0)) {
            throw new ApiError(ApiError.COUPON_UNUSABLE, "This coupon can no longer be used");
        }
        return held;
    }

    private static JsonObject couponOf(Store st, JsonObject held) {
        JsonObject p = st.find("promotions", "promotion_id", Json.integer(held, "promotion_id", 0));
        return p == null ? null : p.getAsJsonObject("coupon");
    }

    private static int points(JsonObject user, int points) throws ApiError {
        if (points < 0 || points > Json.integer(user, "integral_total_score", 0)) throw new ApiError(ApiError.BAD_REQUEST, "Not enough points");
        return points - points % POINTS_PER_UNIT;
    }

    private static JsonObject newOrder(Store st, JsonObject user, String kind, JsonObject in, double total, double payment,
                                       JsonObject held, int points) {
        int tradeId = st.nextId("orders", "trade_id");
        JsonObject order = new JsonObject();
        order.addProperty("trade_id", tradeId);
        order.addProperty("trade_number", "FM" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()) + String.format("%05d", tradeId));
        order.addProperty("user_id", AuthRoutes.userId(user));
        order.addProperty("kind", kind);
        order.addProperty("status", payment > 0 ? Json.ORDER_UNPAID : Json.ORDER_PAID);
        order.addProperty("is_reviewed", 0);
        order.addProperty("order_price", total);
        order.addProperty("payment_amount", payment);
        order.addProperty("payment_annual", String.format(Locale.ROOT, "%.2f", payment));
        String currency = Json.str(in, "currency_type");
        order.addProperty("currency_type", currency == null ? "MOP" : currency);
        order.addProperty("payment_currency", currency == null ? "MOP" : currency);
        order.addProperty("pay_channel_id", Json.integer(in, "pay_channel_id", 0));
        order.addProperty("options_desc", Json.str(in, "options_desc"));
        order.addProperty("trade_subject", Json.str(in, "trade_subject"));
        order.addProperty("buyer_remark", Json.str(in, "buyer_remark"));
        if (in.has("reserve_people_info")) order.add("reserve_people_info", in.get("reserve_people_info"));
        order.addProperty("integral_score", points);
        order.addProperty("gmt_create", Json.now());
        if (held != null) {
            held.addProperty("status", Json.COUPON_USED);
            order.addProperty("user_coupon_id", Json.integer(held, "user_coupon_id", 0));
        }
        if (points > 0) {
            user.addProperty("integral_total_score", Json.integer(user, "integral_total_score", 0) - points);
            JsonObject record = new JsonObject();
            record.addProperty("user_id", AuthRoutes.userId(user));
            record.addProperty("create_time", Json.now());
            record.addProperty("content", "Paid with points, order " + Json.str(order, "trade_number"));
            record.addProperty("type", 2);
            record.addProperty("integral_score", -points);
            st.add("integral_records", record);
        }
        return st.add("orders", order);
    }

    private static JsonObject orderReply(JsonObject order) {
        JsonObject o = new JsonObject();
        o.addProperty("trade_id", Json.integer(order, "trade_id", 0));
        o.addProperty("trade_number", Json.str(order, "trade_number"));
        o.addProperty("is_zero_order", Json.integer(order, "status", 0) == Json.ORDER_PAID ? 1 : 0);
        return o;
    }
}
