/*
 * Shows one repair order. It reads the order id and an entry type from the launching intent and
 * hides parts of the layout according to that type. It then requests the order detail and fills
 * the text fields, photo grid, device list, repairer list and progress indicators from the first
 * record of the JSON reply. The activity is itself the callback for the detail request, and a
 * separate callback handles the cancel request. The repair state in the reply decides whether
 * cancelling is allowed, and the device ids collected from it are handed to the scanner screen.
 */
package com.quarevel.bxt.ui.repair;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.DeviceAdapter;
import com.quarevel.bxt.adapter.PhotoAdapter;
import com.quarevel.bxt.adapter.RepairerAdapter;
import com.quarevel.bxt.entity.AllOrderDetailEntity;
import com.quarevel.bxt.entity.OrderDetailEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.utils.DialogUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.qrcode.view.MipcaActivityCapture;
import com.quarevel.bxt.widgets.Circle;
import com.quarevel.bxt.widgets.IndexListView;
import com.quarevel.bxt.widgets.MyScollview1;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends BaseActivity implements OnClickListener {
	/**
	 * Views filled from the detail reply; rightText1View is the QR icon that opens the scanner
	 * screen.
	 */
	private TextView 					titleView,rightTextView,faultTypeBlueView,cancelRepairView,dispatchTimeView,
										orderNumView,toRepairTimeView,locationView,repairerView,faultTypeView,faultDescribeView,
										levelView,toRepairContentView,repairProcessView,consumingView,completeTimeView,rightText1View;
	private ProgressBar 				progressBar;
	private IndexListView				repairerListView;
	private IndexListView				deviceListView;
	private MyScollview1					scrollView;
	private Circle						progressCircle;
	private LinearLayout				manageLayout,consumingLayout,completeTimeLayout,
										deviceListLayout,statusLayout;
	private RelativeLayout 				addEvaluationBgLayout,addEvaluationLayout;
	private RepairerAdapter				repairerAdapter;
	private PhotoAdapter			photoAdapter;
	private DeviceAdapter				deviceAdapter;
	/**
	 * Taken from the intent extra "order_id" and used by the detail, cancel and evaluation
	 * requests.
	 */
	String								orderId;
	private String						intentType;
	/**
	 * Repair state from the detail reply; it stays null until the reply arrives, so cancel is
	 * refused before then.
	 */
	private String						repairState;
	/**
	 * Full-size photo URLs indexed by grid position: fault photos first, then fixed photos, then
	 * evaluation photos.
	 */
	String[] 							photoUrlArray=null ;
	String[] 							photoTitleArray =null;
	/**
	 * thumbUrlList feeds the photo grid in the same order as photoUrlArray, so one grid position
	 * indexes both.
	 */
	List<String> 						thumbUrlList = new ArrayList<String>();
	List<String> 						originalUrlList = new ArrayList<String>();
	/**
	 * Ids of the order's devices, passed to the scanner screen under "devices".
	 */
	private ArrayList<String> 			deviceIds;
	private GridView			 		imageGridview;
	
	/**
	 * Backs repairerAdapter and is filled from a second parse of the reply as
	 * AllOrderDetailEntity.
	 */
	List<AllOrderDetailEntity.DataEntity.RepairUserArrEntity> repairUsers;

    /**
     * photoUrlArray is built in onComplete before this listener is attached to the grid, so it
     * exists whenever a tap arrives here.
     */
    OnItemClickListener listener= new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			//查看大图
			Intent intent=new Intent(OrderDetailActivity.this,PhotoMaxActivity.class);
			intent.putExtra("img_url", photoUrlArray[position]);
			startActivity(intent);
		}
	};
	/**
	 * Must run after setContentView, which binds the views, and before requestDetail, which reads
	 * orderId set here.
	 */
	private void initViews(){
		scrollView =(MyScollview1) findViewById(R.id.my_scollview);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		progressCircle=(Circle)findViewById(R.id.circle);
		titleView = (TextView) findViewById(R.id.tv_topview_title);
		rightTextView = (TextView) findViewById(R.id.tv_right_text);
		rightText1View = (TextView) findViewById(R.id.tv_right_text1);
		cancelRepairView = (TextView) findViewById(R.id.tv_cancel_repair);
		titleView.setText(getString(R.string.order_detail));
		rightText1View.setBackgroundResource(R.drawable.qr_code);
		rightText1View.setVisibility(View.VISIBLE);
		rightText1View.setOnClickListener(this);
		addEvaluationBgLayout=(RelativeLayout)findViewById(R.id.rl_add_evaluation_bg);
		addEvaluationLayout=(RelativeLayout)findViewById(R.id.rl_add_evaluation);
		consumingLayout=(LinearLayout)findViewById(R.id.ll_consuming);
		completeTimeLayout=(LinearLayout)findViewById(R.id.ll_complete_time);
		orderNumView=(TextView)findViewById(R.id.tv_order_num);
		toRepairTimeView=(TextView)findViewById(R.id.tv_to_repair_time);
		locationView=(TextView)findViewById(R.id.tv_location);
		repairerView=(TextView)findViewById(R.id.tv_repairer);
		faultTypeView=(TextView)findViewById(R.id.tv_fault_type);
		faultDescribeView=(TextView)findViewById(R.id.tv_fault_discribe);
		levelView=(TextView)findViewById(R.id.tv_level);
		toRepairContentView=(TextView)findViewById(R.id.tv_to_repair_content);
		imageGridview=(GridView)findViewById(R.id.gv_show_photo);
		deviceListLayout=(LinearLayout)findViewById(R.id.ll_device_list);
		deviceListView= (IndexListView)findViewById(R.id.lv_device);
		faultTypeBlueView=(TextView)findViewById(R.id.tv_fault_type_blue);
		manageLayout=(LinearLayout)findViewById(R.id.ll_ordermanage);
		dispatchTimeView=(TextView)findViewById(R.id.tv_dispatch_time);
		repairProcessView=(TextView)findViewById(R.id.tv_repair_process_discribe);
		consumingView=(TextView)findViewById(R.id.tv_consuming);
		completeTimeView=(TextView)findViewById(R.id.tv_complete_time);
		repairerListView= (IndexListView)findViewById(R.id.lv_repairer_info);
		statusLayout=(LinearLayout)findViewById(R.id.ll_status_show);
		repairUsers=new ArrayList<AllOrderDetailEntity.DataEntity.RepairUserArrEntity>();
		deviceIds=new ArrayList<String>();
		
		// Type "1" keeps the default layout. "2" hides cancel and the process, consuming and
		// completion rows. "3" hides cancel and shows the add-evaluation row. In this document the
		// completed list passes "2" and the message list passes "3".
		intentType=getIntent().getStringExtra("intent_type");
		if(intentType.equals("1")){
			
		}else if(intentType.equals("2")){
			cancelRepairView.setVisibility(View.GONE);
			repairProcessView.setVisibility(View.GONE);
			consumingLayout.setVisibility(View.GONE);
			completeTimeLayout.setVisibility(View.GONE);
		}else if(intentType.equals("3")){
			cancelRepairView.setVisibility(View.GONE);
			addEvaluationBgLayout.setVisibility(View.VISIBLE);
		}
		
		// A stored "is_repair" of "2" hides the evaluation row whatever the intent type,
		// overriding the "3" case above.
		String shopStatus=SpUtils.getValue(this, "fendian_all_infor", "is_repair", "");
		if(shopStatus.equals("2")){
			addEvaluationBgLayout.setVisibility(View.GONE);
		}
		
		orderId=getIntent().getStringExtra("order_id");
		cancelRepairView.setOnClickListener(this);
		addEvaluationLayout.setOnClickListener(this);
		// In touch mode requestFocus only takes effect on a view that is focusable in touch mode,
		// so both flags are set before the request.
		orderNumView.setFocusable(true);
		orderNumView.setFocusableInTouchMode(true);
        orderNumView.requestFocus();
	}
	
	/**
	 * Sends orderId with the stored shop id and branch user id, and passes this activity as the
	 * callback, so the reply lands in onComplete, which closes the loading dialog opened here.
	 */
	private void requestDetail() {
		//请求详情
		ShopApi.getInstatnce().GetRepairDetail(this, orderId,
				SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", ""),
				SpUtils.getValue(this, "fendian_all_infor", "fen_user_id", ""), this);
		DialogUtils.createLoadingDialog(this, getString(R.string.loading));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail);
		initViews();
		
		requestDetail();
	}
	
	
	//取消报修的请求回调
	ResponseCallback requestCallback=new ResponseCallback() {
		// An empty reply only closes the dialog. Return code "0" means the order was cancelled, so
		// a toast is shown and the screen closes; any other code leaves the screen open.
		@Override
		public void onComplete(String resultStr) {
			DialogUtils.finishDialog();
			LogUtils.d(logTag, "the result string is "+resultStr);
			if(TextUtils.isEmpty(resultStr)){
				return;
			}
			NetResultEntity entity=new Gson().fromJson(resultStr,
					NetResultEntity.class);
			if(entity.getReturncode().equals("0")){
				Toast.makeText(OrderDetailActivity.this, "取消报修成功", Toast.LENGTH_SHORT).show();
				finish();
			}
		}

		@Override
		public void onError(NetResultEntity result) {
			DialogUtils.finishDialog();
		}

		@Override
		public void onFailure(String msg) {
			DialogUtils.finishDialog();
		}

		@Override
		public void onException() {
			DialogUtils.finishDialog();
		}
	};

	/**
	 * The positive button sends the cancel request for orderId and opens a wait dialog that
	 * requestCallback later closes; the negative button only dismisses.
	 */
	private void showCancelDialog() {
		//取消报修
		new AlertDialog.Builder(this)
		.setTitle("取消报修")
		.setMessage("确定要取消？")
		.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {
						ShopApi.getInstatnce().CancelOrder(OrderDetailActivity.this, orderId,
								SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", ""),
								requestCallback);
						DialogUtils.createLoadingDialog(OrderDetailActivity.this, "请稍后...");
					}
				})
		.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
					}
				}).show();
	}


	/**
	 * Only request 1, the evaluation screen, is handled, and its result 22 closes this screen too.
	 * The scanner is started with request 0, so its result falls to default and is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if(resultCode==22){
				finish();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.tv_right_text1://打开扫描界面扫描条形码或二维码
			intent = new Intent(OrderDetailActivity.this,MipcaActivityCapture.class);
			// deviceIds is filled in onComplete, so a tap before the reply arrives passes an empty
			// list.
			intent.putStringArrayListExtra("devices", deviceIds);
			startActivityForResult(intent, 0); 
			break;
		case R.id.tv_cancel_repair:
			//取消报修
			if("1".equals(repairState)){
				showCancelDialog();
			}else{
				showShortToast(getString(R.string.already_manage));
			}
			break;
			
		case R.id.rl_add_evaluation:
			intent = new Intent(this, EvaluationActivity.class);
			intent.putExtra("orderId", orderId);
			// Request code 1 ties this launch to onActivityResult, where a result of 22 finishes
			// this screen.
			startActivityForResult(intent, 1);
			break;

		default:
			break;
		}
	}

	/**
	 * Only the first element of data is used.
	 */
	@Override
	public void onComplete(String resultStr) {
		// The reply is parsed twice: as OrderDetailEntity for most fields and, further down, as
		// AllOrderDetailEntity for the repairer list.
		LogUtils.d(logTag, "the result string is "+resultStr);
			if(!TextUtils.isEmpty(resultStr)){
				OrderDetailEntity entity=new Gson().fromJson(resultStr,
						OrderDetailEntity.class);
				if(entity.getReturncode().equals("0")){
					List<OrderDetailEntity.DataEntity.FaultPicEntity> faultPics=entity.getData().get(0).getFault_pic();//报修图片
					List<OrderDetailEntity.DataEntity.FixedPicEntity> fixePics=entity.getData().get(0).getFixed_pic();//维修图片
					List<OrderDetailEntity.DataEntity.EvaluationPicEntity> evaluatePics = entity.getData().get(0).getEvaluation_pic();//评价图片
					// Sized to hold all three photo groups. For example, 2 fault, 1 fixed and 3
					// evaluation photos give a size of 6, with fault photos at 0–1, fixed at 2 and
					// evaluation at 3–5; titles are numbered from 1 within each group.
					int size = faultPics.size()+fixePics.size()+evaluatePics.size();
					photoUrlArray = new String[size];
					photoTitleArray = new String[size];
					if(faultPics.size()!=0 || faultPics!=null){
						for(int i=0;i<faultPics.size();i++){
							thumbUrlList.add(faultPics.get(i).getPhoto_thumb_file());
							originalUrlList.add(faultPics.get(i).getPhoto_file());
							photoUrlArray[i]=faultPics.get(i).getPhoto_file();
							photoTitleArray[i]=getString(R.string.image_baoxiu)+(i+1);
						}
					}
					if(fixePics.size()!=0 || fixePics!=null){
						for(int i=0;i<fixePics.size();i++){
							thumbUrlList.add(fixePics.get(i).getPhoto_thumb_file());
							// Fixed photos start right after the fault photos, offset by
							// faultPics.size().
							photoUrlArray[i+faultPics.size()]=(fixePics.get(i).getPhoto_file());
							photoTitleArray[faultPics.size()+i]=getString(R.string.image_weixiuok)+(i+1);
						}
					}
					if(evaluatePics.size()!=0 || evaluatePics!=null){
						for(int i=0;i<evaluatePics.size();i++){
							thumbUrlList.add(evaluatePics.get(i).getPhoto_thumb_file());
							// Evaluation photos are offset by the sizes of both earlier groups.
							photoUrlArray[i+faultPics.size()+fixePics.size()]=(evaluatePics.get(i).getPhoto_file());
							photoTitleArray[faultPics.size()+i+fixePics.size()]=getString(R.string.image_pingjia)+(i+1);
						}
					}
				
					orderNumView.setText(entity.getData().get(0).getOrderid());//订单号
					faultTypeBlueView.setText(entity.getData().get(0).getSubgroup_name());//故障类型
					// repair_time is parsed with no emptiness check, unlike the dispatch and end
					// times below, so the reply must carry it as a numeric string.
					toRepairTimeView.setText(DateUtils.long2StringHHmm(Long.parseLong(entity.getData().get(0).getRepair_time())));
					//报修时间
					if(!TextUtils.isEmpty(entity.getData().get(0).getStores_name())){
						locationView.setText(entity.getData().get(0).getArea_name()+"/"+entity.getData().get(0).getPlace_name()
								+"/"+entity.getData().get(0).getStores_name());
					}else{
						locationView.setText(entity.getData().get(0).getArea_name()+"/"+entity.getData().get(0).getPlace_name());
					}//修部位
					repairerView.setText(entity.getData().get(0).getFault());//报修人
					faultTypeView.setText(entity.getData().get(0).getFaulttype_name());//故障分类
					faultDescribeView.setText(getString(R.string.fault_discribe)+entity.getData().get(0).getCause());//故障描述
					// Urgency "1" shows the level in red and "2" in black; any other value keeps
					// the current text color.
					if(entity.getData().get(0).getUrgent().equals("1")){//紧急情况
						levelView.setTextColor(android.graphics.Color.RED);
					}else if(entity.getData().get(0).getUrgent().equals("2")){
						levelView.setTextColor(android.graphics.Color.BLACK);
					}
					levelView.setText(entity.getData().get(0).getUrgent_state());//紧急程度
					toRepairContentView.setText(getString(R.string.to_repair_content)+entity.getData().get(0).getNotes());//报修内容
					// Kept for the cancel button, which only allows cancelling in state "1".
					repairState=entity.getData().get(0).getRepairstate();//报修状态
					photoAdapter=new PhotoAdapter(this,thumbUrlList);
					imageGridview.setAdapter(photoAdapter);
					imageGridview.setOnItemClickListener(listener);
					
					
					List<OrderDetailEntity.DataEntity.DeviceListEntity> deviceList=entity.getData().get(0).getDevice_list();
					// Collected for the scanner screen; each successful reply appends to the list.
					if(deviceList.size()>0){
						for(int i=0;i<deviceList.size();i++){
							deviceIds.add(deviceList.get(i).getId());
						}
					}
					// The literal "2" and the task type are passed through to DeviceAdapter
					// unchanged.
					deviceAdapter=new DeviceAdapter(this, deviceList,"2",entity.getData().get(0).getTask_type());
					deviceListView.setAdapter(deviceAdapter);
					// resultStr was already checked as non-empty above, so this block always runs
					// once this point is reached.
					if(!TextUtils.isEmpty(resultStr)){
						if(!TextUtils.isEmpty(entity.getData().get(0).getDispatching_time())){//派单时间
							// The dispatch and end times are set only when present; otherwise
							// those views keep their layout text.
							dispatchTimeView.setText(DateUtils.long2StringHHmm(Long.parseLong(entity.getData().get(0).getDispatching_time())));
						}
						repairProcessView.setText(getString(R.string.repair_process_)+entity.getData().get(0).getWorkprocess());//维修过程
						consumingView.setText(entity.getData().get(0).getMan_hours());//工时
						if(!TextUtils.isEmpty(entity.getData().get(0).getEnd_time())){//完工时间
							completeTimeView.setText(DateUtils.long2StringHHmm(Long.parseLong(entity.getData().get(0).getEnd_time())));
						}
						//维修人员信息
						// Read in the shape that RepairerAdapter shows.
						List<AllOrderDetailEntity.DataEntity.RepairUserArrEntity> repairers=new Gson().fromJson(resultStr,
								AllOrderDetailEntity.class).getData().get(0).getRepair_user_arr();
						// Appended to repairUsers, which the new adapter wraps directly.
						repairUsers.addAll(repairers);
						repairerAdapter=new RepairerAdapter(this, repairUsers);
						repairerListView.setAdapter(repairerAdapter);
						
						String state=entity.getData().get(0).getRepairstate();//报修状态
						String isEnd=entity.getData().get(0).getIs_repairing();
						// Each state sets both the bar and the circle. "1" gives 1 and hides the
						// status layout. "2" gives 50 when is_repairing is "2", else 25, and hides
						// the process, consuming and completion rows. "3" gives 75. "5" gives 100
						// and hides the evaluation row. Any other state leaves the progress
						// unchanged.
						if(state.equals("1")){
							progressBar.setProgress(1);
							progressCircle.updateCircleByProgress(1);
							statusLayout.setVisibility(View.GONE);
						}else if(state.equals("2")){
							if(isEnd.equals("2")){
								progressBar.setProgress(50);
								progressCircle.updateCircleByProgress(50);
							}else{
								progressBar.setProgress(25);
								progressCircle.updateCircleByProgress(25);
							}
							repairProcessView.setVisibility(View.GONE);
							consumingLayout.setVisibility(View.GONE);
							completeTimeLayout.setVisibility(View.GONE);
						}else if(state.equals("3")){
							progressBar.setProgress(75);
							progressCircle.updateCircleByProgress(75);
						}else if(state.equals("5")){
							progressBar.setProgress(100);
							progressCircle.updateCircleByProgress(100);
							addEvaluationBgLayout.setVisibility(View.GONE);
						}
					}
				}
			}
			// Dismissed whatever the reply, empty or not.
			DialogUtils.finishDialog();
	}

	@Override
	public void onFailure(String msg) {
		// On a network failure the base class handling runs first, then the loading dialog opened
		// by requestDetail is closed.
		super.onFailure(msg);
		DialogUtils.finishDialog();
	}

	@Override
	public void onException() {
		// The same order applies when the request throws an exception.
		super.onException();
		DialogUtils.finishDialog();
	}


}
