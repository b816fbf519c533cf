package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.MessageEntity;

import java.util.List;

/**
 * The rows of the order message list: title, text and send time.
 */
public class MessageAdapter extends BaseListAdapter<MessageEntity.DataEntity, Object> {
    private UpdateCallback callBack;

    public MessageAdapter(Context context, List<MessageEntity.DataEntity> messages) {
        super(context, messages);
    }

    public void setCallBack(UpdateCallback callBack) {
        this.callBack = callBack;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_message_item, parent, false);
        }
        MessageEntity.DataEntity message = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_message_title)).setText(message.getNotice_title());
        ((TextView) convertView.findViewById(R.id.tv_message_content)).setText(message.getNotice_desc());
        ((TextView) convertView.findViewById(R.id.tv_message_time)).setText(message.getSend_time_name());
        return convertView;
    }

    /** The message list reloads through it. */
    public interface UpdateCallback {
        void update();
    }
}
