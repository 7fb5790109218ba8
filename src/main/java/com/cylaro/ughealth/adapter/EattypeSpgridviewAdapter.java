/*
 * Grid adapter for meal types that highlights the cell at selectPosition and reports taps to an
 * OnGridItemClickListener. The selection starts at the constructor's initialPosition, is replaced
 * by setSelectPosition and shifted by changeSelectPosition. getView reads it on each bind, so a
 * change only appears once the grid redraws its cells.
 */
package com.cylaro.ughealth.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.bean.EatTypeBean;
import com.cylaro.ughealth.listener.OnGridItemClickListener;

import java.util.List;

public class EattypeSpgridviewAdapter extends BaseAdapter {

  private Context context;

  private LayoutInflater inflater;
  /**
   * 初始选中位置
   */
  private int initialPosition;

  private int selectPosition=0;

  /**
   * 餐别数据列表
   */
  private List<EatTypeBean> eatTypeBeanList;

  /**
   * 监听
   */
  private OnGridItemClickListener onGridItemClickListener;
  public EattypeSpgridviewAdapter(Context c, List<EatTypeBean> eatTypeBeanList, int initialPosition, OnGridItemClickListener onGridItemClickListener) {
    context = c;
    this.inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.eatTypeBeanList=eatTypeBeanList;
    this.initialPosition=initialPosition;
    selectPosition=initialPosition;
    this.onGridItemClickListener=onGridItemClickListener;
  }

  @Override
  public int getCount() {
    return eatTypeBeanList.size();
  }

  @Override
  public Object getItem(int i) {
    return eatTypeBeanList.get(i);
  }

  @Override
  public long getItemId(int i) {
    return i;
  }

  /**
   * 设置选中项
   */
  public void setSelectPosition(Integer position){
    // A null position resets the selection to the first cell.
    if (position==null){
      selectPosition=0;
    }else{
      selectPosition=position;
    }
  }

  /**
   * 改变选择状态
   * @param type 0减 1加
   * @param num 数量
   */
  public void changeSelectPosition(int type,int num){
    // Shifts only when the selection is neither 0 nor equal to the list size; e.g. with 5 types,
    // selection 3 and changeSelectPosition(1, 1) give 4, while selection 0 stays 0. Type values
    // other than 0 and 1 change nothing, and the result is not range-checked.
    if (selectPosition!=0&&selectPosition!=eatTypeBeanList.size()){
      if (type==0){
        selectPosition-=num;
      }else if (type==1){
        selectPosition+=num;
      }
    }
  }

  @Override
  public View getView(int i, View convertView, ViewGroup parent) {
    // Reuses recycled cells; style, text, tag and listener are all set again below, so nothing
    // from the cell's earlier position remains.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.unit_choose_layout, null);
    }
    TextView v = (TextView) convertView.findViewById(R.id.unit_text);
    EatTypeBean eatTypeBean=eatTypeBeanList.get(i);
    if(i== selectPosition){
      v.setTextColor(Color.rgb(255, 255, 255));
      v.setBackgroundResource(R.drawable.unit_text_bg_green);
    }else{
      v.setTextColor(Color.rgb(40, 40, 40));
      v.setBackgroundResource(R.drawable.unit_text_bg_gray);
    }
    v.setText(eatTypeBeanList.get(i).getEatTypeName());
    // The click handler reads the cell's index from this tag.
    v.setTag(i);
    v.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The selection is updated before the listener runs, so this adapter already holds the new
        // position when the listener is called.
        setSelectPosition((int)v.getTag());
        onGridItemClickListener.onGriditemClick((int) v.getTag());
      }
    });
    return convertView;
  }



}
