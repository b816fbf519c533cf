/*
 * Lets a patrol user file an event report: the form is prefilled from the starting intent, up to
 * three photos are picked, compressed off the main thread and uploaded to get server file ids, and
 * notify recipients arrive over EventBus from a dispatch screen. A photo pick returns through
 * onActivityResult, which starts CompressImagesTask, whose result goes to uploadImages; the ids it
 * stores in imageIds are sent together with selectedUserIds when Submit calls ShopApi.AddNewEvent.
 * onComplete reads the returncode and opens the point detail or the add-task screen, depending on
 * whether eventId is "2". The EventBus registration made in initData is paired with the unregister
 * in onDestroy.
 */
package com.quarevel.bxt.ui.patrol;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quarevel.bxt.AppPaths;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.GridSelectedAdapter;
import com.quarevel.bxt.adapter.ImagePickerAdapter;
import com.quarevel.bxt.bean.UpdateExpandChildType;
import com.quarevel.bxt.entity.EnergyFileEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.middleware.image.UILImageLoader;
import com.quarevel.bxt.middleware.common.ResponseListener;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.ordermanager.ImageZoomActivity;
import com.quarevel.bxt.ui.patrol.patrolaction.PatrolDispatchActivity;
import com.quarevel.bxt.utils.BitmapUtils;
import com.quarevel.bxt.utils.ListUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.yolanda.nohttp.BasicBinary;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnUploadListener;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class AddPatrolEventActivity extends BaseActivity {
    @BindView(R.id.tv_topview_title)
    TextView mTvTopviewTitle;
    @BindView(R.id.et_event_explain)
    EditText mEtEventExplain;
    @BindView(R.id.tv_event_name)
    TextView mTvEventName;
    @BindView(R.id.tv_event_des)
    TextView mTvEventDes;
    @BindView(R.id.tv_event_cancel)
    TextView mTvEventCancel;
    @BindView(R.id.tv_event_submit)
    TextView mTvEventSubmit;
    @BindView(R.id.et_happen_location)
    EditText mEtHappenLocation;
    //添加图片
    private GridView photoGridView;
    private ImagePicker imagePicker;
    /**
     * The same list instance is handed to ImagePickerAdapter, so it is changed in place (clear and
     * addAll) and then refreshed with notifyDataSetChanged; assigning a new list would leave the
     * grid showing the old one.
     */
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();
    private ImagePickerAdapter photoAdapter;
    //通知对象
    private GridView notifyGridView;
    private GridSelectedAdapter notifyAdapter;
    /**
     * Holds the chosen recipients followed by addItem as the last entry; the notify grid treats
     * its last position as the add button.
     */
    private List<UpdateExpandChildType> expandChildList;
    //添加Item
    private UpdateExpandChildType addItem;
    private ProgressDialog progressDialog;
    /**
     * Server ids of the uploaded photos, filled in response order; on submit they are joined by
     * ListUtils.listToString, and deletions remove entries by the same positions as
     * selectedImages.
     */
    public List<String> imageIds;
    private String firstFileId;//首个文件ID
    private String lastFileId;
    private File imageDir;
    /**
     * Set at upload time and read back in the response callback to choose between appending and
     * replacing ids.
     */
    private int requestType;

    private String eventId;
    private String eventName;
    private String eventDes;
    private String routeName;//巡更路线名称
    private String pointName;//巡更点名称
    private String pointPlaceName;//地点
    private String scanType;//扫描类型
    private String placeName;//巡更地点
    /**
     * Ids of the chosen recipients; Submit refuses to send while it is empty, and later EventBus
     * batches check it to skip ids already present.
     */
    private List<String> selectedUserIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_add_event);
        //选择图片
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new UILImageLoader());
        // Must run before initData, which writes into the bound views; before binding those fields
        // are null.
        ButterKnife.bind(this);
        // initData has to come first because initNotifyView builds its adapter over
        // expandChildList, which initData creates.
        initData();
        initAddPhotoView();
        initNotifyView();
    }

    /**
     * 上传图片
     */
    private void uploadImages(int requestType, List<File> files) {
        // Builds a multipart POST to the energy meter_record_file endpoint, using the shop id from
        // shared preferences (empty if none is stored); each file is added as img_files0,
        // img_files1 and so on, and every part shares uploadListener.
        Request<String> request = NoHttp.createStringRequest(AppPaths.SERVER + "?c=Port&m=actionGet_Android_v2_Port&module=Energy&opt=meter_record_file&shop_id="
                + SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", ""),
                RequestMethod.POST);
        request.add("user_id", fendianUserId);
        this.requestType = requestType;
        for (int i = 0; i < files.size(); i++) {
            BasicBinary binary = new FileBinary(files.get(i));
            binary.setUploadListener(0, uploadListener);
            request.add("img_files" + i, binary);
        }
        // On failure only a toast appears and imageIds keeps its previous contents; on success an
        // empty body or a non-"0" returncode also leaves the ids unchanged.
        request(0, request, new ResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                LogUtils.printJson(logTag, response.get());
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (TextUtils.isEmpty(response.get())) {
                    return;
                }
                EnergyFileEntity fileEntity = new Gson().fromJson(response.get(), EnergyFileEntity.class);
                if ("0".equals(fileEntity.getReturncode())) {
                    if (fileEntity.getData() == null) {
                        return;
                    }
                    // The type is read from the field set at upload time. Type 0 appends the
                    // returned ids and type 1 replaces them. This screen uploads each new
                    // selection whole, with type 1.
                    switch (AddPatrolEventActivity.this.requestType) {
                        case 0:
                            for (int i = 0; i < fileEntity.getData().size(); i++) {
                                firstFileId = fileEntity.getData().get(i).getId();
                                imageIds.add(firstFileId);
                            }
                            break;
                        case 1:
                            // Example: imageIds holds [a, b] from an earlier pick and the response
                            // returns [c, d, e]; after this loop imageIds is [c, d, e] and
                            // lastFileId is e.
                            imageIds.clear();
                            for (int i = 0; i < fileEntity.getData().size(); i++) {
                                lastFileId = fileEntity.getData().get(i).getId();
                                imageIds.add(lastFileId);
                            }
                            break;
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                showShortToast(getString(R.string.upload_failed));
            }
        }, false, false);
    }

    /**
     * onStart creates and shows a horizontal ProgressDialog, onProgress sets its percentage, and
     * onFinish dismisses it; all parts of one request report here with what 0.
     */
    private OnUploadListener uploadListener = new OnUploadListener() {
        @Override
        public void onStart(int what) {
            progressDialog = new ProgressDialog(AddPatrolEventActivity.this);
            progressDialog.setMessage(getString(R.string.wait_submit));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();
        }

        @Override
        public void onCancel(int what) {
            // Cancel and error only show a toast; the ids are left untouched either way.
            showShortToast(getString(R.string.upload_cancel));
        }

        @Override
        public void onProgress(int what, int progress) {
            progressDialog.setProgress(progress);
        }

        @Override
        public void onFinish(int what) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onError(int what, Exception exception) {
            showShortToast(getString(R.string.upload_error));
        }
    };

    /**
     * Reads the event and location extras into fields and prefills the form; when routeName is
     * non-empty, the explanation becomes a generated Chinese sentence saying that the tag of
     * scanType at that point and place cannot be scanned, and any null part of it is printed as
     * "null".
     */
    private void initData() {
        // Registered here, before any recipient events can arrive; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        mTvTopviewTitle.setText(getString(R.string.patrol_event));
        eventId = getIntent().getStringExtra("eventId");
        eventName = getIntent().getStringExtra("eventName");
        eventDes = getIntent().getStringExtra("eventDes");
        routeName = getIntent().getStringExtra("routeName");
        pointName = getIntent().getStringExtra("pointName");
        pointPlaceName = getIntent().getStringExtra("pointPlaceName");
        scanType = getIntent().getStringExtra("scanType");
        placeName = getIntent().getStringExtra("placeName");
        mTvEventName.setText(eventName);
        mTvEventDes.setText(eventDes);
        if (routeName != null && !"".equals(routeName)) {
            mEtEventExplain.setText(routeName + "中的" + pointName + "点位位于" + pointPlaceName + "的" + scanType + "标签无法扫描，请及时检查。");
        }
        mEtHappenLocation.setText(placeName);
        imageIds = new ArrayList<>();
        selectedUserIds = new ArrayList<>();
        expandChildList = new ArrayList<>();
        // The list starts with only addItem, so the grid shows just the add button;
        // onEventMainThread reads a size of 1 as "no recipients yet".
        addItem = new UpdateExpandChildType(0, "", "", "");
        expandChildList.add(addItem);
        // The compressed photos go here; its parent folder may not exist yet.
        imageDir = new File(AppPaths.imageDir_Path);
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }

    }

    /**
     * The count also decides the click target in initAddPhotoView, where a position equal to this
     * count is the add-photo cell.
     */
    private int getImageCount() {
        return selectedImages == null ? 0 : selectedImages.size();
    }

    /**
     * Sets up the photo grid over selectedImages; tapping the add cell opens the picker (request
     * 100), and tapping a photo opens ImageZoomActivity (request 101), which can report deletions.
     */
    public void initAddPhotoView() {
        photoGridView = (GridView) findViewById(R.id.gridview);
        photoGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        photoAdapter = new ImagePickerAdapter(this, selectedImages);
        photoGridView.setAdapter(photoAdapter);
        photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with two photos, positions 0 and 1 open the zoom screen and position 2
                // opens the picker.
                if (position == getImageCount()) {//点击的添加图片
                    //打开选择,本次允许选择的数量
                    imagePicker.setSelectLimit(3);
                    //设置不裁剪
                    imagePicker.setCrop(false);
                    Intent intent = new Intent(getApplicationContext(), ImageGridActivity.class);
                    // The current selection is passed in so the picker starts with it checked; the
                    // whole returned list then replaces selectedImages.
                    intent.putExtra("IMAGES", selectedImages);
                    startActivityForResult(intent, 100);
                } else {
                    Intent intent = new Intent(AddPatrolEventActivity.this, ImageZoomActivity.class);
                    intent.putExtra("image_list", selectedImages);
                    // The ids go along with the images, and removals come back as resultCode 1000
                    // with the deleted positions.
                    intent.putExtra("image_list_id", (Serializable) imageIds);
                    intent.putExtra("current_img_position", position);
                    intent.putExtra("intent_type", "8");
                    startActivityForResult(intent, 101);
                }
            }
        });

    }

    /**
     * Sets up the recipient grid over expandChildList; only the trailing addItem cell reacts to
     * clicks here, while removals arrive through onEventDelThread.
     */
    public void initNotifyView() {
        notifyGridView = (GridView) findViewById(R.id.gv_notify);
        notifyGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        notifyAdapter = new GridSelectedAdapter(this, expandChildList);
        notifyGridView.setAdapter(notifyAdapter);
        notifyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == expandChildList.size() - 1) {//点击的添加按钮
                    Intent intent = new Intent(AddPatrolEventActivity.this, PatrolDispatchActivity.class);
                    // The userIds extra is forwarded unchanged, and the dispatch screen is started
                    // without a result, because the picked users come back as an EventBus list
                    // event.
                    intent.putExtra("userIds", getIntent().getStringExtra("userIds"));
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * Routes by resultCode: 1004 is a picker result and 1000 is a deletion from the zoom screen;
     * the photo grid is refreshed after either.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1004) {
            //添加图片返回
            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                selectedImages.clear();
                selectedImages.addAll(images);
                // Every selected photo, including ones already uploaded, is compressed and
                // uploaded again; that is why the upload replaces the ids rather than appending
                // them.
                new CompressImagesTask(AddPatrolEventActivity.this).execute();
            } else {
                showShortToast(getString(R.string.receive_no_data));
            }
        }
        //删除图片返回
        if (resultCode == 1000 && data != null) {
            // Each listed position is removed from selectedImages and, when any ids exist, the
            // imageIds entry at that same position is removed too.
            ArrayList<Integer> positionIndex = data.getIntegerArrayListExtra("deletePositions");
            for (int i = 0; i < positionIndex.size(); i++) {
                selectedImages.remove(selectedImages.get(positionIndex.get(i)));
                if (imageIds.size() > 0) {
                    imageIds.remove(imageIds.get(positionIndex.get(i)));
                }
            }
        }
        if (photoAdapter != null) {
            photoAdapter.notifyDataSetChanged();
        }

    }

    /**
     * An inner class, so it reads and rewrites the activity's selectedImages directly; it is
     * created once per picker result.
     */
    private class CompressImagesTask extends AsyncTask<Void, Void, Integer> {
        private Context context;

        CompressImagesTask(Context context) {
            this.context = context;
        }


        @Override
        protected void onPreExecute() {
            // The loading dialog opened here is closed by finishDialog in onCompressed.
            createLoadingDialog(context, getString(R.string.compress_loading));
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Each image is downsampled by getSmallBitmap, written as a new jpg named after the
            // current milliseconds, and its item's path is pointed at the copy, so both the upload
            // and the grid then use the compressed file.
            for (int i = 0; i < selectedImages.size(); i++) {
                String path = selectedImages.get(i).path;
                Bitmap bitmap = BitmapUtils.getSmallBitmap(path);
                File outFile = new File(new File(AppPaths.imageDir_Path), System.currentTimeMillis() + ".jpg");
                BitmapUtils.compressBmpToFile(bitmap, outFile);
                selectedImages.get(i).path = outFile.getPath();
            }

            // The null result is passed on to onCompressed, which never reads it.
            return null;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            // Runs on the main thread, which the dialog and the upload setup need.
            onCompressed(integer);
        }

        /**
         * Runs on the main thread after compression. It closes the loading dialog and uploads
         * every selected image as type 1, so their ids replace those of the last selection.
         */
        protected void onCompressed(Integer integer) {
            finishDialog();
            List<File> images = new ArrayList<>();
            for (int i = 0; i < selectedImages.size(); i++) {
                File file = new File(selectedImages.get(i).path);
                images.add(file);
            }
            uploadImages(1, images);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Wired to both views by AddPatrolEventActivity_ViewBinding; cancel simply closes the screen.
     */
    @OnClick({R.id.tv_event_cancel, R.id.tv_event_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_event_cancel:

                finish();
                break;
            case R.id.tv_event_submit:
                // A blank explanation is sent as an empty string, not as null.
                String content = "";
                if (!TextUtils.isEmpty(mEtEventExplain.getText())) {
                    content = mEtEventExplain.getText().toString();
                }
                // At least one recipient is checked first, then a location that is non-blank after
                // trim; the location is still sent untrimmed.
                if (selectedUserIds.size() > 0) {
                    if (!TextUtils.isEmpty(mEtHappenLocation.getText().toString().trim())) {
                        // The activity is passed as the listener, so the server reply arrives in
                        // onComplete; imageIds is sent as it stands at the moment of the tap.
                        ShopApi.getInstatnce().AddNewEvent(this,
                                getIntent().getStringExtra("pointId"),
                                getIntent().getStringExtra("taskPoolId"),
                                getIntent().getStringExtra("taskId"),
                                fendianUserId,
                                ListUtils.listToString(selectedUserIds),
                                eventId,
                                ListUtils.listToString(imageIds),
                                content, mEtHappenLocation.getText().toString(), this);
                    } else {
                        showShortToast(getString(R.string.must_input_location));
                    }
                } else {
                    showShortToast(getString(R.string.select_person));
                }
                break;
        }
    }

    /**
     * Handles the AddNewEvent reply; an empty result does nothing, and malformed JSON is only
     * printed.
     */
    @Override
    public void onComplete(String result) {
        super.onComplete(result);
        LogUtils.printJson(logTag, result);
        if (TextUtils.isEmpty(result)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(result);
            String returnCode = object.optString("returncode");
            // On success, eventId "2" opens AddPatrolTaskActivity and then finishes; any other id
            // opens PatrolPointDetailActivity and returns early, so this screen stays open beneath
            // it.
            if ("0".equals(returnCode)) {
                showShortToast(getString(R.string.submit_success));
                if (!"2".equals(eventId)) {
                    Intent intent = new Intent(this, PatrolPointDetailActivity.class);
                    intent.putExtra("pointId", getIntent().getStringExtra("pointId"));
                    intent.putExtra("taskPoolId", getIntent().getStringExtra("taskPoolId"));
                    intent.putExtra("taskId", getIntent().getStringExtra("taskId"));
                    intent.putExtra("patrolUserId", getIntent().getStringExtra("patrolUserId"));
                    startActivity(intent);
                    return;
                } else {
                    Intent skipIntent = new Intent(this, AddPatrolTaskActivity.class);
                    skipIntent.putExtra("pointId", getIntent().getStringExtra("pointId"));
                    skipIntent.putExtra("taskPoolId", getIntent().getStringExtra("taskPoolId"));
                    skipIntent.putExtra("taskId", getIntent().getStringExtra("taskId"));
                    skipIntent.putExtra("patrolUserId", getIntent().getStringExtra("patrolUserId"));
                    startActivity(skipIntent);
                }
            } else if ("006".equals(returnCode)) {
                showShortToast(getString(R.string.no_submit_event));
                if (!"2".equals(eventId)) {
                    return;
                }
                Intent skipIntent = new Intent(this, AddPatrolTaskActivity.class);
                skipIntent.putExtra("pointId", getIntent().getStringExtra("pointId"));
                skipIntent.putExtra("taskPoolId", getIntent().getStringExtra("taskPoolId"));
                skipIntent.putExtra("taskId", getIntent().getStringExtra("taskId"));
                skipIntent.putExtra("patrolUserId", getIntent().getStringExtra("patrolUserId"));
                startActivity(skipIntent);
            } else {
                // Any other returncode keeps the screen open so the user can retry.
                showShortToast(getString(R.string.submit_fail));
                return;
            }
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }


    /**
     * The first batch, when only addItem is present, replaces the list and records every id in it;
     * later batches drop addItem, append only ids not already selected, and re-append addItem.
     * Example: [u1, add] plus a batch [u1, u2] gives [u1, u2, add] with ids [u1, u2].
     */
    @Subscribe
    public void onEventMainThread(List<UpdateExpandChildType> products) {
        if (expandChildList.size() == 1) {
            expandChildList.clear();
            expandChildList.addAll(products);
            for (int i = 0; i < expandChildList.size(); i++) {
                selectedUserIds.add(expandChildList.get(i).getId());
            }
        } else {
            expandChildList.remove(expandChildList.size() - 1);
            for (int i = 0; i < products.size(); i++) {
                if (!selectedUserIds.contains(products.get(i).getId())) {
                    expandChildList.add(products.get(i));
                    selectedUserIds.add(products.get(i).getId());
                }
            }
        }
        expandChildList.add(addItem);
        notifyAdapter.notifyDataSetChanged();
    }

    /**
     * EventBus dispatches by event class, so this receives single items; only those with
     * addOrdelete 2 count as deletions, and the item is removed with List.remove(Object), which
     * matches by equals.
     */
    @Subscribe
    public void onEventDelThread(UpdateExpandChildType delExpand) {
        if (delExpand.getAddOrdelete() == 2) {
            selectedUserIds.remove(delExpand.getId());
            expandChildList.remove(delExpand);
            notifyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the photo grid on every return, so paths rewritten by compression are shown.
        if (photoAdapter != null) {
            photoAdapter.notifyDataSetChanged();
        }
    }
}
