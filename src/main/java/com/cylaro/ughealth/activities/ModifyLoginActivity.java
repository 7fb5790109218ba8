/*
 * Lets a logged-in user change the login password. The form takes the old password, the new one
 * and a repeat of it, and onClick checks all three before any request is sent. The request sends
 * the stored user key and the access token. The server's status code then picks the result: 0
 * saves the new password to shared preferences and opens OperationSuccessActivity, -403 and -408
 * each show their own dialog, and any other code shows a toast. A touch on the form background
 * hides the soft keyboard.
 */
package com.cylaro.ughealth.activities;

import android.content.Intent;
import android.content.SharedPreferences;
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

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.dialog.AlertDialog;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.utils.ActivityToClose;
import com.cylaro.ughealth.utils.ToastUtils;
import com.zhy.autolayout.AutoLayoutActivity;

import retrofit2.Call;

public class ModifyLoginActivity extends AutoLayoutActivity implements View.OnClickListener {

    private TextView titleTextView; // 标题
    private EditText oldPasswordEditText;
    private EditText newPasswordEditText;
    private EditText againPasswordEditText;
    private Button sureButton;
    private LinearLayout modifyLinearLayout;
    private ImageView backImageView;
    /**
     * Read once in achieveProgress from shared preferences; it is an empty string when no key is
     * stored.
     */
    private String userKey;//用户唯一标识

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_login);
        // OperationSuccessActivity.turnLogin calls ActivityToClose.finishAll(), so this screen is
        // registered there.
        ActivityToClose.addActivity(this);    //把Activity加入到利于一次性关闭的类中
        initFindView();   // 获取控件
        // This must run after initFindView, because it sets text and listeners on the views that
        // method looks up.
        achieveProgress();
    }

    private void initFindView() {
        titleTextView = (TextView) findViewById(R.id.title_TextView);
        oldPasswordEditText = (EditText) findViewById(R.id.oldPassword_EditText);
        newPasswordEditText = (EditText) findViewById(R.id.newPassword_EditText);
        againPasswordEditText = (EditText) findViewById(R.id.againPassword_EditText);
        sureButton = (Button) findViewById(R.id.sure_Button);
        modifyLinearLayout = (LinearLayout) findViewById(R.id.modify_LinearLayout);
        backImageView = (ImageView) findViewById(R.id.back_ImageView);
    }

    private void achieveProgress() {
        userKey = MyApp.preferences.getString("userKey", "");
        titleTextView.setText("修改登录密码");
        sureButton.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        // Touching the blank area of the form on ACTION_DOWN hides the keyboard of whichever view
        // has focus.
        modifyLinearLayout.setOnTouchListener(new View.OnTouchListener() {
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
                // Returns false so the touch is not consumed here.
                return false;
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sure_Button:
                // String.valueOf turns the Editable into a String, so the empty checks below get
                // an empty string and never null.
                String oldPassword = String.valueOf(oldPasswordEditText.getText());
                String newPassword = String.valueOf(newPasswordEditText.getText());
                String againPassword = String.valueOf(againPasswordEditText.getText());
                // The checks run in order: old, new, repeat. The first empty field shows its
                // dialog, and break leaves the switch so no request is sent.
                if (TextUtils.isEmpty(oldPassword)) {
                    new AlertDialog(ModifyLoginActivity.this, "请输入旧密码").show();
                    break;
                }
                if (TextUtils.isEmpty(newPassword)) {
                    new AlertDialog(ModifyLoginActivity.this, "请输入新密码").show();
                    break;
                }
                if (TextUtils.isEmpty(againPassword)) {
                    new AlertDialog(ModifyLoginActivity.this, "请再次输入密码").show();
                    break;
                }
                // The match is checked before the length. "123456" and "123457" get the mismatch
                // dialog. "12345" typed twice matches but fails the length check, because 5 < 6.
                if (newPassword.equals(againPassword)){
                    // Only the number of characters is checked here, so any new password of six or
                    // more characters gets through.
                    if (newPassword.length()<6){
                        new AlertDialog(ModifyLoginActivity.this, "需输入6位纯数字密码").show();
                        break;
                    }
                    // againPassword is sent as rePassword. At this point it always equals
                    // newPassword.
                    downloadModifyData(MyApp.getAccesstoken(), userKey, oldPassword, newPassword, againPassword);
                }else {
                    new AlertDialog(ModifyLoginActivity.this, "两次输入的密码不一致").show();
                    break;
                }
                break;
            case R.id.back_ImageView:
                finish();
                break;
        }
    }

    /**
     * The password parameter holds the old password typed by the user.
     */
    private void downloadModifyData(String accessToken, String userKey, String password, String newPassword, String rePassword) {
        Call<BaseObjectModel> call = NetworkRequest.getInstance().modifyPassword(accessToken, userKey, password, newPassword, rePassword);
        final NetUtils<BaseObjectModel> netUtils = new NetUtils<>(this);
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel baseObjectModel) {
                // A null model is treated as an empty response and only shown as a toast.
                if (baseObjectModel == null) {    //数据请求错误
                    ToastUtils.showToastShort("访问数据为空");
                } else {
                    int status = baseObjectModel.status;
                    Log.e("==========", "====status=====" + status);
                    if (status == 0) {    //数据接收正确
                        Intent intent = new Intent(ModifyLoginActivity.this, OperationSuccessActivity.class);
                        intent.putExtra("title", "修改登录密码");
                        intent.putExtra("content", "密码修改成功!");
                        SharedPreferences.Editor edit = MyApp.preferences.edit();
                        // The stored "password" entry is replaced with the new value. newPassword
                        // is the method parameter, captured by this callback.
                        edit.putString("password", newPassword);
                        // commit() writes synchronously, so the preference is saved before the
                        // next screen starts.
                        edit.commit();
                        // No "isHome" extra is set, so OperationSuccessActivity reads false. Its
                        // countdown then ends in the branch that clears the login data and opens
                        // LoginActivity.
                        startActivity(intent);
                    } else if(status==-403){
                        new AlertDialog(ModifyLoginActivity.this,"旧密码不正确").show();
                    }else if (status==-408){
                        new AlertDialog(ModifyLoginActivity.this,"新密码与旧密码相同").show();
                    }
                    else {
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
