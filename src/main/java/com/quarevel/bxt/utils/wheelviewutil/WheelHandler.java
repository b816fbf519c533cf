/*
 * Turns message codes into wheel work on the handler's thread. FlingTask sends 1000 on each step
 * so the wheel redraws, and 2000 when it stops so the wheel snaps into place. Code 3000 fires the
 * selection callback, and any other code is ignored.
 */
package com.quarevel.bxt.utils.wheelviewutil;

import android.os.Handler;
import android.os.Message;

final class WheelHandler extends Handler {
    final WheelView wheelView;

    WheelHandler(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1000: { // 重绘
                wheelView.invalidate();
                return;
            }

            case 2000: { // 惯性滚动
                wheelView.smoothScroll(WheelView.ACTION.FLING);
                return;
            }

            case 3000: { // 滚动结束
                wheelView.onItemSelected();
                return;
            }
        }
    }

}
