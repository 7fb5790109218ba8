/*
 * Shows a meal-taste questionnaire for one meal type and date inside a dialog, loading the
 * questionnaire view as the dialog is constructed. When the sure button is tapped, the answers are
 * committed through QuestionnaireCacheManager. The constructor stores the date, food bean, code
 * and callback before initview, which reads them. A non-empty message from the view blocks saving,
 * while a successful commit dismisses the dialog and reports the meal type ID to the callback.
 */
package com.cylaro.ughealth.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.bean.SelectedFoodBean;
import com.cylaro.ughealth.listener.TasteDialogCallbackListener;
import com.cylaro.ughealth.questionnaire.common.QuestionnaireCacheManager;
import com.cylaro.ughealth.questionnaire.views.groups.NQuestionnaireView;

import org.json.JSONException;

/**
 * 功能描述：填写口味对话框
 */

public class TasteDialog extends Dialog implements View.OnClickListener {

    /**
     * Must be an Activity, because initview casts it when handing it to the questionnaire view.
     */
    private Context context;
    private LayoutInflater inflater;
    private View mainView;
    private TextView cancelTv;
    private TextView sureTv;
    private TextView mealTaste;
    private TasteDialogCallbackListener tasteDialogCallbackListener;

    private SelectedFoodBean selectedFoodBean;


    private NQuestionnaireView questionCollectView;
    /**
     * Questionnaire code, passed to the view as a string when loading.
     */
    private int Qncode;
    private String date;
    /**
     * Fields are assigned before initview because it reads selectedFoodBean, Qncode and date;
     * setContentView comes last, after all views are bound.
     */
    public TasteDialog(Context context, int theme,String date,SelectedFoodBean selectedFoodBean,int Qncode,TasteDialogCallbackListener tasteDialogCallbackListener) {
        super(context, theme);
        this.context = context;
        this.date = date;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mainView = inflater.inflate(R.layout.meal_taste_dialog_layout, null);
        this.selectedFoodBean = selectedFoodBean;
        this.tasteDialogCallbackListener = tasteDialogCallbackListener;
        setCanceledOnTouchOutside(true);
        this.Qncode = Qncode;
        initview();
        setContentView(mainView);

    }

    private void initview() {
        cancelTv = (TextView) mainView.findViewById(R.id.meal_cancel);
        cancelTv.setOnClickListener(this);
        this.setCancelable(false);
        mealTaste = (TextView) mainView.findViewById(R.id.meal_taste);
        // The heading is the meal type name followed by the word for taste.
        mealTaste.setText(selectedFoodBean.getEatTypeName()+"口味");
        questionCollectView = (NQuestionnaireView) mainView.findViewById(R.id.test);
        questionCollectView.setActivity((Activity) context);
        Log.d("FDS","FDF"+questionCollectView.getMeasuredWidth());
        // The view width is 0.9375 of the screen width, truncated to an int; a 1080-pixel screen
        // gives 1012.5, cut down to 1012.
        questionCollectView.setViewWidth((int)(0.9375*getContext().getResources().getDisplayMetrics().widthPixels));
        // Loads with the app access token, the fixed string ---, the code as text, the date and
        // the user key.
        questionCollectView.loadQuestionnaireInitView(MyApp.getApp().getAccesstoken(),"---",Qncode+"",date,MyApp.getApp().getUserKey());

        sureTv = (TextView) mainView.findViewById(R.id.meal_sure);
        sureTv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.meal_cancel:
                // Closes without collecting or saving anything.
                dismiss();
                break;
            case R.id.meal_sure:
                setTaste();
                break;
        }
    }

    private void setTaste() {
        saveQuestion();

    }
    /**
     * 保存问卷
     */
    private void saveQuestion() {
        try {
            // 保存按钮，则保存数据
            String content = questionCollectView.collectData();
            // The view's message is read right after collectData; if it is non-empty it is shown
            // as a toast, nothing is committed, and the dialog stays open.
            if (!TextUtils.isEmpty(questionCollectView.getMessage())) {
                Toast.makeText(getContext(),questionCollectView.getMessage(),Toast.LENGTH_SHORT).show();

            } else {
                QuestionnaireCacheManager.getInstances().commitQuestionnaire(date,
                        questionCollectView.getQuestionnaire().getId(),
                        getContext(),
                        MyApp.getApp().getAccesstoken(),
                        MyApp.getApp().getUserKey(),
                        content,
                        new QuestionnaireCacheManager.OnLoadCallback() {
                            @Override
                            public void onCallback() {

                                    // Runs only after the commit succeeds: the dialog closes, then
                                    // the callback gets 0, 0 and the bean's meal type ID.
                                    Toast.makeText(getContext(),"保存成功",Toast.LENGTH_SHORT).show();
                                    TasteDialog.this.dismiss();
                                    tasteDialogCallbackListener.callBack(0, 0, selectedFoodBean.getEatTypeID());
                            }

                            @Override
                            public void onFailure(String message) {
                                // On failure the dialog stays open, so the user can tap sure
                                // again.
                                Toast.makeText(getContext(),"保存失败",Toast.LENGTH_SHORT).show();
                            }
                        });

            }
        } catch (JSONException e) {
            // A JSON error while collecting is logged and shown as a save failure; the dialog
            // stays open.
            e.printStackTrace();
            Toast.makeText(getContext(),"保存失败",Toast.LENGTH_SHORT).show();
        }
    }
}
