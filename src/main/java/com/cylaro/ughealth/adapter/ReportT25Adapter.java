/*
 * Shows a list of pictures, one per row, loaded through Universal Image Loader with the app's
 * rounded display options, and opens an ImageDialog when a picture is tapped. Each row's data is a
 * map whose "pic" entry is either a full address or a path. A path is appended to the base address
 * returned by NetworkRequest.url.
 */
package com.cylaro.ughealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.dialog.ImageDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class ReportT25Adapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * Every map must hold a non-null String under "pic", because the value is cast and read
     * directly.
     */
    private List<Map<String, Object>> data;

    public ReportT25Adapter(Context cxt, List<Map<String, Object>> data) {
        this.mContext = cxt;
        layoutInflater = LayoutInflater.from(cxt);
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.report_t25_item, null);
            viewHolder.setPic((ImageView) convertView.findViewById(R.id.t25pic));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Values that start with "http" are used as they are; any other value is treated as a
        // relative path and appended to the base address.
        if (((String) data.get(position).get("pic")).startsWith("http")) {
            ImageLoader.getInstance().displayImage((String) data.get(position).get("pic"), viewHolder.getPic(),
                    MyApp.getApp().getRoundOptions());
        } else {
            ImageLoader.getInstance().displayImage(
                    com.cylaro.ughealth.net.NetworkRequest.url("http://api.healthapp.example").concat((String) data.get(position).get("pic")),
                    viewHolder.getPic(), MyApp.getApp().getRoundOptions());
        }

        // The dialog receives the raw "pic" value, not the combined address used for display.
        // Position is final so the listener reads the entry of the tapped row, and the listener is
        // replaced on each binding.
        viewHolder.getPic().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageDialog imageDialog = new ImageDialog(mContext, (String) data.get(position).get("pic"));
                imageDialog.show();
            }
        });

        return convertView;
    }

    /**
     * Holds the single image view of an inflated row.
     */
    private class ViewHolder {
        private ImageView pic;

        public ImageView getPic() {
            return pic;
        }

        public void setPic(ImageView pic) {
            this.pic = pic;
        }
    }
}
