/*
 * Lets the user either enter a device's working parameters and pick its state parameters, or
 * change the device's state from a grid, and then submits the result. onCreate reads the intent
 * extras, requests the device data and shows a loading dialog. onComplete then builds either the
 * parameter rows and state-parameter list (write mode) or the state grid. Taps and typing update
 * shared fields: the selected keys and names, the per-group selection and warning maps, and
 * inputValue. onClick turns these into a list of AddDeviceRecordEntity and either returns the
 * selection to the caller or posts the list as JSON.
 */
package com.quarevel.bxt.ui.device;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.DeviceStateAdapter2;
import com.quarevel.bxt.adapter.DeviceStateGridViewAdapter;
import com.quarevel.bxt.entity.AddDeviceRecordEntity;
import com.quarevel.bxt.entity.DeviceMessageEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.StringUtils;
import com.quarevel.bxt.widgets.MyGridView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateDeviceInfoActivity extends BaseActivity implements DeviceStateAdapter2.DeviceStateListener,ResponseCallback {

    TextView mTvTopviewTitle;
    LinearLayout mLlDeviceState;
    LinearLayout mLlDeviceParameters;
    LinearLayout mLlDeviceStateParameters;
    /**
     * 状态的GridView
     */
    MyGridView mGvDeviceState;
    RecyclerView mRvDeviceState;

    /**
     * Read from the "flag" extra. When true, the screen shows parameter entry and hides the state
     * grid; when false, it shows only the grid.
     */
    private boolean isWriteMode = false;

    /**
     * 根据设备id获取到的设备状态的相关数据
     */
    private List<DeviceMessageEntity.DataEntity.DeviceStateListsEntity> deviceStateList;
    /**
     * 手动录入显示的数据
     */
    private List<DeviceMessageEntity.DataEntity.WorkingParamsJsonEntity> workingParams;
    /**
     * 状态参数
     */
    private List<DeviceMessageEntity.DataEntity.StateParamsJsonEntity> stateParams;
    /**
     * 设备id
     */
    private String deviceId;
    private Gson gson = new Gson();
    private DeviceStateGridViewAdapter deviceStateAdapter;
    private DeviceStateAdapter2 stateParamsAdapter;
    /**
     * 选中状态的key，逗号分隔
     */
    private String selectedStateKeys;
    /**
     * Text of the parameter field edited last, shared by every input row. It is reset to "" when a
     * row gains focus and checked when that row loses focus.
     */
    private String inputValue;

    /**
     * 状态参数列表点击的详情id
     */
    private Map<String, String> selectedStateIds;
    /**
     * 是否告警
     */
    private Map<String, String> stateWarnings;

    /**
     * 格式化选择的状态
     */
    private String selectedStateNames;
    /**
     * 记录实体类
     */
    private AddDeviceRecordEntity currentRecord;
    /**
     * 集合
     */
    private List<AddDeviceRecordEntity> recordList;

    /**
     * "1" for parameter entry and "2" for a state change. It is sent with the records and also
     * selects the success toast.
     */
    private String submitType = "1";
    /**
     * Read from the "from" extra. A value of 1 hides the explanation box and makes onClick return
     * the selection instead of submitting it.
     */
    private int fromType = 0;

    /**
     * 说明
     */
    EditText mEtExplain;

    /**
     * Shown when the device has nothing to enter or select. It cannot be cancelled, and its button
     * closes the activity.
     */
    private AlertDialog limitDialog;

    /**
     * Hidden when fromType is 1, because the explanation text is only sent with a real submission.
     */
    LinearLayout mLlExplain;
    /**
     * 参数输入项的容器
     */
    LinearLayout mLlDevice;

    /**
     * initViews runs after binding because it uses the views. The request comes last, so its
     * callback finds the lists and maps already created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_device_info);
        ButterKnife.bind(this);
        initViews();
        requestDeviceMessage();
    }


    /**
     * The lists and maps are created here, before any reply can arrive, so onComplete and the tap
     * handlers start from empty collections.
     */
    private void initViews() {
        deviceId = getIntent().getStringExtra("deviceId");
        isWriteMode = getIntent().getBooleanExtra("flag", false);
        fromType = getIntent().getIntExtra("from", 0);
        mRvDeviceState.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvDeviceState.setBackgroundResource(R.color.white);
        if (isWriteMode) {
            mTvTopviewTitle.setText(getString(R.string.device_write_params));
            mLlDeviceState.setVisibility(View.GONE);
            submitType = "1";
        } else {
            mTvTopviewTitle.setText(getString(R.string.device_update_state));
            mLlDeviceState.setVisibility(View.VISIBLE);
            submitType = "2";
        }
        if (fromType == 1) {
            mLlExplain.setVisibility(View.GONE);
        } else {
            mLlExplain.setVisibility(View.VISIBLE);
        }
        deviceStateList = new ArrayList<>();
        workingParams = new ArrayList<>();
        stateParams = new ArrayList<>();
        recordList = new ArrayList<>();
        selectedStateIds = new HashMap<>();
        stateWarnings = new HashMap<>();

        /**
         * 状态项点击事件
         */
        mGvDeviceState.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Toggles the tapped state, then rebuilds both strings from the whole list so they
                // always match the current selection. Each later selected item is prepended: with
                // A (key "a") before B (key "b"), both selected, the keys become "b,a" and the
                // names "B/A".
                deviceStateList.get(i).setClick(!deviceStateList.get(i).isClick());
                selectedStateKeys = "";
                selectedStateNames = "";
                for (DeviceMessageEntity.DataEntity.DeviceStateListsEntity stateEntity : deviceStateList) {
                    if (stateEntity.isClick()) {
                        if ("".equals(selectedStateKeys)) {
                            selectedStateKeys = stateEntity.getKey();
                            selectedStateNames = stateEntity.getName();
                        } else {
                            selectedStateKeys = stateEntity.getKey() + "," + selectedStateKeys;
                            selectedStateNames = stateEntity.getName() + "/" + selectedStateNames;
                        }
                    }
                }
                deviceStateAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 请求数据后显示内容和点击事件
     *
     * @param data
     */
    @Override
    public void onComplete(String data) {
        // The loading dialog opened by requestDeviceMessage is dismissed first, so it also closes
        // on the empty-data early return.
        finishDialog();
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // Only the first element of the data array is used; an empty array makes get(0) throw.
        DeviceMessageEntity.DataEntity deviceMessageEntity = new Gson().fromJson(data, DeviceMessageEntity.class).getData().get(0);
        /**
         * 设备状态的获取
         */
        if (isWriteMode) {// 手动录入
            workingParams = deviceMessageEntity.getWorking_params_json();
            stateParams = deviceMessageEntity.getState_params_json();
            // When both lists are empty, the dialog ends the screen and no input rows are built.
            if (workingParams.size() == 0 && stateParams.size() == 0) {// 设备没有录入参数  提示用户
                showLimitDialog(getString(R.string.device_no_params));
                return;
            }
            if (workingParams.size() > 0) {// 有手动录入的参数
                mLlDeviceParameters.setVisibility(View.VISIBLE);
                for (int i = 0; i < workingParams.size(); i++) {
                    // Adds one row per working parameter, in list order. onClick relies on row i
                    // matching workingParams.get(i).
                    mLlDevice.addView(createParamItem(this, workingParams.get(i).getTitle(), workingParams.get(i).getUnit(), workingParams.get(i).getMax(), workingParams.get(i).getMin()));
                }
            } else {
                mLlDeviceParameters.setVisibility(View.GONE);
            }
            if (stateParams.size() > 0) {// 有状态参数
                mLlDeviceStateParameters.setVisibility(View.VISIBLE);
                for (int i = 0; i < stateParams.size(); i++) {
                    for (int j = 0; j < stateParams.get(i).getLists().size(); j++) {
                        // Pre-selects each group's option whose is_default is "1" and records it
                        // as that group's choice. A missing or empty warning flag is stored as
                        // "0". If a group has two defaults, both are marked, but the maps keep the
                        // later one.
                        if ("1".equals(stateParams.get(i).getLists().get(j).getIs_default())) {
                            stateParams.get(i).getLists().get(j).setIs_clisk(true);
                            selectedStateIds.put(stateParams.get(i).getId(), stateParams.get(i).getLists().get(j).getId());
                            if (stateParams.get(i).getLists().get(j).getIs_warning() != null && !"".equals(stateParams.get(i).getLists().get(j).getIs_warning())) {
                                stateWarnings.put(stateParams.get(i).getId(), stateParams.get(i).getLists().get(j).getIs_warning());
                            } else {
                                stateWarnings.put(stateParams.get(i).getId(), "0");
                            }
                        }
                    }
                }
                // The adapter reports option taps to onDeviceStateListClick through this listener.
                stateParamsAdapter = new DeviceStateAdapter2(this, stateParams);
                stateParamsAdapter.setOnDeviceStateListener(this);
                mRvDeviceState.setAdapter(stateParamsAdapter);
            }else {
                mLlDeviceStateParameters.setVisibility(View.GONE);
            }
        } else {
            // State mode replaces the list created in initViews with the server's list. An empty
            // list ends the screen through the dialog.
            deviceStateList = deviceMessageEntity.getDevice_state_lists();
            if (deviceStateList.size() > 0) {
                deviceStateAdapter = new DeviceStateGridViewAdapter(this, deviceStateList);
                mGvDeviceState.setAdapter(deviceStateAdapter);
            } else {
                showLimitDialog(getString(R.string.device_no_states));
            }
        }
    }

    private void showLimitDialog(String msg) {
        limitDialog = new AlertDialog.Builder(UpdateDeviceInfoActivity.this).create();
        // The custom layout is set on the window after show(), because AlertDialog installs its
        // own content when first shown. The transparent background lets the layout's own shape
        // show.
        limitDialog.show();
        limitDialog.getWindow().setContentView(R.layout.repair_limit_dialog);
        limitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        limitDialog.setCancelable(false);
        TextView contentView = (TextView) limitDialog.getWindow().findViewById(R.id.tv_dialog);
        TextView tvdialog1 = (TextView) limitDialog.getWindow().findViewById(R.id.tv_dialog1);
        TextView tvtitle = (TextView) limitDialog.getWindow().findViewById(R.id.tv_dialog_title);
        // Shows the title, hides tv_dialog1, and puts the message in tv_dialog.
        tvtitle.setVisibility(View.VISIBLE);
        tvdialog1.setVisibility(View.GONE);
        contentView.setText(msg);
        limitDialog.getWindow().findViewById(R.id.btn_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                limitDialog.dismiss();
                finish();
            }
        });

    }

    /**
     * 请求设备数据
     */
    private void requestDeviceMessage() {
        // The loading dialog is shown right after the request is made; onComplete dismisses it.
        ShopApi.getInstatnce().getDeviceMessage(this, deviceId, this);
        createLoadingDialog(this, getString(R.string.loading));
    }

    /**
     * 创建参数输入项
     *
     * @param context
     * @return
     */
    View createParamItem(Context context, String title, String unit, final String max, final String min) {
        // The row is inflated without a parent, so mLlDevice supplies default layout parameters
        // when it adds the row.
        View layout = LayoutInflater.from(context).inflate(R.layout.item_device_parameter, null);
        final RelativeLayout rl_background = (RelativeLayout) layout.findViewById(R.id.rl_background);
        final TextView paramName = (TextView) layout.findViewById(R.id.tv_param_name);//名字
        final TextView paramUnit = (TextView) layout.findViewById(R.id.tv_param_unit);//单位
        final EditText paramNum = (EditText) layout.findViewById(R.id.et_param_num);//输入数值
        paramName.setText(title);
        paramUnit.setText(unit);
        //判断最大值最小值
        String hint = "";
        // Builds a range hint from whichever bounds are non-empty, using the default-locale
        // NumberFormat. For example, min "0" and max "100.50" give "正常范围值0~100.5"; only max "50"
        // gives "正常范围值不大于50"; no bounds give an empty hint. A non-numeric bound makes
        // Double.parseDouble throw.
        if (min == null || "".equals(min)) {
            if (max == null || "".equals(max)) {
                hint = "";
            } else {
                hint = "正常范围值不大于" + NumberFormat.getInstance().format(Double.parseDouble(max));
            }
        } else {
            if (max == null || "".equals(max)) {
                hint = "正常范围值不小于" + NumberFormat.getInstance().format(Double.parseDouble(min));
            } else {
                hint = "正常范围值" + NumberFormat.getInstance().format(Double.parseDouble(min)) + "~" + NumberFormat.getInstance().format(Double.parseDouble(max));
            }
        }
        paramNum.setHint(hint);
        paramNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Gaining focus clears inputValue, so a row left without edits is not judged by
                // another row's text.
                if (b) {
                    inputValue = "";
                } else {
                    // On losing focus, the edited value is compared with whichever bounds exist.
                    // The row turns red when the value is outside them and grey otherwise. With
                    // min "10" and max "20", 25 turns red and 15 grey; both bounds count as
                    // inside.
                    if (inputValue != null && !"".equals(inputValue)) {
                        double value = Double.valueOf(inputValue.toString());
                        if (!TextUtils.isEmpty(max) && !TextUtils.isEmpty(min)) {
                            double max_num = Double.valueOf(max);
                            double min_num = Double.valueOf(min);
                            if (value > max_num || value < min_num) {// 输入的数大于最大值或者输入的数小于最小值
                                rl_background.setBackgroundResource(R.drawable.shape_patrol_corners_red_);
                            } else {
                                rl_background.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
                            }

                        }
                        if (TextUtils.isEmpty(max) && !TextUtils.isEmpty(min)) {
                            double min_num = Double.valueOf(min);
                            if (value < min_num) {// 输入的数小于最小值
                                rl_background.setBackgroundResource(R.drawable.shape_patrol_corners_red_);
                            } else {
                                rl_background.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
                            }
                        }
                        if (!TextUtils.isEmpty(max) && TextUtils.isEmpty(min)) {
                            double max_num = Double.valueOf(max);
                            if (value > max_num) {// 输入的数大于最大值
                                rl_background.setBackgroundResource(R.drawable.shape_patrol_corners_red_);
                            } else {
                                rl_background.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
                            }
                        }
                    }
                }
            }
        });
        //记录输入的数值
        paramNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text returned by StringUtils.getDouble for this field is what the focus
                // check later compares against the bounds.
                inputValue = StringUtils.getDouble(paramNum, s);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return layout;
    }

    /**
     * Validates the input and builds the records, then either returns them to the caller or
     * submits them. The explanation stays empty when its box is blank.
     */
    public void onClick(final View view) {
        String str = "";
        if (!TextUtils.isEmpty(mEtExplain.getText())) {
            str = mEtExplain.getText().toString();
        }
        if (isWriteMode) {
            // Cleared on each attempt so entries from an attempt that failed validation are not
            // sent again.
            recordList.clear();
            for (int i = 0; i < mLlDevice.getChildCount(); i++) {
                // Every row must hold a number. The first blank or malformed row shows a toast and
                // stops, so no partial list is sent. Text starting with "." is refused even if
                // StringUtils would accept it.
                EditText et_num = (EditText) mLlDevice.getChildAt(i).findViewById(R.id.et_param_num);
                if (TextUtils.isEmpty(et_num.getText())) {
                    showShortToast(getString(R.string.enter_number));
                    return;
                }
                if (et_num.getText().toString().startsWith(".") || !(StringUtils.isInteger(et_num.getText().toString()) || StringUtils.isDouble(et_num.getText().toString()))) {
                    showShortToast(getString(R.string.enter_correct_number));
                    return;
                }
                // A parameter record carries the row's parameter id, the typed text and both
                // bounds, with an empty warning field.
                currentRecord = new AddDeviceRecordEntity(workingParams.get(i).getId(), et_num.getText().toString(), workingParams.get(i).getMax(), workingParams.get(i).getMin(), "");
                recordList.add(currentRecord);
            }
            // Adds one record per state group whose id is in both maps, holding the chosen option
            // id and its warning flag. A stored flag of "0" is sent as "2".
            for (String stateId : selectedStateIds.keySet()) {
                for (String key : stateWarnings.keySet()) {
                    if (key.equals(stateId)) {
                        String optionId = selectedStateIds.get(stateId);
                        String is_warning = stateWarnings.get(key);
                        if ("0".equals(is_warning)) {
                            is_warning = "2";
                        }
                        currentRecord = new AddDeviceRecordEntity(stateId, optionId, "", "", is_warning);
                        recordList.add(currentRecord);
                    }
                }
            }
        } else {
            // State mode needs at least one grid item picked. It then sends a single record with
            // id "1" and the comma-separated keys.
            if (selectedStateKeys == null || "".equals(selectedStateKeys)) {
                showShortToast("请选择状态在进行提交");
                return;
            }
            recordList.clear();
            currentRecord = new AddDeviceRecordEntity("1", selectedStateKeys, "", "", "");
            recordList.add(currentRecord);
        }
        // fromType为1时不调接口，直接返回结果
        if (fromType == 1) {
            Intent intent = new Intent();
            intent.putExtra("deviceState", selectedStateNames);
            intent.putExtra("deviceStateId", selectedStateKeys);
            this.setResult(23, intent);
            finish();
            return;
        }
        /**
         * 提交记录
         */
        ShopApi.getInstatnce().addDeviceRecord(this, deviceId, fendianUserId, submitType, gson.toJson(recordList), str, submitCallback);
        createLoadingDialog(this, getString(R.string.loading));
    }

    /**
     * Only a returncode of "0" closes the screen, returning result 23 with the selected names. Any
     * other code, an unparseable body, an error or a failure just removes the loading dialog and
     * leaves the user on the screen.
     */
    private ResponseCallback submitCallback = new ResponseCallback() {

        @Override
        public void onComplete(String data) {
            LogUtils.printJson(logTag, data);
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject object = new JSONObject(data);
                    if ("0".equals(object.optString("returncode"))) {
                        if (submitType.equals("1")) {
                            showShortToast("设备参数录入成功");
                        } else {
                            showShortToast("状态更改成功");
                        }
                        Intent intent = new Intent();
                        intent.putExtra("deviceState", selectedStateNames);
                        UpdateDeviceInfoActivity.this.setResult(23, intent);
                        finish();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity error) {
            finishDialog();
        }

        @Override
        public void onFailure(String message) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }
    };


    /**
     * 基本状态点击
     *
     * @param view
     * @param groupPosition
     * @param childPosition
     */
    @Override
    public void onDeviceStateListClick(View view, int groupPosition, int childPosition) {
        // Tapping an unselected option makes it the only selected one in its group and replaces
        // the group's entries in both maps. Tapping the already selected option changes nothing
        // but triggers the redraw. The warning flag is stored as getIs_warning returns it, without
        // the empty-to-"0" substitution used for defaults in onComplete.
        if (!stateParams.get(groupPosition).getLists().get(childPosition).getIs_clisk()) {
            stateParams.get(groupPosition).getLists().get(childPosition).setIs_clisk(true);
            /**
             * 记录当前点击状态项的id
             */
            selectedStateIds.remove(stateParams.get(groupPosition).getId());
            stateWarnings.remove(stateParams.get(groupPosition).getId());
            selectedStateIds.put(stateParams.get(groupPosition).getId(), stateParams.get(groupPosition).getLists().get(childPosition).getId());
            stateWarnings.put(stateParams.get(groupPosition).getId(), stateParams.get(groupPosition).getLists().get(childPosition).getIs_warning());
            /**
             * 置0其他状态
             */
            for (int i = 0; i < stateParams.get(groupPosition).getLists().size(); i++) {
                if (i != childPosition) {
                    stateParams.get(groupPosition).getLists().get(i).setIs_clisk(false);
                }
            }
        }

        // Redraws the list so the other options in the group show as deselected.
        stateParamsAdapter.notifyDataSetChanged();
    }
}
