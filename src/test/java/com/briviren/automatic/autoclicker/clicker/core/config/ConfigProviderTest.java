/*
 * Tests the config content provider, whose update stores a typed key/value and whose insert acts
 * as a read. Update announces each write by notifying a URI made of the key and value, and insert
 * returns the stored value, or the default passed in, as a URI string. The type column picks the
 * value kind: 1 int, 2 boolean, 3 long, 4 string, 5 float. Helpers build the ContentValues and
 * take the last notified URI from Robolectric's shadow resolver.
 */
package com.briviren.automatic.autoclicker.clicker.core.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.briviren.automatic.autoclicker.clicker.FreshProcess;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class ConfigProviderTest {
    public ContentResolver resolver;

    @Before
    public void setUp() {
        FreshProcess.reset();
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @After
    public void tearDown() {
        FreshProcess.reset();
    }

    /**
     * Puts the value under its boxed type, so the provider sees the kind its type code names.
     * Anything that is not an Integer, Boolean, Long or Float is cast to String, so a null default
     * goes in as a null string.
     */
    public static ContentValues values(int type, String key, Object value) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("key", key);
        if (value instanceof Integer) values.put("value", (Integer) value);
        else if (value instanceof Boolean) values.put("value", (Boolean) value);
        else if (value instanceof Long) values.put("value", (Long) value);
        else if (value instanceof Float) values.put("value", (Float) value);
        else values.put("value", (String) value);
        return values;
    }

    /**
     * Returns the newest change notification, which is the one this update fired; for example,
     * type 1 with key k_int and value 5 gives base + "/k_int/5".
     */
    public String write(int type, String key, Object value) {
        resolver.update(ConfigProvider.contentUri, values(type, key, value), null, null);
        List<ShadowContentResolver.NotifiedUri> notified = shadowOf(resolver).getNotifiedUris();
        return notified.get(notified.size() - 1).uri.toString();
    }

    /**
     * The provider answers reads through insert, and a null Uri is passed back as null so a
     * missing answer stays separate from stored text.
     */
    public String read(int type, String key, Object def) {
        Uri result = resolver.insert(ConfigProvider.contentUri, values(type, key, def));
        return result == null ? null : result.toString();
    }

    @Test
    public void eachTypeIsWrittenAnnouncedAndReadBack() {
        String base = ConfigProvider.contentUri.toString();
        assertEquals(base + "/k_int/5", write(1, "k_int", 5));
        assertEquals(base + "/k_bool/true", write(2, "k_bool", true));
        // A long beyond the int range checks that type 3 keeps every digit, both in the
        // announcement and on read.
        assertEquals(base + "/k_long/123456789012", write(3, "k_long", 123456789012L));
        assertEquals(base + "/k_str/abc", write(4, "k_str", "abc"));
        assertEquals(base + "/k_float/1.5", write(5, "k_float", 1.5f));

        assertEquals("5", read(1, "k_int", 0));
        assertEquals("true", read(2, "k_bool", false));
        assertEquals("123456789012", read(3, "k_long", 0L));
        assertEquals("abc", read(4, "k_str", "def"));
        assertEquals("1.5", read(5, "k_float", 0f));
        // A missing key answers the default passed in "value".
        assertEquals("7", read(1, "missing", 7));
    }

    @Test
    public void unknownTypeStoresNothingAnnouncesEmptyAndReadsNull() {
        // Type 9 matches no kind, so the announcement carries "empty" for the value and a read
        // with that type gives null.
        assertEquals(ConfigProvider.contentUri + "/k/empty", write(9, "k", "v"));
        assertNull(read(9, "k", "v"));
        // Nothing was stored under k, so a string read falls back to its default, and a null
        // default gives a null result.
        assertEquals("none", read(4, "k", "none"));
        assertNull(read(4, "k", null));
    }
}
