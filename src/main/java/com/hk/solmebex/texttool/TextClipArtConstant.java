/*
 * These are the distinct integer ids 1 to 13 that tag the menu actions built by
 * TextClipArt.getTextAction, so a chosen action can be told apart by its id.
 */
package com.hk.solmebex.texttool;

public class TextClipArtConstant {

    /**
     * The values are ids, not list positions, because getTextAction adds them in a different
     * order.
     */
    public static final int ID_EDIT = 1;
    public static final int ID_FONT = 2;
    public static final int ID_STYLE = 3;
    public static final int ID_COLOR = 4;
    public static final int ID_ALIGN = 5;
    public static final int ID_DELETE = 6;
    public static final int ID_FONT_SIZE = 7;
    public static final int ID_3DTXT = 8;
    public static final int ID_SPACE = 9;
    public static final int ID_PRESET = 10;
    public static final int ID_SHADOW = 11;
    public static final int ID_STROKE = 12;
    public static final int ID_BACKGROUND = 13;

}
