/*
 * Acts as a fork in the excretion flow: the user either goes on to fill in excretion habits or
 * skips to the life-item screen. Either choice first stores a per-user flag in the app
 * preferences. It then forwards the three ModuleItem extras it received unchanged and closes
 * itself. The back button closes the screen without storing the flag.
 */
package com.cylaro.ughealth.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.questionnaire.activities.ExcretionHabitActivity;
import com.cylaro.ughealth.questionnaire.activities.LifeItemActivity;
import com.zhy.autolayout.AutoLayoutActivity;

public class ExcretionAvtivity extends AutoLayoutActivity implements View.OnClickListener {

    private ImageView backImg;
    private TextView titleTv;
    private TextView writeEHTv;
    private TextView skipTv;
    private ModuleItem moudlehabit;
    private ModuleItem bigMoudle;
    private ModuleItem smallMoudle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excretion);
        initview();
        // Extras are only used when a choice is clicked. A missing extra reads as null and is
        // forwarded as null.
        bigMoudle = (ModuleItem) getIntent().getSerializableExtra("bigMoudle");
        smallMoudle = (ModuleItem) getIntent().getSerializableExtra("smallMoudle");
        moudlehabit = (ModuleItem) getIntent().getSerializableExtra("moudlehabit");

    }

    private void initview() {
        backImg = (ImageView) findViewById(R.id.back_image);
        backImg.setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.title);
        titleTv.setText("排泄");
        writeEHTv = (TextView) findViewById(R.id.write_excretion_habits_tv);
        writeEHTv.setOnClickListener(this);
        skipTv = (TextView) findViewById(R.id.skip_tv);
        skipTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.write_excretion_habits_tv:
                // The flag is saved before navigating, so the habit screen and later launches can
                // see that this step was passed.
                saveExcretion();
                intent = new Intent(ExcretionAvtivity.this, ExcretionHabitActivity.class);
                intent.putExtra("bigMoudle", bigMoudle);
                intent.putExtra("smallMoudle", smallMoudle);
                intent.putExtra("moudlehabit", moudlehabit);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so going back from the next
                // screen skips it.
                finish();
                break;
            case R.id.skip_tv:
                // Skipping also sets the flag, so from the flag's point of view skipping counts
                // the same as filling in habits.
                saveExcretion();
                intent = new Intent(ExcretionAvtivity.this, LifeItemActivity.class);
                intent.putExtra("bigMoudle", bigMoudle);
                intent.putExtra("smallMoudle", smallMoudle);
                intent.putExtra("moudlehabit", moudlehabit);
                startActivity(intent);
                finish();
                break;
            // Leaves without calling saveExcretion, so the flag stays as it was.
            case R.id.back_image:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The key is the user key plus "excretion", giving each user a separate flag. commit writes
     * synchronously, so the value is stored before the next activity starts.
     */
    private void saveExcretion() {
        SharedPreferences.Editor editor = MyApp.getApp().getPreferences().edit();
        editor.putBoolean(MyApp.getApp().getUserKey() + "excretion", true);
        editor.commit();
    }
}
