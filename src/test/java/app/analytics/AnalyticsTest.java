/*
 * Checks that one tracked event is logged exactly once under the "FA" tag. The log must carry the
 * event's own name and parameters, plus common fields added to it: brand, location id, quantity,
 * location, start date, the SDK level and a fixed source value. FreshProcess.reset runs before and
 * after, so events left by other tests cannot change the count.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.os.Bundle;

import com.briviren.automatic.autoclicker.clicker.FreshProcess;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    @Test
    public void eventReachesAnalyticsWithTheCommonFields() {
        Bundle params = new Bundle();
        params.putString("from", "test");
        Analytics.track("boostClickBtn", params);

        List<ShadowLog.LogItem> logged = ShadowLog.getLogsForTag("FA");
        assertEquals(1, logged.size());
        String event = logged.get(0).msg;
        assertTrue(event, event.contains("name=boostClickBtn"));
        assertTrue(event, event.contains("from=test"));
        // Only the key followed by "=" is checked for these fields, not their values.
        for (String field : new String[]{"item_brand", "item_location_id", "quantity", "location", "start_date"}) {
            assertTrue(field, event.contains(field + "="));
        }
        assertTrue(event, event.contains("level=" + Build.VERSION.SDK_INT));
        assertTrue(event, event.contains("source=206006"));
    }
}
