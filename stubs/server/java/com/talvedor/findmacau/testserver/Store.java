/* Backend stand-in (test source): what the stand-in holds. The seed (data.json, "{{server}}"
 * replaced by the stand-in's own address) plus everything the app's calls add: signed-in tokens,
 * SMS codes it issued, orders, user coupons, reviews, likes, card bindings, bookings, uploaded
 * objects. Tests read it through BackendRule.store(). A payment is marked paid by a test or when
 * the app reports a successful payment (store/pay_result, in place of the provider's notice). */
package com.talvedor.findmacau.testserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public final class Store {
    static final String SEED = "data.json";

    private final JsonObject data;
    private final String baseUrl;
    private final Map<String, Integer> tokens = new HashMap<>();
    /** "account#purpose" to the code last issued for that purpose. */
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, byte[]> objects = new LinkedHashMap<>();
    private final Set<String> paidTrades = new HashSet<>();
    private final List<String> requestLog = new ArrayList<>();
    private final Random random = new Random();

    private Store(JsonObject data, String baseUrl) {
        this.data = data;
        this.baseUrl = baseUrl;
    }

    /** Loads the seed from the test classpath, pointing its media links at {@code baseUrl}. */
    static Store load(String baseUrl) throws IOException {
        InputStream in = Store.class.getClassLoader().getResourceAsStream(SEED);
        if (in == null) throw new IOException(SEED + " is not on the test classpath");
        String text;
        try {
            text = new String(Req.readAll(in), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
        String server = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
        // The parser is lenient, so the seed may open with a comment.
        JsonObject seed = new JsonParser().parse(text.replace("{{server}}", server)).getAsJsonObject();
        return new Store(seed, baseUrl);
    }

    public String baseUrl() {
        return baseUrl;
    }

    // ---- collections -------------------------------------------------------------------

    /** A collection of the seed or one the calls fill (created empty on first use). */
    public synchronized JsonArray list(String name) {
        JsonElement e = data.get(name);
        if (e == null || !e.isJsonArray()) {
            JsonArray array = new JsonArray();
            data.add(name, array);
            return array;
        }
        return e.getAsJsonArray();
    }

    /** A single object of the seed (e.g. "home", "public_configure"). */
    public synchronized JsonObject object(String name) {
        JsonElement e = data.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    public synchronized JsonObject find(String name, String idField, int id) {
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(idField) && !o.get(idField).isJsonNull() && o.get(idField).getAsInt() == id) return o;
        }
        return null;
    }

    public JsonObject require(String name, String idField, int id) throws ApiError {
        JsonObject o = find(name, idField, id);
        if (o == null) throw new ApiError(ApiError.NOT_FOUND, "Not found: " + name + " " + id);
        return o;
    }

    public synchronized JsonObject findBy(String name, String field, String value) {
        if (value == null) return null;
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && value.equalsIgnoreCase(o.get(field).getAsString())) return o;
        }
        return null;
    }

    /** The next free id of a collection (one more than the largest). */
    public synchronized int nextId(String name, String idField) {
        int max = 0;
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(idField)) max = Math.max(max, o.get(idField).getAsInt());
        }
        return max + 1;
    }

    public synchronized JsonObject add(String name, JsonObject item) {
        list(name).add(item);
        return item;
    }

    // ---- users, tokens, SMS codes ------------------------------------------------------

    /** Signs the user in: a new token that names the user. */
    public synchronized String signIn(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get(Json.USER_ID).getAsInt());
        return token;
    }

    public synchronized void signOut(String token) {
        tokens.remove(token);
    }

    /** The user the token names, or null for an unknown or signed-out token. */
    public synchronized JsonObject userByToken(String token) {
        if (token == null) return null;
        Integer id = tokens.get(token);
        return id == null ? null : find("users", Json.USER_ID, id);
    }

    /**
     * Issues a fresh six-digit code for the account and purpose (what an SMS or mail gateway would
     * send); purposes as user/sms_code's type: 1 net card, 2 login, 3 register, 4 forgot password,
     * 5 bind phone ("mail1" for user/email_code type 1).
     */
    public synchronized String issueSmsCode(String account, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(account + "#" + purpose, code);
        lastCodes.put(account, code);
        return code;
    }

    /** Uses up the code if it is the one last issued to the account for this purpose. */
    public synchronized boolean takeSmsCode(String account, String purpose, String code) {
        if (code == null || !code.equals(smsCodes.get(account + "#" + purpose))) return false;
        smsCodes.remove(account + "#" + purpose);
        return true;
    }

    // ---- payments ----------------------------------------------------------------------

    public synchronized boolean isPaid(String tradeNumber) {
        return paidTrades.contains(tradeNumber);
    }

    // ---- uploaded objects --------------------------------------------------------------

    synchronized void putObject(String key, byte[] bytes) {
        objects.put(key, bytes);
    }

    // ---- request log -------------------------------------------------------------------

    synchronized void log(String line) {
        requestLog.add(line);
    }

    // ---- for tests ---------------------------------------------------------------------

    public JsonArray users() { return list("users"); }
    public JsonArray orders() { return list("orders"); }
    public JsonArray userCoupons() { return list("user_coupons"); }
    public JsonArray reviews() { return list("reviews"); }
    public JsonArray likes() { return list("likes"); }
    public JsonArray bookings() { return list("card_appointments"); }
    public JsonArray statistics() { return list("statistics"); }

    public synchronized JsonObject userByPhone(String phone) {
        return findBy("users", "phone_number", phone);
    }

    /** The code last issued to the account (for any purpose), or null. */
    public synchronized String smsCode(String account) {
        return lastCodes.get(account);
    }

    /** The bytes stored under an object key by an upload (PUT), or null. */
    public synchronized byte[] storedObject(String key) {
        return objects.get(key);
    }

    public synchronized Set<String> objectKeys() {
        return new HashSet<>(objects.keySet());
    }

    /** Marks the order's payment as received (a test, or the app's report of a successful payment). */
    public synchronized void setPaid(String tradeNumber) {
        paidTrades.add(tradeNumber);
        JsonObject order = findBy("orders", "trade_number", tradeNumber);
        if (order != null) order.addProperty("status", Json.ORDER_PAID);
    }

    /** "METHOD path" of every request served, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requestLog);
    }

    synchronized byte[] objectOrNull(String key) {
        return objects.get(key);
    }
}
