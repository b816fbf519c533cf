/*
 * Shows comment replies, each row taking "replyContent" and "replyDate" from a map. A reply
 * content of "-1" hides that row's layout while keeping the row in the count. The adapter works on
 * the caller's list directly, so `clearList` and `updateList` change that list too.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarevel.bxt.R;

import java.util.HashMap;
import java.util.List;

public class ReplyAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<HashMap<String, Object>> replies;
    private ReplyViewHolder holder;

    public ReplyAdapter(Context context, List<HashMap<String, Object>> replys) {
        super();
        inflater = LayoutInflater.from(context);
        // Stored by reference, with no copy.
        replies = replys;
    }

    /**
     * 清空list
     */
    public void clearList() {
        // This empties the caller's list as well and does not refresh the view.
        replies.clear();
    }

    @Override
    public int getCount() {
        return replies.size();
    }

    @Override
    public Object getItem(int position) {
        return replies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_comment_reply, null);

            holder = new ReplyViewHolder();


            holder.replyText = (TextView) convertView
                    .findViewById(R.id.tv_reply_text);
            holder.replyDate = (TextView) convertView
                    .findViewById(R.id.tv_reply_date);
            holder.replyLayout = (LinearLayout) convertView
                    .findViewById(R.id.ll_reply);


            convertView.setTag(holder);
        } else {
            holder = (ReplyViewHolder) convertView.getTag();
        }

        // "-1" marks an empty reply: the layout goes GONE and the date is not read. Otherwise
        // "replyContent" and "replyDate" must both be non-null.
        if (!"-1".equals(replies.get(position).get("replyContent").toString())) {
            holder.replyLayout.setVisibility(View.VISIBLE);
            holder.replyText.setText(replies.get(position).get("replyContent").toString());
            holder.replyDate.setText(replies.get(position).get("replyDate").toString());
        } else {
            holder.replyLayout.setVisibility(View.GONE);
        }


        return convertView;
    }

    public void updateList(List<HashMap<String, Object>> r) {
        // This appends to the shared list; the caller must call `notifyDataSetChanged`.
        replies.addAll(r);
    }


    public class ReplyViewHolder {

        private TextView replyText, replyDate;
        private LinearLayout replyLayout;

    }

}
