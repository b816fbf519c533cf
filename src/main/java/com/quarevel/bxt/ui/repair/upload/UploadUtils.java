package com.quarevel.bxt.ui.repair.upload;

import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.utils.SpUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Multipart form uploads of the old order screens: the form fields, then each file, with the
 * saved token as a header. Runs on the calling (background) thread and answers the server's text.
 */
public class UploadUtils {
	private static final String BOUNDARY = "----bxt-upload-boundary";

	/** A new repair order with up to three photos. */
	public static String post(String url, List<File> files, MyProgressCallback1 callback, String urgent,
			String notes, String cause, String areaId, String placeId, String storesId, String deviceIds,
			String faultTypeId, String faultDetailId, String appointmentTime) throws IOException {
		return upload(url, files, callback, "urgent", urgent, "notes", notes, "cause", cause,
				"area_id", areaId, "place_id", placeId, "stores_id", storesId, "device_ids", deviceIds,
				"fault_type", faultTypeId, "faulttype_id", faultDetailId, "fault_appointment_time", appointmentTime,
				"fault_id", SpUtils.getValue(BXTApplication.getAppContext(), "fendian_all_infor", "fen_user_id", ""));
	}

	/** Posts the fields (name, value, name, value...) and the files as "image0", "image1"... */
	public static String upload(String url, List<File> files, MyProgressCallback1 callback, String... fields)
			throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (int i = 0; i + 1 < fields.length; i += 2) {
			write(body, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + fields[i] + "\"\r\n\r\n"
					+ (fields[i + 1] == null ? "" : fields[i + 1]) + "\r\n");
		}
		for (int i = 0; files != null && i < files.size(); i++) {
			File file = files.get(i);
			write(body, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"image" + i + "\"; filename=\""
					+ file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
			InputStream in = new FileInputStream(file);
			try {
				copy(in, body);
			} finally {
				in.close();
			}
			write(body, "\r\n");
		}
		write(body, "--" + BOUNDARY + "--\r\n");
		byte[] bytes = body.toByteArray();

		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setFixedLengthStreamingMode(bytes.length);
		connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
		connection.setRequestProperty("token",
				SpUtils.getValue(BXTApplication.getAppContext(), "user_infor", "token", ""));
		try {
			OutputStream out = connection.getOutputStream();
			try {
				int chunk = 8192;
				for (int sent = 0; sent < bytes.length; sent += chunk) {
					int length = Math.min(chunk, bytes.length - sent);
					out.write(bytes, sent, length);
					if (callback != null) {
						callback.onProgressCallback(sent + length, bytes.length);
					}
				}
			} finally {
				out.close();
			}
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			InputStream in = connection.getInputStream();
			try {
				copy(in, answer);
			} finally {
				in.close();
			}
			return answer.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}

	private static void write(ByteArrayOutputStream out, String text) throws IOException {
		out.write(text.getBytes("UTF-8"));
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}
}
