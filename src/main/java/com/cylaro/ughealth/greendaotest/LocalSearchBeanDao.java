/*
 * Stores LocalSearchBean records in a five-column table and reads them back. bindValues writes
 * fields in column order, and readEntity takes them from a cursor at a given offset. searchDate
 * and foodId are primitive longs in NOT NULL columns, so they are always bound and are read
 * without null checks. id, searchContent and USER_KEY may be null. An insert with no id gets a new
 * key from SQLite, which updateKeyAfterInsert copies back into the entity.
 */
package com.cylaro.ughealth.greendaotest;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cylaro.ughealth.activities.tools.bean.LocalSearchBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "LOCAL_SEARCH_BEAN".
*/
public class LocalSearchBeanDao extends AbstractDao<LocalSearchBean, Long> {

    public static final String TABLENAME = "LOCAL_SEARCH_BEAN";

    /**
     * Properties of entity LocalSearchBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SearchContent = new Property(1, String.class, "searchContent", false, "SEARCH_CONTENT");
        /**
         * A primitive type, so it can never be null; this matches the NOT NULL column in
         * createTable.
         */
        public final static Property SearchDate = new Property(2, long.class, "searchDate", false, "SEARCH_DATE");
        public final static Property FoodId = new Property(3, long.class, "foodId", false, "FOOD_ID");
        /**
         * Owner of the search; LocalSearchBeanUtil keeps each user's history apart by it.
         */
        public final static Property USER_KEY = new Property(4, String.class, "USER_KEY", false, "USER_KEY");
    }


    public LocalSearchBeanDao(DaoConfig config) {
        super(config);
    }
    
    public LocalSearchBeanDao(DaoConfig config, DaoSession daoSession) {
        // The session goes only to the base class; this DAO keeps no session field and does not
        // override attachEntity.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT means SQLite never gives a new search entry the id of a deleted one.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_SEARCH_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SEARCH_CONTENT\" TEXT," + // 1: searchContent
                "\"SEARCH_DATE\" INTEGER NOT NULL ," + // 2: searchDate
                "\"FOOD_ID\" INTEGER NOT NULL ," + // 3: foodId
                "\"USER_KEY\" TEXT);"); // 4: USER_KEY
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_SEARCH_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalSearchBean entity) {
        // Clearing first means a null field skipped below becomes NULL, rather than keeping the
        // previous entity's value on the reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String searchContent = entity.getSearchContent();
        if (searchContent != null) {
            stmt.bindString(2, searchContent);
        }
        // Bound unconditionally, since a primitive long cannot be null and the column rejects
        // NULL.
        stmt.bindLong(3, entity.getSearchDate());
        stmt.bindLong(4, entity.getFoodId());
 
        String USER_KEY = entity.getUSER_KEY();
        if (USER_KEY != null) {
            stmt.bindString(5, USER_KEY);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalSearchBean entity) {
        // Must bind exactly as the DatabaseStatement overload above does.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String searchContent = entity.getSearchContent();
        if (searchContent != null) {
            stmt.bindString(2, searchContent);
        }
        stmt.bindLong(3, entity.getSearchDate());
        stmt.bindLong(4, entity.getFoodId());
 
        String USER_KEY = entity.getUSER_KEY();
        if (USER_KEY != null) {
            stmt.bindString(5, USER_KEY);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LocalSearchBean readEntity(Cursor cursor, int offset) {
        // Columns 2 and 3 are NOT NULL, so they skip the isNull check. With offset 0, searchDate
        // is column 2 and USER_KEY is column 4.
        LocalSearchBean entity = new LocalSearchBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // searchContent
            cursor.getLong(offset + 2), // searchDate
            cursor.getLong(offset + 3), // foodId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // USER_KEY
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LocalSearchBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSearchContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSearchDate(cursor.getLong(offset + 2));
        entity.setFoodId(cursor.getLong(offset + 3));
        entity.setUSER_KEY(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LocalSearchBean entity, long rowId) {
        // SQLite's row id for the insert is the _id value here, so the entity holds its new key
        // right after insert.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LocalSearchBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocalSearchBean entity) {
        // Calls getId on the argument, so a null entity throws; getKey above is the null-safe
        // call.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
