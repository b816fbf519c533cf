package com.quarevel.bxt.ui.home.devicedetail;

import com.quarevel.bxt.ui.repair.upload.MyProgressCallback1;

/** Shows the device order's upload progress, in percent, in its task's dialog. */
class UploadProgressListener implements MyProgressCallback1 {
    private final DeviceAddRepairNewOrderActivity.SubmitTask task;

    UploadProgressListener(DeviceAddRepairNewOrderActivity.SubmitTask task) {
        this.task = task;
    }

    @Override
    public void onProgressCallback(long current, long total) {
        task.updateProgress(total > 0 ? current * 100 / total : 0);
    }
}
