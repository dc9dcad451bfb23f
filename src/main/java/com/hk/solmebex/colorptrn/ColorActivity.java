/*
 * An Android screen for styling a preview text's colour, background box, shadow and stroke, which
 * returns the chosen settings to the caller. A spinner picks one of four targets (0 text, 1
 * background, 2 shadow, 3 stroke). The shared red, green, blue and alpha bars, their plus and
 * minus buttons and the colour palette all write into that target's static fields, and then
 * updateSeekBars or updateAlphaSeekBar redraws the preview and re-syncs the bars. Two buttons open
 * a pattern screen and a texture screen for a result, and onActivityResult applies a pattern,
 * gradient or bitmap shader and records it in currentOperation. The next plain text-colour edit
 * clears that mode through applyCurrentOperation, and Done packs every setting into the result
 * intent.
 */
package com.hk.solmebex.colorptrn;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hk.solmebex.R;
import com.hk.solmebex.colorptrn.img.ImagePatternActivity;
import com.hk.solmebex.colorptrn.ptrn.ColorPatterns;
import com.hk.solmebex.texttool.StrokeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that is also the palette's item-click listener, the width bar's change listener (only
 * sbwidth is registered with this) and the spinner's open and close listener. All colour and shape
 * values live in static fields, so they keep their values across instances of this screen until
 * reset is called.
 */
public class ColorActivity extends Activity implements RecyclerViewAdapter.OnItemClickListener, SeekBar.OnSeekBarChangeListener, CustomSpinner.OnSpinnerEventsListener {
    private RecyclerViewAdapter myRecyclerViewAdapterForColorsActivity;
    /**
     * Request codes that onActivityResult uses to tell a pattern result (1) from a texture result
     * (2).
     */
    private static final int REQUEST_CODE_PATTERN = 1;
    private static final int REQUEST_CODE_IMAGE_PATTERN = 2;
    /**
     * Text from the optional "text" extra. Many updates write it back onto the preview, so it
     * stays the empty string when the extra is absent.
     */
    String textReceived = "";
    private SeekBar seekBarRed;
    private SeekBar seekBarGreen;
    private SeekBar seekBarBlue;
    private SeekBar seekBarAlpha;
    private SeekBar sbStrokeWidth;
    private SeekBar sbheight;
    private SeekBar sbwidth;
    private SeekBar sbradius;
    private SeekBar sbYShadow;
    private SeekBar sbXShadow;
    private SeekBar sbHardnessShadow;
    private CustomSpinner spinnerColors;
    private LinearLayout lay_backgrnd;
    /**
     * Index of the last palette entry tapped, written by onItemClick before the adapter is told to
     * redraw.
     */
    public static int clicked_position;
    /**
     * Stroke colour channels for spinner target 3, each kept in 0..255 by the buttons and the
     * 255-max bars. With strokeAlpha at 255 and the rest at 0, getStrokeColor gives opaque black.
     */
    public static int strokeRed;
    public static int strokeGreen;
    public static int strokeAlpha = 255;
    public static int strokeBlue;


    private TextView txtSeekBarRed;
    private TextView txtSeekBarGreen;
    private TextView txtSeekBarBlue;
    private TextView txtSeekBarAlpha;
    private TextView txtSeekBarWidth;
    private TextView txtSeekBarHeight;
    private TextView txtSeekBarCorner;
    /**
     * Text colour channels for spinner target 0, each 0..255. getColorCode combines them with
     * alpha, so alpha 255 with r 255 and g, b at 0 gives 0xFFFF0000.
     */
    public static int r;
    public static int g;
    public static int b;
    public static int alpha = 255;
    /**
     * Shape values for the background target. Width becomes the preview's left and right padding,
     * height its top and bottom padding, and radius the corner radius of gd. The buttons keep them
     * in 0..100.
     */
    public static int width = 5;
    public static int height = 5;
    public static int radius = 5;
    /**
     * Cached result of getBgColorCode. The 0xFFFFFFFF start value holds only until the first call;
     * initializeViews calls it at once, and with bgAlpha 0 and bgGreen 255 that gives a fully
     * transparent green, 0x0000FF00.
     */
    public static int bgColor = 0xFFFFFFFF;
    public static int bgRed;
    public static int bgGreen = 255;
    public static int bgBlue;
    public static int bgAlpha;
    public static int shadowRed;
    public static int shadowGreen;
    public static int shadowAlpha;
    public static int shadowBlue;
    /**
     * Shadow offsets are kept as bar positions in 0..76. The drawn offsets are shadowX - 42 and
     * shadowY - 32, so the defaults 39 and 36 draw the shadow 3 px left and 4 px down.
     */
    public static int shadowX = 39;
    public static int shadowY = 36;
    /**
     * Blur radius of the shadow layer, kept in 0..22 by its plus and minus buttons.
     */
    public static int shadowRadius = 1;
    /**
     * Cached result of getShadowColorCode, refreshed every time the shadow is redrawn or Done
     * builds its result.
     */
    public static int shadowColor = 0xFF000000;
    /**
     * The stroke-width bar's listener applies this field, while the RGB and alpha paths for target
     * 3 apply getStrokeColor() built from the stroke channels.
     */
    public static int stroke_color = 0xFF000000;
    /**
     * Stroke width in pixels. It ranges over 0..75 because sbStrokeWidth has its max set to 75,
     * and it is returned as "strokeWidth".
     */
    public static int stroke_progress = 5;
    private TextView txtSeekBarRedMinus;
    private TextView txtSeekBarRedPlus;
    private TextView txtSeekBarGreenMinus;
    private TextView txtSeekBarGreenPlus;
    private TextView txtSeekBarBlueMinus;
    private TextView txtSeekBarBluePlus;
    private TextView txtSeekBarAlphaMinus;
    private TextView txtSeekBarAlphaPlus;
    private TextView txtSeekBarWidthMinus;
    private TextView txtSeekBarWidthPlus;
    private TextView txtSeekBarHeightMinus;
    private TextView txtSeekBarHeightPlus;
    private TextView txtSeekBarCornerMinus;
    private TextView txtSeekBarCornerPlus;
    private TextView txtseeBarHardnessMinusShadow;
    private TextView txtseeBarHardnessPlusShadow;
    private TextView txtseeBarXPlusShadow;
    private TextView txtseeBarXminusShadow;
    private TextView txtseeBarYPlusShadow;
    private TextView txtseeBarYminusshadow;
    private Button btnCreatePattern;
    private Button btnTestColorPattern;
    /**
     * Rectangle drawable set as the preview's background in initializeViews. Background-colour and
     * corner edits change this one object, and the view redraws with it.
     */
    private GradientDrawable gd;
    /**
     * Palette colours from the colorsArray resource. The adapter, onItemClick and
     * colorsInitialization all index this array.
     */
    private int[] colorsArray;
    Typeface mtypeface;
    /**
     * The preview view. It is static and assigned only in initializeViews, so every update path
     * depends on initializeViews having run.
     */
    private static StrokeTextView txtHello;
    /**
     * Cached text colour; getColorCode overwrites it on every call.
     */
    public static int textColor = 0xFF0000FF;
    /**
     * Drawn shadow offsets derived from shadowX and shadowY. Each path recomputes them just before
     * setShadowLayer or before Done sends them.
     */
    public static int tempShadowX;
    public static int tempShadowY;
    /**
     * 0 means a plain text colour, 1 a pattern or gradient from ColorPatterns, and 2 a bitmap
     * texture. It selects which extra Done adds and is sent as "operation".
     */
    private int currentOperation = 0;
    /**
     * Position in the spinner list: 0 text, 1 background, 2 shadow, 3 stroke. Every listener
     * branches on it to decide which field set a bar or button edits.
     */
    private int spinnerItemSelected = 0;
    public static int textSize = 48;
    /**
     * Set from the pattern result's "key". When currentOperation is 1, Done sends "color" if this
     * is true and "gradient" otherwise.
     */
    private boolean patternColorApplied = true;
    /**
     * Texture index returned as "position". After onActivityResult adds one, a picker position of
     * 0 becomes 1 and loads the drawable named "texture1".
     */
    private int imagePositionFromActivity = 0;
    /**
     * A one-shot delay: it calls initializeSetting once, about 200 ms after onCreate starts it.
     */
    CountDownTimer timer = new CountDownTimer(200, 200) {
        @Override
        public void onTick(long millisUntilFinished) {


        }

        @Override
        public void onFinish() {
            initializeSetting();


        }
    };
    /**
     * Tiling shader built from the chosen texture bitmap and installed on the preview's paint.
     */
    Shader imageShader;

    /**
     * Builds the text colour from alpha, r, g and b, and also stores it in textColor. For example,
     * alpha 128 with r 0, g 0, b 255 gives 0x800000FF.
     */
    public static int getColorCode() {
        return textColor = Color.argb(alpha, r, g, b);
    }

    /**
     * Builds the background colour and caches it in bgColor. Once background is selected, bgAlpha
     * is 100, so the default channels give 0x6400FF00.
     */
    public static int getBgColorCode() {
        return bgColor = Color.argb(bgAlpha, bgRed, bgGreen, bgBlue);
    }

    /**
     * Stores the result in shadowColor as well as returning it. shadowAlpha starts at 0, so the
     * shadow stays invisible until an alpha is set, for example by dragging the shadow Y bar.
     */
    public static int getShadowColorCode() {
        return shadowColor = Color.argb(shadowAlpha, shadowRed, shadowGreen, shadowBlue);
    }

    /**
     * Returns only the text target's alpha; the background, shadow and stroke alphas are read from
     * their own fields.
     */
    public static int getAlpha() {

        return alpha;
    }

    /**
     * Unlike the other getters, this does not store its result in stroke_color. With the start
     * values, strokeAlpha 255 and channels 0, it returns 0xFF000000.
     */
    public static int getStrokeColor() {

        return Color.argb(strokeAlpha, strokeRed, strokeGreen, strokeBlue);
    }

    /**
     * Restores the shared static values to start values for a new session. alpha, strokeAlpha and
     * the three stroke channels are not touched, the text colour becomes opaque black, and
     * stroke_progress becomes 0 rather than its start value of 5.
     */
    public static void reset() {

        textColor = 0xFF000000;
        r = 0;
        g = 0;
        b = 0;
        width = 5;
        height = 5;
        radius = 5;

        bgRed = 0;
        bgBlue = 0;
        bgGreen = 255;
        bgAlpha = 0;
        bgColor = 0xFFFFFFFF;
        shadowRed = 0;
        shadowBlue = 0;
        shadowGreen = 0;
        shadowAlpha = 0;
        shadowX = 39;
        shadowY = 36;
        shadowRadius = 1;
        tempShadowX = 0;
        tempShadowY = 0;
        // Both cached colours become fully transparent until the next getter call recomputes them
        // from their channels.
        shadowColor = 0x00;
        stroke_color = 0x00;
        stroke_progress = 0;


    }

    /**
     * The order matters here. initializeViews must run first, because it creates txtHello, gd and
     * the shape and shadow bars. The updates further down all dereference those fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pattren_activity_color);
        initializeViews();
        seekBarRedInitialization();
        seekBarGreenInitialization();
        seekBarBlueInitialization();
        seekBarAlphaInitialization();
        // The palette list scrolls sideways and uses its own adapter over colorsArray. It is wired
        // at the end of onCreate, after all the state it reads exists.
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerViewMC);
        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(ColorActivity.this, LinearLayoutManager.HORIZONTAL, false);
        // The palette must be loaded before colorsInitialization(0) and before the adapter is
        // built, because both index it.
        colorsArray = getResources().getIntArray(R.array.colorsArray);
        // The preview starts with the first palette entry as its text colour.
        // colorsInitialization(0) then copies that entry into r, g and b.
        txtHello.setTextColor(colorsArray[0]);

        colorsInitialization(0);
        // Wires the plus and minus buttons for the red, green, blue, alpha, width, corner and
        // height values. Each of them writes into the field set that spinnerItemSelected names
        // when tapped.
        initializeTxtClickListener();
        initializeTxtClickListenerGreen();
        initializeTxtClickListenerBlue();
        initializeTxtClickListenerAlpha();
        initializeTxtClickListenerWidth();
        initializeTxtClickListenerCorner();
        initializeTxtClickListenerHeight();
        // With spinnerItemSelected still 0, this takes the text branch. It applies the text colour
        // and moves the RGB bars, whose listeners store the same values back.
        updateSeekBars();
        updateAlphaSeekBar();
        // Does nothing at this point, since it acts only when the background target is selected.
        updateWHCseekbars();
        initializeShadowTxtListeners();
        // The adapter reports taps through onItemClick, which copies the tapped colour into the
        // current target.
        myRecyclerViewAdapterForColorsActivity = new RecyclerViewAdapter(ColorActivity.this, colorsArray);
        myRecyclerViewAdapterForColorsActivity.setOnItemClickListener(ColorActivity.this);
        recyclerView.setAdapter(myRecyclerViewAdapterForColorsActivity);
        recyclerView.setLayoutManager(horizontalLayoutManager);
        // Starts the one-shot delay described on the timer field.
        timer.start();

    }

    /**
     * Each shadow button steps its value by one only while the value stays in range: X and Y in
     * 0..76, radius in 0..22. At 0, a minus tap changes nothing, and at 76 a plus tap changes
     * nothing. Each change goes through updateShadowseekbars, which redraws the shadow and moves
     * the matching bar.
     */
    private void initializeShadowTxtListeners() {
        txtseeBarYminusshadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shadowY > 0 && shadowY <= 76) {
                    shadowY -= 1;
                    updateShadowseekbars();
                }
            }
        });
        txtseeBarYminusshadow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (shadowY > 0 && shadowY <= 76) {
                        shadowY -= 1;
                        updateShadowseekbars();
                    }
                }
                // Returning false leaves the tap to the click listener. While the finger is held,
                // the value changes once for each ACTION_MOVE delivered.
                return false;
            }
        });
        // Same tap-and-hold pattern as the Y buttons, applied to the horizontal offset.
        txtseeBarXminusShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shadowX > 0 && shadowX <= 76) {
                    shadowX -= 1;
                    updateShadowseekbars();

                }
            }
        });
        txtseeBarXminusShadow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (shadowX > 0 && shadowX <= 76) {
                        shadowX -= 1;
                        updateShadowseekbars();
                    }
                }
                return false;
            }
        });
        // Hardness buttons change the shadow blur radius. A radius of 0 is allowed, so the minus
        // button can bring it down to 0.
        txtseeBarHardnessMinusShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shadowRadius > 0 && shadowRadius <= 22) {
                    shadowRadius--;
                    updateShadowseekbars();
                }
            }
        });
        txtseeBarHardnessMinusShadow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (shadowRadius > 0 && shadowRadius <= 22) {
                        shadowRadius--;
                        updateShadowseekbars();
                    }
                }
                return false;
            }
        });
        // Plus side of the blur radius, which stops at 22.
        txtseeBarHardnessPlusShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shadowRadius >= 0 && shadowRadius < 22) {
                    shadowRadius += 1;
                    updateShadowseekbars();
                }
            }
        });
        txtseeBarHardnessPlusShadow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (shadowRadius >= 0 && shadowRadius < 22) {
                        shadowRadius += 1;
                        updateShadowseekbars();
                    }
                }
                return false;
            }
        });
        // Moves the shadow to the right by raising shadowX, up to 76, which is a drawn offset of
        // 34.
        txtseeBarXPlusShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shadowX >= 0 && shadowX < 76) {
                    shadowX += 1;
                    updateShadowseekbars();
                }
            }
        });
        txtseeBarXPlusShadow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (shadowX >= 0 && shadowX < 76) {
                        shadowX += 1;
                        updateShadowseekbars();
                    }
                }
                return false;
            }
        });

        // Moves the shadow down by raising shadowY, up to 76, which is a drawn offset of 44.
        txtseeBarYPlusShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shadowY >= 0 && shadowY < 76) {
                    shadowY += 1;
                    updateShadowseekbars();
                }
            }
        });
        txtseeBarYPlusShadow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (shadowY >= 0 && shadowY < 76) {
                        shadowY += 1;
                        updateShadowseekbars();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Applies the current shadow values to the preview and then mirrors them onto the three shadow
     * bars. Moving a bar fires its listener, which in the shadow target stores the same value and
     * applies the shadow again.
     */
    private void updateShadowseekbars() {
        // seek bar values are offset so the shadow can move in both directions
        tempShadowX = shadowX - 42;
        // The vertical range 0..76 maps to offsets -32..44; the horizontal line above maps 0..76
        // to -42..34.
        tempShadowY = shadowY - 32;
        // The colour is rebuilt here, so a shadowAlpha of 0 draws nothing even though the offsets
        // change.
        txtHello.setShadowLayer(shadowRadius, tempShadowX, tempShadowY, getShadowColorCode());
        sbHardnessShadow.setProgress(shadowRadius);
        sbXShadow.setProgress(shadowX);
        sbYShadow.setProgress(shadowY);
    }

    /**
     * Width buttons step width by one in 0..100 in any target, but only the background target
     * pushes the new value to sbwidth. In that target, the bar's listener applies the padding. For
     * example, a width of 95 is clamped by the bar's max of 90, and the listener then writes 90
     * back into width.
     */
    private void initializeTxtClickListenerWidth() {
        txtSeekBarWidthPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (width >= 0 && width < 100) {
                    width++;
                    updateWHCseekbars();
                }

            }
        });
        txtSeekBarWidthMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (width > 0 && width <= 100) {
                    width--;
                    updateWHCseekbars();
                }
            }
        });
        txtSeekBarWidthPlus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (width >= 0 && width < 100) {
                        width++;
                        updateWHCseekbars();
                    }
                }
                return false;
            }
        });

        txtSeekBarWidthMinus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (width > 0 && width <= 100) {
                        width--;
                        updateWHCseekbars();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Same as the width buttons, for the top and bottom padding, through sbheight and its
     * listener.
     */
    private void initializeTxtClickListenerHeight() {
        txtSeekBarHeightPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (height >= 0 && height < 100) {
                    height++;
                    updateWHCseekbars();
                }

            }
        });
        txtSeekBarHeightMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (height > 0 && height <= 100) {
                    height--;
                    updateWHCseekbars();
                }
            }
        });

        txtSeekBarHeightPlus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (height >= 0 && height < 100) {
                        height++;
                        updateWHCseekbars();
                    }
                }
                return false;
            }
        });

        txtSeekBarHeightMinus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (height > 0 && height <= 100) {
                        height--;
                        updateWHCseekbars();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Corner buttons step radius in 0..100. In the background target, updateWHCseekbars moves
     * sbradius, and its listener calls gd.setCornerRadius.
     */
    private void initializeTxtClickListenerCorner() {
        txtSeekBarCornerPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (radius >= 0 && radius < 100) {
                    radius++;
                    updateWHCseekbars();
                }
            }
        });
        txtSeekBarCornerMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (radius > 0 && radius <= 100) {
                    radius--;
                    updateWHCseekbars();
                }

            }
        });
        txtSeekBarCornerPlus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (radius >= 0 && radius < 100) {
                        radius++;
                        updateWHCseekbars();
                    }
                }
                return false;
            }
        });

        txtSeekBarCornerMinus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (radius > 0 && radius <= 100) {
                        radius--;
                        updateWHCseekbars();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Only in the background target, sets the shape labels and moves the width, height and corner
     * bars to the stored values. The bars' listeners then apply the padding and corner radius.
     */
    private void updateWHCseekbars() {
        if (1 == spinnerItemSelected) {
            txtSeekBarWidth.setText(getString(R.string.width));
            sbwidth.setProgress(width);
            txtSeekBarHeight.setText(getString(R.string.height));
            sbheight.setProgress(height);
            txtSeekBarCorner.setText(getString(R.string.Corner));
            sbradius.setProgress(radius);
            sbwidth.setProgress(width);
            sbradius.setProgress(radius);
            sbheight.setProgress(height);
        }
    }

    /**
     * Looks up every view and installs most of the listeners: the stroke bar, the pattern and
     * texture buttons, Done, Cancel, the menu toggle, the shadow and shape bars, and the spinner.
     * It also builds gd. It must run before anything touches txtHello, gd or those bars.
     */
    private void initializeViews() {
        Button btnCancel = (Button) findViewById(R.id.btnCancelMC);
        Button btnDone = (Button) findViewById(R.id.btnDoneMC);
        txtHello = (StrokeTextView) findViewById(R.id.txt_helloMC);
        // The extra is read twice; without it, textReceived stays empty.
        if (getIntent().getStringExtra("text") != null) {
            textReceived = getIntent().getStringExtra("text");
            txtHello.setText(textReceived);
        }
        txtHello.setTypeface(mtypeface);
        txtSeekBarRed = (TextView) findViewById(R.id.txtseekBarRedMC);
        txtSeekBarRedMinus = (TextView) findViewById(R.id.txtseeBarredMinusMC);
        txtSeekBarRedPlus = (TextView) findViewById(R.id.txtseeBarredPlusMC);

        txtSeekBarGreenMinus = (TextView) findViewById(R.id.txtseeBarGreenMinusMC);
        txtSeekBarGreenPlus = (TextView) findViewById(R.id.txtseeBarGreenPlusMC);
        txtSeekBarGreen = (TextView) findViewById(R.id.txtSeekBarGreenMC);

        txtSeekBarBlueMinus = (TextView) findViewById(R.id.txtseeBarBlueMinusMC);
        txtSeekBarBluePlus = (TextView) findViewById(R.id.txtseeBarBluePlusMC);
        txtSeekBarBlue = (TextView) findViewById(R.id.txtSeekBarBlueMC);

        txtSeekBarAlphaMinus = (TextView) findViewById(R.id.txtseeBarAlphaMinusMC);
        txtSeekBarAlphaPlus = (TextView) findViewById(R.id.txtseeBarAlphaPlusMC);
        txtSeekBarAlpha = (TextView) findViewById(R.id.txtSeekBarAlphaMC);
        txtSeekBarWidth = (TextView) findViewById(R.id.txtSeekBarWidthMC);
        txtSeekBarWidthMinus = (TextView) findViewById(R.id.txtseeBarWidthminusMC);
        txtSeekBarWidthPlus = (TextView) findViewById(R.id.txtseeBarWidthtPlusMC);

        txtSeekBarHeight = (TextView) findViewById(R.id.txtSeekBarHeightMC);
        txtSeekBarHeightMinus = (TextView) findViewById(R.id.txtseeBarHeightminusMC);
        txtSeekBarHeightPlus = (TextView) findViewById(R.id.txtseeBarHeightPlusMC);

        txtSeekBarCorner = (TextView) findViewById(R.id.txtSeekBarCornerMC);
        txtSeekBarCornerMinus = (TextView) findViewById(R.id.txtseeBarCornerminusMC);
        txtSeekBarCornerPlus = (TextView) findViewById(R.id.txtseeBarCornerPlusMC);

        txtseeBarHardnessMinusShadow = (TextView) findViewById(R.id.txtseeBarHardnessMinusShadowMC);
        txtseeBarHardnessPlusShadow = (TextView) findViewById(R.id.txtseeBarHardnessPlusShadowMC);
        txtseeBarXPlusShadow = (TextView) findViewById(R.id.txtseeBarXPlusShadowMC);
        txtseeBarXminusShadow = (TextView) findViewById(R.id.txtseeBarXminusShadowMC);
        txtseeBarYPlusShadow = (TextView) findViewById(R.id.txtseeBarYPlusShadowMC);
        txtseeBarYminusshadow = (TextView) findViewById(R.id.txtseeBarYminusshadowMC);
        btnCreatePattern = (Button) findViewById(R.id.btnCreateColorPatternMC);
        btnTestColorPattern = (Button) findViewById(R.id.btnTestColorPatternMC);
        sbStrokeWidth = (SeekBar) findViewById(R.id.sb_y_StrokeMC);
        // Stroke widths from 0 to 75 px.
        sbStrokeWidth.setMax(75);
        sbStrokeWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, the exact width is applied, including values between the multiples
                // of 5 that onProgressChanged skips.
                txtHello.setStrokeWidth(stroke_progress);
                txtHello.setStrokeColor(stroke_color);

                // Writing textReceived back replaces any spannable text left on the preview by a
                // colour pattern.
                txtHello.setText(textReceived);
                updateSeekBars();
                txtHello.invalidate();
                Log.e("stroke", "stroke");
            }


            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Every change is stored, but the preview is repainted only at multiples of 5
                // during a drag. For example, progress 12 is kept in stroke_progress, while the
                // preview keeps its last repaint until 15 or until release.
                stroke_progress = progress;
                if (stroke_progress % 5 == 0) {
                    txtHello.setStrokeWidth(stroke_progress);
                    txtHello.setStrokeColor(stroke_color);

                    updateSeekBars();
                    txtHello.invalidate();
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
        });
        btnCreatePattern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the pattern screen with the current text. Its result arrives in
                // onActivityResult under REQUEST_CODE_PATTERN.
                Intent i = new Intent(ColorActivity.this, ColorPatterns.class);
                i.putExtra("text", textReceived);
                startActivityForResult(i, REQUEST_CODE_PATTERN);


            }
        });
        btnTestColorPattern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the texture picker. Its result arrives under REQUEST_CODE_IMAGE_PATTERN
                // with a zero-based "position".
                Intent intent = new Intent(ColorActivity.this, ImagePatternActivity.class);
                intent.putExtra("text", textReceived);
                startActivityForResult(intent, REQUEST_CODE_IMAGE_PATTERN);
            }
        });
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done adds at most one mode-specific extra: "colorCode" for 0, "key" for 1 and
                // "position" for 2. All the other extras are always sent.
                Intent i = new Intent();
                if (currentOperation == 0) {
                    i.putExtra("colorCode", getColorCode());
                }

                if (currentOperation == 1) {
                    if (patternColorApplied) {
                        i.putExtra("key", "color");
                    } else i.putExtra("key", "gradient");
                }
                if (currentOperation == 2) {
                    i.putExtra("position", imagePositionFromActivity);
                }
                // Recomputed so the sent offsets match the current bar positions; for example,
                // shadowX 39 is sent as -3.
                tempShadowX = shadowX - 42;
                tempShadowY = shadowY - 32;
                i.putExtra("width", width);
                i.putExtra("height", height);
                i.putExtra("radius", radius);
                // These getters also refresh the cached bgColor and shadowColor fields.
                i.putExtra("bgcolor", getBgColorCode());
                i.putExtra("shadowX", tempShadowX);
                i.putExtra("shadowY", tempShadowY);
                i.putExtra("shadowRadius", shadowRadius);
                i.putExtra("shadowColor", getShadowColorCode());
                i.putExtra("operation", currentOperation);
                // The stroke colour is built from the stroke channels and strokeAlpha; the width
                // is the 0..75 bar value.
                i.putExtra("strokeColor", getStrokeColor());
                i.putExtra("strokeWidth", stroke_progress);
                setResult(RESULT_OK, i);
                finish();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel returns an empty intent. Edits already made stay in the static fields.
                setResult(RESULT_CANCELED, new Intent());
                finish();
            }
        });
        final Button btnMenu = (Button) findViewById(R.id.btnMenuMC);
        final LinearLayout layout_sekbar_basic_colors = (LinearLayout) findViewById(R.id.layout_sekbar_basic_colorsMC);
        // In the text target, the menu button always shows the RGB panel. In the other targets, it
        // toggles the panel between shown and gone.
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (0 == spinnerItemSelected) {
                    layout_sekbar_basic_colors.setVisibility(View.VISIBLE);

                } else {
                    if (layout_sekbar_basic_colors.getVisibility() == View.VISIBLE) {
                        layout_sekbar_basic_colors.setVisibility(View.GONE);
                    } else {
                        layout_sekbar_basic_colors.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        lay_backgrnd = (LinearLayout) findViewById(R.id.lay_backgrndMC);
        final LinearLayout lay_backgrndShadow = (LinearLayout) findViewById(R.id.lay_backgrndShadowMC);

        sbheight = (SeekBar) findViewById(R.id.sb_heightMC);
        sbwidth = (SeekBar) findViewById(R.id.sb_widthMC);
        sbradius = (SeekBar) findViewById(R.id.sb_radiusMC);


        // The shadow bars change state only in the shadow target. When the spinner switches to
        // shadow, spinnerItemSelected is set first, so the setProgress calls there reach these
        // branches.
        sbYShadow = (SeekBar) findViewById(R.id.sb_y_shadowMC);
        sbYShadow.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (2 == spinnerItemSelected) {
                    shadowY = progress;
                    Log.e("shadowY", "" + shadowY);
                    tempShadowX = shadowX - 42;
                    tempShadowY = shadowY - 32;
                    // Dragging the vertical bar forces the shadow fully opaque, so a shadow with
                    // alpha 0 becomes visible. The horizontal and hardness bars leave the alpha
                    // unchanged.
                    shadowAlpha = 255;
                    txtHello.setShadowLayer(shadowRadius, tempShadowX, tempShadowY, getShadowColorCode());

                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Horizontal shadow bar: it stores the raw position and draws at position minus 42.
        sbXShadow = (SeekBar) findViewById(R.id.sb_x_shadowMC);
        sbXShadow.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (2 == spinnerItemSelected) {
                    shadowX = progress;
                    Log.e("shadowX", "" + shadowX);
                    tempShadowX = shadowX - 42;
                    tempShadowY = shadowY - 32;
                    txtHello.setShadowLayer(shadowRadius, tempShadowX, tempShadowY, getShadowColorCode());


                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Hardness bar: its progress becomes the blur radius passed to setShadowLayer.
        sbHardnessShadow = (SeekBar) findViewById(R.id.sb_hardness_shadowMC);

        sbHardnessShadow.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (2 == spinnerItemSelected) {
                    shadowRadius = progress;
                    tempShadowX = shadowX - 42;
                    tempShadowY = shadowY - 32;
                    txtHello.setShadowLayer(shadowRadius, tempShadowX, tempShadowY, getShadowColorCode());

                }

            }


            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The background starts from the current background colour, transparent by default.
        // Padding and corner radius are in pixels and both start at 5.
        gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColor(getBgColorCode());
        txtHello.setPadding(width, height, width, height);
        gd.setCornerRadius(radius);
        txtHello.setBackgroundDrawable(gd);
        // Height drives the top and bottom padding, leaving the left and right padding at width.
        sbheight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (1 == spinnerItemSelected) {
                    height = progress;
                    txtHello.setPadding(width, height, width, height);
                    txtSeekBarHeight.setText(getString(R.string.height));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Corner changes act on gd directly; the preview shows them because gd is its background.
        sbradius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (1 == spinnerItemSelected) {
                    radius = progress;
                    gd.setCornerRadius(radius);
                    txtSeekBarCorner.setText(getString(R.string.Corner));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The width bar is handled by the activity's own onProgressChanged and
        // onStopTrackingTouch.
        sbwidth.setOnSeekBarChangeListener(this);
        spinnerColors = (CustomSpinner) findViewById(R.id.spinnerColorsMC);
        spinnerColors.setSpinnerEventsListener(this);
        // The order of these four entries defines the indices 0 to 3 that spinnerItemSelected and
        // every branch in this class depend on.
        List<String> list = new ArrayList<>();
        list.add("Text Color");
        list.add("Background Color");
        list.add("Shadow Color");
        list.add("Stroke Color");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.pattrens_pinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerColors.setAdapter(dataAdapter);
        final LinearLayout layout_stroke = (LinearLayout) findViewById(R.id.lay_backgrndStrokeMC);
        // Switching entries swaps which panel is visible and reloads the shared RGB and alpha bars
        // from the chosen field set. Those reloads go through updateSeekBars and updateAlphaSeekBar
        // at the end.
        spinnerColors.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stored first, so the setProgress calls below and the bar listeners they trigger
                // all act on the newly chosen target.
                spinnerItemSelected = position;
                if (1 == position) {
                    btnMenu.setVisibility(View.VISIBLE);
                    btnCreatePattern.setVisibility(View.GONE);
                    btnTestColorPattern.setVisibility(View.GONE);
                    lay_backgrnd.setVisibility(View.VISIBLE);
                    lay_backgrndShadow.setVisibility(View.GONE);
                    layout_stroke.setVisibility(View.GONE);
                    // Sets the shape bar ranges: 90 for width and height, 100 for corner.
                    txtSeekBarWidth.setText(getString(R.string.width));
                    sbwidth.setProgress(width);
                    sbwidth.setMax(90);
                    txtSeekBarHeight.setText(getString(R.string.height));
                    sbheight.setProgress(height);
                    sbheight.setMax(90);
                    txtSeekBarCorner.setText(getString(R.string.Corner));
                    sbradius.setProgress(radius);
                    sbradius.setMax(100);
                    // Every switch to background sets its alpha to 100 of 255, replacing any alpha
                    // chosen earlier for it.
                    bgAlpha = 100;
                    layout_sekbar_basic_colors.setVisibility(View.GONE);
                    updateWHCseekbars();

                } else if (2 == position) {
                    btnMenu.setVisibility(View.VISIBLE);
                    btnCreatePattern.setVisibility(View.GONE);
                    btnTestColorPattern.setVisibility(View.GONE);

                    // Shows only the shadow panel and loads the three shadow bars from the stored
                    // values; their listeners then redraw the shadow.
                    lay_backgrndShadow.setVisibility(View.VISIBLE);
                    lay_backgrnd.setVisibility(View.GONE);
                    sbHardnessShadow.setProgress(shadowRadius);
                    sbXShadow.setProgress(shadowX);
                    sbYShadow.setProgress(shadowY);
                    layout_stroke.setVisibility(View.GONE);
                    layout_sekbar_basic_colors.setVisibility(View.GONE);
                    updateWHCseekbars();

                } else if (3 == position) {
                    // The stroke branch shows both the stroke panel and the RGB panel. It leaves
                    // the menu button's visibility as the previous branch set it.
                    sbStrokeWidth.setProgress(stroke_progress);
                    lay_backgrnd.setVisibility(View.GONE);
                    layout_stroke.setVisibility(View.VISIBLE);
                    btnCreatePattern.setVisibility(View.GONE);
                    btnTestColorPattern.setVisibility(View.GONE);
                    lay_backgrndShadow.setVisibility(View.GONE);
                    layout_sekbar_basic_colors.setVisibility(View.VISIBLE);


                } else {
                    // The text target hides the menu button and shows the two pattern buttons,
                    // which no other target shows.
                    btnMenu.setVisibility(View.GONE);
                    lay_backgrnd.setVisibility(View.GONE);
                    layout_stroke.setVisibility(View.GONE);
                    btnCreatePattern.setVisibility(View.VISIBLE);
                    btnTestColorPattern.setVisibility(View.VISIBLE);
                    layout_sekbar_basic_colors.setVisibility(View.VISIBLE);
                    lay_backgrndShadow.setVisibility(View.GONE);
                }

                // The shared RGB and alpha bars are reloaded from the newly selected field set.
                // Moving them fires their listeners, which write the same values back.
                updateSeekBars();
                updateAlphaSeekBar();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


    }

    /**
     * Applies the alpha of the selected target and moves the alpha bar to it. In the text branch,
     * applyCurrentOperation runs first, so an alpha edit drops any pattern or texture and returns
     * Done to sending "colorCode".
     */
    private void updateAlphaSeekBar() {
        if (1 == spinnerItemSelected) {
            gd.setColor(getBgColorCode());
            seekBarAlpha.setProgress(bgAlpha);
            txtSeekBarAlpha.setText(getResources().getString(R.string.alpha));


        } else if (2 == spinnerItemSelected) {
            tempShadowX = shadowX - 42;
            tempShadowY = shadowY - 32;
            txtHello.setShadowLayer(shadowRadius, tempShadowX, tempShadowY, getShadowColorCode());
            seekBarAlpha.setProgress(shadowAlpha);
            txtSeekBarAlpha.setText(getResources().getString(R.string.alpha));
        } else if (3 == spinnerItemSelected) {
            // The stroke branch reapplies both the colour and the width, so an alpha change shows
            // without touching the width bar.
            seekBarAlpha.setProgress(strokeAlpha);
            txtHello.setStrokeColor(getStrokeColor());
            txtHello.setStrokeWidth(stroke_progress);
            txtSeekBarAlpha.setText(getResources().getString(R.string.alpha));
        } else {
            applyCurrentOperation();
            txtHello.setTextColor(getColorCode());
            seekBarAlpha.setProgress(alpha);
            txtSeekBarAlpha.setText(getResources().getString(R.string.alpha));
            txtHello.setText(textReceived);
            txtHello.invalidate();
        }


    }

    /**
     * Copies the RGB of palette entry position into the selected target, leaving its alpha
     * unchanged. Position must be a valid index into colorsArray.
     */
    private void colorsInitialization(int position) {
        // Reads the tapped palette colour. Only its red, green and blue are used; the target's
        // alpha field is left unchanged.
        int temp = colorsArray[position];
        if (1 == spinnerItemSelected) {
            bgRed = Color.red(temp);
            bgGreen = Color.green(temp);
            bgBlue = Color.blue(temp);


        } else if (2 == spinnerItemSelected) {
            shadowRed = Color.red(temp);
            shadowGreen = Color.green(temp);
            shadowBlue = Color.blue(temp);
            // Only the shadow branch redraws right away. The background and stroke branches rely
            // on the updateSeekBars call that onItemClick makes afterwards.
            sbHardnessShadow.setProgress(shadowRadius);
            tempShadowX = shadowX - 42;
            tempShadowY = shadowY - 32;
            txtHello.setShadowLayer(shadowRadius, tempShadowX, tempShadowY, getShadowColorCode());
        } else if (3 == spinnerItemSelected) {
            strokeRed = Color.red(temp);
            strokeGreen = Color.green(temp);
            strokeBlue = Color.blue(temp);
        } else {
            r = Color.red(temp);
            g = Color.green(temp);
            b = Color.blue(temp);
            // Rewriting the text drops any spans from an earlier pattern; applyCurrentOperation
            // has already cleared the shader.
            txtHello.setText(textReceived);
            txtHello.invalidate();
        }

    }

    /**
     * Applies the selected target's colour to the preview and copies its channels into the RGB
     * labels and bars. The RGB bar listeners and the plus and minus buttons call this after every
     * change, so it runs once per step.
     */
    private void updateSeekBars() {
        if (1 == spinnerItemSelected) {
            gd.setColor(getBgColorCode());
            txtSeekBarRed.setText("" + bgRed);
            txtSeekBarGreen.setText("" + bgGreen);
            txtSeekBarBlue.setText("" + bgBlue);
            seekBarRed.setProgress(bgRed);
            seekBarGreen.setProgress(bgGreen);
            seekBarBlue.setProgress(bgBlue);
        } else if (2 == spinnerItemSelected) {
            tempShadowX = shadowX - 42;
            tempShadowY = shadowY - 32;
            txtHello.setShadowLayer(shadowRadius, tempShadowX, tempShadowY, getShadowColorCode());
            txtSeekBarRed.setText("" + shadowRed);
            txtSeekBarGreen.setText("" + shadowGreen);
            txtSeekBarBlue.setText("" + shadowBlue);
            seekBarRed.setProgress(shadowRed);
            seekBarGreen.setProgress(shadowGreen);
            seekBarBlue.setProgress(shadowBlue);
        } else if (3 == spinnerItemSelected) {
            txtSeekBarRed.setText("" + strokeRed);
            txtSeekBarGreen.setText("" + strokeGreen);
            txtSeekBarBlue.setText("" + strokeBlue);
            seekBarRed.setProgress(strokeRed);
            seekBarGreen.setProgress(strokeGreen);
            seekBarBlue.setProgress(strokeBlue);
            // In the stroke target, the width bar is also synced. Its listener repaints only at
            // multiples of 5.
            sbStrokeWidth.setProgress(stroke_progress);
            txtHello.setStrokeColor(getStrokeColor());
            txtHello.setStrokeWidth(stroke_progress);
        } else {

            // Any RGB change in the text target first leaves pattern or texture mode, so the plain
            // text colour becomes visible again.
            applyCurrentOperation();
            txtHello.setTextColor(getColorCode());
            txtSeekBarRed.setText("" + r);
            txtSeekBarGreen.setText("" + g);
            txtSeekBarBlue.setText("" + b);
            seekBarRed.setProgress(r);
            seekBarGreen.setProgress(g);
            seekBarBlue.setProgress(b);
            txtHello.setText(textReceived);
            txtHello.invalidate();

        }


    }

    /**
     * Order: remember the tap, redraw the palette, leave pattern mode, copy the colour into the
     * current target, then refresh. applyCurrentOperation runs whatever the target, so picking a
     * background colour also clears a text pattern.
     */
    @Override
    public void onItemClick(RecyclerViewAdapter.ItemHolder holder, int clicked_position) {
        ColorActivity.clicked_position = clicked_position;
        myRecyclerViewAdapterForColorsActivity.notifyDataSetChanged();
        applyCurrentOperation();
        colorsInitialization(clicked_position);
        updateSeekBars();


    }

    /**
     * The red plus and minus buttons edit the red of the selected entry: bgRed, the shadow or
     * stroke red, or r for the text. For these colour buttons, each ACTION_MOVE of a drag runs the
     * button's tap once.
     */
    private void initializeTxtClickListener() {
        txtSeekBarRedPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == spinnerItemSelected) {
                    // At 255, a plus tap leaves the value unchanged; the minus handler likewise
                    // stops at 0.
                    if (bgRed >= 0 && bgRed < 255) {
                        bgRed++;

                    }
                } else if (2 == spinnerItemSelected) {
                    if (shadowRed >= 0 && shadowRed < 255) {
                        shadowRed++;
                    }
                } else if (3 == spinnerItemSelected) {
                    if (strokeRed >= 0 && strokeRed < 255) {
                        strokeRed++;
                    }
                } else {
                    if (r >= 0 && r < 255) {
                        r++;
                    }
                }
                updateSeekBars();
            }
        });
        txtSeekBarRedMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == spinnerItemSelected) {
                    if (bgRed > 0 && bgRed <= 255) {
                        bgRed--;
                    }
                } else if (2 == spinnerItemSelected) {
                    if (shadowRed > 0 && shadowRed <= 255) {
                        shadowRed--;
                    }
                } else if (3 == spinnerItemSelected) {
                    if (strokeRed > 0 && strokeRed <= 255) {
                        strokeRed--;
                    }
                } else {
                    if (r > 0 && r <= 255) {
                        r--;
                    }
                }
                updateSeekBars();
            }
        });
        txtSeekBarRedPlus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // callOnClick runs the attached click listener directly, so a drag steps the
                    // value by one for each move event.
                    v.callOnClick();
                }
                return false;
            }
        });

        txtSeekBarRedMinus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    v.callOnClick();
                }
                return false;
            }
        });
    }

    /**
     * Same scheme as the red buttons, applied to bgGreen, shadowGreen, strokeGreen or g.
     */
    private void initializeTxtClickListenerGreen() {
        txtSeekBarGreenPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == spinnerItemSelected) {
                    if (bgGreen >= 0 && bgGreen < 255) {
                        bgGreen++;
                    }
                } else if (2 == spinnerItemSelected) {
                    if (shadowGreen >= 0 && shadowGreen < 255) {
                        shadowGreen++;
                    }
                } else if (3 == spinnerItemSelected) {
                    if (strokeGreen >= 0 && strokeGreen < 255) {
                        strokeGreen++;
                    }
                } else {
                    if (g >= 0 && g < 255) {
                        g++;
                    }
                }
                updateSeekBars();
            }
        });
        txtSeekBarGreenMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == spinnerItemSelected) {
                    if (bgGreen > 0 && bgGreen <= 255) {
                        bgGreen--;
                    }
                } else if (2 == spinnerItemSelected) {
                    if (shadowGreen > 0 && shadowGreen <= 255) {
                        shadowGreen--;
                    }
                } else if (3 == spinnerItemSelected) {
                    if (strokeGreen > 0 && strokeGreen <= 255) {
                        strokeGreen--;
                    }
                } else {
                    if (g > 0 && g <= 255) {
                        g--;
                    }
                }
                updateSeekBars();
            }
        });

        txtSeekBarGreenPlus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    v.callOnClick();
                }
                return false;
            }
        });

        txtSeekBarGreenMinus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    v.callOnClick();
                }
                return false;
            }
        });
    }

    /**
     * Same scheme as the red buttons, applied to bgBlue, shadowBlue, strokeBlue or b.
     */
    private void initializeTxtClickListenerBlue() {
        txtSeekBarBluePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == spinnerItemSelected) {
                    if (bgBlue >= 0 && bgBlue < 255) {
                        bgBlue++;
                    }
                } else if (2 == spinnerItemSelected) {
                    if (shadowBlue >= 0 && shadowBlue < 255) {
                        shadowBlue++;
                    }
                } else if (3 == spinnerItemSelected) {
                    if (strokeBlue >= 0 && strokeBlue < 255) {
                        strokeBlue++;
                    }
                } else {
                    if (b >= 0 && b < 255) {
                        b++;
                    }
                }
                updateSeekBars();
            }
        });
        txtSeekBarBlueMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == spinnerItemSelected) {
                    if (bgBlue > 0 && bgBlue <= 255) {
                        bgBlue--;
                    }
                } else if (2 == spinnerItemSelected) {
                    if (shadowBlue > 0 && shadowBlue <= 255) {
                        shadowBlue--;
                    }
                } else if (3 == spinnerItemSelected) {
                    if (strokeBlue > 0 && strokeBlue <= 255) {
                        strokeBlue--;
                    }
                } else {
                    if (b > 0 && b <= 255) {
                        b--;
                    }
                }
                updateSeekBars();
            }
        });

        txtSeekBarBluePlus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    v.callOnClick();
                }
                return false;
            }
        });

        txtSeekBarBlueMinus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    v.callOnClick();
                }
                return false;
            }
        });
    }

    /**
     * Alpha buttons edit the background, shadow or stroke alpha, or otherwise the text alpha.
     */
    private void initializeTxtClickListenerAlpha() {
        // Alpha steps are kept in 0..255. The change is applied through updateAlphaSeekBar rather
        // than updateSeekBars.
        txtSeekBarAlphaPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == spinnerItemSelected) {
                    if (bgAlpha >= 0 && bgAlpha < 255) {
                        bgAlpha++;
                    }
                } else if (2 == spinnerItemSelected) {
                    if (shadowAlpha >= 0 && shadowAlpha < 255) {
                        shadowAlpha++;
                    }
                } else if (3 == spinnerItemSelected) {
                    // Starting from 255, the stroke alpha can only go down until a minus tap or
                    // the bar lowers it.
                    if (strokeAlpha >= 0 && strokeAlpha < 255) {
                        strokeAlpha++;
                    }
                } else {
                    if (alpha >= 0 && alpha < 255) {
                        alpha++;
                    }
                }
                updateAlphaSeekBar();
            }
        });
        txtSeekBarAlphaMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == spinnerItemSelected) {
                    if (bgAlpha > 0 && bgAlpha <= 255) {
                        bgAlpha--;
                    }
                } else if (2 == spinnerItemSelected) {
                    if (shadowAlpha > 0 && shadowAlpha <= 255) {
                        shadowAlpha--;
                    }
                } else if (3 == spinnerItemSelected) {
                    if (strokeAlpha > 0 && strokeAlpha <= 255) {
                        strokeAlpha--;
                    }
                } else {
                    if (alpha > 0 && alpha <= 255) {
                        alpha--;
                    }
                }
                updateAlphaSeekBar();
            }
        });

        txtSeekBarAlphaPlus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    v.callOnClick();
                }
                return false;
            }
        });

        txtSeekBarAlphaMinus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    v.callOnClick();
                }
                return false;
            }
        });
    }

    /**
     * The red bar covers 0..255 to match the channel range. Its listener fires both for user drags
     * and for the setProgress calls made by updateSeekBars, and it stores the value in the
     * selected target before redrawing.
     */
    private void seekBarRedInitialization() {
        seekBarRed = (SeekBar) findViewById(R.id.seekBarRedMC);
        seekBarRed.setMax(255);
        seekBarRed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Holds only the latest value; the target field is the state that counts.
            int progress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                progress = progressValue;
                if (1 == spinnerItemSelected) {
                    bgRed = progress;
                } else if (2 == spinnerItemSelected) {
                    shadowRed = progress;
                } else if (3 == spinnerItemSelected) {
                    strokeRed = progress;
                } else {
                    r = progress;
                }
                updateSeekBars();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Green counterpart of the red bar, storing into the green field of the selected target.
     */
    private void seekBarGreenInitialization() {
        seekBarGreen = (SeekBar) findViewById(R.id.seekBarGreenMC);
        seekBarGreen.setMax(255);
        seekBarGreen.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                progress = progressValue;
                if (1 == spinnerItemSelected) {
                    bgGreen = progress;
                } else if (2 == spinnerItemSelected) {
                    shadowGreen = progress;
                } else if (3 == spinnerItemSelected) {
                    strokeGreen = progress;
                } else {
                    g = progress;
                }
                updateSeekBars();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Blue counterpart of the red bar, storing into the blue field of the selected target.
     */
    private void seekBarBlueInitialization() {
        seekBarBlue = (SeekBar) findViewById(R.id.seekBarBlueMC);
        seekBarBlue.setMax(255);
        seekBarBlue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                progress = progressValue;
                if (1 == spinnerItemSelected) {
                    bgBlue = progress;
                } else if (2 == spinnerItemSelected) {
                    shadowBlue = progress;
                } else if (3 == spinnerItemSelected) {
                    strokeBlue = progress;
                } else {
                    b = progress;
                }
                updateSeekBars();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * The alpha bar stores into the selected target's alpha field and applies it through
     * updateAlphaSeekBar.
     */
    private void seekBarAlphaInitialization() {
        seekBarAlpha = (SeekBar) findViewById(R.id.seekBarAlphaMC);
        seekBarAlpha.setMax(255);
        seekBarAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                progress = progressValue;
                if (1 == spinnerItemSelected) {
                    bgAlpha = progress;
                } else if (2 == spinnerItemSelected) {
                    shadowAlpha = progress;
                } else if (3 == spinnerItemSelected) {
                    strokeAlpha = progress;
                } else {
                    alpha = progress;
                }
                updateAlphaSeekBar();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

    }


    /**
     * The cancelled result is set before super.onBackPressed finishes the activity, so the caller
     * sees the same empty result as Cancel.
     */
    @Override
    public void onBackPressed() {

        setResult(RESULT_CANCELED, new Intent());
        super.onBackPressed();
    }

    /**
     * A pattern result switches to mode 1 and expects a non-null intent carrying a "key" extra.
     * "color" applies the spannable pattern text; any other key applies the shared gradient. A
     * texture result switches to mode 2 and installs a tiled bitmap shader.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE_PATTERN == requestCode && resultCode == RESULT_OK) {
            currentOperation = 1;
            if (data.getStringExtra("key").equalsIgnoreCase("color")) {
                patternColorApplied = true;
                // The shader is cleared first, so the coloured spans from ColorPatterns draw
                // instead of a gradient left from an earlier result.
                txtHello.getPaint().setShader(null);
                txtHello.setText(ColorPatterns.getPatternString(), TextView.BufferType.SPANNABLE);
                txtHello.setTypeface(mtypeface);

            } else {
                // If no gradient is available, only currentOperation changes, and
                // patternColorApplied keeps its earlier value.
                if (ColorPatterns.getGradient() != null) {
                    patternColorApplied = false;
                    tempShadowX = shadowX - 42;
                    tempShadowY = shadowY - 32;
                    // The shadow is cleared from the paint before the gradient shader goes on,
                    // then reapplied from the stored shadow values.
                    txtHello.getPaint().clearShadowLayer();
                    txtHello.getPaint().setShader(ColorPatterns.getGradient());
                    txtHello.setTypeface(mtypeface);
                    tempShadowX = shadowX - 42;
                    tempShadowY = shadowY - 32;
                    txtHello.setShadowLayer(shadowRadius, tempShadowX, tempShadowY, getShadowColorCode());
                } else Log.e("gradient", "null");


            }


        }
        if (REQUEST_CODE_IMAGE_PATTERN == requestCode && resultCode == RESULT_OK) {
            currentOperation = 2;
            imagePositionFromActivity = data.getIntExtra("position", 0);
            // The picker position is zero-based, while the drawable names start at 1: position 2
            // loads "texture3".
            imagePositionFromActivity++;
            int temp = getResources().getIdentifier("texture" + imagePositionFromActivity, "drawable", getPackageName());
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), temp);
            // REPEAT tiles the bitmap across the text in both directions.
            imageShader = new BitmapShader(bitmap,
                    Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            txtHello.getPaint().setShader(imageShader);
            // Sets the current text again as a plain String, which drops any spans and redraws the
            // glyphs with the new shader.
            txtHello.setText(txtHello.getText().toString());
            txtHello.setTypeface(mtypeface);

        }

    }

    /**
     * Leaves pattern or texture mode and returns to plain colour mode. Mode 1 clears the shader
     * and restores the unstyled text, while mode 2 only clears the shader. It runs before every
     * text-target colour or alpha edit and on every palette tap.
     */
    private void applyCurrentOperation() {
        if (currentOperation == 1) {
            txtHello.getPaint().setShader(null);
            txtHello.setText(textReceived, TextView.BufferType.NORMAL);
        } else if (currentOperation == 2) {
            txtHello.getPaint().setShader(null);
        }
        currentOperation = 0;
        Log.e("applyCurrentOperation", "applyCurrentOperation");
    }

    /**
     * Only sbwidth is registered with the activity, and the id check keeps other bars out. Width
     * becomes the left and right padding.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
        if (seekBar.getId() == R.id.sb_widthMC) {
            if (1 == spinnerItemSelected) {
                width = progressValue;
                txtHello.setPadding(width, height, width, height);
                txtSeekBarWidth.setText(getString(R.string.width));
            }
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Releasing the width bar in the background target reapplies the background colour to gd.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (1 == spinnerItemSelected) {
            gd.setColor(getBgColorCode());
        }

    }

    /**
     * Swaps the spinner's background drawable while its dropdown is open.
     */
    @Override
    public void onSpinnerOpened() {
        Log.e("Opened", "Opened");
        spinnerColors.setBackgroundResource(R.drawable.sp_down_sel);
    }

    /**
     * Restores the spinner's normal background when the dropdown closes.
     */
    @Override
    public void onSpinnerClosed() {
        Log.e("closed", "closed");
        spinnerColors.setBackgroundResource(R.drawable.sp_down);
    }

    private void initializeSetting() {


    }
}
