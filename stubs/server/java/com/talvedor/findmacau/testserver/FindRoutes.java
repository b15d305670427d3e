/* Backend stand-in (test source): FindApi — local shops: filtered and paged lists, module lists,
 * detail, likes, nearby recommendations for the map. */
package com.talvedor.findmacau.testserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class FindRoutes {
    /** Shops and hotels share source_id numbers; likes and reviews of shops use source type 4. */
    static final int SHOP_TYPE = 4;

    private FindRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store();
        s.get("find/map_recommend", r -> {
            List<JsonObject> near = Json.byDistance(Json.objects(st.list("shops")), r.dbl("latitude", 0), r.dbl("longitude", 0));
            return shopList(st, near, 1, 10, true);
        });
        s.post("find/shop_like", r -> {
            JsonObject user = AuthRoutes.requireUser(st, r);
            int id = r.integer("shop_id", 0);
            JsonObject shop = shop(st, id);
            boolean liked = AuthRoutes.toggleLike(st, user, "target", SHOP_TYPE, id);
            shop.addProperty("like_count", Json.integer(shop, "like_count", 0) + (liked ? 1 : -1));
            JsonObject o = new JsonObject();
            o.addProperty("is_like", liked ? 1 : 0);
            o.addProperty("like_count", Json.integer(shop, "like_count", 0));
            return o;
        });
        s.get("find/module_shops", r -> {
            int module = r.integer("module_sub_id", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : Json.objects(st.list("shops"))) if (Json.integer(p, "modulesub_id", 0) == module) out.add(p);
            return shopList(st, out, r.integer("page", 1), r.integer("per_page", 10), false);
        });
        s.get("find/shop_detail", r -> {
            int id = r.integer("shop_id", 0);
            JsonObject o = Json.copy(shop(st, id));
            o.addProperty("is_like", AuthRoutes.liked(st, AuthRoutes.currentUser(st, r), "target", SHOP_TYPE, id) ? 1 : 0);
            return o;
        });
        s.get("find/shops", r -> {
            Integer category = r.integerOrNull("shop_category_id");
            Integer sub = r.integerOrNull("shop_sub_category_id");
            Integer region = r.integerOrNull("region_id");
            int sort = r.integer("sort_type", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : Json.objects(st.list("shops"))) {
                if (category != null && category != 0 && Json.integer(p, "shop_category_id", 0) != category) continue;
                if (sub != null && sub != 0 && Json.integer(p, "shop_sub_category_id", 0) != sub) continue;
                if (region != null && region != 0 && Json.integer(p, "region_id", 0) != region) continue;
                out.add(p);
            }
            if (r.has("latitude") && r.has("longitude")) out = Json.byDistance(out, r.dbl("latitude", 0), r.dbl("longitude", 0));
            if (sort == 2) {
                Collections.sort(out, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return Double.compare(Json.dbl(b, "rating", 0), Json.dbl(a, "rating", 0));
                    }
                });
            }
            // LocalActivity fills its recommendation grid from this list's shop_recommends.
            return shopList(st, out, r.integer("page", 1), r.integer("per_page", 10), true);
        });
        s.get("find/detail_recommend", r -> {
            JsonObject shop = shop(st, r.integer("shop_id", 0));
            List<JsonObject> near = Json.byDistance(Json.objects(st.list("commodities")), Json.dbl(shop, "lat", 0), Json.dbl(shop, "lon", 0));
            com.google.gson.JsonArray list = new com.google.gson.JsonArray();
            for (JsonObject c : Json.page(near, 1, 3)) list.add(Catalog.commodityData(c));
            JsonObject o = new JsonObject();
            o.add("commodity_recommends", list);
            return o;
        });
    }

    static JsonObject shop(Store st, int id) throws ApiError {
        for (JsonObject p : Json.objects(st.list("shops"))) {
            if (Json.integer(p, "source_id", 0) == id && Json.integer(p, "source_type", 0) != 3) return p;
        }
        throw new ApiError(ApiError.NOT_FOUND, "No such shop");
    }

    static JsonObject shopList(Store st, List<JsonObject> shops, int page, int perPage, boolean recommends) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject p : Json.page(shops, page, perPage)) items.add(Catalog.shopItem(p));
        JsonObject o = new JsonObject();
        o.addProperty("count", shops.size());
        o.add("shops", Json.toArray(items));
        if (recommends) o.add("shop_recommends", st.list("shop_recommends"));
        return o;
    }
}
