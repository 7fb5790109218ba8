/*
 * Base class for questions laid out as one horizontal row: the title on the left and the
 * subclass's input on the right, inside a padded block added to the shared container. buildView
 * checks the question, reads spacing dimensions and delegates to initView. initView builds the
 * title, asks createOptions for the input view, and adds the block only when both exist.
 * initVariable and setEnable only store values, so they must be called before buildView to affect
 * it.
 */
package com.cylaro.ughealth.questionnaire.views.subjectviews;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.questionnaire.common.Subject;
import com.cylaro.ughealth.questionnaire.options.Options;

public abstract class KinectView<T extends Subject> {
    protected T question;
    private int marginBottom;
    private int optionMarginTop;
    protected ViewGroup container;
    protected String path;
    protected boolean enable = true;
    protected String date;
    private Context mContext;
    protected int index;
    private int groupPc;


    public KinectView(String path, int number, T question, ViewGroup container) {
        this.question = question;
        this.container = container;
        this.index = number;
        this.path = path;
    }

    public void initVariable(String date, int groupPc) {
        this.date = date;
        this.groupPc = groupPc;
    }

    /**
     * Returns false without touching the container when the question is missing or fails its
     * check.
     */
    public boolean buildView(Context context){
        if(this.question == null || !question.check()){
            return false;
        }
        marginBottom = (int) context.getResources().getDimension(R.dimen.question_margin);
        optionMarginTop=(int) context.getResources().getDimension(R.dimen.question_option_margin);
        return initView(context);
    }

    /**
     * Nothing is added to the container when either the title or the options view is null, so a
     * failed build leaves the container unchanged.
     */
    protected boolean initView(Context context){
        this.mContext = context;
        RelativeLayout qRoot = new RelativeLayout(context);
        qRoot.setBackgroundColor(context.getResources().getColor(R.color.question_block_backgroud));

        RelativeLayout.LayoutParams titleparams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        titleparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleparams.addRule(RelativeLayout.CENTER_VERTICAL);
        View titleView = createTitleView(context,question);
        if(titleView == null){
            Log.d("Build","问题标题创建失败");
            return false;
        }
        qRoot.addView(titleView,titleparams);



        View option = createOptions(context, question);
        if(option == null){
            Log.d("Build","问题标题选项失败");
            return false;
        }
        RelativeLayout.LayoutParams opParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        opParams.addRule(RelativeLayout.CENTER_VERTICAL);
        opParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        qRoot.addView(option,opParams);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0,0,0,marginBottom);
        int padding = (int) context.getResources().getDimension(R.dimen.question_padding);
        // Horizontal padding comes from the question_padding dimension, while vertical padding is
        // a fixed 2 pixels.
        qRoot.setPadding(padding,2,padding,2);
        container.addView(qRoot,params);
        return true;
    }
    /**
     * Inflates the shared title layout and hides the number and point views, so only the question
     * title is visible. The path is still written into the hidden number.
     */
    private View createTitleView(Context context, T question) {
        View view = LayoutInflater.from(context).inflate(R.layout.question_title_layout, null, false);
        if(view == null || question==null){
            return null;
        }
        TextView number = (TextView) view.findViewById(R.id.number);
        number.setVisibility(View.GONE);
        View point = view.findViewById(R.id.point);
        point.setVisibility(View.GONE);
        TextView content = (TextView) view.findViewById(R.id.content);
        number.setText(path);
        content.setText(question.getQuestionTitle());
        return view;
    }

    public abstract View createOptions(Context context, T question);

    /**
     * Delegates storage of the answer text to the option object.
     */
    public void saveInputOptions(Options options,String text){
        options.saveAnswer(text);
    }
    private String collectData(){
        return null;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
