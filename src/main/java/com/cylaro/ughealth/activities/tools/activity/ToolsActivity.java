/*
 * Builds the tools screen: it asks LayoutManager to refresh the tool layout for the module passed
 * in the intent, then fills a grid of sub-modules and tags them with per-day status from the
 * server. The refresh reports back through OnRefreshLayoutListener, and only after
 * onRefreshComplete has run initView do layoutMoudle and adapter exist, which onResume and the
 * status load depend on. A draggable help icon sits over the page and opens an instructions
 * dialog. The dialog also opens by itself the first time for each user key, tracked by a flag in
 * the app preferences.
 */
package com.cylaro.ughealth.activities.tools.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.evaluation.SportEvaluationActivity;
import com.cylaro.ughealth.activities.evaluation.UIAdapter;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.babies.activities.BabyBaseActivtiy;
import com.cylaro.ughealth.baseview.DragView;
import com.cylaro.ughealth.baseview.SpecialGridView;
import com.cylaro.ughealth.bean.IntroduceBean;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.dialog.AlertDialog;
import com.cylaro.ughealth.dialog.LoginDialog;
import com.cylaro.ughealth.layout.Layout;
import com.cylaro.ughealth.layout.LayoutManager;
import com.cylaro.ughealth.layout.LayoutStatus;
import com.cylaro.ughealth.layout.Moudle;
import com.cylaro.ughealth.layout.OnRefreshLayoutListener;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.Interfaces;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.CommonUtils;
import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;

/**
 * 工具页面
 */

public class ToolsActivity extends BabyBaseActivtiy implements OnRefreshLayoutListener {

    /**
     * Grid that shows the visible sub-modules; its adapter is set only once the layout refresh has
     * completed.
     */
    private SpecialGridView gridView;

    /**
     * Created in initView; status responses and the not-logged-in path both push data into it
     * through update.
     */
    private UIAdapter adapter;

    /**
     * Module passed in by the caller under the "moudle" extra; its layout code keys the layout
     * request, the cached layout and the introduction request, so onCreate needs it to be present.
     */
    private ModuleItem moudle;
    /**
     * Module tree from the cached layout; stays null until a refresh completes with a layout,
     * which keeps onResume from loading status too early.
     */
    private Moudle layoutMoudle;
    private DragView drawView;
    private Dialog dialog;
    private RelativeLayout rootlayout;
    /**
     * Help text from the server; filled asynchronously by getIntroduceContent and read when the
     * help icon is clicked.
     */
    private IntroduceBean introduceBean;
    private LayoutStatus layoutStatusList;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools);
        gridView = (SpecialGridView) findViewById(R.id.tools);
        moudle = (ModuleItem) getIntent().getSerializableExtra("moudle");
        initHeader("工具");
        Interfaces instance = NetworkRequest.getInstance();
        // The request carries the last number stored for this layout code, so LayoutManager can
        // compare it with the server's version and then call onRefreshComplete or onRefreshFilure.
        Call<BaseObjectModel<Layout>> call = instance.getTools(MyApp.getAccesstoken(), LayoutManager.getManager().getLastNo(moudle.getAppLayoutCode()));
        LayoutManager.getManager().refreshLayout(this, call, moudle.getAppLayoutCode(), this);

        //说明
        drawView = new DragView(this);
        // Places the help icon near the bottom-right corner, leaving a 10 dp margin and two 40 dp
        // bands at the bottom (the title height and one more). With a 1080x1920 screen, a 150 px
        // bitmap, 30 px for 10 dp and 120 px for 40 dp, x = 1080 - 150 - 30 = 900 and y = 1920 -
        // 120 - 150 - 30 - 120 = 1500.
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.instruction);
        int dis = CommonUtils.dpToPx(this, 10);
        int titleheitht = CommonUtils.dpToPx(this, 40);
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        rootlayout = (RelativeLayout) findViewById(R.id.rootlayout);
        drawView.setPic(bitmap, screenWidth - bitmap.getWidth() - dis, screenHeight - titleheitht - bitmap.getHeight() - dis - CommonUtils.dpToPx(this, 40));
        rootlayout.addView(drawView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        drawView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Manual opening passes the field as it stands, so a click before the introduction
                // request returns opens the dialog with a null bean and the empty-help toast.
                showDialog(introduceBean);
            }
        });
        //说明
        if (introduceBean == null) {
            getIntroduceContent(moudle.getAppLayoutCode());
        } else {
            if (!isIntroduce()) {
                showDialog(introduceBean);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads status each time the page comes back to the front, such as returning from a
        // tool, so the grid reflects today's data; it is skipped until the first layout refresh
        // has set layoutMoudle.
        if (layoutMoudle != null) {
            loadLayoutStatus(layoutMoudle.getAppLayoutCode());
        }
    }

    /**
     * Keeps modules whose visible flag is non-zero and sorts them by ascending sort value; for
     * example, visible modules with sort values 3, 1 and 2 come out as 1, 2, 3. A null list gives
     * null and an empty list gives an empty list.
     */
    public static List<Moudle> getUsableMoudle(List<Moudle> moudles) {
        List<Moudle> usables;
        if (moudles == null) {
            usables = null;
        } else {
            usables = new ArrayList<>();
            for (int i = 0; i < moudles.size(); i++) {
                Moudle temp = moudles.get(i);
                if (temp.getAppLayoutVisible() != 0) {
                    usables.add(temp);
                }
            }
            Collections.sort(usables, new Comparator<Moudle>() {
                @Override
                public int compare(Moudle lhs, Moudle rhs) {
                    return lhs.getAppLayoutSort() - rhs.getAppLayoutSort();
                }
            });
        }
        return usables;
    }


    private void loadLayoutStatus(String moduleCode) {
        // Without a login there is no per-user status, so the adapter is updated with null instead
        // of sending a request.
        if (!MyApp.getApp().isLogin()) {
            adapter.update(null);
        } else {
            LogUtil.i("HomeFragment", "moduleCode =" + moduleCode);
            Interfaces instance = NetworkRequest.getInstance();
            Call<BaseObjectModel<LayoutStatus>> call = instance.getLayoutStatus(MyApp.getAccesstoken(), CalendarUtils.formatTodayByDefault(), moduleCode, MyApp.getApp().getUserKey());
            NetUtils<BaseObjectModel<LayoutStatus>> netUtils = new NetUtils<>(this);
            netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<LayoutStatus>>() {
                @Override
                public void onResponseCallback(BaseObjectModel<LayoutStatus> dataBeanBaseObjectModel) {
                    // A null body or status -100 counts as a server error and any other non-zero
                    // status as a data error; both show a toast and leave the adapter unchanged.
                    // Only status 0 reaches the update below.
                    if (dataBeanBaseObjectModel != null && dataBeanBaseObjectModel.status != -100) {
                        if (dataBeanBaseObjectModel != null && dataBeanBaseObjectModel.status == 0) {

                        } else {
                            ToastUtils.showToastShort("数据加载异常");
                            return;
                        }
                    } else {
                        ToastUtils.showToastShort("服务器异常");
                        return;
                    }
                    // Kept in a field as well as passed to the adapter, so the last good status
                    // stays on the activity.
                    layoutStatusList = dataBeanBaseObjectModel.getObject();
                    adapter.update(layoutStatusList);
                }

                @Override
                public void onFailureCallback() {
                    ToastUtils.showToastShort("数据加载异常");
                }
            });
        }
    }


    /**
     * 获取说明介绍
     */
    private void getIntroduceContent(String layoutCode) {
        Interfaces instance = NetworkRequest.getInstance();
        Call<BaseObjectModel<IntroduceBean>> call = instance.getIntroduce(MyApp.getAccesstoken(), layoutCode);
        NetUtils<BaseObjectModel<IntroduceBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<IntroduceBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<IntroduceBean> introduceBeanBaseObjectModel) {
                // A null body and a non-zero status each end in a toast; only status 0 stores the
                // bean and may open the dialog.
                if (introduceBeanBaseObjectModel == null) {
                    ToastUtils.showToastShort("访问的数据为空");
                } else {
                    int status = introduceBeanBaseObjectModel.status;
                    if (status == 0) {
                        introduceBean = introduceBeanBaseObjectModel.data;
                        if (!isIntroduce() && !isFinishing()) {
                            showDialog(introduceBean);
                        }
                    } else {
                        ToastUtils.showToastShort(status + "错误");
                    }
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("请求失败");
            }
        });
    }

    /**
     * 显示使用说明
     *
     * @param introduceBean
     */
    private void showDialog(IntroduceBean introduceBean) {
        // Writes the shown flag before the dialog opens, so an automatic opening happens at most
        // once per user key; commit writes it synchronously.
        SharedPreferences.Editor editor = MyApp.getApp().getPreferences().edit();
        editor.putBoolean(MyApp.getApp().getUserKey() + "tools", true);
        editor.commit();
        dialog = new Dialog(ToolsActivity.this, R.style.dialogAnimationTheme);
        dialog.setContentView(R.layout.introduce_dialog_layout_2);
        // Outside taps do not close the dialog; the skip button is the way out, and it also clears
        // the help icon's isShow flag.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView title = (TextView) dialog.findViewById(R.id.introduce_title);
        TextView et = (TextView) dialog.findViewById(R.id.introduce_content_tv);
        // The dialog still opens without a bean, leaving the layout's default texts and showing a
        // toast.
        if (introduceBean != null) {
            title.setText(introduceBean.getTitle());
            et.setText(introduceBean.getContent());
        } else {
            ToastUtils.showToastShort("使用说明为空");
        }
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
     * The flag key is the user key followed by "tools", so each account has its own record of
     * having seen the help.
     */
    private boolean isIntroduce() {
        return MyApp.getApp().getPreferences().getBoolean(MyApp.getApp().getUserKey() + "tools", false);
    }

    @Override
    public void performClick(View v) {

    }

    @Override
    public void onRefreshComplete(Layout layout) {
        initView();
    }

    /**
     * A failed refresh does nothing, so if no layout was loaded before, the grid stays without an
     * adapter and onResume skips status loading.
     */
    @Override
    public void onRefreshFilure() {

    }

    /**
     * Reads the layout that LayoutManager holds for this module code, not the one handed to
     * onRefreshComplete, then builds the adapter and starts the first status load.
     */
    private void initView() {
        Layout layout2 = LayoutManager.getManager().getLayout(moudle.getAppLayoutCode());
        if (layout2 != null) {
            layoutMoudle = layout2.getMoudleData();
        }
        if (layoutMoudle != null) {
            adapter = new UIAdapter(this, getUsableMoudle(layoutMoudle.getMoudles()));
            adapter.setOnUIMoudleClick(new UIAdapter.OnUIMoudleClick() {
                @Override
                public void onMoudleClick(int position, Moudle moudle) {
                    // The click's module parameter hides the field of the same name. A module that
                    // is not usable shows its remark in an alert. A module that needs a login
                    // opens the login dialog when no one is signed in. Otherwise the layout code
                    // picks the screen to start, and codes not listed start nothing.
                    if (moudle != null) {
                        if (moudle.getAppLayoutUsable() == 0) {
                            new AlertDialog(ToolsActivity.this, moudle.getAppLayoutRemark()).show();
                        } else {
                            if (moudle.getAppLayoutIsLogin() == 1 && !MyApp.getApp().isLogin()) {
                                LoginDialog loginDialog = new LoginDialog(ToolsActivity.this, getWindowManager());
                                loginDialog.show();
                            } else {
                                Intent intent = null;
                                switch (moudle.getAppLayoutCode()) {
                                    case "B110001":
                                        intent = new Intent(ToolsActivity.this, ToolsGridItemActivity.class);
                                        intent.putExtra("title", moudle.getAppLayoutName());
                                        break;
                                    case "B110002":
                                        intent = new Intent(ToolsActivity.this, SportEvaluationActivity.class);
                                        // The evaluation screen reads a ModuleItem under the same
                                        // "moudle" key this activity reads, so the grid module is
                                        // wrapped.
                                        intent.putExtra("moudle", new ModuleItem(moudle));
                                        break;
                                }
                                if (intent != null) {
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                }
            });
            gridView.setAdapter(adapter);
            // Loads status right after the adapter is attached, because adapter.update would fail
            // on a null adapter.
            loadLayoutStatus(moudle.getAppLayoutCode());
        }
    }
}
