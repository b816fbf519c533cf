/*
 * Hosts a MyMaintainFragment in the fl_content container and lets the user switch it between two
 * type values with a pair of tab buttons. onCreate inflates the layout, finds the views and
 * attaches the click listeners, then adds a type 1 fragment. Each button click restyles both
 * buttons so that the chosen one shows the pressed background with white text. It then replaces
 * the container's fragment with a fresh instance carrying type 1 or 2.
 */
package com.quarevel.bxt.ui.ordermanager;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.ui.BaseActivity;

/**
 * 类描述：我的保养完结、进行中切换fragment
 */

public class MyMaintainOrderActivity extends BaseActivity {

    private TextView titleView;//标题

    private Button btnUnderway;//进行中

    private Button btnFinished;//完成

    private FrameLayout contentLayout;//内容布局

    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymaintain_order);
        initViews();
        initListeners();

        //默认显示进行中
        Bundle bundle = new Bundle();
        bundle.putInt("type",1);
        MyMaintainFragment indexFragment = MyMaintainFragment.NewInstance(this, bundle);
        // The manager is fetched on every creation, even when no fragment is added below, because
        // the click listeners use it.
        fragmentManager = getSupportFragmentManager();
        // After a restart the fragment manager restores the fragment it already held. Adding only
        // on first creation keeps a second copy out of the container; on a restart the freshly
        // built indexFragment is simply discarded.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().add(R.id.fl_content, indexFragment, "myMaintainFragment").commit();
        }
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_topview_title);
        titleView.setText(getString(R.string.home_my_order));

        //进行中按钮
        btnUnderway = (Button) findViewById(R.id.btn_is_underway);

        //已完成按钮
        btnFinished = (Button) findViewById(R.id.btn_is_finish);

        //内容布局
        contentLayout = (FrameLayout) findViewById(R.id.fl_content);
    }

    /**
     * 按钮切换
     */
    private void initListeners() {
        //进行中

        btnUnderway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //更改按钮背景以及字体颜色
                btnUnderway.setBackgroundResource(R.mipmap.no_read_pressed);
                btnUnderway.setTextColor(getResources().getColor(R.color.white));

                btnFinished.setBackgroundResource(R.mipmap.already_read);
                btnFinished.setTextColor(getResources().getColor(R.color.blue_text));

                //设置类型参数，1表示未完成，2表示完成
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);

                MyMaintainFragment uninitiatedTaskFragment = MyMaintainFragment.NewInstance(MyMaintainOrderActivity.this, bundle);
                // replace removes whatever fragment sits in fl_content, so pressing the already
                // selected button again still builds and loads a new fragment.
                fragmentManager.beginTransaction().replace(R.id.fl_content, uninitiatedTaskFragment, "myMaintainFragment1").commit();
            }
        });

        //已完成
        btnFinished.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This mirrors the other listener with the colors swapped, so only the finished
                // button looks selected.
                btnUnderway.setBackgroundResource(R.mipmap.no_read);
                btnUnderway.setTextColor(getResources().getColor(R.color.blue_text));
                btnFinished.setBackgroundResource(R.mipmap.already_read_pressed);
                btnFinished.setTextColor(getResources().getColor(R.color.white));
                Bundle bundles = new Bundle();
                bundles.putInt("type", 2);
                MyMaintainFragment initiatedTaskFragment = MyMaintainFragment.NewInstance(MyMaintainOrderActivity.this, bundles);
                fragmentManager.beginTransaction().replace(R.id.fl_content, initiatedTaskFragment, "myMaintainFragment2").commit();
            }
        });
    }
}
