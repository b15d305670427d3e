/*
 * Callback pair that NetStateChangeReceiver calls on each connectivity broadcast.
 */
package com.talvedor.findmacau.utils.netdetector;

import com.blankj.utilcode.util.NetworkUtils;

/**
 * A screen that wants to hear when the connection is lost or comes back (see
 * NetStateChangeReceiver.registerObserver).
 */
public interface NetStateChangeObserver {

    void onNetDisconnected();

    /**
     * Receives the network type read at broadcast time.
     */
    void onNetConnected(NetworkUtils.NetworkType networkType);
}
