/*
 * Renders a choice question as a grid of square image tiles, four per row, sized from the screen
 * width. createOptions builds the rows and each tile through createSingleOptions, which puts the
 * option object in the tile's tag. onClick reads that tag back, flips the tile's selected state,
 * notifies listeners and saves the new state. The fields content and options are shared between
 * building and clicking, so createOptions must run before any click or clearSelected call.
 */
package com.cylaro.ughealth.questionnaire.views.subjectviews;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.questionnaire.options.ChoiceOptions;
import com.cylaro.ughealth.questionnaire.options.Options;
import com.cylaro.ughealth.questionnaire.subjects.ChoiceSubject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ImageChoiceQuestionView extends QuestionView<ChoiceSubject> implements View.OnClickListener{

    /**
     * The option most recently clicked; choiceClick sets it, and onClick then passes it to
     * saveOptions.
     */
    private ChoiceOptions options;
    /**
     * Vertical container of row layouts; clearSelected walks it, so it only ever holds
     * LinearLayout rows of ImageView tiles.
     */
    private LinearLayout content;
    private int split;
    private int margin;

    public ImageChoiceQuestionView(String path,int index, ChoiceSubject question, ViewGroup container) {
        super(path,index, question, container);
    }

    @Override
    public View createOptions(Context context, ChoiceSubject question) {
        this.split = (int) context.getResources().getDimension(R.dimen.margin_split);
        margin = (int) context.getResources().getDimension(R.dimen.question_padding);
        Log.d("Build","----"+container.getMeasuredWidth());
        // Three margins are taken off the screen width, and each of the four tiles gets an equal
        // share of what remains after three gaps. With widthPixels 1080, margin 20 and split 10:
        // lineWidth is 1020 and size is (1020 - 30) / 4 = 247.
        int lineWidth = context.getResources().getDisplayMetrics().widthPixels - margin*3;
        int size = (lineWidth - split*3)/4;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        LinearLayout eachLine = null;
        if(question == null){
            return null;
        }
        List<Options> optionlist = question.getOptions();
        int count = optionlist.size();
        for(int i=0;i<count;i++){
            // A new horizontal row starts at indexes 0, 4, 8 and so on. Every row after the first
            // gets a top margin.
            if(i%4 == 0){
                eachLine = new LinearLayout(context);
                eachLine.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        lineWidth,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                params.setMargins(0,i==0?0:margin,0,0);
                content.addView(eachLine,params);
            }
            ChoiceOptions options = (ChoiceOptions) optionlist.get(i);
            View view = createSingleOptions(context, options);
            // A null tile is skipped but still uses its index, so that row ends up with fewer than
            // four tiles.
            if(view != null){
                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                        size,
                        size
                );
                // The first tile in each row sits flush left, and every later tile is pushed right
                // by split.
                lineParams.setMargins(i%4 == 0?0:split,0,0,0);
                eachLine.addView(view, lineParams);
            }
        }
        return content;
    }

    /**
     * Inflates one tile. The layout root must itself be an ImageView. The option goes in the tag
     * so onClick and clearSelected can recover it. The tile starts selected when the option is
     * already chosen. A click listener is attached only when the question is enabled, so a
     * disabled tile still shows its state but ignores taps.
     */
    public View createSingleOptions(Context context, ChoiceOptions options){
        if(options == null){
            return null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.choice_image_item_layout,null,false);
        if(view == null){
            return null;
        }
        ImageView imageView = (ImageView)view;
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setTag(options);
        if(options.isChoice()){
            imageView.setSelected(true);
        }
        if(isEnable()) {
            imageView.setOnClickListener(this);
        }
        ImageLoader.getInstance().displayImage(options.getImageUrl(), imageView, MyApp.getApp().getRoundOptions());
        return imageView;
    }

    @Override
    public void onClick(View v) {
        ChoiceOptions options = (ChoiceOptions) v.getTag();
        // choiceClick has to run first because it stores the clicked option in this.options, which
        // saveOptions uses below.
        boolean clearSelected = choiceClick(subject,options);
        v.setSelected(!v.isSelected());
        notifyListener(true,clearSelected,v.isSelected(),subject,options);
        saveOptions(this.options,v.isSelected());
    }
    /**
     * Records the clicked option. It calls clearSelected only when clear is true, and returns the
     * same flag so onClick can forward it to listeners.
     */
    public boolean choiceClick(ChoiceSubject currentSubject,ChoiceOptions options){
        boolean clear = false;
        if(clear){
            clearSelected();
        }
        this.options = options;
        return clear;
    }
    /**
     * Deselects every tile in every row and saves each tile's option as not chosen.
     */
    public void clearSelected(){

        for(int i = 0;i<content.getChildCount();i++){
            LinearLayout line = (LinearLayout) content.getChildAt(i);
            for(int j = 0;j<line.getChildCount();j++){
                ImageView imageV = (ImageView) line.getChildAt(j);
                imageV.setSelected(false);
                ChoiceOptions options = (ChoiceOptions) imageV.getTag();
                saveOptions(options,false);
            }
        }
    }
}
