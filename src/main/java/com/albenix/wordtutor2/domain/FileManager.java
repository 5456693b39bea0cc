package com.albenix.wordtutor2.domain;

import android.graphics.Bitmap;
import android.util.Log;

import com.albenix.wordtutor2.dao.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stores symbol pictures as files.
 */
public class FileManager {

	private static final String TAG = "FileManager";

	/**
	 * Writes the bitmap into a new file in dir (created if missing).
	 * @return path of the new file, or null if it could not be written
	 */
	public static String saveImageToFilesystem(Bitmap bitmap, String dir) {
		try {
			File folder = new File(dir);
			folder.mkdirs();
			File file = File.createTempFile(Constants.SYMBOL_FILE_PREFIX, Constants.SYMBOL_FILE_EXTENSION, folder);
			updateFileOnFilesystem(bitmap, file.getPath());
			return file.getPath();
		} catch (IOException e) {
			Log.e(TAG, "Error creating a symbol file in " + dir, e);
			return null;
		}
	}

	/**
	 * Overwrites the file at path with the bitmap.
	 */
	public static void updateFileOnFilesystem(Bitmap bitmap, String path) {
		if (bitmap == null) {
			return;
		}
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			Log.e(TAG, "Error writing " + path, e);
		}
	}

	public static void deleteFile(String path) {
		if (path != null && !new File(path).delete()) {
			Log.w(TAG, "Could not delete " + path);
		}
	}

}
