/*
 * Shows one maintenance work order and lets the assigned user act on it. onCreate reads the order
 * id, then loadData sends two requests: one for the work book, answered in onComplete, and one for
 * the permitted action buttons, answered in buttonCallback. onComplete stores the draft flag and
 * the parts money, then hands the order to handleWorkBook. handleWorkBook fills the header and, in
 * state 3, builds input rows whose view tags submitWorkBook later walks to collect results. Photo
 * and signature rows send their files through uploadFiles, and the returned file ids wait in
 * photoIdLists and signIds until submit, while onActivityResult routes returns from the picker,
 * zoom, signature, parts and bill screens back into that shared state.
 */
package com.quarevel.bxt.ui.newrepairmaintenance;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quarevel.bxt.AppPaths;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.MaintenanceDetailAdapter;
import com.quarevel.bxt.adapter.PatrolOptionAdapter;
import com.quarevel.bxt.adapter.PatrolPointAdapter;
import com.quarevel.bxt.adapter.PhotoGridAdapter;
import com.quarevel.bxt.adapter.ProgressAdapter;
import com.quarevel.bxt.bean.DeviceUpdateBean;
import com.quarevel.bxt.entity.AddPointRecordEntity;
import com.quarevel.bxt.entity.AllOrderDetailEntity;
import com.quarevel.bxt.entity.EnergyFileEntity;
import com.quarevel.bxt.entity.MaintenanceButtonEntity;
import com.quarevel.bxt.entity.MaintenanceWorkBookEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.PatrolPointRecordEntity;
import com.quarevel.bxt.middleware.common.ResponseListener;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.middleware.image.UILImageLoader;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.home.PersonalInformation;
import com.quarevel.bxt.ui.ordermanager.ImageZoomActivity;
import com.quarevel.bxt.ui.patrol.PatrolSignActivity;
import com.quarevel.bxt.ui.patrol.PatrolStandardActivity;
import com.quarevel.bxt.ui.patrol.PatrolViewFactory;
import com.quarevel.bxt.ui.patrol.patrolaction.PatrolDispatchActivity;
import com.quarevel.bxt.ui.warehouse.AlreadyGetMaterialActivity;
import com.quarevel.bxt.ui.warehouse.BillListActivity;
import com.quarevel.bxt.ui.warehouse.PickRoomActivity;
import com.quarevel.bxt.utils.BitmapUtils;
import com.quarevel.bxt.utils.DensityUtils;
import com.quarevel.bxt.utils.ListUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.StringUtils;
import com.quarevel.bxt.widgets.IndexListView;
import com.quarevel.bxt.widgets.RoundImageView;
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
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MaintenanceOrderDetailActivity extends BaseActivity {

    /**
     * ButterKnife fills these views in onCreate. Until ButterKnife.bind runs they hold null, so
     * initView and every response handler rely on bind having run first.
     */
    @BindView(R.id.iv_header)
    RoundImageView mIvHeader;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_department)
    TextView mTvDepartment;
    @BindView(R.id.tv_person_more)
    TextView mTvPersonMore;
    @BindView(R.id.ll_person_info)
    LinearLayout mLlPersonInfo;
    @BindView(R.id.line_person)
    View mLinePerson;
    @BindView(R.id.lv_work_man)
    IndexListView mLvWorkMan;
    @BindView(R.id.rv_progress)
    RecyclerView mRvProgress;
    @BindView(R.id.ll_main)
    LinearLayout mLlMain;
    @BindView(R.id.ll_task_main)
    LinearLayout mLlTaskMain;
    @BindView(R.id.tv_topview_title)
    TextView mTvTopviewTitle;
    @BindView(R.id.tv_check_type)
    TextView mTvCheckType;
    @BindView(R.id.rl_device_name)
    RelativeLayout mRlDeviceName;
    @BindView(R.id.tv_device_name)
    TextView mTvDeviceName;
    @BindView(R.id.rl_device_number)
    RelativeLayout mRlDeviceNumber;
    @BindView(R.id.tv_device_number)
    TextView mTvDeviceNumber;
    @BindView(R.id.rl_service_location)
    RelativeLayout mRlServiceLocation;
    @BindView(R.id.tv_service_location)
    TextView mTvServiceLocation;
    @BindView(R.id.tv_bill_num)
    TextView mTvBillNum;
    @BindView(R.id.tv_bill_name)
    TextView mTvBillName;
    @BindView(R.id.tv_rule_time)
    TextView mTvRuleTime;
    @BindView(R.id.tv_system)
    TextView mTvSystem;
    @BindView(R.id.tv_what_department)
    TextView mTvWhatDepartment;
    @BindView(R.id.tv_maintenance_type)
    TextView mTvMaintenanceType;
    @BindView(R.id.tv_maintenance_goal)
    TextView mTvMaintenanceGoal;
    @BindView(R.id.tv_install_location)
    TextView mTvInstallLocation;
    @BindView(R.id.tv_bill_explain)
    TextView mTvBillExplain;
    @BindView(R.id.tv_parts_num)
    TextView mTvPartsNum;
    @BindView(R.id.ll_info_more)
    LinearLayout mLlInfoMore;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.iv_arrow)
    ImageView mIvArrow;
    @BindView(R.id.rl_parts)
    RelativeLayout mRlParts;
    @BindView(R.id.tv_material_cost)
    TextView mTvMaterialCost;
    @BindView(R.id.tv_hour_cost)
    TextView mTvHourCost;
    @BindView(R.id.tv_total_money)
    TextView mTvTotalMoney;
    @BindView(R.id.et_hour_cost)
    EditText mEtHourCost;
    @BindView(R.id.tv_material_cost_show)
    TextView mTvMaterialCostShow;
    @BindView(R.id.tv_total_money_show)
    TextView mTvTotalMoneyShow;
    @BindView(R.id.et_cost_des)
    EditText mEtCostDes;
    @BindView(R.id.tv_cost_des)
    TextView mTvCostDes;
    @BindView(R.id.tv_cost)
    TextView mTvCost;
    @BindView(R.id.ll_add_item)
    LinearLayout mLlAddItem;
    @BindView(R.id.ll_submit)
    LinearLayout mLlSubmit;
    @BindView(R.id.rl_stand)
    View mStandardLine;
    @BindView(R.id.rl_standard)
    RelativeLayout mRlStandard;
    @BindView(R.id.rl_look_record)
    RelativeLayout mRlLookRecord;
    @BindView(R.id.ib_is_cost)
    ImageButton mIbIsCost;
    @BindView(R.id.ll_is_cost)
    LinearLayout mLlIsCost;
    @BindView(R.id.v_parts)
    View mVParts;
    @BindView(R.id.v_cost)
    View mVCost;
    @BindView(R.id.ll_is_cost_show)
    LinearLayout mLlIsCostShow;
    @BindView(R.id.ri_is_cost)
    RelativeLayout mRlIsCost;
    /**
     * Last parsed work book response. onComplete sets it, and handleWorkBook, showStandard,
     * onButtonClicked and onViewClicked read it through getData().get(0). Those paths therefore
     * assume a response has arrived with at least one data entry.
     */
    private MaintenanceWorkBookEntity workBook;
    /**
     * When non-zero, the submit button (key 6) opens the pending-bill dialog instead of
     * submitting. A return from the bill list with RESULT_OK sets it back to 0.
     */
    private int billInDraft;//草稿状态
    /**
     * A non-empty code makes the row that opens the bill record list visible.
     */
    private String billCode;
    private ImagePicker imagePicker;
    private String signatureId;
    /**
     * Photo rows are tracked by slot. photoTags, photoItemLists and photoIdLists are parallel:
     * slot n holds the tag of the row's RecyclerView, the picked images, and the server ids of the
     * uploaded images. initAddPhotoView adds a slot only for a tag it has not seen before.
     */
    private List<List<String>> photoIdLists = new ArrayList<>();
    private List<ArrayList<ImageItem>> photoItemLists = new ArrayList<>();
    /**
     * Slot of the photo row last tapped. It is static, so all instances of this activity share it.
     * Picker, zoom and upload results all write into this slot, so it must still point at the
     * tapped row when those results arrive.
     */
    private static int currentPhotoIndex;
    private List<String> photoTags = new ArrayList<>();
    /**
     * One adapter per photo row. refreshPhotoAdapters notifies them all together.
     */
    private List<PhotoGridAdapter> photoAdapters = new ArrayList<>();
    private String mainPhotoId;
    private String lastPhotoId;
    /**
     * Kind of the upload in flight, read by the success handler in uploadFiles: 1 is a signature,
     * 0 appends a single photo id, 2 replaces the slot's photo ids.
     */
    private int uploadType;
    /**
     * Sort number of the signature row last tapped. It keys signImageViews, signTextViews and
     * signIds when the drawn signature returns and again when its upload answers.
     */
    private int signPosition;
    /**
     * The three sign maps are keyed by the item's sort number. signIds holds the server file id
     * returned by the upload.
     */
    private Map<Integer, ImageView> signImageViews = new HashMap<>();
    private Map<Integer, TextView> signTextViews = new HashMap<>();
    private Map<Integer, String> signIds = new HashMap<>();
    /**
     * Check items of the work book, taken from record_json. Every row built in mLlAddItem comes
     * from one entry, and checkRequiredItem finds an entry again by its sort value.
     */
    private List<PatrolPointRecordEntity.DataEntity.PatrolCheckJsonEntity> recordItems;
    /**
     * Results gathered by submitWorkBook, one per collected row, in child order. The list is
     * cleared at the start of each submit and then sent as JSON.
     */
    private List<AddPointRecordEntity> addPointRecords;
    private PopupWindow deletePopup;
    private String orderId = "4";
    /**
     * Charge flag sent with the submit: "1" while the charge section is open, "2" while it is
     * closed. toggleCost keeps it in step with isChargeShown.
     */
    private String chargeType = "2";
    /**
     * Parts sale money as a string from the server, refreshed on each work book response. An empty
     * value counts as 0 in both total calculations.
     */
    private String partsSaleMoney = "";
    /**
     * One entry per row that takes the required check in the current submit. A single false entry
     * blocks sending.
     */
    private List<Boolean> checkResults = new ArrayList<>();
    private int fromSource = 0;
    /**
     * Limits the automatic opening of the standard to the first state-3 load, so reloads after
     * returning from other screens do not open it again.
     */
    private boolean firstLoad = true;
    private int partsEdited = 0;//是否使用完配件后返回
    private int orderState;//单子状态
    /**
     * Action button that started the current operation. Submit disables it until submitCallback
     * answers.
     */
    private View clickedView;
    /**
     * Scene type from the intent, default 1. It is sent with the button permission request.
     */
    private int sceneType = 1;

    /**
     * Whether the charge section is open. It is passed to toggleCost, which flips it.
     */
    boolean isChargeShown = false;


    /**
     * Order matters here: the layout is set and the views are bound before the intent is read and
     * the requests go out, because the callbacks write to the bound views. The image picker gets
     * its loader here because the photo rows open its grid screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance_order_detail);
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new UILImageLoader());
        ButterKnife.bind(this);

        // The intent value replaces the field default; it keys every request on this screen.
        // The message screens hand the order on as "order_id".
        orderId = getIntent().hasExtra("orderId") ? getIntent().getStringExtra("orderId") : getIntent().getStringExtra("order_id");
        fromSource = getIntent().getIntExtra("from", 0);
        // A value of 1 asks handleWorkBook to open the standard on the first state-3 load.
        isShowStandard = getIntent().getIntExtra("isShowStandard", 0);
        sceneType = getIntent().getIntExtra("sceneType", 1);

        loadData();
        initView();
    }


    /**
     * Sends two requests with the same order id. The work book request is answered by this
     * activity's own onComplete. The request for the buttons permitted to the current user and
     * scene is answered by buttonCallback, and both answers close the loading dialog.
     */
    private void loadData() {
        createLoadingDialog(this, getString(R.string.load_ing));
        ShopApi.getInstatnce().getMaintenanceWorkBook(getApplicationContext(),
                orderId, "", "1", MaintenanceOrderDetailActivity.this);

        ShopApi.getInstatnce().getHandlePermission(getApplicationContext(), fendianUserId, orderId,
                String.valueOf(sceneType), buttonCallback);
    }

    /**
     * Sets the title and creates the list that submitWorkBook fills. It also lays the progress
     * list out horizontally and attaches the live total to the man-hour field.
     */
    private void initView() {
        mTvTopviewTitle.setText(getString(R.string.work_book_detail));

        addPointRecords = new ArrayList<AddPointRecordEntity>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvProgress.setLayoutManager(layoutManager);


        mEtHourCost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Recomputes the shown total on every edit. An empty field shows the parts money
            // alone. Otherwise a leading dot gets a zero, so ".5" reads as 0.5; with parts money
            // "15" the total is 15.5, shown through parts_unit_yuan. The cursor is moved to the
            // end of the text after each change.
            @Override
            public void afterTextChanged(Editable s) {
                String hourCost = s.toString();
                if (TextUtils.isEmpty(hourCost)) {
                    mTvTotalMoney.setText(partsSaleMoney);
                } else {
                    Double hourCo = Double.parseDouble(hourCost.startsWith(".") ? "0" + hourCost : hourCost);
                    mEtHourCost.setSelection(mEtHourCost.getText().toString().length());

                    Double partsCo = !TextUtils.isEmpty(partsSaleMoney) ?
                            Double.parseDouble(partsSaleMoney) : 0;
                    Double totalCo = hourCo + partsCo;
                    mTvTotalMoney.setText(getString(R.string.parts_unit_yuan, String.valueOf(totalCo)));
                }
            }
        });

        // The task area starts visible. handleWorkBook may hide it once the order's over_state is
        // known.
        mLlTaskMain.setVisibility(View.VISIBLE);
    }


    /**
     * Photo item for the input layout; its "check_pic" tag is what submitWorkBook matches.
     */
    private View createCheckPicView(Context context, String needImg, String number, String content) {
        // The row is inflated without a parent. initAddPhotoView wires up its photo list later by
        // looking up R.id.recycleview inside it.
        View checkPicView = LayoutInflater.from(context).inflate(R.layout.patrol_enter_view_four, null);
        checkPicView.setTag("check_pic");
        TextView txtNum = (TextView) checkPicView.findViewById(R.id.tv_num);
        TextView txtTopic = (TextView) checkPicView.findViewById(R.id.tv_watch_num);
        txtTopic.setText(content);
        txtNum.setText(number);

        setStarVisibility(needImg, (TextView) checkPicView.findViewById(R.id.tv_star));
        return checkPicView;
    }


    /**
     * Builds a signature item. position is the record's sort value. It keys the sign maps and is
     * shown in tv_num for submitWorkBook to read back. It is saved in signPosition on tap so the
     * request code 1 result reaches the right views.
     */
    View createSignView(String needImg, final int position, String title) {
        View signView = LayoutInflater.from(this).inflate(R.layout.patrol_enter_view_five, null);
        RelativeLayout rl_sign = (RelativeLayout) signView.findViewById(R.id.rl_sign);
        signView.setTag("check_assign");
        TextView txtNum = (TextView) signView.findViewById(R.id.tv_num);//数字排序
        TextView txtTopic = (TextView) signView.findViewById(R.id.tv_watch_num);//主题
        txtTopic.setText(title);
        ImageView signImg = (ImageView) signView.findViewById(R.id.iv_sign);
        TextView signTxt = (TextView) signView.findViewById(R.id.tv_sign);
        signImageViews.put(position, signImg);
        signTextViews.put(position, signTxt);
        rl_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signPosition = position;
                Intent intent = new Intent(MaintenanceOrderDetailActivity.this, PatrolSignActivity.class);
                // onActivityResult matches request code 1. It decodes the returned file into this
                // row, hides the hint text and uploads the file as type 1.
                startActivityForResult(intent, 1);
            }
        });
        txtNum.setText(String.valueOf(position));
        setStarVisibility(needImg, (TextView) signView.findViewById(R.id.tv_star));
        return signView;
    }

    /**
     * Maps a photo row back to its slot by the tag that initAddPhotoView set on its RecyclerView.
     * For example, the tag registered second gives 1. A tag that is not found yields 0, the first
     * slot.
     */
    private int getPhotoIndexByView(View inputView) {
        RecyclerView mRvAddPhoto = (RecyclerView) inputView.findViewById(R.id.recycleview);
        String tag = (String) mRvAddPhoto.getTag();
        int photoIndex = 0;
        for (int i = 0; i < photoTags.size(); i++) {
            String singleTag = photoTags.get(i);
            if (singleTag.equals(tag)) {
                photoIndex = i;
                break;
            }
        }
        return photoIndex;
    }


    /**
     * Number of images in the adapter's slot, where a null slot counts as 0. The click handler
     * compares the tapped position against this count.
     */
    private int getPhotoCount(PhotoGridAdapter adapter) {
        if (photoItemLists.get(adapter.getPosition()) == null) {
            return 0;
        } else {
            return photoItemLists.get(adapter.getPosition()).size();
        }
    }


    /**
     * 根据点检记录表状态控制星号显示
     */
    private void setStarVisibility(String needImg, TextView txtStar) {
        // Only ever makes the star visible. For any value other than "1" the row keeps the
        // visibility given in its layout.
        if ("1".equals(needImg)) {
            txtStar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据点击事件，控制费用信息的打开和关闭
     */
    private void toggleCost(boolean shown) {
        // The argument is the current state. A shown section is closed and chargeType becomes "2";
        // a closed section is opened and chargeType becomes "1". The button's selected state
        // mirrors the section.
        if (shown) {
            mIbIsCost.setSelected(false);
            mLlIsCost.setVisibility(View.GONE);
            chargeType = "2";
            isChargeShown = false;
        } else {
            mIbIsCost.setSelected(true);
            mLlIsCost.setVisibility(View.VISIBLE);
            chargeType = "1";
            isChargeShown = true;
        }
    }


    /**
     * Dispatches on the server's button key. Key 2 accepts the task, and 3 and 4 open the dispatch
     * screen with dispatch type "1" or "2". Key 6 submits or, with a draft bill pending, shows the
     * bill dialog. Other keys do nothing. The view is kept so that submit can disable it.
     */
    private void onButtonClicked(int key, View view) {
        clickedView = view;
        switch (key) {
            case 2:
                createLoadingDialog(MaintenanceOrderDetailActivity.this, getString(R.string.load_ing));

                ShopApi.getInstatnce().acceptMaintenanceTask(MaintenanceOrderDetailActivity.this,
                        fendianUserId, orderId, acceptCallback);
                break;
            case 3://派单
            case 4://转派
                Intent intent = new Intent(MaintenanceOrderDetailActivity.this, PatrolDispatchActivity.class);
                intent.putExtra("userIds", workBook.getData().get(0).getAccept_uids());
                intent.putExtra("task_id", orderId);
                intent.putExtra("dispatch_type", key == 3 ? "1" : "2");
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case 6:
                if (billInDraft == 0) {
                    submitWorkBook();
                } else {
                    showDeleteDialog();
                }
                break;
        }
    }

    /**
     * Builds the action bar from the permission response. An empty body or a returncode other than
     * "0" leaves the bar empty. A single button is styled by its key; with several buttons, the
     * first is the light one and the rest are filled.
     */
    ResponseCallback buttonCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            finishDialog();
            if (TextUtils.isEmpty(result)) {
                return;
            }
            Gson gson = new Gson();
            MaintenanceButtonEntity buttonEntity = gson.fromJson(result, MaintenanceButtonEntity.class);
            if (!buttonEntity.getReturncode().equals("0")) {
                return;
            }

            List<MaintenanceButtonEntity.DataEntity> datas = buttonEntity.getData();
            if (datas.size() == 1) {
                addActionButton(datas.get(0), 0, true);
            } else {
                for (int i = 0; i < datas.size(); i++) {
                    MaintenanceButtonEntity.DataEntity single = datas.get(i);
                    addActionButton(single, i, false);
                }
            }

        }

        @Override
        public void onFailure(String result) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity netResultEntity) {
            finishDialog();
        }
    };

    /**
     * Each button carries its key as its tag, which the click listener reads back and passes to
     * onButtonClicked. A lone button is white with blue text for key 3 and blue with white text
     * for any other key. In a group, position 0 is white and later positions are blue. Every
     * button gets weight 1 in mLlSubmit.
     */
    private void addActionButton(MaintenanceButtonEntity.DataEntity data, int position, Boolean only) {
        TextView btnNext = new TextView(this);
        int padding = DensityUtils.dip2px(this, 12);
        btnNext.setPadding(padding, padding, padding, padding);
        btnNext.setGravity(Gravity.CENTER);
        btnNext.setTextSize(20);
        int width = LinearLayout.LayoutParams.MATCH_PARENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        LinearLayout.LayoutParams btnNextParams = new LinearLayout.LayoutParams(width, height);
        btnNextParams.weight = 1;
        btnNext.setLayoutParams(btnNextParams);
        btnNext.setText(data.getButton_name());
        btnNext.setTag(data.getButton_key());
        int bgId;
        int textColorId;
        if (only) {
            if (data.getButton_key() == 3) {
                bgId = R.drawable.shape_rectangle_white_no_corner;
                textColorId = R.color.blue_text;
            } else {
                bgId = R.drawable.shape_rectangle_blue_no_corner;
                textColorId = R.color.white;
            }
        } else {
            if (position == 0) {
                bgId = R.drawable.shape_rectangle_white_no_corner;
                textColorId = R.color.blue_text;
            } else {
                bgId = R.drawable.shape_rectangle_blue_no_corner;
                textColorId = R.color.white;
            }
        }
        btnNext.setBackgroundResource(bgId);
        btnNext.setTextColor(ContextCompat.getColor(this, textColorId));
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onButtonClicked((int) view.getTag(), view);
            }
        });
        mLlSubmit.addView(btnNext);
    }

    /**
     * On returncode "0" the acceptance is announced and a DeviceUpdateBean is posted on the
     * default EventBus for its subscribers. The screen then closes. Other codes only close the
     * dialog and show no message.
     */
    ResponseCallback acceptCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            finishDialog();
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String resultCode = jsonObject.optString("returncode");
                    if ("0".equals(resultCode)) {
                        showShortToast(getString(R.string.patrol_accept_success));
                        EventBus.getDefault().post(new DeviceUpdateBean());
                        MaintenanceOrderDetailActivity.this.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(String result) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity netResultEntity) {
            finishDialog();
        }
    };

    /**
     * Text that StringUtils.isNumber rejects outlines the row the same way checkRequiredItem does
     * and returns false. Accepted text resets the row to white.
     */
    Boolean validateNumber(String initStr, View view) {
        if (!StringUtils.isNumber(initStr)) {
            view.setBackgroundResource(R.drawable.shape_patrol_work_book_bg);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 10, 10, 10);
            view.setLayoutParams(params);
            return false;
        } else {
            view.setBackgroundResource(R.color.white);
        }
        return true;
    }

    /**
     * Required-field check for one check item. position is the child index in mLlAddItem; the
     * record is found by the sort number shown in the view's tv_num. A value is missing when
     * is_checked is "1" and the value is the empty
     * string. The child is then outlined with the highlight background and 10px margins and false
     * is returned; otherwise its background is reset to white.
     */
    boolean checkRequiredItem(String checkType, String initStr, View view, int position) {
        // tv_num must hold an integer, because the sort number is parsed from it. If no record has
        // that sort, needImg stays null and the row passes. For example, with record sort 3 and
        // is_checked "1" an empty value fails, while is_checked "0" lets any value pass.
        int sort = Integer.parseInt(((TextView) view.findViewById(R.id.tv_num)).getText().toString().trim());
        String needImg = null;
        for (PatrolPointRecordEntity.DataEntity.PatrolCheckJsonEntity record : recordItems) {
            if (record.getSort() == sort) {
                needImg = record.getIs_checked();
                break;
            }
        }
        if ("1".equals(needImg) && "".equals(initStr)) {
            view.setBackgroundResource(R.drawable.shape_patrol_work_book_bg);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 10, 10, 10);
            view.setLayoutParams(params);
            return false;
        } else {
            view.setBackgroundResource(R.color.white);
        }
        return true;
    }

    /**
     * Walks mLlAddItem in child order and turns each tagged row into an AddPointRecordEntity made
     * of the sort number, a value text and file ids. Rows with other tags are skipped. A malformed
     * number stops the submit at once. A missing required value is only recorded, so every row is
     * checked and highlighted before the single toast. The request is sent only when all checks
     * pass.
     */
    private void submitWorkBook() {
        checkResults.clear();
        addPointRecords.clear();
        for (int i = 0; i < mLlAddItem.getChildCount(); i++) {
            View childView = mLlAddItem.getChildAt(i);
            if ("check_judge".equals(childView.getTag())) {
                CheckBox abnormalCb = (CheckBox) childView.findViewById(R.id.ck_abnormal);
                String initStr;
                // A checked abnormal box records "2", otherwise "1". Judge rows take no required
                // check.
                if (abnormalCb.isChecked()) {
                    initStr = "2";
                } else {
                    initStr = "1";
                }
                int num = Integer.parseInt(((TextView) childView.findViewById(R.id.tv_num)).getText().toString().trim());
                AddPointRecordEntity entity = new AddPointRecordEntity(num, initStr, "");
                addPointRecords.add(entity);
            } else if ("check_number".equals(childView.getTag())) {
                EditText editText = (EditText) childView.findViewById(R.id.et_watch_num);
                String initStr;
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    initStr = editText.getText().toString();
                    if (!validateNumber(initStr, childView)) {
                        showShortToast(getString(R.string.please_finish_number));
                        return;
                    }
                    // A leading dot gets a zero, so ".75" is sent as "0.75".
                    if (initStr.indexOf(".") == 0) {
                        initStr = "0" + initStr;
                    }
                } else {
                    initStr = "";
                }

                boolean isAdd = checkRequiredItem("check_number", initStr, childView, i);
                checkResults.add(isAdd);

                int num = Integer.parseInt(((TextView) childView.findViewById(R.id.tv_num)).getText().toString().trim());
                AddPointRecordEntity entity = new AddPointRecordEntity(num, initStr, "");
                addPointRecords.add(entity);
            } else if ("check_params".equals(childView.getTag())) {
                // Each input of the nested option rows is parsed as a double and written back with
                // Double.toString, so "5" is sent as "5.0". An empty input shows a toast and is
                // skipped, which leaves the list shorter. Text that does not parse aborts the
                // whole submit. The values are joined by ListUtils.listToString.
                List<String> initNumers = new ArrayList<>();

                for (int j = 0; j < ((LinearLayout) childView).getChildCount(); j++) {
                    View innerChildView = ((LinearLayout) childView).getChildAt(j);
                    if (innerChildView instanceof LinearLayout) {
                        for (int z = 0; z < ((LinearLayout) innerChildView).getChildCount(); z++) {
                            EditText etOptionInput = (EditText) ((LinearLayout) innerChildView).getChildAt(z).findViewById(R.id.et_watch_num);
                            if (!TextUtils.isEmpty(etOptionInput.getText().toString())) {

                                try {
                                    Double nInit = Double.parseDouble(etOptionInput.getText().toString());
                                    initNumers.add(nInit.toString());
                                } catch (NumberFormatException e) {
                                    showShortToast(getString(R.string.enter_correct_number));
                                    return;
                                }
                            } else {
                                showShortToast(getString(R.string.enter_number));
                            }
                        }
                    }
                }
                String initStr = ListUtils.listToString(initNumers);
                boolean isAdd = checkRequiredItem("check_params", initStr, childView, i);
                checkResults.add(isAdd);

                int num = Integer.parseInt(((TextView) childView.findViewById(R.id.tv_num)).getText().toString().trim());
                AddPointRecordEntity entity = new AddPointRecordEntity(num, initStr, "");
                addPointRecords.add(entity);
            } else if ("check_pic".equals(childView.getTag())) {
                // The photo ids of the row's slot are joined into the file field, and the value
                // field stays empty.
                int photoIndex = getPhotoIndexByView(childView);
                List<String> initIds = photoIdLists.get(photoIndex);
                String initStr;
                if (initIds.size() > 0) {
                    initStr = ListUtils.listToString(initIds);
                } else {
                    initStr = "";
                }
                boolean isAdd = checkRequiredItem("check_pic", initStr, childView, i);
                checkResults.add(isAdd);
                int num = Integer.parseInt(((TextView) childView.findViewById(R.id.tv_num)).getText().toString().trim());
                AddPointRecordEntity entity = new AddPointRecordEntity(num, "", initStr);
                addPointRecords.add(entity);
            } else if ("check_assign".equals(childView.getTag())) {
                // Sign items are keyed by the number in tv_num, which createSignView set from the
                // record's sort value. signIds is filled under the same key after the upload.
                int num = Integer.parseInt(((TextView) childView.findViewById(R.id.tv_num)).getText().toString().trim());
                String initStr;
                if (signIds.get(num) == null) {
                    initStr = "";
                } else {
                    initStr = signIds.get(num);
                }
                AddPointRecordEntity entity = new AddPointRecordEntity(num, "", initStr);
                addPointRecords.add(entity);
                boolean isAdd = checkRequiredItem("check_assign", initStr, childView, i);
                checkResults.add(isAdd);
            } else if ("check_desc".equals(childView.getTag())) {
                // Description text is sent as entered and takes no required check.
                String initStr = ((EditText) childView.findViewById(R.id.et_remark)).getText().toString();
                int num = Integer.parseInt(((TextView) childView.findViewById(R.id.tv_num)).getText().toString().trim());
                AddPointRecordEntity entity = new AddPointRecordEntity(num, initStr, "");
                addPointRecords.add(entity);
            } else if ("check_radio".equals(childView.getTag())) {
                // The selection comes from the PatrolOptionAdapter behind the row's list.
                String initStr = ((PatrolOptionAdapter) ((IndexListView) childView.findViewById(R.id.lv_parameter)).getAdapter()).getCheckRadio();
                int num = Integer.parseInt(((TextView) childView.findViewById(R.id.tv_num)).getText().toString().trim());
                AddPointRecordEntity entity = new AddPointRecordEntity(num, initStr, "");
                addPointRecords.add(entity);
                boolean isAdd = checkRequiredItem("check_radio", initStr, childView, i);
                checkResults.add(isAdd);
            } else if ("check_checkbox".equals(childView.getTag())) {
                int num = Integer.parseInt(((TextView) childView.findViewById(R.id.tv_num)).getText().toString().trim());
                String initStr = ListUtils.listToString(((PatrolOptionAdapter) ((IndexListView) childView.findViewById(R.id.lv_parameter)).getAdapter()).getCheckCheckbox());
                AddPointRecordEntity entity = new AddPointRecordEntity(num, initStr, "");
                addPointRecords.add(entity);
                boolean isAdd = checkRequiredItem("check_checkbox", initStr, childView, i);
                checkResults.add(isAdd);
            } else if ("check_textarea".equals(childView.getTag())) {
                int num = Integer.parseInt(((TextView) childView.findViewById(R.id.tv_num)).getText().toString().trim());
                String initStr = ((EditText) childView.findViewById(R.id.et_text_area)).getText().toString();
                AddPointRecordEntity entity = new AddPointRecordEntity(num, initStr, "");
                addPointRecords.add(entity);
                boolean isAdd = checkRequiredItem("check_textarea", initStr, childView, i);
                checkResults.add(isAdd);
            }

        }

        // Any failed required check stops here with one toast; the highlighted rows show which
        // ones failed.
        if (checkResults.contains(false)) {
            showShortToast(getString(R.string.please_finish_info));
        } else {
            // Man-hour cost and cost note are sent as typed, together with the chargeType set by
            // toggleCost.
            String hourCost = mEtHourCost.getText().toString();
            String costDes = mEtCostDes.getText().toString();
            Gson gson = new Gson();
            createLoadingDialog(MaintenanceOrderDetailActivity.this, getString(R.string.submiting));
            ShopApi.getInstatnce().submitWorkBook(MaintenanceOrderDetailActivity.this,
                    fendianUserId, orderId, gson.toJson(addPointRecords), chargeType,
                    hourCost, costDes, submitCallback);
            // The triggering button is disabled while the request runs, and every path of
            // submitCallback enables it again.
            if (clickedView != null) {
                clickedView.setClickable(false);
            }
        }
    }

    /**
     * A returncode of "0" announces success, posts DeviceUpdateBean on EventBus and closes the
     * screen. Any other code shows the failure toast and keeps the filled rows for another try.
     */
    ResponseCallback submitCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            if (clickedView != null) {
                clickedView.setClickable(true);
            }
            finishDialog();
            if (TextUtils.isEmpty(result)) {
                return;
            }

            try {
                JSONObject jsonObject = new JSONObject(result);
                String code = jsonObject.optString("returncode");
                if (!code.equals("0")) {
                    showShortToast(getString(R.string.submit_fail));
                } else {
                    showShortToast(getString(R.string.submit_success));

                    EventBus.getDefault().post(new DeviceUpdateBean());
                    MaintenanceOrderDetailActivity.this.finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(String result) {
            finishDialog();
            if (clickedView != null) {
                clickedView.setClickable(true);
            }
        }

        @Override
        public void onException() {
            finishDialog();
            if (clickedView != null) {
                clickedView.setClickable(true);
            }
        }

        @Override
        public void onError(NetResultEntity netResultEntity) {
            finishDialog();
            if (clickedView != null) {
                clickedView.setClickable(true);
            }
        }
    };

    /**
     * Shown when a draft parts bill is pending at submit. The window is darkened first and made
     * light again by the dismiss listener. The popup is built on first use, two thirds of the
     * screen wide, and reused on later calls.
     */
    private void showDeleteDialog() {
        makeWindowDark();
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_delete_bill, null);

        if (deletePopup == null) {
            deletePopup = new PopupWindow(contentView, screenWidth * 2 / 3, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            //设置pop可以获取焦点
            deletePopup.setFocusable(true);
            //设置pop可以响应外面的触摸事件
            deletePopup.setOutsideTouchable(true);
            deletePopup.setBackgroundDrawable(new ColorDrawable());
        }

        TextView mPopContent = (TextView) contentView.findViewById(R.id.tv_pop_content);
        TextView mTitle = (TextView) contentView.findViewById(R.id.tv_title_);
        TextView okTxt = (TextView) contentView.findViewById(R.id.tv_ok);
        mTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mTitle.setText(R.string.parts_has_bill_no_submit);
        okTxt.setText(R.string.parts_go_to_submit);

        RelativeLayout mBtnOk = (RelativeLayout) contentView.findViewById(R.id.btn_ok);
        RelativeLayout cancelBtn = (RelativeLayout) contentView.findViewById(R.id.btn_cancel);

        // Going to submit opens the bill list with request code 4. onActivityResult handles its
        // return: RESULT_OK clears billInDraft and reloads the order.
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MaintenanceOrderDetailActivity.this, BillListActivity.class);
                intent.putExtra("title", MaintenanceOrderDetailActivity.this.getString(R.string.parts_bill_record));
                intent.putExtra("workerId", orderId);
                intent.putExtra("itemType", 2);
                intent.putExtra("from", 4);
                intent.putExtra("type", 7);
                startActivityForResult(intent, 4);
                deletePopup.dismiss();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deletePopup.dismiss();
            }
        });

        deletePopup.showAtLocation(mLlMain, Gravity.CENTER, 0, 0);
        deletePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                makeWindowLight();
            }
        });
    }

    /**
     * Appends the images passed to this activity under "image_list" to the slot at
     * currentPhotoIndex. Without that extra nothing changes.
     */
    private void addImagesFromIntent() {
        List<ImageItem> img = (List<ImageItem>) MaintenanceOrderDetailActivity.this.getIntent().getSerializableExtra("image_list");
        if (img != null) {
            photoItemLists.get(currentPhotoIndex).addAll(img);
        }
    }

    /**
     * Used for every state other than 3. It rebuilds mLlAddItem from recordItems with the
     * factory's result views and passes each stored result. The check type is first mapped to a
     * number from 0 to 9; a type not listed stays -1 and adds no row. Picture and signature rows
     * are left out when pic_arr is null or empty.
     */
    private void addEditableCheckItems() {
        mLlAddItem.removeAllViews();
        for (int i = 0; i < recordItems.size(); i++) {
            int currentRecordType = -1;
            PatrolPointRecordEntity.DataEntity.PatrolCheckJsonEntity singleRecord = recordItems.get(i);
            String recordType = singleRecord.getCheck_type();
            switch (recordType) {
                case "check_judge":
                    currentRecordType = 0;
                    break;
                case "check_number":
                    currentRecordType = 1;
                    break;
                case "check_params":
                    currentRecordType = 2;
                    break;
                case "check_pic":
                    currentRecordType = 3;
                    break;
                case "check_assign":
                    currentRecordType = 4;
                    break;
                case "check_desc":
                    currentRecordType = 5;
                    break;
                case "check_radio":
                    currentRecordType = 6;
                    break;
                case "check_checkbox":
                    currentRecordType = 7;
                    break;
                case "check_show":
                    currentRecordType = 8;
                    break;
                case "check_textarea":
                    //文本域
                    currentRecordType = 9;
                    break;
            }

            switch (currentRecordType) {
                case 0:
                    mLlAddItem.addView(PatrolViewFactory.getInstance().getViewOne(this,
                            String.valueOf(singleRecord.getSort()),
                            singleRecord.getTitle(),
                            singleRecord.getResult()));
                    break;
                case 1:
                    mLlAddItem.addView(PatrolViewFactory.getInstance().getViewTow(this,
                            String.valueOf(singleRecord.getSort()),
                            recordItems.get(i).getTitle(),
                            singleRecord.getResult(),
                            singleRecord.getUnit(),
                            singleRecord.getMax_value(),
                            singleRecord.getMin_value()));
                    break;
                case 2:
                    mLlAddItem.addView(PatrolViewFactory.getInstance().getViewThree(this,
                            String.valueOf(singleRecord.getSort()),
                            recordItems.get(i).getCheck_object()));
                    break;
                case 3:
                    if (singleRecord.getPic_arr() == null || singleRecord.getPic_arr().size() <= 0) {
                        break;
                    }
                    mLlAddItem.addView(PatrolViewFactory.getInstance().getViewFour(this,
                            String.valueOf(singleRecord.getSort()),
                            singleRecord.getTitle(),
                            recordItems.get(i).getPic_arr()));
                    break;
                case 4:
                    if (singleRecord.getPic_arr() == null || singleRecord.getPic_arr().size() <= 0) {
                        break;
                    }
                    mLlAddItem.addView(PatrolViewFactory.getInstance().getViewFive(this,
                            String.valueOf(singleRecord.getSort()),
                            recordItems.get(i).getPic_arr(),
                            singleRecord.getTitle()));
                    break;
                case 5:
                    mLlAddItem.addView(PatrolViewFactory.getInstance().getViewSix(this,
                            String.valueOf(singleRecord.getSort()),
                            singleRecord.getResult()));
                    break;
                case 6:
                    // Radio and checkbox rows share one factory view. The second argument picks
                    // radio (1) or checkbox (2), and the sixth argument is 1 here against 2 in the
                    // state-3 rows.
                    mLlAddItem.addView(PatrolViewFactory.getInstance().getEnterViewSeven(this, 1, false,
                            String.valueOf(singleRecord.getSort()),
                            singleRecord, 1, null));
                    break;

                case 7:
                    mLlAddItem.addView(PatrolViewFactory.getInstance().getEnterViewSeven(this, 2, false,
                            String.valueOf(singleRecord.getSort()),
                            singleRecord, 1, null));
                    break;

                case 8:
                    mLlAddItem.addView(PatrolViewFactory.getInstance().getEnterViewTen(this,
                            String.valueOf(singleRecord.getSort()),
                            singleRecord.getTitle(),
                            singleRecord.getContent()));
                    break;

                case 9:
                    mLlAddItem.addView(PatrolViewFactory.getInstance().getEnterViewElevenShow(this,
                            String.valueOf(singleRecord.getSort()), singleRecord.getTitle(), singleRecord.getResult()));
                    break;

            }
        }
    }

    /**
     * Used for state 3. It rebuilds mLlAddItem with the input rows that submitWorkBook reads back,
     * passing is_checked where the row shows a required star. Picture and signature rows are built
     * in this class, so their slots and sign maps are registered here. A parameter row is added
     * only when check_object has entries, and types not listed add no row.
     */
    private void addReadOnlyCheckItems() {
        mLlAddItem.removeAllViews();
        for (int i = 0; i < recordItems.size(); i++) {
            PatrolPointRecordEntity.DataEntity.PatrolCheckJsonEntity singleRecord = recordItems.get(i);
            if ("check_judge".equals(singleRecord.getCheck_type())) {
                mLlAddItem.addView(PatrolViewFactory.getInstance().getEnterViewOne(this, String.valueOf(singleRecord.getSort()), recordItems.get(i).getTitle()));
            } else if ("check_number".equals(singleRecord.getCheck_type())) {
                mLlAddItem.addView(PatrolViewFactory.getInstance().getEnterViewTwo(this,
                        singleRecord.getIs_checked(),
                        String.valueOf(singleRecord.getSort()),
                        recordItems.get(i).getTitle(),
                        singleRecord.getUnit(),
                        singleRecord.getMin_value(),
                        singleRecord.getMax_value()));
            } else if ("check_pic".equals(singleRecord.getCheck_type())) {
                View addPicView = createCheckPicView(this, singleRecord.getIs_checked(), String.valueOf(singleRecord.getSort()), singleRecord.getTitle());
                mLlAddItem.addView(addPicView);
                addImagesFromIntent();
                // The record index i forms the tag "tag"+i, so each picture record gets its own
                // slot, and that slot survives a rebuild.
                initAddPhotoView(addPicView, i, singleRecord);
            } else if ("check_assign".equals(singleRecord.getCheck_type())) {
                mLlAddItem.addView(createSignView(singleRecord.getIs_checked(), singleRecord.getSort(), singleRecord.getTitle()));
            } else if ("check_desc".equals(singleRecord.getCheck_type())) {
                mLlAddItem.addView(PatrolViewFactory.getInstance().getEnterViewSix(this, String.valueOf(singleRecord.getSort())));
            } else if ("check_params".equals(singleRecord.getCheck_type())) {
                if (singleRecord.getCheck_object() != null && singleRecord.getCheck_object().size() > 0) {
                    mLlAddItem.addView(PatrolViewFactory.getInstance().getEnterViewThree(this,
                            singleRecord.getIs_checked(),
                            String.valueOf(singleRecord.getSort()),
                            recordItems.get(i)));
                }
            } else if (singleRecord.getCheck_type().equals("check_radio")) {
                mLlAddItem.addView(PatrolViewFactory.getInstance().getEnterViewSeven(this, 1, false, String.valueOf(singleRecord.getSort()), singleRecord, 2, null));
            } else if (singleRecord.getCheck_type().equals("check_checkbox")) {
                mLlAddItem.addView(PatrolViewFactory.getInstance().getEnterViewSeven(this, 2, false, String.valueOf(singleRecord.getSort()), singleRecord, 2, null));
            } else if (singleRecord.getCheck_type().equals("check_show")) {
                mLlAddItem.addView(PatrolViewFactory.getInstance().getEnterViewTen(this,
                        String.valueOf(singleRecord.getSort()), singleRecord.getTitle(), singleRecord.getContent()));
            } else if (singleRecord.getCheck_type().equals("check_textarea")) {
                mLlAddItem.addView(PatrolViewFactory.getInstance().getEnterViewEleven(this,
                        singleRecord.getIs_checked(), String.valueOf(singleRecord.getSort()),
                        singleRecord.getTitle(), singleRecord.getDefault_content()));
            }
        }
    }

    /**
     * Redraws every photo row after picks, deletions or path rewrites. It is called from onResume
     * and at the end of onActivityResult.
     */
    private void refreshPhotoAdapters() {
        for (PhotoGridAdapter singleAdapter : photoAdapters) {
            singleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Connects a picture row to its slot. The tag is "tag" plus the record index, so the third
     * record gets "tag2". A rebuild with the same index reuses the slot and keeps its images and
     * ids.
     */
    public void initAddPhotoView(View addPicView,
                                 final int position,
                                 final PatrolPointRecordEntity.DataEntity.PatrolCheckJsonEntity singleRecord) {
        String tagTemp = "tag" + position;
        RecyclerView mRvAddPhoto;
        if (!photoTags.contains(tagTemp)) {
            photoTags.add(tagTemp);
            ArrayList<ImageItem> tempImageItems = new ArrayList<>();
            List<String> tempStrings = new ArrayList<>();
            ArrayList<String> tes = new ArrayList<>();
            List<File> tempFiles = new ArrayList<>();
            photoItemLists.add(tempImageItems);
            photoIdLists.add(tes);
        }

        mRvAddPhoto = (RecyclerView) addPicView.findViewById(R.id.recycleview);
        mRvAddPhoto.setTag(tagTemp);

        LinearLayoutManager mLlPhotoManager = new LinearLayoutManager(this);
        mLlPhotoManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mLlPhotoManager.setAutoMeasureEnabled(true);
        mRvAddPhoto.setLayoutManager(mLlPhotoManager);

        // The adapter is bound to the slot registered under its tag and remembers that index through
        // setPosition. getPhotoCount and the click handler read the slot back through it.
        int slotIndex = photoTags.indexOf(tagTemp);
        final PhotoGridAdapter adapter = new PhotoGridAdapter(this, photoItemLists.get(slotIndex),
                1, 0, null, null);

        adapter.setPosition(slotIndex);
        mRvAddPhoto.setAdapter(adapter);
        adapter.setOnItemClickListener(new PatrolPointAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int photoAddPosition) {
                // A tap on the position equal to the photo count, one past the last photo, opens
                // the picker with the current images, limited to 6 and uncropped. A pic_type of
                // "1" also passes TAKE. Any other position opens the zoom screen on that image
                // with the slot's ids. Deletions reported back with result code 1000 are applied
                // to currentPhotoIndex, which is why it is set first.
                if (photoAddPosition == getPhotoCount(adapter)) {
                    currentPhotoIndex = adapter.getPosition();
                    imagePicker.setSelectLimit(6);
                    imagePicker.setCrop(false);
                    Intent intent = new Intent(getApplicationContext(), ImageGridActivity.class);
                    intent.putExtra("IMAGES", (Serializable) photoItemLists.get(currentPhotoIndex));
                    if ("1".equals(singleRecord.getPic_type())) {
                        intent.putExtra("TAKE", true);
                    }
                    startActivityForResult(intent, 100);
                } else {
                    currentPhotoIndex = adapter.getPosition();
                    Intent intent = new Intent(MaintenanceOrderDetailActivity.this, ImageZoomActivity.class);
                    intent.putExtra("image_list", (Serializable) photoItemLists.get(adapter.getPosition()));
                    intent.putExtra("image_list_id", (Serializable) photoIdLists.get(adapter.getPosition()));
                    intent.putExtra("current_img_position", photoAddPosition);
                    intent.putExtra("intent_type", "9");
                    startActivityForResult(intent, 101);
                }
            }
        });
        // Each call adds an adapter to photoAdapters so that refreshPhotoAdapters reaches this
        // row.
        photoAdapters.add(adapter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Photo rows are redrawn on return because the slot lists may have changed while another
        // screen was in front.
        refreshPhotoAdapters();
    }

    /**
     * Per-file upload listener. Only cancel and error react: cancel shows a toast, and error
     * closes the dialog and shows a toast.
     */
    private OnUploadListener uploadListener = new OnUploadListener() {
        @Override
        public void onStart(int what) {     // 添加到队列后开始执行。

        }

        @Override
        public void onCancel(int what) {    // 取消这个请求回调的这个方法。
            MaintenanceOrderDetailActivity.this.showShortToast(getString(R.string.upload_cancel));
        }

        @Override
        public void onProgress(int what, int progress) {    // 文件上传进度发生改变时触发。
        }

        @Override
        public void onFinish(int what) {    // 上传完成，注意，上传错误也会调用这个方法。
        }

        @Override
        public void onError(int what, Exception exception) {    // 文件上传发生错误。

            MaintenanceOrderDetailActivity.this.finishDialog();
            MaintenanceOrderDetailActivity.this.showShortToast(getString(R.string.upload_error));
        }
    };

    /**
     * Posts the files to url with the stored shop id appended and user_id added, each file sent as
     * img_files0, img_files1 and so on. The upload kind is saved in the field because the success
     * handler runs later and reads it then, together with signPosition or currentPhotoIndex. On
     * returncode "0" with data, the returned ids are stored by kind: a signature id under
     * signPosition, one photo id appended, or the slot's ids replaced by all returned ids in
     * order.
     */
    private void uploadFiles(int uploadType, List<File> fileList, String url) {
        String shopId = SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", "");
        Request<String> request = NoHttp.createStringRequest(url + "&shop_id=" + shopId, RequestMethod.POST);
        request.add("user_id", fendianUserId);
        this.uploadType = uploadType;
        for (int i = 0; i < fileList.size(); i++) {
            FileBinary fileBinary = new FileBinary(fileList.get(i));
            fileBinary.setUploadListener(0, uploadListener);
            request.add("img_files" + i, fileBinary);
        }
        request(0, request, new ResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                LogUtils.printJson(logTag, response.get());

                if (TextUtils.isEmpty(response.get())) {
                    return;
                }
                Gson gson = new Gson();
                EnergyFileEntity energyFileEntity = gson.fromJson(response.get(), EnergyFileEntity.class);
                if ("0".equals(energyFileEntity.getReturncode()) && energyFileEntity.getData() != null) {
                    switch (MaintenanceOrderDetailActivity.this.uploadType) {
                        case 1:
                            signatureId = energyFileEntity.getData().get(0).getId();
                            signIds.put(signPosition, signatureId);
                            break;
                        case 0:
                            mainPhotoId = energyFileEntity.getData().get(0).getId();
                            photoIdLists.get(currentPhotoIndex).add(mainPhotoId);
                            break;
                        case 2:
                            // Type 2 replaces the ids, matching onActivityResult, which replaces
                            // the slot's images with the full new pick before uploading.
                            photoIdLists.get(currentPhotoIndex).clear();
                            for (int i = 0; i < energyFileEntity.getData().size(); i++) {
                                lastPhotoId = energyFileEntity.getData().get(i).getId();
                                photoIdLists.get(currentPhotoIndex).add(lastPhotoId);
                            }


                            break;
                    }
                }

                MaintenanceOrderDetailActivity.this.finishDialog();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                MaintenanceOrderDetailActivity.this.finishDialog();
                MaintenanceOrderDetailActivity.this.showShortToast(getString(R.string.upload_failed));
            }
        }, false, false);
    }

    /**
     * Routes returns by request code first (1 signature, 3 parts screens, 4 bill list), then by
     * result code (2 reload, picker items, 1000 deletions), and finally redraws the photo rows.
     * These checks are independent, so one return can match more than one of them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // The signature screen returns the drawn file's path in "sign". The bitmap is
                // shown in the row saved in signPosition, its hint is hidden, and the file is
                // uploaded as type 1 so its id lands in signIds.
                if (data != null && !"".equals(data)) {
                    Bitmap bitmap = BitmapFactory.decodeFile(data.getStringExtra("sign"));
                    signImageViews.get(signPosition).setImageBitmap(bitmap);
                    signTextViews.get(signPosition).setVisibility(View.GONE);
                    String signFile = data.getStringExtra("sign");
                    List<File> files = new ArrayList<File>();
                    files.add(new File(signFile));
                    uploadFiles(1, files,
                            AppPaths.SERVER + "?c=Port&m=actionGet_Android_v2_Port&module=Energy&opt=meter_record_file");

                }
                break;
            case 3:
                // Return from the parts screens. The order is reloaded, and because rl_parts set
                // partsEdited to 1, onComplete only refreshes the parts count and material cost.
                createLoadingDialog(MaintenanceOrderDetailActivity.this, getString(R.string.load_ing));
                ShopApi.getInstatnce().getMaintenanceWorkBook(getApplicationContext(),
                        orderId, "", "1", MaintenanceOrderDetailActivity.this);
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                    billInDraft = 0;
                    createLoadingDialog(MaintenanceOrderDetailActivity.this, getString(R.string.load_ing));
                    ShopApi.getInstatnce().getMaintenanceWorkBook(getApplicationContext(), orderId, "", "1", MaintenanceOrderDetailActivity.this);
                }
                break;
            default:
                break;
        }

        // Result code 2 from any screen, or any return from request 4, also reloads the work book.
        if (resultCode == 2 || requestCode == 4) {
            createLoadingDialog(MaintenanceOrderDetailActivity.this, getString(R.string.load_ing));
            ShopApi.getInstatnce().getMaintenanceWorkBook(getApplicationContext(), orderId, "", "1", MaintenanceOrderDetailActivity.this);
        }

        // A picker result for request 100 replaces the slot's images with the new selection. Each
        // image with a path is scaled by BitmapUtils.getSmallBitmap and written under
        // AppPaths.IMAGE_DIR as a JPEG named by the current time in milliseconds. Its path is then
        // pointed at the new file, and all the files go up as type 2.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {     //返回多张照片
            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null && images.size() > 0) {
                    photoItemLists.get(currentPhotoIndex).clear();
                    photoItemLists.get(currentPhotoIndex).addAll(images);

                    List<File> uploadFiles = new ArrayList<>();
                    for (int i = 0; i < photoItemLists.get(currentPhotoIndex).size(); i++) {
                        if (!TextUtils.isEmpty(photoItemLists.get(currentPhotoIndex).get(i).path)) {
                            Bitmap bitmap = BitmapUtils.getSmallBitmap(photoItemLists.get(currentPhotoIndex).get(i).path);
                            File appDir = new File(AppPaths.IMAGE_DIR);

                            if (!appDir.exists()) {
                                appDir.mkdirs();
                            }
                            String fileName = System.currentTimeMillis() + ".jpg";
                            File f = new File(appDir, fileName);
                            BitmapUtils.compressBmpToFile(bitmap, f);
                            photoItemLists.get(currentPhotoIndex).get(i).path = f.getPath();
                            uploadFiles.add(f);
                        }
                    }
                    uploadFiles(2, uploadFiles,
                            AppPaths.SERVER + "?c=Port&m=actionGet_Android_v2_Port&module=Energy&opt=meter_record_file");
                }
            } else {
                // Picker items that arrive without data, or for another request code, only show a
                // toast.
                showShortToast(getString(R.string.receive_no_data));
            }
        }

        // Zoom screen deletions: for each returned position, the image at that position is removed
        // from the slot, and so is the matching id when the slot has ids.
        if (resultCode == 1000 && data != null) {
            ArrayList<Integer> deletePositions = data.getIntegerArrayListExtra("deletePositions");
            for (int i = 0; i < deletePositions.size(); i++) {
                photoItemLists.get(currentPhotoIndex).remove(photoItemLists.get(currentPhotoIndex).get(deletePositions.get(i)));
                if (photoIdLists.get(currentPhotoIndex).size() > 0) {
                    photoIdLists.get(currentPhotoIndex).remove(photoIdLists.get(currentPhotoIndex).get(deletePositions.get(i)));
                }
            }
        }

        refreshPhotoAdapters();

    }

    /**
     * Fills the header from one work book entry. An rbi_way of 1 shows manual, 2 shows NFC, and
     * anything else shows QR code. The device name, device number and service area rows are made
     * visible only when their text is non-empty. partsSaleMoney must be set before this runs, as
     * onComplete does.
     */
    private void showWorkBookDetail(MaintenanceWorkBookEntity.DataEntity singleBook) {
        if (singleBook.getRbi_way() == 1) {
            mTvCheckType.setText(getString(R.string.manual));
        } else if (singleBook.getRbi_way() == 2) {
            mTvCheckType.setText(getString(R.string.nfc_setting));
        } else {
            mTvCheckType.setText(getString(R.string.qrcode));
        }
        if (!singleBook.getDevice_name().equals("")) {
            mRlDeviceName.setVisibility(View.VISIBLE);
            mTvDeviceName.setText(singleBook.getDevice_name());
        }

        if (!singleBook.getDevice_code_number().equals("")) {
            mRlDeviceNumber.setVisibility(View.VISIBLE);
            mTvDeviceNumber.setText(singleBook.getDevice_code_number());
        }

        if (!singleBook.getServer_area().equals("")) {
            mRlServiceLocation.setVisibility(View.VISIBLE);
            mTvServiceLocation.setText(singleBook.getServer_area());
        }

        mTvBillNum.setText(singleBook.getOrderid());
        mTvBillName.setText(singleBook.getOrder_name());
        mTvRuleTime.setText(singleBook.getPreset_time_name());
        mTvSystem.setText(singleBook.getDevice_system_name());
        mTvWhatDepartment.setText(singleBook.getDepartment_name());
        mTvMaintenanceType.setText(singleBook.getTend_type_name());
        mTvMaintenanceGoal.setText(singleBook.getTend_target_name());
        mTvInstallLocation.setText(singleBook.getAds_txt());
        mTvBillExplain.setText(singleBook.getTask_desc());

        mTvPartsNum.setText(getString(R.string.parts_unit_ge, singleBook.getParts_num()));
        mTvMaterialCost.setText(getString(R.string.parts_unit_yuan, partsSaleMoney));
        mTvHourCost.setText(getString(R.string.parts_unit_yuan, singleBook.getManhour_money()));
        mTvMaterialCostShow.setText(getString(R.string.parts_unit_yuan, partsSaleMoney));
        mTvCostDes.setText(singleBook.getSale_desc());
        // Total of man-hour and parts money, e.g. "20" and "15.5" give 35.5; an empty parts money
        // counts as 0, and the man-hour money must parse as a double.
        Double totalMoney = Double.parseDouble(singleBook.getManhour_money()) +
                (!TextUtils.isEmpty(partsSaleMoney) ? Double.parseDouble(partsSaleMoney) : 0);
        mTvTotalMoneyShow.setText(getString(R.string.parts_unit_yuan, String.valueOf(totalMoney)));


        // The first operator fills the header. With more than one operator, the rest go to
        // mLvWorkMan and the "more" toggle appears.
        List<AllOrderDetailEntity.DataEntity.RepairUserArrEntity> persons = singleBook.getOpt_user_arr();
        if (persons != null && persons.size() > 0) {
            if (persons.size() > 1) {
                mTvPersonMore.setVisibility(View.VISIBLE);
            }
            mTvName.setText(persons.get(0).getName());
            mTvDepartment.setText(persons.get(0).getDepartment_name());
            BXTImageLoader.setImageView(persons.get(0).getHead_pic(), mIvHeader);

            if (persons.size() > 1) {
                List<AllOrderDetailEntity.DataEntity.RepairUserArrEntity> sub = new ArrayList<>();
                for (int i = 0; i < persons.size(); i++) {
                    if (i > 0) {
                        sub.add(persons.get(i));
                    }
                }
                MaintenanceDetailAdapter adapter = new MaintenanceDetailAdapter(MaintenanceOrderDetailActivity.this, sub);
                mLvWorkMan.setAdapter(adapter);
            }
        }

        // The process list is shown in the horizontal progress list set up in initView.
        ProgressAdapter progressAdapter = new ProgressAdapter(MaintenanceOrderDetailActivity.this, singleBook.getProcess_arr());
        mRvProgress.setAdapter(progressAdapter);
    }

    /**
     * Fills the header and chooses the item layout. State 3 builds the input views read by
     * submitWorkBook and shows the charge toggle. Any other state shows stored results with the
     * cost details.
     */
    private void handleWorkBook(MaintenanceWorkBookEntity workBookEntity) {
        MaintenanceWorkBookEntity.DataEntity singleBook = workBookEntity.getData().get(0);
        recordItems = singleBook.getRecord_json();
        showWorkBookDetail(singleBook);

        orderState = singleBook.getState();
        int infoCollapse = singleBook.getOver_state();

        // Joins the operator ids with commas, so ids 12 and 40 give "12,40", for comparison
        // against the current user.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; workBook.getData().get(0).getOpt_user_arr() != null
                && i < workBook.getData().get(0).getOpt_user_arr().size(); i++) {
            if (i != 0) {
                builder.append(",");
            }
            builder.append(workBook.getData().get(0).getOpt_user_arr().get(i).getId());
        }

        // The task area is hidden and the info panel opened when over_state is 4, or when it is 1
        // and StringUtils.compareString does not match the joined ids to the current user.
        // infoExpanded is set so that the next header tap closes the panel.
        if ((infoCollapse == 4)
                || (infoCollapse == 1 && !StringUtils.compareString(builder.toString(), fendianUserId))) {
            mLlTaskMain.setVisibility(View.GONE);
            mIvArrow.setBackgroundResource(R.mipmap.patrol_pull_down);
            mLlInfoMore.setVisibility(View.VISIBLE);
            mViewLine.setVisibility(View.GONE);
            infoExpanded = true;
        }

        if (orderState == 3) {
            addReadOnlyCheckItems();
            mTvCost.setText(getString(R.string.ischarge));
            mIbIsCost.setVisibility(View.VISIBLE);
            // The standard opens only once per screen, on the first state-3 load when the intent
            // asked for it.
            if (firstLoad && isShowStandard == 1) {
                showStandard();
                firstLoad = false;
            }
        } else {
            mTvCost.setText(getString(R.string.ischarge_detail));
            mIbIsCost.setVisibility(View.GONE);
            mLlIsCostShow.setVisibility(View.VISIBLE);
            addEditableCheckItems();
        }
    }

    private String pendingText = "";
    private String pendingNote = "";
    private boolean infoExpanded = false;
    private boolean personListExpanded = false;

    /**
     * Answers every getMaintenanceWorkBook request, because this activity is passed as the
     * callback. The response replaces workBook. Empty bodies and codes other than "0" leave the
     * screen as it was.
     */
    @Override
    public void onComplete(String result) {
        super.onComplete(result);
        finishDialog();

        if (TextUtils.isEmpty(result)) {
            return;
        }
        Gson gson = new Gson();
        workBook = gson.fromJson(result, MaintenanceWorkBookEntity.class);
        if (!"0".equals(workBook.getReturncode())) {
            return;
        } else {
            billInDraft = workBook.getData().get(0).getBill_in_draft();
            billCode = workBook.getData().get(0).getBill_code();

            if (!TextUtils.isEmpty(billCode)) {
                mRlLookRecord.setVisibility(View.VISIBLE);
            } else {
                mRlLookRecord.setVisibility(View.GONE);
            }

            if (workBook.getData().get(0).getState() == 1) {
                mLlPersonInfo.setVisibility(View.GONE);
            } else {
                mLlPersonInfo.setVisibility(View.VISIBLE);
            }

            // Parts money is stored before handleWorkBook runs because showWorkBookDetail reads it
            // for the material and total fields.
            partsSaleMoney = workBook.getData().get(0).getParts_sale_money();

            // Once the parts row has been tapped, partsEdited stays 1. Reloads then only update
            // the parts count and material cost and keep the built rows and typed values.
            if (partsEdited != 1) {
                handleWorkBook(workBook);
            } else {

                mTvPartsNum.setText(getString(R.string.parts_unit_ge, workBook.getData().get(0).getParts_num()));
                mTvMaterialCost.setText(getString(R.string.parts_unit_yuan, partsSaleMoney));
            }

            // The parts row is hidden when picking is off and the parts count is empty or zero,
            // such as "0" or "0.0".
            if (workBook.getData().get(0).getTend_picking() == 0 &&
                    (TextUtils.isEmpty(workBook.getData().get(0).getParts_num()) ||
                            (!TextUtils.isEmpty(workBook.getData().get(0).getParts_num()) && Double.valueOf(workBook.getData().get(0).getParts_num()) == 0))) {
                mRlParts.setVisibility(View.GONE);
                mVParts.setVisibility(View.GONE);
            }

            // The cost area is hidden when charging is off and both parts money and man-hour money
            // are given and equal to zero. An empty value keeps it shown.
            if (workBook.getData().get(0).getTend_charge() == 0 && !TextUtils.isEmpty(partsSaleMoney) &&
                    !TextUtils.isEmpty(workBook.getData().get(0).getManhour_money())) {
                if (Double.valueOf(partsSaleMoney) == 0 && Double.valueOf(workBook.getData().get(0).getManhour_money()) == 0) {
                    mVCost.setVisibility(View.GONE);
                    mLlIsCostShow.setVisibility(View.GONE);
                    mLlIsCost.setVisibility(View.GONE);
                    mRlIsCost.setVisibility(View.GONE);
                }
            }

        }
    }

    private int isShowStandard;

    /**
     * An is_have of "0" hides the standard row and its line. Otherwise the row is shown, and when
     * is_checked is "1" the standard content opens at once as HTML on PatrolStandardActivity. The
     * row can open it again later.
     */
    private void showStandard() {
        String isHave = workBook.getData().get(0).getOperating_conditions_json().getIs_have();
        String isCheck = workBook.getData().get(0).getOperating_conditions_json().getIs_checked();
        if (isHave.equals("0")) {
            mRlStandard.setVisibility(View.GONE);
            mStandardLine.setVisibility(View.GONE);
        } else {
            mRlStandard.setVisibility(View.VISIBLE);
            mStandardLine.setVisibility(View.VISIBLE);
            if ("1".equals(isCheck)) {
                Intent intent = new Intent(MaintenanceOrderDetailActivity.this, PatrolStandardActivity.class);
                intent.putExtra("htmlContent", workBook.getData().get(0).getOperating_conditions_json().getContent());
                startActivity(intent);
            }
        }
    }

    /**
     * Handles the fixed header and section taps. Every case except the cost toggle and the two
     * expand toggles reads workBook, so those cases assume the work book has loaded.
     */
    @OnClick({R.id.ib_is_cost, R.id.iv_header, R.id.ri_basic_information, R.id.rl_look_record, R.id.rl_parts,
            R.id.rl_standard, R.id.tv_connect_him, R.id.tv_person_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_is_cost:
                toggleCost(isChargeShown);
                break;
            case R.id.iv_header: {
                // Opens the first operator's profile with the stored shop id. No operator, or a
                // null first entry, does nothing.
                List<AllOrderDetailEntity.DataEntity.RepairUserArrEntity> persons = workBook.getData().get(0).getOpt_user_arr();
                if (persons == null || persons.size() <= 0) {
                    return;
                }
                AllOrderDetailEntity.DataEntity.RepairUserArrEntity person = persons.get(0);
                if (person == null) {
                    return;
                }

                Intent intent = new Intent(MaintenanceOrderDetailActivity.this, PersonalInformation.class);
                intent.putExtra("userId", person.getId());
                intent.putExtra("shopId", SpUtils.getValue(MaintenanceOrderDetailActivity.this, "global_shop_info",
                        "global_shop_id", ""));
                startActivity(intent);
                break;
            }
            case R.id.ri_basic_information:
                // Opens or closes the info panel. infoExpanded may already be true if
                // handleWorkBook opened the panel on load.
                if (infoExpanded) {
                    mIvArrow.setBackgroundResource(R.mipmap.patrol_not_spread);
                    mLlInfoMore.setVisibility(View.GONE);
                    mViewLine.setVisibility(View.VISIBLE);
                    infoExpanded = false;
                } else {
                    mIvArrow.setBackgroundResource(R.mipmap.patrol_pull_down);
                    mLlInfoMore.setVisibility(View.VISIBLE);
                    mViewLine.setVisibility(View.GONE);
                    infoExpanded = true;
                }
                break;
            case R.id.rl_look_record:
                Intent billInsIntent = new Intent(MaintenanceOrderDetailActivity.this, BillListActivity.class);
                billInsIntent.putExtra("title", getString(R.string.parts_bill_record));
                billInsIntent.putExtra("workerId", orderId);
                billInsIntent.putExtra("itemType", 2);
                billInsIntent.putExtra("from", 4);
                billInsIntent.putExtra("type", 7);
                startActivity(billInsIntent);
                break;
            // partsEdited is set before leaving, so the reload after request 3 only refreshes the
            // parts figures. State 3 passes updateOrLook 1 and any other state passes 2. A parts
            // count other than "0" opens the materials already taken, and "0" opens the picking
            // screen.
            case R.id.rl_parts: {
                partsEdited = 1;
                Intent intent;
                int updateOrLook = 2;
                if (orderState == 3) {
                    updateOrLook = 1;
                }
                if (!"0".equals(workBook.getData().get(0).getParts_num())) {
                    intent = new Intent(MaintenanceOrderDetailActivity.this, AlreadyGetMaterialActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("updateOrLook", updateOrLook);
                } else {
                    intent = new Intent(MaintenanceOrderDetailActivity.this, PickRoomActivity.class);
                    intent.putExtra("mWorkOrderId", orderId);
                }
                intent.putExtra("itemType", 2);
                startActivityForResult(intent, 3);
                break;
            }
            case R.id.rl_standard: {
                Intent intent = new Intent(MaintenanceOrderDetailActivity.this, PatrolStandardActivity.class);
                intent.putExtra("htmlContent", workBook.getData().get(0).getOperating_conditions_json().getContent());
                startActivity(intent);
                break;
            }
            case R.id.tv_connect_him: {
                List<AllOrderDetailEntity.DataEntity.RepairUserArrEntity> persons = workBook.getData().get(0).getOpt_user_arr();
                if (persons != null && persons.size() > 0) {
                    AllOrderDetailEntity.DataEntity.RepairUserArrEntity person = persons.get(0);
                }
                break;
            }
            case R.id.tv_person_more:
                // Toggles the extra operator list and its divider and swaps the arrow icon on the
                // toggle.
                if (personListExpanded) {
                    mTvPersonMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.patrol_not_spread, 0);
                    mLvWorkMan.setVisibility(View.GONE);
                    mLinePerson.setVisibility(View.GONE);
                    personListExpanded = false;
                } else {
                    mTvPersonMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.patrol_pull_down, 0);
                    mLvWorkMan.setVisibility(View.VISIBLE);
                    mLinePerson.setVisibility(View.VISIBLE);
                    personListExpanded = true;
                }
                break;
            default:
                break;
        }
    }
}
