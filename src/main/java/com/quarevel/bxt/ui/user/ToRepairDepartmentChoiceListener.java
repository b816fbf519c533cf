package com.quarevel.bxt.ui.user;

import android.content.DialogInterface;

import com.quarevel.bxt.bean.Department;

/** A department is chosen on IdentiyAuthToRepairFragment: shown, and its roles are offered. */
class ToRepairDepartmentChoiceListener implements DialogInterface.OnClickListener {
    private final IdentiyAuthToRepairFragment fragment;

    ToRepairDepartmentChoiceListener(IdentiyAuthToRepairFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.department = (Department) fragment.resultList.get(which);
        fragment.departmentId = IdentityForm.chooseDepartment(fragment.department, fragment.apartmentView, fragment.positionView);
        fragment.roleId = null;
        fragment.positionItems = IdentityForm.roleNames(IdentityForm.rolesOf(fragment.list, fragment.departmentId));
        dialog.dismiss();
    }
}
