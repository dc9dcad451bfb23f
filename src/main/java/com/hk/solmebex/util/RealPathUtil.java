package com.hk.solmebex.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class RealPathUtil {

	/**
	 * The file behind uri: the path of a file Uri, the _data column of a content Uri, or else a copy
	 * of its stream in the cache folder. Null when none of these can be had.
	 */
	public static String getFilePathFromURI(Context context, Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		if (!"content".equals(uri.getScheme())) {
			return null;
		}
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
		if (cursor != null) {
			try {
				int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
				if (index >= 0 && cursor.moveToFirst() && cursor.getString(index) != null) {
					return cursor.getString(index);
				}
			} finally {
				cursor.close();
			}
		}
		File copy = new File(context.getCacheDir(), "shared_" + System.currentTimeMillis());
		try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return copy.getAbsolutePath();
		} catch (Exception e) {
			copy.delete();
			return null;
		}
	}
}
