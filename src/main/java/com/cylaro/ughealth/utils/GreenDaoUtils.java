/*
 * Holds one lazily created instance per process. The first getDaoSession call opens the database
 * through DaoMaster.newDevSession with the application object, and later calls return that same
 * session.
 */
package com.cylaro.ughealth.utils;

import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.greendaotest.DaoMaster;
import com.cylaro.ughealth.greendaotest.DaoSession;

/**
 * greenDAO 数据库工具类：全应用共用一个 DaoSession，第一次使用时打开数据库。
 */
public class GreenDaoUtils {

    private static final String DB_NAME = "ughealth-db";

    private static GreenDaoUtils instance;

    private DaoSession daoSession;

    /**
     * Created on the first call and kept for the rest of the process.
     */
    public static GreenDaoUtils getSingleInstance() {
        if (instance == null) {
            instance = new GreenDaoUtils();
        }
        return instance;
    }

    private GreenDaoUtils() {
    }

    public DaoSession getDaoSession() {
        if (daoSession == null) {
            // The session is built only once; every later caller shares it.
            daoSession = DaoMaster.newDevSession(MyApp.getApp(), DB_NAME);
        }
        return daoSession;
    }
}
