/*
 * Maps ChronicDiseaseDataBean objects to a SQLite table with one nullable long key column, on top
 * of greenDAO's AbstractDao. createTable and dropTable run the table DDL. The two bindValues
 * overloads write the key into insert or update statements, and readKey and the readEntity methods
 * rebuild it from a cursor starting at a given column offset. After an insert,
 * updateKeyAfterInsert copies the SQLite row id back into the entity, so later updates and deletes
 * can find the row.
 */
package com.cylaro.ughealth.greendaotest;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cylaro.ughealth.chronicdisease.ChronicDiseaseDataBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CHRONIC_DISEASE_DATA_BEAN".
*/
public class ChronicDiseaseDataBeanDao extends AbstractDao<ChronicDiseaseDataBean, Long> {

    public static final String TABLENAME = "CHRONIC_DISEASE_DATA_BEAN";

    /**
     * Properties of entity ChronicDiseaseDataBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only column; data and modules come from the server and are not stored.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public ChronicDiseaseDataBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ChronicDiseaseDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS
        // "CHRONIC_DISEASE_DATA_BEAN" (...), so running it on a database that already has the
        // table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id an alias of SQLite's rowid. Without AUTOINCREMENT, a row
        // inserted with a null id gets one more than the current largest id, so the id of a
        // deleted last row can be handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"CHRONIC_DISEASE_DATA_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHRONIC_DISEASE_DATA_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChronicDiseaseDataBean entity) {
        // Statements are reused between entities, so bindings are cleared first. A null id then
        // leaves parameter 1 unbound, SQLite reads it as NULL, and the insert gets a fresh rowid
        // instead of the previous entity's id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChronicDiseaseDataBean entity) {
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
    public ChronicDiseaseDataBean readEntity(Cursor cursor, int offset) {
        ChronicDiseaseDataBean entity = new ChronicDiseaseDataBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ChronicDiseaseDataBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ChronicDiseaseDataBean entity, long rowId) {
        // rowId is the id SQLite assigned to the new row; storing it makes hasKey true for this
        // object from now on.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ChronicDiseaseDataBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChronicDiseaseDataBean entity) {
        // Unlike getKey, this dereferences the entity directly, so a null argument throws
        // NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
