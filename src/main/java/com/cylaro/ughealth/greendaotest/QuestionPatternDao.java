/*
 * Maps QuestionPattern entities to rows of the QUESTION_PATTERN table for greenDAO. Properties
 * fixes each column's position, createTable declares the columns in that same order, bindValues
 * writes fields into statement slots 1 to 8, and readEntity reads cursor columns offset+0 to
 * offset+7 back into an entity, so the four must change together. The DaoSession given to the
 * second constructor is handed to each entity this DAO attaches, which lets entities resolve their
 * relations. A query cached on first use lists the patterns whose QUESTIONNAIRE_ID equals a given
 * questionnaire id.
 */
package com.cylaro.ughealth.greendaotest;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cylaro.ughealth.questionnaire.entities.QuestionPattern;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "QUESTION_PATTERN".
*/
public class QuestionPatternDao extends AbstractDao<QuestionPattern, Long> {

    /**
     * The same name appears quoted in the SQL built by createTable and dropTable.
     */
    public static final String TABLENAME = "QUESTION_PATTERN";

    /**
     * Properties of entity QuestionPattern.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's cursor position relative to the read offset and is one less
         * than its bind slot; the id field is the primary key and is stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property GroupCode = new Property(2, String.class, "groupCode", false, "GROUP_CODE");
        /**
         * Primitive int properties map to NOT NULL columns, so they are always bound and read with
         * getInt without a null check.
         */
        public final static Property GroupPC = new Property(3, int.class, "groupPC", false, "GROUP_PC");
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property GroupShowStyle = new Property(5, int.class, "groupShowStyle", false, "GROUP_SHOW_STYLE");
        public final static Property Dcode = new Property(6, String.class, "dcode", false, "DCODE");
        /**
         * Foreign key to QUESTIONNAIRE._id.
         */
        public final static Property QuestionnaireId = new Property(7, Long.class, "questionnaireId", false, "QUESTIONNAIRE_ID");
    };

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and attachEntity passes that null on to entities.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call to _queryQuestionnaire_QuestionPatterns and reused by every later
     * call.
     */
    private Query<QuestionPattern> questionnaire_QuestionPatternsQuery;

    public QuestionPatternDao(DaoConfig config) {
        super(config);
    }
    
    public QuestionPatternDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, running this on a database that already has the table makes
        // SQLite report an error; with true the call does nothing then.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on "_id" means an insert that leaves slot 1 unbound gets a new row id,
        // which updateKeyAfterInsert copies into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"QUESTION_PATTERN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"GROUP_CODE\" TEXT," + // 2: groupCode
                "\"GROUP_PC\" INTEGER NOT NULL ," + // 3: groupPC
                "\"TYPE\" INTEGER NOT NULL ," + // 4: type
                "\"GROUP_SHOW_STYLE\" INTEGER NOT NULL ," + // 5: groupShowStyle
                "\"DCODE\" TEXT," + // 6: dcode
                "\"QUESTIONNAIRE_ID\" INTEGER);"); // 7: questionnaireId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUESTION_PATTERN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QuestionPattern entity) {
        // Clearing first matters because statements are reused: a null field must leave its slot
        // as SQL NULL, not keep the value bound for an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 NULL, so SQLite chooses the row id on insert.
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String groupCode = entity.getGroupCode();
        if (groupCode != null) {
            stmt.bindString(3, groupCode);
        }
        // These three come from primitive getters, so they are bound without a null check.
        stmt.bindLong(4, entity.getGroupPC());
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getGroupShowStyle());
 
        String dcode = entity.getDcode();
        if (dcode != null) {
            stmt.bindString(7, dcode);
        }
 
        Long questionnaireId = entity.getQuestionnaireId();
        if (questionnaireId != null) {
            stmt.bindLong(8, questionnaireId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QuestionPattern entity) {
        // Same bindings as the DatabaseStatement overload, for a raw SQLiteStatement; the slot
        // numbers in both must stay equal.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String groupCode = entity.getGroupCode();
        if (groupCode != null) {
            stmt.bindString(3, groupCode);
        }
        stmt.bindLong(4, entity.getGroupPC());
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getGroupShowStyle());
 
        String dcode = entity.getDcode();
        if (dcode != null) {
            stmt.bindString(7, dcode);
        }
 
        Long questionnaireId = entity.getQuestionnaireId();
        if (questionnaireId != null) {
            stmt.bindLong(8, questionnaireId);
        }
    }

    @Override
    protected final void attachEntity(QuestionPattern entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session so its relation getters can load related rows.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, found at the given offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public QuestionPattern readEntity(Cursor cursor, int offset) {
        // Arguments follow column order 0 to 7; the offset lets the same code read this entity's
        // columns when they start partway along a wider row.
        QuestionPattern entity = new QuestionPattern( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupCode
            cursor.getInt(offset + 3), // groupPC
            cursor.getInt(offset + 4), // type
            cursor.getInt(offset + 5), // groupShowStyle
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // dcode
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // questionnaireId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, QuestionPattern entity, int offset) {
        // Overwrites every field of an existing instance, setting nullable fields back to null
        // when their column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroupPC(cursor.getInt(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setGroupShowStyle(cursor.getInt(offset + 5));
        entity.setDcode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setQuestionnaireId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(QuestionPattern entity, long rowId) {
        // Copies the row id assigned by the insert into the entity, so hasKey is true for it
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(QuestionPattern entity) {
        // A null entity yields a null key here, while hasKey below calls getId without checking.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QuestionPattern entity) {
        // True once the entity has an id, for example after updateKeyAfterInsert has run.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Tells the base class that existing rows of this table may be updated.
        return true;
    }
    
    /** Internal query to resolve the "questionnaire_QuestionPatterns" to-many relationship of Questionnaire. */
    public List<QuestionPattern> _queryQuestionnaire_QuestionPatterns(Long questionnaireId) {
        // Locking on the DAO means two threads making the first call build the query only once.
        synchronized (this) {
            if (questionnaire_QuestionPatternsQuery == null) {
                QueryBuilder<QuestionPattern> queryBuilder = queryBuilder();
                // The query has one parameter, at index 0, which each call sets before listing.
                queryBuilder.where(Properties.QuestionnaireId.eq(null));
                questionnaire_QuestionPatternsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy for the calling thread, so setting the parameter here
        // does not change the query another thread is running.
        Query<QuestionPattern> query = questionnaire_QuestionPatternsQuery.forCurrentThread();
        query.setParameter(0, questionnaireId);
        return query.list();
    }

}
