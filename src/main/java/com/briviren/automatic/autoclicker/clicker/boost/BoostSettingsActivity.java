/*
 * Settings screen for boost notices: one row toggles whether notices are on, and another opens a
 * single-choice dialog for the notice percentage. State is read from and written through
 * BoostManager and the boost_notice_enabled setting. The percentage row is dimmed and disabled
 * while notices are off. Clicks arrive through the view binding, which calls onNoticeLayoutClick
 * and onPercentLayoutClick.
 */
package com.briviren.automatic.autoclicker.clicker.boost;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import c.b.b.a.toolbar.ToolBarActivity;
import app.ui.dialog.ChoiceListAdapter;
import app.ui.dialog.DialogParams;
import app.clicker.boost.BoostManager;
import app.clicker.boost.BoostNoticeLevels;
import app.util.AppUtils;

import com.briviren.automatic.autoclicker.clicker.R;

public class BoostSettingsActivity extends ToolBarActivity {

    public CompoundButton mNoticeSwitch;
    public View mPercentLayout;
    public TextView mPercentView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_boost_settings);
        ButterKnife.bind(this);
        boolean noticeEnabled = BoostManager.isNoticeEnabled();
        mNoticeSwitch.setChecked(noticeEnabled);
        updatePercentLayout(noticeEnabled);
        // indexOfPercent maps the stored percent to a position in LABELS, and that index is used
        // directly, so it must lie within the array.
        int index = BoostNoticeLevels.indexOfPercent(BoostManager.getNoticePercent());
        String label = BoostNoticeLevels.LABELS[index];
        mPercentView.setText(label);
    }

    public void onNoticeLayoutClick(){
        // The new value flips the stored setting, not the switch, so the stored setting stays the
        // source of truth and the switch follows it.
        boolean enabled = !BoostManager.isNoticeEnabled();
        AppUtils.setBooleanSetting("boost_notice_enabled",enabled);
        mNoticeSwitch.setChecked(enabled);
        updatePercentLayout(enabled);
    }

    public void onPercentLayoutClick(){
        int index = BoostNoticeLevels.indexOfPercent(BoostManager.getNoticePercent());
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dlg, int which) {
                // PERCENTS and LABELS are read at the same index, so the two arrays must stay in
                // the same order and length.
                int percent = BoostNoticeLevels.PERCENTS[which];
                mPercentView.setText(BoostNoticeLevels.LABELS[which]);
                BoostManager.setNoticePercent(percent);
                dlg.dismiss();
            }
        };
        DialogParams.DialogParamsBuilder paramsBuilder = new DialogParams.DialogParamsBuilder(null);
        paramsBuilder.title = getString(R.string.boost_notice_setting);
        paramsBuilder.items = BoostNoticeLevels.LABELS;
        paramsBuilder.checkedIndex = index;
        paramsBuilder.positiveListener = click;
        paramsBuilder.negativeText = getString(android.R.string.cancel);
        // The dialog below reads every field from dlgParam rather than from paramsBuilder, so
        // DialogParams decides how the title, items, checked index and listeners carry over.
        DialogParams dlgParam = new DialogParams(paramsBuilder, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(dlgParam.cancelable)
                .setOnDismissListener(dlgParam.dismissListener)
                .setTitle(dlgParam.title)
                .setNeutralButton(dlgParam.neutralText, dlgParam.buttonListener)
                .setPositiveButton(dlgParam.positiveText, dlgParam.buttonListener)
                .setNegativeButton(dlgParam.negativeText, dlgParam.buttonListener);
        //set item list
        if (dlgParam.itemSummaries != null && dlgParam.itemSummaries.length > 0) {
            builder.setAdapter(new ChoiceListAdapter(this, dlgParam), dlgParam.itemListener);
        } else {
            builder.setSingleChoiceItems(dlgParam.items, dlgParam.checkedIndex, dlgParam.itemListener);
        }
        builder.create().show();
    }

    /**
     * A disabled row is drawn at half alpha so it looks inactive as well as ignoring clicks.
     */
    public final void updatePercentLayout(boolean enabled){
       if(enabled){
           mPercentLayout.setEnabled(true);
           mPercentLayout.setAlpha(1f);
       }else{
           mPercentLayout.setEnabled(false);
           mPercentLayout.setAlpha(0.5f);
       }
    }
}
