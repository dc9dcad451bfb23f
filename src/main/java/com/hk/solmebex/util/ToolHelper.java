/*
 * Static helpers with no state except one shared Random. They cover screen-size math, image-file
 * checks, the app's folder layout under external storage, and Intent launches for sharing, the
 * store page, web links and restarting the editor. Each launcher calls startActivity on the
 * Context it is given.
 */
package com.hk.solmebex.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.hk.solmebex.R;
import com.hk.solmebex.main.PhotexConstant;
import com.hk.solmebex.main.ui.ToolMainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class ToolHelper {

	private static final Random RANDOM = new Random();

	/** Both ends included. */
	public static int rand(int min, int max) {
		// nextInt treats its bound as exclusive, so rand(1, 6) picks one of 6 values, 1 through 6.
		// If max is below min, the bound is not positive and nextInt throws.
		return min + RANDOM.nextInt(max - min + 1);
	}

	/** The pixels for the given dp value. */
	public static int dpToPx(int dp, Context context) {
		// Rounded rather than truncated: at density 1.5, 3 dp gives 4.5, which becomes 5 px.
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static boolean checkIsImage(File file) {
		// Lowercasing makes the extension test case-insensitive, so photo.JPG counts. A folder
		// with such a name still fails the isFile check.
		String name = file.getName().toLowerCase();
		return file.isFile() && (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg")
				|| name.endsWith(".webp") || name.endsWith(".gif") || name.endsWith(".bmp"));
	}

	public static boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Compares each running service's class name with the requested class and returns true at
		// the first match.
		for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(info.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/** <external>/Photex/download/path/<last segment of url>, its folder made. */
	public static String getFilePathForDownload(String url, String path) {
		File folder = new File(getFilePathForSubPath(path));
		// The folder is made before the path is returned, so a caller can write to the file right
		// away.
		folder.mkdirs();
		// The text after the last slash becomes the file name: a url ending in /packs/a.zip gives
		// a path ending in /a.zip. A url with no slash is used whole, because lastIndexOf returns
		// -1.
		return new File(folder, url.substring(url.lastIndexOf('/') + 1)).getAbsolutePath();
	}

	public static String getFilePathForSubPath(String path) {
		return Environment.getExternalStorageDirectory() + File.separator + PhotexConstant.DIC_PHOTEX
				+ File.separator + PhotexConstant.DIC_DOWNLOAD + File.separator + path;
	}

	/** The saved pictures, newest first. */
	public static List<File> getSavedPicture() {
		List<File> pictures = new ArrayList<File>();
		File[] files = new File(Environment.getExternalStorageDirectory(),
				PhotexConstant.DIC_PHOTEX + File.separator + PhotexConstant.FOLDER_PHOTEX_SAVE).listFiles();
		// listFiles returns null when the folder is missing or cannot be read, and then the result
		// is an empty list.
		if (files != null) {
			for (File file : files) {
				if (checkIsImage(file)) {
					pictures.add(file);
				}
			}
		}
		Collections.sort(pictures, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				// Comparing b before a puts larger lastModified times first. Long.compare avoids
				// the overflow that a subtraction cast to int could cause.
				return Long.compare(b.lastModified(), a.lastModified());
			}
		});
		return pictures;
	}

	public static void shareFile(Context context, Uri uri, String mime) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType(mime);
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		// Lets the chosen app read the shared content Uri.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_image)));
	}

	public static void shareApp(Context context) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
		intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.url_share_app));
		context.startActivity(Intent.createChooser(intent, context.getString(R.string.app_name)));
	}

	public static void rateUs(Context context) {
		// A market-scheme address for this package's own store page.
		view(context, "market://details?id=" + context.getPackageName());
	}

	public static void moreApps(Context context) {
		view(context, context.getString(R.string.url_more_apps));
	}

	public static void openFacebook(Context context) {
		view(context, context.getString(R.string.url_facebook));
	}

	public static void openPhotexWeb(Context context) {
		view(context, context.getString(R.string.url_web));
	}

	public static void getPhotexSocial(Context context) {
		view(context, context.getString(R.string.url_social));
	}

	private static void view(Context context, String address) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
	}

	/** Starts a fresh editor in a new task, closing the current one. */
	public static void reStartActivity(Context context) {
		Intent intent = new Intent(context, ToolMainActivity.class);
		// NEW_TASK allows the launch from a Context that is not an Activity. CLEAR_TASK removes
		// the activities in that task before the editor starts.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}
}
