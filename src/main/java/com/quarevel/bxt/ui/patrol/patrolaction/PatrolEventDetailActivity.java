/*
 * Shows the details of one patrol event. onCreate reads the event ID from the intent and calls
 * loadEventDetail, which opens a loading dialog and passes the ID to ShopApi.getEventCon with this
 * activity as the listener. onComplete closes the dialog, parses the JSON with Gson and fills the
 * views from the first data entry, showing the photo and note blocks only when they have content.
 * onComplete and onPhotoClickListener share the photo state: the grid shows thumbnails, and a tap
 * sends the full-size paths in photoFiles to PicBrowseActivity.
 */
package com.quarevel.bxt.ui.patrol.patrolaction;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.PhotoAdapter;
import com.quarevel.bxt.entity.PatrolEventDetailEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.PicBrowseActivity;
import com.quarevel.bxt.utils.ListUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.widgets.MyGridView;
import com.quarevel.bxt.widgets.MyScollview1;

import java.util.ArrayList;
import java.util.List;

public class PatrolEventDetailActivity extends BaseActivity {

    /**
     * These view fields are assigned by ButterKnife.bind in onCreate through
     * PatrolEventDetailActivity_ViewBinding, so they are null until that call and must stay
     * non-private for the binder to reach them.
     */
    ImageView mIvBack;
    ImageView mIvLeft;
    TextView mTvTopviewTitle;
    ImageView mIvSelect;
    LinearLayout mLlTitle;
    TextView mTvRightText1;
    TextView mTvRightText;
    TextView mTvPoint;
    FrameLayout mFlRightText;
    RelativeLayout mRootView;
    TextView mTvEventName;
    TextView mTvHappenTime;
    TextView mTvTouchLocation;
    TextView mTvPatrolType;
    TextView mTvPatrolLineDepartment;
    TextView mTvPatrolLineName;
    TextView mTvPatrolTaskName;
    TextView mTvPatrolExecutePerson;
    TextView mTvNoticeTo;
    MyGridView mGvPhoto;
    LinearLayout mLlPhoto;
    TextView mTvBeizhu;
    MyScollview1 mMyScollview;
    LinearLayout mLlBeizhu;

    private String eventId;//巡更事件ID
    private PhotoAdapter photoAdapter;
    private List<String> thumbUrls = new ArrayList<>();
    private List<String> photoUrls = new ArrayList<>();
    /**
     * Holds one full-size path per photo, in reply order, and stays null until a reply with at
     * least one photo arrives.
     */
    private String[] photoFiles = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patrol_event_detail);
        // Binding has to come before the title is set below, because mTvTopviewTitle is only
        // assigned by the bind.
        ButterKnife.bind(this);
        mTvTopviewTitle.setText(getString(R.string.patrol_event_detail));
        // If the caller gives no "id" extra, eventId is null and is still sent with the request.
        eventId = getIntent().getStringExtra("id");
        loadEventDetail();
    }

    private void loadEventDetail() {
        createLoadingDialog(this, getString(R.string.loading));
        ShopApi.getInstatnce().getEventCon(this, eventId, this);
    }

    @Override
    public void onComplete(String json) {
        LogUtils.printJson("PatrolEventDetailActivity", json);
        // The dialog is closed before the empty check, so an empty reply does not leave it on
        // screen, and every view keeps its layout default.
        finishDialog();
        if (TextUtils.isEmpty(json)) {
            return;
        }
        Gson gson = new Gson();
        PatrolEventDetailEntity patrolEventDetailEntity = gson.fromJson(json, PatrolEventDetailEntity.class);
        // Only entry 0 is read, so the reply needs at least one data entry, and that entry's
        // user_arr needs at least one user for the executor line.
        List<PatrolEventDetailEntity.DataEntity> eventDetailList = patrolEventDetailEntity.getData();
        List<PatrolEventDetailEntity.DataEntity.PicArrEntity> photoList = eventDetailList.get(0).getPic_arr();
        mTvEventName.setText(eventDetailList.get(0).getPatrol_event_name());
        mTvHappenTime.setText(eventDetailList.get(0).getCreate_time_name());
        mTvTouchLocation.setText(eventDetailList.get(0).getPlace_desc());
        mTvPatrolType.setText(eventDetailList.get(0).getType_name());
        mTvPatrolLineDepartment.setText(eventDetailList.get(0).getDepartment_name());
        mTvPatrolLineName.setText(eventDetailList.get(0).getRoute_name());
        mTvPatrolTaskName.setText(eventDetailList.get(0).getTask_name());
        mTvPatrolExecutePerson.setText(eventDetailList.get(0).getUser_arr().get(0).getName());
        // Notice recipients' names are gathered in reply order and joined by
        // ListUtils.listToString; when there are none, the view keeps its layout text.
        if (eventDetailList.get(0).getNotice_user_arr().size() > 0) {
            List<String> stringList = new ArrayList<>();
            for (int i = 0; i < eventDetailList.get(0).getNotice_user_arr().size(); i++) {
                stringList.add(eventDetailList.get(0).getNotice_user_arr().get(i).getName());
            }
            mTvNoticeTo.setText(ListUtils.listToString(stringList));
        }
        // For example, three photos give a photoFiles array of length 3 and three grid cells,
        // while zero photos hide the whole photo block.
        if (photoList.size() > 0) {
            mLlPhoto.setVisibility(View.VISIBLE);
            photoFiles = new String[photoList.size()];
            if (photoList.size() != 0 || photoList != null) {
                for (int i = 0; i < photoList.size(); i++) {
                    thumbUrls.add(photoList.get(i).getPhoto_thumb_file());
                    photoUrls.add(photoList.get(i).getPhoto_file());
                    photoFiles[i] = photoList.get(i).getPhoto_file();
                }
            }
            photoAdapter = new PhotoAdapter(this, thumbUrls);
            mGvPhoto.setAdapter(photoAdapter);
            mGvPhoto.setOnItemClickListener(onPhotoClickListener);
        } else {
            mLlPhoto.setVisibility(View.GONE);
        }
        // A null or "" note hides the note row.
        if (!TextUtils.isEmpty(eventDetailList.get(0).getNote())) {
            mLlBeizhu.setVisibility(View.VISIBLE);
            mTvBeizhu.setText(eventDetailList.get(0).getNote());
        } else {
            mLlBeizhu.setVisibility(View.GONE);
        }
    }

    /**
     * The tapped position is sent as image_index together with every full-size path, so tapping
     * the second of three cells opens the browser at index 1 over all three.
     */
    AdapterView.OnItemClickListener onPhotoClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(PatrolEventDetailActivity.this, PicBrowseActivity.class);
            intent.putExtra("image_index", position);
            intent.putExtra("images", photoFiles);
            startActivity(intent);
        }
    };
}
