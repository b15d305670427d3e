/* Backend stand-in (test source): AdvertApi — splash ad, home page, feature search and the
 * global search (top list, keyword suggestions, detail results in four groups). */
package com.talvedor.findmacau.testserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class AdvertRoutes {
    /** Search source types (GlobalSearchPresenter): 1 commodity, 2 hotel, 3 travel guide, 4 shop. */
    static final int COMMODITY = 1, HOTEL = 2, GUIDE = 3, SHOP = 4;

    private AdvertRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store();
        s.get("advert/splash", r -> {
            JsonArray splashes = st.list("splashes");
            return splashes.size() == 0 ? JsonNull.INSTANCE : splashes.get(0);
        });
        s.get("advert/home", r -> home(st, r));
        s.get("advert/feature_search", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : Json.objects(st.list("features"))) {
                if (Json.matches(f, r.str("search"), "title", "desc")) out.add(f);
            }
            JsonObject o = new JsonObject();
            o.addProperty("count", out.size());
            o.add("list", Json.toArray(Json.page(out, r.integer("page", 1), r.integer("per_page", 0))));
            return o;
        });
        s.get("advert/oversea_trips", r -> st.list("oversea_trips"));
        s.get("advert/recommend_videos", r -> {
            int current = r.integer("travel_guide_id", 0);
            JsonArray list = new JsonArray();
            for (JsonObject g : Json.objects(st.list("strategies"))) {
                if (Json.integer(g, "is_video", 0) != 1 || Json.integer(g, "travel_guide_id", 0) == current) continue;
                JsonObject o = new JsonObject();
                o.addProperty("travel_guide_id", Json.integer(g, "travel_guide_id", 0));
                o.addProperty("title", Json.str(g, "title"));
                JsonArray photos = Json.array(g, "photos");
                o.addProperty("photo_url", photos.size() > 0 ? photos.get(0).getAsString() : null);
                o.addProperty("browse_count", Json.integer(g, "browse_count", 0));
                o.addProperty("content_url", Json.str(g, "content_url"));
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });
        s.get("search/top", r -> st.object("top_search"));
        s.get("search/keywords", r -> {
            String keywords = r.str("keywords");
            Integer area = r.integerOrNull("area_id");
            Integer type = r.integerOrNull("source_type");
            JsonArray out = new JsonArray();
            if (keywords == null || keywords.trim().isEmpty()) return out;
            if (type == null || type == COMMODITY) {
                for (JsonObject c : commodities(st, keywords, area)) out.add(suggestion(Json.str(c, "title"), Json.integer(c, "commodity_id", 0), COMMODITY, null));
            }
            if (type == null || type == HOTEL) {
                for (JsonObject h : hotels(st, keywords, area)) out.add(suggestion(Json.str(h, "name"), Json.integer(h, "id", 0), HOTEL, null));
            }
            if (type == null || type == GUIDE) {
                for (JsonObject g : guides(st, keywords)) out.add(suggestion(Json.str(g, "title"), Json.integer(g, "travel_guide_id", 0), GUIDE, Json.str(g, "content_url")));
            }
            if (type == null || type == SHOP) {
                for (JsonObject p : shops(st, keywords)) out.add(suggestion(Json.str(p, "shop_name"), Json.integer(p, "source_id", 0), SHOP, null));
            }
            return out;
        });
        s.get("search/detail", r -> {
            String keywords = r.str("keywords");
            Integer area = r.integerOrNull("area_id");
            Integer type = r.integerOrNull("source_type");
            int page = r.integer("page", 1);
            int perPage = r.integer("per_page", 10);
            JsonObject o = new JsonObject();
            if (type == null || type == COMMODITY) {
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject c : commodities(st, keywords, area)) items.add(Catalog.commodityItem(c));
                o.add("tickets", group(items, page, perPage));
            }
            if (type == null || type == HOTEL) {
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject h : hotels(st, keywords, area)) items.add(Catalog.hotelItem(st, h, null));
                o.add("hotels", group(items, page, perPage));
            }
            if (type == null || type == GUIDE) {
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject g : guides(st, keywords)) items.add(Catalog.strategyItem(st, g));
                o.add("travel_guides", group(items, page, perPage));
            }
            if (type == null || type == SHOP) {
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject p : shops(st, keywords)) items.add(Catalog.shopItem(p));
                o.add("shops", group(items, page, perPage));
            }
            return o;
        });
    }

    private static JsonElement home(Store st, Req r) {
        JsonObject seed = st.object("home");
        JsonObject o = new JsonObject();
        JsonArray banners = new JsonArray();
        for (JsonObject b : Json.objects(st.list("banners"))) if (Json.integer(b, "position", -1) == 0) banners.add(b);
        o.add("banners", banners);
        o.add("bg_images", StoreRoutes.ofDestination(st.list("bg_images"), StoreRoutes.MACAU));
        o.add("common_icons", Json.array(seed, "common_icons"));
        o.add("activity", seed.get("activity"));
        o.add("datas", StoreRoutes.ofDestination(st.list("home_modules"), StoreRoutes.MACAU));
        JsonArray trips = new JsonArray();
        for (JsonElement id : Json.array(seed, "oversea_trip_ids")) {
            JsonObject trip = st.find("oversea_trips", "id", id.getAsInt());
            if (trip != null) trips.add(trip);
        }
        o.add("oversea_trips", trips);
        List<JsonObject> guides = new ArrayList<>();
        for (JsonObject g : Json.objects(st.list("strategies"))) guides.add(Catalog.strategyItem(st, g));
        o.add("travel_guides", Json.toArray(Json.page(guides, 1, Json.integer(seed, "travel_guide_count", 3))));
        // What the signed-in user last looked at (commodity details asked for with their token).
        JsonArray recent = new JsonArray();
        JsonObject user = AuthRoutes.currentUser(st, r);
        if (user != null) {
            List<Integer> seen = new ArrayList<>();
            List<JsonObject> browses = Json.objects(st.list("browses"));
            Collections.reverse(browses);
            for (JsonObject b : browses) {
                int id = Json.integer(b, "commodity_id", 0);
                if (Json.integer(b, "user_id", 0) != AuthRoutes.userId(user) || seen.contains(id)) continue;
                seen.add(id);
                JsonObject c = st.find("commodities", "commodity_id", id);
                if (c != null) recent.add(Catalog.commodityData(c));
            }
        }
        o.add("recently_browses", recent);
        return o;
    }

    private static JsonObject suggestion(String title, int id, int type, String url) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("source_id", id);
        o.addProperty("source_type", type);
        o.addProperty("content_url", url);
        return o;
    }

    private static JsonObject group(List<JsonObject> items, int page, int perPage) {
        List<JsonObject> shown = Json.page(items, page, perPage);
        JsonObject o = new JsonObject();
        o.addProperty("count", items.size());
        o.addProperty("is_more", Math.max(page, 1) * perPage < items.size() ? 1 : 0);
        o.add("datas", Json.toArray(shown));
        return o;
    }

    static List<JsonObject> commodities(Store st, String keywords, Integer area) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : Json.objects(st.list("commodities"))) {
            if (area != null && area != 0 && Json.integer(c, "destination_id", 0) != area) continue;
            if (Json.matches(c, keywords, "title", "sub_title")) out.add(c);
        }
        return out;
    }

    static List<JsonObject> hotels(Store st, String keywords, Integer area) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : Json.objects(st.list("hotels"))) {
            if (area != null && area != 0 && Json.integer(h, "destination_id", 0) != area) continue;
            if (Json.matches(h, keywords, "name", "name_en", "address", "business_area_name")) out.add(h);
        }
        return out;
    }

    static List<JsonObject> guides(Store st, String keywords) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : Json.objects(st.list("strategies"))) if (Json.matches(g, keywords, "title", "desc", "tag")) out.add(g);
        return out;
    }

    static List<JsonObject> shops(Store st, String keywords) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : Json.objects(st.list("shops"))) {
            if (Json.integer(p, "source_type", 0) == 3) continue;
            if (Json.matches(p, keywords, "shop_name", "title_en", "desc", "address")) out.add(p);
        }
        return out;
    }
}
