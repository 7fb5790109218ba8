/*
 * Stand-in for Android-PullToRefresh's loading layout labels (see
 * com.handmark.pulltorefresh.library.PullToRefreshBase).
 */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    /** Shown while pulling, before the pull is far enough to refresh. */
    void setPullLabel(CharSequence pullLabel);

    /** Shown once letting go would refresh. */
    void setReleaseLabel(CharSequence releaseLabel);
}
