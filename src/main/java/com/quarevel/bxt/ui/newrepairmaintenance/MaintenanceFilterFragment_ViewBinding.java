/*
 * Binds the filter fragment's layout to its view fields and to its click handler. The constructor
 * looks up twenty-five views under the given root and assigns them to the target. It attaches a
 * debounced listener to six of them, and each listener forwards the clicked view to
 * target.onViewClicked(View). Those six views are also kept in this object's own fields so that
 * unbind can detach their listeners. unbind may run once, after which the target's view fields are
 * null and this instance is spent.
 */
package com.quarevel.bxt.ui.newrepairmaintenance;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.MyGridView;

public class MaintenanceFilterFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled. unbind sets this to null, and that null is how a
     * second unbind is detected.
     */
    private MaintenanceFilterFragment target;

    /**
     * Raw views that received click listeners, kept only so unbind can clear those listeners. Each
     * is the same object stored in the matching target field.
     */
    private View viewIvBack;
    private View viewRlTask;
    private View viewBtnReset;
    private View viewBtnConfirm;
    private View viewRlDepartment;
    private View viewRlClass;

    /**
     * source is the fragment's inflated root, and every lookup searches under it. If any id below
     * is missing, construction throws partway and leaves the target with only some fields
     * assigned.
     */
    public MaintenanceFilterFragment_ViewBinding(final MaintenanceFilterFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the description string only feeds that
        // error message. Clickable views are looked up untyped first, so the same View can be cast
        // for the field and also kept for the listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        viewIvBack = view;
        // ButterKnife's debouncing listener drops clicks that arrive before the main thread has
        // processed the previous one, across all such listeners. A fast double tap therefore
        // reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view itself, so one handler method serves all six clickable
                // views.
                target.onViewClicked(v);
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one step, and throws if the view
        // is missing or is of another class.
        target.mRbAll = Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'mRbAll'", RadioButton.class);
        target.mRbHand = Utils.findRequiredViewAsType(source, R.id.rb_hand, "field 'mRbHand'", RadioButton.class);
        target.mRbQrcode = Utils.findRequiredViewAsType(source, R.id.rb_qrcode, "field 'mRbQrcode'", RadioButton.class);
        target.mRbNfc = Utils.findRequiredViewAsType(source, R.id.rb_nfc, "field 'mRbNfc'", RadioButton.class);
        target.mRgGroup = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'mRgGroup'", RadioGroup.class);
        target.mTextView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'mTextView2'", TextView.class);
        target.mDepartmentArrow = Utils.findRequiredViewAsType(source, R.id.department_arrow, "field 'mDepartmentArrow'", ImageView.class);
        target.mDepartmentSelected = Utils.findRequiredViewAsType(source, R.id.department_selected, "field 'mDepartmentSelected'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_department, "field 'mRlDepartment' and method 'onViewClicked'");
        target.mRlDepartment = Utils.castView(view, R.id.rl_department, "field 'mRlDepartment'", RelativeLayout.class);
        viewRlDepartment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTextView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'mTextView3'", TextView.class);
        target.mIvClassArrow = Utils.findRequiredViewAsType(source, R.id.iv_class_arrow, "field 'mIvClassArrow'", ImageView.class);
        target.mTvClassSelected = Utils.findRequiredViewAsType(source, R.id.tv_class_selected, "field 'mTvClassSelected'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_class, "field 'mRlClass' and method 'onViewClicked'");
        target.mRlClass = Utils.castView(view, R.id.rl_class, "field 'mRlClass'", RelativeLayout.class);
        viewRlClass = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mSystemSelected = Utils.findRequiredViewAsType(source, R.id.system_selected, "field 'mSystemSelected'", TextView.class);
        target.mClassArrow = Utils.findRequiredViewAsType(source, R.id.class_arrow, "field 'mClassArrow'", ImageView.class);
        // Cast to the project's MyGridView, so the layout must declare that class under this id or
        // the cast throws.
        target.mGvSystemItem = Utils.findRequiredViewAsType(source, R.id.gv_system_item, "field 'mGvSystemItem'", MyGridView.class);
        target.mMyScollview = Utils.findRequiredViewAsType(source, R.id.my_scollview, "field 'mMyScollview'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.btn_reset, "field 'mBtnReset' and method 'onViewClicked'");
        target.mBtnReset = Utils.castView(view, R.id.btn_reset, "field 'mBtnReset'", Button.class);
        viewBtnReset = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
        target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
        viewBtnConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
        target.mRlAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'mRlAll'", RelativeLayout.class);
        target.mTvTaskName = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'mTvTaskName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_task, "field 'mRlTask' and method 'onViewClicked'");
        target.mRlTask = Utils.castView(view, R.id.rl_task, "field 'mRlTask'", RelativeLayout.class);
        viewRlTask = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlBeginConditions = Utils.findRequiredViewAsType(source, R.id.ll_begin_conditions, "field 'mLlBeginConditions'", LinearLayout.class);
    }

    /**
     * Runs at most once. The first call nulls this.target before clearing anything, so a second
     * call throws IllegalStateException instead of touching a stale fragment.
     */
    @Override
    public void unbind() {
        MaintenanceFilterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the fragment's references to its views, so the fragment no longer holds the old
        // view hierarchy after unbinding.
        target.mIvBack = null;
        target.mRbAll = null;
        target.mRbHand = null;
        target.mRbQrcode = null;
        target.mRbNfc = null;
        target.mRgGroup = null;
        target.mTextView2 = null;
        target.mDepartmentArrow = null;
        target.mDepartmentSelected = null;
        target.mRlDepartment = null;
        target.mTextView3 = null;
        target.mIvClassArrow = null;
        target.mTvClassSelected = null;
        target.mRlClass = null;
        target.mSystemSelected = null;
        target.mClassArrow = null;
        target.mGvSystemItem = null;
        target.mMyScollview = null;
        target.mBtnReset = null;
        target.mBtnConfirm = null;
        target.mLlBottom = null;
        target.mRlAll = null;
        target.mTvTaskName = null;
        target.mRlTask = null;
        target.mLlBeginConditions = null;

        // The anonymous listeners capture target. Removing them breaks the path from each view
        // back to the fragment.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewRlDepartment.setOnClickListener(null);
        viewRlDepartment = null;
        viewRlClass.setOnClickListener(null);
        viewRlClass = null;
        viewBtnReset.setOnClickListener(null);
        viewBtnReset = null;
        viewBtnConfirm.setOnClickListener(null);
        viewBtnConfirm = null;
        viewRlTask.setOnClickListener(null);
        viewRlTask = null;
    }
}
