/*
 * A movable overlay frame that shows one image and lets the user drag it, turn it with a rotate
 * handle and resize it with a scale handle. The main constructor inflates the layout, picks an
 * initial frame size and attaches one touch listener per control. Every gesture edits the shared
 * layoutParams field or the view rotation, and on ACTION_UP calls the optional Moved listener. The
 * fields basex and basey are reused by all three gestures with a different meaning in each, so
 * only one gesture can be in progress at a time. The copy constructor and resetImageClipArt
 * rebuild state from another instance or an ImageStorage, while setLocked and setVisible show or
 * hide the handles through enableAll and disableAll.
 */
package com.hk.solmebex.imgtool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hk.solmebex.R;
import com.hk.solmebex.main.ui.model.Action;

import java.io.File;
import java.util.ArrayList;

public class ImageClipArt extends RelativeLayout {
    //imgcaOpt -> Option Button
//    btnrot-> Rotate Button
//    btnscl ->  Zoom Button
//    imgring -> Just Icon Circle

    RelativeLayout.LayoutParams layoutParams;
    ImageButton btnrot, btnscl, imgcaOpt;
    ImageView imgring;
    /**
     * basew, baseh, margl and margt hold the frame size and margins captured when a scale gesture
     * starts. basex and basey are scratch values: the touch offset from the margins while
     * dragging, the start vector from the pivot while rotating, and the raw start point while
     * scaling.
     */
    int basew, baseh, basex, basey, margl, margt;
    private RelativeLayout layGroup;
    private RelativeLayout imgClipArtRoot;
    private ImageView image;
    /**
     * Optional callback fired at the end of a drag, rotate or scale gesture; a null value just
     * skips the call.
     */
    private Moved moved;
    RelativeLayout layBg;
    Context cntx;
    /**
     * When true, dragging and scaling are ignored, but the rotate handle still works because its
     * listener does not check this flag.
     */
    boolean freeze = false;
    /**
     * srcWidths and srcHeights hold the frame size chosen by the main constructor. progressX and
     * progressY are rotationX and rotationY angles applied to the image, and opacity starts at
     * 100.
     */
    int _id, srcWidths, srcHeights, progressX = 0, progressY = 0, imageResource = 0, opacity = 100;
    File imageFile = null;
    float startDegree;
    boolean isRotationY = false, isRotationX = false, isLocked = false, isVisible = true;
    /**
     * Centre of the frame in parent coordinates, computed when a rotate gesture starts and used as
     * the origin for its angles.
     */
    int pivx, pivy;
    /**
     * Last rotation set by the rotate handle, kept in the range 0 to 359 degrees.
     */
    float rotationOnRotate = 0;

    public ImageClipArt(Context context) {
        super(context);
    }

    public ImageClipArt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * srcWidth and srcHeight are the proposed frame size, and imgWidth and imgHeight are the image
     * dimensions compared against them. Only this constructor (and the copy constructor through
     * it) inflates the layout and finds the child views; the one- and two-argument constructors
     * leave them null.
     */
    public ImageClipArt(final Context context, int cntn_id, int srcWidth, int srcHeight, int imgWidth, int imgHeight) {
        super(context);
        cntx = context;
        set_id(cntn_id);
        setId(cntn_id);
        // layGroup is the view itself, so every handler moves, resizes or rotates this whole
        // frame.
        layGroup = this;
        basex = 0;
        basey = 0;
        pivx = 0;
        pivy = 0;

        srcHeights = srcHeight;
        srcWidths = srcWidth;

        // Pick the initial frame size from how the image compares to the given size
        if (imgWidth < srcWidth * 1.3 || imgHeight < srcHeight * 1.3) {
            srcWidths = srcWidth / 2;
            srcHeights = srcHeight / 2;
            Log.d("large", " IW:" + srcWidths + " IH" + srcHeights);
        } else {
            Log.d("Else", "forcheck: " + srcWidths + "x" + srcHeights);
            if (imgWidth / 4 <= srcWidth && imgHeight / 4 <= srcHeight) {
                srcHeights = srcHeight;
                srcWidths = srcWidth;
                Log.d("Small-Imj", "Resize: " + srcWidths + "x" + srcHeights);
            } else {
                srcWidths = srcWidth * 2;
                srcHeights = srcHeight * 2;
                Log.d("Small-Img", "Resize: " + srcWidths + "x" + srcHeights);
            }
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.imgclipart, this, true);
        btnrot = (ImageButton) findViewById(R.id.imgcarot);
        btnscl = (ImageButton) findViewById(R.id.imgcascl);
        imgring = (ImageView) findViewById(R.id.imgcaring);
        // This one object is shared by all handlers and returned by the overridden
        // getLayoutParams, so layGroup.getLayoutParams() in the listeners yields the same instance
        // they mutate.
        layoutParams = new RelativeLayout.LayoutParams(srcWidths, srcHeights);
        layGroup.setLayoutParams(layoutParams);
        imgClipArtRoot = (RelativeLayout) findViewById(R.id.imgClipArtRoot);
        image = (ImageView) findViewById(R.id.clipartl);
        imgcaOpt = (ImageButton) findViewById(R.id.imgcadel);

        image.setOnTouchListener(
                new View.OnTouchListener() {
                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // A locked frame returns false, so the touch is not consumed. Otherwise
                        // the handles are re-shown on every event, even while frozen.
                        if (!isLocked) {
                            enableAll();
                            if (!freeze) {
                                switch (event.getAction()) {
                                    case MotionEvent.ACTION_DOWN:
                                        layGroup.invalidate();
                                        layGroup.performClick();
                                        // The offset between the finger and the current margins
                                        // keeps the frame from jumping to the finger on the first
                                        // move.
                                        basex = (int) (event.getRawX() - layoutParams.leftMargin);
                                        basey = (int) (event.getRawY() - layoutParams.topMargin);
                                        break;
                                    case MotionEvent.ACTION_MOVE:
                                        int x_cord = (int) event.getRawX();
                                        int y_cord = (int) event.getRawY();
                                        // The parent must be a RelativeLayout, or this cast throws
                                        // ClassCastException.
                                        layBg = (RelativeLayout) getParent();
                                        // The left margin may only fall strictly between minus two
                                        // thirds of the frame width and the parent width minus one
                                        // third, so part of the frame stays inside. For example,
                                        // with a 300 wide frame in a 1080 wide parent the range is
                                        // -200 to 980. A move outside the range leaves that axis
                                        // where it was rather than clamping it.
                                        if (x_cord - basex > -((layGroup.getWidth() * 2) / 3) && x_cord - basex < layBg.getWidth() - (layGroup.getWidth() / 3)) {
                                            layoutParams.leftMargin = x_cord - basex;
                                        }
                                        if (y_cord - basey > -((layGroup.getHeight() * 2) / 3) && y_cord - basey < layBg.getHeight() - (layGroup.getHeight() / 3)) {
                                            layoutParams.topMargin = y_cord - basey;
                                        }
                                        // The right and bottom margins are reset to the dimension
                                        // value on every move, whatever they held before.
                                        layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.margin_clipart);
                                        layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.margin_clipart);
                                        layGroup.setLayoutParams(layoutParams);
                                        break;
                                    case MotionEvent.ACTION_UP:
                                        // Keeps the scale handle drawn above its siblings after
                                        // the drag.
                                        btnscl.bringToFront();
                                        if (moved != null) {
                                            moved.onMoveFromXtoY();
                                        }
                                        break;
                                }
                                return true;
                            } else {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    }
                }
        );
        // Rotates the frame around its centre by the angle the finger sweeps around that centre.
        // There is no lock or freeze check here.
        btnrot.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint({"NewApi", "ClickableViewAccessibility"})
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                layoutParams = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();
                layBg = (RelativeLayout) getParent();
                int[] layloc = {0, 0};
                layBg.getLocationOnScreen(layloc);
                // Raw screen coordinates minus the parent's screen position give coordinates in
                // the same space as the margins.
                int xLoc = (int) event.getRawX() - layloc[0];
                int yLoc = (int) event.getRawY() - layloc[1];
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        layGroup.invalidate();
                        startDegree = layGroup.getRotation();
                        // getWidth and getHeight belong to this frame, so the pivot is its centre:
                        // left margin plus half the width.
                        pivx = layoutParams.leftMargin + (getWidth() / 2);
                        pivy = layoutParams.topMargin + (getHeight() / 2);
                        basex = xLoc - pivx;
                        // The y difference is taken as pivot minus touch, so upward counts as
                        // positive, matching the usual atan2 convention.
                        basey = pivy - yLoc;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        double radang = Math.atan2((pivy - yLoc), (xLoc - pivx));
                        double firstAngle = Math.atan2(basey, basex);
                        // Start angle minus current angle, so a clockwise drag on screen gives a
                        // positive result, which matches clockwise View rotation. Starting right
                        // of the centre (0 degrees) and dragging to below it (-90 degrees) gives
                        // 90. The cast truncates toward zero.
                        int degree = (int) (Math.toDegrees(firstAngle) - Math.toDegrees(radang));
                        if (degree < 0) {
                            degree += 360;
                        }
                        // Example: a start rotation of 300 plus a 90 degree sweep gives 390 % 360
                        // = 30.
                        rotationOnRotate = (startDegree + degree) % 360;
                        layGroup.setRotation(rotationOnRotate);
                        break;
                    case MotionEvent.ACTION_UP:
                        if (moved != null) {
                            moved.onMoveFromXtoY();
                        }
                        break;
                }
                return true;
            }
        });

        imgcaOpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Resizes the frame symmetrically about its centre along the frame's own rotated axes.
        btnscl.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint({"NewApi", "ClickableViewAccessibility"})
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the frame is locked or frozen, the listener returns the freeze flag: a
                // frozen frame consumes the touch, while a locked but unfrozen one lets it pass.
                if (!isLocked && !freeze) {
                    int x_cord = (int) event.getRawX();
                    int y_cord = (int) event.getRawY();
                    layoutParams = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            layGroup.invalidate();
                            basex = x_cord;
                            basey = y_cord;
                            basew = layGroup.getWidth();
                            baseh = layGroup.getHeight();
                            int[] loc = {0, 0};
                            layGroup.getLocationOnScreen(loc);
                            margl = layoutParams.leftMargin;
                            margt = layoutParams.topMargin;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Screen y grows downward, so this angle runs clockwise. Negative
                            // results are shifted into 0 to 360.
                            float dragAngle = (float) Math.toDegrees(Math.atan2((y_cord - basey), (x_cord - basex)));
                            if (dragAngle < 0) dragAngle += 360;
                            int width = x_cord - basex;
                            int height = y_cord - basey;

                            double drag = Math.sqrt((width * width) + (height * height));
                            // These lines project the drag vector onto the frame's rotated axes.
                            // With no rotation, a drag of (30, 40) has length 50 at about 53.13
                            // degrees, which projects back to 30 and 40.
                            width = (int) (drag * Math.cos(Math.toRadians(dragAngle - layGroup.getRotation())));
                            height = (int) (drag * Math.sin(Math.toRadians(dragAngle - layGroup.getRotation())));
                            // The size grows by twice the projection because both edges move
                            // outward. For example, basew 300 with a projection of 30 gives 360,
                            // and the left margin shifts by -30 so the centre stays put.
                            width = basew + (2 * width);
                            height = baseh + (2 * height);
                            // An axis whose new size would be 150 px or less keeps its current
                            // size and margin.
                            if (width > 150) {
                                layoutParams.width = width;
                                layoutParams.leftMargin = margl - (width - basew) / 2;
                            }
                            if (height > 150) {
                                layoutParams.height = height;
                                layoutParams.topMargin = margt - (height - baseh) / 2;
                            }
                            layGroup.setLayoutParams(layoutParams);
                            // Fires the frame's long-click listener on every move step of the
                            // scale gesture.
                            layGroup.performLongClick();
                            break;
                        case MotionEvent.ACTION_UP:
                            btnscl.bringToFront();
                            if (moved != null) {
                                moved.onMoveFromXtoY();
                            }
                            break;
                        default:
                            break;
                    }
                    return true;
                }
                // Returns true only for a frozen frame, so a frozen frame swallows the touch while
                // a locked one passes it on.
                return freeze;
            }
        });
    }

    /**
     * Notified once per finished drag, rotate or scale gesture.
     */
    public interface Moved {
        void onMoveFromXtoY();
    }

    /**
     * Builds a fresh frame through the main constructor, then copies flags and gesture state from
     * cArt. The frame's size, margins and rotation come from the sizing rule, not from cArt. A
     * non-empty resId is used both as a URI for display and as a file path for imageFile;
     * otherwise cArt's resource id is shown.
     */
    public ImageClipArt(Context context, ImageClipArt cArt, int id, int srcWindowWidth, int srcWindowHeight, int imgWidth, int imgHeight, String resId) {

        this(context, id, srcWindowWidth, srcWindowHeight, imgWidth, imgHeight);
        this.set_id(id);
        setId(id);

        isVisible = cArt.isVisible();
        isLocked = cArt.isLocked();
        isRotationX = cArt.isRotationX();
        isRotationY = cArt.isRotationY();
        imageFile = cArt.getImageFile();
        opacity = cArt.getOpacity();
        imageResource = cArt.getImageResource();
        progressX = cArt.getProgressX();
        progressY = cArt.getProgressY();
        startDegree = cArt.getStartDegree();
        pivx = cArt.getPivx();
        pivy = cArt.getPivy();
        margl = cArt.getMargl();
        margt = cArt.getMargt();

        freeze = cArt.isFreeze();
        baseh = cArt.getBaseh();
        basew = cArt.getBasew();
        basex = cArt.getBasex();
        basey = cArt.getBasey();

        if (resId != null && !resId.isEmpty()) {
            Uri uri = Uri.parse(resId);
            setImageFile(new File(resId));
            getImage().setImageURI(uri);
        } else {
            getImage().setImageResource(cArt.getImageResource());
            setImageResource(cArt.getImageResource());
        }
        setOpacity(cArt.getOpacity());
        getImage().setRotationX(cArt.getProgressX());
        getImage().setRotationY(cArt.getProgressX());
        setRotationY(cArt.isRotationY());
        setRotationX(cArt.isRotationX());
        // These two lines overwrite the rotations set just above with the actual rotationX and
        // rotationY of cArt's image.
        getImage().setRotationY(cArt.getImage().getRotationY());
        getImage().setRotationX(cArt.getImage().getRotationX());
    }

    public Moved getMoved() {
        return moved;
    }

    public void setMoved(Moved moved) {
        this.moved = moved;
    }

    public ImageView getImage() {
        return image;
    }

    public void setImage(ImageView image) {
        this.image = image;
    }

    public RelativeLayout getLayGroup() {
        return layGroup;
    }

    public void setLayGroup(RelativeLayout layGroup) {
        this.layGroup = layGroup;
    }

    public RelativeLayout getImgClipArtRoot() {
        return imgClipArtRoot;
    }

    public void setImgClipArtRoot(RelativeLayout imgClipArtRoot) {
        this.imgClipArtRoot = imgClipArtRoot;
    }

    public ImageButton getBtnrot() {
        return btnrot;
    }

    public void setBtnrot(ImageButton btnrot) {
        this.btnrot = btnrot;
    }

    public ImageButton getBtnscl() {
        return btnscl;
    }

    public void setBtnscl(ImageButton btnscl) {
        this.btnscl = btnscl;
    }

    public ImageButton getImgcaOpt() {
        return imgcaOpt;
    }

    public void setImgcaOpt(ImageButton imgcaOpt) {
        this.imgcaOpt = imgcaOpt;
    }

    public ImageView getImgring() {
        return imgring;
    }

    public void setImgring(ImageView imgring) {
        this.imgring = imgring;
    }

    public RelativeLayout getLayBg() {
        return layBg;
    }

    public void setLayBg(RelativeLayout layBg) {
        this.layBg = layBg;
    }

    /**
     * Returns the field rather than the View's own params. It is null for frames built by the one-
     * or two-argument constructors.
     */
    @Override
    public RelativeLayout.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    /**
     * Because it takes RelativeLayout.LayoutParams, this is an overload beside
     * View.setLayoutParams. It only stores the field and does not re-lay out the view until a
     * handler or setLayoutHeightWidth pushes the params.
     */
    public void setLayoutParams(RelativeLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    public int getBaseh() {
        return baseh;
    }

    public void setBaseh(int baseh) {
        this.baseh = baseh;
    }

    public int getBasew() {
        return basew;
    }

    public void setBasew(int basew) {
        this.basew = basew;
    }

    public int getBasex() {
        return basex;
    }

    public void setBasex(int basex) {
        this.basex = basex;
    }

    public int getBasey() {
        return basey;
    }

    public void setBasey(int basey) {
        this.basey = basey;
    }

    public Context getCntx() {
        return cntx;
    }

    public void setCntx(Context cntx) {
        this.cntx = cntx;
    }

    public boolean isFreeze() {
        return freeze;
    }

    public void setFreeze(boolean freeze) {
        this.freeze = freeze;
    }

    public int getSrcWidths() {
        return srcWidths;
    }

    public void setSrcWidths(int srcWidths) {
        this.srcWidths = srcWidths;
    }

    public int getSrcHeights() {
        return srcHeights;
    }

    public void setSrcHeights(int srcHeights) {
        this.srcHeights = srcHeights;
    }

    public int getMargl() {
        return margl;
    }

    public void setMargl(int margl) {
        this.margl = margl;
    }

    public int getMargt() {
        return margt;
    }

    public void setMargt(int margt) {
        this.margt = margt;
    }

    public int getPivx() {
        return pivx;
    }

    public void setPivx(int pivx) {
        this.pivx = pivx;
    }

    public int getPivy() {
        return pivy;
    }

    public void setPivy(int pivy) {
        this.pivy = pivy;
    }

    public float getStartDegree() {
        return startDegree;
    }

    public void setStartDegree(float startDegree) {
        this.startDegree = startDegree;
    }

    public boolean isVisible() {
        return isVisible;
    }

    /**
     * Hides only the inner root, not this frame, and also hides the handles. Showing again calls
     * enableAll, with no null check on the child views.
     */
    public void setVisible(boolean visible) {
        if (!visible) {
            imgClipArtRoot.setVisibility(GONE);
            disableAll();
        } else {
            imgClipArtRoot.setVisibility(VISIBLE);
            enableAll();
        }
        isVisible = visible;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        // imgring is null when the frame came from the one- or two-argument constructors; in that
        // case only the flag is stored.
        if (imgring!=null) {
            if (locked) {
                disableAll();
            } else
                enableAll();
        }
        isLocked = locked;

    }

    public File getImageFile() {
        return imageFile;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public int getImageResource() {
        return imageResource;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }

    public boolean isRotationY() {
        return isRotationY;
    }

    /**
     * Takes a boolean, so it sits beside View.setRotationY(float) as an overload and only records
     * the flag without rotating anything; setRotationX below works the same way.
     */
    public void setRotationY(boolean rotationY) {
        isRotationY = rotationY;
    }

    public boolean isRotationX() {
        return isRotationX;
    }

    public void setRotationX(boolean rotationX) {
        isRotationX = rotationX;
    }
    /**
     * Removes the child and re-adds it at index 0, which puts it first in the parent's draw order,
     * beneath its siblings. A child with no parent is left alone.
     */
    public void sendViewToBack(final View child) {
        final ViewGroup parent = (ViewGroup)child.getParent();
        if (null != parent) {
            parent.removeView(child);
            parent.addView(child, 0);
        }
    }

    public int getProgressX() {

        return progressX;
    }

    public void setProgressX(int progressX) {
        this.progressX = progressX;
    }

    public int getProgressY() {

        return progressY;
    }

    public void setProgressY(int progressY) {
        this.progressY = progressY;
    }

    public int getOpacity() {
        return opacity;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    /**
     * Replaces the params with a new object, so all four margins go back to zero as well as the
     * size changing.
     */
    public void setLayoutHeightWidth(int w, int h) {
        layoutParams = new RelativeLayout.LayoutParams(w, h);
        layGroup.setLayoutParams(layoutParams);
        this.invalidate();
    }

    /**
     * Restores gesture state, flags, margins, size and rotation from an ImageStorage. It updates
     * _id but not the view id set by setId.
     */
    public void resetImageClipArt(ImageStorage cArt) {

        this.set_id(cArt.get_id());
        baseh = cArt.getBaseh();
        basew = cArt.getBasew();
        basex = cArt.getBasex();
        basey = cArt.getBasey();
        srcWidths = cArt.getSrcWidths();
        srcHeights = cArt.getSrcHeights();
        progressX = cArt.getProgressX();
        progressY = cArt.getProgressY();
        margl = cArt.getMargl();
        margt = cArt.getMargt();
        pivx = cArt.getPivx();
        pivy = cArt.getPivy();
        startDegree = cArt.getStartDegree();
        opacity = cArt.getOpacity();
        imageFile = cArt.getImageFile();
        freeze = cArt.isFreeze();
        isRotationX = cArt.isRotationX();
        isRotationY = cArt.isRotationY();
        isLocked = cArt.isLocked();
        isVisible = cArt.isVisible();
        this.getImage().setRotationX(cArt.getProgressX());
        this.getImage().setRotationY(cArt.getProgressY());

        layoutParams.topMargin = cArt.getTopMargin();
        layoutParams.leftMargin = cArt.getLeftMargin();
        layoutParams.rightMargin = cArt.getRightMargin();
        layoutParams.bottomMargin = cArt.getBottomMargin();
        // A zero width or height in the storage means no size was saved, so the current size is
        // kept.
        if (cArt.getLayoutGroupWidth() != 0 && cArt.getLayoutGroupHeight() != 0) {
            layoutParams.height = cArt.getLayoutGroupHeight();
            layoutParams.width = cArt.getLayoutGroupWidth();
        }
        layGroup.setLayoutParams(layoutParams);
        this.getLayGroup().setRotation(cArt.getRotationOnRotate());

    }

    protected void ShowOptLayout(int layoutId) {
    }

    protected void ShowOptRotLayout(int layoutId) {
    }

    /**
     * With inJustDecodeBounds set, decoding fills in the image bounds without allocating a bitmap.
     * A non-empty path takes priority, then a resource id other than -1. If neither is given, the
     * options come back as constructed.
     */
    @NonNull
    public static BitmapFactory.Options getOptions(Context context, int resId, String img) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (img != null && !img.isEmpty()) {
            BitmapFactory.decodeFile(new File(img).getAbsolutePath(), options);
        } else if (resId != -1) {
            BitmapFactory.decodeResource(context.getResources(), resId, options);
        }
        return options;
    }

    public float getRotationOnRotate() {
        return rotationOnRotate;
    }

    public void setRotationOnRotate(float rotationOnRotate) {
        this.rotationOnRotate = rotationOnRotate;
    }

    /**
     * The option button is hidden here, but enableAll does not show it again.
     */
    public void disableAll() {
        btnrot.setVisibility(GONE);
        btnscl.setVisibility(GONE);
        imgring.setVisibility(GONE);
        imgcaOpt.setVisibility(GONE);
    }

    /**
     * The option button is not included here. This runs on every touch of an unlocked image.
     */
    public void enableAll() {
        btnrot.setVisibility(VISIBLE);
        btnscl.setVisibility(VISIBLE);
        imgring.setVisibility(VISIBLE);
    }

    /**
     * Builds six menu entries in a fixed order, each pairing an id from ImageClipArtConstant with
     * a label and an icon. ID_MagicalEffect is not among them.
     */
    public static ArrayList<Action> getStickerAction(Context context) {
        ArrayList<Action> actions = new ArrayList<>();
        actions.add(new Action(ImageClipArtConstant.ID_Back, context.getString(R.string.back), R.drawable.menu_camove));
        actions.add(new Action(ImageClipArtConstant.ID_Delete, context.getString(R.string.delete), R.drawable.menu_delete));
        actions.add(new Action(ImageClipArtConstant.VID_Flip, context.getString(R.string.v_flip), R.drawable.menu_caflip));
        actions.add(new Action(ImageClipArtConstant.HID_Flip, context.getString(R.string.h_flip), R.drawable.menu_cahflip));
        actions.add(new Action(ImageClipArtConstant.ID_X_Y_Rotation, context.getString(R.string.rotate), R.drawable.menu_carotate));
        actions.add(new Action(ImageClipArtConstant.ID_DIM, context.getString(R.string.dim), R.drawable.menu_caopacity));
        return actions;
    }
}
