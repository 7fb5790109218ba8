/*
 * Shows a habit questionnaire for today; when turnReport runs, the screen either closes or moves
 * on to LifeItemActivity. onCreate reads three modules and the isExcretion flag from the intent.
 * It builds the header, the date label and the questions from the "moudlehabit" module. The big
 * and small modules are only passed through to the next screen.
 */
package com.cylaro.ughealth.questionnaire.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.bean.ModuleItem;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ExcretionHabitActivity extends QuestionBaseActivtiy implements View.OnClickListener {

    private TextView time;

    private ModuleItem smallMoudle;
    private ModuleItem bigMoudle;
    private ModuleItem moudlehabit;
    private boolean isExcretion;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excretion_habit);

        // Defaults to false when the caller sends no flag, which sends turnReport down the
        // LifeItemActivity path.
        isExcretion = getIntent().getBooleanExtra("isExcretion",false);
        bigMoudle = (ModuleItem) getIntent().getSerializableExtra("bigMoudle");
        smallMoudle = (ModuleItem) getIntent().getSerializableExtra("smallMoudle");
        moudlehabit = (ModuleItem) getIntent().getSerializableExtra("moudlehabit");

        time = (TextView) findViewById(R.id.time);

        initHeader(moudlehabit.getAppLayoutName());
        initTime();

        initQuestion(moudlehabit);

    }

    private void initTime(){
        // Formats the current day as month and day only, with the Chinese month and day markers.
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        Calendar calendar = Calendar.getInstance();

        time.setText(sdf.format(calendar.getTime()));
    }

    @Override
    protected String getMarkCode() {
        return moudlehabit.getAppLayoutCode();
    }

    @Override
    public void turnReport() {
        // finish runs in both cases, so this screen never stays on the back stack after the
        // questionnaire is done.
        if(!isExcretion){
            //如果不是排便管理，进入下一步
            Intent intent = new Intent(this, LifeItemActivity.class);
            intent.putExtra("bigMoudle",bigMoudle);
            intent.putExtra("smallMoudle",smallMoudle);
            intent.putExtra("moudlehabit",moudlehabit);
            startActivity(intent);
        }
        finish();
    }


}
