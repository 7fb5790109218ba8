/*
 * Manages the layout params stored for each module, keyed by the module's id. insertParams
 * replaces a module's params: it deletes those stored under the module's id, then links each new
 * param to the module and inserts it.
 */
package com.cylaro.ughealth.layout;

import com.cylaro.ughealth.greendaotest.LayoutParamsDao;
import com.cylaro.ughealth.utils.GreenDaoUtils;

import java.util.List;

public class LayoutParamService {
    private static LayoutParamService layoutParamService;

    public static LayoutParamService getService(){
        if (layoutParamService == null){
            layoutParamService = new LayoutParamService();
        }
        return layoutParamService;
    }

    private LayoutParamsDao paramsDao;

    private LayoutParamService(){
        paramsDao = GreenDaoUtils.getSingleInstance().getDaoSession().getLayoutParamsDao();
    }

    public boolean clearLayoutParams(Long id){
        // Returns true whenever the DAO exists, even if no rows matched, and false only when there
        // is no DAO.
        boolean ret = false;
        if (paramsDao!=null){
            List<LayoutParams> params = paramsDao.queryBuilder()
                    .where(LayoutParamsDao.Properties.MoudleId.eq(id)).list();
            for (LayoutParams params1:params){
                paramsDao.delete(params1);
            }
            ret = true;
        }
        return ret;
    }

    public void insertParams(Moudle moudle, List<LayoutParams> params){
        // A null list leaves the stored params untouched, while an empty list clears them.
        if (params == null) return;
        //清空重新插入;
        clearLayoutParams(moudle.getId());
        for (LayoutParams param:params){
            //优先设置参数所属模块
            param.setMoudle(moudle);
            // Each param is inserted after setMoudle, so the row carries the module it belongs to.
            paramsDao.insert(param);
        }
    }


}
