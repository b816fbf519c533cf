/*
 * Connects PatrolNFCActivity's title, prompt and animation fields to views in its layout;
 * ButterKnife.bind(activity) builds it from the activity's decor view. Each lookup throws if the
 * id is absent or the view has another type.
 */
package com.quarevel.bxt.ui.patrol;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class PatrolNFCActivity_ViewBinding implements Unbinder {
    private PatrolNFCActivity target;

    public PatrolNFCActivity_ViewBinding(PatrolNFCActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PatrolNFCActivity_ViewBinding(PatrolNFCActivity target, View source) {
        this.target = target;

        target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
        target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
        target.mIvNfcAnim = Utils.findRequiredViewAsType(source, R.id.iv_nfc_anim, "field 'mIvNfcAnim'", ImageView.class);
    }

    @Override
    public void unbind() {
        PatrolNFCActivity target = this.target;
        // unbind can run only once. target is cleared first so a second call throws, and the view
        // fields are nulled so the activity stops holding them.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTopviewTitle = null;
        target.mTvTag = null;
        target.mIvNfcAnim = null;
    }
}
