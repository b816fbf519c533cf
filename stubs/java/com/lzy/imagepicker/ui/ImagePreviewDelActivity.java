// Stand-in for lzy ImagePicker (com.lzy.imagepicker.ui), which no registry here serves: pages
// through "extra_image_items" from "selected_image_position"; "删除" drops the shown image, and
// leaving returns the rest as RESULT_CODE_BACK / "extra_image_items".
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewDelActivity extends Activity {
    private ArrayList<ImageItem> items = new ArrayList<>();
    private ViewPager pager;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object given = getIntent().getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
        if (given instanceof List) {
            items = new ArrayList<>((List<ImageItem>) given);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button delete = new Button(this);
        delete.setText("删除");
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!items.isEmpty()) {
                    items.remove(pager.getCurrentItem());
                    pager.getAdapter().notifyDataSetChanged();
                    if (items.isEmpty()) {
                        onBackPressed();
                    }
                }
            }
        });
        root.addView(delete);
        pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView view = new ImageView(ImagePreviewDelActivity.this);
                ImageItem item = items.get(position);
                if (ImagePicker.getInstance().getImageLoader() != null) {
                    int w = getResources().getDisplayMetrics().widthPixels;
                    int h = getResources().getDisplayMetrics().heightPixels;
                    if (item.urlPath != null) {
                        ImagePicker.getInstance().getImageLoader().displayImageFromNet(ImagePreviewDelActivity.this, item.urlPath, view, w, h);
                    } else if (item.path != null && item.path.startsWith("http")) {
                        ImagePicker.getInstance().getImageLoader().displayImageFromNet(ImagePreviewDelActivity.this, item.path, view, w, h);
                    } else {
                        ImagePicker.getInstance().getImageLoader().displayImage(ImagePreviewDelActivity.this, item.path, view, w, h);
                    }
                }
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        pager.setCurrentItem(getIntent().getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0));
    }

    @Override
    public void onBackPressed() {
        Intent result = new Intent();
        result.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, items);
        setResult(ImagePicker.RESULT_CODE_BACK, result);
        finish();
    }
}
