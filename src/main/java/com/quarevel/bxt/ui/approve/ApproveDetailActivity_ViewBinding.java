/*
 * Binds ApproveDetailActivity's layout. Each view is found by id in the source root and cast to
 * its field's declared type, and the lookup throws if the id is missing or the type differs. Seven
 * views forward clicks to the single onViewClicked(View), so that method must tell them apart by
 * the view it receives; tv_approve_handle is one of them even though it has no field. The view*
 * fields hold those clickable views so unbind can detach their listeners after nulling every bound
 * field. The constructor needs the content view already set, and unbind may run only once.
 */
package com.quarevel.bxt.ui.approve;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class ApproveDetailActivity_ViewBinding implements Unbinder {
  private ApproveDetailActivity target;

  /**
   * Kept apart from the activity's fields so unbind can still reach each clickable view after
   * those fields are nulled; tv_approve_handle has only such a reference.
   */
  private View viewBtnStayApprove;

  private View viewBtnApproved;

  private View viewIvQrCode;

  private View viewRlRelation;

  private View viewTvApproveHandle;

  private View viewTvRightText;

  private View viewTvCheckStandards;

  public ApproveDetailActivity_ViewBinding(ApproveDetailActivity target) {
    // The one-argument form searches the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ApproveDetailActivity_ViewBinding(final ApproveDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView checks that the view exists, then castView checks that it is a TextView, so
    // a wrong layout fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.tv_right_text, "field 'mTvRightText' and method 'onViewClicked'");
    target.mTvRightText = Utils.castView(view, R.id.tv_right_text, "field 'mTvRightText'", TextView.class);
    viewTvRightText = view;
    // Every clickable view gets this same kind of handler, which passes the clicked view, here
    // tv_right_text, to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_stay_approve, "field 'mBtnStayApprove' and method 'onViewClicked'");
    target.mBtnStayApprove = Utils.castView(view, R.id.btn_stay_approve, "field 'mBtnStayApprove'", Button.class);
    viewBtnStayApprove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_approved, "field 'mBtnApproved' and method 'onViewClicked'");
    target.mBtnApproved = Utils.castView(view, R.id.btn_approved, "field 'mBtnApproved'", Button.class);
    viewBtnApproved = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvApproveName = Utils.findRequiredViewAsType(source, R.id.tv_approve_name, "field 'mTvApproveName'", TextView.class);
    target.mTvApproveCode = Utils.findRequiredViewAsType(source, R.id.tv_approve_code, "field 'mTvApproveCode'", TextView.class);
    target.mTvApprovePerson = Utils.findRequiredViewAsType(source, R.id.tv_approve_person, "field 'mTvApprovePerson'", TextView.class);
    target.mTvApproveDate = Utils.findRequiredViewAsType(source, R.id.tv_approve_date, "field 'mTvApproveDate'", TextView.class);
    target.mTvApproveState = Utils.findRequiredViewAsType(source, R.id.tv_approve_state, "field 'mTvApproveState'", TextView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_check_standards, "field 'mTvCheckStandards' and method 'onViewClicked'");
    target.mTvCheckStandards = Utils.castView(view, R.id.tv_check_standards, "field 'mTvCheckStandards'", TextView.class);
    viewTvCheckStandards = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a plain View with no cast, so a widget of any type with id view is accepted.
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
    target.mLlApproveDetail = Utils.findRequiredViewAsType(source, R.id.ll_approve_detail, "field 'mLlApproveDetail'", LinearLayout.class);
    target.mLlApproveProcess = Utils.findRequiredViewAsType(source, R.id.ll_approve_process, "field 'mLlApproveProcess'", LinearLayout.class);
    target.mLlApproveHandle = Utils.findRequiredViewAsType(source, R.id.ll_approve_handle, "field 'mLlApproveHandle'", LinearLayout.class);
    target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_qr_code, "field 'mIvQrCode' and method 'onViewClicked'");
    target.mIvQrCode = Utils.castView(view, R.id.iv_qr_code, "field 'mIvQrCode'", ImageView.class);
    viewIvQrCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_relation, "field 'mRlRelation' and method 'onViewClicked'");
    target.mRlRelation = Utils.castView(view, R.id.rl_relation, "field 'mRlRelation'", RelativeLayout.class);
    viewRlRelation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvRelation = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'mTvRelation'", TextView.class);
    // Uses the support-library RecyclerView; if ry_process is any other class, the cast fails.
    target.mRyProcess = Utils.findRequiredViewAsType(source, R.id.ry_process, "field 'mRyProcess'", RecyclerView.class);
    target.mLlDetailHeader = Utils.findRequiredViewAsType(source, R.id.ll_detail_header, "field 'mLlDetailHeader'", LinearLayout.class);
    // Bound only for its click; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.tv_approve_handle, "method 'onViewClicked'");
    viewTvApproveHandle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ApproveDetailActivity target = this.target;
    // This guard makes a second unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's view references as soon as unbind is called.
    target.mTvRightText = null;
    target.mTvTopviewTitle = null;
    target.mBtnStayApprove = null;
    target.mBtnApproved = null;
    target.mTvApproveName = null;
    target.mTvApproveCode = null;
    target.mTvApprovePerson = null;
    target.mTvApproveDate = null;
    target.mTvApproveState = null;
    target.mLlContent = null;
    target.mTvCheckStandards = null;
    target.mView = null;
    target.mLlApproveDetail = null;
    target.mLlApproveProcess = null;
    target.mLlApproveHandle = null;
    target.mLlMain = null;
    target.mLlEmpty = null;
    target.mEmptyView = null;
    target.mIvQrCode = null;
    target.mRlRelation = null;
    target.mTvRelation = null;
    target.mRyProcess = null;
    target.mLlDetailHeader = null;

    // Clearing each listener removes the anonymous handler, which holds the activity through the
    // captured target.
    viewTvRightText.setOnClickListener(null);
    viewTvRightText = null;
    viewBtnStayApprove.setOnClickListener(null);
    viewBtnStayApprove = null;
    viewBtnApproved.setOnClickListener(null);
    viewBtnApproved = null;
    viewTvCheckStandards.setOnClickListener(null);
    viewTvCheckStandards = null;
    viewIvQrCode.setOnClickListener(null);
    viewIvQrCode = null;
    viewRlRelation.setOnClickListener(null);
    viewRlRelation = null;
    // Needed for tv_approve_handle too, since nothing else references its listener.
    viewTvApproveHandle.setOnClickListener(null);
    viewTvApproveHandle = null;
  }
}
