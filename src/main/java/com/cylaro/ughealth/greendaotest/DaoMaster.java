/*
 * Sets up the greenDAO schema for this app's SQLite database at schema version 115, with one table
 * per DAO class. An open helper built from a context and a database name calls onCreate on a fresh
 * database, which builds every table. The development helper answers a version change by dropping
 * every table and rebuilding them, so stored rows are lost. A DaoMaster wraps an open Database and
 * registers each DAO class so its configuration lands in a shared config map, which it hands to
 * each new DaoSession; newDevSession chains helper, writable database, master and session.
 */
package com.cylaro.ughealth.greendaotest;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 115): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the open helper and the base master; raising it makes the helper run
     * onUpgrade on databases stored with a lower version, which with DevOpenHelper wipes all data.
     */
    public static final int SCHEMA_VERSION = 115;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // ifNotExists true lets this run on a database that may already hold some tables, while
        // onCreate passes false because the database is new. A new entity DAO must be added here,
        // in dropAllTables and in the constructor's registration list, or its table or
        // configuration will be missing.
        UnitDao.createTable(db, ifNotExists);
        AppLayoutDao.createTable(db, ifNotExists);
        ModuleDao.createTable(db, ifNotExists);
        FoodTypeDao.createTable(db, ifNotExists);
        EatHomeDao.createTable(db, ifNotExists);
        FoodDao.createTable(db, ifNotExists);
        EatTypeDao.createTable(db, ifNotExists);
        AppLayoutParamsDao.createTable(db, ifNotExists);
        QNBeanDao.createTable(db, ifNotExists);
        FoodLabelDao.createTable(db, ifNotExists);
        SelectedMealDao.createTable(db, ifNotExists);
        QuestionMoudleDao.createTable(db, ifNotExists);
        LayoutDao.createTable(db, ifNotExists);
        MoudleDao.createTable(db, ifNotExists);
        LayoutParamsDao.createTable(db, ifNotExists);
        CDLayoutDao.createTable(db, ifNotExists);
        ChronicDiseaseDataBeanDao.createTable(db, ifNotExists);
        QuestionnaireDao.createTable(db, ifNotExists);
        QuestionOptionDao.createTable(db, ifNotExists);
        QuestionPatternDao.createTable(db, ifNotExists);
        QuestionDao.createTable(db, ifNotExists);
        QuestionConditionDao.createTable(db, ifNotExists);
        QuestionnaireRecordDao.createTable(db, ifNotExists);
        QuestionOptionAnswerDao.createTable(db, ifNotExists);
        LocalSearchBeanDao.createTable(db, ifNotExists);
        NourishmentLayoutDao.createTable(db, ifNotExists);
        NourishmentDataBeanDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, as used on upgrade, tables absent from the old schema are skipped
        // instead of failing the drop.
        UnitDao.dropTable(db, ifExists);
        AppLayoutDao.dropTable(db, ifExists);
        ModuleDao.dropTable(db, ifExists);
        FoodTypeDao.dropTable(db, ifExists);
        EatHomeDao.dropTable(db, ifExists);
        FoodDao.dropTable(db, ifExists);
        EatTypeDao.dropTable(db, ifExists);
        AppLayoutParamsDao.dropTable(db, ifExists);
        QNBeanDao.dropTable(db, ifExists);
        FoodLabelDao.dropTable(db, ifExists);
        SelectedMealDao.dropTable(db, ifExists);
        QuestionMoudleDao.dropTable(db, ifExists);
        LayoutDao.dropTable(db, ifExists);
        MoudleDao.dropTable(db, ifExists);
        LayoutParamsDao.dropTable(db, ifExists);
        CDLayoutDao.dropTable(db, ifExists);
        ChronicDiseaseDataBeanDao.dropTable(db, ifExists);
        QuestionnaireDao.dropTable(db, ifExists);
        QuestionOptionDao.dropTable(db, ifExists);
        QuestionPatternDao.dropTable(db, ifExists);
        QuestionDao.dropTable(db, ifExists);
        QuestionConditionDao.dropTable(db, ifExists);
        QuestionnaireRecordDao.dropTable(db, ifExists);
        QuestionOptionAnswerDao.dropTable(db, ifExists);
        LocalSearchBeanDao.dropTable(db, ifExists);
        NourishmentLayoutDao.dropTable(db, ifExists);
        NourishmentDataBeanDao.dropTable(db, ifExists);
    }
    
    /**
     * Left abstract so that subclasses supply onUpgrade; creation is handled here by building
     * every table.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping must come before onCreate, because createAllTables is called there with
            // ifNotExists false and would fail on tables that still exist.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the database file and runs onCreate or onUpgrade as the
        // stored version requires, all before the master is built.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database in greenDAO's Database interface, so both constructors
        // share one registration path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // The base class keeps db and the schema version. Each registerDaoClass call below adds
        // that DAO's configuration to daoConfigMap, which every session made by this master
        // receives.
        super(db, SCHEMA_VERSION);
        registerDaoClass(UnitDao.class);
        registerDaoClass(AppLayoutDao.class);
        registerDaoClass(ModuleDao.class);
        registerDaoClass(FoodTypeDao.class);
        registerDaoClass(EatHomeDao.class);
        registerDaoClass(FoodDao.class);
        registerDaoClass(EatTypeDao.class);
        registerDaoClass(AppLayoutParamsDao.class);
        registerDaoClass(QNBeanDao.class);
        registerDaoClass(FoodLabelDao.class);
        registerDaoClass(SelectedMealDao.class);
        registerDaoClass(QuestionMoudleDao.class);
        registerDaoClass(LayoutDao.class);
        registerDaoClass(MoudleDao.class);
        registerDaoClass(LayoutParamsDao.class);
        registerDaoClass(CDLayoutDao.class);
        registerDaoClass(ChronicDiseaseDataBeanDao.class);
        registerDaoClass(QuestionnaireDao.class);
        registerDaoClass(QuestionOptionDao.class);
        registerDaoClass(QuestionPatternDao.class);
        registerDaoClass(QuestionDao.class);
        registerDaoClass(QuestionConditionDao.class);
        registerDaoClass(QuestionnaireRecordDao.class);
        registerDaoClass(QuestionOptionAnswerDao.class);
        registerDaoClass(LocalSearchBeanDao.class);
        registerDaoClass(NourishmentLayoutDao.class);
        registerDaoClass(NourishmentDataBeanDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope means a session reuses entity objects already loaded by key within it,
        // rather than building a new object for each query.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the identity scope, for example None to skip the per-session entity
        // cache.
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
