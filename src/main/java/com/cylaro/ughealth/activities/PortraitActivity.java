/*
 * Shows the user's "portrait" as two rotating tag clouds, one for past values and one for current
 * values, filled from a network request sent from onCreate and again on every onResume. A
 * draggable instruction icon opens an introduction dialog. Its text is fetched once and then
 * cached in a static MyApp field, and a per-user preference flag records that the dialog has been
 * shown. Clicking a tag whose text is empty asks the user to fill in more data and, on confirm,
 * opens either the diary screen or the behavior evaluation screen. The module objects that screen
 * needs come from the home layout that HomeLayoutManager holds.
 */
package com.cylaro.ughealth.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.adapter.OnPortraitClickListener;
import com.cylaro.ughealth.adapter.TextTagsAdapter;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.baseview.DragView;
import com.cylaro.ughealth.bean.IntroduceBean;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.bean.PortrayalBean;
import com.cylaro.ughealth.dialog.AlertDialog;
import com.cylaro.ughealth.layout.HomeLayoutManager;
import com.cylaro.ughealth.layout.Layout;
import com.cylaro.ughealth.layout.Moudle;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.utils.CommonUtils;
import com.cylaro.ughealth.utils.ToastUtils;
import com.moxun.tagcloudlib.view.TagCloudView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class PortraitActivity extends Activity implements OnPortraitClickListener {
    private ImageView backImg;
    private Dialog dialog;
    private TextView titleTextView;
    private TagCloudView nowTagCloud;
    private TagCloudView pastTagCloud;
    private TextTagsAdapter textTagsAdapter;
    private RelativeLayout rootlayout;
    private DragView dragView;
    TextView et;
    Button skipBtn;

    private Layout homeLayout;
    private Moudle moudle;
    private Moudle diaryDetailMoudle;
    private Moudle simpleMoudle;

    /**
     * The token and userKey are read once, when the activity object is built, so a token that
     * changes later is not seen by this instance.
     */
    public final String ACCESSTOKEN = MyApp.getApp().getAccesstoken();
    private String userKey = MyApp.preferences.getString("userKey", "");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portrait);
        initFindView();
        // achieveProgress runs before the home-layout checks below, so the clouds and the icon are
        // set up even when onCreate returns early.
        achieveProgress();
        homeLayout = HomeLayoutManager.getManager().getLayout();
        // With no home layout, moudle, simpleMoudle and diaryDetailMoudle all stay null; the diary
        // branch of onPortraitClick then does nothing.
        if (null == homeLayout || null == homeLayout.getMoudleData()) {
            return;
        }
        moudle = homeLayout.getMoudleData();
        // Both the diary module and diaryDetailMoudle are found by their layout codes.
        if (moudle.getMoudles().size() > 0) {
            diaryDetailMoudle = getDiaryDetailMoudle("A001014");
            simpleMoudle = getDiaryDetailMoudle("A001002");
        }
    }

    /**
     * 获取 我的画像 弹出框的内容
     */
    private void getIntroduceContent() {
        // The response is cached in MyApp.MyPortaitContentBean, so later icon clicks show the
        // dialog without a new request.
        Call<BaseObjectModel<IntroduceBean>> call = NetworkRequest.getInstance().getIntroduce(MyApp.getAccesstoken(), "A001009");
        NetUtils<BaseObjectModel<IntroduceBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<IntroduceBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<IntroduceBean> textContentBeanBaseObjectModel) {
                if (textContentBeanBaseObjectModel == null) {
                    ToastUtils.showToastShort("访问的数据为空");
                } else {
                    // Only status 0 is handled; any other status ends quietly, with no toast and
                    // no dialog.
                    int status = textContentBeanBaseObjectModel.status;
                    if (status == 0) {
                        IntroduceBean textContentBean = textContentBeanBaseObjectModel.data;
                        MyApp.MyPortaitContentBean = textContentBean;
                        // On this fetch path the dialog appears only while the per-user flag is
                        // unset; the cached path in the icon's click listener shows it every time.
                        if (!isIntroduce() && !isFinishing()) {
                            showDialog(textContentBean);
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

    /**
     *
     * @return 本页面是否提示过说明
     */
    private boolean isIntroduce() {
        // The key is the user key followed by "Portrait", so each user has a separate flag; it
        // reads false until showDialog stores true.
        return MyApp.getApp().getPreferences().getBoolean(MyApp.getApp().getUserKey()+"Portrait" , false);
    }
    private void showDialog(IntroduceBean textContentBean) {
        //创建提示框弹出时，标记改为true
        SharedPreferences.Editor editor = MyApp.getApp().getPreferences().edit();
        // The flag is written and committed synchronously before the dialog is built, so it is
        // already set even if the dialog is never dismissed.
        editor.putBoolean(MyApp.getApp().getUserKey()+"Portrait",true);
        editor.commit();
        //提示框
        dialog = new Dialog(this, R.style.dialogTheme);
        dialog.setContentView(R.layout.introduce_dialog_layout_2);
        // The dialog can't be closed by a touch outside it, so the skip button is the way to close
        // it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        //标题
        TextView title = (TextView) dialog.findViewById(R.id.introduce_title);
        title.setText(textContentBean.getTitle());
        //内容
        et = (TextView) dialog.findViewById(R.id.introduce_content_tv);
        et.setText(textContentBean.getContent());
        skipBtn = (Button) dialog.findViewById(R.id.skip);
        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the drag view's isShow field before closing; the check guards against
                // dragView being null.
                if (dragView != null) {
                    dragView.isShow = false;
                }
                dialog.dismiss();//消失
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so the clouds are
        // requested again each time the activity comes to the foreground.
        loadMyPortrayal(ACCESSTOKEN, userKey);
    }

    /**
     * 获取首页布局中日志详情布局
     *
     * @return
     */
    private Moudle getDiaryDetailMoudle(String code) {
        List<Moudle> moudles = moudle.getMoudles();
        for (int i = 0; i < moudles.size(); i++) {
            Moudle moudle = moudles.get(i);
            // Returns the first child whose layout code matches, or null when none does. The local
            // variable hides the field of the same name only inside this loop.
            if (moudle.getAppLayoutCode().equals(code)) {
                return moudle;
            }
        }
        return null;
    }

    private void initFindView() {
        //返回控件
        backImg = (ImageView) findViewById(R.id.back_image);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PortraitActivity.this.finish();
            }
        });
        //控件
        titleTextView = (TextView) findViewById(R.id.title);
        pastTagCloud = (TagCloudView) findViewById(R.id.pastTag_cloud);
        nowTagCloud = (TagCloudView) findViewById(R.id.nowTag_cloud);
        rootlayout = (RelativeLayout) findViewById(R.id.rootlayout);
        //可拖动的说明图标
        dragView = new DragView(this);
    }


    /**
     * 加载页面内容，网络请求
     */
    private void achieveProgress() {
        titleTextView.setText("我的画像");
        loadMyPortrayal(ACCESSTOKEN, userKey);

        //放入可拖动的说明图标
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.instruction);
        int dis = CommonUtils.dpToPx(this, 10);
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // Places the icon near the bottom-right corner. For example, with a screen width of 1080,
        // a bitmap width of 120 and 10dp at 30px, x = 1080 - 120 - 30 = 930. y subtracts 80, the
        // bitmap height, 160 and 40dp from the screen height.
        dragView.setPic(bitmap, screenWidth - bitmap.getWidth() - dis, screenHeight - 80 - bitmap.getHeight() - 160 - CommonUtils.dpToPx(this, 40));
        // The drag view fills the whole root layout, so it lies over the clouds added before it.
        rootlayout.addView(dragView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //说明
        dragView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches the introduction text when nothing is cached yet; otherwise it shows the
                // cached text directly.
                if (MyApp.MyPortaitContentBean == null) {
                    getIntroduceContent();
                } else {
                    showDialog(MyApp.MyPortaitContentBean);
                }

            }
        });

    }

    @Override
    public void onPortraitClick(final boolean isOld, final String text) {
        // Only a tag with empty text triggers the prompt; a non-empty tag does nothing here.
        if (TextUtils.isEmpty(text)) {
            final AlertDialog alertDialog = new AlertDialog(this, isOld ? "请做生活日记，填的越多越准确" :
                    "请做行为健康评测，填的越多越准确");
            alertDialog.setEnsureListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isOld) {
                        // The diary screen is opened only when both the diary module (A001002)
                        // and the module with code A001014 were found in onCreate.
                        if (simpleMoudle != null && diaryDetailMoudle != null) {
                            Intent intent = new Intent(PortraitActivity.this, DiaryActivity.class);
                            intent.putExtra("home", new ModuleItem(homeLayout.getMoudleData()));
                            intent.putExtra("moudle", new ModuleItem(simpleMoudle));
                            intent.putExtra("detailmoudle", new ModuleItem(diaryDetailMoudle));
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(PortraitActivity.this, ActionEvaluateActivity.class);
                        ModuleItem moduleItem = new ModuleItem(moudle);
                        moduleItem.setAppLayoutId(411);
                        intent.putExtra("moudle", moduleItem);
                        startActivity(intent);
                    }
                }
            });
            alertDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        }
    }

    /**
     * 画像 网络请求
     */
    private void loadMyPortrayal(String accessToken, String userKey) {

        Call<BaseObjectModel<PortrayalBean>> call = NetworkRequest.getInstance().loadMyPortrayal(accessToken, userKey);
        NetUtils<BaseObjectModel<PortrayalBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<PortrayalBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<PortrayalBean> portrayalBeanBaseObjectModel) {
                if (portrayalBeanBaseObjectModel == null) {
                    ToastUtils.showToastShort("访问数据为空");
                } else {
                    int status = portrayalBeanBaseObjectModel.status;
                    // Only status 0 fills the clouds; data is assumed non-null once status is 0.
                    if (status == 0) {
                        PortrayalBean.PassedPorBean passedPorBean = portrayalBeanBaseObjectModel.data.getPassedPor();
                        PortrayalBean.CurrentPorBean currentPorBean = portrayalBeanBaseObjectModel.data.getCurrentPor();
                        //云标签赋值
                        pastTagCloud.setAdapter(new TextTagsAdapter(false, PortraitActivity.this, getPassedPorArray(passedPorBean)));
                        nowTagCloud.setAdapter(new TextTagsAdapter(true, PortraitActivity.this, getCurrentPorArray(currentPorBean)));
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
     * 计算PassedPorBean中有几个值
     *
     * @param passedPorBean
     * @return 非空值不少于7个时返回非空值组成的数组，否则返回前7个值
     */
    private String[] getPassedPorArray(PortrayalBean.PassedPorBean passedPorBean) {
        // Collects the non-empty values among value0 to value16, keeping their order.
        List<String> temp = new ArrayList<String>();
        if (!TextUtils.isEmpty(passedPorBean.getValue0())) {
            temp.add(passedPorBean.getValue0());
        }
        if (!TextUtils.isEmpty(passedPorBean.getValue1())) {
            temp.add(passedPorBean.getValue1());
        }
        if (!TextUtils.isEmpty(passedPorBean.getValue2())) {
            temp.add(passedPorBean.getValue2());
        }
        if (!TextUtils.isEmpty(passedPorBean.getValue3())) {
            temp.add(passedPorBean.getValue3());
        }
        if (!TextUtils.isEmpty(passedPorBean.getValue4())) {
            temp.add(passedPorBean.getValue4());
        }
        if (!TextUtils.isEmpty(passedPorBean.getValue5())) {
            temp.add(passedPorBean.getValue5());
        }
        if (!TextUtils.isEmpty(passedPorBean.getValue6())) {
            temp.add(passedPorBean.getValue6());
        }
        if (!TextUtils.isEmpty(passedPorBean.getValue7())) {
            temp.add(passedPorBean.getValue7());
        }
        if (!TextUtils.isEmpty(passedPorBean.getValue8())) {
            temp.add(passedPorBean.getValue8());
        }
        if (!TextUtils.isEmpty(passedPorBean.getValue9())) {
            temp.add(passedPorBean.getValue9());
        }
        if (!TextUtils.isEmpty(passedPorBean.getValue10())) {
            temp.add(passedPorBean.getValue10());
        }
        if (!TextUtils.isEmpty(passedPorBean.getValue11())) {
            temp.add(passedPorBean.getValue11());
        }
        if (!TextUtils.isEmpty(passedPorBean.getValue12())) {
            temp.add(passedPorBean.getValue12());
        }
        if (!TextUtils.isEmpty(passedPorBean.getValue13())) {
            temp.add(passedPorBean.getValue13());
        }
        if (!TextUtils.isEmpty(passedPorBean.getValue14())) {
            temp.add(passedPorBean.getValue14());
        }
        if (!TextUtils.isEmpty(passedPorBean.getValue15())) {
            temp.add(passedPorBean.getValue15());
        }
        if (!TextUtils.isEmpty(passedPorBean.getValue16())) {
            temp.add(passedPorBean.getValue16());
        }
        //这个最小长度固定是7
        String[] passedPors;
        // Values 0, 2 and 5 being the only non-empty ones gives temp a size of 3, so the array is
        // value0 to value6 as received, including the empty or null ones. Eight non-empty values
        // give exactly those eight. Either way, the result always has at least seven entries.
        if (temp.size() < 7) {
            passedPors = new String[]{passedPorBean.getValue0(), passedPorBean.getValue1(), passedPorBean.getValue2(),
                    passedPorBean.getValue3(), passedPorBean.getValue4(), passedPorBean.getValue5(), passedPorBean.getValue6()};
        } else {
            passedPors = new String[temp.size()];
            for (int i = 0; i < temp.size(); i++) {
                passedPors[i] = temp.get(i);
            }
        }

        return passedPors;
    }

    /**
     * 计算CurrentPorBean中有几个值
     *
     * @param currentPorBean
     * @return
     */
    private String[] getCurrentPorArray(PortrayalBean.CurrentPorBean currentPorBean) {
        // Follows the same rule as getPassedPorArray: keep the non-empty values among value0 to
        // value16 in order, or fall back to value0 to value6 as received when fewer than seven are
        // non-empty.
        List<String> temp = new ArrayList<String>();
        if (!TextUtils.isEmpty(currentPorBean.getValue0())) {
            temp.add(currentPorBean.getValue0());
        }
        if (!TextUtils.isEmpty(currentPorBean.getValue1())) {
            temp.add(currentPorBean.getValue1());
        }
        if (!TextUtils.isEmpty(currentPorBean.getValue2())) {
            temp.add(currentPorBean.getValue2());
        }
        if (!TextUtils.isEmpty(currentPorBean.getValue3())) {
            temp.add(currentPorBean.getValue3());
        }
        if (!TextUtils.isEmpty(currentPorBean.getValue4())) {
            temp.add(currentPorBean.getValue4());
        }
        if (!TextUtils.isEmpty(currentPorBean.getValue5())) {
            temp.add(currentPorBean.getValue5());
        }
        if (!TextUtils.isEmpty(currentPorBean.getValue6())) {
            temp.add(currentPorBean.getValue6());
        }
        if (!TextUtils.isEmpty(currentPorBean.getValue7())) {
            temp.add(currentPorBean.getValue7());
        }
        if (!TextUtils.isEmpty(currentPorBean.getValue8())) {
            temp.add(currentPorBean.getValue8());
        }
        if (!TextUtils.isEmpty(currentPorBean.getValue9())) {
            temp.add(currentPorBean.getValue9());
        }
        if (!TextUtils.isEmpty(currentPorBean.getValue10())) {
            temp.add(currentPorBean.getValue10());
        }
        if (!TextUtils.isEmpty(currentPorBean.getValue11())) {
            temp.add(currentPorBean.getValue11());
        }
        if (!TextUtils.isEmpty(currentPorBean.getValue12())) {
            temp.add(currentPorBean.getValue12());
        }
        if (!TextUtils.isEmpty(currentPorBean.getValue13())) {
            temp.add(currentPorBean.getValue13());
        }
        if (!TextUtils.isEmpty(currentPorBean.getValue14())) {
            temp.add(currentPorBean.getValue14());
        }
        if (!TextUtils.isEmpty(currentPorBean.getValue15())) {
            temp.add(currentPorBean.getValue15());
        }
        if (!TextUtils.isEmpty(currentPorBean.getValue16())) {
            temp.add(currentPorBean.getValue16());
        }
        //这个最小长度固定是7
        String[] currentPors;
        // Below seven non-empty values, the raw first seven fields are returned unchanged, so
        // empty entries can reach the cloud adapter and its tag click handler.
        if (temp.size() < 7) {
            currentPors = new String[]{currentPorBean.getValue0(), currentPorBean.getValue1(), currentPorBean.getValue2(),
                    currentPorBean.getValue3(), currentPorBean.getValue4(), currentPorBean.getValue5(), currentPorBean.getValue6()};
        } else {
            currentPors = new String[temp.size()];
            for (int i = 0; i < temp.size(); i++) {
                currentPors[i] = temp.get(i);
            }
        }
        return currentPors;
    }


}
