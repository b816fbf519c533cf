package com.quarevel.bxt.utils.wheelviewutil;

/**
 * Listener when item is selected
 */
public interface OnItemSelectedListener {
    /**
     * Receives the wheel's current item position once the notifier runs.
     */
    void onItemSelected(int index);
}
