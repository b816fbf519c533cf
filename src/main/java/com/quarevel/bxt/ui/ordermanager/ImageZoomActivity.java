/*
 * Shows a set of local images full screen in a swipeable pager over a translucent backdrop, and
 * lets the user delete the image on screen. initIntentData fills imageList, and for some intent
 * types index-aligned ID lists, before onCreate builds the adapter. The adapter keeps that same
 * list instance and prebuilds one ImageView per image. A delete removes the same index from the
 * data lists and from the adapter's view list, then makes the pager rebuild every page. Back, exit
 * and deleting the last image all set result code 1000 with the accumulated "deletePositions"
 * list.
 */
package com.quarevel.bxt.ui.ordermanager;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quarevel.bxt.R;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.ui.BaseActivity;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageZoomActivity extends BaseActivity {

    /**
     * Replaced by the intent's list for the recognised types; the adapter keeps this same
     * instance, so removing from it also lowers the pager's count.
     */
    private List<ImageItem> imageList = new ArrayList<ImageItem>();

    /**
     * IDs kept index-aligned with imageList; filled only for intent types 7, 8 and 9, otherwise
     * left empty, or null when that extra is absent.
     */
    private List<String> imageIds = new ArrayList<String>();

    /**
     * Filled only for intent type 7, and removed from in step with imageList.
     */
    private List<Long> imageIdOffs = new ArrayList<Long>();
    /**
     * 删除的图文位置
     */
    private ArrayList<Integer> deletedPositions = new ArrayList<Integer>();


    private ViewPager viewPager;

    /**
     * Seeded from the "current_img_position" extra (default 0) and kept current by onPageSelected;
     * the delete button removes this index.
     */
    private int currentPosition;
    private ImagePagerAdapter pagerAdapter;

    private RelativeLayout photoLayout;

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int pos) {
            currentPosition = pos;
        }

        @Override
        public void onPageScrolled(int pos, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int pos) {
        }
    };


    /**
     * 从intent得到数据
     */
    private String intentType;

    /**
     * 更新本地List和ID列表
     */
    private void removeImage(int position) {
        // Removes only when position is below the list size; the ID lists are touched only when
        // non-null and non-empty, so types that never filled them are skipped.
        if (!(position + 1 > imageList.size())) {
            imageList.remove(position);
            if (imageIds != null && imageIds.size() > 0) {
                imageIds.remove(position);
            }
            if (imageIdOffs != null && imageIdOffs.size() > 0) {
                imageIdOffs.remove(position);
            }
        }
    }

    /**
     * 初始化得到intent数据
     */
    @SuppressWarnings("unchecked")
    private void initIntentData() {
        currentPosition = getIntent().getIntExtra("current_img_position", 0);
        intentType = getIntent().getStringExtra("intent_type");

        // Types 1, 2 and 3 supply images only; any other type leaves imageList as the initial
        // empty list, so the pager opens with no pages.
        if ("1".equals(intentType) || "2".equals(intentType) || "3".equals(intentType)) {
            imageList = (List<ImageItem>) getIntent().getSerializableExtra("image_list");/**直接取ImageItem**/
        } else if ("7".equals(intentType)) {
            imageList = (List<ImageItem>) getIntent().getSerializableExtra("image_list");  //本地添加的照片
            imageIds = (List<String>) getIntent().getSerializableExtra("image_list_id");
            imageIdOffs = (List<Long>) getIntent().getSerializableExtra("image_list_id_off");
        } else if ("8".equals(intentType) || "9".equals(intentType)) {
            imageList = (List<ImageItem>) getIntent().getSerializableExtra("image_list");  //本地添加的照片
            imageIds = (List<String>) getIntent().getSerializableExtra("image_list_id");
        }
    }

    /**
     * 删除全部数据
     */
    private void clearImages(){
        // Used when the only remaining image is deleted; same null and empty guards as
        // removeImage.
        imageList.clear();
        if (imageIds != null && imageIds.size() > 0) {
            imageIds.clear();
        }
        if (imageIdOffs != null && imageIdOffs.size() > 0) {
            imageIdOffs.clear();
        }
    }


    /**
     * 返回键销毁事件处理
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Same result as the exit button: code 1000 and the positions deleted so far, an empty
        // list if nothing was deleted.
        intent.putIntegerArrayListExtra("deletePositions", deletedPositions);
        setResult(1000, intent);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_zoom);

        photoLayout = (RelativeLayout) findViewById(R.id.photo_relativeLayout);
        // ARGB colour with alpha 0x70 over black, giving a semi-transparent dark backdrop.
        photoLayout.setBackgroundColor(0x70000000);
        // Must run before the adapter is built, because the adapter keeps the imageList reference
        // it is given; reversed, it would hold the initial empty list.
        initIntentData();//初始化图片数据
        ((Button) findViewById(R.id.photo_bt_exit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putIntegerArrayListExtra("deletePositions", deletedPositions);
                setResult(1000, intent);
                finish();
                finish();
            }
        });
        ((Button) findViewById(R.id.photo_bt_del)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded before removal, so each entry indexes the list as it stood at that
                // delete: with three images, deleting index 0 and then the new index 0 records [0,
                // 0].
                deletedPositions.add(currentPosition);
                // Deleting the only remaining image empties every list and closes the screen
                // instead of leaving an empty pager.
                if (imageList.size() == 1) {
                    clearImages();                                            // 移除全部图片所有ID
                    Intent intent = new Intent();
                    intent.putIntegerArrayListExtra("deletePositions", deletedPositions);
                    setResult(1000, intent);
                    finish();
                } else {
                    // Order matters: the data lists shrink first so getCount drops, the adapter's
                    // view list drops the same index so it stays aligned with images, and
                    // notifyDataSetChanged then rebuilds all pages because getItemPosition returns
                    // POSITION_NONE.
                    removeImage(currentPosition);                            //移除单个图片
                    viewPager.removeAllViews();                                //移除所有视图
                    pagerAdapter.removeView(currentPosition);                //移除单个视图
                    pagerAdapter.notifyDataSetChanged();                    //实时更新视图
                }

            }
        });

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setOnPageChangeListener(pageChangeListener);
        pagerAdapter = new ImagePagerAdapter(imageList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPosition);
    }


    /**
     * Adapter backed by prebuilt ImageViews, one per image and indexed like the image list.
     */
    class ImagePagerAdapter extends PagerAdapter {

        private List<ImageItem> images = new ArrayList<ImageItem>();
        private ArrayList<ImageView> imageViews = new ArrayList<ImageView>();

        /**
         * Builds every view eagerly, loading each from a file URI made from ImageItem.path and
         * sized to fill the page.
         */
        public ImagePagerAdapter(List<ImageItem> _images) {
            this.images = _images;
            int size = images.size();
            for (int i = 0; i != size; ++i) {
                ImageView img = new ImageView(ImageZoomActivity.this);

                String imgUri = Uri.fromFile(new File(images.get(i).path)).toString();
                BXTImageLoader.setImageView(imgUri, img);
                img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageViews.add(img);
            }
        }

        @Override
        public void destroyItem(View pager, int postion, Object objcet) {

            // Skips indices past the view list, which a delete can shrink before the pager tears
            // down old pages.
            if (imageViews.size() >= postion + 1) {
                ((ViewPager) pager).removeView(imageViews.get(postion));
            }
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged destroy and re-instantiate
            // all pages, so the shifted views after a delete are shown.
            return PagerAdapter.POSITION_NONE;  //导致刷新
        }

        @Override
        public Object instantiateItem(View pager, int postion) {

            // Reuses the prebuilt view for this index and returns it as the page key.
            ImageView v = imageViews.get(postion);
            ((ViewPager) pager).addView(v);
            return v;
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {

            // The key is the view itself, matching what instantiateItem returns.
            return v == o;
        }

        //删除单个视图
        public void removeView(int position) {
            // Same bounds rule as removeImage, keeping this list aligned with the data list.
            if (!(position + 1 > imageViews.size())) {
                imageViews.remove(position);
            }
        }
    }

}
