/*
 * Grid adapter for the chooser. Each position maps straight to an entry of the cells list, and the
 * item id is the position. getView inflates a cell from the page's context and fills in a logo and
 * a label. Subclasses supply only getLineSize, which the page uses as the grid's column count.
 */
package com.cylaro.ughealth.onekeyshare.themes.classic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;

import java.util.ArrayList;

import cn.sharesdk.wechat.friends.Wechat;

/**
 * 平台页的格子适配器：每个格子是一个分享平台（名称见 cells）的图标和名字；
 * 每行的格子数由横竖屏子类给出。
 */
public abstract class PlatformPageAdapter extends BaseAdapter {
    private PlatformPage page;
    /**
     * The same list object the page built, so the adapter's positions and the page's click
     * positions stay in step.
     */
    private ArrayList<Object> cells;

    public PlatformPageAdapter(PlatformPage page, ArrayList<Object> cells) {
        this.page = page;
        this.cells = cells;
    }

    /** 每行的格子数 */
    protected abstract int getLineSize();

    @Override
    public int getCount() {
        return cells.size();
    }

    @Override
    public Object getItem(int position) {
        return cells.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no recycled view is passed in; a recycled cell is reused, and its
            // logo and label are overwritten below. attachToRoot false leaves attaching the cell
            // to the grid.
            convertView = LayoutInflater.from(page.getContext()).inflate(R.layout.oks_platform_cell, parent, false);
        }
        ImageView logoImageView = (ImageView) convertView.findViewById(R.id.oks_logo_ImageView);
        TextView nameTextView = (TextView) convertView.findViewById(R.id.oks_name_TextView);
        // 只有微信和QQ两个平台
        if (Wechat.NAME.equals(cells.get(position))) {
            logoImageView.setImageResource(R.mipmap.ssdk_oks_classic_wechat);
            nameTextView.setText("微信");
        } else {
            logoImageView.setImageResource(R.mipmap.ssdk_oks_classic_qq);
            nameTextView.setText("QQ");
        }
        return convertView;
    }
}
