package com.cylaro.ughealth.greendaotest;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "MODULE".
*/
public class ModuleDao extends AbstractDao<com.cylaro.ughealth.entity.Module, Long> {

    /**
     * Key type Long maps to the "_id" column, which may be null before insert.
     */
    public static final String TABLENAME = "MODULE";

    /**
     * Properties of entity Module.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Column "_id" is the INTEGER PRIMARY KEY, an alias of the SQLite row id, so a null id
         * lets SQLite assign one on insert.
         */
        public final static Property AppLayoutId = new Property(0, Long.class, "appLayoutId", true, "_id");
        public final static Property AppLayoutParent = new Property(1, Long.class, "appLayoutParent", false, "APP_LAYOUT_PARENT");
        public final static Property LatestNo = new Property(2, int.class, "latestNo", false, "LATEST_NO");
        public final static Property AppLayoutName = new Property(3, String.class, "appLayoutName", false, "APP_LAYOUT_NAME");
        public final static Property AppLayoutCode = new Property(4, String.class, "appLayoutCode", false, "APP_LAYOUT_CODE");
        public final static Property AppLayoutStyle = new Property(5, String.class, "appLayoutStyle", false, "APP_LAYOUT_STYLE");
        public final static Property AppLayoutIsLogin = new Property(6, int.class, "appLayoutIsLogin", false, "APP_LAYOUT_IS_LOGIN");
    }


    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null
     * and attached entities get a null session.
     */
    private DaoSession daoSession;


    public ModuleDao(DaoConfig config) {
        super(config);
    }
    
    public ModuleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id has no NOT NULL, which is what allows inserting with a null key and receiving a
        // generated one.
        db.execSQL("CREATE TABLE " + constraint + "\"MODULE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: appLayoutId
                "\"APP_LAYOUT_PARENT\" INTEGER," + // 1: appLayoutParent
                "\"LATEST_NO\" INTEGER NOT NULL ," + // 2: latestNo
                "\"APP_LAYOUT_NAME\" TEXT," + // 3: appLayoutName
                "\"APP_LAYOUT_CODE\" TEXT," + // 4: appLayoutCode
                "\"APP_LAYOUT_STYLE\" TEXT," + // 5: appLayoutStyle
                "\"APP_LAYOUT_IS_LOGIN\" INTEGER NOT NULL );"); // 6: appLayoutIsLogin
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MODULE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, com.cylaro.ughealth.entity.Module entity) {
        // Clears previous bindings so a null id or text field is stored as NULL rather than
        // keeping the last row's value.
        stmt.clearBindings();
 
        // A null id is left unbound so SQLite generates the row id; a non-null id inserts with
        // that exact key.
        Long appLayoutId = entity.getAppLayoutId();
        if (appLayoutId != null) {
            stmt.bindLong(1, appLayoutId);
        }
 
        // The parent id is nullable; null is stored as NULL, not as 0.
        Long appLayoutParent = entity.getAppLayoutParent();
        if (appLayoutParent != null) {
            stmt.bindLong(2, appLayoutParent);
        }
        // latestNo and appLayoutIsLogin are primitive ints, always bound, matching their NOT NULL
        // columns.
        stmt.bindLong(3, entity.getLatestNo());
 
        String appLayoutName = entity.getAppLayoutName();
        if (appLayoutName != null) {
            stmt.bindString(4, appLayoutName);
        }
 
        String appLayoutCode = entity.getAppLayoutCode();
        if (appLayoutCode != null) {
            stmt.bindString(5, appLayoutCode);
        }
 
        String appLayoutStyle = entity.getAppLayoutStyle();
        if (appLayoutStyle != null) {
            stmt.bindString(6, appLayoutStyle);
        }
        stmt.bindLong(7, entity.getAppLayoutIsLogin());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, com.cylaro.ughealth.entity.Module entity) {
        stmt.clearBindings();
 
        Long appLayoutId = entity.getAppLayoutId();
        if (appLayoutId != null) {
            stmt.bindLong(1, appLayoutId);
        }
 
        Long appLayoutParent = entity.getAppLayoutParent();
        if (appLayoutParent != null) {
            stmt.bindLong(2, appLayoutParent);
        }
        stmt.bindLong(3, entity.getLatestNo());
 
        String appLayoutName = entity.getAppLayoutName();
        if (appLayoutName != null) {
            stmt.bindString(4, appLayoutName);
        }
 
        String appLayoutCode = entity.getAppLayoutCode();
        if (appLayoutCode != null) {
            stmt.bindString(5, appLayoutCode);
        }
 
        String appLayoutStyle = entity.getAppLayoutStyle();
        if (appLayoutStyle != null) {
            stmt.bindString(6, appLayoutStyle);
        }
        stmt.bindLong(7, entity.getAppLayoutIsLogin());
    }

    @Override
    protected final void attachEntity(com.cylaro.ughealth.entity.Module entity) {
        // Base attach must run first; the entity is then given the session it needs for its own
        // session-based calls.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL key cell, so rows without an id are not mistaken for key 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public com.cylaro.ughealth.entity.Module readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order 0 to 6; the nullable Long and text columns use isNull
        // checks, the NOT NULL ints read directly.
        com.cylaro.ughealth.entity.Module entity = new com.cylaro.ughealth.entity.Module( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // appLayoutId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // appLayoutParent
            cursor.getInt(offset + 2), // latestNo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // appLayoutName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // appLayoutCode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // appLayoutStyle
            cursor.getInt(offset + 6) // appLayoutIsLogin
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, com.cylaro.ughealth.entity.Module entity, int offset) {
        entity.setAppLayoutId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppLayoutParent(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setLatestNo(cursor.getInt(offset + 2));
        entity.setAppLayoutName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAppLayoutCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAppLayoutStyle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAppLayoutIsLogin(cursor.getInt(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(com.cylaro.ughealth.entity.Module entity, long rowId) {
        // Writes the generated row id back so the entity has its key after insert; e.g. inserting
        // with a null id that gets row id 7 sets appLayoutId to 7.
        entity.setAppLayoutId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(com.cylaro.ughealth.entity.Module entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getAppLayoutId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(com.cylaro.ughealth.entity.Module entity) {
        // Unlike getKey, a null entity here throws NullPointerException; a null id means the
        // entity has not been stored yet.
        return entity.getAppLayoutId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
