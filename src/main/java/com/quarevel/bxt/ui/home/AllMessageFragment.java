package com.quarevel.bxt.ui.home;

import android.app.AlertDialog;
import android.content.Context;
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
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.ui.approve.ApproveDetailActivity;
import com.quarevel.bxt.ui.newrepairmaintenance.AllOrderRepairMaintenanceListActivity;
import com.quarevel.bxt.ui.newrepairmaintenance.MaintenanceOrderDetailActivity;
import com.quarevel.bxt.ui.newrepairmaintenance.MaintenanceReceiveActivity;
import com.quarevel.bxt.ui.newrepairmaintenance.RepairMaintenanceNFCActivity;
import com.quarevel.bxt.ui.newrepairmaintenance.WaitRepairMaintenanceOrderActivity;
import com.quarevel.bxt.ui.ordermanager.AllOrderDetailActivity;
import com.quarevel.bxt.ui.ordermanager.ErIreceiveOrderActivity;
import com.quarevel.bxt.ui.ordermanager.ReceiveNewActivity;
import com.quarevel.bxt.ui.ordermanager.RobOrderActivity;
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
import com.quarevel.bxt.utils.qrcode.view.MipcaActivityCapture;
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

/**
 * 订单消息列表
 * 
 */
public class AllMessageFragment extends BaseFragment implements View.OnClickListener, XListView.XListViewListener {

	// 全部消息页面
	View rootView;
	// 未读消息按钮
	private Button noReadButton;
	// 已读消息按钮
	private Button alreadyReadButton;
	// 编辑按钮
	private TextView editButton;
	// 筛选按钮
	private TextView filterButton;
	// 全选
	private TextView allSelectText;
	// 确认删除
	private TextView deleteText;
	// 选中信息条数
	private TextView selectNumText;
	// 未读消息list
	private XListView unreadListView;
	// 已读消息list
	private XListView readListView;
	// 编辑操作布局
	private LinearLayout deleteLayout;
	// 未读操作适配器
	private OrderMessageListAdapter unreadAdapter;
	// 已读操作适配器
	private OrderMessageListAdapter readAdapter;
	// 未读消息
	private ArrayList<MessageEntity.DataEntity> unreadMessages;
	// 已读消息
	private ArrayList<MessageEntity.DataEntity> readMessages;
	private int unreadPage = 1;
	private int readPage = 1;
	private Boolean editMode = false;
	private Boolean showingRead = false;
	private Boolean allSelected = false;
	private int noticeTypeId = 0;
	private int unreadSelectedCount = 0;
	private int readSelectedCount = 0;
	private ArrayList<String> unreadSelectedIds, readSelectedIds;
	public String userId;
	private String shopId, shopName;
	private int unreadPosition, readPosition;
	private AlertDialog confirmDialog;
	public int screenWidth;
	public int screenHeight;

	private List<ShopConfigEntity.NoticeTypeListsEntity> noticeTypes;
	private String shopConfigJson;
	private MessageFilterListAdapter filterAdapter;

	private PopupWindow filterPopup;
	private PopupWindow moreMenuPopup;
	// 选中和未选中图片
	Drawable checkedDrawable, uncheckedDrawable;

	private void initViews(View rootView) {
		// The cached config from the last response is read first, so filter types are known even
		// before this screen's own config request returns.
		shopConfigJson = SpUtils.getValue(getActivity(), "fendian_all_infor", "shop_config_all", "");
		if(!TextUtils.isEmpty(shopConfigJson)) {
			ShopConfigEntity shopConfigEntity = new Gson().fromJson(shopConfigJson, ShopConfigEntity.class);
			if(shopConfigEntity.getNotice_type_lists() != null && shopConfigEntity.getNotice_type_lists().size() > 0) {
				noticeTypes = shopConfigEntity.getNotice_type_lists();
				// An empty entry is put at index 0 so the filter popup's first row stands for no
				// particular type. The popup's rows then line up with noticeTypes indices, and the
				// click handler reads noticeTypes.get(position) with no offset.
				noticeTypes.add(0, new ShopConfigEntity.NoticeTypeListsEntity());
			}
		}

		checkedDrawable = getResources().getDrawable(R.mipmap.message_delete_checked);
		uncheckedDrawable = getResources().getDrawable(R.mipmap.message_delete_unchecked);
		// setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are set
		// once here to the intrinsic size.
		checkedDrawable.setBounds(0, 0, checkedDrawable.getMinimumWidth(), checkedDrawable.getMinimumHeight());
		uncheckedDrawable.setBounds(0, 0, uncheckedDrawable.getMinimumWidth(), uncheckedDrawable.getMinimumHeight());

		alreadyReadButton = (Button) rootView.findViewById(R.id.btn_already_read);
		noReadButton = (Button) rootView.findViewById(R.id.btn_no_read);
		alreadyReadButton.setOnClickListener(this);
		noReadButton.setOnClickListener(this);

		// These two buttons live in the host activity's title bar and are shared with other tabs.
		// The click handler checks BXTTabMainActivity.currentTab to decide what they do.
		editButton = (TextView) getActivity().findViewById(R.id.tv_right_text1);
		filterButton = (TextView) getActivity().findViewById(R.id.tv_right_text);
		allSelectText = (TextView) rootView.findViewById(R.id.tv_all_select);
		selectNumText = (TextView) rootView.findViewById(R.id.tv_select_num);
		deleteText = (TextView) rootView.findViewById(R.id.tv_delete_message);
		unreadListView = (XListView) rootView.findViewById(R.id.lv_message);
		readListView = (XListView) rootView.findViewById(R.id.lv_message1);
		deleteLayout = (LinearLayout) rootView.findViewById(R.id.ll_delete_message);

		editButton.setOnClickListener(this);
		allSelectText.setOnClickListener(this);
		filterButton.setOnClickListener(this);
		deleteText.setOnClickListener(this);

		unreadMessages = new ArrayList<MessageEntity.DataEntity>();
		readMessages = new ArrayList<MessageEntity.DataEntity>();
		unreadSelectedIds = new ArrayList<String>();
		readSelectedIds = new ArrayList<String>();

		unreadAdapter = new OrderMessageListAdapter(getActivity(), unreadMessages);
		unreadListView.setAdapter(unreadAdapter);
		unreadListView.setPullLoadEnable(true);
		unreadListView.setPullRefreshEnable(true);
		unreadListView.setXListViewListener(this);

		readAdapter = new OrderMessageListAdapter(getActivity(), readMessages);
		readListView.setAdapter(readAdapter);
		readListView.setPullLoadEnable(true);
		readListView.setPullRefreshEnable(true);
		readListView.setXListViewListener(this);

		unreadListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (!editMode) {
					unreadPosition = position;
					handleMessageSelect(unreadMessages, position);
				} else {
					OrderMessageListAdapter.ViewHolder holder = (OrderMessageListAdapter.ViewHolder) view.getTag();
					holder.deleteCheck.toggle();
					// List positions run one ahead of the message list: the first message is
					// position 1 and index 0. Every lookup by position in this class subtracts
					// one, and the saved unreadPosition and readPosition are kept in list-position
					// form.
					unreadMessages.get(position - 1).setChecked(holder.deleteCheck.isChecked());
					if (holder.deleteCheck.isChecked()) {
						// The count follows each toggle one by one. It is reset to 0 on refresh,
						// on entering or leaving edit mode and on clearing the select all, and it
						// is set to the list size on select all.
						unreadSelectedCount++;
						selectNumText.setVisibility(View.VISIBLE);
						String numText = String.valueOf(unreadSelectedCount);
						String str = "(已选" + numText + "条)";
						// The prefix holds no digits, so indexOf finds the count itself. For 12
						// selected, the text has the count at indices 3 to 5, and only those two
						// characters turn red.
						int start = str.indexOf(numText);
						int end = start + numText.length();
						SpannableStringBuilder style = new SpannableStringBuilder(str);
						style.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						selectNumText.setText(style);
					} else {
						unreadSelectedCount--;
						String numText = String.valueOf(unreadSelectedCount);
						String str = "(已选" + numText + "条)";
						int start = str.indexOf(numText);
						int end = start + numText.length();
						SpannableStringBuilder style = new SpannableStringBuilder(str);
						style.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						selectNumText.setText(style);
					}
					unreadAdapter.notifyDataSetChanged();
				}
			}
		});

		readListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (!editMode) {
					readPosition = position;
					handleMessageSelect(readMessages, position);
				} else {
					OrderMessageListAdapter.ViewHolder holder = (OrderMessageListAdapter.ViewHolder) view.getTag();
					holder.deleteCheck.toggle();
					readMessages.get(position - 1).setChecked(holder.deleteCheck.isChecked());
					if (holder.deleteCheck.isChecked()) {
						readSelectedCount++;
						selectNumText.setVisibility(View.VISIBLE);
						String numText = String.valueOf(readSelectedCount);
						String str = "(已选" + numText + "条)";
						int start = str.indexOf(numText);
						int end = start + numText.length();
						SpannableStringBuilder style = new SpannableStringBuilder(str);
						style.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						selectNumText.setText(style);
					} else {
						readSelectedCount--;
						String numText = String.valueOf(readSelectedCount);
						String str = "(已选" + numText + "条)";
						int start = str.indexOf(numText);
						int end = start + numText.length();
						SpannableStringBuilder style = new SpannableStringBuilder(str);
						style.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						selectNumText.setText(style);
					}
					readAdapter.notifyDataSetChanged();
				}
			}
		});

	}

	ResponseCallback shopConfigCallback = new ResponseCallback() {
		@Override
		public void onComplete(String result) {
			finishDialog();
			if(!TextUtils.isEmpty(result)) {
				SpUtils.putValue(getActivity(), "fendian_all_infor", "shop_config_all", result);
				// initViews runs only after a non-empty config response. Every other method relies
				// on the views and lists it creates, and the first unread load starts only from
				// here.
				initViews(rootView);
				loadUnreadMessages(true);
			}
		}

		@Override
		public void onError(NetResultEntity errorEntity) {
			finishDialog();
			initViews(rootView);
			loadUnreadMessages(true);
		}

		@Override
		public void onException() {
			finishDialog();
			initViews(rootView);
			loadUnreadMessages(true);
		}

		@Override
		public void onFailure(String result) {
			finishDialog();
			initViews(rootView);
			loadUnreadMessages(true);
		}
	};

	private ResponseCallback unreadListCallback = new ResponseCallback() {

		@Override
		public void onComplete(String result) {
			LogUtils.d("AllMessageFragment", "the result string is " + result);
			if(!TextUtils.isEmpty(result)) {
				Gson gson = new Gson();
				MessageEntity messageEntity = gson.fromJson(result, MessageEntity.class);
				if(messageEntity.getReturncode().equals("0")) {
					unreadAdapter.setUserNum(messageEntity.getUser_num());
					if (messageEntity.getData() != null) {
						List<MessageEntity.DataEntity> messageList = messageEntity.getData();
						// Page 1 replaces the list. Later pages append to it.
						if(unreadPage == 1) {
							unreadMessages.clear();
						}
						for(int i = 0; i < messageList.size(); i++) {
							// New rows always start unchecked, so a selection never carries over
							// onto freshly loaded messages.
							messageList.get(i).setChecked(false);
						}
						unreadMessages.addAll(messageList);
						// The edit button is shown only while the list has at least one message.
						editButton.setVisibility(unreadMessages.size() > 0 ? View.VISIBLE : View.GONE);

						unreadAdapter.notifyDataSetChanged();
						// The page advances only after a successful load that carried data. A
						// failed or empty response leaves the next load on the same page.
						unreadPage ++;
					}
				} else if(messageEntity.getReturncode().equals("002")) {
					// Code "002" means no more data. It empties the list only when page 1 itself
					// came back empty, so a shorter last page keeps what is already shown.
					if(unreadPage == 1) {
						unreadMessages.clear();
					}
					unreadAdapter.notifyDataSetChanged();
					showToast(getString(R.string.no_more_data));
				} else {
					unreadAdapter.notifyDataSetChanged();
				}
				// The pull indicators and the dialog are closed only when a non-empty response
				// arrives.
				stopListLoading();
				finishDialog();
			}
		}

		@Override
		public void onError(NetResultEntity errorEntity) {
			stopListLoading();
			finishDialog();
		}

		@Override
		public void onFailure(String result) {
			stopListLoading();
			finishDialog();
		}

		@Override
		public void onException() {
			stopListLoading();
			finishDialog();
		}
	};

	private ResponseCallback readListCallback = new ResponseCallback() {

		@Override
		public void onComplete(String result) {
			LogUtils.d("AllMessageFragment", "the result string is " + result);
			if(!TextUtils.isEmpty(result)) {
				Gson gson = new Gson();
				MessageEntity messageEntity = gson.fromJson(result, MessageEntity.class);
				if(messageEntity.getReturncode().equals("0")) {
					readAdapter.setUserNum(messageEntity.getUser_num());
					if (messageEntity.getData() != null) {
						List<MessageEntity.DataEntity> messageList = messageEntity.getData();
						if(readPage == 1) {
							readMessages.clear();
						}
						for(int i = 0; i < messageList.size(); i++) {
							messageList.get(i).setChecked(false);
						}
						readMessages.addAll(messageList);
						editButton.setVisibility(readMessages.size() > 0 ? View.VISIBLE : View.GONE);

						readAdapter.notifyDataSetChanged();
						readPage ++;
					}
				} else if(messageEntity.getReturncode().equals("002")) {
					if(readPage == 1) {
						readMessages.clear();
					}
					readAdapter.notifyDataSetChanged();
					showToast(getString(R.string.no_more_data));
				} else {
					readAdapter.notifyDataSetChanged();
				}
				stopListLoading();
				finishDialog();
			}
		}

		@Override
		public void onError(NetResultEntity errorEntity) {
			stopListLoading();
			finishDialog();
		}

		@Override
		public void onFailure(String result) {
			stopListLoading();
			finishDialog();
		}

		@Override
		public void onException() {
			stopListLoading();
			finishDialog();
		}
	};

	private ResponseCallback readLetterCallback = new ResponseCallback() {

		@Override
		public void onComplete(String result) {
			if(!TextUtils.isEmpty(result)) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(result);
					if("0".equals(jsonObject.getString("returncode"))) {
						// unreadPosition must still point at the same message when this response
						// arrives. The entry removed is the one at unreadPosition - 1 at that
						// moment.
						unreadMessages.remove(unreadPosition - 1);
						unreadAdapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onError(NetResultEntity errorEntity) {

		}

		@Override
		public void onFailure(String result) {

		}

		@Override
		public void onException() {

		}
	};

	private ResponseCallback markReadCallback = new ResponseCallback() {
		@Override
		public void onComplete(String result) {
			if(!TextUtils.isEmpty(result)) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(result);
					if("0".equals(jsonObject.getString("returncode"))) {
						showToast("操作成功");

						editButton.setBackgroundResource(R.mipmap.msg_edit);
						allSelectText.setCompoundDrawables(uncheckedDrawable, null, null, null);
						deleteLayout.setVisibility(View.GONE);
						unreadAdapter.quitEditMode(false);
						unreadAdapter.notifyDataSetInvalidated();
						editMode = false;
						allSelected = false;

						// After success, edit mode ends and the unread list reloads from page 1
						// without the dialog.
						onRefresh();
					} else {
						showToast("操作失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				finishDialog();
			}
		}

		@Override
		public void onError(NetResultEntity errorEntity) {
			finishDialog();
			showToast("操作失败");
		}

		@Override
		public void onFailure(String result) {
			finishDialog();
			showToast("操作失败");
		}

		@Override
		public void onException() {
			finishDialog();
			showToast("操作失败");
		}
	};

	private ResponseCallback deleteCallback = new ResponseCallback() {

		@Override
		public void onComplete(String result) {
			if(!TextUtils.isEmpty(result)) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(result);
					if("0".equals(jsonObject.getString("returncode"))) {
						showToast("删除成功");
						editButton.setBackgroundResource(R.mipmap.msg_edit);
						allSelectText.setCompoundDrawables(uncheckedDrawable, null, null, null);
						deleteLayout.setVisibility(View.GONE);
						readAdapter.quitEditMode(false);
						readAdapter.notifyDataSetInvalidated();
						editMode = false;
						allSelected = false;

						// After success, edit mode ends and the read list reloads from page 1
						// without the dialog.
						onRefresh();
					} else {
						showToast("删除失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				finishDialog();
			}
		}

		@Override
		public void onError(NetResultEntity errorEntity) {
			finishDialog();
			showToast("删除失败");
		}

		@Override
		public void onFailure(String result) {
			finishDialog();
			showToast("删除失败");
		}

		@Override
		public void onException() {
			finishDialog();
			showToast("删除失败");
		}
	};

	private ResponseCallback changeShopCallback = new ResponseCallback() {
		@Override
		public void onComplete(String result) {
			// 解析data数据
			if(!TextUtils.isEmpty(result)) {
				Gson gson = new Gson();
				LoginFenDianEntity loginEntity = gson.fromJson(result, LoginFenDianEntity.class);
				// 获取成功
				if (loginEntity.getReturncode().equals("0")) {
					SpUtils.putValue(getActivity(), "fendian_all_infor", "my_subgroup", result);

					// Every field is taken from the first element of data, so a successful
					// response must carry at least one entry.
					String fen_user_id = loginEntity.getData().get(0).getId();
					//fen_user_id 分店用户id
					SpUtils.putValue(getActivity(), "fendian_all_infor", "fen_user_id", fen_user_id);
					userId = fen_user_id;

					// The shop id is written before the version keys below are built. Those keys
					// read it back, so they belong to the new shop.
					SpUtils.putValue(getActivity(), "global_shop_info", "global_shop_id", shopId);
					SpUtils.putValue(getActivity(), "user_infor", "shop_store_name", shopName);
					//取得当前门店下的权限
					SpUtils.putValue(getActivity(), "fendian_all_infor", "permission_keys", loginEntity.getData().get(0).getPower());
					//隐藏子模块
					SpUtils.putValue(getActivity(), "fendian_all_infor", "unshow_item", loginEntity.getData().get(0).getUnshow_item());
					//保存当前身份
					SpUtils.putValue(getActivity(), "fendian_all_infor", "current_identity", loginEntity.getData().get(0).getSource_name());
					//保存is_energy
					SpUtils.putValue(getActivity(), "fendian_all_infor", "is_energy", loginEntity.getData().get(0).getIs_energy());
					//保存is_repair
					String is_repair = loginEntity.getData().get(0).getIs_repair();
					SpUtils.putValue(getActivity(), "fendian_all_infor", "is_repair", is_repair);
					//is_customer 保存规则 id,value 没有客户名称 保存为空字符串
					String customerId = loginEntity.getData().get(0).getStores_id();
					String customerValue = loginEntity.getData().get(0).getStores_name();
					// is_customer is stored as "id,name" only when a name exists, and as an empty
					// string otherwise.
					if (!TextUtils.isEmpty(customerValue)) {
						SpUtils.putValue(getActivity(), "fendian_all_infor", "is_customer", customerId + "," + customerValue);
					} else {
						SpUtils.putValue(getActivity(), "fendian_all_infor", "is_customer", "");
					}
					String is_energy = loginEntity.getData().get(0).getIs_energy();
					SpUtils.putValue(getActivity(), "fendian_all_infor", "is_energy", is_energy);
					//保存位置和故障类型的版本号，默认为1
					int place_version = 1;
					int faulttype_version = 1;
					for (int i = 0; i < loginEntity.getData().get(0).getVersion_lists().size(); i++) {
						if ("place".equals(loginEntity.getData().get(0).getVersion_lists().get(i).getTable_name())) {
							place_version = loginEntity.getData().get(0).getVersion_lists().get(i).getVersion();
						} else if ("faulttype".equals(loginEntity.getData().get(0).getVersion_lists().get(i).getTable_name())) {
							faulttype_version = loginEntity.getData().get(0).getVersion_lists().get(i).getVersion();
						}
					}
					// The version keys join the login user id and the shop id, so each user and
					// shop pair keeps its own place and fault type versions. For example, user 7
					// in shop 3 gives "place_new_version73".
					SpUtils.putValue(getActivity(), "all_version", "place_new_version" + SpUtils.getValue(getActivity(), "user_infor", "user_id", "") + SpUtils.getValue(getActivity(), "global_shop_info", "global_shop_id", ""), place_version);
					SpUtils.putValue(getActivity(), "all_version", "faulttype_new_version" + SpUtils.getValue(getActivity(), "user_infor", "user_id", "") + SpUtils.getValue(getActivity(), "global_shop_info", "global_shop_id", ""), faulttype_version);

					// 保存门店状态
					SpUtils.putValue(getActivity(), "fendian_all_infor", "shop_state", loginEntity.getData().get(0).getShop_status());

					// 通知门店已切换
					EventBus.getDefault().post(new ChangeShopEventType());

					if(showingRead) {
						loadReadMessages(false);
						// The reload is asynchronous, so the list still holds the tapped message
						// at the saved position when its detail is opened.
						openMessageDetail(readMessages, readPosition);
					} else {
						loadUnreadMessages(false);
						openMessageDetail(unreadMessages, unreadPosition);
						// Here the read call is made after the detail is opened.
						// handleMessageSelect skips it when the shop has to be switched first.
						ShopApi.getInstatnce().ReadLetter(getActivity(), userId, unreadMessages.get(unreadPosition - 1).getId(), readLetterCallback);
					}

				} else {
					if ("001".equals(loginEntity.getReturncode())) {
						UiUtils.createToast(getActivity(), getString(R.string.shop_not_exist));
					} else {
						// 提示切换失败
						UiUtils.createToast(getActivity(), getString(R.string.change_failed));
					}
					finishDialog();
				}
			}
		}

		@Override
		public void onError(NetResultEntity errorEntity) {
			UiUtils.createToast(getActivity(), getString(R.string.change_failed));
			finishDialog();
		}

		@Override
		public void onException() {
			UiUtils.createToast(getActivity(), getString(R.string.change_failed));
			finishDialog();
		}

		@Override
		public void onFailure(String result) {
			UiUtils.createToast(getActivity(), getString(R.string.change_failed));
			finishDialog();
		}
	};

	@Override
	protected void initData() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == ManagerProjectActivity.RESULT_SHOP_CHANGED) {

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_no_read:
				showingRead = false;
				// Switching tabs always reloads the chosen list from page 1 with the loading
				// dialog.
				unreadPage = 1;
				noReadButton.setBackgroundResource(R.mipmap.no_read_pressed);
				noReadButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
				alreadyReadButton.setBackgroundResource(R.mipmap.already_read);
				alreadyReadButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.blue_text));
				unreadListView.setVisibility(View.VISIBLE);
				readListView.setVisibility(View.GONE);
				loadUnreadMessages(true);
				// editMode is shared by both tabs. Leaving a tab in edit mode clears the checks
				// and count of the list being left, so the new tab starts outside edit mode.
				if (editMode) {
					allSelectText.setCompoundDrawables(uncheckedDrawable, null, null, null);
					deleteLayout.setVisibility(View.GONE);
					editMode = false;
					allSelected = false;
					for(int i = 0; i < readMessages.size(); i++) {
						readMessages.get(i).setChecked(false);
					}
					readAdapter.quitEditMode(false);
					readAdapter.notifyDataSetInvalidated();
					readSelectedCount = 0;
				}
				break;
			case R.id.btn_already_read:
				showingRead = true;
				readPage = 1;
				noReadButton.setBackgroundResource(R.mipmap.no_read);
				noReadButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.blue_text));
				alreadyReadButton.setBackgroundResource(R.mipmap.already_read_pressed);
				alreadyReadButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
				unreadListView.setVisibility(View.GONE);
				readListView.setVisibility(View.VISIBLE);
				loadReadMessages(true);
				if (editMode) {
					allSelectText.setCompoundDrawables(uncheckedDrawable, null, null, null);
					deleteLayout.setVisibility(View.GONE);
					editMode = false;
					allSelected = false;
					for(int i = 0; i < unreadMessages.size(); i++) {
						unreadMessages.get(i).setChecked(false);
					}
					unreadAdapter.quitEditMode(false);
					unreadAdapter.notifyDataSetInvalidated();
					unreadSelectedCount = 0;
				}
				break;
			case R.id.tv_all_select:
				// Select all covers only the messages loaded so far, not pages that have not been
				// fetched.
				if (allSelected) {
					allSelectText.setCompoundDrawables(uncheckedDrawable, null, null, null);
					allSelected = false;
					selectNumText.setVisibility(View.GONE);
					if (showingRead) {
						for(int i = 0; i < readMessages.size(); i++) {
							readMessages.get(i).setChecked(false);
						}
						readAdapter.notifyDataSetChanged();
						readSelectedCount = 0;
					} else {
						for(int i = 0; i < unreadMessages.size(); i++) {
							unreadMessages.get(i).setChecked(false);
						}
						unreadAdapter.notifyDataSetChanged();
						unreadSelectedCount = 0;
					}
				} else {
					allSelectText.setCompoundDrawables(checkedDrawable, null, null, null);
					allSelected = true;
					selectNumText.setVisibility(View.VISIBLE);
					if (showingRead) {
						for(int i = 0; i < readMessages.size(); i++) {
							readMessages.get(i).setChecked(true);
						}
						readAdapter.notifyDataSetChanged();
						readSelectedCount = readMessages.size();
						String numText = String.valueOf(readSelectedCount);
						String str = "(已选" + numText + "条)";
						int start = str.indexOf(numText);
						int end = start + numText.length();
						SpannableStringBuilder style = new SpannableStringBuilder(str);
						style.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						selectNumText.setText(style);
					} else {
						for(int i = 0; i < unreadMessages.size(); i++) {
							unreadMessages.get(i).setChecked(true);
						}
						unreadAdapter.notifyDataSetChanged();
						unreadSelectedCount = unreadMessages.size();
						String numText = String.valueOf(unreadSelectedCount);
						String str = "(已选" + numText + "条)";
						int start = str.indexOf(numText);
						int end = start + numText.length();
						SpannableStringBuilder style = new SpannableStringBuilder(str);
						style.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						selectNumText.setText(style);
					}
				}
				break;
			case R.id.tv_delete_message:
				if (showingRead) {
					// The ids are collected fresh from the checked rows each time, so the request
					// carries exactly what is ticked now.
					readSelectedIds.clear();
					for(int i = 0; i < readMessages.size(); i++) {
						if(readMessages.get(i).getChecked()) {
							readSelectedIds.add(readMessages.get(i).getId());
						}
					}
					if(readSelectedIds.size() > 0) {
						showDeleteConfirmDialog();
					} else {
						showToast("请选择消息");
					}
				} else {
					unreadSelectedIds.clear();
					for(int i = 0; i < unreadMessages.size(); i++) {
						if(unreadMessages.get(i).getChecked()) {
							unreadSelectedIds.add(unreadMessages.get(i).getId());
						}
					}
					if(unreadSelectedIds.size() > 0) {
						// In the unread tab the action button marks the selected messages read,
						// with no confirmation. Deleting is offered only in the read tab, behind
						// showDeleteConfirmDialog.
						ShopApi.getInstatnce().ReadLetter(getActivity(), userId, ListUtils.listToString(unreadSelectedIds), markReadCallback);
						createLoadingDialog(getActivity(), getResources().getString(R.string.load_ing));
					} else {
						showToast("请选择消息");
					}
				}
				break;
			case R.id.tv_right_text:
				// On tab 0 the same button opens the scan menu instead of the message filter.
				if(BXTTabMainActivity.currentTab == 0) {
					showScanPopup();
				} else {
					showFilterPopup();
				}
				break;
			case R.id.tv_right_text1:
				// On tab 0 this button opens project management, and the break leaves the switch
				// before any edit mode handling.
				if(BXTTabMainActivity.currentTab == 0) {
					Intent intent = new Intent(getActivity(), ManagerProjectActivity.class);
					startActivity(intent);
					break;
				}
				// Entering edit mode resets only the current tab's count. Leaving it also unchecks
				// every row of that tab.
				if (!editMode) {
					deleteLayout.setVisibility(View.VISIBLE);
					editMode = true;
					if (showingRead) {
						// The action label follows the tab: delete for read messages, mark read
						// for unread ones.
						deleteText.setText(getString(R.string.delete));
						deleteText.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
						readAdapter.enterEditMode(true);
						readAdapter.notifyDataSetInvalidated();
						readSelectedCount = 0;
					} else {
						deleteText.setText(getString(R.string.al_read));
						deleteText.setTextColor(ContextCompat.getColor(getActivity(), R.color.blue_text));
						unreadAdapter.enterEditMode(true);
						unreadAdapter.notifyDataSetInvalidated();
						unreadSelectedCount = 0;
					}
				} else {
					allSelectText.setCompoundDrawables(uncheckedDrawable, null, null, null);
					deleteLayout.setVisibility(View.GONE);
					editMode = false;
					allSelected = false;
					if (showingRead) {
						for(int i = 0; i < readMessages.size(); i++) {
							readMessages.get(i).setChecked(false);
						}
						readAdapter.quitEditMode(false);
						readAdapter.notifyDataSetInvalidated();
						readSelectedCount = 0;
					} else {
						for(int i = 0; i < unreadMessages.size(); i++) {
							unreadMessages.get(i).setChecked(false);
						}
						unreadAdapter.quitEditMode(false);
						unreadAdapter.notifyDataSetInvalidated();
						unreadSelectedCount = 0;
					}
				}

				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frg_order_message_list, null);
		// userId is the branch user id stored by the last shop login. handleMessageSelect compares
		// messages against it.
		userId = SpUtils.getValue(getActivity(), "fendian_all_infor", "fen_user_id", "");
		DisplayMetrics displayMetrics = new DisplayMetrics();
		// The screen width is kept for sizing the filter popup.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;

		// The shop config is requested for the stored shop. Its response triggers the view setup
		// and the first load.
		String shopId = SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", "");
		ShopApi.getInstatnce().getShopConfig(getActivity(), shopId, shopConfigCallback);

		return rootView;
	}

	@Override
	public void onLoadMore() {
		if(showingRead) {
			loadReadMessages(false);
		} else {
			loadUnreadMessages(false);
		}
	}

	@Override
	public void onRefresh() {
		if(showingRead) {
			// A pull refresh restarts at page 1 without the dialog, since the list header shows
			// progress. It also clears the selection text.
			readSelectedCount = 0;
			readPage = 1;
			loadReadMessages(false);
		} else {
			unreadSelectedCount = 0;
			unreadPage = 1;
			loadUnreadMessages(false);
		}
		selectNumText.setText("");
	}

	public static AllMessageFragment newInstance(Context context, Bundle bundle) {
		AllMessageFragment f = new AllMessageFragment();
		f.setArguments(bundle);
		return f;
	}

	private void loadUnreadMessages(Boolean showDialog) {
		if(showDialog) {
			createLoadingDialog(getActivity(), getString(R.string.loading));
		}

		// Pages hold 10 messages. The third argument separates the lists, 1 here and 2 in
		// loadReadMessages. The current filter type is sent with both.
		ShopApi.getInstatnce().LetterList(getActivity(), String.valueOf(unreadPage), String.valueOf(10), 1, SpUtils.getValue(getActivity(), "user_infor", "user_id", ""), noticeTypeId, unreadListCallback);
	}

	private void loadReadMessages(Boolean showDialog) {
		if(showDialog) {
			createLoadingDialog(getActivity(), getString(R.string.loading));
		}

		ShopApi.getInstatnce().LetterList(getActivity(), String.valueOf(readPage), String.valueOf(10), 2, SpUtils.getValue(getActivity(), "user_infor", "user_id", ""), noticeTypeId, readListCallback);
	}

	private void handleMessageSelect(ArrayList<MessageEntity.DataEntity> messageEntities, int position) {
		shopId = messageEntities.get(position - 1).getShop_id();
		shopName = messageEntities.get(position - 1).getShop_name();
		String userId = messageEntities.get(position - 1).getUser_id();

		// The message's own shop id is the fallback. When no shop is stored yet, the message
		// counts as belonging to the current shop, and only the user id check decides.
		String currentShopId = SpUtils.getValue(getActivity(), "global_shop_info", "global_shop_id", shopId);
		String current_user_id = this.userId;
		// The detail opens at once only when both the shop and the branch user id match the
		// current identity. Otherwise the identity is switched first, and the detail is opened
		// from changeShopCallback once the switch succeeds.
		if(currentShopId.equals(shopId) && current_user_id.equals(userId)) {
			// Only the unread tab marks the message read. On success readLetterCallback removes it
			// from unreadMessages.
			if(!showingRead) {
				ShopApi.getInstatnce().ReadLetter(getActivity(), current_user_id, messageEntities.get(position - 1).getId(), readLetterCallback);
			}
			openMessageDetail(messageEntities, position);
		} else {
			createLoadingDialog(getActivity(), getString(R.string.is_identity_changing));
			String registrationID = SpUtils.getValue(getActivity(), "xiaomi_push", "regid", "");
			String deviceToken = SpUtils.getValue(getActivity(), "umeng_push", "device_token", "");
			String manufacturer = DeviceUtils.getManufacturer();
			String deviceModel = DeviceUtils.getModel();
			String currentUserId = SpUtils.getValue(getActivity(), "user_infor", "user_id", "");
			ShopApi.getInstatnce().LoginFenDian(getActivity(), currentUserId, shopId, userId,
					registrationID, deviceToken, manufacturer, deviceModel, changeShopCallback);
		}
	}

	private void openMessageDetail(ArrayList<MessageEntity.DataEntity> messageEntities, int position) {
		Intent intent;
		// The shop id is read from storage at this point, so after a shop switch the screens
		// receive the new shop.
		String shopId = SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", "");
		// Routing goes by notice type, then by event type, and for repair orders by about_more.
		// Branches that start their own screen, or that show nothing, return early. The rest build
		// an intent and fall out to the single startActivity at the end.
		switch (messageEntities.get(position - 1).getNotice_type()) {
			//项目消息
			case "1":
				switch (messageEntities.get(position - 1).getEvent_type()) {
					// Every path in this inner switch returns, so control never falls through into
					// case "2".
					case "1":
						String storeName = SpUtils.getValue(BXTApplication.getAppContext(), "user_infor", "shop_store_name", "");
						intent = new Intent(getActivity(), ProjectDetailActivity.class);
						intent.putExtra("userId", messageEntities.get(position - 1).getAbout_id());
						intent.putExtra("shopId", shopId);
						intent.putExtra("shopName", storeName);
						intent.putExtra("verify_state", "2");
						// Only this screen is started for a result, with request code 1.
						startActivityForResult(intent, 1);
						return;
					default:
						return;
				}
			//工单消息
			case "2":
				// 根据 about_more 打开对应的工单详情
				switch (messageEntities.get(position - 1).getEvent_type()) {
					case "1":
						// For these event types, about_more picks the screen: "1" opens a repair
						// order, "2" a maintenance order, and any other value opens nothing. It
						// must not be null here.
						if (messageEntities.get(position - 1).getAbout_more().equals("1")) {
							intent = new Intent(getActivity(), RobOrderActivity.class);
							intent.putExtra("about_id", messageEntities.get(position - 1).getAbout_id());
							intent.putExtra("shop_id", shopId);
							intent.putExtra("from", 1);
							startActivity(intent);
							return;
						} else if (messageEntities.get(position - 1).getAbout_more().equals("2")) {
							intent = new Intent(getActivity(), MaintenanceOrderDetailActivity.class);
							intent.putExtra("order_id", messageEntities.get(position - 1).getAbout_id());
							intent.putExtra("weibao_btn_satus", "2");
							intent.putExtra("intent_type", "5");
							intent.putExtra("sceneType", 2);
						} else {
							return;
						}
						break;
					case "2":
						if (messageEntities.get(position - 1).getAbout_more().equals("1")) {
							intent = new Intent(getActivity(), AllOrderDetailActivity.class);
							intent.putExtra("order_id", messageEntities.get(position - 1).getAbout_id());
							intent.putExtra("intent_type", "5");
						} else if (messageEntities.get(position - 1).getAbout_more().equals("2")) {
							intent = new Intent(getActivity(), MaintenanceOrderDetailActivity.class);
							intent.putExtra("order_id", messageEntities.get(position - 1).getAbout_id());
							intent.putExtra("weibao_btn_satus", "2");
							intent.putExtra("intent_type", "5");
							intent.putExtra("sceneType", 2);
						} else {
							return;
						}
						break;
					case "3":
						if (messageEntities.get(position - 1).getAbout_more().equals("1")) {
							intent = new Intent(getActivity(), AllOrderDetailActivity.class);
							intent.putExtra("order_id", messageEntities.get(position - 1).getAbout_id());
							intent.putExtra("intent_type", "5");
						} else if (messageEntities.get(position - 1).getAbout_more().equals("2")) {
							intent = new Intent(getActivity(), MaintenanceOrderDetailActivity.class);
							intent.putExtra("order_id", messageEntities.get(position - 1).getAbout_id());
							intent.putExtra("weibao_btn_satus", "2");
							intent.putExtra("intent_type", "5");
							intent.putExtra("sceneType", 2);
						} else {
							return;
						}
						break;
					case "4":
						if (messageEntities.get(position - 1).getAbout_more().equals("1")) {
							intent = new Intent(getActivity(), AllOrderDetailActivity.class);
							intent.putExtra("order_id", messageEntities.get(position - 1).getAbout_id());
							intent.putExtra("intent_type", "5");
						} else if (messageEntities.get(position - 1).getAbout_more().equals("2")) {
							intent = new Intent(getActivity(), MaintenanceOrderDetailActivity.class);
							intent.putExtra("order_id", messageEntities.get(position - 1).getAbout_id());
							intent.putExtra("weibao_btn_satus", "2");
							intent.putExtra("intent_type", "5");
							intent.putExtra("sceneType", 2);
						} else {
							return;
						}
						break;
					case "5":
						if (messageEntities.get(position - 1).getAbout_more().equals("1")) {
							intent = new Intent(getActivity(), ReceiveNewActivity.class);
							intent.putExtra("about_id", messageEntities.get(position - 1).getAbout_id());
							intent.putExtra("dipatch_type", 1);
							intent.putExtra("shop_id", shopId);
							intent.putExtra("from", 1);
							startActivity(intent);
							return;
						} else if (messageEntities.get(position - 1).getAbout_more().equals("2")) {
							intent = new Intent(getActivity(), MaintenanceOrderDetailActivity.class);
							intent.putExtra("order_id", messageEntities.get(position - 1).getAbout_id());
							intent.putExtra("weibao_btn_satus", "2");
							intent.putExtra("intent_type", "5");
							intent.putExtra("sceneType", 2);
						} else {
							return;
						}
						break;
					case "6":
						if (messageEntities.get(position - 1).getAbout_more().equals("1")) {
							intent = new Intent(getActivity(), AllOrderDetailActivity.class);
							intent.putExtra("order_id", messageEntities.get(position - 1).getAbout_id());
							intent.putExtra("intent_type", "5");
						} else if (messageEntities.get(position - 1).getAbout_more().equals("2")) {
							intent = new Intent(getActivity(), MaintenanceOrderDetailActivity.class);
							intent.putExtra("order_id", messageEntities.get(position - 1).getAbout_id());
							intent.putExtra("weibao_btn_satus", "2");
							intent.putExtra("intent_type", "5");
							intent.putExtra("sceneType", 2);
						} else {
							return;
						}
						break;
					case "7":
						if (messageEntities.get(position - 1).getAbout_more().equals("1")) {
							intent = new Intent(getActivity(), AllOrderDetailActivity.class);
							intent.putExtra("order_id", messageEntities.get(position - 1).getAbout_id());
							intent.putExtra("intent_type", "5");
						} else if (messageEntities.get(position - 1).getAbout_more().equals("2")) {
							intent = new Intent(getActivity(), MaintenanceOrderDetailActivity.class);
							intent.putExtra("order_id", messageEntities.get(position - 1).getAbout_id());
							intent.putExtra("weibao_btn_satus", "2");
							intent.putExtra("intent_type", "5");
							intent.putExtra("sceneType", 2);
						} else {
							return;
						}
						break;
					// Event types without a branch of their own open the repair order detail, as
					// this case does.
					case "23":
						intent = new Intent(getActivity(), AllOrderDetailActivity.class);
						intent.putExtra("order_id", messageEntities.get(position - 1).getAbout_id());
						intent.putExtra("intent_type", "5");
						break;

					case "22":
						intent = new Intent(getActivity(), ReceiveNewActivity.class);
						intent.putExtra("about_id", messageEntities.get(position - 1).getAbout_id());
						intent.putExtra("dipatch_type", 3);
						intent.putExtra("shop_id", shopId);
						intent.putExtra("from", 1);
						startActivity(intent);
						return;

					case "17":
						intent = new Intent(getActivity(), ReceiveNewActivity.class);
						intent.putExtra("about_id", messageEntities.get(position - 1).getAbout_id());
						intent.putExtra("dipatch_type", 2);
						intent.putExtra("shop_id", shopId);
						intent.putExtra("from", 1);
						startActivity(intent);
						return;

					case "9":
						if (messageEntities.get(position - 1).getAbout_more().equals("1")) {
							intent = new Intent(getActivity(), AllOrderDetailActivity.class);
							intent.putExtra("order_id", messageEntities.get(position - 1).getAbout_id());
							intent.putExtra("intent_type", "5");
						} else if (messageEntities.get(position - 1).getAbout_more().equals("2")) {
							intent = new Intent(getActivity(), MaintenanceOrderDetailActivity.class);
							intent.putExtra("order_id", messageEntities.get(position - 1).getAbout_id());
							intent.putExtra("weibao_btn_satus", "2");
							intent.putExtra("intent_type", "5");
							intent.putExtra("sceneType", 2);
						} else {
							return;
						}
						break;

					case "8":
						if (messageEntities.get(position - 1).getAbout_more().equals("1")) {
							intent = new Intent(getActivity(), AllOrderDetailActivity.class);
							intent.putExtra("order_id", messageEntities.get(position - 1).getAbout_id());
							intent.putExtra("intent_type", "5");
						} else if (messageEntities.get(position - 1).getAbout_more().equals("2")) {
							intent = new Intent(getActivity(), MaintenanceOrderDetailActivity.class);
							intent.putExtra("order_id", messageEntities.get(position - 1).getAbout_id());
							intent.putExtra("weibao_btn_satus", "2");
							intent.putExtra("intent_type", "5");
							intent.putExtra("sceneType", 2);
						} else {
							return;
						}
						break;
					case "13":
						return;

					case "10":
						intent = new Intent(getActivity(), ErIreceiveOrderActivity.class);
						startActivity(intent);
						return;
					case "11":
						if (messageEntities.get(position - 1).getAbout_more().equals("1")) {
							intent = new Intent(getActivity(), AllOrderDetailActivity.class);
							intent.putExtra("order_id", messageEntities.get(position - 1).getAbout_id());
							intent.putExtra("intent_type", "5");
						} else if (messageEntities.get(position - 1).getAbout_more().equals("2")) {
							intent = new Intent(getActivity(), MaintenanceOrderDetailActivity.class);
							intent.putExtra("order_id", messageEntities.get(position - 1).getAbout_id());
							intent.putExtra("weibao_btn_satus", "2");
							intent.putExtra("intent_type", "5");
							intent.putExtra("sceneType", 2);
						} else {
							return;
						}
						break;
					case "12":
					case "14":
						return;
					default:
						intent = new Intent(getActivity(), AllOrderDetailActivity.class);
						intent.putExtra("order_id", messageEntities.get(position - 1).getAbout_id());
						intent.putExtra("intent_type", "5");
						break;
				}
				break;
			//巡检消息
			case "3":
				switch (messageEntities.get(position - 1).getEvent_type()) {
					case "1":
						intent = new Intent(getActivity(), WaitPatrolGetTaskDetailActivity.class);
						intent.putExtra("taskId", messageEntities.get(position - 1).getAbout_id());
						intent.putExtra("from", 1);

						break;
					case "3":
						intent = new Intent(getActivity(), WaitPatrolGetTaskDetailActivity.class);
						intent.putExtra("taskId", messageEntities.get(position - 1).getAbout_id());
						intent.putExtra("from", 0);
						break;
					case "4":
						intent = new Intent(getActivity(), PatrolEventDetailActivity.class);
						intent.putExtra("id", messageEntities.get(position - 1).getAbout_id());
						break;
					case "5":
						intent = new Intent(getActivity(), PatrolMyTaskDetailActivity.class);
						intent.putExtra("taskId", messageEntities.get(position - 1).getAbout_id());
						intent.putExtra("timeout", 2);
						break;
					case "6":
						intent = new Intent(getActivity(), WaitPatrolApproveTaskDetailActivity.class);
						intent.putExtra("taskId", messageEntities.get(position - 1).getAbout_id());
						break;
					case "7":
						intent = new Intent(getActivity(), PatrolMyTaskDetailActivity.class);
						intent.putExtra("taskId", messageEntities.get(position - 1).getAbout_id());
						break;
					case "8":
						intent = new Intent(getActivity(), WaitPatrolGetTaskDetailActivity.class);
						intent.putExtra("taskId", messageEntities.get(position - 1).getAbout_id());
						intent.putExtra("from", 0);
						break;
					case "2":
					default:
						return;
				}
				break;
			//仓库 出入库、单据
			case "4":
				switch (messageEntities.get(position - 1).getEvent_type()) {
					case "1":
						intent = new Intent(getActivity(), MaterialManagerActivity.class);
						intent.putExtra("roomId", messageEntities.get(position - 1).getAbout_id());
						// For these stock events, about_more carries the room name rather than a
						// type.
						intent.putExtra("roomName", messageEntities.get(position - 1).getAbout_more());
						intent.putExtra("filterType", 1);
						break;
					case "2":
						intent = new Intent(getActivity(), MaterialManagerActivity.class);
						intent.putExtra("roomId", messageEntities.get(position - 1).getAbout_id());
						intent.putExtra("roomName", messageEntities.get(position - 1).getAbout_more());
						intent.putExtra("filterType", 2);
						break;
					case "5":
					case "6":
						intent = new Intent(getActivity(), BillDetailActivity.class);
						intent.putExtra("billId", messageEntities.get(position - 1).getAbout_id());
						// about_more must hold an integer here. Integer.valueOf throws
						// NumberFormatException otherwise.
						intent.putExtra("type", Integer.valueOf(messageEntities.get(position - 1).getAbout_more()));
						break;
					case "7":
					case "8":
						intent = new Intent(getActivity(), BillDetailActivity.class);
						intent.putExtra("billId", messageEntities.get(position - 1).getAbout_id());
						intent.putExtra("type", Integer.valueOf(messageEntities.get(position - 1).getAbout_more()));
						intent.putExtra("from", 4);
						break;
					case "3":
					case "4":
					default:
						return;
			}
			break;
			//维保消息
			case "5":
				switch (messageEntities.get(position - 1).getEvent_type()) {
					case "1":
						intent = new Intent(getActivity(), WaitRepairMaintenanceOrderActivity.class);
						intent.putExtra("taskId", messageEntities.get(position - 1).getAbout_id());
						break;
					case "2":
						intent = new Intent(getActivity(), MaintenanceReceiveActivity.class);
						intent.putExtra("about_id",
								messageEntities.get(position - 1).getAbout_id());
						intent.putExtra("dipatch_type",
								messageEntities.get(position - 1).getAbout_more());
						intent.putExtra("from", 1);
						break;
					case "3":
						intent = new Intent(getActivity(), MaintenanceOrderDetailActivity.class);
						// The from extra is added only when about_more is "1".
						if ("1".equals(messageEntities.get(position - 1).getAbout_more())) {
							intent.putExtra("from", 1);
						}
						intent.putExtra("orderId", messageEntities.get(position - 1).getAbout_id());
						intent.putExtra("sceneType", 2);
						break;
					case "4":
						intent = new Intent(getActivity(), MaintenanceOrderDetailActivity.class);
						if ("1".equals(messageEntities.get(position - 1).getAbout_more())) {
							intent.putExtra("from", 1);
						}
						intent.putExtra("orderId", messageEntities.get(position - 1).getAbout_id());
						intent.putExtra("sceneType", 2);
						break;
					case "5":
						intent = new Intent(getActivity(),
								AllOrderRepairMaintenanceListActivity.class);
						intent.putExtra("taskPoolId",
								messageEntities.get(position - 1).getAbout_id());
						break;

					default:
						return;
				}
				break;
			//公告
			case "6":
				// Announcements open the announcement screen with no extras, whatever the event
				// type.
				intent = new Intent(getActivity(), AnnouncementActivity.class);
				break;
			//对讲频道
			case "7":
				switch (messageEntities.get(position - 1).getEvent_type()) {
					case "1":
					case "2":
					case "3":
					case "4":
						// From Android 6.0 the talk channel needs the record audio permission at
						// runtime. The channel opens only once it is granted, and a denial leads
						// to the settings dialog. Below 6.0 the channel opens directly.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							if (!AndPermission.hasPermissions(getActivity(), "android.permission.RECORD_AUDIO")) {
								AndPermission.with(getActivity())
										.runtime()
										.permission("android.permission.RECORD_AUDIO")
										.rationale(new PermissionRationale())
										.onGranted(
												new Action<List<String>>() {
													@Override
													public void onAction(List<String> permissions) {
														Intent intent = new Intent(getActivity(), ChannelActivity.class);
														startActivity(intent);
													}
												})
										.onDenied(
												new Action<List<String>>() {
													@Override
													public void onAction(List<String> permissions) {
														showSettingDialog(getActivity(), permissions);
													}
												})
										.start();
							} else {
								intent = new Intent(getActivity(), ChannelActivity.class);
								startActivity(intent);
							}
						} else {
							intent = new Intent(getActivity(), ChannelActivity.class);
							startActivity(intent);
						}
						// This case always returns, so there is no fall through into the approval
						// messages.
						return;
					case "5":
					default:
						return;
				}
			//审批消息
			case "8":
				switch (messageEntities.get(position - 1).getEvent_type()) {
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
						intent = new Intent(getActivity(), ApproveDetailActivity.class);
						intent.putExtra("approveId", messageEntities.get(position - 1).getAbout_id());
						break;
					default:
						return;
				}
				break;
			//网页详情
			case "9":
				// For web messages, about_more holds the page address passed on to the detail
				// screen.
				String href = messageEntities.get(position - 1).getAbout_more();

				intent = new Intent(getActivity(), WJYDetailActivity.class);
				intent.putExtra("url", href);
				break;
			default:
				return;
		}
		startActivity(intent);
	}

	private void showDeleteConfirmDialog() {
		confirmDialog = new AlertDialog.Builder(getActivity()).create();
		confirmDialog.show();
		// The content view is set after show(). Before that, the dialog's own layout would be
		// installed over it when the dialog is first shown.
		confirmDialog.getWindow().setContentView(R.layout.repair_limit_dialog);
		// A transparent background lets the custom layout's own shape show instead of the default
		// dialog frame.
		confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		Button btn_dialog = (Button) confirmDialog.getWindow().findViewById(R.id.btn_dialog);
		Button btn_dialog1 = (Button) confirmDialog.getWindow().findViewById(R.id.btn_dialog1);
		TextView tv_title = (TextView) confirmDialog.getWindow().findViewById(R.id.tv_dialog);
		TextView tv_content = (TextView) confirmDialog.getWindow().findViewById(R.id.tv_dialog1);
		tv_title.setVisibility(View.GONE);
		btn_dialog1.setVisibility(View.VISIBLE);
		tv_content.setText("确认删除选中消息?");
		btn_dialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// readSelectedIds was filled just before the dialog opened and is sent as a single
				// joined string.
				ShopApi.getInstatnce().DeleteLetter(getActivity(), userId, ListUtils.listToString(readSelectedIds), deleteCallback);
				createLoadingDialog(getActivity(), getResources().getString(R.string.load_ing));
				confirmDialog.dismiss();
			}
		});
		btn_dialog1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmDialog.dismiss();
			}
		});
	}

	private void showFilterPopup() {
		View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_room_list_, null);
		ListView lv = (ListView) contentView.findViewById(R.id.lv_rooms);
		// The adapter is made once and reused by later popups, so the clicked mark survives
		// between openings.
		if(filterAdapter == null) {
			filterAdapter = new MessageFilterListAdapter(getActivity(), noticeTypes);
		}
		lv.setAdapter(filterAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Only the tapped type is marked clicked. Its id becomes the filter for every
				// later load on either tab, until another type is chosen.
				for(int i = 0; i < noticeTypes.size(); i++) {
					ShopConfigEntity.NoticeTypeListsEntity roomEntity = noticeTypes.get(i);
					if (position == i) {
						roomEntity.setClicked(true);
					} else {
						roomEntity.setClicked(false);
					}
				}
				//记录选中的消息类型
				noticeTypeId = noticeTypes.get(position).getId();

				createLoadingDialog(getActivity(), getString(R.string.loading));
				if(showingRead) {
					// A new filter restarts the current tab at page 1. The other tab keeps its
					// page until it is shown again.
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
		// The popup is four ninths of the screen width, for example 480 px on a 1080 px screen.
		int width = screenWidth * 4 / 9;

		filterPopup = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		filterPopup.setOutsideTouchable(true);
		filterPopup.setBackgroundDrawable(new ColorDrawable(0));
		filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {

			}
		});

		int filterWidth = filterButton.getWidth();
		int offWidth = width - filterWidth;
		// Shifting left by half the extra width centres the popup under the button. With a 480 px
		// popup and a 120 px button, the offset is -180.
		filterPopup.showAsDropDown(filterButton, -offWidth / 2, -DensityUtils.dip2px(getActivity(), 0));
	}

	// 弹出扫码方式选择框
	private void showScanPopup() {
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.pop_index_scan_item, null);

		moreMenuPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background drawable with a focusable popup lets touches outside close it.
		moreMenuPopup.setBackgroundDrawable(new ColorDrawable(0));
		moreMenuPopup.setOutsideTouchable(true);
		moreMenuPopup.showAsDropDown(filterButton, 0, -20); // 设置弹窗位置

		TextView qrcodeText, nfcText;
		qrcodeText = (TextView) view.findViewById(R.id.tv_qrcode);
		nfcText = (TextView) view.findViewById(R.id.tv_nfc);

		qrcodeText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), MipcaActivityCapture.class);
				intent.putExtra("wayType", "1");
				startActivity(intent);
				moreMenuPopup.dismiss();
			}
		});
		nfcText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), RepairMaintenanceNFCActivity.class);
				startActivity(intent);
				moreMenuPopup.dismiss();
			}
		});
	}

	private void stopListLoading() {
		// Only the visible list's pull state is stopped. showingRead is read when the response
		// arrives, not when the request was sent.
		if(showingRead) {
			readListView.stopRefresh();
			readListView.stopLoadMore();
			// The refresh time shown is the local clock time of the response, for example "14:05".
			SimpleDateFormat format = new SimpleDateFormat("HH:mm");
			readListView.setRefreshTime(format.format(new Date()));
		} else {
			unreadListView.stopRefresh();
			unreadListView.stopLoadMore();
			SimpleDateFormat format = new SimpleDateFormat("HH:mm");
			unreadListView.setRefreshTime(format.format(new Date()));
		}
	}

	/**
	 * Unlike onRefresh, this reload shows the loading dialog and keeps the selection count.
	 */
	public void refresh() {
		if(showingRead) {
			readPage = 1;
			loadReadMessages(true);
		} else {
			unreadPage = 1;
			loadUnreadMessages(true);
		}
	}

}
