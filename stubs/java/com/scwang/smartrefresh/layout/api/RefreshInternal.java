// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout.api): what a header or footer
// shows as the layout is pulled, let go and finished.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshInternal {
    View getView();

    /** Pulled far enough to start (true) or not yet (false). */
    void onPulling(boolean ready);

    void onStartWorking();

    void onFinish();

    void setPrimaryColors(int... colors);
}
