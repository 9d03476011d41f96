/*
 * Activity based on BaseActivity2 whose onCreate only runs the base class setup.
 */
package app.clicker.boost;

import android.os.Bundle;

import c.b.b.a.toolbar.BaseActivity2;

public class WhiteListActivity extends BaseActivity2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
