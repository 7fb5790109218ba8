/*
 * Gives fragment activities a shared title bar. initHeader binds the title, an optional action
 * button and the back image, and setButton shows and wires that button. onClick finishes the
 * activity when the back image is tapped and passes every other click to the overridable
 * performClick hook.
 */
package com.cylaro.ughealth.questionnaire.activities;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;

public class BaseActivtiy extends FragmentActivity implements View.OnClickListener {
    private TextView title;
    private Button button;
    protected ImageView back;

    /**
     * Must run after setContentView, because it looks the views up in the layout that is currently
     * set.
     */
    public void initHeader(String titleStr) {
        title = (TextView) findViewById(R.id.title);

        title.setText(titleStr);

        button = (Button) findViewById(R.id.button);

        back = (ImageView) findViewById(R.id.back_image);
        back.setOnClickListener(this);
    }

    public void performClick(View view) {

    }

    /**
     * Does nothing until initHeader has found the button, so call it after initHeader.
     */
    public void setButton(String title, final View.OnClickListener listener) {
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
                finish();
                break;

            default:
                performClick(view);
                break;
        }
    }
}
