/*
 * Builds the list of user apps shown by ProcessListActivity. call() filters the installed
 * applications, marks those in BoostManager.BLOCKED_PACKAGES as selected, preloads labels for the
 * first ten into ProcessListActivity.labelCache, registers unselected items in the activity's app
 * map, hands the remaining items to loadLabelsFor, and returns the list with selected items last.
 */
package app.clicker.boost;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import app.boost.model.PackageItem;
import app.text.TextJoiner;
import app.util.CommonUtils;

import com.briviren.automatic.autoclicker.clicker.boost.ProcessListActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class ProcessLoader implements Callable {
    public final ProcessListActivity activity;

    public ProcessLoader(ProcessListActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call() throws Exception {
        // Raises the priority of the running thread, which stays raised after this call returns.
        Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
        Context context = activity.getApplicationContext();
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> appList = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        final List<PackageItem> itemList = new ArrayList<>();
        // No installed apps leaves itemList empty, which the size check below turns into an empty
        // list.
        if (appList == null || appList.isEmpty()) {
        } else {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            // Resolves the default home activity so the current launcher can be skipped; null when
            // none resolves.
            ResolveInfo resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            String currentHomePackage = (resolveInfo == null || resolveInfo.activityInfo == null) ? null : resolveInfo.activityInfo.packageName;

            String launcherMessage = "current launcher=" + currentHomePackage;

            for (ApplicationInfo appInfo : appList) {
                // Skips system, updated system, stopped and suspended apps, this app itself and
                // the current home app; e.g. an app never launched has FLAG_STOPPED set and is
                // left out.
                if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                        || (appInfo.flags & ApplicationInfo.FLAG_STOPPED) != 0
                        || (appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0
                        || (appInfo.flags & ApplicationInfo.FLAG_SUSPENDED) != 0
                        || context.getPackageName().equals(appInfo.packageName)
                        || currentHomePackage != null && currentHomePackage.equals(appInfo.packageName)
                        ) {
                    continue;
                }
                PackageItem item = new PackageItem();
                item.appInfo = appInfo;
                String name = appInfo.packageName;
                boolean blocked = false;
                // A match in the short fixed array marks the item selected.
                for (String blockedName : BoostManager.BLOCKED_PACKAGES) {
                    if (blockedName.equals(name)) {
                        blocked = true;
                        break;
                    }
                }
                item.selected = blocked;
                itemList.add(item);
            }
        }
        int size = CommonUtils.sizeOf(itemList);
        // At most ten labels load here; e.g. 25 items preload labels for items 0 to 9 and pass
        // items 10 to 24 to loadLabelsFor.
        final int labelPreCount = Math.min(10, size);

        final long preloadStart = System.currentTimeMillis();
        PackageManager packageManager = activity.getPackageManager();
        if (size == 0) {
            // Collections.emptyList is immutable, unlike the ArrayList returned otherwise.
            return Collections.emptyList();
        } else {
            for (int i = 0; i < size; ++i) {
                PackageItem packageItem = itemList.get(i);

                ApplicationInfo appInfo = packageItem.appInfo;
                String pkg = appInfo.packageName;
                if (i < labelPreCount && pkg != null) {
                    // Static map on the activity class; when it is null the preload is skipped but
                    // the loop still fills the app map.
                    Map<String, String> labelCache = ProcessListActivity.labelCache;
                    if (labelCache != null) {
                        String label = appInfo.loadLabel(packageManager).toString();
                        labelCache.put(pkg, label);
                    }
                }

                if (pkg != null) {
                    // Selected items, the blocked packages, never enter the activity's app map.
                    if (!packageItem.selected) {
                        Map<String, PackageItem> itemMap = ProcessListActivity.getApps(activity);
                        itemMap.put(pkg, packageItem);
                    }
                }
            }
            TextJoiner.newBuilder("preload label cost ").append(System.currentTimeMillis() - preloadStart).append("mills").toString();
            if (labelPreCount < size) {
                // Copied because subList is only a view of itemList, which is sorted just after;
                // the copy keeps the items handed off unaffected by that reorder.
                ArrayList<PackageItem> subList = new ArrayList<>(itemList.subList(labelPreCount, size));
                ProcessListActivity.loadLabelsFor(activity, subList);
            }

            // Sorted only after the preload and hand-off, so the ten preloaded labels belong to
            // the first ten items in load order, not sorted order.
            Collections.sort(itemList, new ProcessItemComparator(this));
            return itemList;
        }
    }
}
