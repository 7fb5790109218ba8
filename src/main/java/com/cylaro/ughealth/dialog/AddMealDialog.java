/*
 * Dialog for adding one food to a meal: it shows the food's details, lets the user pick a serving
 * unit from a horizontally scrolling grid and type a quantity on a built-in keypad, and keeps a
 * calorie total in step with each change. The food's calory value counts per 100 of the first unit
 * in its unit list, which serves as the base unit; caculate converts the typed quantity through
 * the chosen unit's quantity to get the total. Confirming hands the quantity and unit id to
 * AddMealDialogCallbackListener, and the heart icon asks the same listener to add or remove a
 * favourite. When a favourite is removed in a dialog opened from the favourites list, closing it
 * also removes that row from the caller's data list and refreshes its adapter.
 */
package com.cylaro.ughealth.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.adapter.MealListviewAdapter;
import com.cylaro.ughealth.adapter.UnitSpgridviewAdapter;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.bean.FoodContentBean;
import com.cylaro.ughealth.bean.UnitBean;
import com.cylaro.ughealth.listener.AddMealDialogCallbackListener;
import com.cylaro.ughealth.listener.IsSucceededListener;
import com.cylaro.ughealth.listener.OnGridItemClickListener;
import com.cylaro.ughealth.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AddMealDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    private View view;
    private TextView cancelTv, sureTv;
    private ImageView praiseImg, favoriteImg, foodImg;
    private TextView foodName, foodCalory, baseUnitOne, baseUnitTwo, compoundUnit,
            totalCalory;
    private GridView unitGridview;
    private TextView one, two, three, four, five, six, seven, eight, nine, zero;
    private LinearLayout point;
    private LinearLayout backDelete;
    private UnitSpgridviewAdapter adapter;
    /**
     * Calories per 100 base units, kept as text and parsed again by each caculate call.
     */
    private String perCaloryString = null;
    private FoodContentBean foodContentBean;
    private List<UnitBean> unitBeanList;
    /**
     * baseUnitBean is always the first entry of the unit list; currentUnitBean is the unit the
     * quantity is counted in and changes on each grid click.
     */
    private UnitBean baseUnitBean, currentUnitBean;
    /**
     * True while mealNo still holds a default quantity, so the next keypad press clears the field
     * instead of appending to it; set again whenever the unit changes.
     */
    private boolean isfirst = true;
    private AddMealDialogCallbackListener addMealDialogCallbackListener;
    /**
     * Set to true only by a successful favourite removal in a dialog opened from favourites; while
     * true, closing through either button removes the entry at position from dataList.
     */
    private boolean isCanceled;
    private boolean isFavoriteCancel;
    private boolean isFromFavorite;
    private MealListviewAdapter mealListviewAdapter;
    private List<FoodContentBean> dataList;
    /**
     * Index of this food in dataList, used for that removal.
     */
    private int position;
    private LinearLayout unitTurnLeft, unitTurnRight;
    private TextView unitTv, weightTv, mealNo;
    private HorizontalScrollView unit_scrollView;


    /**
     * @param foodContentBean              显示在前台的数据
     * @param addMealDialogCallbackListener 添加到饮食和改变收藏状态的回调
     * @param isFromFavorite                是否是从收藏中进入的
     * @param mealListviewAdapter           adapter
     * @param dataList                      数据源
     * @param position                      元素在数据源中的位置
     */

    public AddMealDialog(Context context, int theme, FoodContentBean foodContentBean,
                         AddMealDialogCallbackListener addMealDialogCallbackListener, boolean isFromFavorite,
                         MealListviewAdapter mealListviewAdapter, List<FoodContentBean> dataList, int position) {
        super(context, theme);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.add_eat_dialog_layout, null);
        this.foodContentBean = foodContentBean;
        perCaloryString = foodContentBean.getCalory();
        unitBeanList = foodContentBean.getUnitList();
        // The food must carry at least one unit, since the first one is taken as the base unit.
        baseUnitBean = unitBeanList.get(0);
        // All fields that initview reads are set before it runs, and the inflated view is
        // installed as content only after its widgets are wired.
        currentUnitBean = getCurrentUnitBean(foodContentBean.getUnitName());
        this.addMealDialogCallbackListener = addMealDialogCallbackListener;
        setCanceledOnTouchOutside(true);
        this.isFromFavorite = isFromFavorite;
        this.mealListviewAdapter = mealListviewAdapter;
        this.dataList = dataList;
        this.position = position;
        initview();
        setContentView(view);
    }

    private void initview() {
        cancelTv = (TextView) view.findViewById(R.id.add_meal_cancel);//取消按钮
        cancelTv.setOnClickListener(this);
        sureTv = (TextView) view.findViewById(R.id.add_meal_sure);//确定按钮
        sureTv.setOnClickListener(this);

        praiseImg = (ImageView) view.findViewById(R.id.add_meal_praise);//点赞
        // Recommendation 1 and -1 each pick an icon and 0 hides the icon while keeping its space;
        // any other value leaves the layout's own image.
        if (foodContentBean.getIsRecommend() == 1) {
            praiseImg.setImageResource(R.mipmap.recommend_xxh);
        } else if (foodContentBean.getIsRecommend() == 0) {
            praiseImg.setVisibility(View.INVISIBLE);
        } else if (foodContentBean.getIsRecommend() == -1) {
            praiseImg.setImageResource(R.mipmap.norecommend_xxh);
        }
        favoriteImg = (ImageView) view.findViewById(R.id.add_meal_favorite);//收藏
        if (foodContentBean.getIsCollected() == 1) {
            favoriteImg.setImageResource(R.mipmap.love_solid);
        } else {
            favoriteImg.setImageResource(R.mipmap.love_empty);
        }
        favoriteImg.setOnClickListener(this);


        foodImg = (ImageView) view.findViewById(R.id.add_meal_food_icon);
        ImageLoader.getInstance().displayImage(foodContentBean.getImgUrl(), foodImg, MyApp
                .getApp().getRoundOptions());
        foodName = (TextView) view.findViewById(R.id.add_meal_food_name);
        foodName.setText(foodContentBean.getFoodName());
        foodCalory = (TextView) view.findViewById(R.id.add_meal_food_per_calory);
        foodCalory.setText(perCaloryString);

        baseUnitOne = (TextView) view.findViewById(R.id.add_meal_base_unit);
        baseUnitOne.setText(baseUnitBean.getUnitName());
        mealNo = (TextView) view.findViewById(R.id.add_meal_food_no);
        // Default quantity is 1 of a non-base unit or 100 of the base unit, matching the 100-unit
        // basis of the calory value.
        if (currentUnitBean.getUnitID() != baseUnitBean.getUnitID()) {
            mealNo.setText("1");
        } else {
            mealNo.setText("100");
        }
        unitTv = (TextView) view.findViewById(R.id.food_unit_tv);
        unitTv.setText(foodContentBean.getUnitName());
        weightTv = (TextView) view.findViewById(R.id.meal_food_weight_tv);
        // For a non-base unit weightTv shows how many base units one of it holds, and baseUnitTwo
        // then names the base unit; both stay empty for the base unit.
        if (currentUnitBean.getUnitID() == baseUnitBean.getUnitID()) {
            weightTv.setText("");
        } else {
            weightTv.setText(currentUnitBean.getUnitQty() + "");
        }
        baseUnitTwo = (TextView) view.findViewById(R.id.meal_base_unit);
        if (currentUnitBean.getUnitID() == baseUnitBean.getUnitID()) {
            baseUnitTwo.setText("");
        } else {
            baseUnitTwo.setText(baseUnitBean.getUnitName());
        }
        compoundUnit = (TextView) view.findViewById(R.id.meal_compound_unit);
        // The "/unit" suffix is left out when the current unit's name ends with the base unit's
        // name, which also covers the base unit itself.
        if (currentUnitBean.getUnitName().endsWith(baseUnitBean.getUnitName())) {
            compoundUnit.setText("");
        } else {
            compoundUnit.setText("/" + currentUnitBean.getUnitName());
        }
        totalCalory = (TextView) view.findViewById(R.id.add_meal_food_calory);
        // The first total is computed from the quantity mealNo shows.
        caculate(perCaloryString, baseUnitBean, currentUnitBean, mealNo.getText().toString());

        unit_scrollView = (HorizontalScrollView) view
                .findViewById(R.id.unit_scrollView);
        unitGridview = (GridView) view.findViewById(R.id.unit_spgridview);
        // Sized before the adapter is set so the grid lays out as a single row with one column per
        // unit.
        setLayoutParams(unitGridview, unitBeanList.size());
        adapter = new UnitSpgridviewAdapter(context, unitBeanList, unitBeanList.indexOf(currentUnitBean), new
                OnGridItemClickListener() {
                    @Override
                    public void onGriditemClick(int position) {

                        // Compares the tapped cell's edges with the arrow buttons' edges and
                        // scrolls to the cell's right or left edge when it sits under the right or
                        // left arrow.
                        if ((unitGridview.getChildAt(position).getRight()) > unitTurnRight.getLeft()) {
                            unit_scrollView.scrollTo(unitGridview.getChildAt(position).getRight(),
                                    unit_scrollView.getBottom());
                        }
                        if (unitGridview.getChildAt(position).getLeft() < unitTurnLeft.getRight()) {
                            unit_scrollView.scrollTo(unitGridview.getChildAt(position).getLeft(), unit_scrollView.getBottom());
                        }
                        adapter.notifyDataSetChanged();
                        // Once the unit changes, the quantity is reset to that unit's default and
                        // the total and unit labels are recomputed exactly as for the first
                        // display.
                        currentUnitBean = unitBeanList.get(position);

                        if (currentUnitBean.getUnitID() != baseUnitBean.getUnitID()) {
                            mealNo.setText("1");
                            weightTv.setText(currentUnitBean.getUnitQty() + "");
                        } else {
                            mealNo.setText("100");
                            weightTv.setText("");
                        }
                        caculate(perCaloryString, baseUnitBean,
                                currentUnitBean, mealNo.getText().toString());
                        if (currentUnitBean.getUnitName().endsWith(baseUnitBean.getUnitName())) {
                            baseUnitTwo.setText("");
                            compoundUnit.setText("");
                        } else {
                            baseUnitTwo.setText(baseUnitBean.getUnitName());
                            compoundUnit.setText("/" + currentUnitBean.getUnitName());

                        }
                        unitTv.setText(currentUnitBean.getUnitName());

                        // Lets the next keypad press replace the freshly reset default.
                        isfirst = true;
                    }
                });
        unitGridview.setAdapter(adapter);

        one = (TextView) view.findViewById(R.id.one_tv);
        one.setOnClickListener(this);
        two = (TextView) view.findViewById(R.id.two_tv);
        two.setOnClickListener(this);
        three = (TextView) view.findViewById(R.id.three_tv);
        three.setOnClickListener(this);
        four = (TextView) view.findViewById(R.id.four_tv);
        four.setOnClickListener(this);
        five = (TextView) view.findViewById(R.id.five_tv);
        five.setOnClickListener(this);
        six = (TextView) view.findViewById(R.id.six_tv);
        six.setOnClickListener(this);
        seven = (TextView) view.findViewById(R.id.seven_tv);
        seven.setOnClickListener(this);
        eight = (TextView) view.findViewById(R.id.eight_tv);
        eight.setOnClickListener(this);
        nine = (TextView) view.findViewById(R.id.nine_tv);
        nine.setOnClickListener(this);
        zero = (TextView) view.findViewById(R.id.zero_tv);
        zero.setOnClickListener(this);
        point = (LinearLayout) view.findViewById(R.id.point);
        point.setOnClickListener(this);

        backDelete = (LinearLayout) view.findViewById(R.id.back_delete);
        backDelete.setOnClickListener(this);

        unitTurnLeft = (LinearLayout) view.findViewById(R.id.modify_eat_turn_left);
        unitTurnLeft.setOnClickListener(this);
        unitTurnRight = (LinearLayout) view.findViewById(R.id.modify_eat_turn_right);
        unitTurnRight.setOnClickListener(this);

    }

    @SuppressWarnings("deprecation")
    private void setLayoutParams(View view, int sizeNum) {
        GridView gridView = (GridView) view;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Float density = displayMetrics.density;
        int width = (int) ((79 * sizeNum) * density);
        int itemWidth = (int) (74 * density);

        LinearLayout.LayoutParams eattypeLayoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(eattypeLayoutParams);
        gridView.setColumnWidth(itemWidth);
        gridView.setNumColumns(sizeNum);
        gridView.setHorizontalSpacing(5);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_meal_cancel: {
                // Removal happens only after a successful un-favourite from the favourites list;
                // the adapter is refreshed in both cases before closing.
                if (isCanceled) {
                    dataList.remove(position);
                }
                mealListviewAdapter.notifyDataSetChanged();
                dismiss();
                break;
            }
            case R.id.add_meal_sure: {
                String num = mealNo.getText().toString();
                // A trailing point is dropped first, so "3." is sent as 3; a quantity of exactly
                // "0" is refused with a toast and the dialog stays open.
                String lastnum = num.substring(num.length() - 1, num.length());
                if (lastnum.equals(".")) {
                    num = num.substring(0, num.length() - 1);
                }
                if (!num.equals("0")) {
                    addMealDialogCallbackListener.addEatCallBack(Float.valueOf(num), currentUnitBean
                            .getUnitID());
                    if (isCanceled) {
                        dataList.remove(position);
                    }
                    mealListviewAdapter.notifyDataSetChanged();
                    dismiss();
                } else {

                    ToastUtils.showToast(context, "输入数量不能为0", 5000);
                }
                break;
            }
            case R.id.add_meal_favorite: {
                changeFavorite();
                break;
            }
            // The arrow buttons only update the unit adapter; currentUnitBean, the quantity and
            // the total are not changed here.
            case R.id.modify_eat_turn_left:
                adapter.changeSelectPosition(0, 1);
                adapter.notifyDataSetChanged();
                break;
            case R.id.modify_eat_turn_right:
                adapter.changeSelectPosition(1, 1);
                adapter.notifyDataSetChanged();
                break;
            // Keypad codes passed to setMealNo are 0 to 9 for the digits, 10 for the point and 11
            // for delete.
            case R.id.one_tv:
                setMealNo(1, weightTv.getText().toString());
                break;
            case R.id.two_tv:
                setMealNo(2, weightTv.getText().toString());
                break;
            case R.id.three_tv:
                setMealNo(3, weightTv.getText().toString());
                break;
            case R.id.four_tv:
                setMealNo(4, weightTv.getText().toString());
                break;
            case R.id.five_tv:
                setMealNo(5, weightTv.getText().toString());
                break;
            case R.id.six_tv:
                setMealNo(6, weightTv.getText().toString());
                break;
            case R.id.seven_tv:
                setMealNo(7, weightTv.getText().toString());
                break;
            case R.id.eight_tv:
                setMealNo(8, weightTv.getText().toString());
                break;
            case R.id.nine_tv:
                setMealNo(9, weightTv.getText().toString());
                break;
            case R.id.zero_tv:
                setMealNo(0, weightTv.getText().toString());
                break;
            case R.id.point:
                setMealNo(10, weightTv.getText().toString());
                break;
            case R.id.back_delete:
                setMealNo(11, weightTv.getText().toString());
                break;
        }
    }

    /**
     * Sends a remove request when the collected flag is 1 and an add request when it is 0, with no
     * action for other values. The heart, the flag and isCanceled change only inside the result
     * callback, so the UI follows whatever the listener reports; a failed request clears
     * isCanceled in both branches.
     */
    private void changeFavorite() {
        if (foodContentBean.getIsCollected() == 1) {
            addMealDialogCallbackListener.cancelFavoriteCallBack(new IsSucceededListener
                    () {
                @Override
                public void isSucceeded(boolean isSucceed) {
                    if (isSucceed) {
                        favoriteImg.setImageResource(R.mipmap.love_empty);
                        ToastUtils.showToastShort("取消收藏成功");
                        isFavoriteCancel = true;
                        isCanceled = isFromFavorite;// 当从收藏里面进入且取消收藏时，值为true
                        foodContentBean.setIsCollected(0);
                    } else {
                        isCanceled = false;
                        ToastUtils.showToastShort("取消失败");
                    }
                }
            });


        } else if (foodContentBean.getIsCollected() == 0) {
            addMealDialogCallbackListener.setFavoriteCallBack(new
                                                                      IsSucceededListener() {
                                                                  @Override
                                                                  public void isSucceeded(boolean isSucceed) {
                                                                      if (isSucceed) {
                                                                          favoriteImg.setImageResource(R.mipmap.love_solid);
                                                                          ToastUtils.showToastShort("收藏成功");
                                                                          isFavoriteCancel = false;
                                                                          // Re-adding the favourite clears isCanceled, so
                                                                          // closing no longer removes the row.
                                                                          isCanceled = false;
                                                                          foodContentBean.setIsCollected(1);
                                                                      } else {
                                                                          isCanceled = false;
                                                                          ToastUtils.showToastShort("收藏失败");
                                                                      }
                                                                  }
                                                              }
            );


        }
    }

    /**
     * The first press after a default or unit change clears the field, so typing 5 over the
     * default 100 gives "5" rather than "1005". Digit keys take their text from the keypad labels.
     * The total is recomputed only when the new text is not empty.
     */
    private void setMealNo(int viewId, String foodWeight) {
        if (isfirst) {
            isfirst = false;
            mealNo.setText("");
        }
        String str = null;
        String str2 = mealNo.getText().toString();
        switch (viewId) {
            case 0: {
                str = changeMealNo(str2, zero.getText().toString());
                break;
            }
            case 1:
                str = changeMealNo(str2, one.getText().toString());
                break;
            case 2:
                str = changeMealNo(str2, two.getText().toString());
                break;
            case 3:
                str = changeMealNo(str2, three.getText().toString());
                break;
            case 4:
                str = changeMealNo(str2, four.getText().toString());
                break;
            case 5:
                str = changeMealNo(str2, five.getText().toString());
                break;
            case 6:
                str = changeMealNo(str2, six.getText().toString());
                break;
            case 7:
                str = changeMealNo(str2, seven.getText().toString());
                break;
            case 8:
                str = changeMealNo(str2, eight.getText().toString());
                break;
            case 9:
                str = changeMealNo(str2, nine.getText().toString());
                break;
            case 10: {
                // A point on an empty field starts from "0", so it becomes "0.".
                if (TextUtils.isEmpty(str2)) {
                    str2 = "0";
                }
                str = changeMealNo(str2, ".");
                break;
            }
            case 11: {
                str = deleteQuantity(str2);
            }
            break;
        }
        mealNo.setText(str);
        if (!TextUtils.isEmpty(str)) {
            caculate(perCaloryString, baseUnitBean, currentUnitBean, str);

        }
    }

    /**
     * Removes the last character, e.g. "12.5" becomes "12." and then "12"; a single character or
     * an empty string becomes "0", so delete never leaves the field blank.
     */
    private String deleteQuantity(String foodWg) {
        if (foodWg.length() == 1) {
            return "0";
        } else if (foodWg.length() > 1) {
            return foodWg.substring(0, foodWg.length() - 1);
        } else {
            return "0";
        }
    }

    /**
     * Returns the new quantity text, or the old text when the key is refused: a result of 10000 or
     * more, a second point, or a second decimal digit keeps the old text. A lone "0" is replaced
     * by the digit, so "0" then "7" gives "7" rather than "07". For example "999" plus "9" parses
     * as 9999 and is accepted, while "1000" plus "0" reaches 10000 and stays "1000".
     */
    private String changeMealNo(String mealNoStr, String addStr) {
        // Parsing happens before the checks below, so "." on an empty string throws here before
        // the "enter a number first" branch is reached.
        // A point adds nothing to the value, and a second one would not parse.
        Double foodWn = Double.parseDouble(addStr.equals(".") ? mealNoStr : mealNoStr+addStr);
        if (foodWn >= 10000) {
            return mealNoStr;
        } else if (TextUtils.isEmpty(mealNoStr) && addStr.equals(".")) {
            ToastUtils.showToastShort("请先输入数字");
            return "";
        } else if (mealNoStr.indexOf(".") > 0 && addStr.equals(".")) {
            ToastUtils.showToastShort("已经有小数点了");
            return mealNoStr;
        } else {
            Log.i("===============", "" + mealNoStr.indexOf("."));
            // Allows one decimal digit at most: in "12.5" the point is at index 2 and 4 - 1 - 2 =
            // 1, so any further digit is refused with a toast.
            if ((mealNoStr.indexOf(".") > 0) && (mealNoStr.length() -1 - mealNoStr.indexOf(".") == 1)) {
                ToastUtils.showToastShort("精确到小数点后一位");
                return mealNoStr;
            } else if (addStr.equals(".")) {
                return mealNoStr + addStr;
            } else if (mealNoStr.equals("0")) {
                return addStr;
            } else {
                return mealNoStr + addStr;
            }
        }
    }

    /**
     * Returns the first unit whose name ends with the given name; if none does, the loop leaves
     * the last unit in the list as the result.
     */
    private UnitBean getCurrentUnitBean(String unitName) {
        UnitBean unitBean = null;
        for (int i = 0; i < unitBeanList.size(); i++) {
            unitBean = unitBeanList.get(i);
            if (unitBean.getUnitName().endsWith(unitName)) {
                break;
            }
        }
        return unitBean;
    }

    /**
     * For the base unit the total is quantity / 100 × calory; for other units it is quantity ×
     * unit quantity / 100 × calory. With calory 52, a quantity of 100 in the base unit gives 52.0,
     * and 2 of a unit holding 150 gives 2 × 150 / 100 × 52 = 156.0.
     */
    private void caculate(String perCaloryStr, UnitBean baseUnitBean, UnitBean currentUnitBean,
                          String realWeightStr) {
        Float perCalory = Float.valueOf(perCaloryStr);
        Float perWeight = (float) currentUnitBean.getUnitQty();
        Float realWeight = null;
        // Trims a trailing point so a quantity typed as "3." parses as 3.
        if (realWeightStr.endsWith(".")) {
            realWeightStr = realWeightStr.substring(0, realWeightStr.length() - 1);
        }
        realWeight = Float.valueOf(realWeightStr);
        Float result = null;
        if (currentUnitBean.getUnitID() == baseUnitBean.getUnitID()) {
            result = (realWeight / 100) * perCalory;

        } else {
            result = (realWeight * perWeight) / 100 * perCalory;

        }
        // A non-zero total is rounded to one decimal, e.g. 33.333 × 10 = 333.33, which rounds to
        // 333 and shows as 33.3; a zero total shows as "0.0".
        if (result != 0) {
            float finalResult = (float) (Math.round(result * 10)) / 10;
            totalCalory.setText(finalResult + "");
        } else {
            totalCalory.setText(result + "");
        }
    }

}
