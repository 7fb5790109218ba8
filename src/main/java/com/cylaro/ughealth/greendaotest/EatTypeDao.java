package com.cylaro.ughealth.greendaotest;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cylaro.ughealth.entity.EatType;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "EAT_TYPE".
*/
public class EatTypeDao extends AbstractDao<EatType, Void> {

    /**
     * Key type is Void because the table has no primary key column, so rows cannot be looked up,
     * updated or deleted by key through this DAO.
     */
    public static final String TABLENAME = "EAT_TYPE";

    /**
     * Properties of entity EatType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal; it must match the column order in
         * createTable, the bind indexes minus one and the cursor offsets in readEntity.
         */
        public final static Property EatTypeID = new Property(0, int.class, "eatTypeID", false, "EAT_TYPE_ID");
        public final static Property EatTypeName = new Property(1, String.class, "eatTypeName", false, "EAT_TYPE_NAME");
        public final static Property Qncode = new Property(2, int.class, "qncode", false, "QNCODE");
    }


    public EatTypeDao(DaoConfig config) {
        super(config);
    }
    
    public EatTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a second call on an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"EAT_TYPE\" (" + //
                "\"EAT_TYPE_ID\" INTEGER NOT NULL ," + // 0: eatTypeID
                "\"EAT_TYPE_NAME\" TEXT," + // 1: eatTypeName
                "\"QNCODE\" INTEGER NOT NULL );"); // 2: qncode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EAT_TYPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EatType entity) {
        // The statement is reused across rows, so old bindings must be cleared; without this a
        // null name would keep the previous row's value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getEatTypeID());
 
        // A null name is left unbound, which SQLite stores as NULL. The column allows that, unlike
        // the two NOT NULL integer columns.
        String eatTypeName = entity.getEatTypeName();
        if (eatTypeName != null) {
            stmt.bindString(2, eatTypeName);
        }
        stmt.bindLong(3, entity.getQncode());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EatType entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getEatTypeID());
 
        String eatTypeName = entity.getEatTypeName();
        if (eatTypeName != null) {
            stmt.bindString(2, eatTypeName);
        }
        stmt.bindLong(3, entity.getQncode());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so this always yields null.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public EatType readEntity(Cursor cursor, int offset) {
        EatType entity = new EatType( //
            cursor.getInt(offset + 0), // eatTypeID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // eatTypeName
            cursor.getInt(offset + 2) // qncode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EatType entity, int offset) {
        entity.setEatTypeID(cursor.getInt(offset + 0));
        entity.setEatTypeName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setQncode(cursor.getInt(offset + 2));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(EatType entity, long rowId) {
        // The SQLite row id is discarded because the entity has no key property to store it in.
        return null;
    }
    
    @Override
    public Void getKey(EatType entity) {
        return null;
    }

    @Override
    public boolean hasKey(EatType entity) {
        // Always false, so the base DAO never treats an entity as already stored by key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
