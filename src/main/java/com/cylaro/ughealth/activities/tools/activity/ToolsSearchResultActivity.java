/*
 * Shows the nutrient details of one food. The static start methods put only a food id and a title
 * into the Intent, and afterSetContentView reads them back and asks the server for that food by
 * id, using the access token. When a non-null ContentBean arrives, initView fills in the name, the
 * image, the suitability label and a ToolsResultElementAdapter list of elements, and only then
 * wires up the modify-amount button. That button opens a dialog, built once and reused, whose
 * confirmed amount is written into both amount labels and passed to the adapter to rescale the
 * rows. With no id in the Intent nothing is requested and only the title shows.
 */
package com.cylaro.ughealth.activities.tools.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.tools.adapter.ToolsResultElementAdapter;
import com.cylaro.ughealth.activities.tools.base.AbsBaseActivity;
import com.cylaro.ughealth.activities.tools.bean.ContentBean;
import com.cylaro.ughealth.activities.tools.bean.LabelsBean;
import com.cylaro.ughealth.activities.tools.bean.LocalSearchBean;
import com.cylaro.ughealth.activities.tools.other.LocalSearchBeanUtil;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.utils.ComponentDigitCtrlFilter;
import com.cylaro.ughealth.utils.ToastUtils;
import com.cylaro.ughealth.utils.glide.GlideUtils;

import java.text.DecimalFormat;
import java.util.Locale;

import retrofit2.Call;

/**
 *  详细营养元素的界面
 * call (: ContentBean data, title)
 *      (:LocalSearchBean bean, title)
 */

public class ToolsSearchResultActivity extends AbsBaseActivity implements View.OnClickListener {
    //bean
    private static final String KEY_FOOD_BEAN="keyFoodBean";
    //标题
    private static final String KEY_TITLE="title";
    //id
    private  static  final String KEY_DATA_ID="dataId";
    /**
     * Created in initView once the food has loaded, and null before that; the dialog's confirm
     * handler checks for this.
     */
    private ToolsResultElementAdapter toolsResultElementAdapter;
    //标题
    private String titleString;
    //    食物ID
    private long foodId;
    //    展示的数量单位名称
    private TextView foodNum1;
    /**
     * Second amount label, shown as "每N克". Both amount labels are bound in initView.
     */
    private TextView foodNum2;
    /**
     * Built lazily by showNumDialog and reused each later time it opens; onDestroy dismisses it.
     */
    private  Dialog numDialog;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_tools_search_result;
    }

    @Override
    protected void afterSetContentView(Bundle savedInstanceState) {
        Intent intent=getIntent();
        // Reads the literal "title", which is the same value as KEY_TITLE used by start.
        titleString = intent.getStringExtra("title");
//        获取食物ID
        foodId=intent.getLongExtra(KEY_DATA_ID,-1);
        ((TextView) findViewById(R.id.title)).setText(titleString);
        findViewById(R.id.back_image).setOnClickListener(this);
        // Runs once per creation. The detail views stay unfilled until the response arrives.
        requestData();
    }

    /**
     * 订阅获取营养元素的数据
     */
    private void requestData() {
        // -1 comes only from the default above, meaning the Intent carried no id.
        if (foodId!=-1L) {
            Call<BaseObjectModel<ContentBean>> foodByID = NetworkRequest.getInstance().getFoodByID(MyApp.getAccesstoken(), foodId);
            NetUtils<BaseObjectModel<ContentBean>> utils=new NetUtils<>(this);
            // Only a response whose data is non-null fills the screen. Otherwise the page keeps
            // showing just its title.
            utils.enqueue(foodByID, new ResponseCallBack<BaseObjectModel<ContentBean>>() {
                @Override
                public void onResponseCallback(BaseObjectModel<ContentBean> response) {
                    ContentBean contentBean = response.data;
                    if (contentBean!=null) {
                        initView(contentBean);
                    }
                }

                @Override
                public void onFailureCallback() {

                }
            });
        }
    }

    /**
     * 将获取到的数据分别展示到
     */
    private void initView(ContentBean contentBean) {
        ImageView backImg = (ImageView) findViewById(R.id.back_image);
        TextView titleTv = (TextView) findViewById(R.id.title);
        TextView modifyNum = (TextView) findViewById(R.id.modify_num);
        ListView elementList = (ListView) findViewById(R.id.tools_search_result_listView);
        TextView foodSuitable = (TextView) findViewById(R.id.food_time);
        ImageView foodImage = (ImageView) findViewById(R.id.imageView);
        foodNum1 = (TextView) findViewById(R.id.food_num1);
        foodNum2 = (TextView) findViewById(R.id.food_num2);
        TextView foodName = (TextView) findViewById(R.id.food_name);

        //设置标题
        titleTv.setText(titleString);
        //初始化按钮点击监听
        backImg.setOnClickListener(this);
        // The amount dialog can only be opened from here on, so the adapter and the amount labels
        // it updates already exist.
        modifyNum.setOnClickListener(this);
        // The adapter starts at an amount of 100, so the rows show the food's stored values until
        // a new amount is confirmed.
        toolsResultElementAdapter=new ToolsResultElementAdapter(this,contentBean);
        elementList.setAdapter(toolsResultElementAdapter);

        LabelsBean labels = contentBean.labels;
        if (labels!=null){
            String suitable = labels.suitable;
            //适用：
            if (!TextUtils.isEmpty(suitable)) {
                foodSuitable.setText(suitable);
            }
        }
        foodName.setText(contentBean.foodName);
        GlideUtils.loadCircleImage(this,contentBean.imgUrl,foodImage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.modify_num:
                showNumDialog();
                break;
        }
    }

    /**
     * Formats amounts with at least one integer digit and exactly one decimal: 150 gives "150.0",
     * 0.5 gives "0.5", and 12.34 gives "12.3".
     */
    private DecimalFormat df=new DecimalFormat("#0.0");
    /**
     * 展示数量修改的dialog
     */
    private void showNumDialog() {
        // The dialog, its input filter and its listeners are built only on the first call; later
        // calls just show it again.
        if (numDialog == null) {
            numDialog = new Dialog(this, R.style.dialogTheme);
            numDialog.setContentView(R.layout.dialog_tools_result_number);
            numDialog.setCanceledOnTouchOutside(true);
            final EditText text = numDialog.findViewById(R.id.tools_numberInput);
            text.setFilters(new InputFilter[]{new ComponentDigitCtrlFilter(true, 1, 4, 1)});
            numDialog.findViewById(R.id.tools_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text is read before dismiss because the dismiss listener clears the
                    // input field.
                    String string = text.getText().toString();
                    // An empty input keeps the dialog open and shows a toast instead.
                    if (TextUtils.isEmpty(string)) {
                        ToastUtils.showToastShort("请输入分量");
                    } else {
                        numDialog.dismiss();
                        if (toolsResultElementAdapter!=null){
                            //适配器数值更新
                            float amount=Float.parseFloat(string);
                            foodNum1.setText(String.format(Locale.CHINA, "%s克",df.format(amount)));
                            foodNum2.setText(String.format(Locale.CHINA, "每%s克",df.format(amount)));
                            toolsResultElementAdapter.changeAmounts(amount);
                        }
                    }
                }
            });
            numDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                // 每次隐藏清空输入框
                @Override
                public void onDismiss(DialogInterface dialog) {
                    text.setText("");
                }
            });
        }
        numDialog.show();
    }


    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog's window from outliving the activity.
        if (numDialog!=null) {
            numDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Records the food through LocalSearchBeanUtil before opening the page. Only its foodID and
     * the title travel in the Intent, and the page fetches the rest again.
     */
    public static void start(Context context, ContentBean bean, String title) {
        LocalSearchBeanUtil.getInstance().insert(bean);
        start(context,bean.foodID,title);
    }

    /**
     * Opens a food from a stored LocalSearchBean without inserting it again.
     */
    public static void start(Context context,LocalSearchBean bean,String title) {
        start(context,bean.getFoodId(),title);
    }

    /**
     * Both public overloads end here. The receiving activity reads KEY_DATA_ID and the "title"
     * extra.
     */
    private static void start(Context context, long beanId, String title) {
        Intent starter =new Intent(context, ToolsSearchResultActivity.class);
        starter.putExtra(KEY_DATA_ID,beanId);
        starter.putExtra(KEY_TITLE,title);
        context.startActivity(starter);
    }
}
