/*
 * Custom view that draws a bitmap at a stored offset and lets the user drag it within the view's
 * padded bounds. A touch that lands on the bitmap and barely moves fires the registered click
 * listener once. Touch handling moves the shared hit rectangle, and each redraw rebuilds it.
 */
package com.cylaro.ughealth.baseview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cylaro.ughealth.utils.CommonUtils;

public class DragView extends View {

    private Bitmap bitmap=null;
    /**
     * Hit area for touches. It starts as a WIDTH-square at the origin, and every draw resizes it
     * to the bitmap plus 50dp.
     */
    private Rect rect=new Rect(0,0,WIDTH,WIDTH);
    private int x1,x2,y1,y2;
    private int deltaX;
    private int deltaY;
    private View.OnClickListener mListener;
    private int top;
    private int left;

    public DragView(Context context) {
        super(context);
    }

    public DragView(Context context, AttributeSet attrs){
        super(context,attrs);
    }
    /**
     * Kept as a static field, so one Paint is shared by all instances and replaced on each draw.
     */
    private static Paint mBitPaint;
    private static final int WIDTH = 40;
    /**
     * Once set to true, later taps never fire the click again.
     */
    public boolean isShow=false;
    /**
     * Counts events since the last move. A move resets it to 0 and falls through to add 1, so a
     * move followed by an up reaches 2.
     */
    int isup=0;

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap!=null){
            mBitPaint=new Paint(Paint.ANTI_ALIAS_FLAG);// 创建画笔
            mBitPaint.setFilterBitmap(true);
            mBitPaint.setDither(true);
            rect=new Rect(left,top,left+bitmap.getWidth()+ CommonUtils.dpToPx(getContext(),50),top+bitmap.getHeight()+CommonUtils.dpToPx(getContext(),50));
            canvas.drawBitmap(bitmap,left,top,mBitPaint);
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x=(int) event.getX();  //触摸位置相对于该控件的坐标
        int y=(int) event.getY();
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                x1=(int)event.getX();
                y1=(int)event.getY();
                if (rect.contains(x,y)){  //拖动相关
                    // Keeps the finger's offset from the rectangle corner, so the picture moves
                    // without jumping to the touch point.
                    deltaX = x - rect.left;
                    deltaY = y - rect.top;
                }else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                isup=0;
            case MotionEvent.ACTION_UP:
                 isup++;
                 x2=(int)event.getX();
                 y2=(int)event.getY();
                // Each clause blocks motion past one padded edge. For example, once rect.left is
                // at the left padding and the finger moved left (x1 > x2), the move is refused.
                if (rect.contains(x,y) && !(rect.left<=getPaddingLeft() && x1>x2) && !(rect.top<=getPaddingTop() && y1>y2) && !(rect.right>getRight()-getPaddingRight() && x1<x2) && !(rect.bottom>getBottom()-getPaddingBottom()-CommonUtils.dpToPx(getContext(),10) && y1<y2)) {
                    int xd=x1-x2;
                    int yd=y1-y2;
                    if(xd<0)xd=0-xd;
                    if(yd<0)yd=0-yd;

                    // A click fires when the finger moved under 10px on both axes after a move and
                    // an up, or when it did not move at all.
                    if (!isShow && ((xd<10 &&yd< 10 && isup>=2) || (x1==x2&&y1==y2))) {
                        isShow=true;
                        mListener.onClick(this);
                        return true;
                    }
                    Rect old=new Rect(rect);
                    rect.left = x - deltaX;
                    rect.top = y - deltaY;
                    // A move shrinks the rectangle back to a WIDTH-square, and the next draw
                    // enlarges it again.
                    rect.right = rect.left + WIDTH;
                    rect.bottom = rect.top + WIDTH;
                    left=rect.left;
                    top=rect.top;
                    // Only the area covering the old and new positions is redrawn.
                    old.union(rect);
                    invalidate(old);
                }
                else return false;
                break;
        }
        return true;
    }
    public void setPic(Bitmap bitmap,int left,int top){
        this.bitmap=bitmap;
        this.left=left;
        this.top=top;
        invalidate();
    }
    @Override
    public void setOnClickListener(OnClickListener l) {
        // The listener is stored here instead of being passed to View, so only this class's touch
        // logic can call it.
        mListener=l;
    }
}
