package com.quarevel.bxt.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class FileUtils {

	/**
	 * Bitmap to String
	 */
	public static String Bitmap2StrByBase64(Bitmap bit) {

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bit.compress(Bitmap.CompressFormat.JPEG, 40, bos);// 参数100表示不压缩
		byte[] bytes = bos.toByteArray();
		return Base64.encodeToString(bytes, Base64.DEFAULT);
	}

	// 压缩文件和文件夹
	public static void ZipFolder(String srcFileString, String desFileString,
			ZipOutputStream outZip) throws Exception {
		// 要压缩的源文件
		File file = new File(srcFileString);
		// 压缩
		zipFiles(file.getParent() + File.separator, file.getName(), outZip);
	}

	/**
	 * 压缩文件
	 *
	 * @param folderString
	 *            文件所在的父目录
	 * @param fileString
	 *            相对于父目录的文件名
	 * @param outZip
	 *            zip输出流
	 * @throws Exception
	 */
	private static void zipFiles(String folderString, String fileString,
			ZipOutputStream outZip) throws Exception {
		if (outZip == null)
			return;
		Log.i("folderString", folderString+">>>>"+fileString);
		File file = new File(folderString + fileString);
		Log.d("name", file.getName());
		if (file.isFile()) {
			ZipEntry zipEntry = new ZipEntry(fileString);
			FileInputStream inputStream = new FileInputStream(file);
			outZip.putNextEntry(zipEntry);
			int len;
			byte[] buffer = new byte[4096];
			while ((len = inputStream.read(buffer)) != -1) {
				outZip.write(buffer, 0, len);
			}
			inputStream.close();
			outZip.closeEntry();
			
		} else {
			String fileList[] = file.list();
			// 如果没有子文件, 则添加进去即可
			if (fileList.length <= 0) {
				ZipEntry zipEntry = new ZipEntry(fileString + File.separator);
				outZip.putNextEntry(zipEntry);
				outZip.closeEntry();
				
			}
			// 如果有子文件, 遍历子文件
			for (int i = 0; i < fileList.length; i++) {
				zipFiles(folderString, fileString + File.separator
						+ fileList[i], outZip);
			}
		}
		
		
	}

	/**
	 * 创建JSON文件
	 * @param str   json字符串
	 */
	public static void createJsonFile(String str, String imagePath,String jsonPath,String fileName) {
		imagePath +=  jsonPath;
		File file = new File(imagePath);
		if (!file.exists()) {
			file.mkdirs();
		}
		String path =  imagePath +  File.separator + fileName;
		File jsonFile = new File(path);
		if (!jsonFile.exists()) {
			File parent = jsonFile.getParentFile();
			if(!parent.exists()){
				parent.mkdirs();
			}

			try {
				jsonFile.createNewFile();
				FileWriter writer = new FileWriter(jsonFile);
				writer.write(str);
				writer.flush();
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 *  base64 to Bitmap
	 * @param base64String
	 * @return
	 * @throws IOException
	 */
	public static Bitmap decode(final String base64String) throws IOException {
		byte[] bitmapArray = Base64.decode(base64String, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(bitmapArray, 0,
				bitmapArray.length);
	}

	/**
	 * 将zip文件解压
	 *
	 * @param targetFile
	 *            解压后的目标文件夹
	 *
	 */
	public static void upZipFile(File zipFile, String targetFile)
			throws ZipException, IOException {
		File newFile = new File(targetFile);
		if (!newFile.exists()) {
			newFile.mkdirs();
		}

		ZipFile zip = new ZipFile(zipFile);
		try {
		for (Enumeration entries = zip.entries(); entries.hasMoreElements();) {
			ZipEntry entry = (ZipEntry) entries.nextElement();
			InputStream in = zip.getInputStream(entry);
			String str = targetFile + File.separator + entry.getName();
			str = new String(str.getBytes("8859_1"), "GB2312");
			File desFile = new File(str);
			// 跳过会解压到目标文件夹之外的条目
			if (!desFile.getCanonicalPath().startsWith(newFile.getCanonicalPath() + File.separator)) {
				in.close();
				continue;
			}
			if (entry.isDirectory()) {
				in.close();
				desFile.mkdirs();
				continue;
			}
			if (!desFile.exists()) {
				File fileParentDir = desFile.getParentFile();
				if (!fileParentDir.exists()) {
					fileParentDir.mkdirs();
				}
				desFile.createNewFile();
			}
			OutputStream out = new FileOutputStream(desFile);
			byte buffer[] = new byte[1024 * 1024];
			int realLength;
			try {
				while ((realLength = in.read(buffer)) > 0) {
					out.write(buffer, 0, realLength);
				}
			} finally {
				in.close();
				out.close();
			}
		}
		} finally {
			zip.close();
		}
	}

	public static File zipFile(String fileName,String jsonPath){
		String str = jsonPath + fileName + "_temp";
		String zipFileString = jsonPath + fileName + ".zip";
		try {
			ZipOutputStream outZip = new ZipOutputStream(new FileOutputStream(
					zipFileString));
			File[] dirs = new File(str).listFiles();
			for (File dir : dirs){
				ZipFolder(dir.getAbsolutePath(), zipFileString, outZip);
			}
			outZip.finish();
			outZip.close();
		} catch (Exception e) {
			e.printStackTrace();
			// An unfinished zip is removed, so that its upload fails and the _temp files stay.
			new File(zipFileString).delete();
		}
		return new File(zipFileString);
	}

	// Folders and files on the device's storage: the app's root, cache folders and their sizes.

	/** The root of external storage, or the data folder when there is none. */
	public static File getRootPath() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory();
		}
		return Environment.getDataDirectory();
	}

	/** Creates the folder and its parents when missing. */
	public static void initDirectory(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	/** Deletes the files inside the folder (and inside its sub-folders), keeping the folders. */
	public static void deleteFiles(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				deleteFiles(file);
			} else {
				file.delete();
			}
		}
	}

	/** Deletes the file, or the folder with everything in it. */
	public static void deleteDir(File dir) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				deleteDir(file);
			}
		}
		dir.delete();
	}

	/** The size in bytes of everything under the folder. */
	public static long getFolderSize(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return dir.length();
		}
		long size = 0;
		for (File file : files) {
			size += file.isDirectory() ? getFolderSize(file) : file.length();
		}
		return size;
	}

	/** A byte count as text: 512B, 1.50KB, 2.00MB, 1.00GB. */
	public static String FormetFileSize(long size) {
		DecimalFormat format = new DecimalFormat("#0.00");
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return format.format(size / 1024.0) + "KB";
		} else if (size < 1024 * 1024 * 1024) {
			return format.format(size / (1024.0 * 1024)) + "MB";
		}
		return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
	}

	/** The files (not folders) directly in the folder; empty when it doesn't exist. */
	public static List<File> getTemFiles(String path) {
		List<File> found = new ArrayList<>();
		File[] files = new File(path).listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isFile()) {
					found.add(file);
				}
			}
		}
		return found;
	}

	/** Tells the media store that the folder's content has changed, so removed pictures leave the gallery. */
	public static void updateFileFromDatabase(Context context, File dir) {
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(dir)));
		for (File file : getTemFiles(dir.getAbsolutePath())) {
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
		}
	}

	// The file path behind a picture's uri (a file uri or a media content uri).

	public static String getPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		String[] projection = {MediaStore.Images.Media.DATA};
		Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)) : null;
		} finally {
			cursor.close();
		}
	}

	// Intents that open a local file in another app.

	/** A view intent for the file, typed by its extension and shared through the app's FileProvider. */
	public static Intent openFile(String path, Context context) {
		File file = new File(path);
		String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
		Uri uri = FileProvider.getUriForFile(context, "com.quarevel.bxt.FileProvider", file);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.setDataAndType(uri, type == null ? "*/*" : type);
		return intent;
	}

}
