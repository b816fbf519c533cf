/*
 * Shows one warehouse part looked up by id. onCreate reads the partsId extra, sets up the
 * thumbnails and the stock-row click, starts the request and opens on the detail tab. onComplete
 * parses the reply and passes the first data entry to showPartsDetail, which fills the text
 * fields, lists, thumbnails and stock list. It also stores the name, code, image URLs and stock
 * rows in fields that later taps read: thumbnail taps open the picture browser, stock-row taps
 * open the stock change screen, and two buttons switch between the detail panel and the stock
 * list.
 */
package com.quarevel.bxt.ui.warehouse;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.PartsDetailAdapter;
import com.quarevel.bxt.adapter.RepertoryAdapter;
import com.quarevel.bxt.entity.PartsDetailEntity;
import com.quarevel.bxt.entity.PicEntity;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.PicBrowseActivity;
import com.quarevel.bxt.widgets.IndexListView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class MaterialDetailActivity extends BaseActivity {

    TextView mTvTopviewTitle;
    Button mBtnMaterialDetail;
    Button mBtnRepertoryDetail;
    TextView mTvPartsMaterialName;
    TextView mTvPartsBarNum;
    TextView mTvWarehouseMaterialNumbers;
    TextView mTvWarehouseSpecifications;
    TextView mTvPartsMaterialClassify;
    TextView mTvPartsUnit;
    TextView mTvPartsUnitPrice;
    TextView mTvDes;
    LinearLayout mLlLeftContent;
    ListView mLvRepertory;
    TextView mTvImgs;
    LinearLayout mLlImgs;
    View mLineImgs;
    IndexListView mLvCustomMsg;
    IndexListView mLvWarehousePartition;

    /**
     * Filled by initImageViews with the three thumbnails in order, so index i shows picture i.
     */
    private List<ImageView> imageViews = new ArrayList<>();
    /**
     * Full-size URLs of every picture, not only the three shown; null until a reply arrives.
     */
    private String[] imageUrls = null;
    private String partsId;
    private String materialName;
    private String materialNum;
    /**
     * The same instance is given to RepertoryAdapter, so a tapped row position indexes straight
     * into it.
     */
    private List<PartsDetailEntity.DataEntity.StockDataEntity> stockDataList = new ArrayList<>();

    /**
     * Must run after initImageViews, since thumbnails are drawn only into views already in
     * imageViews.
     */
    private void showPartsDetail(PartsDetailEntity.DataEntity data) {

        materialName = data.getName();
        materialNum = data.getCode();

        mTvPartsMaterialName.setText(materialName);
        mTvPartsBarNum.setText(data.getBar_code());
        mTvWarehouseMaterialNumbers.setText(materialNum);
        mTvWarehouseSpecifications.setText(data.getModel_number());
        mTvPartsMaterialClassify.setText(data.getTrue_type_name());
        mTvPartsUnit.setText(data.getUnit_name());
        mTvPartsUnitPrice.setText(data.getSale_price());
        bindListAdapters(data);

        //图片
        List<PicEntity> picList = data.getPic_arr();
        // Sized to all pictures: with five pictures, three thumbnails load but all five URLs are
        // kept for the browser.
        imageUrls = new String[picList.size()];
        if (picList.size() > 0) {
            for (int i = 0; i < picList.size(); i++) {
                // only as many thumbnails as there are image views in the layout
                if (i < imageViews.size()) {
                    BXTImageLoader.setImageView(picList.get(i).getPhoto_thumb_file(), imageViews.get(i));
                }
                imageUrls[i] = picList.get(i).getPhoto_file();
            }
        } else {
            // With no pictures the whole image section is hidden, and imageUrls has length zero,
            // so openPicBrowse does nothing.
            mTvImgs.setVisibility(View.GONE);
            mLlImgs.setVisibility(View.GONE);
            mLineImgs.setVisibility(View.GONE);
        }

        //描述
        mTvDes.setText(data.getDesc());
        //仓库库存
        if (data.getStock_data() != null) {
            // Refilled in place rather than replaced, keeping the click handler's indices in step
            // with the adapter; when stock data is null the old rows stay.
            stockDataList.clear();
            stockDataList.addAll(data.getStock_data());
            RepertoryAdapter mRepertoryAdapter = new RepertoryAdapter(this, data.getUnit_name(), stockDataList);
            mLvRepertory.setAdapter(mRepertoryAdapter);
        }
    }

    //开启图片浏览
    private void openPicBrowse(int position) {
        // The browser opens only when the part has a picture at the tapped position.
        if (imageUrls != null && position < imageUrls.length) {
            // Sends the tapped index, the full URL array and an empty titles string.
            Intent intent = new Intent(getApplicationContext(), PicBrowseActivity.class);
            intent.putExtra("image_index", position);
            intent.putExtra("images", imageUrls);
            intent.putExtra("titles", "");
            startActivity(intent);
        }
    }

    /**
     * Both lists share one adapter class; the last argument selects its mode and the data it does
     * not use is passed as null.
     */
    private void bindListAdapters(PartsDetailEntity.DataEntity data) {
        PartsDetailAdapter mCustomMsgAdapter = new PartsDetailAdapter(this, data.getDiy_json(), null, 1);
        mLvCustomMsg.setAdapter(mCustomMsgAdapter);

        PartsDetailAdapter mWarehousePartitionAdapter = new PartsDetailAdapter(this, null, data.getDepot_room_area_lists(), 2);
        mLvWarehousePartition.setAdapter(mWarehousePartitionAdapter);
    }

    /**
     * The binding attaches click listeners to the thumbnails but stores no fields for them, so
     * they are looked up here; needs setContentView first.
     */
    private void initImageViews() {
        RoundedImageView iv_parts_1 = (RoundedImageView) findViewById(R.id.iv_parts_1);
        RoundedImageView iv_parts_2 = (RoundedImageView) findViewById(R.id.iv_parts_2);
        RoundedImageView iv_parts_3 = (RoundedImageView) findViewById(R.id.iv_parts_3);

        // The contains checks stop a repeat call from adding a view twice and shifting the
        // indices.
        if (!imageViews.contains(iv_parts_1)) imageViews.add(iv_parts_1);
        if (!imageViews.contains(iv_parts_2)) imageViews.add(iv_parts_2);
        if (!imageViews.contains(iv_parts_3)) imageViews.add(iv_parts_3);

        mLvRepertory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MaterialDetailActivity.this, RepertoryChangeActivity.class);
                intent.putExtra("materialName", materialName);
                intent.putExtra("materialNum", materialNum);
                // Room id, room name and part id come from the tapped row, while the name and code
                // belong to the whole part.
                intent.putExtra("roomId", stockDataList.get(position).getDepot_room_id());
                intent.putExtra("roomName", stockDataList.get(position).getDepot_room_name());
                intent.putExtra("partsId", stockDataList.get(position).getDepot_parts_id());
                startActivity(intent);
            }
        });
    }

    /**
     * Page 0 shows the detail panel, page 1 the stock list; any other value changes nothing.
     */
    private void switchTab(int page) {
        switch (page) {
            case 0://物料详情
                mLlLeftContent.setVisibility(View.VISIBLE);
                mLvRepertory.setVisibility(View.GONE);
                break;
            case 1://仓库库存
                mLlLeftContent.setVisibility(View.GONE);
                mLvRepertory.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 物料详情
     */
    private void requestPartsDetail() {
        // This activity is passed as the callback, and onComplete closes the dialog.
        createLoadingDialog(this, getString(R.string.loading));
        ShopApi.getInstatnce().getPartsDetail(getApplicationContext(), partsId, this);
    }


    /**
     * Called by the binding for the two tab buttons and three thumbnails. A tab tap gives the
     * chosen tab the pressed image with white text and the other blue text; a thumbnail tap maps
     * to picture index 0, 1 or 2.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_material_detail:
                mBtnMaterialDetail.setBackgroundResource(R.mipmap.no_read_pressed);
                mBtnMaterialDetail.setTextColor(ContextCompat.getColor(this, R.color.white));
                mBtnRepertoryDetail.setBackgroundResource(R.mipmap.already_read);
                mBtnRepertoryDetail.setTextColor(ContextCompat.getColor(this, R.color.blue_text));
                switchTab(0);
                break;
            case R.id.btn_repertory_detail:
                mBtnMaterialDetail.setBackgroundResource(R.mipmap.no_read);
                mBtnMaterialDetail.setTextColor(ContextCompat.getColor(this, R.color.blue_text));
                mBtnRepertoryDetail.setBackgroundResource(R.mipmap.already_read_pressed);
                mBtnRepertoryDetail.setTextColor(ContextCompat.getColor(this, R.color.white));
                switchTab(1);
                break;
            case R.id.iv_parts_1:
                openPicBrowse(0);
                break;
            case R.id.iv_parts_2:
                openPicBrowse(1);
                break;
            case R.id.iv_parts_3:
                openPicBrowse(2);
                break;
        }
    }

    @Override
    public void onComplete(String result) {
        super.onComplete(result);
        // Closed before parsing, so it also goes away on an empty reply, which is otherwise
        // ignored.
        finishDialog();
        if (!TextUtils.isEmpty(result)) {
            PartsDetailEntity entity = new Gson().fromJson(result, PartsDetailEntity.class);
            // Return code "0" means data came back, and only the first entry is shown; any other
            // code gives a no-data toast.
            if (entity.getReturncode().equals("0")) {
                if (entity.getData() != null && entity.getData().get(0) != null) {
                    showPartsDetail(entity.getData().get(0));
                }
            } else showShortToast(getString(R.string.receive_no_data));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_detail);
        // Must follow setContentView so the views it looks up exist.
        ButterKnife.bind(this);
        mTvTopviewTitle.setText(getString(R.string.parts_material_detail));
        partsId = getIntent().getStringExtra("partsId");

        // Runs before the request so imageViews is filled by the time the reply reaches
        // showPartsDetail.
        initImageViews();
        requestPartsDetail();
        switchTab(0);
    }
}
