package com.quarevel.bxt.ui.repairmaintenance;

/** The answer to starting the repair: reloads the detail when it was started. */
class StartRepairCallback extends RepairDetailCallback {
    StartRepairCallback(RMOrderDetailActivity activity) {
        super(activity);
    }
}
