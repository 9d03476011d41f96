/*
 * Receives the Throwable from a failed label stage, sets the owner's loadFailed flag and passes a
 * new LabelsUpdatedEvent on EventBus.
 */
package app.clicker.applabel;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class LabelLoadErrorHandler implements Consumer<Throwable> {
    public final AppLabelUtils owner;

    public LabelLoadErrorHandler(AppLabelUtils owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Throwable result) throws Exception {
        Throwable ex = (Throwable) result;
        owner.loadFailed = true;
        EventBus.getDefault().post(new LabelsUpdatedEvent());
    }
}
