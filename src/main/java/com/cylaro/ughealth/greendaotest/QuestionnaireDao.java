/*
 * Maps Questionnaire entities to rows of the QUESTIONNAIRE table for greenDAO, keeping the same
 * column order across Properties, createTable, bindValues and readEntity. Only type is a
 * primitive, NOT NULL column; all other fields are nullable and are bound or read only when
 * present. The DaoSession from the second constructor is passed to every entity this DAO attaches,
 * so those entities can reach the session. Inserted entities receive their generated row id
 * through updateKeyAfterInsert.
 */
package com.cylaro.ughealth.greendaotest;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cylaro.ughealth.questionnaire.entities.Questionnaire;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "QUESTIONNAIRE".
*/
public class QuestionnaireDao extends AbstractDao<Questionnaire, Long> {

    /**
     * Matches the quoted table name used in the create and drop SQL.
     */
    public static final String TABLENAME = "QUESTIONNAIRE";

    /**
     * Properties of entity Questionnaire.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals give each column's cursor position after the offset and its bind slot minus
         * one; the id field is the key and lives in "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Code = new Property(1, String.class, "code", false, "CODE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * The only int property, hence the only column declared NOT NULL.
         */
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property RelaCode = new Property(4, String.class, "relaCode", false, "RELA_CODE");
        /**
         * The odd spellings of the field and column are used as they stand by every method here.
         */
        public final static Property MoudleCode = new Property(5, String.class, "moudleCode", false, "MOUDLE_CODE");
        public final static Property UserKey = new Property(6, String.class, "userKey", false, "USER_KEY");
        /**
         * Held as a String and stored as TEXT exactly as given, with no parsing.
         */
        public final static Property Date = new Property(7, String.class, "date", false, "DATE");
    };

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then hands null to
     * entities.
     */
    private DaoSession daoSession;

    public QuestionnaireDao(DaoConfig config) {
        super(config);
    }
    
    public QuestionnaireDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With false, creating a table that already exists fails in SQLite; with true it is
        // skipped.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An insert with slot 1 left NULL gets a fresh "_id" from AUTOINCREMENT.
        db.execSQL("CREATE TABLE " + constraint + "\"QUESTIONNAIRE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CODE\" TEXT," + // 1: code
                "\"NAME\" TEXT," + // 2: name
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"RELA_CODE\" TEXT," + // 4: relaCode
                "\"MOUDLE_CODE\" TEXT," + // 5: moudleCode
                "\"USER_KEY\" TEXT," + // 6: userKey
                "\"DATE\" TEXT);"); // 7: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUESTIONNAIRE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Questionnaire entity) {
        // Cleared first so that a field that is null now is bound as NULL rather than keeping a
        // value from an earlier entity on the reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        // Type is primitive, so it is always bound.
        stmt.bindLong(4, entity.getType());
 
        String relaCode = entity.getRelaCode();
        if (relaCode != null) {
            stmt.bindString(5, relaCode);
        }
 
        String moudleCode = entity.getMoudleCode();
        if (moudleCode != null) {
            stmt.bindString(6, moudleCode);
        }
 
        String userKey = entity.getUserKey();
        if (userKey != null) {
            stmt.bindString(7, userKey);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(8, date);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Questionnaire entity) {
        // Mirrors the DatabaseStatement overload for a raw SQLiteStatement; the slot numbers in
        // both must match.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getType());
 
        String relaCode = entity.getRelaCode();
        if (relaCode != null) {
            stmt.bindString(5, relaCode);
        }
 
        String moudleCode = entity.getMoudleCode();
        if (moudleCode != null) {
            stmt.bindString(6, moudleCode);
        }
 
        String userKey = entity.getUserKey();
        if (userKey != null) {
            stmt.bindString(7, userKey);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(8, date);
        }
    }

    @Override
    protected final void attachEntity(Questionnaire entity) {
        super.attachEntity(entity);
        // Lets entities loaded through this DAO use the session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns at the given offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Questionnaire readEntity(Cursor cursor, int offset) {
        // Arguments follow column order 0 to 7; any NULL text column becomes a null field.
        Questionnaire entity = new Questionnaire( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // code
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // relaCode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // moudleCode
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userKey
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // date
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Questionnaire entity, int offset) {
        // Refreshes an existing instance in place, resetting each nullable field to null when its
        // column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setRelaCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMoudleCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserKey(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Questionnaire entity, long rowId) {
        // Stores the row id from the insert in the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Questionnaire entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Questionnaire entity) {
        // False until an id is set, for example by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Tells the base class that rows of this table may be updated.
        return true;
    }
    
}
