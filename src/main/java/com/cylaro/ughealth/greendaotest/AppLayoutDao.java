/*
 * Maps AppLayout objects to rows of the APP_LAYOUT table and back, as a greenDAO data access
 * object keyed by a Long id. The column order is fixed by the Properties indices. createTable lays
 * the columns out in that order, both bindValues methods write entity fields to statement slots 1
 * to 14, and both readEntity methods read cursor columns offset+0 to offset+13, so all of them
 * must change together. When built with a DaoSession, this DAO hands that session to each entity
 * passed to attachEntity. _queryModule_AppLayouts lists the rows whose APP_LAYOUT_PARENT equals a
 * given id, using one lazily built query that all threads share.
 */
package com.cylaro.ughealth.greendaotest;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cylaro.ughealth.entity.AppLayout;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class AppLayoutDao extends AbstractDao<AppLayout, Long> {

    /**
     * Must match the table name written literally in the createTable and dropTable SQL; renaming
     * one without the others breaks the mapping.
     */
    public static final String TABLENAME = "APP_LAYOUT";

    /**
     * Properties of entity AppLayout.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name.
         * This is the only key property and it maps to "_id". The ordinal is the cursor column
         * read at offset + ordinal, and the bind slot used is ordinal + 1.
         */
        public final static Property AppLayoutId = new Property(0, Long.class, "appLayoutId", true, "_id");
        public final static Property AppLayoutName = new Property(1, String.class, "appLayoutName", false, "APP_LAYOUT_NAME");
        public final static Property AppLayoutCode = new Property(2, String.class, "appLayoutCode", false, "APP_LAYOUT_CODE");
        public final static Property AppLayoutIcon = new Property(3, String.class, "appLayoutIcon", false, "APP_LAYOUT_ICON");
        /**
         * Properties typed int.class are primitives. Their columns are NOT NULL, they are always
         * bound, and they are read with getInt without a null check.
         */
        public final static Property AppLayoutVisible = new Property(4, int.class, "appLayoutVisible", false, "APP_LAYOUT_VISIBLE");
        public final static Property AppLayoutUsable = new Property(5, String.class, "appLayoutUsable", false, "APP_LAYOUT_USABLE");
        public final static Property AppLayoutIsLogin = new Property(6, int.class, "appLayoutIsLogin", false, "APP_LAYOUT_IS_LOGIN");
        public final static Property AppLayoutSort = new Property(7, int.class, "appLayoutSort", false, "APP_LAYOUT_SORT");
        /**
         * Nullable Long that holds another layout's id. _queryModule_AppLayouts filters on it.
         */
        public final static Property AppLayoutParent = new Property(8, Long.class, "appLayoutParent", false, "APP_LAYOUT_PARENT");
        public final static Property AppLayoutType = new Property(9, int.class, "appLayoutType", false, "APP_LAYOUT_TYPE");
        public final static Property AppLayoutRemark = new Property(10, String.class, "appLayoutRemark", false, "APP_LAYOUT_REMARK");
        public final static Property AppLayoutStyle = new Property(11, String.class, "appLayoutStyle", false, "APP_LAYOUT_STYLE");
        public final static Property AppShowResult = new Property(12, String.class, "appShowResult", false, "APP_SHOW_RESULT");
        public final static Property AppLayoutImages = new Property(13, String.class, "appLayoutImages", false, "APP_LAYOUT_IMAGES");
    }

    /**
     * Set only by the two-argument constructor. With the one-argument constructor it stays null,
     * and attachEntity then passes null to the entity.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call to _queryModule_AppLayouts and reused after that. Creation is
     * guarded by synchronized(this).
     */
    private Query<AppLayout> module_AppLayoutsQuery;

    public AppLayoutDao(DaoConfig config) {
        super(config);
    }
    
    public AppLayoutDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against an existing table does nothing instead of
        // failing with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY without AUTOINCREMENT aliases SQLite's rowid. An insert with a
        // null id gets an id chosen by SQLite, and the id of a deleted highest row can be handed
        // out again.
        db.execSQL("CREATE TABLE " + constraint + "\"APP_LAYOUT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: appLayoutId
                "\"APP_LAYOUT_NAME\" TEXT," + // 1: appLayoutName
                "\"APP_LAYOUT_CODE\" TEXT," + // 2: appLayoutCode
                "\"APP_LAYOUT_ICON\" TEXT," + // 3: appLayoutIcon
                "\"APP_LAYOUT_VISIBLE\" INTEGER NOT NULL ," + // 4: appLayoutVisible
                "\"APP_LAYOUT_USABLE\" TEXT," + // 5: appLayoutUsable
                "\"APP_LAYOUT_IS_LOGIN\" INTEGER NOT NULL ," + // 6: appLayoutIsLogin
                "\"APP_LAYOUT_SORT\" INTEGER NOT NULL ," + // 7: appLayoutSort
                "\"APP_LAYOUT_PARENT\" INTEGER," + // 8: appLayoutParent
                "\"APP_LAYOUT_TYPE\" INTEGER NOT NULL ," + // 9: appLayoutType
                "\"APP_LAYOUT_REMARK\" TEXT," + // 10: appLayoutRemark
                "\"APP_LAYOUT_STYLE\" TEXT," + // 11: appLayoutStyle
                "\"APP_SHOW_RESULT\" TEXT," + // 12: appShowResult
                "\"APP_LAYOUT_IMAGES\" TEXT);"); // 13: appLayoutImages
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_LAYOUT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppLayout entity) {
        // The statement is reused across entities and null fields are skipped below. Without
        // clearing, a skipped slot would keep the previous entity's value; a cleared slot binds as
        // NULL.
        stmt.clearBindings();
 
        Long appLayoutId = entity.getAppLayoutId();
        if (appLayoutId != null) {
            // Slots are 1-based, so each slot is the property ordinal + 1. For example,
            // appLayoutIcon has ordinal 3 and is bound to slot 4.
            stmt.bindLong(1, appLayoutId);
        }
 
        String appLayoutName = entity.getAppLayoutName();
        if (appLayoutName != null) {
            stmt.bindString(2, appLayoutName);
        }
 
        String appLayoutCode = entity.getAppLayoutCode();
        if (appLayoutCode != null) {
            stmt.bindString(3, appLayoutCode);
        }
 
        String appLayoutIcon = entity.getAppLayoutIcon();
        if (appLayoutIcon != null) {
            stmt.bindString(4, appLayoutIcon);
        }
        // Primitive int fields cannot be null, so they are bound unconditionally and widened to
        // long. This matches the NOT NULL column.
        stmt.bindLong(5, entity.getAppLayoutVisible());
 
        String appLayoutUsable = entity.getAppLayoutUsable();
        if (appLayoutUsable != null) {
            stmt.bindString(6, appLayoutUsable);
        }
        stmt.bindLong(7, entity.getAppLayoutIsLogin());
        stmt.bindLong(8, entity.getAppLayoutSort());
 
        Long appLayoutParent = entity.getAppLayoutParent();
        if (appLayoutParent != null) {
            stmt.bindLong(9, appLayoutParent);
        }
        stmt.bindLong(10, entity.getAppLayoutType());
 
        String appLayoutRemark = entity.getAppLayoutRemark();
        if (appLayoutRemark != null) {
            stmt.bindString(11, appLayoutRemark);
        }
 
        String appLayoutStyle = entity.getAppLayoutStyle();
        if (appLayoutStyle != null) {
            stmt.bindString(12, appLayoutStyle);
        }
 
        String appShowResult = entity.getAppShowResult();
        if (appShowResult != null) {
            stmt.bindString(13, appShowResult);
        }
 
        String appLayoutImages = entity.getAppLayoutImages();
        if (appLayoutImages != null) {
            stmt.bindString(14, appLayoutImages);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but for the Android SQLiteStatement type. The
     * slot numbers in the two must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AppLayout entity) {
        stmt.clearBindings();
 
        Long appLayoutId = entity.getAppLayoutId();
        if (appLayoutId != null) {
            stmt.bindLong(1, appLayoutId);
        }
 
        String appLayoutName = entity.getAppLayoutName();
        if (appLayoutName != null) {
            stmt.bindString(2, appLayoutName);
        }
 
        String appLayoutCode = entity.getAppLayoutCode();
        if (appLayoutCode != null) {
            stmt.bindString(3, appLayoutCode);
        }
 
        String appLayoutIcon = entity.getAppLayoutIcon();
        if (appLayoutIcon != null) {
            stmt.bindString(4, appLayoutIcon);
        }
        stmt.bindLong(5, entity.getAppLayoutVisible());
 
        String appLayoutUsable = entity.getAppLayoutUsable();
        if (appLayoutUsable != null) {
            stmt.bindString(6, appLayoutUsable);
        }
        stmt.bindLong(7, entity.getAppLayoutIsLogin());
        stmt.bindLong(8, entity.getAppLayoutSort());
 
        Long appLayoutParent = entity.getAppLayoutParent();
        if (appLayoutParent != null) {
            stmt.bindLong(9, appLayoutParent);
        }
        stmt.bindLong(10, entity.getAppLayoutType());
 
        String appLayoutRemark = entity.getAppLayoutRemark();
        if (appLayoutRemark != null) {
            stmt.bindString(11, appLayoutRemark);
        }
 
        String appLayoutStyle = entity.getAppLayoutStyle();
        if (appLayoutStyle != null) {
            stmt.bindString(12, appLayoutStyle);
        }
 
        String appShowResult = entity.getAppShowResult();
        if (appShowResult != null) {
            stmt.bindString(13, appShowResult);
        }
 
        String appLayoutImages = entity.getAppLayoutImages();
        if (appLayoutImages != null) {
            stmt.bindString(14, appLayoutImages);
        }
    }

    @Override
    protected final void attachEntity(AppLayout entity) {
        super.attachEntity(entity);
        // Runs after the base class has done its part. It gives the entity this DAO's session,
        // which is null if the one-argument constructor was used.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this entity's columns start anywhere in a wider cursor. For example, if
        // they start at column 5, the key is read from column 5. A NULL id yields null rather than
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AppLayout readEntity(Cursor cursor, int offset) {
        // Argument order must match both the AppLayout constructor's parameters and the column
        // order. Nullable columns are checked with isNull so SQL NULL becomes Java null rather
        // than a default number. The NOT NULL int columns are read directly.
        AppLayout entity = new AppLayout( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // appLayoutId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // appLayoutName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // appLayoutCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // appLayoutIcon
            cursor.getInt(offset + 4), // appLayoutVisible
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // appLayoutUsable
            cursor.getInt(offset + 6), // appLayoutIsLogin
            cursor.getInt(offset + 7), // appLayoutSort
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // appLayoutParent
            cursor.getInt(offset + 9), // appLayoutType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // appLayoutRemark
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // appLayoutStyle
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // appShowResult
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // appLayoutImages
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AppLayout entity, int offset) {
        // Refills an existing object in place from the same columns as the constructing overload.
        // Both methods must stay in step with the column order.
        entity.setAppLayoutId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppLayoutName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAppLayoutCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAppLayoutIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAppLayoutVisible(cursor.getInt(offset + 4));
        entity.setAppLayoutUsable(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAppLayoutIsLogin(cursor.getInt(offset + 6));
        entity.setAppLayoutSort(cursor.getInt(offset + 7));
        entity.setAppLayoutParent(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setAppLayoutType(cursor.getInt(offset + 9));
        entity.setAppLayoutRemark(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAppLayoutStyle(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAppShowResult(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAppLayoutImages(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AppLayout entity, long rowId) {
        // Because _id aliases the rowid, the rowid returned by the insert is the new key. It is
        // written back so the object and the row agree.
        entity.setAppLayoutId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AppLayout entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getAppLayoutId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(AppLayout entity) {
        // Requires a non-null entity; unlike getKey, it calls the getter without a check.
        return entity.getAppLayoutId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run UPDATE statements for this entity.
        return true;
    }
    
    /** Internal query to resolve the "module_AppLayouts" to-many relationship of AppLayout. */
    public List<AppLayout> _queryModule_AppLayouts(Long appLayoutParent) {
        // The lock ensures only one thread builds and stores the shared query. eq(null) only
        // creates parameter 0 as a placeholder.
        synchronized (this) {
            if (module_AppLayoutsQuery == null) {
                QueryBuilder<AppLayout> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.AppLayoutParent.eq(null));
                module_AppLayoutsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy, so setParameter here cannot change the
        // parameter another thread is using. For example, passing 7 lists the rows whose
        // APP_LAYOUT_PARENT is 7.
        Query<AppLayout> query = module_AppLayoutsQuery.forCurrentThread();
        query.setParameter(0, appLayoutParent);
        return query.list();
    }

}
