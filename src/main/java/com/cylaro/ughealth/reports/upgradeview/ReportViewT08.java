/*
 * Builds the T08 report block: a caption header, then a row of column headings above a list whose
 * rows come from ReportT08Adapter. createTitleView returns null when there is no caption text, so
 * no header is shown in that case. createChartView reads the inherited fields module, titletext,
 * header, controllname and background to choose the adapter's module key, its date and the body
 * color. Those fields must be set before the chart view is built.
 */
package com.cylaro.ughealth.reports.upgradeview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.adapter.ReportT08Adapter;
import com.cylaro.ughealth.baseview.SpecialListView;
import com.cylaro.ughealth.reports.data.ReportContentT08;
import com.cylaro.ughealth.reports.data.ReportItemCaptionData;
import com.cylaro.ughealth.utils.CalendarUtils;

public class ReportViewT08 extends AbstractReportView<ReportContentT08> {


    public ReportViewT08(Context context) {
        super(context);
    }

    @Override
    public String getType() {
        return "T08";
    }

    /**
     * Inflates a fresh title layout with no parent and always hides the detail text. It returns
     * null when the caption or its text is null or empty. A left caption fills the first title.
     * Any other caption fills the second title and also tints the root with the ReportT08Title
     * color.
     */
    @Override
    public View createTitleView(ReportItemCaptionData caption, ReportContentT08 data) {
        View item = LayoutInflater.from(getContext()).inflate(R.layout.report_title_layout, null, false);
        RelativeLayout titlerootlayout = (RelativeLayout) item.findViewById(R.id.titlerootlayout);
        TextView titlel1 = (TextView) item.findViewById(R.id.reportTitle1);
        TextView titlel2 = (TextView) item.findViewById(R.id.reportTitle2);
        TextView detail_textview = (TextView) item.findViewById(R.id.detail_TextView);
        detail_textview.setVisibility(View.GONE);
        if (caption != null) {
            if (TextUtils.isEmpty(caption.getText())) {
                item = null;
            } else {
                if (caption.isLeft()) {
                    titlel1.setText(caption.getText());
                    titlel1.setVisibility(View.VISIBLE);
                } else {
                    titlel2.setText(caption.getText());
                    titlel2.setVisibility(View.VISIBLE);
                    titlerootlayout.setBackgroundColor(getContext().getResources().getColor(R.color.ReportT08Title));
                }
            }
        } else {
            item = null;
        }
        return item;
    }

    @Override
    public View createChartView(ReportContentT08 data) {
        LayoutInflater inflater=LayoutInflater.from(getContext());
        View curview= inflater.inflate(R.layout.report_t08_layout, null, false);
        TextView text1 = (TextView) curview.findViewById(R.id.text1);
        TextView text2 = (TextView) curview.findViewById(R.id.text2);
        TextView text3 = (TextView) curview.findViewById(R.id.text3);
        SpecialListView listview = (SpecialListView) curview.findViewById(R.id.reportT08list);
        LinearLayout linearlayout = (LinearLayout) curview.findViewById(R.id.namelayout);

        try {
            if (data.getNames()!=null){
                // Each name becomes one heading with weight 1, so the headings share the row width
                // equally; three names take a third each. TableRow.LayoutParams extends
                // LinearLayout.LayoutParams, so the weight and gravity apply inside this
                // LinearLayout.
                for (String txtview : data.getNames()) {
                    TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
                            TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.FILL_PARENT);
                    layoutParams.weight = 1;
                    layoutParams.gravity = Gravity.CENTER;

                    TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.report_detail_t17_text_layout, null, false);
                    textView.setText(txtview);
                    linearlayout.addView(textView, layoutParams);
                }
            }else linearlayout.setVisibility(View.GONE);

          // The adapter is built only when the list has rows, so an empty list leaves the list
          // view with no adapter.
          if (data.getList().size()>0){
              // When no module was set, it is derived from the report title. A title that matches
              // none of the three cases leaves module null.
              if (module==null){
                  switch (titletext){
                    case "运动报告":
                    module="LiveDiary_Sport";
                    break;
                    case "保健品效果汇总":
                    module="Nutrition";
                    break;
                    case "不适感觉报告":
                    module="LiveDiary_BodyFeeling";
                    break;
                  }
              }
              // Reformats the inherited header date into the compact yyyyMMdd form the adapter
              // receives. A non-null controllname takes priority, and if reparsing it throws, the
              // header-based value is kept.
              String mdatetime = CalendarUtils.formatByPattern(header, "yyyy年MM月dd日", "yyyyMMdd");
              if (controllname!=null){
                  try {
                      mdatetime=CalendarUtils.formatByPattern(controllname,"yyyy年MM月dd日","yyyyMMdd");
                  } catch (Exception e) {
                      e.printStackTrace();
                  }
              }
              ReportT08Adapter listviewdata = new ReportT08Adapter(this.getContext(),data.getList(),mdatetime,module);
              listview.setAdapter(listviewdata);
         }
        }catch (Exception e){
            // Anything thrown while filling the headings or the list is only printed. The partly
            // filled view is still returned below.
            e.printStackTrace();
        }

        // A background flag of 1 selects the reportBg color; every other value gives white.
        if (background==1){ curview.setBackgroundColor(getContext().getResources().getColor(R.color.reportBg));}
        else curview.setBackgroundColor(Color.WHITE);
        return curview;
    }
}
