/*
 * Connects a fragment to views in its inflated layout, and later disconnects it. The constructor
 * looks up each view by id under `source` and stores it in the fragment's matching field. It also
 * sends clicks on four of those views to the fragment's single `onClick`. `unbind` reverses all of
 * this. It clears the fragment's fields, then removes the four listeners using references this
 * object keeps for itself. The constructor must finish before `unbind` is called, and `unbind` can
 * succeed only once.
 */
package com.quarevel.bxt.ui.patrol;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.MyGridView;

public class PatrolFilterFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled in. `unbind` sets this to null, and that is how a
     * second `unbind` call is detected.
     */
    private PatrolFilterFragment target;

    /**
     * The four clickable views are also held here, apart from the fragment's fields, because
     * `unbind` nulls those fields before it removes listeners and needs these references to reach
     * the views.
     */
    private View ivBackView;
    private View rlDepartmentView;
    private View btnResetView;
    private View btnConfirmView;

    /**
     * `source` is the root of the inflated layout, and every id is searched under it. Any lookup
     * that finds no view, or a view of the wrong class, throws an exception whose message names
     * the field. The constructor then stops, and no later fields or listeners are set.
     */
    public PatrolFilterFragment_ViewBinding(final PatrolFilterFragment target, View source) {
        this.target = target;

        target.mDepartmentSelected = Utils.findRequiredViewAsType(source, R.id.department_selected, "field 'mDepartmentSelected'", TextView.class);
        target.mClassSelected = Utils.findRequiredViewAsType(source, R.id.class_selected, "field 'mClassSelected'", TextView.class);
        target.mRgGroup = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'mRgGroup'", RadioGroup.class);
        target.mRbTotal = Utils.findRequiredViewAsType(source, R.id.rb_total, "field 'mRbTotal'", RadioButton.class);
        target.mRbOrderCheck = Utils.findRequiredViewAsType(source, R.id.rb_order_check, "field 'mRbOrderCheck'", RadioButton.class);
        target.mRbNoOrderCheck = Utils.findRequiredViewAsType(source, R.id.rb_no_order_check, "field 'mRbNoOrderCheck'", RadioButton.class);
        target.mGvPatrolItem = Utils.findRequiredViewAsType(source, R.id.gv_patrol_item, "field 'mGvPatrolItem'", MyGridView.class);
        target.mRbTaskTotal = Utils.findRequiredViewAsType(source, R.id.rb_task_total, "field 'mRbTaskTotal'", RadioButton.class);
        target.mRbAssigning = Utils.findRequiredViewAsType(source, R.id.rb_assigning, "field 'mRbAssigning'", RadioButton.class);
        target.mRbNoAssigning = Utils.findRequiredViewAsType(source, R.id.rb_no_assigning, "field 'mRbNoAssigning'", RadioButton.class);
        target.mRgTaskGroup = Utils.findRequiredViewAsType(source, R.id.rg_task_group, "field 'mRgTaskGroup'", RadioGroup.class);
        target.mLlTaskStatus = Utils.findRequiredViewAsType(source, R.id.ll_task_status, "field 'mLlTaskStatus'", LinearLayout.class);
        // The clickable views are first found untyped, then cast. This way the same `View`
        // instance can be both stored in the typed field and given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        ivBackView = view;
        // `DebouncingOnClickListener` shares one enabled flag across all its instances. After one
        // click is handled, a quick second click on any of these four views is dropped until the
        // flag is reset on the next main-thread pass.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All four listeners call the same `onClick`. The fragment must tell the back
                // icon, department row, reset and confirm buttons apart by the id of `v`.
                target.onClick(v);
            }
        });

        target.mEtLineName = Utils.findRequiredViewAsType(source, R.id.et_line_name, "field 'mEtLineName'", EditText.class);
        target.mRbPointTotal = Utils.findRequiredViewAsType(source, R.id.rb_point_total, "field 'mRbPointTotal'", RadioButton.class);
        target.mRbNeedPoint = Utils.findRequiredViewAsType(source, R.id.rb_need_point, "field 'mRbNeedPoint'", RadioButton.class);
        target.mRbNoNeedPoint = Utils.findRequiredViewAsType(source, R.id.rb_no_need_point, "field 'mRbNoNeedPoint'", RadioButton.class);
        target.mRgPointGroup = Utils.findRequiredViewAsType(source, R.id.rg_point_group, "field 'mRgPointGroup'", RadioGroup.class);
        target.mLlPointStatus = Utils.findRequiredViewAsType(source, R.id.ll_point_status, "field 'mLlPointStatus'", LinearLayout.class);
        target.mRbLineTotal = Utils.findRequiredViewAsType(source, R.id.rb_line_total, "field 'mRbLineTotal'", RadioButton.class);
        target.mRbUse = Utils.findRequiredViewAsType(source, R.id.rb_use, "field 'mRbUse'", RadioButton.class);
        target.mRbForbidden = Utils.findRequiredViewAsType(source, R.id.rb_forbidden, "field 'mRbForbidden'", RadioButton.class);
        target.mRgLineGroup = Utils.findRequiredViewAsType(source, R.id.rg_line_group, "field 'mRgLineGroup'", RadioGroup.class);
        target.mLlLineStatus = Utils.findRequiredViewAsType(source, R.id.ll_line_status, "field 'mLlLineStatus'", LinearLayout.class);
        target.mTextView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'mTextView2'", TextView.class);
        target.mDepartmentArrow = Utils.findRequiredViewAsType(source, R.id.department_arrow, "field 'mDepartmentArrow'", ImageView.class);
        // The department row is a whole `RelativeLayout`, so a tap anywhere in the row reaches
        // `onClick`, not just a tap on its text or arrow.
        view = Utils.findRequiredView(source, R.id.rl_department, "field 'mRlDepartment' and method 'onClick'");
        target.mRlDepartment = Utils.castView(view, R.id.rl_department, "field 'mRlDepartment'", RelativeLayout.class);
        rlDepartmentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mClassArrow = Utils.findRequiredViewAsType(source, R.id.class_arrow, "field 'mClassArrow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_reset, "field 'mBtnReset' and method 'onClick'");
        target.mBtnReset = Utils.castView(view, R.id.btn_reset, "field 'mBtnReset'", Button.class);
        btnResetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onClick'");
        target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
        btnConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The fragment is copied to a local before `this.target` is cleared, so its fields can
        // still be reached below.
        PatrolFilterFragment target = this.target;
        // A second `unbind` finds `target` already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the fragment's references to the view hierarchy, so
        // those views can be collected while the fragment itself lives on.
        target.mDepartmentSelected = null;
        target.mClassSelected = null;
        target.mRgGroup = null;
        target.mRbTotal = null;
        target.mRbOrderCheck = null;
        target.mRbNoOrderCheck = null;
        target.mGvPatrolItem = null;
        target.mRbTaskTotal = null;
        target.mRbAssigning = null;
        target.mRbNoAssigning = null;
        target.mRgTaskGroup = null;
        target.mLlTaskStatus = null;
        target.mIvBack = null;
        target.mEtLineName = null;
        target.mRbPointTotal = null;
        target.mRbNeedPoint = null;
        target.mRbNoNeedPoint = null;
        target.mRgPointGroup = null;
        target.mLlPointStatus = null;
        target.mRbLineTotal = null;
        target.mRbUse = null;
        target.mRbForbidden = null;
        target.mRgLineGroup = null;
        target.mLlLineStatus = null;
        target.mTextView2 = null;
        target.mDepartmentArrow = null;
        target.mRlDepartment = null;
        target.mClassArrow = null;
        target.mBtnReset = null;
        target.mBtnConfirm = null;

        // Each listener is an inner class that captures `target`. Detaching it removes the views'
        // last path back to the fragment through this binding, and nulling the stored reference
        // drops this object's hold on the view.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        rlDepartmentView.setOnClickListener(null);
        rlDepartmentView = null;
        btnResetView.setOnClickListener(null);
        btnResetView = null;
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
    }
}
