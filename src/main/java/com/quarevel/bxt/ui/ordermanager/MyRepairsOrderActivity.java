/*
 * Hosts a MyRepairsFragment in fl_content and switches it between type 1 and type 2 through two
 * tab buttons, reusing the maintenance order screen's layout. onCreate inflates the layout, wires
 * the views and click listeners, then shows a type 1 fragment. The fragment reads that value in
 * onCreateView to choose its status filter and order kind. A click restyles both buttons and swaps
 * in a new fragment with the matching type.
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
 * 类描述：我的报修完结、进行中切换fragment
 */

public class MyRepairsOrderActivity extends BaseActivity {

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
        MyRepairsFragment indexFragment = MyRepairsFragment.NewInstance(this, bundle);
        fragmentManager = getSupportFragmentManager();
        if (savedInstanceState == null) {
            // The fragment is added only when there is no saved state. On recreation the manager
            // restores the existing fragment, and adding it again would stack a duplicate under
            // the same tag.
            fragmentManager.beginTransaction().add(R.id.fl_content, indexFragment, "myMaintainFragment").commit();
        }
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_topview_title);
        titleView.setText(getString(R.string.home_my_appraise));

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

                MyRepairsFragment uninitiatedTaskFragment = MyRepairsFragment.NewInstance(MyRepairsOrderActivity.this, bundle);
                // Because a new instance is created each time, the list restarts from page 1 with
                // default filters whenever this tab is tapped, even if it was already showing.
                fragmentManager.beginTransaction().replace(R.id.fl_content, uninitiatedTaskFragment, "myMaintainFragment1").commit();
            }
        });

        //已完成
        btnFinished.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The colors are swapped relative to the other listener, so the finished button
                // appears pressed.
                btnUnderway.setBackgroundResource(R.mipmap.no_read);
                btnUnderway.setTextColor(getResources().getColor(R.color.blue_text));
                btnFinished.setBackgroundResource(R.mipmap.already_read_pressed);
                btnFinished.setTextColor(getResources().getColor(R.color.white));
                Bundle bundles = new Bundle();
                bundles.putInt("type", 2);
                // Type 2 makes the fragment show the right-hand state filter and request order
                // kind "2".
                MyRepairsFragment initiatedTaskFragment = MyRepairsFragment.NewInstance(MyRepairsOrderActivity.this, bundles);
                fragmentManager.beginTransaction().replace(R.id.fl_content, initiatedTaskFragment, "myMaintainFragment2").commit();
            }
        });
    }
}
