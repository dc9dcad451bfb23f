/*
 * Lets the user pick a repeating texture for the sample text and returns the chosen index.
 * onCreate styles the text with the shared background, padding, corner and shadow values from
 * ColorActivity, fills the grid with 56 texture drawables and at once applies the texture at index
 * 0. Each grid tap goes through applyPattern, which tiles that bitmap over the text's paint and
 * records the index. Save, Cancel and back all end in sendResultBack, which puts clickedPosition
 * in the result under "position".
 */
package com.hk.solmebex.colorptrn.img;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.hk.solmebex.R;
import com.hk.solmebex.colorptrn.ColorActivity;

import java.util.ArrayList;

public class ImagePatternActivity extends Activity implements ImagePatternAdapter.OnItemClickListener {
    private TextView txtTest;
    /**
     * Drawable resource ids in grid order; only getImageList fills it, and clickedPosition is an
     * index into it.
     */
    private ArrayList<Integer> imageList = new ArrayList<>();
    /**
     * Starts at 0, so the first texture is shown on launch and is what Save returns if nothing is
     * tapped.
     */
    private int clickedPosition = 0;
    private Button btnSave;
    private Button btnCancel;
    private Bitmap bitmap;
    private BitmapShader shader;
    Typeface mtypef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pattren_image_activity);
        initView();
        if (getIntent().getStringExtra("text") != null) {
            txtTest.setText(getIntent().getStringExtra("text"));
        }
        txtTest.setTypeface(mtypef);
        {
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setColor(ColorActivity.getBgColorCode());
            // ColorActivity.width pads left and right, and height pads top and bottom.
            txtTest.setPadding(ColorActivity.width, ColorActivity.height, ColorActivity.width, ColorActivity.height);
            gd.setCornerRadius(ColorActivity.radius);

            txtTest.setBackgroundDrawable(gd);
            txtTest.setShadowLayer(ColorActivity.shadowRadius, ColorActivity.tempShadowX, ColorActivity.tempShadowY,
                    ColorActivity.getShadowColorCode());


        }
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Save returns RESULT_OK only once a shader has been built; otherwise it shows a
                // toast and the screen stays open.
                if (shader != null)
                    sendResultBack(Activity.RESULT_OK, clickedPosition);
                else
                    Toast.makeText(getApplicationContext(), "Please Select Pattern", Toast.LENGTH_LONG).show();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendResultBack(Activity.RESULT_CANCELED, clickedPosition);
            }
        });
        GridView gridview = (GridView) findViewById(R.id.grid_view);
        // getImageList fills imageList here; the runnable below reads imageList, so this call must
        // stay before it.
        gridview.setAdapter(new GridViewAdapter(this, getImageList()));
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                applyPattern(position);
            }
        });
        // Called from onCreate on the UI thread, runOnUiThread runs this at once, so the texture
        // at clickedPosition (0) is applied before the first draw.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bitmap = BitmapFactory.decodeResource(getResources(), imageList.get(clickedPosition));
                shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                txtTest.getPaint().setShader(shader);
                txtTest.setText(txtTest.getText().toString());
                txtTest.setTypeface(mtypef);

            }
        });


    }

    private void initView() {
        txtTest = (TextView) findViewById(R.id.txtTest);
        btnSave = (Button) findViewById(R.id.btnSave);
        btnCancel = (Button) findViewById(R.id.btnCancel);
    }

    private ArrayList<Integer> getImageList() {
        int drawableResourceId = 0;
        // i runs from 1 to 56, looking up texture1 through texture56; an unknown name gives id 0.
        // Each call appends another 56 ids, so it is called only once.
        for (int i = 1; i < 57; i++) {
            drawableResourceId = this.getResources().getIdentifier("texture" + i, "drawable", this.getPackageName());
            imageList.add(drawableResourceId);
        }
        return imageList;
    }

    /**
     * Used by both the grid and onItemClick; it decodes the drawable, wraps it in a shader that
     * repeats on both axes and sets it on the text paint.
     */
    private void applyPattern(final int position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                clickedPosition = position;
                bitmap = BitmapFactory.decodeResource(getResources(), imageList.get(position));
                shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                txtTest.getPaint().setShader(shader);
                // Setting the same text again makes the view lay out and redraw, so the new shader
                // shows.
                txtTest.setText(txtTest.getText().toString());
                txtTest.setTypeface(mtypef);
            }
        });
    }

    @Override
    public void onItemClick(ImagePatternAdapter.ItemHolder item, int position) {
        // Stored here as well as in applyPattern, whose runnable may run later when called off the
        // UI thread.
        this.clickedPosition = position;
        applyPattern(position);
    }

    /*Return the selected position to the caller and close*/
    private void sendResultBack(int resultCode, int position) {
        // The extra holds clickedPosition, the last texture applied, for both OK and cancelled
        // results.
        Intent data = new Intent();
        data.putExtra("position", clickedPosition);
        setResult(resultCode, data);
        finish();
    }

    /*back pressed override*/
    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes, since finish sends the result
        // set so far.
        sendResultBack(Activity.RESULT_CANCELED, clickedPosition);
        super.onBackPressed();
    }
}
