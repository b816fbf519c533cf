package com.quarevel.bxt.ui.user;

import android.content.DialogInterface;

import com.quarevel.bxt.bean.SubGroup;

/** A repair group is chosen on IdentityAuthActivity or IdentiyAuthRepairerFragment and shown. */
class GroupChoiceListener implements DialogInterface.OnClickListener {
    private IdentityAuthActivity activity;
    private IdentiyAuthRepairerFragment fragment;

    GroupChoiceListener(IdentityAuthActivity activity) {
        this.activity = activity;
    }

    GroupChoiceListener(IdentiyAuthRepairerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity != null) {
            activity.subGroup = (SubGroup) activity.subGroups.get(which);
            activity.groupView.setText(activity.subGroup.getSubgroup());
        } else {
            fragment.subGroup = (SubGroup) fragment.pendingGroups.get(which);
            fragment.groupNameView.setText(fragment.subGroup.getSubgroup());
        }
        dialog.dismiss();
    }
}
