/*
 * Maps QuestionnaireRecord entities to the QUESTIONNAIRE_RECORD table, which holds only an
 * autoincrement "_id" column. Binding writes the id into slot 1 only when it is present, reading
 * takes it from the cursor at the given offset, and inserts copy the generated row id back into
 * the entity. This DAO neither stores the DaoSession nor attaches it to entities.
 */
package com.cylaro.ughealth.greendaotest;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cylaro.ughealth.questionnaire.entities.QuestionnaireRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "QUESTIONNAIRE_RECORD".
*/
public class QuestionnaireRecordDao extends AbstractDao<QuestionnaireRecord, Long> {

    public static final String TABLENAME = "QUESTIONNAIRE_RECORD";

    /**
     * Properties of entity QuestionnaireRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property: ordinal 0 and key, kept in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    };

    public QuestionnaireRecordDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes only to the base class; with no attachEntity override here, entities never
     * receive it.
     */
    public QuestionnaireRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // One column, so each insert with a null id simply creates a new row id.
        db.execSQL("CREATE TABLE " + constraint + "\"QUESTIONNAIRE_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUESTIONNAIRE_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QuestionnaireRecord entity) {
        // Cleared first so a null id leaves slot 1 NULL even on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QuestionnaireRecord entity) {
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
    public QuestionnaireRecord readEntity(Cursor cursor, int offset) {
        // Only column 0 relative to the offset is read; NULL gives an entity with a null id.
        QuestionnaireRecord entity = new QuestionnaireRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, QuestionnaireRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(QuestionnaireRecord entity, long rowId) {
        // The generated row id becomes the entity's id, making hasKey true afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(QuestionnaireRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QuestionnaireRecord entity) {
        // Calls getId without a null check, unlike getKey above.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
