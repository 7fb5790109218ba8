/*
 * Backs a list of food items: getView inflates a fresh row for each FoodContentBean, fills in its
 * picture, name, calorie and unit text, and wires up three tap targets. Tapping the picture or the
 * row body opens an AddMealDialog whose callbacks pass adding, favouriting and unfavouriting on to
 * the OnMealChangeListener. Tapping the badge shows a GoodPopupWindow built from the food's
 * labels. With classNo 1, a delete icon asks for confirmation and then asks the listener to remove
 * the favourite. The adapter works on the caller's list object directly, and classNo,
 * isFromFavorite and the optional HolderClickListener decide which arguments reach the listener.
 */
package com.cylaro.ughealth.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.cylaro.ughealth.baseview.CircleImageView;
import com.cylaro.ughealth.bean.FoodContentBean;
import com.cylaro.ughealth.bean.FoodLabelBean;
import com.cylaro.ughealth.dialog.AddMealDialog;
import com.cylaro.ughealth.listener.AddMealDialogCallbackListener;
import com.cylaro.ughealth.listener.IsSucceededListener;
import com.cylaro.ughealth.listener.OnMealChangeListener;
import com.cylaro.ughealth.popupWindows.GoodPopupWindow;
import com.cylaro.ughealth.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * 食物列表的适配器
 *
 */
public class MealListviewAdapter extends BaseAdapter {
    /**
     * The same list object the caller passed in, not a copy; addLast, resetData and update change
     * it in place, so the caller sees those changes too.
     */
    private List<FoodContentBean> dataList;
    /**
     * Holder of the most recently built row; getView overwrites it on every call.
     */
    private ViewHolder viewHolder;
    private LayoutInflater inflater;
    private int layoutId;  //当前要加载的布局文件
    /**
     * Last dialog opened by showAddMealDialog; the click handlers check isShowing on it so that a
     * second tap while it is open does not stack another dialog.
     */
    private AddMealDialog addMealDialog;  //选择几份dialog
    /**
     * Replaced by a new window each time a badge whose labels have text is tapped.
     */
    private GoodPopupWindow goodPopupWindow;
    /**
     * 0 hides the delete icon and 1 shows it with the unfavourite confirmation; the value is also
     * passed through to addEat and cancelFavorite.
     */
    private int classNo;
    private OnMealChangeListener onMealChangeListener;
    /**
     * Row views keyed by list position; getView fills it and resetData empties it.
     */
    private HashMap<Integer, View> lmap = new HashMap<>();
    private String currentDateString;
    /**
     * One array shared by all rows: each tap overwrites it with the tapped view's window x and y
     * before it is handed to the dialog and then to addEat.
     */
    private int[] startLocation = new int[2];
    private Context context;
    /**
     * When true, the favourite callbacks report the bean's getOrPosition instead of its index in
     * this list.
     */
    private boolean isFromFavorite;
    /**
     * Optional; when it is null, addEat receives null for both the listener and the image URL.
     */
    private HolderClickListener mHolderClickListener;
    /**
     * Gets the inflater from the context's system service and keeps a reference to the list rather
     * than copying it.
     */
    public MealListviewAdapter(Context context, int layoutID, List<FoodContentBean> data,
                               String currentDateString, int classNo,
                               OnMealChangeListener onMealChangeListener, boolean isFromFavorite) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutId = layoutID;
        this.dataList = data;
        this.currentDateString = currentDateString;
        this.classNo = classNo;
        this.onMealChangeListener = onMealChangeListener;
        this.isFromFavorite = isFromFavorite;
    }

    public void isFromFavorite(boolean isFromFavorite) {
        this.isFromFavorite = isFromFavorite;
    }

    /**
     * Appends without notifying observers; the list shows the new item only after
     * notifyDataSetChanged is called.
     */
    public void addLast(FoodContentBean foodContentBean) {
        dataList.add(foodContentBean);
    }

    /**
     * Replaces the contents of the shared list with data and forgets the stored row views; like
     * update, it leaves calling notifyDataSetChanged to the caller.
     */
    public void resetData(List<FoodContentBean> data, int classNo) {
        this.classNo = classNo;
        lmap.clear();
        dataList.clear();
        dataList.addAll(data);
    }

    /**
     * Appends items and switches classNo, which affects every row built afterwards, including rows
     * that were already in the list.
     */
    public void update(List<FoodContentBean> data, int classNo) {
        this.classNo = classNo;
        dataList.addAll(data);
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
        // The position doubles as the id, so ids change when resetData reorders or replaces the
        // items.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder = null;
        final FoodContentBean foodContentBean = dataList.get(position);
        // convertView is ignored and a new row is inflated on every call, so no visibility or
        // listener state carries over between rows; the cost is one inflation per getView call.
        convertView = inflater.inflate(layoutId, null);
        viewHolder = new ViewHolder(convertView);
        convertView.setTag(viewHolder);
        lmap.put(position, convertView);
        ImageLoader.getInstance().displayImage(foodContentBean.getImgUrl(), viewHolder.fooIcon, MyApp.getApp().getRoundOptions());
        viewHolder.foodName.setText(foodContentBean.getFoodName());
        viewHolder.foodCalory.setText(foodContentBean.getCalory());
        viewHolder.baseUnit.setText(foodContentBean.getUnitName());

        // 判断是否是适宜
        judgeAndSet(viewHolder.isGoodForYouImg, foodContentBean, position);

        // The picture and the row body open the same dialog; the null and isShowing checks keep at
        // most one dialog open at a time.
        viewHolder.fooIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v.getLocationInWindow(startLocation);
                if (addMealDialog != null) {
                    if (!addMealDialog.isShowing()) {
                        showAddMealDialog(foodContentBean, position, startLocation, classNo, viewHolder.fooIcon);
                    }
                } else {
                    showAddMealDialog(foodContentBean, position, startLocation, classNo, viewHolder.fooIcon);
                }
            }
        });

        viewHolder.foodLinearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v.getLocationInWindow(startLocation);
                if (addMealDialog != null) {
                    if (!addMealDialog.isShowing()) {
                        showAddMealDialog(foodContentBean, position, startLocation, classNo, viewHolder.fooIcon);
                    }
                } else {
                    showAddMealDialog(foodContentBean, position, startLocation, classNo, viewHolder.fooIcon);
                }
            }
        });

        // Only classNo 0 and 1 touch the delete icon; for any other value it keeps the layout's
        // default visibility and gets no listener.
        if (classNo == 0) {
            viewHolder.deleteImg.setVisibility(View.GONE);
        } else if (classNo == 1) {
            viewHolder.deleteImg.setVisibility(View.VISIBLE);
            viewHolder.deleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("确定要取消收藏");

                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Passes the adapter's own list so the listener can remove the row at
                            // position from it.
                            onMealChangeListener.cancelFavoriteAndRemove(foodContentBean.getCollectionID(), position, dataList);
                        }
                    });

                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.create().show();

                }
            });
        }

        return convertView;
    }

    /**
     * Caches the seven child views of one row, looked up once when the row is inflated.
     */
    static class ViewHolder {
        private CircleImageView fooIcon;
        private TextView foodName;
        private TextView foodCalory;
        private TextView baseUnit;
        private LinearLayout foodLinearLayout;
        private ImageView isGoodForYouImg;
        private ImageView deleteImg;

        public ViewHolder(View view) {
            fooIcon = (CircleImageView) view.findViewById(R.id.food_icon);
            foodName = (TextView) view.findViewById(R.id.food_name);
            foodCalory = (TextView) view.findViewById(R.id.food_calory);
            baseUnit = (TextView) view.findViewById(R.id.base_unit);
            foodLinearLayout = (LinearLayout) view.findViewById(R.id.food_linear_layout);
            isGoodForYouImg = (ImageView) view.findViewById(R.id.is_good_for_you_img);
            deleteImg = (ImageView) view.findViewById(R.id.delete_img);
        }
    }

    /**
     * Picks the badge image from labelType and isRecommend, then attaches the popup that spells
     * out the labels. With labelType 1, isRecommend 1 gives the recommend icon, -1 the
     * not-recommended icon and 0 hides the badge. labelType 2 gives the tag icon whatever
     * isRecommend is, and labelType 0 hides the badge. Any other combination keeps the layout's
     * image.
     */
    private void judgeAndSet(ImageView isGoodForYouImg, final FoodContentBean foodContentBean, int max) {
        int flagNumOne = foodContentBean.getLabelType();  // 告诉我是适宜 还是标签
        int flagNumTwo = foodContentBean.getIsRecommend();  // 告诉我推荐还是不推荐

        if (flagNumOne == 1) {
            if (flagNumTwo == 1) {
                isGoodForYouImg.setImageResource(R.mipmap.recommend_xxh);
            } else if (flagNumTwo == -1) {  //不推荐
                isGoodForYouImg.setImageResource(R.mipmap.norecommend_xxh);
            } else if (flagNumTwo == 0) {  // 0显示不了
                // INVISIBLE rather than GONE keeps the badge's space in the layout, so the row's
                // other views do not shift.
                isGoodForYouImg.setVisibility(View.INVISIBLE);
            }
        } else if (flagNumOne == 2) {
            isGoodForYouImg.setImageResource(R.mipmap.tag_xxh);
        } else if (flagNumOne == 0) {
            isGoodForYouImg.setVisibility(View.INVISIBLE);
        }


        /**
         * 点击显示对应的信息，每行最多7个字
         */
        isGoodForYouImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each label section is wrapped to at most seven characters per line; continuation
                // lines start with the R.string.space resource, and sections are joined by
                // newlines under their own headings.
                String isSuitableContent = "";
                String noSuitableContent = "";
                String diet_habits = "";
                String taste = "";
                String istring = "";

                FoodLabelBean foodLabelBean = foodContentBean.getLabels();

                if (!foodLabelBean.getSuitable().equals("")) {
                    String str = foodLabelBean.getSuitable();
                    // A value of seven characters or fewer is used as it is and the loop below is
                    // skipped; a longer value starts empty and is built up in the loop.
                    if (str.length() > 7) {
                        isSuitableContent = "";
                    } else {
                        isSuitableContent = foodLabelBean.getSuitable();
                    }
                    int length = 7;
                    int startPosition = 0;
                    // Each pass cuts the first seven characters off str (startPosition stays 0),
                    // so a 16-character value becomes lines of 7, 7 and 2 characters and a
                    // 14-character value becomes 7 and 7; the remaining tail of seven or fewer
                    // characters is appended before the break.
                    while (str.length() > 7) {
                        if (isSuitableContent.length() > 0) {
                            // Skipped on the first pass because the content is still empty, so the
                            // first chunk has no leading newline.
                            isSuitableContent += "\n" + context.getResources().getString(R.string.space);

                        }
                        isSuitableContent += str.substring(startPosition, length);
                        str = str.substring(length, str.length());

                        if (str.length() <= 7) {
                            isSuitableContent += "\n" + context.getResources().getString(R.string.space) + str;
                            break;
                        }
                    }

                    // Adds a newline between sections only when an earlier section was already
                    // added.
                    if (!TextUtils.isEmpty(istring)) {
                        istring += "\n";
                    }

                    istring += "适宜：" + isSuitableContent;
                }

                // Same seven-character wrapping as the suitable section, applied to the
                // not-suitable text.
                if (!foodLabelBean.getNoSuitable().equals("")) {
                    String str = foodLabelBean.getNoSuitable();

                    if (str.length() > 7) {
                        noSuitableContent = "";
                    } else {
                        noSuitableContent = foodLabelBean.getNoSuitable();
                    }
                    int length = 7;
                    int startPosition = 0;
                    while (str.length() > 7) {
                        if (noSuitableContent.length() > 0) {
                            noSuitableContent += "\n" + context.getResources().getString(R.string.space);

                        }
                        noSuitableContent += str.substring(startPosition, length);
                        str = str.substring(length, str.length());

                        if (str.length() <= 7) {
                            noSuitableContent += "\n" + context.getResources().getString(R.string.space) + str;
                            break;
                        }
                    }

                    if (!TextUtils.isEmpty(istring)) {
                        istring += "\n";
                    }

                    istring += "不适宜：" + noSuitableContent;
                }

                // Same wrapping, applied to the feeding-habits text.
                if (!foodLabelBean.getFeedingHabits().equals("")) {
                    String str = foodLabelBean.getFeedingHabits();

                    if (str.length() > 7) {
                        diet_habits = "";
                    } else {
                        diet_habits = foodLabelBean.getFeedingHabits();
                    }
                    int length = 7;
                    int startPosition = 0;
                    while (str.length() > 7) {
                        if (diet_habits.length() > 0) {
                            diet_habits += "\n" + context.getResources().getString(R.string.space);

                        }
                        diet_habits += str.substring(startPosition, length);
                        str = str.substring(length, str.length());

                        if (str.length() <= 7) {
                            diet_habits += "\n" + context.getResources().getString(R.string.space) + str;
                            break;
                        }
                    }

                    if (!TextUtils.isEmpty(istring)) {
                        istring += "\n";
                    }

                    istring += "食性：" + diet_habits;
                }

                // Same wrapping, applied to the taste text.
                if (!foodLabelBean.getFeedingTaste().equals("")) {
                    String str = foodLabelBean.getFeedingTaste();
                    if (str.length() > 7) {
                        taste = "";
                    } else {
                        taste = foodLabelBean.getFeedingTaste();
                    }
                    int length = 7;
                    int startPosition = 0;
                    while (str.length() > 7) {
                        if (taste.length() > 0) {
                            taste += "\n" + context.getResources().getString(R.string.space);

                        }
                        taste += str.substring(startPosition, length);
                        str = str.substring(length, str.length());
                        if (str.length() <= 7) {
                            taste += "\n" + context.getResources().getString(R.string.space) + str;
                            break;
                        }
                    }

                    if (!TextUtils.isEmpty(istring)) {
                        istring += "\n";
                    }

                    istring += "食味：" + taste;
                }


                // istring starts as "" and is only appended to, so it is never null; with all
                // fields empty it stays empty and the toast is shown instead.
                if (TextUtils.isEmpty(istring)) {
                    ToastUtils.showToastShort("没有介绍");
                } else {
                    // The popup is anchored below the tapped badge.
                    goodPopupWindow = new GoodPopupWindow(context, istring);
                    goodPopupWindow.showAsDropDown(v);
                }

            }
        });
    }

    /**
     * Registers the callback handed to addEat when a meal is added; this adapter only passes it on
     * and never calls it.
     */
    public void SetOnSetHolderClickListener(HolderClickListener holderClickListener) {
        mHolderClickListener = holderClickListener;
    }

    /**
     * Builds a new AddMealDialog on every call and keeps it in addMealDialog for the isShowing
     * check; the dialog also receives this adapter, the list and the position.
     */
    private void showAddMealDialog(final FoodContentBean foodContentBean, final int position, final int[] startLocation, final int classNo, CircleImageView fooIcon) {
        addMealDialog = new AddMealDialog(context, R.style.dialogTheme, foodContentBean,
                new AddMealDialogCallbackListener() {

                    @Override
                    public void addEatCallBack(float mealNo, int unitID) {
                        // The listener and the image URL are forwarded only when a
                        // HolderClickListener is registered and the bean is non-null; otherwise
                        // both are sent as null.
                        if (mHolderClickListener != null && foodContentBean != null) {
                            onMealChangeListener.addEat(currentDateString, foodContentBean.getFoodID(), mealNo,
                                    String.valueOf(unitID), "s", startLocation, classNo, mHolderClickListener,
                                    foodContentBean.getImgUrl());
                        } else {
                            onMealChangeListener.addEat(currentDateString, foodContentBean.getFoodID(), mealNo,
                                    String.valueOf(unitID), "s", startLocation, classNo, null,
                                    null);
                        }
                    }

                    @Override
                    public void setFavoriteCallBack(IsSucceededListener isSucceededListener) {
                        // When opened from the favourites screen, the bean's getOrPosition is
                        // reported; otherwise the row's index in this list is reported.
                        if (isFromFavorite) {
                            onMealChangeListener.setFavorite(foodContentBean.getFoodID(), foodContentBean.getOrPosition(), isSucceededListener);
                        } else {
                            onMealChangeListener.setFavorite(foodContentBean.getFoodID(), position, isSucceededListener);
                        }
                    }

                    @Override
                    public void cancelFavoriteCallBack(IsSucceededListener isSucceededListener) {
                        if (isFromFavorite) {
                            // Chooses the position the same way as setFavoriteCallBack and also
                            // passes the current classNo.
                            onMealChangeListener.cancelFavorite(foodContentBean.getCollectionID(), foodContentBean.getOrPosition(), isSucceededListener, classNo);
                        } else {
                            onMealChangeListener.cancelFavorite(foodContentBean.getCollectionID(), position, isSucceededListener, classNo);
                        }
                    }
                }, isFromFavorite, this, dataList, position);

        addMealDialog.show();
    }

    /**
     * 加餐时的回调
     */
    public interface HolderClickListener {
        public void onHolderClick(String currentUnitTag, int[] position);
    }

}
