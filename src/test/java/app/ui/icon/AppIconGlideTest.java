package app.ui.icon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppIconGlideTest {

    /**
     * Package name of the fake app installed for the test.
     */
    static final String PKG = "com.example.target";

    /**
     * The load is submitted, and the main looper is idled between checks so that work posted to it
     * can run. The loop checks every 10 ms for at most 500 rounds, about five seconds. get then
     * waits for the drawable and throws if the request failed.
     */
    static Drawable load(RequestBuilder<Drawable> request) throws Exception {
        FutureTarget<Drawable> target = request.submit();
        for (int i = 0; i < 500 && !target.isDone(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return target.get();
    }

    @Test
    public void installedPackageIconsLoadThroughGlide() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PKG;
        ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
        packageManager.installPackage(info);
        // The two icons get different colours, so the colour of each result shows which of the two
        // the loader used.
        packageManager.setUnbadgedApplicationIcon(PKG, new ColorDrawable(Color.GREEN));
        ComponentName activity = new ComponentName(PKG, PKG + ".Main");
        packageManager.addActivityIcon(activity, new ColorDrawable(Color.BLUE));

        // IconModule's loaders for "appicon://" package strings, ResolveInfo and ApplicationInfo, and
        // MyAppGlideModule's for components: all registered through the generated Glide module.
        Drawable icon = load(Glide.with(context).load("appicon://" + PKG));
        assertEquals(Color.GREEN, ((ColorDrawable) icon).getColor());
        // A ComponentName resolves to the activity's own icon, blue.
        Drawable activityIcon = load(Glide.with(context).load(activity));
        assertEquals(Color.BLUE, ((ColorDrawable) activityIcon).getColor());
        // The app grid's ResolveInfo rows and the process list's ApplicationInfo rows.
        ResolveInfo row = new ResolveInfo();
        row.activityInfo = new ActivityInfo();
        row.activityInfo.packageName = PKG;
        row.activityInfo.name = PKG + ".Main";
        // This ResolveInfo names the activity but still must yield green, so its loader goes by
        // the application's icon and not the activity's.
        row.activityInfo.applicationInfo = info.applicationInfo;
        assertEquals(Color.GREEN, ((ColorDrawable) load(Glide.with(context).load(row))).getColor());
        assertEquals(Color.GREEN, ((ColorDrawable) load(Glide.with(context).load(info.applicationInfo))).getColor());
    }
}
