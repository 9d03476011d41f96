/*
 * Watches config URIs and copies a new language code into its LanguageTracker when a change
 * arrives under the lang table.
 */
package app.lang;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.briviren.automatic.autoclicker.clicker.core.config.ConfigProvider;

import java.util.List;

public class LanguageObserver extends ContentObserver {

    public final LanguageTracker owner;

    public LanguageObserver(LanguageTracker owner, Handler handler) {
        super(handler);
        this.owner = owner;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        // changes under the removal uri are ignored
        if (uri.toString().startsWith(ConfigProvider.removeUri.toString())) {
        } else {
            List<String> paths = uri.getPathSegments();
            // At least two segments are needed. For a uri with path /lang/fr the segments are
            // [lang, fr], so owner.language becomes fr; other tables are ignored.
            if (paths != null && paths.size() >= 2) {
                String tableName = paths.get(0);
                String recordId = paths.get(1);
                if ("lang".equals(tableName)) {
                    owner.language = recordId;
                }
            }
        }
    }
}
