/*
 * Shows one warehouse bill of the type given by the "type" extra and lets the user edit, delete,
 * confirm, refuse or submit it. onCreate calls initViews, which reads the intent and collects
 * eight label/value/row views and three total headings, then calls loadBillDetail to fetch the
 * bill. The reply reaches onComplete, which fills the screen through showBillDetail and the
 * custom-parameter list. showBillDetail also stores billToken and detailId, which the later
 * delete, approval and submit calls send back. When a signature is required, confirm or submit
 * first opens a signing screen, and onActivityResult uploads the returned file so its id can go
 * with approveBill or submitBill. Each of the three ResponseCallbacks closes the loading dialog,
 * then reloads the detail, shows a message or finishes with RESULT_OK.
 */
package com.quarevel.bxt.ui.warehouse;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.AppPaths;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.ActTypeListAdapter;
import com.quarevel.bxt.adapter.BillPartsListAdapter;
import com.quarevel.bxt.adapter.PartsNumDetailListAdapter;
import com.quarevel.bxt.entity.BillDetailEntity;
import com.quarevel.bxt.entity.EnergyFileEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.PartsTypeListEntity;
import com.quarevel.bxt.middleware.common.ResponseListener;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.newrepairmaintenance.MaintenanceOrderDetailActivity;
import com.quarevel.bxt.ui.ordermanager.AllOrderDetailActivity;
import com.quarevel.bxt.ui.patrol.PatrolSignActivity;
import com.quarevel.bxt.utils.DensityUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.IndexListView;
import com.yolanda.nohttp.BasicBinary;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnUploadListener;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 入库/出库/盘点单据详情
 */
public class BillDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView rightTextView;
    private TextView orderStateView;
    /**
     * labelViews, valueViews and rowLayouts are parallel lists filled by initViews in the same
     * order: 0 storeroom, 1 storeroom type, 2 date, 3 approval-ok date, 4 person, 5 factory, 6
     * man, 7 remark. Index i in each list refers to the same row, and showBillDetail,
     * setDetailExpanded and setupColumnTitles all rely on this.
     */
    private List<TextView> labelViews = new ArrayList<>();
    private List<TextView> valueViews = new ArrayList<>();
    /**
     * Holds the three headings above the kind, number and money totals. setupColumnTitles fills
     * them from totalTitles by index, so totalTitles needs at least three entries.
     */
    private List<TextView> totalViews = new ArrayList<>();
    private List<RelativeLayout> rowLayouts = new ArrayList<>();
    /**
     * Starts as true even though initViews collapses the rows. The toggle passes the current value
     * to setDetailExpanded before flipping it, so the first tap expands the rows.
     */
    private boolean expanded = true;
    // 列表标题栏、列表合计栏的标题
    private String[] titles = new String[] {};
    /**
     * titles.length also limits which rows may be shown: setupColumnTitles hides rows whose index
     * is not below it, and setDetailExpanded never shows them again.
     */
    private String[] totalTitles = new String[] {};
    /**
     * Created once, the first time the menu opens, and reused after that. It wraps operateItems,
     * which showBillDetail clears and refills, so the menu always lists the rights from the latest
     * detail.
     */
    private ActTypeListAdapter operateAdapter;
    private List<PartsTypeListEntity.DataEntity> operateItems = new ArrayList<>();
    /**
     * Shared by the parts-detail popup and the operate menu. Each of them assigns a new
     * PopupWindow here before showing it, so a dismiss call acts on the window shown last.
     */
    private PopupWindow listPopup;
    private int screenWidth;
    private PopupWindow deletePopup;
    private PopupWindow failedPopup;
    /**
     * detailId and billToken are copied from the last loaded detail and sent back with delete and
     * approval requests. They stay empty until a detail load succeeds.
     */
    private String detailId = "";
    private String billToken = "";
    /**
     * billId comes from the "billId" extra and is used to fetch and submit the bill; detailId is
     * the id taken from the server response.
     */
    private String billId = "";
    /**
     * billType comes from the "type" extra, defaulting to 1. The switch comments label 1 inbound,
     * 2 outbound, 3 stock check, 4 transfer and 9 stock quantity.
     */
    private int billType;
    /**
     * fromType comes from the "from" extra, defaulting to 1. A value of 2 fetches the current
     * user's bill, and any value other than 1 hides the money totals.
     */
    private int fromType;
    /**
     * This is read again after the signing screen returns or after an upload finishes. A value of
     * 1 leads to approveBill with approvalType 1; any other value leads to submitBill.
     */
    private int operateType; // 1、审核，2、提交审核

    private PopupWindow refusePopup;
    /**
     * Holds the id the server returns for the uploaded signature, and it is sent with both
     * approval and submit. Once it is non-empty, later confirm or submit taps skip the signing
     * screen.
     */
    private String uploadedFileId = "";
    /**
     * Holds the first element of the detail response. onClick, the operate menu and
     * approvalCallback read it, so those paths expect a successful load to have happened first.
     */
    private BillDetailEntity.DataEntity billData;
    /**
     * Sent as text to approvalBill. onClick and the signature paths set it to 1 for confirm, and
     * the refuse popup sets it to 2. approvalCallback reads it again to decide whether to close
     * the screen.
     */
    private int approvalType;

    /**
     * These request codes tell onActivityResult whether a result comes from the signing screen or
     * the edit screen; REQUEST_APPROVER is declared at the end of the class.
     */
    private static int REQUEST_SIGN = 0x123;
    private static int REQUEST_EDIT_BILL = 0x124;
    private ProgressDialog uploadDialog;
    /**
     * Tracks the upload of each signature file with a horizontal progress dialog. Every file
     * binary in uploadSignFiles registers this same listener with what 0.
     */
    private OnUploadListener uploadListener = new OnUploadListener() {
        /**
         * Start upload.
         *
         * @param what what.
         */
        @Override
        public void onStart(int what) {
            // A new dialog is built on every start, and the field always points to the latest one.
            uploadDialog = new ProgressDialog(BillDetailActivity.this);
            uploadDialog.setMessage("上传签名中，请稍后...");
            uploadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            uploadDialog.show();
        }

        /**
         * Cancel a upload.
         *
         * @param what what.
         */
        @Override
        public void onCancel(int what) {
            // Only shows a toast; the progress dialog is not touched here.
            showShortToast(getString(R.string.upload_cancel));
        }

        /**
         * Update the progress.
         *
         * @param what         what.
         * @param progress     progress.
         */
        @Override
        public void onProgress(int what, int progress) {
            // This relies on onStart having run first, because uploadDialog is created there.
            uploadDialog.setProgress(progress);
        }

        /**
         * The upload error.
         *
         * @param what      what.
         * @param exception error message.
         */
        @Override
        public void onError(int what, Exception exception) {
            showShortToast(getString(R.string.upload_error));
        }

        /**
         * End upload.
         *
         * @param what what.
         */
        @Override
        public void onFinish(int what) {
            // The success handler in uploadSignFiles also dismisses this dialog, so both places
            // check that it is still showing.
            if(uploadDialog != null && uploadDialog.isShowing()){
                uploadDialog.dismiss();
            }
        }
    };

    /**
     * mLlCustomParam holds the name/value rows that onComplete rebuilds. mSvDetail and
     * mLlDetailNull switch between the detail view and the empty state.
     */
    LinearLayout mLlCustomParam;
    LinearLayout mLlDetailNull;
    ScrollView mSvDetail;

    /**
     * 上传签名文件
     * @param files
     */
    private void uploadSignFiles(List<File> files){
        // The shop id is read from stored preferences and appended to the query string. The user
        // id and the files go in the POST body.
        String url = AppPaths.SERVER + "?c=Port&m=actionGet_Android_v2_Port&module=Energy&opt=meter_record_file&shop_id="
                + SpUtils.getValue(BXTApplication.getAppContext(),"global_shop_info","global_shop_id", "");
        Request request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("user_id", fendianUserId);
        // Files are added under img_files0, img_files1 and so on, in list order; a single
        // signature gives just img_files0.
        for (int imgIndex = 0; imgIndex < files.size(); imgIndex++) {
            BasicBinary binary = new FileBinary(files.get(imgIndex));
            binary.setUploadListener(0, uploadListener);
            request.add("img_files" + imgIndex, binary);
        }

        // Both this loading dialog and the per-file progress dialog may be showing at once; the
        // success handler closes both.
        createLoadingDialog(BillDetailActivity.this, getString(R.string.load_ing));
        // On return code "0" with data, the first returned id becomes uploadedFileId. The flow
        // then continues with approval (operateType 1) or submit. Any other return code, or null
        // data, ends with the dialogs closed and nothing more happens.
        request(0, request, new ResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                finishDialog();
                LogUtils.printJson(logTag, response.get());
                if(uploadDialog != null && uploadDialog.isShowing()){
                    uploadDialog.dismiss();
                }
                if (!TextUtils.isEmpty(response.get())) {
                    EnergyFileEntity resultEntity = new Gson().fromJson(response.get(), EnergyFileEntity.class);
                    if ("0".equals(resultEntity.getReturncode())) {
                        if (resultEntity.getData() != null) {
                            // Only the first id is kept; one uploaded signature yields one id
                            // here.
                            uploadedFileId = resultEntity.getData().get(0).getId();
                            if (operateType == 1) {
                                approvalType = 1;
                                approveBill("");
                            } else {
                                submitBill();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                finishDialog();
                showShortToast(getString(R.string.upload_failed));
            }
        }, false, false);
    }

    private LinearLayout mainLayout; // 主界面根布局
    private LinearLayout bottomLayout; // 底部按钮布局，含拒绝、提交审核或审核
    private Button refuseButton;
    private Button submitButton;
    /**
     * billNumLayout is the tappable header that collapses or expands the detail rows, and
     * billNumIcon shows the matching arrow.
     */
    private RelativeLayout billNumLayout;
    private ImageView billNumIcon;
    private TextView numberView;
    private TextView billNumView;
    private TextView kindView;
    private TextView moneyView;
    private IndexListView partsListView;
    private LinearLayout moneyLayout;
    private TextView billCodeView;

    /**
     * Rows 0 to 3 are never changed here. Rows from index 4 are shown only when expanding and when
     * their index is below titles.length; collapsing hides all of them. For example, with 6
     * titles, expanding shows rows 4 and 5 and leaves 6 and 7 hidden. The custom-parameter block
     * follows the same flag.
     */
    private void setDetailExpanded(boolean expanded) {
        if (expanded) {
            mLlCustomParam.setVisibility(View.VISIBLE);
        } else {
            mLlCustomParam.setVisibility(View.GONE);
        }
        for (int i = 0; i < rowLayouts.size(); i++) {
            if (i > 3) {
                if (expanded) {
                    if (i < titles.length) {
                        rowLayouts.get(i).setVisibility(View.VISIBLE);
                    }
                } else {
                    rowLayouts.get(i).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * refuseReason is filled by the refuse popup's text watcher and kept between openings.
     * refuseHint is chosen in showBillDetail and used as the popup title.
     */
    private String refuseReason = "";
    private String refuseHint = "";

    /**
     * 显示详情
     * @param data
     */
    private void showBillDetail(BillDetailEntity.DataEntity data) {
        // Cleared first because this runs again after every reload, such as after approval or an
        // edit. Without it the menu entries would pile up.
        operateItems.clear();
        if (data != null) {
            // These index choices must match the titles array that setupColumnTitles picks for the
            // same billType. Any other billType fills no values but still runs the rest of the
            // method.
            switch (billType) {
                case 1: // 入库
                    billCodeView.setVisibility(View.VISIBLE);
                    valueViews.get(0).setText(data.getDepot_room_name());
                    valueViews.get(1).setText(data.getDepot_act_type_name());
                    valueViews.get(2).setText(data.getCreate_time_name());
                    // The execution-time row is index 3 for inbound, outbound, transfer and stock
                    // quantity, but index 2 for a stock check.
                    setRowValue(data.getExe_time(), rowLayouts.get(3), valueViews.get(3), data.getExe_time_name());
                    valueViews.get(4).setText(data.getWork_user_name());
                    valueViews.get(5).setText(data.getFactory_name());
                    valueViews.get(6).setText(data.getHandle_user_name());
                    valueViews.get(7).setText(data.getDesc());
                    // 显示和设置关联单据的信息
                    showAboutInfo(data);
                    break;
                case 2: // 出库
                    billCodeView.setVisibility(View.VISIBLE);
                    valueViews.get(0).setText(data.getDepot_room_name());
                    valueViews.get(1).setText(data.getDepot_act_type_name());
                    valueViews.get(2).setText(data.getCreate_time_name());
                    setRowValue(data.getExe_time(), rowLayouts.get(3), valueViews.get(3), data.getExe_time_name());
                    valueViews.get(4).setText(data.getWork_user_name());
                    valueViews.get(5).setText(data.getHandle_user_name());
                    valueViews.get(6).setText(data.getDesc());
                    showAboutInfo(data);
                    break;
                case 3: // 盘点的详情
                    valueViews.get(0).setText(data.getDepot_room_name());
                    valueViews.get(1).setText(data.getCreate_time_name());
                    setRowValue(data.getExe_time(), rowLayouts.get(2), valueViews.get(2), data.getExe_time_name());
                    valueViews.get(3).setText(data.getHandle_user_name());
                    valueViews.get(4).setText(data.getDesc());
                    break;
                case 4: // 调拨
                    valueViews.get(0).setText(data.getDepot_room_name());
                    valueViews.get(1).setText(data.getTarget_room_name());
                    valueViews.get(2).setText(data.getCreate_time_name());
                    setRowValue(data.getExe_time(), rowLayouts.get(3), valueViews.get(3), data.getExe_time_name());
                    valueViews.get(4).setText(data.getHandle_user_name());
                    valueViews.get(5).setText(data.getDesc());
                    break;
                case 9: // 存量
                    billCodeView.setVisibility(View.VISIBLE);
                    // Stock-quantity bills hide the state badge.
                    orderStateView.setVisibility(View.GONE);
                    valueViews.get(0).setText(data.getDepot_room_name());
                    valueViews.get(1).setText(data.getFrom_type_name());
                    valueViews.get(2).setText(data.getCreate_time_name());
                    setRowValue(data.getExe_time(), rowLayouts.get(3), valueViews.get(3), data.getExe_time_name());
                    valueViews.get(4).setText(data.getWork_user_name());
                    valueViews.get(5).setText(data.getFactory_name());
                    valueViews.get(6).setText(data.getHandle_user_name());
                    valueViews.get(7).setText(data.getDesc());
                    // 显示和设置关联单据的信息
                    showAboutInfo(data);

                    break;
            }
            orderStateView.setText(data.getState_name());
            // The badge colour is chosen by state code, and states "2" and "5" share one drawable.
            // State "5" also reveals the submit button. An unlisted code keeps the previous
            // background.
            switch (data.getState()){
                case "1":
                    orderStateView.setBackgroundResource(R.drawable.shape_order_list_state_1);
                    break;
                case "2":
                    orderStateView.setBackgroundResource(R.drawable.shape_order_list_state_3);
                    break;
                case "3":
                    orderStateView.setBackgroundResource(R.drawable.shape_order_list_state_2);
                    break;
                case "4":
                    orderStateView.setBackgroundResource(R.drawable.shape_order_list_state_5);
                    break;
                case "5":
                    orderStateView.setBackgroundResource(R.drawable.shape_order_list_state_3);
                    submitButton.setVisibility(View.VISIBLE);
                    break;
            }

            // Menu item id "0" means edit and "1" means delete, and showOperateMenu dispatches on
            // these ids. The "more" button appears only when at least one item was added.
            if (data.getAllow_modify() == 1) { // 允许编辑
                rightTextView.setVisibility(View.VISIBLE);
                operateItems.add(new PartsTypeListEntity.DataEntity("0", getString(R.string.parts_detail_modify), true));
            }
            if (data.getAllow_del() == 1) { // 允许删除
                rightTextView.setVisibility(View.VISIBLE);
                operateItems.add(new PartsTypeListEntity.DataEntity("1", getString(R.string.parts_detail_delete), false));
            }
            // With approval power the bottom bar is shown. from_type "2" hides the refuse button.
            // from_type "1" in state "2" relabels it as reject and uses the reject hint. Every
            // other case keeps the refuse hint.
            if (data.getApproval_power() == 1) { // 是否有审核权限
                if (data.getFrom_type().equals("2")) {
                    refuseButton.setVisibility(View.GONE);
                } else if (data.getFrom_type().equals("1") && data.getState().equals("2")) {
                    refuseHint = getString(R.string.please_input_reject_reason);
                    refuseButton.setText(getString(R.string.parts_reject));
                } else {
                    refuseHint = getString(R.string.please_input_refuse_reason);
                }
                bottomLayout.setVisibility(View.VISIBLE);
            } else { // 无审核权限
                bottomLayout.setVisibility(View.GONE);
            }
            // 获取单据详情成功之后，获取单据令牌，确认、拒绝、提交时需要用到
            billToken = data.getBill_token();
            // The id the server returned is used for delete, approval and the edit screen.
            detailId = data.getId();
            // 单据编号
            billNumView.setText(data.getCode());
            // 单据详情
            kindView.setText(data.getParts_num());
            // The kind, number and money totals are shown exactly as the server sends them.
            numberView.setText(data.getNum());
            moneyView.setText(data.getMoney());
            // The adapter gets the parts_arr_ labels, billType and fromType. A tap on a row opens
            // the popup with that part's per-source quantities.
            String[] arr = getResources().getStringArray(R.array.parts_arr_);
            BillPartsListAdapter adapter = new BillPartsListAdapter(this, data.getData_json(), billType, arr, fromType);
            partsListView.setAdapter(adapter);
            adapter.setClickListener(new BillPartsListAdapter.PartClickListener() {
                @Override
                public void click(int position) {
                    // position indexes getData_json of the same data object the adapter was built
                    // from, so the tapped row and the entry shown match.
                    BillDetailEntity.DataEntity.DataJsonEntity partsEntity = data.getData_json().get(position);
                    String partsName = partsEntity.getName();
                    String unitName = partsEntity.getUnit_name();
                    showPartsDetailPopup(partsEntity.getNum_from_json(), partsName, unitName);
                }
            });
        }
    }

    /**
     * This only ever turns the row on. When execTime is "0" the row keeps its current visibility,
     * and the text is set either way. execTime must not be null.
     */
    private void setRowValue(String execTime, RelativeLayout layout, TextView textView, String execTimeName) {
        // 执行时间不为0时显示该行
        if (!execTime.equals("0")) {
            layout.setVisibility(View.VISIBLE);
        }
        textView.setText(execTimeName);
    }

    /**
     * 删除失败弹窗
     * @param title
     * @param content
     */
    private void showDeleteFailedPopup(String title, String content) {
        // The popup is created once and reused. Its content view is replaced with a freshly
        // inflated layout each time, so the title, content and OK listener belong to the view that
        // is shown.
        makeWindowDark();
        View v = LayoutInflater.from(this).inflate(R.layout.pop_delete_bill_failed, null);
        if (failedPopup == null) {
            // The width is two thirds of the screen; for example, 1080 px gives 720 px.
            failedPopup = new PopupWindow(v, screenWidth * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            failedPopup.setFocusable(true);
            failedPopup.setOutsideTouchable(true);
            failedPopup.setBackgroundDrawable(new ColorDrawable());
        }
        failedPopup.setContentView(v);

        TextView titleView = (TextView) v.findViewById(R.id.tv_title);
        titleView.setText(title);
        TextView contentView = (TextView) v.findViewById(R.id.tv_pop_content);
        contentView.setText(content);
        RelativeLayout okLayout = (RelativeLayout) v.findViewById(R.id.btn_ok);
        okLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                failedPopup.dismiss();
            }
        });
        failedPopup.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);
        // The dismiss listener undoes the makeWindowDark call made when the popup opened.
        failedPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                makeWindowLight();
            }
        });
    }

    /**
     * 点击查看备件详情，在底部显示弹窗
     * @param partsList 备件详情列表
     * @param partsName 备件名称
     * @param unitName 单位名称
     */
    private void showPartsDetailPopup(List<BillDetailEntity.DataEntity.DataJsonEntity.NumFromJsonEntity> partsList, String partsName, String unitName) {
        // A new full-width popup is built on every tap and shown at the bottom of the screen.
        makeWindowDark();
        View v = LayoutInflater.from(this).inflate(R.layout.pop_parts_detail, null);
        ListView partsDetailListView = (ListView) v.findViewById(R.id.lv_detail);
        TextView titleView = (TextView) v.findViewById(R.id.tv_name);
        titleView.setText(partsName);
        Button okButton = (Button) v.findViewById(R.id.btn_confirm);
        PartsNumDetailListAdapter adapter = new PartsNumDetailListAdapter(getApplicationContext(), partsList, unitName);
        partsDetailListView.setAdapter(adapter);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // listPopup is assigned below before the popup is shown, so this dismiss closes
                // this same popup.
                listPopup.dismiss();
            }
        });
        listPopup = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        listPopup.setFocusable(true);
        listPopup.setOutsideTouchable(true);
        listPopup.setBackgroundDrawable(new ColorDrawable());
        listPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                makeWindowLight();
            }
        });
        listPopup.showAtLocation(mainLayout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 显示和设置关联单据的信息
     * @param data
     */
    private void showAboutInfo(BillDetailEntity.DataEntity data) {
        // Only the first related record is used. If there is none, the link view is hidden and no
        // listener is set.
        final List<BillDetailEntity.DataEntity.DataAbout> aboutList = data.getAbout_info();
        if (aboutList == null || aboutList.size() == 0) {
            billCodeView.setVisibility(View.GONE);
            return;
        }
        String text = aboutList.get(0).getOrderid();
        // Offset 5 assumes the opening parenthesis plus the bill_num_ string take exactly five
        // characters, so the blue span covers only the order id. For example, a 10-character id is
        // coloured from 5 to 15.
        String title = "(" + getString(R.string.bill_num_) + text + ")";
        SpannableStringBuilder builder = new SpannableStringBuilder(title);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.blue_text));
        builder.setSpan(colorSpan, 5, 5 + text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        billCodeView.setText(builder);
        billCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                // item_type "1" opens AllOrderDetailActivity with intent_type "5", and "2" opens
                // the maintenance detail. Any other type leaves intent null, so the tap does
                // nothing.
                if (aboutList.get(0).getItem_type().equals("1")) {
                    intent = new Intent(BillDetailActivity.this, AllOrderDetailActivity.class);
                    intent.putExtra("order_id", aboutList.get(0).getId());
                    intent.putExtra("intent_type", "5");
                } else if (aboutList.get(0).getItem_type().equals("2")) {
                    intent = new Intent(BillDetailActivity.this, MaintenanceOrderDetailActivity.class);
                    intent.putExtra("orderId", aboutList.get(0).getId());
                }
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 获取Item的内容
     * @param context
     * @return
     */
    public View getCustomView(Context context, String key, String value) {
        // Inflates one name/value row without a parent and fills the left and right texts.
        // onComplete uses it for each custom_detail entry.
        View root = LayoutInflater.from(context).inflate(R.layout.custom_params_view, null);
        TextView textViewLeft = (TextView) root.findViewById(R.id.tv_name);
        TextView textViewRight = (TextView) root.findViewById(R.id.tv_value);
        textViewLeft.setText(key);
        textViewRight.setText(value);
        return root;
    }

    /**
     * Receives the detail request, because loadBillDetail passes this activity as the callback. An
     * empty response or a non-"0" return code shows the empty layout. On success the caller gets
     * RESULT_OK so it can refresh its list.
     */
    @Override
    public void onComplete(String response) {
        super.onComplete(response);
        finishDialog();
        if (!TextUtils.isEmpty(response)) {
            BillDetailEntity entity = new Gson().fromJson(response, BillDetailEntity.class);
            if (entity.getReturncode().equals("0")) {
                mSvDetail.setVisibility(View.VISIBLE);
                mLlDetailNull.setVisibility(View.GONE);
                // billData is set before showBillDetail runs, so later clicks and callbacks see
                // the same object that is on screen.
                billData = entity.getData().get(0);
                showBillDetail(entity.getData().get(0));

                // Old custom rows are removed first, so a reload does not show them twice.
                mLlCustomParam.removeAllViews();
                if (billData.getCustom_detail().size() > 0) {
                    for (int i = 0; i < billData.getCustom_detail().size(); i++) {
                        mLlCustomParam.addView(
                                getCustomView(
                                        this,
                                        billData.getCustom_detail().get(i).getName(),
                                        billData.getCustom_detail().get(i).getContent()));
                    }
                }
                setResult(Activity.RESULT_OK);
            } else {
                mSvDetail.setVisibility(View.GONE);
                mLlDetailNull.setVisibility(View.VISIBLE);
            }
        } else {
            mSvDetail.setVisibility(View.GONE);
            mLlDetailNull.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Each tap passes the current flag to setDetailExpanded, then flips the flag and swaps the
     * arrow icon. initViews has already collapsed the rows while the flag is true, so the first
     * tap expands them and shows the pull-down icon.
     */
    private void setupExpandToggle() {
        billNumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDetailExpanded(expanded);
                if (expanded) {
                    billNumIcon.setBackgroundResource(R.mipmap.patrol_pull_down);
                    expanded = false;
                } else {
                    billNumIcon.setBackgroundResource(R.mipmap.patrol_not_spread);
                    expanded = true;
                }
            }
        });
    }

    /**
     * Picks the label and total-heading arrays by billType. Inbound and outbound bills switch to
     * alternate arrays when fromType is 3 or 4. Labels are written by index, and any row past the
     * end of titles is hidden.
     */
    private void setupColumnTitles() {

        switch (billType) {
            case 1: // 入库
                int inTitlesId = fromType == 3 || fromType == 4 ? R.array.bill_detail_in_ : R.array.bill_detail_in;
                titles = getResources().getStringArray(inTitlesId);
                int inTotalsId = fromType == 3 || fromType == 4 ? R.array.bill_detail_total_5 : R.array.bill_detail_total_1;
                totalTitles = getResources().getStringArray(inTotalsId);
                break;
            case 2: // 出库
                int outTitlesId = fromType == 3 || fromType == 4 ? R.array.bill_detail_out_ : R.array.bill_detail_out;
                titles = getResources().getStringArray(outTitlesId);
                int outTotalsId = fromType == 3 || fromType == 4 ? R.array.bill_detail_total_6 : R.array.bill_detail_total_2;
                totalTitles = getResources().getStringArray(outTotalsId);
                break;
            case 3: // 盘点
                titles = getResources().getStringArray(R.array.bill_detail_check);
                totalTitles = getResources().getStringArray(R.array.bill_detail_total_3);
                break;
            case 4: // 调拨
                titles = getResources().getStringArray(R.array.bill_detail_allot);
                totalTitles = getResources().getStringArray(R.array.bill_detail_total_4);
                break;
            case 9: // 存量
                titles = getResources().getStringArray(R.array.bill_detail_stock);
                totalTitles = getResources().getStringArray(R.array.bill_detail_total_7);
                break;
        }

        // 设置单据详情列表标题头
        for (int i = 0; i < labelViews.size(); i++) {
            if (i < titles.length) {
                labelViews.get(i).setText(titles[i]);
            } else {
                rowLayouts.get(i).setVisibility(View.GONE);
            }
        }

        // 设置单据详情列表合计上面的标题头
        for (int i = 0; i < totalViews.size(); i++) {
            // totalTitles is read by index for each total view, so it must have at least as many
            // entries as totalViews.
            totalViews.get(i).setText(totalTitles[i]);
        }
    }

    /**
     * The user-bill endpoint is used for fromType 2 or for stock-quantity bills; otherwise the
     * general endpoint is called with "1". Either reply arrives in onComplete.
     */
    private void loadBillDetail() {
        createLoadingDialog(BillDetailActivity.this, getString(R.string.loading));
        if(fromType == 2 || billType == 9) { // fromType=2 当前用户单据
            ShopApi.getInstatnce().getUserBillDetail(getApplicationContext(), billId, fendianUserId, BillDetailActivity.this);
        } else {
            ShopApi.getInstatnce().getBillDetail(getApplicationContext(), billId, fendianUserId, "1", BillDetailActivity.this);
        }
    }

    /**
     * 删除弹窗
     */
    private void showDeletePopup() {
        // Asks for confirmation before deleting the bill, using the same two-thirds-width centred
        // style as the other dialogs.
        makeWindowDark();
        View v = LayoutInflater.from(this).inflate(R.layout.pop_delete_bill, null);
        if (deletePopup == null) {
            deletePopup = new PopupWindow(v, screenWidth * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            deletePopup.setFocusable(true);
            deletePopup.setOutsideTouchable(true);
            deletePopup.setBackgroundDrawable(new ColorDrawable());
        }

        TextView contentView = (TextView) v.findViewById(R.id.tv_pop_content);
        RelativeLayout okLayout = (RelativeLayout) v.findViewById(R.id.btn_ok);
        RelativeLayout cancelLayout = (RelativeLayout) v.findViewById(R.id.btn_cancel);
        // Sends detailId and billToken from the last load. deleteCallback closes this popup when
        // the reply arrives.
        okLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createLoadingDialog(BillDetailActivity.this, getString(R.string.loading));
                ShopApi.getInstatnce().deleteBill(getApplicationContext(), fendianUserId, detailId, billToken, deleteCallback);
            }
        });
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePopup.dismiss();
            }
        });
        deletePopup.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);
        deletePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                makeWindowLight();
            }
        });
    }

    /**
     * 拒绝理由对话框，同时用于审核拒绝和，提交拒绝
     */
    private void showRefusePopup() {
        // The typed reason is copied into refuseReason on every change, so it survives closing the
        // popup and is filled back in the next time it opens. Confirming requires a non-empty
        // reason and sends a refusal with approvalType 2.
        makeWindowDark();
        View v = LayoutInflater.from(this).inflate(R.layout.pop_refuse_des, null);
        if (refusePopup == null) {
            refusePopup = new PopupWindow(v, screenWidth * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            refusePopup.setFocusable(true);
            refusePopup.setOutsideTouchable(true);
            refusePopup.setBackgroundDrawable(new ColorDrawable());
        }
        refusePopup.setContentView(v);

        TextView titleView = (TextView) v.findViewById(R.id.tv_title_);
        titleView.setText(refuseHint);
        EditText inputView = (EditText) v.findViewById(R.id.et_input);
        RelativeLayout okLayout = (RelativeLayout) v.findViewById(R.id.btn_ok);
        RelativeLayout cancelLayout = (RelativeLayout) v.findViewById(R.id.btn_cancel);
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refuseReason = s.toString();
            }
        });
        // This runs after the watcher is attached, so setText writes the same value back into
        // refuseReason.
        if (!TextUtils.isEmpty(refuseReason)) {
            inputView.setText(refuseReason);
        }
        okLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no reason, the popup stays open and only a toast is shown.
                if (TextUtils.isEmpty(refuseReason)) {
                    showShortToast(getString(R.string.please_input_reason));
                    return;
                }
                // Set before the call because approveBill reads the field rather than taking it as
                // a parameter.
                approvalType = 2;
                approveBill(refuseReason);
                refusePopup.dismiss();
            }
        });
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refusePopup.dismiss();
            }
        });
        refusePopup.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);
        refusePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                makeWindowLight();
            }
        });
    }

    /**
     * Shows the edit/delete menu below the "more" text, four ninths of the screen wide and 15 dp
     * lower. The horizontal offset lines up the right edges. For example, a 1080 px screen gives a
     * 480 px menu, and with an 80 px title it shifts 400 px left.
     */
    private void showOperateMenu() {
        View v = LayoutInflater.from(this).inflate(R.layout.pop_room_list_, null);
        ListView operateListView = (ListView) v.findViewById(R.id.lv_rooms);
        if (operateAdapter == null) {
            operateAdapter = new ActTypeListAdapter(this, operateItems);
        }
        operateListView.setAdapter(operateAdapter);
        operateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Id "0" edits the bill and any other id asks to delete it. Transfer bills open
                // the allocation editor with the target room; other types open
                // AddWarehouseActivity with billData in a bundle. The edit screen's result reloads
                // the detail in onActivityResult, whatever its result code.
                if (operateItems.get(position).getId().equals("0")) {
                    if (billData != null) {
                        Intent intent = null;
                        if (billType == 4) {
                            intent = new Intent(BillDetailActivity.this, AddWarehouseAllocationActivity.class);
                            intent.putExtra("targetRoomId", billData.getTarget_room_id());
                            intent.putExtra("targetRoomName", billData.getTarget_room_name());
                        } else {
                            intent = new Intent(BillDetailActivity.this, AddWarehouseActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("modifyObj", billData);
                            intent.putExtras(bundle);
                        }
                        intent.putExtra("type", billType);
                        intent.putExtra("mWorkOrderId", detailId);
                        intent.putExtra("isModify", true);
                        // billData also goes in as modifyObj here, so the allocation editor
                        // receives it as well. For other types this replaces the bundle entry with
                        // the same object.
                        intent.putExtra("modifyObj", billData);
                        intent.putExtra("roomId", billData.getDepot_room_id());
                        intent.putExtra("roomName", billData.getDepot_room_name());
                        intent.putExtra("billId", detailId);
                        intent.putExtra("billToken", billToken);
                        intent.putExtra("content", billData.getDesc());
                        startActivityForResult(intent, REQUEST_EDIT_BILL);
                    }
                } else {
                    showDeletePopup();
                }
                // The menu closes after either choice.
                listPopup.dismiss();
            }
        });
        listPopup = new PopupWindow(v, screenWidth * 4 / 9, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        listPopup.setOutsideTouchable(true);
        listPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        listPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        int titleWidth = rightTextView.getWidth();
        int offsetX = screenWidth * 4 / 9 - titleWidth;
        listPopup.showAsDropDown(rightTextView, -offsetX, DensityUtils.dip2px(this, 15.0F));
    }

    /**
     * 处理传递过来的类别
     */
    private void initViews() {
        // The screen width is measured once and used to size every popup.
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;  // 屏幕宽度（像素）

        billType = getIntent().getIntExtra("type", 1);
        fromType = getIntent().getIntExtra("from", 1);
        billId = getIntent().getStringExtra("billId");
        String[] titleArr = getResources().getStringArray(R.array.bill_detail_title);
        String[] titleArr_ = getResources().getStringArray(R.array.bill_detail_title_);
        TextView titleView = (TextView) findViewById(R.id.tv_topview_title);
        rightTextView = (TextView) findViewById(R.id.tv_right_text);
        // For fromType 1 the title is bill_detail_title at index billType - 1; billType 3 gives
        // index 2, and billType 9 needs at least nine entries. The other fromType values pick
        // entry 0, 1 or 2 of bill_detail_title_ by the rules below.
        switch (fromType) {
            case 1:
                titleView.setText(titleArr[billType - 1]);
                break;
            case 2:
                titleView.setText(titleArr_[2]);
                break;
            case 3:
                String titleStr = "";
                if (billType == 1) {
                    titleStr = titleArr_[0];
                } else {
                    titleStr = titleArr_[1];
                }
                titleView.setText(titleStr);
                break;
            case 4:
                String titleStr1 = "";
                if (billType == 1) {
                    titleStr1 = titleArr_[0];
                } else if (billType == 2) {
                    titleStr1 = titleArr_[1];
                } else {
                    titleStr1 = titleArr_[2];
                }
                titleView.setText(titleStr1);
                break;
        }
        // Hidden until showBillDetail finds edit or delete rights.
        rightTextView.setVisibility(View.GONE);
        rightTextView.setBackgroundResource(R.drawable.more_btn_selector);

        // The order of these adds defines the index mapping shared by showBillDetail,
        // setDetailExpanded and setupColumnTitles. Reordering any of the three lists breaks it.
        TextView storeroomView = (TextView) findViewById(R.id.storeroom);
        labelViews.add(storeroomView);
        TextView storeroomTypeView = (TextView) findViewById(R.id.storeroom_type);
        labelViews.add(storeroomTypeView);
        TextView storeroomDateView = (TextView) findViewById(R.id.storeroom_date);
        labelViews.add(storeroomDateView);
        TextView approvalOkDateView = (TextView) findViewById(R.id.approval_ok_date);
        labelViews.add(approvalOkDateView);
        TextView storeroomPersonView = (TextView) findViewById(R.id.storeroom_person);
        labelViews.add(storeroomPersonView);
        TextView storeroomFactoryView = (TextView) findViewById(R.id.storeroom_factory);
        labelViews.add(storeroomFactoryView);
        TextView storeroomManView = (TextView) findViewById(R.id.storeroom_man);
        labelViews.add(storeroomManView);
        TextView remarkView = (TextView) findViewById(R.id.remark);
        labelViews.add(remarkView);

        orderStateView = (TextView) findViewById(R.id.tv_order_state);

        TextView tvStoreroomView = (TextView) findViewById(R.id.tv_storeroom);
        valueViews.add(tvStoreroomView);
        TextView tvStoreroomTypeView = (TextView) findViewById(R.id.tv_storeroom_type);
        valueViews.add(tvStoreroomTypeView);
        TextView tvStoreroomDateView = (TextView) findViewById(R.id.tv_storeroom_date);
        valueViews.add(tvStoreroomDateView);
        TextView tvApprovalOkDateView = (TextView) findViewById(R.id.tv_approval_ok_date);
        valueViews.add(tvApprovalOkDateView);
        TextView tvStoreroomPersonView = (TextView) findViewById(R.id.tv_storeroom_person);
        valueViews.add(tvStoreroomPersonView);
        TextView tvStoreroomFactoryView = (TextView) findViewById(R.id.tv_storeroom_factory);
        valueViews.add(tvStoreroomFactoryView);
        TextView tvStoreroomManView = (TextView) findViewById(R.id.tv_storeroom_man);
        valueViews.add(tvStoreroomManView);
        TextView tvRemarkView = (TextView) findViewById(R.id.tv_remark);
        valueViews.add(tvRemarkView);

        RelativeLayout rlStoreroom = (RelativeLayout) findViewById(R.id.rl_storeroom);
        rowLayouts.add(rlStoreroom);
        RelativeLayout rlStoreroomType = (RelativeLayout) findViewById(R.id.rl_storeroom_type);
        rowLayouts.add(rlStoreroomType);
        RelativeLayout rlStoreroomDate = (RelativeLayout) findViewById(R.id.rl_storeroom_date);
        rowLayouts.add(rlStoreroomDate);
        RelativeLayout rlApprovalOkDate = (RelativeLayout) findViewById(R.id.rl_approval_ok_date);
        rowLayouts.add(rlApprovalOkDate);
        RelativeLayout rlStoreroomPerson = (RelativeLayout) findViewById(R.id.rl_storeroom_person);
        rowLayouts.add(rlStoreroomPerson);
        RelativeLayout rlStoreroomFactory = (RelativeLayout) findViewById(R.id.rl_storeroom_factory);
        rowLayouts.add(rlStoreroomFactory);
        RelativeLayout rlStoreroomMan = (RelativeLayout) findViewById(R.id.rl_storeroom_man);
        rowLayouts.add(rlStoreroomMan);
        RelativeLayout rlRemark = (RelativeLayout) findViewById(R.id.rl_remark);
        rowLayouts.add(rlRemark);

        TextView kindTotalView = (TextView) findViewById(R.id.kind);
        totalViews.add(kindTotalView);
        TextView numberTotalView = (TextView) findViewById(R.id.number);
        totalViews.add(numberTotalView);
        TextView moneyTotalView = (TextView) findViewById(R.id.money);
        totalViews.add(moneyTotalView);

        mainLayout = (LinearLayout) findViewById(R.id.ll_main);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        moneyLayout = (LinearLayout) findViewById(R.id.ll_money);
        kindView = (TextView) findViewById(R.id.tv_kind);
        numberView = (TextView) findViewById(R.id.tv_number);
        moneyView = (TextView) findViewById(R.id.tv_money);
        billNumLayout = (RelativeLayout) findViewById(R.id.rl_bill_num);
        partsListView = (IndexListView) findViewById(R.id.lv_parts);
        billNumIcon = (ImageView) findViewById(R.id.iv_bill_num);
        billNumView = (TextView) findViewById(R.id.tv_bill_num);
        billCodeView = (TextView) findViewById(R.id.tv_bill_code);

        // Money totals are shown only for fromType 1.
        if (fromType != 1) {
            moneyLayout.setVisibility(View.GONE);
        }

        // Every button routes to this activity's onClick, which switches on the view id.
        refuseButton = (Button) findViewById(R.id.btn_refuse);
        refuseButton.setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        findViewById(R.id.ll_all).setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        // Collapsing first hides rows 4 to 7 and the custom block. setupColumnTitles then hides
        // any row past the end of titles, including the first four.
        setDetailExpanded(false);
        setupColumnTitles();
    }

    /**
     * 确认单据
     */
    private void approveBill(String reason) {
        createLoadingDialog(BillDetailActivity.this, getString(R.string.loading));
        ShopApi.getInstatnce().approvalBill(getApplicationContext(), fendianUserId, detailId, String.valueOf(approvalType), reason, billToken, uploadedFileId, approvalCallback);
    }

    /**
     * 提交单据
     */
    private void submitBill() {
        createLoadingDialog(this, getString(R.string.load_ing));
        ShopApi.getInstatnce().submitBillFormal(this, billId, fendianUserId, billToken, "", "", uploadedFileId, "", submitCallback);
    }

    /**
     * Any parsed reply shows its returnmsg, and return code "0" closes the screen with RESULT_OK.
     * The failure paths only close the loading dialog.
     */
    private ResponseCallback submitCallback = new ResponseCallback() {
        @Override
        public void onFailure(String errorMsg) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }

        @Override
        public void onComplete(String response) {
            finishDialog();
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject obj = new JSONObject(response);
                    String returnCode = obj.optString("returncode");
                    String returnMsg = obj.optString("returnmsg");
                    showShortToast(returnMsg);
                    if (returnCode.equals("0")) {
                        finish();
                        setResult(Activity.RESULT_OK);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(NetResultEntity entity) {
            finishDialog();
        }
    };

    /**
     * Closes the delete popup first. Return code "0" shows the message, sets RESULT_OK and
     * finishes. Any other code opens the failure popup with the server's message. An unparseable
     * reply is only logged.
     */
    ResponseCallback deleteCallback = new ResponseCallback() {
        @Override
        public void onFailure(String errorMsg) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }

        @Override
        public void onComplete(String response) {
            finishDialog();
            if (deletePopup != null) {
                deletePopup.dismiss();
            }
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject obj = new JSONObject(response);
                    String returnCode = obj.optString("returncode");
                    String returnMsg = obj.optString("returnmsg");
                    if (returnCode.equals("0")) {
                        showShortToast(returnMsg);
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        showDeleteFailedPopup("删除失败", returnMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(NetResultEntity entity) {
            finishDialog();
        }
    };

    /**
     * Return code "0" either closes the screen or reloads the detail, so the state, buttons and
     * menu are refreshed. Any other code only shows the message.
     */
    ResponseCallback approvalCallback = new ResponseCallback() {
        @Override
        public void onFailure(String errorMsg) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }

        @Override
        public void onComplete(String response) {
            finishDialog();
            if (deletePopup != null) {
                deletePopup.dismiss();
            }
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject obj = new JSONObject(response);
                    String returnCode = obj.optString("returncode");
                    String returnMsg = obj.optString("returnmsg");
                    if (returnCode.equals("0")) {
                        showShortToast(returnMsg);
                        // Closing happens only when a refusal hits a from_type "1" bill in state
                        // "2", the case labelled reject in showBillDetail. For example,
                        // approvalType 2, from_type "1" and state "2" finishes; approvalType 1
                        // reloads.
                        if (approvalType == 2 && billData.getFrom_type().equals("1") && billData.getState().equals("2")) {
                            finish();
                            setResult(Activity.RESULT_OK);
                        } else {
                            loadBillDetail();
                        }
                    } else {
                        showShortToast(returnMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(NetResultEntity entity) {
            finishDialog();
        }
    };


    /**
     * initViews must run before loadBillDetail, because onComplete writes into the views and
     * titles set up there. The expand toggle is attached last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_detail);
        ButterKnife.bind(this);
        initViews();
        loadBillDetail();
        setupExpandToggle();
    }

    /**
     * Signing returns 65 with a file path under "sign", which is uploaded before continuing, or 66
     * to continue without a file. Other signing results do nothing. An edit result clears the menu
     * and reloads. A cancelled approver selection reloads. Anything else, including a finished
     * approver selection, returns RESULT_OK and closes the screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SIGN) {
            if (resultCode == 65) {
                if (data != null) {
                    if (!"".equals(data)) {
                        // 对签名图片进行处理，上传、成功之后，再审核或者提交
                        List<File> list = new ArrayList<>();
                        String path = data.getStringExtra("sign");
                        File file = new File(path);
                        list.add(file);
                        uploadSignFiles(list);
                    }
                }
            } else if (resultCode == 66) {
                // This continues the action that opened the signing screen: approval for
                // operateType 1, submit otherwise.
                if (operateType == 1) {
                    approvalType = 1;
                    approveBill("");
                } else {
                    submitBill();
                }
            }
        } else if (requestCode == REQUEST_EDIT_BILL) {
            operateItems.clear();
            setResult(Activity.RESULT_OK);
            loadBillDetail();
        } else if (requestCode == REQUEST_APPROVER && resultCode == Activity.RESULT_CANCELED) {
            loadBillDetail();
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Confirm sets operateType 1 and approvalType 1. An operate_need_sign of 1 or 2 requires a
     * signature unless one was already uploaded, and that value is passed to the signing screen as
     * allowSign.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm: // 确认
                operateType = 1;
                approvalType = 1;
                // 判断是否需要签名
                int isSign = billData.getOperate_need_sign();
                if (isSign == 1 || isSign == 2) {
                    if (TextUtils.isEmpty(uploadedFileId)) {
                        Intent signIntent = new Intent(BillDetailActivity.this, PatrolSignActivity.class);
                        signIntent.putExtra("signActivity", 4);
                        signIntent.putExtra("allowSign", isSign);
                        startActivityForResult(signIntent, REQUEST_SIGN);
                    } else {
                        // 直接审核
                        approveBill("");
                    }
                } else {
                    // 直接审核
                    approveBill("");
                }
                break;
            case R.id.btn_refuse: // 拒绝
                showRefusePopup();
                break;
            case R.id.btn_submit: // 提交
                operateType = 2;
                // When the room needs approval, submitting goes through SelectApproverActivity
                // with the bill, token, default approver ids and sign flag, using type 3 for
                // outbound and 1 for other types. Otherwise the same signature check as confirm
                // runs before submitBill.
                if ("1".equals(billData.getDepot_room_approval_state())) { // 需要审批

                    Intent intent = new Intent(this, SelectApproverActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("approval_users", (Serializable) billData.getApproval_user_default_user());

                    if (billType == 2) {
                        intent.putExtra("type", 3); // 出库
                    } else {
                        intent.putExtra("type", 1); // 其他用1
                    }

                    intent.putExtra("roomName", billData.getDepot_room_name()); // 仓库名称
                    intent.putExtra("actTypeName", billData.getDepot_act_type_name()); // 类别名称
                    intent.putExtra("billId", billId); // 单据ID
                    intent.putExtra("billToken", billToken); // token
                    intent.putExtra("selectUids", billData.getDepot_room_approval_uids()); // 默认审核人ID
                    intent.putExtra("isSign", billData.getOperate_need_sign()); // 是否签名
                    intent.putExtra("content", billData.getDesc()); // 内容/说明
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_APPROVER);
                } else {
                    // 判断是否需要签名
                    int isSign1 = billData.getOperate_need_sign();
                    if (isSign1 == 1 || isSign1 == 2) {
                        if (TextUtils.isEmpty(uploadedFileId)) {
                            Intent signIntent = new Intent(BillDetailActivity.this, PatrolSignActivity.class);
                            signIntent.putExtra("signActivity", 4);
                            signIntent.putExtra("allowSign", isSign1);
                            startActivityForResult(signIntent, REQUEST_SIGN);
                        } else {
                            // 直接提交
                            submitBill();
                        }
                    } else {
                        // 直接提交
                        submitBill();
                    }
                }
                break;
            // Opens the log list for the loaded bill's id.
            case R.id.ll_all:
                Intent allIntent = new Intent(this, BillLogsActivity.class);
                allIntent.putExtra("id", billData.getId());
                startActivity(allIntent);
                break;
            case R.id.tv_right_text: // 点击更多选项：编辑、删除
                showOperateMenu();
                break;
        }
    }


    /**
     * Although declared last, this static field gets its value during class initialisation, before
     * any instance exists, so onClick and onActivityResult always see it set.
     */
    private static int REQUEST_APPROVER = 0x125;
}
