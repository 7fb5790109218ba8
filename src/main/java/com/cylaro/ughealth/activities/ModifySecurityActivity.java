/*
 * Lets the user change the security question and answer. Tapping the question text fetches the
 * list of questions from the server and shows it in a wheel picker. Choosing an entry writes that
 * question into the same text view, which is then read back as the value to send. On confirm, the
 * question and the answer must both be non-empty. They are sent with the access token and the
 * stored user key. Status 0 opens OperationSuccessActivity with isHome set to true, so that screen
 * only finishes and does not log out.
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
import com.cylaro.ughealth.bean.SecurityBean;
import com.cylaro.ughealth.dialog.AlertDialog;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.utils.ActivityToClose;
import com.cylaro.ughealth.utils.ToastUtils;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ModifySecurityActivity extends AutoLayoutActivity implements View.OnClickListener {

    private TextView titleTextView; // 标题
    private TextView questionTextView;
    private EditText answerEditText;
    private Button sureButton;
    private LinearLayout securityLinearLayout;
    private ImageView backImageView;
    /**
     * Loaded from shared preferences in achieveProgress; it is an empty string if missing.
     */
    private String userKey;//用户唯一标识

    /**
     * Replaced by the server's list on each successful fetch. The picker's listener reads this
     * field when a choice is made, so indexes refer to the latest list.
     */
    private List<String> safeQuestions = new ArrayList<>();
    /**
     * A new picker is built on every successful fetch; the old reference is dropped.
     */
    private OptionsPickerView pvOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_security);
        ActivityToClose.addActivity(this);    //把Activity加入到利于一次性关闭的类中
        initFindView();   // 获取控件
        achieveProgress();
    }

    private void initFindView() {
        titleTextView = (TextView) findViewById(R.id.title_TextView);
        questionTextView = (TextView) findViewById(R.id.question_TextView);
        answerEditText = (EditText) findViewById(R.id.answer_EditText);
        sureButton = (Button) findViewById(R.id.sure_Button);
        securityLinearLayout = (LinearLayout) findViewById(R.id.security_LinearLayout);
        backImageView = (ImageView) findViewById(R.id.back_ImageView);
    }

    private void achieveProgress() {
        userKey = MyApp.preferences.getString("userKey", "");
        titleTextView.setText("修改密保");
        questionTextView.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        securityLinearLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        View focus = getCurrentFocus();
                        if (focus != null) {
                            m.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.question_TextView:
                // Each tap on the question text starts a new network fetch, and its picker opens
                // only if the status is 0.
                downloadSecurityData(MyApp.getAccesstoken());
                break;
            case R.id.sure_Button:
                // The question is taken from the text view that the picker writes into.
                String question = String.valueOf(questionTextView.getText());
                String answer = String.valueOf(answerEditText.getText());
                // As in the password screen, the first empty field shows a dialog, and break skips
                // the request.
                if (TextUtils.isEmpty(question)) {
                    new AlertDialog(ModifySecurityActivity.this, "请选择密保问题").show();
                    break;
                }
                if (TextUtils.isEmpty(answer)) {
                    new AlertDialog(ModifySecurityActivity.this, "请输入密保答案").show();
                    break;
                }
                updateSecurityData(MyApp.getAccesstoken(), userKey, question, answer);
                break;
            case R.id.back_ImageView:
                finish();
                break;
        }
    }

    private void downloadSecurityData(String accessToken) {
        Call<BaseObjectModel<SecurityBean>> call = NetworkRequest.getInstance().security(accessToken);
        final NetUtils<BaseObjectModel<SecurityBean>> netUtils = new NetUtils<BaseObjectModel<SecurityBean>>(ModifySecurityActivity.this);
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<SecurityBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<SecurityBean> securityBeanBaseObjectModel) {
                if (securityBeanBaseObjectModel == null) {
                    ToastUtils.showToastShort("访问数据为空");
                } else {
                    int status = securityBeanBaseObjectModel.status;
                    // The status is logged at error level whatever its value.
                    Log.e("==========", "====status=====" + status);
                    if (status == 0) {
                        SecurityBean data = securityBeanBaseObjectModel.data;
                        // A status of 0 is taken to mean data is present; the questions from
                        // SecurityBean replace safeQuestions.
                        safeQuestions = data.getSafeQuestions();
                        pvOptions = new OptionsPickerView(ModifySecurityActivity.this);
                        // setPicker is given the list through a raw ArrayList cast.
                        pvOptions.setPicker((ArrayList) safeQuestions);
                        pvOptions.setTitle("密保问题");
                        // All three wheel columns are set to non-cyclic, so scrolling stops at the
                        // ends.
                        pvOptions.setCyclic(false, false, false);
                        // setCancelable(true) is passed to the picker.
                        pvOptions.setCancelable(true);
                        // The first column opens on index 1, the second question in the list; the
                        // other two columns open on 0.
                        pvOptions.setSelectOptions(1, 0, 0);
                        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int option2, int options3) {
                                // options1 is the index in the first column, used directly as an
                                // index into safeQuestions.
                                String security = safeQuestions.get(options1);
                                questionTextView.setText(security);
                            }
                        });
                        // The keyboard is hidden before the picker is shown, so an open answer
                        // field's keyboard is closed first.
                        InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        View focus = getCurrentFocus();
                        if (focus != null) {
                            m.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        pvOptions.show();
                    } else {
                        // A non-zero status is only logged; the user sees no message and no
                        // picker.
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

    /**
     * safequestion is the text of the chosen question, not an index, and safeanswer is the raw
     * answer text.
     */
    private void updateSecurityData(String accessToken, String userKey, String safequestion, String safeanswer) {
        Call<BaseObjectModel> call = NetworkRequest.getInstance().updateSecurity(accessToken, userKey, safequestion, safeanswer);
        final NetUtils<BaseObjectModel> netUtils = new NetUtils<BaseObjectModel>(ModifySecurityActivity.this);
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel baseObjectModel) {
                if (baseObjectModel == null) {    //数据请求错误
                    ToastUtils.showToastShort("访问数据为空");
                } else {
                    int status = baseObjectModel.status;
                    Log.e("==========", "====status=====" + status);
                    if (status == 0) {    //数据接收正确
                        Intent intent = new Intent(ModifySecurityActivity.this, OperationSuccessActivity.class);
                        // isHome true makes OperationSuccessActivity.turnLogin finish instead of
                        // clearing the login data.
                        intent.putExtra("isHome", true);
                        intent.putExtra("title", "修改密保");
                        intent.putExtra("content", "密保修改成功!");
                        startActivity(intent);
                    } else {
                        // Any non-zero status is shown in a toast together with the code.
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
