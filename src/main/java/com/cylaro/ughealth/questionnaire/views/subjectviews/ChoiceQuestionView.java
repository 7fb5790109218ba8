/*
 * Lays out a choice question's options as selectable text cells, three per row, and saves each
 * option's selected state as the user taps. The subject type decides whether tapping clears other
 * selections first. For style 3 with more than six options, rows after the second start hidden and
 * a more/less view toggles them. That view also ties a "com.questionnire.popup" receiver to its
 * attachment; the receiver stores child questionnaire JSON on the option whose code matches.
 * Options with a gender default are preselected from the user's profile when nothing is saved yet.
 */
package com.cylaro.ughealth.questionnaire.views.subjectviews;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.questionnaire.common.GreenDaoManager;
import com.cylaro.ughealth.questionnaire.entities.Questionnaire;
import com.cylaro.ughealth.questionnaire.options.ChoiceOptions;
import com.cylaro.ughealth.questionnaire.options.Options;
import com.cylaro.ughealth.questionnaire.subjects.ChoiceSubject;
import com.cylaro.ughealth.questionnaire.views.groups.NQuestionnaireView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ChoiceQuestionView extends QuestionView<ChoiceSubject> implements View.OnClickListener {
    private LinearLayout content;
    /**
     * Pixel gap between cells in a row; margin is the side padding and the gap between rows.
     */
    private int split;
    private int margin;
    /**
     * Most recently tapped or restored option; the EXCLU_MULTIE branch of choiceClick checks
     * whether it was exclusive.
     */
    private ChoiceOptions options;

    /**
     * Rows from the third onward that start hidden; the more view flips their visibility.
     */
    private List<LinearLayout> hiddenViews;
    private PopupQuestionnireReceiver receiver = null;
    private boolean receiverRegistered = false;

    public ChoiceQuestionView(String parentCode, int subNumber, ChoiceSubject question, ViewGroup container) {
        super(parentCode, subNumber, question, container);
        receiver = new PopupQuestionnireReceiver();
    }

    /**
     * Cell width is the view width minus both margins and two gaps, split three ways. For example,
     * 900 px with a 30 px split gives (900 - 60) / 3 = 280 px per cell.
     */
    @Override
    public View createOptions(Context context, ChoiceSubject question) {
        split = (int) context.getResources().getDimension(R.dimen.margin_split);
        margin = (int) context.getResources().getDimension(R.dimen.question_padding);

        int width = getViewWidth() - margin * 2;
        int itemW = (width - split * 2) / 3;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        if (question == null)
            return null;
        hiddenViews = new ArrayList<>();
        List<Options> optionses = question.getOptions();
        LinearLayout line = null;
        for (int i = 0; i < optionses.size(); i++) {
            // A new row starts at indices 0, 3, 6 and so on. With eight options and isMoreView
            // true, the row beginning at index 6 is hidden.
            if (i % 3 == 0) {
                line = new LinearLayout(context);
                line.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, i == 0 ? 0 : margin, 0, 0);
                content.addView(line, params);
                if (i >= 6 && isMoreView()) {
                    line.setVisibility(View.GONE);
                    hiddenViews.add(line);
                }
            }

            ChoiceOptions options = (ChoiceOptions) optionses.get(i);
            View childView = createSingleOptions(context, line, options);
            if (childView != null) {
                LinearLayout.LayoutParams itemParamas = new LinearLayout.LayoutParams(itemW, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Only the first cell in a row gets no left gap.
                itemParamas.setMargins(i % 3 == 0 ? 0 : split, 0, 0, 0);
                line.addView(childView, itemParamas);
            }
        }
        return content;
    }


    @Override
    protected boolean isMoreView() {
        // True only for style 3 with more than six options, which are two full rows.
        return subject.getStyle() == 3 && ((ChoiceSubject) subject).getOptions().size() > 6;
    }

    /**
     * A new filter is built on each call, but the flag stops a second registration while one is
     * live.
     */
    private void registerPopupReceiver() {
        if (receiverRegistered)
            return;
        // 注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.questionnire.popup");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else
            getActivity().registerReceiver(receiver, filter);
        receiverRegistered = true;
    }

    /**
     * Registers right away and again on each attach, and unregisters on detach, so the receiver
     * follows this view's life. The tag carries the expanded flag, which starts false.
     */
    @Override
    protected View getMoreView() {
        registerPopupReceiver();

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.choice_more_layout, null, false);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                registerPopupReceiver();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (receiverRegistered) {
                    getActivity().unregisterReceiver(receiver);
                    receiverRegistered = false;
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every hidden row flips on each tap, so they all expand or collapse together.
                for (LinearLayout ll : hiddenViews) {
                    ll.setVisibility(ll.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                }
                view.setTag(!(Boolean) view.getTag());
                toggleMoreText(view);
            }
        });

        view.setTag(new Boolean(false));
        toggleMoreText(view);
        return view;
    }

    private void toggleMoreText(View view) {
        TextView textView = (TextView) view.findViewById(R.id.name);
        ImageView flag = (ImageView) view.findViewById(R.id.flag);
        // Expanded shows "收起" and a selected arrow; collapsed shows "查看更多".
        if ((Boolean) view.getTag()) {
            flag.setSelected(true);
            textView.setText("收起");
        } else {
            flag.setSelected(false);
            textView.setText("查看更多");
        }
    }

    /**
     * True if any option is already chosen; it stops the gender default from overriding a saved
     * answer.
     */
    public boolean hasSaveValue() {
        for (Options options : subject.getOptions()) {
            ChoiceOptions choiceOptions = (ChoiceOptions) options;
            if(choiceOptions.isChoice())
                return true;
        }
        return false;
    }

    /**
     * The inflated layout root is returned as a TextView, so choice_item_layout must have a
     * TextView as its root. The option sits in the tag for onClick and clearSelected.
     */
    public View createSingleOptions(Context context, LinearLayout p, ChoiceOptions options) {
        if (options == null) {
            return null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.choice_item_layout, null, false);
        if (view == null)
            return null;
        if (options == null)
            return null;

        TextView textView = (TextView) view;
        view.setTag(options);
        if (options.isChoice()) {
            textView.setSelected(true);
            handleSelectedDisplay(options);
            this.options = options;
        }else if(!hasSaveValue()&&options.isDefaultValue()&&options.getDefaultValue()==1
                &&MyApp.getApp().getPersonProfile()!=null){
            int gender = MyApp.getApp().getPersonProfile().getGender();
            if((gender==1&&options.getName().equals("男"))
                    ||(gender==2&&options.getName().equals("女"))){
                textView.setSelected(true);
                handleSelectedDisplay(options);
                this.options = options;
                saveOptions(options, true);
            }
        }

        if (isEnable())
            textView.setOnClickListener(this);

        // The long click shows the reminder popup below the row p, at the cell's x position in the
        // window.
        if (!TextUtils.isEmpty(options.getReminder())) {
            textView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (!TextUtils.isEmpty(options.getReminder())) {
                        int[] location = new int[2];
                        v.getLocationInWindow(location);
                        PopupWindow popup = SpecialViewCreator.getCreator().createQuestionTipsView(getActivity(), options.getReminder(), location[0]);
                        if (popup != null) {
                            popup.showAsDropDown(p);
                        }
                    }
                    return true;
                }
            });
        }

        textView.setText(options.getName());
        return textView;


    }

    /**
     * For style 3 linked options, it loads the child questionnaire by parent questionnaire code,
     * option code and date, then builds an off-screen NQuestionnaireView. It stores that view's
     * serialized data on the option. If no child exists it returns early and sends no
     * notification. A JSON failure is printed, but the notification still goes out.
     */
    private void handleSelectedDisplay(ChoiceOptions newOptions) {
        if(subject.getStyle()==3&&newOptions.isAnRela()) {
            // 联动问卷
            String qncode = subject.getQuestion().getPattern().getQuestionnaire().getCode();
            Questionnaire childQuestionnaire = GreenDaoManager.getInstances().getQuestionnaire(true, qncode, newOptions.getCode(), date);
            if (childQuestionnaire == null)
                return;
            NQuestionnaireView nQuestionnaireView = new NQuestionnaireView(getActivity());
            nQuestionnaireView.setViewWidth(getViewWidth());
            nQuestionnaireView.setActivity(getActivity());
            nQuestionnaireView.ready(null, date, childQuestionnaire);
            try {
                newOptions.setChildContent(nQuestionnaireView.collectData());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        notifyListener(false, false,true, subject,newOptions);
    }

    @Override
    public void onClick(View v) {
        ChoiceOptions newOptions = (ChoiceOptions) v.getTag();
        // The state is read before choiceClick, because clearSelected may deselect v itself. For
        // example, in single mode, tapping a selected option clears everything and then sets it to
        // false, so the option ends deselected.
        boolean isSelected = v.isSelected();
        boolean isClear = choiceClick(subject, newOptions);
        v.setSelected(!isSelected);
        notifyListener(true, isClear,v.isSelected(),subject,newOptions);
        saveOptions(newOptions, !isSelected);
    }

    /**
     * @return 是否清理选择内容
     */
    public boolean choiceClick(ChoiceSubject subject, ChoiceOptions newOptions) {
        boolean clear = false;
        switch (subject.getType()) {
            case SINGLE:
                clear = true;
                break;
            case MULTIPLE:
                clear = false;
                break;
            case EXCLU_MULTIE:
                if (newOptions.isExclu() || (options != null && options.isExclu()))
                    clear = true;
                else
                    clear = false;
                break;
        }

        if (clear) {
            clearSelected();
        }
        options = newOptions;
        return clear;
    }

    /**
     * Walks every row, hidden ones included, and saves each cell as unselected; this relies on
     * every row child being a TextView from createSingleOptions.
     */
    public void clearSelected() {
        LinearLayout ll;
        TextView textView;
        for (int i = 0; i < content.getChildCount(); i++) {
            ll = (LinearLayout) content.getChildAt(i);
            for (int j = 0; j < ll.getChildCount(); j++) {
                textView = (TextView) ll.getChildAt(j);
                textView.setSelected(false);
                saveOptions((ChoiceOptions) textView.getTag(), false);
            }
        }
    }

    private class PopupQuestionnireReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the first option whose code equals "key" receives the "data" string.
            String optionCode = intent.getStringExtra("key");
            String contentJson = intent.getStringExtra("data");
            for (Options options : subject.getOptions()) {
                if (options.getCode().equals(optionCode)) {
                    ((ChoiceOptions) options).setChildContent(contentJson);
                    break;
                }
            }

        }
    }
}
