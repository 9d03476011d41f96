/*
 * On any broadcast it receives, logs the event and asks RemoteConfig to refresh if its data is
 * stale.
 */
package com.briviren.automatic.autoclicker.clicker.remoteconfig;

import app.remoteconfig.RemoteConfig;
import app.util.AppUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RemoteConfigSyncReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AppUtils.logDebug("RemoteConfigSyncReceiver onReceive");
        RemoteConfig.refreshIfStale();
    }
}
