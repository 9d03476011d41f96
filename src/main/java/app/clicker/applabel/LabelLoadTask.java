/*
 * Fills the owner's labelCache with one label per launcher activity, reading the list through
 * AppLabelUtils.getLauncherApps, and always returns an empty string.
 */
package app.clicker.applabel;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import app.util.CommonUtils;

import java.util.List;
import java.util.concurrent.Callable;

public class LabelLoadTask implements Callable {
    public final AppLabelUtils owner;
    public final PackageManager packageManager;

    public LabelLoadTask(AppLabelUtils owner, PackageManager packageManager) {
        this.owner = owner;
        this.packageManager = packageManager;
    }

    @Override
    public Object call() throws Exception {
        // Does nothing while no launcher list has been stored; the empty string is returned either
        // way.
        if (AppLabelUtils.getLauncherApps(owner) != null) {
            for (ResolveInfo info : (List<ResolveInfo>) AppLabelUtils.getLauncherApps(owner)) {
                // Per-entry catch: a missing activityInfo, a failing loadLabel or a null package
                // name rejected by the ConcurrentHashMap skips only that entry.
                try {
                    String packageName = info.activityInfo.packageName;
                    String label = info.loadLabel(packageManager).toString();
                    // Entries that share a package keep the label of the last one seen.
                    owner.labelCache.put(packageName, label);
                } catch (Throwable ignored) {
                }
            }
            CommonUtils.logDebug("==== label cache load finished===");
        }
        return "";
    }
}
