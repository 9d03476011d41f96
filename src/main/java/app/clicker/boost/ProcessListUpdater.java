/*
 * Result handler that puts a List of PackageItem on ProcessListActivity: it updates the count
 * text, creates the adapter or replaces its items, hides the loading view and enables the boost
 * button.
 */
package app.clicker.boost;

import android.view.View;

import io.reactivex.functions.Consumer;

import app.boost.model.PackageItem;
import app.ui.adapter.ItemAdapter;
import app.ui.adapter.ItemWrapper;

import com.briviren.automatic.autoclicker.clicker.R;
import com.briviren.automatic.autoclicker.clicker.boost.ProcessListActivity;

import java.util.List;
import java.util.Locale;

public class ProcessListUpdater implements Consumer {
    public final ProcessListActivity activity;

    public ProcessListUpdater(ProcessListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object data) throws Exception {
        List<PackageItem> itemList = (List<PackageItem>) data;
        // null and empty lists both hide the count; otherwise the running_process format receives
        // the size, e.g. 12 for twelve items.
        if (itemList == null || itemList.isEmpty()) {
            activity.mNumView.setVisibility(View.GONE);
        } else {
            activity.mNumView.setVisibility(View.VISIBLE);
            activity.mNumView.setText(String.format(Locale.US, activity.getString(R.string.running_process), itemList.size()));
        }

        List wrappers = ItemWrapper.wrap(itemList, -1);

        ItemAdapter adapter = activity.appAdapter;
        // The adapter is made once, on the first result; later results only replace its items, so
        // the RecyclerView keeps one adapter.
        if (adapter == null) {
            // The activity.new form is required because AppAdapter is an inner class of
            // ProcessListActivity.
            activity.appAdapter = activity.new AppAdapter(wrappers);
            activity.mRecyclerView.setAdapter(activity.appAdapter);
        } else {
            adapter.setItems(wrappers);
        }

        // Also runs for an empty list, so every result leaves the loading state and re-enables the
        // boost button.
        activity.mLoadingView.setVisibility(View.GONE);
        // Replays the RecyclerView's layout animation on each update.
        activity.mRecyclerView.startLayoutAnimation();

        activity.mBtnCard.setCardBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));
        activity.mBoostBtn.setText(R.string.boost_btn);
        activity.mRealBoostBtn.setEnabled(true);

    }
}
