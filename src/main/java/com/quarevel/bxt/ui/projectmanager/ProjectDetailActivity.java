/*
 * Shows the signed-in user's organisation details for one project (shop) and lets them switch into
 * that project. On create it starts two requests in parallel. The user-detail response arrives in
 * the activity's own onComplete, which fills the organisation rows. The shop-config response
 * arrives in shopConfigCallback, which saves config values to preferences and fills the
 * administrator list. Two flags let whichever response finishes second close the shared loading
 * dialog. Tapping the change-to button calls LoginFenDian, and changeShopCallback then writes the
 * new shop's identity, permissions and table versions to preferences before returning
 * RESULT_SHOP_CHANGED, posting a ChangeShopEventType and closing.
 */
package com.quarevel.bxt.ui.projectmanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.AuthenticateUserAdapter;
import com.quarevel.bxt.bean.ChangeShopEventType;
import com.quarevel.bxt.entity.LoginFenDianEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.ShopConfigEntity;
import com.quarevel.bxt.entity.UserEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.DeviceUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.UiUtils;
import com.quarevel.bxt.widgets.IndexListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProjectDetailActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout positionLayout;
    private TextView orgTypeView;
    private TextView departmentTeamView;
    private TextView departmentView;
    private TextView groupView;
    private TextView skillView;
    private TextView positionView;
    private TextView dutyView;

    /**
     * First record of the user-detail response, or null when that response had no records; the
     * position and change-to taps do nothing while it is null.
     */
    private UserEntity.DataEntity userData;

    /**
     * Read from the launching intent in loadData and sent with every request; after a successful
     * switch it is saved as global_shop_id.
     */
    private String shopId = "";
    /**
     * Read from the launching intent in initViews, shown after the project_name label, and saved
     * as shop_store_name after a successful switch.
     */
    private String shopName = "";


    private TextView titleView;
    private RelativeLayout groupLayout;
    private RelativeLayout skillLayout;
    private TextView changeToView;

    private RelativeLayout commonPositionLayout;
    private RelativeLayout contactAdminLayout;
    private IndexListView userListView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 19 is handled here; its placeName extra replaces the common-position
        // text, and any other code leaves that row unchanged.
        if (resultCode == 19) {
            String placeName = data.getStringExtra("placeName");
            positionView.setText(placeName);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_detail);
        // initViews must run before loadData, because loadData writes to titleView and both
        // response handlers write to the views it looks up.
        initViews();
        loadData();
        setListeners();
    }

    private void setListeners() {
        changeToView.setOnClickListener(this);
        commonPositionLayout.setOnClickListener(this);
        contactAdminLayout.setOnClickListener(this);
    }

    private void initViews() {
        shopName = getIntent().getStringExtra("shopName");
        titleView = (TextView) findViewById(R.id.tv_topview_title);
        titleView.setText(getString(R.string.org_info));

        TextView projectNameView = (TextView) findViewById(R.id.tv_project_name);
        orgTypeView = (TextView) findViewById(R.id.tv_project_org_type);
        departmentView = (TextView) findViewById(R.id.tv_project_department);
        groupView = (TextView) findViewById(R.id.tv_project_group);
        skillView = (TextView) findViewById(R.id.tv_project_skill);
        positionView = (TextView) findViewById(R.id.tv_common_position);
        changeToView = (TextView) findViewById(R.id.tv_change_to);
        dutyView = (TextView) findViewById(R.id.tv_project_position);
        departmentTeamView = (TextView)findViewById(R.id.tv_project_department_team);



        positionLayout = (RelativeLayout) findViewById(R.id.rl_project_position);
        groupLayout = (RelativeLayout) findViewById(R.id.rl_project_group);
        skillLayout = (RelativeLayout) findViewById(R.id.rl_project_skill);
        commonPositionLayout = (RelativeLayout) findViewById(R.id.rl_common_position);
        contactAdminLayout = (RelativeLayout) findViewById(R.id.contact_administrator);
        userListView = (IndexListView) findViewById(R.id.lv_user);

        projectNameView.setText(getString(R.string.project_name) + shopName);
    }

    private void loadData() {
        // The user id comes from the user_infor preferences and is empty if it was never stored.
        String userId = SpUtils.getValue(this, "user_infor", "user_id", "");
        shopId = getIntent().getStringExtra("shopId");
        // isRead defaults to 1, and only the value 2 swaps the title for things_detail.
        int isRead = getIntent().getIntExtra("isRead", 1);
        if (isRead == 2) {
            titleView.setText(getString(R.string.things_detail));
        }
        // One dialog covers both requests below. It is closed by whichever response completes
        // second, or at once by any failure of the shop-config request.
        createLoadingDialog(this,getString(R.string.loading));
        // The activity itself is the callback, so the user detail arrives in onComplete below.
        ShopApi.getInstatnce().getAddressBookUserDetail(this,shopId,"",userId,this);
        ShopApi.getInstatnce().getShopConfig(this, shopId, shopConfigCallback);
    }

    // The loading dialog is closed once both the user detail and the shop config have arrived
    private boolean userDataLoaded = false;
    private boolean shopConfigLoaded = false;
    @Override
    public void onComplete(String s) {
        super.onComplete(s);
        userDataLoaded = true;
        if (shopConfigLoaded) {
            finishDialog();
        }
        if(!TextUtils.isEmpty(s)){
            Gson gson = new Gson();
            UserEntity projectDetail = gson.fromJson(s, UserEntity.class);
            // An empty data list leaves userData null, so no row is changed and the position and
            // change-to taps are ignored.
            userData = projectDetail.getData().isEmpty() ? null : projectDetail.getData().get(0);
            if(userData!=null){
                // The type picks the organisation kind. Type 1 shows the department name together
                // with the position, group and skill rows. Type 2 shows the store name and hides
                // those rows. Type 3 also hides the department rows. Any other type leaves the
                // layout as inflated.
                if(1 == userData.getType()){
                    orgTypeView.setText(getString(R.string.project_company));
                    departmentTeamView.setText(getString(R.string.project_dep_));
                    departmentView.setText(userData.getDepartment_name());
                    positionLayout.setVisibility(View.VISIBLE);
                    groupLayout.setVisibility(View.VISIBLE);
                    skillLayout.setVisibility(View.VISIBLE);
                }else if(2 == userData.getType()){
                    departmentTeamView.setText(getString(R.string.project_dep_team_));
                    orgTypeView.setText(getString(R.string.clientele));
                    departmentView.setText(userData.getStores_name());
                    positionLayout.setVisibility(View.GONE);
                    groupLayout.setVisibility(View.GONE);
                    skillLayout.setVisibility(View.GONE);
                }else if(3 == userData.getType()){
                    orgTypeView.setText(getString(R.string.tourist));
                    departmentView.setVisibility(View.GONE);
                    departmentTeamView.setVisibility(View.GONE);
                    positionLayout.setVisibility(View.GONE);
                    groupLayout.setVisibility(View.GONE);
                    skillLayout.setVisibility(View.GONE);
                }

                // These checks run after the type branch, so an empty subgroup name hides the
                // group row even for type 1. A non-empty name only sets the text and never
                // re-shows a row hidden above.
                if(!TextUtils.isEmpty(userData.getSubgroup_name())){
                    groupView.setText(userData.getSubgroup_name());
                }else{
                    groupLayout.setVisibility(View.GONE);
                }

                if(!TextUtils.isEmpty(userData.getHave_subgroup_name())){
                    skillView.setText(userData.getHave_subgroup_name());
                }else{
                    skillLayout.setVisibility(View.GONE);
                }
                dutyView.setText(userData.getDuty_name());
            }
        }
    }



    /**
     * Handles the shop-config request. Any failure closes the dialog at once, even while the user
     * detail is still loading. On success the raw JSON is cached as shop_config_all, and the
     * individual settings are stored under fendian_all_infor.
     */
    ResponseCallback shopConfigCallback = new ResponseCallback() {

        @Override
        public void onFailure(String strMsg) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity netEntity) {
            finishDialog();
        }

        @Override
        public void onComplete(String result) {
            shopConfigLoaded = true;
            if (userDataLoaded) {
                finishDialog();
            }
            if (!TextUtils.isEmpty(result)) {
                SpUtils.putValue(ProjectDetailActivity.this, "fendian_all_infor", "shop_config_all", result);
                Gson gson = new Gson();
                ShopConfigEntity shopConfigEntity = gson.fromJson(result,ShopConfigEntity.class);
                List<ShopConfigEntity.AuthenticateUserArrEntity> authenticateUserArr = shopConfigEntity.getAuthenticate_user_arr();
                // The contact-administrator row is shown only when at least one authenticated user
                // is listed; otherwise it keeps its layout default. The adapter is set even when
                // the list is null or empty.
                if (authenticateUserArr != null && authenticateUserArr.size() > 0) contactAdminLayout.setVisibility(View.VISIBLE);

                AuthenticateUserAdapter adapter = new AuthenticateUserAdapter(ProjectDetailActivity.this, authenticateUserArr);
                userListView.setAdapter(adapter);
                SpUtils.putValue(ProjectDetailActivity.this, "fendian_all_infor", "fault_need_img", shopConfigEntity.getFault_need_img());
                SpUtils.putValue(ProjectDetailActivity.this, "fendian_all_infor", "workorder_img_from", shopConfigEntity.getFault_need_img());
                SpUtils.putValue(ProjectDetailActivity.this, "fendian_all_infor", "workorder_has_money", shopConfigEntity.getWorkorder_has_money());
                //是否需要签字的判读
                SpUtils.putValue(ProjectDetailActivity.this, "fendian_all_infor", "order_need_sign", shopConfigEntity.getCharge_workorder_need_sign());
                //数量小数位
                SpUtils.putValue(ProjectDetailActivity.this, "fendian_all_infor", "number_decimal", shopConfigEntity.getNumber_decimal());
                //单价小数位
                SpUtils.putValue(ProjectDetailActivity.this, "fendian_all_infor", "unit_price_decimal", shopConfigEntity.getUnit_price_decimal());
                //金额小数位
                SpUtils.putValue(ProjectDetailActivity.this, "fendian_all_infor", "total_price_decimal", shopConfigEntity.getTotal_price_decimal());
                //查询个人公用库
                SpUtils.putValue(ProjectDetailActivity.this, "fendian_all_infor", "personal_storeroom", shopConfigEntity.getPersonal_storeroom());
                //维修是否需要签字
                SpUtils.putValue(ProjectDetailActivity.this, "fendian_all_infor", "repair_need_sign", shopConfigEntity.getWorkorder_scene_sign());
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Routes taps from the three views registered in setListeners; any other id falls through
        // with no effect.
        switch (v.getId()){
            case R.id.rl_common_position:
                if (userData == null) break;
                // Opens the common-location picker with request code 0; the chosen place comes
                // back through onActivityResult.
                Intent intent = new Intent(ProjectDetailActivity.this,CommonLocationActivity.class);
                intent.putExtra("storeId",userData.getStores_id());
                intent.putExtra("shopId", shopId);
                startActivityForResult(intent, 0);
                break;
            case R.id.tv_change_to:
                if (userData == null) break;
                // Both push ids default to empty strings when they were never stored, and they are
                // sent as they are along with the device brand and model.
                String xiaoMiPush = SpUtils.getValue(ProjectDetailActivity.this, "xiaomi_push", "regid", "");
                String umengPush = SpUtils.getValue(ProjectDetailActivity.this, "umeng_push", "device_token", "");
                String brand = DeviceUtils.getManufacturer();
                String model = DeviceUtils.getModel();
                createLoadingDialog(this,getString(R.string.loading));
                ShopApi.getInstatnce().LoginFenDian(this, userData.getOut_userid(), shopId, userData.getId(),
                        xiaoMiPush, umengPush, brand, model, changeShopCallback);
                break;
            case R.id.contact_administrator:
                // Each tap toggles the administrator list between shown and gone.
                if (userListView.getVisibility() == View.GONE) {
                    userListView.setVisibility(View.VISIBLE);
                } else {
                    userListView.setVisibility(View.GONE);
                }
                break;
        }
    }


    /**
     * Handles the switch-shop request. Only returncode "0" counts as success. An empty body just
     * closes the dialog. Any other code, or any failure, shows change_failed and leaves the screen
     * open.
     */
    private ResponseCallback changeShopCallback = new ResponseCallback() {

        @Override
        public void onComplete(String result) {
            finishDialog();
            if (TextUtils.isEmpty(result)) return;

            Gson gson = new Gson();
            LoginFenDianEntity loginFenDianEntity = gson.fromJson(result,LoginFenDianEntity.class);
            if(loginFenDianEntity.getReturncode().equals("0")){
                // Every value below comes from the first record of data, while the raw JSON is
                // kept whole under my_subgroup.
                SpUtils.putValue(ProjectDetailActivity.this, "fendian_all_infor", "my_subgroup", result);
                String fen_user_id = loginFenDianEntity.getData().get(0).getId();
                SpUtils.putValue(ProjectDetailActivity.this, "fendian_all_infor", "fen_user_id", fen_user_id);
                // global_shop_id must be written before the version keys below, because those keys
                // are built by reading it back from preferences.
                SpUtils.putValue(ProjectDetailActivity.this, "global_shop_info", "global_shop_id", shopId);
                SpUtils.putValue(ProjectDetailActivity.this, "user_infor", "shop_store_name", shopName);
                SpUtils.putValue(ProjectDetailActivity.this, "fendian_all_infor", "permission_keys", loginFenDianEntity.getData().get(0).getPower());
                SpUtils.putValue(ProjectDetailActivity.this, "fendian_all_infor", "unshow_item", loginFenDianEntity.getData().get(0).getUnshow_item());
                SpUtils.putValue(ProjectDetailActivity.this, "fendian_all_infor", "current_identity", loginFenDianEntity.getData().get(0).getSource_name());

                //是否可以报修
                String is_repair = loginFenDianEntity.getData().get(0).getIs_repair();
                SpUtils.putValue(ProjectDetailActivity.this, "fendian_all_infor", "is_repair", is_repair);

                //是否是客户
                String stores_id=loginFenDianEntity.getData().get(0).getStores_id();
                String stores_name=loginFenDianEntity.getData().get(0).getStores_name();
                if(!TextUtils.isEmpty(stores_name)){
                    // The value joins stores_id and stores_name with a comma; for example, id 5
                    // and name North give "5,North". An empty store name stores an empty string
                    // instead.
                    SpUtils.putValue(ProjectDetailActivity.this, "fendian_all_infor", "is_customer", stores_id+","+stores_name);
                }else{
                    SpUtils.putValue(ProjectDetailActivity.this, "fendian_all_infor", "is_customer","");
                }
                //是否能能源管理
                String is_energy=loginFenDianEntity.getData().get(0).getIs_energy();
                SpUtils.putValue(ProjectDetailActivity.this, "fendian_all_infor", "is_energy", is_energy);

                // Each version defaults to 1 when no entry with that table name is listed, and if
                // a table name repeats, the last entry wins.
                int place_version = 1;
                int faulttype_version = 1;
                for (int j = 0; j < loginFenDianEntity.getData().get(0).getVersion_lists().size(); j++) {
                    if ("place".equals(loginFenDianEntity.getData().get(0).getVersion_lists().get(j).getTable_name())) {
                        place_version = loginFenDianEntity.getData().get(0).getVersion_lists().get(j).getVersion();
                    } else if ("faulttype".equals(loginFenDianEntity.getData().get(0).getVersion_lists().get(j).getTable_name())) {
                        faulttype_version = loginFenDianEntity.getData().get(0).getVersion_lists().get(j).getVersion();
                    }
                }
                // The key appends the user id and the shop id with no separator; for example, user
                // 7 in shop 12 gives place_new_version712.
                SpUtils.putValue(ProjectDetailActivity.this, "all_version", "place_new_version" +
                        SpUtils.getValue(ProjectDetailActivity.this, "user_infor", "user_id", "") +
                        SpUtils.getValue(ProjectDetailActivity.this, "global_shop_info", "global_shop_id", ""), place_version);
                SpUtils.putValue(ProjectDetailActivity.this, "all_version", "faulttype_new_version" +
                        SpUtils.getValue(ProjectDetailActivity.this, "user_infor", "user_id", "") +
                        SpUtils.getValue(ProjectDetailActivity.this, "global_shop_info", "global_shop_id", ""), faulttype_version);
                String real_store_name = SpUtils.getValue(ProjectDetailActivity.this, "user_infor", "shop_store_name", "");
                SpUtils.putValue(ProjectDetailActivity.this, "fendian_all_infor", "shop_state", loginFenDianEntity.getData().get(0).getShop_status());
                UiUtils.createToast(ProjectDetailActivity.this, getString(R.string.change_success));
                finishDialog();
                // The result code tells the caller that the shop changed, and the posted event
                // reaches other subscribers before the screen closes.
                setResult(ManagerProjectActivity.RESULT_SHOP_CHANGED);
                EventBus.getDefault().post(new ChangeShopEventType());
                finish();
            }else{
                UiUtils.createToast(ProjectDetailActivity.this, getString(R.string.change_failed));
                finishDialog();
            }
        }

        @Override
        public void onFailure(String strMsg) {
            UiUtils.createToast(ProjectDetailActivity.this, getString(R.string.change_failed));
            finishDialog();
        }

        @Override
        public void onException() {
            UiUtils.createToast(ProjectDetailActivity.this, getString(R.string.change_failed));
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity netEntity) {
            UiUtils.createToast(ProjectDetailActivity.this, getString(R.string.change_failed));
            finishDialog();
        }
    };

}
