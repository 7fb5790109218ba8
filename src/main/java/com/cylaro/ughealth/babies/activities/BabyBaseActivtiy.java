/*
 * Base for the baby screens. initHeader binds the shared title bar and setButton shows its
 * optional button. Tapping back runs the backClick hook and then finishes; every other click goes
 * to the subclass's performClick.
 */
package com.cylaro.ughealth.babies.activities;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;

public abstract class BabyBaseActivtiy extends FragmentActivity implements View.OnClickListener{
    private TextView title;
    public static final String OPERATOR_MODIFY_EXTRA = "operator_modify_extra";
    private Button button;
    protected ImageView back;

    /**
     * Call after setContentView, because the title, button and back views are looked up in the
     * current layout.
     */
    public void initHeader(String titleStr) {
        title = (TextView) findViewById(R.id.title);
        title.setText(titleStr);

        button = (Button) findViewById(R.id.button);
        back = (ImageView) findViewById(R.id.back_image);
        back.setOnClickListener(this);
    }

    public void backClick(View view) {

    }

    /**
     * Has no effect until initHeader has found the button; the listener passed here handles its
     * clicks instead of onClick.
     */
    public void setButton(String title, View.OnClickListener listener) {
        if (button != null) {
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(listener);
            button.setText(title);
        }

    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.back_image:
                backClick(view);
                finish();
                break;
            default:
                performClick(view);
                break;
        }
    }

    public abstract void performClick(View view);
}
