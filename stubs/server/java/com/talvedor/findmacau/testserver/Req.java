/* Backend stand-in (test source): one HTTP request as the handlers see it: the query string,
 * a form or JSON body and path parameters merged into named parameters, plus headers. */
package com.talvedor.findmacau.testserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Req {
    public final String method;
    public final String path;
    public final Headers headers;
    public final byte[] body;
    /** The body parsed as JSON when it is JSON, else null. */
    public final JsonElement jsonBody;
    private final Map<String, List<String>> params = new LinkedHashMap<>();
    /** Headers the handler adds to the answer (e.g. "token" after a login). */
    final Map<String, String> responseHeaders = new LinkedHashMap<>();

    Req(String method, String path, String rawQuery, Headers headers, byte[] body, Map<String, String> pathParams) {
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.body = body;
        parseForm(rawQuery);
        String type = headers.getFirst("Content-Type");
        JsonElement json = null;
        if (type != null && type.contains("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        } else if (type != null && type.contains("json") && body.length > 0) {
            json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    addJson(e.getKey(), e.getValue());
                }
            }
        }
        jsonBody = json;
        for (Map.Entry<String, String> e : pathParams.entrySet()) add(e.getKey(), e.getValue());
    }

    private void addJson(String name, JsonElement value) {
        if (value == null || value.isJsonNull()) return;
        if (value.isJsonArray()) {
            for (JsonElement item : value.getAsJsonArray()) addJson(name, item);
        } else if (value.isJsonPrimitive()) {
            add(name, value.getAsString());
        } else {
            add(name, value.toString());
        }
    }

    private void parseForm(String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (name.endsWith("[]")) name = name.substring(0, name.length() - 2);
            add(name, value);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private void add(String name, String value) {
        List<String> values = params.get(name);
        if (values == null) {
            values = new ArrayList<>();
            params.put(name, values);
        }
        values.add(value);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    public boolean has(String name) {
        String v = str(name);
        return v != null && !v.isEmpty();
    }

    /** The first value of the parameter, or null when it is absent. */
    public String str(String name) {
        List<String> values = params.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public String str(String name, String fallback) {
        String v = str(name);
        return v == null || v.isEmpty() ? fallback : v;
    }

    /** The parameter as an int; absent, empty or "null" gives the fallback. */
    public int integer(String name, int fallback) {
        Integer v = integerOrNull(name);
        return v == null ? fallback : v;
    }

    public Integer integerOrNull(String name) {
        String v = str(name);
        if (v == null || v.isEmpty() || "null".equals(v)) return null;
        try {
            return Integer.valueOf(v.trim());
        } catch (NumberFormatException e) {
            return (int) Double.parseDouble(v.trim());
        }
    }

    public double dbl(String name, double fallback) {
        String v = str(name);
        if (v == null || v.isEmpty() || "null".equals(v)) return fallback;
        return Double.parseDouble(v.trim());
    }

    /** Every value of a repeated parameter (a[]=1&a[]=2, a=1&a=2, a JSON array, or "1,2"). */
    public List<String> list(String name) {
        List<String> values = params.get(name);
        if (values == null) return Collections.emptyList();
        List<String> out = new ArrayList<>();
        for (String v : values) {
            String t = v.trim();
            if (t.startsWith("[")) {
                JsonArray array = new JsonParser().parse(t).getAsJsonArray();
                for (JsonElement e : array) out.add(e.isJsonPrimitive() ? e.getAsString() : e.toString());
            } else if (values.size() == 1 && t.contains(",")) {
                for (String part : t.split(",")) if (!part.trim().isEmpty()) out.add(part.trim());
            } else if (!t.isEmpty()) {
                out.add(v);
            }
        }
        return out;
    }

    public List<Integer> intList(String name) {
        List<Integer> out = new ArrayList<>();
        for (String v : list(name)) out.add(Integer.valueOf(v.trim()));
        return out;
    }

    /** A parameter that carries a JSON document (e.g. the submitted order). */
    public JsonObject jsonParam(String name) {
        String v = str(name);
        if (v == null || v.isEmpty()) return null;
        return new JsonParser().parse(v).getAsJsonObject();
    }

    /** All parameters with their first values. */
    public Map<String, String> all() {
        Map<String, String> out = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : params.entrySet()) {
            if (!e.getValue().isEmpty()) out.put(e.getKey(), e.getValue().get(0));
        }
        return out;
    }

    public void setResponseHeader(String name, String value) {
        responseHeaders.put(name, value);
    }

    public String header(String name) {
        return headers.getFirst(name);
    }

    @Override
    public String toString() {
        return method + " " + path + " " + params;
    }
}
