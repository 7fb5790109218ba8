/*
 * Lets the user add a timed reminder under a module's top-level reminder. onCreate reads the
 * module and an optional parentId from the launching intent. If parentId is missing, it asks the
 * server for the module's top record and creates one when that record has no name; either path
 * stores the top id in parentId. The start time and cycle come from picker dialogs that write into
 * text views. The confirm button checks those texts, maps the cycle label to a number and posts
 * the child record, and on success it returns result code 1 and finishes.
 */
package com.cylaro.ughealth.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.bean.SingleModuleBean;
import com.cylaro.ughealth.bean.TimeRecordsBean;
import com.cylaro.ughealth.bean.TopBean;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.utils.ToastUtils;
import com.zhy.autolayout.AutoLayoutActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;

public class AddAlertActivity extends AutoLayoutActivity implements View.OnClickListener {

    private TextView title, nameTv, startTimeData, cycleSetupData;
    private ImageView backImg;
    private Button sureBtn;
    private EditText nameData;

    //Intent
    private Intent intent;

    private ModuleItem moudle;
    public int MODULE_ID;

    /**
     * Cycle labels, where an entry's index is the number sent to the server, so reordering them
     * changes what each label means: every day is 0, and Monday through Sunday are 1 to 7.
     */
    private String[] strOne = new String[]{"每天", "周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private String[] strTwo = new String[]{"鱼油","蜂蜜","螺旋藻","阿胶","蛋白粉","人参","燕窝","维生素","冬虫夏草","膳食纤维","虎鞭","葡萄籽","叶酸","酵素","西洋参"};

    /**
     * Passed as the power argument of both create requests, so they always send true.
     */
    public final boolean POWER = true;

    /**
     * Read once when the activity object is constructed, before onCreate, and never refreshed for
     * this instance.
     */
    private String userKey = MyApp.getApp().getUserKey();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addalert);
        // Keeps the soft keyboard hidden when the screen opens, even though the name field can
        // take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        intent = getIntent();
        parentId = intent.getIntExtra("parentId", 0);
        // The module must be present, since initView and every request read from it.
        moudle = (ModuleItem) intent.getSerializableExtra("moudle");
        // Zero means the caller passed no parent. The lookup fills it in asynchronously, so until
        // it returns the confirm button only shows the unknown-parent toast.
        if(parentId == 0){
            getParentId();
        }
        initView();
    }

    public void initView() {
        title = (TextView) findViewById(R.id.title);
        title.setText("添加提醒");
        backImg = (ImageView) findViewById(R.id.back_image);
        backImg.setImageResource(R.mipmap.back_real);
        backImg.setOnClickListener(this);
        nameTv = (TextView) findViewById(R.id.nouriment_name);
        nameTv.setText(moudle.getAppLayoutName() + "名称");
        nameData = (EditText) findViewById(R.id.nouriment_name_data);
        startTimeData = (TextView) findViewById(R.id.start_time_data);
        startTimeData.setOnClickListener(this);
        cycleSetupData = (TextView) findViewById(R.id.cycle_setup_data);
        cycleSetupData.setOnClickListener(this);
        sureBtn = (Button) findViewById(R.id.sure_btn);
        sureBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_time_data:
                // Hides any keyboard the name field opened before the time dialog is shown.
                hidenSoftInputBorad();
                timePick(startTimeData);
                break;
            case R.id.cycle_setup_data:
                hidenSoftInputBorad();
                pick(cycleSetupData, strOne);
                break;
            case R.id.sure_btn:
                // Checks run in the order name, start time, then cycle; the first empty one shows
                // its toast and stops, so at most one message appears per tap.
                if(parentId != 0){
                    if (TextUtils.isEmpty(nameData.getText().toString())) {
                        ToastUtils.showToastShort(moudle.getAppLayoutName()+"名称不能为空");
                        return;
                    }
                    if (TextUtils.isEmpty(startTimeData.getText().toString())) {
                        ToastUtils.showToastShort(moudle.getAppLayoutName()+"开始时间不能为空");
                        return;
                    }
                    if (TextUtils.isEmpty(cycleSetupData.getText().toString())) {
                        ToastUtils.showToastShort(moudle.getAppLayoutName()+"周期不能为空");
                        return;
                    }
                    // The module's layout id fills the typeNo parameter, and getTypeNo turns the
                    // cycle label into its index.
                    addChildrenTimeRecord(MyApp.getApp().getAccesstoken(),userKey,moudle.getAppLayoutId(),parentId,nameData.getText().toString(),startTimeData.getText().toString(),POWER,getTypeNo(cycleSetupData.getText().toString()));
                }else {
                    ToastUtils.showToastShort("顶级提醒的ID未知");
                }

                break;
            case R.id.back_image:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 隐藏软件盘
     */
    private void hidenSoftInputBorad() {
        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView()
                        .getWindowToken(),
                0);
    }

    /**
     * Builds a single-column option dialog from the given labels and writes the chosen label into
     * the view as text; the confirm step later reads that text back.
     */
    public void pick(final TextView view, String[] str) {
        OptionsPickerView pvOptions = new OptionsPickerView(this);
        final ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < str.length; i++) {
            list.add(str[i]);
        }
        pvOptions.setPicker(list);
        pvOptions.setCyclic(false, false, false);
        pvOptions.setCancelable(true);
        //设置默认选中项
        pvOptions.setSelectOptions(1,0,0);
        //监听确定选择按钮
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String s = list.get(options1);
                view.setText(s);
            }
        });

        pvOptions.show();
    }


    public void timePick(final TextView view) {
        // Hours-and-minutes picker that starts at the current time; the chosen time reaches the
        // view as HH:mm through getTime and handleTimeText.
        TimePickerView timePickerView = new TimePickerView(this, TimePickerView.Type.HOURS_MINS);
        timePickerView.setRange(1, 24);
        timePickerView.setTime(new Date());
        timePickerView.setCyclic(false);
        timePickerView.setCancelable(true);
        //时间选择后回调
        timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                view.setText(handleTimeText(getTime(date)));
            }
        });
        timePickerView.show();
    }

    public static String getTime(Date date) {
        // A new formatter is made on each call, and the HH pattern is 24-hour, so the hour part is
        // always two digits.
        SimpleDateFormat format = new SimpleDateFormat("HH时mm分");
        return format.format(date);
    }

    public String handleTimeText(String string) {
        // Relies on the fixed shape of getTime output. For 08时30分, chars 0-1 are 08, index 2 is
        // the hour sign and chars 3-4 are 30, giving 08:30.
        String hours = string.substring(0, 2);
        String minutes = string.substring(3, 5);
        String time = hours + ":" + minutes;
        return time;
    }

    /**
     * Top-level reminder id, where 0 means unknown; the confirm button will not submit while it
     * stays 0.
     */
    private int parentId;
    //获取顶级提醒项目的ID
    private void  getParentId(){
        Call<BaseObjectModel<SingleModuleBean>> call = NetworkRequest.getInstance().loadSignleMoudles(MyApp.getApp().getAccesstoken(),userKey,moudle.getAppLayoutId());
        NetUtils<BaseObjectModel<SingleModuleBean>> loadSignleMouldeUtil= new NetUtils<>();
        loadSignleMouldeUtil.enqueue(call, new ResponseCallBack<BaseObjectModel<SingleModuleBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<SingleModuleBean> stringBaseObjectModel) {
                if (stringBaseObjectModel == null) {
                    ToastUtils.showToastShort("访问数据为空");
                    return;
                }else{
                    int status = stringBaseObjectModel.status;
                    // Any other status is ignored without a message, which leaves parentId at 0.
                    if(status == 0){
                        SingleModuleBean singleModuleBean = stringBaseObjectModel.data;
                        TimeRecordsBean topBean = singleModuleBean.getTop();
                        // A top record without a name counts as absent, so a new top record is
                        // created instead.
                        if(topBean.getName() != null){
                            parentId = topBean.getId();
                        }else {
                            addTopTimeRecord();
                        }
                    }
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("网络错误");
            }
        });

    }
    private void addTopTimeRecord(){
        // Uses the module's layout name as the top record's name, and reads the user key from
        // MyApp again instead of using the cached field.
        Call<BaseObjectModel<TopBean>> call = NetworkRequest.getInstance().addTopTimeRecord(MyApp.getApp().getAccesstoken(),MyApp.getApp().getUserKey(),moudle.getAppLayoutId(),moudle.getAppLayoutName(),POWER);
        NetUtils<BaseObjectModel<TopBean>> addTopTimeRecordUtil = new NetUtils<>();
        addTopTimeRecordUtil.enqueue(call, new ResponseCallBack<BaseObjectModel<TopBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<TopBean> stringBaseObjectModel) {
                if (stringBaseObjectModel == null) {
                    ToastUtils.showToastShort("访问数据为空");
                }else {
                    int status = stringBaseObjectModel.status;
                    if(status == 0){
                        TopBean topBean = stringBaseObjectModel.data;
                        TimeRecordsBean timeRecordsBean = topBean.getTimeRecord();
                        // Storing the new id here is what later lets the confirm button submit.
                        parentId = timeRecordsBean.getId();
                    }else {
                        ToastUtils.showToastShort(status+"错误");
                    }
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("网络错误");
            }
        });
    }

    private void addChildrenTimeRecord(String userToken, final String userKey,int typeNo,int parentId,String name, String time,boolean power, int cycle){
        // Disabled for the whole request so repeated taps cannot post the same reminder twice;
        // both callbacks turn it back on.
        sureBtn.setEnabled(false);
        Call<BaseObjectModel> call = NetworkRequest.getInstance().addChildrenTimeRecord(userToken,userKey,typeNo,parentId,name,time,power,cycle);
        NetUtils<BaseObjectModel> addTimeUtil = new NetUtils<>();
        addTimeUtil.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel baseObjectModel) {
                sureBtn.setEnabled(true);
                if (baseObjectModel == null) {
                    ToastUtils.showToastShort("访问数据为空");
                    return;
                }
                int status =baseObjectModel.status;
                if(status == 0){
                    ToastUtils.showToastShort("添加成功");
                    Intent intent = new Intent();
                    // Result code 1 with responseStatu set to 1 tells the caller a reminder was
                    // added.
                    intent.putExtra("responseStatu", 1);
                    setResult(1, intent);
                    finish();
                }else if(status == -418){
                    ToastUtils.showToastShort("该提醒已存在，不能重复添加！");
                }else {
                    ToastUtils.showToastShort(status+"错误");
                }
            }

            @Override
            public void onFailureCallback() {
                sureBtn.setEnabled(true);
                ToastUtils.showToastShort("网络错误");
            }
        });
    }

    public int getTypeNo(String s){
        // Maps a cycle label to its index in strOne, so 周三 gives 3, and an unknown label gives 8.
        int cycle = 8;
        for(int i = 0;i < strOne.length;i++){
                if(s.equals(strOne[i])){
                    cycle = i;
                    return cycle;
                }
        }
        return cycle;
    }

}
