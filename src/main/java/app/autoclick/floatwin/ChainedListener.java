/*
 * Stream picker listener that first loads the chosen stream into the scheduler through addStream
 * and then passes the same stream on to the listener it wraps.
 */
package app.autoclick.floatwin;

import app.model.stream.StreamModel;

public class ChainedListener implements StreamListWindow.StreamSelectionListener {
    public final ClickScheduler scheduler;
    public final StreamListWindow.StreamSelectionListener next;

    public ChainedListener(ClickScheduler scheduler, StreamListWindow.StreamSelectionListener next) {
        this.scheduler = scheduler;
        this.next = next;
    }

    @Override
    public void onStreamSelected(StreamModel streamModel) {
        scheduler.addStream(streamModel);
        if (next != null) {
            next.onStreamSelected(streamModel);
        }
    }
}
