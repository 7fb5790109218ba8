/*
 * Shows a health report screen with three grids of report modules (today, history and
 * similar-population) and a form that opens a report for a chosen option and date. achieveProgress
 * starts one layout request per grid through LayoutManager, keyed by the argument module's layout
 * code plus "today", "history" or "similar". Each request's completion callback fills its own
 * grid. Taps on a grid item route by the item's module string to a report or date-choosing
 * activity. For the form, the option comes from a three-level picker built from a server response,
 * while the date and report cycle arrive only through the static changeDate. Because those values
 * sit in static fields, they are shared by all instances, and getReportBtn needs both an option
 * and a date before it opens anything.
 */
package com.cylaro.ughealth.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.ChooseDateActivity;
import com.cylaro.ughealth.adapter.HealthReportAdapter;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.babies.activities.BabyReportItemActivity;
import com.cylaro.ughealth.base.BaseFragment;
import com.cylaro.ughealth.baseview.SpecialGridView;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.bean.ReportOptionBean;
import com.cylaro.ughealth.chronicdisease.ChronicDiseaseReportActivity;
import com.cylaro.ughealth.dialog.AlertDipDialog;
import com.cylaro.ughealth.layout.Layout;
import com.cylaro.ughealth.layout.LayoutManager;
import com.cylaro.ughealth.layout.Moudle;
import com.cylaro.ughealth.layout.OnRefreshLayoutListener;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.Interfaces;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.questionnaire.activities.NormalQuestionActivity;
import com.cylaro.ughealth.reports.activities.CollectReportActivity;
import com.cylaro.ughealth.reports.activities.MedicalCollectReportActivity;
import com.cylaro.ughealth.reports.activities.MonthReportActivity;
import com.cylaro.ughealth.reports.activities.ReportExtra;
import com.cylaro.ughealth.reports.activities.SelfcureReportActivity;
import com.cylaro.ughealth.reports.activities.SingleReportActivity;
import com.cylaro.ughealth.reports.common.ReportCreator;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;

/*体检报告界面*/
public class HealthReportFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Root view from initContentView. initFindView and onDestroyView both read it, so
     * initContentView must run before them.
     */
    private View view;

    private RelativeLayout optionlayout,datelayout;
    private TextView optiontext;
    /**
     * Static so the static changeDate can reach the label. onDestroyView clears it only when it
     * still points into this instance's view.
     */
    private static TextView datetext;
    private Button getReportBtn;

    /**
     * Module key and optional search key of the leaf chosen in the option picker. Both stay null
     * until a selection is made, and getReportBtn refuses to proceed while selmodle is empty.
     */
    private String selmodle;
    private String selsearchKey;
    /**
     * Written only by changeDate. Being static, the chosen date and cycle outlive this fragment's
     * view and are seen by every instance.
     */
    private static String selday;
    private static ReportCreator.ReportType cycle;

    /**
     * Taken from the fragment arguments. Its app layout code is the prefix of every LayoutManager
     * key used below.
     */
    private ModuleItem moudle;
    /**
     * Assigned by both the today and the similar callbacks, so it holds whichever of those two
     * loads completed last.
     */
    private Moudle layoutMoudle;
    /**
     * The history list actually shown, capped at eight cells by getHistoryLayout.
     */
    private List<Moudle> layoutMoudle2;
    /**
     * The full history module data. The "getAll" tile expands the history grid from it without a
     * new request.
     */
    private Moudle layoutMoudle2all;
    /**
     * Reassigned by each of the three loads, so the click listeners fetch their adapter from the
     * clicked grid instead of this field.
     */
    private HealthReportAdapter adapter;
    private SpecialGridView todayGridview,historyGridview,similarGridview;

    /**
     * Leaf option from the last picker selection. It supplies the label text and the module and
     * search key.
     */
    private ReportOptionBean searchMoudle;

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_healthreport_layout ,null);
        // The arguments must carry a Serializable "moudle" ModuleItem, since all three layout keys
        // are derived from it.
        moudle = (ModuleItem) getArguments().getSerializable("moudle");
        return view;
    }

    @Override
    protected void initFindView() {
        optionlayout = view.findViewById(R.id.optionlayout);
        optionlayout.setOnClickListener(this);
        datelayout = view.findViewById(R.id.datelayout);
        datelayout.setOnClickListener(this);
        optiontext = view.findViewById(R.id.optiontext);
        datetext = view.findViewById(R.id.datetext);
        getReportBtn = view.findViewById(R.id.getReportBtn);
        getReportBtn.setOnClickListener(this);

        todayGridview = view.findViewById(R.id.todayGridview);
        // Items whose appLayoutUsable is 0 only get a placeholder dialog. Usable items are routed
        // by module name, and any name not listed opens a DAILY single report for today's date.
        todayGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HealthReportAdapter adapter = (HealthReportAdapter) parent.getAdapter();
                Moudle moudle = adapter.getItem(position);
                if(moudle.getAppLayoutUsable() == 0){
                    new AlertDipDialog(getActivity(),"敬请期待").show();
                }else{
                    switch (moudle.getModule()) {
                        // The summary report gets only today's date, with no module or type,
                        // unlike the default case.
                        case "LiveDiary_Summary":
                            Intent intent = new Intent(getActivity(), CollectReportActivity.class);
                            ReportExtra data = new ReportExtra();
                            data.setDate(CalendarUtils.formatTodayByDefault());
                            intent.putExtra("data", data);
                            startActivity(intent);
                            break;
                        // The hypertension and baby screens receive the layout code and istoday
                        // true. The history grid opens the same screens with istoday false.
                        case "ChronicDisease_Hypertension":
                            Intent intent2 = new Intent(getActivity(), ChronicDiseaseReportActivity.class);
                            intent2.putExtra("appLayoutCode", moudle.getAppLayoutCode());
                            intent2.putExtra("istoday", true);
                            startActivity(intent2);
                            break;
                        case "Baby":
                            Intent intent3 = new Intent(getActivity(), BabyReportItemActivity.class);
                            intent3.putExtra("appLayoutCode", moudle.getAppLayoutCode());
                            intent3.putExtra("istoday", true);
                            startActivity(intent3);
                            break;
                        default:
                            ReportExtra extra = new ReportExtra();
                            extra.setDate(CalendarUtils.formatTodayByDefault());
                            extra.setModule(moudle.getModule());
                            // The title is the item's layout name followed by "报告", so an item
                            // named X produces the title "X报告".
                            extra.setTitle(moudle.getAppLayoutName() + "报告");
                            extra.setType(ReportCreator.ReportType.DAILY);
                            Intent intent1 = new Intent(getActivity(), SingleReportActivity.class);
                            intent1.putExtra("data", extra);
                            startActivity(intent1);
                            break;
                    }
                }
            }
        });

        historyGridview = view.findViewById(R.id.historyGridview);
        // A null module shows the placeholder dialog. Otherwise the module string picks a route,
        // and tiles without a matching case fall to the default date chooser.
        historyGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HealthReportAdapter adapter = (HealthReportAdapter) parent.getAdapter();
                Moudle moudle = adapter.getItem(position);
                if(moudle.getModule() != null){
                    switch (moudle.getModule()) {
                        // "getAll" is the synthetic "全部" tile that getHistoryLayout appends. It
                        // swaps the same adapter's data for every usable module, so the grid grows
                        // in place.
                        case "getAll":
                            adapter.updateData(SimpleFragment.getUsableMoudle(layoutMoudle2all.getMoudles()));
                            break;
                        case "SelfHealingSystem":
                            // Same usable check as the default case. The difference is the extra
                            // isHaveYear flag passed to the date chooser, which this case alone
                            // sends.
                            if(moudle.getAppLayoutUsable() == 0){
                                new AlertDipDialog(getActivity(),"敬请期待").show();
                            } else {
                                Intent intent = new Intent(getActivity(), ChooseDateActivity.class);
                                intent.putExtra("isHaveYear", true);
                                intent.putExtra("module", moudle.getModule());
                                intent.putExtra("moduleName", moudle.getAppLayoutName());
                                startActivity(intent);
                            }
                            break;
                        // These three cases open their screens directly, without consulting
                        // appLayoutUsable.
                        case "ChronicDisease_Hypertension":
                            Intent intent = new Intent(getActivity(), ChronicDiseaseReportActivity.class);
                            intent.putExtra("appLayoutCode", moudle.getAppLayoutCode());
                            intent.putExtra("istoday",false);
                            startActivity(intent);
                            break;
                        case "Baby":
                            Intent intent2 = new Intent(getActivity(), BabyReportItemActivity.class);
                            intent2.putExtra("appLayoutCode", moudle.getAppLayoutCode());
                            intent2.putExtra("istoday",false);
                            startActivity(intent2);
                            break;
                        case "Evaluation_Medicalrecord":
                            Intent intent3 = new Intent(getActivity(), MedicalCollectReportActivity.class);
                            // The "from" extra tells the medical collect screen which entry point
                            // opened it.
                            intent3.putExtra("from","MedicalHistoryFragment");
                            startActivity(intent3);
                            break;
                        default:
                            //点击的是历史记录每一项
                            if(moudle.getAppLayoutUsable() == 0){
                                new AlertDipDialog(getActivity(),"敬请期待").show();
                            } else {
                                Intent intent1 = new Intent(getActivity(), ChooseDateActivity.class);
                                intent1.putExtra("module", moudle.getModule());
                                intent1.putExtra("moduleName", moudle.getAppLayoutName());
                                startActivity(intent1);
                            }
                            break;
                    }
                } else {
                    new AlertDipDialog(getActivity(),"敬请期待").show();
                }
            }
        });

        similarGridview = view.findViewById(R.id.similarGridview);
        // Only "Tools_Similar" does anything here. Any other non-null module is ignored.
        similarGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HealthReportAdapter adapter = (HealthReportAdapter) parent.getAdapter();
                Moudle moudle = adapter.getItem(position);
                if(moudle.getModule() != null){
                    switch (moudle.getModule()) {
                        //同类人群模块
                        case "Tools_Similar":
                            Intent intent = new Intent(getActivity(), NormalQuestionActivity.class);
                            // Builds a fresh ModuleItem with code 841 for the questionnaire and
                            // passes today's date formatted by CalendarUtils.
                            ModuleItem item = new ModuleItem(841);
                            item.setReport("Tools_Similar");
                            item.setAppLayoutName("同类人群比较");
                            item.setAppLayoutCode("841");
                            intent.putExtra("moudle",item);
                            intent.putExtra("date",CalendarUtils.formatCalenderByDefault(Calendar.getInstance()));
                            startActivity(intent);
                            break;
                        default:
                            break;
                    }
                } else {
                    new AlertDipDialog(getActivity(),"敬请期待").show();
                }
            }
        });
    }

    /**
     * The three requests are started back to back and complete independently. Each callback
     * touches only its own grid, so their order does not matter for what each grid shows.
     */
    @Override
    protected void achieveProgress() {
        getTodayLayout();
        getHistoryLayout();
        getSimilarLayout();
    }

    //获取健康报告--即时数据
    private void getTodayLayout() {
        // The last number stored under the "today" key is sent with the request. refreshLayout is
        // given the same key, and the callback then reads the stored layout back by that key.
        Call<BaseObjectModel<Layout>> call = NetworkRequest.getInstance().getTodayReport(LayoutManager.getManager().getLastNo(moudle.getAppLayoutCode() + "today"), MyApp.getAccesstoken());

        LayoutManager.getManager().refreshLayout(getActivity(), call, moudle.getAppLayoutCode() + "today", new OnRefreshLayoutListener() {
            @Override
            public void onRefreshComplete(Layout result) {
                // A null result leaves the grid untouched. The non-null result itself is not used;
                // the data is reread from LayoutManager.
                if (result == null) {
                    return;
                }
                Layout layout = LayoutManager.getManager().getLayout(moudle.getAppLayoutCode() + "today");
                if (layout != null && layout.getMoudleData() != null) {
                    layoutMoudle = layout.getMoudleData();
                    adapter = new HealthReportAdapter(getActivity(), SimpleFragment.getUsableMoudle(layoutMoudle.getMoudles()));
                    todayGridview.setAdapter(adapter);
                }else{
                    // Shown when the manager has no layout or no module data stored under the key.
                    Toast.makeText(getActivity(),"数据加载异常",Toast.LENGTH_SHORT).show();
                }
            }

            // Failures are ignored, so the grid keeps whatever adapter it had, possibly none.
            @Override
            public void onRefreshFilure() {

            }
        });
    }

    //获取健康报告--历史数据
    private void getHistoryLayout() {
        Interfaces retrofit = NetworkRequest.getInstance();
        // Same keyed request and refresh pattern as the today grid, using the "history" suffix.
        Call<BaseObjectModel<Layout>> call = retrofit.getHistoryReport(LayoutManager.getManager().getLastNo(moudle.getAppLayoutCode() + "history"), MyApp.getAccesstoken());
        LayoutManager.getManager().refreshLayout(getActivity(), call, moudle.getAppLayoutCode() + "history", new OnRefreshLayoutListener() {
            @Override
            public void onRefreshComplete(Layout result) {
                if (result == null) {
                    return;
                }
                Layout layout = LayoutManager.getManager().getLayout(moudle.getAppLayoutCode() + "history");
                if (layout != null && layout.getMoudleData() != null) {
                    layoutMoudle2all = layout.getMoudleData();
                    layoutMoudle2 = new ArrayList<>();
                    List<Moudle> moudles = SimpleFragment.getUsableMoudle(layoutMoudle2all.getMoudles());
                    // Caps the grid at eight cells. With 10 usable modules, the first 7 plus a
                    // "全部" tile are shown. With exactly 8, all 8 are shown and no tile is added.
                    if(moudles.size()>8){
                        int max = 7;
                        for (int i=0;i<max;i++){
                            layoutMoudle2.add(i,moudles.get(i));
                        }
                        // The synthetic tile carries only a name, an icon key and the module
                        // "getAll" that the history click listener checks for.
                        Moudle moudle1 = new Moudle();
                        moudle1.setAppLayoutName("全部");
                        moudle1.setAppLayoutIcon("all");
                        moudle1.setModule("getAll");
                        layoutMoudle2.add(moudle1);
                    }else{
                        for(int i=0;i<moudles.size();i++){
                            layoutMoudle2.add(i,moudles.get(i));
                        }
                    }
                    adapter = new HealthReportAdapter(getActivity(), layoutMoudle2);
                    historyGridview.setAdapter(adapter);
                } else {
                    Toast.makeText(getActivity(),"数据加载异常",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onRefreshFilure() {

            }
        });
    }

    //获取健康报告--同类数据
    private void getSimilarLayout() {
        // Same pattern again with the "similar" suffix, feeding the similar grid.
        Call<BaseObjectModel<Layout>> call = NetworkRequest.getInstance().getPeopleSimilar(LayoutManager.getManager().getLastNo(moudle.getAppLayoutCode() + "similar"), MyApp.getAccesstoken());

        LayoutManager.getManager().refreshLayout(getActivity(), call, moudle.getAppLayoutCode() + "similar", new OnRefreshLayoutListener() {
            @Override
            public void onRefreshComplete(Layout result) {
                if (result == null) {
                    return;
                }
                Layout layout = LayoutManager.getManager().getLayout(moudle.getAppLayoutCode() + "similar");
                if (layout != null && layout.getMoudleData() != null) {
                    // Overwrites the field the today callback also writes.
                    layoutMoudle = layout.getMoudleData();
                    adapter = new HealthReportAdapter(getActivity(), SimpleFragment.getUsableMoudle(layoutMoudle.getMoudles()));
                    similarGridview.setAdapter(adapter);
                }else{
                    Toast.makeText(getActivity(),"数据加载异常",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onRefreshFilure() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.datelayout:
                // No result is requested here. selday and cycle change only through the static
                // changeDate.
                Intent chooseDate = new Intent(getActivity(),ChooseDateActivity.class);
                chooseDate.putExtra("module","nomodule");
                startActivity(chooseDate);
                break;

            case R.id.optionlayout:
                getOption();
                break;

            case R.id.getReportBtn:
                // Checks run in order: an option must be chosen, then a date. Only after both does
                // the cycle decide which report screen opens.
                if(TextUtils.isEmpty(selmodle)){
                    ToastUtils.showToastLong("请选择选项");
                } else if(TextUtils.isEmpty(selday)){
                    ToastUtils.showToastLong("请选择日期");
                } else if(cycle!=null && cycle== ReportCreator.ReportType.YEARLY){
                    if(selmodle.equals("SelfHealingSystem") ){
                        ReportExtra extra = new ReportExtra();
                        extra.setDate(selday);
                        extra.setType(ReportCreator.ReportType.YEARLY);
                        extra.setModule(selmodle);
                        Intent intent_selfcure = new Intent(getActivity(), SelfcureReportActivity.class);
                        intent_selfcure.putExtra("data", extra);
                        startActivity(intent_selfcure);
                    } else {
                        ToastUtils.showToastLong("只有自愈系统才有年报");
                    }
                } else if(selmodle.equals("LiveDiary_Food") && cycle == ReportCreator.ReportType.WEEKLY){
                    //一周吃什么报告
                    Intent intent = new Intent(getActivity(), CollectReportActivity.class);
                    ReportExtra data = new ReportExtra();
                    data.setDate(selday);
                    // The search key is only attached when the picked leaf has a non-empty one.
                    if(!TextUtils.isEmpty(selsearchKey)){
                        data.setSearchKey(selsearchKey);
                    }
                    intent.putExtra("data", data);
                    intent.putExtra("from","EatAllWeekly");
                    startActivity(intent);
                } else if(cycle== ReportCreator.ReportType.MONTHLY){
                    ReportExtra extra = new ReportExtra();
                    extra.setDate(selday);
                    extra.setType(cycle);
                    extra.setModule(selmodle);
                    if(!TextUtils.isEmpty(selsearchKey)){
                        extra.setSearchKey(selsearchKey);
                    }
                    Intent intent = new Intent(getActivity(), MonthReportActivity.class);
                    intent.putExtra("data", extra);
                    startActivity(intent);
                } else {
                    // Any other cycle, including DAILY and non-food WEEKLY, opens the single
                    // report with that cycle as its type. cycle may still be null here if
                    // changeDate was given null.
                    ReportExtra extra = new ReportExtra();
                    extra.setDate(selday);
                    extra.setType(cycle);
                    extra.setModule(selmodle);
                    if(!TextUtils.isEmpty(selsearchKey)){
                        extra.setSearchKey(selsearchKey);
                    }
                    Intent intent = new Intent(getActivity(), SingleReportActivity.class);
                    intent.putExtra("data", extra);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    //筛选网络请求
    private void getOption(){
        // The option tree is requested again on every tap of the option row. Nothing is cached
        // between taps.
        Interfaces retrofit= NetworkRequest.getInstance();
        Call<BaseObjectModel<List<ReportOptionBean>>> call = retrofit.getOption(MyApp.getAccesstoken());
        NetUtils<BaseObjectModel<List<ReportOptionBean>>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<List<ReportOptionBean>>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<List<ReportOptionBean>> responseObjectModel) {
                // A null response only shows a toast. A non-zero status below is silently dropped
                // without opening the picker.
                if (responseObjectModel == null) {
                    ToastUtils.showToastShort("访问的数据为空");
                    return;
                }
                int status = responseObjectModel.status;
                if (status == 0) {
                    List<ReportOptionBean> reportOptionBean = responseObjectModel.data;
                    OptionsPickerView<String> pvNoLinkOptions = new OptionsPickerView<>(getActivity());
                    // Builds three parallel name lists from the same tree: item1 holds top-level
                    // names, item2[i] holds the children of top item i, and item3[i][j] holds the
                    // grandchildren under child j. For example, two top options with three
                    // children under the first give item1 size 2 and item2.get(0) size 3.
                    ArrayList<String> item1 = new ArrayList<String>();
                    ArrayList<ArrayList<String>> item2 = new ArrayList<ArrayList<String>>();
                    ArrayList<ArrayList<ArrayList<String>>> item3 = new ArrayList<ArrayList<ArrayList<String>>>();

                    for(int i=0;i<reportOptionBean.size();i++){
                        item1.add(reportOptionBean.get(i).getAppLayoutName());
                    }
                    for(int i=0;i<reportOptionBean.size();i++){
                        ArrayList<String> item3_1 = new ArrayList<String>();
                        for(int j =0;j<reportOptionBean.get(i).getData().size();j++){
                            item3_1.add(reportOptionBean.get(i).getData().get(j).getAppLayoutName());
                        }
                        item2.add(item3_1);
                    }

                    for(int i=0;i<reportOptionBean.size();i++){
                        ArrayList<ArrayList<String>> item3_1 = new ArrayList<ArrayList<String>>();
                        for(int j =0;j<reportOptionBean.get(i).getData().size();j++){
                            ArrayList<String> item3_2 = new ArrayList<String>();
                            for(int k =0; k<reportOptionBean.get(i).getData().get(j).getData().size();k++){
                                item3_2.add(reportOptionBean.get(i).getData().get(j).getData().get(k).getAppLayoutName());
                            }
                            item3_1.add(item3_2);
                        }
                        item3.add(item3_1);
                    }

                    pvNoLinkOptions.setPicker(item1, item2, item3,true);
                    // All three wheels stop at their ends instead of wrapping around.
                    pvNoLinkOptions.setCyclic(false,false,false);
                    pvNoLinkOptions.setCancelable(true);
                    pvNoLinkOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {
                            // The selected indices index into the same reportOptionBean tree that
                            // built the wheels, so the leaf found matches the names shown. The
                            // label joins the three level names with "—".
                            searchMoudle = reportOptionBean.get(options1).getData().get(option2).getData().get(options3);
                            optiontext.setText(reportOptionBean.get(options1).getAppLayoutName()+"—"+reportOptionBean.get(options1).getData().get(option2).getAppLayoutName()+"—"+searchMoudle.getAppLayoutName());
                            // Setting selmodle here is what lets getReportBtn pass its first
                            // check.
                            selmodle = reportOptionBean.get(options1).getData().get(option2).getData().get(options3).getModule();
                            selsearchKey = reportOptionBean.get(options1).getData().get(option2).getData().get(options3).getSearchKey();
                        }
                    });
                    pvNoLinkOptions.show();
                }
            }
            @Override
            public void onFailureCallback() {
                // A network failure leaves the previous selection and label unchanged.
                ToastUtils.showToastShort("网络错误");
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static label only if it is this view's own TextView. This drops the reference
        // to a destroyed view, but leaves it alone when another instance has since put its own
        // label there.
        if (datetext != null && view != null && datetext == view.findViewById(R.id.datetext)) {
            datetext = null;
        }
    }

    /**
     * Static entry point used to hand the chosen date back. date is the text shown on the label,
     * chooseday the value sent with the report request, and choosecycle the report period. The
     * label is only updated while an instance's view exists; the values are kept either way.
     */
    public static void changeDate(String date,String chooseday,ReportCreator.ReportType choosecycle){
        if (datetext != null) {
            datetext.setText(date);
        }
        // These are static, so the latest call overrides the date and cycle for every instance.
        selday = chooseday;
        cycle = choosecycle;
    }

}
