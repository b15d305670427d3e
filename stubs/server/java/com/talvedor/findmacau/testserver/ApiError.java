/* Backend stand-in (test source): a business error the stand-in answers in the envelope
 * (code + message), e.g. 1105 logged out, 2701 price changed, 2801 payment still processing. */
package com.talvedor.findmacau.testserver;

public class ApiError extends Exception {
    /** Login expired or missing: the app clears its token and user (ResponseSubscriber). */
    public static final int LOGGED_OUT = 1105;
    /** Wrong account, password or code, bad parameter, unknown id. */
    public static final int BAD_REQUEST = 1001;
    public static final int NOT_FOUND = 1004;
    /** Order submit: the price changed (ConfirmPayActivity asks for a fresh price). */
    public static final int PRICE_CHANGED = 2701;
    /** Order submit: sold out (the pay page closes and the detail reloads). */
    public static final int SOLD_OUT = 2702;
    /** Order submit: the chosen coupon can no longer be used (the pay page closes). */
    public static final int COUPON_UNUSABLE = 2703;
    /** Payment: the order is still being processed, ask again (ICBCPayUtil, MacaoPassPayUtil). */
    public static final int PROCESSING = 2801;

    public final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}
