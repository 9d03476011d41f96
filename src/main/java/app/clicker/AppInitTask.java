/*
 * Runnable that starts a remote config fetch when run; the ClickApp argument is accepted but not
 * kept.
 */
package app.clicker;

import app.remoteconfig.RemoteConfig;

import com.briviren.automatic.autoclicker.clicker.ClickApp;

public class AppInitTask implements Runnable {
    public AppInitTask(ClickApp app) {
    }

    @Override
    public void run() {
        RemoteConfig.getInstance().fetchRemoteConfig();
    }
}
