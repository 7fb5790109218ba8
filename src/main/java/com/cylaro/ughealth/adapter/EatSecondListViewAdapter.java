/*
 * Lists the foods chosen under one second-level meal entry, one row per SelectedFoodContentBean,
 * showing a round icon, the name, the amount in the base unit, the computed calories and a
 * recommendation badge. getView builds each row, fills the amount text through the unit conversion
 * block and caculate, and calls judgeAndSet to draw the badge and wire its label popup. Tapping
 * the icon or the row goes through showModifyEatDialog, whose callbacks pass the edit, favorite
 * and delete actions to the OnEatChangeListener, tagged with firstPosition and the row position.
 * All rows share the modifyEatDialog field, so a second dialog is not opened while one is showing.
 */
package com.cylaro.ughealth.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.bean.FoodLabelBean;
import com.cylaro.ughealth.bean.SelectedFoodContentBean;
import com.cylaro.ughealth.bean.UnitBean;
import com.cylaro.ughealth.dialog.ModifyEatDialog;
import com.cylaro.ughealth.listener.IsSucceededListener;
import com.cylaro.ughealth.listener.ModifyEatDialogCallbackListener;
import com.cylaro.ughealth.listener.OnEatChangeListener;
import com.cylaro.ughealth.popupWindows.GoodPopupWindow;
import com.cylaro.ughealth.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

/**
 *
 * 二级餐别
 *
 */
public class EatSecondListViewAdapter extends BaseAdapter {

    /**
     * 二级餐别数据列表
     */
    private List<SelectedFoodContentBean> dataList;
    /**
     * 上下文
     */
    private Context context;
    /**
     * 餐别ID
     */
    private int eatTypeID;
    /**
     * 按位置保存每一项的view
     */
    private HashMap<Integer, View> lmap = new HashMap<>();
    private LayoutInflater inflater;
    /**
     * layoutId
     */
    private int layoutId;

    /**
     * Last dialog opened by any row; the click handlers check it so a tap while it is still
     * showing does nothing.
     */
    private ModifyEatDialog modifyEatDialog;
    private Dialog dialog;
    /**
     * Index of the first-level group this adapter belongs to; passed unchanged to every listener
     * callback with the row position so the listener can locate the item.
     */
    private int firstPosition;
    /**
     * Receives every action taken in the dialog; it is called without a null check, so it must be
     * non-null.
     */
    private OnEatChangeListener onEatChangeListener;

    public EatSecondListViewAdapter(Context context, int layoutId, List<SelectedFoodContentBean> dataList, int eatTypeID, int firstPosition, OnEatChangeListener onEatChangeListener) {
        this.context = context;
        this.eatTypeID = eatTypeID;
        this.firstPosition = firstPosition;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutId = layoutId;
        // Keeps the caller's list reference, so the caller's later changes to it show up after
        // notifyDataSetChanged.
        this.dataList = dataList;
        this.onEatChangeListener = onEatChangeListener;
    }

    // 获取item的个数
    @Override
    public int getCount() {
        return dataList.size();
    }

    // 获取item内容
    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    // 获取item的id
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    /*
     * 每个子view展现在listview之前会调用到的方法，在这个方法中给每个子view填充上数据
     * @param position 子项的位置
     *
     * @param convertView 子项view对象，当循环利用的时候才不为空
     *
     * @param parent 父级对象，就是这个子项所属的listview
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SelectedFoodContentBean selectedFoodContentBean = dataList.get(position);
        final ViewHolder viewHolder;
        // 每次都重新填充item布局，不复用convertView
        View itemView = inflater.inflate(layoutId, null);
        // Because a new view is inflated on every call, each listener, image and visibility change
        // below starts from the layout defaults and nothing carries over from an earlier row.
        viewHolder = new ViewHolder(itemView);
        itemView.setTag(viewHolder);
        // Overwrites any earlier view for this position, so the map keeps only the newest one.
        lmap.put(position, itemView);
        // Loads the image asynchronously into the icon using the app-wide round display options.
        ImageLoader.getInstance().displayImage(selectedFoodContentBean.getImgUrl(), viewHolder.foodIcon, MyApp.getApp().getRoundOptions());
        // The icon and the row open the same dialog; a tap is ignored while the previous dialog is
        // showing.
        viewHolder.foodIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (modifyEatDialog != null) {
                    if (!modifyEatDialog.isShowing()) {
                        showModifyEatDialog(eatTypeID, selectedFoodContentBean, firstPosition, position);
                    }
                } else {
                    showModifyEatDialog(eatTypeID, selectedFoodContentBean, firstPosition, position);
                }

            }
        });

        viewHolder.foodLinearlayout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (modifyEatDialog != null) {
                    if (!modifyEatDialog.isShowing()) {
                        showModifyEatDialog(eatTypeID, selectedFoodContentBean, firstPosition, position);
                    }
                } else {
                    showModifyEatDialog(eatTypeID, selectedFoodContentBean, firstPosition, position);
                }

            }
        });

        viewHolder.foodNameTv.setText(selectedFoodContentBean.getFoodName());
        float unitQty = selectedFoodContentBean.getUnitQty();
        String newFoodNum = "";
        // Whole amounts print without a decimal part: 2.0 shows as "2", 1.5 shows as "1.5".
        if (unitQty - (int) unitQty == 0) {
            newFoodNum = "" + (int) unitQty;
        } else {
            newFoodNum = "" + unitQty;
        }
        viewHolder.foodNumTv.setText(newFoodNum);
        String curUnitname = selectedFoodContentBean.getUnitName();
        // This raw amount and unit name stay on screen if the conversion below finds no matching
        // unit or throws.
        viewHolder.baseUnitTv.setText(curUnitname);
        // The empty catch swallows any failure here, such as a null unit list or unit name, and
        // leaves the raw values shown.
        try {
            String curUnitname1 = selectedFoodContentBean.getUnitName();
            List<UnitBean> unitList = selectedFoodContentBean.getUnitList();
            for (UnitBean item : unitList) {
                // On a name match the amount is multiplied by that unit's quantity to get the base
                // amount, e.g. 2 of a unit with quantity 150 gives 300, and is shown with the
                // first unit's name, which is taken as the base unit.
                if (curUnitname1.equals(item.getUnitName())) {
                    // 换算成基准单位的数量
                    float baseqty = unitQty * item.getUnitQty();
                    try {
                        // new BigDecimal(float) uses the float's exact binary value, so the
                        // half-up rounding to one decimal works on that value before it returns to
                        // float.
                        baseqty = new BigDecimal(baseqty).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    newFoodNum = "";
                    if (baseqty - (int) baseqty == 0) {
                        newFoodNum = "" + (int) baseqty;
                    } else {
                        newFoodNum = "" + baseqty;
                    }
                    viewHolder.foodNumTv.setText(newFoodNum);
                    viewHolder.baseUnitTv.setText(selectedFoodContentBean.getUnitList().get(0).getUnitName());
                }
            }

        } catch (Exception e) {

        }

        // Calories are computed from the bean's own unit and quantity, independent of the
        // converted text shown above.
        viewHolder.foodCaloryTv.setText(caculate(selectedFoodContentBean));
        judgeAndSet(viewHolder.isGoodForYouImg, selectedFoodContentBean, position);
        return itemView;
    }


    /**
     * Sets the badge from labelType and isRecommend and makes it open a popup of the food's label
     * text; any other combination of values leaves the layout's default image and visibility.
     */
    private void judgeAndSet(ImageView imageView, final SelectedFoodContentBean selectedFoodContentBean, final int pos) {
        // labelType：1推荐类标签，2为标，0不显示；isRecommend：1推荐，-1不推荐，0不显示
        final int flagNumOne = selectedFoodContentBean.getLabelType();
        int flagNumTwo = selectedFoodContentBean.getIsRecommend();
        if (flagNumOne == 1) {

            if (flagNumTwo == 1) {
                imageView.setImageResource(R.mipmap.recommend_xxh);
                Log.i("==================", selectedFoodContentBean.getFoodName() + pos);
            } else if (flagNumTwo == -1) {
                imageView.setImageResource(R.mipmap.norecommend_xxh);
            } else if (flagNumTwo == 0) {
                imageView.setVisibility(View.INVISIBLE);
            }

        } else if (flagNumOne == 2) {
            imageView.setImageResource(R.mipmap.tag_xxh);
        } else if (flagNumOne == 0) {
            imageView.setVisibility(View.INVISIBLE);
        }

        // Builds up to four sections (suitable, not suitable, feeding habits, taste) in that
        // order; each is skipped when its text is empty and joined to the earlier ones by a
        // newline.
        imageView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // 每段标签文字超过7个字时按7个字一行换行显示
                String toastStr = "";
                String toastStrStart = "";
                String toastStrEnd = "";
                FoodLabelBean foodLabelBean = selectedFoodContentBean.getLabels();
                if (!foodLabelBean.getSuitable().equals("")) {
                    toastStrEnd = foodLabelBean.getSuitable();
                    // Text of 7 characters or fewer is used as is; longer text is cut into
                    // 7-character lines, each after the first prefixed with the R.string.space
                    // text. For 16 characters the first pass takes 7, leaving 9; the second adds a
                    // break and 7 more, leaving 2, which go on a third line before the loop stops.
                    if (toastStrEnd.length() > 7) {
                        toastStrStart = "";
                    } else {
                        toastStrStart = foodLabelBean.getSuitable();
                    }
                    while (toastStrEnd.length() > 7) {
                        if (toastStrStart.length() > 0) {
                            toastStrStart += "\n" + context.getResources().getString(R.string.space);
                        }
                        toastStrStart += toastStrEnd.substring(0, 7);
                        toastStrEnd = toastStrEnd.substring(7, toastStrEnd.length());
                        if (toastStrEnd.length() <= 7) {
                            toastStrStart += "\n" + context.getResources().getString(R.string.space) + toastStrEnd;
                            break;
                        }
                    }
                    // toastStr is still empty for the first section present, so no leading newline
                    // is added.
                    if (!TextUtils.isEmpty(toastStr)) {
                        toastStr += "\n";
                    }
                    toastStr += "适宜：" + toastStrStart;
                }
                // Same wrapping as above, applied to the not-suitable text.
                if (!foodLabelBean.getNoSuitable().equals("")) {
                    toastStrEnd = foodLabelBean.getNoSuitable();
                    if (toastStrEnd.length() > 7) {
                        toastStrStart = "";
                    } else {
                        toastStrStart = foodLabelBean.getNoSuitable();
                    }
                    while (toastStrEnd.length() > 7) {
                        if (toastStrStart.length() > 0) {
                            toastStrStart += "\n" + context.getResources().getString(R.string.space);
                        }
                        toastStrStart += toastStrEnd.substring(0, 7);
                        toastStrEnd = toastStrEnd.substring(7, toastStrEnd.length());
                        if (toastStrEnd.length() <= 7) {
                            toastStrStart += "\n" + context.getResources().getString(R.string.space) + toastStrEnd;
                            break;
                        }
                    }
                    if (!TextUtils.isEmpty(toastStr)) {
                        toastStr += "\n";
                    }
                    toastStr += "不适宜：" + toastStrStart;
                }
                if (!foodLabelBean.getFeedingHabits().equals("")) {
                    toastStrEnd = foodLabelBean.getFeedingHabits();
                    if (toastStrEnd.length() > 7) {
                        toastStrStart = "";
                    } else {
                        toastStrStart = foodLabelBean.getFeedingHabits();
                    }
                    while (toastStrEnd.length() > 7) {
                        if (toastStrStart.length() > 0) {
                            toastStrStart += "\n" + context.getResources().getString(R.string.space);
                        }
                        toastStrStart += toastStrEnd.substring(0, 7);
                        toastStrEnd = toastStrEnd.substring(7, toastStrEnd.length());
                        if (toastStrEnd.length() <= 7) {
                            toastStrStart += "\n" + context.getResources().getString(R.string.space) + toastStrEnd;
                            break;
                        }
                    }
                    if (!TextUtils.isEmpty(toastStr)) {
                        toastStr += "\n";
                    }
                    toastStr += "食性：" + toastStrStart;
                }
                if (!foodLabelBean.getFeedingTaste().equals("")) {
                    toastStrEnd = foodLabelBean.getFeedingTaste();
                    if (toastStrEnd.length() > 7) {
                        toastStrStart = "";
                    } else {
                        toastStrStart = foodLabelBean.getFeedingTaste();
                    }
                    while (toastStrEnd.length() > 7) {
                        if (toastStrStart.length() > 0) {
                            toastStrStart += "\n" + context.getResources().getString(R.string.space);
                        }
                        toastStrStart += toastStrEnd.substring(0, 7);
                        toastStrEnd = toastStrEnd.substring(7, toastStrEnd.length());
                        if (toastStrEnd.length() <= 7) {
                            toastStrStart += "\n" + context.getResources().getString(R.string.space) + toastStrEnd;
                            break;
                        }
                    }
                    if (!TextUtils.isEmpty(toastStr)) {
                        toastStr += "\n";
                    }
                    toastStr += "食味：" + toastStrStart;
                }
                // With all four texts empty a short toast is shown in place of the popup;
                // otherwise the popup drops down below the tapped badge.
                if (TextUtils.isEmpty(toastStr)) {
                    ToastUtils.showToastShort("没有介绍");
                } else {
                    GoodPopupWindow goodPopupWindow = new GoodPopupWindow(context, toastStr);
                    goodPopupWindow.showAsDropDown(v);
                }

            }
        });

    }

    /**
     * Creates a new dialog on every call and stores it so the row click handlers can see whether
     * it is showing. A quantity change passes the select ID, the type ID picked in the dialog, the
     * food ID, the new amount and the unit ID; favoriting passes the whole bean and eatTypeId;
     * unfavoriting passes the collection ID; deleting passes the select ID.
     */
    public void showModifyEatDialog(int eatTypeId, final SelectedFoodContentBean selectedFoodContentBean, final int firstPosition, final int position) {
        modifyEatDialog = new ModifyEatDialog(context, R.style.dialogTheme, selectedFoodContentBean, eatTypeId, new ModifyEatDialogCallbackListener() {
            @Override
            public void modifyEatCallBack(float fNum, int unitID, int typeId) {
                onEatChangeListener.modifyEat(firstPosition, position, selectedFoodContentBean.getSelectID(), typeId, selectedFoodContentBean.getFoodID(), fNum, unitID);
            }

            @Override
            public void setFavoriteCallBack(IsSucceededListener isSucceededListener) {
                onEatChangeListener.setFavorite(selectedFoodContentBean, eatTypeId, firstPosition, position, isSucceededListener);
            }

            @Override
            public void cancelFavoriteCallBack(IsSucceededListener isSucceededListener) {
                onEatChangeListener.cancelFavorite(selectedFoodContentBean.getCollectionID(), firstPosition, position, isSucceededListener);
            }

            @Override
            public void deleteSingleCallBack() {
                onEatChangeListener.deleteSingle(selectedFoodContentBean.getSelectID(), firstPosition, position);
            }
        });
        modifyEatDialog.show();
    }

    /**
     * 计算热量
     * @param selectedFoodContentBean
     * @return
     */
    private String caculate(SelectedFoodContentBean selectedFoodContentBean) {
        if (selectedFoodContentBean != null) {
            UnitBean currentUnitbean = null;
            List<UnitBean> unitBeanList = selectedFoodContentBean.getUnitList();
            // Returns null for a null bean or for a missing or empty unit list.
            if (unitBeanList == null || unitBeanList.isEmpty()) {
                return null;
            }
            // The first unit in the list is treated as the base unit.
            UnitBean baseUnitbean = unitBeanList.get(0);
            // Finds the unit whose name matches the bean's unit; if none matches, the loop ends on
            // the last unit and that one is used.
            for (int i = 0; i < unitBeanList.size(); i++) {
                currentUnitbean = unitBeanList.get(i);
                if (currentUnitbean.getUnitName().equals(selectedFoodContentBean.getUnitName())) {
                    break;
                }
            }
            // calory is scaled per 100 base units in both formulas below.
            Float perFoodCalory = Float.valueOf(selectedFoodContentBean.getCalory());
            Float perFoodWeight = (float) currentUnitbean.getUnitQty();
            Float currentFoodNum = Float.valueOf(selectedFoodContentBean.getUnitQty() + "");
            Float caloryFloat;
            // In the base unit the amount needs no conversion: 200 at calory 50 gives 200/100*50 =
            // 100.0. In another unit it is converted first: 2 of a unit with quantity 150 at
            // calory 120 gives 2*150/100*120 = 360.0.
            if (currentUnitbean.getUnitName().equals(baseUnitbean.getUnitName())) {
                caloryFloat = currentFoodNum / 100 * perFoodCalory;
            } else {
                caloryFloat = currentFoodNum * perFoodWeight / 100 * perFoodCalory;
            }
            try {
                caloryFloat = new BigDecimal(caloryFloat).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // String.valueOf on a float keeps at least one decimal, so 360 prints as "360.0".
            return String.valueOf(caloryFloat);
        } else {
            return null;
        }
    }

    /**
     * item个单项对象
     */
    static class ViewHolder {
        private ImageView foodIcon;                     //食物图标类
        private LinearLayout foodLinearlayout;          //食物LinearLayout
        private TextView foodNameTv;                     //食物名TextView
        private TextView foodNumTv;                      //食物数量TextView
        private TextView foodCaloryTv;                   //食物热量TextView
        private TextView baseUnitTv;                     //基准单位文本
        private ImageView isGoodForYouImg;                  //食物参考


        /**
         * Looks up each child once per inflated row; the layout given as layoutId must contain all
         * seven ids.
         */
        public ViewHolder(View convertView) {
            foodIcon = (ImageView) convertView.findViewById(R.id.food_icon);
            foodLinearlayout = (LinearLayout) convertView.findViewById(R.id.food_linear_layout);
            foodNameTv = (TextView) convertView.findViewById(R.id.food_name);
            foodNumTv = (TextView) convertView.findViewById(R.id.food_num);
            foodCaloryTv = (TextView) convertView.findViewById(R.id.food_calory);
            baseUnitTv = (TextView) convertView.findViewById(R.id.base_unit);
            isGoodForYouImg = (ImageView) convertView.findViewById(R.id.is_good_for_you_img);

        }
    }
}
