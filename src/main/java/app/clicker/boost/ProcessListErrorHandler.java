/*
 * Error handler for the process list that casts the error to Throwable and otherwise leaves the
 * screen untouched.
 */
package app.clicker.boost;

import io.reactivex.functions.Consumer;

import com.briviren.automatic.autoclicker.clicker.boost.ProcessListActivity;

public class ProcessListErrorHandler implements Consumer {
    public ProcessListErrorHandler(ProcessListActivity processListActivity) {
    }

    @Override
    public void accept(Object error) throws Exception {
        Throwable result = (Throwable) error;
    }
}
