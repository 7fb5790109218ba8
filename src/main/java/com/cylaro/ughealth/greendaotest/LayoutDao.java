/*
 * Persists Layout rows in a LAYOUT table holding an autoincrement _id, a type string, a latestNo
 * number and a nullable moudleId reference, through greenDAO's AbstractDao. Inserts write the row
 * id SQLite assigned back into the entity. Entities that are read or inserted receive the
 * DaoSession, so a Layout can fetch its root Moudle row. Properties, createTable, the bind indices
 * and the cursor offsets share one column order and must change together.
 */
package com.cylaro.ughealth.greendaotest;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cylaro.ughealth.layout.Layout;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "LAYOUT".
*/
public class LayoutDao extends AbstractDao<Layout, Long> {

    public static final String TABLENAME = "LAYOUT";

    /**
     * Properties of entity Layout.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * LayoutType.HOME or a module code; the managers look a layout up by this column.
         */
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property LatestNo = new Property(2, int.class, "latestNo", false, "LATEST_NO");
        /**
         * Id of the root Moudle row; getMoudleData loads it by this key.
         */
        public final static Property MoudleId = new Property(3, Long.class, "moudleId", false, "MOUDLE_ID");
    }

    /**
     * Null when the DAO is built with the one-argument constructor; attachEntity passes it on as
     * it is.
     */
    private DaoSession daoSession;


    public LayoutDao(DaoConfig config) {
        super(config);
    }
    
    public LayoutDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT stops SQLite from ever reusing the _id of a deleted layout. MOUDLE_ID
        // carries no foreign-key constraint, so it can hold an id with no matching Moudle row.
        db.execSQL("CREATE TABLE " + constraint + "\"LAYOUT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" TEXT," + // 1: type
                "\"LATEST_NO\" INTEGER NOT NULL ," + // 2: latestNo
                "\"MOUDLE_ID\" INTEGER);"); // 3: moudleId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LAYOUT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Layout entity) {
        // Parameter i carries the property with ordinal i-1. After clearing, a null id leaves
        // parameter 1 unbound, so SQLite assigns the next id, and a null moudleId stores NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
        // latestNo is an int with a NOT NULL column, so it is bound without a check.
        stmt.bindLong(3, entity.getLatestNo());
 
        Long moudleId = entity.getMoudleId();
        if (moudleId != null) {
            stmt.bindLong(4, moudleId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Layout entity) {
        // Must stay identical to the DatabaseStatement overload above, since greenDAO may bind
        // through either one.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
        stmt.bindLong(3, entity.getLatestNo());
 
        Long moudleId = entity.getMoudleId();
        if (moudleId != null) {
            stmt.bindLong(4, moudleId);
        }
    }

    @Override
    protected final void attachEntity(Layout entity) {
        super.attachEntity(entity);
        // Lets the layout use the session, for example so getMoudleData can load its Moudle by
        // moudleId; this is null if the one-argument constructor was used.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Layout readEntity(Cursor cursor, int offset) {
        // With offset 0, the columns are read as _id, TYPE, LATEST_NO and MOUDLE_ID from cursor
        // columns 0 to 3. Only latestNo, being NOT NULL, skips the null check.
        Layout entity = new Layout( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
            cursor.getInt(offset + 2), // latestNo
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // moudleId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Layout entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLatestNo(cursor.getInt(offset + 2));
        entity.setMoudleId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Layout entity, long rowId) {
        // Copying rowId into id makes hasKey true, so a later save on the same object updates this
        // row instead of inserting another.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Layout entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Layout entity) {
        // Dereferences the entity directly, so a null argument throws NullPointerException,
        // whereas getKey returns null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
