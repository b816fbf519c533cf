package com.quarevel.bxt.ui.repair;

import com.quarevel.bxt.ui.repair.upload.MyProgressCallback1;

/**
 * Shows the sent percentage of an evaluation upload in its task's progress dialog.
 */
class UploadImageHandler implements MyProgressCallback1 {
	private final EvaluationActivity.PostEvaluationTask task;

	UploadImageHandler(EvaluationActivity.PostEvaluationTask task) {
		this.task = task;
	}

	@Override
	public void onProgressCallback(long current, long total) {
		if (total > 0) {
			task.updateProgress(current * 100L / total);
		}
	}
}
