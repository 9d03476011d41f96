/*
 * BoostCallback implementation built from a BoostActivity that it does not keep; start performs no
 * work.
 */
package app.clicker.boost;

import com.briviren.automatic.autoclicker.clicker.boost.BoostActivity;

public class BoostController implements BoostCallback {

    public BoostController(BoostActivity boostActivity) {

    }

    public void start() {

    }

}
