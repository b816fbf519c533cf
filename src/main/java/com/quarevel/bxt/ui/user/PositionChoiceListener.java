package com.quarevel.bxt.ui.user;

import android.content.DialogInterface;
import android.view.View;

import com.quarevel.bxt.bean.Role;

/**
 * A role of the chosen department is picked on IdentityAuthActivity or
 * IdentiyAuthRepairerFragment; a repairer's role (is_repair "1") also asks for a repair group.
 */
class PositionChoiceListener implements DialogInterface.OnClickListener {
    private IdentityAuthActivity activity;
    private IdentiyAuthRepairerFragment fragment;

    PositionChoiceListener(IdentityAuthActivity activity) {
        this.activity = activity;
    }

    PositionChoiceListener(IdentiyAuthRepairerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Role role;
        if (activity != null) {
            role = activity.role = IdentityForm.rolesOf(activity.roles, activity.departmentId).get(which);
            activity.roleId = role.getId();
            activity.positionView.setText(role.getJuese());
            activity.groupLayout.setVisibility("1".equals(role.getIs_repair()) ? View.VISIBLE : View.GONE);
        } else {
            role = fragment.role = IdentityForm.rolesOf(fragment.list, fragment.departmentId).get(which);
            fragment.roleId = role.getId();
            fragment.positionView.setText(role.getJuese());
            fragment.groupLayout.setVisibility("1".equals(role.getIs_repair()) ? View.VISIBLE : View.GONE);
        }
        dialog.dismiss();
    }
}
