/*
 * Lists approval records as selectable rows. Each row shows a four-line summary, the state name
 * coloured by state, and a check icon that follows the entry's checked flag. Tapping the icon only
 * reports the row position to the registered SelectClickListener. The adapter itself never changes
 * the flag; the icon reflects whatever the flag holds at the next bind.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.ApproveEntity;

import java.util.List;

public class ApprovalRelationAdapter extends BaseListAdapter<ApproveEntity.DataEntity, ListView> {

    private LayoutInflater inflater;

    private SelectClickListener selectListener; //监听的对象

    public void setOnSelectClickListener(SelectClickListener selectListener) {
        this.selectListener = selectListener; //设置监听器
    }

    public ApprovalRelationAdapter(Context context, List<ApproveEntity.DataEntity> items) {
        super(context, items);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_approval_relation, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Reset on every bind, so a recycled row always starts from a white background.
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

        ApproveEntity.DataEntity dataEntity = items.get(position);

        // Code, name, initiator and creation time each go on their own labelled line, joined with
        // "\n", so the content view shows four lines.
        String content = "编号：" + dataEntity.getCode()
                + "\n名称：" + dataEntity.getName()
                + "\n发起人：" + dataEntity.getUser_name()
                + "\n发起时间：" + dataEntity.getCreate_date();
        holder.mTvContent.setText(content);

        holder.mTvState.setText(dataEntity.getState_name());
        holder.mIvCheck.setBackgroundResource(dataEntity.isChecked() ? R.mipmap.file_choice : R.mipmap.file_no_selection);

        /**
         * 单选按钮点击事件
         * */
        holder.mIvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new listener is attached on each bind, so the final position it captures
                // belongs to this bind and not to the row the view showed before. With no listener
                // registered, a tap does nothing.
                if (selectListener != null) {
                    selectListener.OnClick(position);
                }
            }
        });


        /**
         * 按审批状态设置文字颜色
         */
        switch (dataEntity.getState()) {
            // The state is compared as a string. "1", "2" and "3" set their own colour; any other
            // value gets the text colour the row was inflated with.
            case "1":
                holder.mTvState.setTextColor(ContextCompat.getColor(context, R.color.gray_text));
                break;
            case "2":
                holder.mTvState.setTextColor(ContextCompat.getColor(context, R.color.black));
                break;
            case "3":
                holder.mTvState.setTextColor(ContextCompat.getColor(context, R.color.approval_state_color));
                break;
            default:
                holder.mTvState.setTextColor(holder.defaultStateColors);
                break;
        }


        return view;
    }

    static class ViewHolder {
        TextView mTvContent;
        TextView mTvState;
        ImageView mIvCheck;
        ColorStateList defaultStateColors;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Read once, right after binding and before any state colour is applied, so it holds
            // the layout's own text colours. The default branch in getView restores these on
            // recycled rows.
            defaultStateColors = mTvState.getTextColors();
        }
    }

    //回调接口
    public interface SelectClickListener {
        /**
         * Receives the list position of the row whose check icon was tapped.
         */
        void OnClick(int mPosition);
    }
}
