/*
 * Shows a repair and maintenance list screen that holds one list fragment in fl_content. onCreate
 * inflates the layout, binds the views and shows the type "1" list. Two buttons switch between
 * type "1" and type "2": each click restyles the pair to mark the selected one and replaces the
 * fragment with a new instance for that type.
 */
package com.quarevel.bxt.ui.newrepairmaintenance;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.ui.BaseActivity;

/**
 * 维修保养
 */
public class MyRepairMaintenanceActivity extends BaseActivity {
    /**
     * These fields are package-private so the binding class in the same package can assign them;
     * they stay null until ButterKnife.bind runs.
     */
    Button mBtnAlreadyEnd;
    Button mBtnIsWorking;
    TextView mTvTopviewTitle;
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_repair_maintenance);
        // Binding has to follow setContentView because the lookups search the inflated layout, and
        // showDefaultFragment reads mTvTopviewTitle right after.
        ButterKnife.bind(this);
        showDefaultFragment();
    }

    //默认进行中
    private void showDefaultFragment() {
        mTvTopviewTitle.setText(getString(R.string.my_repair_maintenance));
        // Type "1" is the same value the working button passes in onClick; the buttons are not
        // restyled here, so their first look comes from the layout.
        RepairMaintenanceListFragment fragment = RepairMaintenanceListFragment.newInstance("1");
        fragmentManager = getSupportFragmentManager();
        // replace removes whatever fragment is in fl_content before adding the new one, so only
        // one list is shown; the commit runs asynchronously.
        fragmentManager.beginTransaction()
                .replace(R.id.fl_content, fragment, "RepairMaintenanceListFragment")
                .commit();
    }

    public void onClick(View view) {
        // Each case sets its own type, and any other id returns early, so an unknown view leaves
        // both the buttons and the list unchanged.
        String type = "1";
        switch (view.getId()) {
            case R.id.btn_is_working:
                type = "1";
                mBtnIsWorking.setBackgroundResource(R.mipmap.no_read_pressed);
                mBtnIsWorking.setTextColor(ContextCompat.getColor(this, R.color.white));
                mBtnAlreadyEnd.setBackgroundResource(R.mipmap.already_read);
                mBtnAlreadyEnd.setTextColor(ContextCompat.getColor(this, R.color.blue_text));
                break;
            case R.id.btn_already_end:
                type = "2";
                mBtnIsWorking.setBackgroundResource(R.mipmap.no_read);
                mBtnIsWorking.setTextColor(ContextCompat.getColor(this, R.color.blue_text));
                mBtnAlreadyEnd.setBackgroundResource(R.mipmap.already_read_pressed);
                mBtnAlreadyEnd.setTextColor(ContextCompat.getColor(this, R.color.white));
                break;
            default:
                return;
        }
        // A new fragment is created even when the already-selected button is clicked again, so
        // every click reloads the list.
        RepairMaintenanceListFragment fragment = RepairMaintenanceListFragment.newInstance(type);
        fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.fl_content, fragment, "RepairMaintenanceListFragment")
                .commit();
    }
}
