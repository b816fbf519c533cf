/*
 * Connects SosNumSettingActivity's views for ButterKnife. The constructor finds the right title
 * text and the phone field in the given view tree and assigns them to the activity. It routes
 * clicks on the title text to onViewClicked through a debouncing listener. unbind clears the
 * fields and the listener.
 */
package com.quarevel.bxt.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class SosNumSettingActivity_ViewBinding implements Unbinder {
  private SosNumSettingActivity target;
  
	private View rightTextView;

  public SosNumSettingActivity_ViewBinding(SosNumSettingActivity target) {
    // Uses the window's decor view as the root to search for views.
    this(target, target.getWindow().getDecorView());
  }

  public SosNumSettingActivity_ViewBinding(final SosNumSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_right_text, "field 'mTvRightText' and method 'onViewClicked'");
    target.mTvRightText = Utils.castView(view, R.id.tv_right_text, "field 'mTvRightText'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
		
		@Override
		public void doClick(View view2) {
			target.onViewClicked();
		}
	});
    target.mEtRegisterPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'mEtRegisterPhone'", EditText.class);
  }

  @Override
  public void unbind() {
    SosNumSettingActivity target = this.target;
    // unbind may run only once; because it sets target to null, a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRightText = null;
    target.mEtRegisterPhone = null;

    rightTextView.setOnClickListener(null);
    rightTextView = null;
  }
}
