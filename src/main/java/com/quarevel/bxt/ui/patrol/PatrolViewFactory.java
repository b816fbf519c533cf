/*
 * Builds the Android views for single items of a patrol inspection record, in two families:
 * read-only views that display a recorded result, and entry views that take input and are tagged
 * with a string such as "check_number" or "check_radio". Each method inflates its own layout with
 * no parent, fills in the item number and texts, and returns the detached view for the caller to
 * add. Numeric results are coloured red when they fall outside their min/max bounds, and option
 * items pre-select options from a stored result or from defaults. Picture items open a browse
 * activity with the photo list and a start index. The only shared state is the lazily created
 * single instance.
 */
package com.quarevel.bxt.ui.patrol;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.PatrolOptionAdapter;
import com.quarevel.bxt.adapter.PhotoGridAdapter;
import com.quarevel.bxt.adapter.PatrolPointAdapter;
import com.quarevel.bxt.adapter.PatrolParamAdapter;
import com.quarevel.bxt.entity.AddPointRecordEntity;
import com.quarevel.bxt.entity.PatrolPointRecordEntity;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.ui.PatrolOfflinePicBrowseActivity;
import com.quarevel.bxt.ui.PicBrowseActivity;
import com.quarevel.bxt.utils.StringUtils;
import com.quarevel.bxt.widgets.IndexListView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 巡检流程样式工厂
 * 解释：
 * 正常和异常类型：一
 * 数值类：二
 * 设备参数观察项：三
 * 备注类：六
 * 图片类：四
 */
public class PatrolViewFactory {

    /**
     * Lazily created shared instance. The factory has no other fields, so every caller shares only
     * this object and no per-view state.
     */
    private static PatrolViewFactory instance;

    /**
     * Double-checked creation. The outer check skips the lock once the instance exists. The inner
     * check stops a second thread that waited on the lock from building another instance after the
     * first one set it.
     */
    public static PatrolViewFactory getInstance() {
        if (null == instance) {
            synchronized (PatrolViewFactory.class) {
                if (null == instance) {
                    instance = new PatrolViewFactory();
                }
            }
        }
        return instance;
    }


    /**
     * Read-only normal/abnormal item. Only a state of exactly "1" counts as normal and gets the
     * blue badge. Any other value, including an empty string, shows the abnormal text and turns
     * both the title and the badge red. state must be non-null because equals is called on it.
     */
    public View getViewOne(final Context context, String num, String title, String state) {
        String normal = context.getString(R.string.patrol_check_normal);
        String abNormal = context.getString(R.string.patrol_check_abnormal);
        // Inflated with a null parent, so the view is returned unattached and the caller decides
        // where it goes.
        View viewType = LayoutInflater.from(context).inflate(R.layout
                .patrol_show_view_one, null);
        TextView type_num = (TextView) viewType.findViewById(R.id.tv_num);
        TextView type_title = (TextView) viewType.findViewById(R.id.tv_des);
        TextView type_state = (TextView) viewType.findViewById(R.id.tv_state);
        type_num.setText(num);
        type_title.setText(title);
        if (state.equals("1")) {
            type_state.setText(normal);
            type_state.setBackgroundResource(R.drawable
                    .shape_rectangle_blue);
        } else {
            type_state.setText(abNormal);
            type_title.setTextColor(ContextCompat.getColor(context, R.color
                    .patrol_leak_check_red));
            type_state.setTextColor(ContextCompat.getColor(context, R.color
                    .patrol_leak_check_red));
            type_state.setBackgroundResource(R.drawable
                    .shape_patrol_rectangle_red);
        }
        return viewType;
    }

    /**
     * Read-only numeric item. Bounds are inclusive: a result equal to a bound is not flagged. For
     * example, min "10", max "20" and result "25" gives 25 > 20, so it turns red, while "20" stays
     * the default colour. Any non-empty result or bound must parse as a double, or Double.valueOf
     * throws NumberFormatException.
     */
    public View getViewTow(final Context context, String num, String title, String result,
                           String unit, String maxeigenvalue, String mineigenvalue) {
        View viewType = LayoutInflater.from(context).inflate(R.layout
                .patrol_show_view_two, null);
        TextView type_num = (TextView) viewType.findViewById(R.id.tv_num);
        TextView type_title = (TextView) viewType.findViewById(R.id.tv_watch_num);
        TextView type_des = (TextView) viewType.findViewById(R.id.tv_watch_num_des);
        // This branch runs when both a lower bound and a result exist. Inside it, the upper bound
        // decides whether the test is two-sided or lower-only.
        if (null != mineigenvalue && !"".equals(mineigenvalue) && null != result && !"".equals(result)) {
            if (null != maxeigenvalue && !"".equals(maxeigenvalue)) {
                if (Double.valueOf(result) > Double.valueOf(maxeigenvalue) || Double.valueOf(result) <
                        Double.valueOf(mineigenvalue)) {//比最大值大，比最小值更小
                    type_title.setTextColor(ContextCompat.getColor(context, R.color
                            .patrol_leak_check_red));
                    type_des.setTextColor(ContextCompat.getColor(context, R.color
                            .patrol_leak_check_red));
                }
            } else {
                // Only a lower bound exists: for example, min "5" and result "4.9" turns red.
                if (Double.valueOf(result) < Double.valueOf(mineigenvalue)) {
                    type_title.setTextColor(ContextCompat.getColor(context, R.color
                            .patrol_leak_check_red));
                    type_des.setTextColor(ContextCompat.getColor(context, R.color
                            .patrol_leak_check_red));
                }
            }
        } else if (null != maxeigenvalue && !"".equals(maxeigenvalue) && null != result &&
                !"".equals(result)) {
            if (Double.valueOf(result) > Double.valueOf(maxeigenvalue)) {
                type_title.setTextColor(ContextCompat.getColor(context, R.color
                        .patrol_leak_check_red));
                type_des.setTextColor(ContextCompat.getColor(context, R.color
                        .patrol_leak_check_red));
            }

        }
        type_num.setText(num);
        type_title.setText(title);
        // The unit is joined after one space, so "3.5" with "kPa" shows "3.5 kPa". An empty result
        // leaves the layout's own text in place.
        if (!TextUtils.isEmpty(result))
            type_des.setText(result + " " + unit);
        return viewType;
    }

    /**
     * Offline signature or photo item, shown from an in-memory bitmap. A tap opens the offline
     * browser at the first image. The cast to ArrayList runs only at click time, so images must be
     * an ArrayList by then.
     */
    View createShowViewFive(final Context context, String num, Bitmap bitmap, final List<String>
            images) {
        View viewType = LayoutInflater.from(context).inflate(R.layout
                .patrol_show_view_five, null);
        TextView tvNum = (TextView) viewType.findViewById(R.id.tv_num);
        tvNum.setText(num);
        ImageView iv_signature = (ImageView) viewType.findViewById(R.id.iv_signature);
        // With no bitmap, the layout's default image stays, but the tap still opens the browser.
        if (bitmap != null) {
            iv_signature.setImageBitmap(bitmap);
        }
        iv_signature.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PatrolOfflinePicBrowseActivity.class);
                intent.putExtra("image_index", 0);
                intent.putStringArrayListExtra("images", (ArrayList<String>) images);
                // The titles array holds null entries, one per image, so its length matches the
                // image list.
                intent.putExtra("titles", new String[images.size()]);
                context.startActivity(intent);
            }
        });
        return viewType;
    }

    /**
     * Offline multi-photo item. Bitmaps fill a horizontal strip, and a tap opens the offline
     * browser at the tapped index. That index comes from the bitmap list and is used for images,
     * so both lists must share the same order.
     */
    View createShowViewFour(final Context context, String num, String des, final List<Bitmap> bitmaps, final
                            List<String> images) {
        View viewType = LayoutInflater.from(context).inflate(R.layout
                .patrol_show_view_four, null);
        TextView type_num = (TextView) viewType.findViewById(R.id.tv_num);
        TextView type_des = (TextView) viewType.findViewById(R.id.tv_watch_num);
        type_num.setText(num);
        type_des.setText(des);
        RecyclerView recycleView = (RecyclerView) viewType.findViewById(R.id.recycleview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Auto-measure lets the horizontal RecyclerView size its height from its children instead
        // of needing a fixed height in the layout.
        layoutManager.setAutoMeasureEnabled(true);
        recycleView.setLayoutManager(layoutManager);
        PhotoGridAdapter photoGridAdapter = new PhotoGridAdapter(context, null, 2, 2, null, bitmaps);
        recycleView.setAdapter(photoGridAdapter);
        photoGridAdapter.setOnItemClickListener(new PatrolPointAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // An empty bitmap list makes taps do nothing.
                if (bitmaps.size() > 0) {
                    Intent intent = new Intent(context, PatrolOfflinePicBrowseActivity.class);
                    intent.putExtra("image_index", position);
                    intent.putStringArrayListExtra("images", (ArrayList<String>) images);
                    intent.putExtra("titles", new String[images.size()]);
                    context.startActivity(intent);
                }
            }
        });
        return viewType;
    }

    /**
     * Read-only remark item: only the number and the remark text are set.
     */
    public View getViewSix(final Context context, String num, String title) {
        View viewType = LayoutInflater.from(context).inflate(R.layout
                .patrol_show_view_six, null);
        TextView type_num = (TextView) viewType.findViewById(R.id.tv_num);
        type_num.setText(num);
        TextView type_remark_des = (TextView) viewType.findViewById(R.id.remark_des);
        type_remark_des.setText(title);
        return viewType;
    }

    /**
     * Read-only parameter group. It differs from createShowViewThree only in the mode argument
     * passed to PatrolParamAdapter and in having no record entity.
     */
    public View getViewThree(final Context context, String num, List<PatrolPointRecordEntity
            .DataEntity.PatrolCheckJsonEntity.ParamsListsEntity> paramsListses) {
        View viewType = LayoutInflater.from(context).inflate(R.layout
                .patrol_show_view_three, null);
        TextView type_num = (TextView) viewType.findViewById(R.id.tv_num);
        type_num.setText(num);
        IndexListView paramListView = (IndexListView) viewType.findViewById(R
                .id.lv_parameter);
        PatrolParamAdapter adapter = new PatrolParamAdapter(context, 1, paramsListses, null);
        paramListView.setAdapter(adapter);
        return viewType;
    }

    /**
     * Same layout as getViewThree, but the adapter gets mode 2 and the record entity, so rows can
     * be filled from that record.
     */
    View createShowViewThree(final Context context, String num, List<PatrolPointRecordEntity
            .DataEntity.PatrolCheckJsonEntity.ParamsListsEntity> data, AddPointRecordEntity recordEntity) {
        View viewType = LayoutInflater.from(context).inflate(R.layout
                .patrol_show_view_three, null);
        TextView type_num = (TextView) viewType.findViewById(R.id.tv_num);
        type_num.setText(num);
        IndexListView paramListView = (IndexListView) viewType.findViewById(R
                .id.lv_parameter);
        PatrolParamAdapter adapter = new PatrolParamAdapter(context, 2, data, recordEntity);
        paramListView.setAdapter(adapter);
        return viewType;
    }

    /**
     * Online multi-photo item, built from photo entities rather than bitmaps. Paths are copied
     * once into an array, in list order, so a tap at position i opens PicBrowseActivity at the
     * i-th path.
     */
    public View getViewFour(final Context context, String num, String des, List<PatrolPointRecordEntity
            .DataEntity.PatrolCheckJsonEntity.PicArrEntity> picArrEntityList) {
        View viewType = LayoutInflater.from(context).inflate(R.layout
                .patrol_show_view_four, null);
        TextView type_num = (TextView) viewType.findViewById(R.id.tv_num);
        TextView type_des = (TextView) viewType.findViewById(R.id.tv_watch_num);
        type_num.setText(num);
        type_des.setText(des);
        RecyclerView recycleView = (RecyclerView) viewType.findViewById(R.id.recycleview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager.setAutoMeasureEnabled(true);
        recycleView.setLayoutManager(layoutManager);
        PhotoGridAdapter photoGridAdapter = new PhotoGridAdapter(context, null, 2, 1, picArrEntityList, null);
        recycleView.setAdapter(photoGridAdapter);
        // The click listener is attached only for a non-empty list. With a null or empty list,
        // taps on the strip do nothing.
        if (null != picArrEntityList && picArrEntityList.size() > 0) {
            final String[] photoPaths = new String[picArrEntityList.size()];
            for (int i = 0; i < picArrEntityList.size(); i++) {
                photoPaths[i] = picArrEntityList.get(i).getPhoto_file();
            }
            photoGridAdapter.setOnItemClickListener(new PatrolPointAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(int position) {
                    // Always true when reached, because the array is built only from a non-empty
                    // list.
                    if (photoPaths.length > 0) {
                        Intent intent = new Intent(context, PicBrowseActivity.class);
                        intent.putExtra("image_index", position);
                        intent.putExtra("images", photoPaths);
                        intent.putExtra("titles", new String[photoPaths.length]);
                        context.startActivity(intent);
                    }
                }
            });
        }
        return viewType;
    }

    /**
     * Online signature item. Only the first picture is loaded and browsable, and any further
     * entries are ignored.
     */
    public View getViewFive(final Context context, String num, List<PatrolPointRecordEntity
            .DataEntity.PatrolCheckJsonEntity.PicArrEntity> picArrEntityList, String content) {
        View viewType = LayoutInflater.from(context).inflate(R.layout
                .patrol_show_view_five, null);
        TextView type_num = (TextView) viewType.findViewById(R.id.tv_num);
        type_num.setText(num);
        TextView type_des = (TextView) viewType.findViewById(R.id.tv_watch_num);
        type_des.setText(content);
        ImageView iv_signature = (ImageView) viewType.findViewById(R.id.iv_signature);
        if (null != picArrEntityList && picArrEntityList.size() > 0) {
            BXTImageLoader.setImageView(picArrEntityList.get(0).getPhoto_file(), iv_signature);
        }
        // A single-slot array that stays null when there is no picture. The click handler checks
        // that null, so a tap without a picture does nothing.
        final String[] photoPaths = new String[1];
        if (null != picArrEntityList && picArrEntityList.size() > 0) {
            photoPaths[0] = picArrEntityList.get(0).getPhoto_file();
        }
        iv_signature.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != photoPaths[0]) {
                    Intent intent = new Intent(context, PicBrowseActivity.class);
                    intent.putExtra("image_index", 0);
                    intent.putExtra("images", photoPaths);
                    intent.putExtra("titles", new String[photoPaths.length]);
                    context.startActivity(intent);
                }
            }
        });
        return viewType;
    }

    /**
     * Entry view for a normal/abnormal item. The "check_judge" tag marks the view's item type on
     * the returned root.
     */
    public View getEnterViewOne(final Context context, String num, String title) {
        View viewType = LayoutInflater.from(context).inflate(R.layout
                .patrol_enter_view_one, null);
        viewType.setTag("check_judge");
        CheckBox checkBox = (CheckBox) viewType.findViewById(R.id.ck_abnormal);
        TextView type_num = (TextView) viewType.findViewById(R.id.tv_num);
        TextView type_title = (TextView) viewType.findViewById(R.id.tv_des);
        type_num.setText(num);
        type_title.setText(title);
        return viewType;
    }

    /**
     * Entry view for one numeric value. The hint shows the normal range from the bounds, formatted
     * with NumberFormat in the default locale. For example, min "10" and max "20.50" gives a hint
     * ending "10~20.5", because trailing zeros are dropped. Non-numeric bounds make
     * Double.parseDouble throw.
     */
    public View getEnterViewTwo(final Context context, String checked, String num, String
            optionName, String unit, String mineigenvalue, String maxeigenvalue) {
        View viewType = LayoutInflater.from(context).inflate(R.layout
                .patrol_enter_view_two, null);
        viewType.setTag("check_number");
        TextView type_num = (TextView) viewType.findViewById(R.id.tv_num);
        TextView type_title = (TextView) viewType.findViewById(R.id.tv_watch_num);
        TextView type_title_des = (TextView) viewType.findViewById(R.id.tv_watch_num_des);
        final EditText et_watch_num = (EditText) viewType.findViewById(R.id.et_watch_num);
        TextView tv_star = (TextView) viewType.findViewById(R.id.tv_star);
        setStarVisible(checked, tv_star);
        View underline = viewType.findViewById(R.id.underline);
        // An empty or null number hides both the number and its underline. getEnterViewThree
        // relies on this for its nested rows.
        if (null != num && !"".equals(num)) {
            type_num.setText(num);
        } else {
            type_num.setVisibility(View.GONE);
            underline.setVisibility(View.GONE);
        }
        // Four cases: both bounds give a range, only min gives "not less than", only max gives
        // "not more than", and neither gives an empty hint.
        if (null != mineigenvalue && !"".equals(mineigenvalue)) {
            if (null != maxeigenvalue && !"".equals(maxeigenvalue)) {
                et_watch_num.setHint("正常范围值" + NumberFormat.getInstance().format
                        (Double.parseDouble(mineigenvalue)) + "~" + NumberFormat.getInstance()
                        .format(Double.parseDouble(maxeigenvalue)));
            } else {
                et_watch_num.setHint("正常范围值不小于" + NumberFormat.getInstance().format
                        (Double.parseDouble(mineigenvalue)));
            }

        } else {
            if (null != maxeigenvalue && !"".equals(maxeigenvalue)) {
                et_watch_num.setHint("正常范围值不大于" + NumberFormat.getInstance().format
                        (Double.parseDouble(maxeigenvalue)));
            } else {
                et_watch_num.setHint("");
            }
        }
        type_title.setText(optionName);
        type_title_des.setText(unit);
        et_watch_num.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // On every text change, the field and its current text are passed to
                // StringUtils.getDouble.
                StringUtils.getDouble(et_watch_num, s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return viewType;
    }

    /**
     * Entry view for a group of numeric parameters. The group gets the number and the required
     * star, then one getEnterViewTwo row per entry of getCheck_object, in list order, added to
     * ll_patrol_params.
     */
    public View getEnterViewThree(final Context context, String checked, String num,
                                  PatrolPointRecordEntity.DataEntity.PatrolCheckJsonEntity
                                          patrolCheckJsonEntity) {
        View viewType = LayoutInflater.from(context).inflate(R.layout
                .patrol_enter_view_three, null);
        viewType.setTag("check_params");
        LinearLayout ll_patrol_params = (LinearLayout) viewType.findViewById(R.id.ll_patrol_params);
        TextView type_num = (TextView) viewType.findViewById(R.id.tv_num);
        type_num.setText(num);
        TextView tv_star = (TextView) viewType.findViewById(R.id.tv_star);
        setStarVisible(checked, tv_star);
        // Every entry of getCheck_object must be a ParamsListsEntity, or the implicit cast throws. Each row
        // is built with checked "0" and an empty num, so rows show no star or number; the star
        // belongs to the group alone. Each nested row also carries its own "check_number" tag.
        for (int i = 0; i < patrolCheckJsonEntity.getCheck_object().size(); i++) {
            ll_patrol_params.addView(getEnterViewTwo(context, "0", "", patrolCheckJsonEntity
                    .getCheck_object().get(i).getParam_name(), patrolCheckJsonEntity
                    .getCheck_object().get(i).getUnit(), patrolCheckJsonEntity
                    .getCheck_object()
                    .get(i).getMin_value(), patrolCheckJsonEntity
                    .getCheck_object().get(i)
                    .getMax_value()));
        }
        return viewType;
    }

    /**
     * Read-only view of a text-area answer. It shares the "check_textarea" tag with
     * getEnterViewEleven, so the tag alone does not tell the two apart.
     */
    public View getEnterViewElevenShow(final Context context, String num, String title, String
            content) {
        View viewType = LayoutInflater.from(context).inflate(R.layout
                .patrol_enter_view_eleven_show, null);
        viewType.setTag("check_textarea");
        TextView type_num = (TextView) viewType.findViewById(R.id.tv_num);
        TextView type_title_des = (TextView) viewType.findViewById(R.id.tv_des);
        TextView tv_text_show = (TextView) viewType.findViewById(R.id.tv_text_show);
        type_num.setText(num);
        type_title_des.setText(title);
        tv_text_show.setText(content);
        return viewType;
    }

    /**
     * Entry view for a description item: it only sets the number and the "check_desc" tag.
     */
    public View getEnterViewSix(final Context context, String num) {
        View viewType = LayoutInflater.from(context).inflate(R.layout
                .patrol_enter_view_six, null);
        viewType.setTag("check_desc");
        TextView type_num = (TextView) viewType.findViewById(R.id.tv_num);
        type_num.setText(num);
        return viewType;
    }

    /**
     * Device-state item. It is package-private and tagged "check_device_state", and it sets only
     * the number.
     */
    View createShowViewEight(final Context context, String num) {
        View viewType = LayoutInflater.from(context).inflate(R.layout
                .patrol_show_view_eight, null);
        viewType.setTag("check_device_state");
        TextView type_num = (TextView) viewType.findViewById(R.id.tv_num);
        type_num.setText(num);
        return viewType;
    }

    /**
     * Display-only notice item built from the patrol_show_view_ten layout. It is tagged
     * "check_show" and sets the number, description and notice text.
     */
    public View getEnterViewTen(final Context context, String num, String des, String notice) {
        View viewType = LayoutInflater.from(context).inflate(R.layout
                .patrol_show_view_ten, null);
        viewType.setTag("check_show");
        TextView type_num = (TextView) viewType.findViewById(R.id.tv_num);
        TextView type_des = (TextView) viewType.findViewById(R.id.tv_des);
        TextView tv_notice = (TextView) viewType.findViewById(R.id.tv_notice);
        type_num.setText(num);
        type_des.setText(des);
        tv_notice.setText(notice);
        return viewType;
    }

    /**
     * Entry view for free text. hit becomes the hint of the empty field, and a checked value of
     * "1" shows the required star.
     */
    public View getEnterViewEleven(final Context context, String checked, String num, String des, String
            hit) {
        View viewType = LayoutInflater.from(context).inflate(R.layout
                .patrol_enter_view_eleven, null);
        viewType.setTag("check_textarea");
        TextView type_num = (TextView) viewType.findViewById(R.id.tv_num);
        TextView type_title_des = (TextView) viewType.findViewById(R.id.tv_des);
        EditText et_text_area = (EditText) viewType.findViewById(R.id.et_text_area);
        TextView tv_star = (TextView) viewType.findViewById(R.id.tv_star);
        setStarVisible(checked, tv_star);
        type_num.setText(num);
        type_title_des.setText(des);
        et_text_area.setHint(hit);
        return viewType;
    }

    /**
     * Can only show the star and never hides it. When checked is not "1", the star keeps whatever
     * visibility the layout gives it.
     */
    private void setStarVisible(String checked, TextView tv_star) {
        if (null != checked && "1".equals(checked))
            tv_star.setVisibility(View.VISIBLE);
    }

    /**
     * Option item, single choice when state is 1 and multiple choice otherwise. It reuses the
     * parameter-group layout and lists the options in lv_parameter. It marks options as clicked on
     * the passed entities and never clears them, so the selections stay on those objects
     * afterwards.
     */
    public View getEnterViewSeven(final Context context, int state, boolean isOffline, String num,
                                  PatrolPointRecordEntity.DataEntity.PatrolCheckJsonEntity recordSourceobjectEntity,
                                  int status, AddPointRecordEntity pointRecordEntity) {
        boolean hasWarning = false;
        String result = "";
        // Same layout as the parameter-group views. Here lv_parameter holds the options.
        View viewType = LayoutInflater.from(context).inflate(R.layout.patrol_show_view_three, null);
        TextView type_num = (TextView) viewType.findViewById(R.id.tv_num);
        final TextView type_title = (TextView) viewType.findViewById(R.id.tv_watch_num);
        TextView tv_star = (TextView) viewType.findViewById(R.id.tv_star);
        type_num.setText(num);
        type_title.setText(recordSourceobjectEntity.getTitle());
        IndexListView listView = (IndexListView) viewType.findViewById(R.id.lv_parameter);
        List<PatrolPointRecordEntity.DataEntity.PatrolCheckJsonEntity.OptionEntity> optionEntities =
                recordSourceobjectEntity.getOption();
        // With status 1, selections come from a saved result. Offline it comes from the local
        // record (a null record leaves the result empty, so nothing matches), and online from the
        // source entity.
        if (status == 1) {
            if (isOffline) {
                if (null != pointRecordEntity) {
                    result = pointRecordEntity.getResult();
                }
            } else {
                result = recordSourceobjectEntity.getResult();
            }
            // Single choice needs an exact key match, so at most the options whose key equals the
            // result get selected.
            if (state == 1) {
                for (int i = 0; i < optionEntities.size(); i++) {
                    if (optionEntities.get(i).getKey().equals(result)) {
                        optionEntities.get(i).setClick(true);
                        if (optionEntities.get(i).getIs_warning().equals("1"))
                            hasWarning = true;
                    }
                }
            } else {
                // Multiple choice uses a substring test on the stored result. For example, a
                // result of "A,C" selects the options keyed "A" and "C".
                for (int i = 0; i < optionEntities.size(); i++) {
                    if (result.contains(optionEntities.get(i).getKey())) {
                        optionEntities.get(i).setClick(true);
                        if (optionEntities.get(i).getIs_warning().equals("1"))
                            hasWarning = true;
                    }
                }
            }
        } else {
            // With any other status, the options flagged is_default "1" are pre-selected. No
            // warning is computed in this case, so the title starts in the layout's colour.
            for (int i = 0; i < optionEntities.size(); i++) {
                if (optionEntities.get(i).getIs_default().equals("1")) {
                    optionEntities.get(i).setClick(true);
                }
            }
        }
        // The tag records which choice mode the view was built in.
        if (state == 1) {
            viewType.setTag("check_radio");
        } else {
            viewType.setTag("check_checkbox");
        }
        // Red when at least one pre-selected option carries is_warning "1".
        if (hasWarning)
            type_title.setTextColor(ContextCompat.getColor(context, R.color.red));
        setStarVisible(recordSourceobjectEntity.getIs_checked(), tv_star);
        PatrolOptionAdapter adapter = new PatrolOptionAdapter(context, state, optionEntities,
                status);
        listView.setAdapter(adapter);
        // After the view is built, the adapter reports warning changes. The title is then set to
        // red or back to black, which overrides the initial colour chosen above.
        adapter.setOnTextColorWarningListener(new PatrolOptionAdapter.WarningListener() {

            @Override
            public void change(boolean Warning) {
                if (Warning)
                    type_title.setTextColor(ContextCompat.getColor(context, R.color.red));
                else
                    type_title.setTextColor(ContextCompat.getColor(context, R.color.black));
            }
        });
        return viewType;
    }
}
