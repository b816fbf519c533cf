/*
 * Connects the activity's view fields to the views of its layout, and later detaches them. The
 * one-argument constructor searches the window's decor view, and the two-argument one looks up
 * each ID under the given root and assigns the match to the field of the same name on target.
 * unbind sets each of those fields to null and drops target, so each instance can be unbound only
 * once.
 */
package com.quarevel.bxt.ui.patrol.patrolaction;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.MyGridView;
import com.quarevel.bxt.widgets.MyScollview1;

public class PatrolEventDetailActivity_ViewBinding implements Unbinder {
    /**
     * Kept only until unbind; a null value here means the bindings are already cleared.
     */
    private PatrolEventDetailActivity target;

    public PatrolEventDetailActivity_ViewBinding(PatrolEventDetailActivity target) {
        // Searching the decor view means the content view must already be set, which is why the
        // activity calls bind right after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup uses Utils.findRequiredViewAsType, which throws when the ID is absent or the
     * view is not of the given class, and names the quoted field in the message. A layout missing
     * any of these 24 IDs therefore stops at the first missing one.
     */
    public PatrolEventDetailActivity_ViewBinding(PatrolEventDetailActivity target, View source) {
        this.target = target;

        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
        target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
        target.mIvSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'mIvSelect'", ImageView.class);
        target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
        target.mTvRightText1 = Utils.findRequiredViewAsType(source, R.id.tv_right_text1, "field 'mTvRightText1'", TextView.class);
        target.mTvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'mTvRightText'", TextView.class);
        target.mTvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'mTvPoint'", TextView.class);
        target.mFlRightText = Utils.findRequiredViewAsType(source, R.id.fl_right_text, "field 'mFlRightText'", FrameLayout.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", RelativeLayout.class);
        target.mTvEventName = Utils.findRequiredViewAsType(source, R.id.tv_event_name, "field 'mTvEventName'", TextView.class);
        target.mTvHappenTime = Utils.findRequiredViewAsType(source, R.id.tv_happen_time, "field 'mTvHappenTime'", TextView.class);
        target.mTvTouchLocation = Utils.findRequiredViewAsType(source, R.id.tv_touch_location, "field 'mTvTouchLocation'", TextView.class);
        target.mTvPatrolType = Utils.findRequiredViewAsType(source, R.id.tv_patrol_type, "field 'mTvPatrolType'", TextView.class);
        target.mTvPatrolLineDepartment = Utils.findRequiredViewAsType(source, R.id.tv_patrol_line_department, "field 'mTvPatrolLineDepartment'", TextView.class);
        target.mTvPatrolLineName = Utils.findRequiredViewAsType(source, R.id.tv_patrol_line_name, "field 'mTvPatrolLineName'", TextView.class);
        target.mTvPatrolTaskName = Utils.findRequiredViewAsType(source, R.id.tv_patrol_task_name, "field 'mTvPatrolTaskName'", TextView.class);
        target.mTvPatrolExecutePerson = Utils.findRequiredViewAsType(source, R.id.tv_patrol_execute_person, "field 'mTvPatrolExecutePerson'", TextView.class);
        target.mTvNoticeTo = Utils.findRequiredViewAsType(source, R.id.tv_notice_to, "field 'mTvNoticeTo'", TextView.class);
        // MyGridView and MyScollview1 are project widgets, so the layout must use those classes or
        // subclasses for these two IDs or the type check fails.
        target.mGvPhoto = Utils.findRequiredViewAsType(source, R.id.gv_photo, "field 'mGvPhoto'", MyGridView.class);
        target.mLlPhoto = Utils.findRequiredViewAsType(source, R.id.ll_photo, "field 'mLlPhoto'", LinearLayout.class);
        target.mTvBeizhu = Utils.findRequiredViewAsType(source, R.id.tv_beizhu, "field 'mTvBeizhu'", TextView.class);
        target.mMyScollview = Utils.findRequiredViewAsType(source, R.id.my_scollview, "field 'mMyScollview'", MyScollview1.class);
        target.mLlBeizhu = Utils.findRequiredViewAsType(source, R.id.ll_beizhu, "field 'mLlBeizhu'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PatrolEventDetailActivity target = this.target;
        // Calling unbind a second time on the same object throws instead of doing nothing, because
        // target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first and then each field means that afterwards the binding holds no
        // activity and the activity holds no views.
        this.target = null;

        // This list matches the constructor's assignments one for one, so a field bound there must
        // also be nulled here to be released.
        target.mIvBack = null;
        target.mIvLeft = null;
        target.mTvTopviewTitle = null;
        target.mIvSelect = null;
        target.mLlTitle = null;
        target.mTvRightText1 = null;
        target.mTvRightText = null;
        target.mTvPoint = null;
        target.mFlRightText = null;
        target.mRootView = null;
        target.mTvEventName = null;
        target.mTvHappenTime = null;
        target.mTvTouchLocation = null;
        target.mTvPatrolType = null;
        target.mTvPatrolLineDepartment = null;
        target.mTvPatrolLineName = null;
        target.mTvPatrolTaskName = null;
        target.mTvPatrolExecutePerson = null;
        target.mTvNoticeTo = null;
        target.mGvPhoto = null;
        target.mLlPhoto = null;
        target.mTvBeizhu = null;
        target.mMyScollview = null;
        target.mLlBeizhu = null;
    }
}
