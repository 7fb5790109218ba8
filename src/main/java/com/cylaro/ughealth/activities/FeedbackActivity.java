/*
 * Collects feedback text of at most 50 characters and submits it through NetworkRequest.feedback
 * along with the access token and stored user key, enqueued via NetUtils. The limit is enforced
 * twice: a TextWatcher cuts over-long input back to 50 characters and shows an alert, and the
 * submit handler rejects empty or over-long text. A reply with status 0 shows a success toast and
 * closes the screen; every other outcome keeps the screen open and shows a toast.
 */
package com.cylaro.ughealth.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.dialog.AlertDialog;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.utils.ToastUtils;
import com.zhy.autolayout.AutoLayoutActivity;

import retrofit2.Call;

/**
 * 意见反馈
 */
@SuppressWarnings("ALL")
public class FeedbackActivity extends AutoLayoutActivity implements View.OnClickListener {

    private TextView titleTextView;
    private EditText feedbackEditText;
    private Button commitButton;
    private ImageView backImageView;
    private String userKey;
    private TextView limitTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        initFindView();
        achieveProgress();
    }

    private void initFindView() {
        titleTextView = (TextView) findViewById(R.id.title_TextView);
        feedbackEditText = (EditText) findViewById(R.id.feedback_EditText);
        commitButton = (Button) findViewById(R.id.commit_Button);
        backImageView = (ImageView) findViewById(R.id.back_ImageView);
        limitTextView = (TextView) findViewById(R.id.limit_TextView);
    }

    /**
     * 初始化控件，设置监听
     */
    private void achieveProgress() {
        titleTextView.setText("意见反馈");
        commitButton.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        // Read once at setup with a default of "", so an absent key is sent as an empty string.
        userKey = MyApp.preferences.getString("userKey", "");
        feedbackEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: pasting 60 characters gives length 60 > 50, so the alert shows and the
                // text is reset to the first 50 characters. The resulting afterTextChanged call
                // sees length 50 and does nothing further, so the reset does not loop.
                if (s.length() > 50) {
                    AlertDialog alert = new AlertDialog(FeedbackActivity.this, "限50字以内");
                    // Touching outside cannot dismiss the alert, so the user must close it
                    // explicitly.
                    alert.setCanceledOnTouchOutside(false);
                    alert.show();
                    String substring = String.valueOf(s).substring(0, 50);
                    feedbackEditText.setText(substring);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit_Button:
                String feedback = String.valueOf(feedbackEditText.getText());
                // isEmpty only catches a zero-length string. Text of spaces alone passes and is
                // submitted.
                if (TextUtils.isEmpty(feedback)) {
                    ToastUtils.showToastShort("内容不能为空");
                } else if (feedback.length() <= 50) {
                    downloadData(MyApp.getApp().getAccesstoken(), userKey, feedback);
                } else {
                    ToastUtils.showToastShort("限50字以内");
                }

                break;
            case R.id.back_ImageView:
                finish();
                break;
        }
    }

    /**
     * Handles the reply in four ways: a null body gives an empty-data toast; status 0 gives a
     * success toast and finishes; any other status is shown with its number; a transport failure
     * gives a network-error toast.
     */
    private void downloadData(String accessToken, String userKey, String content) {
        Call<BaseObjectModel> call = NetworkRequest.getInstance().feedback(accessToken, userKey, content);
        NetUtils<BaseObjectModel> netUtils = new NetUtils<>(this);
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel baseObjectModel) {
                if (baseObjectModel == null) {
                    ToastUtils.showToastShort("访问数据为空");
                } else {
                    int status = baseObjectModel.status;
                    Log.e("==========", "====status=====" + status);
                    if (status == 0) {
                        ToastUtils.showToastShort("提交成功");
                        finish();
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
