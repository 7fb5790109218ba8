/*
 * Shows the entries of one evaluation module in a two-column grid and opens the matching
 * evaluation screen when an entry is tapped. The module arrives through the fragment arguments.
 * Its layout code chooses the server path, and the resulting layout is refreshed through
 * LayoutManager, which calls back onRefreshComplete. That callback reads the cached layout, builds
 * the UIAdapter and then fetches today's per-entry status for the adapter. The status is fetched
 * again on every resume once an adapter exists, and a tapped entry's layout code decides which
 * activity is started.
 */
package com.cylaro.ughealth.activities.evaluation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.ActionEvaluateActivity;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.greendaotest.QNBeanDao;
import com.cylaro.ughealth.layout.Layout;
import com.cylaro.ughealth.layout.LayoutManager;
import com.cylaro.ughealth.layout.LayoutStatus;
import com.cylaro.ughealth.layout.Moudle;
import com.cylaro.ughealth.layout.OnRefreshLayoutListener;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.questionnaire.activities.EvaluateQuestionActivity;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.GreenDaoUtils;
import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.ToastUtils;

import retrofit2.Call;

public class EvaluationFragment  extends Fragment implements OnRefreshLayoutListener,UIAdapter.OnUIMoudleClick{

    private GridView gridView;
    private UIAdapter adapter;
    private QNBeanDao qnBeanDao;
    /**
     * layoutMoudle is the refreshed layout whose children fill the grid, while moudle is the tab's
     * own module from the arguments.
     */
    private Moudle layoutMoudle;
    private Moudle moudle;
    private LayoutStatus layoutStatusList;

    /**
     * Stores the module in the arguments bundle, so onCreate can read it back when the fragment is
     * created.
     */
    public static EvaluationFragment newInstance(Moudle moudle){
        EvaluationFragment fragment = new EvaluationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("moudle",moudle);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        moudle = (Moudle) getArguments().getSerializable("moudle");
        qnBeanDao = GreenDaoUtils.getSingleInstance().getDaoSession().getQNBeanDao();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.evaluation_layout,null,false);
        initView();
        // The inflated root view is itself the GridView.
        gridView = (GridView) view;
        gridView.setNumColumns(2);
        // On first creation the adapter is normally still null, so the status is loaded later,
        // from initView, after the layout refresh completes.
        if (moudle != null) {
            loadEvaluation();
            if (adapter != null) {
                loadLayoutStatus(moudle.getAppLayoutCode());
            }
        }
        return view;
    }

    /**
     * Refreshes the status each time the fragment comes back, but only after the grid has an
     * adapter to update.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (moudle != null && adapter != null) {
            loadLayoutStatus(moudle.getAppLayoutCode());
        }
    }

    /**
     * For a logged-out user, the adapter is updated with null and no request is sent. Otherwise it
     * requests the status for today's date and this module code.
     */
    private void loadLayoutStatus(String moduleCode) {
        if (!MyApp.getApp().isLogin()) {
            adapter.update(null);
        } else {
            LogUtil.i("EvaluationFragment","moduleCode =" + moduleCode);
            Call<BaseObjectModel<LayoutStatus>> call = NetworkRequest.getInstance().getLayoutStatus(MyApp.getAccesstoken(), CalendarUtils.formatTodayByDefault(),moduleCode, MyApp.getApp().getUserKey());
            NetUtils<BaseObjectModel<LayoutStatus>> netUtils = new NetUtils<BaseObjectModel<LayoutStatus>>(getActivity());
            netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<LayoutStatus>>() {
                @Override
                public void onResponseCallback(BaseObjectModel<LayoutStatus> dataBeanBaseObjectModel) {

                    // Status -100 or a null body is treated as a server error, and any other
                    // non-zero status as a load error with that code. In both cases the adapter is
                    // left unchanged.
                    if (dataBeanBaseObjectModel == null || dataBeanBaseObjectModel.status == -100) {
                        ToastUtils.showToastShort("服务器异常");
                        return;
                    } else if (dataBeanBaseObjectModel.status != 0) {
                        ToastUtils.showToastShort("数据加载异常" + dataBeanBaseObjectModel.status);
                        return;
                    }
                     layoutStatusList = dataBeanBaseObjectModel.getObject();
                    adapter.update(layoutStatusList);
                }

                @Override
                public void onFailureCallback() {
                    ToastUtils.showToastShort("数据加载异常 fail");
                }
            });
        }
    }

    /**
     * Maps the module's layout code to a server path: A004001 and any unknown code give
     * "function", A004002 gives "chronicdisease" and A004003 gives "physicalFitness".
     */
    private void loadEvaluation() {
        String path = "function";
        if(TextUtils.equals(moudle.getAppLayoutCode(),"A004001")){
            //健康体测
            path = "function";
        }else if(TextUtils.equals(moudle.getAppLayoutCode(),"A004002")){
            //慢病评估
            path = "chronicdisease";
        }else if(TextUtils.equals(moudle.getAppLayoutCode(),"A004003")){
            //体适能评估
            path = "physicalFitness";
        }
        // The last number stored by LayoutManager for this code is sent with the request, and the
        // refresh result is delivered to this fragment's listener methods.
        Call<BaseObjectModel<Layout>> call = NetworkRequest.getInstance().healthPathTest(path,MyApp.getAccesstoken(),
                LayoutManager.getManager().getLastNo(moudle.getAppLayoutCode()));
        LayoutManager.getManager().refreshLayout(getContext(),call,moudle.getAppLayoutCode(),this);
        LogUtil.i("EvaluationFragment","type = " + moudle.getAppLayoutCode());
    }

    /**
     * Does nothing until a layout has arrived. It builds a new adapter on every completed refresh
     * and then loads status for that layout's code.
     */
    private void initView() {
        if(layoutMoudle!=null){
            adapter = new UIAdapter(getActivity(),layoutMoudle.getMoudles());
            adapter.setOnUIMoudleClick(this);
            gridView.setAdapter(adapter);
            loadLayoutStatus(layoutMoudle.getAppLayoutCode());
        }
    }

    @Override
    public void onRefreshComplete(Layout layout) {
        // The passed layout is ignored; the stored one is read by this tab's layout code. If none
        // is stored, the previous layoutMoudle is reused.
        Layout data = LayoutManager.getManager().getLayout(moudle.getAppLayoutCode());
        if(data!=null){
            layoutMoudle = data.getMoudleData();
        }
        initView();

    }

    @Override
    public void onRefreshFilure() {

    }

    @Override
    public void onMoudleClick(int position, Moudle moudle) {
        Intent intent = null;
        if(moudle!=null){
            LogUtil.i("onMoudleClick","layoutCode = " + moudle.getAppLayoutCode());
        }else{
            LogUtil.i("onMoudleClick","moudle null");
        }
        // Picks the target screen by layout code. Codes not listed leave intent null, so the tap
        // starts nothing.
        switch (moudle.getAppLayoutCode()){
            case "B401001":
                //运动能力评估
                intent = new Intent(getActivity(),ActionEvaluateActivity.class);
                break;
            // These codes fall through to B402002, so all six open EvaluateQuestionActivity.
            case "B401002":
            case "B401003":
            case "B401005":
            case "B402001":
            case "B403001":
                //其他评估
            case "B402002":
                LogUtil.i("EvaluationFragment","moudle.name 111= " +moudle.getAppLayoutName());
                intent = new Intent(getActivity(),EvaluateQuestionActivity.class);
                break;
            case "B401004":
                //运动处方
                intent = new Intent(getActivity(),SportEvaluationActivity.class);
                break;
        }
        // Every target receives the module wrapped in a ModuleItem and the caller tag
        // "EvaluationFragment".
        if(intent!=null){
            intent.putExtra("moudle",new ModuleItem(moudle));
            intent.putExtra("from","EvaluationFragment");
            LogUtil.i("EvaluationFragment","moudle.name 222= " +moudle.getAppLayoutName());
            LogUtil.i("EvaluationFragment","moudle = " + new ModuleItem(moudle));
            LogUtil.i("EvaluationFragment","moudle.qnID= " + new ModuleItem(moudle).getQnId());
            startActivity(intent);
        }
    }
}
