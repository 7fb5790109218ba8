/*
 * Stand-in for SuperToasts' toast (no registry serves this package; the served supertoasts 1.3.4
 * has another one): a toast-like text box that stays for its duration, or until dismiss(), and
 * then tells its dismiss listener. Where it is shown is up to the subclass (see
 * SuperActivityToast).
 */
package com.github.johnpersano.supertoasts.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public abstract class SuperToast {
    protected final Context context;
    protected final Style style;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView view;
    private boolean showing;
    private OnDismissListener onDismissListener;

    private final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    protected SuperToast(Context context, Style style) {
        this.context = context;
        this.style = style;
    }

    public SuperToast setText(String text) {
        style.message = text;
        return this;
    }

    public SuperToast setDuration(int duration) {
        style.duration = duration;
        return this;
    }

    public SuperToast setFrame(int frame) {
        style.frame = frame;
        return this;
    }

    public SuperToast setColor(int color) {
        style.color = color;
        return this;
    }

    public SuperToast setAnimations(int animations) {
        style.animations = animations;
        return this;
    }

    public SuperToast setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        float density = context.getResources().getDisplayMetrics().density;
        view = new TextView(context);
        view.setText(style.message);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (12 * density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(style.color);
        background.setCornerRadius(4 * density);
        view.setBackgroundDrawable(background);
        addToParent(view);
        showing = true;
        handler.postDelayed(dismissTask, style.duration);
    }

    public void dismiss() {
        if (!showing) return;
        showing = false;
        handler.removeCallbacks(dismissTask);
        removeFromParent(view);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(view, null);
        }
    }

    protected abstract void addToParent(View view);

    protected abstract void removeFromParent(View view);

    public interface OnDismissListener {
        void onDismiss(View view, Parcelable token);
    }
}
