/*
 * Shows the current user's feedback and its replies. On create it requests comments from ShopApi.
 * onComplete flattens them into two parallel lists, hands both to CommentAdapter and sizes the
 * ListView to fit every row. With no comments it replaces itself with FeedBackActivity carrying
 * flag "0". The continue button opens that form for a result, and a result of 0 clears the lists
 * and loads them again.
 */
package com.quarevel.bxt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.CommentAdapter;
import com.quarevel.bxt.entity.CommentListEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeedBackListActivity extends BaseActivity {

    private TextView continueButton;
    /**
     * Each map holds "date" and "content" for one comment.
     */
    private List<HashMap<String, Object>> commentList;
    /**
     * Index i holds the replies to commentList entry i. A comment without replies gets one entry
     * with "-1" in both fields.
     */
    private List<List<HashMap<String, Object>>> replyList;
    private ListView commentListView;

    private void initViews() {
        TextView titleTextView = (TextView) findViewById(R.id.tv_topview_title);
        titleTextView.setText(getString(R.string.feed_back));
        continueButton = (TextView) findViewById(R.id.tv_continue);
        commentListView = (ListView) findViewById(R.id.lv_comments);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FeedBackListActivity.this, FeedBackActivity.class);
                // Request code 1 is what onActivityResult checks for.
                startActivityForResult(intent, 1);
            }
        });
    }

    private void initLists() {
        commentList = new ArrayList<HashMap<String, Object>>();
        replyList = new ArrayList<List<HashMap<String, Object>>>();

    }

    private void loadComments() {
        ShopApi.getInstatnce().GetComment(this, SpUtils.getValue(this, "user_infor", "user_id", ""), this);
        createLoadingDialog(FeedBackListActivity.this, getString(R.string.loading));
    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both lists are cleared first because onComplete appends to them. resultCode 0 equals
        // RESULT_CANCELED, so leaving the form with back also reloads.
        if (requestCode == 1 && resultCode == 0) {
            commentList.clear();
            replyList.clear();
            loadComments();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_back_list);
        initLists();
        initViews();
        loadComments();
    }

    /*加载评论列表*/
    @Override
    public void onComplete(String stringBuffer) {
        LogUtils.d(logTag, "the result string is " + stringBuffer);

        if (TextUtils.isEmpty(stringBuffer)) {
            return;
        }
        Gson gson = new Gson();
        CommentListEntity entity = gson.fromJson(stringBuffer, CommentListEntity.class);
        // Success needs returncode "0" and a positive count. The loop runs getNumber times and
        // reads getData at the same index.
        if ("0".equals(entity.getReturncode()) && entity.getNumber() > 0) {
            for (int i = 0; i < entity.getNumber(); i++) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                // createtime is a string, parsed to a long before DateUtils formats it.
                map.put("date", DateUtils.long2String(Long.valueOf(entity.getData().get(i).getCreatetime())));
                map.put("content", entity.getData().get(i).getContent());
                commentList.add(map);
                List<HashMap<String, Object>> lists = new ArrayList<HashMap<String, Object>>();
                if (entity.getData().get(i).getSub_comment_list().size() > 0) {
                    for (int j = 0; j < entity.getData().get(i).getSub_comment_list().size(); j++) {
                        HashMap<String, Object> subMap = new HashMap<String, Object>();
                        subMap.put("replyDate", DateUtils.long2String(Long.valueOf(entity.getData().get(i).getSub_comment_list().get(j).getCreatetime())));
                        subMap.put("replyContent", entity.getData().get(i).getSub_comment_list().get(j).getContent());
                        lists.add(subMap);
                    }
                } else {
                    // Placeholder so each comment still has its reply list at the same index; "-1"
                    // marks that there is no reply.
                    HashMap<String, Object> subMap = new HashMap<String, Object>();
                    subMap.put("replyDate", "-1");
                    subMap.put("replyContent", "-1");
                    lists.add(subMap);
                }
                replyList.add(lists);
            }
            CommentAdapter adapter = new CommentAdapter(this, commentList, replyList);
            commentListView.setAdapter(adapter);
            setListViewHeightBasedOnChildren(commentListView);
            continueButton.setVisibility(View.VISIBLE);
        } else {
            Intent intent = new Intent(this, FeedBackActivity.class);
            intent.putExtra("flag", "0");
            startActivity(intent);
            finish();
        }
        // Runs after both branches, including after finish has been called.
        finishDialog();
    }


    /**
     * Sums the measured height of every row plus the dividers between rows and sets that as the
     * list height, so all rows are laid out at once. For example, three rows of 100 px with a 2 px
     * divider give 304 px; measure(0, 0) measures each row without size limits.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        //listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);

    }


}
