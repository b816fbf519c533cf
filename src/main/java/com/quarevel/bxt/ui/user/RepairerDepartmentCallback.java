package com.quarevel.bxt.ui.user;

import com.quarevel.bxt.entity.DepartmentEntity;

import java.util.ArrayList;

/** IdentiyAuthRepairerFragment's departments, roles and groups arrive; its dialogs offer them. */
class RepairerDepartmentCallback extends IdentityForm.Answer {
    private final IdentiyAuthRepairerFragment fragment;

    RepairerDepartmentCallback(IdentiyAuthRepairerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(String result) {
        DepartmentEntity answer = IdentityForm.departments(fragment.getActivity(), result);
        if (answer == null) {
            return;
        }
        fragment.pendingDepartments = IdentityForm.departmentList(answer);
        fragment.departmentItems = IdentityForm.departmentNames(fragment.pendingDepartments);
        fragment.list.clear();
        fragment.list.addAll(answer.getRoles());
        fragment.pendingGroups = new ArrayList<>(answer.getSubgroups());
        fragment.groupItems = IdentityForm.groupNames(answer.getSubgroups());
    }
}
