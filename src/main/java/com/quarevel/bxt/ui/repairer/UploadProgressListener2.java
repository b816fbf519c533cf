package com.quarevel.bxt.ui.repairer;

import com.quarevel.bxt.ui.repair.upload.MyProgressCallback1;

/** Shows the repair result upload's progress, in percent, in its task's dialog. */
class UploadProgressListener2 implements MyProgressCallback1 {
    private final RepairProcessActivity.SubmitTask task;

    UploadProgressListener2(RepairProcessActivity.SubmitTask task) {
        this.task = task;
    }

    @Override
    public void onProgressCallback(long current, long total) {
        task.updateProgress(total > 0 ? current * 100 / total : 0);
    }
}
