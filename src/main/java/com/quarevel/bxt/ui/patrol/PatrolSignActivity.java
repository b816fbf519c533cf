/*
 * Signature capture screen: the caller passes a mode, an allow-sign flag and an optional title as
 * intent extras. The user draws on a SingerView, and signSubmit handles the rewrite, cancel and
 * submit views. Submitting a drawn signature saves it as a JPEG and returns its path under the
 * "sign" extra, with a result code that depends on the mode.
 */
package com.quarevel.bxt.ui.patrol;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.widgets.SingerView;

public class PatrolSignActivity extends BaseActivity {

    /**
     * Read from the "signActivity" extra, default 0. Values 1 to 4 change the result code, and
     * modes 3 and 4 affect which unsigned submits are accepted.
     */
    private int signMode;
    /**
     * Read from "allowSign", default 0. Only the value 2, combined with mode 4, lets an empty
     * signature close the screen.
     */
    private int allowSign;

    TextView mTvTopviewTitle;
    TextView mTvSignCancel;
    TextView mTvSignSubmit;
    SingerView mSign;
    TextView mTvRightText1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_sign);
        // Must follow setContentView so the binding finds the views in the inflated layout.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        signMode = getIntent().getIntExtra("signActivity", 0);
        allowSign = getIntent().getIntExtra("allowSign", 0);
        String title = getIntent().getStringExtra("sign_title");
        // Without a "sign_title" extra, the default signature title string is used.
        if (title == null) {
            title = getString(R.string.patrol_check_signature);
        }
        mTvTopviewTitle.setText(title);
        mTvRightText1.setText(getString(R.string.rewrite));
        mTvRightText1.setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    /**
     * Single click target for rewrite, cancel and submit, chosen by view id. Cancel finishes
     * without setting a result, so the caller receives RESULT_CANCELED.
     */
    public void signSubmit(View view) {
        switch (view.getId()) {
            case R.id.tv_right_text1:
                mSign.clear();
                break;
            case R.id.tv_sign_cancel:
                finish();
                break;
            case R.id.tv_sign_submit:
                if (!mSign.isSignPathEmpty()) {
                    // Saves at JPEG quality 50. The first argument gets the current time in
                    // milliseconds appended, so successive saves differ. getPath() is read only
                    // after this save.
                    mSign.saveToGallery("bxt" + System.currentTimeMillis(), "", "hellouf", Bitmap.CompressFormat.JPEG, 50);
                    Intent intent = new Intent();
                    intent.putExtra("sign", mSign.getPath());
                    // Example: signMode 2 returns code 65 with the path, while the default mode 0
                    // returns RESULT_OK with the same extra.
                    if (signMode == 1 || signMode == 2 || signMode == 3 || signMode == 4) {
                        setResult(65, intent);
                    } else {
                        setResult(RESULT_OK, intent);
                    }
                    finish();
                } else {
                    // mode 3, and mode 4 with allowSign 2, may close without a signature
                    if (signMode == 3 || (signMode == 4 && allowSign == 2)) {
                        setResult(66);
                        finish();
                        return;
                    }
                    // Any other unsigned submit leaves the screen open and shows a toast asking
                    // for a signature.
                    showBlackBgWhiteTextWithIconToast(2, getString(R.string.singer_can_not_be_null));
                }
                break;
        }
    }
}
