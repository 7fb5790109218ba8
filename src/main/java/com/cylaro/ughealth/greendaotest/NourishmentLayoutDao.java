/*
 * Maps NourishmentLayout objects to a 15-column table, with _id first and the layout fields after
 * it. bindValues writes each field at its property ordinal plus one, and the readEntity forms read
 * the same ordinals from a cursor at a given offset. The create statement, the binds, the reads
 * and the constructor order must therefore stay aligned. Five int fields sit in NOT NULL columns
 * and are always bound, while the Long and String fields may be null and are stored as SQL NULL. A
 * new entity with a null id gets its key from SQLite through updateKeyAfterInsert. Entities get no
 * DAO session here, because attachEntity is not overridden.
 */
package com.cylaro.ughealth.greendaotest;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cylaro.ughealth.nourishment.NourishmentLayout;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "NOURISHMENT_LAYOUT".
*/
public class NourishmentLayoutDao extends AbstractDao<NourishmentLayout, Long> {

    public static final String TABLENAME = "NOURISHMENT_LAYOUT";

    /**
     * Properties of entity NourishmentLayout.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * An int in a NOT NULL column, so it is bound on every write and read without a null
         * check; the same holds for ordinals 5, 7, 8 and 10.
         */
        public final static Property AppLayoutId = new Property(1, int.class, "appLayoutId", false, "APP_LAYOUT_ID");
        public final static Property AppLayoutName = new Property(2, String.class, "appLayoutName", false, "APP_LAYOUT_NAME");
        public final static Property AppLayoutCode = new Property(3, String.class, "appLayoutCode", false, "APP_LAYOUT_CODE");
        public final static Property AppLayoutIcon = new Property(4, String.class, "appLayoutIcon", false, "APP_LAYOUT_ICON");
        public final static Property AppLayoutVisible = new Property(5, int.class, "appLayoutVisible", false, "APP_LAYOUT_VISIBLE");
        /**
         * A String in a TEXT column, so it may be null, unlike the int properties on either side
         * of it.
         */
        public final static Property AppLayoutUsable = new Property(6, String.class, "appLayoutUsable", false, "APP_LAYOUT_USABLE");
        public final static Property AppLayoutIsLogin = new Property(7, int.class, "appLayoutIsLogin", false, "APP_LAYOUT_IS_LOGIN");
        public final static Property AppLayoutSort = new Property(8, int.class, "appLayoutSort", false, "APP_LAYOUT_SORT");
        public final static Property AppLayoutStyle = new Property(9, String.class, "appLayoutStyle", false, "APP_LAYOUT_STYLE");
        public final static Property AppLayoutType = new Property(10, int.class, "appLayoutType", false, "APP_LAYOUT_TYPE");
        public final static Property AppLayoutRemark = new Property(11, String.class, "appLayoutRemark", false, "APP_LAYOUT_REMARK");
        public final static Property AppShowResult = new Property(12, String.class, "appShowResult", false, "APP_SHOW_RESULT");
        /**
         * A nullable Long in an INTEGER column without NOT NULL, so a missing parent is stored as
         * NULL.
         */
        public final static Property AppLayoutParent = new Property(13, Long.class, "appLayoutParent", false, "APP_LAYOUT_PARENT");
        public final static Property AppLayoutImages = new Property(14, String.class, "appLayoutImages", false, "APP_LAYOUT_IMAGES");
    }


    public NourishmentLayoutDao(DaoConfig config) {
        super(config);
    }
    
    public NourishmentLayoutDao(DaoConfig config, DaoSession daoSession) {
        // Passes the session to the base class only; no field keeps it.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT. SQLite gives a NULL id the largest
        // current key plus one, and may reuse an id freed by deleting the last row.
        db.execSQL("CREATE TABLE " + constraint + "\"NOURISHMENT_LAYOUT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"APP_LAYOUT_ID\" INTEGER NOT NULL ," + // 1: appLayoutId
                "\"APP_LAYOUT_NAME\" TEXT," + // 2: appLayoutName
                "\"APP_LAYOUT_CODE\" TEXT," + // 3: appLayoutCode
                "\"APP_LAYOUT_ICON\" TEXT," + // 4: appLayoutIcon
                "\"APP_LAYOUT_VISIBLE\" INTEGER NOT NULL ," + // 5: appLayoutVisible
                "\"APP_LAYOUT_USABLE\" TEXT," + // 6: appLayoutUsable
                "\"APP_LAYOUT_IS_LOGIN\" INTEGER NOT NULL ," + // 7: appLayoutIsLogin
                "\"APP_LAYOUT_SORT\" INTEGER NOT NULL ," + // 8: appLayoutSort
                "\"APP_LAYOUT_STYLE\" TEXT," + // 9: appLayoutStyle
                "\"APP_LAYOUT_TYPE\" INTEGER NOT NULL ," + // 10: appLayoutType
                "\"APP_LAYOUT_REMARK\" TEXT," + // 11: appLayoutRemark
                "\"APP_SHOW_RESULT\" TEXT," + // 12: appShowResult
                "\"APP_LAYOUT_PARENT\" INTEGER," + // 13: appLayoutParent
                "\"APP_LAYOUT_IMAGES\" TEXT);"); // 14: appLayoutImages
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOURISHMENT_LAYOUT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NourishmentLayout entity) {
        // Clearing first makes every null field skipped below bind as NULL, rather than keep a
        // value from the entity bound before.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A set id is written as the key itself, while a null id lets SQLite assign one.
            stmt.bindLong(1, id);
        }
        // Primitive fields are bound without a check, since they cannot be null and their columns
        // reject NULL.
        stmt.bindLong(2, entity.getAppLayoutId());
 
        String appLayoutName = entity.getAppLayoutName();
        if (appLayoutName != null) {
            stmt.bindString(3, appLayoutName);
        }
 
        String appLayoutCode = entity.getAppLayoutCode();
        if (appLayoutCode != null) {
            stmt.bindString(4, appLayoutCode);
        }
 
        String appLayoutIcon = entity.getAppLayoutIcon();
        if (appLayoutIcon != null) {
            stmt.bindString(5, appLayoutIcon);
        }
        stmt.bindLong(6, entity.getAppLayoutVisible());
 
        String appLayoutUsable = entity.getAppLayoutUsable();
        if (appLayoutUsable != null) {
            stmt.bindString(7, appLayoutUsable);
        }
        stmt.bindLong(8, entity.getAppLayoutIsLogin());
        stmt.bindLong(9, entity.getAppLayoutSort());
 
        String appLayoutStyle = entity.getAppLayoutStyle();
        if (appLayoutStyle != null) {
            stmt.bindString(10, appLayoutStyle);
        }
        stmt.bindLong(11, entity.getAppLayoutType());
 
        String appLayoutRemark = entity.getAppLayoutRemark();
        if (appLayoutRemark != null) {
            stmt.bindString(12, appLayoutRemark);
        }
 
        String appShowResult = entity.getAppShowResult();
        if (appShowResult != null) {
            stmt.bindString(13, appShowResult);
        }
 
        Long appLayoutParent = entity.getAppLayoutParent();
        if (appLayoutParent != null) {
            // Bound only when a parent is set; otherwise the column stays NULL.
            stmt.bindLong(14, appLayoutParent);
        }
 
        String appLayoutImages = entity.getAppLayoutImages();
        if (appLayoutImages != null) {
            stmt.bindString(15, appLayoutImages);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NourishmentLayout entity) {
        // Binds exactly as the DatabaseStatement overload does; changes to one must be made in
        // both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAppLayoutId());
 
        String appLayoutName = entity.getAppLayoutName();
        if (appLayoutName != null) {
            stmt.bindString(3, appLayoutName);
        }
 
        String appLayoutCode = entity.getAppLayoutCode();
        if (appLayoutCode != null) {
            stmt.bindString(4, appLayoutCode);
        }
 
        String appLayoutIcon = entity.getAppLayoutIcon();
        if (appLayoutIcon != null) {
            stmt.bindString(5, appLayoutIcon);
        }
        stmt.bindLong(6, entity.getAppLayoutVisible());
 
        String appLayoutUsable = entity.getAppLayoutUsable();
        if (appLayoutUsable != null) {
            stmt.bindString(7, appLayoutUsable);
        }
        stmt.bindLong(8, entity.getAppLayoutIsLogin());
        stmt.bindLong(9, entity.getAppLayoutSort());
 
        String appLayoutStyle = entity.getAppLayoutStyle();
        if (appLayoutStyle != null) {
            stmt.bindString(10, appLayoutStyle);
        }
        stmt.bindLong(11, entity.getAppLayoutType());
 
        String appLayoutRemark = entity.getAppLayoutRemark();
        if (appLayoutRemark != null) {
            stmt.bindString(12, appLayoutRemark);
        }
 
        String appShowResult = entity.getAppShowResult();
        if (appShowResult != null) {
            stmt.bindString(13, appShowResult);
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
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NourishmentLayout readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order. With offset 2, id is read from column 2,
        // appLayoutUsable from 8 and appLayoutImages from 16. The int columns use getInt with no
        // isNull check.
        NourishmentLayout entity = new NourishmentLayout( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // appLayoutId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // appLayoutName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // appLayoutCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // appLayoutIcon
            cursor.getInt(offset + 5), // appLayoutVisible
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // appLayoutUsable
            cursor.getInt(offset + 7), // appLayoutIsLogin
            cursor.getInt(offset + 8), // appLayoutSort
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // appLayoutStyle
            cursor.getInt(offset + 10), // appLayoutType
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // appLayoutRemark
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // appShowResult
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // appLayoutParent
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // appLayoutImages
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NourishmentLayout entity, int offset) {
        // Updates an existing instance through setters with the same mapping, so references to
        // that object stay valid.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppLayoutId(cursor.getInt(offset + 1));
        entity.setAppLayoutName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAppLayoutCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAppLayoutIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAppLayoutVisible(cursor.getInt(offset + 5));
        entity.setAppLayoutUsable(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAppLayoutIsLogin(cursor.getInt(offset + 7));
        entity.setAppLayoutSort(cursor.getInt(offset + 8));
        entity.setAppLayoutStyle(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAppLayoutType(cursor.getInt(offset + 10));
        entity.setAppLayoutRemark(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAppShowResult(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAppLayoutParent(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setAppLayoutImages(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(NourishmentLayout entity, long rowId) {
        // rowId is the new _id, since _id is an INTEGER PRIMARY KEY. For example, in a table whose
        // largest key is 9, an insert with a null id normally yields 10.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NourishmentLayout entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NourishmentLayout entity) {
        // Throws on a null entity, since it calls getId directly; getKey handles null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true: this entity has setters, which the in-place readEntity above uses.
        return true;
    }
    
}
