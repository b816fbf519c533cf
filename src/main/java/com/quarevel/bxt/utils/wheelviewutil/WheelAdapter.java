package com.quarevel.bxt.utils.wheelviewutil;

/**
 * Adapter for WheelView
 *
 * @param <T>
 */
public interface WheelAdapter<T> {

    /**
     * Gets items count
     *
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Gets a wheel item by index.
     *
     * @param index the item index
     * @return the wheel item
     */
    T getItem(int index);

    /**
     * Returns the position of the given item among the wheel items.
     */
    int indexOf(T item);
}
