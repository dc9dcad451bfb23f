/*
 * Plain value holder for one clip art's saved values. Every field is package-private and has only
 * a getter, so code in this package fills an instance by writing the fields directly, and other
 * code reads them back through the getters. Nothing is checked or given a default beyond Java's
 * zero, false and null, so reading a storage before it is filled returns those values.
 */
package com.hk.solmebex.imgtool;

import java.io.File;

/**
 * Saved state of an ImageClipArt, read back by ImageClipArt.resetImageClipArt.
 */
public class ImageStorage {

    /**
     * Every int here stays 0 until it is written, and each getter returns its field as is, with no
     * conversion of units.
     */
    int _id, baseh, basew, basex, basey, srcWidths, srcHeights, progressX, progressY, margl, margt, pivx, pivy, opacity;
    int topMargin, leftMargin, rightMargin, bottomMargin, layoutGroupWidth, layoutGroupHeight;
    float startDegree, rotationOnRotate;
    /**
     * Null until set, so getImageFile can return null for a storage that was never filled.
     */
    File imageFile;
    /**
     * All five flags start false, so a storage that was never filled reads as not visible, not
     * locked and not frozen.
     */
    boolean freeze, rotationX, rotationY, locked, visible;

    public int get_id() {
        return _id;
    }

    public int getBaseh() {
        return baseh;
    }

    public int getBasew() {
        return basew;
    }

    public int getBasex() {
        return basex;
    }

    public int getBasey() {
        return basey;
    }

    public int getSrcWidths() {
        return srcWidths;
    }

    public int getSrcHeights() {
        return srcHeights;
    }

    public int getProgressX() {
        return progressX;
    }

    public int getProgressY() {
        return progressY;
    }

    public int getMargl() {
        return margl;
    }

    public int getMargt() {
        return margt;
    }

    public int getPivx() {
        return pivx;
    }

    public int getPivy() {
        return pivy;
    }

    public float getStartDegree() {
        return startDegree;
    }

    public int getOpacity() {
        return opacity;
    }

    public File getImageFile() {
        return imageFile;
    }

    public boolean isFreeze() {
        return freeze;
    }

    public boolean isRotationX() {
        return rotationX;
    }

    public boolean isRotationY() {
        return rotationY;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isVisible() {
        return visible;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public int getRightMargin() {
        return rightMargin;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public int getLayoutGroupWidth() {
        return layoutGroupWidth;
    }

    public int getLayoutGroupHeight() {
        return layoutGroupHeight;
    }

    public float getRotationOnRotate() {
        return rotationOnRotate;
    }
}
