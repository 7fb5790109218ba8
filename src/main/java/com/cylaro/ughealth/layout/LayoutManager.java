/*
 * Applies the same replace-if-newer storage to a layout of any type code, such as those in
 * LayoutType. getLayout and getLastNo look up the stored row for a type, and updateLayout replaces
 * it only when the incoming latestNo is higher. insertLayout saves the module tree before the
 * layout row, so the row can point at its root module. refreshLayout runs a request built by the
 * caller and passes a successful result through updateLayout before calling the listener. Unlike
 * HomeLayoutManager, it does not touch questionnaire data.
 */
package com.cylaro.ughealth.layout;

import android.content.Context;

import com.cylaro.ughealth.greendaotest.LayoutDao;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.utils.GreenDaoUtils;
import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.ToastUtils;

import java.util.List;

import retrofit2.Call;

public class LayoutManager {
    private static LayoutManager manager;

    /**
     * Lazily creates the one shared instance.
     */
    public static LayoutManager getManager(){
        if(manager == null){
            manager = new LayoutManager();
        }
        return manager;
    }

    private LayoutDao layoutDao;

    private LayoutManager(){
        layoutDao = GreenDaoUtils
                .getSingleInstance().getDaoSession().getLayoutDao();
    }

    /**
     * 获取本地布局
     * @return 本地布局
     */
    public Layout getLayout(String type){
        // Only the first row of the given type is used; returns null if there is none.
        List<Layout> layouts = layoutDao.queryBuilder().where(LayoutDao.Properties.Type.eq(type)).list();
        if (layouts!=null&&layouts.size()>0){
            return layouts.get(0);
        }
        return null;
    }

    /**
     * 获取本地布局最后一次修改id
     * @return 修改id 默认返回0
     */
    public int getLastNo(String type){
        Layout layout = getLayout(type);
        // No stored layout counts as version 0.
        if (layout == null) return 0;
        return layout.getLatestNo();
    }

    /**
     * 更新布局信息 如果需要的话
     * @param layout 后台接口返回布局信息
     */
    public void updateLayout(String type, Layout layout){
        //先判定是否需要更新
        if (layout==null||layout.getLatestNo()<=getLastNo(type)) return;
        // Reached only for a strictly newer layout: a stored 3 with an incoming 4 proceeds, while
        // an incoming 3 or less has already returned.
        Layout old = getLayout(type);
        if (old!=null){
            // Removes the old row and the modules stored under its module id before the
            // replacement is inserted.
            old.delete();
            //清理下旧的
            LayoutMoudleManager.getManager().clearLayoutMoudle(old.getMoudleId());
        }
        insertLayout(type, layout);

    }

    private void insertLayout(String type, Layout layout){
        if (layout == null || layoutDao == null) return;
        if (layout.getModules()!=null){
            //先在本地数据库查找是否有该appLayoutId的对象 如果有那就把这个对象的id取出来
            Moudle moudle = LayoutMoudleManager.getManager().getMoudleByLayoutId(layout.getModules());
            if (moudle!=null) layout.getModules().setId(moudle.getId());
            LayoutMoudleManager.getManager().insertLayoutMoudle(layout.getModules());
        }
        // The module id is only set when the layout has modules.
        if (layout.getModules()!=null) layout.setMoudleId(layout.getModules().getId());
        // The type argument overwrites whatever type the incoming layout carried, so later lookups
        // by this type find it.
        layout.setType(type);
        layoutDao.insert(layout);
    }

    /**
     * 刷新本地布局
     * 刷新布局同时可以通过传递的listener回调通知是否刷新完毕
     * */
    public void refreshLayout(Context context, Call<BaseObjectModel<Layout>> call, final String type, final OnRefreshLayoutListener onRefreshLayoutListener){
        // The caller supplies the request, so this method works with any endpoint that returns a
        // Layout.
        NetUtils<BaseObjectModel<Layout>> net = new NetUtils<>(context);
        net.enqueue(call, new ResponseCallBack<BaseObjectModel<Layout>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<Layout> layoutBaseObjectModel) {
                // A null body or non-zero status is a failure: a toast is shown, the listener is
                // told, and nothing is saved.
                if (layoutBaseObjectModel == null || layoutBaseObjectModel.status!=0){
                    ToastUtils.showToastShort("数据加载异常");
                    if (onRefreshLayoutListener!=null){
                        onRefreshLayoutListener.onRefreshFilure();
                    }
                  return;
                }
                // The response is saved whether or not a listener is given.
                LayoutManager.getManager().updateLayout(type, layoutBaseObjectModel.getObject());
                // The listener receives the server object even if updateLayout kept the stored one
                // as not newer.
                if (onRefreshLayoutListener!=null){
                    //开始更新数据 完成后给出回调方法用以更新UI
                    LogUtil.i("LayoutManager", "listener = "+ onRefreshLayoutListener);
                    LogUtil.i("LayoutManager", "getObj = "+ layoutBaseObjectModel.getObject());
                    onRefreshLayoutListener.onRefreshComplete(layoutBaseObjectModel.getObject());
                }
            }

            @Override
            public void onFailureCallback() {
                // A transport failure shows the same message as a bad status, and nothing is
                // saved.
                ToastUtils.showToastShort("数据加载异常");
                if (onRefreshLayoutListener!=null){
                    onRefreshLayoutListener.onRefreshFilure();
                }
            }
        });

    }
}
