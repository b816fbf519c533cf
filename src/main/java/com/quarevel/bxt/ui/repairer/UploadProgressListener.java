package com.quarevel.bxt.ui.repairer;

import com.quarevel.bxt.ui.repair.upload.MyProgressCallback1;

/** Shows the old new-order form's upload progress, in percent, in its task's dialog. */
class UploadProgressListener implements MyProgressCallback1 {
    private final ErAddRepairNewOrderActivity.SubmitOrderTask task;

    UploadProgressListener(ErAddRepairNewOrderActivity.SubmitOrderTask task) {
        this.task = task;
    }

    @Override
    public void onProgressCallback(long current, long total) {
        task.updateProgress(total > 0 ? current * 100 / total : 0);
    }
}
