/*
 * Lazily created single instance that builds the popup showing a question's reminder text, used
 * when a question title is long-pressed.
 */
package com.cylaro.ughealth.questionnaire.views.subjectviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylaro.ughealth.R;

public class SpecialViewCreator {

    private SpecialViewCreator() {

    }

    private static SpecialViewCreator creator;

    public static SpecialViewCreator getCreator() {
        if (creator == null) {
            creator = new SpecialViewCreator();
        }
        return creator;
    }

    /**
     * Inflates the tips layout, sets the reminder text and wraps it in a focusable PopupWindow of
     * full width and content height; the caller shows it.
     */
    public PopupWindow createQuestionTipsView(Context context, String remider, int paddingLeft) {

        PopupWindow popupWindow = new PopupWindow(context);
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        int padding = (int) context.getResources().getDimension(R.dimen.question_padding);
        View content = mLayoutInflater.inflate(R.layout.question_tips_layout, null, false);
        LinearLayout parent = (LinearLayout) content.findViewById(R.id.parent);
        LinearLayout.LayoutParams lpss = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // With a non-zero paddingLeft, the content gets that left margin in pixels
        // (COMPLEX_UNIT_PX returns the value unchanged) and a right margin of 20sp converted to
        // pixels; with zero, no margins are set.
        if (paddingLeft != 0) {
            int dier = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, paddingLeft, context.getResources().getDisplayMetrics());
            int diexr = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, context.getResources().getDisplayMetrics());
            lpss.setMargins(dier, 0, diexr, 0);
        }
        parent.setLayoutParams(lpss);

        TextView questionRemidersView = (TextView) content.findViewById(R.id.content);
        questionRemidersView.setText(remider);
        popupWindow = new PopupWindow(content, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        // Outside touches reach the window together with the background drawable set below, so a
        // tap outside can dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

        return popupWindow;
    }


}
