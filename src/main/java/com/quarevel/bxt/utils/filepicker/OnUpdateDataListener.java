/*
 * Callback through which the file fragments report a change in the selected total size.
 */
package com.quarevel.bxt.utils.filepicker;

public interface OnUpdateDataListener {
    void update(long size);
}
