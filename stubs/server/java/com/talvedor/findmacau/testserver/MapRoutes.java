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
            // The map tab sends the corners of the area it shows as "lat,lon": the top-left one as
            // latitude, the bottom-right one as longitude. The places inside, nearest the centre first.
            Integer type = r.integerOrNull("source_type");
            double[] topLeft = corner(r.str("latitude"));
            double[] bottomRight = corner(r.str("longitude"));
            List<JsonObject> of = new ArrayList<>();
            for (JsonObject p : Json.objects(st.list("shops"))) {
                if (type != null && type != 0 && Json.integer(p, "source_type", 0) != type) continue;
                double lat = Json.dbl(p, "lat", 0);
                double lon = Json.dbl(p, "lon", 0);
                if (topLeft != null && bottomRight != null && (lat > topLeft[0] || lat < bottomRight[0]
                        || lon < topLeft[1] || lon > bottomRight[1])) continue;
                of.add(p);
            }
            double centreLat = topLeft == null || bottomRight == null ? 0 : (topLeft[0] + bottomRight[0]) / 2;
            double centreLon = topLeft == null || bottomRight == null ? 0 : (topLeft[1] + bottomRight[1]) / 2;
            JsonArray list = new JsonArray();
            for (JsonObject p : Json.byDistance(of, centreLat, centreLon)) list.add(Catalog.shopItem(p));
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

    /** "lat,lon" as two numbers; null when absent. */
    private static double[] corner(String value) {
        if (value == null || value.isEmpty()) return null;
        String[] parts = value.split(",");
        return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }
}
