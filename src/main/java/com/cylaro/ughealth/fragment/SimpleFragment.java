/*
 * Hosts a diary screen: a grid of modules, today's diary score, a button that opens the collected
 * report, and a draggable help icon that shows an introduction dialog. Each onResume reloads the
 * layout through LayoutManager and reloads the score. onRefreshComplete then rebuilds the grid
 * from the cached layout, showing only visible modules, sorted. Tapping a module with code A002006
 * loads that module's layout and opens one of two activities, passing it three sub-modules. The
 * introduction text is cached in MyApp.introduceBean. A per-user preference flag makes the dialog
 * appear on its own only once; after that it opens only when the help icon is clicked.
 */
package com.cylaro.ughealth.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.ExcretionAvtivity;
import com.cylaro.ughealth.activities.evaluation.UIAdapter;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.base.BaseFragment;
import com.cylaro.ughealth.baseview.DragView;
import com.cylaro.ughealth.baseview.SpecialGridView;
import com.cylaro.ughealth.bean.IntroduceBean;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.layout.Layout;
import com.cylaro.ughealth.layout.LayoutManager;
import com.cylaro.ughealth.layout.LayoutStatus;
import com.cylaro.ughealth.layout.Moudle;
import com.cylaro.ughealth.layout.OnRefreshLayoutListener;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.questionnaire.activities.LifeItemActivity;
import com.cylaro.ughealth.reports.activities.CollectReportActivity;
import com.cylaro.ughealth.reports.activities.ReportExtra;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.CommonUtils;
import com.cylaro.ughealth.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;

public class SimpleFragment extends BaseFragment implements View.OnClickListener, OnRefreshLayoutListener, UIAdapter.OnUIMoudleClick {
    private RelativeLayout rootlayout;
    private LinearLayout layout1;
    private CheckedTextView report;
    private TextView score;
    private TextView et;
    private ScrollView scrolllayout;
    private View view;
    /**
     * Kept so an update that arrives before the adapter exists is still applied when
     * onRefreshComplete builds the adapter.
     */
    private LayoutStatus layoutStatusList;
    private SpecialGridView gridView;
    private UIAdapter adapter;
    /**
     * Module data taken from the cached layout on the last successful refresh.
     */
    private Moudle layoutMoudle;
    /**
     * The ModuleItem passed in the fragment arguments under "moudle"; its layout code selects
     * which layout is loaded and cached.
     */
    private ModuleItem moudle;
    private DragView drawView;
    private Button skipBtn;
    /**
     * Created anew on every showDialog call; the skip button dismisses whichever dialog is
     * current.
     */
    private Dialog dialog;

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_simple_layout, null);
        rootlayout = (RelativeLayout) view.findViewById(R.id.rootlayout);
        layout1 = (LinearLayout) view.findViewById(R.id.layout1);
        score = (TextView) view.findViewById(R.id.score);
        report = (CheckedTextView) view.findViewById(R.id.report);
        report.setOnClickListener(this);
        // The arguments must hold a serializable ModuleItem under "moudle", because its layout
        // code is used right away and on every resume.
        moudle = (ModuleItem) getArguments().getSerializable("moudle");
        // The introduction is fetched only once per process; if it is already cached, it is shown
        // here only when this user has not seen it yet.
        if (MyApp.introduceBean == null) {
            getIntroduceContent(moudle.getAppLayoutCode());
        } else {
            if (!isDiaryStatus()) {
                showDialog(MyApp.introduceBean);
            }
        }

        drawView = new DragView(getContext());
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.instruction);
        int dis = CommonUtils.dpToPx(getContext(), 10);
        int titleheitht = CommonUtils.dpToPx(getContext(), 40);
        int screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // Places the icon near the bottom-right corner. For example, with a 1080x1920 screen,
        // density 3 (10dp = 30px, 40dp = 120px) and a 150x150 bitmap, x = 1080 - 150 - 30 = 900
        // and y = 1920 - 120 - 150 - 30 - 120 = 1500.
        drawView.setPic(bitmap, screenWidth - bitmap.getWidth() - dis, screenHeight - titleheitht - bitmap.getHeight() - dis - CommonUtils.dpToPx(getContext(), 40));
        rootlayout.addView(drawView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        drawView.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog(MyApp.introduceBean);
            }
        });
        return view;
    }

    /**
     * Stores the status list and pushes it to the adapter if the grid has already been built;
     * otherwise the stored value is picked up when the adapter is created.
     */
    public void update(LayoutStatus layoutStatusList) {
        this.layoutStatusList = layoutStatusList;
        if (adapter != null)
            adapter.update(layoutStatusList);
    }

    /**
     * Marks the introduction as seen under a key made of the user key plus "diary", so the flag is
     * kept separately for each user.
     */
    private void saveDiaryStatus() {
        SharedPreferences.Editor editor = MyApp.getApp().getPreferences().edit();
        editor.putBoolean(MyApp.getApp().getUserKey() + "diary", true);
        editor.commit();
    }

    public boolean isDiaryStatus() {
        return MyApp.getApp().getPreferences().getBoolean(MyApp.getApp().getUserKey() + "diary", false);
    }

    @Override
    protected void initFindView() {
        gridView = (SpecialGridView) view.findViewById(R.id.diary_simple_gridview);
    }

    /**
     * Returns the first module in the layout whose layout code matches, or null when the layout,
     * its module data, or a matching module is absent.
     */
    private Moudle getMoudleByCode(com.cylaro.ughealth.layout.Layout layout, String code) {
        if (layout == null || layout.getMoudleData() == null) {
            return null;
        }
        List<Moudle> moudles = layout.getMoudleData().getMoudles();
        for (Moudle moudle : moudles) {
            if (moudle.getAppLayoutCode().equals(code)) {
                return moudle;
            }
        }
        return null;
    }

    public boolean isExcretion() {
        return MyApp.getApp().getPreferences().getBoolean(MyApp.getApp().getUserKey() + "excretion", false);
    }

    /**
     * Refreshes the excretion module's layout from the server, then reads the cached copy back
     * from LayoutManager rather than using the layout passed to the callback.
     */
    private void loadExcretion(final Moudle excretionmodule) {
        Call<BaseObjectModel<com.cylaro.ughealth.layout.Layout>> call = NetworkRequest.getInstance().excretion(MyApp.getApp().getAccesstoken(), LayoutManager.getManager().getLastNo(excretionmodule.getAppLayoutCode()));
        LayoutManager.getManager().refreshLayout(getActivity(), call, excretionmodule.getAppLayoutCode(), new OnRefreshLayoutListener() {
            @Override
            public void onRefreshFilure() {
            }

            @Override
            public void onRefreshComplete(com.cylaro.ughealth.layout.Layout layout) {
                com.cylaro.ughealth.layout.Layout temp = LayoutManager.getManager().getLayout(excretionmodule.getAppLayoutCode());
                Intent intent;
                // Users whose "excretion" preference flag is set go to LifeItemActivity; all other
                // users go to ExcretionAvtivity. Both receive the same three sub-modules.
                if (isExcretion()) {
                    intent = new Intent(getActivity(), LifeItemActivity.class);
                } else {
                    intent = new Intent(getActivity(), ExcretionAvtivity.class);
                }
                intent.putExtra("bigMoudle", new ModuleItem(getMoudleByCode(temp, "B306002")));
                intent.putExtra("smallMoudle", new ModuleItem(getMoudleByCode(temp, "B306003")));
                intent.putExtra("moudlehabit", new ModuleItem(getMoudleByCode(temp, "B306001")));
                startActivity(intent);
            }
        });
    }

    /**
     * Asks for today's score for the current user and switches the score text size and the report
     * button state to match the answer.
     */
    private void loadScore() {
        Call<BaseObjectModel<String>> call = NetworkRequest.getInstance().liveDiaryScore(MyApp.getApp().getAccesstoken(), CalendarUtils.formatTodayByDefault(), MyApp.getApp().getUserKey());
        NetUtils<BaseObjectModel<String>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<String>>() {
            @Override
            public void onResponseCallback(
                    BaseObjectModel<String> response) {
                // A non-empty score enables the report button and shows the larger text size; a
                // null or empty score disables the button, unchecks it, and uses the normal size.
                if (response.data != null && !TextUtils.isEmpty(response.data)) {
                    score.setText(response.data);
                    report.setEnabled(true);
                    // The dimension is read in pixels and passed to setTextSize as a pixel size.
                    score.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.diary_score_size));
                    report.setBackgroundResource(R.drawable.selector_diary_report_button_pressed);
                } else {
                    report.setEnabled(false);
                    score.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.diary_score_size_normal));
                    report.setChecked(false);
                    report.setBackgroundResource(R.drawable.selector_diary_report_button_normal);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    @Override
    protected void achieveProgress() {

    }

    /**
     * Fetches the introduction for the given layout code and caches it in MyApp.introduceBean, so
     * later instances skip this request.
     */
    private void getIntroduceContent(String appLayoutCode) {
        Call<BaseObjectModel<IntroduceBean>> call = NetworkRequest.getInstance().getIntroduce(MyApp.getApp().getAccesstoken(), appLayoutCode);

        NetUtils<BaseObjectModel<IntroduceBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<IntroduceBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<IntroduceBean> response) {
                if (null == response)
                    ToastUtils.showToastShort("访问的数据为空");
                else {
                    IntroduceBean introduceBean = null;
                    int status = response.status;
                    if (status == 0) {
                        introduceBean = response.data;
                        MyApp.introduceBean = introduceBean;
                        // The activity check keeps the dialog from being built after the fragment
                        // has detached while the request was still pending.
                        if (!isDiaryStatus() && getActivity() != null) {
                            showDialog(introduceBean);
                        }
                    } else {
                        // A non-zero status shows a toast with the status number and leaves the
                        // cache empty, so the next new instance asks again.
                        ToastUtils.showToastShort(status + "错误");
                    }
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("请求失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.report:
                turnReport();
                break;
        }
    }

    /**
     * Both the layout and the score are reloaded every time the fragment resumes, so changes made
     * in other screens appear on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        initView();
        loadScore();
    }

    private void turnReport() {
        // Resets "isFromSimple" to false in the shared preferences before opening the collected
        // report for today's date, tagged as coming from this fragment.
        SharedPreferences.Editor editor = MyApp.preferences.edit();
        editor.putBoolean("isFromSimple", false);
        editor.commit();
        Intent intent = new Intent(getActivity(), CollectReportActivity.class);
        ReportExtra data = new ReportExtra();
        data.setDate(CalendarUtils.formatTodayByDefault());
        intent.putExtra("data", data);
        intent.putExtra("from", "SimpleFragment");
        startActivity(intent);
    }

    /**
     * Saves the seen flag before showing, so the automatic display in initContentView and
     * getIntroduceContent happens at most once per user. A null introduction still opens the
     * dialog, but shows a toast instead of text.
     */
    private void showDialog(IntroduceBean introduceBean) {
        saveDiaryStatus();
        dialog = new Dialog(getActivity(), R.style.dialogAnimationTheme);
        dialog.setContentView(R.layout.introduce_dialog_layout_2);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView title = (TextView) dialog.findViewById(R.id.introduce_title);
        et = (TextView) dialog.findViewById(R.id.introduce_content_tv);
        if (introduceBean != null) {
            title.setText(introduceBean.getTitle());
            et.setText(introduceBean.getContent());
        } else {
            ToastUtils.showToastShort("使用说明为空");
        }

        skipBtn = (Button) dialog.findViewById(R.id.skip);
        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawView != null) {
                    // Clears the help icon's isShow flag before the dialog closes.
                    drawView.isShow = false;
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * The request carries the value LayoutManager.getLastNo returns for this module's code. This
     * fragment is the refresh listener, so a successful load ends in onRefreshComplete.
     */
    private void initView() {
        Call<BaseObjectModel<com.cylaro.ughealth.layout.Layout>> call = NetworkRequest.getInstance().getLiveDiary(LayoutManager.getManager().getLastNo(moudle.getAppLayoutCode()), MyApp.getApp().getAccesstoken());
        LayoutManager.getManager().refreshLayout(getActivity(), call, moudle.getAppLayoutCode(), SimpleFragment.this);
    }

    @Override
    public void onRefreshFilure() {
    }

    @Override
    public void onRefreshComplete(com.cylaro.ughealth.layout.Layout layout) {
        // The passed layout is used only as a success check; the grid is built from the copy
        // LayoutManager cached under this module's code, and gridView must already have been found
        // in initFindView.
        if (layout != null) {
            com.cylaro.ughealth.layout.Layout temp = LayoutManager.getManager().getLayout(moudle.getAppLayoutCode());
            if (temp != null && temp.getMoudleData() != null) {
                layoutMoudle = temp.getMoudleData();
                adapter = new UIAdapter(getActivity(), getUsableMoudle(layoutMoudle.getMoudles()));
                adapter.setSpecial(false);
                adapter.setOnUIMoudleClick(this);
                adapter.setLayoutStatusList(layoutStatusList);
                gridView.setAdapter(adapter);
            } else {
                Toast.makeText(getActivity(), "数据加载异常", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns null for a null input, and otherwise a new list holding the modules whose visibility
     * is not 0. The list is sorted ascending by sort value, so sort values 3, 1, 2 come out as 1,
     * 2, 3.
     */
    public static List<Moudle> getUsableMoudle(List<Moudle> moudles) {
        if (moudles == null)
            return null;
        List<Moudle> usables = new ArrayList<>();
        for (int i = 0; i < moudles.size(); i++) {
            Moudle moudle = moudles.get(i);
            if (moudle.getAppLayoutVisible() != 0) {
                usables.add(moudle);
            }
        }
        Collections.sort(usables, new Comparator<Moudle>() {
            @Override
            public int compare(Moudle lhs, Moudle rhs) {
                return lhs.getAppLayoutSort() - rhs.getAppLayoutSort();
            }
        });
        return usables;
    }

    @Override
    public void onMoudleClick(int position, Moudle moudle) {
        Intent intent = null;
        boolean isSkip = false;
        if (moudle != null) {
            // Only the module code A002006 leads anywhere: it starts loadExcretion, which opens
            // the next activity once its layout refresh completes.
            switch (moudle.getAppLayoutCode()) {
                case "A002006":
                    loadExcretion(moudle);
                    break;
            }
            if (isSkip) {
                startActivity(intent);
            }
        }
    }

}
