/*
 * Shows the signed-in user's projects (shops) in a list and lets the user apply for a new project,
 * open a project's details, or switch the active shop. The list comes from ShopApi with this
 * activity as the callback, so onComplete builds the ShopListAdapter. The adapter calls update()
 * to log in to a shop, and that reply goes to loginCallback, which writes the new session into
 * preferences, posts ChangeShopEventType and closes the page. The shopChangePending flag links
 * these paths: it is set when a switch starts or a child screen reports RESULT_SHOP_CHANGED,
 * cleared on every failed login, and checked after each list load. An ApprovalUpdateEvent received
 * while registered on EventBus reloads the list.
 */
package com.quarevel.bxt.ui.projectmanager;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.ShopListAdapter;
import com.quarevel.bxt.bean.ApprovalUpdateEvent;
import com.quarevel.bxt.bean.ChangeShopEventType;
import com.quarevel.bxt.entity.LoginFenDianEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.ShopListEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.permission.PermissionRationale;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.DeviceUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.UiUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 管理项目界面
 */
public class ManagerProjectActivity extends BaseActivity implements View.OnClickListener, ShopListAdapter.UpdateListener {
    private TextView addProjectView;
    private ListView projectListView;
    /**
     * Holds the data list from the most recent successful load and is replaced on each onComplete.
     */
    private List<ShopListEntity.DataEntity> shopList;

    // 切换分店等待中
    private boolean shopChangePending = false;
    /**
     * Holds the shop chosen in update() until loginCallback succeeds, because the id and name
     * saved to preferences come from here and not from the login reply.
     */
    private String pendingShopId = "";
    private String pendingShopName = "";

    // 页面返回结果码
    public static int RESULT_REFRESH_LIST = 16;
    /**
     * Result codes that child screens return, checked in onActivityResult. The value 17 is also
     * set as this page's own result when it closes after a switch.
     */
    public static int RESULT_SHOP_CHANGED = 17;

    /**
     * 请求项目数据
     */
    private void loadShopList() {
        // An empty user id is still sent when none is stored. The loading dialog is closed in
        // onComplete.
        String userId = SpUtils.getValue(ManagerProjectActivity.this, "user_infor", "user_id", "");
        createLoadingDialog(this, getString(R.string.load_ing));
        // This activity is both the context and the callback, so the reply arrives in onComplete
        // below.
        ShopApi.getInstatnce().getShopList(this, userId, this);
    }

    private void initViews() {
        TextView mTvTitle = (TextView) findViewById(R.id.tv_topview_title);
        addProjectView = (TextView) findViewById(R.id.tv_add_project);
        mTvTitle.setText(getString(R.string.project_manager));
        projectListView = (ListView) findViewById(R.id.lv_my_project);
    }

    private void bindListeners() {
        addProjectView.setOnClickListener(this);
    }

    /**
     * Runs when any poster sends ApprovalUpdateEvent, for example after an authentication request
     * is submitted, and reloads the list.
     */
    @Subscribe
    public void ApprovalUpdate(ApprovalUpdateEvent event) {
        loadShopList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The checks are two separate ifs and the codes differ, so at most one branch runs for a
        // given result.
        if (resultCode == RESULT_REFRESH_LIST) {
            // 刷新列表
            loadShopList();
        }
        if (resultCode == RESULT_SHOP_CHANGED) {
            // 分店已切换，关闭本页面
            shopChangePending = true;
            // Passes the switch result on to this page's own caller before closing. The flag set
            // above only matters if a list load completes before the page is gone.
            setResult(RESULT_SHOP_CHANGED);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_add_project) {
            // 申请项目
            Intent intent;
            // From API 23 on, location permission must be granted at runtime before
            // ChangeLocationActivity opens. Below that level it is granted at install time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!AndPermission.hasPermissions(this, Permission.Group.LOCATION)) {
                    // The request is asynchronous. The granted callback starts the screen itself,
                    // and the return below keeps the shared startActivityForResult from also
                    // running.
                    AndPermission.with(this).runtime()
                            .permission(Permission.Group.LOCATION)
                            .rationale(new PermissionRationale())
                            .onGranted(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    Intent intent = new Intent(ManagerProjectActivity.this, ChangeLocationActivity.class);
                                    // The request code is 0. onActivityResult dispatches only on
                                    // resultCode, so the request code has no effect.
                                    startActivityForResult(intent, 0);
                                }
                            })
                            .onDenied(new Action<List<String>>() {

                                @Override
                                public void onAction(List<String> permissions) {
                                    // A denial hands the list of denied permissions to
                                    // showSettingDialog, and no screen is opened.
                                    showSettingDialog(ManagerProjectActivity.this, permissions);
                                }
                            })
                            .start();
                    return;
                } else {
                    intent = new Intent(this, ChangeLocationActivity.class);
                }
            } else {
                intent = new Intent(this, ChangeLocationActivity.class);
            }
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onComplete(String result) {
        super.onComplete(result);
        finishDialog();
        // An empty reply keeps the previous adapter and shopList unchanged.
        if (TextUtils.isEmpty(result)) {
            UiUtils.createToast(this, "没有获得数据");
            return;
        }
        ShopListEntity entity = new Gson().fromJson(result, ShopListEntity.class);
        shopList = entity.getData();
        ShopListAdapter adapter = new ShopListAdapter(this, entity.getData(), this);
        projectListView.setAdapter(adapter);
        // Tapping an item's identity opens ProjectDetailActivity. Its result code (16 or 17) comes
        // back through onActivityResult.
        adapter.setOnIdentityClickListener(new ShopListAdapter.IdentityClickListener() {

            @Override
            public void identityClick(String shopId, String shopName) {
                // 查看详情
                Intent intent = new Intent(ManagerProjectActivity.this, ProjectDetailActivity.class);
                intent.putExtra("shopId", shopId);
                intent.putExtra("shopName", shopName);
                startActivityForResult(intent, 1);
            }
        });
        // Any list load that finishes while a switch is marked pending closes the page. This
        // includes a reload started by ApprovalUpdateEvent while a login is still running.
        if (shopChangePending) {
            // 分店已切换，发送通知并关闭页面
            EventBus.getDefault().post(new ChangeShopEventType());
            setResult(RESULT_SHOP_CHANGED);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_project);
        // Registration is paired with unregister in onDestroy, and ApprovalUpdate can fire at any
        // time between them.
        EventBus.getDefault().register(this);
        initViews();
        bindListeners();
        // 请求项目列表
        loadShopList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void update(String shopId, String shopName, String identity) {

        // 切换分店
        shopChangePending = true;
        // The dialog stays up until a failure path calls finishDialog. On success the activity
        // finishes instead.
        createLoadingDialog(ManagerProjectActivity.this, getString(R.string.is_identity_changing));

        pendingShopId = shopId;
        pendingShopName = shopName;
        // 登录分店
        String regId = SpUtils.getValue(this, "xiaomi_push", "regid", "");
        String token = SpUtils.getValue(this, "umeng_push", "device_token", "");
        String model = DeviceUtils.getManufacturer();
        String modelName = DeviceUtils.getModel();
        String userId = SpUtils.getValue(ManagerProjectActivity.this, "user_infor", "user_id", "");
        // The reply goes to loginCallback, not to this activity's onComplete, so login replies are
        // never parsed as a shop list.
        ShopApi.getInstatnce().LoginFenDian(this, userId, shopId, identity, regId, token, model, modelName, loginCallback);
    }


    /**
     * Handles the reply to the login started in update(). Only returncode "0" writes the new
     * session to preferences and closes the page. Error, exception and failure paths show the
     * failure toast and close the dialog, leaving the stored values as they were. An empty result
     * is handled the same way.
     */
    private ResponseCallback loginCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            // Clearing the flag stops later list loads from closing the page.
            if (TextUtils.isEmpty(result)) {
                shopChangePending = false;
                UiUtils.createToast(ManagerProjectActivity.this, getString(R.string.change_failed));
                finishDialog();
                return;
            }
            Gson gson = new Gson();
            LoginFenDianEntity entity = gson.fromJson(result, LoginFenDianEntity.class);
            // Only returncode "0" counts as success; any other value goes to the failure branch.
            if (entity.getReturncode().equals("0")) {
                SpUtils.putValue(ManagerProjectActivity.this, "fendian_all_infor", "my_subgroup", result);
                // Every session field is read from the first element of data only.
                SpUtils.putValue(ManagerProjectActivity.this, "fendian_all_infor", "fen_user_id", entity.getData().get(0).getId());

                // The new shop id is stored before the version keys below are built, so those keys
                // read the new id.
                SpUtils.putValue(ManagerProjectActivity.this, "global_shop_info", "global_shop_id", pendingShopId);
                SpUtils.putValue(ManagerProjectActivity.this, "user_infor", "shop_store_name", pendingShopName);

                SpUtils.putValue(ManagerProjectActivity.this, "fendian_all_infor", "permission_keys", entity.getData().get(0).getPower());
                SpUtils.putValue(ManagerProjectActivity.this, "fendian_all_infor", "unshow_item", entity.getData().get(0).getUnshow_item());
                SpUtils.putValue(ManagerProjectActivity.this, "fendian_all_infor", "current_identity", entity.getData().get(0).getSource_name());
                SpUtils.putValue(ManagerProjectActivity.this, "fendian_all_infor", "is_energy", entity.getData().get(0).getIs_energy());
                String is_repair = entity.getData().get(0).getIs_repair();
                SpUtils.putValue(ManagerProjectActivity.this, "fendian_all_infor", "is_repair", is_repair);
                String stores_id = entity.getData().get(0).getStores_id();
                String stores_name = entity.getData().get(0).getStores_name();
                // Stored as "id,name". For example, stores_id "12" and stores_name "North" become
                // "12,North"; an empty name stores "".
                if (!TextUtils.isEmpty(stores_name)) {
                    SpUtils.putValue(ManagerProjectActivity.this, "fendian_all_infor", "is_customer", stores_id + "," + stores_name);
                } else {
                    SpUtils.putValue(ManagerProjectActivity.this, "fendian_all_infor", "is_customer", "");
                }
                // 是否有能耗
                String is_energy = entity.getData().get(0).getIs_energy();
                SpUtils.putValue(ManagerProjectActivity.this, "fendian_all_infor", "is_energy", is_energy);


                // 版本号
                int place_new_version = 1;
                int faulttype_new_version = 1;

                // The loop picks the versions for table names "place" and "faulttype". A later
                // entry with the same name overwrites an earlier one.
                for (int i = 0; i < entity.getData().get(0).getVersion_lists().size(); i++) {
                    if ("place".equals(entity.getData().get(0).getVersion_lists().get(i).getTable_name())) {
                        place_new_version = entity.getData().get(0).getVersion_lists().get(i).getVersion();
                    } else if ("faulttype".equals(entity.getData().get(0).getVersion_lists().get(i).getTable_name())) {
                        faulttype_new_version = entity.getData().get(0).getVersion_lists().get(i).getVersion();
                    }
                }
                // The key is the prefix plus user id plus shop id. For example, user "5" and shop
                // "9" give "place_new_version59", so versions are kept per user and shop.
                SpUtils.putValue(ManagerProjectActivity.this, "all_version", "place_new_version" + SpUtils.getValue(ManagerProjectActivity.this, "user_infor", "user_id", "") + SpUtils.getValue(ManagerProjectActivity.this, "global_shop_info", "global_shop_id", ""), place_new_version);
                SpUtils.putValue(ManagerProjectActivity.this, "all_version", "faulttype_new_version" + SpUtils.getValue(ManagerProjectActivity.this, "user_infor", "user_id", "") + SpUtils.getValue(ManagerProjectActivity.this, "global_shop_info", "global_shop_id", ""), faulttype_new_version);

                SpUtils.putValue(ManagerProjectActivity.this, "fendian_all_infor", "shop_state", entity.getData().get(0).getShop_status());
                // No result code is set on this path, so the switch is announced only through the
                // ChangeShopEventType post.
                EventBus.getDefault().post(new ChangeShopEventType());
                finish();
                // The toast still shows because finish() only schedules the activity to close.
                UiUtils.createToast(ManagerProjectActivity.this, getString(R.string.change_success));

            } else {
                shopChangePending = false;
                UiUtils.createToast(ManagerProjectActivity.this, getString(R.string.change_failed));
                finishDialog();
            }

        }

        @Override
        public void onError(NetResultEntity errorEntity) {
            // Error, exception and failure all end the same way as a rejected login.
            shopChangePending = false;
            UiUtils.createToast(ManagerProjectActivity.this, getString(R.string.change_failed));
            finishDialog();

        }

        @Override
        public void onException() {
            shopChangePending = false;
            UiUtils.createToast(ManagerProjectActivity.this, getString(R.string.change_failed));
            finishDialog();
        }

        @Override
        public void onFailure(String message) {
            shopChangePending = false;
            UiUtils.createToast(ManagerProjectActivity.this, getString(R.string.change_failed));
            finishDialog();
        }
    };
}
