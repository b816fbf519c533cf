package com.quarevel.bxt.ui.user;

import com.quarevel.bxt.entity.DepartmentEntity;

/** IdentiyAuthToRepairFragment's departments and roles arrive; its dialogs offer them. */
class ToRepairDepartmentCallback extends IdentityForm.Answer {
    private final IdentiyAuthToRepairFragment fragment;

    ToRepairDepartmentCallback(IdentiyAuthToRepairFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(String result) {
        DepartmentEntity answer = IdentityForm.departments(fragment.getActivity(), result);
        if (answer == null) {
            return;
        }
        fragment.resultList = IdentityForm.departmentList(answer);
        fragment.departmentItems = IdentityForm.departmentNames(fragment.resultList);
        fragment.list.clear();
        fragment.list.addAll(answer.getRoles());
    }
}
