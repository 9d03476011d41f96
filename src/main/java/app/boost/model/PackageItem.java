/*
 * Holds one installed app's ApplicationInfo with a flag marking whether it is selected.
 */
package app.boost.model;

import android.content.pm.ApplicationInfo;

public class PackageItem {
    public ApplicationInfo appInfo;
    public boolean selected;
}
