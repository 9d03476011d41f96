/*
 * Error handler for the process list that casts the error to Throwable and otherwise leaves the
 * screen untouched.
 */
package app.clicker.boost;

import com.briviren.automatic.autoclicker.clicker.boost.ProcessListActivity;

public class ProcessListErrorHandler implements e.b.h.b_2 {
    public ProcessListErrorHandler(ProcessListActivity processListActivity) {
    }

    @Override
    public void a(Object error) throws Exception {
        Throwable result = (Throwable) error;
    }
}
