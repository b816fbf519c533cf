package com.quarevel.bxt.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A countdown of a number of minutes shown as mm:ss; when it reaches zero its listeners are told.
 * updateView starts it, destroy stops it.
 */
public class TimerCountdownView extends TextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<CountdownListener> listeners = new ArrayList<CountdownListener>();
    private int secondsLeft;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (secondsLeft <= 0) {
                return;
            }
            secondsLeft--;
            show();
            if (secondsLeft > 0) {
                handler.postDelayed(this, 1000);
            } else {
                for (CountdownListener listener : new ArrayList<CountdownListener>(listeners)) {
                    listener.onCountdownFinish();
                }
            }
        }
    };

    /** Told when the countdown has run out. */
    public interface CountdownListener {
        void onCountdownFinish();
    }

    public TimerCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /** The length of the countdown, in minutes. */
    public void setMaxTime(int minutes) {
        secondsLeft = minutes * 60;
    }

    /** Shows the time left and starts counting down. */
    public void updateView() {
        handler.removeCallbacks(tick);
        show();
        handler.postDelayed(tick, 1000);
    }

    public void addCountdownTimerListener(CountdownListener listener) {
        listeners.add(listener);
    }

    /** Stops the countdown; no listener is told any more. */
    public void destroy() {
        handler.removeCallbacks(tick);
        listeners.clear();
    }

    private void show() {
        setText(String.format("%02d:%02d", secondsLeft / 60, secondsLeft % 60));
    }
}
