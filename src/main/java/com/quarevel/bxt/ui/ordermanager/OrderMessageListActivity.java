package com.quarevel.bxt.ui.ordermanager;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.MessageFilterListAdapter;
import com.quarevel.bxt.adapter.OrderMessageListAdapter;
import com.quarevel.bxt.bean.ChangeShopEventType;
import com.quarevel.bxt.entity.LoginFenDianEntity;
import com.quarevel.bxt.entity.MessageEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.ShopConfigEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.permission.PermissionRationale;
import com.quarevel.bxt.ui.AnnouncementActivity;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.approve.ApproveDetailActivity;
import com.quarevel.bxt.ui.home.WJYDetailActivity;
import com.quarevel.bxt.ui.newrepairmaintenance.AllOrderRepairMaintenanceListActivity;
import com.quarevel.bxt.ui.newrepairmaintenance.MaintenanceOrderDetailActivity;
import com.quarevel.bxt.ui.newrepairmaintenance.MaintenanceReceiveActivity;
import com.quarevel.bxt.ui.newrepairmaintenance.WaitRepairMaintenanceOrderActivity;
import com.quarevel.bxt.ui.patrol.PatrolMyTaskDetailActivity;
import com.quarevel.bxt.ui.patrol.WaitPatrolApproveTaskDetailActivity;
import com.quarevel.bxt.ui.patrol.WaitPatrolGetTaskDetailActivity;
import com.quarevel.bxt.ui.patrol.patrolaction.PatrolEventDetailActivity;
import com.quarevel.bxt.ui.projectmanager.ManagerProjectActivity;
import com.quarevel.bxt.ui.projectmanager.ProjectDetailActivity;
import com.quarevel.bxt.ui.ptt.ChannelActivity;
import com.quarevel.bxt.ui.warehouse.BillDetailActivity;
import com.quarevel.bxt.ui.warehouse.MaterialManagerActivity;
import com.quarevel.bxt.utils.DensityUtils;
import com.quarevel.bxt.utils.DeviceUtils;
import com.quarevel.bxt.utils.ListUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.UiUtils;
import com.quarevel.bxt.widgets.xlistview.XListView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderMessageListActivity extends BaseActivity implements View.OnClickListener, XListView.XListViewListener {

    private int unreadPage = 1;
    private XListView unreadListView;
    private TextView selectedCountView, deleteView, editButton;
    private TextView filterButton, selectAllView;
    private LinearLayout deleteBar;
    private Button unreadButton, readButton;
    private ArrayList<MessageEntity.DataEntity> unreadList;
    Drawable checkedIcon, uncheckedIcon;
    private String shopConfigJson;
    private List<ShopConfigEntity.NoticeTypeListsEntity> noticeTypes;

    private PopupWindow filterPopup;
    private MessageFilterListAdapter filterAdapter;
    private String shopId;
    private String shopName;
    private int unreadPosition;
    private AlertDialog deleteDialog;
    private ArrayList<String> readSelectedIds, unreadSelectedIds;
    private Boolean editMode = false, isReadTab = false, allSelected = false;
    private int filterTypeId = 0;
    private int unreadSelectedCount = 0, readSelectedCount = 0;
    private ResponseCallback readListCallback = new ResponseCallback() {
        @Override
        public void onFailure(String error) {
            finishRefresh();
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity error) {
            finishRefresh();
            finishDialog();
        }

        @Override
        public void onException() {
            finishRefresh();
            finishDialog();
        }

        @Override
        public void onComplete(String result) {
            LogUtils.d("OrderMessageListActivity", "the result string is " + result);
            if (TextUtils.isEmpty(result)) {
                return;
            }
            MessageEntity entity = new Gson().fromJson(result, MessageEntity.class);

            if (entity.getReturncode().equals("0")) {

                readAdapter.setUserNum(entity.getUser_num());

                if (entity.getData() != null) {
                    List<MessageEntity.DataEntity> list = entity.getData();
                    if (readPage == 1) {
                        readList.clear();
                    }
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setChecked(false);
                    }
                    readList.addAll(list);

                    editButton.setVisibility(readList.size() > 0 ? View.VISIBLE : View.GONE);
                    readAdapter.notifyDataSetChanged();
                    readPage++;
                }

            } else if (entity.getReturncode().equals("002")) {
                if (readPage == 1) {
                    readList.clear();
                }
                readAdapter.notifyDataSetChanged();
                showShortToast(getString(R.string.no_more_data));
            } else {
                readAdapter.notifyDataSetChanged();
            }
            finishRefresh();
            finishDialog();
        }
    };

    private void loadUnreadMessages(Boolean showDialog) {
        if (showDialog) {
            createLoadingDialog(this, this.getString(R.string.loading));
        }
        ShopApi.getInstatnce().LetterList(this, String.valueOf(unreadPage), String.valueOf(10), 1,
                SpUtils.getValue(this, "user_infor", "user_id", ""), filterTypeId, this);
    }

    private void loadReadMessages(Boolean showDialog) {
        if (showDialog) {
            createLoadingDialog(this, this.getString(R.string.loading));
        }
        ShopApi.getInstatnce().LetterList(this, String.valueOf(readPage), String.valueOf(10), 2,
                SpUtils.getValue(this, "user_infor", "user_id", ""), filterTypeId, readListCallback);
    }

    private void openMessageDetail(ArrayList<MessageEntity.DataEntity> list, int position) {
        String shop_id;
        Intent intent = null;
        shop_id = SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", "");
        String notice_tpe = list.get(position - 1).getNotice_type();
        switch (notice_tpe) {
            case "1":
                switch (list.get(position - 1).getEvent_type()) {
                    case "1":
                        String shopName = SpUtils.getValue(BXTApplication.getAppContext(), "user_infor", "shop_store_name", "");
                        intent = new Intent(this, ProjectDetailActivity.class);
                        intent.putExtra("userId", list.get(position - 1).getAbout_id());
                        intent.putExtra("shopId", shop_id);
                        intent.putExtra("shopName", shopName);
                        intent.putExtra("verify_state", "2");
                        this.startActivityForResult(intent, 1);
                        return;

                    default:
                        return;
                }

            case "2":
                switch (list.get(position - 1).getEvent_type()) {
                    case "1":
                        if (list.get(position - 1).getAbout_more().equals("1")) {
                            intent = new Intent(this, RobOrderActivity.class);
                            intent.putExtra("about_id", list.get(position - 1).getAbout_id());
                            intent.putExtra("shop_id", shop_id);
                            intent.putExtra("from", 1);
                            this.startActivity(intent);
                            return;
                        } else if (list.get(position - 1).getAbout_more().equals("2")) {
                            intent = new Intent(this, MaintenanceOrderDetailActivity.class);
                            intent.putExtra("order_id", list.get(position - 1).getAbout_id());
                            intent.putExtra("weibao_btn_satus", "2");
                            intent.putExtra("intent_type", "5");
                            intent.putExtra("sceneType", 2);
                        } else {
                            return;
                        }

                        break;
                    case "2":
                        if (list.get(position - 1).getAbout_more().equals("1")) {
                            intent = new Intent(OrderMessageListActivity.this, AllOrderDetailActivity.class);
                            intent.putExtra("order_id", list.get(position - 1).getAbout_id());
                            intent.putExtra("intent_type", "5");
                        } else if (list.get(position - 1).getAbout_more().equals("2")) {
                            intent = new Intent(this, MaintenanceOrderDetailActivity.class);
                            intent.putExtra("order_id", list.get(position - 1).getAbout_id());
                            intent.putExtra("weibao_btn_satus", "2");
                            intent.putExtra("intent_type", "5");
                            intent.putExtra("sceneType", 2);
                        } else {
                            return;
                        }
                        break;
                    case "3":
                        if (list.get(position - 1).getAbout_more().equals("1")) {
                            intent = new Intent(OrderMessageListActivity.this, AllOrderDetailActivity.class);
                            intent.putExtra("order_id", list.get(position - 1).getAbout_id());
                            intent.putExtra("intent_type", "5");
                        } else if (list.get(position - 1).getAbout_more().equals("2")) {
                            intent = new Intent(this, MaintenanceOrderDetailActivity.class);
                            intent.putExtra("order_id", list.get(position - 1).getAbout_id());
                            intent.putExtra("weibao_btn_satus", "2");
                            intent.putExtra("intent_type", "5");
                            intent.putExtra("sceneType", 2);
                        } else {
                            return;
                        }
                        break;
                    case "4":
                        if (list.get(position - 1).getAbout_more().equals("1")) {
                            intent = new Intent(OrderMessageListActivity.this, AllOrderDetailActivity.class);
                            intent.putExtra("order_id", list.get(position - 1).getAbout_id());
                            intent.putExtra("intent_type", "5");
                        } else if (list.get(position - 1).getAbout_more().equals("2")) {
                            intent = new Intent(this, MaintenanceOrderDetailActivity.class);
                            intent.putExtra("order_id", list.get(position - 1).getAbout_id());
                            intent.putExtra("weibao_btn_satus", "2");
                            intent.putExtra("intent_type", "5");
                            intent.putExtra("sceneType", 2);
                        } else {
                            return;
                        }

                        break;
                    case "5":
                        if (list.get(position - 1).getAbout_more().equals("1")) {
                            intent = new Intent(OrderMessageListActivity.this, ReceiveNewActivity.class);
                            intent.putExtra("about_id", list.get(position - 1).getAbout_id());
                            intent.putExtra("dipatch_type", 1);
                            intent.putExtra("shop_id", shop_id);
                            intent.putExtra("from", 1);
                            OrderMessageListActivity.this.startActivity(intent);
                            return;
                        } else if (list.get(position - 1).getAbout_more().equals("2")) {
                            intent = new Intent(this, MaintenanceOrderDetailActivity.class);
                            intent.putExtra("order_id", list.get(position - 1).getAbout_id());
                            intent.putExtra("weibao_btn_satus", "2");
                            intent.putExtra("intent_type", "5");
                            intent.putExtra("sceneType", 2);
                        } else {
                            return;
                        }

                        break;
                    case "6":
                    case "7":
                    case "8":
                    case "9":
                    case "11":
                        if (list.get(position - 1).getAbout_more().equals("1")) {
                            intent = new Intent(OrderMessageListActivity.this, AllOrderDetailActivity.class);
                            intent.putExtra("order_id", list.get(position - 1).getAbout_id());
                            intent.putExtra("intent_type", "5");
                        } else if (list.get(position - 1).getAbout_more().equals("2")) {
                            intent = new Intent(this, MaintenanceOrderDetailActivity.class);
                            intent.putExtra("order_id", list.get(position - 1).getAbout_id());
                            intent.putExtra("weibao_btn_satus", "2");
                            intent.putExtra("intent_type", "5");
                            intent.putExtra("sceneType", 2);
                        } else {
                            return;
                        }

                        break;
                    case "17":
                        intent = new Intent(OrderMessageListActivity.this, ReceiveNewActivity.class);
                        intent.putExtra("about_id", list.get(position - 1).getAbout_id());
                        intent.putExtra("dipatch_type", 2);
                        intent.putExtra("shop_id", shop_id);
                        intent.putExtra("from", 1);
                        OrderMessageListActivity.this.startActivity(intent);
                        return;
                    case "22":
                        intent = new Intent(OrderMessageListActivity.this, ReceiveNewActivity.class);
                        intent.putExtra("about_id", list.get(position - 1).getAbout_id());
                        intent.putExtra("dipatch_type", 3);
                        intent.putExtra("shop_id", shop_id);
                        intent.putExtra("from", 1);
                        OrderMessageListActivity.this.startActivity(intent);
                        return;
                    case "23":
                        intent = new Intent(OrderMessageListActivity.this, AllOrderDetailActivity.class);
                        intent.putExtra("order_id", list.get(position - 1).getAbout_id());
                        intent.putExtra("intent_type", "5");
                        break;
                    case "10":

                        intent = new Intent(this, ErIreceiveOrderActivity.class);
                        this.startActivity(intent);

                        return;
                    case "12":
                    case "13":
                    case "14":
                        return;
                    default:
                        intent = new Intent(this, AllOrderDetailActivity.class);
                        intent.putExtra("order_id", list.get(position - 1).getAbout_id());
                        intent.putExtra("intent_type", "5");
                        break;


                }
                break;

            case "4":
                switch (list.get(position - 1).getEvent_type()) {
                    case "1":
                        intent = new Intent(this, MaterialManagerActivity.class);
                        intent.putExtra("roomId", list.get(position - 1).getAbout_id());
                        intent.putExtra("roomName", list.get(position - 1).getAbout_more());
                        intent.putExtra("filterType", 1);

                        break;
                    case "2":
                        intent = new Intent(OrderMessageListActivity.this, MaterialManagerActivity.class);
                        intent.putExtra("roomId", list.get(position - 1).getAbout_id());
                        intent.putExtra("roomName", list.get(position - 1).getAbout_more());
                        intent.putExtra("filterType", 2);


                        break;
                    case "3":

                    case "4":
                        return;

                    case "5":
                        intent = new Intent(OrderMessageListActivity.this, BillDetailActivity.class);
                        intent.putExtra("billId", list.get(position - 1).getAbout_id());
                        intent.putExtra("type", Integer.valueOf(list.get(position - 1).getAbout_more()));


                        break;
                    case "6":
                        intent = new Intent(OrderMessageListActivity.this, BillDetailActivity.class);
                        intent.putExtra("billId", list.get(position - 1).getAbout_id());
                        intent.putExtra("type", Integer.valueOf(list.get(position - 1).getAbout_more()));


                        break;
                    case "7":
                        intent = new Intent(OrderMessageListActivity.this, BillDetailActivity.class);
                        intent.putExtra("billId", list.get(position - 1).getAbout_id());
                        intent.putExtra("type", Integer.valueOf(list.get(position - 1).getAbout_more()));
                        intent.putExtra("from", 4);

                        break;
                    case "8":
                        intent = new Intent(OrderMessageListActivity.this, BillDetailActivity.class);
                        intent.putExtra("billId", list.get(position - 1).getAbout_id());
                        intent.putExtra("type", Integer.valueOf(list.get(position - 1).getAbout_more()));
                        intent.putExtra("from", 4);

                        break;
                    default:
                        return;

                }

                break;

            case "6":
                intent = new Intent(this, AnnouncementActivity.class);
                this.startActivity(intent);
                return;

            case "5":

                switch (list.get(position - 1).getEvent_type()) {
                    case "1":
                        intent = new Intent(OrderMessageListActivity.this, WaitRepairMaintenanceOrderActivity.class);
                        intent.putExtra("taskId", list.get(position - 1).getAbout_id());

                        break;
                    case "2":
                        intent = new Intent(OrderMessageListActivity.this, MaintenanceReceiveActivity.class);
                        intent.putExtra("about_id", list.get(position - 1).getAbout_id());
                        intent.putExtra("dipatch_type", list.get(position - 1).getAbout_more());
                        intent.putExtra("from", 1);


                        break;
                    case "3":
                        intent = new Intent(OrderMessageListActivity.this, MaintenanceOrderDetailActivity.class);
                        intent.putExtra("orderId", list.get(position - 1).getAbout_id());
                        if ("1".equals(list.get(position - 1).getAbout_more())) {
                            intent.putExtra("from", 1);
                        }
                        intent.putExtra("sceneType", 2);
                        break;

                    case "4":


                        intent = new Intent(OrderMessageListActivity.this, MaintenanceOrderDetailActivity.class);
                        intent.putExtra("orderId", list.get(position - 1).getAbout_id());
                        if ("1".equals(list.get(position - 1).getAbout_more())) {
                            intent.putExtra("from", 1);
                        }
                        intent.putExtra("sceneType", 2);
                        break;

                    case "5":
                        intent = new Intent(this, AllOrderRepairMaintenanceListActivity.class);

                        intent.putExtra("taskPoolId", list.get(position - 1).getAbout_id());
                        break;

                    default:
                        return;

                }

                break;
            case "7":
                switch (list.get(position - 1).getEvent_type()) {
                    case "1":
                    case "2":
                    case "3":
                    case "4":
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (AndPermission.hasPermissions(this, "android.permission.RECORD_AUDIO")) {
                                intent = new Intent(OrderMessageListActivity.this, ChannelActivity.class);
                                this.startActivity(intent);
                            } else {
                                AndPermission.with(this).runtime().permission("android.permission.RECORD_AUDIO")
                                        .rationale(new PermissionRationale())
                                        .onGranted(new Action<List<String>>() {
                                            @Override
                                            public void onAction(List<String> permission) {
                                                Intent intent = new Intent(OrderMessageListActivity.this, ChannelActivity.class);
                                                OrderMessageListActivity.this.startActivity(intent);
                                            }
                                        }).onDenied(new Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> data) {
                                        showSettingDialog(OrderMessageListActivity.this, data);
                                    }
                                })
                                        .start();
                            }
                        } else {
                            intent = new Intent(OrderMessageListActivity.this, ChannelActivity.class);
                            this.startActivity(intent);
                            return;
                        }

                    case "5":
                        return;

                    default:
                        return;
                }


            case "8":
                switch (list.get(position - 1).getEvent_type()) {
                    case "1":
                    case "2":
                    case "3":
                    case "4":
                    case "5":
                    case "6":
                    case "7":
                    case "8":
                    case "9":
                    case "10":
                    case "11":
                    case "12":
                    case "13":
                        intent = new Intent(OrderMessageListActivity.this, ApproveDetailActivity.class);
                        intent.putExtra("approveId", list.get(position - 1).getAbout_id());
                        break;

                    default:
                        return;
                }
                break;

            case "9":
                intent = new Intent(OrderMessageListActivity.this, WJYDetailActivity.class);
                intent.putExtra("url", list.get(position - 1).getAbout_more());
                break;

            case "3":
                switch (list.get(position - 1).getEvent_type()) {
                    case "4":
                        intent = new Intent(OrderMessageListActivity.this, PatrolEventDetailActivity.class);
                        intent.putExtra("id", list.get(position - 1).getAbout_id());
                        break;

                    case "1":
                        intent = new Intent(OrderMessageListActivity.this, WaitPatrolGetTaskDetailActivity.class);
                        intent.putExtra("taskId", list.get(position - 1).getAbout_id());
                        intent.putExtra("from", 1);
                        break;

                    case "3":
                        intent = new Intent(OrderMessageListActivity.this, WaitPatrolGetTaskDetailActivity.class);
                        intent.putExtra("taskId", list.get(position - 1).getAbout_id());
                        intent.putExtra("from", 0);
                        break;

                    case "6":
                        intent = new Intent(OrderMessageListActivity.this, WaitPatrolApproveTaskDetailActivity.class);
                        intent.putExtra("taskId", list.get(position - 1).getAbout_id());
                        break;

                    case "7":
                        intent = new Intent(OrderMessageListActivity.this, PatrolMyTaskDetailActivity.class);
                        intent.putExtra("taskId", list.get(position - 1).getAbout_id());
                        break;

                    case "5":
                        intent = new Intent(OrderMessageListActivity.this, PatrolMyTaskDetailActivity.class);
                        intent.putExtra("taskId", list.get(position - 1).getAbout_id());
                        intent.putExtra("timeout", 2);
                        break;

                    case "8":
                        intent = new Intent(OrderMessageListActivity.this, WaitPatrolGetTaskDetailActivity.class);
                        intent.putExtra("taskId", list.get(position - 1).getAbout_id());
                        intent.putExtra("from", 0);
                        break;

                    default:
                        return;
                }
                break;


            default:
                return;

        }

        startActivity(intent);
    }

    private void handleMessageClick(ArrayList<MessageEntity.DataEntity> list, int position) {

        shopId = list.get(position - 1).getShop_id();
        shopName = list.get(position - 1).getShop_name();
        String userId = list.get(position - 1).getUser_id();
        String shopIdGlobal = SpUtils.getValue(this, "global_shop_info", "global_shop_id", shopId);

        if (shopIdGlobal.equals(shopId) && fendianUserId.equals(userId)) {
            //相同身份，不用换身份
            if (!isReadTab) {
                ShopApi.getInstatnce().ReadLetter(this, fendianUserId, list.get(position - 1).getId(), markReadCallback);
            }
            openMessageDetail(list, position);
        } else {
            //不同身份，需要重新登陆，换身份
            createLoadingDialog(this, this.getString(R.string.is_identity_changing));
            String device_regId = SpUtils.getValue(this, "xiaomi_push", "regid", "");
            String device_only = SpUtils.getValue(this, "umeng_push", "device_token", "");
            String manu = DeviceUtils.getManufacturer();
            String model = DeviceUtils.getModel();
            String user_id = SpUtils.getValue(OrderMessageListActivity.this, "user_infor", "user_id", "");
            ShopApi.getInstatnce().LoginFenDian(this, user_id, shopId, userId,
                    device_regId, device_only, manu, model, switchShopCallback);
        }

    }

    private ResponseCallback markReadCallback = new ResponseCallback() {

        @Override
        public void onFailure(String error) {

        }

        @Override
        public void onError(NetResultEntity error) {

        }

        @Override
        public void onException() {

        }

        @Override
        public void onComplete(String result) {
            if (TextUtils.isEmpty(result)) {
                return;
            }
            try {
                JSONObject json = new JSONObject(result);
                String code = json.getString("returncode");
                if ("0".equals(code)) {
                    unreadList.remove(unreadPosition - 1);
                    unreadAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private ResponseCallback deleteCallback = new ResponseCallback() {
        @Override
        public void onFailure(String error) {
            showShortToast("删除失败");
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity error) {
            showShortToast("删除失败");
            finishDialog();
        }

        @Override
        public void onException() {
            showShortToast("删除失败");
            finishDialog();
        }

        @Override
        public void onComplete(String result) {
            if (TextUtils.isEmpty(result)) {
                return;
            }
            try {
                JSONObject json = new JSONObject(result);
                String code = json.getString("returncode");
                if ("0".equals(code)) {
                    showShortToast("删除成功");
                    editButton.setBackgroundResource(R.mipmap.msg_edit);
                    selectAllView.setCompoundDrawables(uncheckedIcon, null, null, null);
                    deleteBar.setVisibility(View.GONE);
                    readAdapter.quitEditMode(false);
                    readAdapter.notifyDataSetInvalidated();
                    editMode = false;
                    allSelected = false;
                    onRefresh();
                } else {
                    showShortToast("删除失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            finishDialog();
        }
    };

    private ResponseCallback markReadBatchCallback = new ResponseCallback() {

        @Override
        public void onFailure(String error) {
            showShortToast("操作失败");
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity error) {
            showShortToast("操作失败");
            finishDialog();
        }

        @Override
        public void onException() {
            showShortToast("操作失败");
            finishDialog();
        }

        @Override
        public void onComplete(String result) {
            if (TextUtils.isEmpty(result)) {
                return;
            }
            try {
                JSONObject json = new JSONObject(result);
                String code = json.getString("returncode");
                if ("0".equals(code)) {
                    showShortToast("操作成功");
                    editButton.setBackgroundResource(R.mipmap.msg_edit);
                    selectAllView.setCompoundDrawables(uncheckedIcon, null, null, null);
                    deleteBar.setVisibility(View.GONE);
                    unreadAdapter.quitEditMode(false);
                    unreadAdapter.notifyDataSetInvalidated();
                    editMode = false;
                    allSelected = false;
                    onRefresh();
                } else {
                    showShortToast("操作失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            finishDialog();
        }
    };

    private OrderMessageListAdapter unreadAdapter, readAdapter;
    private ArrayList<MessageEntity.DataEntity> readList;
    private XListView readListView;
    private int readPage = 1;
    private int readPosition;

    private void setupViews() {
        shopConfigJson = SpUtils.getValue(this, "fendian_all_infor", "shop_config_all", "");
        ShopConfigEntity entity = new Gson().fromJson(shopConfigJson, ShopConfigEntity.class);
        if (entity.getNotice_type_lists() != null && entity.getNotice_type_lists().size() > 0) {
            noticeTypes = entity.getNotice_type_lists();
            ShopConfigEntity.NoticeTypeListsEntity all = new ShopConfigEntity.NoticeTypeListsEntity();
            noticeTypes.add(0, all);
        }

        checkedIcon = getResources().getDrawable(R.mipmap.message_delete_checked);
        uncheckedIcon = getResources().getDrawable(R.mipmap.message_delete_unchecked);
        checkedIcon.setBounds(0, 0, checkedIcon.getMinimumWidth(), checkedIcon.getMinimumHeight());
        uncheckedIcon.setBounds(0, 0, uncheckedIcon.getMinimumWidth(), uncheckedIcon.getMinimumHeight());
        readButton = (Button) findViewById(R.id.btn_already_read);
        unreadButton = (Button) findViewById(R.id.btn_no_read);
        readButton.setOnClickListener(this);
        unreadButton.setOnClickListener(this);

        TextView topTitle = (TextView) findViewById(R.id.tv_topview_title);
        topTitle.setText(getString(R.string.message));
        editButton = (TextView) findViewById(R.id.tv_right_text1);
        editButton.setBackgroundResource(R.mipmap.msg_edit);
        filterButton = (TextView) findViewById(R.id.tv_right_text);
        filterButton.setBackgroundResource(R.mipmap.msg_filter);
        selectAllView = (TextView) findViewById(R.id.tv_all_select);
        selectedCountView = (TextView) findViewById(R.id.tv_select_num);
        deleteView = (TextView) findViewById(R.id.tv_delete_message);
        unreadListView = (XListView) findViewById(R.id.lv_message);
        readListView = (XListView) findViewById(R.id.lv_message1);
        deleteBar = (LinearLayout) findViewById(R.id.ll_delete_message);

        editButton.setOnClickListener(this);
        selectAllView.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        deleteView.setOnClickListener(this);

        unreadList = new ArrayList<MessageEntity.DataEntity>();
        readList = new ArrayList<MessageEntity.DataEntity>();
        unreadSelectedIds = new ArrayList<String>();
        readSelectedIds = new ArrayList<String>();

        unreadAdapter = new OrderMessageListAdapter(this, unreadList);
        unreadListView.setAdapter(unreadAdapter);
        unreadListView.setPullLoadEnable(true);
        unreadListView.setPullRefreshEnable(true);
        unreadListView.setXListViewListener(this);

        readAdapter = new OrderMessageListAdapter(this, readList);
        readListView.setAdapter(readAdapter);
        readListView.setPullLoadEnable(true);
        readListView.setPullRefreshEnable(true);
        readListView.setXListViewListener(this);

        unreadListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!editMode) {
                    unreadPosition = position;
                    handleMessageClick(unreadList, position);
                } else {
                    OrderMessageListAdapter.ViewHolder holder = (OrderMessageListAdapter.ViewHolder) view.getTag();
                    holder.deleteCheck.toggle();
                    unreadList.get(position - 1).setChecked(holder.deleteCheck.isChecked());
                    int start, end;
                    SpannableStringBuilder span;
                    if (holder.deleteCheck.isChecked()) {
                        unreadSelectedCount++;
                        selectedCountView.setVisibility(View.VISIBLE);
                        String num = String.valueOf(unreadSelectedCount);
                        String string = "(已选" + num + "条)";
                        start = string.indexOf(num);
                        end = start + num.length();
                        span = new SpannableStringBuilder(string);
                        span.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    } else {
                        unreadSelectedCount--;
                        String num = String.valueOf(unreadSelectedCount);
                        String string = "(已选" + num + "条)";
                        start = string.indexOf(num);
                        end = start + num.length();
                        span = new SpannableStringBuilder(string);
                        span.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }

                    selectedCountView.setText(span);
                    unreadAdapter.notifyDataSetChanged();
                }
            }
        });

        readListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!editMode) {
                    readPosition = position;
                    handleMessageClick(readList, position);
                } else {
                    OrderMessageListAdapter.ViewHolder holder = (OrderMessageListAdapter.ViewHolder) view.getTag();
                    holder.deleteCheck.toggle();
                    readList.get(position - 1).setChecked(holder.deleteCheck.isChecked());
                    int start, end;
                    SpannableStringBuilder span;
                    if (holder.deleteCheck.isChecked()) {
                        readSelectedCount++;
                        selectedCountView.setVisibility(View.VISIBLE);
                        String num = String.valueOf(readSelectedCount);
                        String string = "(已选" + num + "条)";
                        start = string.indexOf(num);
                        end = start + num.length();
                        span = new SpannableStringBuilder(string);
                        span.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    } else {
                        readSelectedCount--;
                        String num = String.valueOf(readSelectedCount);
                        String string = "(已选" + num + "条)";
                        start = string.indexOf(num);
                        end = start + num.length();
                        span = new SpannableStringBuilder(string);
                        span.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }

                    selectedCountView.setText(span);
                    readAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private ResponseCallback switchShopCallback = new ResponseCallback() {

        @Override
        public void onFailure(String error) {
            UiUtils.createToast(OrderMessageListActivity.this, getString(R.string.change_failed));
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity error) {
            UiUtils.createToast(OrderMessageListActivity.this, getString(R.string.change_failed));
            finishDialog();
        }

        @Override
        public void onException() {
            UiUtils.createToast(OrderMessageListActivity.this, getString(R.string.change_failed));
            finishDialog();
        }

        @Override
        public void onComplete(String result) {
            if (TextUtils.isEmpty(result)) {
                return;
            }
            LoginFenDianEntity entity = new Gson().fromJson(result, LoginFenDianEntity.class);
            if (entity.getReturncode().equals("0")) {

                SpUtils.putValue(OrderMessageListActivity.this, "fendian_all_infor", "my_subgroup", result);

                String user_ids;
                user_ids = entity.getData().get(0).getId();
                SpUtils.putValue(OrderMessageListActivity.this, "fendian_all_infor", "fen_user_id", user_ids);
                SpUtils.putValue(OrderMessageListActivity.this, "global_shop_info", "global_shop_id", shopId);
                SpUtils.putValue(OrderMessageListActivity.this, "user_infor", "shop_store_name", shopName);
                SpUtils.putValue(OrderMessageListActivity.this, "fendian_all_infor", "permission_keys", entity.getData().get(0).getPower());

                SpUtils.putValue(OrderMessageListActivity.this, "fendian_all_infor", "unshow_item", entity.getData().get(0).getUnshow_item());

                SpUtils.putValue(OrderMessageListActivity.this, "fendian_all_infor", "current_identity", entity.getData().get(0).getSource_name());
                SpUtils.putValue(OrderMessageListActivity.this, "fendian_all_infor", "is_energy", entity.getData().get(0).getIs_energy());
                String s = entity.getData().get(0).getIs_repair();
                SpUtils.putValue(OrderMessageListActivity.this, "fendian_all_infor", "is_repair", s);
                String store_id = entity.getData().get(0).getStores_id();
                String store_name = entity.getData().get(0).getStores_name();
                if (!TextUtils.isEmpty(store_name)) {
                    SpUtils.putValue(OrderMessageListActivity.this, "fendian_all_infor", "is_customer", store_id + "," + store_name);
                } else {
                    SpUtils.putValue(OrderMessageListActivity.this, "fendian_all_infor", "is_customer", "");
                }
                String is_energy = entity.getData().get(0).getIs_energy();
                SpUtils.putValue(OrderMessageListActivity.this, "fendian_all_infor", "is_energy", is_energy);

                //当前店铺 place 表的最新版本
                int place_new_shop_version = 1;
                //当前店铺 faulttype 表的最新版本
                int faulttype_new_shop_version = 1;

                for (int i = 0; i < entity.getData().get(0).getVersion_lists().size(); i++) {
                    String table_name = entity.getData().get(0).getVersion_lists().get(i).getTable_name();
                    if ("place".equals(table_name)) {
                        place_new_shop_version = entity.getData().get(0).getVersion_lists().get(i).getVersion();
                    } else if ("faulttype".equals(table_name)) {
                        faulttype_new_shop_version = entity.getData().get(0).getVersion_lists().get(i).getVersion();
                    }
                }

                //更新SP中 place 的最新版本号
                SpUtils.putValue(OrderMessageListActivity.this, "all_version",
                        "place_new_version" + SpUtils.getValue(OrderMessageListActivity.this, "user_infor", "user_id", "") +
                                SpUtils.getValue(OrderMessageListActivity.this, "global_shop_info",
                                        "global_shop_id", ""), place_new_shop_version);
                //更新SP中 faulttype 的最新版本号
                SpUtils.putValue(OrderMessageListActivity.this, "all_version",
                        "faulttype_new_version" + SpUtils.getValue(OrderMessageListActivity.this, "user_infor", "user_id", "") +
                                SpUtils.getValue(OrderMessageListActivity.this, "global_shop_info",
                                        "global_shop_id", ""), faulttype_new_shop_version);

                SpUtils.putValue(OrderMessageListActivity.this, "fendian_all_infor", "shop_state", entity.getData().get
                        (0).getShop_status());

                EventBus.getDefault().post(new ChangeShopEventType());

                if (isReadTab) {

                    loadReadMessages(false);

                    openMessageDetail(readList, readPosition);

                } else {
                    loadUnreadMessages(false);

                    openMessageDetail(unreadList, unreadPosition);

                    ShopApi.getInstatnce().ReadLetter(OrderMessageListActivity.this, fendianUserId, unreadList.get(unreadPosition - 1).getId(), markReadCallback);
                }

            } else {
                int resId;
                if ("001".equals(entity.getReturncode())) {
                    resId = R.string.shop_not_exist;
                } else {
                    resId = R.string.change_failed;
                }
                UiUtils.createToast(OrderMessageListActivity.this, getString(resId));
                finishDialog();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_message_list);
        setupViews();
        loadUnreadMessages(true);
    }

    // 未读消息列表的请求结果
    @Override
    public void onComplete(String result) {
        LogUtils.d("OrderMessageListActivity", "the result string is " + result);
        if (TextUtils.isEmpty(result)) {
            return;
        }
        MessageEntity entity = new Gson().fromJson(result, MessageEntity.class);

        if (entity.getReturncode().equals("0")) {

            unreadAdapter.setUserNum(entity.getUser_num());

            if (entity.getData() != null) {
                List<MessageEntity.DataEntity> list = entity.getData();
                if (unreadPage == 1) {
                    unreadList.clear();
                }
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setChecked(false);
                }
                unreadList.addAll(list);

                editButton.setVisibility(unreadList.size() > 0 ? View.VISIBLE : View.GONE);
                unreadAdapter.notifyDataSetChanged();
                unreadPage++;
            }

        } else if (entity.getReturncode().equals("002")) {
            if (unreadPage == 1) {
                unreadList.clear();
            }
            unreadAdapter.notifyDataSetChanged();
            showShortToast(getString(R.string.no_more_data));
        } else {
            unreadAdapter.notifyDataSetChanged();
        }
        finishRefresh();
        finishDialog();
    }

    // 未读消息列表请求失败
    @Override
    public void onFailure(String error) {
        finishRefresh();
        finishDialog();
    }

    @Override
    public void onError(NetResultEntity error) {
        finishRefresh();
        finishDialog();
    }

    @Override
    public void onException() {
        finishRefresh();
        finishDialog();
    }

    @Override
    public void onRefresh() {
        if (isReadTab) {
            readSelectedCount = 0;
            readPage = 1;
            loadReadMessages(false);
        } else {
            unreadSelectedCount = 0;
            unreadPage = 1;
            loadUnreadMessages(false);
        }
        selectedCountView.setText("");
    }

    @Override
    public void onLoadMore() {
        if (isReadTab) {
            loadReadMessages(false);
        } else {
            loadUnreadMessages(false);
        }
    }

    private void finishRefresh() {
        if (isReadTab) {
            readListView.stopRefresh();
            readListView.stopLoadMore();
            readListView.setRefreshTime(new SimpleDateFormat("HH:mm").format(new Date()));
        } else {
            unreadListView.stopRefresh();
            unreadListView.stopLoadMore();
            unreadListView.setRefreshTime(new SimpleDateFormat("HH:mm").format(new Date()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == ManagerProjectActivity.RESULT_SHOP_CHANGED) {
            setResult(ManagerProjectActivity.RESULT_SHOP_CHANGED);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_already_read:
                isReadTab = true;
                readPage = 1;
                unreadButton.setBackgroundResource(R.mipmap.no_read);
                unreadButton.setTextColor(ContextCompat.getColor(this, R.color.blue_text));
                readButton.setBackgroundResource(R.mipmap.already_read_pressed);
                readButton.setTextColor(ContextCompat.getColor(this, R.color.white));
                unreadListView.setVisibility(View.GONE);
                readListView.setVisibility(View.VISIBLE);

                loadReadMessages(true);

                if (editMode) {
                    selectAllView.setCompoundDrawables(uncheckedIcon, null, null, null);
                    deleteBar.setVisibility(View.GONE);
                    editMode = false;
                    allSelected = false;
                    unreadSelectedCount = 0;

                    for (int i = 0; i < unreadList.size(); i++) {
                        unreadList.get(i).setChecked(false);
                    }

                    unreadAdapter.quitEditMode(false);
                    unreadAdapter.notifyDataSetInvalidated();
                }

                break;

            case R.id.btn_no_read:
                isReadTab = false;
                unreadPage = 1;
                unreadButton.setBackgroundResource(R.mipmap.no_read_pressed);
                unreadButton.setTextColor(ContextCompat.getColor(this, R.color.white));
                readButton.setBackgroundResource(R.mipmap.already_read);
                readButton.setTextColor(ContextCompat.getColor(this, R.color.blue_text));
                unreadListView.setVisibility(View.VISIBLE);
                readListView.setVisibility(View.GONE);

                loadUnreadMessages(true);

                if (editMode) {
                    selectAllView.setCompoundDrawables(uncheckedIcon, null, null, null);
                    deleteBar.setVisibility(View.GONE);
                    editMode = false;
                    allSelected = false;
                    readSelectedCount = 0;

                    for (int i = 0; i < readList.size(); i++) {
                        readList.get(i).setChecked(false);
                    }

                    readAdapter.quitEditMode(false);
                    readAdapter.notifyDataSetInvalidated();
                }

                break;

            case R.id.tv_right_text1:
                //编辑
                if (!editMode) {
                    editMode = true;
                    deleteBar.setVisibility(View.VISIBLE);
                    if (isReadTab) {
                        deleteView.setText(getString(R.string.delete));
                        deleteView.setTextColor(ContextCompat.getColor(this, R.color.black));
                        readAdapter.enterEditMode(true);
                        readAdapter.notifyDataSetInvalidated();
                        readSelectedCount = 0;
                    } else {
                        deleteView.setText(getString(R.string.al_read));
                        deleteView.setTextColor(ContextCompat.getColor(this, R.color.blue_text));
                        unreadAdapter.enterEditMode(true);
                        unreadAdapter.notifyDataSetInvalidated();
                        unreadSelectedCount = 0;
                    }

                } else {
                    //完成
                    selectAllView.setCompoundDrawables(uncheckedIcon, null, null, null);
                    deleteBar.setVisibility(View.GONE);
                    editMode = false;
                    allSelected = false;

                    if (isReadTab) {
                        for (int i = 0; i < readList.size(); i++) {
                            readList.get(i).setChecked(false);
                        }

                        readAdapter.quitEditMode(false);
                        readAdapter.notifyDataSetInvalidated();
                        readSelectedCount = 0;
                    } else {
                        for (int i = 0; i < unreadList.size(); i++) {
                            unreadList.get(i).setChecked(false);
                        }

                        unreadAdapter.quitEditMode(false);
                        unreadAdapter.notifyDataSetInvalidated();
                        unreadSelectedCount = 0;
                    }
                }
                break;

            case R.id.tv_right_text:
                //筛选
                showFilterPopup();
                break;

            case R.id.tv_all_select:
                if (allSelected) {

                    selectAllView.setCompoundDrawables(uncheckedIcon, null, null, null);
                    allSelected = false;
                    selectedCountView.setVisibility(View.GONE);
                    if (isReadTab) {
                        for (int i = 0; i < readList.size(); i++) {
                            readList.get(i).setChecked(false);
                        }
                        readAdapter.notifyDataSetChanged();
                        readSelectedCount = 0;
                    } else {
                        for (int i = 0; i < unreadList.size(); i++) {
                            unreadList.get(i).setChecked(false);
                        }
                        unreadAdapter.notifyDataSetChanged();
                        unreadSelectedCount = 0;
                    }

                } else {
                    selectAllView.setCompoundDrawables(checkedIcon, null, null, null);
                    allSelected = true;
                    int j = 0;

                    selectedCountView.setVisibility(View.VISIBLE);
                    if (isReadTab) {
                        for (int i = 0; i < readList.size(); i++) {
                            readList.get(i).setChecked(true);
                        }
                        readAdapter.notifyDataSetChanged();
                        readSelectedCount = readList.size();
                        j = readSelectedCount;
                    } else {
                        for (int i = 0; i < unreadList.size(); i++) {
                            unreadList.get(i).setChecked(true);
                        }
                        unreadAdapter.notifyDataSetChanged();
                        unreadSelectedCount = unreadList.size();
                        j = unreadSelectedCount;
                    }

                    String num = String.valueOf(j);
                    String string = "(已选" + num + "条)";
                    int start = string.indexOf(num);
                    int end = start + num.length();
                    SpannableStringBuilder span = new SpannableStringBuilder(string);
                    span.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    selectedCountView.setText(span);
                }

                break;

            case R.id.tv_delete_message:
                if (isReadTab) {
                    readSelectedIds.clear();

                    for (int i = 0; i < readList.size(); i++) {
                        if (readList.get(i).getChecked()) {
                            readSelectedIds.add(readList.get(i).getId());
                        }
                    }

                    if (readSelectedIds.size() > 0) {
                        showDeleteConfirmDialog();
                    } else {
                        showShortToast("请选择消息");
                    }
                } else {
                    unreadSelectedIds.clear();

                    for (int i = 0; i < unreadList.size(); i++) {
                        if (unreadList.get(i).getChecked()) {
                            unreadSelectedIds.add(unreadList.get(i).getId());
                        }
                    }

                    if (unreadSelectedIds.size() > 0) {
                        ShopApi.getInstatnce().ReadLetter(OrderMessageListActivity.this, fendianUserId, ListUtils.listToString(unreadSelectedIds), markReadBatchCallback);
                        createLoadingDialog(OrderMessageListActivity.this, getResources().getString(R.string.load_ing));
                    } else {
                        showShortToast("请选择消息");
                    }
                }
                break;

        }
    }

    private void showFilterPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_room_list_, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_rooms);

        if (filterAdapter == null) {
            filterAdapter = new MessageFilterListAdapter(this, noticeTypes);
        }
        listView.setAdapter(filterAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < noticeTypes.size(); i++) {
                    ShopConfigEntity.NoticeTypeListsEntity entity = noticeTypes.get(i);
                    if (position == i) {
                        entity.setClicked(true);
                    } else {
                        entity.setClicked(false);
                    }
                }

                filterTypeId = noticeTypes.get(position).getId();

                createLoadingDialog(OrderMessageListActivity.this, OrderMessageListActivity.this.getString(R.string.loading));

                if (isReadTab) {
                    readPage = 1;
                    loadReadMessages(true);
                } else {
                    unreadPage = 1;
                    loadUnreadMessages(true);
                }

                filterAdapter.notifyDataSetChanged();
                filterPopup.dismiss();
            }
        });

        filterPopup = new PopupWindow(view, screenWidth * 4 / 9, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        filterPopup.setOutsideTouchable(true);
        filterPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        int buttonWidth = filterButton.getWidth();

        int gap = -(screenWidth * 4 / 9 - buttonWidth) / 2;

        int py = (-DensityUtils.dip2px(this, 0));
        filterPopup.showAsDropDown(filterButton, gap, py);
    }

    private void showDeleteConfirmDialog() {
        deleteDialog = new AlertDialog.Builder(this).create();
        deleteDialog.show();
        deleteDialog.getWindow().setContentView(R.layout.repair_limit_dialog);
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btn1 = (Button) deleteDialog.getWindow().findViewById(R.id.btn_dialog1);
        Button btn2 = (Button) deleteDialog.getWindow().findViewById(R.id.btn_dialog);
        TextView tv2 = (TextView) deleteDialog.getWindow().findViewById(R.id.tv_dialog);
        TextView tv1 = (TextView) deleteDialog.getWindow().findViewById(R.id.tv_dialog1);
        tv2.setVisibility(View.GONE);
        btn1.setVisibility(View.VISIBLE);
        tv1.setText("确认删除选中消息?");
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopApi.getInstatnce().DeleteLetter(OrderMessageListActivity.this, fendianUserId, ListUtils.listToString(readSelectedIds), deleteCallback);
                createLoadingDialog(OrderMessageListActivity.this, OrderMessageListActivity.this.getResources().getString(R.string.load_ing));
                deleteDialog.dismiss();
            }
        });

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
    }
}
