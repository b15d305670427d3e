/* Backend stand-in (test source): the envelope every API answer comes in, the one the app's
 * RxHelper.handleResult() unwraps: a code (OK on success), a message and the data. */
package com.talvedor.findmacau.testserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

final class Envelope {
    static final int OK = 0;

    private Envelope() {
    }

    static JsonObject wrap(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", message);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }
}
