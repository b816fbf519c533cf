/*
 * Lets the user rate a repair order on speed, professional skill and service attitude, add a note
 * and up to three photos, and posts everything to the server in one multipart request. Ratings are
 * copied into three int fields as the bars change. Photos go into selectedImages, which the grid
 * adapter shares and which onActivityResult updates from the picker and zoom screens. Submit runs
 * ImageCompressTask, which writes a smaller copy of each photo off the main thread, then calls
 * submitEvaluation with those files. The upload listener creates a progress dialog, the response
 * handler dismisses it, and success sets result 1 and closes the screen.
 */
package com.quarevel.bxt.ui.ordermanager;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quarevel.bxt.AppPaths;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.ImagePickerAdapter;
import com.quarevel.bxt.middleware.common.ResponseListener;
import com.quarevel.bxt.middleware.image.UILImageLoader;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.BitmapUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnUploadListener;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluationActivity extends BaseActivity implements View
        .OnClickListener, RatingBar.OnRatingBarChangeListener {

    private TextView titleView;
    private RatingBar speedRating;
    private RatingBar professionalRating;
    private RatingBar serviceAttitudeRating;
    private EditText serviceNoteInput;
    private TextView submitView;

    private String orderId;
    private String affairsId;

    /**
     * Scores start at 5 and are overwritten from the matching bar's progress when it changes, so
     * an untouched bar submits 5.
     */
    private int speedScore = 5;
    private int professionalScore = 5;
    private int serviceScore = 5;
    /**
     * Created by uploadListener.onStart when a file upload begins and dismissed by the response or
     * error handlers; stays null when no photo is uploaded.
     */
    private ProgressDialog progressDialog;

    private ImagePicker imagePicker;
    private GridView imageGrid;
    private ImagePickerAdapter imageAdapter;
    /**
     * Shared with imageAdapter and changed in place, so every change is followed by
     * notifyDataSetChanged; ImageCompressTask rewrites each item's path to its compressed copy.
     */
    private ArrayList<ImageItem> selectedImages = new ArrayList<ImageItem>();
    File imageDir;
    /**
     * Built once per instance from the server address and the shop id read from shared preferences
     * when the activity object is created.
     */
    private final String praiseUrl = AppPaths.SERVER + "?c=Port&m=actionGet_Android_v2_Port&module=Repair&opt=add_praise&shop_id=" + SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", "");

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.evaluation);
        // The picker is a shared instance, so its image loader is set here before any picker
        // screen opens.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new UILImageLoader());
        initViews();
        initView();
    }

    private void initViews() {

        // Directory where ImageCompressTask writes the compressed copies.
        imageDir = new File(AppPaths.IMAGE_DIR);
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }

        titleView = (TextView)findViewById(R.id.tv_topview_title);
        titleView.setText(getString(R.string.evaluation));
        speedRating = (RatingBar)findViewById(R.id.ratingBar_speed);
        professionalRating = (RatingBar)findViewById(R.id.ratingBar_professional);
        serviceAttitudeRating = (RatingBar)findViewById(R.id.ratingBar_service_attitude);
        submitView = (TextView)findViewById(R.id.tv_submit);
        serviceNoteInput = (EditText)findViewById(R.id.et_service_note);

        speedRating.setOnRatingBarChangeListener(this);
        professionalRating.setOnRatingBarChangeListener(this);
        serviceAttitudeRating.setOnRatingBarChangeListener(this);

        submitView.setOnClickListener(this);
        Intent intent = getIntent();
        // Both ids come from the launching intent and are sent unchanged; getStringExtra gives
        // null when an extra is absent.
        orderId = intent.getStringExtra("orderId");
        affairsId = intent.getStringExtra("affairsId");
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

        // Stores the bar's integer progress rather than the float rating, choosing the field by
        // the bar's view id.
        int id = ratingBar.getId();
        switch (id) {
            case R.id.ratingBar_speed:
                speedScore = speedRating.getProgress();
                break;
            case R.id.ratingBar_professional:
                professionalScore = professionalRating.getProgress();
                break;
            case R.id.ratingBar_service_attitude:
                serviceScore = serviceAttitudeRating.getProgress();
                break;
        }
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        switch (id) {
            case R.id.tv_submit:
                // Compression runs first, and the request is sent from its onPostExecute, so
                // nothing is uploaded until every photo has a compressed file.
                new ImageCompressTask(this).execute();
                break;
            default:
                break;
        }
    }

    private void submitEvaluation(List<File> imageFileList) {

        // Form fields carry the user, order, three scores, trimmed note and affairs id; photos
        // follow as image0, image1 and so on, so three photos become image0 to image2.
        Request<String> submitRequest = NoHttp.createStringRequest(praiseUrl, RequestMethod.POST);
        submitRequest.add("user_id", fendianUserId);
        submitRequest.add("workorder_id", orderId);
        submitRequest.add("speed_result", String.valueOf(speedScore));
        submitRequest.add("professional_result", String.valueOf(professionalScore));
        submitRequest.add("serve_result", String.valueOf(serviceScore));
        submitRequest.add("praise_notes", serviceNoteInput.getText().toString().trim());
        submitRequest.add("affairs_id", affairsId);
        for (int i = 0; i < imageFileList.size(); i++) {
            FileBinary fileBinary = new FileBinary(imageFileList.get(i));
            // Every file shares one upload listener with id 0, so a single progress dialog serves
            // the upload of each file in turn.
            fileBinary.setUploadListener(0, uploadListener);
            submitRequest.add("image" + i, fileBinary);
        }
        request(0, submitRequest, new ResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {

                LogUtils.i(logTag, response.get());
                // The dialog is dismissed before the body is checked, so it closes even when the
                // body is empty or not JSON.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (TextUtils.isEmpty(response.get())) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    String returnCode = jsonObject.optString("returncode");
                    // Code "0" sets result 1 for the caller and closes the screen; "006" shows the
                    // already-evaluated toast and keeps the screen open; any other code gives no
                    // message.
                    if (returnCode.equals("0")) {
                        showBlackBgWhiteTextToast(getString(R.string.evaluation_success));
                        setResult(1);
                        finish();
                    } else if (returnCode.equals("006")) {
                        showBlackBgWhiteTextToast(getString(R.string.has_evaluation));
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                showShortToast(getString(R.string.upload_failed));
            }
        }, false, false);
    }

    private OnUploadListener uploadListener = new OnUploadListener() {
        @Override
        public void onStart(int what) {
            // Each file's upload calls onStart, and this guard keeps a single dialog across them.
            if (progressDialog != null && progressDialog.isShowing()) {
                return;
            }
            progressDialog = new ProgressDialog(EvaluationActivity.this);
            progressDialog.setMessage("提交中，请稍后...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();
        }

        @Override
        public void onCancel(int what) {
            showShortToast(getString(R.string.upload_cancel));
        }

        @Override
        public void onProgress(int what, int progress) {
            progressDialog.setProgress(progress);
        }

        @Override
        public void onFinish(int what) {

        }

        @Override
        public void onError(int what, Exception exception) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            showShortToast(getString(R.string.upload_error));
        }
    };

    private int getImageCount() {

        // Number of chosen photos; the grid cell at exactly this position is treated as the
        // add-photo cell.
        return selectedImages == null ? 0 : selectedImages.size();
    }

    /**
     * Returns an empty string for null and the input itself otherwise; calls that pass an R.string
     * id resolve to the inherited getString(int), not to this method.
     */
    public String getString(String input) {
        String result = input;
        if(result == null)
        {
            return "";
        }
        int i = result.length()-1;
        while (i>0){
            result.charAt(i);
            i--;
        }
        return result;
    }

    private class ImageCompressTask extends AsyncTask<Void, Void, Integer> {

        /**
         * Kept only to show the compression dialog.
         */
        private Context context;
        ImageCompressTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            createLoadingDialog(context, getString(R.string.compress_loading));
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Writes each reduced bitmap to a new JPEG named by the current time in milliseconds
            // and points the item at it, so selectedImages holds compressed paths by the time
            // onPostExecute runs.
            for (int i = 0; i < selectedImages.size(); i++) {
                Bitmap bitmap = BitmapUtils.getSmallBitmap(selectedImages.get(i).path);
                File parentFolder = new File(AppPaths.IMAGE_DIR);
                File file = new File(parentFolder, System.currentTimeMillis() + ".jpg");
                BitmapUtils.compressBmpToFile(bitmap, file);
                selectedImages.get(i).path = file.getPath();
            }
            // The result carries no data; onCompressed ignores it.
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            onCompressed(result);
        }

        /**
         * Runs on the main thread after compression, dismisses the compression dialog and lists
         * the files in the same order as the grid.
         */
        protected void onCompressed(Integer result) {
            finishDialog();
            List<File> fileList = new ArrayList<>();
            for (int i = 0; i < selectedImages.size(); i++) {
                fileList.add(new File(selectedImages.get(i).path));
            }
            submitEvaluation(fileList);
        }
    }

    public void initView() {
        imageGrid = (GridView) findViewById(R.id.gridview);
        // A transparent selector, so tapped grid cells show no highlight.
        imageGrid.setSelector(new ColorDrawable(0));
        imageAdapter = new ImagePickerAdapter(this, selectedImages);

        imageGrid.setAdapter(imageAdapter);
        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // The cell after the last photo opens the picker with a limit of three and no
                // cropping, passing the current selection; any other cell opens the zoom screen on
                // that photo with request code 101.
                if (position == getImageCount()) {
                    imagePicker.setSelectLimit(3);
                    imagePicker.setCrop(false);
                    intent = new Intent(getApplicationContext(), ImageGridActivity.class);
                    intent.putExtra("IMAGES", selectedImages);
                    startActivityForResult(intent, 100);
                } else {
                    intent = new Intent(EvaluationActivity.this, ImageZoomActivity.class);
                    intent.putExtra("image_list", selectedImages);
                    intent.putExtra("current_img_position", position);
                    intent.putExtra("intent_type","2");
                    startActivityForResult(intent, 101);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        //添加图片返回

        int REQUEST_CODE_SELECT = 100;
        // A picker result with data for request 100 replaces the whole selection with the returned
        // items; without data or with another request code it only shows a toast.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {

            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                selectedImages.clear();
                selectedImages.addAll(images);
            } else {
                showShortToast(getString(R.string.receive_no_data));
            }
        }
        //预览界面返回
        if (resultCode == 1000) {
            if (data != null) {
                ArrayList<Integer> deletePotions = data.getIntegerArrayListExtra("deletePositions");
                for (int i = 0; i < deletePotions.size(); i++) {

                    selectedImages.remove(selectedImages.get(deletePotions.get(i)));
                }
            }
        }
        // Refreshes the grid after any result, even when nothing changed.
        if (imageAdapter != null) {
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
