/*
 * Receives the label stage's result, which LabelLoadTask returns as an empty string, sets the
 * owner's loadFailed flag and passes a new LabelsUpdatedEvent on EventBus.
 */
package app.clicker.applabel;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class LabelLoadSuccessHandler implements Consumer<Object> {
    public final AppLabelUtils owner;

    public LabelLoadSuccessHandler(AppLabelUtils owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object result) throws Exception {
        String label = (String) result;
        owner.loadFailed = true;
        EventBus.getDefault().post(new LabelsUpdatedEvent());
    }
}
