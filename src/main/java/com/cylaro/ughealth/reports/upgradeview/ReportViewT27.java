/*
 * Builds the views for report items of type "T27": a caption title row, and a chart made of one
 * image plus two texts. createTitleView uses the shared title layout with the detail link hidden.
 * createChartView picks the image from a fixed table of six mipmap resources by the content's
 * integer onion value. It then sets the message and ending texts, and returns null for null
 * content.
 */
package com.cylaro.ughealth.reports.upgradeview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.reports.data.ReportContentT27;
import com.cylaro.ughealth.reports.data.ReportItemCaptionData;
import com.cylaro.ughealth.utils.LogUtil;

public class ReportViewT27  extends AbstractReportView<ReportContentT27> {


    public ReportViewT27(Context context) {
        super(context);
    }

    @Override
    public String getType() {
        return "T27";
    }

    @Override
    public View createTitleView(ReportItemCaptionData caption, ReportContentT27 data) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.report_title_layout, null, false);
        RelativeLayout titlerootlayout = (RelativeLayout) rootView.findViewById(R.id.titlerootlayout);
        TextView textView1 = (TextView) rootView.findViewById(R.id.reportTitle1);
        TextView textView2 = (TextView) rootView.findViewById(R.id.reportTitle2);
        TextView detailTextView = (TextView) rootView.findViewById(R.id.detail_TextView);
        // No detail link exists for this type.
        detailTextView.setVisibility(View.GONE);
        if (caption != null) {
            if (!TextUtils.isEmpty(caption.getText())) {
                if(caption.isLeft()){
                    textView1.setText(caption.getText());
                    textView1.setVisibility(View.VISIBLE);
                }
                else {
                    textView2.setText(caption.getText());
                    textView2.setVisibility(View.VISIBLE);
                    titlerootlayout.setBackgroundColor(getContext().getResources().getColor(R.color.ReportT08Title));
                }
            }
            else{
                // Missing caption text means no title row: null is returned.
                rootView = null;
            }
        }
        else {
            rootView = null;
        }
        return rootView;
    }

    @Override
    public View createChartView(ReportContentT27 data) {
        // Null content skips inflation and returns null.
        View view = null;
        if (data != null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.report_t27_layout, null, false);
            ImageView onionT27Iv = view.findViewById(R.id.onionT27Iv);
            int onion = data.getOnion();
            // The onion value indexes this table directly and must be between 0 and 5. For
            // example, 0 selects R.mipmap.onion, 1 verygood, 3 average and 5 verybad.
            int[] onion_resources = new int[]{
                    R.mipmap.onion,
                    R.mipmap.verygood,
                    R.mipmap.good,
                    R.mipmap.average,
                    R.mipmap.bad,
                    R.mipmap.verybad
            };
            onionT27Iv.setImageResource(onion_resources[onion]);
            TextView message = view.findViewById(R.id.T27tv1);
            TextView ending = view.findViewById(R.id.T27tv2);
            // The message and ending are placed in the two text views T27tv1 and T27tv2 below the
            // image.
            message.setText(data.getMessage());
            ending.setText(data.getEnding());
            // Logged under the tag "ReportViewCreator" with the content's string form.
            LogUtil.i("ReportViewCreator", "T27 data = " + data);

        }
        return view;
    }

}
