/*
 * Shows a work-standard page as HTML passed in the "htmlContent" extra. Back navigation is
 * suppressed, so the user leaves only through the read-confirmation view bound to onClick().
 */
package com.quarevel.bxt.ui.patrol;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.ui.BaseActivity;

public class PatrolStandardActivity extends BaseActivity {
    TextView mTvTopviewTitle;
    TextView mTvContent;
    ImageView mIvBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_standard);
        ButterKnife.bind(this);
        // The back arrow is hidden to match the disabled back handling.
        mIvBack.setVisibility(View.GONE);
        mTvTopviewTitle.setText(getString(R.string.patrol_standard_work));
        String htmlContent = getIntent().getStringExtra("htmlContent");
        // Null or empty content leaves the text view as defined in the layout.
        if (htmlContent != null && !htmlContent.equals("")) {
            // API 24 and later use the overload with a flag; older versions only have the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mTvContent.setText(Html.fromHtml(htmlContent, Html.FROM_HTML_MODE_LEGACY));
            } else {
                mTvContent.setText(Html.fromHtml(htmlContent));
            }
        }
    }

    public void onClick() {
        finish();
    }

    // back navigation is disabled; the page closes only through onClick()
    @Override
    public void goBack(View view) {

    }

    /**
     * Consumes the system back press without calling super, so the activity is not finished.
     */
    @Override
    public void onBackPressed() {
        return;
    }
}
