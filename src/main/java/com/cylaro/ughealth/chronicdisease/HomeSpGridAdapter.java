/*
 * Shows a grid of home modules, each cell with the module name, an icon loaded asynchronously
 * through ImageLoader with the app's round-image options, and a background chosen by the module's
 * usable status. The module list is fixed at construction. A separate list of layout statuses can
 * be swapped in through update, which also triggers a redraw, and getLayoutStatus looks entries up
 * in that list by layout code.
 */
package com.cylaro.ughealth.chronicdisease;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.layout.LayoutStatus;
import com.cylaro.ughealth.layout.Moudle;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeSpGridAdapter extends BaseAdapter {
    /**
     * The adapter's own list, filled once from the caller's list, so later changes the caller
     * makes to its list are not seen here; a null argument leaves it empty.
     */
    private List<Moudle> moudles = new ArrayList<>();
    private LayoutInflater inflater;
    private int layoutId;
    private List<LayoutStatus> layoutStatusList;

    public HomeSpGridAdapter(Context context, int layoutId,
                             List<Moudle> moudles) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutId = layoutId;
        if (moudles != null){
            this.moudles.addAll(moudles);
        }
    }

    @Override
    public int getCount() {
        return moudles.size();
    }

    @Override
    public Moudle getItem(int position) {
        return moudles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only a fresh view is inflated and gets a holder stored in its tag; a recycled view hands
        // back its holder, so the findViewById lookups run once per view.
        if (convertView == null) {
            convertView = inflater.inflate(layoutId, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Moudle moudle = getItem(position);
        viewHolder.textView.setText(moudle.getAppLayoutName());
        ImageLoader.getInstance()
                .displayImage(moudle.getAppLayoutIcon(), viewHolder.imageView, MyApp.getApp().getRoundOptions());
        // Status 2, 1 and 0 each pick a drawable; any other value sets nothing, so a recycled cell
        // keeps the background of the module it showed before.
        if (moudle.getAppLayoutUsable() == 2) {
            viewHolder.relativeLayout.setBackgroundResource(R.drawable.home_shape);
        } else if (moudle.getAppLayoutUsable() == 1) {
            viewHolder.relativeLayout.setBackgroundResource(R.drawable.home_shape_no);
        } else if (moudle.getAppLayoutUsable() == 0) {
            viewHolder.relativeLayout.setBackgroundResource(R.drawable.home_shape_f9);
        }
        return convertView;
    }

    /**
     * Linear search by layout code using TextUtils.equals, so two null codes count as equal;
     * returns the first match, or null when no list has been set or nothing matches.
     */
    private LayoutStatus getLayoutStatus(String code) {
        if (this.layoutStatusList != null) {
            for (LayoutStatus layoutStatus : layoutStatusList) {
                if (TextUtils.equals(layoutStatus.getAppLayoutCode(), code)) {
                    return layoutStatus;
                }
            }
        }

        return null;
    }

    /**
     * A null argument is ignored and the previous list is kept.
     */
    public void setLayoutStatusList(LayoutStatus layoutStatus) {
        if (layoutStatus != null)
            this.layoutStatusList = layoutStatus.getData();
    }

    /**
     * Replaces the status list, keeping the old one on null, then asks the grid to rebind every
     * visible cell.
     */
    public void update(LayoutStatus layoutStatus) {
        this.setLayoutStatusList(layoutStatus);
        notifyDataSetChanged();
    }

    /**
     * Holds a cell's three child views so getView can rebind without searching the view tree
     * again.
     */
    private class ViewHolder {
        private TextView textView;
        private ImageView imageView;
        private LinearLayout relativeLayout;

        public ViewHolder(View convertView) {
            super();
            relativeLayout = (LinearLayout) convertView.findViewById(R.id.homepage_linearlayout);
            imageView = (ImageView) convertView
                    .findViewById(R.id.homepage_spgridview_img);
            textView = (TextView) convertView.findViewById(R.id.homepage_spgridview_tv);
        }
    }

}
