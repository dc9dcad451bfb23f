/*
 * Hands out fixed lists of drawable resource ids for sticker categories, one getter per category.
 * Each call builds and returns a new array, so a caller may keep or change it without affecting
 * other callers. The ids come back in the order they are written.
 */
package com.hk.solmebex.stickers;

import com.hk.solmebex.R;

public class UtilStick {

	public int[] getCornerImgs() {

		int arr[];

		// Starts with fl_5, which also appears in getFlowerImgs, so that drawable is listed under
		// both categories.
		arr = new int[] {

		R.drawable.fl_5, R.drawable.cn_3, R.drawable.cn_4,
		R.drawable.cn_5, R.drawable.cn_7,
				R.drawable.cn_8,

		};
		return arr;
	}

	public int[] getFlowerImgs() {

		int arr[];

		arr = new int[] {

		R.drawable.fl_1, R.drawable.fl_2, R.drawable.fl_4,
		R.drawable.fl_5, R.drawable.fl_6, R.drawable.fl_7,
				R.drawable.fl_8, R.drawable.fl_9, R.drawable.fl_10,

		};
		return arr;
	}

	public int[] getGnImgs() {

		int[] arr;

		// Besides the gn_ drawables this list ends with bd_1 and bd_2, giving 12 entries.
		arr = new int[] {

		R.drawable.gn_1, R.drawable.gn_2, R.drawable.gn_3, R.drawable.gn_4,
		R.drawable.gn_5, R.drawable.gn_6, R.drawable.gn_7, R.drawable.gn_8,
				R.drawable.gn_9, R.drawable.gn_10, R.drawable.bd_1,
				R.drawable.bd_2 };

		return arr;
	}

	public int[] getIslamicImg() {

		int arr[];

		// Holds 16 entries, but the numbering in the names skips several values, so an array index
		// does not match the number in a drawable name.
		arr = new int[] {

		R.drawable.islam_01, R.drawable.islam_02, R.drawable.islam_03,
		R.drawable.islam_05,R.drawable.islam_06,  R.drawable.islam_10,
		R.drawable.islam_11, R.drawable.islam_12, R.drawable.islam_13,
		R.drawable.islam_14, R.drawable.islam_15, R.drawable.islam_16,
		R.drawable.islam_17, R.drawable.islam_18, R.drawable.islam_19,
		R.drawable.islam_20, };

		return arr;
	}

	public int[] getLoveImgs() {

		int arr[];

		arr = new int[] {

		R.drawable.lv_1, R.drawable.lv_2, R.drawable.lv_3, R.drawable.lv_4,
		R.drawable.lv_5, R.drawable.lv_6, R.drawable.lv_7, R.drawable.lv_8,
				R.drawable.lv_9, };

		return arr;
	}

	public int[] getHeadingImgs() {

		int arr[];

		arr = new int[] {
		
				R.drawable.heading_steekar_1,	R.drawable.heading_steekar_2,
				R.drawable.heading_steekar_3,	R.drawable.heading_steekar_4,
				R.drawable.heading_steekar_5,	R.drawable.heading_steekar_6,
				R.drawable.heading_steekar_7,	R.drawable.heading_steekar_8,
				R.drawable.heading_steekar_9,	R.drawable.heading_steekar_10,
				R.drawable.heading_steekar_11,	R.drawable.heading_steekar_12,	};

		return arr;
	}

}
