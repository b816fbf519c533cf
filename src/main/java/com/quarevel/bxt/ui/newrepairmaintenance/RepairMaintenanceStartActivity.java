/*
 * Shows a maintenance work order and lets the user start it, first checking the user's location
 * when the order requires a scan. Each onResume reloads the order. onComplete receives the
 * response, fills the views and sets maintenanceWay and expectedTagCode. Tapping start either
 * calls startMaintenance at once or opens the NFC or QR scanner; the scanned code comes back in
 * onActivityResult and must equal expectedTagCode. A tag fault can also be reported through a
 * popup and a dialog, and if the server accepts it, startMaintenance follows. A successful start
 * opens MaintenanceOrderDetailActivity, posts DeviceUpdateBean on EventBus and finishes.
 */
package com.quarevel.bxt.ui.newrepairmaintenance;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.DeviceUpdateBean;
import com.quarevel.bxt.entity.MaintenanceWorkBookEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.qrcode.view.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RepairMaintenanceStartActivity extends BaseActivity {

	TextView mTvTopviewTitle;
	TextView mTvOrderName;
	TextView mTvOrderNumber;
	TextView mTvOrderType;
	TextView mTvOrderExplain;
	LinearLayout mLlMain;
	ImageView mIvBaseInfo;
	TextView mTvMaintenanceType;
	TextView mTvMaintenanceTarget;
	TextView mTvDeviceName;
	TextView mTvDevice;
	TextView mTvDeviceNumber;
	TextView mTvCodeNumber;
	TextView mTvInstallPosition;
	TextView mTvServicePosition;
	LinearLayout mLlServicePosition;
	LinearLayout mLlTagFault;
	RelativeLayout mRlStartMaintenance;
	LinearLayout mLlExtraInfo;
	TextView mTvSetTime;
	TextView mTvBelongSystem;
	TextView mTvBelongDepartment;
	private List<String> eventTypes;
	private String orderId;
	private int orderState;
	/**
	 * 1 starts without a scan, 2 uses the NFC screen, and any other value uses the QR scanner. The
	 * default of 3 sends the start button to the QR scanner until the order has loaded.
	 */
	private int maintenanceWay = 3;
	/**
	 * Holds the work order's encode value. It stays null until the first successful load, and
	 * while it is null every scanned code is rejected.
	 */
	private String expectedTagCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repair_maintenance_start);
		ButterKnife.bind(this);
		initViews();
	}
	/**
	 * Only resultCode is checked, not the request code. Code 2 is what the NFC screen sets when it
	 * is given wayType "7".
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if(resultCode==2){
			String contentT = data.getStringExtra("content");
			LogUtils.d("1111111111", contentT+"*****************"+expectedTagCode);
			// The match must be exact and case-sensitive. For example, a scan of "04a1" against an
			// expected "04A1" shows the toast and does not start.
			if(expectedTagCode != null && expectedTagCode.equals(contentT)) {
				startMaintenance();
			}else {
				showShortToast("点位不正确");
			}
		}
	}
	private void initViews() {
		mTvTopviewTitle.setText(getString(R.string.rm_start_maintenance));
		orderId = getIntent().getStringExtra("orderId");

		// Order matters here. The popup maps position 0 to fault code "4" and any other position
		// to "2".
		eventTypes = new ArrayList<>();
		eventTypes.add(getString(R.string.tag_lose));
		eventTypes.add(getString(R.string.scan_fail));
	}
	/**
	 * This is the callback for loadWorkBook, which passes this activity as the ResponseCallback.
	 * Only returncode "0" updates the screen, and only the first entry of data is used.
	 */
	@Override
	public void onComplete(String content) {
		super.onComplete(content);
		finishDialog();
		if(!TextUtils.isEmpty(content)){
			Gson gson = new Gson();
			MaintenanceWorkBookEntity maintenanceWorkBookEntity = gson.fromJson(content, MaintenanceWorkBookEntity.class);
			if("0".equals(maintenanceWorkBookEntity.getReturncode())){
				MaintenanceWorkBookEntity.DataEntity dataEntity = maintenanceWorkBookEntity.getData().get(0);
				orderState = dataEntity.getState();
				expectedTagCode = dataEntity.getEncode();
				// rbi_way 1 means manual, so the tag-fault row is hidden. rbi_way 2 means NFC.
				if(dataEntity.getRbi_way() == 1){
					maintenanceWay = 1;
					mTvOrderType.setText(getString(R.string.manual));
					mLlTagFault.setVisibility(View.GONE);
				}else if(dataEntity.getRbi_way() == 2){
					maintenanceWay = 2;
					mTvOrderType.setText(getString(R.string.nfc_setting));
					mLlTagFault.setVisibility(View.VISIBLE);
				}else {
					// For any other rbi_way, maintenanceWay keeps whatever it already held (3 on
					// the first load), so start still routes by that value.
					mTvOrderType.setText(getString(R.string.qrcode));
					mLlTagFault.setVisibility(View.VISIBLE);
				}
				mTvOrderNumber.setText(dataEntity.getOrderid());
				mTvOrderName.setText(dataEntity.getOrder_name());
				mTvSetTime.setText(dataEntity.getPreset_time_name());
				mTvBelongSystem.setText(dataEntity.getDevice_system_name());
				mTvBelongDepartment.setText(dataEntity.getDepartment_name());
				mTvMaintenanceType.setText(dataEntity.getTend_type_name());
				mTvMaintenanceTarget.setText(dataEntity.getTend_target_name());
				// A null or empty device name hides both the label and the value. The code-number
				// check below works the same way.
				if(dataEntity.getDevice_name()!=null && !"".equals(dataEntity.getDevice_name())){
					mTvDeviceName.setText(dataEntity.getDevice_name());
				}else {
					mTvDevice.setVisibility(View.GONE);
					mTvDeviceName.setVisibility(View.GONE);
				}
				if(dataEntity.getDevice_code_number()!=null && !"".equals(dataEntity.getDevice_code_number())){
					mTvDeviceNumber.setText(dataEntity.getDevice_code_number());
				}else {
					mTvCodeNumber.setVisibility(View.GONE);
					mTvDeviceNumber.setVisibility(View.GONE);
				}
				mTvInstallPosition.setText(dataEntity.getAds_txt());
				// The service-area row is toggled in both directions, since onComplete runs again
				// after every resume.
				if(dataEntity.getServer_area()!=null && !"".equals(dataEntity.getServer_area())){
					mLlServicePosition.setVisibility(View.VISIBLE);
					mTvServicePosition.setText(dataEntity.getServer_area());
				}else {
					mLlServicePosition.setVisibility(View.GONE);
				}
				mTvOrderExplain.setText(dataEntity.getOrder_desc());
			}
		}
	}

	@Override
	protected void onResume() {
		// Reloading on every resume refreshes the order after returning from a scanner or another
		// screen. Each reload also shows the loading dialog.
		super.onResume();
		loadWorkBook();
	}

	/**
	 * Handles three ids. The base-info row toggles the extra section and its arrow icon, the
	 * tag-fault row opens the event popup, and the start row starts directly or opens a scanner.
	 */
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.rl_base_info:
				if (mLlExtraInfo.getVisibility() == View.GONE) {
					mIvBaseInfo.setImageResource(R.mipmap.patrol_pull_down);
					mLlExtraInfo.setVisibility(View.VISIBLE);
				} else {
					mIvBaseInfo.setImageResource(R.mipmap.patrol_not_spread);
					mLlExtraInfo.setVisibility(View.GONE);
				}
				break;
			case R.id.ll_tag_fault:
				// The popup shows itself in its constructor, so the instance does not need to be
				// kept.
				new EventTypePopupWindow(RepairMaintenanceStartActivity.this, mLlMain);
				break;
			case R.id.rl_start_maintenance:
				if(maintenanceWay ==1){
					startMaintenance();
				}else {
					Intent intent1;
					if(maintenanceWay ==2){
						intent1 = new Intent(this,RepairMaintenanceNFCActivity.class);
					}else {
						intent1 = new Intent(this, MipcaActivityCapture.class);
					}
					// "7" tells the NFC screen to return the tag ID as result code 2 rather than
					// open another screen.
					intent1.putExtra("wayType","7");
					startActivityForResult(intent1, 1);
				}
				break;
			default:
				break;
		}
	}
	/**
	 * 事件类型选择弹窗
	 */
	public class EventTypePopupWindow extends PopupWindow {

		/**
		 * The popup fills the screen, is shown at once anchored to the bottom of parent, and is
		 * closed by an item choice or by cancel.
		 */
		public EventTypePopupWindow(Context context, View parent) {
			View view = View.inflate(context, R.layout.select_event_pupwindow, null);
			view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));

			setWidth(WindowManager.LayoutParams.MATCH_PARENT);
			setHeight(WindowManager.LayoutParams.MATCH_PARENT);
			setOutsideTouchable(false);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();
			ListView lvEventType = (ListView) view.findViewById(R.id.lv_event_type);
			lvEventType.setAdapter(new EventTypeAdapter(context));
			TextView tvCancel = (TextView) view.findViewById(R.id.tv_event_cancel);
			lvEventType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// For example, tapping the first row (tag_lose) sends "4", and tapping the
					// second (scan_fail) sends "2".
					String codeType = "2";
					if (position == 0) {
						codeType = "4";
					}
					showTagFaultDialog(codeType);
					dismiss();
				}
			});
			tvCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}

	}
	/**
	 * 事件类型数据适配器
	 */
	private class EventTypeAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		public EventTypeAdapter(Context context)
		{
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// The list has exactly the two entries that initViews added.
			return eventTypes.size();
		}

		@Override
		public Object getItem(int position) {
			return eventTypes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_event_type, null);
				TextView tvEvent = (TextView) convertView.findViewById(R.id.tv_event);
				tvEvent.setText(eventTypes.get(position));
			}
			return convertView;
		}

	}
	//显示标签故障对话框
	private void showTagFaultDialog(final String codeType){
		// Confirming sends the fault report for orderId with the chosen code. tagFaultCallback
		// then closes the loading dialog whatever the outcome.
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.getWindow().setContentView(R.layout.patrol_download_dialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		TextView dialogTvTitle = (TextView) dialog.getWindow().findViewById(R.id.tv_dialog_title);
		TextView dialogTvTitle2 = (TextView) dialog.getWindow().findViewById(R.id.tv_dialog1);
		TextView dialogTvTitle3 = (TextView) dialog.getWindow().findViewById(R.id.tv_dialog);
		TextView dialogCancel = (TextView) dialog.getWindow().findViewById(R.id.btn_dialog1);
		TextView dialogConfirm = (TextView) dialog.getWindow().findViewById(R.id.btn_dialog);
		dialogTvTitle.setText(getString(R.string.patrol_tag_fault));
		dialogTvTitle.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.upload_fail, 0, 0, 0);
		dialogTvTitle2.setText(getString(R.string.sure_report_tag));
		dialogTvTitle3.setText(getString(R.string.click_notice_repair));
		dialogCancel.setText(getString(R.string.cancel));
		dialogConfirm.setText(getString(R.string.ok));
		dialogCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		dialogConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				createLoadingDialog(RepairMaintenanceStartActivity.this, getString(R.string.loading));
				ShopApi.getInstatnce().addMaintenanceTagFault(RepairMaintenanceStartActivity.this, fendianUserId,
						orderId, codeType, tagFaultCallback);
				dialog.dismiss();
			}
		});
	}
	/**
	 * Every outcome closes the loading dialog. Only returncode "0" or "006" goes on to start the
	 * maintenance; any other code, or JSON that cannot be parsed, leaves the screen unchanged.
	 */
	private ResponseCallback tagFaultCallback = new ResponseCallback() {
		@Override
		public void onError(NetResultEntity netResultEntity) {
			finishDialog();
		}

		@Override
		public void onException() {
			finishDialog();
		}

		@Override
		public void onFailure(String error) {
			finishDialog();
		}

		@Override
		public void onComplete(String content) {
			finishDialog();
			LogUtils.printJson(logTag, content);
			if (!TextUtils.isEmpty(content)) {
				try {
					JSONObject jsonObject = new JSONObject(content);
					String returncode = jsonObject.optString("returncode");
					if("0".equals(returncode) || "006".equals(returncode)){
						startMaintenance();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * The "1" and "" arguments are passed to the API unchanged, and the reply arrives in this
	 * activity's onComplete.
	 */
	private void loadWorkBook() {
		createLoadingDialog(this, getString(R.string.loading));
		ShopApi.getInstatnce().getMaintenanceWorkBook(RepairMaintenanceStartActivity.this,
				orderId, "1","", this);
	}
	/**
	 * Reached from three paths: the start button when maintenanceWay is 1, a scanned code that
	 * matches, and an accepted fault report.
	 */
	private void startMaintenance(){
		createLoadingDialog(this, getString(R.string.loading));
		ShopApi.getInstatnce().startMaintenance(RepairMaintenanceStartActivity.this, fendianUserId,
				orderId, startCallback);
	}
	/**
	 * Every outcome closes the loading dialog. Only returncode "0" leaves this screen.
	 */
	ResponseCallback startCallback = new ResponseCallback() {
		@Override
		public void onError(NetResultEntity netResultEntity) {
			finishDialog();
		}

		@Override
		public void onException() {
			finishDialog();
		}

		@Override
		public void onFailure(String error) {
			finishDialog();
		}

		@Override
		public void onComplete(String content) {
			finishDialog();
			if (!TextUtils.isEmpty(content)) {
				try {
					JSONObject jsonObject = new JSONObject(content);
					String returncode = jsonObject.optString("returncode");
					if("0".equals(returncode)){
						Intent intent = new Intent(RepairMaintenanceStartActivity.this, MaintenanceOrderDetailActivity.class);
						intent.putExtra("orderId", orderId);
						intent.putExtra("isShowStandard",1);
						startActivity(intent);
						// Posted so that EventBus subscribers can refresh. finish then removes
						// this screen from the back stack, so Back returns past it.
						EventBus.getDefault().post(new DeviceUpdateBean());
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};
}
