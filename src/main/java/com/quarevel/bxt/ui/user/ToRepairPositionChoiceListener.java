package com.quarevel.bxt.ui.user;

import android.content.DialogInterface;

/** A role of the chosen department is picked on IdentiyAuthToRepairFragment. */
class ToRepairPositionChoiceListener implements DialogInterface.OnClickListener {
    private final IdentiyAuthToRepairFragment fragment;

    ToRepairPositionChoiceListener(IdentiyAuthToRepairFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.role = IdentityForm.rolesOf(fragment.list, fragment.departmentId).get(which);
        fragment.roleId = fragment.role.getId();
        fragment.positionView.setText(fragment.role.getJuese());
        dialog.dismiss();
    }
}
