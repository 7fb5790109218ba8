/*
 * Stores NourishmentDataBean objects in a table whose only column is the _id key. bindValues
 * therefore binds at most one parameter, and readEntity builds each object from that one column.
 * An insert with a null id lets SQLite choose the key, which updateKeyAfterInsert copies back into
 * the entity.
 */
package com.cylaro.ughealth.greendaotest;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cylaro.ughealth.nourishment.NourishmentDataBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "NOURISHMENT_DATA_BEAN".
*/
public class NourishmentDataBeanDao extends AbstractDao<NourishmentDataBean, Long> {

    public static final String TABLENAME = "NOURISHMENT_DATA_BEAN";

    /**
     * Properties of entity NourishmentDataBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public NourishmentDataBeanDao(DaoConfig config) {
        super(config);
    }
    
    public NourishmentDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY without AUTOINCREMENT: SQLite still assigns a key for a NULL id,
        // usually the largest key plus one. The id of a deleted last row can therefore be handed
        // out again.
        db.execSQL("CREATE TABLE " + constraint + "\"NOURISHMENT_DATA_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOURISHMENT_DATA_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NourishmentDataBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        // With id null nothing is bound, so after clearBindings the insert supplies NULL and
        // SQLite picks the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NourishmentDataBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NourishmentDataBean readEntity(Cursor cursor, int offset) {
        // offset is the index of the id column in the cursor; with offset 0 it is the first
        // column.
        NourishmentDataBean entity = new NourishmentDataBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NourishmentDataBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(NourishmentDataBean entity, long rowId) {
        // Writes the new key into the entity; for example, a null id becomes 1 for the first row
        // of an empty table.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NourishmentDataBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NourishmentDataBean entity) {
        // Calls getId directly, so the entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
