/*
 * Base of the toolbar screens. It builds BaseActivity's toolbar unless the layout brings its own
 * (a view with id toolbar, which the screen then sets as its action bar), showing the title and
 * the home-as-up arrow; setupActionBar sets the action bar's display options. The toolbar's home
 * button goes back: through onBackPressed when the screen says it handles back itself, else by
 * finishing.
 */
package c.b.b.a.toolbar;

import android.app.ActionBar;
import android.view.MenuItem;

import com.briviren.automatic.autoclicker.clicker.R;

public abstract class ToolBarActivity extends BaseActivity {

    @Override
    public boolean hasToolBar() {
        return findViewById(R.id.toolbar) == null;
    }

    @Override
    public int getDisplayOptions() {
        return ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE;
    }

    /**
     * Options are ActionBar.DISPLAY_* flags, e.g. 12 shows the title and the home-as-up arrow.
     */
    public final void setupActionBar(int options) {
        setDisplayOptions(options);
    }

    public boolean shouldHandleBack() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (shouldHandleBack()) onBackPressed();
            else finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
