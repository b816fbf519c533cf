package com.quarevel.bxt.ui.user;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.bean.Department;
import com.quarevel.bxt.bean.Role;
import com.quarevel.bxt.bean.SubGroup;
import com.quarevel.bxt.entity.DepartmentEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.utils.DialogUtils;
import com.quarevel.bxt.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * What the identity screens (IdentityAuthActivity and its two fragments) share: reading the
 * shop's departments, roles and groups, and the answers of registering into the shop and logging
 * into it. Each answer that isn't "0" shows its returnmsg.
 */
class IdentityForm {
    /** The department answer, or null when it failed (its message shown). */
    static DepartmentEntity departments(Activity activity, String result) {
        if (TextUtils.isEmpty(result) || activity == null) {
            return null;
        }
        DepartmentEntity answer = new Gson().fromJson(result, DepartmentEntity.class);
        if (!"0".equals(answer.getReturncode())) {
            showMessage(activity, result);
            return null;
        }
        return answer;
    }

    static List<Department> departmentList(DepartmentEntity answer) {
        List<Department> departments = new ArrayList<>();
        for (DepartmentEntity.DataEntity entry : answer.getData()) {
            Department department = new Department();
            department.setId(entry.getId());
            department.setDepartment(entry.getDepartment());
            departments.add(department);
        }
        return departments;
    }

    static String[] departmentNames(List<Department> departments) {
        String[] names = new String[departments.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = departments.get(i).getDepartment();
        }
        return names;
    }

    static List<Role> rolesOf(List<?> roles, String departmentId) {
        List<Role> found = new ArrayList<>();
        for (Object entry : roles) {
            Role role = (Role) entry;
            if (role.getBumen().equals(departmentId)) {
                found.add(role);
            }
        }
        return found;
    }

    static String[] roleNames(List<Role> roles) {
        String[] names = new String[roles.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = roles.get(i).getJuese();
        }
        return names;
    }

    static String[] groupNames(List<SubGroup> groups) {
        String[] names = new String[groups.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = groups.get(i).getSubgroup();
        }
        return names;
    }

    /** A department is chosen: its id and name are shown, and the roles offered become its own. */
    static String chooseDepartment(Department department, TextView departmentView, TextView roleView) {
        departmentView.setText(department.getDepartment());
        roleView.setText("");
        return department.getId();
    }

    static boolean succeeded(Activity activity, String result) {
        if (TextUtils.isEmpty(result) || activity == null) {
            return false;
        }
        if ("0".equals(new Gson().fromJson(result, NetResultEntity.class).getReturncode())) {
            return true;
        }
        showMessage(activity, result);
        return false;
    }

    /** The user is in the shop now: it becomes the current shop and the identity screen closes. */
    static void loggedIn(Activity activity, String result, String shopId) {
        if (succeeded(activity, result)) {
            SpUtils.putValue(activity, "global_shop_info", "global_shop_id", shopId);
            activity.finish();
        }
    }

    private static void showMessage(Activity activity, String result) {
        DialogUtils.createToast(activity, new Gson().fromJson(result, NetResultEntity.class).getReturnmsg());
    }

    /** A callback of the identity screens whose failures need nothing more than the message. */
    abstract static class Answer implements ResponseCallback {
        @Override
        public void onError(NetResultEntity result) {
        }

        @Override
        public void onFailure(String msg) {
        }

        @Override
        public void onException() {
        }
    }
}
