/*
 * A BroadcastReceiver whose onReceive takes the context and intent and performs no action with
 * them.
 */
package com.talvedor.findmacau.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LanguageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent){

    }
}
