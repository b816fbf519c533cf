/*
 * A Runnable that passes the wheel's current item index, read when it runs, to the wheel's
 * selection listener.
 */
package com.quarevel.bxt.utils.wheelviewutil;

final class ItemSelectedNotifier implements Runnable {
    final WheelView wheelView;

    ItemSelectedNotifier(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final void run() {
        wheelView.onItemSelectedListener.onItemSelected(wheelView.getCurrentItem());
    }

}
