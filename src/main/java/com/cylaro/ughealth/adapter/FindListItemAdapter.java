/*
 * Binds each FindBean.GroupContentBean in the inherited datas list to a row that shows its title,
 * its creation date and a rounded icon loaded through Universal Image Loader. Rows are recycled
 * through a ViewHolder stored in the view's tag, so a row's child views are looked up only once.
 * Tapping a row starts FindDetailActivity with the bound bean passed under the "bean" extra.
 */
package com.cylaro.ughealth.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.FindDetailActivity;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.base.BbaseAdapter;
import com.cylaro.ughealth.bean.FindBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FindListItemAdapter extends BbaseAdapter<FindBean.GroupContentBean> {

    public FindListItemAdapter(Context c, List<FindBean.GroupContentBean> datas) {
        super(c, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means the list has no row to recycle, so a new one is inflated and
        // its holder is attached as the tag. Otherwise the tag set here earlier is read back,
        // which relies on every recycled row having come from this branch.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.find_list_item_layout, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Any failure while binding, such as a position past the end of the list, is logged and
        // then rethrown with its original cause.
        try {
            FindBean.GroupContentBean groupContentBean = datas.get(position);
            viewHolder.initData(groupContentBean, position);
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrowing here makes binding errors show up at once, with the original cause.
            throw new RuntimeException(e);
        }

        return convertView;
    }

    /**
     * Non-static so that the click listener can reach the enclosing adapter's context field.
     */
    class ViewHolder {

        ImageView findImageView;
        TextView nameTextView;
        TextView timeTextView;
        LinearLayout findLinearLayout;


        public ViewHolder(View convertView) {

            findImageView = (ImageView) convertView.findViewById(R.id.find_ImageView);
            nameTextView = (TextView) convertView.findViewById(R.id.name_TextView);
            timeTextView = (TextView) convertView.findViewById(R.id.time_TextView);
            findLinearLayout = (LinearLayout) convertView.findViewById(R.id.find_LinearLayout);
        }

        public void initData(final FindBean.GroupContentBean groupContentBean, int position) {

            String icon = groupContentBean.getIcon();
            String title = groupContentBean.getTitle();
            String createDate = groupContentBean.getCreateDate();
            String linkUrl = groupContentBean.getLinkUrl();
            nameTextView.setText(title);
            timeTextView.setText(createDate);

            ImageLoader.getInstance().displayImage(icon,
                    findImageView,
                    MyApp.getApp().getRoundOptions());

            // The listener is replaced on every bind, so a recycled row opens the bean it shows
            // now rather than the one it was first built for. The bean is captured through the
            // final parameter.
            findLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, FindDetailActivity.class);
                    intent.putExtra("bean", groupContentBean);
                    context.startActivity(intent);
                }
            });
        }
    }

}
