/* Backend stand-in (test source): PhoneCardApi — look up a net card, bind it to the signed-in
 * user with the SMS code sent to the card's number, and the card's send history. */
package com.talvedor.findmacau.testserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class PhoneCardRoutes {
    private PhoneCardRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store();
        s.get("card/query", r -> {
            JsonObject user = AuthRoutes.requireUser(st, r);
            JsonObject card = card(st, user, AuthRoutes.required(r, "card_number"));
            JsonObject o = new JsonObject();
            o.addProperty("phone_number", Json.str(card, "phone_number"));
            return o;
        });
        s.post("card/bind", r -> {
            JsonObject user = AuthRoutes.requireUser(st, r);
            JsonObject card = card(st, user, AuthRoutes.required(r, "card_number"));
            String phone = AuthRoutes.required(r, "phone_number");
            if (!phone.equals(Json.str(card, "phone_number"))) throw new ApiError(ApiError.BAD_REQUEST, "The number does not belong to this card");
            if (!st.takeSmsCode(phone, AuthRoutes.SMS_CARD, r.str("sms_code"))) throw new ApiError(ApiError.BAD_REQUEST, "Wrong verification code");
            card.addProperty("user_id", AuthRoutes.userId(user));
            JsonObject bound = new JsonObject();
            bound.addProperty("phone_number", phone);
            bound.addProperty("bind_card", Json.str(card, "card_number"));
            bound.addProperty("expire_time", Json.str(card, "expire_time"));
            bound.addProperty("status", 1);
            user.add("card", bound);
            return Json.copy(bound);
        });
        s.get("card/send_history", r -> {
            JsonObject user = AuthRoutes.requireUser(st, r);
            String number = Json.str(user.getAsJsonObject("card"), "bind_card");
            JsonArray out = new JsonArray();
            for (JsonObject send : Json.objects(st.list("card_sends"))) {
                if (number != null && number.equals(Json.str(send, "card_number"))) {
                    JsonObject o = Json.copy(send);
                    o.remove("card_number");
                    out.add(o);
                }
            }
            return out;
        });
    }

    private static JsonObject card(Store st, JsonObject user, String number) throws ApiError {
        JsonObject card = st.findBy("net_cards", "card_number", number);
        if (card == null) throw new ApiError(ApiError.NOT_FOUND, "No such card number");
        int owner = Json.integer(card, "user_id", 0);
        if (owner != 0 && owner != AuthRoutes.userId(user)) throw new ApiError(ApiError.BAD_REQUEST, "This card is bound to another account");
        return card;
    }
}
