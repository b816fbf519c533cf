/*
 * Collects a project authentication request (organisation type, department or store, position and
 * common locations) and submits it through ShopApi. Choosing the company type in the bottom popup
 * clears earlier choices and loads positions into positionList. The department/store, position and
 * common-location rows each open a picker with startActivityForResult. onActivityResult routes the
 * returned extras by result code: 17 store, 18 department, 19 common location, 20 duty. Submitting
 * needs a department or store id. A returncode of "0" posts ApprovalUpdateEvent, which reloads
 * ManagerProjectActivity's list, and closes the page; "006" shows that an application already
 * exists.
 */
package com.quarevel.bxt.ui.projectmanager;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.ApprovalUpdateEvent;
import com.quarevel.bxt.bean.MaintenanceTaskSelectBean;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.PositionEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ProjectAuthenticationActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private TextView orgTypeView;// 所属机构，选择的组织类型
    private TextView projectNameView;// 项目名称
    private TextView projectStateView; // 认证状态
    private TextView orgTypeValueView; // 机构类型
    private TextView departmentView; // 部门团队
    private TextView positionView; // 项目职位
    private TextView commPositionView; // 常用位置
    private TextView submitView; // 确定

    /**
     * These rows are the tappable areas, and onClick dispatches them by view id.
     */
    private RelativeLayout orgTypeLayout;
    private RelativeLayout departmentLayout;
    private RelativeLayout positionLayout;
    private RelativeLayout commPositionLayout;

    /**
     * 1:公司 2：门店
     */
    private int organizationType = 0;

    /**
     * 职位id
     */
    private String positionId = "";

    //职位id
    private String dutyId = "";
    //职位name
    private String dutyName = "";

    /**
     * 门店Id
     */
    private String storeId = "";

    /**
     * 门店名称
     */
    private String storeName = "";

    /**
     * 部门id
     */
    private String departmentId = "";
    /**
     * 部门名称
     */
    private String departmentName = "";

    /**
     * 类型弹出框
     */
    private PopupWindow typePopup;

    /**
     * The root layout, used as the anchor when the type popup is shown at the bottom.
     */
    private FrameLayout mainLayout;
    /**
     * Filled in onCreate from the default display's height in pixels.
     */
    private int screenHeight = 0;
    /**
     * Taken from the "shopId" extra. It is passed to every ShopApi call and to the department,
     * store and location pickers.
     */
    private String shopId;

    /**
     * 常用位置
     */
    private String bindPlaceIds = "";
    /**
     * The display text for the chosen common locations. resetSelections does not clear it, so
     * callers clear it themselves.
     */
    private String placeName = "";

    /**
     * Created in initData, which onCreate runs before any click can trigger positionCallback.
     */
    private List<MaintenanceTaskSelectBean> positionList;

    /**
     * Receives the reply to getPosition started from the company button. Every path closes the
     * loading dialog first.
     */
    ResponseCallback positionCallback = new ResponseCallback() {

        @Override
        public void onComplete(String result) {
            finishDialog();
            // An empty reply closes the dialog and leaves positionList as it was.
            if (result == null || TextUtils.isEmpty(result)) {
                return;
            }
            Gson gson = new Gson();
            PositionEntity entity = gson.fromJson(result, PositionEntity.class);
            List<PositionEntity.DataEntity> list = entity.getData();
            for (PositionEntity.DataEntity d : list) {
                // Adds one entry per returned duty, marked unselected (false) and carrying the
                // duty type. Entries already in the list are kept.
                positionList.add(new MaintenanceTaskSelectBean(
                        d.getId(),
                        d.getDuty_name(),
                        false,
                        d.getDuty_type()));
            }
        }

        @Override
        public void onError(NetResultEntity errorEntity) {
            finishDialog();

        }

        @Override
        public void onException() {
            finishDialog();

        }

        @Override
        public void onFailure(String message) {
            finishDialog();

        }
    };

    /**
     * Clears every selected id and name except placeName and organizationType. The caller updates
     * those and the row texts itself.
     */
    private void resetSelections() {
        positionId = "";
        dutyId = "";
        dutyName = "";
        storeId = "";
        storeName = "";
        departmentId = "";
        departmentName = "";
        bindPlaceIds = "";
    }

    /**
     * Runs after initViews, since it writes to projectNameView and projectStateView.
     */
    private void initData() {
        shopId = getIntent().getStringExtra("shopId");
        String shopName = getIntent().getStringExtra("shopName");
        String verify_state = getIntent().getStringExtra("verify_state");

        projectNameView.setText(shopName);

        // States "0", "1" and "2" map to unapproved, applying (red) and approved (blue). Any other
        // or missing value keeps the layout's default text.
        if (!TextUtils.isEmpty(verify_state)) {
            if (verify_state.equals("0")) {
                projectStateView.setText(getString(R.string.un_approve));
            } else if (verify_state.equals("1")) {
                projectStateView.setText(getString(R.string.applying));
                projectStateView.setTextColor(getResources().getColor(R.color.red));
            } else if (verify_state.equals("2")) {
                projectStateView.setText(getString(R.string.ok_approve));
                projectStateView.setTextColor(getResources().getColor(R.color.blue_text));
            }
        }


        positionList = new ArrayList<>();
    }

    /**
     * 初始化组件引用
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_topview_title);
        titleView.setText(getString(R.string.project_authentication));
        orgTypeView = (TextView) findViewById(R.id.organization_type);
        projectNameView = (TextView) findViewById(R.id.tv_project_name);
        projectStateView = (TextView) findViewById(R.id.tv_project_state);
        orgTypeValueView = (TextView) findViewById(R.id.tv_org_type);
        departmentView = (TextView) findViewById(R.id.tv_project_department_team);
        positionView = (TextView) findViewById(R.id.tv_project_position);
        commPositionView = (TextView) findViewById(R.id.tv_comm_position);
        submitView = (TextView) findViewById(R.id.tv_add_project);
        orgTypeLayout = (RelativeLayout) findViewById(R.id.rl_org_type);
        departmentLayout = (RelativeLayout) findViewById(R.id.rl_project_department_team);
        positionLayout = (RelativeLayout) findViewById(R.id.rl_project_position);
        commPositionLayout = (RelativeLayout) findViewById(R.id.rl_comm_position);
        mainLayout = (FrameLayout) findViewById(R.id.fl_main);
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        orgTypeLayout.setOnClickListener(this);
        departmentLayout.setOnClickListener(this);
        positionLayout.setOnClickListener(this);
        commPositionLayout.setOnClickListener(this);
        submitView.setOnClickListener(this);
    }


    /**
     * 显示选择类型弹出框
     */
    private void showTypePopup() {
        // A new popup is inflated on every call. Setting the background drawable lets outside
        // touches dismiss it.
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_project_type, null);
        typePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        typePopup.setFocusable(true); //设置PopupWindow可获得焦点
        typePopup.setOutsideTouchable(true); //设置PopupWindow外部可触摸
        typePopup.setBackgroundDrawable(new ColorDrawable());
        //组件引用
        Button companyView = (Button) popupView.findViewById(R.id.btn_project_company);
        Button cancelView = (Button) popupView.findViewById(R.id.btn_cancel);

        // Dismissing restores the window brightness, undoing the makeWindowDark that onClick calls
        // after the popup shows.
        typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                makeWindowLight();
            }
        });

        // Choosing company sets type 1, clears every earlier selection and its row text, then
        // requests that type's positions for this shop.
        companyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetSelections();
                placeName = "";
                departmentView.setText(getString(R.string.please_select));
                positionView.setText(getString(R.string.please_select));
                commPositionView.setText(getString(R.string.select));
                organizationType = 1;
                orgTypeView.setText(getString(R.string.project_dep));
                orgTypeValueView.setText(getString(R.string.project_company));

                createLoadingDialog(ProjectAuthenticationActivity.this, getString(R.string.loading_position));
                ShopApi.getInstatnce().getPosition(
                        ProjectAuthenticationActivity.this,
                        shopId,
                        organizationType,
                        positionCallback);
                // Dismissing here also runs makeWindowLight through the dismiss listener.
                typePopup.dismiss();

            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typePopup.dismiss();
            }
        });
        typePopup.showAtLocation(mainLayout, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A store result clears departmentId and a department result clears storeId, so after
        // either one only one of the two ids is set. Each branch reads extras from data, so
        // pickers must return an Intent with these codes.
        if (resultCode == 17) {
//            门店选择
            storeId = data.getStringExtra("storeId");
            departmentId = "";
            storeName = data.getStringExtra("storeName");
            departmentView.setText(storeName);
        } else if (resultCode == 18) {
//            部门选择
            departmentId = data.getStringExtra("departmentId");
            storeId = "";
            departmentName = data.getStringExtra("departmentName");
            departmentView.setText(departmentName);
        } else if (resultCode == 19) {
//            常用位置选择
            bindPlaceIds = data.getStringExtra("bindPlaceIds");
            placeName = data.getStringExtra("placeName");
            commPositionView.setText(placeName);
        } else if (resultCode == 20) {
//            职位选择
            dutyName = data.getStringExtra("dutyName");
            positionView.setText(dutyName);
        }


    }

    @Override
    public void onClick(View v) {

        Intent intent;
        switch (v.getId()) {
            case R.id.rl_org_type:
                // The popup is shown first, then the window is dimmed. Dismissing the popup undoes
                // the dimming.
                showTypePopup();
                makeWindowDark();
                break;
            case R.id.rl_project_department_team:
                // Common locations are requested per store, so picking a new department or store
                // clears the old ones first.
                bindPlaceIds = "";
                placeName = "";
                commPositionView.setText(getString(R.string.select));

                // Type 1 opens the department picker and type 2 the store picker. Type 0 means no
                // type has been chosen yet, so a toast asks for one.
                if (organizationType == 1) {
                    intent = new Intent(this, SelectDepartmentActivity.class);
                    intent.putExtra("organizationType", organizationType);
                    intent.putExtra("shopId", shopId);
                    startActivityForResult(intent, 0);
                } else if (organizationType == 2) {
                    intent = new Intent(this, SelectStoreActivity.class);
                    intent.putExtra("shopId", shopId);
                    startActivityForResult(intent, 0);
                } else {
                    UiUtils.createToast(this, getString(R.string.please_choose_type));
                }
                break;
            case R.id.rl_project_position:
                // The position picker reports through result code 20.
                intent = new Intent(this, AddPositionActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.rl_comm_position:
                // The common-location picker needs a store id, so it only opens after a store is
                // chosen.
                if (!TextUtils.isEmpty(storeId)) {
                    intent = new Intent(this, CommonLocationActivity.class);
                    intent.putExtra("storeId", storeId);
                    intent.putExtra("shopId", shopId);
                    startActivityForResult(intent, 0);
                } else {
                    UiUtils.createToast(this, getString(R.string.please_select_store_first));
                }

                break;
            case R.id.tv_add_project:
                // Only a department or store id is required; the duty, position and place fields
                // may still be empty when submitting.
                if (TextUtils.isEmpty(departmentId) && TextUtils.isEmpty(storeId)) {
                    UiUtils.createToast(this, getString(R.string.please_fill_message_full));
                } else {
                    createLoadingDialog(ProjectAuthenticationActivity.this, getString(R.string.load_ing));
                    String userId = SpUtils.getValue(this, "user_infor", "user_id", "");
                    ShopApi.getInstatnce().projectAuthentication(
                            this,
                            organizationType + "",
                            userId,
                            shopId,
                            departmentId,
                            storeId,
                            dutyName,
                            dutyId,
                            positionId,
                            bindPlaceIds,
                            submitCallback);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_authentication);
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenHeight = outMetrics.heightPixels;
        // initViews must come before initData and bindListeners, since both use the view fields it
        // assigns.
        initViews();
        initData();
        bindListeners();
    }

    /**
     * Handles the submit reply. The dialog is closed before the reply is parsed.
     */
    ResponseCallback submitCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            finishDialog();
            if (result == null || TextUtils.isEmpty(result)) {
                return;
            }
            try {
                JSONObject json = new JSONObject(result);
                String returncode = json.getString("returncode");

                // Codes "0" and "006" are checked separately. Any other code only closes the
                // dialog and shows no message.
                if ("0".equals(returncode)) {
                    UiUtils.createToast(ProjectAuthenticationActivity.this, getString(R.string.hand_apply_success));
                    EventBus.getDefault().post(new ApprovalUpdateEvent());
                    finish();
                }
                if ("006".equals(returncode)) {
                    //该用户已提交过申请
                    UiUtils.createToast(ProjectAuthenticationActivity.this, getString(R.string.hand_apply_already_exits));
                }
            } catch (JSONException e) {
                // Invalid JSON or a missing returncode is only logged, and the page stays open.
                e.printStackTrace();
            }
        }

        @Override
        public void onError(NetResultEntity errorEntity) {
            finishDialog();

        }

        @Override
        public void onException() {
            finishDialog();

        }

        @Override
        public void onFailure(String message) {
            finishDialog();

        }
    };
}
