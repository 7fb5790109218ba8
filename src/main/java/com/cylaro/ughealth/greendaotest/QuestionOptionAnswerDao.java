/*
 * Stores QuestionOptionAnswer objects in the QUESTION_OPTION_ANSWER table through greenDAO's
 * AbstractDao, one column per entry in Properties. Both bindValues overloads write fields at index
 * ordinal plus one. The readEntity methods read them back at cursor offset plus ordinal, so the
 * schema, bindings and readers must keep one column order. Entities receive the DaoSession in
 * attachEntity. _queryQuestionOption_QuestionOptionAnswers lists all answers tied to one
 * QUESTION_OPTION_ID, using a lazily built query that is shared across threads.
 */
package com.cylaro.ughealth.greendaotest;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cylaro.ughealth.questionnaire.entities.QuestionOptionAnswer;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "QUESTION_OPTION_ANSWER".
*/
public class QuestionOptionAnswerDao extends AbstractDao<QuestionOptionAnswer, Long> {

    public static final String TABLENAME = "QUESTION_OPTION_ANSWER";

    /**
     * Properties of entity QuestionOptionAnswer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DCode = new Property(1, String.class, "dCode", false, "D_CODE");
        public final static Property SelectType = new Property(2, String.class, "selectType", false, "SELECT_TYPE");
        public final static Property SelectValue = new Property(3, String.class, "selectValue", false, "SELECT_VALUE");
        public final static Property SelectCode = new Property(4, String.class, "selectCode", false, "SELECT_CODE");
        public final static Property UserKey = new Property(5, String.class, "userKey", false, "USER_KEY");
        public final static Property Date = new Property(6, String.class, "date", false, "DATE");
        /**
         * groupPc is the only primitive field, so it maps to an INTEGER NOT NULL column and is
         * always bound.
         */
        public final static Property GroupPc = new Property(7, int.class, "groupPc", false, "GROUP_PC");
        /**
         * Foreign key to QUESTION_OPTION._id.
         */
        public final static Property QuestionOptionId = new Property(8, Long.class, "questionOptionId", false, "QUESTION_OPTION_ID");
    };

    /**
     * Set only by the two-argument constructor, so with the one-argument constructor it stays null
     * and attachEntity passes null to entities.
     */
    private DaoSession daoSession;

    /**
     * Template for the option lookup in _queryQuestionOption_QuestionOptionAnswers, created on
     * first use and guarded by synchronizing on this DAO.
     */
    private Query<QuestionOptionAnswer> questionOption_QuestionOptionAnswersQuery;

    public QuestionOptionAnswerDao(DaoConfig config) {
        super(config);
    }
    
    public QuestionOptionAnswerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order must match the Properties ordinals, the bind indices (ordinal plus one)
        // and the readEntity offsets. All columns except the id and GROUP_PC accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"QUESTION_OPTION_ANSWER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"D_CODE\" TEXT," + // 1: dCode
                "\"SELECT_TYPE\" TEXT," + // 2: selectType
                "\"SELECT_VALUE\" TEXT," + // 3: selectValue
                "\"SELECT_CODE\" TEXT," + // 4: selectCode
                "\"USER_KEY\" TEXT," + // 5: userKey
                "\"DATE\" TEXT," + // 6: date
                "\"GROUP_PC\" INTEGER NOT NULL ," + // 7: groupPc
                "\"QUESTION_OPTION_ID\" INTEGER);"); // 8: questionOptionId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUESTION_OPTION_ANSWER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QuestionOptionAnswer entity) {
        // Clearing first means a null field skipped below becomes NULL in SQLite instead of
        // keeping the previous entity's value on this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String dCode = entity.getDCode();
        if (dCode != null) {
            stmt.bindString(2, dCode);
        }
 
        String selectType = entity.getSelectType();
        if (selectType != null) {
            stmt.bindString(3, selectType);
        }
 
        String selectValue = entity.getSelectValue();
        if (selectValue != null) {
            stmt.bindString(4, selectValue);
        }
 
        String selectCode = entity.getSelectCode();
        if (selectCode != null) {
            stmt.bindString(5, selectCode);
        }
 
        String userKey = entity.getUserKey();
        if (userKey != null) {
            stmt.bindString(6, userKey);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(7, date);
        }
        // Bound unconditionally because groupPc is an int and cannot be null.
        stmt.bindLong(8, entity.getGroupPc());
 
        // questionOptionId goes to index 9 because its ordinal is 8. When it is null it stays
        // unbound, which stores an answer with no option link.
        Long questionOptionId = entity.getQuestionOptionId();
        if (questionOptionId != null) {
            stmt.bindLong(9, questionOptionId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QuestionOptionAnswer entity) {
        // This mirrors the DatabaseStatement overload for Android's SQLiteStatement. Both must
        // change together so the parameter indices agree.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String dCode = entity.getDCode();
        if (dCode != null) {
            stmt.bindString(2, dCode);
        }
 
        String selectType = entity.getSelectType();
        if (selectType != null) {
            stmt.bindString(3, selectType);
        }
 
        String selectValue = entity.getSelectValue();
        if (selectValue != null) {
            stmt.bindString(4, selectValue);
        }
 
        String selectCode = entity.getSelectCode();
        if (selectCode != null) {
            stmt.bindString(5, selectCode);
        }
 
        String userKey = entity.getUserKey();
        if (userKey != null) {
            stmt.bindString(6, userKey);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(7, date);
        }
        stmt.bindLong(8, entity.getGroupPc());
 
        Long questionOptionId = entity.getQuestionOptionId();
        if (questionOptionId != null) {
            stmt.bindLong(9, questionOptionId);
        }
    }

    @Override
    protected final void attachEntity(QuestionOptionAnswer entity) {
        // The base call registers the entity with the DAO first. The session is then stored on the
        // entity so it can load related objects later.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public QuestionOptionAnswer readEntity(Cursor cursor, int offset) {
        // Values are read at offset plus ordinal. With offset 0, userKey comes from column 5 and
        // questionOptionId from column 8. A larger offset shifts all nine columns equally.
        QuestionOptionAnswer entity = new QuestionOptionAnswer( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // dCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // selectType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // selectValue
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // selectCode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userKey
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // date
            cursor.getInt(offset + 7), // groupPc
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // questionOptionId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, QuestionOptionAnswer entity, int offset) {
        // Overwrites every field of an existing object from the row, using the same positions as
        // the constructor-based readEntity. Keep the two in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSelectType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSelectValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSelectCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserKey(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGroupPc(cursor.getInt(offset + 7));
        entity.setQuestionOptionId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(QuestionOptionAnswer entity, long rowId) {
        // Writes the SQLite row id back so that an answer inserted with a null id holds its
        // assigned key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(QuestionOptionAnswer entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QuestionOptionAnswer entity) {
        // Unlike getKey, this dereferences entity, so the caller must pass a non-null object.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "questionOption_QuestionOptionAnswers" to-many relationship of QuestionOption. */
    public List<QuestionOptionAnswer> _queryQuestionOption_QuestionOptionAnswers(Long questionOptionId) {
        // Building happens at most once under the lock, so concurrent first calls cannot each
        // create and store a query.
        synchronized (this) {
            if (questionOption_QuestionOptionAnswersQuery == null) {
                QueryBuilder<QuestionOptionAnswer> queryBuilder = queryBuilder();
                // eq(null) only creates the QUESTION_OPTION_ID condition with a '?' placeholder.
                // The actual id is set per call by setParameter(0, ...).
                queryBuilder.where(Properties.QuestionOptionId.eq(null));
                questionOption_QuestionOptionAnswersQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns an instance owned by the calling thread, so the parameter set
        // next stays separate from other threads' calls.
        Query<QuestionOptionAnswer> query = questionOption_QuestionOptionAnswersQuery.forCurrentThread();
        query.setParameter(0, questionOptionId);
        // Returns every answer whose QUESTION_OPTION_ID equals the argument. For example, 12
        // yields all answers recorded for option 12.
        return query.list();
    }

}
