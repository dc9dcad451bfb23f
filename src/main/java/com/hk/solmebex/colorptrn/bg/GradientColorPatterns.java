/*
 * Lets the user build a gradient of several colors and previews it as the background of an
 * ImageView. The colors being edited live in the static list
 * GradientRecyclerViewPatternAdapter.mItems, which this activity shares with that adapter. The RGB
 * and alpha sliders, the plus/minus buttons and the palette all write into one slot of that list,
 * chosen by the adapter's current clicked position. A preset from the array resources can replace
 * the whole list, the add boxes append colors, and a spinner picks one of eight orientations.
 * Every redraw goes through fillCustomGradient, which also stores the colors and orientation in
 * static fields, and the set button records Util flags and returns RESULT_OK.
 */
package com.hk.solmebex.colorptrn.bg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.hk.solmebex.R;
import com.hk.solmebex.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Serves as the listener for the palette adapter, for the pattern adapter's swap callback and for
 * both click callbacks of the preset list adapter, so all three adapters call back into this
 * activity.
 */
public class GradientColorPatterns extends Activity implements GradientRecylerViewAdap.OnItemClickListener,GradientRecyclerViewPatternAdapter.SwapCompletedListener,GradientPatternsAdapterParent.OnItemClickListener,GradientPatternsAdapterParent.ParentItemClickedListener{
	
	ImageView txtHello;
	/**
	 * Palette colors from R.array.colorsArray; a tapped palette position is used as an index into
	 * this array by colorsInitialization.
	 */
	private int[] colorsArray;
	/**
	 * Starting colors handed to the pattern adapter when it is built in onCreate.
	 */
	private int[] colorsArrayPattern;
	private GradientRecyclerViewPatternAdapter patternAdapter;
	private GradientRecylerViewAdap myGradientRecylerViewAdap;
	private TextView txtSeekBarRed;
	private TextView txtSeekBarRedMinus;
	private TextView txtSeekBarRedPlus;
	private TextView txtSeekBarGreen;
	private TextView txtSeekBarGreenMinus;
	private TextView txtSeekBarGreenPlus;
	private TextView txtSeekBarBlue;
	private TextView txtSeekBarBlueMinus;
	private TextView txtSeekBarBluePlus;
	private TextView txtSeekBarAlpha;
	private TextView txtSeekBarAlphaMinus;
	private TextView txtSeekBarAlphaPlus;
	private Button btnMenu;
	private Button btnSetGradient;
	private Button btnBackGR;
	private Button btnReverse;
	private SeekBar seekBarRed;
	private SeekBar seekBarGreen;
	private SeekBar seekBarBlue;
	private SeekBar seekBarAlpha;
	private LinearLayout layout_seekbars;//Layout to hold Seekbars
	private RecyclerView myRecyclerView ; //RecyclerView holding the colors to select any one of them as a part of Gradient.
	private LinearLayoutManager linearLayoutManager;// LayoutManager for myRecyclerView canbe horizontal , vertical or Grid.
	private RecyclerView recyclerView;//RecyclerView to Hold Pattern Colors of gradient
	private RecyclerView recyclerViewPatternParent;//RecyclerView to Hold List Of different Patterns and Again every item of which holds a list of respecttive Gradient Colors
	private GradientPatternsAdapterParent gradientPatternsAdapterParent;
	/**
	 * ARGB value composed from alpha, red, green and blue; it is what updatePatternList and
	 * updateSingleItem write into the selected slot.
	 */
	private int currentColor=0;
	private Spinner spinnerPattern;
	/**
	 * Channel values being edited, each held within 0 to 255 by the plus/minus guards and by the
	 * slider maximum.
	 */
	private int red,green,blue;
	/**
	 * Starts fully opaque. Only currentColor uses it; colors appended by the add boxes go through
	 * Color.rgb and are always opaque.
	 */
	private int alpha=255;
	private LinearLayout layoutAddColor;
	private LinearLayout layoutAddColor1;
	private LinearLayout layoutAddColor2;
	private LinearLayout layoutAddColor3;
	private int color;
	/**
	 * Colors of the preset that was last applied, taken from listAllPatterns.
	 */
	private int [] childList;
	/**
	 * One entry per preset array resource, filled once by makeList.
	 */
	private ArrayList<List<int[]>> listAllPatterns=new ArrayList<List<int[]>>();
	public LinearLayout layoutButtons;
	/**
	 * Layout params of the button row, shared and changed in place by the menu toggle and the add
	 * boxes to re-anchor the row.
	 */
	public  RelativeLayout.LayoutParams params;
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// Order matters here. initializeViews looks up the views and loads both color arrays, and
		// the seek bars must exist before updateSeekBars and updateAlphaSeekBar touch them. Those
		// two update calls run before patternAdapter exists, so the null guard skips their list
		// writes and they only set slider positions and labels.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gradient_bg_patterns);
		initializeViews();
		seekBarRedInitialization();
		seekBarGreenInitialization();
		seekBarBlueInitialization();
		seekBarAlphaInitialization();
		myRecyclerView = (RecyclerView) findViewById(R.id.recyclerViewGR);
		linearLayoutManager = new LinearLayoutManager(GradientColorPatterns.this,LinearLayoutManager.HORIZONTAL, false);
		// Initilisation For First Color
		colorsInitialization(0);
		initializeTxtClickListener();
		initializeTxtClickListenerGreen();
		initializeTxtClickListenerBlue();
		initializeTxtClickListenerAlpha();
		updateSeekBars();
		updateAlphaSeekBar();
		initializeAddColorClickListener();
		myGradientRecylerViewAdap=new GradientRecylerViewAdap(GradientColorPatterns.this,colorsArray);
		myGradientRecylerViewAdap.setOnItemClickListener(this);
		myRecyclerView.setAdapter(myGradientRecylerViewAdap);
		myRecyclerView.setLayoutManager(linearLayoutManager);


		recyclerView = (RecyclerView) findViewById(R.id.recyclerViewPatternGR);  //Gradient Pattern
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(GradientColorPatterns.this,LinearLayoutManager.HORIZONTAL, false));
		//ArrayPattern Holding Default Color Values.
		patternAdapter = new GradientRecyclerViewPatternAdapter(GradientColorPatterns.this, colorsArrayPattern);
		recyclerView.setAdapter(patternAdapter);
		// patternAdapter gets this activity as its swap listener, so the adapter can ask for a
		// preview redraw through onSwapComplete.
		patternAdapter.setSwapCompletedListener(GradientColorPatterns.this);
		// An ItemTouchHelper whose callback wraps patternAdapter handles drag gestures on the
		// pattern row.
		GradientSimpleItemTouchHelperCallback callback = new GradientSimpleItemTouchHelperCallback(patternAdapter);
		ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
		touchHelper.attachToRecyclerView(recyclerView);
		recyclerViewPatternParent = (RecyclerView) findViewById(R.id.recyclerViewParentGR);
		recyclerViewPatternParent.setHasFixedSize(true);
		recyclerViewPatternParent.setLayoutManager(new LinearLayoutManager(GradientColorPatterns.this,LinearLayoutManager.VERTICAL, false));
		// makeList runs only here; the adapter receives listAllPatterns itself, since that is the
		// object makeList returns.
		gradientPatternsAdapterParent=new GradientPatternsAdapterParent(GradientColorPatterns.this, makeList());
		recyclerViewPatternParent.setAdapter(gradientPatternsAdapterParent);
		gradientPatternsAdapterParent.setParentItemClickedListener(this);
		layout_seekbars=(LinearLayout)findViewById(R.id.layout_seekbars);
		layoutButtons=(LinearLayout)findViewById(R.id.layout_buttons_gr);
		// Kept in a field so each toggle changes the same params object.
		params = (android.widget.RelativeLayout.LayoutParams) layoutButtons.getLayoutParams();
		btnMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Switches between the preset list and the slider panel, then anchors the button
				// row below whichever one is shown. addRule with BELOW replaces the earlier
				// anchor, because RelativeLayout keeps one anchor per rule verb.
				if(recyclerViewPatternParent.getVisibility()==View.VISIBLE)
				{
					recyclerViewPatternParent.setVisibility(View.GONE);
					layout_seekbars.setVisibility(View.VISIBLE);
					params.addRule(RelativeLayout.BELOW,R.id.scrollViewgrd);
					layoutButtons.setLayoutParams(params);
				}else{
					recyclerViewPatternParent.setVisibility(View.VISIBLE);
					layout_seekbars.setVisibility(View.GONE);
					params.addRule(RelativeLayout.BELOW,R.id.recyclerViewParentGR);
					layoutButtons.setLayoutParams(params);

				}
			}
		});

		//spinner for selecting a particular pattern of gradient and applying the gradient on the imageView
		spinnerPattern.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The position maps to an orientation through the order of the categories list,
				// and is kept in a static field that fillCustomGradient reads.
				spinnerItemSelected=position;
				Log.e("position selected", ""+position);
				setGradientBG();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// Draws the first preview once all views and adapters exist.
		onSwapComplete();
	}

	/**
	 * Looks up the array resources colorsArrayPattern1 through colorsArrayPattern99 by name and
	 * appends each one to listAllPatterns. Calling it a second time would append a second copy of
	 * every preset.
	 */
	private ArrayList<List<int[]>> makeList()
	{

		for(int i=1;i<100;i++)
		{
			// Arrays.asList on an int[] returns a list with one element, the whole array. Each
			// preset entry is therefore a List holding a single int[], which
			// applyColorChangesOnPatternAvailable reads back with get(0).
			List<int[]> list=Arrays.asList(getResources().getIntArray(getResources().getIdentifier("colorsArrayPattern"+i, "array", getPackageName())));

			listAllPatterns.add(list);
		}
		return listAllPatterns;
	}
	//spinner to choose a particular pattern available from recyclerView
	public static int spinnerItemSelected;
	/**
	 * Static fields outlive this activity instance within the process. fillCustomGradient
	 * overwrites colorArray and gradientOrientation on every redraw, so they hold the gradient
	 * drawn last.
	 */
	public static int[] colorArray;
	public static LinearGradient lin_grad;
	/**
	 * TOP_BOTTOM matches spinner position 0, the default orientation.
	 */
	public static GradientDrawable.Orientation gradientOrientation=GradientDrawable.Orientation.TOP_BOTTOM;
	/**
	 * Must run before the other setup methods. It loads colorsArray and colorsArrayPattern, looks
	 * up every view used later, and wires the spinner adapter and the reverse, set and back
	 * buttons.
	 */
	private void initializeViews()
	{
		colorsArray = getResources().getIntArray(R.array.colorsArray);
		colorsArrayPattern=getResources().getIntArray(R.array.colorsArrayPattern);
		txtHello = (ImageView)findViewById(R.id.txt_helloGR);
		txtSeekBarRed=(TextView)findViewById(R.id.txtSeekBarRedGR);
		txtSeekBarRedMinus=(TextView)findViewById(R.id.txtseeBarredMinusGR);
		txtSeekBarRedPlus=(TextView)findViewById(R.id.txtseeBarredPlusGR);
		txtSeekBarGreenMinus=(TextView)findViewById(R.id.txtseeBarGreenMinusGR);
		txtSeekBarGreenPlus=(TextView)findViewById(R.id.txtseeBarGreenPlusGR);
		txtSeekBarGreen=(TextView)findViewById(R.id.txtSeekBarGreenGR);
		txtSeekBarBlueMinus=(TextView)findViewById(R.id.txtseeBarBlueMinusGR);
		txtSeekBarBluePlus=(TextView)findViewById(R.id.txtseeBarBluePlusGR);
		txtSeekBarBlue=(TextView)findViewById(R.id.txtSeekBarBlueGR);
		txtSeekBarAlphaMinus=(TextView)findViewById(R.id.txtseeBarAlphaMinusGR);
		txtSeekBarAlphaPlus=(TextView)findViewById(R.id.txtseeBarAlphaPlusGR);
		txtSeekBarAlpha=(TextView)findViewById(R.id.txtSeekBarAlphaGR);
		btnMenu=(Button)findViewById(R.id.btnMenuGR);
		btnReverse=(Button)findViewById(R.id.btnReverseGR);
		btnSetGradient=(Button)findViewById(R.id.btnGradiantGR);
		btnBackGR=(Button)findViewById(R.id.btnBackGR);
		layoutAddColor=(LinearLayout)findViewById(R.id.layout_add_colorGR);
		layoutAddColor1=(LinearLayout)findViewById(R.id.layout_add_color1GR);
		layoutAddColor2=(LinearLayout)findViewById(R.id.layout_add_color2GR);
		layoutAddColor3=(LinearLayout)findViewById(R.id.layout_add_color3GR);
		spinnerPattern=(Spinner)findViewById(R.id.spinnerPatternGR);
		// This list supplies only the labels; fillCustomGradient picks the orientation itself from
		// the selected position.
		List<String> categories = new ArrayList<String>();
		categories.add("TOP_BOTTOM");
		categories.add("BOTTOM_TOP");
		categories.add("LEFT_RIGHT");
		categories.add("RIGHT_LEFT");
		categories.add("BL_TR");
		categories.add("BR_TL");
		categories.add("TL_BR");
		categories.add("TR_BL");

		// Creating adapter for spinner
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(GradientColorPatterns.this,R.layout.gradient_spinner_item,categories);
		// Drop down layout style - list view with radio button
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerPattern.setAdapter(dataAdapter);
		spinnerPattern.setBackgroundResource(R.drawable.sp_down);
		//Button press listner fo accordingly Reversing the list of the shape of pattern to choosen.
		btnReverse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reverses the shared color list in place and leaves currentClickedPosition as it
				// was. With three colors, the selected slot 0 then holds what used to be the last
				// color.
				Collections.reverse(GradientRecyclerViewPatternAdapter.mItems);
				patternAdapter.notifyDataSetChanged();
				setGradientBG();
			}
		});
		//Apply the gradient and return to the caller.
		btnSetGradient.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Util.isColorBack=false;
				Util.isGradAct=true;
				Util.COLOR_GRADT=2011;
				Util.GradID=Util.COLOR_GRADT;
				// The Util flags tell the caller that a gradient was chosen.
				setResult(Activity.RESULT_OK);
				finish();
			}
		});

		//back to previous activity
		btnBackGR.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// No result code is set here, so the caller gets the default RESULT_CANCELED, and
				// the Util flags take the opposite values to those set by the set button.
				Util.isColorBack=true;
				Util.isGradAct=false;
				Util.COLOR_SING=2010;
				Util.GradID=Util.COLOR_SING;
				finish();
			}
		});
	}
	/**
	 * Rebuilds currentColor with the new alpha and moves the alpha slider. It then stores the
	 * color in the selected slot through updatePatternList, which also redraws the preview. The
	 * alpha label shows a fixed string, not the number.
	 */
	private void updateAlphaSeekBar() {
		
		currentColor=Color.argb(alpha, red, green, blue);
		seekBarAlpha.setProgress(alpha);
		txtSeekBarAlpha.setText(getResources().getString(R.string.alpha));
		updatePatternList();
	
	}
	private void colorsInitialization(int index) {
		// index must be a valid position in colorsArray. Only the RGB bytes are taken; the alpha
		// field is kept.
		color = colorsArray[index];
		// Example: 0xFF336699 gives red 0x33 = 51, green 0x66 = 102 and blue 0x99 = 153.
		red=(color >> 16) & 0xFF;
		green=(color >> 8) & 0xFF;
		blue=(color >> 0) & 0xFF;
		currentColor=Color.argb(alpha, red, green, blue);
	}
	
	/**
	 * Pushes red, green and blue to the labels and sliders, then recomposes currentColor and
	 * stores it. When a value changes, setProgress fires that slider's onProgressChanged, which
	 * writes the same channel value back. It may also call updateSingleItem, which recomposes
	 * currentColor by itself.
	 */
	private void updateSeekBars() {
		txtSeekBarRed.setText(""+red);
		txtSeekBarGreen.setText(""+green);
		txtSeekBarBlue.setText(""+blue);
		seekBarRed.setProgress(red);
		seekBarGreen.setProgress(green);
		seekBarBlue.setProgress(blue);
		currentColor=Color.argb(alpha, red, green, blue);
		updatePatternList();
	}
	
	//Update the list while choose any one of the color.
	private void updatePatternList()
	{
		// Does nothing until both the shared list and patternAdapter exist. It removes the entry
		// at the selected position and inserts currentColor at the same index, so the list length
		// stays the same, then refreshes the whole row and redraws the preview through
		// onSwapComplete.
		if(GradientRecyclerViewPatternAdapter.mItems!=null && patternAdapter!=null)
		{
			GradientRecyclerViewPatternAdapter.mItems.remove(patternAdapter.getCurrentClickedPosition());
			GradientRecyclerViewPatternAdapter.mItems.add(patternAdapter.getCurrentClickedPosition(), currentColor);
			patternAdapter.notifyDataSetChanged();
			onSwapComplete();
		}
	}
	@Override
	public void onItemClick(com.hk.solmebex.colorptrn.bg.GradientRecylerViewAdap.ItemHolder item, int position) {
		// Tapping a palette color loads its RGB bytes and, through updateSeekBars, moves the
		// sliders and writes the color with the current alpha into the selected slot, redrawing
		// the preview.
		colorsInitialization(position);
		updateSeekBars();
		txtSeekBarRed.setText(""+red);
		txtSeekBarGreen.setText(""+green);
		txtSeekBarBlue.setText(""+blue);
		seekBarRed.setProgress(red);
		seekBarGreen.setProgress(green);
		seekBarBlue.setProgress(blue);
		currentColor=Color.argb(alpha, red, green, blue);
		updateSingleItem();
		
	}
	
	@SuppressLint("ClickableViewAccessibility")
	private void initializeTxtClickListener()
	{
		txtSeekBarRedPlus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Plus stops at 255 and minus at 0, so a press at either limit does nothing: red
				// at 255 stays 255.
				if(red>=0 && red<255)
				{
					red+=1;
					updateSeekBars();
				}
			}
		});
		txtSeekBarRedMinus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(red>0 && red<=255)
				{
					red-=1;
					updateSeekBars();
				}
			}
		});
		
		txtSeekBarRedPlus.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Each ACTION_MOVE event while the finger is down on the button steps the value by
				// one, so a drag on the button changes it again and again.
				if(event.getAction() == MotionEvent.ACTION_MOVE) 
				{
					if(red>=0 && red<255)
					{
						red+=1;
						updateSeekBars();
					}
				}
				// Returning false leaves the tap to the click listener.
				return false;
			}
		});
		
		txtSeekBarRedMinus.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_MOVE) 
				{
					if(red>0 && red<=255)
					{
						red-=1;
						updateSeekBars();
					}
				}
				return false;
			}
		});
	}
	
	@SuppressLint("ClickableViewAccessibility")
	private void initializeTxtClickListenerGreen()
	{
		txtSeekBarGreenPlus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same stepping and limits as for red; updateSeekBars writes the new green into
				// the selected slot and redraws.
				if(green>=0 && green<255)
				{
					green+=1;
					updateSeekBars();
				}
			}
		});
		txtSeekBarGreenMinus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(green>0 && green<=255)
				{
					green-=1;
					updateSeekBars();
				}
			}
		});
		
		txtSeekBarGreenPlus.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_MOVE) 
				{
					if(green>=0 && green<255)
					{
						green+=1;
						updateSeekBars();
					}
				}
				return false;
			}
		});
		
		txtSeekBarGreenMinus.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_MOVE) 
				{
					if(green>0 && green<=255)
					{
						green-=1;
						updateSeekBars();
					}
				}
				return false;
			}
		});
	}
	
	@SuppressLint("ClickableViewAccessibility")
	private void initializeTxtClickListenerBlue()
	{
		txtSeekBarBluePlus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same stepping and limits as for red, applied to blue.
				if(blue>=0 && blue<255)
				{
					blue+=1;
					updateSeekBars();
				}
			}
		});
		txtSeekBarBlueMinus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(blue>0 && blue<=255)
				{
					blue-=1;
					updateSeekBars();
				}
			}
		});
		
		txtSeekBarBluePlus.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_MOVE) 
				{
					if(blue>=0 && blue<255)
					{
						blue+=1;
						updateSeekBars();
					}
				}
				return false;
			}
		});
		
		txtSeekBarBlueMinus.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_MOVE) 
				{
					if(blue>0 && blue<=255)
					{
						blue-=1;
						updateSeekBars();
					}
				}
				return false;
			}
		});
	}
	
	@SuppressLint("ClickableViewAccessibility") 
	private void initializeTxtClickListenerAlpha()
	{
		txtSeekBarAlphaPlus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Keeps alpha within 0 to 255. Alpha changes go through updateAlphaSeekBar, which
				// also moves the alpha slider.
				if(alpha>=0 && alpha<255)
				{
					alpha+=1;
					updateAlphaSeekBar();
				}
			}
		});
		txtSeekBarAlphaMinus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(alpha>0 && alpha<=255)
				{
					alpha-=1;
					updateAlphaSeekBar();
				}
			}
		});
		
		// Move events step alpha one at a time, as for the color buttons.
		txtSeekBarAlphaPlus.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_MOVE) 
				{
					if(alpha>=0 && alpha<255)
					{
						alpha+=1;
						updateAlphaSeekBar();
					}
				}
				return false;
			}
		});
		
		txtSeekBarAlphaMinus.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_MOVE) 
				{
					if(alpha>0 && alpha<=255)
					{
						alpha-=1;
						updateAlphaSeekBar();
					}
				}
				return false;
			}
		});
	}
	
	private void seekBarRedInitialization()
	{
		seekBarRed = (SeekBar)findViewById(R.id.seekBarRedGR);
		// The range 0 to 255 matches one color byte.
		seekBarRed.setMax(255);
		seekBarRed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			int progress=0;
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
			   boolean fromUser) {
			    this.progress = progress;
			    red=this.progress;
			    // During a drag, the selected slot is refreshed only when red is a multiple of 10
			    // (0, 10, ..., 250, never 255), through updateSingleItem, which does not redraw
			    // the preview. onStopTrackingTouch then applies the final value and redraws
			    // through updateSeekBars.
			    if(red%10==0)
			    updateSingleItem();
			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			   updateSeekBars();
			}
			});
		}
	/**
	 * Lighter form of updatePatternList: it replaces the selected slot with the freshly composed
	 * color and refreshes only that row, without redrawing the gradient preview.
	 */
	private void updateSingleItem()
	{
		currentColor=Color.argb(alpha, red, green, blue);
		if(GradientRecyclerViewPatternAdapter.mItems!=null && patternAdapter!=null)
		{
			GradientRecyclerViewPatternAdapter.mItems.remove(patternAdapter.getCurrentClickedPosition());
			GradientRecyclerViewPatternAdapter.mItems.add(patternAdapter.getCurrentClickedPosition(), currentColor);
			patternAdapter.notifyItemChanged(patternAdapter.getCurrentClickedPosition());
		}
	}
	
	private void seekBarGreenInitialization()
	{
		seekBarGreen = (SeekBar)findViewById(R.id.seekBarGreenGR);
		seekBarGreen.setMax(255);
		seekBarGreen.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			int progress=0;
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
			   boolean fromUser) {
			    this.progress = progress;
			    green=this.progress;
			    // Same multiple-of-10 limit as the red slider.
			    if(green%10==0)
			    updateSingleItem();
			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
				
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			   updateSeekBars();
			}
			});
		}
	
	private void seekBarBlueInitialization()
	{
		seekBarBlue = (SeekBar)findViewById(R.id.seekBarBlueGR);
		seekBarBlue.setMax(255);
		seekBarBlue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			int progress=0;
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
			   boolean fromUser) {
			    this.progress = progress;
			    blue=this.progress;
			    // Same multiple-of-10 limit as the red slider.
			    if(blue%10==0)
			    updateSingleItem();
			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
				
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			   updateSeekBars();
			}
			});
		}
	
	private void seekBarAlphaInitialization()
	{
		seekBarAlpha = (SeekBar)findViewById(R.id.seekBarAlphaGR);
		seekBarAlpha.setMax(255);
		seekBarAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			int progress=0;
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
			   boolean fromUser) {
			    this.progress = progress;
			    alpha=this.progress;
			    // Same multiple-of-10 limit; on release, updateAlphaSeekBar applies the value
			    // instead of updateSeekBars.
			    if(alpha%10==0)
			    updateSingleItem();
			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
				
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				updateAlphaSeekBar();
			}
			});
		}
	
	
	@Override
	public void onSwapComplete() {
		setGradientBG();
	}
	
	private void setGradientBG()
	{
		fillCustomGradient();
	}

	@Override
	public void onItemClick(com.hk.solmebex.colorptrn.bg.GradientPatternsAdapterParent.ItemHolder item, int position) {
		// Tapping a preset replaces the whole gradient with that preset's colors.
		applyColorChangesOnPatternAvailable(position);
	}

	
//Applying Color Changes on itemClicked on Pattern
	private void applyColorChangesOnPatternAvailable(int position)
	{
		
		// Replaces the shared list with the preset at position and selects slot 0. position must
		// be a valid index into listAllPatterns.
		GradientRecyclerViewPatternAdapter.mItems.clear();
		GradientRecyclerViewPatternAdapter.currentClickedPosition=0;
		childList=listAllPatterns.get(position).get(0);
		for(int i=0;i<childList.length;i++)
		{
			GradientRecyclerViewPatternAdapter.mItems.add(childList[i]);
		}
		// Which add boxes stay visible depends on the preset's color count, so the list can grow
		// to five. With 2 colors all three boxes show and box 1 is highlighted; with 3, boxes 2
		// and 3 show; with 4, only box 3 shows. Any other count hides them all.
		int colorCount=childList.length;
		if(colorCount==2)
		{
			layoutAddColor.setVisibility(View.VISIBLE);
			layoutAddColor1.setVisibility(View.VISIBLE);
			layoutAddColor2.setVisibility(View.VISIBLE);
			layoutAddColor3.setVisibility(View.VISIBLE);
			layoutAddColor1.setBackgroundResource(R.drawable.bg_txt_color_add_hover);
			layoutAddColor2.setBackgroundResource(R.drawable.bg_txt_color_add);
			layoutAddColor3.setBackgroundResource(R.drawable.bg_txt_color_add);
		}else if(colorCount==3)
		{
			layoutAddColor.setVisibility(View.VISIBLE);
			layoutAddColor1.setVisibility(View.GONE);
			layoutAddColor2.setVisibility(View.VISIBLE);
			layoutAddColor3.setVisibility(View.VISIBLE);
			layoutAddColor2.setBackgroundResource(R.drawable.bg_txt_color_add_hover);
			layoutAddColor3.setBackgroundResource(R.drawable.bg_txt_color_add);
		}else if(colorCount==4)
		{
			layoutAddColor.setVisibility(View.VISIBLE);
			layoutAddColor1.setVisibility(View.GONE);
			layoutAddColor2.setVisibility(View.GONE);
			layoutAddColor3.setVisibility(View.VISIBLE);
			layoutAddColor3.setBackgroundResource(R.drawable.bg_txt_color_add_hover);
		}
		else
		{
			layoutAddColor.setVisibility(View.GONE);
			layoutAddColor1.setVisibility(View.GONE);
			layoutAddColor2.setVisibility(View.GONE);
			layoutAddColor3.setVisibility(View.GONE);
		}
		// Draws the preview from the new list before the row is told its data changed.
		setGradientBG();
		patternAdapter.notifyDataSetChanged();
		
	}
	
	//Set onClickListeners on the three Add Boxes.
	private void initializeAddColorClickListener()
	{
		// Each add box acts only at one list size: box 1 at 2, box 2 at 3 and box 3 at 4, so the
		// boxes are used in order. The new color is appended through Color.rgb, which is opaque
		// whatever alpha is. It becomes the selected slot, at an index equal to the old size, and
		// the view switches to the sliders.
		layoutAddColor1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(GradientRecyclerViewPatternAdapter.mItems.size() == 2)
				{
					layoutAddColor.setVisibility(View.VISIBLE);
					layoutAddColor1.setVisibility(View.GONE);
					layoutAddColor2.setVisibility(View.VISIBLE);
					layoutAddColor3.setVisibility(View.VISIBLE);
					layoutAddColor2.setBackgroundResource(R.drawable.bg_txt_color_add_hover);
					layoutAddColor3.setBackgroundResource(R.drawable.bg_txt_color_add);
					GradientRecyclerViewPatternAdapter.mItems.add(Color.rgb(red, green, blue));
					// Index 2 is the color just appended to a two-color list.
					GradientRecyclerViewPatternAdapter.currentClickedPosition=2;
					patternAdapter.notifyDataSetChanged();
					recyclerViewPatternParent.setVisibility(View.GONE);
					layout_seekbars.setVisibility(View.VISIBLE);
					params.addRule(RelativeLayout.BELOW,R.id.scrollViewgrd);
					layoutButtons.setLayoutParams(params);
				}
			}
		});
		layoutAddColor2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(GradientRecyclerViewPatternAdapter.mItems.size() == 3)
				{
					layoutAddColor.setVisibility(View.VISIBLE);
					layoutAddColor1.setVisibility(View.GONE);
					layoutAddColor2.setVisibility(View.GONE);
					layoutAddColor3.setVisibility(View.VISIBLE);
					layoutAddColor3.setBackgroundResource(R.drawable.bg_txt_color_add_hover);
					GradientRecyclerViewPatternAdapter.mItems.add(Color.rgb(red, green, blue));
					GradientRecyclerViewPatternAdapter.currentClickedPosition=3;
					patternAdapter.notifyDataSetChanged();
					recyclerViewPatternParent.setVisibility(View.GONE);
					layout_seekbars.setVisibility(View.VISIBLE);
					params.addRule(RelativeLayout.BELOW,R.id.scrollViewgrd);
					layoutButtons.setLayoutParams(params);
				}
			}
		});
		layoutAddColor3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(GradientRecyclerViewPatternAdapter.mItems.size() == 4)
				{
					// After this append the list holds five colors and no box remains visible.
					layoutAddColor.setVisibility(View.GONE);
					layoutAddColor1.setVisibility(View.GONE);
					layoutAddColor2.setVisibility(View.GONE);
					layoutAddColor3.setVisibility(View.GONE);
					GradientRecyclerViewPatternAdapter.mItems.add(Color.rgb(red, green, blue));
					GradientRecyclerViewPatternAdapter.currentClickedPosition=4;
					patternAdapter.notifyDataSetChanged();
					recyclerViewPatternParent.setVisibility(View.GONE);
					layout_seekbars.setVisibility(View.VISIBLE);
					params.addRule(RelativeLayout.BELOW,R.id.scrollViewgrd);
					layoutButtons.setLayoutParams(params);
				}
			}
		});
	}

	@Override
	public void onParentItemClicked(int position) {
		applyColorChangesOnPatternAvailable(position);
	}

	//Applying color chnages on pattern and changing gradient orientations
	private void fillCustomGradient()
	{
		// Filling colorArray[] with gradient color values
		int[] colorArray=new int[GradientRecyclerViewPatternAdapter.mItems.size()];
		// Copies the list into a new int[], so later changes to the list do not alter the array
		// held in the static field.
		for(int i=0;i<GradientRecyclerViewPatternAdapter.mItems.size();i++)
		{
			colorArray[i]=GradientRecyclerViewPatternAdapter.mItems.get(i);
		}
		GradientColorPatterns.colorArray=colorArray;
		GradientDrawable gd;
		// The cases follow the order of the spinner entries added in initializeViews: 0 is
		// TOP_BOTTOM and 7 is TR_BL. Reordering either one without the other applies the wrong
		// orientation.
		switch (spinnerItemSelected) {
		// Each case builds a new drawable with square corners, records its orientation in the
		// static field and sets it as the ImageView's background.
		case 0:
			gd=new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colorArray);
			gd.setCornerRadius(0f);
			gradientOrientation=GradientDrawable.Orientation.TOP_BOTTOM;
			txtHello.setBackgroundDrawable(gd);
			
			break;
		case 1:
			
				gd=new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,colorArray);
				gd.setCornerRadius(0f);
				gradientOrientation=GradientDrawable.Orientation.BOTTOM_TOP;
				txtHello.setBackgroundDrawable(gd);
			
			break;
		case 2:
			
				gd=new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,colorArray);
				gd.setCornerRadius(0f);
				gradientOrientation=GradientDrawable.Orientation.LEFT_RIGHT;
				txtHello.setBackgroundDrawable(gd);
			
			break;
		case 3:
			
				gd=new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,colorArray);
				gd.setCornerRadius(0f);
				gradientOrientation=GradientDrawable.Orientation.RIGHT_LEFT;
				txtHello.setBackgroundDrawable(gd);
			
			break;
		case 4:
			
				gd=new GradientDrawable(GradientDrawable.Orientation.BL_TR,colorArray);
				gd.setCornerRadius(0f);
				gradientOrientation=GradientDrawable.Orientation.BL_TR;
				txtHello.setBackgroundDrawable(gd);
			
			break;
		case 5:
			
				gd=new GradientDrawable(GradientDrawable.Orientation.BR_TL,colorArray);
				gd.setCornerRadius(0f);
				gradientOrientation=GradientDrawable.Orientation.BR_TL;
				txtHello.setBackgroundDrawable(gd);
			
			break;
		case 6:
			
				gd=new GradientDrawable(GradientDrawable.Orientation.TL_BR,colorArray);
				gd.setCornerRadius(0f);
				gradientOrientation=GradientDrawable.Orientation.TL_BR;
				txtHello.setBackgroundDrawable(gd);
			
			break;
		case 7:
			
				gd=new GradientDrawable(GradientDrawable.Orientation.TR_BL,colorArray);
				gd.setCornerRadius(0f);
				gradientOrientation=GradientDrawable.Orientation.TR_BL;
				txtHello.setBackgroundDrawable(gd);
			
			break;
		// A position outside 0 to 7 leaves the preview and gradientOrientation unchanged, although
		// colorArray has already been replaced.
		default:
			break;
		}
		
	}

	@Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity. The result reported is RESULT_CANCELED, and
        // unlike btnBackGR the Util flags stay unchanged.
        super.onBackPressed();
        setResult(Activity.RESULT_CANCELED);
    }
}
