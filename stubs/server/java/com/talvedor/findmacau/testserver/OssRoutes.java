/* Backend stand-in (test source): OSSApi — temporary upload credentials whose endpoint is the
 * stand-in itself, so the Aliyun OSS SDK's PUT of an object lands here and is kept (see
 * BackendServer; Store.storedObject reads it back). */
package com.talvedor.findmacau.testserver;

import com.google.gson.JsonObject;

import java.util.UUID;

final class OssRoutes {
    private OssRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store();
        s.get("oss/token", r -> {
            JsonObject user = AuthRoutes.requireUser(st, r);
            JsonObject o = new JsonObject();
            o.addProperty("access_key_id", "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
            o.addProperty("access_key_secret", UUID.randomUUID().toString().replace("-", ""));
            o.addProperty("security_token", UUID.randomUUID().toString());
            o.addProperty("expiration", Json.isoUtc(System.currentTimeMillis() + 60L * 60 * 1000));
            o.addProperty("endpoint", s.ossEndpoint());
            o.addProperty("key", Json.str(st.object("oss"), "key") + Json.str(user, "userCode") + "/");
            return o;
        });
    }
}
