/*
 * Receives the Throwable from a failed label stage, sets the owner's loadFailed flag and passes a
 * new LabelsUpdatedEvent to i.a.a.c_2.b().a.
 */
package app.clicker.applabel;

public class LabelLoadErrorHandler implements e.b.h.b_2 {
    public final AppUtils owner;

    public LabelLoadErrorHandler(AppUtils owner) {
        this.owner = owner;
    }

    @Override
    public void a(Object result) throws Exception {
        Throwable ex = (Throwable) result;
        owner.loadFailed = true;
        i.a.a.c_2.b().a(new LabelsUpdatedEvent());
    }
}
