/*
 * Shows the platform chooser as a full-width dialog anchored to the bottom of the screen. onCreate
 * builds a list of two platform names, Wechat then QQ, and asks the subclass for an adapter whose
 * line size sets the grid's column count. A platform tap dismisses the dialog and passes that name
 * to the theme's share. The cancel view only dismisses. show stores the context that onCreate, the
 * adapter's getView and the orientation helpers all read, so show must come before any of them.
 */
package com.cylaro.ughealth.onekeyshare.themes.classic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.onekeyshare.OnekeyShareThemeImpl;

import java.util.ArrayList;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * 分享平台列表页：底部弹出，按格子列出可分享的平台，点平台即关闭本页并分享，点取消关闭。
 * 横竖屏子类在 onCreate 之前锁定方向（关闭时恢复），并给出各自的格子适配器。
 */
public abstract class PlatformPage {
    private OnekeyShareThemeImpl shareTheme;
    private Context context;
    /**
     * Created anew by each onCreate; both click listeners dismiss whatever dialog this field holds
     * when they are tapped.
     */
    private Dialog dialog;
    /** 锁定方向前宿主 Activity 请求的方向，关闭时恢复 */
    private int oldOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    /**
     * 构造方法
     *
     * @param shareTheme 分享主题类
     */
    public PlatformPage(OnekeyShareThemeImpl shareTheme) {
        this.shareTheme = shareTheme;
    }

    /** 在 context 上显示本页 */
    public void show(Context context) {
        // Saved before onCreate because onCreate inflates with it and the adapter reads it back
        // through getContext.
        this.context = context;
        onCreate();
    }

    public Context getContext() {
        return context;
    }

    public void onCreate() {
        // The order of this list is the grid order and the index the click listener reads by
        // position. It is final so the anonymous listener can capture it.
        final ArrayList<Object> cells = new ArrayList<Object>();
        cells.add(Wechat.NAME);
        cells.add(QQ.NAME);
        // The adapter is built before the grid so its getLineSize can set the column count. With
        // two cells and a line size of 4 or 6, as in the two adapters shown, both platforms sit in
        // one row.
        PlatformPageAdapter adapter = newAdapter(cells);

        View view = LayoutInflater.from(context).inflate(R.layout.oks_platform_page, null);
        GridView gridView = (GridView) view.findViewById(R.id.oks_platform_GridView);
        gridView.setNumColumns(adapter.getLineSize());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                dialog.dismiss();
                // The cast holds because every entry added above is a String; position indexes the
                // same list the adapter shows.
                shareTheme.share((String) cells.get(position));
            }
        });
        view.findViewById(R.id.oks_cancel_TextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Bottom gravity plus a MATCH_PARENT width make a full-width sheet at the screen bottom;
        // the width only applies once the attributes are written back with setAttributes.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Only an Activity can take a requested orientation, and requestOrientation locks
                // nothing for other contexts either. If no lock was requested, oldOrientation is
                // still SCREEN_ORIENTATION_UNSPECIFIED, and that value is applied.
                if (context instanceof Activity) {
                    ((Activity) context).setRequestedOrientation(oldOrientation);
                }
            }
        });
        dialog.show();
    }

    /** 锁定为竖屏 */
    protected void requestPortraitOrientation() {
        requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** 锁定为横屏 */
    protected void requestLandscapeOrientation() {
        requestOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Saves the activity's current request before overriding it so the dismiss listener can put it
     * back. A second call before dismissal would save the first lock as the value to restore.
     */
    private void requestOrientation(int orientation) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            oldOrientation = activity.getRequestedOrientation();
            activity.setRequestedOrientation(orientation);
        }
    }

    /** 给出本页的格子适配器，list 是平台名称 */
    protected abstract PlatformPageAdapter newAdapter(ArrayList<Object> list);
}
