/*
 * Builds an approval form from server-supplied component configs, lets the user fill it through
 * pickers and sub-screens, and submits it as JSON. addFormViews turns each config entry into a
 * view that carries two tags: its component type and a child id. Image, file, relation, signature
 * and person components keep their state in parallel lists indexed by adapter position, or in
 * sparse arrays keyed by child id. Picker results arrive in onActivityResult, or through EventBus
 * for person selection, and picked files are uploaded so their returned ids replace local items.
 * collectFormValues later walks the view tree by those tags to build a child-id-to-value map,
 * serializes it, checks required fields, compares its MD5 with a recorded baseline, and submits
 * through ShopApi. onCreate must run before any component is built, because every builder uses
 * viewFactory.
 */
package com.quarevel.bxt.ui.approve;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.AppPaths;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.FilePickerAdapter;
import com.quarevel.bxt.adapter.PatrolOptionAdapter;
import com.quarevel.bxt.adapter.ApproveRelationAdapter;
import com.quarevel.bxt.adapter.ImagePickerAdapter2;
import com.quarevel.bxt.bean.UpdateExpandChildType;
import com.quarevel.bxt.entity.ApprovalStartResEntity;
import com.quarevel.bxt.entity.ApproveEntity;
import com.quarevel.bxt.entity.EnergyFileEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.StartApprovalEntity;
import com.quarevel.bxt.middleware.common.DownloadManager;
import com.quarevel.bxt.middleware.common.ResponseListener;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.middleware.image.UILImageLoader;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.middleware.network.SslHelper;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.patrol.PatrolSignActivity;
import com.quarevel.bxt.ui.patrol.PatrolStandardActivity;
import com.quarevel.bxt.ui.patrol.patrolaction.PatrolDispatchActivity;
import com.quarevel.bxt.utils.BitmapUtils;
import com.quarevel.bxt.utils.DensityUtils;
import com.quarevel.bxt.utils.FileUtils;
import com.quarevel.bxt.utils.ListUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.Md5Util;
import com.quarevel.bxt.utils.filepicker.FilePickerActivity;
import com.quarevel.bxt.utils.filepicker.FilePickerManager;
import com.quarevel.bxt.utils.filepicker.adapter.FullDividerDecoration;
import com.quarevel.bxt.utils.filepicker.model.FileEntity;
import com.quarevel.bxt.widgets.IndexListView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.Logger;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnUploadListener;
import com.yolanda.nohttp.download.DownloadListener;
import com.yolanda.nohttp.download.DownloadRequest;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.ServerError;
import com.yolanda.nohttp.error.StorageReadWriteError;
import com.yolanda.nohttp.error.StorageSpaceNotEnoughError;
import com.yolanda.nohttp.error.TimeoutError;
import com.yolanda.nohttp.error.URLError;
import com.yolanda.nohttp.error.UnKnownHostError;
import com.yolanda.nohttp.rest.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.SSLContext;

/**
 * 审批机制，该类只负责审批组件的分发，以及组件的收集
 * 审批组件的父组件继承本类，则拥有审批控件组装功能
 */

public class ApprovalBaseActivity extends BaseActivity {
    //选择人员时是否为单选
    public static String selectedRadio;

    /**
     * updateOperatingConditions reads the first data entry and its operating-conditions object, so
     * this must be set to a response that has them before that method is called.
     */
    StartApprovalEntity startEntity;
    List<StartApprovalEntity.DataEntity.ApprovalJsonEntity> approvalJsonList;
    /**
     * Created in onCreate. Every component builder here uses it for numbering, indentation, the
     * not-editable icon and the no-edit toast, so no builder may run before onCreate.
     */
    ApprovalViewFactory viewFactory;

    /**
     * Child ids for components inside detail rows. createDetailItem seeds it to 1000 times the
     * detail's own id, and addFormViews hands out and increments it for each nested component. For
     * example, a detail with id 5 gives its nested components ids 5000, 5001, 5002 and so on,
     * across all of its rows.
     */
    private int childIdCounter;

    //多图片添加
    ImagePicker imagePicker;
    /**
     * Each component's picked images, one list per image component, at the same index as its
     * adapter position and its tag in imageTags. The adapter is bound to this inner list, so the
     * list is cleared and refilled in place rather than replaced.
     */
    List<ArrayList<ImageItem>> imageItemLists = new ArrayList<>();
    /**
     * Server ids for the images at the same index. After an upload they are kept in the same order
     * as the items in imageItemLists, which the per-item delete listener depends on, since it
     * removes by position.
     */
    List<List<String>> imageIdLists = new ArrayList<>();

    //文件添加
    List<ArrayList<FileEntity>> fileEntityLists = new ArrayList<>();
    /**
     * File ids per file component, indexed like fileEntityLists. collectFormValues joins these
     * ids, not the entities, into the submitted value, and refreshFileCount shows their count.
     */
    List<List<String>> fileIdLists = new ArrayList<>();
    /**
     * The add-file label of each file component, keyed by child id. refreshFileCount looks the
     * label up by fileTitleIndex.
     */
    SparseArray<TextView> fileCountViews = new SparseArray<>();


    //关联审批
    List<ArrayList<ApproveEntity.DataEntity>> relationEntityLists = new ArrayList<>();
    /**
     * Ids of the linked approvals for each relation component. They are rebuilt in the same order
     * as the entities whenever RelationActivity returns.
     */
    List<List<String>> relationIdLists = new ArrayList<>();

    //签字
    SparseArray<ImageItem> signImageItems = new SparseArray<>();
    /**
     * The signature image view of each signature component, keyed by child id, so a result from
     * the signing screen can be drawn into the right component.
     */
    SparseArray<ImageView> signImageViews = new SparseArray<>();
    SparseArray<TextView> signStatusViews = new SparseArray<>();
    SparseArray<String> signIds = new SparseArray<>();
    /**
     * Child id of the signature component whose pad was opened last. onActivityResult and the
     * upload callback both use it to find where the signature and its returned id belong.
     */
    int signIndex;

    //添加人
    SparseArray<TextView> personViews = new SparseArray<>();
    /**
     * Comma-joined ids of the chosen people, keyed by child id. collectFormValues sends an empty
     * string when a component has no entry.
     */
    SparseArray<String> personIds = new SparseArray<>();
    /**
     * Child id of the person component that opened the selector. selectPersonRes writes its result
     * there, because the selection arrives as an event with no component reference.
     */
    int personIndex;

    //用于保存每个审批通用组件的关联TAG
    List<String> imageTags = new ArrayList<>();
    List<String> fileTags = new ArrayList<>();
    /**
     * The tags of relation components. As with imageTags and fileTags, the position of a tag is
     * the index of that component's lists, and findPicPosition finds it from the tag on the
     * component's RecyclerView.
     */
    List<String> relationTags = new ArrayList<>();

    //适配器
    List<ImagePickerAdapter2> imageAdapters = new ArrayList<>();
    List<FilePickerAdapter> fileAdapters = new ArrayList<>();
    /**
     * Every adapter created so far. The notify helpers refresh all adapters of a kind, not only
     * the one that changed.
     */
    List<ApproveRelationAdapter> relationAdapters = new ArrayList<>();


    /**
     * Child id of the file component clicked last. It selects the label in fileCountViews, while
     * fileListIndex selects the id list, so both must refer to the same component.
     */
    int fileTitleIndex;
    /**
     * Positions of the image, file and relation components whose picker was opened last. They are
     * set on click and read when the result returns, so only one picker of each kind can be
     * pending.
     */
    int imageListIndex = 0;
    int fileListIndex = 0;
    int relationListIndex = 0;

    //异步线程下载
    private DownloadRequest downloadRequest;
    //当前下载文件，在文件列表的位置
    private int downloadFileIndex;

    //用于保存表单的值
    Map<Integer, Object> formValues = new HashMap<>();
    //用于标记审批表控件的值是否有效
    List<Boolean> validityFlags = new ArrayList<>();
    /**
     * A fresh list is made for each detail row during collectFormValues. The caller adds it to the
     * row list right after the recursive call returns, so every row keeps its own list.
     */
    List<Object> detailValues = null;

    //审批模板id，上传表单时作为remark发送
    String tempId = "";
    //发起审批申请成功后返回的参数
    String approvalId = "";
    /**
     * Both fields come from a successful start response and are sent back with the next
     * submission. They stay empty until the first success.
     */
    String approvalToken = "";

    /**
     * Download target for attachments, built in onCreate under the root path.
     */
    private String cacheDir = "";


    //表单转换成的json串
    public String formJson;
    //用于判断提交单据是否被更改了
    String lastFormMd5 = "";
    //审批保存后是否退出
    int finishAfterSave = 0;
    //为1时表单修改后提示保存为草稿
    int draftMode = 0;

    //为true时只记录当前表单的MD5
    boolean pendingDraftSave = false;
    /**
     * Set only in collectFormValues when pendingDraftSave is true and approvalMode is not 1. The
     * same call clears the flag and returns before any validation or submission.
     */
    String draftMd5 = "";

    //表单收集完成后的回调
    StringHandler approveHandler;

    //文件上传回调
    private ResponseListener<String> uploadCallback = new ResponseListener<String>() {

        // The what codes 16, 17 and 18 are the ones onActivityResult passes to uploadSingleFile
        // for images, signatures and files. An empty response leaves the list null, so only server
        // images or files without a local path keep an id.
        @Override
        public void onSucceed(int what, Response<String> response) {
            LogUtils.printJson(logTag, response.get());
            List<EnergyFileEntity.DataEntity> resDataEntityList = null;
            if (!TextUtils.isEmpty(response.get())) {
                Gson gson = new Gson();
                EnergyFileEntity energyFileEntity = gson.fromJson(response.get(), EnergyFileEntity.class);
                resDataEntityList = energyFileEntity.getData();
            }
            switch (what) {
                case 16:   //图片上传
                    // The id list is rebuilt in the order of the images at imageListIndex as they
                    // stand when the response arrives. Every pick re-uploads all images with a
                    // local path, and each takes the next returned id; images already on the
                    // server (no path) are not uploaded and keep their own ids.
                    imageIdLists.get(imageListIndex).clear();
                    // Counts uploaded images whose ids have been used. Returned ids are matched to
                    // local images in order: the first local image takes the first id, the second
                    // takes the second, and so on.
                    int uploadedImage = 0;
                    for (ImageItem imageItem : imageItemLists.get(imageListIndex)) {
                        if (imageItem.path == null) {
                            imageIdLists.get(imageListIndex).add(imageItem.id);
                        } else if (resDataEntityList != null && uploadedImage < resDataEntityList.size()) {
                            imageIdLists.get(imageListIndex).add(resDataEntityList.get(uploadedImage++).getId());
                        }
                    }
                    LogUtils.i("mImageIds", imageIdLists.get(imageListIndex).toString());
                    break;
                case 17: //签字上传
                    // Only the first returned id is kept, stored under the signature component
                    // that opened the pad.
                    if (resDataEntityList != null && resDataEntityList.size() > 0) {
                        String id = resDataEntityList.get(0).getId();
                        signIds.put(signIndex, id);
                    }
                    break;
                case 18: //文件上传
                    // Rebuilt in the order of the component's files, as for images: only files
                    // with a local path were uploaded, and files already on the server keep their
                    // own ids.
                    fileIdLists.get(fileListIndex).clear();
                    // Counts the returned ids already used, so each local file takes the next
                    // returned id in order.
                    int uploadedFile = 0;
                    for (FileEntity fileEntity : fileEntityLists.get(fileListIndex)) {
                        if (fileEntity.getPath() == null) {
                            fileIdLists.get(fileListIndex).add(String.valueOf(fileEntity.getId()));
                        } else if (resDataEntityList != null && uploadedFile < resDataEntityList.size()) {
                            fileIdLists.get(fileListIndex).add(resDataEntityList.get(uploadedFile++).getId());
                        }
                    }
                    // Clears the shared picker selection after a successful upload. The next click
                    // on a file component seeds it again from that component's own list.
                    if (resDataEntityList != null && resDataEntityList.size() > 0) {
                        FilePickerManager.getInstance().operatedFiles.clear();
                    }
                    // Updates the count label from the rebuilt id list, so it now matches what
                    // will be submitted.
                    refreshFileCount();
                    LogUtils.i("mFileItemIds", fileIdLists.get(fileListIndex).toString());

                    break;
            }
        }


        @Override
        public void onFailed(int what, Response response) {
            // Only closes the dialog and shows a toast. The id lists keep what they held before
            // this upload.
            finishDialog();
            showShortToast(getString(R.string.upload_failed));
        }
    };

    /**
     * Progress events are ignored. A cancel shows a toast, and an error also closes the loading
     * dialog.
     */
    private OnUploadListener uploadListener = new OnUploadListener() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onCancel(int what) {
            showShortToast(getString(R.string.upload_cancel));

        }

        @Override
        public void onProgress(int what, int progress) {

        }

        @Override
        public void onFinish(int what) {

        }

        @Override
        public void onError(int what, Exception exception) {
            finishDialog();
            showShortToast(getString(R.string.upload_error));

        }
    };

    /**
     * 1 means the form is edited in place: a successful start is passed to approveHandler, the MD5
     * is compared with the baseline, and detail totals are drawn on load. Any other value means a
     * new launch: a successful start either closes the draft or opens LaunchApprovalNextActivity.
     */
    int approvalMode = 1;


    private SparseArray<ArrayList<ArrayList>> pictureBuckets = new SparseArray();

    /**
     * Set by the left button of a type-0 confirm dialog. startCallback reads it, when approvalMode
     * is not 1, to close instead of moving to the next step, and clears it.
     */
    private boolean saveAsDraft = false;

    /**
     * Handles the submission response. Only returncode "0" stores the approval id and token from
     * the first data entry and goes on; any other code, and every error path, only closes the
     * loading dialog.
     */
    private ResponseCallback startCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            finishDialog();
            LogUtils.i("approval", result);
            if (!TextUtils.isEmpty(result)) {
                ApprovalStartResEntity approvalStartResEntity = new Gson().fromJson(result, ApprovalStartResEntity.class);
                if (approvalStartResEntity.getReturncode().equals("0")) {
                    approvalId = approvalStartResEntity.getData().get(0).getId();
                    approvalToken = approvalStartResEntity.getData().get(0).getApproval_token();
                    if (approvalMode == 1) {
                        if (approveHandler != null) {
                            approveHandler.handle(result);
                        }
                        // With finishAfterSave 1 the screen closes after the handler runs, so the
                        // handler must not depend on the activity staying open.
                        if (finishAfterSave == 1) {
                            finish();
                        }
                    } else {
                        //若当前的提交方式是为草稿，则直接关闭页面
                        if (saveAsDraft) {
                            saveAsDraft = false;
                            finish();
                        } else {
                            Intent intentRes = new Intent(ApprovalBaseActivity.this, LaunchApprovalNextActivity.class);
                            intentRes.putExtra("resJson", result);
                            startActivity(intentRes);
                        }
                    }
                }
            }
        }

        @Override
        public void onError(NetResultEntity error) {
            finishDialog();
        }

        @Override
        public void onFailure(String msg) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }
    };

    /**
     * Reports download results for attachments opened from a file component.
     */
    private DownloadListener downloadCallback = new DownloadListener() {
        @Override
        public void onDownloadError(int what, Exception exception) {

            Logger.e(exception);
            String tip = getString(R.string.download_error);
            String msg;
            // Each error type is mapped to its own message and inserted into the download_error
            // template. Anything that matches no listed type falls back to the generic message.
            if (exception instanceof ServerError)
                msg = getString(R.string.download_error_server);
            else if (exception instanceof NetworkError)
                msg = getString(R.string.download_error_network);
            else if (exception instanceof StorageReadWriteError)
                msg = getString(R.string.download_error_storage);
            else if (exception instanceof StorageSpaceNotEnoughError)
                msg = getString(R.string.download_error_space);
            else if (exception instanceof TimeoutError)
                msg = getString(R.string.download_error_timeout);
            else if (exception instanceof UnKnownHostError)
                msg = getString(R.string.download_error_un_know_host);
            else if (exception instanceof URLError)
                msg = getString(R.string.download_error_url);
            else
                msg = getString(R.string.download_error_un);
            // The format runs with the default locale and inserts the chosen message into the
            // template.
            tip = String.format(Locale.getDefault(), tip, msg);
            showShortToast(tip);
            finishDialog();
        }

        @Override
        public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
        }

        @Override
        public void onProgress(int what, int progress, long fileCount) {

        }

        // Saves the local path on the entity that was tapped, found by fileListIndex and
        // downloadFileIndex. The next tap then opens it directly without downloading again.
        @Override
        public void onFinish(int i, String path) {
            LogUtils.d(logTag, "Download finish, file path: " + path);
            finishDialog();
            fileEntityLists.get(fileListIndex).get(downloadFileIndex).setPath(path);
            startActivity(Intent.createChooser(FileUtils.openFile(path, getApplicationContext()), "选择程序"));

        }

        @Override
        public void onCancel(int what) {
            finishDialog();
            showShortToast(getString(R.string.task_is_calceled));
        }
    };

    /**
     * Size of the image list behind the given adapter, or 0 when the list is null. onItemClick
     * treats a tap at this position as a tap on the add cell, one past the last image.
     */
    private int getImageCount(ImagePickerAdapter2 imagePickerAdapter2) {
        return imageItemLists.get(imagePickerAdapter2.getPosition()) == null ? 0 : imageItemLists.get(imagePickerAdapter2.getPosition()).size();
    }

    /**
     * 统计控件的值（金额或者件数）
     * 先用一维列表保存每条明细的数值，再将这些列表保存到一个总的列表中
     *
     * @param llParent    明细容器
     * @param llCalcTotal 显示合计的容器
     */
    private void showCalcTotals(LinearLayout llParent, LinearLayout llCalcTotal) {

        // Sums every number and money field across all detail rows, one total for each column. Row
        // values are gathered first, and columns are summed afterwards.
        double total;
        List<List<Object>> lists = new ArrayList<>();
        List<Object> list = new ArrayList<>();
        List<Object> titles = new ArrayList<>();
        List<Object> danwei = new ArrayList<>();

        // Only LinearLayout children are content rows. The title rows between them are skipped, as
        // updateDetailTitles counts them as RelativeLayouts.
        for (int i = 0; i < llParent.getChildCount(); i++) {
            if (llParent.getChildAt(i) instanceof LinearLayout) {
                LinearLayout llDetail = (LinearLayout) llParent.getChildAt(i);
                list = new ArrayList<>();
                // The titles and units are cleared for each row, so after the loop they hold the
                // labels of the last row. Those labels name the totals.
                titles.clear();
                danwei.clear();
                for (int j = 0; j < llDetail.getChildCount(); j++) {

                    View view = llDetail.getChildAt(j);
                    String viewTag = (String) view.getTag(R.id.tag_first);
                    switch (viewTag) {
                        case "check_number"://计算数值
                            TextView tvTitleNumber = (TextView) view.findViewById(R.id.tv_title);
                            TextView tvDanweiNumber = (TextView) view.findViewById(R.id.tv_unit);
                            EditText etNumber = (EditText) view.findViewById(R.id.et_input);
                            if (!TextUtils.isEmpty(etNumber.getText())) {
                                String str = etNumber.getText().toString().trim();
                                // A value such as ".5" is turned into "0.5" before parsing, the
                                // same way collectFormValues does.
                                if (str.startsWith(".")) {
                                    str = 0 + str;
                                }
                                list.add(Double.parseDouble(str));
                                titles.add(tvTitleNumber.getText().toString());
                                danwei.add(tvDanweiNumber.getText().toString());
                            } else {
                                // An empty field counts as 0 and still takes a column slot, so
                                // every row keeps the same column positions.
                                list.add(0d);
                                titles.add(tvTitleNumber.getText().toString());
                                danwei.add(tvDanweiNumber.getText().toString());
                            }
                            break;
                        case "check_money":
                            TextView tvTitleMoney = (TextView) view.findViewById(R.id.tv_title);
                            TextView tvDanweiMoney = (TextView) view.findViewById(R.id.tv_unit);
                            EditText etMoney = (EditText) view.findViewById(R.id.et_input);
                            if (!TextUtils.isEmpty(etMoney.getText())) {
                                String str = etMoney.getText().toString().trim();
                                if (str.startsWith(".")) {
                                    str = 0 + str;
                                }

                                list.add(Double.parseDouble(str));
                                titles.add(tvTitleMoney.getText().toString());
                                danwei.add(tvDanweiMoney.getText().toString());
                            } else {
                                list.add(0d);
                                titles.add(tvTitleMoney.getText().toString());
                                danwei.add(tvDanweiMoney.getText().toString());
                            }
                            break;
                    }
                }
                //刷新总的列表
                lists.add(list);
            }
        }
        // With no rows the old totals are left in place. Otherwise they are rebuilt from scratch,
        // because removeAllViews runs before the totals are added.
        if (lists.size() > 0) {
            // The column count comes from the first row. Rows built from the same config have the
            // same number of number and money fields.
            int detailCount = lists.get(0).size();
            llCalcTotal.removeAllViews();
            llCalcTotal.setPadding(DensityUtils.dip2px(ApprovalBaseActivity.this, 26),
                    DensityUtils.dip2px(ApprovalBaseActivity.this, 10),
                    DensityUtils.dip2px(ApprovalBaseActivity.this, 10),
                    DensityUtils.dip2px(ApprovalBaseActivity.this, 10));
            for (int i = 0; i < detailCount; i++) {
                TextView textView = new TextView(this);
                total = 0;
                for (List<Object> mlist : lists) {
                    // The sum is a double, so fractions are kept as they add up. For example,
                    // column values 1.5 then 2.5 show "4", and 2 then 0.5 show "2.5".
                    total += (double) mlist.get(i);
                }
                // The format keeps up to ten decimals and drops trailing zeros, so a total of 3.0
                // shows "3" and 0.125 shows "0.125". The unit is appended only when it is not
                // empty.
                textView.setText("总" + titles.get(i) + "：" + new DecimalFormat("0.##########").format(total) + (TextUtils.isEmpty((CharSequence) danwei.get(i)) ? "" : danwei.get(i)));
                textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray_text));
                llCalcTotal.addView(textView);
            }
        }
    }


    /**
     * 重新给明细标题编号
     *
     * @param llDetailParent 明细容器
     * @param name           明细标题
     */
    private void updateDetailTitles(LinearLayout llDetailParent, String name) {
        // Counts title rows in order and rewrites each as name(n). For example, deleting the
        // middle row of three leaves titles (1) and (2).
        int index = 0;
        for (int i = 0; i < llDetailParent.getChildCount(); i++) {
            View child = llDetailParent.getChildAt(i);
            if (child instanceof RelativeLayout) {
                index++;
                TextView tvDetailTitle = (TextView) child.findViewById(R.id.tv_detail_title);
                tvDetailTitle.setText(name + "(" + index + ")");
            }
        }
    }

    /**
     * Appends the count text from approval_select_person_res and colors the digits of size blue.
     * The span ends one character before the end, so the digits are taken to sit just before the
     * last character. For example, a size of 12 colors two characters ending one before the end.
     */
    private void setSelectPersonText(String person, TextView textView, int size) {
        person += getString(R.string.approval_select_person_res, size);
        SpannableStringBuilder builder = new SpannableStringBuilder(person);
        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(ApprovalBaseActivity.this, R.color.blue_text));
        builder.setSpan(span, person.length() - 1 - String.valueOf(size).length(), person.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(builder);
    }


    private void startDownload(String url, String name) {

        // A tap while a download is running cancels it and starts nothing new. A new request is
        // created only when none exists or the previous one has finished.
        if (downloadRequest != null && downloadRequest.isStarted() && !downloadRequest.isFinished()) {
            downloadRequest.cancel();
        } else {
            if (downloadRequest == null || downloadRequest.isFinished()) {
                downloadRequest = NoHttp.createDownloadRequest(url, cacheDir,
                        name, true, true);

                // Marks the request with this activity as its cancel sign.
                downloadRequest.setCancelSign(this);

                // Setting HTTPS
                SSLContext sslContext = SslHelper.getDefaultSLLContext();
                // Uses the SSL context from SslHelper when there is one. The hostname verifier is
                // set in either case.
                if (sslContext != null) {
                    downloadRequest.setSSLSocketFactory(sslContext.getSocketFactory());
                }
                downloadRequest.setHostnameVerifier(SslHelper.HOSTNAME_VERIFIER);

                // add to queue.
                DownloadManager.getDownloadInstance().add(0, downloadRequest, downloadCallback);

            }
        }
    }


    /**
     * 必填且可编辑时显示星号
     *
     * @param isRequired 是否必填
     * @param textView   星号控件
     * @param noModify   2可编辑，1不可编辑
     */
    private void setVisibleIfRequired(String isRequired, TextView textView, int noModify) {
        // Shows the star only for fields that are required ("1") and editable (2). The method
        // never hides the star, so it stays as the layout left it in every other case.
        if ("1".equals(isRequired) && noModify == 2) {
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refreshes every image adapter, because the result handler only knows the list index and not
     * the adapter that belongs to it.
     */
    private void notifyImageAdapters() {
        for (ImagePickerAdapter2 adapter : imageAdapters) {
            adapter.notifyDataSetChanged();
        }
    }

    private void notifyFileAdapters() {
        for (FilePickerAdapter adapter : fileAdapters) {
            adapter.notifyDataSetChanged();
        }
    }

    private void notifyRelationAdapters() {
        for (ApproveRelationAdapter adapter : relationAdapters) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the number of file ids of the component at fileListIndex in the label keyed by
     * fileTitleIndex.
     */
    private void refreshFileCount() {
        if (fileIdLists.get(fileListIndex).size() < 3) {
            fileCountViews.get(fileTitleIndex).setText(getString(R.string.approval_add_file1, fileIdLists.get(fileListIndex).size()));
        } else {
            fileCountViews.get(fileTitleIndex).setText(getString(R.string.approval_add_file1, fileIdLists.get(fileListIndex).size()));

        }
    }

    /**
     * Sends the current formJson together with the approval id and token from the last successful
     * start, which are empty before the first one. collectFormValues must have built formJson
     * first. startCallback closes the loading dialog.
     */
    private void submitApproval() {
        createLoadingDialog(ApprovalBaseActivity.this, getString(R.string.submiting));
        ShopApi.getInstatnce().upLoadApprovalBook(ApprovalBaseActivity.this, approvalId, approvalToken, fendianUserId, tempId, formJson, startCallback);

    }


    /**
     * Finds the component's index from the tag on its rl_pic RecyclerView, which image, file and
     * relation layouts all contain. If no tag matches it returns 0.
     */
    int findPicPosition(List<String> tags, View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rl_pic);
        String tag = (String) recyclerView.getTag();

        int position = 0;

        for (int i = 0; i < tags.size(); i++) {
            if (tags.get(i).equals(tag)) {
                position = i;
                break;
            }

        }
        return position;
    }


    /**
     * 为了支持多张图片上传，先初始化一个list，list中存放列表，每一个列表都有一个对应的TAG,之后把ID保存到这个list中
     */
    View createPicItem(final int i, final StartApprovalEntity.DataEntity.ApprovalJsonEntity dataEntity,
                       final int childId, int idMode, int mode) {
        // The tag is built from the child id, so the lists are added only the first time a given
        // child id is built. The adapter below binds to the most recently added list, and its
        // position is that index.
        final String tag = "tag" + childId;
        if (!imageTags.contains(tag)) {
            imageTags.add(tag);
            final ArrayList<ImageItem> mImageItems = new ArrayList<>();//图片每次改变，存放图片的集合都会清空重新添加
            final List<String> mImageIds = new ArrayList<>();//如果图片资源ID发生了变化，则通过此对象修改图片对应的ID
            imageItemLists.add(mImageItems);
            imageIdLists.add(mImageIds);
        }

        View view = LayoutInflater.from(ApprovalBaseActivity.this).inflate(R.layout.approval_add_pic, null);
        // tag_first names the component type that collectFormValues and showCalcTotals switch on.
        // tag_second is the child id used as the key in formValues.
        view.setTag(R.id.tag_first, "check_pic");

        view.setTag(R.id.tag_second, childId);
        TextView tvNum = (TextView) view.findViewById(R.id.tv_num);
        tvNum.setText(String.valueOf(i));
        viewFactory.applyNumberVisibility(idMode, tvNum);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText(dataEntity.getTitle());
        TextView tvStar = (TextView) view.findViewById(R.id.tv_star);
        RecyclerView rlPic = (RecyclerView) view.findViewById(R.id.rl_pic);
        ImageView ivNotEdit = (ImageView) view.findViewById(R.id.iv_not_editable);
        rlPic.setTag(tag);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager.setAutoMeasureEnabled(true);//可实现匹配列表宽高
        rlPic.setLayoutManager(layoutManager);
        // A missing power means editable (2). A value that is not numeric makes Integer.parseInt
        // throw NumberFormatException.
        int noModify = dataEntity.getPower() == null ? 2 : Integer.parseInt(dataEntity.getPower());
        final ImagePickerAdapter2 adapter = new ImagePickerAdapter2(this, imageItemLists.get(imageItemLists.size() - 1), noModify);
        adapter.setPosition(imageItemLists.size() - 1);
        rlPic.setAdapter(adapter);
        viewFactory.applyIndent(view, idMode);
        setVisibleIfRequired(dataEntity.getIs_checked(), tvStar, noModify);
        //判断是新建，还是修改
        if (mode == 1) {
            List<StartApprovalEntity.DataEntity.ApprovalJsonEntity.PicArrEntity> picArr = dataEntity.getPic_arr();
            if (picArr != null) {

                ImageItem imageItem;
                for (StartApprovalEntity.DataEntity.ApprovalJsonEntity.PicArrEntity picArrEntity : picArr) {
                    imageItem = new ImageItem(picArrEntity.getId(), picArrEntity.getPhoto_file());
                    imageItemLists.get(adapter.getPosition()).add(imageItem);
                }
            }
            adapter.notifyDataSetChanged();
        }

        if (noModify == 1) { //不可编辑
            viewFactory.showNotEditableIcon(ivNotEdit, null);
        }

        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The list index is set before the branch, so a preview result also finds the
                // right list.
                imageListIndex = adapter.getPosition();
                if (position == getImageCount(adapter)) {
                    if (noModify == 2) {
                        imageListIndex = adapter.getPosition();
                        // Allows at most six images per pick, without cropping.
                        imagePicker.setSelectLimit(6);
                        imagePicker.setCrop(false);      //不进行裁剪
                        Intent intent = null;

                        //判断是从相册中，还是从相机中选择照片
                        intent = new Intent(getApplicationContext(), ImageGridActivity.class);
                        intent.putExtra("IMAGES", imageItemLists.get(imageListIndex));
                        // When pic_type is "1" the TAKE flag is added to the intent for
                        // ImageGridActivity.
                        if (dataEntity.getPic_type().equals("1")) { //调用相机
                            intent.putExtra("TAKE", true);
                        }
                        // The result is recognized in onActivityResult by
                        // ImagePicker.RESULT_CODE_ITEMS, not by this request code.
                        startActivityForResult(intent, 16);
                    } else {
                        viewFactory.showNoEditToast();
                    }
                } else {
                    // Opens the preview with deletion. Its result comes back as RESULT_CODE_BACK
                    // with REQUEST_CODE_PREVIEW and replaces the list at imageListIndex.
                    Intent intent = new Intent(ApprovalBaseActivity.this, ImagePreviewDelActivity.class);
                    intent.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
                    intent.putExtra("selected_image_position", position);
                    intent.putExtra("extra_from_items", true);
                    startActivityForResult(intent, ImagePicker.REQUEST_CODE_PREVIEW);
                }
            }
        });

        adapter.setOnDeleteListener(new DeleteListener() {
            @Override
            public void delete(int position) {
                imageListIndex = adapter.getPosition();
                // Removes the id at the same position as the deleted image, which relies on ids
                // and items being in the same order.
                imageIdLists.get(imageListIndex).remove(position);
            }
        });
        imageAdapters.add(adapter);

        //如果是编辑模式，则添加原图片自带的id
        if (mode == 1) {
            List<String> imageIds = new ArrayList<>();
            List<StartApprovalEntity.DataEntity.ApprovalJsonEntity.PicArrEntity> picArr = dataEntity.getPic_arr();
            if (picArr != null) {
                for (StartApprovalEntity.DataEntity.ApprovalJsonEntity.PicArrEntity picArrEntity : picArr) {
                    imageIds.add(picArrEntity.getId());
                }
            }
            imageIdLists.get(adapter.getPosition()).addAll(imageIds);
        }

        return view;
    }


    /**
     * 明细组件
     * noModify：1表示不可编辑，2表示可编辑
     * isMerge：是否合并统计，1表示需要
     */
    View createDetailItem(int i, final String title, final List<List<StartApprovalEntity.DataEntity.ApprovalJsonEntity>> details, final int childId, final int noModify, final String isMerge) {
        // index is a one-element array so the click listeners can change it. It holds the number
        // the next added row will get, starting at 1 and increasing once for each row from the
        // config.
        int titleIndex = 1;
        final int[] index = new int[]{titleIndex};
        final LayoutInflater inflater = LayoutInflater.from(ApprovalBaseActivity.this);
        View view = inflater.inflate(R.layout.approval_add_detailed, null);
        view.setTag(R.id.tag_first, "check_detail");
        view.setTag(R.id.tag_second, childId);
        final LinearLayout llContent = (LinearLayout) view.findViewById(R.id.ll_content_detail);
        final LinearLayout llCalcTotal = (LinearLayout) view.findViewById(R.id.ll_calc);
        RelativeLayout rlAdd = (RelativeLayout) view.findViewById(R.id.rl_add_detail);

        // Passed to every number and money input in the rows. When is_merge is "1", an edit
        // recomputes the totals for this detail.
        CalculateListener calculateListener = new CalculateListener() {
            @Override
            public void calculateRes() {
                if (isMerge != null && isMerge.equals("1")) showCalcTotals(llContent, llCalcTotal);
            }
        };

        // Seeds the nested child-id counter before any row is built, so every component inside
        // this detail gets an id based on this detail's id.
        childIdCounter = 1000 * childId;

        // Each row from the config adds a title row followed by its content row. That order is
        // what showCalcTotals, collectFormValues and updateDetailTitles depend on when they tell
        // the two apart.
        if (details.size() > 0) {
            for (int j = 0; j < details.size(); j++) {
                List<StartApprovalEntity.DataEntity.ApprovalJsonEntity> dataEntityList = details.get(j);
                View inflate = inflater.inflate(R.layout.approval_add_detail_item_title, null);

                ImageView ivNotEditable = (ImageView) inflate.findViewById(R.id.iv_not_editable);
                if (noModify == 1) {
                    viewFactory.showNotEditableIcon(ivNotEditable, null);
                }

                TextView tvNum = (TextView) inflate.findViewById(R.id.tv_num);
                tvNum.setText(String.valueOf(i));
                TextView tvDetailTitle = (TextView) inflate.findViewById(R.id.tv_detail_title);
                tvDetailTitle.setText(title + "(" + (j + 1) + ")");
                View inflate1 = inflater.inflate(R.layout.approval_add_detail_item, null);

                // The content row is built through addFormViews with isDetail 1, so it takes
                // counter ids and is filled according to approvalMode.
                addFormViews(dataEntityList, (LinearLayout) inflate1, 1, approvalMode, calculateListener);
                index[0]++;
                llContent.addView(inflate);
                llContent.addView(inflate1);
            }
        }
        // A detail that cannot be edited hides the add button, so no rows can be added.
        if (noModify == 1) {
            rlAdd.setVisibility(View.GONE);
        }
        rlAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // A row added by the user has its number hidden and a delete button. Its fields
                // are built from the first row's config in mode 2, so they start empty, and
                // details must have at least one row.
                final View inflate = inflater.inflate(R.layout.approval_add_detail_item_title, null);

                TextView tvDetailNum = (TextView) inflate.findViewById(R.id.tv_num);
                tvDetailNum.setVisibility(View.INVISIBLE);
                final TextView tvDetailTitle = (TextView) inflate.findViewById(R.id.tv_detail_title);

                final TextView tvDetailDelete = (TextView) inflate.findViewById(R.id.tv_detail_delete);
                tvDetailDelete.setVisibility(View.VISIBLE);
                tvDetailTitle.setText(title + "(" + index[0] + ")");
                final View inflate1 = inflater.inflate(R.layout.approval_add_detail_item, null);
                addFormViews(details.get(0), (LinearLayout) inflate1, 1, 2, calculateListener);
                llContent.addView(inflate);
                llContent.addView(inflate1);

                tvDetailDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the content row and its title together, steps the counter back
                        // and renumbers. For example, with rows (1) to (3) and the counter at 4,
                        // deleting (2) sets it to 3 and the titles become (1) and (2).
                        llContent.removeView(inflate1);
                        llContent.removeView(inflate);
                        index[0]--;
                        updateDetailTitles(llContent, title);
                        if (isMerge != null && isMerge.equals("1")) showCalcTotals(llContent, llCalcTotal);
                    }
                });
                index[0]++;
            }
        });

        //最开始进来的统计
        if (approvalMode == 1 && isMerge != null && isMerge.equals("1")) {
            showCalcTotals(llContent, llCalcTotal);
        }

        viewFactory.applyIndent(view, 0);
        return view;
    }


    /**
     * dialogType 0 is the leave-page dialog: the left button saves a draft and the right button
     * closes the screen. dialogType 1 is the submit dialog: the left button submits only when
     * draftMode is 1, and the right button submits after validation, or closes when draftMode is
     * 1.
     */
    void showConfirmDialog(final int dialogType, final int submitMode, String left, String right, String tip, String resJson, final StringHandler handler) {
        makeWindowDark();
        final int mWidth = getResources().getDisplayMetrics().widthPixels;
        View mMenuView = LayoutInflater.from(this).inflate(R.layout.dialog_confirm, null);
        TextView tvTitle = (TextView) mMenuView.findViewById(R.id.tv_title);
        TextView tvContinue = (TextView) mMenuView.findViewById(R.id.tv_continue);
        TextView tvAgree = (TextView) mMenuView.findViewById(R.id.tv_agree);
        tvContinue.setText(left);
        tvAgree.setText(right);
        tvTitle.setText(tip);

        // The popup is three quarters of the screen width. Dismissing it in any way lightens the
        // window again through the dismiss listener.
        final PopupWindow popupWindow = new PopupWindow(mMenuView, mWidth * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        //点击其他地方可以将Popupwindow关闭
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        //设置背景可以触摸

        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                makeWindowLight();
            }
        });

        tvContinue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (dialogType == 0) {
                    // Marks the next successful start as a draft save, so startCallback closes the
                    // screen instead of opening the next step.
                    saveAsDraft = true;
                    if (handler != null) {
                        handler.handle("");
                    }
                    showBlackBgWhiteTextToast("草稿保存成功");
                }
                if (dialogType == 1) {
                    if (draftMode == 1) {
                        submitApproval();
                    }
                }
            }
        });

        tvAgree.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (dialogType == 1) {
                    if (draftMode != 1) {
                        // Reads as (submitMode not 1, 8 or 9) or no invalid field. For example,
                        // submitMode 8 with any false flag shows the please-finish toast, while
                        // submitMode 3 submits even with empty required fields.
                        if (submitMode != 1 && submitMode != 8 && submitMode != 9 || !validityFlags.contains(false)) {
                            submitApproval();
                        } else {
                            showShortToast(getString(R.string.please_finish_info));
                        }
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }

            }
        });

        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * isDetail 0 collects the whole form; 1 collects one detail row into detailValues. isEditSave
     * 0 validates and decides how to submit; any other value only records the baseline MD5. Every
     * child of llParent must carry a String tag_first and an Integer tag_second.
     */
    void collectFormValues(LinearLayout llParent, int isDetail, List<StartApprovalEntity.DataEntity.ApprovalJsonEntity> entityList,
                           int isEditSave, int submitMode, StringHandler handler) {

        // Only the top-level call resets the value map and the validity flags. Row calls add their
        // flags to the same list, so an empty required field in a detail row also blocks
        // submission.
        if (isDetail == 0) {
            validityFlags.clear();
            formValues.clear();
        } else {
            detailValues = new ArrayList<>();
        }

        String tag;

        int childId;
        for (int i = 0; i < llParent.getChildCount(); i++) {
            Object objValue = "";
            View view = llParent.getChildAt(i);
            tag = (String) view.getTag(R.id.tag_first);
            // The cast unboxes tag_second, so a child without that tag throws NullPointerException
            // here.
            childId = (Integer) view.getTag(R.id.tag_second);
            switch (tag) {
                case "check_checkbox":
                    IndexListView lvOption = (IndexListView) view.findViewById(R.id.lv_parameter);
                    PatrolOptionAdapter checkAdapter = (PatrolOptionAdapter) lvOption.getAdapter();
                    List<String> checkCheckbox = checkAdapter.getCheckCheckbox();
                    objValue = ListUtils.listToString(checkCheckbox);
                    break;
                case "check_radio":
                    IndexListView rvOption = (IndexListView) view.findViewById(R.id.lv_parameter);
                    PatrolOptionAdapter radioAdapter = (PatrolOptionAdapter) rvOption.getAdapter();
                    objValue = radioAdapter.getCheckRadio();
                    break;
                case "check_textarea":
                    EditText etInput = (EditText) view.findViewById(R.id.et_input);
                    objValue = etInput.getText().toString();
                    break;
                case "check_date":
                    TextView tvInput = (TextView) view.findViewById(R.id.tv_input);
                    objValue = tvInput.getText().toString();
                    break;
                case "check_number":
                    EditText etNumber = (EditText) view.findViewById(R.id.et_input);
                    if (!TextUtils.isEmpty(etNumber.getText())) {
                        objValue = etNumber.getText().toString();
                        // Adds a leading zero to values such as ".5", as showCalcTotals does, so
                        // "0.5" is stored.
                        if (((String) objValue).startsWith(".")) {
                            objValue = 0 + (String) objValue;
                        }
                    } else {
                        objValue = "";
                    }
                    break;
                case "check_money":
                    EditText etMoney = (EditText) view.findViewById(R.id.et_input);
                    if (!TextUtils.isEmpty(etMoney.getText())) {
                        objValue = etMoney.getText().toString().trim();
                        if (((String) objValue).startsWith(".")) {
                            objValue = 0 + (String) objValue;
                        }
                    } else {
                        objValue = "";
                    }
                    break;
                case "check_pic":
                    // The component's index is found from its RecyclerView tag, and that index
                    // selects its id list.
                    int position = findPicPosition(imageTags, view);
                    List<String> imageIds = imageIdLists.get(position);
                    objValue = ListUtils.listToString(imageIds);

                    break;
                case "check_relation":
                    int positionRelation = findPicPosition(relationTags, view);
                    List<String> relationIds = relationIdLists.get(positionRelation);

                    objValue = ListUtils.listToString(relationIds);
                    break;
                case "check_user":
                    // A person or signature component with no stored id submits an empty string,
                    // which validateField treats as empty.
                    if (personIds.get(childId) == null) {
                        objValue = "";
                    } else {
                        objValue = personIds.get(childId);
                    }
                    break;
                case "check_assign":
                    if (signIds.get(childId) == null) {
                        objValue = "";
                    } else {
                        objValue = signIds.get(childId);
                    }
                    break;
                case "check_detail":
                    List<List<Object>> detailsValue = new ArrayList<>();
                    LinearLayout llContentDetail = (LinearLayout) view.findViewById(R.id.ll_content_detail);
                    for (int j = 0; j < llContentDetail.getChildCount(); j++) {
                        if (llContentDetail.getChildAt(j) instanceof LinearLayout) {
                            LinearLayout layout = (LinearLayout) llContentDetail.getChildAt(j);
                            // Each content row is collected recursively, with the first row's
                            // config as its entity list and submitMode 1. detailValues is added
                            // right after the call returns, giving one list of values per row.
                            collectFormValues(layout, 1, entityList.get(i).getLists().get(0), isEditSave, 1, null);
                            detailsValue.add(detailValues);
                        }
                    }
                    objValue = detailsValue;
                    break;
                case "check_file":
                    int positionFile = findPicPosition(fileTags, view);
                    List<String> fileIds = fileIdLists.get(positionFile);
                    objValue = ListUtils.listToString(fileIds);
                    break;
                default:
                    // For any other type the value is null. A null value never equals "", so
                    // validateField passes it.
                    objValue = null;
                    break;
            }
            // Top-level values are stored by child id; row values are stored in child order, so a
            // row's list follows the order of its fields.
            if (isDetail == 0) {
                formValues.put(childId, objValue);
            } else {
                detailValues.add(objValue);
            }
            // Validation uses the child's index i in entityList, so the children must match the
            // config entries one to one and in the same order. The detail container itself is not
            // validated, only its fields.
            if (!tag.equals("check_detail") && isEditSave == 0) {

                boolean valid = validateField((String) objValue, view, i, entityList, submitMode);
                validityFlags.add(valid);
            }
        }
        if (isDetail == 0) {
            // The handler is kept so startCallback can pass it the start response later.
            approveHandler = handler;
            Gson gson = new Gson();
            // Gson serializes the map keyed by child id. This JSON is what gets submitted and
            // hashed.
            formJson = gson.toJson(formValues);
            if (isEditSave == 0) {
                if (approvalMode == 1) {
                    String md5 = Md5Util.stringToMD5(formJson);
                    // An MD5 equal to the baseline means nothing changed since the form was
                    // loaded, so nothing is submitted. The handler gets "0_0" when a strict mode
                    // (1, 8 or 9) finds an invalid field, and "" otherwise. With no handler the
                    // screen simply closes.
                    if (lastFormMd5.equals(md5)) {  //如果控件值没有发生变化，则直接进入下一步判断
                        if (handler != null) {
                            if (submitMode == 1 || submitMode == 8 || submitMode == 9) {//对控件进行判空校检
                                if (validityFlags.contains(false)) {
                                    handler.handle("0_0");
                                } else {
                                    handler.handle("");
                                }
                            } else {
                                handler.handle("");
                            }
                        } else {
                            finish();
                        }
                    } else {
                        // A changed form either asks to save as a draft (draftMode 1), submits
                        // directly when submitMode is 9 and every field is valid, or asks for
                        // confirmation through a type-1 dialog.
                        if (draftMode == 1) {
                            showConfirmDialog(1, -1, "保存", "不保存", "是否保存为草稿", formJson, null);
                        } else {
                            String mLeft = "";
                            String mRight = "";
                            if (submitMode == 9) {
                                if (!validityFlags.contains(false)) {
                                    submitApproval();
                                } else {
                                    showShortToast(getString(R.string.please_finish_info));
                                }
                            } else {
                                mLeft = getString(R.string.cancel);
                                mRight = getString(R.string.submit);
                                showConfirmDialog(1, submitMode, mLeft, mRight, getString(R.string.approval_is_changed), formJson, null);

                            }
                        }
                    }
                } else {
                    // When approvalMode is not 1, a pending draft request only records the MD5 and
                    // returns, skipping validation, submission and the log below.
                    if (pendingDraftSave) {
                        draftMd5 = Md5Util.stringToMD5(formJson);
                        pendingDraftSave = false;
                        return;
                    } else {
                        // submitMode -1 submits without checking the flags. Any other mode submits
                        // only when every field is valid.
                        if (submitMode == -1) {
                            submitApproval();

                        } else {
                            if (validityFlags.contains(false)) {
                                showShortToast(getString(R.string.please_finish_info));
                            } else {
                                submitApproval();
                            }
                        }
                    }
                }

            } else {
                //记录初始表单的MD5，用于判断表单是否被修改
                lastFormMd5 = Md5Util.stringToMD5(formJson);
                LogUtils.i("ssssss", lastFormMd5);
            }
            LogUtils.i("resJson", formJson);
        }
    }

    /**
     * 根据运行条件配置显示或隐藏入口。
     * 如果is_have为0，则label隐藏。
     * 否则label显示，如果is_checked为1，则直接打开查看页面。
     *
     * @param tvStatus 状态标签
     * @param llState  入口布局
     */
    void updateOperatingConditions(final TextView tvStatus, final View llState) {
        // Reads the operating-conditions config of the first data entry in startEntity, which must
        // be set before this call.
        StartApprovalEntity.DataEntity.OperatingConditionsJsonEntity operatingConditionsJsonEntity = startEntity.getData().get(0).getOperating_conditions_json();
        String isHave = operatingConditionsJsonEntity.getIs_have();
        final String isChecked = operatingConditionsJsonEntity.getIs_checked();
        if (isHave.equals("0")) {
            tvStatus.setVisibility(View.GONE);
            llState.setVisibility(View.GONE);
        } else {
            tvStatus.setVisibility(View.VISIBLE);
            llState.setVisibility(View.VISIBLE);
            // When is_checked is "1" the viewing screen opens right away with the HTML content.
            // Otherwise only the entry is shown.
            if ("1".equals(isChecked)) {
                Intent intent = new Intent(ApprovalBaseActivity.this, PatrolStandardActivity.class);
                intent.putExtra("htmlContent", startEntity.getData().get(0).getOperating_conditions_json().getContent());
                startActivity(intent);
            }
        }
    }

    /**
     * 把表单组件添加到布局中来
     *
     * @param dataEntityList 组件配置列表
     * @param llContent      容器
     */
    void addFormViews(List<StartApprovalEntity.DataEntity.ApprovalJsonEntity> dataEntityList, LinearLayout llContent, int isDetail, int mode, CalculateListener calculateListener) {

        // Builds one component for each config entry and appends it to llContent in config order.
        // That order is what collectFormValues depends on when it matches children to entries by
        // index.
        int mChildId;

        if (dataEntityList != null && dataEntityList.size() > 0) {
            for (int i = 0; i < dataEntityList.size(); i++) {
                final StartApprovalEntity.DataEntity.ApprovalJsonEntity dataEntity = dataEntityList.get(i);

                // With isDetail 0, ids are parsed from the config id, which must be numeric.
                // Otherwise they come from childIdCounter, which createDetailItem seeds.
                if (isDetail == 0) { //一级使用原有ID，明细中使用自增ID
                    // Integer.parseInt throws NumberFormatException for a config id that is not
                    // numeric.
                    mChildId = Integer.parseInt(dataEntity.getId());
                } else {
                    mChildId = childIdCounter++;
                }
                LogUtils.i("childId", mChildId + "");

                // The type string selects the builder. A type that matches no case adds no view
                // for that entry.
                String type = dataEntity.getType();
                View childView = null;
                View childPic = null;
                View childAssign = null;
                View childDetail = null;
                View childFile = null;
                View childShow = null;
                View childQrCode = null;
                View childRelation = null;
                switch (type) {
                    case "check_radio":
                        // The third argument selects the option style: 1 for radio and 2 for
                        // checkbox. getInputNum uses 0 for number and 1 for money in the same way.
                        childView = viewFactory.getRadioType(i + 1, dataEntity, 1, mChildId, isDetail, mode);
                        break;
                    case "check_checkbox":
                        childView = viewFactory.getRadioType(i + 1, dataEntity, 2, mChildId, isDetail, mode);
                        break;
                    case "check_textarea":
                        childView = viewFactory.getInputText(i + 1, dataEntity, mChildId, isDetail, mode);
                        break;
                    case "check_date":
                        // screenWidth is passed on only to the date picker component.
                        childView = viewFactory.getTime(i + 1, dataEntity, mChildId, isDetail, mode, screenWidth);
                        break;
                    case "check_number":
                        childView = viewFactory.getInputNum(i + 1, dataEntity, 0, mChildId, isDetail, mode, calculateListener);
                        break;
                    case "check_money":
                        childView = viewFactory.getInputNum(i + 1, dataEntity, 1, mChildId, isDetail, mode, calculateListener);
                        break;
                    case "check_pic":
                        childPic = createPicItem(i + 1, dataEntity, mChildId, isDetail, mode);
                        break;
                    case "check_detail":
                        // A missing power means editable (2), as in the other builders.
                        int noModify =
                                dataEntity.getPower() == null ? 2 : Integer.parseInt(dataEntity.getPower());
                        // The detail's rows, title and merge flag come from this entry. Its own
                        // child id seeds the ids of the components in its rows.
                        childDetail = createDetailItem(i + 1, dataEntity.getTitle(), dataEntity.getLists(), mChildId, noModify, dataEntity.getIs_merge());
                        break;
                    case "check_file":
                        childFile = createFileItem(i + 1, dataEntity, mChildId, isDetail, mode);
                        break;
                    case "check_qrcode":
                        childQrCode = viewFactory.getQrCodePic(i + 1, dataEntity, mChildId, isDetail, mode);
                        break;
                    case "check_show":
                        childShow = viewFactory.getShowText(i + 1, dataEntity, mChildId, isDetail, mode);
                        break;
                    case "check_user":
                        childView = getPerson(i + 1, dataEntity, mChildId, isDetail, mode);

                        break;
                    case "check_assign":
                        childAssign = createAssignItem(i + 1, dataEntity, mChildId, isDetail, mode);
                        break;
                    case "check_relation":
                        childRelation = getRelation(i + 1, dataEntity, mChildId, isDetail, mode);
                        break;
                }
                // Only one of these views is set for each entry, so each entry adds at most one
                // child.
                if (childView != null) {
                    llContent.addView(childView);
                }

                if (childPic != null) {
                    llContent.addView(childPic);
                }
                if (childFile != null) {
                    llContent.addView(childFile);
                }
                if (childDetail != null) {
                    llContent.addView(childDetail);
                }
                if (childAssign != null) {
                    llContent.addView(childAssign);
                }
                if (childShow != null) {
                    llContent.addView(childShow);
                }
                if (childQrCode != null) {
                    llContent.addView(childQrCode);
                }
                if (childRelation != null) {
                    llContent.addView(childRelation);
                }
            }
        }
    }

    /**
     * 当is_checked为1且power为2时，该字段为必填，值为空时标记背景并返回false。
     *
     * @param fieldValue     字段的值
     * @param mChildView     字段对应的控件
     * @param index          字段位置
     * @param dataEntityList 组件配置列表
     * @return 是否通过校验
     */
    boolean validateField(final String fieldValue, final View mChildView, int index, List<StartApprovalEntity.DataEntity.ApprovalJsonEntity> dataEntityList,
                          int submitMode) {
        // The field's config is taken from dataEntityList at the child's index, so the list must
        // line up with the children.
        String isChecked = dataEntityList.get(index).getIs_checked();
        String power = dataEntityList.get(index).getPower();
        //2可编辑，1不可编辑
        if ("1".equals(isChecked) && "2".equals(power)) {//如果需要进行验证
            // Only an empty string fails. The child gets the error background and 10-pixel
            // padding, and a later valid check turns it back to white.
            if ("".equals(fieldValue)) {//如果字段为空
                mChildView.setBackgroundResource(R.drawable.shape_patrol_work_book_bg);
                mChildView.setPadding(10, 10, 10, 10);
                return false;
            } else {
                mChildView.setBackgroundResource(R.color.white);
                return true;
            }
        } else {//如果不需要验证
            mChildView.setBackgroundResource(R.color.white);
            return true;
        }
    }


    /**
     * Builds a signature component. Its image, image view, status view and id are kept in sparse
     * arrays under its child id.
     */
    View createAssignItem(int i, StartApprovalEntity.DataEntity.ApprovalJsonEntity dataEntity, final int childId, int idMode, int mode) {
        View view = LayoutInflater.from(ApprovalBaseActivity.this).inflate(R.layout.approval_add_sign, null);
        view.setTag(R.id.tag_first, "check_assign");
        view.setTag(R.id.tag_second, childId);
        TextView tvNum = (TextView) view.findViewById(R.id.tv_num);
        tvNum.setText(String.valueOf(i));
        viewFactory.applyNumberVisibility(idMode, tvNum);
        final RelativeLayout rlSign = (RelativeLayout) view.findViewById(R.id.rl_sign);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText(dataEntity.getTitle());
        TextView tvStar = (TextView) view.findViewById(R.id.tv_star);
        TextView tvSign = (TextView) view.findViewById(R.id.tv_sign);
        final ImageView ivNoEditable = (ImageView) view.findViewById(R.id.iv_not_editable);
        ImageView ivSign = (ImageView) view.findViewById(R.id.iv_sign);
        // In edit mode the first server picture becomes the preview item and the stored id, so an
        // unchanged signature is submitted with its old id.
        if (mode == 1) {
            List<StartApprovalEntity.DataEntity.ApprovalJsonEntity.PicArrEntity> picArr = dataEntity.getPic_arr();
            if (picArr != null && picArr.size() > 0) {
                ImageItem imageItem = new ImageItem(dataEntity.getId(), picArr.get(0).getPhoto_file());
                signImageItems.put(childId, imageItem);
                BXTImageLoader.setImageView(picArr.get(0).getPhoto_file(), ivSign);
                signIds.put(childId, picArr.get(0).getId());
            }
        }
        viewFactory.applyIndent(view, idMode);

        signImageViews.put(childId, ivSign);
        signStatusViews.put(childId, tvSign);

        int noModify = dataEntity.getPower() == null ? 2 : Integer.parseInt(dataEntity.getPower());
        setVisibleIfRequired(dataEntity.getIs_checked(), tvStar, noModify);


        // A component that cannot be edited hides the sign prompt. A tap then only previews an
        // existing signature.
        if (noModify == 1) { //不可编辑
            viewFactory.showNotEditableIcon(ivNoEditable, null);
            tvSign.setVisibility(View.GONE);
        }

        rlSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records which component is being signed before leaving, so onActivityResult and
                // the upload callback find it.
                signIndex = childId;
                if (noModify == 1) { //不可编辑
                    ArrayList<ImageItem> mImageItems = new ArrayList<>();
                    if (signImageItems.get(childId) != null) {
                        mImageItems.add(signImageItems.get(childId));
                        // Preview without deletion, for an existing signature only. With no
                        // signature a tap shows the no-edit toast.
                        Intent intent = new Intent(ApprovalBaseActivity.this, ImagePreviewDelActivity.class);
                        intent.putExtra("extra_image_items", mImageItems);
                        intent.putExtra("selected_image_position", 0);
                        intent.putExtra("extra_from_items", true);
                        //标识从工单来的预览
                        intent.putExtra("is_delete_icon_show", 1);
                        startActivity(intent);
                    } else {
                        viewFactory.showNoEditToast();
                    }

                } else {
                    Intent intent = new Intent(ApprovalBaseActivity.this, PatrolSignActivity.class);
                    intent.putExtra("sign_title", dataEntity.getTitle());
                    // The signing screen returns a file path under "sign", which request code 17
                    // handles.
                    startActivityForResult(intent, 17);
                }
            }
        });
        return view;
    }

    /**
     * Builds a file component. It keeps state the same way as image components, but uses a
     * vertical list with dividers and a count label.
     */
    View createFileItem(final int i, final StartApprovalEntity.DataEntity.ApprovalJsonEntity dataEntity, final int childId, int idMode, int mode) {
        final String tag = "tag" + childId;
        if (!fileTags.contains(tag)) {
            fileTags.add(tag);
            final List<FileEntity> mFileItems = new ArrayList<>();//文件每次改变，存放文件的集合都会清空重新添加
            final List<String> mImageIds = new ArrayList<>();//如果文件资源ID发生了变化，则通过此对象修改文件对应的ID
            // The list pair is added only the first time this child id is built. The adapter below
            // binds to the last list, and its position is that index.
            fileEntityLists.add((ArrayList<FileEntity>) mFileItems);
            fileIdLists.add(mImageIds);
        }
        View view = LayoutInflater.from(ApprovalBaseActivity.this).inflate(R.layout.approval_add_pic, null);
        view.setTag(R.id.tag_first, "check_file");
        view.setTag(R.id.tag_second, childId);

        LinearLayout llAddFile = (LinearLayout) view.findViewById(R.id.ll_add_file);
        llAddFile.setVisibility(View.VISIBLE);
        TextView tvSelectFile = (TextView) view.findViewById(R.id.tv_select_file);
        TextView tvNum = (TextView) view.findViewById(R.id.tv_num);
        tvNum.setText(String.valueOf(i));
        viewFactory.applyNumberVisibility(idMode, tvNum);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText(dataEntity.getTitle());
        TextView tvStar = (TextView) view.findViewById(R.id.tv_star);
        ImageView ivNotEdit = (ImageView) view.findViewById(R.id.iv_not_editable);
        RecyclerView rlPic = (RecyclerView) view.findViewById(R.id.rl_pic);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);


        FullDividerDecoration decoration = new FullDividerDecoration(this);
        rlPic.setLayoutManager(layoutManager);
        rlPic.addItemDecoration(decoration);
        rlPic.setTag(tag);


        int noModify = dataEntity.getPower() == null ? 2 : Integer.parseInt(dataEntity.getPower());
        final FilePickerAdapter adapter = new FilePickerAdapter(this, fileEntityLists.get(fileEntityLists.size() - 1), noModify);
        adapter.setPosition(fileEntityLists.size() - 1);
        rlPic.setAdapter(adapter);
        fileAdapters.add(adapter);
        if (mode == 1) {
            List<StartApprovalEntity.DataEntity.ApprovalJsonEntity.PicArrEntity> picArr = dataEntity.getPic_arr();
            if (picArr != null) {
                FileEntity fileEntity;
                for (StartApprovalEntity.DataEntity.ApprovalJsonEntity.PicArrEntity picArrEntity : picArr) {
                    // Server files are rebuilt with a numeric id, name, size, photo file and type,
                    // but no local path. Their ids are therefore kept rather than uploaded again,
                    // and tapping one downloads it first.
                    fileEntity = new FileEntity(Integer.parseInt(picArrEntity.getId()), picArrEntity.getFile_name(), picArrEntity.getFile_size(), picArrEntity.getPhoto_file(), picArrEntity.getPhoto_type());
                    fileEntityLists.get(adapter.getPosition()).add(fileEntity);
                }
            }
            adapter.notifyDataSetChanged();
        }

        viewFactory.applyIndent(view, idMode);
        setVisibleIfRequired(dataEntity.getIs_checked(), tvStar, noModify);

        fileCountViews.put(childId, tvSelectFile);

        if (noModify == 1) { //不可编辑
            viewFactory.showNotEditableIcon(ivNotEdit, null);
        }


        llAddFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label index is set before the editable check, and the list index only when
                // editing is allowed.
                fileTitleIndex = childId;
                if (noModify == 2) {
                    fileListIndex = adapter.getPosition();
                    // Loads the component's current files into the shared picker selection, so the
                    // picker starts from what is already there.
                    FilePickerManager.getInstance().operatedFiles.clear();
                    FilePickerManager.getInstance().operatedFiles.addAll(fileEntityLists.get(fileListIndex));
                    // The picker opens only while the selection is below the maximum. Otherwise a
                    // toast shows the limit.
                    if (FilePickerManager.getInstance().operatedFiles.size() < FilePickerManager.getInstance().maxCount) {
                        Intent intent1 = new Intent(ApprovalBaseActivity.this, FilePickerActivity.class);
                        startActivityForResult(intent1, 18);
                    } else {
                        showShortToast(getString(R.string.file_select_max, FilePickerManager.getInstance().maxCount));
                    }

                } else {
                    viewFactory.showNoEditToast();
                }
            }
        });


        adapter.setOnDeleteListener(new DeleteListener() {
            @Override
            public void delete(int position) {
                fileListIndex = adapter.getPosition();
                // Removes the id at the same position as the deleted file and updates the count
                // label.
                fileIdLists.get(fileListIndex).remove(position);
                refreshFileCount();
            }
        });
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                fileListIndex = adapter.getPosition();
                ArrayList<FileEntity> fileEntities = fileEntityLists.get(fileListIndex);
                FileEntity fileEntity = fileEntities.get(position);
                //判断本地是否存在
                if (fileEntity.getPath() != null) {
                    startActivity(Intent.createChooser(FileUtils.openFile(fileEntities.get(position).getPath(), getApplicationContext()), "选择程序"));

                } else {
                    createLoadingDialog(ApprovalBaseActivity.this, getString(R.string.load_ing));
                    downloadFileIndex = position;
                    startDownload(fileEntity.getUrlPath(), fileEntity.getName());

                }
            }
        });

        //如果是编辑模式，则添加原文件自带的id
        if (mode == 1) {
            List<String> imageIds = new ArrayList<>();
            List<StartApprovalEntity.DataEntity.ApprovalJsonEntity.PicArrEntity> picArr = dataEntity.getPic_arr();
            if (picArr != null) {
                for (StartApprovalEntity.DataEntity.ApprovalJsonEntity.PicArrEntity picArrEntity : picArr) {
                    imageIds.add(picArrEntity.getId());
                }
            }
            fileIdLists.get(adapter.getPosition()).addAll(imageIds);
        }
        return view;
    }

    /**
     * Builds a person component. Its text view is kept under its child id so selectPersonRes can
     * update it later.
     */
    public View getPerson(int i, final StartApprovalEntity.DataEntity.ApprovalJsonEntity dataEntity, final int childId, int idMode, int mode) {
        View view = LayoutInflater.from(this).inflate(R.layout.approval_select_person, null);
        view.setTag(R.id.tag_first, "check_user");
        view.setTag(R.id.tag_second, childId);
        TextView tvNum = (TextView) view.findViewById(R.id.tv_num);
        tvNum.setText(String.valueOf(i));
        viewFactory.applyNumberVisibility(idMode, tvNum);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvStart = (TextView) view.findViewById(R.id.tv_star);
        TextView tvInput = (TextView) view.findViewById(R.id.tv_input);
        tvInput.setHint(R.string.approval_add_person);
        ImageView ivNotEdit = (ImageView) view.findViewById(R.id.iv_not_editable);
        tvTitle.setText(dataEntity.getTitle());
        personViews.put(childId, tvInput);
        viewFactory.applyIndent(view, idMode);

        int noModify = dataEntity.getPower() == null ? 2 : Integer.parseInt(dataEntity.getPower());
        setVisibleIfRequired(dataEntity.getIs_checked(), tvStart, noModify);


        if (noModify == 1) { //不可编辑
            viewFactory.showNotEditableIcon(ivNotEdit, view);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editable: records the child id and sets the static single-choice flag, then
                // opens the selector. The selection returns through selectPersonRes, not through
                // onActivityResult.
                if (noModify == 2) {
                    personIndex = childId;
                    selectedRadio = dataEntity.getIs_radio();
                    Intent intent = new Intent(ApprovalBaseActivity.this, PatrolDispatchActivity.class);
                    intent.putExtra("userIds", dataEntity.getIds());
                    intent.putExtra("type", 3);
                    startActivity(intent);

                } else {
                    //不可编辑时查看已选人员
                    ArrayList<StartApprovalEntity.DataEntity.ApprovalJsonEntity.UserInfoEntity> user_info = dataEntity.getUser_info();
                    if (user_info != null && user_info.size() > 0) {
                        Intent intent = new Intent(ApprovalBaseActivity.this, ApprovalPersonActivity.class);
                        intent.putParcelableArrayListExtra("persons", user_info);
                        startActivity(intent);
                    }
                }
            }
        });
        // In edit mode up to three names are shown, joined by commas, for example "A,B" for two
        // people. When there are more than three, setSelectPersonText adds the total count.
        if (mode == 1) {
            List<StartApprovalEntity.DataEntity.ApprovalJsonEntity.UserInfoEntity> usersEntityList = dataEntity.getUser_info() != null ? dataEntity.getUser_info() : new ArrayList<StartApprovalEntity.DataEntity.ApprovalJsonEntity.UserInfoEntity>();
            StringBuilder res = new StringBuilder();
            for (int i2 = 0; i2 < usersEntityList.size(); i2++) {
                if (i2 < usersEntityList.size() - 1) {
                    if (i2 < 3) {
                        res.append(usersEntityList.get(i2).getName()).append(",");
                    }
                } else {
                    if (i2 < 3) {
                        res.append(usersEntityList.get(i2).getName());
                    }
                }

            }
            if (usersEntityList.size() > 3) {
                setSelectPersonText(res.toString(), tvInput, usersEntityList.size());
            } else {
                tvInput.setText(res.toString());
            }
            List<StartApprovalEntity.DataEntity.ApprovalJsonEntity.UserInfoEntity> info = dataEntity.getUser_info();
            if (info != null) {
                StringBuilder builderIds = new StringBuilder();
                for (StartApprovalEntity.DataEntity.ApprovalJsonEntity.UserInfoEntity userInfoEntity : info) {
                    // The ids are joined with commas, in the same form selectPersonRes stores.
                    if (builderIds.length() > 0) {
                        builderIds.append(",");
                    }
                    builderIds.append(userInfoEntity.getId());
                }
                personIds.put(childId, builderIds.toString());
            }
        }
        return view;
    }

    /**
     * Builds a relation component, with state kept the same way as for images and files. Tapping
     * the whole view opens RelationActivity with the current selection.
     */
    public View getRelation(int i, final StartApprovalEntity.DataEntity.ApprovalJsonEntity dataEntity, final int childId, int idMode, int mode) {
        final String tag = "tag" + childId;
        if (!relationTags.contains(tag)) {
            relationTags.add(tag);
            final List<ApproveEntity.DataEntity> mFileItems = new ArrayList<>();//关联审批每次改变，存放的集合都会清空重新添加
            final List<String> mImageIds = new ArrayList<>();//如果关联审批发生了变化，则通过此对象修改对应的ID
            // The list pair is added only the first time this child id is built. The adapter binds
            // to the last list, and its position is that index.
            relationEntityLists.add((ArrayList<ApproveEntity.DataEntity>) mFileItems);
            relationIdLists.add(mImageIds);

        }
        View view = LayoutInflater.from(ApprovalBaseActivity.this).inflate(R.layout.approval_add_relation, null);
        view.setTag(R.id.tag_first, "check_relation");
        view.setTag(R.id.tag_second, childId);
        TextView tvNum = (TextView) view.findViewById(R.id.tv_num);
        tvNum.setText(String.valueOf(i));
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvStar = (TextView) view.findViewById(R.id.tv_star);
        TextView tvInput = (TextView) view.findViewById(R.id.tv_input);
        tvTitle.setText(dataEntity.getTitle());
        tvInput.setText(R.string.add_relation_approval);
        ImageView ivNotEdit = (ImageView) view.findViewById(R.id.iv_not_editable);
        viewFactory.applyIndent(view, idMode);
        int noModify = dataEntity.getPower() == null ? 2 : Integer.parseInt(dataEntity.getPower());
        setVisibleIfRequired(dataEntity.getIs_checked(), tvStar, noModify);


        if (noModify == 1) { //不可编辑
            viewFactory.showNotEditableIcon(ivNotEdit, view);
        }

        RecyclerView rlPic = (RecyclerView) view.findViewById(R.id.rl_pic);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);//可实现匹配列表宽高

        FullDividerDecoration decoration = new FullDividerDecoration(this);
        rlPic.setLayoutManager(layoutManager);
        rlPic.addItemDecoration(decoration);
        rlPic.setTag(tag);

        final ApproveRelationAdapter adapter = new ApproveRelationAdapter(
                this, relationEntityLists.get(relationEntityLists.size() - 1), noModify);
        adapter.setPosition(relationEntityLists.size() - 1);
        rlPic.setAdapter(adapter);
        relationAdapters.add(adapter);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noModify == 2) {
                    String isRadio = dataEntity.getIs_radio();
                    relationListIndex = adapter.getPosition();
                    Intent intent = new Intent(ApprovalBaseActivity.this, RelationActivity.class);
                    intent.putExtra("isRadio", isRadio);
                    intent.putParcelableArrayListExtra("relation",
                            relationEntityLists.get(relationListIndex));
                    // Request code 19 replaces this component's entities and ids when
                    // RelationActivity returns.
                    startActivityForResult(intent, 19);
                }
            }
        });

        adapter.setOnDeleteListener(new DeleteListener() {
            @Override
            public void delete(int position) {
                relationListIndex = adapter.getPosition();
                // Removes the id at the same position as the deleted entry.
                relationIdLists.get(relationListIndex).remove(position);
            }
        });
        //如果是编辑的模式，则默认加入存在的内容
        if (mode == 1) {
            // In edit mode a component that cannot be edited hides the add prompt. Existing
            // relations fill both lists in the same order.
            if (noModify == 1) tvInput.setVisibility(View.GONE);
            List<String> tempIds = new ArrayList<>();
            List<ApproveEntity.DataEntity> relation_lists = dataEntity.getRelation_lists();
            if (relation_lists != null) {
                for (ApproveEntity.DataEntity dataEntity1 : relation_lists) {
                    relationEntityLists.get(adapter.getPosition()).add(dataEntity1);
                    tempIds.add(dataEntity1.getId());
                }
            }
            relationIdLists.get(adapter.getPosition()).addAll(tempIds);
            adapter.notifyDataSetChanged();

        }

        return view;
    }


    /**
     * 统一处理审批组件（签字、图片、文件、关联审批）的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request codes are 17 for signatures, 18 for files and 19 for relations. Image picks
        // are recognized by their result code instead. Each upload returns in uploadCallback with
        // the same code as its what.
        super.onActivityResult(requestCode, resultCode, data);

        //使用签名局部刷新
        if (requestCode == 17 && data != null) {
            // Decodes the signature from the returned path, shows it right away in the component
            // at signIndex, keeps the path for preview, and uploads it.
            Bitmap bitmap = BitmapFactory.decodeFile(data.getStringExtra("sign"));
            signStatusViews.get(signIndex).setVisibility(View.GONE);
            signImageViews.get(signIndex).setImageBitmap(bitmap);
            ImageItem imageItem = new ImageItem();
            imageItem.path = data.getStringExtra("sign");
            signImageItems.put(signIndex, imageItem);

            List<File> mCompressImgs = new ArrayList<>();
            File saveFile;
            saveFile = new File(data.getStringExtra("sign"));

            mCompressImgs.add(saveFile);
            ShopApi.getInstatnce().uploadSingleFile(this, fendianUserId, 17, 0, mCompressImgs,
                    AppPaths.SERVER + "?c=Port&m=actionGet_Android_v2_Port&module=Energy&opt=meter_record_file",
                    uploadCallback, uploadListener);
        }

        // Replaces the component's images with the picker result. Only images with a local path
        // are compressed into IMAGE_DIR under a millisecond timestamp name and uploaded. Server
        // images are left out, and the callback keeps their ids.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {//图片选择返回
            ArrayList<ImageItem> imageItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            imageItemLists.get(imageListIndex).clear();
            imageItemLists.get(imageListIndex).addAll(imageItems);
            List<File> mCompressImgs = new ArrayList<>();
            for (int i1 = 0; i1 < imageItems.size(); i1++) {
                File saveFile;
                if (imageItems.get(i1).path != null) {

                    Bitmap smallBitmap = BitmapUtils.getSmallBitmap(imageItems.get(i1).path);
                    File outFile = new File(AppPaths.IMAGE_DIR);
                    if (!outFile.exists()) {
                        outFile.mkdirs();
                    }
                    saveFile = new File(outFile, String.valueOf(System.currentTimeMillis()) + ".jpg");
                    BitmapUtils.compressBmpToFile(smallBitmap, saveFile);

                    mCompressImgs.add(saveFile);
                }
            }
            notifyImageAdapters();

            // All local images of the component are uploaded again on each pick, which the id
            // rebuild in uploadCallback expects.
            ShopApi.getInstatnce().uploadSingleFile(this, fendianUserId, 16, 0, mCompressImgs,
                    AppPaths.SERVER + "?c=Port&m=actionGet_Android_v2_Port&module=Energy&opt=meter_record_file",
                    uploadCallback, uploadListener);

        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //request_code为1003表示从工单中的图片进入的预览
            if (data != null && requestCode == ImagePicker.REQUEST_CODE_PREVIEW) {
                // Applies the preview result: the image list is replaced, and the id at each
                // reported deleted position is removed from the id list.
                ArrayList<ImageItem> images =
                        (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    imageItemLists.get(imageListIndex).clear();
                    imageItemLists.get(imageListIndex).addAll(images);
                }

                //点击删除的回调
                ArrayList<Integer> deletePositions = data.getIntegerArrayListExtra("deletePositions");
                for (int i = 0; i < deletePositions.size(); i++) {
                    if (imageIdLists.get(imageListIndex).size() > 0) {
                        imageIdLists.get(imageListIndex).remove(
                                imageIdLists.get(imageListIndex).get(deletePositions.get(i)));
                    }
                }
            }
            notifyImageAdapters();
        }
        // Takes the picker's selection as the component's files and uploads only those with a
        // local path. Here the fourth argument to uploadSingleFile is 1, where images and
        // signatures use 0.
        if (requestCode == 18 && resultCode == RESULT_OK) {
            fileEntityLists.get(fileListIndex).clear();
            ArrayList<FileEntity> operatedFiles = FilePickerManager.getInstance().operatedFiles;
            fileEntityLists.get(fileListIndex).addAll(operatedFiles);
            notifyFileAdapters();
            List<File> mCompressImgs = new ArrayList<>();
            for (FileEntity fileEntity : operatedFiles) {
                if (fileEntity.getPath() != null) {
                    mCompressImgs.add(new File(fileEntity.getPath()));
                }
            }
            ShopApi.getInstatnce().uploadSingleFile(this, fendianUserId, 18, 1, mCompressImgs,
                    AppPaths.SERVER + "?c=Port&m=actionGet_Android_v2_Port&module=Energy&opt=meter_record_file",
                    uploadCallback, uploadListener);
        }

        if (requestCode == 19 && resultCode == RESULT_OK) {
            if (data != null) {
                // Replaces the component's relations and rebuilds the ids in the same order, with
                // no upload.
                ArrayList<ApproveEntity.DataEntity> relations = data.getParcelableArrayListExtra("relation");
                relationEntityLists.get(relationListIndex).clear();
                relationIdLists.get(relationListIndex).clear();
                relationEntityLists.get(relationListIndex).addAll(relations);
                for (ApproveEntity.DataEntity dataEntity : relations) {
                    relationIdLists.get(relationListIndex).add(dataEntity.getId());
                }


                notifyRelationAdapters();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here so selectPersonRes receives person selections while the activity exists.
        EventBus.getDefault().register(ApprovalBaseActivity.this);
        viewFactory = new ApprovalViewFactory(ApprovalBaseActivity.this);
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new UILImageLoader());   //设置图片加载器

        // Download folder for attachments, made sure to exist before any download starts.
        cacheDir = FileUtils.getRootPath().getAbsolutePath() + File.separator + "appdata" + File.separator + "cache";
        FileUtils.initDirectory(cacheDir);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any running download and clears the shared picker selection, which belongs to a
        // singleton and would otherwise carry over.
        if (downloadRequest != null) downloadRequest.cancel();
        FilePickerManager.getInstance().operatedFiles.clear();
        EventBus.getDefault().unregister(ApprovalBaseActivity.this);
    }

    /**
     * Receives the people chosen for the component at personIndex. All ids are joined with commas,
     * while only the first three names are shown. For example, two people with ids 7 and 8 store
     * "7,8" and show "A,B".
     */
    @Subscribe
    public void selectPersonRes(List<UpdateExpandChildType> children) {
        StringBuilder builderIds = new StringBuilder();
        StringBuilder builderNames = new StringBuilder();
        for (int i = 0; i < children.size(); i++) {
            if (i < children.size() - 1) {
                builderIds.append(children.get(i).getId()).append(",");
                if (i < 3) {
                    builderNames.append(children.get(i).getName()).append(",");
                }
            } else {
                builderIds.append(children.get(i).getId());
                if (i < 3) {
                    builderNames.append(children.get(i).getName());
                }
            }
        }

        // More than three people shows the names plus the total count through setSelectPersonText.
        if (children.size() > 3) {
            setSelectPersonText(builderNames.toString(), personViews.get(personIndex), children.size());
        } else {
            personViews.get(personIndex).setText(builderNames.toString());
        }
        personIds.put(personIndex, builderIds.toString());

    }


}
