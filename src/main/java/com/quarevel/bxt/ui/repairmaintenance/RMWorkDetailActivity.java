/*
 * Shows a single repair-maintenance work record and lets the user open its photos or, when
 * allowed, its edit screen. onCreate binds the views, reads the record id and device id from the
 * launching intent, shows a loading dialog and sends the detail request. onComplete parses the
 * JSON reply with Gson and fills the text views, the inspection and repairer lists and the photo
 * grid from the first data entry. The photo URL arrays filled there are read later by the grid
 * click listener and by the edit button. When the edit screen returns result code 22, the photo
 * state is reset and the detail is loaded again. Back press deletes the cache folder on a worker
 * thread, then posts message 11 so the handler calls finish.
 */
package com.quarevel.bxt.ui.repairmaintenance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.InspectionAdapter;
import com.quarevel.bxt.adapter.PhotoAdapter;
import com.quarevel.bxt.adapter.RepairerAdapter;
import com.quarevel.bxt.entity.AllOrderDetailEntity;
import com.quarevel.bxt.entity.RMWorkDetailEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.PicBrowseActivity;
import com.quarevel.bxt.utils.FileUtils;
import com.quarevel.bxt.utils.ImageDownloader;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.widgets.IndexListView;
import com.quarevel.bxt.widgets.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 维修作业详情.
 */
public class RMWorkDetailActivity extends BaseActivity {
	
	private TextView titleView,rightTextView;		//标题，右上角文本按钮
	private TextView deviceNameView;				//设备名称
	private TextView deviceNumView;					//设备编号
	private TextView systemView;					//所属系统
	private TextView projectView;					//所属项目
	private TextView planView;						//计划
	private TextView deviceStateView;				//设备状态
	private TextView completeTimeView;				//完成时间
	private TextView remarkView;					//备注
	private TextView statusView;
	private MyGridView photoGrid;					//照片
	private IndexListView deviceList,repairerList;			//设备，维修人员信息
	
	/**
	 * Read from the "id" intent extra and sent with every detail request.
	 */
	private String workId;							//工作id
	/**
	 * Not used locally; it is only forwarded to the edit screen as "device_id".
	 */
	private String deviceId;
	
	private PhotoAdapter photoAdapter;
	private InspectionAdapter inspectionAdapter;
	private RepairerAdapter repairAdapter;
	
	/**
	 * Holds the last parsed reply so the edit button's listener can read the record id when it is
	 * clicked.
	 */
	RMWorkDetailEntity detailEntity;
	
	/**
	 * Sized to the picture count in onComplete, where index i of photoUrls and thumbUrls is filled
	 * from the same picture entry.
	 */
	String[] photoUrls = null;
	String[] thumbUrls = null;
	String[] photoTitles = null;
	
	File cacheDir;
	/**
	 * cacheDir is built from this path in onCreate, and the whole folder is deleted when the user
	 * presses back.
	 */
	private static final String CACHE_DIR= Environment.getExternalStorageDirectory()+"/BXT_RM_CACHE/";
	private ImageDownloader imageDownloader;
	
	/**
	 * The tapped position is used as an index into photoUrls, which lines up because the grid's
	 * thumbList is filled in the same loop order.
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
			Intent intent = new Intent(RMWorkDetailActivity.this, PicBrowseActivity.class);
			intent.putExtra("image_index", position);
			intent.putExtra("images", photoUrls);
			intent.putExtra("titles", photoTitles);
			startActivity(intent);
		}
	};
	
	/**
	 * Backs the photo grid adapter; onComplete only appends to it, so it must be cleared before a
	 * reload or old thumbnails stay in the grid.
	 */
	List thumbList = new ArrayList<String>();
	
	private void initViews() {
		imageDownloader = new ImageDownloader(this);
		titleView=(TextView) findViewById(R.id.tv_topview_title);
		rightTextView=(TextView) findViewById(R.id.tv_right_text);		
		deviceNameView=(TextView) findViewById(R.id.tv_device_name);		
		deviceNumView=(TextView)findViewById(R.id.tv_device_num);
		systemView=(TextView) findViewById(R.id.tv_system);		
		projectView=(TextView) findViewById(R.id.tv_rm_project);		
		planView=(TextView) findViewById(R.id.tv_rm_plan);		
		completeTimeView=(TextView) findViewById(R.id.tv_complete_time);		
		remarkView=(TextView) findViewById(R.id.tv_beizhu);		
		photoGrid=(MyGridView) findViewById(R.id.gv_show_photo);		
		deviceList=(IndexListView) findViewById(R.id.lv_device);		
		repairerList=(IndexListView) findViewById(R.id.lv_repairer_info);		
		deviceStateView=(TextView) findViewById(R.id.tv_device_state_name);
		statusView=(TextView) findViewById(R.id.tv_rm_status);
		workId=getIntent().getStringExtra("id");
		deviceId=getIntent().getStringExtra("device_id");
		
		titleView.setText(R.string.rm_work_book);
		
		deviceNameView.setFocusable(true);
		deviceNameView.setFocusableInTouchMode(true);
		deviceNameView.requestFocus();
	}
	
	/**
	 * 加载详情.
	 */
	private void loadDetail() {
		// This activity is passed as the last argument, and the reply is handled in its onComplete
		// override.
		ShopApi.getInstatnce().GetRMRecordDetail(this, workId, fendianUserId, this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 22 triggers a reload, and the request code is ignored. Photo state is
		// cleared first, so 3 old photos followed by 4 new ones show 4 cells, not 7.
		if (resultCode==22) {
			thumbList.clear();
			photoUrls=null;
			thumbUrls=null;
			photoTitles=null;
			loadDetail();
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The delete runs off the UI thread, and finish is requested only after it is done,
		// through message 11.
		new Thread (new Runnable() {

			@Override
			public void run() {
				FileUtils.deleteFiles(cacheDir);
				handler.sendEmptyMessage(11);
			}
		}).start();
	};
	
	@Override
	public void onComplete(String string) {
		LogUtils.d("RMWorkDetailActivity", "the result string is "+string);
		// A null or empty reply skips parsing, so every view keeps its current text.
		if (!TextUtils.isEmpty(string)) {
			detailEntity = new Gson().fromJson(string, RMWorkDetailEntity.class);
			// Views are filled only when returncode is "0"; any other code leaves the screen
			// unchanged.
			if (detailEntity.getReturncode().equals("0")) {
				// With is_update "1" the edit button is hidden, and with "2" it is shown and opens
				// the edit screen. Any other value leaves its visibility as it was.
				switch (detailEntity.getData().get(0).getIs_update()) {
				case "1":
					rightTextView.setVisibility(View.GONE);
					break;
				case "2":
					rightTextView.setVisibility(View.VISIBLE);
					rightTextView.setText("修改");
					rightTextView.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View view) {
							Intent intent = new Intent(RMWorkDetailActivity.this, RMWorkUpdateActivity.class);
							intent.putExtra("id", detailEntity.getData().get(0).getId());
							intent.putExtra("device_id", deviceId);
							intent.putExtra("photo_list", photoUrls);
							intent.putExtra("thumb_photo_list", thumbUrls);
							// Request code 0 is not checked; only the edit screen's result code
							// decides whether to reload.
							startActivityForResult(intent, 0);
						}
					});
					break;
				}
				deviceNameView.setText(getString(R.string.rm_device_name)+detailEntity.getData().get(0).getDevice_con().get(0).getName());
				// State "1" shows in maintenance and "2" shows completed; other values keep the
				// previous status text.
				switch (detailEntity.getData().get(0).getState()) {
				case "1":
					statusView.setText("维保中");
					break;
				case "2":
					statusView.setText("已完成");
					break;
				}
				deviceNumView.setText(getString(R.string.rm_device_num)+detailEntity.getData().get(0).getDevice_con().get(0).getCode_number());
				systemView.setText(getString(R.string.rm_work_system)+detailEntity.getData().get(0).getFaulttype_type_name());
				projectView.setText(getString(R.string.rm_project)+detailEntity.getData().get(0).getDevice_con().get(0).getType_name());
				planView.setText(getString(R.string.rm_plan)+detailEntity.getData().get(0).getInspection_time());
				deviceStateView.setText(getString(R.string.rm_device_state_name)+detailEntity.getData().get(0).getDevice_state_name());
				List<RMWorkDetailEntity.DataEntity.InspectionInfoEntity> list=detailEntity.getData().get(0).getInspection_info();
				inspectionAdapter = new InspectionAdapter(this, list);
				deviceList.setAdapter(inspectionAdapter);
				List<AllOrderDetailEntity.DataEntity.RepairUserArrEntity> repairArr=detailEntity.getData().get(0).getRepair_arr();
				repairAdapter = new RepairerAdapter(this, repairArr);
				repairerList.setAdapter(repairAdapter);
				completeTimeView.setText(detailEntity.getData().get(0).getCreate_time());
				remarkView.setText(detailEntity.getData().get(0).getNotes());
				List<RMWorkDetailEntity.DataEntity.PicEntity> picList=detailEntity.getData().get(0).getPic();
				// All three arrays get the picture count, so a record with no pictures gives empty
				// arrays and an empty grid.
				photoUrls=new String[picList.size()];
				photoTitles=new String[picList.size()];
				thumbUrls=new String[picList.size()];
				for (int i = 0; i < picList.size(); i++) {
					thumbList.add(picList.get(i).getPhoto_thumb_file());
					photoUrls[i]=picList.get(i).getPhoto_file();
					thumbUrls[i]=picList.get(i).getPhoto_thumb_file();
					// The grid shows thumbnails, but each full-size URL is also handed to the
					// downloader with a null second argument.
					imageDownloader.downloadImage(photoUrls[i], null);
				}
				photoAdapter = new PhotoAdapter(this, thumbList);
				photoGrid.setAdapter(photoAdapter);
				photoGrid.setOnItemClickListener(itemClickListener);
			}
		}
		// Runs whether or not the return code was "0", and on an empty response too.
		finishDialog();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rm_work_detail);
		// This must be set before back can be pressed, since the delete thread reads cacheDir.
		cacheDir = new File(CACHE_DIR);
		initViews();
		// The dialog opened here is closed by finishDialog at the end of onComplete.
		createLoadingDialog(this, getString(R.string.loading));
		loadDetail();
	}
	
	/**
	 * Only message 11 is acted on, by finishing the activity; any other code is ignored.
	 */
	private Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 11:
				finish();
				break;
			}
			super.handleMessage(msg);
		}
	};
}
