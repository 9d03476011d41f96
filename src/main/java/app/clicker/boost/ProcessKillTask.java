/*
 * Runnable bound to one pid that first runs the static ProcessListActivity.animatePercentFor for
 * it, then the activity's animateBackground, in that order.
 */
package app.clicker.boost;

import com.briviren.automatic.autoclicker.clicker.boost.ProcessListActivity;

public class ProcessKillTask implements Runnable {
    public final ProcessListActivity activity;
    public final int pid;

    public ProcessKillTask(ProcessListActivity activity, int pid) {
        this.activity = activity;
        this.pid = pid;
    }

    @Override
    public void run() {
        ProcessListActivity.animatePercentFor(activity, pid);
        activity.animateBackground(pid);
    }

}
