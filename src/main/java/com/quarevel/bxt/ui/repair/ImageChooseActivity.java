/*
 * Shows a grid of images passed in through the launching Intent and labels a finish button with
 * the selected count against a limit. onCreate reads the image list, title, intent type and
 * maximum count from the extras. initViews then builds the grid and button from those values, and
 * bindListeners hands this activity to three listener objects for the finish button, the grid
 * items and the action view.
 */
package com.quarevel.bxt.ui.repair;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.repair.addphotoutils.adapter.ImageGridAdapter;
import com.quarevel.bxt.ui.repair.addphotoutils.model.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageChooseActivity extends BaseActivity {
	private TextView titleView;
	private GridView gridView;
	private TextView actionView;
	Button finishButton;
	ImageGridAdapter adapter;

	/**
	 * Replaced in onCreate by the Intent's list, which falls back to an empty list when the extra
	 * is missing so the adapter never receives null.
	 */
	List<ImageItem> imageList = new ArrayList<ImageItem>();
	HashMap<String, ImageItem> selectedImages = new HashMap<String, ImageItem>();
	private String title;
	String intentType;
	int maxImageCount;

	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(title);

		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new ImageGridAdapter(this, imageList);
		gridView.setAdapter(adapter);
		finishButton = (Button) findViewById(R.id.finish_btn);
		actionView = (TextView) findViewById(R.id.action);
		// Shows the selected count over the limit, e.g. nothing selected with the default limit of
		// 3 gives 完成(0/3).
		finishButton.setText("完成(" + selectedImages.size() + "/" + maxImageCount
				+ ")");
		adapter.notifyDataSetChanged();
	}

	private void bindListeners() {
		finishButton.setOnClickListener(new ImageChooseFinishListener(this));
		gridView.setOnItemClickListener(new ImageChooseItemListener(this));
		actionView.setOnClickListener(new ImageChooseActionListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_image_choose);
		imageList = (List<ImageItem>) getIntent().getSerializableExtra(
				"image_list");
		if (imageList == null) {
			imageList = new ArrayList<ImageItem>();
		}

		title = getIntent().getStringExtra("buck_name");
		intentType = getIntent().getStringExtra("intent_type");
		if (TextUtils.isEmpty(title)) {
			title = "请选择";
		}

		maxImageCount = getIntent().getIntExtra("can_add_image_size", 3);
		// initViews relies on title, imageList and maxImageCount already being set, and
		// bindListeners needs the views that initViews finds, so this order must hold.
		initViews();
		bindListeners();
	}
}
