/*
 * Shows full-screen pages of local images held by another screen and lets the user delete the one
 * on screen. loadImageList picks that screen's static list by the intent_type extra.
 * ImagePagerAdapter builds one ImageView per image up front, and the page listener tracks which
 * index is visible. Delete removes that index from the shared list and from the adapter's views,
 * then closes the activity. Because the list is the other screen's own object, the removal is seen
 * there.
 */
package com.quarevel.bxt.ui.repair;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quarevel.bxt.R;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.home.devicedetail.DeviceAddRepairNewOrderActivity;
import com.quarevel.bxt.ui.repair.addphotoutils.util.ImageDisplayer;
import com.quarevel.bxt.ui.repair.addphotoutils.model.ImageItem;
import com.quarevel.bxt.ui.repairer.ErAddRepairNewOrderActivity;
import com.quarevel.bxt.ui.repairer.RepairProcessActivity;
import com.quarevel.bxt.ui.repairmaintenance.RMWorkActivity;
import com.quarevel.bxt.ui.repairmaintenance.RMWorkUpdateActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来显示本地大图的Activity
 */
public class ImageZoomActivity extends BaseActivity {

	List<ImageItem> imageList = new ArrayList<ImageItem>();

	int currentPosition;
	ImagePagerAdapter pagerAdapter;
	ViewPager viewPager;
	private RelativeLayout rootLayout;
	private String intentType;

	private void loadImageList() {
		currentPosition = getIntent().getIntExtra("current_img_position",
				0);
		intentType = getIntent().getStringExtra("intent_type");
		if (intentType.equals("1")) {
			// Each branch assigns the other activity's static list itself, so edits here change
			// that list; an intent_type outside 1 to 7 keeps the empty list from the field
			// initializer.
			imageList = AddRepairNewOrderActivity.selectedImages;
		} else if (intentType.equals("2")) {
			imageList = EvaluationActivity.selectedImages;
		} else if (intentType.equals("3")) {
			imageList = RepairProcessActivity.imageList;
		}else if(intentType.equals("4")){
			imageList = ErAddRepairNewOrderActivity.imageItems;
		}else if (intentType.equals("5")) {
			imageList = RMWorkActivity.selectedImages;
		}else if (intentType.equals("6")) {
			imageList = RMWorkUpdateActivity.selectedImages;
		}else if (intentType.equals("7")) {
			imageList = DeviceAddRepairNewOrderActivity.selectedImages;
		}
	}

	class ImagePagerAdapter extends PagerAdapter {

		private List<ImageItem> images = new ArrayList<ImageItem>();
		private ArrayList<ImageView> imageViews = new ArrayList<ImageView>();

		/**
		 * All ImageViews are created and loaded eagerly in list order, so at construction index i
		 * in imageViews matches index i in images.
		 */
		public ImagePagerAdapter(List<ImageItem> images) {
			this.images = images;
			final int imageSize = images.size();
			for (int i = 0; i != imageSize; ++i) {
				ImageView image = new ImageView(ImageZoomActivity.this);
				ImageDisplayer.getInstance(ImageZoomActivity.this).displayBmp(
						image, null, images.get(i).sourcePath, false);
				image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				imageViews.add(image);
			}
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// Returns the prebuilt view rather than creating one; the ViewPager keeps the returned
			// object as the page key, which isViewFromObject compares against.
			final ImageView imageView = imageViews.get(position);
			((ViewPager)container).addView(imageView);

			return imageView;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			// Skips removal when the view list is already shorter than position + 1, e.g. after
			// removeView has dropped an entry.
			if (imageViews.size() >= position + 1) {
				((ViewPager)container).removeView(imageViews.get(position));
			}

		}
		
        public void removeView(int position) {
        	if(imageViews.size() >= position + 1) {
        		imageViews.remove(position);
        	}
        }

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE tells the ViewPager that every page has changed, so
			// notifyDataSetChanged would rebuild all pages instead of reusing the old ones.
			return POSITION_NONE;
		}

	}
	/**
	 * 页面变化时的监听器
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int position) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Keeps the delete button pointed at the page now on screen.
			currentPosition = position;
		}
	};
	final void clearImages() {
		imageList.clear();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_zoom);
		rootLayout = (RelativeLayout) findViewById(R.id.photo_relativeLayout);
		rootLayout.setBackgroundColor(0x70000000);

		loadImageList();

		Button closeBtn = (Button) findViewById(R.id.photo_bt_exit);
		closeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ImageZoomActivity.this.finish();
			}
		});

		Button deleteBtn = (Button) findViewById(R.id.photo_bt_del);
		deleteBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {  
				// List removal and view removal use the same index, so both stay aligned until the
				// activity finishes.
				removeImageAt(currentPosition);
				pagerAdapter.removeView(currentPosition);
				ImageZoomActivity.this.finish();
			}
		});

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(pageChangeListener);
		pagerAdapter = new ImagePagerAdapter(imageList);
		viewPager.setAdapter(pagerAdapter);
		// Opens on the image whose position the caller passed, or on 0 by default.
		viewPager.setCurrentItem(currentPosition);
	}
	
	private void removeImageAt(int i) {
		// Skips indexes past the end; e.g. with 2 images, index 2 gives 3 <= 2, which is false, so
		// nothing is removed.
		if (i+1 <= imageList.size()) {
			imageList.remove(i);
		}
	}

}
