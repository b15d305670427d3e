/* Backend stand-in (test source): PayApi — the ICBC prepayment form, the WeChat Pay and Alipay
 * orders and the MacauPass order for an unpaid order of the signed-in user. An order in status 2
 * (processing) is answered with 2801 (ask again); a paid one with an error. Nothing here marks an
 * order paid: only a test does (Store.setPaid). */
package com.talvedor.findmacau.testserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

final class PayRoutes {
    static final int ORDER_PROCESSING = 2;

    private PayRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store();
        s.post("pay/icbc/prepayment", r -> {
            JsonObject order = payable(st, r);
            JsonObject tran = new JsonObject();
            tran.addProperty("orderid", Json.str(order, "trade_number"));
            tran.addProperty("amount", Math.round(Json.dbl(order, "payment_amount", 0) * 100));
            tran.addProperty("curType", Json.str(order, "currency_type"));
            tran.addProperty("goodsName", Json.str(order.getAsJsonObject("snapshoot"), "title"));
            tran.addProperty("merURL", st.baseUrl() + "pay/icbc/notify");
            String tranData = Base64.getEncoder().encodeToString(tran.toString().getBytes(StandardCharsets.UTF_8));
            JsonObject o = new JsonObject();
            o.addProperty("interfaceName", "ICBC_PERBANK_B2C");
            o.addProperty("interfaceVersion", "1.0.0.11");
            o.addProperty("tranData", tranData);
            o.addProperty("merSignMsg", BackendServer.md5Hex(tranData.getBytes(StandardCharsets.UTF_8)));
            o.addProperty("merCert", "backend-stand-in");
            // The cashier page icbc_template.html posts the form to: a plain page of this stand-in.
            o.addProperty("gatewayUrl", st.baseUrl() + "pages/icbc-cashier");
            return o;
        });
        s.post("pay/wechat", r -> wechat(st, r));
        s.post("pay/alipay", r -> alipay(st, r));
        s.post("pay/macaupass", r -> {
            JsonObject order = payable(st, r);
            JsonObject biz = new JsonObject();
            biz.addProperty("out_trade_no", Json.str(order, "trade_number"));
            biz.addProperty("total_amount", String.format(java.util.Locale.ROOT, "%.2f", Json.dbl(order, "payment_amount", 0)));
            biz.addProperty("currency", Json.str(order, "currency_type"));
            biz.addProperty("subject", Json.str(order.getAsJsonObject("snapshoot"), "title"));
            biz.addProperty("body", Json.str(order, "options_desc"));
            biz.addProperty("notify_url", st.baseUrl() + "pay/macaupass/notify");
            biz.addProperty("timeout_express", "30m");
            String bizContent = biz.toString();
            JsonObject o = new JsonObject();
            o.addProperty("app_id", "stand-in");
            o.addProperty("method", "mpay.trade.pay");
            o.addProperty("format", "JSON");
            o.addProperty("charset", "UTF-8");
            o.addProperty("sign_type", "MD5");
            o.addProperty("sign", BackendServer.md5Hex(bizContent.getBytes(StandardCharsets.UTF_8)));
            o.addProperty("timestamp", Json.now());
            o.addProperty("version", "1.0");
            o.addProperty("biz_content", bizContent);
            return o;
        });
    }

    private static JsonObject wechat(Store st, Req r) throws ApiError {
        JsonObject order = payable(st, r);
        JsonObject o = new JsonObject();
        o.addProperty("partnerid", "stand-in");
        o.addProperty("prepayid", "wx" + BackendServer.md5Hex(Json.str(order, "trade_number").getBytes(StandardCharsets.UTF_8)).substring(0, 24));
        o.addProperty("package", "Sign=WXPay");
        o.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        o.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        String signed = Json.str(o, "prepayid") + Json.str(o, "noncestr") + Json.str(o, "timestamp");
        // WeChat Pay's app-payment sign covers appid, partnerid, prepayid, package, noncestr and
        // timestamp, sorted and keyed with the merchant key. This stub hashes only prepayid,
        // noncestr and timestamp joined together, with no key, and sends no appid.
        o.addProperty("sign", BackendServer.md5Hex(signed.getBytes(StandardCharsets.UTF_8)).toUpperCase());
        return o;
    }

    private static JsonObject alipay(Store st, Req r) throws ApiError {
        JsonObject order = payable(st, r);
        String info = "out_trade_no=\"" + Json.str(order, "trade_number") + "\"&subject=\""
                + Json.str(order.getAsJsonObject("snapshoot"), "title") + "\"&total_fee=\""
                + String.format(java.util.Locale.ROOT, "%.2f", Json.dbl(order, "payment_amount", 0)) + "\"&notify_url=\"" + st.baseUrl() + "pay/alipay/notify\"";
        JsonObject o = new JsonObject();
        o.addProperty("order_info", info + "&sign=\"" + BackendServer.md5Hex(info.getBytes(StandardCharsets.UTF_8)) + "\"&sign_type=\"MD5\"");
        return o;
    }

    private static JsonObject payable(Store st, Req r) throws ApiError {
        JsonObject user = AuthRoutes.requireUser(st, r);
        JsonObject order = st.findBy("orders", "trade_number", AuthRoutes.required(r, "trade_number"));
        if (order == null || Json.integer(order, "user_id", 0) != AuthRoutes.userId(user)) {
            throw new ApiError(ApiError.NOT_FOUND, "No such order");
        }
        int status = Json.integer(order, "status", 0);
        if (status == ORDER_PROCESSING) throw new ApiError(ApiError.PROCESSING, "The order is being processed");
        if (status != Json.ORDER_UNPAID || st.isPaid(Json.str(order, "trade_number"))) {
            throw new ApiError(ApiError.BAD_REQUEST, "This order cannot be paid");
        }
        return order;
    }
}
