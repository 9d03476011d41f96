/*
 * On click, calls start on the ClickScheduler instance and then hands the tapped stream to
 * ClickScheduler.Holder.INSTANCE through addStream. start runs before addStream on every click,
 * repeat clicks included.
 */
package app.ui.listener;

import android.view.View;

import app.autoclick.floatwin.ClickScheduler;
import app.model.stream.StreamModel;

import com.briviren.automatic.autoclicker.clicker.ui.AutoClickStreamListActivity;

public class StreamStartListener implements View.OnClickListener {
    public final StreamModel item;

    public StreamStartListener(AutoClickStreamListActivity.StreamViewHolder holder, StreamModel item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ClickScheduler.getInstance().start();
        ClickScheduler.Holder.INSTANCE.addStream(item);
    }
}
