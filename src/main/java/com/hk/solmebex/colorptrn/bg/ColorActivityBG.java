/*
 * Lets the user choose a colour by picking a swatch from the colorsArray resource and then tuning
 * red, green, blue and alpha with seek bars or plus and minus labels, with the result shown in a
 * preview. The channels live in static fields, so every control writes them and then calls
 * updateSeekBars or updateAlphaSeekBar to bring the preview, the labels and the bars back in line,
 * and getColorCode can read them from outside. Done returns the packed ARGB value in the colorCode
 * extra with RESULT_OK; Cancel and Back return RESULT_CANCELED; the gradient button opens
 * GradientColorPatterns on top of this screen.
 */
package com.hk.solmebex.colorptrn.bg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hk.solmebex.R;
import com.hk.solmebex.colorptrn.RecyclerViewAdapter;
import com.hk.solmebex.util.Util;

@SuppressLint("ClickableViewAccessibility")
public class ColorActivityBG extends Activity implements RecyclerViewAdapter.OnItemClickListener {

    private SeekBar seekBarRed, seekBarGreen, seekBarBlue, seekBarAlpha;
    private TextView   txtSeekBarRed, txtSeekBarGreen, txtSeekBarBlue, txtSeekBarAlpha;
    private TextView txtSeekBarGreenMinus, txtSeekBarGreenPlus;
    private TextView  txtSeekBarRedMinus, txtSeekBarRedPlus;
    private TextView  txtSeekBarBlueMinus, txtSeekBarBluePlus;
    private TextView txtSeekBarAlphaMinus, txtSeekBarAlphaPlus;
    private Button btnCancel, btnDone,btnGradient;
    /**
     * Holds the palette colour last chosen by colorsInitialization; only its channels are used
     * afterwards.
     */
    private int color;
    ImageView imgColorPreview;
    private RecyclerView myRecyclerView;
    private RecyclerViewAdapter myRecyclerViewAdapterForColorsActivity;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Loaded from R.array.colorsArray in onCreate; the adapter gets the same array, so positions
     * match indexes.
     */
    private int [] colorsArray ;
    /**
     * Static, so the last tapped position carries into the next instance; onCreate does not reset
     * it, even though it reloads the channels from entry 0.
     */
    public static int clicked_position=0;
    /**
     * The current channels, each kept in 0 to 255 by the bounds checks in the plus and minus
     * handlers and by the seek bars' maximum of 255.
     */
    public static int r,g,b;
    /**
     * Starts fully opaque. Unlike r, g and b, it is not reset in onCreate, so a reopened screen
     * keeps the last opacity.
     */
    public static int alpha=255;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.color_activitybg);
        // Views must be found before the update calls below, which write to the labels and the
        // preview.
        initializeViews();
        seekBarRedInitialization();
        seekBarGreenInitialization();
        seekBarBlueInitialization();
        seekBarAlphaInitialization();
        myRecyclerView =(RecyclerView)findViewById(R.id.recyclerViewBG);
        linearLayoutManager=new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        colorsArray =getResources().getIntArray(R.array.colorsArray);
        // Entry 0 must exist, or this throws. The background set here is then replaced by
        // updateSeekBars with the entry's RGB, dropping the entry's own alpha.
        imgColorPreview.setBackgroundColor(colorsArray[0]);
        colorsInitialization(0);
        initializeTxtClickListener();
        initializeTxtClickListenerGreen();
        initializeTxtClickListenerBlue();
        initializeTxtClickListenerAlpha();
        // The first sync sends entry 0's channels to the bars and labels. It must come after the
        // seek bar setup, because it sets their progress and so fires their listeners.
        updateSeekBars();
        updateAlphaSeekBar();
        // The adapter gets the same array, so a tapped position indexes colorsArray directly in
        // onItemClick.
        myRecyclerViewAdapterForColorsActivity=new RecyclerViewAdapter(ColorActivityBG.this,colorsArray);
        myRecyclerViewAdapterForColorsActivity.setOnItemClickListener(this);
        myRecyclerView.setAdapter(myRecyclerViewAdapterForColorsActivity);
        myRecyclerView.setLayoutManager(linearLayoutManager);
    }

    private void initializeViews() {
        btnCancel = (Button) findViewById(R.id.btnCancelBG);
        btnDone = (Button) findViewById(R.id.btnDoneBG);
        btnGradient = (Button) findViewById(R.id.btnGradBG);
        imgColorPreview = (ImageView) findViewById(R.id.imgbgcolorBG);
        txtSeekBarRed= (TextView) findViewById(R.id.txtSeekBarRedBG);
        txtSeekBarRedMinus= (TextView) findViewById(R.id.txtseeBarredMinusBG);
        txtSeekBarRedPlus= (TextView) findViewById(R.id.txtseeBarredPlusBG);
        txtSeekBarGreenMinus= (TextView) findViewById(R.id.txtseeBarGreenMinusBG);
        txtSeekBarGreenPlus=(TextView) findViewById(R.id.txtseeBarGreenPlusBG);
        txtSeekBarGreen=(TextView) findViewById(R.id.txtSeekBarGreenBG);
        txtSeekBarBlueMinus=(TextView) findViewById(R.id.txtseeBarBlueMinusBG);
        txtSeekBarBluePlus=(TextView) findViewById(R.id.txtseeBarBluePlusBG);
        txtSeekBarBlue=(TextView) findViewById(R.id.txtSeekBarBlueBG);
        txtSeekBarAlphaMinus=(TextView) findViewById(R.id.txtseeBarAlphaMinusBG);
        txtSeekBarAlphaPlus=(TextView) findViewById(R.id.txtseeBarAlphaPlusBG);
        txtSeekBarAlpha=(TextView) findViewById(R.id.txtSeekBarAlphaBG);

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the Util flags to the COLOR_SING mode, the counterpart of what onResume
                // sets for COLOR_GRADT, before returning the colour.
                Util.isGradAct=false;
                Util.GradID=Util.COLOR_SING;
                Intent returnIntent = new Intent();
                returnIntent.putExtra("colorCode", getColorCode());
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent returnIntent = new Intent();
                setResult(Activity.RESULT_CANCELED, returnIntent);
                finish();
            }
        });

        btnGradient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This screen is not finished here; when the gradient screen closes, onResume runs
                // again and decides whether to close this one too.
                startActivity(new Intent(ColorActivityBG.this, GradientColorPatterns.class));
            }
        });

    }

    @Override
    protected void onResume() {
        // Runs on the first start as well as on return from GradientColorPatterns. When
        // Util.isColorBack is false, the flag is set back to true, gradient mode is recorded in
        // Util, and the screen closes without calling setResult, so the caller gets the default
        // RESULT_CANCELED.
        if(!Util.isColorBack)
        {
            Util.isColorBack=true;
            Util.isGradAct=true;
            Util.GradID=Util.COLOR_GRADT;
            finish();
        }

        super.onResume();
    }

    private void updateAlphaSeekBar() {
        // The float cast matters, because integer division would give 0 for every alpha below 255.
        // Example: alpha 128 gives about 0.502.
        imgColorPreview.setAlpha((float) alpha / 255);
        seekBarAlpha.setProgress(alpha);
        txtSeekBarAlpha.setText(getResources().getString(R.string.alpha)+" "+alpha);
    }

    private void colorsInitialization(int position) {
        // Only the red, green and blue channels are taken; the entry's alpha is ignored and the
        // alpha field keeps its own value. Example: 0x80FF8000 gives r=255, g=128, b=0.
        color = colorsArray[position];
        r = Color.red(color);
        g = Color.green(color);
        b = Color.blue(color);
    }

    /**
     * The preview's background is opaque RGB; its opacity comes from the view alpha that
     * updateAlphaSeekBar sets, so it shows the returned colour once.
     */
    private void updateSeekBars() {
        imgColorPreview.setBackgroundColor(Color.rgb(r, g, b));
        txtSeekBarRed.setText("" + r);
        txtSeekBarGreen.setText("" + g);
        txtSeekBarBlue.setText("" + b);
        // setProgress fires the bar's listener, which writes the same value back and calls this
        // method again. The nested call finds every bar already at its value, so no further
        // callbacks follow.
        seekBarRed.setProgress(r);
        seekBarGreen.setProgress(g);
        seekBarBlue.setProgress(b);
    }

    @Override
    public void onItemClick(RecyclerViewAdapter.ItemHolder itemHolder, int position) {
        // Stores the tap in this class's static position, then rebinds every swatch.
        ColorActivityBG.clicked_position=position;
        myRecyclerViewAdapterForColorsActivity.notifyDataSetChanged();
        // Tapping a swatch replaces r, g and b but leaves alpha as it is.
        colorsInitialization(position);
        updateSeekBars();

    }

    private void initializeTxtClickListener() {


        txtSeekBarRedPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bounds stop at 255 so the value stays within the seek bar's range; at 255 a
                // tap does nothing.
                if (r>=0 && r<255){
                    r++;
                    updateSeekBars();
                }
            }
        });

        txtSeekBarRedMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 0 a tap does nothing, which keeps r from going negative.
                if (r>0 && r<=255){
                    r--;
                    updateSeekBars();
                }
            }
        });





        txtSeekBarRedPlus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each ACTION_MOVE event while the finger stays down on the label steps the
                // channel by one. A press that moves therefore changes it repeatedly, within the
                // same 0 to 255 bounds as the click handler.
                if (event.getAction()==MotionEvent.ACTION_MOVE && r>=0 && r<255)
                {
                    r++;
                    updateSeekBars();
                }

                // Returning false leaves the tap to the click listener above.
                return false;
            }
        });



        txtSeekBarRedMinus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()==MotionEvent.ACTION_MOVE && r>0 && r<=255)
                {
                    r--;
                    updateSeekBars();
                }

                return false;
            }
        });




    }



    /**
     * Follows the same pattern as the red handlers, applied to g: taps step by one, move events
     * step repeatedly, and both stop at 0 and 255.
     */
    private void initializeTxtClickListenerGreen() {


        txtSeekBarGreenPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (g>=0 && g<255)
                {
                    g++;
                    updateSeekBars();
                }
            }
        });






        txtSeekBarGreenMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (g>0 && g<=255)
                {
                    g--;
                    updateSeekBars();
                }
            }
        });



        txtSeekBarGreenPlus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()==MotionEvent.ACTION_MOVE && g>=0 && g<255 )
                {
                    g++;
                    updateSeekBars();
                }

                return false;
            }
        });


        txtSeekBarGreenMinus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()==MotionEvent.ACTION_MOVE && g>0 && g<=255)
                {
                    g--;
                    updateSeekBars();
                }

                return false;
            }
        });


    }


    /**
     * Uses the same tap and move handlers as red and green, acting on b and bounded to 0 to 255.
     */
    private void initializeTxtClickListenerBlue() {


        txtSeekBarBluePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (b>=0 && b<255)
                {
                    b++;
                    updateSeekBars();
                }
            }
        });





        txtSeekBarBlueMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (b>0 && b<=255)
                {
                    b--;
                    updateSeekBars();
                }
            }
        });







        txtSeekBarBluePlus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()==MotionEvent.ACTION_MOVE && b>=0 && b<255)
                {
                    b++;
                    updateSeekBars();
                }

                return false;
            }
        });


        txtSeekBarBlueMinus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()==MotionEvent.ACTION_MOVE && b>0 && b<=255)
                {
                    b--;
                    updateSeekBars();
                }

                return false;
            }
        });


    }






    /**
     * Uses the same tap and move handlers as the colour channels, acting on alpha within 0 to 255.
     */
    private void initializeTxtClickListenerAlpha() {


        txtSeekBarAlphaPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Alpha goes through updateAlphaSeekBar, not updateSeekBars, so only the opacity
                // display is refreshed.
                if (alpha>=0 && alpha<255)
                {
                    alpha++;
                    updateAlphaSeekBar();
                }
            }
        });





        txtSeekBarAlphaMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At alpha 0 the preview view becomes fully transparent, and further taps do
                // nothing.
                if (alpha>0 && alpha<=255)
                {
                    alpha--;
                    updateAlphaSeekBar();
                }
            }
        });




        txtSeekBarAlphaPlus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()==MotionEvent.ACTION_MOVE&& alpha>=0 && alpha<255)
                {
                    alpha++;
                    updateAlphaSeekBar();
                }

                return false;
            }
        });



        txtSeekBarAlphaMinus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()==MotionEvent.ACTION_MOVE&& alpha>0 && alpha<=255)
                {
                    alpha--;
                    updateAlphaSeekBar();
                }

                return false;
            }
        });


    }


    private void seekBarRedInitialization() {
        seekBarRed = (SeekBar) findViewById(R.id.seekBarRedBG);
        seekBarRed.setMax(255);
        // The listener ignores fromUser, so it runs both for drags and for setProgress calls from
        // updateSeekBars; the progress field only holds the last value passed in.
        seekBarRed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                progress = progressValue;
                // With a maximum of 255, progress is always a valid channel value.
                r = progress;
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

    private void seekBarGreenInitialization() {
        seekBarGreen = (SeekBar) findViewById(R.id.seekBarGreenBG);
        seekBarGreen.setMax(255);
        seekBarGreen.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                progress = progressValue;
                g = progress;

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

    private void seekBarBlueInitialization() {
        seekBarBlue = (SeekBar) findViewById(R.id.seekBarBlueBG);
        seekBarBlue.setMax(255);
        seekBarBlue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                progress = progressValue;
                b = progress;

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

    private void seekBarAlphaInitialization() {
        seekBarAlpha = (SeekBar) findViewById(R.id.seekBarAlphaBG);
        seekBarAlpha.setMax(255);
        // Alpha changes go to updateAlphaSeekBar, whose setProgress call reaches this listener
        // again with the same value.
        seekBarAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                progress = progressValue;
                alpha = progress;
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
     * Static, so other classes can read the chosen colour without this activity; it returns the
     * last stored values even after the screen has finished. Example: alpha 128, r 255, g 0, b 0
     * gives 0x80FF0000.
     */
    public static int getColorCode() {

        return Color.argb(alpha, r, g, b);
    }
    public static int getAlpha()
    {
        return alpha;
    }
    @Override
    public void onBackPressed() {
        // Sets the cancel result explicitly before the default back handling finishes the screen.
        setResult(Activity.RESULT_CANCELED, new Intent());
        super.onBackPressed();
    }
}
