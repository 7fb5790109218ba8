/*
 * Maps QuestionMoudle objects to rows of the QUESTION_MOUDLE SQLite table through greenDAO's
 * AbstractDao, which supplies the generic insert, load, update and query logic and calls back into
 * the methods here. createTable and dropTable manage the schema. The two bindValues overloads copy
 * an entity's six fields into a prepared statement, and the two readEntity overloads copy a cursor
 * row back. The column order in Properties, the CREATE TABLE statement, the bind positions and the
 * cursor offsets must all agree. The auto-incremented _id is the key, and updateKeyAfterInsert
 * writes it back to the entity after an insert.
 */
package com.cylaro.ughealth.greendaotest;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cylaro.ughealth.layout.QuestionMoudle;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "QUESTION_MOUDLE".
*/
public class QuestionMoudleDao extends AbstractDao<QuestionMoudle, Long> {

    public static final String TABLENAME = "QUESTION_MOUDLE";

    /**
     * Properties of entity QuestionMoudle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals are zero-based column positions matching the CREATE TABLE order; the
         * last argument is the SQL column name, and the fourth marks Id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property QNName = new Property(1, String.class, "QNName", false, "QNNAME");
        public final static Property ModuleID = new Property(2, String.class, "ModuleID", false, "MODULE_ID");
        public final static Property QNCode = new Property(3, String.class, "QNCode", false, "QNCODE");
        public final static Property Labels = new Property(4, String.class, "Labels", false, "LABELS");
        public final static Property QNId = new Property(5, String.class, "QNId", false, "QNID");
    };


    public QuestionMoudleDao(DaoConfig config) {
        super(config);
    }
    
    public QuestionMoudleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // when the table already exists does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"QUESTION_MOUDLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"QNNAME\" TEXT," + // 1: QNName
                "\"MODULE_ID\" TEXT," + // 2: ModuleID
                "\"QNCODE\" TEXT," + // 3: QNCode
                "\"LABELS\" TEXT," + // 4: Labels
                "\"QNID\" TEXT);"); // 5: QNId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUESTION_MOUDLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QuestionMoudle entity) {
        // Clearing first leaves every position whose field is null unbound, which SQLite stores as
        // NULL, so a reused statement never carries a value over from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Statement positions are one-based, one higher than the Properties ordinal: id is
            // ordinal 0 and binds at 1, and QNId is ordinal 5 and binds at 6.
            stmt.bindLong(1, id);
        }
 
        String QNName = entity.getQNName();
        if (QNName != null) {
            stmt.bindString(2, QNName);
        }
 
        String ModuleID = entity.getModuleID();
        if (ModuleID != null) {
            stmt.bindString(3, ModuleID);
        }
 
        String QNCode = entity.getQNCode();
        if (QNCode != null) {
            stmt.bindString(4, QNCode);
        }
 
        String Labels = entity.getLabels();
        if (Labels != null) {
            stmt.bindString(5, Labels);
        }
 
        String QNId = entity.getQNId();
        if (QNId != null) {
            stmt.bindString(6, QNId);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but for the platform SQLiteStatement type;
     * positions must stay identical in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QuestionMoudle entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String QNName = entity.getQNName();
        if (QNName != null) {
            stmt.bindString(2, QNName);
        }
 
        String ModuleID = entity.getModuleID();
        if (ModuleID != null) {
            stmt.bindString(3, ModuleID);
        }
 
        String QNCode = entity.getQNCode();
        if (QNCode != null) {
            stmt.bindString(4, QNCode);
        }
 
        String Labels = entity.getLabels();
        if (Labels != null) {
            stmt.bindString(5, Labels);
        }
 
        String QNId = entity.getQNId();
        if (QNId != null) {
            stmt.bindString(6, QNId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns begin in the cursor row; a NULL _id yields a null
        // key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public QuestionMoudle readEntity(Cursor cursor, int offset) {
        // Every column is nullable, so each is checked with isNull and mapped to Java null instead
        // of 0 or an empty value.
        QuestionMoudle entity = new QuestionMoudle( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // QNName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ModuleID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // QNCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Labels
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // QNId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, QuestionMoudle entity, int offset) {
        // Refreshes an existing instance in place, using the same column-to-field mapping as the
        // constructor-based readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQNName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setModuleID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setQNCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLabels(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setQNId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(QuestionMoudle entity, long rowId) {
        // Receives the SQLite row id of the insert, which for an INTEGER PRIMARY KEY column is the
        // _id itself, so the entity gains its generated key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(QuestionMoudle entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QuestionMoudle entity) {
        // Requires a non-null entity; a null id means the entity has not been inserted yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO's update calls rewrite existing rows of this entity.
        return true;
    }
    
}
