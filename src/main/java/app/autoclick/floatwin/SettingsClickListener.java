/*
 * Opens a stream picker when the list area of the settings dialog is tapped, and dismisses that
 * dialog once a stream is chosen.
 */
package app.autoclick.floatwin;

import android.view.View;

import app.model.stream.StreamModel;
import c.b.b.a.touch.ConfirmDialog;

public class SettingsClickListener implements View.OnClickListener {
    public final ConfirmDialog dialogController;

    public SettingsClickListener(NavWindow owner, ConfirmDialog dialogController) {
        this.dialogController = dialogController;
    }

    @Override
    public void onClick(View v) {
        ClickScheduler scheduler = ClickScheduler.getInstance();
        StreamListWindow.StreamSelectionListener selectionListener = new StreamListWindow.StreamSelectionListener() {
            @Override
            public void onStreamSelected(StreamModel stream) {
                dialogController.dismiss();
            }
        };
        // The picker gets the scheduler's context and its current streamId.
        new StreamListWindow(scheduler.context, scheduler.config.streamId, new ChainedListener(scheduler, selectionListener)).show();
    }
}
