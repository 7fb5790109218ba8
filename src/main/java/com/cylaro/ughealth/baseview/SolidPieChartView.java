/*
 * Draws a filled pie chart centered in the view, with one wedge per PieceDataHolder plus a colored
 * leader line and dark text label for each wedge. setData copies the entries and requests a
 * redraw. onDraw then rebuilds the circle's bounding square from the current size and radius. It
 * passes each wedge's start and sweep angles to drawSector and its middle angle to
 * drawMarkerLineAndText. Attributes are read once in init, and the text metrics computed there are
 * reused for every label.
 */
package com.cylaro.ughealth.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SolidPieChartView extends View {
	private int mWidth;
	private int mHeight;
	/**
	 * Radius of the drawn pie in pixels; with the default 100 the wedges fill a 200 by 200 square
	 * at the view's center.
	 */
	private float pieChartCircleRadius = 100;
	private float mTextSize = 40;
	private float mTextWidth;
	private float mTextHeight;
	private int radius;
	private TextPaint mTextPaint;
	private float textBottom;
	private RectF pieChartCircleRectF = new RectF();
	private TextPaint locationPaint;
	/**
	 * Entries in drawing order; each one gets its wedge clockwise right after the previous one.
	 */
	private List<PieceDataHolder> pieceDataHolders = new ArrayList<>();
	/**
	 * Distance in pixels that each leader line reaches past the pie's edge.
	 */
	private float markerLineLength = 80;

	public SolidPieChartView(Context context) {
		super(context);
		init(null, 0);
	}

	public SolidPieChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}

	public SolidPieChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mWidth = w;
		mHeight = h;
		// Half the shorter side, e.g. a 600 by 400 view gives 200.
		radius = (mWidth < mHeight ? mWidth : mHeight) / 2;
	}

	private void init(AttributeSet attrs, int defStyle) {
		// Load attributes
		final TypedArray a = getContext().obtainStyledAttributes(
				attrs, R.styleable.PieChartView, defStyle, 0);

		// Indices 0 and 1 are positions in the R.styleable.PieChartView array, and the current
		// field values act as defaults when an attribute is absent.
		pieChartCircleRadius = a.getDimension(0, pieChartCircleRadius);
		// getDimension returns pixels, so dividing by density turns the size back into
		// density-independent units.
		mTextSize = a.getDimension(1, mTextSize)/getResources().getDisplayMetrics().density;
		// The TypedArray may not be used after recycle, so every read must come before this call.
		a.recycle();

		// Set up a default TextPaint object
		mTextPaint = new TextPaint();
		mTextPaint.setTextSize(30);
		mTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setTextAlign(Paint.Align.LEFT);
		locationPaint = new TextPaint();
		locationPaint.setAntiAlias(true);

		// Update text measurements
		invalidateTextPaintAndMeasurements();
	}

	private void invalidateTextPaintAndMeasurements() {

		Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
		// ascent is negative, so this is the full line height; together with textBottom it sets
		// each label's baseline relative to its shelf line.
		mTextHeight = fontMetrics.descent - fontMetrics.ascent;
		textBottom = fontMetrics.bottom;
	}

	public void setPieChartCircleRadius(int pieChartCircleRadius) {
		this.pieChartCircleRadius = pieChartCircleRadius;
		invalidate();
	}

	public void setMarkerLineLength(int markerLineLength) {
		this.markerLineLength = markerLineLength;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Rebuilt on every draw so that a changed view size or a new radius takes effect without
		// extra bookkeeping.
		initPieChartCircleRectF();
		drawAllSectors(canvas);
	}

	private void drawAllSectors(Canvas canvas) {
		// With an empty list the loops do nothing. If every value is zero, sum is 0 and nothing is
		// drawn.
		float sum = 0;
		for (PieceDataHolder pieceDataHolder : pieceDataHolders) {
			sum += pieceDataHolder.value;
		}
		if (sum == 0) {
			return;
		}
		float startSum = 0;
		for (PieceDataHolder pieceDataHolder : pieceDataHolders) {
			// Angles are in degrees from the positive x axis and run clockwise on screen; values 1
			// and 3 give a sum of 4 and wedges from 0 to 90 and from 90 to 360.
			float startAngel = startSum / sum * 360;
			// startSum grows only after startAngel is taken, so each wedge begins exactly where
			// the previous one ended.
			startSum += pieceDataHolder.value;
			float sweepAngel = pieceDataHolder.value / sum * 360;

			drawSector(canvas, pieceDataHolder.color,
					startAngel, sweepAngel);

			// The label points along the wedge's middle angle, which is 45 and 225 in the example
			// above.
			drawMarkerLineAndText(canvas, pieceDataHolder.color,
					startAngel + sweepAngel / 2, pieceDataHolder.marker, pieceDataHolder.locationShow);
		}
	}

	private void initPieChartCircleRectF() {
		// getWidth() / 2 is integer division, so a 601-pixel-wide view centers at 300.
		pieChartCircleRectF.left = getWidth() / 2 - pieChartCircleRadius;
		pieChartCircleRectF.top = getHeight() / 2 - pieChartCircleRadius;
		pieChartCircleRectF.right = pieChartCircleRectF.left + pieChartCircleRadius * 2;
		pieChartCircleRectF.bottom = pieChartCircleRectF.top + pieChartCircleRadius * 2;
	}

	/**
	 * Gets the text size attribute value.
	 *
	 * @return The text size attribute value.
	 */
	public float getTextSize() {
		return mTextSize;
	}

	/**
	 * Sets the text size value and refreshes the text measurements.
	 *
	 * @param textSize The text size value to use.
	 */
	public void setTextSize(float textSize) {
		mTextSize = textSize;
		invalidateTextPaintAndMeasurements();
	}

	public void setData(List<PieceDataHolder> data) {
		// A null list keeps the current entries; otherwise the elements are copied into the view's
		// own list, so later changes to the caller's list do not reach the chart, though the
		// holders themselves are shared.
		if (data != null) {
			pieceDataHolders.clear();
			pieceDataHolders.addAll(data);
		}
		invalidate();
	}

	protected void drawSector(Canvas canvas, int color, float startAngle, float sweepAngle) {
		Paint temPaint = new Paint();
		temPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		temPaint.setStyle(Paint.Style.FILL);
		temPaint.setColor(color);
		// useCenter true closes the arc through the center, giving a filled wedge rather than a
		// chord segment.
		canvas.drawArc(pieChartCircleRectF, startAngle, sweepAngle, true, temPaint);
	}

	protected void drawMarkerLineAndText(Canvas canvas, int color, float rotateAngel, String text,boolean locationShow) {

		Paint temPaint = new Paint();
		temPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		temPaint.setStyle(Paint.Style.STROKE);
		temPaint.setColor(color);

		Path path = new Path();
		path.close();
		path.moveTo(getWidth() / 2, getHeight() / 2);
		// The line ends at radius plus markerLineLength from the center; with 100 and 80 at 45
		// degrees that is about 127 pixels right and 127 down, because screen y grows downward.
		final float afterOnPointX = (float) (getWidth() / 2 + (markerLineLength + pieChartCircleRadius) * Math.cos(Math.toRadians(rotateAngel)));
		final float afterOnPointY = (float) (getHeight() / 2 + (markerLineLength + pieChartCircleRadius) * Math.sin(Math.toRadians(rotateAngel)));
		path.lineTo(afterOnPointX, afterOnPointY);
		float landLineX;
		// Middle angles strictly between 90 and 270 lie in the left half, so the 20-pixel shelf
		// and the label extend leftward; exactly 90 or 270 fall to the right branch.
		if (270 > rotateAngel && rotateAngel > 90) {
			landLineX = afterOnPointX - 20;
		} else {
			landLineX = afterOnPointX + 20;
		}
		path.lineTo(landLineX, afterOnPointY);
		// A marker starting with "0" gets neither a line nor a label, though its wedge is still
		// drawn; marker must be non-null at this point.
		if (!text.startsWith("0")) {
			canvas.drawPath(path, temPaint);
		}

		mTextPaint.setColor(Color.rgb(51, 51, 51));

		LogUtil.i("pie", "textHeight = " + mTextHeight);
		LogUtil.i("pie", "textBottom = " + textBottom);
		LogUtil.i("pie", "y = " + afterOnPointY);
		Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), R.mipmap.yourposition);

		if (!text.startsWith("0")) {
			if (270 > rotateAngel && rotateAngel > 90) {

				// Starting the text at landLineX minus its width makes the text end at the shelf's
				// tip.
				float textWidth = mTextPaint.measureText(text);
				if (locationShow) {
					// The bitmap is drawn before the text, so the text paints over it wherever
					// they overlap.
					canvas.drawBitmap(bmp, landLineX - textWidth, afterOnPointY + mTextHeight / 2 - 13 * textBottom, locationPaint);
				}
				canvas.drawText(text, landLineX - textWidth, afterOnPointY + mTextHeight / 2 - textBottom, mTextPaint);

			} else {
				if (locationShow) {
					canvas.drawBitmap(bmp, landLineX, afterOnPointY + mTextHeight / 2 - 13 * textBottom, locationPaint);
				}
				// On the right side the text starts at the shelf's tip.
				canvas.drawText(text, landLineX, afterOnPointY + mTextHeight / 2 - textBottom, mTextPaint);
			}
		}
	}

	/**
	 * One wedge: value is its weight relative to the sum of all values, color fills both the wedge
	 * and its line, marker is the label text, and locationShow adds the position bitmap beside the
	 * label. The outer class reads these private fields directly, which Java allows for nested
	 * classes.
	 */
	public static final class PieceDataHolder {
		private float value;
		private int color;
		private String marker;
		private boolean locationShow;

		public PieceDataHolder(float value, int color, String marker,boolean locationShow) {
			this.value = value;
			this.color = color;
			this.marker = marker;
			this.locationShow=locationShow;
		}
	}
}
