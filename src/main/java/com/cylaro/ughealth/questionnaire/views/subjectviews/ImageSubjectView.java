/*
 * Shows a single image for an image question. It inflates the image layout and loads the URL from
 * the subject's options into it asynchronously, using the app's rounded display options. It
 * returns null when inflation fails, the subject is null or the subject fails its check. When
 * there are no options it returns the layout with nothing loaded.
 */
package com.cylaro.ughealth.questionnaire.views.subjectviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.questionnaire.options.ImageOptions;
import com.cylaro.ughealth.questionnaire.subjects.ImageSubject;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageSubjectView extends QuestionView<ImageSubject> {
    private ImageView image;
    private ImageOptions options;
    private Context mContext;
    public ImageSubjectView(String path,int index, ImageSubject question, ViewGroup container) {
        super(path,index, question, container);
    }

    @Override
    public View createOptions(Context context, ImageSubject subject) {
        this.mContext = context;
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.image_question_layout,null,false);
        if(rootView == null || subject == null || !subject.check()){
            return null;
        }
        image = (ImageView) rootView.findViewById(R.id.image);
        options = subject.getOptions();
        if(options == null){
            return rootView;
        }

        ImageLoader.getInstance().displayImage(options.getUrl(),image,MyApp.getApp().getRoundOptions());
        return rootView;
    }
}
