/*
 * A started, unbound service that watches the app's own SYSTEM_ALERT_WINDOW app-op for as long as
 * it is alive and reports changes to OpChangeListener; launch() decides how to start it.
 */
package com.briviren.automatic.autoclicker.clicker.core;

import android.app.AppOpsManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import app.autoclick.floatwin.OpChangeListener;
import app.base.ActivityTracker;

import com.briviren.lib.common.utils.ServiceActivity;

public class ClickService  extends Service {
    public AppOpsManager appOps;
    public AppOpsManager.OnOpChangedListener opListener;

    public static void launch(Context ctx){
        Intent intent=new Intent(ctx,ClickService.class);
        boolean canStart = true;
        // From Android O a background startService call throws, so a direct start is used only
        // when ActivityTracker reports the foreground; otherwise ServiceActivity handles the
        // start.
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.O){
            canStart=ActivityTracker.getInstance().isForeground();
        }
        if(canStart){
            try{
                // Any failure here is swallowed, and the service silently stays unstarted.
                ctx.startService(intent);
            }catch (Throwable v){

            }
        }else{
            ServiceActivity.startService(ctx,intent);
        }
    }
    @Override
    public void onCreate() {
        super.onCreate();
        appOps = (AppOpsManager) getApplicationContext().getSystemService(Context.APP_OPS_SERVICE);
        opListener=new OpChangeListener(this);
        try {
            // Registration failures are ignored; onDestroy unregisters the same listener.
            appOps.startWatchingMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, getApplicationContext().getPackageName(), opListener);
        }catch (Throwable v){
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(appOps!=null){
            try {
                appOps.stopWatchingMode(opListener);
            }catch (Throwable v){
            }

        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service runs only through startService.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }
}
