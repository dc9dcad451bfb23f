/*
 * Holds the editor's process-wide state as public static fields, so every screen that reads or
 * writes them shares one copy: request codes, slider progress values, the current text clip, the
 * undo list, bitmaps and counters. Alongside this state sit helpers that load Typeface assets by
 * index or as fixed arrays, show toasts, and split text into whitespace-separated words. init()
 * resets only the per-edit subset of the state, so counters, progress values and the undo list
 * keep their values across it. The one instance field, a Context, is used only by
 * setDefaultFont().
 */
package com.hk.solmebex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.widget.Toast;

import com.hk.solmebex.texttool.TextClipArt;

import java.util.ArrayList;
import java.util.List;

public class Util {

	
	public static int Alignment = 0;

	public static final String PHOTEXDIR = "Photex";

	public static boolean ISIMAGE = false;

	// -----------------Temp Photo File Path-----------------
	public static final String TEMP_PHOTO = "temp_photo.jpg";
	// -----------------Request code-----------------
	public static final int RQS_IMG1 = 1;
	/**
	 * These request codes are not consecutive, so a result handler must match each exact constant
	 * rather than assume a range.
	 */
	public static final int RQS_IMG3 = 3;
	public static final int RQS_IMG6 = 6;
	public static final int RQS_IMG9 = 9;
	public static final int RQS_IMG7 = 7;
	public static final int RQS_IMG8 = 8;
	// -----------------Request code-----------------

	public static final int RESQ_WSTRG = 1122;
	/**
	 * Codes 1122 to 1127 and 1030 to 1033 overlap neither each other nor the image request codes
	 * above, so one result handler can tell them all apart.
	 */
	public static final int FONT_WSTRG = 1123;
	public static final int SAVE_WSTRG = 1124;
	public static final int SHARE_WSTRG = 1125;
	public static final int UPLOAD_ARWSTRG = 1126;
	public static final int TAKEPX_WSTRG = 1127;
	public static final int BGRUND_WSTRG = 1031;
	public static final int STRICK_WSTRG = 1030;
	public static final int GRID_RDSD = 1032;
	public static final int SENTOPEN = 1033;
	// ----------last Selected Item from
	// GridView----------
	public static int Position = 0;

	// ----------ArrayList for Undo Function----------
	public static List<TextClipArt> mListForUndo = new ArrayList<TextClipArt>();
	public static int posiForQAImg;

	public static boolean isText;
	public static boolean scrop = false;

	public static int counter = 0;

	public static int clipartCount = 0;
	public static int btnCount = 0;
	public static int clipartCountImg = 0;

	// ---------------Keyboard Visible--------------------------
	public static boolean isKeyboard = false;

	// ---------------Letter Space Progress-----------------------
	public static int ProgressLetterSpace = 1;

	// ---------------Line Space Progress-----------------------
	public static int ProgressLineSpace = 8;

	// ---------------Zoom Progress-----------------------
	public static int ProgressZoom = 25;

	// ---------------X Progress-----------------------
	public static int xval = 0;
	// ---------------Y Progress-----------------------
	public static int yval = 0;

	// ---------------Z-Rotational Progress-----------------------
	public static int ProgressZRotation = 0;

	// ---------------Set Font Type---------------------------
	public static int FontValue = 0;

	/**
	 * Unlike the codes above, these two are not final; 2010 and 2011 differ from every request
	 * code in this class.
	 */
	public static int COLOR_SING = 2010;
	public static int COLOR_GRADT = 2011;
	public static int underLine = 0;
	public static int GradID;
	public static Typeface mTypeFace;
	public static TextClipArt mainClip;

	public static boolean isColorBack = true;
	public static boolean isGradAct = false;

	public static String text = "";
	public static Bitmap BITMAP = null;
	public static boolean ISCHANGE = false;
	public static int IMG2 = -1;

	/**
	 * These five start at 0.0f, and init() sets them back to 0.0f.
	 */
	public static float CX = 0.0f;
	public static float CY = 0.0f;
	public static float SX = 0.0f;
	public static float SY = 0.0f;
	public static float ANG = 0.0f;
	public static Bitmap BITMAP2 = null;
	
	// -----------------Select Profile----------
	public static int SELECTED_PROFILE = -1;
	// -----------------AdMob ad unit id----------
	public static final String INADMOBID="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	
	// -----------------LOG Tag ----------
	public static final String TAG = "PHOTEXLOG";

	/**
	 * Sets the text to empty, both bitmaps to null, ISCHANGE to false, IMG2 and SELECTED_PROFILE
	 * to -1, and the five floats to 0. Position, the counters, the progress values, mainClip and
	 * mListForUndo keep their values, so a full reset must clear those separately.
	 */
	public static void init() {
		text = "";
		BITMAP = null;
		ISCHANGE = false;
		IMG2 = -1;
		CX = 0.0f;
		CY = 0.0f;
		SX = 0.0f;
		SY = 0.0f;
		ANG = 0.0f;
		BITMAP2 = null;
		SELECTED_PROFILE = -1;
	}
	

	public Context context;

	public Util(Context c) {
		this.context = c;
	}

	/**
	 * Maps an index to a font file in the app's assets and creates a new Typeface on every call,
	 * with nothing cached. Only indices 3 and 6 catch a load failure, which breaks out of the
	 * switch to the null return; every other case lets the exception reach the caller. Any index
	 * outside 0 to 30, such as -1 or 31, gets the default case.
	 */
	public static Typeface getFonts(Context context, int fontIndex) {
		switch (fontIndex) {
		case 0:
			return Typeface.createFromAsset(context.getAssets(), "jameel.ttf");
		case 1:
			return Typeface.createFromAsset(context.getAssets(), "Akram.ttf");

		case 2:
			return Typeface.createFromAsset(context.getAssets(), "Aseer.ttf");
		case 3:
			// A failure here breaks out of the switch rather than falling through to case 4,
			// because the catch ends in break.
			try {
				return Typeface.createFromAsset(context.getAssets(), "Electron.ttf");
			} catch (Exception e) {
				break;
			}
		case 4:
			return Typeface.createFromAsset(context.getAssets(), "Iqram.ttf");
		case 5:
			return Typeface.createFromAsset(context.getAssets(),
					"Khat-e-Sulas Shipped.ttf");
		case 6:
			// As with index 3, a failed load of masjid.ttf makes the method return null instead of
			// a fallback font.
			try {
				return Typeface.createFromAsset(context.getAssets(), "masjid.ttf");
			} catch (Exception e) {
				break;
			}
		case 7:
			return Typeface.createFromAsset(context.getAssets(), "Sulus.ttf");
		case 8:
			return Typeface.createFromAsset(context.getAssets(), "diwani.ttf");
		case 9:
			return Typeface.createFromAsset(context.getAssets(), "xebec.ttf");
		case 10:
			return Typeface.createFromAsset(context.getAssets(), "makkah.ttf");
		case 11:
			return Typeface.createFromAsset(context.getAssets(), "rouqa.ttf");
		case 12:
			return Typeface.createFromAsset(context.getAssets(), "sadaf.ttf");
		case 13:
			return Typeface.createFromAsset(context.getAssets(), "talat.ttf");
		case 14:
			return Typeface.createFromAsset(context.getAssets(),
					"tradarabicbold.ttf");
		case 15:
			return Typeface.createFromAsset(context.getAssets(), "carton.ttf");
		case 16:
			return Typeface.createFromAsset(context.getAssets(), "dsleter.ttf");
		case 17:
			return Typeface.createFromAsset(context.getAssets(), "edbsi.ttf");
		case 18:
			return Typeface.createFromAsset(context.getAssets(), "egyptienne.ttf");
		case 19:
			return Typeface
					.createFromAsset(context.getAssets(), "ferrorosso.ttf");
		case 20:
			return Typeface.createFromAsset(context.getAssets(), "flash.ttf");
		case 21:
			return Typeface.createFromAsset(context.getAssets(), "fruitopia.ttf");
		case 22:
			return Typeface.createFromAsset(context.getAssets(), "quadaptor.ttf");
		case 23:
			return Typeface.createFromAsset(context.getAssets(),
					"sfsportsnight.ttf");
		case 24:
			return Typeface.createFromAsset(context.getAssets(),
					"themachine.ttf");
		case 25:
			// Below API 17 this index loads tradarabicbold.ttf, the same file as index 14; from
			// API 17 on it loads jameel.ttf, the same as index 0 and the default case.
			if (Build.VERSION.SDK_INT < 17) {
				return Typeface.createFromAsset(context.getAssets(),
						"tradarabicbold.ttf");
			} else {
				return Typeface.createFromAsset(context.getAssets(), "jameel.ttf");
			}

		case 26:
			return Typeface.createFromAsset(context.getAssets(), "BahijAbanBold.ttf");
		case 27:
			return Typeface.createFromAsset(context.getAssets(), "BahijHomaBold.ttf");
		case 28:
			return Typeface.createFromAsset(context.getAssets(), "XPZiba.ttf");
		case 29:
			return Typeface.createFromAsset(context.getAssets(), "XMYekan.ttf");
		case 30:
			return Typeface.createFromAsset(context.getAssets(), "jnasta04.ttf");
		default:
			return Typeface.createFromAsset(context.getAssets(), "jameel.ttf");

		}
		// reached only when an optional font asset failed to load
		return null;
	}

	/**
	 * Below API 17 this returns the system default without reading an asset, so the constructor's
	 * context is used only from API 17 on.
	 */
	public Typeface setDefaultFont() {
		if (Build.VERSION.SDK_INT < 17) {
			return Typeface.DEFAULT;
		} else {
			return Typeface.createFromAsset(context.getAssets(), "jameel.ttf");
		}
	}

	public static void mToast(Context mContext, String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}

	public static void mToast(Context mContext, String msg, int duration) {
		Toast.makeText(mContext, msg, duration).show();
	}

	/**
	 * Builds twelve slots: slot 0 is null and slots 1 to 11 each hold a newly created Typeface, so
	 * callers must handle the null at index 0. The order differs from getFonts(): slot 1 here is
	 * Iqram.ttf, while getFonts(1) gives Akram.ttf.
	 */
	public static Typeface[] getFontUr(Context context) {
		Typeface[] t = {
				null,
				Typeface.createFromAsset(context.getAssets(), "Iqram.ttf"),
				Typeface.createFromAsset(context.getAssets(),
						"Khat-e-Sulas Shipped.ttf"),
				Typeface.createFromAsset(context.getAssets(), "Sulus.ttf"),
				Typeface.createFromAsset(context.getAssets(), "diwani.ttf"),
				Typeface.createFromAsset(context.getAssets(), "makkah.ttf"),
				Typeface.createFromAsset(context.getAssets(), "rouqa.ttf"),
				Typeface.createFromAsset(context.getAssets(), "talat.ttf"),
				Typeface.createFromAsset(context.getAssets(),
						"tradarabicbold.ttf"),
				Typeface.createFromAsset(context.getAssets(), "Akram.ttf"),
				Typeface.createFromAsset(context.getAssets(), "Aseer.ttf"),
				Typeface.createFromAsset(context.getAssets(), "jameel.ttf") };
		return t;
	}

	/**
	 * Same layout as getFontUr(), with null at 0 followed by eleven assets; sadaf.ttf is last
	 * here, while getFonts() gives it index 12.
	 */
	public static Typeface[] getFontEn(Context context) {
		Typeface[] t = {
				null,
				Typeface.createFromAsset(context.getAssets(), "themachine.ttf"),
				Typeface.createFromAsset(context.getAssets(), "carton.ttf"),
				Typeface.createFromAsset(context.getAssets(), "dsleter.ttf"),
				Typeface.createFromAsset(context.getAssets(), "edbsi.ttf"),
				Typeface.createFromAsset(context.getAssets(), "egyptienne.ttf"),
				Typeface.createFromAsset(context.getAssets(), "ferrorosso.ttf"),
				Typeface.createFromAsset(context.getAssets(), "flash.ttf"),
				Typeface.createFromAsset(context.getAssets(), "fruitopia.ttf"),
				Typeface.createFromAsset(context.getAssets(), "quadaptor.ttf"),
				Typeface.createFromAsset(context.getAssets(),
						"sfsportsnight.ttf"),
				Typeface.createFromAsset(context.getAssets(), "sadaf.ttf") };
		return t;
	}

	public static Typeface defaultFont(Context context) {
		return Typeface.createFromAsset(context.getAssets(), "jameel.ttf");
	}

	/**
	 * Splits on runs of whitespace, so "a  b" gives [a, b], but leading whitespace, as in " a b",
	 * yields an empty first element. A null argument throws NullPointerException.
	 */
	public static String[] FOWRDS(String in) {
		return in.split("\\s+");
	}

	/**
	 * Gives the same array as FOWRDS() for the same input.
	 */
	public static String[] FIWRDS(String s) {
		return s.split("\\s+");
	}

	/**
	 * Joins the first five elements, each followed by one space, so [the, cat, sat, on, a, mat]
	 * gives "the cat sat on a " with a trailing space. The array must hold at least five elements,
	 * or the loop throws ArrayIndexOutOfBoundsException; a null element is appended as "null".
	 */
	public static String getFiveWRD(String[] s) {
		String text = "";
		for (int i = 0; i < 5; i++) {
			text += s[i] + " ";
		}
		return text;
	}
}
