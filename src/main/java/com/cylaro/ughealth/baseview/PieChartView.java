/*
 * Draws a pie chart in which each piece is a filled wedge sized by its share of the sum of all
 * values. The wedges start at the 3 o'clock angle and go clockwise. For each piece with a positive
 * value, a stroked line runs from the view center along the wedge's bisector past the rim, turns
 * sideways, and ends at the marker text. Radius and text size are read once from layout attributes
 * in the constructor, where the text paint and its font metrics are also fixed. setData replaces
 * the pieces, and onDraw recomputes the circle and every angle on each pass.
 */
package com.cylaro.ughealth.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.cylaro.ughealth.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 饼图：每项数据一块扇形，从扇形中间向外画一条引线并标注文字。与SolidPieChartView相同的画法，
 * 但没有位置图标；半径和文字大小取自R.styleable.PieChartView。
 */
public class PieChartView extends View {
	/**
	 * Radius in pixels, used when the layout sets no pieChartCircleRadius.
	 */
	private float pieChartCircleRadius = 100;
	private float mTextSize = 30;
	/**
	 * Text height, descent minus ascent, used with textBottom to place the marker text vertically
	 * against the end of its line.
	 */
	private float mTextHeight;
	private float textBottom;
	private TextPaint mTextPaint;
	private RectF pieChartCircleRectF = new RectF();
	/**
	 * Owned list: setData copies the caller's items into it, so adding to or removing from the
	 * caller's list later does not change the chart.
	 */
	private List<PieceDataHolder> pieceDataHolders = new ArrayList<>();
	/**
	 * How far the marker line reaches beyond the rim, in pixels.
	 */
	private float markerLineLength = 80;

	public PieChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PieChartView);
		pieChartCircleRadius = a.getDimension(R.styleable.PieChartView_pieChartCircleRadius, pieChartCircleRadius);
		mTextSize = a.getDimension(R.styleable.PieChartView_pieChartTextSize, mTextSize);
		// The attributes must be read before recycle.
		a.recycle();

		mTextPaint = new TextPaint();
		mTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setTextAlign(Paint.Align.LEFT);
		mTextPaint.setTextSize(mTextSize);
		mTextPaint.setColor(Color.rgb(51, 51, 51));
		Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
		mTextHeight = fontMetrics.descent - fontMetrics.ascent;
		textBottom = fontMetrics.bottom;
	}

	/**
	 * 复制一份数据并重画；null保留原来的数据
	 */
	public void setData(List<PieceDataHolder> data) {
		// A null list keeps the old pieces but still triggers a redraw.
		if (data != null) {
			pieceDataHolders.clear();
			pieceDataHolders.addAll(data);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 圆居中
		pieChartCircleRectF.left = getWidth() / 2 - pieChartCircleRadius;
		// The rectangle is recomputed on every draw, so the circle stays centered after a size
		// change.
		pieChartCircleRectF.top = getHeight() / 2 - pieChartCircleRadius;
		pieChartCircleRectF.right = pieChartCircleRectF.left + pieChartCircleRadius * 2;
		pieChartCircleRectF.bottom = pieChartCircleRectF.top + pieChartCircleRadius * 2;

		// Total of all values; each piece's start and sweep are fractions of this total times 360.
		float sum = 0;
		for (PieceDataHolder pieceDataHolder : pieceDataHolders) {
			sum += pieceDataHolder.value;
		}
		// 角度按Canvas：0度朝右，顺时针增加
		float startSum = 0;
		for (PieceDataHolder pieceDataHolder : pieceDataHolders) {
			// Example: values 1, 1 and 2 give a sum of 4. The third piece starts at 2/4 × 360 =
			// 180 and sweeps 180 degrees, so its marker points at 270, straight up.
			float startAngel = startSum / sum * 360;
			startSum += pieceDataHolder.value;
			float sweepAngel = pieceDataHolder.value / sum * 360;
			drawSector(canvas, pieceDataHolder.color, startAngel, sweepAngel);
			// 数值为0的块不画引线和文字
			if (pieceDataHolder.value > 0) {
				// The marker sits on the wedge's bisector, at its start angle plus half its sweep.
				drawMarkerLineAndText(canvas, pieceDataHolder.color, startAngel + sweepAngel / 2, pieceDataHolder.marker);
			}
		}
	}

	private void drawSector(Canvas canvas, int color, float startAngle, float sweepAngle) {
		Paint temPaint = new Paint();
		temPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		temPaint.setStyle(Paint.Style.FILL);
		temPaint.setColor(color);
		// useCenter true closes the arc to the center, which makes it a filled wedge.
		canvas.drawArc(pieChartCircleRectF, startAngle, sweepAngle, true, temPaint);
	}

	/**
	 * 引线从圆心沿扇形的平分线伸出圆外markerLineLength，再横向折出20px，文字接在折线末端；
	 * 左半边的文字向左排。
	 */
	private void drawMarkerLineAndText(Canvas canvas, int color, float rotateAngel, String text) {
		Paint temPaint = new Paint();
		temPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		temPaint.setStyle(Paint.Style.STROKE);
		temPaint.setColor(color);

		Path path = new Path();
		path.moveTo(getWidth() / 2, getHeight() / 2);
		// The end point lies radius plus markerLineLength from the center along the bisector;
		// Canvas y grows downward, so angles between 0 and 180 move it down.
		final float afterOnPointX = (float) (getWidth() / 2 + (markerLineLength + pieChartCircleRadius) * Math.cos(Math.toRadians(rotateAngel)));
		final float afterOnPointY = (float) (getHeight() / 2 + (markerLineLength + pieChartCircleRadius) * Math.sin(Math.toRadians(rotateAngel)));
		path.lineTo(afterOnPointX, afterOnPointY);
		// Angles strictly between 90 and 270 point into the left half, so the elbow turns left.
		// Example: a bisector at 180 gives isLeft true and landLineX = end x − 20; exactly 90 or
		// 270 count as right.
		boolean isLeft = 270 > rotateAngel && rotateAngel > 90;
		float landLineX = isLeft ? afterOnPointX - 20 : afterOnPointX + 20;
		path.lineTo(landLineX, afterOnPointY);
		canvas.drawPath(path, temPaint);

		// On the left, the text starts its full measured width before the elbow, so it ends at the
		// line.
		float textX = isLeft ? landLineX - mTextPaint.measureText(text) : landLineX;
		// The baseline is the line's y plus half the text height minus the font bottom, placing
		// the text roughly centered on the horizontal segment.
		canvas.drawText(text, textX, afterOnPointY + mTextHeight / 2 - textBottom, mTextPaint);
	}

	/**
	 * 一块扇形：数值（占全部数值之和的比例）、颜色、标注文字
	 */
	public static final class PieceDataHolder {
		/**
		 * Only the ratio to the sum matters; a value of 0 gives a zero sweep and no marker.
		 */
		private float value;
		private int color;
		private String marker;

		public PieceDataHolder(float value, int color, String marker) {
			this.value = value;
			this.color = color;
			this.marker = marker;
		}
	}
}
