package com.quarevel.bxt.ui.user;

import com.quarevel.bxt.entity.DepartmentEntity;

import java.util.ArrayList;

/** IdentityAuthActivity's departments, roles and groups arrive; its dialogs offer them. */
class BuMenCallback extends IdentityForm.Answer {
    private final IdentityAuthActivity activity;

    BuMenCallback(IdentityAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String result) {
        DepartmentEntity answer = IdentityForm.departments(activity, result);
        if (answer == null) {
            return;
        }
        activity.departments = IdentityForm.departmentList(answer);
        activity.departmentNames = IdentityForm.departmentNames(activity.departments);
        activity.roles.clear();
        activity.roles.addAll(answer.getRoles());
        activity.subGroups = new ArrayList<>(answer.getSubgroups());
        activity.groupNames = IdentityForm.groupNames(answer.getSubgroups());
    }
}
