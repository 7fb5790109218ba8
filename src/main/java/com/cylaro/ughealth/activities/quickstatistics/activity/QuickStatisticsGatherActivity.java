/*
 * Shows today's quick-statistics records, fetched from the server, in a list with a date header.
 * From there the user can edit a record item, view a record's extra text, or go to the type picker
 * to record more. The list is requested once during setup, again on each later resume, and again
 * after the modify screen reports a change. On creation the activity also adds a draggable
 * DragView icon that opens an introduction dialog. The introduction is fetched once, cached in
 * MyApp.QSIntroTextContentBean, and shown automatically only until a per-user preference records
 * that it has been seen.
 */
package com.cylaro.ughealth.activities.quickstatistics.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.quickstatistics.adapter.TypeRecordAdapter;
import com.cylaro.ughealth.activities.quickstatistics.bean.TypeRecordBean;
import com.cylaro.ughealth.activities.quickstatistics.view.TypeOthersDialog;
import com.cylaro.ughealth.activities.tools.base.BaseActivity;
import com.cylaro.ughealth.activities.tools.bean.LayoutModuleBean;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.baseview.DragView;
import com.cylaro.ughealth.bean.IntroduceBean;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.layout.Moudle;
import com.cylaro.ughealth.net.BaseListModel;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.CommonUtils;
import com.cylaro.ughealth.utils.ToastUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

public class QuickStatisticsGatherActivity extends BaseActivity implements View.OnClickListener, TypeRecordAdapter.ModifyAndShowOthersListener {

    /**
     * Request code for the modify screen; onActivityResult refreshes only for results that carry
     * it.
     */
    private static final int REQUEST_CODE = 102;
    /**
     * Taken from the intent that start() builds, so a restored activity has it too;
     * getIntroduceContent reads its layout code from here.
     */
    private ModuleItem moduleItem;
    private RelativeLayout rootlayout;
    private ListView mList;
    private TextView startRecord;
    private TypeRecordAdapter adapter;
    /**
     * True until the first onResume, which skips its request because afterSetContentView has
     * already asked for the data.
     */
    private boolean first = true;
    /**
     * Dialog for a record's extra text; it is created on first use and reused after that.
     */
    private TypeOthersDialog dialog;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_statistic_gather;
    }

    @Override
    protected void afterSetContentView(Bundle savedInstanceState) {
        setShouldLoadLayoutInfo(false);
        findViewById(R.id.back_ImageView).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_TextView)).setText("快捷统计汇总");
        mList = (ListView) findViewById(R.id.statistics_gather);
        // The header is added here, before showList gives the list any adapter.
        mList.addHeaderView(createHeaderView());
        mList.setEmptyView(findViewById(R.id.empty));
        startRecord = (TextView) findViewById(R.id.startRecord);
        requestData();
        TextView tv = (TextView) findViewById(R.id.statistics_today);
        String date = CalendarUtils.formatByCalendar("yyyy年MM月dd日", Calendar.getInstance(Locale.CHINA));
        tv.setText(date);

    }

    private Dialog intruducedialog;
    private TextView et;
    private Button skipBtn;
    private Button alertBtn;
    private DragView drawView;

    /**
     * The "moudle" extra is read after super.onCreate, and findViewById works here because the
     * layout is already in place by then.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        moduleItem = (ModuleItem) getIntent().getSerializableExtra("moudle");
        rootlayout = (RelativeLayout) findViewById(R.id.rootlayout);
        drawView = new DragView(this);
        Bitmap mbitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.instruction);
        int ju = CommonUtils.dpToPx(this, 10);
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // The icon is placed toward the lower right. Its x is the screen width minus the bitmap
        // width minus a 10dp gap: on a 1080 px screen with a 120 px bitmap where 10dp is 30 px,
        // that gives 1080 − 120 − 30 = 930.
        drawView.setPic(mbitmap, screenWidth - mbitmap.getWidth() - ju, screenHeight - 80 - mbitmap.getHeight() - 160 - CommonUtils.dpToPx(this, 40));
        rootlayout.addView(drawView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // With a cached introduction, tapping the icon shows it at once, without the preference
        // check. With no cache it starts a fetch, and the fetch result is shown only if the
        // introduction was never seen.
        drawView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApp.QSIntroTextContentBean == null) {
                    getIntroduceContent();
                } else {
                    showDialog(MyApp.QSIntroTextContentBean);
                }
            }
        });
        // Automatic display on open: fetch when nothing is cached; otherwise show the cached
        // content only if the preference says it has not been seen.
        if (MyApp.QSIntroTextContentBean == null) {
            getIntroduceContent();
        } else if (!isIntroduce()) {
            showDialog(MyApp.QSIntroTextContentBean);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes, such as returning from the type picker, refetch so newly added records
        // appear.
        if (first)
            first = false;
        else
            requestData();
    }

    private void requestData() {
        // The request is keyed to today's date in compact form: four-digit year, then month and
        // day, with no separators.
        String date = CalendarUtils.formatByCalendar("yyyyMMdd", Calendar.getInstance(Locale.CHINA));
        Call<BaseListModel<TypeRecordBean>> call =
                NetworkRequest.getInstance().quickGetData(MyApp.getAccesstoken(), MyApp.getLoginUserKey(), date);
        NetUtils<BaseListModel<TypeRecordBean>> utils = new NetUtils<>(this);
        utils.enqueue(call, new ResponseCallBack<BaseListModel<TypeRecordBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<TypeRecordBean> response) {
                showList(response.getList());
            }

            // On failure the list keeps whatever it showed before.
            @Override
            public void onFailureCallback() {

            }
        });
    }

    private void showList(List<TypeRecordBean> list) {
        // Any of these counts as no records: a null list, an empty list, a null first item, or a
        // first item whose isEmpty is true. For example, a list whose first record is empty shows
        // "开始记录" (start recording) and clears an existing adapter, even if later records hold
        // data.
        if (list == null || list.isEmpty() || list.get(0) == null || list.get(0).isEmpty()) {
            startRecord.setText("开始记录");
            if (adapter != null) {
                adapter.resetData(null);
            }
        } else {
            // "继续记录" means continue recording. The adapter is built once, and later calls only
            // reset its data.
            startRecord.setText("继续记录");
            if (adapter == null) {
                adapter = new TypeRecordAdapter(list, this);
                adapter.setModifyAndShowOthersListener(this);
                mList.setAdapter(adapter);
            } else
                adapter.resetData(list);
        }
    }

    public static void start(Context context, @Nullable Moudle moudle) {
        Intent starter = new Intent(context, QuickStatisticsGatherActivity.class);
        // The module is wrapped in a ModuleItem so onCreate can read it back with
        // getSerializableExtra under the same "moudle" key.
        starter.putExtra("moudle", new ModuleItem(moudle));
        context.startActivity(starter);
    }

    /**
     * Builds the list header: today's date in green on a light grey row, 60dp tall, with 15dp
     * start padding.
     */
    private View createHeaderView() {
        TextView tv = new TextView(this);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.7f);
        tv.setHeight(CommonUtils.dpToPx(this, 60));
        tv.setTextColor(Color.parseColor("#36CD5F"));
        tv.setPadding(CommonUtils.dpToPx(this, 15), 0, 0, 0);
        tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        tv.setLayoutParams(params);
        tv.setBackgroundColor(Color.parseColor("#f9f9f9"));
        tv.setText(CalendarUtils.formatByCalendar("yyyy年MM月dd日", Calendar.getInstance(Locale.CHINA)));
        return tv;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ImageView:
                onBackPressed();
                break;
        }
    }

    @Override
    protected String getLayoutCode() {
        return null;
    }

    @Override
    protected void confirmLayoutInfo(@Nullable LayoutModuleBean moduleBean) {

    }

    @Override
    public void showOthers(String others) {
        // The dialog is created lazily; later calls only replace its content before showing it
        // again.
        if (this.dialog == null)
            this.dialog = new TypeOthersDialog(this);
        this.dialog.setContent(others);
        this.dialog.show();
    }

    @Override
    public void modify(TypeRecordBean recordBean, TypeRecordBean.TypeDataBean bean) {
        // Opens the modify screen for one data item of a record; the answer comes back through
        // onActivityResult with REQUEST_CODE.
        QuickStatisticsRecordModifyActivity.start(this, REQUEST_CODE, recordBean, bean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refetches only when the modify screen returns RESULT_OK with "data_key" set to true.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            if (data.getBooleanExtra("data_key", false))
                requestData();
        }
    }

    public void startRecord(View view) {
        // Opens the type picker with a null module, so that screen starts without extras.
        QuickStatisticsActivity.start(this, null);
    }

    private void getIntroduceContent() {
        // Uses the layout code of the module that was passed to start and stored in moduleItem.
        Call<BaseObjectModel<IntroduceBean>> call = NetworkRequest.getInstance().getIntroduce(MyApp.getApp().getAccesstoken(), moduleItem.getAppLayoutCode());
        NetUtils<BaseObjectModel<IntroduceBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<IntroduceBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<IntroduceBean> response) {
                if (response != null) {
                    IntroduceBean textContentBean;
                    int code = 0;
                    code = response.status;
                    // Only status 0 is acted on. The content is cached in MyApp so later opens and
                    // taps skip the request. The dialog is shown unless it was already seen or the
                    // activity is finishing, because the response can arrive after the user has
                    // left.
                    if (code == 0) {
                        textContentBean = response.data;
                        MyApp.QSIntroTextContentBean = textContentBean;
                        if (!isIntroduce() && !isFinishing()) {
                            showDialog(textContentBean);
                        }
                    }
                } else {
                    // A null response shows a toast saying the returned data is empty; a network
                    // failure shows a network-error toast instead.
                    ToastUtils.showToastShort("访问的数据为空");
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("网络错误");
            }
        });
    }

    private boolean isIntroduce() {
        // The preference key is the user key followed by "QuickStatisticsGather", so each user
        // gets the automatic introduction separately; a missing key reads as false.
        return MyApp.getApp().getPreferences().getBoolean(MyApp.getApp().getUserKey() + "QuickStatisticsGather", false);
    }

    private void showDialog(IntroduceBean textContentBean) {
        // The seen flag is written with commit, which saves synchronously, before the dialog
        // opens. Any display, automatic or from a tap, therefore counts as seen.
        SharedPreferences.Editor editor = MyApp.getApp().getPreferences().edit();
        editor.putBoolean(MyApp.getApp().getUserKey() + "QuickStatisticsGather", true);
        editor.commit();
        intruducedialog = new Dialog(QuickStatisticsGatherActivity.this, R.style.dialogTheme);
        intruducedialog.setContentView(R.layout.introduce_dialog_layout_2);
        // Touches outside the dialog do not close it.
        intruducedialog.setCanceledOnTouchOutside(false);
        intruducedialog.show();
        TextView tv = (TextView) intruducedialog.findViewById(R.id.introduce_title);
        tv.setText(textContentBean.getTitle());

        et = (TextView) intruducedialog.findViewById(R.id.introduce_content_tv);
        et.setText(textContentBean.getContent());

        skipBtn = (Button) intruducedialog.findViewById(R.id.skip);
        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip clears the DragView's isShow flag, when the view exists, and then dismisses
                // the dialog.
                if (drawView != null) {
                    drawView.isShow = false;
                }
                intruducedialog.dismiss();
            }
        });
    }
}
