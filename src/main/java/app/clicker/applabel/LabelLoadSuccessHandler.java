/*
 * Receives the label stage's result, which LabelLoadTask returns as an empty string, sets the
 * owner's loadFailed flag and passes a new LabelsUpdatedEvent to i.a.a.c_2.b().a.
 */
package app.clicker.applabel;

public class LabelLoadSuccessHandler implements e.b.h.b_2 {
    public final AppUtils owner;

    public LabelLoadSuccessHandler(AppUtils owner) {
        this.owner = owner;
    }

    @Override
    public void a(Object result) throws Exception {
        String label = (String) result;
        owner.loadFailed = true;
        i.a.a.c_2.b().a(new LabelsUpdatedEvent());
    }
}
