/*
 * Renders "T02" report items: a caption bar and a ReportT02View filled with the payload's maximum
 * and entry list. When the view is not in simple mode and the first entry is named "饮食", tapping
 * entry positions 0 to 7 opens SingleReportActivity on a daily report for one fixed diary module.
 * The date comes from the header field that buildView stores. An entry whose value is 0 shows a
 * toast instead of opening the screen.
 */
package com.cylaro.ughealth.reports.upgradeview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.baseview.ReportT02View;
import com.cylaro.ughealth.reports.activities.ReportExtra;
import com.cylaro.ughealth.reports.activities.SingleReportActivity;
import com.cylaro.ughealth.reports.common.ReportCreator;
import com.cylaro.ughealth.reports.data.ReportContentT02;
import com.cylaro.ughealth.reports.data.ReportItemCaptionData;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.ToastUtils;

public class ReportViewT02 extends AbstractReportView<ReportContentT02> {
    public ReportViewT02(Context context) {
        super(context);
    }

    @Override
    public String getType() {
        return "T02";
    }

    @Override
    public View createTitleView(ReportItemCaptionData caption, ReportContentT02 data) {
        // The title follows the same rules as the other report types: a null caption or empty text
        // gives null, and the left flag chooses between the two title views.
        View mTitleView = LayoutInflater.from(getContext()).inflate(R.layout.report_title_layout, null, false);
        RelativeLayout titleRootLayout = (RelativeLayout) mTitleView.findViewById(R.id.titlerootlayout);
        TextView tvTitle1 = (TextView) mTitleView.findViewById(R.id.reportTitle1);
        TextView tvTitle2 = (TextView) mTitleView.findViewById(R.id.reportTitle2);
        TextView detail_TextView = (TextView) mTitleView.findViewById(R.id.detail_TextView);
        detail_TextView.setVisibility(GONE);
        if (caption == null) {
            return null;
        }
        if (!TextUtils.isEmpty(caption.getText())) {
            if (caption.isLeft()) {
                tvTitle1.setText(caption.getText());
                tvTitle1.setVisibility(VISIBLE);
            } else {
                tvTitle2.setText(caption.getText());
                tvTitle2.setVisibility(VISIBLE);
                titleRootLayout.setBackgroundColor(getContext().getResources().getColor(R.color.ReportT08Title));
            }
        } else {
            mTitleView = null;
        }
        return mTitleView;
    }

    @Override
    public View createChartView(ReportContentT02 data) {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.report_t02_layout, null, false);
        LinearLayout rootView = (LinearLayout) mView.findViewById(R.id.report02root);
        ReportT02View childView = new ReportT02View(getContext());
        // How max and the list are drawn is decided by ReportT02View; this class only passes them
        // through.
        childView.setContent(data.getMax(), data.getList());
        // The child fills the report02root container, so the inflated layout sets the chart's
        // size.
        rootView.addView(childView, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // The list must be non-null here. Outside simple mode it must also have at least one
        // entry, because get(0) is read before the click handler is set. In simple mode the chart
        // has no tap navigation.
        if (!isSimple && TextUtils.equals(data.getList().get(0).getName(), "饮食")) {
            LogUtil.i("ReportViewCreator", "data.list.name = " + data.getList().get(0).getName());
            childView.setonChoose(new ReportT02View.OnCallBack() {
                @Override
                public void onChoose(int pos) {
                    // A new extra and a new intent are built on every tap, so nothing carries over
                    // between taps.
                    ReportExtra reportExtra = new ReportExtra();
                    Intent intent = new Intent();
                    // The tapped position selects the module: 0 Food, 1 Sport, 2 Excretion, 3
                    // Sleep, 4 BodyFeeling, 5 Living, 6 Mood, 7 Work. Any other position does
                    // nothing.
                    switch (pos) {
                        case 0:
                            // A value of 0 marks the module as not filled in: the toast is shown
                            // and break skips the launch.
                            if (data.getList().get(pos).getValue() == 0) {
                                ToastUtils.showToastShort("饮食模块未填写");
                                break;
                            }
                            // header must follow the pattern "yyyy年MM月dd日"; it is rewritten as the
                            // compact "yyyyMMdd" form stored in the extra.
                            reportExtra.setDate(CalendarUtils.formatByPattern(header, "yyyy年MM月dd日", "yyyyMMdd"));
                            reportExtra.setModule("LiveDiary_Food");
                            reportExtra.setTitle("饮食报告");
                            reportExtra.setType(ReportCreator.ReportType.DAILY);
                            intent.setClass(getContext(), SingleReportActivity.class);
                            // The whole ReportExtra travels under the key "data".
                            intent.putExtra("data", reportExtra);
                            // The activity is started from the view's own context.
                            getContext().startActivity(intent);
                            break;
                        case 1:
                            // Same guard as case 0, for the sport entry at index 1.
                            if (data.getList().get(pos).getValue() == 0) {
                                ToastUtils.showToastShort("运动模块未填写");
                                break;
                            }
                            // Same date conversion and daily type as the food case; only the title
                            // and the module differ.
                            reportExtra.setDate(CalendarUtils.formatByPattern(header, "yyyy年MM月dd日", "yyyyMMdd"));
                            reportExtra.setType(ReportCreator.ReportType.DAILY);
                            reportExtra.setTitle("运动报告");
                            reportExtra.setModule("LiveDiary_Sport");
                            intent.setClass(getContext(), SingleReportActivity.class);
                            intent.putExtra("data", reportExtra);

                            getContext().startActivity(intent);
                            break;
                        case 2:
                            // The excretion entry at index 2 uses the same zero-value guard.
                            if (data.getList().get(pos).getValue() == 0) {
                                ToastUtils.showToastShort("排泄模块未填写");
                                break;
                            }
                            // Same header conversion, paired with the LiveDiary_Excretion module.
                            reportExtra.setDate(CalendarUtils.formatByPattern(header, "yyyy年MM月dd日", "yyyyMMdd"));
                            reportExtra.setModule("LiveDiary_Excretion");

                            reportExtra.setTitle("排泄报告");
                            reportExtra.setType(ReportCreator.ReportType.DAILY);
                            intent.setClass(getContext(), SingleReportActivity.class);
                            intent.putExtra("data", reportExtra);
                            getContext().startActivity(intent);
                            break;
                        case 3:
                            // The sleep entry at index 3 is skipped with a toast when its value is
                            // 0.
                            if (data.getList().get(pos).getValue() == 0) {
                                ToastUtils.showToastShort("睡眠模块未填写");
                                break;
                            }
                            // Sleep report, with the date taken from the header as in the other
                            // cases.
                            reportExtra.setDate(CalendarUtils.formatByPattern(header, "yyyy年MM月dd日", "yyyyMMdd"));
                            reportExtra.setModule("LiveDiary_Sleep");
                            reportExtra.setTitle("睡眠报告");
                            reportExtra.setType(ReportCreator.ReportType.DAILY);
                            intent.setClass(getContext(), SingleReportActivity.class);
                            intent.putExtra("data", reportExtra);
                            getContext().startActivity(intent);
                            break;
                        case 4:
                            if (data.getList().get(pos).getValue() == 0) {
                                // The body-feeling entry at index 4 uses the same guard.
                                ToastUtils.showToastShort("体感模块未填写");
                                break;
                            }
                            reportExtra.setDate(CalendarUtils.formatByPattern(header, "yyyy年MM月dd日", "yyyyMMdd"));
                            reportExtra.setType(ReportCreator.ReportType.DAILY);
                            reportExtra.setTitle("体感报告");
                            // Module LiveDiary_BodyFeeling with the daily type and the converted
                            // date.
                            reportExtra.setModule("LiveDiary_BodyFeeling");
                            intent.setClass(getContext(), SingleReportActivity.class);
                            intent.putExtra("data", reportExtra);
                            getContext().startActivity(intent);
                            break;
                        case 5:
                                // The living entry at index 5 is checked the same way before
                                // launching.
                                if (data.getList().get(pos).getValue() == 0) {
                                    ToastUtils.showToastShort("起居模块未填写");
                                    break;
                                }
                                reportExtra.setDate(CalendarUtils.formatByPattern(header, "yyyy年MM月dd日", "yyyyMMdd"));
                                reportExtra.setType(ReportCreator.ReportType.DAILY);
                                reportExtra.setTitle("起居报告");
                                // Module LiveDiary_Living, launched through the same intent setup.
                                reportExtra.setModule("LiveDiary_Living");
                                intent.setClass(getContext(), SingleReportActivity.class);
                                intent.putExtra("data", reportExtra);
                                getContext().startActivity(intent);

                            break;
                        case 6:
                            // The mood entry at index 6 uses the same zero-value toast guard.
                            if (data.getList().get(pos).getValue() == 0) {
                                ToastUtils.showToastShort("心情模块未填写");
                                break;
                            }
                            reportExtra.setDate(CalendarUtils.formatByPattern(header, "yyyy年MM月dd日", "yyyyMMdd"));
                            reportExtra.setType(ReportCreator.ReportType.DAILY);
                            reportExtra.setTitle("心情报告");
                            // Module LiveDiary_Mood with the same extra and intent wiring.
                            reportExtra.setModule("LiveDiary_Mood");
                            intent.setClass(getContext(), SingleReportActivity.class);
                            intent.putExtra("data", reportExtra);
                            getContext().startActivity(intent);

                            break;
                        case 7:
                            // The work entry at index 7 is the last mapped position; anything
                            // higher falls through the switch.
                            if (data.getList().get(pos).getValue() == 0) {
                                ToastUtils.showToastShort("工作模块未填写");
                                break;
                            }
                            reportExtra.setDate(CalendarUtils.formatByPattern(header, "yyyy年MM月dd日", "yyyyMMdd"));
                            reportExtra.setType(ReportCreator.ReportType.DAILY);
                            reportExtra.setTitle("工作报告");
                            // Module LiveDiary_Work, opened like the other seven cases.
                            reportExtra.setModule("LiveDiary_Work");
                            intent.setClass(getContext(), SingleReportActivity.class);
                            intent.putExtra("data", reportExtra);
                            getContext().startActivity(intent);
                            break;
                    }
                }
            });
        }
        // A background of 1 uses reportBg; every other value paints the chart white.
        if (background == 1)
            mView.setBackgroundColor(getContext().getResources().getColor(R.color.reportBg));
        else mView.setBackgroundColor(Color.WHITE);
        return mView;
    }
}
