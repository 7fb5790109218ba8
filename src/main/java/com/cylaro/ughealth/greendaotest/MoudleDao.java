/*
 * Persists Moudle objects in an 18-column table that holds a tree of modules: each row's MOUDLE_ID
 * names another row's _id. bindValues writes each field at its property ordinal plus one. readKey
 * and readEntity read the same ordinals from a cursor at a given offset, with the primary key at
 * ordinal 14 rather than first. attachEntity gives each entity the DAO session.
 * _queryMoudle_Moudles returns the children of a parent through a query compiled once and copied
 * per thread. The createTable column order, the bind indexes, the cursor offsets and the Moudle
 * constructor order must stay aligned; moving one column means renumbering all four.
 */
package com.cylaro.ughealth.greendaotest;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cylaro.ughealth.layout.Moudle;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "MOUDLE".
*/
public class MoudleDao extends AbstractDao<Moudle, Long> {

    public static final String TABLENAME = "MOUDLE";

    /**
     * Properties of entity Moudle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals follow the parameter order of the Moudle constructor, which readEntity calls;
         * the primary key id sits at ordinal 14, so readKey reads offset + 14.
         */
        public final static Property AppLayoutCode = new Property(0, String.class, "appLayoutCode", false, "APP_LAYOUT_CODE");
        /**
         * A primitive int in a NOT NULL column, like every other int property of this entity. Such
         * fields are always bound and are read without null checks.
         */
        public final static Property AppLayoutIsLogin = new Property(1, int.class, "appLayoutIsLogin", false, "APP_LAYOUT_IS_LOGIN");
        public final static Property AppLayoutStyle = new Property(2, String.class, "appLayoutStyle", false, "APP_LAYOUT_STYLE");
        public final static Property AppLayoutIcon = new Property(3, String.class, "appLayoutIcon", false, "APP_LAYOUT_ICON");
        public final static Property AppLayoutParent = new Property(4, int.class, "appLayoutParent", false, "APP_LAYOUT_PARENT");
        public final static Property AppLayoutRemark = new Property(5, String.class, "appLayoutRemark", false, "APP_LAYOUT_REMARK");
        public final static Property AppLayoutSort = new Property(6, int.class, "appLayoutSort", false, "APP_LAYOUT_SORT");
        public final static Property AppLayoutUsable = new Property(7, int.class, "appLayoutUsable", false, "APP_LAYOUT_USABLE");
        public final static Property AppLayoutType = new Property(8, int.class, "appLayoutType", false, "APP_LAYOUT_TYPE");
        public final static Property AppLayoutVisible = new Property(9, int.class, "appLayoutVisible", false, "APP_LAYOUT_VISIBLE");
        public final static Property Module = new Property(10, String.class, "module", false, "MODULE");
        public final static Property Report = new Property(11, String.class, "report", false, "REPORT");
        public final static Property AppShowResult = new Property(12, String.class, "appShowResult", false, "APP_SHOW_RESULT");
        public final static Property AppLayoutImages = new Property(13, String.class, "appLayoutImages", false, "APP_LAYOUT_IMAGES");
        /**
         * Ordinal 14, so bindValues binds it as parameter 15 and the cursor holds it at offset +
         * 14.
         */
        public final static Property Id = new Property(14, Long.class, "id", true, "_id");
        /**
         * Parent module id; the moudles of a parent are the rows whose MOUDLE_ID equals its id.
         */
        public final static Property MoudleId = new Property(15, Long.class, "moudleId", false, "MOUDLE_ID");
        public final static Property AppLayoutName = new Property(16, String.class, "appLayoutName", false, "APP_LAYOUT_NAME");
        /**
         * Layout id from the server; LayoutMoudleManager.getMoudleByLayoutId matches on it.
         */
        public final static Property AppLayoutId = new Property(17, int.class, "appLayoutId", false, "APP_LAYOUT_ID");
    }

    /**
     * Null when the one-argument constructor was used; attachEntity passes that value to each
     * entity unchanged.
     */
    private DaoSession daoSession;

    /**
     * Built lazily once and reused; per-thread copies come from forCurrentThread.
     */
    private Query<Moudle> moudle_MoudlesQuery;

    public MoudleDao(DaoConfig config) {
        super(config);
    }
    
    public MoudleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared fifteenth, but as INTEGER PRIMARY KEY AUTOINCREMENT it is still the row
        // key; column position has no effect on that. With ifNotExists false, the statement fails
        // if the table already exists.
        db.execSQL("CREATE TABLE " + constraint + "\"MOUDLE\" (" + //
                "\"APP_LAYOUT_CODE\" TEXT," + // 0: appLayoutCode
                "\"APP_LAYOUT_IS_LOGIN\" INTEGER NOT NULL ," + // 1: appLayoutIsLogin
                "\"APP_LAYOUT_STYLE\" TEXT," + // 2: appLayoutStyle
                "\"APP_LAYOUT_ICON\" TEXT," + // 3: appLayoutIcon
                "\"APP_LAYOUT_PARENT\" INTEGER NOT NULL ," + // 4: appLayoutParent
                "\"APP_LAYOUT_REMARK\" TEXT," + // 5: appLayoutRemark
                "\"APP_LAYOUT_SORT\" INTEGER NOT NULL ," + // 6: appLayoutSort
                "\"APP_LAYOUT_USABLE\" INTEGER NOT NULL ," + // 7: appLayoutUsable
                "\"APP_LAYOUT_TYPE\" INTEGER NOT NULL ," + // 8: appLayoutType
                "\"APP_LAYOUT_VISIBLE\" INTEGER NOT NULL ," + // 9: appLayoutVisible
                "\"MODULE\" TEXT," + // 10: module
                "\"REPORT\" TEXT," + // 11: report
                "\"APP_SHOW_RESULT\" TEXT," + // 12: appShowResult
                "\"APP_LAYOUT_IMAGES\" TEXT," + // 13: appLayoutImages
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 14: id
                "\"MOUDLE_ID\" INTEGER," + // 15: moudleId
                "\"APP_LAYOUT_NAME\" TEXT," + // 16: appLayoutName
                "\"APP_LAYOUT_ID\" INTEGER NOT NULL );"); // 17: appLayoutId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MOUDLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Moudle entity) {
        // Clearing first turns each null String skipped below into NULL. Without it, a reused
        // statement would keep the previous Moudle's value at that index.
        stmt.clearBindings();
 
        String appLayoutCode = entity.getAppLayoutCode();
        if (appLayoutCode != null) {
            stmt.bindString(1, appLayoutCode);
        }
        // int fields are bound without a null check and widened to long for bindLong.
        stmt.bindLong(2, entity.getAppLayoutIsLogin());
 
        String appLayoutStyle = entity.getAppLayoutStyle();
        if (appLayoutStyle != null) {
            stmt.bindString(3, appLayoutStyle);
        }
 
        String appLayoutIcon = entity.getAppLayoutIcon();
        if (appLayoutIcon != null) {
            stmt.bindString(4, appLayoutIcon);
        }
        stmt.bindLong(5, entity.getAppLayoutParent());
 
        String appLayoutRemark = entity.getAppLayoutRemark();
        if (appLayoutRemark != null) {
            stmt.bindString(6, appLayoutRemark);
        }
        stmt.bindLong(7, entity.getAppLayoutSort());
        stmt.bindLong(8, entity.getAppLayoutUsable());
        stmt.bindLong(9, entity.getAppLayoutType());
        stmt.bindLong(10, entity.getAppLayoutVisible());
 
        String module = entity.getModule();
        if (module != null) {
            stmt.bindString(11, module);
        }
 
        String report = entity.getReport();
        if (report != null) {
            stmt.bindString(12, report);
        }
 
        String appShowResult = entity.getAppShowResult();
        if (appShowResult != null) {
            stmt.bindString(13, appShowResult);
        }
 
        String appLayoutImages = entity.getAppLayoutImages();
        if (appLayoutImages != null) {
            stmt.bindString(14, appLayoutImages);
        }
 
        Long id = entity.getId();
        if (id != null) {
            // The key goes in position 15. A null id leaves NULL there, so SQLite assigns the next
            // autoincrement value on insert.
            stmt.bindLong(15, id);
        }
 
        Long moudleId = entity.getMoudleId();
        if (moudleId != null) {
            // A null parent id is stored as NULL. Such a row matches no parent in
            // _queryMoudle_Moudles, because SQL equality with NULL is never true.
            stmt.bindLong(16, moudleId);
        }
 
        String appLayoutName = entity.getAppLayoutName();
        if (appLayoutName != null) {
            stmt.bindString(17, appLayoutName);
        }
        // appLayoutId is the last column, so it binds at parameter 18.
        stmt.bindLong(18, entity.getAppLayoutId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Moudle entity) {
        // Mirrors the DatabaseStatement overload index for index; a change to one must be copied
        // to the other.
        stmt.clearBindings();
 
        String appLayoutCode = entity.getAppLayoutCode();
        if (appLayoutCode != null) {
            stmt.bindString(1, appLayoutCode);
        }
        stmt.bindLong(2, entity.getAppLayoutIsLogin());
 
        String appLayoutStyle = entity.getAppLayoutStyle();
        if (appLayoutStyle != null) {
            stmt.bindString(3, appLayoutStyle);
        }
 
        String appLayoutIcon = entity.getAppLayoutIcon();
        if (appLayoutIcon != null) {
            stmt.bindString(4, appLayoutIcon);
        }
        stmt.bindLong(5, entity.getAppLayoutParent());
 
        String appLayoutRemark = entity.getAppLayoutRemark();
        if (appLayoutRemark != null) {
            stmt.bindString(6, appLayoutRemark);
        }
        stmt.bindLong(7, entity.getAppLayoutSort());
        stmt.bindLong(8, entity.getAppLayoutUsable());
        stmt.bindLong(9, entity.getAppLayoutType());
        stmt.bindLong(10, entity.getAppLayoutVisible());
 
        String module = entity.getModule();
        if (module != null) {
            stmt.bindString(11, module);
        }
 
        String report = entity.getReport();
        if (report != null) {
            stmt.bindString(12, report);
        }
 
        String appShowResult = entity.getAppShowResult();
        if (appShowResult != null) {
            stmt.bindString(13, appShowResult);
        }
 
        String appLayoutImages = entity.getAppLayoutImages();
        if (appLayoutImages != null) {
            stmt.bindString(14, appLayoutImages);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(15, id);
        }
 
        Long moudleId = entity.getMoudleId();
        if (moudleId != null) {
            stmt.bindLong(16, moudleId);
        }
 
        String appLayoutName = entity.getAppLayoutName();
        if (appLayoutName != null) {
            stmt.bindString(17, appLayoutName);
        }
        stmt.bindLong(18, entity.getAppLayoutId());
    }

    @Override
    protected final void attachEntity(Moudle entity) {
        super.attachEntity(entity);
        // Gives the entity the session after the base class call; this is null when the
        // one-argument constructor was used.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14);
    }    

    @Override
    public Moudle readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order, which is also the column order. With offset 5,
        // appLayoutCode comes from column 5, id from column 19 and appLayoutId from column 22.
        Moudle entity = new Moudle( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // appLayoutCode
            cursor.getInt(offset + 1), // appLayoutIsLogin
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // appLayoutStyle
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // appLayoutIcon
            cursor.getInt(offset + 4), // appLayoutParent
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // appLayoutRemark
            cursor.getInt(offset + 6), // appLayoutSort
            cursor.getInt(offset + 7), // appLayoutUsable
            cursor.getInt(offset + 8), // appLayoutType
            cursor.getInt(offset + 9), // appLayoutVisible
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // module
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // report
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // appShowResult
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // appLayoutImages
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // id
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // moudleId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // appLayoutName
            cursor.getInt(offset + 17) // appLayoutId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Moudle entity, int offset) {
        // Refreshes an existing instance through setters with the same mapping, so the object
        // keeps its identity.
        entity.setAppLayoutCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAppLayoutIsLogin(cursor.getInt(offset + 1));
        entity.setAppLayoutStyle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAppLayoutIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAppLayoutParent(cursor.getInt(offset + 4));
        entity.setAppLayoutRemark(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAppLayoutSort(cursor.getInt(offset + 6));
        entity.setAppLayoutUsable(cursor.getInt(offset + 7));
        entity.setAppLayoutType(cursor.getInt(offset + 8));
        entity.setAppLayoutVisible(cursor.getInt(offset + 9));
        entity.setModule(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setReport(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAppShowResult(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAppLayoutImages(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setId(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setMoudleId(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setAppLayoutName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setAppLayoutId(cursor.getInt(offset + 17));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Moudle entity, long rowId) {
        // The insert's row id becomes the entity's id; since _id is an INTEGER PRIMARY KEY, both
        // are the same number.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Moudle entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Moudle entity) {
        // Needs a non-null entity. A Moudle not yet inserted, with id null, reports false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "moudles" to-many relationship of Moudle. */
    public List<Moudle> _queryMoudle_Moudles(Long moudleId) {
        // Synchronizing on the DAO keeps concurrent first calls from building the query twice.
        // Later calls find it already set and skip the build.
        synchronized (this) {
            if (moudle_MoudlesQuery == null) {
                QueryBuilder<Moudle> queryBuilder = queryBuilder();
                // Placeholder; the parent id is set per call with setParameter.
                queryBuilder.where(Properties.MoudleId.eq(null));
                moudle_MoudlesQuery = queryBuilder.build();
            }
        }
        // Each thread works on its own copy, so the parameter set next cannot leak into a query
        // another thread is running.
        Query<Moudle> query = moudle_MoudlesQuery.forCurrentThread();
        // Parameter 0 is the only placeholder. Passing 12 returns every row whose MOUDLE_ID is 12:
        // the direct children only, not deeper descendants, in no order the query fixes.
        query.setParameter(0, moudleId);
        return query.list();
    }

}
