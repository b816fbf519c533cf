package com.quarevel.bxt.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quarevel.bxt.R;

/** A text field that shows a clear mark at its right end while it holds text; a tap on it empties the field. */
public class ClearEditText extends EditText {
    private Drawable clearMark;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        clearMark = getCompoundDrawables()[2];
        if (clearMark == null) {
            clearMark = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        clearMark.setBounds(0, 0, clearMark.getIntrinsicWidth(), clearMark.getIntrinsicHeight());
        showClearMark(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showClearMark(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void showClearMark(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearMark : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight()) {
            setText("");
        }
        return super.onTouchEvent(event);
    }

    /** Colours the line under the field blue while the field has the focus, grey otherwise. */
    public void setData(final Context context, final View line) {
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                line.setBackgroundColor(ContextCompat.getColor(context, hasFocus ? R.color.blue_text : android.R.color.darker_gray));
            }
        });
    }

    /** Shows the tip under a password field (type 1 new, 2 old) while its text is shorter than six characters. */
    public void setTextIsVisible(int type, final TextView tip) {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tip.setVisibility(s.length() > 0 && s.length() < 6 ? VISIBLE : GONE);
            }
        });
    }

    /** Shows the tip under the confirmation field (type 3) while it differs from the new password. */
    public void setValidPwd(int type, final ClearEditText newPwd, final ClearEditText confirmPwd, final TextView tip) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String confirm = confirmPwd.getText().toString();
                tip.setVisibility(confirm.length() > 0 && !confirm.equals(newPwd.getText().toString()) ? VISIBLE : GONE);
            }
        };
        confirmPwd.addTextChangedListener(watcher);
        newPwd.addTextChangedListener(watcher);
    }
}
