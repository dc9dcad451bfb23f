/*
 * Supplies three fixed lists of drawable resource IDs, one per background category, for callers to
 * index into. Each getter allocates a new array on every call, so a caller that changes the
 * returned array does not affect later calls.
 */
package com.hk.solmebex.background;

import com.hk.solmebex.R;

public class UtilBG {

    /**
     * Slots are filled with a post-incremented cursor, so callers see the IDs in the order they
     * are assigned. cnt must equal the number of assignments: one assignment too many throws
     * ArrayIndexOutOfBoundsException, and one too few leaves a trailing 0.
     */
    public int[] getIslamicBImgs() {
        int cnt = 9;
        int[] bgs = new int[cnt];
        int i = 0;
        bgs[i++] = R.drawable.ism_1;
        bgs[i++] = R.drawable.ism_2;
        bgs[i++] = R.drawable.ism_3;
        bgs[i++] = R.drawable.ism_4;
        bgs[i++] = R.drawable.ism_5;
        bgs[i++] = R.drawable.ism_6;
        bgs[i++] = R.drawable.ism_7;
        bgs[i++] = R.drawable.ism_8;
        bgs[i++] = R.drawable.ism_9;
        return bgs;
    }


    public int[] getGeneralImgs() {
        int cnt = 13;
        int[] bgs = new int[cnt];
        int i = 0;
        bgs[i++] = R.drawable.genrl_1;
        bgs[i++] = R.drawable.genrl_2;
        bgs[i++] = R.drawable.genrl_3;
        bgs[i++] = R.drawable.genrl_4;
        bgs[i++] = R.drawable.genrl_5;
        bgs[i++] = R.drawable.genrl_6;
        bgs[i++] = R.drawable.genrl_7;
        bgs[i++] = R.drawable.genrl_8;
        bgs[i++] = R.drawable.genrl_9;
        bgs[i++] = R.drawable.bb;
        bgs[i++] = R.drawable.bb_1;
        bgs[i++] = R.drawable.bb_2;
        bgs[i++] = R.drawable.bb_3;

        return bgs;
    }


    public int[] getPoetryBImgs() {
        int cnt = 10;
        int[] bgs = new int[cnt];
        int i = 0;
        bgs[i++] = R.drawable.poetry_1;
        bgs[i++] = R.drawable.poetry_2;
        bgs[i++] = R.drawable.poetry_3;
        bgs[i++] = R.drawable.poetry_4;
        bgs[i++] = R.drawable.poetry_5;
        bgs[i++] = R.drawable.poetry_6;
        bgs[i++] = R.drawable.temp1;
        bgs[i++] = R.drawable.temp2;
        bgs[i++] = R.drawable.temp3;
        bgs[i++] = R.drawable.temp4;

        return bgs;
    }
}
