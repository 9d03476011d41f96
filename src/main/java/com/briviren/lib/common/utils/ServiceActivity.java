/*
 * A screen that shows nothing: it starts the service whose intent it is given and finishes at
 * once. startService opens it in a new task, so a service can be started from the foreground
 * state of this activity when the app itself is not in front.
 */
package com.briviren.lib.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.base.util.ActivityLauncher;

public class ServiceActivity extends Activity {
    public static final String EXTRA_SERVICE = "service";

    public static void startService(Context context, Intent service) {
        Intent intent = new Intent(context, ServiceActivity.class);
        intent.putExtra(EXTRA_SERVICE, service);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        ActivityLauncher.tryStart(context, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent service = getIntent().getParcelableExtra(EXTRA_SERVICE);
        if (service != null) {
            try {
                startService(service);
            } catch (Throwable ignored) {
            }
        }
        finish();
    }
}
