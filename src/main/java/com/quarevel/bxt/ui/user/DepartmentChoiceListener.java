package com.quarevel.bxt.ui.user;

import android.content.DialogInterface;

import com.quarevel.bxt.bean.Department;

/**
 * A department is chosen on IdentityAuthActivity or IdentiyAuthRepairerFragment: it is shown, and
 * the roles offered become the department's own (the role chosen before is cleared).
 */
class DepartmentChoiceListener implements DialogInterface.OnClickListener {
    private IdentityAuthActivity activity;
    private IdentiyAuthRepairerFragment fragment;

    DepartmentChoiceListener(IdentityAuthActivity activity) {
        this.activity = activity;
    }

    DepartmentChoiceListener(IdentiyAuthRepairerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity != null) {
            activity.department = (Department) activity.departments.get(which);
            activity.departmentId = IdentityForm.chooseDepartment(activity.department, activity.apartmentView, activity.positionView);
            activity.roleId = null;
            activity.positionNames = IdentityForm.roleNames(IdentityForm.rolesOf(activity.roles, activity.departmentId));
        } else {
            fragment.department = (Department) fragment.pendingDepartments.get(which);
            fragment.departmentId = IdentityForm.chooseDepartment(fragment.department, fragment.apartmentView, fragment.positionView);
            fragment.roleId = null;
            fragment.positionItems = IdentityForm.roleNames(IdentityForm.rolesOf(fragment.list, fragment.departmentId));
        }
        dialog.dismiss();
    }
}
