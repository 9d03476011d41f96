/*
 * Activity based on ToolBarActivity whose onCreate only runs the base class setup.
 */
package app.clicker.boost;

import android.os.Bundle;

import c.b.b.a.toolbar.ToolBarActivity;

public class WhiteListActivity extends ToolBarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
