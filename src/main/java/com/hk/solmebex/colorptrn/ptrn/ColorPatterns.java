/*
 * Lets the user color a piece of text, passed in through the "text" extra, either word by word
 * with a repeating list of colors or with a linear or radial gradient shader built from that same
 * list. The list lives in the static RecyclerViewPatternAdapter.mItems and is shared by every
 * handler here. The red, green, blue and alpha seekbars and their plus and minus labels edit the
 * entry at the adapter's current clicked position. Preset patterns and the add-color slots replace
 * the list or extend it. Each change ends in splitStringAndSetColors, which rebuilds the static
 * builder and shader that other code reads through getPatternString and getGradient. onCreate must
 * find the views and split the text before any of that runs.
 */
package com.hk.solmebex.colorptrn.ptrn;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.hk.solmebex.R;
import com.hk.solmebex.colorptrn.ColorActivity;
import com.hk.solmebex.colorptrn.RecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Implements four callbacks. Swatch clicks only repaint the selected entry, while swaps, preset
 * clicks and parent-row clicks also repaint the whole text.
 */
@SuppressLint("ClickableViewAccessibility")
public class ColorPatterns extends Activity implements RecyclerViewAdapter.OnItemClickListener,
         RecyclerViewPatternAdapter.SwapCompletedListener, PatternsAdapterParent.OnItemClickListener,
        PatternsAdapterParent.ParentItemClickedListener {

	/**
	 * All four seekbars are given a range of 0 to 255 in their initialization methods, matching
	 * one color channel each.
	 */
	private SeekBar seekBarRed, seekBarGreen, seekBarBlue, seekBarAlpha;
	private Button btnMenu, btnSetGradient, btnCancel, btnReverse;

	/**
	 * Compared with spinnerItemSelected, so their values must match the spinner positions built in
	 * initializeViews: 0 is the per-word color mode, and 1, 2 and 3 pick the gradient branches in
	 * splitStringAndSetColors.
	 */
	private static final int COLOR_SELECTED = 0;
	public static final int GRADIENT_V_SELECTED = 1;
	public static final int GRADIENT_H_SELECTED = 2;
	public static final int GRADIENT_R_SELECTED = 3;

	private TextView txtSeekBarRedMinus, txtSeekBarRedPlus, txtSeekBarGreenMinus, 
			txtSeekBarGreenPlus, txtSeekBarBlueMinus, txtSeekBarBluePlus,
			txtSeekBarAlphaMinus, txtSeekBarAlphaPlus, txtAddColor1, txtAddColor2, txtAddColor3;

	private RecyclerView myRecyclerView, recyclerViewPattern, recyclerViewPatternParent;
	private RecyclerViewAdapter myRecyclerViewAdapterForColorsActivity;
	private PatternsAdapterParent patternsAdapterParent;
	private RecyclerViewPatternAdapter patternAdapter;

	/**
	 * Channel values are kept within 0 to 255 by the plus and minus guards and the seekbar range,
	 * then packed with alpha into currentColor.
	 */
	private int red;
	private int green;
	private int blue;
	private int alpha = 255;
	/**
	 * colorsArray feeds the swatch strip and colorsInitialization. colorsArrayPattern is handed to
	 * the pattern adapter as its starting data.
	 */
	private int[] colorsArray, colorsArrayPattern;
	private Typeface mtypef;
	private LinearLayoutManager linearLayoutManager;
	/**
	 * Holds the int array of the preset last picked, copied entry by entry into mItems.
	 */
	private int[] childList;

	private Spinner spinnerPattern;

	private int color, textHeight, textWidth, textLength;
	/**
	 * Holds a packed ARGB color once an update runs. Its initializer reuses the mode constant 0,
	 * which as a color is fully transparent black.
	 */
	private int currentColor = COLOR_SELECTED;
	/**
	 * Static, so getGradient can read the mode without an instance.
	 */
	public static int spinnerItemSelected;

	/**
	 * One entry per preset. Arrays.asList on an int[] yields a one-element List<int[]>, so each
	 * preset's colors are at get(0).
	 */
	private ArrayList<List<int[]>> listAllPatterns = new ArrayList<List<int[]>>();
	/**
	 * Stop positions for gradients with 2 to 5 colors, and each array's length equals its color
	 * count as Shader requires. The 2, 3 and 5 sets are evenly spaced, while the 4 set is 0, .4,
	 * .8 and 1.
	 */
	private float[] posArray5 = { 0f, .25f, .5f, .75f, 1f }, posArray4 = { 0f, .4f, .8f, 1f },
            posArray3 = { 0f, .5f, 1f }, posArray2 = { 0f, 1f };

	/**
	 * Static shaders shared with other code through getGradient. Each render replaces only the one
	 * for the current mode, so the other keeps its last value.
	 */
	public static LinearGradient lin_grad;
	public static RadialGradient radialGradient;
	/**
	 * With REPEAT the gradient's color run repeats beyond its end points instead of clamping to
	 * the edge colors.
	 */
	private Shader.TileMode tile_mode = Shader.TileMode.REPEAT;

	/**
	 * splitString holds the words, each with its trailing space. count indexes mItems, and
	 * counterNo counts words painted so far, both in splitStringAndSetColors.
	 */
	private String[] splitString;
	private int index = 0;
	private SpannableString spannable;
	private int count = 0, length;
	/**
	 * Static and reused, cleared on each render. getPatternString hands it out.
	 */
	public static SpannableStringBuilder builder;
	private Spannable span;
	private int counterNo = 0;

	private LinearLayout layoutAddColor, layoutAddColor1, layoutAddColor2, layoutAddColor3, layout_seekbars;

	private TextView txtSeekBarRed, txtSeekBarGreen, txtSeekBarBlue, txtSeekBarAlpha,
             txtHello;

	String textReceived;
	private RecyclerView recyclerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pattern_color_activity);
		// Must precede initializeTextAndBuilders, which splits textReceived, and the seekbar
		// setup, which uses the label views found here.
		initializeViews();
		initializeTextAndBuilders();
		seekBarRedInitialization();
		seekBarGreenInitialization();
		seekBarBlueInitialization();
		seekBarAlphaInitialization();

		myRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		// Loads swatch 0 into red, green and blue so the seekbars start on that color.
		colorsInitialization(COLOR_SELECTED);
		initializeTxtClickListener();
		initializeTxtClickListenerGreen();
		initializeTxtClickListenerBlue();
		initializeTxtClickListenerAlpha();
		// patternAdapter is still null at this point, so the guard in updatePatternList skips the
		// list edit, and these two calls only sync the seekbars and labels.
		updateSeekBars();
		updateAlphaSeekBar();
		initializeButtonClickListener();
		initializeAddColorClickListener();

		// The swatch strip reports taps to onItemClick(RecyclerViewAdapter.ItemHolder, int).
		myRecyclerViewAdapterForColorsActivity = new RecyclerViewAdapter(this, colorsArray);
		myRecyclerViewAdapterForColorsActivity.setOnItemClickListener(this);
		myRecyclerView.setAdapter(myRecyclerViewAdapterForColorsActivity);
		myRecyclerView.setLayoutManager(linearLayoutManager);

		recyclerView = (RecyclerView) findViewById(R.id.recyclerViewPattern);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		// The editable pattern strip. It is registered as the swap listener below, so finishing a
		// drag ends in onSwapComplete.
		patternAdapter = new RecyclerViewPatternAdapter(this, colorsArrayPattern);
		recyclerView.setAdapter(patternAdapter);
		patternAdapter.setSwapCompletedListener(this);
		// Lets the user drag entries of the pattern strip to reorder colors, which changes which
		// words get which color.
		ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(patternAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

		recyclerViewPatternParent = (RecyclerView) findViewById(R.id.recyclerViewParent);
		recyclerViewPatternParent.setHasFixedSize(true);
		recyclerViewPatternParent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		// The vertical list of presets built from the resource arrays. Its parent-row clicks
		// arrive at onParentItemClicked.
		patternsAdapterParent = new PatternsAdapterParent(this, makeList());
		recyclerViewPatternParent.setAdapter(patternsAdapterParent);
		patternsAdapterParent.setParentItemClickedListener(this); 


		layout_seekbars =  (LinearLayout) findViewById(R.id.layout_seekbars);

		// Toggles between the preset list and the editing panel (seekbars plus mode spinner).
		// Exactly one of them is visible after each tap.
		btnMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(recyclerViewPatternParent.getVisibility()==View.VISIBLE){
					recyclerViewPatternParent.setVisibility(View.GONE);
					layout_seekbars.setVisibility(View.VISIBLE);
					spinnerPattern.setVisibility(View.VISIBLE);
				}else{
					recyclerViewPatternParent.setVisibility(View.VISIBLE);
					layout_seekbars.setVisibility(View.GONE);
					spinnerPattern.setVisibility(View.GONE);
				}

			}
		});

		spinnerPattern.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The static field is read by getGradient() and by the branch in
				// splitStringAndSetColors.
				spinnerItemSelected  = position;
				Log.e("position selected", ""+position);
				splitStringAndSetColors();
			}

			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Paints the initial text with the starting pattern before any user input. The hidden
		// spinner reports no first selection, so the mode starts at its first entry here.
		spinnerItemSelected = COLOR_SELECTED;
		onSwapComplete();
		
		
		//set text pretty
		GradientDrawable textGd = new GradientDrawable();
		textGd.setShape(GradientDrawable.RECTANGLE);
		textGd.setColor(ColorActivity.getBgColorCode());
		txtHello.setPadding(ColorActivity.width, ColorActivity.height, ColorActivity.width, ColorActivity.height);
		textGd.setCornerRadius(ColorActivity.radius);
		txtHello.setBackgroundDrawable(textGd);
	}

	private void initializeButtonClickListener() {

		btnReverse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reverses the shared list in place, then refreshes the strip and repaints. For
				// example, colors A, B, C become C, B, A, so the first word now gets C.
				Collections.reverse(RecyclerViewPatternAdapter.mItems);
				patternAdapter.notifyDataSetChanged(); 
				splitStringAndSetColors(); 
			}
		});
		btnSetGradient.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				sendResultBack(RESULT_OK);
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				sendResultBack(RESULT_CANCELED); 
			}
		});

	}
	/**
	 * The extra carries only "color" for mode 0, or "gradient" otherwise. The colored text and the
	 * shader are not put in the intent and stay reachable through getPatternString and
	 * getGradient.
	 */
	private void sendResultBack(int result) {
		Intent intent = new Intent();
		if(spinnerItemSelected==COLOR_SELECTED){ 
			intent.putExtra("key", "color");
		}else{
			intent.putExtra("key", "gradient");
		}
		setResult(result, intent);
		finish();

	}

	/**
	 * Looks up arrays named colorsArrayPattern1 through colorsArrayPattern99 by name, so all 99
	 * must exist, or getIntArray throws Resources.NotFoundException. It appends to the field, so
	 * it is called once, from onCreate.
	 */
	private ArrayList<List<int[]>> makeList() {
		for(int i = 1; i<100; i++){
			int resId = getResources().getIdentifier("colorsArrayPattern"+i, "array", getPackageName());
			final int[] myInt= getResources().getIntArray(resId);
			final List<int[]> intList = Arrays.asList(myInt);
			listAllPatterns.add(intList);
		}
		return listAllPatterns;
	}
	
	private void initializeViews() {
		colorsArray = getResources().getIntArray(R.array.colorsArray);
		colorsArrayPattern = getResources().getIntArray(R.array.colorsArrayPattern);

		txtHello = (TextView) findViewById(R.id.txt_hello);
		// Without the extra the text is a single space, which splits into one word and keeps
		// splitString non-empty.
		if(getIntent().getStringExtra("text") !=null){
			textReceived = getIntent().getStringExtra("text");
			txtHello.setText(textReceived);
		}else{
			textReceived = " ";
			txtHello.setText(textReceived);	
		}
		//initilize TextView 
		textWidth = txtHello.getWidth();
		textHeight  = txtHello.getHeight();
		textLength = txtHello.length();
		txtHello.setTypeface(mtypef);
		span = new SpannableString(textReceived);

		txtSeekBarRed = (TextView) findViewById(R.id.txtSeekBarRed);

		txtSeekBarRedMinus = (TextView) findViewById(R.id.txtseeBarredMinus);
		txtSeekBarRedPlus = (TextView) findViewById(R.id.txtseeBarredPlus);
		txtSeekBarGreenMinus = (TextView) findViewById(R.id.txtseeBarGreenMinus);
		txtSeekBarGreenPlus = (TextView) findViewById(R.id.txtseeBarGreenPlus);
		txtSeekBarGreen = (TextView) findViewById(R.id.txtSeekBarGreen);
		txtSeekBarBlueMinus = (TextView) findViewById(R.id.txtseeBarBlueMinus);
		txtSeekBarBluePlus = (TextView) findViewById(R.id.txtseeBarBluePlus);
		txtSeekBarBlue = (TextView) findViewById(R.id.txtSeekBarBlue);
		txtSeekBarAlphaMinus = (TextView) findViewById(R.id.txtseeBarAlphaMinus);
		txtSeekBarAlphaPlus = (TextView) findViewById(R.id.txtseeBarAlphaPlus);
		txtSeekBarAlpha = (TextView) findViewById(R.id.txtSeekBarAlpha);

		//initilise buttons 
		btnMenu = (Button) findViewById(R.id.btnMenu);
		btnReverse = (Button) findViewById(R.id.btnReverse);
		btnSetGradient = (Button) findViewById(R.id.btnGradiant);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		//initilise Add Color Layouts
		layoutAddColor = (LinearLayout) findViewById(R.id.layout_add_color);
		layoutAddColor1 = (LinearLayout) findViewById(R.id.layout_add_color1);
		layoutAddColor2 = (LinearLayout) findViewById(R.id.layout_add_color2);
		layoutAddColor3 = (LinearLayout) findViewById(R.id.layout_add_color3);
		//make text Views in Add color Layout
		txtAddColor1 = (TextView) findViewById(R.id.txt_add_color1);
		txtAddColor2 = (TextView) findViewById(R.id.txt_add_color2);
		txtAddColor3 = (TextView) findViewById(R.id.txt_add_color3);

		//make spinner
		spinnerPattern = (Spinner) findViewById(R.id.spinnerPattern);

		// Spinner Drop down elements
		List<String> categories = new ArrayList<String>();
		// The order of these four entries fixes the positions that spinnerItemSelected takes: 0
		// color pattern, 1, 2 and 3 the gradients.
		categories.add(getResources().getString(R.string.color_pattern));
		categories.add(getResources().getString(R.string.gradient_horizental)+Html.fromHtml("&rarr"));
		categories.add(getResources().getString(R.string.gradient_vertical)+Html.fromHtml("&darr"));
		categories.add( getResources().getString(R.string.gradient_radial));

		// Creating adapter for spinner
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				R.layout.pattrens_pinner_item, categories);

		// Drop down layout style - list view with radio button
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		spinnerPattern.setAdapter(dataAdapter);
		//set spinner background
		spinnerPattern.setBackgroundResource(R.drawable.sp_down);
	}

	/**
	 * Rebuilds currentColor with the new alpha, moves the seekbar to match and pushes the color
	 * into the selected list entry.
	 */
	private void updateAlphaSeekBar() {

		currentColor = Color.argb(alpha, red, green, blue);
		seekBarAlpha.setProgress(alpha);
		txtSeekBarAlpha.setText(getResources().getString(R.string.alpha));

		updatePatternList();
	}

	/**
	 * Unpacks a swatch into channels. For 0xFF336699, red is 0x33 = 51, green is 0x66 = 102 and
	 * blue is 0x99 = 153. The swatch's own alpha is dropped and the current alpha kept. position
	 * must be inside colorsArray.
	 */
	private void colorsInitialization(int position) {

		color = colorsArray[position];
		red = (color >> 16) & 0xFF;
		green = (color >> 8) & 0xFF;
		blue = (color >> 0) & 0xFF;
		currentColor = Color.argb(alpha, red, green, blue);


	}

	/**
	 * setProgress here fires the seekbar listeners, which write the same value back and may call
	 * updateSingleItem. The full list refresh and text repaint then follow in updatePatternList.
	 */
	private void updateSeekBars() {
		txtSeekBarRed.setText(red + "");
		txtSeekBarGreen.setText(green+"");
		txtSeekBarBlue.setText(blue+"");
		seekBarRed.setProgress(red);
		seekBarGreen.setProgress(green);
		seekBarBlue.setProgress(blue);

		currentColor = Color.argb(alpha, red, green, blue);
		updatePatternList(); 
	}
	
	/**
	 * Replaces the entry at the adapter's current clicked position with currentColor, refreshes
	 * the whole strip and repaints the text. That position must be a valid index into mItems, or
	 * remove throws.
	 */
	private void updatePatternList() {
		if(RecyclerViewPatternAdapter.mItems!=null && patternAdapter!=null){
			RecyclerViewPatternAdapter.mItems.remove(patternAdapter.getCurrentClickedPosition());
			RecyclerViewPatternAdapter.mItems.add(patternAdapter.getCurrentClickedPosition(), currentColor);
			patternAdapter.notifyDataSetChanged(); 
			onSwapComplete();
		}
	}

	/**
	 * A swatch tap loads its channels, syncs the controls and writes the color into the selected
	 * pattern entry.
	 */
	@Override
	public void onItemClick(RecyclerViewAdapter.ItemHolder vh, int position) {
		colorsInitialization(position);
		updateSeekBars();

		txtSeekBarRed.setText(red + "");
		txtSeekBarGreen.setText(green+"");
		txtSeekBarBlue.setText(blue+""); 

		seekBarRed.setProgress(red);
		seekBarGreen.setProgress(green);
		seekBarBlue.setProgress(blue);

		currentColor = Color.argb(alpha, red, green, blue);
		updateSingleItem();
	}

	/**
	 * Click steps a channel by one within 0 to 255. Each ACTION_MOVE while the finger slides on
	 * the label steps it again, so dragging repeats the change. Returning false leaves the event
	 * unconsumed so the click listener still runs on release.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void initializeTxtClickListener() {
		txtSeekBarRedPlus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (red >= 0 && red < 255) {
					red++;
					updateSeekBars();
				}
			}

		});
		txtSeekBarRedMinus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (red > 0 && red <= 255) {
					red--;
					updateSeekBars();
				}
			}
		});

		txtSeekBarRedPlus.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {

				case MotionEvent.ACTION_MOVE:

					if (red >= 0 && red < 255) {
						red++;
						updateSeekBars();
					}
					break;
				}
				return false;
			}
		});

		txtSeekBarRedMinus.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {

				case MotionEvent.ACTION_MOVE:
					if (red > 0 && red <= 255) {
						red--;
						updateSeekBars();
					}
					break;
				}
				return false;
			}
		});
	}

	private void initializeTxtClickListenerGreen() {
		txtSeekBarGreenPlus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (green >= 0 && green < 255) {
					green++;
					updateSeekBars();
				}
			}

		});
		txtSeekBarGreenMinus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (green > 0 && green <= 255) {
					green--;
					updateSeekBars();
				}
			}
		});

		txtSeekBarGreenPlus.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {

				case MotionEvent.ACTION_MOVE:

					if (green >= 0 && green < 255) {
						green++;
						updateSeekBars();
					}
					break;
				}
				return false;
			}
		});

		txtSeekBarGreenMinus.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {

				case MotionEvent.ACTION_MOVE:

					if (green > 0 && green <= 255) {
						green--;
						updateSeekBars();
					}
					break;
				}
				return false;
			}
		});
	}

	private void initializeTxtClickListenerBlue() {
		txtSeekBarBluePlus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (blue >= 0 && blue < 255) {
					blue++;
					updateSeekBars();
				}
			}

		});
		txtSeekBarBlueMinus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (blue > 0 && blue <= 255) {
					blue--;
					updateSeekBars();
				}
			}
		});

		txtSeekBarBluePlus.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {

				case MotionEvent.ACTION_MOVE:

					if (blue >= 0 && blue < 255) {
						blue++;
						updateSeekBars();
					}
					break;
				}
				return false;
			}
		});

		txtSeekBarBlueMinus.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {

				case MotionEvent.ACTION_MOVE:

					if (blue > 0 && blue <= 255) {
						blue--;
						updateSeekBars();
					}
					break;
				}
				return false;
			}
		});
	}

	// Alpha Seekbar

	private void initializeTxtClickListenerAlpha() {
		txtSeekBarAlphaPlus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (alpha >= 0 && alpha < 255) {
					alpha++;
					updateAlphaSeekBar();
				}
			}

		});
		txtSeekBarAlphaMinus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (alpha > 0 && alpha <= 255) {
					alpha--;
					updateAlphaSeekBar();
				}
			}
		});

		txtSeekBarAlphaPlus.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {

				case MotionEvent.ACTION_MOVE:

					if (alpha >= 0 && alpha < 255) {
						alpha++;
						updateAlphaSeekBar();
					}
					break;
				}
				return false;
			}
		});

		txtSeekBarAlphaMinus.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {

				case MotionEvent.ACTION_MOVE:
					if (alpha > 0 && alpha <= 255) {
						alpha--;
						updateAlphaSeekBar();
					}
					break;
				}
				return false;
			}
		});
	}

	/**
	 * While dragging, red follows every change, but the list entry is refreshed only when the
	 * value is a multiple of 10 (0, 10, ... 250), which limits redraws. 255 is not a multiple of
	 * 10, so the release handler's full update is what applies the final value.
	 */
	private void seekBarRedInitialization() {
		seekBarRed = (SeekBar) findViewById(R.id.seekBarRed);
		seekBarRed.setMax(255);

		seekBarRed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			int progress = 0;

			@Override
			public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
				progress = progressValue;
				red = progress;
				if(red%10==0){
					updateSingleItem(); 
				}
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			} 
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				updateSeekBars();
			}
		});
	}

	/**
	 * Unlike updatePatternList, this redraws only the selected row and does not repaint the text.
	 * Text catches up on the next full update, such as a seekbar release.
	 */
	private void updateSingleItem() {
		currentColor = Color.argb(alpha, red, green, blue);
		if(RecyclerViewPatternAdapter.mItems!=null && patternAdapter!=null){
			RecyclerViewPatternAdapter.mItems.remove(patternAdapter.getCurrentClickedPosition());
			RecyclerViewPatternAdapter.mItems.add(patternAdapter.getCurrentClickedPosition(), currentColor);
			patternAdapter.notifyItemChanged(patternAdapter.getCurrentClickedPosition());
		}
	}

	/**
	 * Same throttled pattern as red: update on multiples of 10 while dragging, full update on
	 * release.
	 */
	private void seekBarGreenInitialization() {
		seekBarGreen = (SeekBar) findViewById(R.id.seekBarGreen); // make seekbar object
		seekBarGreen.setMax(255); // set the range 0-255 

		seekBarGreen.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			int progress = 0;
			@Override
			public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
				progress = progressValue;
				green = progress;
				if(green%10==0){
					updateSingleItem(); 
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				updateSeekBars();
			}
		});
	}

	/**
	 * Same throttled pattern as red, for blue.
	 */
	private void seekBarBlueInitialization() {
		seekBarBlue = (SeekBar) findViewById(R.id.seekBarBlue); // make seekbar object
		seekBarBlue.setMax(255); // set the range 0-255 

		seekBarBlue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			int progress = 0;
			@Override
			public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
				progress = progressValue;
				blue = progress;
				if(blue%10==0){
					updateSingleItem(); 
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				updateSeekBars();
			}
		});
	}

	/**
	 * Same pattern for alpha. Release goes through updateAlphaSeekBar, which also syncs the alpha
	 * seekbar and label.
	 */
	private void seekBarAlphaInitialization() {
		seekBarAlpha = (SeekBar) findViewById(R.id.seekBarAlpha); // make seekbar object
		seekBarAlpha.setMax(255); // set the range 0-255 

		seekBarAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			int progress = 0;

			@Override
			public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
				progress = progressValue;
				alpha = progress;
				if(alpha%10==0){
					updateSingleItem(); 
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				updateAlphaSeekBar();
			}
		});
		
	}

	@Override
	public void onSwapComplete() {
		splitStringAndSetColors();
	}

	@Override
	public void onItemClick(PatternsAdapterParent.ItemHolder vh, int position) {
		applyColorChangesOnPatternAvailable(position);
	}

	/**
	 * Replaces the whole list with the chosen preset and selects entry 0. The add-color slots then
	 * show how many colors can still be added: 2 colors shows all three slots with the first
	 * highlighted, 3 shows the second and third, 4 only the third, and any other size hides them.
	 * position must be below the 99 loaded presets.
	 */
	private void applyColorChangesOnPatternAvailable(int position) {
		RecyclerViewPatternAdapter.mItems.clear();
		RecyclerViewPatternAdapter.currentClickedPosition = 0;
		childList = listAllPatterns.get(position).get(0);
		for(int g = 0; g<childList.length; g++){
			RecyclerViewPatternAdapter.mItems.add(childList[g]);
		}
		int currentSize = childList.length;

		if(currentSize==2){
			layoutAddColor.setVisibility(View.VISIBLE);
			layoutAddColor1.setVisibility(View.VISIBLE);
			layoutAddColor2.setVisibility(View.VISIBLE);
			layoutAddColor3.setVisibility(View.VISIBLE);
			layoutAddColor1.setBackgroundResource(R.drawable.bg_txt_color_add_hover);
			layoutAddColor2.setBackgroundResource(R.drawable.bg_txt_color_add);
			layoutAddColor3.setBackgroundResource(R.drawable.bg_txt_color_add);
		}else if(currentSize==3){
			layoutAddColor.setVisibility(View.VISIBLE);
			layoutAddColor1.setVisibility(View.GONE);
			layoutAddColor2.setVisibility(View.VISIBLE);
			layoutAddColor3.setVisibility(View.VISIBLE);
			layoutAddColor2.setBackgroundResource(R.drawable.bg_txt_color_add_hover);
			layoutAddColor3.setBackgroundResource(R.drawable.bg_txt_color_add);
		}else if(currentSize==4){
			layoutAddColor.setVisibility(View.VISIBLE);
			layoutAddColor1.setVisibility(View.GONE);
			layoutAddColor2.setVisibility(View.GONE);
			layoutAddColor3.setVisibility(View.VISIBLE);
			layoutAddColor3.setBackgroundResource(R.drawable.bg_txt_color_add_hover);
		}else{
			layoutAddColor.setVisibility(View.GONE);
			layoutAddColor1.setVisibility(View.GONE);
			layoutAddColor2.setVisibility(View.GONE);
			layoutAddColor3.setVisibility(View.GONE);
		}
		splitStringAndSetColors();
		patternAdapter.notifyDataSetChanged();
	}

	/**
	 * Each slot acts only when the list has the size it expects (2, 3 or 4). It appends the
	 * current color, selects the new last entry and switches back to the editing panel. Color.rgb
	 * makes the added color opaque whatever alpha is set to. After slot 3 the list holds 5 colors,
	 * the largest size with stop positions.
	 */
	private void initializeAddColorClickListener() {
		layoutAddColor1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(RecyclerViewPatternAdapter.mItems.size()==2){
					layoutAddColor.setVisibility(View.VISIBLE);
					layoutAddColor1.setVisibility(View.GONE);
					layoutAddColor2.setVisibility(View.VISIBLE);
					layoutAddColor3.setVisibility(View.VISIBLE);
					layoutAddColor2.setBackgroundResource(R.drawable.bg_txt_color_add_hover);
					layoutAddColor3.setBackgroundResource(R.drawable.bg_txt_color_add);
					RecyclerViewPatternAdapter.mItems.add(Color.rgb(red, green, blue));
					RecyclerViewPatternAdapter.currentClickedPosition = 2; 
					patternAdapter.notifyDataSetChanged();
					onSwapComplete();
					recyclerViewPatternParent.setVisibility(View.GONE);
					layout_seekbars.setVisibility(View.VISIBLE);
				}
			}
		});

		layoutAddColor2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(RecyclerViewPatternAdapter.mItems.size()==3){
					layoutAddColor.setVisibility(View.VISIBLE);
					layoutAddColor1.setVisibility(View.GONE);
					layoutAddColor2.setVisibility(View.GONE);
					layoutAddColor3.setVisibility(View.VISIBLE);
					layoutAddColor3.setBackgroundResource(R.drawable.bg_txt_color_add_hover);
					RecyclerViewPatternAdapter.mItems.add(Color.rgb(red, green, blue));
					RecyclerViewPatternAdapter.currentClickedPosition = 3;
					patternAdapter.notifyDataSetChanged();
					onSwapComplete();
					recyclerViewPatternParent.setVisibility(View.GONE);
					layout_seekbars.setVisibility(View.VISIBLE);
				}
			}
		});


		layoutAddColor3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(RecyclerViewPatternAdapter.mItems.size()==4){
					layoutAddColor.setVisibility(View.GONE);
					layoutAddColor1.setVisibility(View.GONE);
					layoutAddColor2.setVisibility(View.GONE);
					layoutAddColor3.setVisibility(View.GONE);
					RecyclerViewPatternAdapter.mItems.add(Color.rgb(red, green, blue));
					RecyclerViewPatternAdapter.currentClickedPosition = 4;
					patternAdapter.notifyDataSetChanged();
					onSwapComplete();
					recyclerViewPatternParent.setVisibility(View.GONE);
					layout_seekbars.setVisibility(View.VISIBLE);
				} 
			}
		});

	}

	/**
	 * Word i gets color mItems[i mod size]. For example, 5 words and colors A and B: count goes
	 * 0,1, resets when counterNo reaches 2, then 0,1, resets at 4, then 0, giving A, B, A, B, A.
	 * mItems must be non-empty, since the modulo and get(0) need at least one entry.
	 */
	private void splitStringAndSetColors() {
		length = splitString.length;
		index = 0;
		count = 0; 
		counterNo = 0;
		
		builder.clear(); 
		while(index<length){
			spannable = new SpannableString(splitString[index]);
			spannable.setSpan(new ForegroundColorSpan(RecyclerViewPatternAdapter.mItems.get(count)), 0, splitString[index].length(), 0);
			builder.append(spannable);
			index++;
			counterNo++;
			count++;
			if(counterNo%RecyclerViewPatternAdapter.mItems.size()==0){
				count = 0; 
			}
		}
		
		// The per-word spans are always set. In gradient modes the paint's shader then takes over
		// how the glyphs are filled.
		txtHello.setText(builder, TextView.BufferType.SPANNABLE);

		txtHello.setTypeface(mtypef);
		// Mode 0 clears any shader. 2 and 1 use the linear branches, and every other value,
		// including 3, uses the radial one.
		if(spinnerItemSelected==COLOR_SELECTED){
			removeGradient();
		}else if(spinnerItemSelected==GRADIENT_H_SELECTED){
			fillCustomGradient(txtHello,GRADIENT_H_SELECTED );
		}else if(spinnerItemSelected==GRADIENT_V_SELECTED){
			fillCustomGradient(txtHello,GRADIENT_V_SELECTED );
		}else{
			fillCustomGradient(txtHello,GRADIENT_R_SELECTED );
		}
	
	}

	/**
	 * This must run after initializeViews(), because that method sets textReceived. With no
	 * "text" extra, textReceived is a single space.
	 */
	private void initializeTextAndBuilders() {
		builder=  new SpannableStringBuilder();
		splitString = textReceived.split(" ");
		for(int i = 0; i<splitString.length; i++){
			splitString[i]+=" ";
		}
	}

	@Override
	public void onParentItemClicked(int position) {
		applyColorChangesOnPatternAvailable(position); 
	}

	/**
	 * Copies the list into an int array and picks the stop positions by count. For 3 colors the
	 * stops are 0, .5 and 1, so the middle color sits halfway. Sizes 2 to 5 have matching stop
	 * arrays. Shader sizes come from getWidth and getHeight, so they depend on the view being laid
	 * out.
	 */
	private void fillCustomGradient(TextView txt, int gradientType) {
		final int[] colors = new int[RecyclerViewPatternAdapter.mItems.size()];
		float[] posArray = new float[RecyclerViewPatternAdapter.mItems.size()];

		for(int i= 0; i<RecyclerViewPatternAdapter.mItems.size(); i++){
			colors[i] = RecyclerViewPatternAdapter.mItems.get(i);
		}
		switch (RecyclerViewPatternAdapter.mItems.size()) {
		case 2:  
			posArray = posArray2; 
			break;
		case 3: 
			posArray = posArray3;
			break;
		case 4: 
			posArray = posArray4;
			break;
		case 5: 
			posArray = posArray5;
			break; 
		}

		if (gradientType == GRADIENT_H_SELECTED) {
			lin_grad = null;
			// This gradient runs along the y axis, from 25 down to the view's height - 25, with x
			// fixed at 0.
			lin_grad = new LinearGradient(0.0F, 25F, 0.0F, txt.getHeight()-25, colors, posArray, tile_mode);
			txt.getPaint().setShader(lin_grad);
			txt.getPaint().clearShadowLayer();
		} else if(gradientType == GRADIENT_V_SELECTED){
			lin_grad = null;
			// This gradient runs along the x axis, from 100 to the view's width - 100, with y fixed
			// at 0.
			lin_grad = new LinearGradient(100F, 0.0F, txt.getWidth()-100, 0.0F, colors, posArray, tile_mode);
			txt.getPaint().setShader(lin_grad);
			txt.getPaint().clearShadowLayer();
		}else{
			radialGradient = null;
			// Centered on the view with a 10-pixel radius. With REPEAT the color run restarts
			// every 10 pixels outward from the center.
			radialGradient = new RadialGradient(txt.getWidth()/2, txt.getHeight()/2, 10f, colors, posArray, tile_mode);
			txt.getPaint().setShader(radialGradient);
			txt.getPaint().clearShadowLayer();
		}
	}

	/**
	 * With no shader the paint falls back to the ForegroundColorSpan colors set per word.
	 */
	private void removeGradient() {

		txtHello.getPaint().setShader(null);
	}

	/**
	 * Only mode 3 returns the radial shader. Modes 0 to 2 return lin_grad, which in mode 0 is
	 * whatever linear shader was built last, or null if none has been.
	 */
	public static Shader getGradient(){
		if( spinnerItemSelected ==  GRADIENT_R_SELECTED ){
			return radialGradient;
		}
		return lin_grad;
	}

	/**
	 * builder is null until some instance has run initializeTextAndBuilders, so callers get either
	 * the last rendered text or null.
	 */
	public static SpannableStringBuilder getPatternString(){
		if(builder!=null){
			return builder;
		}
		return null;
	}

	@Override
	public void onBackPressed() {
		// This reports a cancel with the same "key" extra as the cancel button, set before
		// super.onBackPressed finishes.
		sendResultBack(RESULT_CANCELED);
		super.onBackPressed(); 
	}
}
