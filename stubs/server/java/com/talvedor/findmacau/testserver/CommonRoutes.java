/* Backend stand-in (test source): CommonApi — cities, countries (grouped by initial, filtered by
 * the query), public configuration, upgrade notice and exchange rates. */
package com.talvedor.findmacau.testserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class CommonRoutes {
    private CommonRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store();
        s.get("common/cities", r -> st.list("cities"));
        s.get("common/countries", r -> {
            Map<String, JsonArray> groups = new TreeMap<>();
            for (JsonObject c : Json.objects(st.list("countries"))) {
                if (!Json.matches(c, r.str("query"), "cname", "tname", "ename", "code")) continue;
                String key = Json.str(c, "ename").substring(0, 1).toUpperCase(Locale.ROOT);
                JsonArray list = groups.get(key);
                if (list == null) {
                    list = new JsonArray();
                    groups.put(key, list);
                }
                list.add(c);
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<String, JsonArray> e : groups.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("key", e.getKey());
                o.add("list", e.getValue());
                out.add(o);
            }
            return out;
        });
        s.get("common/public_configure", r -> st.object("public_configure"));
        s.get("common/upgrade", r -> st.object("upgrade"));
        s.get("common/exchange_rates", r -> st.list("exchange_rates"));
    }
}
