/*
 * The static observer list is shared by every receiver instance. registerObserver and
 * unregisterObserver edit it. onReceive reads the connection once per broadcast and calls one
 * callback on each observer.
 */
package com.talvedor.findmacau.utils.netdetector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.blankj.utilcode.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the system's connectivity broadcasts (registered once by the Application) and tells
 * every registered observer whether the device is now connected, and by what kind of network.
 */
public class NetStateChangeReceiver extends BroadcastReceiver {
    /**
     * Static, so observers reach whichever receiver instance was registered; null and duplicate
     * registrations are skipped.
     */
    private static final List<NetStateChangeObserver> sObservers = new ArrayList<>();

    /**
     * Registers the receiver for connectivity changes with the application context.
     */
    public static void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registering on the application context ties the receiver to the process rather than to
        // one activity.
        context.getApplicationContext().registerReceiver(new NetStateChangeReceiver(), filter);
    }

    public static void registerObserver(NetStateChangeObserver observer) {
        if (observer == null || sObservers.contains(observer)) return;
        sObservers.add(observer);
    }

    public static void unregisterObserver(NetStateChangeObserver observer) {
        sObservers.remove(observer);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) return;
        // Read once per broadcast so all observers get the same answer; the type is looked up only
        // when connected.
        boolean connected = NetworkUtils.isConnected();
        NetworkUtils.NetworkType networkType = connected ? NetworkUtils.getNetworkType() : null;
        // Iterating a copy lets an observer unregister itself or another during its callback
        // without a ConcurrentModificationException.
        for (NetStateChangeObserver observer : new ArrayList<>(sObservers)) {
            if (connected) {
                observer.onNetConnected(networkType);
            } else {
                observer.onNetDisconnected();
            }
        }
    }
}
