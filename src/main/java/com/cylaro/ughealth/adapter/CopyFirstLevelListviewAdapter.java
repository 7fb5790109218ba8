/*
 * Binds the outer list of meals, each row a meal with its chosen foods. A row shows the meal name
 * followed by "已选", hides the taste frame and the edit pencil, and fills a nested SpecialListView
 * with a CopySecondLevelListviewAdapter over that meal's foods. Rows are reused through
 * convertView, and a new inner adapter is built on every bind.
 */
package com.cylaro.ughealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.baseview.SpecialListView;
import com.cylaro.ughealth.bean.SelectedFoodBean;
import com.cylaro.ughealth.bean.SelectedFoodContentBean;

import java.util.List;

//外列表适配器
public class CopyFirstLevelListviewAdapter extends BaseAdapter{

    private Context context;
    private List<SelectedFoodBean> dataList;
    private LayoutInflater inflater;
    private int layoutId;

    /**
     * Only holds the nested list of the most recently bound row, since each getView overwrites it.
     */
    private SpecialListView specialListView;




    public CopyFirstLevelListviewAdapter(Context context, int layoutId, List<SelectedFoodBean> dataList){
        this.context = context;
        this.layoutId = layoutId;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.dataList = dataList;

    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView==null){
            // Inflated without a parent, so the root's layout parameters from the XML are not
            // applied.
            convertView = inflater.inflate(layoutId,null);
        }


        SelectedFoodBean selectedFoodBean = dataList.get(position);
        // When a meal's data is null the row is returned unbound, so a recycled view keeps the
        // previous meal's name and nested list.
        List<SelectedFoodContentBean> list = selectedFoodBean.getData();

        // The row is bound for every meal, including one with no foods.
        if (list != null){

            //设置 餐类(如早餐等)
            TextView hasChoosedTv = (TextView) convertView.findViewById(R.id.eat_class_tv);
            hasChoosedTv.setText(selectedFoodBean.getEatTypeName()+"已选");

            //不显示“口味”选项
            FrameLayout tasteFrame = (FrameLayout) convertView.findViewById(R.id.taste_frame);
            tasteFrame.setVisibility(View.INVISIBLE);

            //不显示 更改按钮
            ImageView modifyImg = (ImageView) convertView.findViewById(R.id.pencil);
            modifyImg.setVisibility(View.INVISIBLE);

            //显示 餐内容列表
            specialListView = (SpecialListView) convertView.findViewById(R.id.second_listview);
            // A fresh inner adapter is made per bind, so the nested rows always match this meal's
            // current list.
            CopySecondLevelListviewAdapter adapter = new CopySecondLevelListviewAdapter(context,R.layout.eat_listview_layout,list);
            specialListView.setAdapter(adapter);


        }
        return convertView;
    }
}
