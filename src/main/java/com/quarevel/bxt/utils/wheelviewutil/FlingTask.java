package com.quarevel.bxt.utils.wheelviewutil;

import java.util.TimerTask;

/**
 * One step of inertial scrolling. Each run moves the wheel by a tenth of the remaining velocity.
 */
final class FlingTask extends TimerTask {

    final WheelView wheelView;
    int delta;
    int velocity;
    int initialVelocity;

    FlingTask(WheelView wheelView, int initialVelocity) {
        this.wheelView = wheelView;
        this.initialVelocity = initialVelocity;
        // Integer.MAX_VALUE marks "not started", so the first run loads initialVelocity.
        velocity = 0x7fffffff;
        delta = 0;
    }

    @Override
    public final void run() {
        if (velocity == 0x7fffffff) {
            velocity = initialVelocity;
        }
        // For example, velocity 500 gives delta 50, then 450 gives 45. Any speed below 10 gives 0,
        // which is forced to ±1 so the fling still ends.
        delta = (int) ((float) velocity * 0.1F);
        if (delta == 0) {
            if (velocity < 0) {
                delta = -1;
            } else {
                delta = 1;
            }
        }
        // Stops once the speed is 1 or less, then settles on the nearest item and reports it.
        if (Math.abs(velocity) <= 1) {
            wheelView.cancelFuture();
            wheelView.handler.sendEmptyMessage(2000);
            return;
        }
        wheelView.totalScrollY = wheelView.totalScrollY + delta;
        if (!wheelView.isLoop) {
            float itemHeight = wheelView.itemHeight;
            int itemsCount = wheelView.getItemsCount();
            // Without looping, reaching the first or last item undoes this step and stops the
            // fling there, settling on the nearest item.
            if (wheelView.totalScrollY <= (float) (-wheelView.initPosition) * itemHeight || wheelView.totalScrollY >= (float) ((itemsCount - 1) - wheelView.initPosition) * itemHeight) {
                wheelView.totalScrollY = wheelView.totalScrollY - delta;
                wheelView.cancelFuture();
                wheelView.handler.sendEmptyMessage(2000);
                return;
            }
        }
        wheelView.handler.sendEmptyMessage(1000);
        velocity = velocity - delta;
    }
}
