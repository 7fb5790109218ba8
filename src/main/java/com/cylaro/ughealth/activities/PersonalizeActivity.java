/*
 * Shows a screen whose title comes from the "title" extra. It has a visible "delete" button and a
 * save button. Save shows a centered "saved" toast and then closes the screen; the back icon
 * closes it.
 */
package com.cylaro.ughealth.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cylaro.ughealth.R;
import com.zhy.autolayout.AutoLayoutActivity;

public class PersonalizeActivity extends AutoLayoutActivity implements View.OnClickListener {

    private ImageView backImg;
    private TextView titleTv;
    private Button delBtn;
    private Button saveBtn;

    private Intent intent;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalize);
        // The intent is kept in a field so initView can read the title from it.
        intent = getIntent();
        initView();
    }

    public void initView(){

        backImg = (ImageView) findViewById(R.id.back_image);
        backImg.setOnClickListener(this);

        titleTv = (TextView)findViewById(R.id.title);
        // When there is no intent, a fixed default title is shown instead.
        if(intent != null){
            titleTv.setText(intent.getStringExtra("title"));
        }else {
            titleTv.setText("默认的");
        }


        //删除按钮
        delBtn = (Button)findViewById(R.id.button);
        // The shared button in the layout is made visible here and relabelled as "delete".
        delBtn.setVisibility(View.VISIBLE);
        delBtn.setText("删除");
        delBtn.setOnClickListener(this);

        saveBtn = (Button)findViewById(R.id.personalize_save_btn);
        saveBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Toast toast = null;
        switch (v.getId()){
            case R.id.back_image:
                finish();
                break;
            case R.id.personalize_save_btn://保存按钮
                toast = Toast.makeText(this,"保存成功",Toast.LENGTH_SHORT);
                // The toast is centered with no offset, then shown before finish() closes the
                // screen.
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
                finish();
                break;
        }
    }
}
