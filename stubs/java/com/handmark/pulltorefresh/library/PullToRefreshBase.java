/*
 * Stand-in for Android-PullToRefresh's base view (com.handmark:pulltorefresh, which no registry
 * serves): a vertical layout of a loading header over the refreshable view. Pulling down while the
 * view is at its start opens the header; letting go far enough keeps it open with a progress bar
 * and calls onPullDownToRefresh, until onRefreshComplete closes it. Pulling from the end is not
 * offered (the only mode is PULL_FROM_START), so there is no end layout and onPullUpToRefresh is
 * never called.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        PULL_FROM_START
    }

    protected final T refreshableView;
    private final HeaderLayout headerLayout;
    private final int touchSlop;
    private final int refreshHeight;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> onRefreshListener;
    private boolean refreshing;
    private boolean beingDragged;
    private float initialX;
    private float initialY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
        headerLayout = new HeaderLayout(context);
        addView(headerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its start, so that a pull down may begin. */
    protected abstract boolean isReadyForPullStart();

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /** The labels of the start layout (includeStart) and of the end layout, which does not exist. */
    public ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence pullLabel) {
                if (includeStart) headerLayout.setPullLabel(pullLabel);
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                if (includeStart) headerLayout.setReleaseLabel(releaseLabel);
            }
        };
    }

    public void setOnRefreshListener(OnRefreshListener2<T> onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /** Ends the refresh: the header closes. */
    public void onRefreshComplete() {
        refreshing = false;
        headerLayout.reset();
        setHeaderHeight(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing || mode != Mode.PULL_FROM_START) return false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialX = ev.getX();
                initialY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - initialY;
                if (!beingDragged && dy > touchSlop && dy > Math.abs(ev.getX() - initialX)
                        && isReadyForPullStart()) {
                    beingDragged = true;
                }
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!beingDragged) return false;
        // The header opens half as far as the finger moves.
        int height = (int) Math.max(0, (event.getY() - initialY) / 2);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                setHeaderHeight(height);
                headerLayout.showPull(height >= refreshHeight);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                if (event.getAction() == MotionEvent.ACTION_UP && height >= refreshHeight) {
                    refreshing = true;
                    setHeaderHeight(refreshHeight);
                    headerLayout.showRefreshing();
                    if (onRefreshListener != null) {
                        onRefreshListener.onPullDownToRefresh(this);
                    }
                } else {
                    onRefreshComplete();
                }
                return true;
        }
        return true;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerLayout.getLayoutParams();
        params.height = height;
        headerLayout.setLayoutParams(params);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The loading layout at the start: a progress bar and a label. */
    private static class HeaderLayout extends LinearLayout {
        private final ProgressBar progressBar;
        private final TextView label;
        private CharSequence pullLabel = "下拉刷新";
        private CharSequence releaseLabel = "松开刷新";

        HeaderLayout(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            progressBar.setVisibility(GONE);
            label = new TextView(context);
            label.setTextColor(Color.GRAY);
            label.setPadding(16, 0, 16, 0);
            addView(progressBar);
            addView(label);
            reset();
        }

        void setPullLabel(CharSequence pullLabel) {
            this.pullLabel = pullLabel;
            reset();
        }

        void setReleaseLabel(CharSequence releaseLabel) {
            this.releaseLabel = releaseLabel;
        }

        void showPull(boolean farEnough) {
            label.setText(farEnough ? releaseLabel : pullLabel);
        }

        void showRefreshing() {
            progressBar.setVisibility(VISIBLE);
            label.setText("正在刷新...");
        }

        void reset() {
            progressBar.setVisibility(GONE);
            label.setText(pullLabel);
        }
    }
}
