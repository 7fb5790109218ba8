/*
 * Shows the table behind a report detail. It reads the ReportContentDetailT17 passed under
 * "reportContent", which is the key MonthReportActivity uses. The first row holds the column
 * names, followed by one row per entry of the data list. If building the table throws, for example
 * when no data is present, it shows a short toast and keeps any rows already added.
 */
package com.cylaro.ughealth.reports.activities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.reports.data.ReportContentDetailT17;
import com.cylaro.ughealth.reports.data.ReportContentT17;
import com.cylaro.ughealth.utils.ToastUtils;

import java.util.List;

public class ReportDetailT17Activity extends Activity implements View.OnClickListener{
	public static final String EXTRA_KEY = "reportContent";

	protected ImageView back;
	private ReportContentDetailT17 reportContent;
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_detail_t17_layout);
		// getExtras() is read without a null check, so the activity expects to be started with
		// this extra.
		reportContent = (ReportContentDetailT17) getIntent().getExtras().getSerializable(EXTRA_KEY);
		initHeader("报告详情");
		try {
			createT17View(this, reportContent.getData(), (TableLayout) findViewById(R.id.t17));
		} catch (Exception e) {
			ToastUtils.showToastShort("没有详情数据");
		}
	}
	
	public void initHeader(String titleText) {
		title = (TextView)findViewById(R.id.title);
		title.setText(titleText);
		
		back = (ImageView)findViewById(R.id.back_image);
		back.setOnClickListener(this);
	}
	
	private void createT17View(Context context, ReportContentT17 data, TableLayout tableLayout) {
		createTableRow(true, context, tableLayout, data.getNames(), data.getColNum());
		for (int i = 0; i < data.getList().size(); i++) {
			createTableRow(false, context, tableLayout, data.getList().get(i), data.getColNum());
		}
	}
	
	/**
	 * Weights split the row evenly: each cell has weight 1 against a sum of colnum, or of the cell
	 * count when colnum is zero or less. Example: colnum 4 with 3 cells leaves a quarter of the
	 * row empty. The title row uses the header colour; the other rows are white.
	 */
	private void createTableRow(boolean isTitle, Context context, TableLayout tableLayout, List<String> datas, int colnum) {
		TableRow tableRow = new TableRow(context);
		tableRow.setBackgroundColor(isTitle ? context.getResources().getColor(R.color.ReportT08Title) : Color.WHITE);
		if (colnum > 0) {
			tableRow.setWeightSum(colnum);
		} else {
			tableRow.setWeightSum(datas.size());
		}
		for (String content : datas) {
			TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);
			params.weight = 1;
			TextView textView = (TextView)LayoutInflater.from(context).inflate(R.layout.report_detail_t17_text_layout, null, false);
			textView.setText(content);
			tableRow.addView(textView, params);
		}
		tableLayout.addView(tableRow);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image:
			finish();
			break;
		}
	}

}
