/*
 * Shows one approval list screen: a content frame holding one list fragment at a time, and a side
 * drawer holding a filter fragment. onCreate inflates the layout, binds the view fields, then
 * initContent fills both frames. After that, taps on the two tab buttons swap the list fragment
 * between type 1 and type 2 and restyle the buttons, and a tap on the right title text opens the
 * drawer. The fragmentManager field is set only in initContent, so onViewClicked relies on it
 * having run first.
 */
package com.quarevel.bxt.ui.approve;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.ui.BaseActivity;

public class MeApproveActivity extends BaseActivity {

    /**
     * View fields filled by the binding class that ButterKnife.bind pairs with this activity; they
     * are null before bind runs and after unbind.
     */
    ImageView mIvBack;
    RelativeLayout mRlBack;
    ImageView mIvLeft;
    TextView mTvRightText1;
    TextView mTvRightText;
    TextView mTvPoint;
    FrameLayout mFlRightText;
    TextView mTvTopviewTitle;
    ImageView mIvSelect;
    LinearLayout mLlTitle;
    RelativeLayout mRootView;
    Button mBtnStayApprove;
    Button mBtnApproved;
    FrameLayout mFlContent;
    FrameLayout mDrawerContent;
    DrawerLayout mDrawerLayout;

    private FragmentManager fragmentManager;

    /**
     * The title and filter icon are set first, then the drawer gets its filter fragment, then the
     * content frame gets the type 1 list, the same fragment the first tab button installs.
     */
    private void initContent() {
        mTvTopviewTitle.setText(getString(R.string.approve_i_approve));
        mTvRightText.setBackgroundResource(R.drawable.patrol_screen_selector);
        showFilterFragment(2);
        Bundle arguments1 = new Bundle();
        arguments1.putInt("type", 1);
        MeApproveFragment stayApproveFragment = MeApproveFragment.NewInstance(this, arguments1);
        fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.fl_content, stayApproveFragment, "meStayApprove").commit();
    }

    /**
     * key becomes the filter fragment's callFrom argument; the only call here passes 2.
     */
    private void showFilterFragment(int key) {
        Bundle bundle = new Bundle();
        bundle.putInt("callFrom", key);
        bundle.putBoolean("isLoading", false);
        Fragment fragment = new ApproveFilterFragment();
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.drawer_content, fragment).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_me_approve);
        // Binding must come before initContent, which writes to mTvTopviewTitle and mTvRightText.
        ButterKnife.bind(this);
        initContent();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each tab branch builds a new fragment and replaces whatever is in fl_content, so
            // switching back loads the list again from page 1 rather than restoring the old one.
            case R.id.btn_stay_approve:
                mBtnStayApprove.setBackgroundResource(R.mipmap.no_read_pressed);
                mBtnStayApprove.setTextColor(getResources().getColor(R.color.white));
                mBtnApproved.setBackgroundResource(R.mipmap.already_read);
                mBtnApproved.setTextColor(getResources().getColor(R.color.blue_text));
                Bundle arguments1 = new Bundle();
                arguments1.putInt("type", 1);
                MeApproveFragment stayApproveFragment = MeApproveFragment.NewInstance(this, arguments1);
                fragmentManager.beginTransaction().replace(R.id.fl_content, stayApproveFragment, "meStayApprove").commit();
                break;
            case R.id.btn_approved:
                mBtnStayApprove.setBackgroundResource(R.mipmap.no_read);
                mBtnStayApprove.setTextColor(getResources().getColor(R.color.blue_text));
                mBtnApproved.setBackgroundResource(R.mipmap.already_read_pressed);
                mBtnApproved.setTextColor(getResources().getColor(R.color.white));
                Bundle arguments = new Bundle();
                arguments.putInt("type", 2);
                MeApproveFragment approvedFragment = MeApproveFragment.NewInstance(this, arguments);
                fragmentManager.beginTransaction().replace(R.id.fl_content, approvedFragment, "mApproved").commit();
                break;
            case R.id.tv_right_text:
                mDrawerLayout.openDrawer(mDrawerContent);
                break;
        }
    }
}
