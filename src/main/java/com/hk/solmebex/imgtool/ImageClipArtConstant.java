/*
 * Integer ids for the clip-art menu actions, passed into each Action built by
 * ImageClipArt.getStickerAction.
 */
package com.hk.solmebex.imgtool;

public class ImageClipArtConstant {
    public  static final int ID_Delete=1;
    public  static final int ID_X_Y_Rotation=4;
    public static final int ID_Back=2;
    public static final int VID_Flip=3;
    public static final int HID_Flip=7;
    public static final int ID_DIM=6;
    public static final int ID_MagicalEffect=5;
}
