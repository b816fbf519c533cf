/*
 * Collects the department, position and group for the signed-in user and registers that user under
 * a shop. onCreate applies the theme, binds the views, shows profile values from the "user_infor"
 * preferences and the intent extras, and then requests the shop's departments through
 * buMenCallback. Each row opens a single-choice dialog over a name array, backed by a listener
 * that holds this activity. submitRegistration checks the department and role ids before calling
 * RegisterFenDianUser. loginFenDian sends a login for the same user and shop to its own callback.
 */
package com.quarevel.bxt.ui.user;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.Department;
import com.quarevel.bxt.bean.Role;
import com.quarevel.bxt.bean.SubGroup;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.DialogUtils;
import com.quarevel.bxt.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class IdentityAuthActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleView;
    private TextView phoneView;
    private TextView nameView;
    RelativeLayout groupLayout;
    private TextView sexView;
    TextView apartmentView;
    TextView positionView;
    TextView groupView;
    private TextView locationView;
    private RelativeLayout departmentLayout;
    private RelativeLayout positionLayout;
    private TextView submitView;
    String shopId;
    private String address;
    /**
     * departments and subGroups start as null; roles starts as an empty list.
     */
    List departments;
    List subGroups;
    List roles = new ArrayList<>();
    String[] departmentNames;
    String[] positionNames;
    String[] groupNames;
    /**
     * departmentId and roleId are required at submit; storeId is passed as it is, even if it is
     * still null.
     */
    String departmentId;
    String roleId;
    String storeId;
    /**
     * Empty beans are created in initViews so that the selection state is never null.
     */
    Department department;
    Role role;
    SubGroup subGroup;

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_topview_title);
        titleView.setText(getString(R.string.identity_auth));
        phoneView = (TextView) findViewById(R.id.tv_show_phonenum);
        nameView = (TextView) findViewById(R.id.tv_show_name);
        sexView = (TextView) findViewById(R.id.tv_show_sex);
        locationView = (TextView) findViewById(R.id.tv_show_location);
        apartmentView = (TextView) findViewById(R.id.tv_show_apartment);
        positionView = (TextView) findViewById(R.id.tv_show_position);
        groupView = (TextView) findViewById(R.id.tv_group);
        submitView = (TextView) findViewById(R.id.submit_register);
        departmentLayout = (RelativeLayout) findViewById(R.id.rl_department);
        groupLayout = (RelativeLayout) findViewById(R.id.rl_group);
        positionLayout = (RelativeLayout) findViewById(R.id.rl_position);
        departmentLayout.setOnClickListener(this);
        groupLayout.setOnClickListener(this);
        positionLayout.setOnClickListener(this);
        submitView.setOnClickListener(this);
        department = new Department();
        role = new Role();
        subGroup = new SubGroup();
    }

    private void loadUserInfo() {
        address = getIntent().getStringExtra("address");
        // shopId comes from the intent and is used by GetBuMen in onCreate, by registration and by
        // login.
        shopId = getIntent().getStringExtra("global_shop_id");
        phoneView.setText(SpUtils.getValue(this, "user_infor", "user_name", ""));
        nameView.setText(SpUtils.getValue(this, "user_infor", "name", ""));
        // Gender code "1" shows the male string and "2" the female string; any other value leaves
        // the layout's default text.
        if("1".equals(SpUtils.getValue(this, "user_infor", "gender", ""))) {
            sexView.setText(getString(R.string.sex_man));
        } else if("2".equals(SpUtils.getValue(this, "user_infor", "gender", ""))) {
            sexView.setText(getString(R.string.sex_woman));
        }
        locationView.setText(address);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so that it can affect the layout being
        // inflated.
        BXTApplication.getInstance().setMyTheme(this);
        setContentView(R.layout.identity_auth_repairer);
        initViews();
        loadUserInfo();
        // This runs after loadUserInfo because the request needs shopId, which loadUserInfo sets.
        ShopApi.getInstatnce().GetBuMen(this, shopId, buMenCallback);
    }

    private ResponseCallback buMenCallback = new BuMenCallback(this);

    private void showDepartmentDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Item 0 is only shown as checked when the dialog opens; the listener reacts to a tap.
        builder.setSingleChoiceItems(departmentNames, 0, new DepartmentChoiceListener(this));
        builder.create().show();
    }

    private void showPositionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(positionNames, 0, new PositionChoiceListener(this));
        builder.create().show();
    }

    private void showGroupDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(groupNames, 0, new GroupChoiceListener(this));
        builder.create().show();
    }

    /**
     * Checks run one at a time: a missing department is reported first, and the role is checked
     * only once a department is set, so at most one toast appears.
     */
    private void submitRegistration() {
        if(TextUtils.isEmpty(departmentId)) {
            DialogUtils.createToast(this, "请填写部门信息");
        } else if(TextUtils.isEmpty(roleId)) {
            DialogUtils.createToast(this, "请选择您的角色");
        } else {
            // The stored user_name is passed for two parameters in a row. "", "0" and "" are fixed
            // values, the place id comes from the "shop_infor" preferences, and storeId is not
            // checked.
            ShopApi.getInstatnce().RegisterFenDianUser(this,
                    SpUtils.getValue(this,"user_infor", "user_id", ""),
                    SpUtils.getValue(this,"user_infor", "name", ""),
                    SpUtils.getValue(this,"user_infor", "user_name", ""),
                    SpUtils.getValue(this,"user_infor", "user_name", ""),
                    SpUtils.getValue(this,"user_infor", "gender", ""),
                    roleId, departmentId, "", "0", "", shopId,
                    SpUtils.getValue(IdentityAuthActivity.this,
                            "shop_infor", "place_id", ""),
                    storeId, registerCallback);
        }
    }

    /**
     * Registration replies go to RegisterFenDianCallback, kept apart from the department and login
     * callbacks.
     */
    private ResponseCallback registerCallback = new RegisterFenDianCallback(this);

    /**
     * Uses the stored user_name for both username and password. regId comes from the "getui_push"
     * preferences under "clientid", with "" if none is stored.
     */
    final void loginFenDian() {
        String username = SpUtils.getValue(this, "user_infor", "user_name", "");
        String password = SpUtils.getValue(this, "user_infor", "user_name", "");
        String regId = SpUtils.getValue(this, "getui_push", "clientid", "");
        ShopApi.getInstatnce().LoginFenDian(this, username, password, regId, shopId, loginCallback);
    }

    private ResponseCallback loginCallback = new LoginFenDianCallback(this);

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.rl_department:
                showDepartmentDialog();
                break;
            case R.id.rl_position:
                showPositionDialog();
                break;
            case R.id.rl_group:
                showGroupDialog();
                break;
            case R.id.submit_register:
                submitRegistration();
                break;
        }
    }
}
