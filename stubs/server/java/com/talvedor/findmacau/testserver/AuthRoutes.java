/* Backend stand-in (test source): AuthApi — sign-in (password, SMS code, social), the token that
 * names the user ("token" header both ways), registration, passwords, profile, bindings, the
 * user's own lists (messages, orders, reviews, favourites, points) and reviews with replies and
 * likes. */
package com.talvedor.findmacau.testserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class AuthRoutes {
    static final String TOKEN_HEADER = "token";
    /** user/sms_code types (AuthApi): what a code was sent for. */
    static final String SMS_CARD = "1", SMS_LOGIN = "2", SMS_REGISTER = "3", SMS_FORGOT = "4", SMS_BIND_PHONE = "5";
    /** Profile keys user/update accepts, and the UserDto field each one sets. */
    private static final String[][] PROFILE_FIELDS = {
            {"nick_name", "nickName"}, {"avatar_url", "avatar_url"}, {"gender", "gender"}, {"city_code", "city_code"},
            {"birthday", "birthday"}, {"real_name", "realName"}, {"passport_no", "passport_no"}};

    private AuthRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store();
        s.post("user/login/phone", r -> phoneLogin(st, r));
        s.post("user/login/email", r -> emailLogin(st, r));
        s.post("user/login/social", r -> socialLogin(st, r));
        s.post("user/sms_code", r -> {
            String account = required(r, "account");
            st.issueSmsCode(account, required(r, "type"));
            return JsonNull.INSTANCE;
        });
        s.post("user/email_code", r -> {
            String email = required(r, "email");
            st.issueSmsCode(email, "mail" + required(r, "type"));
            return JsonNull.INSTANCE;
        });
        s.post("user/register", r -> register(st, r));
        s.post("user/password/forgot", r -> {
            String account = required(r, "account");
            JsonObject user = userByAccount(st, account);
            if (user == null) throw new ApiError(ApiError.NOT_FOUND, "No account for " + account);
            if (!st.takeSmsCode(account, SMS_FORGOT, r.str("sms_code"))) throw new ApiError(ApiError.BAD_REQUEST, "Wrong verification code");
            setPassword(user, required(r, "password"));
            return JsonNull.INSTANCE;
        });
        s.post("user/password/reset", r -> {
            JsonObject user = requireUser(st, r);
            if (!passwordMatches(user, r.str("old_password"))) throw new ApiError(ApiError.BAD_REQUEST, "Wrong password");
            setPassword(user, required(r, "new_password"));
            return JsonNull.INSTANCE;
        });
        s.get("user/info", r -> userOut(st, requireUser(st, r)));
        s.post("user/update", r -> {
            JsonObject user = requireUser(st, r);
            Map<String, String> values = r.all();
            for (String[] f : PROFILE_FIELDS) {
                if (!values.containsKey(f[0])) continue;
                if ("gender".equals(f[0])) user.addProperty(f[1], Integer.valueOf(values.get(f[0])));
                else user.addProperty(f[1], values.get(f[0]));
            }
            return userOut(st, user);
        });
        s.post("user/logout", r -> {
            requireUser(st, r);
            st.signOut(r.header(TOKEN_HEADER));
            return JsonNull.INSTANCE;
        });
        s.post("user/bind/phone", r -> {
            JsonObject user = requireUser(st, r);
            String phone = required(r, "phone_number");
            JsonObject other = st.userByPhone(phone);
            if (other != null && other != user) throw new ApiError(ApiError.BAD_REQUEST, "This number is bound to another account");
            if (!st.takeSmsCode(phone, SMS_BIND_PHONE, r.str("sms_code"))) throw new ApiError(ApiError.BAD_REQUEST, "Wrong verification code");
            givenPassword(user, r);
            user.addProperty("phone_number", phone);
            return userOut(st, user);
        });
        s.post("user/bind/email", r -> {
            JsonObject user = requireUser(st, r);
            String email = required(r, "email");
            JsonObject other = st.findBy("users", "email", email);
            if (other != null && other != user) throw new ApiError(ApiError.BAD_REQUEST, "This e-mail is bound to another account");
            if (!st.takeSmsCode(email, "mail1", r.str("email_code"))) throw new ApiError(ApiError.BAD_REQUEST, "Wrong verification code");
            givenPassword(user, r);
            user.addProperty("email", email);
            return userOut(st, user);
        });
        s.post("user/bind/social", r -> {
            JsonObject user = requireUser(st, r);
            String[] f = socialFields(required(r, "logintype"));
            String openid = required(r, "openid");
            JsonObject other = st.findBy("users", f[0], openid);
            if (other != null && other != user) throw new ApiError(ApiError.BAD_REQUEST, "This account is bound to another user");
            user.addProperty(f[0], openid);
            user.addProperty(f[1], r.str("nickname", ""));
            user.addProperty(f[0] + "_access_token", r.str("access_token", ""));
            return userOut(st, user);
        });
        s.post("user/unbind/social", r -> {
            JsonObject user = requireUser(st, r);
            String[] f = socialFields(required(r, "logintype"));
            user.remove(f[0]);
            user.remove(f[1]);
            user.remove(f[0] + "_access_token");
            return userOut(st, user);
        });
        s.get("user/messages", r -> {
            JsonObject user = requireUser(st, r);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject m : Json.objects(st.list("messages"))) {
                if (Json.integer(m, "user_id", 0) == userId(user)) mine.add(Json.copy(m));
            }
            Collections.reverse(mine);
            return listOut(mine, r.integer("page", 1), r.integer("per_page", 10));
        });
        s.get("user/orders", r -> myOrders(st, r));
        s.get("user/order/detail", r -> {
            JsonObject user = requireUser(st, r);
            JsonObject order = st.require("orders", "trade_id", r.integer("trade_id", 0));
            if (Json.integer(order, "user_id", 0) != userId(user)) throw new ApiError(ApiError.NOT_FOUND, "No such order");
            return orderDetail(st, order);
        });
        s.get("user/reviews", r -> {
            JsonObject user = requireUser(st, r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject rv : Json.objects(st.reviews())) {
                if (Json.integer(rv, "user_id", 0) != userId(user)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("review_id", Json.integer(rv, "review_id", 0));
                o.addProperty("content", Json.str(rv, "content"));
                o.addProperty("gmt_create", Json.str(rv, "gmt_create"));
                o.addProperty("is_like", liked(st, user, "review", Json.integer(rv, "source_type", 0), Json.integer(rv, "review_id", 0)) ? 1 : 0);
                o.addProperty("like_count", likeCount(st, "review", Json.integer(rv, "source_type", 0), Json.integer(rv, "review_id", 0)));
                o.add("review_target", target(st, Json.integer(rv, "source_id", 0), Json.integer(rv, "source_type", 0), "share"));
                out.add(o);
            }
            Collections.reverse(out);
            return listOut(out, r.integer("page", 1), r.integer("per_page", 10));
        });
        s.get("user/collects", r -> {
            JsonObject user = requireUser(st, r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : Json.objects(st.list("collects"))) {
                if (Json.integer(c, "user_id", 0) != userId(user)) continue;
                JsonObject o = target(st, Json.integer(c, "source_id", 0), Json.integer(c, "source_type", 0), "share");
                o.addProperty("gmt_create", Json.str(c, "gmt_create"));
                out.add(o);
            }
            Collections.reverse(out);
            return listOut(out, r.integer("page", 1), r.integer("per_page", 10));
        });
        s.get("user/integrals", r -> {
            JsonObject user = requireUser(st, r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject i : Json.objects(st.list("integral_records"))) {
                if (Json.integer(i, "user_id", 0) == userId(user)) out.add(Json.copy(i));
            }
            Collections.reverse(out);
            return listOut(out, r.integer("page", 1), r.integer("per_page", 10));
        });
        s.get("user/invitation", r -> {
            JsonObject user = requireUser(st, r);
            int invited = 0;
            for (JsonObject u : Json.objects(st.users())) {
                if (userId(user) == Json.integer(u, "invited_by", 0)) invited++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("invitation_code", Json.str(user, "userCode"));
            o.addProperty("invited_count", invited);
            o.addProperty("reward_total", invited * 100);
            o.addProperty("rule", "Each friend who signs up with your code earns you 100 points.");
            o.addProperty("invitation_photo_url", Json.str(user, "invitation_photo_url"));
            return o;
        });

        s.get("review/list", r -> reviewList(st, r));
        s.get("review/detail", r -> {
            JsonObject message = st.require("messages", "user_message_id", r.integer("user_message_id", 0));
            JsonObject review = st.require("reviews", "review_id", Json.integer(message, "review_id", 0));
            JsonObject o = reviewOut(st, currentUser(st, r), review);
            o.add("target", target(st, Json.integer(review, "source_id", 0), Json.integer(review, "source_type", 0), "share_model"));
            return o;
        });
        s.get("review/replies", r -> {
            int top = r.integer("top_parent_id", 0);
            Integer type = r.integerOrNull("source_type");
            JsonObject viewer = currentUser(st, r);
            List<JsonObject> replies = new ArrayList<>();
            for (JsonObject rv : Json.objects(st.reviews())) {
                if (type != null && Json.integer(rv, "source_type", 0) != type) continue;
                if (top != 0 && Json.integer(rv, "top_parent_id", 0) == top) replies.add(reviewOut(st, viewer, rv));
            }
            JsonObject o = new JsonObject();
            o.addProperty("count", replies.size());
            o.add("review_list", Json.toArray(Json.page(replies, r.integer("page", 1), r.integer("per_page", 10))));
            return o;
        });
        s.get("review/like_users", r -> {
            int reviewId = r.integer("review_id", 0);
            int sourceType = r.integer("source_type", 0);
            List<JsonObject> users = new ArrayList<>();
            for (JsonObject like : Json.objects(st.likes())) {
                if (!isLike(like, "review", sourceType, reviewId)) continue;
                JsonObject u = st.find("users", Json.USER_ID, Json.integer(like, "user_id", 0));
                if (u == null) continue;
                JsonObject o = new JsonObject();
                o.addProperty("user_id", userId(u));
                o.addProperty("avatar_url", Json.str(u, "avatar_url"));
                o.addProperty("user_name", Json.str(u, "nickName"));
                users.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("count", users.size());
            o.add("users", Json.toArray(Json.page(users, r.integer("page", 1), r.integer("per_page", 10))));
            return o;
        });
        s.post("review/publish", r -> {
            JsonObject user = requireUser(st, r);
            String content = r.str("content", "");
            if (content.trim().isEmpty()) throw new ApiError(ApiError.BAD_REQUEST, "Please write something");
            JsonObject review = new JsonObject();
            review.addProperty("review_id", st.nextId("reviews", "review_id"));
            review.addProperty("user_id", userId(user));
            review.addProperty("source_id", r.integer("source_id", 0));
            review.addProperty("source_type", r.integer("source_type", 0));
            review.addProperty("top_parent_id", r.integer("top_parent_id", 0));
            review.addProperty("parent_id", r.integer("parent_id", 0));
            review.addProperty("content", content);
            review.addProperty("star_score", r.integer("star_score", 0));
            review.addProperty("anonym", 0);
            review.add("pics", new JsonArray());
            review.addProperty("gmt_create", Json.now());
            review.addProperty("gmt_modified", Json.now());
            st.add("reviews", review);
            return reviewOut(st, user, review);
        });
        s.post("review/like", r -> {
            JsonObject user = requireUser(st, r);
            int reviewId = r.integer("review_id", 0);
            st.require("reviews", "review_id", reviewId);
            boolean liked = toggleLike(st, user, "review", r.integer("source_type", 0), reviewId);
            JsonObject o = new JsonObject();
            o.addProperty("is_like", liked ? 1 : 0);
            return o;
        });
        s.post("review/target_like", r -> {
            JsonObject user = requireUser(st, r);
            int sourceId = r.integer("source_id", 0);
            int sourceType = r.integer("source_type", 0);
            boolean liked = toggleLike(st, user, "target", sourceType, sourceId);
            JsonArray collects = st.list("collects");
            for (int i = collects.size() - 1; i >= 0; i--) {
                JsonObject c = collects.get(i).getAsJsonObject();
                if (Json.integer(c, "user_id", 0) == userId(user) && Json.integer(c, "source_id", 0) == sourceId
                        && Json.integer(c, "source_type", 0) == sourceType) collects.remove(i);
            }
            if (liked) {
                JsonObject c = new JsonObject();
                c.addProperty("user_id", userId(user));
                c.addProperty("source_id", sourceId);
                c.addProperty("source_type", sourceType);
                c.addProperty("gmt_create", Json.now());
                collects.add(c);
            }
            JsonObject o = new JsonObject();
            o.addProperty("is_like", liked ? 1 : 0);
            o.addProperty("like_count", likeCount(st, "target", sourceType, sourceId));
            return o;
        });
    }

    // ---- sign-in -------------------------------------------------------------------------

    private static JsonElement phoneLogin(Store st, Req r) throws ApiError {
        String account = required(r, "account");
        JsonObject user = st.userByPhone(account);
        if (r.has("sms_code")) {
            if (!st.takeSmsCode(account, SMS_LOGIN, r.str("sms_code"))) throw new ApiError(ApiError.BAD_REQUEST, "Wrong verification code");
            if (user == null) {
                // A code sign-in with a new number opens the account.
                user = newUser(st);
                user.addProperty("phone_number", account);
                return signIn(st, r, user, 1);
            }
            return signIn(st, r, user, 0);
        }
        if (user == null || !passwordMatches(user, r.str("password"))) {
            throw new ApiError(ApiError.BAD_REQUEST, "Wrong account or password");
        }
        return signIn(st, r, user, 0);
    }

    private static JsonElement emailLogin(Store st, Req r) throws ApiError {
        JsonObject user = st.findBy("users", "email", required(r, "account"));
        if (user == null || !passwordMatches(user, r.str("password"))) {
            throw new ApiError(ApiError.BAD_REQUEST, "Wrong account or password");
        }
        return signIn(st, r, user, 0);
    }

    private static JsonElement socialLogin(Store st, Req r) throws ApiError {
        String[] f = socialFields(required(r, "logintype"));
        String uid = r.has("openid") ? r.str("openid") : required(r, "usercode");
        JsonObject user = st.findBy("users", f[0], uid);
        if (user != null) return signIn(st, r, user, 0);
        user = newUser(st);
        user.addProperty(f[0], uid);
        user.addProperty(f[1], r.str("nickname", ""));
        user.addProperty("nickName", r.str("nickname", ""));
        user.addProperty("avatar_url", r.str("avatar", ""));
        return signIn(st, r, user, 1);
    }

    private static JsonElement register(Store st, Req r) throws ApiError {
        String account = required(r, "account");
        boolean email = account.contains("@");
        if ((email ? st.findBy("users", "email", account) : st.userByPhone(account)) != null) {
            throw new ApiError(ApiError.BAD_REQUEST, "This account is already registered");
        }
        if (!st.takeSmsCode(account, SMS_REGISTER, r.str("sms_code"))) throw new ApiError(ApiError.BAD_REQUEST, "Wrong verification code");
        JsonObject user = newUser(st);
        user.addProperty(email ? "email" : "phone_number", account);
        setPassword(user, required(r, "password"));
        return signIn(st, r, user, 1);
    }

    private static JsonObject newUser(Store st) {
        int id = st.nextId("users", Json.USER_ID);
        JsonObject user = new JsonObject();
        user.addProperty(Json.USER_ID, id);
        user.addProperty("userCode", String.format("FM%06d", id));
        user.addProperty("nickName", "User " + id);
        user.addProperty("integral_total_score", 0);
        JsonObject card = new JsonObject();
        card.addProperty("phone_number", "");
        card.addProperty("bind_card", "");
        card.addProperty("expire_time", "");
        card.addProperty("status", 0);
        user.add("card", card);
        JsonObject appointment = new JsonObject();
        appointment.addProperty("status", 0);
        user.add("appointment", appointment);
        return st.add("users", user);
    }

    private static JsonElement signIn(Store st, Req r, JsonObject user, int isRegister) {
        r.setResponseHeader(TOKEN_HEADER, st.signIn(user));
        JsonObject out = userOut(st, user);
        out.addProperty("is_register", isRegister);
        return out;
    }

    private static String[] socialFields(String loginType) throws ApiError {
        switch (loginType) {
            // Binding sends the BaseStatic login ways, social sign-in (SocialLoginFragment) the platform names.
            case "byweixin": case "wechat": return new String[]{"wechat_uid", "wechatNickName"};
            case "byqq": case "qq": return new String[]{"qq_uid", "qqNickName"};
            case "bysina": case "sina": return new String[]{"sina_uid", "sinaNickName"};
            case "bysyt": case "facebook": return new String[]{"facebook_uid", "facebookNickName"};
            default: throw new ApiError(ApiError.BAD_REQUEST, "Unknown login type " + loginType);
        }
    }

    static JsonObject userByAccount(Store st, String account) {
        return account.contains("@") ? st.findBy("users", "email", account) : st.userByPhone(account);
    }

    /** The app sends the MD5 of the password; seed users keep theirs in plain text. */
    static boolean passwordMatches(JsonObject user, String given) {
        if (given == null) return false;
        String md5 = Json.str(user, "password_md5");
        if (md5 != null) return md5.equalsIgnoreCase(given);
        String plain = Json.str(user, "password");
        return plain != null && BackendServer.md5Hex(plain.getBytes(StandardCharsets.UTF_8)).equalsIgnoreCase(given);
    }

    /** A binding that sends a password (the app asks for one on a social-only account) sets it. */
    private static void givenPassword(JsonObject user, Req r) {
        if (r.has("password")) setPassword(user, r.str("password"));
    }

    private static void setPassword(JsonObject user, String md5) {
        user.remove("password");
        user.addProperty("password_md5", md5);
    }

    // ---- session -------------------------------------------------------------------------

    /** The user the request's token names, or null. */
    static JsonObject currentUser(Store st, Req r) {
        return st.userByToken(r.header(TOKEN_HEADER));
    }

    /** The user the request's token names; a missing or signed-out token is answered with 1105. */
    static JsonObject requireUser(Store st, Req r) throws ApiError {
        JsonObject user = currentUser(st, r);
        if (user == null) throw new ApiError(ApiError.LOGGED_OUT, "Please log in again");
        return user;
    }

    static int userId(JsonObject user) {
        return user == null ? 0 : Json.integer(user, Json.USER_ID, 0);
    }

    static String required(Req r, String name) throws ApiError {
        String v = r.str(name);
        if (v == null || v.trim().isEmpty()) throw new ApiError(ApiError.BAD_REQUEST, "Missing " + name);
        return v.trim();
    }

    /** The user as UserDto, without what stays on the server. */
    static JsonObject userOut(Store st, JsonObject user) {
        JsonObject o = Json.copy(user);
        o.remove("password");
        o.remove("password_md5");
        o.remove("invited_by");
        for (String f : new String[]{"wechat_uid", "qq_uid", "sina_uid", "facebook_uid"}) o.remove(f + "_access_token");
        int usable = 0;
        for (JsonObject uc : Json.objects(st.userCoupons())) {
            if (Json.integer(uc, "user_id", 0) == userId(user) && Json.integer(uc, "status", 0) == Json.COUPON_HELD) usable++;
        }
        o.addProperty("usable_coupon_count", usable);
        return o;
    }

    static JsonObject listOut(List<JsonObject> all, int page, int perPage) {
        JsonObject o = new JsonObject();
        o.addProperty("count", all.size());
        o.add("list", Json.toArray(Json.page(all, page, perPage)));
        return o;
    }

    // ---- orders --------------------------------------------------------------------------

    private static JsonElement myOrders(Store st, Req r) throws ApiError {
        JsonObject user = requireUser(st, r);
        List<String> states = r.list("status");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject order : Json.objects(st.orders())) {
            if (Json.integer(order, "user_id", 0) != userId(user)) continue;
            if (!states.isEmpty() && !states.contains(String.valueOf(Json.integer(order, "status", 0)))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("trade_id", Json.integer(order, "trade_id", 0));
            o.addProperty("trade_number", Json.str(order, "trade_number"));
            o.addProperty("status", Json.integer(order, "status", 0));
            o.addProperty("is_reviewed", Json.integer(order, "is_reviewed", 0));
            o.addProperty("attachment_url", Json.str(order, "attachment_url"));
            o.addProperty("payment_annual", Json.str(order, "payment_annual"));
            o.addProperty("payment_currency", Json.str(order, "payment_currency"));
            o.addProperty("review_type", "hotel".equals(Json.str(order, "kind")) ? 2 : 1);
            bought(st, order, o);
            o.add("snapshoot", order.get("snapshoot"));
            out.add(o);
        }
        Collections.reverse(out);
        return listOut(out, r.integer("page", 1), r.integer("per_page", 10));
    }

    private static JsonObject orderDetail(Store st, JsonObject order) {
        JsonObject o = new JsonObject();
        JsonObject snap = order.getAsJsonObject("snapshoot");
        boolean hotel = "hotel".equals(Json.str(order, "kind"));
        o.addProperty("trade_id", Json.integer(order, "trade_id", 0));
        o.addProperty("trade_number", Json.str(order, "trade_number"));
        o.addProperty("status", Json.integer(order, "status", 0));
        o.addProperty("is_reviewed", Json.integer(order, "is_reviewed", 0));
        o.addProperty("payment_annual", Json.str(order, "payment_annual"));
        o.addProperty("payment_currency", Json.str(order, "payment_currency"));
        o.addProperty("attachment_url", Json.str(order, "attachment_url"));
        o.addProperty("gmt_create", Json.str(order, "gmt_create"));
        bought(st, order, o);
        o.addProperty("title", Json.str(snap, "title"));
        o.addProperty("options_desc", Json.str(order, "options_desc"));
        o.addProperty("currency_type", Json.str(order, "currency_type"));
        o.addProperty("commodity_price", Json.dbl(order, "order_price", 0));
        o.addProperty("commodity_detail_url", st.baseUrl() + (hotel ? "pages/hotel-" : "pages/commodity-")
                + (hotel ? Json.integer(order, "hotel_id", 0) : Json.integer(order, "commodity_id", 0)) + ".html");
        o.addProperty("photo_url", Json.str(snap, "photo_url"));
        return o;
    }

    /** What the order bought, as the review screen takes it: a hotel (buy_type 3) or a commodity with its buy_type. */
    private static void bought(Store st, JsonObject order, JsonObject o) {
        boolean hotel = "hotel".equals(Json.str(order, "kind"));
        JsonObject c = hotel ? null : st.find("commodities", "commodity_id", Json.integer(order, "commodity_id", 0));
        o.addProperty("commodity_id", hotel ? Json.integer(order, "hotel_id", 0) : Json.integer(order, "commodity_id", 0));
        o.addProperty("buy_type", hotel ? 3 : Json.integer(c, "buy_type", 1));
    }

    // ---- reviews and likes ---------------------------------------------------------------

    private static JsonElement reviewList(Store st, Req r) {
        int sourceId = r.integer("source_id", 0);
        int sourceType = r.integer("source_type", 0);
        JsonObject viewer = currentUser(st, r);
        List<JsonObject> top = new ArrayList<>();
        int stars = 0;
        for (JsonObject rv : Json.objects(st.reviews())) {
            if (Json.integer(rv, "source_id", 0) != sourceId || Json.integer(rv, "source_type", 0) != sourceType) continue;
            if (Json.integer(rv, "top_parent_id", 0) != 0) continue;
            top.add(rv);
            stars += Json.integer(rv, "star_score", 0);
        }
        Collections.reverse(top);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rv : Json.page(top, r.integer("page", 1), r.integer("per_page", 10))) out.add(reviewOut(st, viewer, rv));
        JsonObject o = new JsonObject();
        o.addProperty("rating", top.isEmpty() ? 0f : (float) stars / top.size());
        o.addProperty("review_count", top.size());
        o.addProperty("like_count", likeCount(st, "target", sourceType, sourceId));
        o.addProperty("is_like", liked(st, viewer, "target", sourceType, sourceId) ? 1 : 0);
        o.add("review_list", Json.toArray(out));
        return o;
    }

    /** A review as ReviewListDto.ReviewBean / ReviewDetailDto show it to {@code viewer}. */
    static JsonObject reviewOut(Store st, JsonObject viewer, JsonObject review) {
        JsonObject o = Json.copy(review);
        JsonObject author = st.find("users", Json.USER_ID, Json.integer(review, "user_id", 0));
        boolean anonymous = Json.integer(review, "anonym", 0) == 1;
        o.addProperty("nick_name", anonymous || author == null ? "Anonymous" : Json.str(author, "nickName"));
        o.addProperty("avatar_url", anonymous || author == null ? "" : Json.str(author, "avatar_url"));
        int id = Json.integer(review, "review_id", 0);
        int type = Json.integer(review, "source_type", 0);
        o.addProperty("like_count", likeCount(st, "review", type, id));
        o.addProperty("is_like", liked(st, viewer, "review", type, id) ? 1 : 0);
        int replies = 0;
        for (JsonObject rv : Json.objects(st.reviews())) if (Json.integer(rv, "top_parent_id", 0) == id) replies++;
        o.addProperty("reply_count", replies);
        o.remove("user_id");
        return o;
    }

    private static boolean isLike(JsonObject like, String target, int sourceType, int id) {
        return target.equals(Json.str(like, "target")) && Json.integer(like, "source_type", 0) == sourceType
                && Json.integer(like, "id", 0) == id;
    }

    static boolean liked(Store st, JsonObject user, String target, int sourceType, int id) {
        if (user == null) return false;
        for (JsonObject like : Json.objects(st.likes())) {
            if (isLike(like, target, sourceType, id) && Json.integer(like, "user_id", 0) == userId(user)) return true;
        }
        return false;
    }

    static int likeCount(Store st, String target, int sourceType, int id) {
        int n = 0;
        for (JsonObject like : Json.objects(st.likes())) if (isLike(like, target, sourceType, id)) n++;
        return n;
    }

    /** Likes or unlikes; true when the user now likes it. */
    static boolean toggleLike(Store st, JsonObject user, String target, int sourceType, int id) {
        JsonArray likes = st.likes();
        for (int i = 0; i < likes.size(); i++) {
            JsonObject like = likes.get(i).getAsJsonObject();
            if (isLike(like, target, sourceType, id) && Json.integer(like, "user_id", 0) == userId(user)) {
                likes.remove(i);
                return false;
            }
        }
        JsonObject like = new JsonObject();
        like.addProperty("user_id", userId(user));
        like.addProperty("target", target);
        like.addProperty("source_type", sourceType);
        like.addProperty("id", id);
        likes.add(like);
        return true;
    }

    /**
     * What a review, like or favourite is about: source_type 1 commodity, 2 hotel, 4 shop, 9 travel
     * guide; the share block under {@code shareField} ("share" with share_logo, or "share_model").
     */
    static JsonObject target(Store st, int sourceId, int sourceType, String shareField) {
        JsonObject item;
        String title = null, photo = null, url = null;
        switch (sourceType) {
            case 1:
                item = st.find("commodities", "commodity_id", sourceId);
                title = Json.str(item, "title");
                photo = Json.str(item, "photo_url");
                url = Json.str(item, "h5_url");
                break;
            case 2:
                item = st.find("hotels", "id", sourceId);
                title = Json.str(item, "name");
                photo = Json.str(item, "pic");
                url = Json.str(item, "h5_url");
                break;
            case 4:
                item = st.find("shops", "source_id", sourceId);
                title = Json.str(item, "shop_name");
                photo = Json.str(item, "icon_url");
                url = Json.str(item, "content_url");
                break;
            default:
                item = st.find("strategies", "travel_guide_id", sourceId);
                title = Json.str(item, "title");
                JsonArray photos = Json.array(item, "photos");
                photo = photos.size() > 0 ? photos.get(0).getAsString() : null;
                url = Json.str(item, "content_url");
                break;
        }
        JsonObject o = new JsonObject();
        o.addProperty("source_id", sourceId);
        o.addProperty("source_type", sourceType);
        o.addProperty("title", title);
        o.addProperty("photo_url", photo);
        o.addProperty("content_url", url);
        JsonObject share = item != null && item.has("share_model") ? Json.copy(item.getAsJsonObject("share_model")) : new JsonObject();
        if ("share".equals(shareField)) share.addProperty("share_logo", Json.str(share, "share_icon_url"));
        o.add(shareField, share);
        return o;
    }
}
