package com.hk.solmebex.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.hk.solmebex.main.PhotexConstant;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class Utils {

	private static final int THUMBNAIL_SIZE = 512;

	/** <external>/root/sub, made if missing. */
	public static String makeAndGetFolderName(String root, String sub) {
		File folder = new File(Environment.getExternalStorageDirectory(), root + File.separator + sub);
		folder.mkdirs();
		return folder.getAbsolutePath();
	}

	/** A new empty jpg in the camera folder for the camera to write into. */
	public static File createImageFileForCamera(Context context) throws IOException {
		return File.createTempFile("PhotexCamera" + System.currentTimeMillis(), ".jpg",
				new File(makeAndGetFolderName(PhotexConstant.DIC_PHOTEX, PhotexConstant.FOLDER_PHOTEX_CAMERA)));
	}

	/** The image at uri, scaled down by a power of two to about THUMBNAIL_SIZE on its longer side. */
	public static Bitmap getThumbnail(Uri uri, Context context) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream input = context.getContentResolver().openInputStream(uri);
		BitmapFactory.decodeStream(input, null, options);
		input.close();
		int size = Math.max(options.outWidth, options.outHeight);
		options.inJustDecodeBounds = false;
		options.inSampleSize = Math.max(1, Integer.highestOneBit(size / THUMBNAIL_SIZE));
		input = context.getContentResolver().openInputStream(uri);
		Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
		input.close();
		return bitmap;
	}

	public static boolean checkCameraHardware(Context context) {
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
	}
}
