/*
 * Single shared access point to QuestionMoudleDao, taken once from the GreenDaoUtils session when
 * the service is first requested. Lookups filter by module id, optionally together with name, and
 * return the first matching row or null. Bulk insert and clear report false only when no DAO was
 * obtained, and true otherwise.
 */
package com.cylaro.ughealth.layout;

import com.cylaro.ughealth.greendaotest.QuestionMoudleDao;
import com.cylaro.ughealth.utils.GreenDaoUtils;

import java.util.List;

public class QuestionMoudleService {
    /**
     * Created on the first getService call and reused afterwards, so the DAO is fetched only once.
     */
    private static QuestionMoudleService moudleService;
    private QuestionMoudleDao moudleDao;

    private QuestionMoudleService() {
        moudleDao = GreenDaoUtils.getSingleInstance().getDaoSession().getQuestionMoudleDao();
    }

    public static QuestionMoudleService getService() {
        if (moudleService == null) {
            moudleService = new QuestionMoudleService();
        }
        return moudleService;
    }

    public QuestionMoudle getQuestionMoudle(int appLayoutId) {
        QuestionMoudle moudle = null;
        // A missing DAO gives null rather than an exception, the same as finding no row.
        if (moudleDao != null) {
            List<QuestionMoudle> moudles = moudleDao.queryBuilder().where(QuestionMoudleDao.Properties.ModuleID.eq(appLayoutId)).list();
            if (moudles != null && moudles.size() > 0) {
                // When several rows share the module id, only the first in query order is
                // returned.
                moudle = moudles.get(0);
            }
        }
        return moudle;
    }

    public QuestionMoudle getQuestionMoudle(String moudleId, String name) {
        QuestionMoudle moudle = null;
        if (moudleDao != null) {
            // Both conditions must hold: the row needs this exact name and this module id.
            List<QuestionMoudle> moudles = moudleDao.queryBuilder().where(QuestionMoudleDao.Properties.QNName.eq(name), QuestionMoudleDao.Properties.ModuleID.eq(moudleId)).list();
            if (moudles != null && moudles.size() > 0) {
                moudle = moudles.get(0);
            }
        }
        return moudle;
    }

    public boolean insertQuestionMoudles(List<QuestionMoudle> moudles) {
        boolean flag = false;
        if (moudleDao == null) {
            return flag;
        } else {
            // Rows are inserted one at a time; a null list throws NullPointerException here.
            for (QuestionMoudle moudle : moudles) {
                moudleDao.insert(moudle);
            }

            return true;
        }
    }

    public boolean clearQuestionMoudles() {
        boolean flag = false;
        if (moudleDao == null) {
            return flag;
        } else {
            // Removes every row of the table, not just one module's rows.
            moudleDao.deleteAll();

            return true;
        }
    }
}
