/*
 * Shows comments, each with a date, text and a nested reply list driven by `ReplyAdapter`.
 * `comments` and `replies` are parallel lists: `replies.get(i)` holds the replies to
 * `comments.get(i)`. `updateList` appends to both lists and `clearList` empties them; neither
 * refreshes the view.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.IndexListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<HashMap<String, Object>> comments;
    private List<List<HashMap<String, Object>>> replies;
    /**
     * Reassigned on every `getView` call; only its value during that call matters.
     */
    private CommentViewHolder holder;

    public CommentAdapter(Context context, List<HashMap<String, Object>> comments,
                          List<List<HashMap<String, Object>>> replys) {
        super();

        this.context = context;
        inflater = LayoutInflater.from(context);
        // The elements are copied into the adapter's own lists, so `clearList` and `updateList`
        // leave the caller's lists untouched.
        this.comments = new ArrayList<HashMap<String, Object>>();
        replies = new ArrayList<List<HashMap<String, Object>>>();
        this.comments.addAll(comments);
        this.replies.addAll(replys);
    }

    /**
     * 清空list
     */
    public void clearList() {
        comments.clear();
        replies.clear();
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_comment, null);

            holder = new CommentViewHolder();


            holder.dateView = (TextView) convertView
                    .findViewById(R.id.tv_comment_date);
            holder.contentView = (TextView) convertView
                    .findViewById(R.id.tv_comment);
            holder.repliesList = (IndexListView) convertView.findViewById(R.id.lv_user_comment_replys);


            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }


			/* 评论 信息 */
        holder.dateView.setText(comments.get(position).get("date").toString());
        holder.contentView.setText(comments.get(position).get("content").toString());


        // A transparent selector hides the press highlight on reply rows.
        holder.repliesList.setSelector(new ColorDrawable(0));
        // replies may be shorter than comments or hold null. Such rows get their reply adapter cleared.
        if (replies.size() > position && replies.get(position) != null) {
            // A fresh `ReplyAdapter` is built on every bind; it uses this reply list directly
            // rather than a copy.
            ReplyAdapter replyAdapter = new ReplyAdapter(context, replies.get(position));
            holder.repliesList.setAdapter(replyAdapter);
        } else {
            holder.repliesList.setAdapter(null);
        }


        return convertView;
    }

    /**
     * This appends to both lists together; they should grow by the same length to keep the indices
     * paired, and the caller must call `notifyDataSetChanged`.
     */
    public void updateList(List<HashMap<String, Object>> c,
                           List<List<HashMap<String, Object>>> r) {
        comments.addAll(c);
        replies.addAll(r);
    }

    public class CommentViewHolder {

        private TextView dateView, contentView;
        private IndexListView repliesList;


    }

}
