/*
 * Spinner progress dialog with no title bar that shows the load_ing string; touching outside it
 * does not dismiss it, though the back key still can.
 */
package com.quarevel.bxt.middleware.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;

import com.quarevel.bxt.R;

public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setProgressStyle(STYLE_SPINNER);
        setMessage(context.getText(R.string.load_ing));
    }
}
