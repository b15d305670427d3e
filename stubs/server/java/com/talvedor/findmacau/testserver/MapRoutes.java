/* Backend stand-in (test source): MapApi — barrage, keyword search, surprises near the user,
 * shake (the event nearest the user), AR game scene and travel routes. */
package com.talvedor.findmacau.testserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class MapRoutes {
    private MapRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store();
        s.get("map/barrages", r -> {
            JsonObject o = new JsonObject();
            o.add("list", st.list("barrages"));
            return o;
        });
        s.get("map/keyword_search", r -> {
            JsonArray out = new JsonArray();
            String keyword = r.str("keyword");
            if (keyword == null || keyword.trim().isEmpty()) return out;
            for (JsonObject p : Json.objects(st.list("shops"))) {
                if (Json.matches(p, keyword, "title", "title_en", "shop_name", "address", "desc")) out.add(Catalog.shopItem(p));
            }
            return out;
        });
        s.get("map/near_surprise", r -> {
            Integer type = r.integerOrNull("source_type");
            List<JsonObject> of = new ArrayList<>();
            for (JsonObject p : Json.objects(st.list("shops"))) {
                if (type == null || type == 0 || Json.integer(p, "source_type", 0) == type) of.add(p);
            }
            JsonArray list = new JsonArray();
            for (JsonObject p : Json.byDistance(of, r.dbl("latitude", 0), r.dbl("longitude", 0))) list.add(Catalog.shopItem(p));
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });
        s.get("map/shake", r -> {
            List<JsonObject> near = Json.byDistance(Json.objects(st.list("shakes")), r.dbl("latitude", 0), r.dbl("longitude", 0));
            if (near.isEmpty()) throw new ApiError(ApiError.NOT_FOUND, "Nothing here, try again elsewhere");
            JsonObject o = near.get(0);
            o.remove("lat");
            o.remove("lon");
            o.remove("distance");
            return o;
        });
        s.get("map/ar_game/scene", r -> {
            JsonObject user = AuthRoutes.requireUser(st, r);
            JsonObject scene = Json.copy(st.object("ar_game"));
            List<Integer> found = new ArrayList<>();
            for (JsonObject f : Json.objects(st.list("ar_found"))) {
                if (Json.integer(f, "user_id", 0) == AuthRoutes.userId(user)) found.add(Json.integer(f, "scene_street_id", 0));
            }
            for (JsonObject point : Json.objects(Json.array(scene, "scene_points"))) {
                if (found.contains(Json.integer(point, "scene_street_id", 0))) point.addProperty("status", 1);
            }
            return scene;
        });
        s.get("map/travel_routes", r -> st.list("travel_routes"));
    }
}
