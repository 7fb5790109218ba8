/*
 * Shows one row per meal type in the selected food list. Each row has a taste box, a pencil that
 * opens a dialog for deleting that meal's foods, and a nested SpecialListView that lists the foods
 * through EatSecondListViewAdapter. Taste choices, whole-meal deletes and single-food deletes are
 * not applied here but forwarded to the OnEatChangeListener. The date from setDate is passed to
 * the taste dialog and to the status request, so it must be set before either is used. The modify
 * dialog's ModifyMealAdapter reports single deletes back through deleteSingle, which forwards them
 * and closes that dialog.
 */
package com.cylaro.ughealth.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.baseview.SpecialListView;
import com.cylaro.ughealth.bean.EatTypeBean;
import com.cylaro.ughealth.bean.SelectedFoodBean;
import com.cylaro.ughealth.bean.SelectedFoodContentBean;
import com.cylaro.ughealth.dialog.TasteDialog;
import com.cylaro.ughealth.entity.StatusDate;
import com.cylaro.ughealth.listener.OnDeleteSingleListener;
import com.cylaro.ughealth.listener.OnEatChangeListener;
import com.cylaro.ughealth.listener.TasteDialogCallbackListener;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.Interfaces;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;

import java.util.List;

import retrofit2.Call;

public class EatFirstListviewAdapter extends BaseAdapter implements OnDeleteSingleListener{
    private Context context;
    private int layoutId;
    private List<SelectedFoodBean> dataList;//已选食物总列表
    private LayoutInflater inflater;
    /**
     * Reassigned on every getView, so it refers to the nested list of the row bound most recently.
     */
    private SpecialListView specialListView;

    /**
     * The modify dialog shown most recently; its close and delete buttons and deleteSingle dismiss
     * it.
     */
    private Dialog dialog;
    private OnEatChangeListener onEatChangeListener;
    private String date;
    /**
     * Adapter for the modify dialog's list, replaced each time that dialog opens.
     */
    private ModifyMealAdapter adapter;
    /**
     * Meal types that getQncode searches to find the qncode for an EatTypeID.
     */
    List<EatTypeBean> eatTypeBeanList;

    public EatFirstListviewAdapter(Context context, int layoutId, List<SelectedFoodBean> dataList, List<EatTypeBean> eatTypeBeanList, OnEatChangeListener onEatChangeListener) {
        this.context = context;
        this.layoutId = layoutId;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.dataList = dataList;
        this.eatTypeBeanList = eatTypeBeanList;
        this.onEatChangeListener = onEatChangeListener;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView==null){
            convertView=inflater.inflate(layoutId,null);
        }
        final SelectedFoodBean selectedFoodBean =  dataList.get(position);
        final List<SelectedFoodContentBean> list = selectedFoodBean.getData();
        if (selectedFoodBean.getEatTypeID()!=8){ //EatTypeID 为 8 时不显示口味这个框
            FrameLayout tasteFrame = (FrameLayout) convertView.findViewById(R.id.taste_frame);
            // Visibility is set in both branches because a recycled row may have had the box shown
            // or hidden before.
            tasteFrame.setVisibility(View.VISIBLE);
            tasteFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //口味的点击事件
                    showMealTasteDialog(selectedFoodBean);


                }
            });

        }
        else { //隐藏口味框
            FrameLayout tasteFrame = (FrameLayout) convertView.findViewById(R.id.taste_frame);
            tasteFrame.setVisibility(View.INVISIBLE);

        }

        TextView hasChoosedTv= (TextView) convertView.findViewById(R.id.eat_class_tv);
        hasChoosedTv.setText(selectedFoodBean.getEatTypeName()+"已选");

        ImageView modifyImg = (ImageView) convertView.findViewById(R.id.pencil);
        modifyImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showModifyMealDialog(selectedFoodBean,list,position);
            }
        });

        // A new EatSecondListViewAdapter is created on each bind with this meal's foods, its
        // EatTypeID, this row's position and the same OnEatChangeListener.
        specialListView = (SpecialListView)convertView.findViewById(R.id.second_listview);
        specialListView.setAdapter(new EatSecondListViewAdapter(context,R.layout.eat_listview_layout,list,selectedFoodBean.getEatTypeID(),position,onEatChangeListener));

        return convertView;
    }
    public void showMealTasteDialog(final SelectedFoodBean selectedFoodBean) {//显示口味Dialog

        // The qncode comes from eatTypeBeanList, matched by this meal's EatTypeID.
        int qncode = getQncode(selectedFoodBean.getEatTypeID());
        final TasteDialog tasteDialog = new TasteDialog(context, R.style.tasteDialogTheme, date, selectedFoodBean, qncode, new TasteDialogCallbackListener(){
            @Override
            public void callBack(int speed, int regularly, int evenly) {//对口味状态的操作

                onEatChangeListener.setTaste(speed,regularly,selectedFoodBean.getEatTypeID());
            }
        });
        tasteDialog.show();
    }

    protected void loadQuestionStatus(final SelectedFoodBean selectedFoodBean) {
        /**
         * 判断状态flag 为1表示已填写，其他情况可以填写。
         */
        Interfaces request = NetworkRequest.getInstance();

        // The qncode is sent as a string together with the access token, the date field and the
        // user key.
        Call<BaseObjectModel<StatusDate>> call = request.getStatusByDate(MyApp.getAccesstoken(), getQncode(selectedFoodBean.getEatTypeID())+"", date,MyApp.getApp().getUserKey());

        NetUtils<BaseObjectModel<StatusDate>> netUtils = new NetUtils<>();

        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<StatusDate>>() {

            // A failed request shows nothing and opens no dialog.
            @Override
            public void onFailureCallback() {

            }

            @Override
            public void onResponseCallback(BaseObjectModel<StatusDate> listBaseObjectModel) {
                // isCanFill becomes false only when a non-null response has status 0 and a flag of
                // 1. A null response or any other status still opens the taste dialog.
                boolean isCanFill = true;
                if (listBaseObjectModel!=null) {
                    if (listBaseObjectModel.status == 0) {
                        if (listBaseObjectModel.getObject().getFlag() != 1) {
                            isCanFill = true;
                        } else {
                            isCanFill = false;
                        }
                    } else {
                        isCanFill = true;
                    }
                }
                else {
                    isCanFill = true;
                }

                if(!isCanFill){
                    Toast.makeText(context, "您已填写", Toast.LENGTH_SHORT).show();
                }else {
                    showMealTasteDialog(selectedFoodBean);
                }
            }


        });
    }

    /**
     * Linear search that stops at the first meal type with a matching EatTypeID. With no match the
     * loop ends on the last entry and returns that entry's qncode. With an empty list eatTypeBean
     * stays null, and the call throws a NullPointerException.
     */
    private int getQncode(int eattypeID) {
        EatTypeBean eatTypeBean = null;
        for (int i=0;i<eatTypeBeanList.size();i++){
            eatTypeBean = eatTypeBeanList.get(i);
            if (eatTypeBean.getEatTypeID()==eattypeID){
                break;
            }
        }

        return eatTypeBean.getQncode();
    }

    /**
     * seletedFoodBeanPosition is this meal's row index, handed on to deleteAll and to
     * ModifyMealAdapter.
     */
    public void showModifyMealDialog(final SelectedFoodBean selectedFoodBean, final List<SelectedFoodContentBean> list, final int seletedFoodBeanPosition){
        View view = inflater.inflate(R.layout.modify_meal_dialog_layout, null);

        TextView mealName = (TextView) view.findViewById(R.id.meal_name);
        mealName.setText(selectedFoodBean.getEatTypeName()+"删除");

        TextView closeTv = (TextView) view.findViewById(R.id.meal_close_dialog);
        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        TextView isChoosedTv = (TextView) view.findViewById(R.id.modify_meal_dialog_listview_mealname);
        isChoosedTv.setText(selectedFoodBean.getEatTypeName()+"已选");
        ImageView deleteImg = (ImageView) view.findViewById(R.id.meal_delete_img);
        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击删除整个食物选项
                dialog.dismiss();
                // The modify dialog was dismissed just above, so only this confirmation is on
                // screen. Confirming passes the meal's EatTypeID and row index to deleteAll;
                // cancelling only closes the confirmation.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("确定删除整个"+selectedFoodBean.getEatTypeName()+ "的食物？");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {  //确认
                        onEatChangeListener.deleteAll(selectedFoodBean.getEatTypeID(),seletedFoodBeanPosition);

                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();  //取消
                    }
                });
                builder.create().show();
            }
        });

        ListView listView = (ListView) view.findViewById(R.id.modify_meal_dialog_listview);

        // This adapter is passed as the OnDeleteSingleListener, so single deletes made in the
        // dialog come back through deleteSingle.
        adapter = new ModifyMealAdapter(context,R.layout.modify_meal_dialog_listview_layout,list,seletedFoodBeanPosition,this);
        listView.setAdapter(adapter);

        // The field is assigned before show, so it is already set by the time any button above can
        // be tapped.
        dialog = new Dialog(context,R.style.dialogTheme);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    /**
     * Forwards the three values unchanged to the OnEatChangeListener, then closes the dialog held
     * in the field, which is the modify dialog opened last.
     */
    @Override
    public void deleteSingle(int selectedId, int firstPosition,int secondPosition) {
        onEatChangeListener.deleteSingle(selectedId,firstPosition,secondPosition);
        dialog.dismiss();
    }
}
