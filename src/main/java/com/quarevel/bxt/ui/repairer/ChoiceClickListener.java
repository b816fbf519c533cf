package com.quarevel.bxt.ui.repairer;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

/**
 * A choice of RepairProcessActivity's single-choice dialog: shows it in the row. For the repair
 * status, "not repaired" (the first) makes the process type 1, which asks for an order type and a
 * repair log; "repaired" makes it 2 and hides those rows.
 */
class ChoiceClickListener implements DialogInterface.OnClickListener {
    private final RepairProcessActivity activity;
    private final String[] options;
    private final TextView targetText;

    ChoiceClickListener(RepairProcessActivity activity, String[] options, TextView targetText) {
        this.activity = activity;
        this.options = options;
        this.targetText = targetText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        targetText.setText(options[which]);
        if (targetText.getId() == com.quarevel.bxt.R.id.tv_repair_status) {
            activity.processType = which == 0 ? "1" : "2";
            int visibility = which == 0 ? View.VISIBLE : View.GONE;
            activity.orderTypeLayout.setVisibility(visibility);
            activity.repairLogLayout.setVisibility(visibility);
        }
        dialog.dismiss();
    }
}
