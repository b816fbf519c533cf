package com.quarevel.bxt.widgets;

/**
 * A filter panel that ExpandTabView opens under a tab: told when it is shown and hidden.
 */
public interface Showable {
    void show();

    void hide();
}
