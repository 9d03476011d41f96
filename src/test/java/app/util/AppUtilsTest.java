/*
 * Checks AppUtils' size formatting and its accessibility-service check. The size cases fix the
 * unit steps of 1024, the half-up rounding, and fixed texts for zero, under one kilobyte and
 * negative input. formatNumber and formatUnit must split that same scaling into a number and a
 * unit. The accessibility case writes the two secure settings the check reads, and expects true
 * only when the switch is on and this app's service is listed.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import com.briviren.automatic.autoclicker.clicker.acc.BeyondAccessibility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppUtilsTest {

    @Test
    public void formatSizePicksTheUnitAndRoundsHalfUp() {
        // Zero and anything under 1024 bytes get fixed texts with a space before the unit. A
        // negative count is printed as it is, with no unit.
        assertEquals("0 KB", AppUtils.formatSize(0, 1));
        assertEquals("< 1 KB", AppUtils.formatSize(1023, 1));
        assertEquals("-5", AppUtils.formatSize(-5, 1));
        // 1536 / 1024 = 1.5 KB. 2359296 / 1024² = 2.25 MB, which rounds half up to 2.3 at one
        // digit. 1610612736 / 1024³ = 1.5 GB, which is padded to 1.50 at two digits.
        assertEquals("1.5KB", AppUtils.formatSize(1536, 1));
        assertEquals("2.3MB", AppUtils.formatSize(2359296, 1));
        assertEquals("1.50GB", AppUtils.formatSize(1610612736L, 2));
    }

    @Test
    public void formatNumberScalesWithFormatUnit() {
        // formatNumber takes no digit count and gives one decimal here. formatUnit picks the unit
        // by the same 1024 steps as formatSize.
        assertEquals("1.5", AppUtils.formatNumber(1536));
        assertEquals("KB", AppUtils.formatUnit(1536));
        assertEquals("1.5", AppUtils.formatNumber(1610612736L));
        assertEquals("GB", AppUtils.formatUnit(1610612736L));
    }

    @Test
    public void accessibilityCheckNeedsTheSwitchOnAndThisServiceListed() {
        Context context = RuntimeEnvironment.getApplication();
        ContentResolver resolver = context.getContentResolver();
        // The service is identified as package/canonical class name. It is stored upper-cased
        // after another entry, separated by a colon, and the check must still find it, so the
        // match ignores case.
        String id = context.getPackageName() + "/" + BeyondAccessibility.class.getCanonicalName();
        Settings.Secure.putString(resolver, "enabled_accessibility_services", "a/a.S:" + id.toUpperCase());
        // With the accessibility_enabled switch at 0, a listed service does not count.
        Settings.Secure.putInt(resolver, "accessibility_enabled", 0);
        assertFalse(AppUtils.isAccessibilityServiceEnabled(context, BeyondAccessibility.class));

        Settings.Secure.putInt(resolver, "accessibility_enabled", 1);
        assertTrue(AppUtils.isAccessibilityServiceEnabled(context, BeyondAccessibility.class));

        // With only the other service left in the list, the check fails. A null context also gives
        // false instead of an exception.
        Settings.Secure.putString(resolver, "enabled_accessibility_services", "a/a.S");
        assertFalse(AppUtils.isAccessibilityServiceEnabled(context, BeyondAccessibility.class));
        assertFalse(AppUtils.isAccessibilityServiceEnabled(null, BeyondAccessibility.class));
    }
}
