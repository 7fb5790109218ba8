/*
 * Shows one baby's profile for a chosen day and opens a record screen for each category. On create
 * it loads the user's baby list for the day held in calendar, picks a default baby and fills the
 * header views. Picking another baby, or coming back from the add or edit screen, fetches that
 * baby's details again. The shared calendar goes into every request and is passed to child
 * screens, so picking a new day reloads the list. isFromResult keeps onResume from repeating a
 * detail fetch that onActivityResult has already started, and an intro dialog opens by itself once
 * per user key.
 */
package com.cylaro.ughealth.babies.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.babies.dialog.ChooseBabyWindow;
import com.cylaro.ughealth.babies.entities.Baby;
import com.cylaro.ughealth.baseview.CircleImageView;
import com.cylaro.ughealth.baseview.DragView;
import com.cylaro.ughealth.bean.IntroduceBean;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.net.BaseListModel;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.popupWindows.ChooseDateWindow;
import com.cylaro.ughealth.reports.activities.ReportExtra;
import com.cylaro.ughealth.reports.common.ReportCreator;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.CommonUtils;
import com.cylaro.ughealth.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;

public class BabyMainActivity extends BabyBaseActivtiy {


    private CircleImageView picture;
    private TextView curbabyname;
    private TextView curbabyage;
    private ImageView female_ImageView;
    private ImageView male_ImageView;
    private TextView curbabyheight;
    private TextView curbabyweight;
    /**
     * Read once when the activity is built and used by both the list and detail requests, so a
     * later change to the stored key is not seen by this instance.
     */
    private String userkey = MyApp.preferences.getString("userKey", "");
    private Baby curbabyInfo;
    /**
     * The day whose data is shown. It starts as today and is replaced with a new instance when a
     * date is picked, and it is formatted into every request and sent as an extra to child
     * screens.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * The last list from the server, null until the first successful load. Positions chosen in
     * ChooseBabyWindow are indexes into this list.
     */
    private List<Baby> babies;
    /**
     * Used for both the add flow and the edit flow, and onActivityResult handles the two the same
     * way.
     */
    public static final int NEWBABYREQUESTCODE = 2000;

    private TextView time;

    private Button turn_otherday;
    private ChooseDateWindow chooseDateWindow;
    private ModuleItem moduleItem;
    private ChooseBabyWindow babyWindow;
    /**
     * Set by a successful add or edit result and cleared by showBabyData or by the list reload.
     * Android delivers onActivityResult before onResume, so this flag makes onResume skip a second
     * detail fetch for the same return.
     */
    private boolean isFromResult;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.babies_main_layout);
        initHeader("婴幼儿成长");
        // The "moudle" key is kept as spelled because the same key is used when forwarding to
        // child screens. The item supplies the module for the date window and the layout code for
        // the intro request.
        moduleItem = (ModuleItem) getIntent().getSerializableExtra("moudle");
        picture = (CircleImageView) findViewById(R.id.picture);
        curbabyname = (TextView) findViewById(R.id.curbabyname);
        curbabyage = (TextView) findViewById(R.id.curbabyage);
        male_ImageView = (ImageView) findViewById(R.id.male_ImageView);
        female_ImageView = (ImageView) findViewById(R.id.female_ImageView);
        curbabyheight = (TextView) findViewById(R.id.curbabyheight);
        curbabyweight = (TextView) findViewById(R.id.curbabyweight);
        findViewById(R.id.addbaby).setOnClickListener(this);
        findViewById(R.id.button).setOnClickListener(this);
        findViewById(R.id.baby_excretion).setOnClickListener(this);
        findViewById(R.id.baby_milk).setOnClickListener(this);
        findViewById(R.id.baby_other).setOnClickListener(this);
        findViewById(R.id.baby_positions).setOnClickListener(this);
        findViewById(R.id.baby_temp).setOnClickListener(this);
        findViewById(R.id.baby_weight).setOnClickListener(this);
        findViewById(R.id.look).setOnClickListener(this);
        picture.setOnClickListener(this);

        time = (TextView) findViewById(R.id.time);
        time.setText(CalendarUtils.formatByCalendar("yyyy年MM月dd日", calendar));
        turn_otherday = (Button) findViewById(R.id.turn_otherday);
        turn_otherday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window is given the current baby's ID, so it reads curbabyInfo and
                // moduleItem when clicked.
                if (curbabyInfo == null) {
                    return;
                }
                chooseDateWindow = new ChooseDateWindow(calendar, findViewById(R.id.titlelayout), moduleItem.getModule(), 1,String.valueOf(curbabyInfo.getBabyID()),CommonUtils.dpToPx(BabyMainActivity.this,40),findViewById(R.id.button));
                chooseDateWindow.setonChoose(new ChooseDateWindow.OnCallBack() {
                    @Override
                    public void onChoose(int pos) {
                        calendar = Calendar.getInstance();
                        // The chosen position is an offset from today: pos 13 gives today, pos 10
                        // gives three days ago and pos 0 gives thirteen days ago.
                        calendar.add(Calendar.DATE, pos - 13);
                        time.setText(CalendarUtils.formatByCalendar("yyyy年MM月dd日", calendar));
                        // Passing true makes the reload pick the default baby again and show its
                        // data for the new day.
                        getBabylist(true);
                        chooseDateWindow.dismiss();
                        findViewById(R.id.button).setVisibility(View.VISIBLE);
                    }
                });
                chooseDateWindow.show();
                // The bottom baby button stays hidden while the date window is open and is shown
                // again after a choice.
                findViewById(R.id.button).setVisibility(View.INVISIBLE);
            }
        });
        // The request is asynchronous, so babies is normally still null when initBabyMainView runs
        // next, and the empty state shows until the list arrives.
        getBabylist(true);
        initBabyMainView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the current baby each time the screen comes back to the front, for example
        // after a record screen saves data for the selected day.
        if (!isFromResult && curbabyInfo != null && curbabyInfo.getBabyID() != null) {
            getBabyInfo(curbabyInfo.getBabyID() + "");
        }
    }

    @Override
    public void performClick(View v) {
        Intent i = null;
        boolean isForResult = false;
        switch (v.getId()) {
            case R.id.addbaby:
                newBaby();
                break;
            case R.id.picture:
                // Tapping the photo opens the same screen used for adding, in edit mode, and its
                // result comes back through onActivityResult.
                i = new Intent(this, NewBabyActivity.class);
                i.putExtra("modifyBabyinfo", true);
                Bundle b = new Bundle();
                b.putSerializable("babyinfo", curbabyInfo);
                i.putExtras(b);
                isForResult = true;
                break;
            case R.id.baby_weight:
                i = new Intent(this, BabyWeightActivity.class);
                i.putExtra("babyinfo", curbabyInfo);
                i.putExtra("moudle", moduleItem);
                // Each record screen receives the calendar, so it works on the day picked here and
                // not on today.
                i.putExtra("calendar", calendar);
                break;
            case R.id.baby_milk:
                i = new Intent(this, BabyIntakeActivity.class);
                i.putExtra("babyinfo", curbabyInfo);
                i.putExtra("moudle", moduleItem);
                i.putExtra("type", "Intake");
                i.putExtra("qnname", "摄入量");
                i.putExtra("calendar", calendar);
                break;
            case R.id.baby_excretion:
                i = new Intent(this, BabyIntakeActivity.class);
                i.putExtra("babyinfo", curbabyInfo);
                i.putExtra("moudle", moduleItem);
                i.putExtra("type", "Excretion");
                i.putExtra("qnname", "排泄");
                i.putExtra("calendar", calendar);
                break;
            case R.id.baby_positions:
                i = new Intent(this, BabyOtherActivity.class);
                i.putExtra("babyinfo", curbabyInfo);
                i.putExtra("type", "Action");
                i.putExtra("moudle", moduleItem);
                i.putExtra("qnname", "动作与表情");
                i.putExtra("calendar", calendar);
                break;
            case R.id.baby_temp:
                i = new Intent(this, BabyIntakeActivity.class);
                i.putExtra("babyinfo", curbabyInfo);
                i.putExtra("type", "Temperature");
                i.putExtra("moudle", moduleItem);
                i.putExtra("qnname", "体温");
                i.putExtra("calendar", calendar);
                break;
            case R.id.baby_other:
                i = new Intent(this, BabyOtherActivity.class);
                i.putExtra("babyinfo", curbabyInfo);
                i.putExtra("type", "Other");
                i.putExtra("moudle", moduleItem);
                i.putExtra("qnname", "其它");
                i.putExtra("calendar", calendar);
                break;
            case R.id.look:
                ReportExtra reportExtra = new ReportExtra();
                reportExtra.setDate(CalendarUtils.formatCalenderByDefault(calendar));
                reportExtra.setModule("Baby");
                reportExtra.setTitle("婴幼儿成长报告");
                reportExtra.setType(ReportCreator.ReportType.DAILY);
                // The daily report is keyed by the baby ID and the formatted selected day.
                reportExtra.setDetailKey(String.valueOf(curbabyInfo.getBabyID()));
                i = new Intent(this, BabyReportActivity.class);
                i.putExtra("babyinfo", curbabyInfo);
                i.putExtra("data", reportExtra);
                break;
            case R.id.button:
                selectBaby();

                break;
        }
        if (i != null) {
            if (!isForResult) {
                startActivity(i);
            } else {
                startActivityForResult(i, NEWBABYREQUESTCODE);
            }
        }
    }

    private void newBaby() {
        Intent i = new Intent(this, NewBabyActivity.class);
        startActivityForResult(i, NEWBABYREQUESTCODE);
    }

    private void initBabyMainView() {
        // On the first call this is normally true because the list has not loaded yet. getBabylist
        // repeats the same visibility switch once data arrives.
        boolean isbabyNull = babies == null || babies.size() == 0;
        findViewById(R.id.empty).setVisibility(isbabyNull ? View.VISIBLE : View.GONE);
        findViewById(R.id.babies).setVisibility(isbabyNull ? View.GONE : View.VISIBLE);
        if (!isbabyNull) {
            setButton("选择宝贝", this);
        }

        // Intro content is cached on MyApp after the first fetch. The dialog opens by itself only
        // while the per-user flag is unset.
        if (MyApp.babyIntroducebean == null) {
            getIntroduceContent();
        } else {
            if (!isIntroduce()) {
                showDialog(MyApp.babyIntroducebean);
            }
        }

        RelativeLayout rootlayout = (RelativeLayout) findViewById(R.id.rootlayout);

        drawView = new DragView(this);
        Bitmap pic = BitmapFactory.decodeResource(getResources(), R.mipmap.instruction);
        int viewheightmargin = CommonUtils.dpToPx(BabyMainActivity.this, 10);
        int sheight = getWindowManager().getDefaultDisplay().getHeight();
        int swidth = getWindowManager().getDefaultDisplay().getWidth();
        // Places the icon near the bottom-right corner. For a 1080 px wide screen, a 120 px wide
        // image and 3 px per dp, x = 1080 - 120 - 30 = 930. The y value also subtracts 160 px and
        // 40 dp.
        drawView.setPic(pic, swidth - pic.getWidth() - viewheightmargin, sheight - pic.getHeight() -
                160 - CommonUtils.dpToPx(BabyMainActivity.this,40));
        rootlayout.addView(drawView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        drawView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the icon shows the intro whatever the per-user flag says, fetching it
                // first if it is not cached.
                if (MyApp.BabyIntroTextContentBean == null) {
                    getIntroduceContent();
                } else {
                    showDialog(MyApp.BabyIntroTextContentBean);
                }
            }
        });
    }

    private void selectBaby() {
        if (curbabyInfo != null) {
            // The current ID is passed so the window can mark that baby; 0L is used when none is
            // selected yet.
            babyWindow = new ChooseBabyWindow(babies, findViewById(R.id.titlelayout), curbabyInfo.getBabyID());
        } else {
            babyWindow = new ChooseBabyWindow(babies, findViewById(R.id.titlelayout),0L);
        }

        babyWindow.setonChoose(new ChooseBabyWindow.OnCallBack() {
            @Override
            public void onChoose(int pos) {
                // pos indexes the babies list handed to the window when it was built, and the
                // chosen baby's details are fetched for the selected day.
                getBabyInfo(babies.get(pos).getBabyID() + "");
                //获取对应婴幼儿体征
            }
        });
        babyWindow.setonAddChoose(new ChooseBabyWindow.OnAddCallBack() {
            @Override
            public void onAddChoose() {
                newBaby();
            }
        });
        babyWindow.show();
    }

    private void getIntroduceContent() {
        Call<BaseObjectModel<IntroduceBean>> call = NetworkRequest.getInstance().getIntroduce(MyApp.getAccesstoken(),moduleItem.getAppLayoutCode());
        NetUtils<BaseObjectModel<IntroduceBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<IntroduceBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<IntroduceBean> data) {
                if (data == null) {
                    ToastUtils.showToastShort("访问的数据为空");
                    return;
                }
                int status = data.status;
                // Only status 0 is handled, and any other status is silently ignored.
                switch (status) {
                    case 0:
                        IntroduceBean textContentBean = data.data;
                        MyApp.BabyIntroTextContentBean = textContentBean;
                        if (!isIntroduce() && !isFinishing()) {
                            showDialog(textContentBean);
                        }

                        break;
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("网络错误");
            }
        });
    }

    private Dialog dialog;

    private boolean isIntroduce() {
        // The flag is stored per user by prefixing the user key, so each account on the device
        // sees the automatic intro once.
        return MyApp.getApp().getPreferences().getBoolean(MyApp.getApp().getUserKey() + "babyintroduce", false);
    }

    private DragView drawView;

    private void showDialog(IntroduceBean textContentBean) {
        // The flag is written before the dialog opens, so the automatic display never repeats even
        // if the dialog is left without pressing skip. commit() writes synchronously.
        SharedPreferences.Editor editor = MyApp.getApp().getPreferences().edit();
        editor.putBoolean(MyApp.getApp().getUserKey() + "babyintroduce", true);
        editor.commit();
        dialog = new Dialog(BabyMainActivity.this, R.style.dialogTheme);
        dialog.setContentView(R.layout.introduce_dialog_layout_2);
        // Touches outside the dialog do not close it, so the skip button is the way to dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView title = (TextView) dialog.findViewById(R.id.introduce_title);
        title.setText(textContentBean.getTitle());
        TextView et = (TextView) dialog.findViewById(R.id.introduce_content_tv);
        et.setText(textContentBean.getContent());
        Button skipBtn = (Button) dialog.findViewById(R.id.skip);
        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawView != null) {
                    drawView.isShow = false;
                }
                dialog.dismiss();
            }
        });
    }


    /**
     * Loads the baby list for the selected day. When isbackrefresh is true it also picks the
     * default baby and shows it. When false it only refreshes babies and clears isFromResult,
     * keeping the baby that the detail fetch is showing.
     */
    private void getBabylist(final boolean isbackrefresh) {
        Call<BaseListModel<Baby>> call = NetworkRequest.getInstance().getBabyList(MyApp.getAccesstoken(),userkey,
                CalendarUtils.formatCalenderByDefault(calendar));
        NetUtils<BaseListModel<Baby>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<Baby>>() {
            @Override
            public void onResponseCallback(BaseListModel<Baby> babylistdata) {
                if(babylistdata==null){
                    ToastUtils.showToastShort("访问的数据为空");
                    return;
                }
                int status = babylistdata.status;
                switch (status) {
                    case 0:
                        babies = babylistdata.getList();
                        boolean isbabyNull = babies == null || babies.size() == 0;
                        findViewById(R.id.empty).setVisibility(isbabyNull ? View.VISIBLE : View.GONE);
                        findViewById(R.id.babies).setVisibility(!isbabyNull ? View.VISIBLE : View.GONE);
                        if (!isbabyNull) {
                            setButton("选择宝贝", BabyMainActivity.this);
                            // The default is the first baby with a positive defaultFlag, or index
                            // 0 when none has one.
                            int defaultbpos = 0;
                            for (int i = 0; i < babies.size(); i++) {
                                Baby baby = babies.get(i);
                                if (baby.getDefaultFlag() > 0) {
                                    defaultbpos = i;
                                    break;
                                }
                            }
                            // A default found past index 3 falls back to the first baby. For
                            // example, with the flag on index 5, position 0 is shown instead.
                            if (defaultbpos > 3) {
                                defaultbpos = 0;
                            }
                            if (isbackrefresh) {
                                curbabyInfo = babies.get(defaultbpos);
                                showBabyData();
                            } else {
                                isFromResult = false;
                            }
                        }
                        break;
                    default:
                        // A non-zero status shows the empty state even if babies still holds an
                        // earlier list.
                        findViewById(R.id.empty).setVisibility(View.VISIBLE);
                        findViewById(R.id.babies).setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("网络错误");
            }
        });
    }

    /**
     * curbabyInfo must be set before this is called. Fields that are empty on the baby leave the
     * previous text in place, so switching babies can leave old height or weight visible.
     */
    private void showBabyData() {
        isFromResult = false;
        findViewById(R.id.empty).setVisibility(View.GONE);
        findViewById(R.id.babies).setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(curbabyInfo.getImgUrl())) {
            String imgurl = curbabyInfo.getImgUrl();
            // Full URLs are used as they are, and relative paths are given a fixed server prefix
            // before loading.
            if (imgurl.startsWith("http")) {
                ImageLoader.getInstance().displayImage(imgurl, picture, MyApp.getApp().getRoundOptions());
            } else {
                ImageLoader.getInstance().displayImage(NetworkRequest.url("http://host.example") + imgurl, picture, MyApp.getApp().getRoundOptions());
            }
        } else {
            picture.setImageResource(R.mipmap.baby_icon);
        }
        if (!TextUtils.isEmpty(curbabyInfo.getNAME())) {
            curbabyname.setText(curbabyInfo.getNAME());
        }
        // Sex 1 shows the male icon and 2 the female icon; any other value leaves both icons as
        // they were.
        if (curbabyInfo.getSex() == 1) {
            female_ImageView.setVisibility(View.GONE);
            male_ImageView.setVisibility(View.VISIBLE);
        } else if (curbabyInfo.getSex() == 2) {
            female_ImageView.setVisibility(View.VISIBLE);
            male_ImageView.setVisibility(View.GONE);
        }
        // The server's age text is preferred. Otherwise the age is computed from a yyyyMMdd
        // birthday, and a parse failure is only logged, leaving the age text unchanged.
        if (!TextUtils.isEmpty(curbabyInfo.getAge())) {
            curbabyage.setText(curbabyInfo.getAge());
        } else {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                Date date = sdf.parse(curbabyInfo.getBirthday());
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                String agestr = getMonthandDay(c);
                curbabyage.setText(agestr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(curbabyInfo.getHeight())) {
            curbabyheight.setText(curbabyInfo.getHeight());
        }
        if (!TextUtils.isEmpty(curbabyInfo.getWeight())) {
            curbabyweight.setText(curbabyInfo.getWeight());
        }
    }

    /**
     * Fetches one baby's details for the selected day. On status 0 the baby becomes current and is
     * shown, which also clears isFromResult.
     */
    private void getBabyInfo(String balbyid) {
        Call<BaseObjectModel<Baby>> call = NetworkRequest.getInstance().getBabyInfo(MyApp.getAccesstoken(),userkey,balbyid,
                CalendarUtils.formatCalenderByDefault(calendar));
        NetUtils<BaseObjectModel<Baby>> netUtils = new NetUtils<>(this);
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<Baby>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<Baby> babyinfo) {
                if(babyinfo==null){
                    ToastUtils.showToastShort("访问数据为空");
                    return;
                }
                int status = babyinfo.status;
                Log.e("==========","===="+"===status=file===="+status);
                switch (status) {
                    case 0:
                        curbabyInfo = (Baby) babyinfo.data;
                        showBabyData();
                        break;
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("上传失败");
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled add or edit leaves the screen as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case NEWBABYREQUESTCODE:
                    isFromResult = true;
                    Baby babyInfo = (Baby) data.getSerializableExtra("babyinfo");
                    // The detail fetch shows the baby that was just saved, and the list reload
                    // with false refreshes the picker without replacing that choice with the
                    // default baby.
                    getBabyInfo(babyInfo.getBabyID() + "");
                    getBabylist(false);
                    break;
            }
        }
    }

    //获取指定格式年月天
    private String getMonthandDay(Calendar startdate) {
        // Builds an age label from a birth date. A date in the future gives "0天", one year or more
        // gives years and months, four to eleven months gives months and days, and up to three
        // months gives the total number of elapsed days.
        String age = "";
        Calendar now = Calendar.getInstance();
        if (startdate.after(now)) {
            age = "0天";
            return age;
        }

        long year = now.get(Calendar.YEAR) - startdate.get(Calendar.YEAR);
        long month = now.get(Calendar.MONTH) - startdate.get(Calendar.MONTH);
        long day = 0;
        // If today's day of month is earlier than the birth day, a month is borrowed and the day
        // count is taken from the length of the previous month.
        if(now.get(Calendar.DAY_OF_MONTH) < startdate.get(Calendar.DAY_OF_MONTH)){
            now.add(Calendar.MONTH, - 1);
            day = now.getActualMaximum(Calendar.DAY_OF_MONTH) - startdate.get(Calendar.DAY_OF_MONTH);
            month--;
        }else{
            day = now.get(Calendar.DAY_OF_MONTH) - startdate.get(Calendar.DAY_OF_MONTH);
        }
        // borrow a year when the current month is before the birth month
        if (month < 0) {
            year--;
            month += 12;
        }
        if (year > 0) {
            age = year + "岁" + month + "个月";
        } else {
            if (month > 3) {
                age = month + "月" + day + "天";
            } else {
                // A fresh instant is used because now may have been moved back a month. Integer
                // division drops partial days, so a birth 45.7 days ago shows "45天".
                long zday = (Calendar.getInstance().getTimeInMillis() - startdate.getTimeInMillis()) / (24L * 60 * 60 * 1000);
                age = zday + "天";
            }
        }
        return age;
    }
}
