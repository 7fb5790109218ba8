/*
 * Keeps one locally stored home layout in step with the server. refreshLayout sends the locally
 * held latest change number, and on a successful response passes the result to updateLayout before
 * notifying the listener. updateLayout replaces the stored layout only when the server's latestNo
 * is higher. It deletes the old row, clears the modules under it and all questionnaire modules,
 * then inserts the new layout with its modules and questionnaire. The manager is a lazily created
 * shared instance that holds one LayoutDao.
 */
package com.cylaro.ughealth.layout;

import android.content.Context;

import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.greendaotest.LayoutDao;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.utils.GreenDaoUtils;
import com.cylaro.ughealth.utils.ToastUtils;

import java.util.List;

import retrofit2.Call;

public class HomeLayoutManager {

    private static HomeLayoutManager manager;

    /**
     * Created on the first call; later calls return the same instance and DAO.
     */
    public static HomeLayoutManager getManager(){
        if(manager == null){
            manager = new HomeLayoutManager();
        }
        return manager;
    }

    private LayoutDao layoutDao;

    private HomeLayoutManager(){
        layoutDao = GreenDaoUtils
                .getSingleInstance().getDaoSession().getLayoutDao();
    }

    /**
     * 获取本地布局
     * @return 本地布局
     */
    public Layout getLayout(){
        // Rows are filtered by the HOME type code, and if several match only the first returned is
        // used.
        List<Layout> layouts = layoutDao.queryBuilder().where(LayoutDao.Properties.Type.eq(LayoutType.HOME)).list();
        if (layouts!=null&&layouts.size()>0){
            return layouts.get(0);
        }
        return null;
    }

    /**
     * 获取本地布局最后一次修改id
     * @return 修改id 默认返回0
     */
    public int getLastNo(){
        Layout layout = getLayout();
        // Returns 0 when nothing is stored, so any positive latestNo from the server counts as
        // newer.
        if (layout == null) return 0;
        return layout.getLatestNo();
    }

    /**
     * 更新布局信息 如果需要的话
     * @param layout 后台接口返回布局信息
     */
    public void updateLayout(HomeLayout layout){
        //先判定是否需要更新
        if (layout==null||layout.getLatestNo()<=getLastNo()) return;
        // Reached only when latestNo is strictly higher: a stored 5 against a server 5 has already
        // returned, while a server 6 continues.
        Layout old = getLayout();
        if (old!=null){
            // Deleting the row alone would leave its data behind; the next two calls remove the
            // modules stored under its module id and every stored questionnaire module.
            old.delete();
            //清理下旧的
            LayoutMoudleManager.getManager().clearLayoutMoudle(old.getMoudleId());
            //同时清理下问卷
            QuestionMoudleService.getService().clearQuestionMoudles();
        }
        // The type is set before insert so that getLayout's HOME filter finds the new row.
        layout.setType(LayoutType.HOME);
        insertLayout(layout);
        // The questionnaire is saved after the layout row; the old questionnaire was cleared above
        // only if an older layout existed.
        QuestionMoudleService.getService().insertQuestionMoudles(layout.getQuestionnaire());

    }

    private void insertLayout(Layout layout){
        // A null layout is skipped without any error.
        if (layout == null || layoutDao == null) return;
        if (layout.getModules()!=null){
            //先在本地数据库查找是否有该appLayoutId的对象 如果有那就把这个对象的id取出来
            Moudle moudle = LayoutMoudleManager.getManager().getMoudleByLayoutId(layout.getModules());
            if (moudle!=null) layout.getModules().setId(moudle.getId());
            LayoutMoudleManager.getManager().insertLayoutMoudle(layout.getModules());
        }
        // The module id is only set when the layout has modules.
        if (layout.getModules()!=null) layout.setMoudleId(layout.getModules().getId());
        // A plain insert is enough here because updateLayout deletes the old row first.
        layoutDao.insert(layout);
    }

    /**
     * 刷新本地布局
     * 刷新布局同时可以通过传递的listener回调通知是否刷新完毕
     * */
    public void refreshLayout(Context context, OnRefreshLayoutListener onRefreshLayoutListener){
        // The stored latestNo and the access token are read when the request is built and sent
        // with it.
        Call<BaseObjectModel<HomeLayout>> call = NetworkRequest.getInstance().getHome(getLastNo(),
                MyApp.getApp().getAccesstoken());
        NetUtils<BaseObjectModel<HomeLayout>> net = new NetUtils<>(context);
        net.enqueue(call, new ResponseCallBack<BaseObjectModel<HomeLayout>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<HomeLayout> baseObjectModel) {
                // A null body or a non-zero status counts as failure, and nothing is stored.
                if (baseObjectModel == null || baseObjectModel.status!=0){
                    ToastUtils.showToastShort("");
                    if (onRefreshLayoutListener!=null){
                        onRefreshLayoutListener.onRefreshFilure();
                    }
                  return;
                }

                // The response is saved whether or not a listener is given.
                HomeLayoutManager.getManager().updateLayout(baseObjectModel.getObject());
                // The listener receives the server object even when updateLayout skipped it as not
                // newer.
                if (onRefreshLayoutListener!=null){
                    //开始更新数据 完成后给出回调方法用以更新UI
                    onRefreshLayoutListener.onRefreshComplete(baseObjectModel.getObject());
                }
            }

            @Override
            public void onFailureCallback() {
                // A transport failure only reaches the listener; no toast is shown on this path.
                if (onRefreshLayoutListener!=null){
                    onRefreshLayoutListener.onRefreshFilure();
                }
            }
        });

    }
}
