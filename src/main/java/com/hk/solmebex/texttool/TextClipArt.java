/*
 * A movable text sticker view: the five-argument constructor inflates a layout holding a delete
 * icon, a stroke-capable text view and a border container. It routes touches that reach the view
 * through a MultiTouchListener, which forwards taps and long presses to the registered
 * MultiTouchEvents callback. Styling methods change the inner text view (size, stroke, shadow,
 * background, line and letter spacing, underline, font) and record some choices in fields that
 * callers can read back, such as style, underline and spacing progress. setPreset steps a
 * per-instance counter through 22 fixed looks. disableAll and enableAll hide or show the border
 * and delete icon that frame a selected sticker. Only the five-argument constructor inflates the
 * layout; the other two leave the child views unset, so the styling methods need the five-argument
 * form.
 */
package com.hk.solmebex.texttool;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hk.solmebex.R;
import com.hk.solmebex.main.ui.model.Action;
import com.hk.solmebex.texttool.scale.MultiTouchListener;

import java.io.File;
import java.util.ArrayList;

public class TextClipArt extends RelativeLayout {

    public static final String TAG = "TextClipArt";

    /**
     * No constructor assigns this; only setRl_text_ClipArtRoot does, and setVisible dereferences
     * it, so that setter must run before setVisible is called.
     */
    private RelativeLayout rl_text_ClipArtRoot;

    private ImageView img_delete_clip;
    Context cntx;
    /**
     * These are kept from the constructor and exposed by accessors; no code in this class reads
     * them for sizing or layout.
     */
    int scrWidth, scrHeight;
    MultiTouchEvents multiTouchEvents;
    LayoutInflater mInflater;
    View rootView;
    MultiTouchListener multiTouchListener;
    float startDegree;
    /**
     * This callback is stored and returned only; nothing in this class invokes it.
     */
    private Moved moved;
    RelativeLayout.LayoutParams layoutParams;
    private StrokeTextView stv_clip_art;
    private RelativeLayout rl_clipart_border;

    /**
     * No method in this class sets it away from false; it is only read by isLocked().
     */
    boolean isLocked = false;
    boolean isVisible = true;
    boolean isTextUnderLine = false;
    /**
     * This is the number of the preset that setPreset applies next, running 1 to 22 and then back
     * to 1.
     */
    int counter = 1;
    /**
     * It holds the last style passed to setTextViewStyle, a Typeface style constant, and starts at
     * NORMAL.
     */
    int saveStyle = Typeface.NORMAL;
    /**
     * It is a copy of the id given to setTextBasicProperties, which also makes it the view id of
     * this view and of the text view.
     */
    int _id;

    /**
     * -1 means no spacing has been chosen yet; otherwise it is the last slider progress passed to
     * setTextViewLetterSpace or setTextViewLineSpace.
     */
    int progressLetterSpace = -1;
    int progressLineSpace = -1;

    public TextClipArt(Context context) {
        super(context);
    }

    public TextClipArt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * scrWidth and scrHeight are only stored, and bm and img go straight to the
     * MultiTouchListener. The layout is inflated with attachToRoot true, so inflate returns this
     * view itself and the children can be found with findViewById right after.
     */
    public TextClipArt(Context context, int scrWidth, int scrHeight,
                       FrameLayout bm, ImageView img) {
        super(context);
        this.cntx = context;
        this.scrWidth = scrWidth;
        this.scrHeight = scrHeight;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = mInflater.inflate(R.layout.mainclipart, this, true);
        img_delete_clip = (ImageView) findViewById(R.id.img_delete_clip);
        stv_clip_art = (StrokeTextView) findViewById(R.id.stv_clip_art);
        rl_clipart_border = (RelativeLayout) findViewById(R.id.rl_clipart_border);

        multiTouchListener = new MultiTouchListener(context, null, bm, img,
                true);

        // The null checks are needed because the callback is attached later through
        // setMultiTouchEvents; a tap or long press before that is dropped.
        multiTouchListener.setOnGestureControl(new MultiTouchListener.OnGestureControl() {
            @Override
            public void onClick() {
                if (multiTouchEvents != null) {
                    multiTouchEvents.onSingleTap();
                }
            }

            @Override
            public void onLongClick() {
                if (multiTouchEvents != null) {
                    multiTouchEvents.onLongClick();
                }
            }
        });

        // rootView is this view, so the listener receives touches aimed at the whole sticker.
        rootView.setOnTouchListener(multiTouchListener);

    }

    public ImageView getImg_delete_clip() {
        return img_delete_clip;
    }

    /**
     * Only the field changes; the icon already in the layout stays, and disableAll and enableAll
     * then act on the new reference.
     */
    public void setImg_delete_clip(ImageView img_delete_clip) {
        this.img_delete_clip = img_delete_clip;
    }

    public MultiTouchEvents getMultiTouchEvents() {
        return multiTouchEvents;
    }

    /**
     * The same callback also goes to the listener, so both the events the listener raises itself
     * and the tap and long-press forwarding above reach it.
     */
    public void setMultiTouchEvents(MultiTouchEvents multiTouchEvents) {
        this.multiTouchEvents = multiTouchEvents;
        multiTouchListener.setMultiTouchEvents(multiTouchEvents);
    }

    public RelativeLayout getRl_text_ClipArtRoot() {
        return rl_text_ClipArtRoot;
    }

    public void setRl_text_ClipArtRoot(RelativeLayout rl_text_ClipArtRoot) {
        this.rl_text_ClipArtRoot = rl_text_ClipArtRoot;
    }

    public LayoutInflater getmInflater() {
        return mInflater;
    }

    public void setmInflater(LayoutInflater mInflater) {
        this.mInflater = mInflater;
    }

    public StrokeTextView getStv_clip_art() {
        return stv_clip_art;
    }

    /**
     * Every styling method works on this field, so a replacement must be the text view actually
     * shown, or changes will not appear.
     */
    public void setStv_clip_art(StrokeTextView stv_clip_art) {
        this.stv_clip_art = stv_clip_art;
    }

    public int getScrWidth() {
        return scrWidth;
    }

    public void setScrWidth(int scrWidth) {
        this.scrWidth = scrWidth;
    }

    public int getScrHeight() {
        return scrHeight;
    }

    public void setScrHeight(int scrHeight) {
        this.scrHeight = scrHeight;
    }

    public float getStartDegree() {
        return startDegree;
    }

    public void setStartDegree(float startDegree) {
        this.startDegree = startDegree;
    }

    public Moved getMoved() {
        return moved;
    }

    public void setMoved(Moved moved) {
        this.moved = moved;
    }

    public int getSaveStyle() {
        return saveStyle;
    }

    public void setSaveStyle(int saveStyle) {
        this.saveStyle = saveStyle;
    }

    public boolean isVisible() {
        return isVisible;
    }

    /**
     * GONE also frees the space the root took in its parent's layout. Hiding drops the border and
     * delete icon, and showing brings them back, so a sticker shown again always looks selected.
     */
    public void setVisible(boolean visible) {
        if (!visible) {
            rl_text_ClipArtRoot.setVisibility(View.GONE);
            disableAll();
        } else {
            rl_text_ClipArtRoot.setVisibility(View.VISIBLE);
            enableAll();
        }
        isVisible = visible;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public boolean isTextUnderLine() {
        return isTextUnderLine;
    }

    public void setTextUnderLine(boolean textUnderLine) {
        isTextUnderLine = textUnderLine;
    }


    /**
     * A fresh params object carries no rules or margins, so any placement set through the old
     * params is dropped; width and height are pixels or a MATCH_PARENT or WRAP_CONTENT constant.
     */
    public void setLayoutHeightWidth(int width, int height) {
        layoutParams = new RelativeLayout.LayoutParams(width,
                height);
        setLayoutParams(layoutParams);
        invalidate();
    }

    public int getProgressLetterSpace() {
        return progressLetterSpace;
    }

    public void setProgressLetterSpace(int progressLetterSpace) {
        this.progressLetterSpace = progressLetterSpace;
    }

    public int getProgressLineSpace() {
        return progressLineSpace;
    }

    public void setProgressLineSpace(int progressLineSpace) {
        this.progressLineSpace = progressLineSpace;
    }


    /**
     * Background resource 0 removes the border drawable. The text view is forced visible here,
     * while enableAll leaves its visibility alone.
     */
    public void disableAll() {
        rl_clipart_border.setBackgroundResource(0);
        img_delete_clip.setVisibility(View.GONE);
        stv_clip_art.setVisibility(View.VISIBLE);
    }

    public void enableAll() {
        rl_clipart_border.setBackgroundResource(R.drawable.mainborder);

        img_delete_clip.setVisibility(View.VISIBLE);
    }

    public void setTextViewGravity(int gravity) {
        getStv_clip_art().setGravity(gravity);
    }

    /**
     * The style is applied on top of the current typeface and also saved in saveStyle so
     * getSaveStyle can report it.
     */
    public void setTextViewStyle(int style) {
        getStv_clip_art().setTypeface(getStv_clip_art().getTypeface(), style);
        setSaveStyle(style);
    }

    public void setTextViewUnderline() {
        // OR-ing keeps the existing paint flags and only adds the underline.
        getStv_clip_art().setPaintFlags(getStv_clip_art().getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        setTextUnderLine(true);
    }

    public void removeTextViewUnderline() {
        // Setting the flags outright to anti-alias alone clears the underline and any other flag
        // that was set, such as strike-through.
        getStv_clip_art().setPaintFlags(Paint.ANTI_ALIAS_FLAG);
        setTextUnderLine(false);
    }

    /**
     * setLineSpacing(0, m) adds nothing and scales line height by m. Progress 10 gives 1.0, which
     * is normal spacing, progress 12 gives 1.2, and lower values squeeze lines together. Progress
     * 0 uses 0.08 instead of a multiplier of 0.
     */
    public void setTextViewLineSpace(int progress) {
        if (progress == 0)
            getStv_clip_art().setLineSpacing(0, 0.08f);
        else
            getStv_clip_art().setLineSpacing(0, 0.1f * progress);
        setProgressLineSpace(progress);
    }

    public void setTextViewLetterSpace(int progress) {
        // Entry i holds i + 1 spaces, so progress 3 turns each gap into four spaces. Progress must
        // be 0 to 15; any other value throws ArrayIndexOutOfBoundsException.
        String[] arrSpaces = {" ", "  ", "   ", "    ", "     ", "      ", "       ", "        ", "         ", "          ", "           ", "            ", "             ", "              ", "               ", "                "};
        CharSequence oldString = getStv_clip_art().getText();
        // Every run of whitespace other than a line break is replaced by the chosen run of spaces,
        // so the lines stay. The original gaps are lost, so a smaller value later shrinks them
        // again rather than restoring them.
        String newString = oldString.toString().replaceAll("[^\\S\\n]+", arrSpaces[progress]);
        getStv_clip_art().setText(newString);
        setProgressLetterSpace(progress);
    }

    /**
     * The same id goes on this view, the text view and _id. measure(0, 0) measures with both sizes
     * unspecified, giving the text's natural size, and the minimums then add 100 pixels to it so a
     * fresh sticker has room around the text. fontSize is in pixels, and the font's own style is
     * passed so a bold or italic typeface keeps it.
     */
    public void setTextBasicProperties(int id, String text, Typeface font, float fontSize) {
        setId(id);
        stv_clip_art.setId(id);
        set_id(id);
        stv_clip_art.setId(id);

        stv_clip_art.setText(text);
        stv_clip_art.setTypeface(font, font.getStyle());
        stv_clip_art.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        stv_clip_art.measure(0, 0);
        stv_clip_art.setMinWidth(stv_clip_art.getMeasuredWidth() + 100);
        stv_clip_art.setMinHeight(stv_clip_art.getMeasuredHeight() + 100);
    }

    /**
     * Size is in pixels. TextView never measures smaller than its current minimum, so the measured
     * size already includes the last minimum. For example, with a minimum width of 300 and text
     * that now needs 200, growing gives 300 + 50 = 350 and shrinking gives 300 - 50 = 250.
     */
    public void setTextSize(int size) {
        float currentSize = getStv_clip_art().getTextSize();
        if (currentSize > size) {
            stv_clip_art.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            stv_clip_art.measure(0, 0);
            stv_clip_art.setMinWidth(stv_clip_art.getMeasuredWidth() - 50);
            stv_clip_art.setMinHeight(stv_clip_art.getMeasuredHeight() - 50);
        } else {
            stv_clip_art.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            stv_clip_art.measure(0, 0);
            stv_clip_art.setMinWidth(stv_clip_art.getMeasuredWidth() + 50);
            stv_clip_art.setMinHeight(stv_clip_art.getMeasuredHeight() + 50);
        }
        stv_clip_art.invalidate();
        this.invalidate();
    }

    /**
     * Both the text view and this container are invalidated so the new outline is redrawn.
     */
    public void setStrokeColorAndInvalidate(int strokeColor) {

        stv_clip_art.setStrokeColor(strokeColor);
        stv_clip_art.invalidate();

        this.invalidate();
    }

    /**
     * A plain rectangle with the given fill replaces any background, including the rounded
     * drawable a preset may have set.
     */
    public void setBackgroundAndInvalidate(int colorBackground) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColor(colorBackground);
        stv_clip_art.setBackgroundDrawable(gd);
        this.invalidate();
    }

    /**
     * Radius and offsets are kept. Under Paint's rule a radius of 0 removes the shadow layer, so
     * the colour shows only once setShadowOpacity has set a non-zero value.
     */
    public void setShadowColor(int shadowColor) {
        stv_clip_art.setShadowLayer(stv_clip_art.getShadowRadius(), stv_clip_art.getShadowDx(), stv_clip_art.getShadowDy(), shadowColor);
        stv_clip_art.invalidate();
        this.invalidate();
    }


    /**
     * When no shadow colour has been set yet (0), black is used, so shifting the shadow alone
     * still gives a visible colour once the radius is non-zero.
     */
    public void setShadowX(float shadowX) {
        stv_clip_art.setShadowLayer(stv_clip_art.getShadowRadius(), shadowX, stv_clip_art.getShadowDy(), stv_clip_art.getShadowColor() != 0 ? stv_clip_art.getShadowColor() : Color.BLACK);
        stv_clip_art.invalidate();
        this.invalidate();
    }

    public void setShadowY(float shadowY) {
        stv_clip_art.setShadowLayer(stv_clip_art.getShadowRadius(), stv_clip_art.getShadowDx(), shadowY, stv_clip_art.getShadowColor() != 0 ? stv_clip_art.getShadowColor() : Color.BLACK);
        stv_clip_art.invalidate();
        this.invalidate();
    }

    /**
     * The value is passed as the shadow's blur radius, and 0 removes the shadow.
     */
    public void setShadowOpacity(float opacity) {
        stv_clip_art.setShadowLayer(opacity, stv_clip_art.getShadowDx(), stv_clip_art.getShadowDy(), stv_clip_art.getShadowColor() != 0 ? stv_clip_art.getShadowColor() : Color.BLACK);
        stv_clip_art.invalidate();
        this.invalidate();
    }

    /**
     * The typeface is set as given, without the style argument that setTextBasicProperties passes.
     */
    public void setFont(Typeface typeface) {
        stv_clip_art.setTypeface(typeface);
    }


    // Applies the next preset in turn, wrapping back to the first after the last one
    public void setPreset() {
        // Presets set only some properties, so anything a preset leaves out carries over from
        // earlier calls; preset 15, for instance, sets just the text colour and keeps preset 14's
        // transparent stroke. The default branch takes counter 22, or any other value, then resets
        // it to 0 so the increment below makes the next call apply preset 1.
        disableAll();
        switch (this.counter) {
            case 1:
                TextProperty1();
                break;
            case 2:
                TextProperty2();
                break;
            case 3:
                TextProperty3();
                break;
            case 4:
                TextProperty4();
                break;
            case 5:
                TextProperty5();
                break;
            case 6:
                TextProperty6();
                break;
            case 7:
                TextProperty7();
                break;
            case 8:
                TextProperty8();
                break;
            case 9:
                TextProperty9();
                break;
            case 10:
                TextProperty10();
                break;
            case 11:
                TextProperty11();
                break;
            case 12:
                TextProperty12();
                break;
            case 13:
                TextProperty13();
                break;
            case 14:
                TextProperty14();
                break;
            case 15:
                TextProperty15();
                break;
            case 16:
                TextProperty16();
                break;
            case 17:
                TextProperty17();
                break;
            case 18:
                TextProperty18();
                break;
            case 19:
                TextProperty19();
                break;
            case 20:
                TextProperty20();
                break;
            case 21:
                TextProperty21();
                break;
            default:
                TextProperty22();
                counter = 0;
                break;
        }
        counter++;
    }


    public void setStrokeWidth(Float width) {

        // This works like setTextSize with a step of 10: the measured size already includes the
        // last minimum, so each call moves the minimum by 10 from there.
        float currentSize = stv_clip_art.getStrokeWidth();
        if (currentSize > width) {
            stv_clip_art.setStrokeWidth(width);
            stv_clip_art.measure(0, 0);
            stv_clip_art.setMinWidth(stv_clip_art.getMeasuredWidth() - 10);
            stv_clip_art.setMinHeight(stv_clip_art.getMeasuredHeight() - 10);
        } else {

            stv_clip_art.setStrokeWidth(width);
            stv_clip_art.measure(0, 0);
            stv_clip_art.setMinWidth(stv_clip_art.getMeasuredWidth() + 10);
            stv_clip_art.setMinHeight(stv_clip_art.getMeasuredHeight() + 10);
        }
        stv_clip_art.invalidate();
        this.invalidate();
    }


    /**
     * When no file exists at the path the call does nothing and the current typeface stays.
     */
    public void setTypefaceFromLocalPath(String path) {
        File fontFile = new File(path);

        // Check whether font exists or not
        if (fontFile.exists()) {
            stv_clip_art.setTypeface(Typeface.createFromFile(fontFile));
        }
    }


    /**
     * This preset clears the background to transparent and removes the shadow, so a cycle that
     * wraps around starts without the rounded box left by preset 22 or any shadow.
     */
    public void TextProperty1() {
        stv_clip_art.setTextColor(Color.parseColor("#800000"));
        stv_clip_art.setStrokeColor(Color.parseColor("#ffffff"));
        stv_clip_art.setStrokeWidth(18);
        stv_clip_art.setBackgroundColor(0);

        stv_clip_art.setShadowLayer(0, 0, 0, 0);
    }


    /**
     * This sets no background or shadow, so through setPreset it keeps those from preset 1.
     */
    public void TextProperty2() {
        stv_clip_art.setTextColor(Color.parseColor("#ffffff"));
        stv_clip_art.setStrokeColor(Color.parseColor("#800000"));
        stv_clip_art.setStrokeWidth(18);
    }


    public void TextProperty3() {
        stv_clip_art.setTextColor(Color.parseColor("#0000A0"));
        stv_clip_art.setStrokeColor(Color.parseColor("#ffffff"));
        stv_clip_art.setStrokeWidth(18);

    }


    public void TextProperty4() {
        stv_clip_art.setTextColor(Color.parseColor("#ffffff"));
        stv_clip_art.setStrokeColor(Color.parseColor("#000000"));
        stv_clip_art.setStrokeWidth(18);

    }


    public void TextProperty5() {
        stv_clip_art.setTextColor(Color.parseColor("#ffffff"));
        stv_clip_art.setStrokeColor(Color.parseColor("#000000"));
        stv_clip_art.setStrokeWidth(7);

        stv_clip_art.setBackgroundResource(R.drawable.tags_rounded_corners);
        // This cast holds only while tags_rounded_corners is a shape drawable. The drawable is
        // mutated first, so this preset's fill and border stay on this text alone.
        GradientDrawable drawable = (GradientDrawable) stv_clip_art.getBackground().mutate();
        // A width of 0 draws no border on this preset's box.
        drawable.setStroke(0, 0); // set stroke width and stroke color
        // Eight-digit colours are #AARRGGBB, so the first pair is the alpha, and here it leaves
        // the fill partly see-through.
        drawable.setColor(Color.parseColor("#6E3498DB"));
    }


    public void TextProperty6() {
        // This drops the rounded box that preset 5 set and below adds a grey shadow offset 4 right
        // and 8 down with radius 2.
        stv_clip_art.setBackgroundColor(0);

        stv_clip_art.setTextColor(Color.parseColor("#FFA500"));
        stv_clip_art.setStrokeColor(Color.parseColor("#000000"));
        stv_clip_art.setStrokeWidth(7);

        stv_clip_art.setShadowLayer(2, 4, 8, Color.parseColor("#808080"));

    }


    public void TextProperty7() {
        stv_clip_art.setTextColor(Color.parseColor("#ffffff"));
        // This clears the shadow that preset 6 left.
        stv_clip_art.setShadowLayer(0, 0, 0, 0);
        stv_clip_art.setStrokeColor(Color.parseColor("#000000"));
        stv_clip_art.setStrokeWidth(7);

        stv_clip_art.setBackgroundResource(R.drawable.tags_rounded_corners);
        GradientDrawable drawable = (GradientDrawable) stv_clip_art.getBackground().mutate();
        drawable.setStroke(6, Color.parseColor("#ffffff")); // set stroke width and stroke color
        drawable.setColor(Color.parseColor("#5BCE181E"));

    }


    public void TextProperty8() {
        stv_clip_art.setTextColor(Color.parseColor("#800000"));
        stv_clip_art.setStrokeColor(Color.parseColor("#ffffff"));
        stv_clip_art.setStrokeWidth(7);

        stv_clip_art.setBackgroundResource(R.drawable.tags_rounded_corners);
        GradientDrawable drawable = (GradientDrawable) stv_clip_art.getBackground().mutate();
        drawable.setColor(Color.parseColor("#A2FFFFFF"));
        drawable.setStroke(6, Color.parseColor("#000000")); // set stroke width and stroke color
    }


    public void TextProperty9() {
        stv_clip_art.setTextColor(Color.parseColor("#ffffff"));
        // Stroke colour 0 is transparent, and the stroke width stays at whatever was set last,
        // which is 7 when coming from preset 8.
        stv_clip_art.setStrokeColor(0);

        stv_clip_art.setBackgroundResource(R.drawable.tags_rounded_corners);
        GradientDrawable drawable = (GradientDrawable) stv_clip_art.getBackground().mutate();
        drawable.setColor(Color.parseColor("#45000000"));
        drawable.setStroke(6, Color.parseColor("#ffffff")); // set stroke width and stroke color

    }


    public void TextProperty10() {
        stv_clip_art.setTextColor(Color.parseColor("#0000A0"));
        stv_clip_art.setStrokeColor(Color.parseColor("#ffffff"));
        stv_clip_art.setStrokeWidth(7);

        stv_clip_art.setBackgroundResource(R.drawable.tags_rounded_corners);
        GradientDrawable drawable = (GradientDrawable) stv_clip_art.getBackground().mutate();
        // A fill of 0 is transparent, so only the box's border shows.
        drawable.setColor(0);
        drawable.setStroke(5, Color.parseColor("#800000")); // set stroke width and stroke color

    }


    public void TextProperty11() {
        stv_clip_art.setTextColor(Color.parseColor("#ffffff"));
        stv_clip_art.setStrokeColor(0);
        // This removes the rounded box that preset 10 set.
        stv_clip_art.setBackgroundColor(0);
    }


    public void TextProperty12() {
        stv_clip_art.setTextColor(Color.parseColor("#000000"));
        stv_clip_art.setStrokeColor(0);
        stv_clip_art.setBackgroundColor(0);
    }


    public void TextProperty13() {
        stv_clip_art.setTextColor(Color.parseColor("#F39C12"));
        stv_clip_art.setStrokeColor(Color.parseColor("#000000"));
        stv_clip_art.setStrokeWidth(7);
    }


    public void TextProperty14() {
        stv_clip_art.setTextColor(Color.parseColor("#F4D03F"));
        // The stroke width stays at 7 from preset 13 but is drawn in a transparent colour.
        stv_clip_art.setStrokeColor(0);
    }

    public void TextProperty15() {
        // Only the text colour changes; stroke and background carry over from preset 14.
        stv_clip_art.setTextColor(Color.parseColor("#E74C3C"));
    }


    public void TextProperty16() {
        stv_clip_art.setTextColor(Color.parseColor("#5DADE2"));
    }


    public void TextProperty17() {
        stv_clip_art.setTextColor(Color.parseColor("#5DADE2"));
        stv_clip_art.setStrokeColor(Color.parseColor("#000000"));
        stv_clip_art.setStrokeWidth(7);
    }


    public void TextProperty18() {
        stv_clip_art.setTextColor(Color.parseColor("#b71c1c"));
        stv_clip_art.setStrokeColor(Color.YELLOW);
        stv_clip_art.setStrokeWidth(5);
    }


    public void TextProperty19() {
        stv_clip_art.setTextColor(Color.parseColor("#ffffff"));
        stv_clip_art.setStrokeColor(0);
        // Stroke width 0 and colour 0 together remove the outline.
        stv_clip_art.setStrokeWidth(0);

        stv_clip_art.setBackgroundResource(R.drawable.tags_rounded_corners);
        GradientDrawable drawable = (GradientDrawable) stv_clip_art.getBackground().mutate();
        drawable.setColor(Color.parseColor("#652B5A83"));
        drawable.setStroke(3, Color.parseColor("#FF2B5A83")); // set stroke width and stroke color

    }


    public void TextProperty20() {
        stv_clip_art.setTextColor(Color.parseColor("#ffffff"));
        stv_clip_art.setStrokeColor(0);
        stv_clip_art.setStrokeWidth(0);

        stv_clip_art.setBackgroundResource(R.drawable.tags_rounded_corners);

        GradientDrawable drawable = (GradientDrawable) stv_clip_art.getBackground().mutate();
        drawable.setColor(Color.parseColor("#6407B1FA"));
        drawable.setStroke(6, Color.parseColor("#ffffff")); // set stroke width and stroke color

    }


    public void TextProperty21() {
        // Stroke colour and width stay at 0 from preset 20, and the box is redrawn with this fill
        // and no border.
        stv_clip_art.setTextColor(Color.parseColor("#E0F524"));

        stv_clip_art.setBackgroundResource(R.drawable.tags_rounded_corners);
        GradientDrawable drawable = (GradientDrawable) stv_clip_art.getBackground().mutate();
        drawable.setColor(Color.parseColor("#9B724B47"));
        drawable.setStroke(0, 0); // set stroke width and stroke color
    }


    public void TextProperty22() {

        stv_clip_art.setTextColor(Color.parseColor("#ffffff"));
        stv_clip_art.setStrokeColor(Color.parseColor("#020105"));
        stv_clip_art.setStrokeWidth(5);

        stv_clip_art.setBackgroundResource(R.drawable.tags_rounded_corners);

        GradientDrawable drawable = (GradientDrawable) stv_clip_art.getBackground().mutate();
        drawable.setColor(0);
        drawable.setStroke(5, Color.parseColor("#48371E")); // set stroke width and stroke color

    }

    /**
     * This is the callback type held by the moved field; this class stores it but never calls
     * onMoveFromXtoY.
     */
    public interface Moved {
        void onMoveFromXtoY();
    }


    /**
     * Each call returns a new list of 13 actions with labels and icons taken from resources. The
     * list order (edit, preset, colour, shadow and so on) does not follow the numeric ids in
     * TextClipArtConstant, so an action's id is not its position.
     */
    public static ArrayList<Action> getTextAction(Context context) {
        ArrayList<Action> mActions = new ArrayList<>();

        mActions.add(new Action(TextClipArtConstant.ID_EDIT, context.getString(R.string.edit), R.drawable.menu_edit));
        mActions.add(new Action(TextClipArtConstant.ID_PRESET, context.getString(R.string.preset), R.drawable.ic_magic));
        mActions.add(new Action(TextClipArtConstant.ID_COLOR, context.getString(R.string.color), R.drawable.menu_color));
        mActions.add(new Action(TextClipArtConstant.ID_SHADOW, context.getString(R.string.shadow), R.drawable.menu_color));
        mActions.add(new Action(TextClipArtConstant.ID_STROKE, context.getString(R.string.stroke), R.drawable.menu_color));
        mActions.add(new Action(TextClipArtConstant.ID_BACKGROUND, context.getString(R.string.background), R.drawable.menu_color));
        mActions.add(new Action(TextClipArtConstant.ID_FONT, context.getString(R.string.font), R.drawable.menu_font));
        mActions.add(new Action(TextClipArtConstant.ID_FONT_SIZE, context.getString(R.string.size), R.drawable.menu_fontsiz));
        mActions.add(new Action(TextClipArtConstant.ID_3DTXT, context.getString(R.string.rotate), R.drawable.menu_3d));
        mActions.add(new Action(TextClipArtConstant.ID_SPACE, context.getString(R.string.space), R.drawable.menu_space));
        mActions.add(new Action(TextClipArtConstant.ID_STYLE, context.getString(R.string.style), R.drawable.menu_style));
        mActions.add(new Action(TextClipArtConstant.ID_ALIGN, context.getString(R.string.align), R.drawable.menu_align));
        mActions.add(new Action(TextClipArtConstant.ID_DELETE, context.getString(R.string.delete), R.drawable.menu_delete));
        return mActions;
    }

}
