package com.quarevel.bxt.ui.repair.upload;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Uploads a repairer's result of an order with its photos.
 */
public class ProcessUploader {

	public static String AddProcessPost(String url, List<File> files, MyProgressCallback1 callback, String orderId,
			String userId, String receiveTime, String endTime, String state, String faultTypeId, String workProcess,
			String manHours, String log, String specialOrderId, String groupId) throws IOException {
		return UploadUtils.upload(url, files, callback, "order_id", orderId, "user_id", userId,
				"receive_time", receiveTime, "end_time", endTime, "state", state, "faulttype_id", faultTypeId,
				"workprocess", workProcess, "man_hours", manHours, "log", log, "special_id", specialOrderId,
				"subgroup_id", groupId);
	}
}
