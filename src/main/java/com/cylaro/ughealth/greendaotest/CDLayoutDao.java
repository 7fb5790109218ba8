/*
 * Maps CDLayout objects to rows of the CDLAYOUT table for greenDAO, with appLayoutId as the key.
 * createTable and dropTable manage the table; the two bindValues methods write an entity's fields
 * into insert or update statements, and the readEntity methods and readKey read rows back from a
 * cursor. Properties, the CREATE statement, the bind indexes and the cursor offsets all use one
 * column order, so a new field must be added at the same position in every one of them.
 */
package com.cylaro.ughealth.greendaotest;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cylaro.ughealth.chronicdisease.CDLayout;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CDLAYOUT".
*/
public class CDLayoutDao extends AbstractDao<CDLayout, Long> {

    /**
     * Table name, also written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "CDLAYOUT";

    /**
     * Properties of entity CDLayout.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The server's layout id is the key, so ChronicDiseaseItemActivity empties the table
         * before it inserts the list it gets back.
         */
        public final static Property AppLayoutId = new Property(0, Long.class, "appLayoutId", true, "_id");
        /**
         * Each Property's first argument is its column index, which is one less than its bind
         * index and equal to its cursor offset; for example AppLayoutName is index 1, bound at 2
         * and read at offset plus 1.
         */
        public final static Property AppLayoutName = new Property(1, String.class, "appLayoutName", false, "APP_LAYOUT_NAME");
        public final static Property AppLayoutCode = new Property(2, String.class, "appLayoutCode", false, "APP_LAYOUT_CODE");
        public final static Property AppLayoutIcon = new Property(3, String.class, "appLayoutIcon", false, "APP_LAYOUT_ICON");
        /**
         * Properties of type int map to INTEGER NOT NULL columns, since a primitive can hold no
         * null.
         */
        public final static Property AppLayoutVisible = new Property(4, int.class, "appLayoutVisible", false, "APP_LAYOUT_VISIBLE");
        public final static Property AppLayoutUsable = new Property(5, String.class, "appLayoutUsable", false, "APP_LAYOUT_USABLE");
        public final static Property AppLayoutIsLogin = new Property(6, int.class, "appLayoutIsLogin", false, "APP_LAYOUT_IS_LOGIN");
        public final static Property AppLayoutSort = new Property(7, int.class, "appLayoutSort", false, "APP_LAYOUT_SORT");
        public final static Property AppLayoutStyle = new Property(8, String.class, "appLayoutStyle", false, "APP_LAYOUT_STYLE");
        public final static Property AppLayoutType = new Property(9, int.class, "appLayoutType", false, "APP_LAYOUT_TYPE");
        public final static Property AppLayoutRemark = new Property(10, String.class, "appLayoutRemark", false, "APP_LAYOUT_REMARK");
        public final static Property AppShowResult = new Property(11, String.class, "appShowResult", false, "APP_SHOW_RESULT");
        public final static Property Module = new Property(12, String.class, "module", false, "MODULE");
        /**
         * A Long, so a layout without a parent is stored as NULL.
         */
        public final static Property AppLayoutParent = new Property(13, Long.class, "appLayoutParent", false, "APP_LAYOUT_PARENT");
        /**
         * The last column: index 14, bound at 15 and read at offset plus 14.
         */
        public final static Property AppLayoutImages = new Property(14, String.class, "appLayoutImages", false, "APP_LAYOUT_IMAGES");
    }


    /**
     * Config-only form, without a session.
     */
    public CDLayoutDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Form used with a DaoSession; the session is passed on to AbstractDao.
     */
    public CDLayoutDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so SQLite uses it as the rowid and chooses a value when none
        // is given.
        db.execSQL("CREATE TABLE " + constraint + "\"CDLAYOUT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: appLayoutId
                "\"APP_LAYOUT_NAME\" TEXT," + // 1: appLayoutName
                "\"APP_LAYOUT_CODE\" TEXT," + // 2: appLayoutCode
                "\"APP_LAYOUT_ICON\" TEXT," + // 3: appLayoutIcon
                "\"APP_LAYOUT_VISIBLE\" INTEGER NOT NULL ," + // 4: appLayoutVisible
                "\"APP_LAYOUT_USABLE\" TEXT," + // 5: appLayoutUsable
                "\"APP_LAYOUT_IS_LOGIN\" INTEGER NOT NULL ," + // 6: appLayoutIsLogin
                "\"APP_LAYOUT_SORT\" INTEGER NOT NULL ," + // 7: appLayoutSort
                "\"APP_LAYOUT_STYLE\" TEXT," + // 8: appLayoutStyle
                "\"APP_LAYOUT_TYPE\" INTEGER NOT NULL ," + // 9: appLayoutType
                "\"APP_LAYOUT_REMARK\" TEXT," + // 10: appLayoutRemark
                "\"APP_SHOW_RESULT\" TEXT," + // 11: appShowResult
                "\"MODULE\" TEXT," + // 12: module
                "\"APP_LAYOUT_PARENT\" INTEGER," + // 13: appLayoutParent
                "\"APP_LAYOUT_IMAGES\" TEXT);"); // 14: appLayoutImages
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDLAYOUT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CDLayout entity) {
        // Bindings are cleared first so a statement used before keeps no earlier values; a field
        // skipped below for being null then stays unbound, which SQLite treats as NULL.
        stmt.clearBindings();
 
        Long appLayoutId = entity.getAppLayoutId();
        // A null id is left unbound, so an insert gets a new rowid from SQLite, which
        // updateKeyAfterInsert then writes back to the entity.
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
        // Primitive fields are bound without a null check; they match the NOT NULL columns.
        stmt.bindLong(5, entity.getAppLayoutVisible());
 
        String appLayoutUsable = entity.getAppLayoutUsable();
        if (appLayoutUsable != null) {
            stmt.bindString(6, appLayoutUsable);
        }
        stmt.bindLong(7, entity.getAppLayoutIsLogin());
        stmt.bindLong(8, entity.getAppLayoutSort());
 
        String appLayoutStyle = entity.getAppLayoutStyle();
        if (appLayoutStyle != null) {
            stmt.bindString(9, appLayoutStyle);
        }
        // Like the other ints, appLayoutType is bound at its property index plus one, here 9 plus
        // 1 = 10.
        stmt.bindLong(10, entity.getAppLayoutType());
 
        String appLayoutRemark = entity.getAppLayoutRemark();
        if (appLayoutRemark != null) {
            stmt.bindString(11, appLayoutRemark);
        }
 
        String appShowResult = entity.getAppShowResult();
        if (appShowResult != null) {
            stmt.bindString(12, appShowResult);
        }
 
        String module = entity.getModule();
        if (module != null) {
            stmt.bindString(13, module);
        }
 
        Long appLayoutParent = entity.getAppLayoutParent();
        if (appLayoutParent != null) {
            stmt.bindLong(14, appLayoutParent);
        }
 
        String appLayoutImages = entity.getAppLayoutImages();
        if (appLayoutImages != null) {
            stmt.bindString(15, appLayoutImages);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CDLayout entity) {
        // Same bindings as the DatabaseStatement version, for the platform SQLiteStatement; both
        // must keep identical indexes.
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
 
        String appLayoutStyle = entity.getAppLayoutStyle();
        if (appLayoutStyle != null) {
            stmt.bindString(9, appLayoutStyle);
        }
        stmt.bindLong(10, entity.getAppLayoutType());
 
        String appLayoutRemark = entity.getAppLayoutRemark();
        if (appLayoutRemark != null) {
            stmt.bindString(11, appLayoutRemark);
        }
 
        String appShowResult = entity.getAppShowResult();
        if (appShowResult != null) {
            stmt.bindString(12, appShowResult);
        }
 
        String module = entity.getModule();
        if (module != null) {
            stmt.bindString(13, module);
        }
 
        Long appLayoutParent = entity.getAppLayoutParent();
        if (appLayoutParent != null) {
            stmt.bindLong(14, appLayoutParent);
        }
 
        String appLayoutImages = entity.getAppLayoutImages();
        if (appLayoutImages != null) {
            stmt.bindString(15, appLayoutImages);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start, so the key is at offset
        // plus 0; a NULL key reads as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CDLayout readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order; nullable columns are checked with isNull
        // first so they come back as null, while the NOT NULL int columns are read directly.
        CDLayout entity = new CDLayout( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // appLayoutId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // appLayoutName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // appLayoutCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // appLayoutIcon
            cursor.getInt(offset + 4), // appLayoutVisible
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // appLayoutUsable
            cursor.getInt(offset + 6), // appLayoutIsLogin
            cursor.getInt(offset + 7), // appLayoutSort
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // appLayoutStyle
            cursor.getInt(offset + 9), // appLayoutType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // appLayoutRemark
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // appShowResult
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // module
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // appLayoutParent
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // appLayoutImages
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CDLayout entity, int offset) {
        // Fills an existing entity from the row in place, with the same offsets and null handling
        // as the constructor form above.
        entity.setAppLayoutId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppLayoutName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAppLayoutCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAppLayoutIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAppLayoutVisible(cursor.getInt(offset + 4));
        entity.setAppLayoutUsable(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAppLayoutIsLogin(cursor.getInt(offset + 6));
        entity.setAppLayoutSort(cursor.getInt(offset + 7));
        entity.setAppLayoutStyle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAppLayoutType(cursor.getInt(offset + 9));
        entity.setAppLayoutRemark(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAppShowResult(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setModule(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // appLayoutParent is read with getLong only when the column is not NULL, so a missing
        // parent stays null rather than becoming 0.
        entity.setAppLayoutParent(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setAppLayoutImages(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /**
     * Called by greenDAO after an insert with the new row's id.
     */
    @Override
    protected final Long updateKeyAfterInsert(CDLayout entity, long rowId) {
        // The rowid returned by the insert becomes the entity's key; for instance, when the
        // highest existing _id is 6 and the entity had none, SQLite picks 7 and the entity gets 7.
        entity.setAppLayoutId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CDLayout entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getAppLayoutId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CDLayout entity) {
        // Unlike getKey this has no null check, so the entity must not be null.
        return entity.getAppLayoutId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Existing rows may be updated through this DAO.
        return true;
    }
    
}
