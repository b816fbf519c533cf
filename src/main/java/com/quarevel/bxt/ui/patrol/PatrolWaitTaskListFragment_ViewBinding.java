/*
 * Binds the patrol wait-task fragment's views to its fields and routes their clicks, using
 * Butterknife helpers. The constructor looks up each view by id under the given root, assigns it
 * to the matching field on the fragment, and for six clickable views attaches a debounced listener
 * that calls the fragment's single onClick(View). It keeps those six clickable views so that
 * unbind can remove their listeners, then clears the fragment's fields and its own target
 * reference.
 */
package com.quarevel.bxt.ui.patrol;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.xlistview.XListView;

public class PatrolWaitTaskListFragment_ViewBinding implements Unbinder {
	/**
	 * Non-null only while bound; unbind uses null here to detect a second call.
	 */
	private PatrolWaitTaskListFragment target;
	
	/**
	 * The clickable views are kept here because only they need their listeners removed in unbind.
	 */
	private View batchApproveView;
	private View toTopView;
	private View selectAllView;
	private View approveOkView;
	private View selectCancelView;
	private View approveNoView;

	public PatrolWaitTaskListFragment_ViewBinding(final PatrolWaitTaskListFragment target, View source) {
		this.target = target;
		// Butterknife's findRequired helpers throw if the id is missing, and the quoted
		// description names the field in that error.
		target.mLvWaitPatrolTask = Utils.findRequiredViewAsType(source,
				R.id.lv_wait_patrol_task, "field 'mLvWaitPatrolTask'", XListView.class);
		View view;
		// The same view is both a field and a click source, so it is found once and reused for the
		// cast and the listener.
		view = Utils.findRequiredView(source, R.id.tv_batch_approve, "field 'mTvBatchApprove' and method 'onClick'");
		target.mTvBatchApprove = Utils.castView(view, R.id.tv_batch_approve, "field 'mTvBatchApprove'", TextView.class);
		batchApproveView = view;
		// Each click goes to the fragment's shared onClick, which must tell the views apart by id;
		// debouncing drops a repeat tap arriving before the first has been handled.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});

		view = Utils.findRequiredView(source, R.id.iv_to_top, "field 'mIvToTop' and method 'onClick'");
		target.mIvToTop = Utils.castView(view, R.id.iv_to_top, "field 'mIvToTop'", ImageView.class);
		toTopView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});

		target.mLlBatchApprove = Utils.findRequiredViewAsType(source,
				R.id.ll_batch_approve, "field 'mLlBatchApprove'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'mTvSelectAll' and method 'onClick'");
		target.mTvSelectAll = Utils.castView(view, R.id.tv_select_all, "field 'mTvSelectAll'", TextView.class);
		selectAllView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_approve_ok, "field 'mTvApproveOk' and method 'onClick'");
		target.mTvApproveOk = Utils.castView(view, R.id.tv_approve_ok, "field 'mTvApproveOk'", TextView.class);
		approveOkView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_select_cancel, "field 'mTvSelectCancel' and method 'onClick'");
		target.mTvSelectCancel = Utils.castView(view, R.id.tv_select_cancel, "field 'mTvSelectCancel'", TextView.class);
		selectCancelView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.mViewBlue = Utils.findRequiredView(source, R.id.view_blue,
				"field 'mViewBlue'");
		target.mTvSelectNum = Utils.findRequiredViewAsType(source,
				R.id.tv_select_num, "field 'mTvSelectNum'", TextView.class);
		target.mFlMain = Utils.findRequiredViewAsType(source,
				R.id.fl_main, "field 'mFlMain'", FrameLayout.class);
		target.mIvSelected = Utils.findRequiredViewAsType(source,
				R.id.iv_selected, "field 'mIvSelected'", ImageView.class);
		// Approve-no only gets a listener and has no fragment field, so unbind only detaches it.
		view = Utils.findRequiredView(source, R.id.tv_approve_no, "method 'onClick'");
		approveNoView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}
	
	@Override
	public void unbind() {
		PatrolWaitTaskListFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target before the fields means any later call fails fast instead of nulling the
		// fields twice.
		this.target = null;
		target.mLvWaitPatrolTask = null;
		target.mTvBatchApprove = null;
		target.mIvToTop = null;
		target.mLlBatchApprove = null;
		target.mTvSelectAll = null;
		target.mTvApproveOk = null;
		target.mTvSelectCancel = null;
		target.mViewBlue = null;
		target.mTvSelectNum = null;
		target.mFlMain = null;
		target.mIvSelected = null;

		// Each listener holds the fragment, so detaching them stops the views from keeping it
		// reachable after unbinding.
		batchApproveView.setOnClickListener(null);
		batchApproveView = null;
		toTopView.setOnClickListener(null);
		toTopView = null;
		selectAllView.setOnClickListener(null);
		selectAllView = null;
		approveOkView.setOnClickListener(null);
		approveOkView = null;
		selectCancelView.setOnClickListener(null);
		selectCancelView = null;
		approveNoView.setOnClickListener(null);
		approveNoView = null;
	}
}
