/*
 * Stores and removes trees of Moudle rows. Each row's MoudleId holds its parent's id, and its
 * layout params live in a separate table keyed by the module id. insertLayoutMoudle inserts a
 * module if it has no id yet, replaces its params, then inserts its child list with the parent id
 * set. clearLayoutMoudle walks the same links downward from a parent id, deleting params and rows.
 * One lazily created instance holds the MoudleDao.
 */
package com.cylaro.ughealth.layout;

import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.greendaotest.MoudleDao;
import com.cylaro.ughealth.utils.GreenDaoUtils;

import java.util.List;

/**
 *功能描述：Moudle类的事务管理类
 */
public class LayoutMoudleManager {

    private static LayoutMoudleManager manager;

    public static LayoutMoudleManager getManager(){
        if (manager == null){
            manager = new LayoutMoudleManager();
        }
        return manager;
    }

    private MoudleDao moudleDao;

    private LayoutMoudleManager(){
        moudleDao = GreenDaoUtils.getSingleInstance().getDaoSession().getMoudleDao();
    }

    /**
     * 清理模块相关数据
     * @param moudleId 父模块id
     */
    public void clearLayoutMoudle(long moudleId){
        // Deletes only the rows whose parent is moudleId, not the row that has that id itself.
        if (moudleDao==null) return;
        List<Moudle> moudles = moudleDao.queryBuilder()
                .where(MoudleDao.Properties.MoudleId.eq(moudleId)).list();
        if (moudles!=null){
            for (Moudle moudle : moudles){
                // The recursion clears by this child's id, so its own children are removed too.
                if (moudle.getMoudles()!=null)clearLayoutMoudle(moudle.getId());
                // Params are looked up by this module's id and removed before the row itself is
                // deleted.
                if (moudle.getParams()!=null)LayoutParamService.getService().clearLayoutParams(moudle.getId());
                moudle.delete();
            }
        }
    }

    public Moudle getMoudle(ModuleItem moudleItem){
        // Looks up the module by primary key using the item's moudle id; returns null if it is not
        // found.
        List<Moudle> moudles = moudleDao.queryBuilder().where(MoudleDao.Properties.Id.eq(moudleItem.getMoudleId())).list();
        if (moudles!=null&&moudles.size()>0){
            return moudles.get(0);
        }
        return null;
    }

    /**
     * Clears the descendants of each listed module, but not the listed modules themselves.
     */
    private void clearLayoutMoudleChild(List<Moudle> moudles){
        if (moudleDao==null) return;
        for (Moudle moudle : moudles){
            clearLayoutMoudle(moudle.getId());
        }
    }

    private void insertLayoutMoudles(List<Moudle> moudles, long moudleId){
        if (moudleDao == null) return;
        for (Moudle moudle : moudles){
            // Setting the parent id before the insert links each child to its parent.
            moudle.setMoudleId(moudleId);
            insertLayoutMoudle(moudle);
            LayoutParamService.getService().insertParams(moudle, moudle.getAppLayoutParams());
        }
    }

    public Moudle getMoudleByLayoutId(Moudle moudle){
        if (moudleDao==null) return null;
        // Only the first module with a matching appLayoutId is wanted, so the query stops at one
        // row.
        List<Moudle> moudles = moudleDao.queryBuilder().where(MoudleDao.Properties.AppLayoutId.eq(moudle.getAppLayoutId())).limit(1).list();
        if (moudles == null || moudles.size() == 0) return null;
        return moudles.get(0);
    }
    /**
     * 插入模块数据
     * @param moudle 模块数据
     * */
    public void insertLayoutMoudle(Moudle moudle){
        if (moudleDao!=null){
            //id为空时先插入以生成id
            if (moudle.getId() == null) moudleDao.insert(moudle);
            // Params need the module's id, so they are stored after the insert that generates it.
            LayoutParamService.getService().insertParams(moudle, moudle.getAppLayoutParams());
            // Children get this module's id as their parent, and the recursion continues through
            // each child's data list.
            if (moudle.getData()!=null) insertLayoutMoudles(moudle.getData(), moudle.getId());

        }
    }

}
