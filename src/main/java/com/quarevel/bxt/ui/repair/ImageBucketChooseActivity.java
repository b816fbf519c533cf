/*
 * Lists the photo albums ImageFetcher finds and, when one is tapped, opens ImageChooseActivity.
 * The picker receives that album's images, its name, the caller's type and how many more images
 * may be added. onCreate must obtain the fetcher before loadIntentData, which reads the albums
 * from it, and initViews comes after so the adapter gets the loaded list.
 */
package com.quarevel.bxt.ui.repair;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.repair.addphotoutils.adapter.BucketAdapter;
import com.quarevel.bxt.ui.repair.addphotoutils.model.ImageBucket;
import com.quarevel.bxt.ui.repair.addphotoutils.util.ImageFetcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists photo albums. Tapping one opens its photos in ImageChooseActivity.
 */
public class ImageBucketChooseActivity extends BaseActivity {

	private ImageFetcher fetcher;
	private ListView mListView;
	private BucketAdapter adapter;
	/**
	 * Replaced in loadIntentData. The adapter is built later, in initViews, so it holds the
	 * replaced list.
	 */
	List<ImageBucket> dataList = new ArrayList<ImageBucket>();
	int maxImageCount;
	String type;// 从评价页面进来还是添加订单

	/**
	 * 获取外部数据
	 */
	private void loadIntentData() {
		dataList = fetcher.getImagesBucketList(false);
		// Defaults to 3 when the caller passes no count.
		maxImageCount = getIntent().getIntExtra("can_add_image_size", 3);
		// May be null. It is passed on as "intent_type" so the picker can tell which screen
		// started it.
		type = getIntent().getStringExtra("type");
	}

	/**
	 * 选中相册
	 * 
	 * @param position
	 */
	private void selectBucket(int position) {
		int len = dataList.size();

		for (int i = 0; i != len; ++i) {
			if (i == position) {
				dataList.get(i).selected = true;
			}
			else {
				dataList.get(i).selected = false;
			}
		}

		adapter.notifyDataSetChanged();

	}

	// 便利图片相册列表，并显示
	private void initViews() {
		mListView = (ListView) findViewById(R.id.listview);
		adapter = new BucketAdapter(ImageBucketChooseActivity.this, dataList);
		mListView.setAdapter(adapter);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("相册");

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(
					AdapterView<?> parent,
					View view,
					int position,
					long id) {
				// The album's photos open in the picker, which hands them to the screen that the
				// type names.
				Intent intent = new Intent(ImageBucketChooseActivity.this, ImageChooseActivity.class);
				// The album's image list is cast to Serializable to travel in the intent.
				intent.putExtra("image_list", (java.io.Serializable) dataList.get(position).imageList);
				intent.putExtra("buck_name", dataList.get(position).bucketName);
				intent.putExtra("intent_type", type);
				intent.putExtra("can_add_image_size", maxImageCount);
				// This list stays open under the picker. The cancel text closes it.
				startActivity(intent);
			}

		});

		TextView cancelText = (TextView) findViewById(R.id.action);
		cancelText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}

		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_image_bucket_choose);
		fetcher = ImageFetcher.getInstance(getApplicationContext());
		loadIntentData();
		initViews();

	}

}
