/*
 * An unchecked exception, so it can travel through Rx error callbacks as the throwable itself.
 * Screens read code and displayMessage from it.
 */
package com.talvedor.fmcore.net;

/**
 * An API failure with a code and a text for the user. Business errors carry the server's code
 * and msg (e.g. 1105 logged out, 2801 still processing); ResponseSubscriber maps other failures
 * to 401 parse, 408 timeout, 500 unknown, 503 server and 504 no network.
 */
public class CoreApiException extends RuntimeException {
    private final int code;
    private final String displayMessage;

    public CoreApiException(Throwable cause, int code, String displayMessage) {
        // displayMessage also becomes getMessage(). The cause is null for business errors, because
        // no underlying exception exists.
        super(displayMessage, cause);
        this.code = code;
        this.displayMessage = displayMessage;
    }

    public CoreApiException(int code, String displayMessage) {
        this(null, code, displayMessage);
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
