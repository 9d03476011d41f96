/*
 * Main screen of the clicker: it picks the UI language and layout direction, enables the start
 * button only when overlay and accessibility permissions are both present, and shows a boost badge
 * when memory use crosses a threshold. onCreate builds or reuses the shared language table and
 * sets the window direction before binding views. onResume re-checks both permissions each time
 * the screen returns and lazily inflates a guide for each one missing. Picking a new language
 * saves it and recreates the activity, and tapping the boost row records a click time that
 * onResume uses to hold the badge back.
 */
package com.briviren.automatic.autoclicker.clicker.ui;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.clicker.boost.BoostManager;
import app.boost.model.BoostParams;
import app.autoclick.floatwin.ClickScheduler;
import app.overlay.prefs.Prefs;
import app.ui.listener.AccessibilityListener;
import app.ui.listener.OverlayPermissionListener;
import app.remoteconfig.RemoteConfig;
import app.util.AppUtils;

import app.ui.overlay.OverlayPermission;
import c.b.b.a.toolbar.BaseActivity;
import app.base.util.ActivityLauncher;
import app.base.util.DeviceUtils;

import com.briviren.automatic.autoclicker.clicker.R;
import com.briviren.automatic.autoclicker.clicker.acc.BeyondAccessibility;
import com.briviren.automatic.autoclicker.clicker.boost.BoostActivity;
import com.briviren.automatic.autoclicker.clicker.boost.ProcessListActivity;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class AutoClickActivity extends BaseActivity {

    public View mStartBtn;
    public TextView mBoostNewView;

    /**
     * Both guides start null, are inflated from their ViewStubs the first time their permission is
     * missing, and are reused after that.
     */
    public View accGuideView;
    public View floatGuideView;

    public static void start(Context context) {
        ActivityLauncher.tryStart(context, new Intent(context, AutoClickActivity.class));

    }

    /**
     * Code of the language now in effect; compared with langCodes to pre-check a dialog entry and
     * to detect a real change.
     */
    public String currentLang;
    /**
     * Parallel arrays: langNames[i] is shown in the dialog and langCodes[i] is what gets stored
     * when that entry is picked.
     */
    public String[] langNames;
    public String[] langCodes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_autoclick);

        Context context = getApplicationContext();
        // The table is cached in AppUtils.languageTable, so the country lookup and build run only
        // while that cache is empty.
        String[][] table = AppUtils.languageTable;
        if (table == null) {
            String country = DeviceUtils.getCountryCode(context);
            String[] langnames = context.getResources().getStringArray(R.array.lang_array);
            if (country != null) {
                // Maps the device country to a language code, and several countries share one
                // code, e.g. cn, hk and mo all give zh. Country and language codes differ in
                // places: country in gives hi, id gives in, and ar gives es, while il and eg give
                // ar. Unlisted countries fall back to en.
                switch (country) {
                    case "cn":
                    case "hk":
                    case "mo":
                        table = AppUtils.buildLanguageTable(langnames, "zh");
                        break;
                    case "tw":
                        table = AppUtils.buildLanguageTable(langnames, "zh-rTW");
                        break;
                    case "kr":
                    case "kp":
                        table = AppUtils.buildLanguageTable(langnames, "ko");
                        break;
                    case "jp":
                        table = AppUtils.buildLanguageTable(langnames, "ja");
                        break;
                    case "ru":
                        table = AppUtils.buildLanguageTable(langnames, "ru");
                        break;
                    case "it":
                        table = AppUtils.buildLanguageTable(langnames, "it");
                        break;
                    case "fr":
                        table = AppUtils.buildLanguageTable(langnames, "fr");
                        break;
                    case "vn":
                        table = AppUtils.buildLanguageTable(langnames, "vi");
                        break;
                    case "in":
                        table = AppUtils.buildLanguageTable(langnames, "hi");
                        break;
                    case "id":
                        table = AppUtils.buildLanguageTable(langnames, "in");
                        break;
                    case "my":
                        table = AppUtils.buildLanguageTable(langnames, "ms-rMY");
                        break;
                    case "tr":
                        table = AppUtils.buildLanguageTable(langnames, "tr");
                        break;
                    case "pt":
                        table = AppUtils.buildLanguageTable(langnames, "pt");
                        break;
                    case "ph":
                        table = AppUtils.buildLanguageTable(langnames, "tl");
                        break;
                    case "th":
                        table = AppUtils.buildLanguageTable(langnames, "th");
                        break;
                    case "il":
                    case "eg":
                        table = AppUtils.buildLanguageTable(langnames, "ar");
                        break;
                    case "es":
                    case "ar":
                    case "bo":
                    case "cl":
                    case "co":
                    case "cr":
                    case "cu":
                    case "do":
                    case "ec":
                    case "sv":
                    case "gq":
                    case "gt":
                    case "hn":
                    case "mx":
                        table = AppUtils.buildLanguageTable(langnames, "es");
                        break;
                    default:
                        table = AppUtils.buildLanguageTable(langnames, "en");
                        break;
                }
            }
            AppUtils.languageTable = table;
        }
        currentLang = AppUtils.getLanguage();
        // Row 0 holds display names and row 1 the matching codes.
        langNames = table[0];
        langCodes = table[1];

        // Apply the layout direction of the chosen language
        boolean isLeftToRight;
        Locale locale;
        String languageTag = currentLang;
        // auto follows the system locale rather than a stored choice.
        if ("auto".equals(languageTag)) {
            locale = Resources.getSystem().getConfiguration().locale;
            isLeftToRight = TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_LTR;
        } else if ("zh-rCN".equals(languageTag) || "zh".equals(languageTag)) {
            locale = Locale.SIMPLIFIED_CHINESE;
            isLeftToRight = TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_LTR;
        } else if ("zh-rTW".equals(languageTag)) {
            locale = Locale.TRADITIONAL_CHINESE;
            isLeftToRight = TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_LTR;
        } else {
            // Other codes keep only the part before the first hyphen, e.g. ms-rMY becomes ms,
            // which is enough to tell the direction; ar, for example, yields right-to-left.
            String[] sarray = languageTag.split("-");
            locale = new Locale(sarray[0]);
            isLeftToRight = TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_LTR;
        }
        getWindow().getDecorView().setLayoutDirection(
                isLeftToRight ? View.LAYOUT_DIRECTION_LTR : View.LAYOUT_DIRECTION_RTL);

        // Binding comes after setContentView so the ids in act_autoclick resolve.
        ButterKnife.bind(this);
    }


    public void onBoostLayoutClick() {
        Context context = getApplicationContext();
        // While a boost is cooling down, BoostActivity shows the finished result at once, with the
        // boosted text as title and message and the green color; otherwise the process list opens.
        if (BoostManager.isBoostCoolingDown()) {
            BoostParams boostParams = new BoostParams();
            boostParams.duration = -1L;
            boostParams.showResult = true;
            String msg = context.getString(R.string.boosted);
            boostParams.title = msg;
            boostParams.message = msg;
            int color = context.getResources().getColor(R.color.boost_green);
            boostParams.color = color;
            BoostActivity.start(context, boostParams);
        } else {
            ProcessListActivity.start(context);
        }
        // The click time is recorded only when the badge was showing; onResume reads the same key
        // back to keep the badge hidden for the configured interval.
        if (mBoostNewView.getVisibility() == View.VISIBLE) {
            AppUtils.setLongSetting("boost_strong_notice_last_click", System.currentTimeMillis());
        }
        mBoostNewView.setVisibility(View.GONE);
    }

    public void onLangLayoutClick() {
        String lang = currentLang;
        // Stays -1 when the current code is not in langCodes, so the dialog opens with nothing
        // checked.
        int checkedItem = -1;
        String[] langCodes = this.langCodes;
        for (int i = 0; i < langCodes.length; i++) {
            if (lang.equals(langCodes[i])) {
                checkedItem = i;
                break;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog dlg = builder.setTitle(R.string.lang)
                .setSingleChoiceItems(langNames, checkedItem,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String codes = langCodes[which];
                                // Only a different choice is saved, announced and applied;
                                // recreate then reruns onCreate so the new language and its
                                // direction take effect. Picking the current entry just closes the
                                // dialog.
                                if (!codes.equals(currentLang)) {
                                    currentLang = langCodes[which];
                                    String newlang = langCodes[which];
                                    Prefs.putString("lang", newlang);
                                    AppUtils.notifySettingChanged("lang", newlang);
                                    AppUtils.applyLanguage(getApplicationContext(), currentLang);
                                    dialog.dismiss();
                                    recreate();
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dlg.show();
    }

    @Override
    public void onResume() {
        super.onResume();

        boolean floatReady = false;
        // Checked on every resume because the permission can be granted in system settings while
        // this screen is in the background.
        if (OverlayPermission.canShowOverlay(getApplicationContext())) {
            if (floatGuideView != null) {
                floatGuideView.setVisibility(View.GONE);
            }
            floatReady = true;
        } else {
            if (floatGuideView == null) {
                // A ViewStub can be inflated only once, so the result is kept in floatGuideView
                // and the stub is never looked up again.
                ViewStub viewStub = findViewById(R.id.stub_float_guide);
                floatGuideView = viewStub.inflate();
                View okView = floatGuideView.findViewById(android.R.id.button1);
                okView.setOnClickListener(new OverlayPermissionListener(this));
            }
            floatGuideView.setVisibility(View.VISIBLE);
        }

        boolean accReady = false;
        if (AppUtils.isAccessibilityServiceEnabled(getApplicationContext(), BeyondAccessibility.class)) {
            if (accGuideView != null) {
                accGuideView.setVisibility(View.GONE);
            }
            accReady = true;
        } else {
            if (accGuideView == null) {
                ViewStub viewStub = findViewById(R.id.stub_acc_guide);
                accGuideView = viewStub.inflate();
                View okView = accGuideView.findViewById(android.R.id.button1);
                okView.setOnClickListener(new AccessibilityListener(this));
            }
            accGuideView.setVisibility(View.VISIBLE);

        }
        // Start stays disabled until both the overlay and the accessibility permissions are in
        // place.
        mStartBtn.setEnabled(accReady && floatReady);

        RemoteConfig.refreshIfStale();
        boolean enable = false;
        Context context = getApplicationContext();
        if (context != null && BoostManager.isNoticeEnabled()) {
            // Stays -1 when memory info is unavailable, which keeps the badge hidden for any
            // non-negative threshold.
            int usedPercent = -1;
            ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(memInfo);

                long totalMemBytes = memInfo.totalMem;
                if (totalMemBytes > 0) {
                    long usedMemBytes = totalMemBytes - memInfo.availMem;
                    if (usedMemBytes > 0) {
                        // Used share rounded to a whole percent: 4000 MB total with 1000 MB
                        // available gives 3000 * 100 / 4000 = 75.
                        usedPercent = Math.round(usedMemBytes * 100.0F / totalMemBytes);
                    }
                }
            }
            int boostThreshold = BoostManager.getNoticePercent();
            // Zero means no local threshold is set, so the remote value is used, defaulting to 70.
            if (boostThreshold == 0) {
                boostThreshold = (int) RemoteConfig.getLong("boost_strong_notice_percent", 70L);
            }
            // With a threshold of 70, the 75 above qualifies; 100 is excluded.
            if (usedPercent >= boostThreshold && usedPercent < 100) {
                long lastClick = Prefs.getLong("boost_strong_notice_last_click", 0L);
                // The interval is in minutes, default 30, so the last badge click must be at least
                // 1,800,000 ms old.
                int interval = (int) RemoteConfig.getLong("boost_min_interval_strong", 30L);
                // Show the notice only when the last click is old enough and no boost is cooling down
                enable = System.currentTimeMillis() - lastClick >= TimeUnit.MINUTES.toMillis(interval);
                if (enable && BoostManager.isBoostCoolingDown()) {
                    enable = false;
                }
            }
        }
        mBoostNewView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.autoclick, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.rate) {
            String pkg = getPackageName();
            ActivityLauncher.openMarket(this, pkg);
            return true;
        }
        // Every menu item is reported as handled, not only rate.
        return true;
    }


    public void onStreamListClick() {
        ActivityLauncher.launch(this, AutoClickStreamListActivity.class);
    }

    public void onParamsClick() {
        ActivityLauncher.launch(this, ClickSettingsActivity.class);
    }

    public void onStartBtnClick() {
        // Reachable only while mStartBtn is enabled, that is, when both permissions were present
        // at the last resume.
        ClickScheduler.getInstance().start();
    }
}
