/*
 * Draws three layers on each frame from its current state: a full background disc, a sector for
 * the percentage, and innerText on top. Each setter stores its value and calls invalidate, so
 * onDraw picks it up on the next redraw.
 */
package com.hk.solmebex.misc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.hk.solmebex.R;

/** A disc filled clockwise from the top as a pie for the percentage, with a text in its centre. */
public class PieProgressView extends View {

	private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint piePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private String innerText = "";
	private int percentage;

	public PieProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		backPaint.setColor(ContextCompat.getColor(context, R.color.skyblue));
		piePaint.setColor(ContextCompat.getColor(context, R.color.blue));
		textPaint.setColor(Color.BLACK);
		textPaint.setTextAlign(Paint.Align.CENTER);
		setPercentageTextSize(24f);
	}

	public void setInnerText(String text) {
		innerText = text;
		invalidate();
	}

	public void setPercentage(int percentage) {
		// Clamped to 0 through 100, so 150 draws a full disc and -5 draws none.
		this.percentage = Math.max(0, Math.min(100, percentage));
		invalidate();
	}

	/** Size in sp. */
	public void setPercentageTextSize(float size) {
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The disc fits the shorter side. In a 200 by 100 view, the radius is 50 and the centre is
		// (100, 50).
		float radius = Math.min(cx, cy);
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		canvas.drawOval(oval, backPaint);
		// Starts at -90 degrees, the top, and sweeps 3.6 degrees per percent, so 25 fills the
		// top-right quarter.
		canvas.drawArc(oval, -90, 3.6f * percentage, true, piePaint);
		// Ascent is negative, so subtracting half of ascent plus descent moves the baseline down
		// until the glyphs are centred on cy.
		canvas.drawText(innerText, cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
	}
}
