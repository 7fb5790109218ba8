/*
 * Shows the daily sign-in screen: a month calendar marking the days the user has signed in, the
 * user's point total, and a button that performs today's sign-in. The score and whether today is
 * already signed arrive as Intent extras. The current month's records are fetched asynchronously
 * by getSignList, split by their doubleX value into mark lists built by drawIconOnView2, and
 * handed to the calendar view. Pressing the button calls getSignIn, which on success shows a
 * reward dialog, refetches the month's records and switches the button to its signed state.
 * updateCalendar keeps the displayed month bounds in the startCalendar, endCalendar and current
 * fields.
 */
package com.cylaro.ughealth.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.calendarView.entity.CalendarInfo;
import com.cylaro.ughealth.net.BaseListModel;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.pay.Bean.SignBean;
import com.cylaro.ughealth.pay.Bean.SignDateBean;
import com.cylaro.ughealth.pay.SignInDialog;
import com.cylaro.ughealth.pay.myView.MyGridCalendarView;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;

public class SignInActivity extends Activity {
    /**
     * Set by updateCalendar: false when the displayed month ends before the present moment, true
     * otherwise.
     */
    private boolean isSelected = true;
    private MyGridCalendarView gridCalendarView;  //日历类的对象

    //日期数据源Calendar
    private Calendar startCalendar;
    /**
     * First and last day of the displayed month, plus the day treated as current. All three start
     * null and are filled on the first updateCalendar call, which works on clones rather than
     * mutating them in place.
     */
    private Calendar endCalendar;
    private Calendar current;
    //日期数据源List<CalendarInfor>
    private List<CalendarInfo> infos1 = new ArrayList<CalendarInfo>();
    /**
     * Mark lists for signed days whose doubleX is 1, 2 and 4 respectively. Each is rebuilt only
     * when its group is non-empty in a successful getSignList response.
     */
    private List<CalendarInfo> infos2 = new ArrayList<CalendarInfo>();
    private List<CalendarInfo> infos4 = new ArrayList<CalendarInfo>();


        /**
         * Raw records from the last sign-list response, replaced wholesale on each successful
         * reply.
         */
        private List<SignDateBean> signDateBeanList = new ArrayList<>();

    private Button signInBtn;
    TextView titleTv, scoreTv, seeRuleTv;
    ImageView backImg;
    private String scoreStr, dateStr;
    /**
     * Read from the "isSign" extra. It decides only the button's initial look; later sign-ins go
     * to the server regardless.
     */
    boolean isSign;
    private String TAG = "SignIn";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        gridCalendarView = (MyGridCalendarView) findViewById(R.id.signInCalendar);
        signInBtn = (Button) findViewById(R.id.signInBtn);
        backImg = findViewById(R.id.back_ImageView);
        titleTv = findViewById(R.id.title_TextView);
        scoreTv = findViewById(R.id.scoreTv);
        seeRuleTv = findViewById(R.id.seeRuleTv);

        seeRuleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SignInActivity.this, SigninRulesA.class);
                startActivity(intent);
            }
        });

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        titleTv.setText("每日签到");
        // The score extra is shown as given; if it is absent, string concatenation makes the label
        // end in "null".
        scoreStr = getIntent().getStringExtra("score");
        scoreTv.setText("我的积分 " + scoreStr);
        isSign = getIntent().getBooleanExtra("isSign", false);
        // An already-signed day gets the signed background, white "已签到" text and a non-clickable
        // button. This is the same state getSignIn applies after a successful sign-in.
        if (isSign) {
            signInBtn.setBackgroundDrawable(getResources().getDrawable(R.mipmap.signpage_signed_button));
            signInBtn.setClickable(false);
            signInBtn.setTextColor(Color.WHITE);
            signInBtn.setText("已签到");
        } else {
            signInBtn.setBackgroundDrawable(getResources().getDrawable(R.mipmap.signpage_sign_button));
        }

        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so one is added and a single digit is zero-padded: index 2
        // gives "3", then "03". Joined with the four-digit year, this forms the six-digit yyyyMM
        // key passed to the sign-list request.
        String monthStr = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        if (monthStr.length() == 1) {
            monthStr = "0" + monthStr;
        }
        dateStr = String.valueOf(calendar.get(Calendar.YEAR)) + monthStr;
        LogUtil.i(TAG, "dateStr = " + dateStr);
        // The request is asynchronous, so the calendar below first receives the still-empty
        // infos1; the marks arrive later in the callback.
        getSignList(dateStr);

        gridCalendarView.setCalendarInfos(infos1);
        //获得当前时间
        updateCalendar(false, false);

        //签到
        signInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSignIn();
            }
        });
    }

    /**
     * 签到列表
     */
    private void getSignList(String YYYYMM) {
        // Fetches the signed days for one month, identified by a yyyyMM string, using the stored
        // access token and login user key.
        Call<BaseListModel<SignDateBean>> call = NetworkRequest.getInstance().getSignList(YYYYMM, MyApp.getAccesstoken(), MyApp.getLoginUserKey());
        NetUtils<BaseListModel<SignDateBean>> utils = new NetUtils<>();
        utils.enqueue(call, new ResponseCallBack<BaseListModel<SignDateBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<SignDateBean> model) {
                List<String> signCheckList1 = new ArrayList<>();
                List<String> signCheckList2 = new ArrayList<>();
                List<String> signCheckList4 = new ArrayList<>();
                // Only status 0 is processed. Any other status, or a transport failure, leaves the
                // calendar marks unchanged.
                int status = model.status;
                signDateBeanList = model.getList();
                LogUtil.i(TAG, "status = " + status);
                if (status == 0) {
                    for (int i = 0; i < signDateBeanList.size(); i++) {
                        // Only records flagged as signed are kept, grouped by doubleX; a signed
                        // record with any other doubleX value is dropped.
                        if (signDateBeanList.get(i).isIsSign()) {
                            if (signDateBeanList.get(i).getDoubleX() == 1) {
                                signCheckList1.add(signDateBeanList.get(i).getDate());
                            } else if (signDateBeanList.get(i).getDoubleX() == 2) {
                                signCheckList2.add(signDateBeanList.get(i).getDate());
                            } else if (signDateBeanList.get(i).getDoubleX() == 4) {
                                signCheckList4.add(signDateBeanList.get(i).getDate());
                            }
                        }
                    }
                    // Each non-empty group is converted with its own mark type: 4 for doubleX 1, 5
                    // for 2 and 6 for 4. An empty group leaves its list from the previous response
                    // in place.
                    if(signCheckList1.size()>0) {
                        infos1 = drawIconOnView2(signCheckList1, 4);
                    }if(signCheckList2.size()>0) {
                        infos2 = drawIconOnView2(signCheckList2, 5);
                    }if(signCheckList4.size()>0) {
                        infos4 = drawIconOnView2(signCheckList4, 6);
                    }
                    List<CalendarInfo> allInfos = new ArrayList<>(infos1);
                    allInfos.addAll(infos2);
                    allInfos.addAll(infos4);
                    gridCalendarView.setCalendarInfos(allInfos);

                    LogUtil.i(TAG, "signCheckList1 = " + signCheckList1);
                    LogUtil.i(TAG, "signCheckList2 = " + signCheckList2);
                    LogUtil.i(TAG, "signCheckList4 = " + signCheckList4);

                    //加载数据后刷新一次
                    updateCalendar(false, false);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    /**
     * 把yyyyMMdd格式的日期转换为带标记类型的日历信息
     */
    private List<CalendarInfo> drawIconOnView2(List<String> datesList, final int status) {
        // Strings whose length is not exactly 8 are skipped. An 8-character string containing
        // non-digits makes Integer.parseInt throw NumberFormatException.
        List<CalendarInfo> infoTmp = new ArrayList<>();

        for (int i = 0; i < datesList.size(); i++) {
            if (datesList.get(i).length() == 8) {
                int year = Integer.parseInt(datesList.get(i).substring(0, 4));
                int month = Integer.parseInt(datesList.get(i).substring(4, 6));
                int day = Integer.parseInt(datesList.get(i).substring(6, datesList.get(i).length()));
                // The month is stored one lower than the parsed digits, so middle digits "07"
                // become 6. Every entry carries the same mark type, passed in as status.
                CalendarInfo info = new CalendarInfo(year, month - 1, day, status);

                LogUtil.i("infos", "year = " + year);
                LogUtil.i("infos", "month = " + month);
                LogUtil.i("infos", "day = " + day);
                infoTmp.add(info);
            }
        }

        return infoTmp;
    }

    private void getSignIn() {
        // Sends today's sign-in for the logged-in user; the server's reply decides the outcome,
        // not the isSign flag.
        Call<BaseObjectModel<SignBean>> call = NetworkRequest.getInstance().getSignIn(MyApp.getAccesstoken(), MyApp.getLoginUserKey());
        NetUtils<BaseObjectModel<SignBean>> utils = new NetUtils<>();
        utils.enqueue(call, new ResponseCallBack<BaseObjectModel<SignBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<SignBean> model) {
                int status = model.status;
                if(status == 0){
                    // On success, the reward value goes to the dialog and the month list is
                    // refetched with the dateStr built in onCreate, so the new day gets marked.
                    // The score label then takes the total returned by the server.
                    showSignInDialog(""+model.data.getValue());
                    getSignList(dateStr);
                    scoreTv.setText("我的积分 " + model.data.getScore());
                    signInBtn.setBackgroundDrawable(getResources().getDrawable(R.mipmap.signpage_signed_button));
                    signInBtn.setClickable(false);
                    signInBtn.setTextColor(Color.WHITE);
                    signInBtn.setText("已签到");
                }else {
                    ToastUtils.showToastShort("请不要重复签到");
                }
            }

            // Network failures are ignored, so the button stays clickable and can be pressed
            // again.
            @Override
            public void onFailureCallback() {

            }
        });
    }

    /**
     * 显示签到弹窗
     */
    private void showSignInDialog(String score) {
        // Builds a fresh dialog on each call showing the given reward value; its confirm action
        // only writes a log entry.
        SignInDialog signInDialog = new SignInDialog(SignInActivity.this, score);
        signInDialog.setEnsureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.i(TAG, "share");
            }
        });
        signInDialog.show();
    }

    //仅改变内存中的日期
    private void updateCalendar(boolean left, boolean updateInfor) {
        //当前显示日期
        Calendar startPre;
        // With no stored bounds, the displayed month defaults to the current month, running from
        // day 1 to its actual last day.
        if (startCalendar == null) {
            startPre = Calendar.getInstance();
            startPre.set(Calendar.DAY_OF_MONTH, 1);
        } else {
            // Working on clones lets all three values be computed before any field is replaced.
            startPre = (Calendar) startCalendar.clone();
        }

        Calendar endPre;
        if (endCalendar == null) {
            endPre = Calendar.getInstance();
            endPre.set(Calendar.DAY_OF_MONTH, endPre.getActualMaximum(Calendar.DAY_OF_MONTH));
        } else {
            endPre = (Calendar) endCalendar.clone();
        }

        Calendar currentPre = current == null ? Calendar.getInstance() : (Calendar) current.clone();

        if (updateInfor) {//改变月份
            // Moves both bounds one month back or forward. The end is reset to the month's actual
            // maximum because moving the end of a 30-day month forward stays on day 30; it must
            // become 31 when the new month has 31 days.
            int pivot = left ? -1 : 1;
            startPre.add(Calendar.MONTH, pivot);
            endPre.add(Calendar.MONTH, left ? -1 : 1);
            endPre.set(Calendar.DAY_OF_MONTH, endPre.getActualMaximum(Calendar.DAY_OF_MONTH));

            // The current day keeps its day of month but takes the new start's month and year.
            currentPre.set(Calendar.MONTH, startPre.get(Calendar.MONTH));
            currentPre.set(Calendar.YEAR, startPre.get(Calendar.YEAR));
        }
        // A current day later than now is pulled back to now, so it never points into the future.
        if (currentPre.after(Calendar.getInstance())) {//当前内存时间超过现实日期
            currentPre = Calendar.getInstance();
        }
        CalendarUtils.formatCalenderByDefault(currentPre);
        // For the current month, the end lies after now, so isSelected is true; for any earlier
        // month it becomes false.
        isSelected = endPre.before(Calendar.getInstance()) ? false : true;
        // Fields are replaced only at the end, after all three values have been computed.
        startCalendar = startPre;
        endCalendar = endPre;
        current = currentPre;
    }

}
