package com.cylaro.ughealth.greendaotest;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cylaro.ughealth.entity.QNBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "QNBEAN".
*/
public class QNBeanDao extends AbstractDao<QNBean, Void> {

    /**
     * Key type is Void: QNID looks like an id but is an ordinary column, not a primary key.
     */
    public static final String TABLENAME = "QNBEAN";

    /**
     * Properties of entity QNBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument false means QNID is not a key, so duplicate or null QNID values are
         * both accepted.
         */
        public final static Property QNId = new Property(0, Long.class, "QNId", false, "QNID");
        public final static Property QNName = new Property(1, String.class, "QNName", false, "QNNAME");
        public final static Property ModuleID = new Property(2, int.class, "ModuleID", false, "MODULE_ID");
        public final static Property QNCode = new Property(3, String.class, "QNCode", false, "QNCODE");
        public final static Property Labels = new Property(4, String.class, "Labels", false, "LABELS");
    }


    public QNBeanDao(DaoConfig config) {
        super(config);
    }
    
    public QNBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only MODULE_ID is NOT NULL; all other columns may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"QNBEAN\" (" + //
                "\"QNID\" INTEGER," + // 0: QNId
                "\"QNNAME\" TEXT," + // 1: QNName
                "\"MODULE_ID\" INTEGER NOT NULL ," + // 2: ModuleID
                "\"QNCODE\" TEXT," + // 3: QNCode
                "\"LABELS\" TEXT);"); // 4: Labels
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QNBEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QNBean entity) {
        // Clears bindings from the previous row so unbound nullable fields become NULL.
        stmt.clearBindings();
 
        // A null QNId is stored as NULL; since it is not a key, SQLite assigns nothing to it.
        Long QNId = entity.getQNId();
        if (QNId != null) {
            stmt.bindLong(1, QNId);
        }
 
        String QNName = entity.getQNName();
        if (QNName != null) {
            stmt.bindString(2, QNName);
        }
        // ModuleID is a primitive int, always bound, matching its NOT NULL column.
        stmt.bindLong(3, entity.getModuleID());
 
        String QNCode = entity.getQNCode();
        if (QNCode != null) {
            stmt.bindString(4, QNCode);
        }
 
        String Labels = entity.getLabels();
        if (Labels != null) {
            stmt.bindString(5, Labels);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QNBean entity) {
        stmt.clearBindings();
 
        Long QNId = entity.getQNId();
        if (QNId != null) {
            stmt.bindLong(1, QNId);
        }
 
        String QNName = entity.getQNName();
        if (QNName != null) {
            stmt.bindString(2, QNName);
        }
        stmt.bindLong(3, entity.getModuleID());
 
        String QNCode = entity.getQNCode();
        if (QNCode != null) {
            stmt.bindString(4, QNCode);
        }
 
        String Labels = entity.getLabels();
        if (Labels != null) {
            stmt.bindString(5, Labels);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Always null since there is no key column, even though QNID exists.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public QNBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments must follow column order 0 to 4; nullable columns go through
        // isNull so NULL becomes null.
        QNBean entity = new QNBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // QNId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // QNName
            cursor.getInt(offset + 2), // ModuleID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // QNCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // Labels
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, QNBean entity, int offset) {
        entity.setQNId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQNName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setModuleID(cursor.getInt(offset + 2));
        entity.setQNCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLabels(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(QNBean entity, long rowId) {
        // The row id is discarded; it is not copied into QNId because QNId is not the key.
        return null;
    }
    
    @Override
    public Void getKey(QNBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(QNBean entity) {
        // Always false, so saving never updates an existing row by key and repeated saves add new
        // rows.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
