/*
 * Runs a dialog for editing one logged food entry. The user picks a unit from a horizontal strip
 * and types a quantity on an on-screen keypad, and the total calories update after each change.
 * The constructor reads the food bean, takes the first unit in its list as the base unit and finds
 * the current unit by name, then initview binds every view and the unit adapter. Unit taps, keypad
 * keys and the calorie display share currentUnitBean, ischanged and the quantity text, and
 * caculate recomputes the total after each change. Confirm, delete and favorite actions are passed
 * to the caller's callback listener.
 */
package com.cylaro.ughealth.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.cylaro.ughealth.adapter.UnitSpgridviewAdapter;
import com.cylaro.ughealth.bean.SelectedFoodContentBean;
import com.cylaro.ughealth.bean.UnitBean;
import com.cylaro.ughealth.listener.IsSucceededListener;
import com.cylaro.ughealth.listener.ModifyEatDialogCallbackListener;
import com.cylaro.ughealth.listener.OnGridItemClickListener;
import com.cylaro.ughealth.utils.ToastUtils;

import java.util.List;

public class ModifyEatDialog extends Dialog implements View.OnClickListener{

    private SelectedFoodContentBean selectedFoodContentBean;
    /**
     * Units offered for this food; index 0 is used as the base unit, so the list must be non-empty
     * or get(0) in the constructor throws.
     */
    private List<UnitBean> unitBeanList;
    /**
     * Calories per 100 base units, kept as text and parsed with Float.valueOf on every
     * recalculation, so it must hold a number.
     */
    private String perCaloryString = null;

    private Context context;
    private LayoutInflater inflater;
    private View view;

    //点赞图片，收藏图片,取消,确定
    private ImageView praiseImg,favoriteImg;
    private TextView cancelTv,sureTv;
    private LinearLayout unitTurnLeft,unitTurnRight;
    private HorizontalScrollView unit_scrollView;
    private TextView deleteTv, quantityTv,foodNameTv,foodCalory,totalCalory,weightTv,baseUnitTvOne,baseUnitTvTwo;
    private TextView unitTv,compoundUnitTv;
    private GridView unitSpgridview;
    private TextView one,two,three,four,five,six,seven,eight,nine,zero;
    private LinearLayout point;
    private LinearLayout backDelete;

    private UnitSpgridviewAdapter adapter;
    /**
     * Index of the unit the adapter shows as selected at first, found by exact name match in
     * getInitialPosition.
     */
    private int initialPosition = 0;
    private int eatTypeId;
    private UnitBean baseUnitBean,currentUnitBean;//基础单位,当前单位

    /**
     * When false, the next keypad key starts from an empty string, so it replaces the shown
     * quantity instead of appending to it; it is false on open and after each unit tap, and set
     * true after each key.
     */
    private boolean ischanged = false;//当前的份量是否改变

    private ModifyEatDialogCallbackListener modifyEatDialogCallbackListener;

    public ModifyEatDialog(Context context, int themeResId, SelectedFoodContentBean selectedFoodContentBean, int eatTypeId, ModifyEatDialogCallbackListener modifyEatDialogCallbackListener){
        super(context, themeResId);
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.modify_eat_dialog_layout, null);
        this.selectedFoodContentBean = selectedFoodContentBean;
        this.eatTypeId = eatTypeId;
        perCaloryString = selectedFoodContentBean.getCalory();//每100g热量含量
        unitBeanList = selectedFoodContentBean.getUnitList();
        baseUnitBean = unitBeanList.get(0);
        currentUnitBean = getCurrentUnitBean(selectedFoodContentBean.getUnitName());
        this.modifyEatDialogCallbackListener = modifyEatDialogCallbackListener;
        this.setCanceledOnTouchOutside(true);
        initview();
        setContentView(view);
    }


    private void initview(){
        cancelTv = (TextView) view.findViewById(R.id.modify_eat_cancel);
        cancelTv.setOnClickListener(this);
        sureTv = (TextView) view.findViewById(R.id.modify_eat_sure);
        sureTv.setOnClickListener(this);
        praiseImg = (ImageView) view.findViewById(R.id.modify_eat_praise_img);
        // isRecommend 0 hides the praise icon, 1 and -1 pick one of two icons, and any other value
        // keeps the layout's default image.
        if (selectedFoodContentBean.getIsRecommend() == 0){
            praiseImg.setVisibility(View.INVISIBLE);
        }else if (selectedFoodContentBean.getIsRecommend() == 1){
            praiseImg.setImageResource(R.mipmap.recommend_xxh);
        }else if (selectedFoodContentBean.getIsRecommend() == -1){
            praiseImg.setImageResource(R.mipmap.norecommend_xxh);
        }
        favoriteImg = (ImageView) view.findViewById(R.id.modify_eat_favorite_img);
        if (selectedFoodContentBean.getIsCollected() == 0){
            favoriteImg.setImageResource(R.mipmap.love_empty);
        }else if (selectedFoodContentBean.getIsCollected() == 1){
            favoriteImg.setImageResource(R.mipmap.love_solid);
        }
        favoriteImg.setOnClickListener(this);
        deleteTv = (TextView) view.findViewById(R.id.modify_eat_delete_tv);
        deleteTv.setOnClickListener(this);
        foodNameTv = (TextView) view.findViewById(R.id.modify_eat_food_name);
        foodNameTv.setText(selectedFoodContentBean.getFoodName());
        foodCalory = (TextView) view.findViewById(R.id.modify_eat_food_calory);
        foodCalory.setText(perCaloryString);
        baseUnitTvOne = (TextView) view.findViewById(R.id.base_unit_tv_one);
        baseUnitTvOne.setText(baseUnitBean.getUnitName());
        quantityTv = (TextView) view.findViewById(R.id.modify_eat_quantity_tv);
        float unitQty = selectedFoodContentBean.getUnitQty();
        String qty;
        // Whole quantities drop the fraction: 2.0 is shown as "2", while 2.5 stays "2.5".
        if (unitQty - (int)unitQty == 0){
            qty = "" + (int)unitQty;
        } else {
            qty = "" + unitQty;
        }
        quantityTv.setText(qty);
        unitTv = (TextView) view.findViewById(R.id.food_unit_tv);
        unitTv.setText(selectedFoodContentBean.getUnitName());
        weightTv = (TextView) view.findViewById(R.id.food_weight_tv);
        baseUnitTvTwo = (TextView) view.findViewById(R.id.base_unit_tv_two);
        // The weight line (how many base units one current unit holds) is blanked when the current
        // unit is the base unit, compared here by ID.
        if (currentUnitBean.getUnitID() == baseUnitBean.getUnitID()){
            weightTv.setText("");
            baseUnitTvTwo.setText("");
        }else {
            weightTv.setText("" + currentUnitBean.getUnitQty());
            baseUnitTvTwo.setText(baseUnitBean.getUnitName());
        }
        compoundUnitTv = (TextView) view.findViewById(R.id.compound_unit_tv);
        // The "/unit" suffix is blanked when the current unit's name ends with the base unit's
        // name.
        if (currentUnitBean.getUnitName().endsWith(baseUnitBean.getUnitName())){
            compoundUnitTv.setText("");
        }else {
            compoundUnitTv.setText("/" + currentUnitBean.getUnitName());
        }
        totalCalory = (TextView) view.findViewById(R.id.modify_eat_food_total_calory);
        caculate(perCaloryString,baseUnitBean,currentUnitBean,""+selectedFoodContentBean.getUnitQty());

        unitTurnLeft = (LinearLayout) view.findViewById(R.id.modify_eat_turn_left);
        unitTurnLeft.setOnClickListener(this);
        unitSpgridview = (GridView) view.findViewById(R.id.unit_spgridview);
        // Sizes the grid so every unit fits in a single row inside the horizontal scroll view.
        setLayoutParams(unitSpgridview,unitBeanList.size());
        initialPosition = getInitialPosition(selectedFoodContentBean);
        unit_scrollView = (HorizontalScrollView) view.findViewById(R.id.unit_scrollView);
        adapter = new UnitSpgridviewAdapter(context,unitBeanList, initialPosition, new OnGridItemClickListener() {
            @Override
            public void onGriditemClick(int position) {

                // Scrolls so that a tapped unit lying under the right or left arrow comes into
                // view; unitTurnRight is assigned further down, before the dialog can receive any
                // tap.
                if (unitSpgridview.getChildAt(position).getRight() > unitTurnRight.getLeft()){
                    unit_scrollView.scrollTo(unitSpgridview.getChildAt(position).getRight(),unit_scrollView.getBottom());
                }
                if (unitSpgridview.getChildAt(position).getLeft() < unitTurnLeft.getRight()){
                    unit_scrollView.scrollTo(unitSpgridview.getChildAt(position).getLeft(),unit_scrollView.getBottom());
                }
               adapter.notifyDataSetChanged();

                // Switching units resets the quantity to a default, 100 for the base unit and 1
                // for any other, and then recomputes calories from that default.
                currentUnitBean = selectedFoodContentBean.getUnitList().get(position);

                if (currentUnitBean.getUnitName().equals(baseUnitBean.getUnitName())){
                    quantityTv.setText("100");
                    compoundUnitTv.setText("");
                    baseUnitTvTwo.setText("");
                    weightTv.setText("");
                }else {
                    quantityTv.setText("1");
                    compoundUnitTv.setText("/"+currentUnitBean.getUnitName());
                    baseUnitTvTwo.setText(baseUnitBean.getUnitName());
                    weightTv.setText(""+currentUnitBean.getUnitQty());
                }

                unitTv.setText(currentUnitBean.getUnitName());

                //计算热量
                caculate(perCaloryString,baseUnitBean, currentUnitBean, quantityTv.getText().toString());
                // Cleared so that the first key pressed after a unit change replaces the default
                // instead of appending to it.
                ischanged = false;

            }
        });
        unitSpgridview.setAdapter(adapter);
        unitTurnRight = (LinearLayout) view.findViewById(R.id.modify_eat_turn_right);
        unitTurnRight.setOnClickListener(this);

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

    }

    //获取默认情况下应选中哪个单位
    private int getInitialPosition(SelectedFoodContentBean selectedFoodContentBean){
        // Exact name match; if no unit matches, position 0 (the base unit) is returned.
        String unitName = selectedFoodContentBean.getUnitName();
        int position = 0;
        for (int i = 0; i < unitBeanList.size(); i ++){
            if (unitName.equals(unitBeanList.get(i).getUnitName())){
                position = i;
                break;
            }
        }
        Log.i("==============",""+ position);
        return position;
    }

    private void setLayoutParams(View view , int sizeNum){
        GridView gridView = (GridView) view;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Float density = displayMetrics.density;
        // Each column gets 79 dp of grid width for a 74 dp item; for example, 3 units at density 2
        // give a 474 px grid with 148 px columns.
        int gridviewWidth = (int) (sizeNum * 79 * density);
        int itemWidth = (int)(74 * density);
        LinearLayout.LayoutParams eattypeLayoutParams = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(eattypeLayoutParams); // 设置GridView布局参数
        gridView.setColumnWidth(itemWidth); // 设置列表项宽
        gridView.setNumColumns(sizeNum); // 设置列数
        // The spacing is in raw pixels, not dp.
        gridView.setHorizontalSpacing(5);
    }


    @Override
    public void onClick(View v) {
        // One handler serves every clickable view in the dialog and dispatches on the view ID.
        switch (v.getId()){
            case R.id.modify_eat_turn_left:
                adapter.changeSelectPosition(0,1);
                adapter.notifyDataSetChanged();
                break;
            case R.id.modify_eat_turn_right:
                adapter.changeSelectPosition(1,1);
                adapter.notifyDataSetChanged();
                break;
            case R.id.one_tv:
                // Keypad codes for setQuantityTv: digits pass their own value, the point passes 10
                // and backspace passes 11.
                setQuantityTv(1,weightTv.getText().toString());
                break;
            case R.id.two_tv:
                setQuantityTv(2, weightTv.getText().toString());
                break;
            case R.id.three_tv:
                setQuantityTv(3,weightTv.getText().toString());
                break;
            case R.id.four_tv:
                setQuantityTv(4,weightTv.getText().toString());
                break;
            case R.id.five_tv:
                setQuantityTv(5,weightTv.getText().toString());
                break;
            case R.id.six_tv:
                setQuantityTv(6,weightTv.getText().toString());
                break;
            case R.id.seven_tv:
                setQuantityTv(7, weightTv.getText().toString());
                break;
            case R.id.eight_tv:
                setQuantityTv(8,weightTv.getText().toString());
                break;
            case R.id.nine_tv:
                setQuantityTv(9,weightTv.getText().toString());
                break;
            case R.id.zero_tv:
                setQuantityTv(0,weightTv.getText().toString());
                break;
            case R.id.point:
                setQuantityTv(10,weightTv.getText().toString());
                break;
            case R.id.back_delete:
                setQuantityTv(11,weightTv.getText().toString());
                break;
            case R.id.modify_eat_cancel:
                this.dismiss();
                break;
            case R.id.modify_eat_sure:
                //提交用户修改的信息，关闭对话框
                String quantityNum = quantityTv.getText().toString();
                //判断是否输入的数量为0，
                if (quantityNum.substring(quantityNum.length()-1,quantityNum.length()).equals(".")){
                    // A trailing point is dropped before parsing, so "3." is submitted as 3.
                    quantityNum = quantityNum.substring(0,quantityNum.length()-1);
                }
                // Only the exact text "0" is rejected. Otherwise the quantity, the current unit's
                // ID and the meal type ID go to the listener and the dialog closes.
                if (quantityNum.equals("0")){
                    ToastUtils.showToast(context, "输入数量不能为0", 5000);
                }else {
                    modifyEatDialogCallbackListener.modifyEatCallBack(Float.valueOf(quantityNum), currentUnitBean.getUnitID(),  eatTypeId);
                    this.dismiss();
                }
                break;
            case R.id.modify_eat_favorite_img:
                //判断是否已收藏
                changeFavorite();
                break;
            case R.id.modify_eat_delete_tv:
                //删除该食物
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // The confirmation is shown and this dialog is dismissed right away, so the
                // deletion happens only through the listener once the user confirms.
                builder.setMessage("确定删除这个食物？");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //删除这条信息
                        modifyEatDialogCallbackListener.deleteSingleCallBack();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();//显示
                this.dismiss();
                break;
        }
    }

    private void changeFavorite(){
        // The branch is chosen from the bean's isCollected flag; the result listener only swaps
        // the icon and shows a toast.
        if (selectedFoodContentBean.getIsCollected() == 0){
            modifyEatDialogCallbackListener.setFavoriteCallBack(new IsSucceededListener() {
                @Override
                public void isSucceeded(boolean flag) {
                    if (flag){
                        favoriteImg.setImageResource(R.mipmap.love_solid);
                        ToastUtils.showToastShort("收藏成功");
                    }else {
                        ToastUtils.showToastShort("添加失败");
                    }
                }
            });
        }else {
            modifyEatDialogCallbackListener.cancelFavoriteCallBack(new IsSucceededListener() {
                @Override
                public void isSucceeded(boolean flag) {
                    if (flag) {
                        favoriteImg.setImageResource(R.mipmap.love_empty);
                        ToastUtils.showToastShort("取消收藏成功");
                    } else {
                        ToastUtils.showToastShort("取消失败");
                    }
                }
            });
        }
    }


    private void setQuantityTv(int typeNo, String weightTvString){
        // newQuantity stays null only for a typeNo outside 0 to 11, which onClick never passes.
        String newQuantity = null;
        String quantityString = "";
        // Without a prior keypad edit, input starts empty, so pressing 5 while "100" is shown
        // gives "5".
        if (ischanged){
            quantityString = quantityTv.getText().toString();
        }
        switch (typeNo){
            //0-9代表0-9， 10代表.，11代表删除
            case 0:
                newQuantity = changeQuantityStr(quantityString,zero.getText().toString());
                break;
            case 1:
                newQuantity = changeQuantityStr(quantityString,one.getText().toString());
                break;
            case 2:
                newQuantity = changeQuantityStr(quantityString,two.getText().toString());
                break;
            case 3:
                newQuantity = changeQuantityStr(quantityString,three.getText().toString());
                break;
            case 4:
                newQuantity = changeQuantityStr(quantityString,four.getText().toString());
                break;
            case 5:
                newQuantity = changeQuantityStr(quantityString,five.getText().toString());
                break;
            case 6:
                newQuantity = changeQuantityStr(quantityString,six.getText().toString());
                break;
            case 7:
                newQuantity = changeQuantityStr(quantityString,seven.getText().toString());
                break;
            case 8:
                newQuantity = changeQuantityStr(quantityString,eight.getText().toString());
                break;
            case 9:
                newQuantity = changeQuantityStr(quantityString,nine.getText().toString());
                break;
            case 10:
                // A point on empty input starts from "0", giving "0.".
                if (TextUtils.isEmpty(quantityString)){
                    quantityString = "0";
                }
                newQuantity = changeQuantityStr(quantityString,".");
                break;
            case 11:
                // Backspace on empty input (the first key after opening or after a unit change)
                // yields "0".
                newQuantity = deleteQuantity(quantityString);
                break;
        }
        // Every key updates the text and the total together, then marks the quantity as edited so
        // later keys append.
        quantityTv.setText(newQuantity);
        //计算热量

        caculate(perCaloryString,baseUnitBean, currentUnitBean, newQuantity);
        ischanged = true;
    }

    private String deleteQuantity(String quantityStr){
        String result;
        // One character or empty input becomes "0"; longer input loses its last character, so "12"
        // becomes "1" and "5" becomes "0".
        if (quantityStr.length() == 1){
            result = "0";
        } else if (quantityStr.length() > 1){
            result = quantityStr.substring(0, quantityStr.length() - 1);
        } else {
            result = "0";
        }
        return result;
    }

    private String changeQuantityStr(String originalStr, String addStr){
        // The candidate value is parsed before any checks. A point adds nothing to the value, and
        // a second one would not parse, so only the digits are parsed then.
        Double num = Double.parseDouble(addStr.equals(".") ? originalStr : originalStr+addStr);
        // Values of 10000 or more are refused: pressing 0 after "1000" would make 10000, so "1000"
        // is returned unchanged.
        if (num >= 10000){
            // 超出上限时保持原值
        }else {
            // A second point is refused with a toast; index > 0 is enough because the point key
            // never starts from an empty string.
            if (originalStr.indexOf(".") > 0 && addStr.equals(".")){
                ToastUtils.showToastShort("已经有小数点了");
            }else {
                Log.i("===============",""+originalStr.indexOf("."));
                // At most one decimal digit is allowed: "2.5" followed by 3 stays "2.5", while
                // "2." followed by 5 becomes "2.5".
                if (originalStr.indexOf(".")>0 && ((originalStr.length()-1-originalStr.indexOf("."))>=1)){
                    ToastUtils.showToastShort("精确到小数点后一位");
                }else {
                    if (addStr.equals(".")){
                        originalStr = originalStr + addStr;
                    }else if (originalStr.equals("0")){
                        originalStr = addStr;
                    }else {
                        originalStr = originalStr + addStr;
                    }

                }

            }
        }
        return originalStr;
    }


    /**
     * Returns the first unit whose name ends with unitName; with no match the loop ends on the
     * last unit, which is returned instead, and an empty list gives null.
     */
    private UnitBean getCurrentUnitBean(String unitName){
        UnitBean unitBean = null;
        for (int i = 0; i < unitBeanList.size(); i ++){
            unitBean = unitBeanList.get(i);
            if (unitBean.getUnitName().endsWith(unitName)){
                break;
            }
        }
        return unitBean;
    }

    //计算热量的方法，需要当前每100g的热量；基础单位；当前选择的单位；份量
    private void caculate(String perCaloryStr,UnitBean baseUnitBean,UnitBean currentUnitBean,String realWeightStr){
        // Both perCaloryStr and the quantity must parse as floats, or Float.valueOf throws.
        Float perCalory = Float.valueOf(perCaloryStr);
        Float perWeight = (float)currentUnitBean.getUnitQty();
        String finalWeightStr;
        // Strips a trailing point left while typing, so "3." is calculated as 3.
        if (realWeightStr.endsWith(".")){
            finalWeightStr = realWeightStr.substring(0,realWeightStr.length()-1);
        }else
            finalWeightStr = realWeightStr;
        Float realWeight =  Float.valueOf(finalWeightStr);
        Float result;
        // For the base unit (matched by name), the quantity counts base units: 150 at 52 per 100
        // gives 78.0. For other units, it is multiplied by the unit's size: 2 units of 120 at 52
        // per 100 gives 124.8.
        if (currentUnitBean.getUnitName().equals(baseUnitBean.getUnitName())){
            result = (realWeight/100)*perCalory;
        }else {
            result = (realWeight*perWeight/100)*perCalory;
        }
        // Non-zero totals are rounded to one decimal, e.g. 124.84 becomes 1248.4, then 1248, then
        // 124.8; a zero total is shown as "0.0".
        if (result.floatValue() != 0.0){
            float finalResult = Math.round(result.floatValue()*10.0F)/10.0F;
            totalCalory.setText("" + finalResult);
        }else {
            totalCalory.setText("" + result);
        }
    }

}
