/*
 * Maps AppLayoutParams objects to rows of the APP_LAYOUT_PARAMS table: an auto-incremented id, the
 * id of an owning layout, a name and a value. As with the layout DAO, the Properties ordinals, the
 * CREATE TABLE column order, the bind slots (ordinal + 1) and the cursor offsets (offset +
 * ordinal) must stay aligned. This DAO keeps no session reference and does not override
 * attachEntity. _queryAppLayout_AppLayoutParams lists the rows whose APP_LAYOUT_ID equals a given
 * id, through a lazily built query shared by all threads.
 */
package com.cylaro.ughealth.greendaotest;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cylaro.ughealth.entity.AppLayoutParams;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class AppLayoutParamsDao extends AbstractDao<AppLayoutParams, Long> {

    public static final String TABLENAME = "APP_LAYOUT_PARAMS";

    /**
     * Properties of entity AppLayoutParams.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property AppLayoutParamsId = new Property(0, Long.class, "appLayoutParamsId", true, "_id");
        /**
         * Links a parameter row to an APP_LAYOUT _id by value only. The CREATE TABLE below
         * declares no foreign-key constraint, so rows may point at ids that do not exist.
         */
        public final static Property AppLayoutId = new Property(1, Long.class, "appLayoutId", false, "APP_LAYOUT_ID");
        public final static Property AppLayoutParamsName = new Property(2, String.class, "appLayoutParamsName", false, "APP_LAYOUT_PARAMS_NAME");
        public final static Property AppLayoutParamsValue = new Property(3, String.class, "appLayoutParamsValue", false, "APP_LAYOUT_PARAMS_VALUE");
    }

    /**
     * Built once on the first call to _queryAppLayout_AppLayoutParams, under synchronized(this),
     * and reused after that.
     */
    private Query<AppLayoutParams> appLayout_AppLayoutParamsQuery;

    public AppLayoutParamsDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes only to the base class and is not stored here.
     */
    public AppLayoutParamsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite never reuse the id of a deleted row, unlike APP_LAYOUT's
        // plain INTEGER PRIMARY KEY. A null id on insert gets the next value.
        db.execSQL("CREATE TABLE " + constraint + "\"APP_LAYOUT_PARAMS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: appLayoutParamsId
                "\"APP_LAYOUT_ID\" INTEGER," + // 1: appLayoutId
                "\"APP_LAYOUT_PARAMS_NAME\" TEXT," + // 2: appLayoutParamsName
                "\"APP_LAYOUT_PARAMS_VALUE\" TEXT);"); // 3: appLayoutParamsValue
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_LAYOUT_PARAMS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppLayoutParams entity) {
        // Clearing is required because null fields are skipped. A skipped slot would otherwise
        // keep the previous entity's value on the reused statement.
        stmt.clearBindings();
 
        Long appLayoutParamsId = entity.getAppLayoutParamsId();
        if (appLayoutParamsId != null) {
            stmt.bindLong(1, appLayoutParamsId);
        }
 
        Long appLayoutId = entity.getAppLayoutId();
        if (appLayoutId != null) {
            stmt.bindLong(2, appLayoutId);
        }
 
        String appLayoutParamsName = entity.getAppLayoutParamsName();
        if (appLayoutParamsName != null) {
            stmt.bindString(3, appLayoutParamsName);
        }
 
        String appLayoutParamsValue = entity.getAppLayoutParamsValue();
        if (appLayoutParamsValue != null) {
            stmt.bindString(4, appLayoutParamsValue);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppLayoutParams entity) {
        // Mirrors the DatabaseStatement overload for the Android SQLiteStatement type. The slot
        // numbers 1 to 4 must match in both.
        stmt.clearBindings();
 
        Long appLayoutParamsId = entity.getAppLayoutParamsId();
        if (appLayoutParamsId != null) {
            stmt.bindLong(1, appLayoutParamsId);
        }
 
        Long appLayoutId = entity.getAppLayoutId();
        if (appLayoutId != null) {
            stmt.bindLong(2, appLayoutId);
        }
 
        String appLayoutParamsName = entity.getAppLayoutParamsName();
        if (appLayoutParamsName != null) {
            stmt.bindString(3, appLayoutParamsName);
        }
 
        String appLayoutParamsValue = entity.getAppLayoutParamsValue();
        if (appLayoutParamsValue != null) {
            stmt.bindString(4, appLayoutParamsValue);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns at the given offset. A NULL yields
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AppLayoutParams readEntity(Cursor cursor, int offset) {
        // Arguments follow column order 0 to 3 and must match the AppLayoutParams constructor's
        // parameter order. Each column is nullable, so every one is checked with isNull.
        AppLayoutParams entity = new AppLayoutParams( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // appLayoutParamsId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // appLayoutId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // appLayoutParamsName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // appLayoutParamsValue
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AppLayoutParams entity, int offset) {
        // Overwrites each field of an existing object from the same four columns.
        entity.setAppLayoutParamsId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppLayoutId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAppLayoutParamsName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAppLayoutParamsValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AppLayoutParams entity, long rowId) {
        // Stores the rowid from the insert as the id, since _id aliases the rowid.
        entity.setAppLayoutParamsId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AppLayoutParams entity) {
        // Null-safe: a null entity gives a null key.
        if(entity != null) {
            return entity.getAppLayoutParamsId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(AppLayoutParams entity) {
        // Throws on a null entity because the getter is called unguarded.
        return entity.getAppLayoutParamsId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the base class to update existing rows of this entity.
        return true;
    }
    
    /** Internal query to resolve the "appLayout_AppLayoutParams" to-many relationship of AppLayoutParams. */
    public List<AppLayoutParams> _queryAppLayout_AppLayoutParams(Long appLayoutId) {
        // Only one thread builds the shared query. The null in eq(null) just reserves parameter 0.
        synchronized (this) {
            if (appLayout_AppLayoutParamsQuery == null) {
                QueryBuilder<AppLayoutParams> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.AppLayoutId.eq(null));
                appLayout_AppLayoutParamsQuery = queryBuilder.build();
            }
        }
        // Each thread works on its own copy of the query, so binding appLayoutId does not disturb
        // concurrent callers. For example, passing 3 lists the parameters whose APP_LAYOUT_ID is
        // 3.
        Query<AppLayoutParams> query = appLayout_AppLayoutParamsQuery.forCurrentThread();
        query.setParameter(0, appLayoutId);
        return query.list();
    }

}
