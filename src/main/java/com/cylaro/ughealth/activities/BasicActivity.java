/*
 * Collects a new user's basic profile (sex, birth date, height, weight, sleep score, exercise
 * frequency, and an optional security question and answer) through picker dialogs, then submits it
 * as one of three registration requests. Which request runs depends on the "From" extra read in
 * achieveProgress: "Registered", "Third", or anything else. Every successful path commits login
 * state to MyApp.preferences, sets a JPush alias from the returned user key, sends two broadcasts
 * and opens RegisteredSuccessActivity with the health level. The pickers write their results into
 * TextViews, and the confirm handler reads those TextViews back and strips the display units
 * before sending. Views must be bound in initFindView before achieveProgress attaches listeners to
 * them.
 */
package com.cylaro.ughealth.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.bean.BasicBean;
import com.cylaro.ughealth.bean.RegisterBean;
import com.cylaro.ughealth.bean.RegisteredBean;
import com.cylaro.ughealth.bean.SecurityBean;
import com.cylaro.ughealth.dialog.AlertDialog;
import com.cylaro.ughealth.dialog.BasicAlertDialog;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.utils.ActivityClose;
import com.cylaro.ughealth.utils.CommonUtils;
import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.ToastUtils;
import com.zhy.autolayout.AutoLayoutActivity;

import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

import retrofit2.Call;

/**
 * Every clickable view uses this activity as its listener, so all taps reach the single onClick
 * switch, which branches on the view id.
 */
public class BasicActivity extends AutoLayoutActivity implements View.OnClickListener{
    private ImageView backImageView;
    private LinearLayout basicLinearLayout;
    private TextView titleTextView,sexTextView,birthTextView,heightTextView,weightTextView
            ,sleepTextView,exerciseTextView,questionTextView;
    private Button sureButton;
    /**
     * Reused by getProfileByUserKey and downloadData for the navigation to
     * RegisteredSuccessActivity. achieveProgress declares a local variable with the same name, so
     * reading the launch intent does not touch this field.
     */
    private Intent intent;
    //from表示是哪个界面跳过来的,user表示得到的用户手机账号,password表示得到的密码
    private String from,user,password,rePassword,head,nickName,mSex;
    private EditText answerEditText,codeEditText;
    private ImageView cancelIv;
    //判断密保答案输入的长度
    private boolean isLength = false;
    /**
     * Holds the most recent question list from downloadSecurityData; it is refreshed every time
     * the question field is tapped.
     */
    private List<String> safeQuestions;
    //第三方传递过来的参数
    private String thirdToken,thirdType;
    private LinearLayout passwordLL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic);

        ActivityClose.addActivity(this);
        // Binding must happen first, because achieveProgress calls setOnClickListener on these
        // fields and would hit null views if the order were reversed.
        initFindView();
        achieveProgress();
    }

    private void initFindView(){
        titleTextView = (TextView) findViewById(R.id.title_TextView);
        sexTextView = (TextView) findViewById(R.id.sex_TextView);
        birthTextView = (TextView) findViewById(R.id.birth_TextView);
        heightTextView = (TextView) findViewById(R.id.height_TextView);
        weightTextView = (TextView) findViewById(R.id.weight_TextView);
        sleepTextView = (TextView) findViewById(R.id.sleep_TextView);
        exerciseTextView = (TextView) findViewById(R.id.exercise_TextView);
        questionTextView = (TextView) findViewById(R.id.question_TextView);

        answerEditText = (EditText) findViewById(R.id.answer_EditText);
        sureButton = (Button) findViewById(R.id.sure_Button);
        basicLinearLayout = (LinearLayout) findViewById(R.id.basic_LinearLayout);
        backImageView = (ImageView) findViewById(R.id.back_ImageView);
        passwordLL = (LinearLayout) findViewById(R.id.password_ll);
        cancelIv = (ImageView) findViewById(R.id.cancelIv);
        codeEditText = (EditText) findViewById(R.id.code_EditText);

    }

    private void achieveProgress(){
        titleTextView.setText("基本资料");

        // Each extra is read once here. Which of them are used later depends on from: user and
        // password for both account paths, rePassword only for "Registered", and thirdToken,
        // thirdType, head and nickName only for "Third".
        Intent intent = getIntent();
        from = intent.getStringExtra("From");
        user = intent.getStringExtra("user");
        password = intent.getStringExtra("password");
        rePassword = intent.getStringExtra("rePassword");

        thirdToken = intent.getStringExtra("thirdToken");
        thirdType = intent.getStringExtra("thirdType");

        head = intent.getStringExtra("head");
        nickName = intent.getStringExtra("nickName");

        sexTextView.setOnClickListener(this);
        birthTextView.setOnClickListener(this);
        heightTextView.setOnClickListener(this);
        weightTextView.setOnClickListener(this);
        sleepTextView.setOnClickListener(this);
        exerciseTextView.setOnClickListener(this);
        questionTextView.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        cancelIv.setOnClickListener(this);

        // On each ACTION_DOWN anywhere in the form, the soft keyboard is hidden if some view has
        // focus. Returning false leaves the touch unconsumed, so child views still get it.
        basicLinearLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN :
                        InputMethodManager methodManager =  (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        View focus = getCurrentFocus();
                        if (focus != null) {
                            methodManager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        break;
                }
                return false;
            }
        });

        // Caps the answer length. temp holds the CharSequence received in beforeTextChanged, and
        // its length is tested after the edit. When the test trips, isLength becomes true;
        // otherwise it is reset to false.
        answerEditText.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;
            private boolean isEdit = true;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 光标选择的起始位置
                selectionStart = answerEditText.getSelectionStart();
                // 光标选择的结束位置
                selectionEnd = answerEditText.getSelectionEnd();
                // delete(selectionStart - 1, selectionEnd) removes the character just before the
                // cursor, together with any selected range. For example, with the cursor at 11,
                // index 10 is removed. The trimmed text is then written back, and the cursor is
                // set to the old start position.
                if (temp.length() > 10) {
                    ToastUtils.showToastShort("密保答案限10字以内");
                    //密保答案仅能输入10字以内
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    answerEditText.setText(s);
                    answerEditText.setSelection(tempSelection);
                    isLength = true;
                }else {
                    isLength = false;
                }
            }
        });

    }

    /**
     * 展示身高选择器
     */
    private void showHeightPicker(){
        // Offers 121 heights, from "100cm" to "220cm", in one column. The preselected entry is the
        // one whose text equals the current field, or "165cm" when the field is empty.
        OptionsPickerView<String> pvOptions = new OptionsPickerView<>(BasicActivity.this);
        String defaultText = heightTextView.getText().toString();
        if (TextUtils.isEmpty(defaultText)){
            defaultText = "165cm";
        }
        // Stays 0, which is "100cm", when the current text matches no entry. For "165cm", the
        // match gives index 165 - 100 = 65.
        int selectIndex = 0;
        final ArrayList<String> list = new ArrayList<>();
        for (int i = 100;i <= 220;i++){
            String temp = i + "cm";
            list.add(temp);
            if (TextUtils.equals(temp,defaultText)){
                selectIndex = list.size() - 1;
            }
        }

        pvOptions.setPicker(list);
        pvOptions.setSelectOptions(selectIndex);
        pvOptions.setTitle("身高");
        pvOptions.setCyclic(false, false, false);
        pvOptions.setCancelable(true);
        //监听确定选择按钮
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String s = list.get(options1);
                heightTextView.setText(s);
            }
        });

        //弹出选择器,先关闭键盘
        InputMethodManager methodManager =  (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (focus != null) {
            methodManager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        pvOptions.show();
    }

    /**
     * 展示体重选择器
     */
    private void showWeightPicker(){
        // Builds a two-column weight picker: whole kilograms from 30 to 150, and a decimal column
        // from ".0kg" to ".9kg". Choosing both writes text such as "72.5kg".
        OptionsPickerView<String> pvOptions = new OptionsPickerView<>(BasicActivity.this);
        String defaultText = weightTextView.getText().toString();
        String int_weight = "60";//默认整数值
        String decimal_weight = ".0kg";//默认小数值
        if (!TextUtils.isEmpty(defaultText)){
            // Splits the current text at the first '.'. For "72.5kg", int_weight becomes "72" and
            // decimal_weight becomes ".5kg". These match int index 42 (72 - 30) and decimal index
            // 5.
            int_weight = defaultText.substring(0,defaultText.indexOf("."));
            decimal_weight = defaultText.substring(defaultText.indexOf("."));
        }
        String temp;
        int int_index = 0;//默认选择项的下标
        int decimal_index = 0;
        final ArrayList<String> int_list = new ArrayList<>();
        for (int i = 30;i <= 150;i++){
            temp = i + "";
            int_list.add(temp);
            if (TextUtils.equals(temp,int_weight)){
                int_index = int_list.size() - 1;
            }
        }
        final ArrayList<String> decimal_list = new ArrayList<>();
        for (int i = 0;i < 10;i++){
            temp = "." + i + "kg";
            decimal_list.add(temp);
            if (TextUtils.equals(temp,decimal_weight)){
                decimal_index = decimal_list.size() - 1;
            }
        }
        // The second column is given as a list holding decimal_list as its only entry. The
        // listener reads option2 directly from decimal_list.
        ArrayList<ArrayList<String>> s = new ArrayList<>();
        s.add(decimal_list);
        pvOptions.setPicker(int_list,s,false);

        pvOptions.setTitle("体重");
        pvOptions.setCyclic(false, false, false);
        pvOptions.setCancelable(true);
        pvOptions.setSelectOptions(int_index,decimal_index, 0);
        //监听确定选择按钮
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String int_s = int_list.get(options1);
                String decimal_s = decimal_list.get(option2);
                // The joined value, such as "72.5kg", later loses its last two characters on
                // confirm and is sent as "72.5".
                weightTextView.setText(int_s + decimal_s);
            }
        });

        //弹出选择器,先关闭键盘
        InputMethodManager methodManager =  (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (focus != null) {
            methodManager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        pvOptions.show();
    }

    /**
     * 展示性别选择器
     */
    private void showSexPicker(){
        //性别的选择
        OptionsPickerView<String> sexPicker = new OptionsPickerView<>(BasicActivity.this);
        // Index 0 is the male option and index 1 the female option. The picker opens on the female
        // option only when the field already shows it; otherwise it opens on index 0.
        final ArrayList<String> list = new ArrayList<>();
        list.add("男");
        list.add("女");
        sexPicker.setPicker(list);
        sexPicker.setSelectOptions(TextUtils.equals(sexTextView.getText().toString(),"女") ? 1 : 0);
        sexPicker.setTitle("性别");
        sexPicker.setCyclic(false,false,false);
        //监听确定选择按钮
        sexPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String s = list.get(options1);
                sexTextView.setText(s);
            }
        });
        //弹出选择器,先关闭键盘
        InputMethodManager methodManager =  (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (focus != null) {
            methodManager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        sexPicker.show();

    }

    /**
     * 展示锻炼频率选择器
     */
    private void showExercisePicker(){
        // Exercise frequency is chosen from "1" to "10". The default is "5" (index 4) when the
        // field is empty, and the chosen string is sent without change.
        OptionsPickerView<String> pvOptions = new OptionsPickerView<>(BasicActivity.this);
        String defaultText = exerciseTextView.getText().toString();
        if (TextUtils.isEmpty(defaultText)){
            defaultText = "5";
        }
        int selectIndex = 0;
        final ArrayList<String> list = new ArrayList<>();
        for (int i = 1; i <= 10; i++){
            list.add("" + i);
            if (TextUtils.equals(defaultText,"" + i)){
                selectIndex = list.size() - 1;
            }
        }
        pvOptions.setPicker(list);
        pvOptions.setTitle("锻炼频率");
        pvOptions.setCyclic(false,false,false);
        pvOptions.setCancelable(true);
        pvOptions.setSelectOptions(selectIndex);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String s = list.get(options1);
                exerciseTextView.setText(s);
            }
        });
        //弹出选择器,先关闭键盘
        InputMethodManager methodManager =  (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (focus != null) {
            methodManager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        pvOptions.show();
    }

    /**
     * 展示睡眠质量选择器
     */
    private void showSleepPicker(){
        // Same 1 to 10 scale and default as the exercise picker, but for the sleep score.
        OptionsPickerView<String> pvOptions = new OptionsPickerView<>(BasicActivity.this);
        String defaultText = sleepTextView.getText().toString();
        if (TextUtils.isEmpty(defaultText)){
            defaultText = "5";
        }
        int selectIndex = 0;
        final ArrayList<String> list = new ArrayList<>();
        for (int i = 1; i <= 10; i++){
            list.add("" + i);
            if (TextUtils.equals(defaultText,"" + i)){
                selectIndex = list.size() - 1;
            }
        }
        pvOptions.setPicker(list);
        pvOptions.setTitle("睡眠质量");
        pvOptions.setCyclic(false,false,false);
        pvOptions.setCancelable(true);
        pvOptions.setSelectOptions(selectIndex);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String s = list.get(options1);
                sleepTextView.setText(s);
            }
        });
        //弹出选择器,先关闭键盘
        InputMethodManager methodManager =  (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (focus != null) {
            methodManager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        pvOptions.show();

    }

    /**
     * 展示密保问题选择器
     */
    private void showQuestionsPicker(final List<String> safeQuestions){
        // A null list, for example from a response without data, opens no picker at all.
        if (safeQuestions != null){
            OptionsPickerView<String> safePicker = new OptionsPickerView<>(BasicActivity.this);
            String defaultText = questionTextView.getText().toString();
            int selectIndex = 0;
            // The loop keeps the last index whose question equals the current text. If nothing
            // matches, including when the field is empty, the first question is preselected.
            for (int i = 0;i < safeQuestions.size();i++){
                if (TextUtils.equals(safeQuestions.get(i),defaultText)){
                    selectIndex = i;
                }
            }
            OptionsPickerView<String> pvOptions = new OptionsPickerView<>(BasicActivity.this);
            // The cast requires the list from SecurityBean to be an ArrayList at runtime.
            pvOptions.setPicker((ArrayList<String>) safeQuestions);
            pvOptions.setTitle("密保问题");
            pvOptions.setCyclic(false,false,false);
            pvOptions.setCancelable(true);
            pvOptions.setSelectOptions(selectIndex);
            pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    //返回的分别是三个级别的选中位置
                    String s = safeQuestions.get(options1);
                    questionTextView.setText(s);
                }
            });
            //弹出选择器,先关闭键盘
            InputMethodManager methodManager =  (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View focus = getCurrentFocus();
            if (focus != null) {
                methodManager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            pvOptions.show();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sex_TextView:
                showSexPicker();
                break;
            case R.id.birth_TextView:
                initTimePicker();
                break;
            case R.id.height_TextView:
                showHeightPicker();
                break;
            case R.id.weight_TextView:
                showWeightPicker();
                break;
            case R.id.sleep_TextView:
                showSleepPicker();
                break;
            case R.id.exercise_TextView:
                showExercisePicker();
                break;
            // Tapping the question field does not open a picker right away. Each tap first fetches
            // the questions, and the picker is opened from the response callback.
            case R.id.question_TextView:
                MyApp.getApp();
                downloadSecurityData(MyApp.getAccesstoken());
                break;
            // Clears both the chosen question and the answer, so the security pair goes out as
            // empty strings.
            case R.id.cancelIv:
                questionTextView.setText(null);
                answerEditText.setText(null);
                break;
            // Confirm first checks that the six profile fields are filled. The security question
            // and answer may be left empty.
            case R.id.sure_Button:
                //判断各个条件是否出来
                String sex = String.valueOf(sexTextView.getText());
                String birth = String.valueOf(birthTextView.getText());
                String height = String.valueOf(heightTextView.getText());
                String weight = String.valueOf(weightTextView.getText());
                String sleep = String.valueOf(sleepTextView.getText());
                String exercise = String.valueOf(exerciseTextView.getText());

                String question =String.valueOf(questionTextView.getText());
                String answer = String.valueOf(answerEditText.getText());
                String codeStr =String.valueOf(codeEditText.getText());
                if (question == null){
                    question = "";
                }
                if (answer == null){
                    answer = "";
                }
                // A missing field shows an AlertDialog and sends nothing. Otherwise an over-long
                // answer (isLength) shows only a toast.
                if (TextUtils.isEmpty(sex) || TextUtils.isEmpty(birth) || TextUtils.isEmpty(height)
                        || TextUtils.isEmpty(weight) || TextUtils.isEmpty(sleep) || TextUtils.isEmpty(exercise)){
                    AlertDialog alertDialog = new com.cylaro.ughealth.dialog.AlertDialog(BasicActivity.this, "您的注册资料未完成");
                    alertDialog.show();
                }else if (isLength){
                    //取出答案全部超过10字的情况
                    ToastUtils.showToastShort("密保答案限10字以内");
                }else {
                    //第一步：转换时间格式
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy年MM月dd日");
                    // The birth date is converted from the display pattern to the request pattern.
                    // For example, "1990年05月03日" becomes "1990.05.03". If parsing fails, temp
                    // stays null and is sent as null.
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy.MM.dd");
                    String temp = null;
                    try {
                        Date date = sdf1.parse(birth);
                        temp = sdf2.format(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    //第二步：将身高和体重的单位去掉
                    String mHeight = height.substring(0,height.length() - 2);
                    // The two-character units are cut off: "165cm" becomes "165" and "72.5kg"
                    // becomes "72.5". This relies on the pickers being the only writers of these
                    // fields.
                    String mWeight = weight.substring(0,weight.length() - 2);
                    //第三步，性别转换为1,2
                    if (sex.equals("男")){
                        mSex = "1";
                    }else {
                        mSex = "2";
                    }
                    Log.e("=============","======registered======" + mHeight + mWeight);
                    //第四部，判断哪个界面请求过来的,正常注册的数据
                    if(from.equals("Registered")){
                        MyApp.getApp();
                        downloadData(MyApp.getAccesstoken(),user,password,rePassword,mSex,temp,mHeight,mWeight,sleep,exercise
                        ,question,answer,codeStr);
                    }else if (from.equals("Third")){
                        //第三方登录携带过来的数据
                        MyApp.getApp();
                        // The "Third" path sends the third-party token, type, head and nickname
                        // instead of account credentials. No verification code is sent on this
                        // path.
                        thirdRegis(MyApp.getAccesstoken(),thirdToken,Integer.parseInt(thirdType),head,nickName,mSex,temp,mHeight,mWeight,sleep,exercise
                                ,question,answer);
                    }else {
                        // Any other from value takes the phone path. There, the password extra is
                        // passed in the verifyCode position of downloadRegisteredData.
                        LogUtil.i("BasicActivity","from = " + from);
                        MyApp.getApp();
                        downloadRegisteredData(MyApp.getAccesstoken(),user,password,mSex,temp,mHeight,mWeight,sleep,exercise
                                ,question,answer,codeStr);

                    }

                }
                break;
            // Closing with the back arrow checks only the six profile fields. If any is empty, the
            // activity closes only after the dialog's confirm.
            case R.id.back_ImageView:
                //判断各个条件是否出来
                String sex1 = String.valueOf(sexTextView.getText());
                String birth1 = String.valueOf(birthTextView.getText());
                String height1 = String.valueOf(heightTextView.getText());
                String weight1 = String.valueOf(weightTextView.getText());
                String sleep1 = String.valueOf(sleepTextView.getText());
                String exercise1 = String.valueOf(exerciseTextView.getText());

                String question1 =String.valueOf(questionTextView.getText());
                String answer1 = String.valueOf(answerEditText.getText());

                if (TextUtils.isEmpty(sex1) || TextUtils.isEmpty(birth1) || TextUtils.isEmpty(height1)
                        || TextUtils.isEmpty(weight1) || TextUtils.isEmpty(sleep1) || TextUtils.isEmpty(exercise1)){
                    final BasicAlertDialog alertDialog = new BasicAlertDialog(BasicActivity.this, "您的注册资料未完成");
                    alertDialog.show();
                    alertDialog.setClickListener(new BasicAlertDialog.ClickListenerInterface() {
                        @Override
                        public void doSure() {
                            BasicActivity.this.finish();
                        }
                    });

                }else {
                    //结束当前界面
                    finish();
                }
                break;
        }

    }

    /**
     * 处理点击返回是的操作
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key uses a stricter check than the back arrow: it also requires the
        // security question and answer.
        if(keyCode == KeyEvent.KEYCODE_BACK ){
            //判断各个条件是否出来
            String sex1 = String.valueOf(sexTextView.getText());
            String birth1 = String.valueOf(birthTextView.getText());
            String height1 = String.valueOf(heightTextView.getText());
            String weight1 = String.valueOf(weightTextView.getText());
            String sleep1 = String.valueOf(sleepTextView.getText());
            String exercise1 = String.valueOf(exerciseTextView.getText());

            String question1 =String.valueOf(questionTextView.getText());
            String answer1 = String.valueOf(answerEditText.getText());

            if (TextUtils.isEmpty(sex1) || TextUtils.isEmpty(birth1) || TextUtils.isEmpty(height1)
                    || TextUtils.isEmpty(weight1) || TextUtils.isEmpty(sleep1) || TextUtils.isEmpty(exercise1)
                    || TextUtils.isEmpty(question1) || TextUtils.isEmpty(answer1)){
                final BasicAlertDialog alertDialog = new BasicAlertDialog(BasicActivity.this, "您的注册资料未完成");
                alertDialog.show();
                alertDialog.setClickListener(new BasicAlertDialog.ClickListenerInterface() {
                    @Override
                    public void doSure() {
                        BasicActivity.this.finish();
                    }
                });
                // Returning true consumes the key, so the activity stays open until doSure
                // finishes it. When everything is filled, the default back handling runs instead.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 注册第三方用户
     * @param accessToken
     * @param thirdToken  唯一性标识
     * @param thirdType  类型
     * @param head 头像
     * @param nickName 昵称
     * @param gender 性别 1男 2女
     * @param bornDate 生日，格式：yyyy.MM.dd
     * @param height 身高cm
     * @param weight 体重kg
     * @param sleepVal 1-10分
     * @param exerciseRate 锻炼频率
     * @param safeQuestion 密保问题
     * @param safeAnswer 密保答案
     */
    private void thirdRegis(String accessToken,final String thirdToken,final int thirdType,final String head,final String nickName,
                            final String gender,String bornDate,String height,String weight,
                            String sleepVal,String exerciseRate,String safeQuestion,String safeAnswer){
        // Reads the device id through TelephonyManager, which on Android needs the phone-state
        // permission. When it is null, a fixed fallback id is used instead.
        TelephonyManager tm = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);
        String DEVICE_ID = tm.getDeviceId();
        String devicetoken = null;
        try {
            if (DEVICE_ID == null) {
                DEVICE_ID = "000000000000000";
            }
            // The hashed device id is appended to the access token, and the joined string is sent
            // as the request's first argument.
            devicetoken = CommonUtils.getMD5(DEVICE_ID);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        Call<BaseObjectModel<RegisterBean>> call = NetworkRequest.getInstance().thirdRegister(accessToken + devicetoken,
                 thirdToken,  thirdType,  head,  nickName,  gender,  bornDate,  height,  weight,  sleepVal,  exerciseRate,
                 safeQuestion,  safeAnswer);
        NetUtils<BaseObjectModel<RegisterBean>> netUtils = new NetUtils<>(BasicActivity.this);
        // NetUtils runs the call asynchronously. onResponseCallback receives the parsed model, or
        // null, and onFailureCallback handles transport errors.
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<RegisterBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<RegisterBean> registerBeanBaseObjectModel) {
                if (registerBeanBaseObjectModel == null){
                    ToastUtils.showToastShort("访问的数据为空");
                    return;
                }
                int status = registerBeanBaseObjectModel.status;
                // Status 0 with a non-null user key is the only success case. Status 0 without a
                // user key does nothing at all, and any other status shows its number in a toast.
                if(status == 0){
                    RegisterBean registerBean = registerBeanBaseObjectModel.data;
                    if(registerBean.getUserKey() != null){
                        String userKey = registerBean.getUserKey();
                        int healthLevel = registerBean.getHealthLevel();
                        Log.i("================",userKey);

                        // Marks the user as logged in through a third-party account and stores
                        // what is needed to log in again: token, type as a string, head and
                        // nickname.
                        SharedPreferences.Editor editor = MyApp.preferences.edit();
                        editor.putBoolean("isLogin", true);//是否登陆只保存true
                        editor.putString("userKey", userKey);//登陆请求的userKey唯一标识字段保存
                        editor.putBoolean("isThird",true);//用于判断是否为第三方登录
                        editor.putString("thirdToken",thirdToken);//第三方登录用的token
                        editor.putString("thirdType",String.valueOf(thirdType));
                        editor.putString("head",head);;//第三方登录头像
                        editor.putString("nickName",nickName);//第三方用户昵称
                        editor.putInt("gender",Integer.parseInt(gender));//保存用户性别 1男，2女
                        // gender is always "1" or "2" here, coming from mSex, so parseInt in the
                        // editor call succeeds. commit writes synchronously, before the alias and
                        // navigation steps run.
                        editor.commit();

                        /**
                         * 设置极光推送的别名，用于推送消息
                         */
                        TagAliasCallback aliasCallback = new TagAliasCallback() {
                            @Override
                            public void gotResult(int i, String s, Set<String> set) {
                                Log.i("TagAliasCallback","jpush result:  " + s);
                            }
                        };
                        // The returned user key becomes the push alias. The callback only logs the
                        // result, so a failed alias does not stop registration.
                        JPushInterface.setAlias(BasicActivity.this,userKey,aliasCallback);

                        // The third-party path opens the success screen directly, with healthLevel
                        // turned into a string. It does not fetch the profile.
                        Intent intent = new Intent(BasicActivity.this,RegisteredSuccessActivity.class);
                        intent.putExtra("healthLevel",healthLevel + "");
                        startActivity(intent);
                        ToastUtils.showToastShort("注册成功");
                        sendBroadcastReceiver();
                    }
                }else {
                    ToastUtils.showToastShort("错误=" + status);
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("网络错误");
            }
        });
    }

    /**
     * 正常注册得到密保问题
     * @param accessToken
     */
    private void downloadSecurityData(String accessToken){
        // Fetches the list of security questions using the access token alone. On a transport
        // failure nothing happens, and the question field keeps its current text.
        Call<BaseObjectModel<SecurityBean>> call = NetworkRequest.getInstance().security(accessToken);
        NetUtils<BaseObjectModel<SecurityBean>> netUtils = new NetUtils<>(BasicActivity.this);
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<SecurityBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<SecurityBean> securityBeanBaseObjectModel) {
                if (securityBeanBaseObjectModel == null){
                    ToastUtils.showToastShort("访问数据为空");
                }else {
                    int status = securityBeanBaseObjectModel.status;
                    Log.e("==========","====status=====" + status);
                    if (status == 0){
                        SecurityBean securityBean = securityBeanBaseObjectModel.data;
                        // The field is updated before the picker opens, so the latest list is also
                        // the one kept in the activity.
                        safeQuestions = securityBean.getSafeQuestions();
                        showQuestionsPicker(safeQuestions);
                    }else {
                        Log.e("============","=======数据错误=======" + status);
                    }
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    /**
     * 根据userKey得到基本资料
     */
    private void getProfileByUserKey(final String healthLevel, String accessToken, String userKey){
        // When a profile is already cached in MyApp, the baseInfo request is skipped and the flow
        // goes straight to the success screen.
        if (MyApp.getApp().getPersonProfile() != null){
            ToastUtils.showToastShort("注册成功");
            sendBroadcastReceiver();
            //保存信息成功，跳转界面
            intent = new Intent(BasicActivity.this,RegisteredSuccessActivity.class);
            intent.putExtra("healthLevel",healthLevel);
            startActivity(intent);
        }else {
        Call<BaseObjectModel<BasicBean>> call = NetworkRequest.getInstance().baseInfo(accessToken,userKey);
        NetUtils<BaseObjectModel<BasicBean>> netUtils = new com.cylaro.ughealth.net.NetUtils<>(BasicActivity.this);
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<BasicBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<BasicBean> basicBeanBaseObjectModel) {
                // A null model produces no message or navigation here, unlike the other callbacks.
                if (basicBeanBaseObjectModel != null) {
                    int status = basicBeanBaseObjectModel.status;
                    if (status == 0) {
                        BasicBean basicBean = basicBeanBaseObjectModel.data;
                        // The fetched profile is cached in MyApp before navigating, so a later
                        // call finds it and skips the request.
                        MyApp.getApp().setPersonProfile(basicBean);
                        ToastUtils.showToastShort("注册成功");
                        sendBroadcastReceiver();
                        //保存信息成功，跳转界面
                        intent = new Intent(BasicActivity.this,RegisteredSuccessActivity.class);
                        intent.putExtra("healthLevel", healthLevel);
                        startActivity(intent);
                    } else {
                        ToastUtils.showToastShort("其他错误" + status);
                    }
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("网络错误");
            }
        });
    }
}

    /**
     * 自己注册的时候得到需要的网络数据
     * @param accessToken
     * @param phone
     * @param verifyCode
     * @param gender
     * @param bornDate
     * @param height
     * @param weight
     * @param exerciseRate
     * @param sleepVal
     * @param safeQuestion
     * @param safeAnswer
     * @param codeStr
     */
    private void downloadRegisteredData(String accessToken,final String phone,String verifyCode,final String gender,String bornDate,
                                        String height,String weight,String sleepVal,String exerciseRate,String safeQuestion,
                                        String safeAnswer,String codeStr){
        // Handles the phone path. The device token is built the same way as in thirdRegis and
        // appended to the access token before loginByPhone is called.
        TelephonyManager tm = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);
        String DEVICE_ID = tm.getDeviceId();
        String devicetoken = null;
        try {
            if (DEVICE_ID == null) {
                DEVICE_ID = "000000000000000";
            }
            devicetoken = CommonUtils.getMD5(DEVICE_ID);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        Call<BaseObjectModel<RegisteredBean>> call = NetworkRequest.getInstance().loginByPhone(accessToken + devicetoken,
                 phone,  verifyCode,  gender,  bornDate,  height,  weight,  sleepVal,  exerciseRate,  safeQuestion,
                 safeAnswer,  codeStr);
        NetUtils<BaseObjectModel<RegisteredBean>> netUtils = new NetUtils<>(BasicActivity.this);
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<RegisteredBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<RegisteredBean> registeredBeanBaseObjectModel) {
                if (registeredBeanBaseObjectModel == null){
                    ToastUtils.showToastShort("访问数据为空");
                }else {
                    int status = registeredBeanBaseObjectModel.status;
                    Log.e("==========","====status=====" + status);
                    // On status 0 the user key and health level are saved, then
                    // getProfileByUserKey loads the profile before the success screen opens. This
                    // path does not navigate directly.
                    if (status == 0){
                        RegisteredBean registeredBean = registeredBeanBaseObjectModel.data;
                        String healthLevel = registeredBean.getHealthLevel();
                        String userKry = registeredBean.getUserKry();
                        Log.e("==========","====userKry=====" + userKry);
                        SharedPreferences.Editor editor = MyApp.preferences.edit();
                        editor.putBoolean("isLogin", true);//是否登陆只保存true
                        editor.putString("userKey", userKry);//登陆请求的userKey唯一标识字段保存

                        editor.putBoolean("isThird",false);//用于判断是否为第三方登录
                        // The phone number is stored as the username, and isThird is false,
                        // marking a phone account.
                        editor.putString("username",phone);//保存账号和密码
                        editor.putString("password","111111");
                        editor.putInt("gender",Integer.parseInt(gender));//保存用户性别 1男，2女
                        editor.commit();

                        /**
                         * 设置极光推送的别名，用于推送消息
                         */
                        TagAliasCallback aliasCallback = new TagAliasCallback() {
                            @Override
                            public void gotResult(int i, String s, Set<String> set) {
                                Log.i("TagAliasCallback","jpush result:  " + s);
                            }
                        };
                        JPushInterface.setAlias(BasicActivity.this,userKry,aliasCallback);
                        MyApp.getApp();
                        // The user key for the profile request is read from MyApp, not from the
                        // response's userKry.
                        getProfileByUserKey(healthLevel,MyApp.getAccesstoken(),MyApp.getApp().getUserKey());
                    }else if(status == -405){
                        // Status -405 means a wrong verification code and shows a blocking dialog.
                        // Any other nonzero status shows only a toast with the code.
                        AlertDialog alertDialog = new AlertDialog(BasicActivity.this,"验证码错误");
                        alertDialog.show();
                    }else {
                        ToastUtils.showToastShort("其他错误" + status);
                    }
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("网络请求失败");
            }
        });
    }

    /**
     * 访问网络注册得到数据
     * @param accessToken
     * @param name
     * @param password
     * @param rePassword
     * @param gender
     * @param bornDate
     * @param height
     * @param weight
     * @param exerciseRate
     * @param sleepVal
     * @param safeQuestion
     * @param safeAnswer
     * @param codeStr
     */
    private void downloadData(String accessToken,final String name,final String password,String rePassword,
                              final String gender,String bornDate,String height,String weight,
                              String sleepVal,String exerciseRate,String safeQuestion,
                              String safeAnswer,String codeStr){
        // Handles the "Registered" path and builds the device token the same way as the other two
        // request methods.
        TelephonyManager tm = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);
        String DEVICE_ID = tm.getDeviceId();
        String devicetoken = null;
        try {
            if (DEVICE_ID == null) {
                DEVICE_ID = "000000000000000";
            }
            devicetoken = CommonUtils.getMD5(DEVICE_ID);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        Call<BaseObjectModel<RegisteredBean>> call = NetworkRequest.getInstance().registered(accessToken + devicetoken,name,password,rePassword,
                gender,bornDate,height,weight,
                 sleepVal,exerciseRate,safeQuestion,
                 safeAnswer,codeStr);
        NetUtils<BaseObjectModel<RegisteredBean>> netUtils = new NetUtils<>(BasicActivity.this);
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<RegisteredBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<RegisteredBean> registeredBeanBaseObjectModel) {
                if (registeredBeanBaseObjectModel == null){
                    ToastUtils.showToastShort("访问数据为空");
                }else {
                    int status = registeredBeanBaseObjectModel.status;
                    Log.e("==========","====status=====" + status);
                    // Status 0 stores the name and password under "username" and "password" along
                    // with the login flags, then sets the alias.
                    if (status == 0){
                        RegisteredBean registeredBean = registeredBeanBaseObjectModel.data;
                        String healthLevel = registeredBean.getHealthLevel();
                        String userKry = registeredBean.getUserKry();
                        Log.e("==========","====healthLevel=====" + healthLevel);
                        SharedPreferences.Editor editor = MyApp.preferences.edit();
                        editor.putBoolean("isLogin", true);//是否登陆只保存true
                        editor.putString("userKey", userKry);//登陆请求的userKey唯一标识字段保存

                        editor.putBoolean("isThird",false);//用于判断是否为第三方登录
                        editor.putString("username",name);//保存账号和密码
                        editor.putString("password",password);
                        editor.putInt("gender",Integer.parseInt(gender));//保存用户性别 1男，2女
                        editor.commit();

                        /**
                         * 设置极光推送的别名，用于推送消息
                         */
                        TagAliasCallback aliasCallback = new TagAliasCallback() {
                            @Override
                            public void gotResult(int i, String s, Set<String> set) {
                                Log.i("TagAliasCallback","jpush result:  " + s);
                            }
                        };
                        JPushInterface.setAlias(BasicActivity.this,userKry,aliasCallback);

                        // Unlike the phone path, this path opens the success screen at once,
                        // without loading the profile first.
                        ToastUtils.showToastShort("注册成功");
                        sendBroadcastReceiver();
                        //保存信息成功，跳转界面
                        intent = new Intent(BasicActivity.this,RegisteredSuccessActivity.class);
                        intent.putExtra("healthLevel",healthLevel);
                        startActivity(intent);
                    }else {
                        ToastUtils.showToastShort("其他错误" + status);
                    }
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("网络请求失败");
            }
        });
    }

    /**
     * 选择日期
     */
    private void initTimePicker(){
        // The picker starts from the date shown in the field. If that text cannot be parsed,
        // including when the field is empty, it starts from 1 January 1960 through parseTime.
        TimePickerView timePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        //控制时间范围
        timePickerView.setRange(1900, Calendar.getInstance().get(Calendar.YEAR));
        // The year range ends at the current year but still allows later months and days of that
        // year. The callback therefore also compares the chosen date with the present.
        timePickerView.setTime(parseTime(birthTextView.getText().toString()));
        timePickerView.setCyclic(false);
        timePickerView.setCancelable(true);
        timePickerView.setTitle("日期");
        //时间选择后回调
        timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                long time = date.getTime();
                Log.e("=========","=========" + time);
                //和现在的时间进行比较
                Date dt = new Date();
                Long mTime = dt.getTime();
                // A date later than now is rejected with a toast and leaves the field unchanged.
                // For example, choosing December while it is still March of the same year is
                // rejected.
                if (time > mTime){
                    ToastUtils.showToastShort("您选择的出生日期超出限制");
                }else {
                    birthTextView.setText(getTime(date));
                }
            }
        });
        timePickerView.show();
    }

    /**
     * 时间转化为格式化的字符串
     *
     * @param date
     * @return
     */
    public static String getTime(Date date) {
        // Produces the display pattern that parseTime reads and that onClick converts for sending.
        // 3 May 1990 becomes "1990年05月03日".
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        return format.format(date);
    }

    /**
     * Inverse of getTime. When the text does not match the pattern, it returns 1 January 1960
     * instead of throwing.
     */
    public static Date parseTime(String date){
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        Date date1;
        try {
            date1 = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            // The fallback starts from Calendar.getInstance(), so the hour and minute fields keep
            // the current time of day. Only the year, month (0 meaning January) and day are set.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, 1960);
            calendar.set(Calendar.MONTH, 0);
            calendar.set(Calendar.DATE, 1);
            date1 = calendar.getTime();
        }
        return date1;
    }

    /**
     * 发送广播
     */
    private void sendBroadcastReceiver(){
        // The first broadcast carries IsLogin true and a key that ends with the current epoch
        // milliseconds, so each send carries a different key value.
        Intent intentBroad = new Intent();
        intentBroad.setAction("com.magicBeans.update");
        Date date = new Date();
        intentBroad.putExtra("key","登录到首页:" + date.getTime());
        intentBroad.putExtra("IsLogin",true);
        sendBroadcast(intentBroad);

        // The second broadcast goes to a separate action and carries FROM set to "Mine".
        Intent intentMine = new Intent();
        intentMine.setAction("com.magicBeans.mine");
        intentMine.putExtra("FROM","Mine");
        sendBroadcast(intentMine);
    }
}
