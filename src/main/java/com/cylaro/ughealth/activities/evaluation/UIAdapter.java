package com.cylaro.ughealth.activities.evaluation;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.adapter.InterestAdapter;
import com.cylaro.ughealth.adapter.NewUIAdapter;
import com.cylaro.ughealth.layout.LayoutStatus;
import com.cylaro.ughealth.layout.Moudle;
import com.cylaro.ughealth.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Grid adapter for layout module tiles (home, tools, sport, evaluation). Each tile shows the
 * module's icon and name, and a done mark when the status given to update has appLayoutUsable 1
 * for its code. Taps go through NewUIAdapter's checks and listener; with setSpecial(false) the
 * adapter opens screens itself by InterestAdapter's table (module type, then code), and every
 * other tap goes to the OnUIMoudleClick listener.
 */
public class UIAdapter extends NewUIAdapter {

    /**
     * When false (the simple life diary is done for today), the life diary question tiles (type 4)
     * show a toast instead of opening.
     */
    private boolean canClick = true;

    public UIAdapter(Activity context, List<Moudle> mo) {
        super(context, mo);
    }

    /**
     * from only names the grid that uses the adapter ("sports" for the sport evaluation grid);
     * tiles and taps are the same.
     */
    public UIAdapter(Activity context, List<Moudle> mo, String from) {
        this(context, mo);
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_new_ui, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.moudleDoneIv = (ImageView) convertView.findViewById(R.id.moudleDoneIv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Moudle moudle = getItem(position);
        ImageLoader.getInstance().displayImage(moudle.getAppLayoutIcon(), holder.image);
        holder.name.setText(moudle.getAppLayoutName());
        LayoutStatus status = getLayoutStatus(moudle.getAppLayoutCode());
        if (status != null && status.getAppLayoutUsable() == 1) {
            holder.moudleDoneIv.setVisibility(View.VISIBLE);
        } else {
            holder.moudleDoneIv.setVisibility(View.GONE);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moudleClick(position, moudle);
            }
        });
        return convertView;
    }

    /**
     * The screen InterestAdapter's table gives for the tile. A blocked diary tile gives null, so the
     * tap is handed to the listener like any other unrouted tap.
     */
    @Override
    protected Intent moudleIntent(Moudle moudle) {
        if (!canClick && moudle.getAppLayoutType() == 4) {
            ToastUtils.showToastShort("您已填写过生活日记简版");
            return null;
        }
        return InterestAdapter.moudleIntent(context, moudle);
    }

    class ViewHolder {
        ImageView image;
        TextView name;
        ImageView moudleDoneIv;
    }
}
