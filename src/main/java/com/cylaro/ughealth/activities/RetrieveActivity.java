/*
 * Lets a user reset a forgotten password by answering a security question. onCreate binds the
 * views and then wires the click and touch listeners. Tapping the question field fetches the
 * question list from the server and shows it in a picker, and the chosen entry is written back
 * into that field. Tapping confirm checks the four inputs in order and sends them with the app's
 * access token in a retrieve request. The response status decides the outcome: success opens
 * OperationSuccessActivity and closes this screen, and known error codes show dialogs.
 */
package com.cylaro.ughealth.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.bean.RegisteredBean;
import com.cylaro.ughealth.bean.SecurityBean;
import com.cylaro.ughealth.dialog.AlertDialog;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.utils.ToastUtils;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class RetrieveActivity extends AutoLayoutActivity implements View.OnClickListener {
    private TextView titleTextView; // 标题
    private Button sureButton;  // 确定
    private EditText userEditText;  // 用户名(帐号名)
    private EditText answerEditText;    // 密保答案
    private EditText newPasswordEditText;   // 新密码
    private LinearLayout retrieveLinearLayout;
    private ImageView backImageView;
    private EditText questionTextView;  // 密保问题

    /**
     * Replaced by each successful question-list response. The picker's select listener indexes
     * into this same list, so the index it gets always matches the entries the picker was built
     * from.
     */
    private List<String> safeQuestions = new ArrayList<>(); // 密保问题
    /**
     * Built again on every successful question-list response. Nothing reuses an earlier picker.
     */
    private OptionsPickerView pvOptions;    // 弹出密保问题对话框
    private ArrayList<String> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve);
        // Must run before achieveProgress, because achieveProgress dereferences the view fields
        // that this call fills in.
        initFindView();
        achieveProgress();
    }

    /**
     * 初始化控件
     */
    private void initFindView() {
        titleTextView = (TextView) findViewById(R.id.title_TextView);
        sureButton = (Button) findViewById(R.id.sure_Button);
        userEditText = (EditText) findViewById(R.id.user_EditText);
        answerEditText = (EditText) findViewById(R.id.answer_EditText);
        newPasswordEditText = (EditText) findViewById(R.id.newPassword_EditText);
        questionTextView = (EditText) findViewById(R.id.question_TextView);
        retrieveLinearLayout = (LinearLayout) findViewById(R.id.retrieve_LinearLayout);
        backImageView = (ImageView) findViewById(R.id.back_ImageView);
    }

    /**
     * 实现逻辑
     */
    private void achieveProgress() {
        titleTextView.setText("找回密码");
        sureButton.setOnClickListener(this);
        questionTextView.setOnClickListener(this);
        backImageView.setOnClickListener(this);

        // Tapping empty space in the layout hides the soft keyboard, since the layout itself takes
        // no focus.
        retrieveLinearLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        // getCurrentFocus() is null when no view holds focus, so the keyboard is
                        // only hidden when some field is focused.
                        View focus = getCurrentFocus();
                        if (focus != null) {
                            imm.hideSoftInputFromWindow(focus.getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so the layout's normal touch
                // handling still runs after the keyboard is hidden.
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ImageView:   // 返回
                finish();
                break;
            case R.id.sure_Button:  // 确定
                // String.valueOf turns the Editable into its text, so an empty field gives an
                // empty string rather than null.
                String userName = String.valueOf(userEditText.getText());
                String question = String.valueOf(questionTextView.getText());
                String answer = String.valueOf(answerEditText.getText());
                String newPassword = String.valueOf(newPasswordEditText.getText());

                // The checks run in field order, and only the first empty field shows a dialog.
                // For example, with the user name filled and the question blank, only "请选择密保问题"
                // appears and no request is sent.
                if (TextUtils.isEmpty(userName)) {
                    new AlertDialog(RetrieveActivity.this, "请输入用户名").show();
                } else if (TextUtils.isEmpty(question)) {
                    new AlertDialog(RetrieveActivity.this, "请选择密保问题").show();
                } else if (TextUtils.isEmpty(answer)) {
                    new AlertDialog(RetrieveActivity.this, "请输入密保答案").show();
                } else if (TextUtils.isEmpty(newPassword)) {
                    new AlertDialog(RetrieveActivity.this, "请输入新密码").show();
                } else {
                    // Sends the request only when all four values are non-empty, together with the
                    // token held by the application object.
                    MyApp app = MyApp.getApp();
                    downloadData(app.getAccesstoken(), userName, question, answer, newPassword);
                }
                break;
            case R.id.question_TextView:    // 密保问题
                // Each tap fetches the list again and builds a new picker, so the choices always
                // come from the latest server response.
                MyApp app = MyApp.getApp();
                downloadSecurityData(app.getAccesstoken());
                break;
        }
    }

    // 下载数据
    private void downloadData(String token, String uName, final String safeQuestion, String safeAnswer, final String newPassword) {
        Call<BaseObjectModel<RegisteredBean>> call = NetworkRequest.getInstance().retrieve(token, uName,
                safeQuestion, safeAnswer, newPassword);
        NetUtils<BaseObjectModel<RegisteredBean>> netUtils = new NetUtils<>(this);
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<RegisteredBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<RegisteredBean> response) {
                if (response == null) {
                    ToastUtils.showToastShort("访问数据为空");
                } else {
                    int status = response.status;
                    Log.e("==========", "====status=====" + status);
                    // Status 0 means the reset succeeded. Any other status leaves the screen open
                    // so the user can correct the input.
                    if (status == 0) {  // 返回正确
                        ToastUtils.showToastShort("找回密码成功");
                        Intent intent = new Intent(RetrieveActivity.this, OperationSuccessActivity.class);
                        intent.putExtra("title", "密保找回密码");
                        intent.putExtra("content", "找回密码成功!");
                        startActivity(intent);
                        // Finishing here removes this screen from the back stack, so pressing back
                        // on the success screen does not return to the form.
                        finish();
                    } else if (status == -402) { // 用户名不存在
                        new AlertDialog(RetrieveActivity.this, "用户名不存在").show();
                    } else if (status == -406) { // 密保答案错误
                        new AlertDialog(RetrieveActivity.this, "密保答案错误").show();
                    } else if (status == -410) { // 密保问题错误
                        new AlertDialog(RetrieveActivity.this, "密保问题错误").show();
                    } else {
                        // Any status not handled above is shown raw. For example, a status of -1
                        // toasts "其他错误-1".
                        ToastUtils.showToastShort("其他错误" + status);
                    }
                }
            }

            // A network failure here toasts "网络错误", like the question-list request below.
            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("网络错误");
            }
        });
    }

    // 密保问题列表
    private void downloadSecurityData(String token) {
        Call<BaseObjectModel<SecurityBean>> call = NetworkRequest.getInstance().security(token);
        NetUtils<BaseObjectModel<SecurityBean>> netUtils = new NetUtils<>(this);
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<SecurityBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<SecurityBean> response) {
                if (response == null) {
                    ToastUtils.showToastShort("访问数据为空");
                } else {
                    int status = response.status;
                    Log.e("==========", "====status=====" + status);
                    if (status == 0) {  // 返回正确
                        SecurityBean securityBean = response.data;
                        // The list is taken from the response data and becomes the source for both
                        // the picker and its select listener below.
                        safeQuestions = securityBean.getSafeQuestions();
                        // 弹出对话框
                        pvOptions = new OptionsPickerView(RetrieveActivity.this);
                        // Only the first-level list is given, so the picker shows a single column
                        // of questions.
                        pvOptions.setPicker((ArrayList) safeQuestions);
                        pvOptions.setTitle("密保问题");
                        pvOptions.setCyclic(false, false, false);
                        pvOptions.setCancelable(true);
                        // Preselects the entry at index 1, which is the second question in the
                        // list.
                        pvOptions.setSelectOptions(1, 0, 0);
                        // 提交事件
                        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int option1, int option2, int option3) {
                                // option1 is the row chosen in the single column. option2 and
                                // option3 have no list behind them here.
                                String btn = safeQuestions.get(option1);
                                questionTextView.setText(btn);
                            }
                        });
                        // Hides the keyboard before the picker opens so it does not cover the
                        // wheel; like the touch handler, it skips this when no view is focused.
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        View focus = getCurrentFocus();
                        if (focus != null) {
                            imm.hideSoftInputFromWindow(focus.getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        pvOptions.show();
                    } else {
                        // A non-zero status is only logged. The user sees no message and no picker
                        // opens.
                        Log.e("============", "=======数据错误=======" + status);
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
