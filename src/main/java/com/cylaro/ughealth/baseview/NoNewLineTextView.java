/*
 * Breaks text into lines one character at a time, measuring each with the view's own paint. The
 * same split is used to size the view in onMeasure and to draw it line by line in onDraw. Both
 * passes call splitLines with the width left after horizontal padding, so the drawn lines match
 * the measured line count when the laid-out width equals the measured width. Height is the line
 * count times getLineHeight, plus the vertical padding.
 */
package com.cylaro.ughealth.baseview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 逐字换行的TextView：每行排满为止再换行，不会为了整词（英文、数字）提前换行而在行尾留下空白。
 * 文字中的'\n'仍然换行。
 */
public class NoNewLineTextView extends TextView {

    public NoNewLineTextView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        String text = getText().toString();
        int padding = getPaddingLeft() + getPaddingRight();
        int width;
        // With EXACTLY the text wraps to the given width; with UNSPECIFIED the widest segment is
        // used and never clamped.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            // 最长一段文字的宽度，受可用宽度限制
            float textWidth = 0;
            for (String part : text.split("\n")) {
                textWidth = Math.max(textWidth, getPaint().measureText(part));
            }
            // Rounding up keeps the integer width from being narrower than the measured text,
            // which would force an extra wrap in splitLines.
            width = (int) Math.ceil(textWidth) + padding;
            if (widthMode == MeasureSpec.AT_MOST && width > widthSize) {
                width = widthSize;
            }
        }
        // Empty text still counts as one line, because splitLines always adds the trailing
        // segment.
        int lineCount = splitLines(text, width - padding).size();
        int height = lineCount * getLineHeight() + getPaddingTop() + getPaddingBottom();
        // resolveSize lets an EXACTLY height replace the computed height and an AT_MOST height cap
        // it.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        // super.onDraw is not called, so only the lines drawn here appear; the current text color
        // and drawable state are copied onto the paint by hand.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Ascent is negative, so subtracting it puts the first baseline just below the top
        // padding; each later line moves down by getLineHeight, the same step used in onMeasure.
        float y = getPaddingTop() - fontMetrics.ascent;
        List<String> lines = splitLines(getText().toString(), getWidth() - getPaddingLeft() - getPaddingRight());
        for (String line : lines) {
            canvas.drawText(line, getPaddingLeft(), y, paint);
            y += getLineHeight();
        }
    }

    /**
     * 按可用宽度逐字拆成多行
     */
    private List<String> splitLines(String text, int maxWidth) {
        // A '\n' closes the current line and is not kept. Otherwise, a character that makes the
        // run from start wider than maxWidth begins a new line. The i > start test keeps at least
        // one character on every line, so a glyph wider than maxWidth sits alone on its line.
        // Example: with maxWidth 100 and glyphs 30 wide, at i = 3 the four glyphs measure 120, so
        // characters 0..2 become a line and index 3 starts the next.
        List<String> lines = new ArrayList<>();
        Paint paint = getPaint();
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\n') {
                lines.add(text.substring(start, i));
                start = i + 1;
            } else if (i > start && paint.measureText(text, start, i + 1) > maxWidth) {
                lines.add(text.substring(start, i));
                start = i;
            }
        }
        // Text ending in '\n' gives a final empty line.
        lines.add(text.substring(start));
        return lines;
    }
}
