/*
 * Renders the options of one patrol check item as radio buttons (mode 1) or checkboxes (any other
 * mode). The user can toggle them only when editMode is 2; otherwise a tap shows a toast. Checked
 * state is kept in the isClick flag of each option entity, and both getters rebuild their result
 * from those flags. After each edit the checked options are scanned for a warning flag, and the
 * result goes to the WarningListener.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.PatrolPointRecordEntity;
import com.quarevel.bxt.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 巡检项选项adapter
 */
public class PatrolOptionAdapter extends BaseListAdapter<PatrolPointRecordEntity.DataEntity.PatrolCheckJsonEntity.OptionEntity, ListView> {

    private LayoutInflater inflater;
    private List<PatrolPointRecordEntity.DataEntity.PatrolCheckJsonEntity.OptionEntity> options;
    private WarningListener warningListener;
    /**
     * 1 means single choice; any other value means multiple choice.
     */
    private int mode;//单选和多选的区分标志
    private String radioKey = "";

    public interface WarningListener {
        public void change(boolean hasWarning);
    }

    /**
     * Filled by setCheckCheckbox, but cleared and rebuilt from the option flags on every
     * getCheckCheckbox call, so keys passed in are not what that getter returns.
     */
    private List<String> checkedKeys = new ArrayList<String>();
    private int editMode;//2为可编辑

    public PatrolOptionAdapter(Context context, int mode, List<PatrolPointRecordEntity.DataEntity.PatrolCheckJsonEntity.OptionEntity> list, int editMode) {
        super(context, list);
        inflater = LayoutInflater.from(context);
        options = list;
        this.mode = mode;
        this.editMode = editMode;
    }

    public void setOnTextColorWarningListener(WarningListener listener) {//warning颜色监听
        this.warningListener = listener;
    }

    public void setCheckCheckbox(List<String> checkedKeys) {
        // Appends rather than replaces, so repeated calls add up.
        this.checkedKeys.addAll(checkedKeys);
    }

    public void setCheckRadio(String key) {
        this.radioKey = key;
    }

    public List<String> getCheckCheckbox() {
        // The result comes from the isClick flags of the list passed to the constructor. With
        // options A, B and C where A and C are clicked, it returns [A's key, C's key]. The same
        // list object is returned each time, so a later call changes what earlier callers hold.
        checkedKeys.clear();
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).isClick()) {
                checkedKeys.add(options.get(i).getKey());
            }
        }
        return checkedKeys;
    }

    public String getCheckRadio() {
        // Starts empty and keeps the key of the last clicked option. With none clicked it returns
        // "", which overwrites any key set through setCheckRadio.
        radioKey = "";
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).isClick()) {
                radioKey = options.get(i).getKey();
            }
        }
        return radioKey;
    }

    /**
     * viewholder
     **/
    class OptionViewHolder {
        private TextView descText;
        private LinearLayout contentLayout;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OptionViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new OptionViewHolder();
            convertView = inflater.inflate(R.layout.item_patrol_enter_view_seven, null);
            viewHolder.descText = (TextView) convertView.findViewById(R.id.tv_des);
            viewHolder.contentLayout = (LinearLayout) convertView.findViewById(R.id.ll_content);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (OptionViewHolder) convertView.getTag();

        final PatrolPointRecordEntity.DataEntity.PatrolCheckJsonEntity.OptionEntity option = items.get(position);
        viewHolder.descText.setText(option.getValue());
        // The icon is chosen from mode and the flag on every bind, because the row may be recycled
        // from another option.
        if (mode == 1) {
            if (option.isClick()) {
                viewHolder.descText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.patrol_radio_click), null, null, null);
            } else {
                viewHolder.descText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.patrol_radio_not_click), null, null, null);
            }
        } else {
            if (option.isClick()) {
                viewHolder.descText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.patrol_multiselect_click), null, null, null);
            } else {
                viewHolder.descText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.patrol_multiselect_not_click), null, null, null);
            }
        }
        viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String key = option.getKey();
                option.getValue();
                if (editMode == 2) {//可编辑
                    if (mode == 1) {//单选
                        radioKey = key;
                        // Single choice: tapping position 2 in a four-option list leaves only
                        // index 2 clicked and clears the other three.
                        for (int i = 0; i < items.size(); i++) {
                            if (i == position) {
                                items.get(i).setClick(true);
                            } else {
                                items.get(i).setClick(false);
                            }
                        }
                    } else {//多选
                        // Multiple choice flips only the tapped option.
                        option.setClick(!option.isClick());
                    }
                    // true when any clicked option has is_warning equal to "1"; a null is_warning
                    // counts as no warning.
                    boolean hasWarning = false;
                    for (PatrolPointRecordEntity.DataEntity.PatrolCheckJsonEntity.OptionEntity optionEntity : items) {
                        if (optionEntity.isClick()) {
                            if (optionEntity.getIs_warning() != null && optionEntity.getIs_warning().equals("1"))
                                hasWarning = true;
                        }
                    }
                    if (warningListener != null) {
                        warningListener.change(hasWarning);
                    }
                    // Redraw so every icon matches the new flags.
                    notifyDataSetChanged();
                } else {
                    UiUtils.createShortToast(context, context.getString(R.string.approval_no_edit));
                }
            }
        });
        return convertView;
    }
}
