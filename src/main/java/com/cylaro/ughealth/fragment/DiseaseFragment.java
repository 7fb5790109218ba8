/*
 * Shows a two-pane questionnaire picker for one day: the left list holds the top-level groups of a
 * downloaded response, and the right list holds the selected group's entries, filtered by the
 * user's profile labels. achieveProgress reads the index, feel, point and markCode arguments,
 * resolves the questionnaire module and calls downloadDiseaseData, whose response refills both
 * adapters. The shared calendar field fixes the day for every request. The toggle, the date-picker
 * window and refresh all change or reuse that day and download again. Tapping an entry on the
 * right opens KinectQuestionnaireActivity with the same arguments plus the date, so the next
 * screen can rebuild the selection.
 */
package com.cylaro.ughealth.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.DiseaseActivity;
import com.cylaro.ughealth.activities.KinectQuestionnaireActivity;
import com.cylaro.ughealth.adapter.DiseaseLimbsAdapter;
import com.cylaro.ughealth.adapter.DiseaseSymptomAdapter;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.base.BaseFragment;
import com.cylaro.ughealth.bean.DiseaseBean;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.entity.StatusDate;
import com.cylaro.ughealth.layout.QuestionMoudle;
import com.cylaro.ughealth.layout.QuestionMoudleService;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.popupWindows.ChooseDateWindow;
import com.cylaro.ughealth.utils.ActivityClose;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.CommonUtils;
import com.cylaro.ughealth.utils.ToastManager;
import com.cylaro.ughealth.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;

/**
 * The suppression covers the constructor that takes a view; when the system recreates the fragment
 * it uses the no-argument one, which leaves copyButton null until achieveProgress looks it up.
 */
@SuppressLint("ValidFragment")
public class DiseaseFragment extends BaseFragment implements View.OnClickListener {

    private ListView leftListView;
    private ListView rightListView;

    /**
     * Created with an empty list and the starting index; each successful download refills it in
     * place.
     */
    private DiseaseLimbsAdapter adapter;
    private DiseaseSymptomAdapter symptomAdapter;

    /**
     * The right-list click reads entries by position from this list, so it is rebuilt together
     * with symptomAdapter every time the right pane changes.
     */
    private List<DiseaseBean.QNDataBean.QNDataList> dataLists = new ArrayList<>();
    /**
     * Host view that is shown only while the chosen day is today; it may be null, and every use
     * checks for that.
     */
    private View copyButton;

    public DiseaseFragment(View copyButton) {
        this.copyButton = copyButton;
    }

    public DiseaseFragment() {
    }

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.disease_fragment_layout, null);
        turn_time = (CheckedTextView) view.findViewById(R.id.turn_time);
        time = (TextView) view.findViewById(R.id.time);

        // Registers the host activity with ActivityClose as soon as the view is built.
        ActivityClose.addActivity(getActivity());

        return view;
    }

    @Override
    protected void initFindView() {
        leftListView = (ListView) view.findViewById(R.id.left_ListView);
        rightListView = (ListView) view.findViewById(R.id.right_ListView);
    }

    /**
     * 选择按钮切换当前日期或者昨天日期
     *
     * @param isToday true：测试本日
     */
    protected void initTime(boolean isToday) {
        // When the call is not for today and the toggle is already checked, only a toast is shown:
        // the date label stays the same and nothing is downloaded.
        if (!isToday && turn_time.isChecked()) {
            ToastManager.getManager().showYesterday(getActivity(), "您昨天已填写");
        } else if (CalendarUtils.formatCalenderByDefault(calendar).equals(
                CalendarUtils.formatCalenderByDefault(Calendar.getInstance()))) {
            //当前时间为今天
            turn_time.setText(R.string.write_yesterday);
            time.setText(CalendarUtils.formatByCalendar("yyyy年MM月dd日", calendar));
            // The checked state mirrors isYesterday, which stays false until loadYesterdayStatus
            // gets a flag of 1.
            turn_time.setChecked(isYesterday);
            ((DiseaseActivity) getActivity()).toggleCopyVisible(View.VISIBLE, View.VISIBLE);
            downloadDiseaseData(MyApp.getAccesstoken(),
                    questionMoudle.getQNId(),
                    CalendarUtils.formatCalenderByDefault(calendar),
                    MyApp.getApp().getUserKey());
        } else {
            //非今日
            turn_time.setText(R.string.back_today);
            time.setText(CalendarUtils.formatByCalendar("yyyy年MM月dd日", calendar));
            ((DiseaseActivity) getActivity()).toggleCopyVisible(View.VISIBLE, View.INVISIBLE);
            downloadDiseaseData(MyApp.getAccesstoken(),
                    questionMoudle.getQNId(),
                    CalendarUtils.formatCalenderByDefault(calendar),
                    MyApp.getApp().getUserKey());
        }
    }

    public String getCalendar() {
        // Same date format as the requests and the "date" extra, so callers can compare it with
        // those values.
        return CalendarUtils.formatCalenderByDefault(calendar);
    }

    /**
     * 查询昨天状态
     */
    protected void loadYesterdayStatus(String qncode, String date) {
        Call<BaseObjectModel<StatusDate>> call =
                NetworkRequest.getInstance().getStatusByDateForModuleID(MyApp.getAccesstoken(), qncode,
                        date, MyApp.getApp().getUserKey());
        NetUtils<BaseObjectModel<StatusDate>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<StatusDate>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<StatusDate> listBaseObjectModel) {
                // Only status 0 with a flag of 1 marks yesterday as filled; a null response or any
                // other status clears the mark.
                if (listBaseObjectModel != null && listBaseObjectModel.status == 0) {
                    isYesterday = listBaseObjectModel.getObject().getFlag() == 1;
                } else {
                    isYesterday = false;
                }
                // Always passes true, so the already-filled toast branch of initTime cannot run
                // from here.
                initTime(true);
            }

            // A failed status query leaves isYesterday and the display unchanged.
            @Override
            public void onFailureCallback() {

            }
        });
    }

    /**
     * 刷新ListView时的下载
     */
    public void refresh() {
        // Reloads the current day with the selected module, keeping index so the same group stays
        // selected.
        downloadDiseaseData(MyApp.getAccesstoken(),
                questionMoudle.getQNId(),
                CalendarUtils.formatCalenderByDefault(calendar),
                MyApp.getApp().getUserKey());
    }

    @Override
    protected void achieveProgress() {
        // Built again by the system after a recreation, the fragment finds the host's copy button.
        if (copyButton == null) copyButton = getActivity().findViewById(R.id.diary_button);
        Bundle bundle = getArguments();
        // The "index" extra must be a numeric string: parseInt throws on null or other text.
        // KinectQuestionnaireActivity receives it in the same form, for example "2" for the third
        // group.
        index = Integer.parseInt(bundle.getString("index"));
        feel = (ModuleItem) bundle.getSerializable("feel");
        point = (ModuleItem) bundle.getSerializable("point");
        markCode = bundle.getString("markCode");


        // Both adapters start empty, so the lists are blank until the first response arrives.
        adapter = new DiseaseLimbsAdapter(getActivity(), new ArrayList<DiseaseBean.QNDataBean>(), index, true);
        leftListView.setAdapter(adapter);

        symptomAdapter = new DiseaseSymptomAdapter(getActivity(), new ArrayList<DiseaseBean.QNDataBean.QNDataList>());
        rightListView.setAdapter(symptomAdapter);

        // The module is looked up by feel's layout id. If none is found, only a toast is shown and
        // no listeners are attached, so the screen stays blank and ignores taps.
        questionMoudle = QuestionMoudleService.getService().getQuestionMoudle(feel.getAppLayoutId());
        if (questionMoudle == null) {
            Toast.makeText(getActivity(), "未找到qnid", Toast.LENGTH_SHORT).show();
        } else {
            downloadDiseaseData(MyApp.getAccesstoken(), questionMoudle.getQNId(),
                    CalendarUtils.formatCalenderByDefault(calendar), MyApp.getApp().getUserKey());
            turn_time.setOnClickListener(this);
            time.setText(CalendarUtils.formatByCalendar("yyyy年MM月dd日", calendar));
            turn_otherday = (Button) view.findViewById(R.id.turn_otherday);
            turn_otherday.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The window is anchored under the title layout with a 40 dp offset converted
                    // to pixels for this screen.
                    chooseDateWindow = new ChooseDateWindow(calendar, view.findViewById(R.id.titlelayout), "LiveDiary_Discomfort",
                            CommonUtils.dpToPx(getActivity(), 40), true);
                    chooseDateWindow.setonChoose(new ChooseDateWindow.OnCallBack() {

                        @Override
                        public void onChoose(int position) {
                            // The picker position counts days, with 13 meaning today. Position 13
                            // adds 0, position 12 gives yesterday, and position 0 gives thirteen
                            // days ago, always counted from the current moment.
                            calendar = Calendar.getInstance();
                            calendar.add(Calendar.DAY_OF_MONTH, position - 13);
                            downloadDiseaseData(MyApp.getAccesstoken(),
                                    questionMoudle.getQNId(),
                                    CalendarUtils.formatCalenderByDefault(calendar),
                                    MyApp.getApp().getUserKey());
                            time.setText(CalendarUtils.formatByCalendar("yyyy年MM月dd日", calendar));
                            chooseDateWindow.dismiss();
                            // Without a copy button, the reload and label update still happen;
                            // only the visibility step is skipped.
                            if (copyButton == null) {
                                return;
                            }
                            if (CalendarUtils.formatCalenderByDefault(calendar).equals(
                                    CalendarUtils.formatCalenderByDefault(Calendar.getInstance()))) {
                                copyButton.setVisibility(View.VISIBLE);
                            } else {
                                copyButton.setVisibility(View.GONE);
                            }
                        }
                    });
                    chooseDateWindow.show();
                }
            });
            leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reads the field filled by downloadDiseaseData; the local qnData declared on
                    // the next line hides that field inside this method.
                    DiseaseBean.QNDataBean qnDataBean = qnData.get(position);
                    List<DiseaseBean.QNDataBean.QNDataList> qnData = qnDataBean.getQNData();
                    for (int i = 0; i < parent.getChildCount(); i++) {
                        if (i != position - parent.getFirstVisiblePosition()) {
                            // Only visible children are recoloured, so position is converted to a
                            // child slot by subtracting the first visible position.
                            parent.getChildAt(i).setBackgroundColor(Color.rgb(193, 255, 208));
                        } else {
                            // The tapped row turns white and every other visible row is tinted
                            // light green, marking the selection.
                            view.setBackgroundColor(Color.rgb(255, 255, 255));
                        }
                    }

                    // Remembering the position lets later downloads reopen this group and sends it
                    // on as the "index" extra.
                    index = position;
                    dataLists.clear();
                    dataLists.addAll(getDataLists(qnData));
                    symptomAdapter.addAll(dataLists);
                    symptomAdapter.notifyDataSetChanged();
                }
            });
            rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    DiseaseBean.QNDataBean.QNDataList bean = dataLists.get(position);
                    Intent intent = new Intent(getActivity(), KinectQuestionnaireActivity.class);
                    Bundle bundle = new Bundle();
                    // The launched screen gets a new item that keeps feel's module id but uses the
                    // tapped entry's QNID, as a string, and its name, with an empty fourth value.
                    bundle.putSerializable("feel", new ModuleItem(feel.getMoudleId(), "" + bean.getQNID(), bean.getQNName(), ""));
                    bundle.putSerializable("point", point);
                    bundle.putSerializable("markCode", markCode);
                    bundle.putString("date", CalendarUtils.formatCalenderByDefault(calendar));
                    // Written as a string because achieveProgress parses "index" with parseInt.
                    bundle.putString("index", "" + index);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Fetches one day's data and, on status 0, replaces both panes. The left pane gets every
     * group; the right pane gets the group at index, after label filtering.
     */
    private void downloadDiseaseData(String accessToken, String qncode, String saveDate, String userKey) {
        Call<BaseObjectModel<DiseaseBean>> call = NetworkRequest.getInstance().disease(accessToken, qncode, saveDate, userKey);
        // This NetUtils is given the activity, unlike the one in loadYesterdayStatus.
        NetUtils<BaseObjectModel<DiseaseBean>> netUtils = new NetUtils<>(getActivity());
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<DiseaseBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<DiseaseBean> diseaseBeanBaseObjectModel) {
                if (diseaseBeanBaseObjectModel == null) {
                    ToastUtils.showToastShort("访问的数据为空");
                } else {
                    int status = diseaseBeanBaseObjectModel.status;
                    if (status == 0) {
                        DiseaseBean data = diseaseBeanBaseObjectModel.data;
                        qnData = data.getQNData();
                        adapter.addAll(qnData);
                        adapter.notifyDataSetChanged();
                        // index must be within the new group list; a shorter response throws
                        // IndexOutOfBoundsException here.
                        DiseaseBean.QNDataBean qnDataBean = qnData.get(index);
                        List<DiseaseBean.QNDataBean.QNDataList> qnDataLists = qnDataBean.getQNData();
                        dataLists.clear();
                        dataLists.addAll(getDataLists(qnDataLists));
                        symptomAdapter.addAll(dataLists);
                        symptomAdapter.notifyDataSetChanged();
                    } else {
                        // A non-zero status is only reported as a toast with its number, and the
                        // lists keep their previous contents.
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

    //剔除dataList中的不符合标签的
    private List<DiseaseBean.QNDataBean.QNDataList> getDataLists(List<DiseaseBean.QNDataBean.QNDataList> qnData) {
        // Returns a new list in the original order that keeps only the entries whose labels pass
        // MyApp's checkLabel against the profile's user labels; an empty input gives an empty
        // list.
        List<DiseaseBean.QNDataBean.QNDataList> temp = new ArrayList<>();
        for (DiseaseBean.QNDataBean.QNDataList list : qnData) {
            if (MyApp.getApp().checkLabel(MyApp.getApp().getPersonProfile().getUserLabels(), list.getLabels())) {
                temp.add(list);
            }
        }
        return temp;
    }

    /**
     * Groups from the last status-0 response; the left-list click reads positions from it.
     */
    private List<DiseaseBean.QNDataBean> qnData;
    protected TextView time;
    protected CheckedTextView turn_time;
    /**
     * Starts at the current moment. The toggle and the picker replace it with a fresh instance
     * instead of changing it in place.
     */
    protected Calendar calendar = Calendar.getInstance();
    private Button turn_otherday;
    private ChooseDateWindow chooseDateWindow;
    private View view;

    private int index;
    private ModuleItem feel;
    private ModuleItem point;
    private String markCode;

    private QuestionMoudle questionMoudle;

    /**
     * Set only by loadYesterdayStatus and read by initTime for the toggle's checked state.
     */
    private boolean isYesterday = false;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.turn_time:
                // Today switches to yesterday; any other day goes back to today.
                boolean onToday = CalendarUtils.formatCalenderByDefault(calendar).equals(CalendarUtils.formatCalenderByDefault(Calendar.getInstance()));
                // The state before the reset decides the new day: on today the calendar moves back
                // one day, and on any other day it returns to today.
                calendar = Calendar.getInstance();
                if (onToday) {
                    calendar.add(Calendar.DATE, -1);
                }
                // The view's selected state is passed as isToday, so an unselected toggle can take
                // the already-filled branch.
                initTime(view.isSelected());
                break;
        }
    }
}
