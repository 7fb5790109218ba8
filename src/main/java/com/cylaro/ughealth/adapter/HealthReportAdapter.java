/*
 * Feeds a grid with Moudle entries, each shown as an icon above its name. The constructor copies
 * the given entries into the adapter's own list, and updateData later swaps in a new set and tells
 * the grid to redraw. An icon value of "all" selects a bundled image; any other value is passed to
 * Universal Image Loader as the image to load.
 */
package com.cylaro.ughealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.layout.Moudle;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HealthReportAdapter extends BaseAdapter {

    private Context context;
    private List<Moudle> moudles;
    private boolean isHistoryLayout;

    public HealthReportAdapter(Context context, List<Moudle> mo) {
        super();
        this.context = context;
        if (this.moudles == null) {
            this.moudles = new ArrayList<Moudle>();
        }
        if (mo != null) {
            moudles.addAll(mo);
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated for every position and convertView is ignored, so no row state
        // carries over between binds.
        View view = LayoutInflater
                .from(context)
                .inflate(R.layout.healthreport_grid_item_layout,
                        null, false);
        Moudle moudle = getItem(position);
        ImageView image = (ImageView) view
                .findViewById(R.id.image);
        // The icon string must not be null here, since equals is called on it.
        if (moudle.getAppLayoutIcon().equals("all")) {
            image.setBackgroundResource(R.mipmap.all);
        } else {
            ImageLoader.getInstance().displayImage(
                    moudle.getAppLayoutIcon(),
                    image,
                    MyApp.getApp()
                            .getRoundOptions());
        }
        TextView name = (TextView) view
                .findViewById(R.id.name);
        name.setText(moudle.getAppLayoutName());
        return view;
    }

    /**
     * A null list leaves the current entries in place but still triggers notifyDataSetChanged. A
     * non-null list replaces all entries, so passing an empty list clears the grid.
     */
    public void updateData(List<Moudle> mo) {
        if (this.moudles == null) {
            this.moudles = new ArrayList<Moudle>();
        }
        if (mo != null) {
            try {
                if (moudles.size() >= 8) {
                    moudles.remove(7);
                }
                moudles.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
            moudles.addAll(mo);
        }
        this.notifyDataSetChanged();
    }
}
