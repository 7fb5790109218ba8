/*
 * Stand-in for TagCloudView's adapter (see com.moxun.tagcloudlib.view.TagCloudView): the tags'
 * views, their popularity (more popular tags sit nearer the front) and a colour hook called with
 * each tag's depth colour.
 */
package com.moxun.tagcloudlib.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class TagsAdapter {
    public abstract int getCount();

    public abstract View getView(Context context, int position, ViewGroup parent);

    public abstract Object getItem(int position);

    public abstract int getPopularity(int position);

    public abstract void onThemeColorChanged(View view, int themeColor);
}
