/*
 * Draws a bar chart with a y-axis labelled 0, max/2 and max, an x-axis, and up to five bars, each
 * with a name under it and its value above it. Two data paths feed it. The three-value setData
 * fills value1..value3 and name1..name3, which onDraw and the tail of drawRect draw at
 * point1..point3. The list setData fills values, names and length, which the loops draw.
 * onSizeChanged turns width, height and length into bar centers in points, and every draw calls
 * initPaint before any text or bar because drawRect leaves the text paint at a larger size.
 */
package com.cylaro.ughealth.baseview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.utils.CommonUtils;

import java.util.List;

public class ReportT04View extends View {
    /**
     * Bar width; each bar spans columnWidth/2 on either side of its point's x.
     */
    private int columnWidth = CommonUtils.dpToPx(getContext(), 45);
    /**
     * Per-bar inset of the chart origin: the y-axis sits at x = dis*length and the baseline at
     * viewHeight - dis*length, so at density 3 with three bars both move in by 3*36 = 108 px.
     */
    private int dis = CommonUtils.dpToPx(getContext(), 12);
    private int viewHeight;
    private float value1;
    private float value2;
    private float value3;
    private float value4;
    private float value5;

    private Point point1 = new Point();
    private Point point2 = new Point();
    private Point point3 = new Point();
    private Point point4 = new Point();
    private Point point5 = new Point();

    /**
     * Bar centers on the baseline, by index; onSizeChanged sets only the first length of them, so
     * the rest stay at (0,0).
     */
    Point[] points = {point1, point2, point3, point4, point5};

    private int max;

    /**
     * Boxed from the value fields at construction, so it starts as five 0.0f; only the list
     * setData changes it.
     */
    Float[] values = {value1, value2, value3, value4, value5};

    private String name1;
    private String name2;
    private String name3;

    private int length;
    /**
     * Plot width, the view width less 30dp, shared equally by the bars.
     */
    private int columntotalWidth;
    private String name4;
    private String name5;
    private String unit;
    /**
     * Filled with the names the fields hold when the object is built, and replaced from the list
     * setData overload.
     */
    String[] names = {name1, name2, name3, name4, name5};

    private Paint mLineDefaultPaint = new Paint();
    private Paint mTextPaint = new Paint();
    private Paint mColumnPaint1 = new Paint();
    private Paint mColumnPaint2 = new Paint();
    private Paint mColumnPaint3 = new Paint();
    private Paint mColumnPaint4 = new Paint();
    private Paint mColumnPaint5 = new Paint();
    /**
     * Bar paints by index; initPaint gives colors only to the first three.
     */
    Paint[] paints = {mColumnPaint1, mColumnPaint2, mColumnPaint3, mColumnPaint4, mColumnPaint5};

    /**
     * Scratch bounds reused to measure each label before it is centered.
     */
    private Rect mTextRect = new Rect();

    public ReportT04View(Context context) {
        super(context);
    }

    public ReportT04View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // length is set through setData(List, ...); with no bars yet there is nothing to place.
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        columntotalWidth = w - CommonUtils.dpToPx(getContext(), 30);
        if (length == 0) return;
        // Each bar gets an equal slot and sits at its middle. Example: width 1080 at density 3
        // gives columntotalWidth 990; with length 3, mW is 330 and dis*length is 108, so the
        // centers fall at x = 273, 603 and 933.
        int mW = columntotalWidth / length;
        for (int i = 0; i < length; i++) {
            points[i].set((int) (dis * length + mW * (0.5 + i)), viewHeight - dis * length);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Runs first on every draw so the text is back at 15sp after drawRect raised it to 18sp.
        initPaint();
        // The y-axis runs from the baseline up to 18dp below the top; the next line is the x-axis
        // across the plot width.
        canvas.drawLine(dis * length, viewHeight - dis * length, dis * length, CommonUtils.dpToPx(getContext(), 18), mLineDefaultPaint);
        canvas.drawLine(dis * length, viewHeight - dis * length, columntotalWidth + dis * length, viewHeight - dis * length, mLineDefaultPaint);

        // Y-axis labels are centered on x = 15dp: 0 at the baseline, max at 15dp from the top, and
        // max/2 between them.
        mTextPaint.getTextBounds("0", 0, "0".length(), mTextRect);
        canvas.drawText("0", CommonUtils.dpToPx(getContext(), 15) - mTextRect.width() / 2, viewHeight - dis * length + mTextRect.height() / 2, mTextPaint);
        // max/2 is integer division, so a max of 5 is labelled 2.
        mTextPaint.getTextBounds(max / 2 + "", 0, (max / 2 + "").length(), mTextRect);
        canvas.drawText(max / 2 + "", CommonUtils.dpToPx(getContext(), 15) - mTextRect.width() / 2, (viewHeight - dis * length) / 2 + CommonUtils.dpToPx(getContext(), 15) + mTextRect.height() / 2, mTextPaint);

        mTextPaint.getTextBounds(max + "", 0, (max + "").length(), mTextRect);
        canvas.drawText(max + "", CommonUtils.dpToPx(getContext(), 15) - mTextRect.width() / 2, CommonUtils.dpToPx(getContext(), 15) + mTextRect.height() / 2, mTextPaint);

        // Names from the three-value setData go 12dp below point1..point3; name1..name3 must be
        // non-null here, since their length is read.
        mTextPaint.getTextBounds(name1, 0, name1.length(), mTextRect);
        canvas.drawText(name1, point1.x - mTextRect.width() / 2, point1.y + CommonUtils.dpToPx(getContext(), 12) + mTextRect.height() / 2, mTextPaint);

        mTextPaint.getTextBounds(name2, 0, name2.length(), mTextRect);
        canvas.drawText(name2, point2.x - mTextRect.width() / 2, point2.y + CommonUtils.dpToPx(getContext(), 12) + mTextRect.height() / 2, mTextPaint);

        mTextPaint.getTextBounds(name3, 0, name3.length(), mTextRect);
        canvas.drawText(name3, point3.x - mTextRect.width() / 2, point3.y + CommonUtils.dpToPx(getContext(), 12) + mTextRect.height() / 2, mTextPaint);
        // Names from the list setData, placed the same way under each of the first length points.
        for (int i = 0; i < length; i++) {
            mTextPaint.getTextBounds(names[i], 0, names[i].length(), mTextRect);
            canvas.drawText(names[i], points[i].x - mTextRect.width() / 2, points[i].y + CommonUtils.dpToPx(getContext(), 12) + mTextRect.height() / 2, mTextPaint);
        }

        drawRect(canvas);
    }

    /**
     * Draws the list bars with their value labels first, then the three scalar bars at
     * point1..point3, which are painted over any list bar at those same positions.
     */
    private void drawRect(Canvas canvas) {

        for (int i = 0; i < length; i++) {
            // Values use 18sp; the names and axis labels were already drawn at 15sp.
            mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
            // Whole numbers drop the fraction: 50.0 is shown as 50, while 12.5 stays 12.5.
            if (values[i] - values[i].intValue() == 0) {
                mTextPaint.getTextBounds(values[i].intValue() + "", 0, (values[i].intValue() + "").length(), mTextRect);
                // The label is centered 12dp above the bar top. Bar height is value * (viewHeight
                // - 54dp) / max: with viewHeight 600 at density 3 (54dp = 162) and max 100, a
                // value of 50 stands 219 px tall.
                canvas.drawText(values[i].intValue() + "", points[i].x - mTextRect.width() / 2, viewHeight - dis * length - values[i] * (viewHeight - CommonUtils.dpToPx(getContext(), 54)) / max - CommonUtils.dpToPx(getContext(), 12) + mTextRect.height() / 2, mTextPaint);
            } else {
                mTextPaint.getTextBounds(values[i] + "", 0, (values[i] + "").length(), mTextRect);
                canvas.drawText(values[i] + "", points[i].x - mTextRect.width() / 2, viewHeight - dis * length - values[i] * (viewHeight - CommonUtils.dpToPx(getContext(), 54)) / max - CommonUtils.dpToPx(getContext(), 12) + mTextRect.height() / 2, mTextPaint);
            }

            // The bar bottom is viewHeight - dis*length, which lies on the x-axis.
            RectF rect2 = new RectF(points[i].x - columnWidth / 2, viewHeight - dis * length - values[i] * (viewHeight - CommonUtils.dpToPx(getContext(), 54)) / max, points[i].x + columnWidth / 2, viewHeight - dis * length);
            canvas.drawRect(rect2, paints[i]);
        }

        // The scalar bars scale the same way but use value1..value3 and the fixed paints.
        RectF rect = new RectF(point1.x - columnWidth / 2, viewHeight - dis * length - value1 * (viewHeight - CommonUtils.dpToPx(getContext(), 54)) / max, point1.x + columnWidth / 2, viewHeight - dis * length);
        canvas.drawRect(rect, mColumnPaint1);

        // Set again because the loop above does not run when length is 0.
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        if (value1 - (int) value1 == 0) {
            mTextPaint.getTextBounds((int) value1 + "", 0, ((int) value1 + "").length(), mTextRect);
            canvas.drawText((int) value1 + "", point1.x - mTextRect.width() / 2, viewHeight - dis * length - value1 * (viewHeight - CommonUtils.dpToPx(getContext(), 54)) / max - CommonUtils.dpToPx(getContext(), 12) + mTextRect.height() / 2, mTextPaint);
        } else {
            mTextPaint.getTextBounds(value1 + "", 0, (value1 + "").length(), mTextRect);
            canvas.drawText(value1 + "", point1.x - mTextRect.width() / 2, viewHeight - dis * length - value1 * (viewHeight - CommonUtils.dpToPx(getContext(), 54)) / max - CommonUtils.dpToPx(getContext(), 12) + mTextRect.height() / 2, mTextPaint);
        }

        RectF rect2 = new RectF(point2.x - columnWidth / 2, viewHeight - dis * length - value2 * (viewHeight - CommonUtils.dpToPx(getContext(), 54)) / max, point2.x + columnWidth / 2, viewHeight - dis * length);
        canvas.drawRect(rect2, mColumnPaint2);
        if (value2 - (int) value2 == 0) {
            mTextPaint.getTextBounds((int) value2 + "", 0, ((int) value2 + "").length(), mTextRect);
            canvas.drawText((int) value2 + "", point2.x - mTextRect.width() / 2, viewHeight - dis * length - value2 * (viewHeight - CommonUtils.dpToPx(getContext(), 54)) / max - CommonUtils.dpToPx(getContext(), 12) + mTextRect.height() / 2, mTextPaint);
        } else {
            mTextPaint.getTextBounds(value2 + "", 0, (value2 + "").length(), mTextRect);
            canvas.drawText(value2 + "", point2.x - mTextRect.width() / 2, viewHeight - dis * length - value2 * (viewHeight - CommonUtils.dpToPx(getContext(), 54)) / max - CommonUtils.dpToPx(getContext(), 12) + mTextRect.height() / 2, mTextPaint);
        }

        RectF rect3 = new RectF(point3.x - columnWidth / 2, viewHeight - dis * length - value3 * (viewHeight - CommonUtils.dpToPx(getContext(), 54)) / max, point3.x + columnWidth / 2, viewHeight - dis * length);
        canvas.drawRect(rect3, mColumnPaint3);
        if (value3 - (int) value3 == 0) {
            mTextPaint.getTextBounds((int) value3 + "", 0, ((int) value3 + "").length(), mTextRect);
            canvas.drawText((int) value3 + "", point3.x - mTextRect.width() / 2, viewHeight - dis * length - value3 * (viewHeight - CommonUtils.dpToPx(getContext(), 54)) / max - CommonUtils.dpToPx(getContext(), 12) + mTextRect.height() / 2, mTextPaint);
        } else {
            mTextPaint.getTextBounds(value3 + "", 0, (value3 + "").length(), mTextRect);
            canvas.drawText(value3 + "", point3.x - mTextRect.width() / 2, viewHeight - dis * length - value3 * (viewHeight - CommonUtils.dpToPx(getContext(), 54)) / max - CommonUtils.dpToPx(getContext(), 12) + mTextRect.height() / 2, mTextPaint);
        }
    }

    /**
     * Sets stroke, text and the first three bar colors; the text size set here is what every label
     * drawn before drawRect uses.
     */
    private void initPaint() {
        mLineDefaultPaint.setDither(true);
        mLineDefaultPaint.setAntiAlias(true);
        mLineDefaultPaint.setStrokeWidth(3); //线的粗细
        mLineDefaultPaint.setColor(getContext().getResources().getColor(R.color.ReportT02Line));
        mLineDefaultPaint.setStyle(Paint.Style.STROKE);

        mTextPaint.setDither(true);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(getContext().getResources().getColor(R.color.color_666666));
        mTextPaint.setFakeBoldText(true);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));

        mColumnPaint1.setAntiAlias(true);
        mColumnPaint1.setDither(true);
        mColumnPaint1.setColor(getContext().getResources().getColor(R.color.ReportT04Color1));

        mColumnPaint2.setAntiAlias(true);
        mColumnPaint2.setDither(true);
        mColumnPaint2.setColor(getContext().getResources().getColor(R.color.ReportT04Color2));

        mColumnPaint3.setAntiAlias(true);
        mColumnPaint3.setDither(true);
        mColumnPaint3.setColor(getContext().getResources().getColor(R.color.ReportT04Color3));
    }

    /**
     * Fills only the scalar fields read at point1..point3; values, names and length stay as they
     * were. max is the y-axis top that both sets of bar heights divide by, so it must be non-zero
     * for finite heights.
     */
    public void setData(float value1, float value2, float value3,int max,String name1,String name2,String name3) {
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.max = max;
        this.name1=name1;
        this.name2=name2;
        this.name3=name3;
        invalidate();
    }

    /**
     * Stores length, at most the five bars there are points for, and the values and names used
     * for each bar. The max passed here is not kept.
     */
    public void setData(List<Float> valueList, int max, List<String> nameList, int length) {
        // Clamped to the five points: a length of 7 draws 5 bars.
        this.length = Math.min(length, points.length);
        // toArray reuses the existing array when the list fits, nulling the slot after the last
        // element if there is room, and allocates a new array otherwise; each list must hold at
        // least this.length entries for onDraw to read.
        values = valueList.toArray(values);
        names = nameList.toArray(names);
        // A view already laid out places its bars now.
        if (getWidth() > 0) onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
    }


}
