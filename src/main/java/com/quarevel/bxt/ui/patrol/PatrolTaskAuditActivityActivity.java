/*
 * Patrol task audit screen with two list tabs and a filter drawer. initViews titles the page,
 * turns the right-hand text into a screening button and shows PatrolWaitTaskListFragment with
 * argument 0 in fl_content. initFilterDrawer then puts a PatrolFilterFragment into the drawer.
 * onClick swaps the list between arguments 0 and 1 and restyles the two tab buttons, or opens the
 * drawer.
 */
package com.quarevel.bxt.ui.patrol;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.ui.BaseActivity;

public class PatrolTaskAuditActivityActivity extends BaseActivity {
    TextView mTvTopviewTitle;

    TextView mTvRightText;

    FrameLayout mFlContent;

    Button mBtnWaitRecipients;

    Button mBtnWaitApprove;

    FrameLayout mDrawerContent;

    DrawerLayout mDrawerLayout;

    /**
     * Assigned in initViews before initFilterDrawer uses it. Calling initFilterDrawer first would
     * hit a null manager.
     */
    private FragmentManager fragmentManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_task_audit_activity);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mTvTopviewTitle.setText(getString(R.string.patrol_task_examine));
        mTvRightText.setBackgroundResource(R.mipmap.patrol_screen);
        mTvRightText.setTextSize(14);
        mTvRightText.setText(getString(R.string.screening));
        mTvRightText.setGravity(Gravity.CENTER);
        // The initial list uses the same argument 0 and tag as the recipients branch of onClick.
        PatrolWaitTaskListFragment fragment;
        fragment = PatrolWaitTaskListFragment.newInstance(0);
        fragmentManager = getSupportFragmentManager();
        // replace removes whatever fragment is in fl_content, so only one list is shown at a time.
        fragmentManager.beginTransaction().replace(R.id.fl_content, fragment, "patrolWaitTaskListFragment").commit();
        initFilterDrawer();
    }

    private void initFilterDrawer() {
        // The drawer starts unfiltered: empty department id and name, callFrom 0 and isLoading
        // false.
        final Bundle bundle = new Bundle();
        bundle.putString("departmentId", "");
        bundle.putString("departmentName", "");
        bundle.putInt("callFrom", 0);
        bundle.putBoolean("isLoading", false);
        PatrolFilterFragment filterFragment = new PatrolFilterFragment();
        filterFragment.setArguments(bundle);
        fragmentManager.beginTransaction().replace(R.id.drawer_content,filterFragment).commit();
    }

    /**
     * Each tab click builds a new fragment even if that tab is already shown, so reselecting it
     * reloads the list. The selected button gets the pressed background and white text; the other
     * gets the normal background and blue text.
     */
    public void onClick(View view) {
        PatrolWaitTaskListFragment fragment;
        switch (view.getId()) {
            case R.id.btn_wait_approve:
                mBtnWaitRecipients.setBackgroundResource(R.mipmap.no_read);
                mBtnWaitRecipients.setTextColor(ContextCompat.getColor(this, R.color.blue_text));
                mBtnWaitApprove.setBackgroundResource(R.mipmap.already_read_pressed);
                mBtnWaitApprove.setTextColor(ContextCompat.getColor(this, R.color.white));
                fragment = PatrolWaitTaskListFragment.newInstance(1);
                fragmentManager = getSupportFragmentManager();
                // The two tabs use distinct tags: patrolWaitTaskListFragment1 for argument 1 here,
                // and patrolWaitTaskListFragment for argument 0.
                fragmentManager.beginTransaction().replace(R.id.fl_content, fragment, "patrolWaitTaskListFragment1").commit();
                break;
            case R.id.btn_wait_recipients:
                mBtnWaitRecipients.setBackgroundResource(R.mipmap.no_read_pressed);
                mBtnWaitRecipients.setTextColor(ContextCompat.getColor(this, R.color.white));
                mBtnWaitApprove.setBackgroundResource(R.mipmap.already_read);
                mBtnWaitApprove.setTextColor(ContextCompat.getColor(this, R.color.blue_text));
                fragment = PatrolWaitTaskListFragment.newInstance(0);
                fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.fl_content, fragment, "patrolWaitTaskListFragment").commit();
                break;
            case R.id.tv_right_text:
                // Opens the drawer whose content view is mDrawerContent, which holds the filter
                // fragment added by initFilterDrawer.
                mDrawerLayout.openDrawer(mDrawerContent);
                break;
        }
    }
}
