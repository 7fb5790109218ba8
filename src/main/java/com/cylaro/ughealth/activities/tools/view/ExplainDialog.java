/*
 * Shows a dialog that loads and displays introduction text for a given layout code. The
 * constructor sets the layout, blocks closing on outside touches, binds the text view and the skip
 * button, then starts the network request at once. The request callback writes the returned
 * content into the text view. On failure the text stays as the layout defined it. The skip button
 * only dismisses the dialog.
 */
package com.cylaro.ughealth.activities.tools.view;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.tools.base.BaseDialog;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.bean.IntroduceBean;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.utils.LogUtil;

import retrofit2.Call;

public class ExplainDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Read once when the class is loaded, so a token obtained later (for example after a new
     * login) is not seen by this field; requests read the current token instead.
     */
    private static final String ACCESS_TOKEN = MyApp.getApp().getAccesstoken();
    private Button skipBtn;
    private TextView tv;

    public ExplainDialog(Context context, String layoutCode) {
        super(context, R.style.dialogAnimationTheme);
        setContentView(R.layout.introduce_dialog_layout_2);
        // Touching outside does not close the dialog; the skip button is the way out that the
        // shown code offers.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.toolsDialogAnim);
        }
        tv = (TextView) findViewById(R.id.introduce_content_tv);
        skipBtn = (Button) findViewById(R.id.skip);
        skipBtn.setOnClickListener(this);
        // The request starts while the dialog is being built, so the text may arrive before or
        // after show() is called.
        loadIntroduce(layoutCode);

    }

    public void loadIntroduce(String layoutCode) {
        LogUtil.i("dialog", "layoutID = " + layoutCode);
        // The token is read from the app at call time, not from the ACCESS_TOKEN field, so a token
        // obtained after class loading is still used.
        Call<BaseObjectModel<IntroduceBean>> introduce = NetworkRequest.getInstance().getIntroduce(MyApp.getApp().getAccesstoken(), layoutCode);
        NetUtils<BaseObjectModel<IntroduceBean>> utils = new NetUtils<>();
        utils.enqueue(introduce, new ResponseCallBack<BaseObjectModel<IntroduceBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<IntroduceBean> introduceBeanBaseObjectModel) {
                IntroduceBean data = introduceBeanBaseObjectModel.data;
                String content = data.getContent();
                // Each successful response replaces the whole text; calling loadIntroduce again
                // overwrites the previous content when it arrives.
                if (tv != null) {
                    tv.setText(content);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }


    @Override
    public void onClick(View v) {
        dismiss();
    }
}
