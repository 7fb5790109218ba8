/*
 * Maps QuestionOption objects to the QUESTION_OPTION table through greenDAO's AbstractDao, and
 * adds deep loading that fetches each option together with its parent Question in one LEFT JOIN
 * query. The basic mapping lists the same 22 columns in one order across Properties, CREATE TABLE,
 * both bindValues overloads and both readEntity overloads. Options are tied to questions by
 * QUESTION_ID, which _queryQuestion_Options uses to return all options of one question through a
 * cached, parameterised query. The DaoSession passed to the two-argument constructor is handed to
 * each attached entity and is needed by the deep-load path to reach the QuestionDao.
 */
package com.cylaro.ughealth.greendaotest;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cylaro.ughealth.questionnaire.entities.Question;
import com.cylaro.ughealth.questionnaire.entities.QuestionOption;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "QUESTION_OPTION".
*/
public class QuestionOptionDao extends AbstractDao<QuestionOption, Long> {

    public static final String TABLENAME = "QUESTION_OPTION";

    /**
     * Properties of entity QuestionOption.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 21 give each column's position in CREATE TABLE and in cursor rows; boolean
         * and int properties are Java primitives, so their columns are declared NOT NULL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AnCode = new Property(1, String.class, "anCode", false, "AN_CODE");
        public final static Property AnDefault = new Property(2, String.class, "anDefault", false, "AN_DEFAULT");
        public final static Property AnFlag = new Property(3, boolean.class, "anFlag", false, "AN_FLAG");
        public final static Property AnFormat = new Property(4, String.class, "anFormat", false, "AN_FORMAT");
        public final static Property AnGetDefault = new Property(5, String.class, "anGetDefault", false, "AN_GET_DEFAULT");
        public final static Property AnImgUrl = new Property(6, String.class, "anImgUrl", false, "AN_IMG_URL");
        public final static Property AnLength = new Property(7, int.class, "anLength", false, "AN_LENGTH");
        public final static Property AnMultiRow = new Property(8, boolean.class, "anMultiRow", false, "AN_MULTI_ROW");
        public final static Property AnName = new Property(9, String.class, "anName", false, "AN_NAME");
        public final static Property AnReminder = new Property(10, String.class, "anReminder", false, "AN_REMINDER");
        public final static Property AnSeq = new Property(11, int.class, "anSeq", false, "AN_SEQ");
        public final static Property AnType = new Property(12, int.class, "anType", false, "AN_TYPE");
        public final static Property AnUnit = new Property(13, String.class, "anUnit", false, "AN_UNIT");
        public final static Property AnUrl = new Property(14, String.class, "anUrl", false, "AN_URL");
        public final static Property Max = new Property(15, int.class, "max", false, "MAX");
        public final static Property Min = new Property(16, int.class, "min", false, "MIN");
        public final static Property Step = new Property(17, int.class, "step", false, "STEP");
        public final static Property Dcode = new Property(18, String.class, "dcode", false, "DCODE");
        public final static Property SaveValue = new Property(19, String.class, "SaveValue", false, "SAVE_VALUE");
        public final static Property IsAnRela = new Property(20, boolean.class, "isAnRela", false, "IS_AN_RELA");
        /**
         * Foreign key column linking an option to a QUESTION row by that table's _id.
         */
        public final static Property QuestionId = new Property(21, Long.class, "questionId", false, "QUESTION_ID");
    };

    /**
     * Set only by the two-argument constructor; attachEntity hands it to each entity and the
     * deep-load methods use it to reach the QuestionDao, so with the one-argument constructor it
     * stays null.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call to _queryQuestion_Options and then reused; creation is guarded by
     * synchronizing on this DAO.
     */
    private Query<QuestionOption> question_OptionsQuery;

    public QuestionOptionDao(DaoConfig config) {
        super(config);
    }
    
    public QuestionOptionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER NOT NULL columns hold the primitive int fields and the booleans, which are
        // stored as 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"QUESTION_OPTION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"AN_CODE\" TEXT," + // 1: anCode
                "\"AN_DEFAULT\" TEXT," + // 2: anDefault
                "\"AN_FLAG\" INTEGER NOT NULL ," + // 3: anFlag
                "\"AN_FORMAT\" TEXT," + // 4: anFormat
                "\"AN_GET_DEFAULT\" TEXT," + // 5: anGetDefault
                "\"AN_IMG_URL\" TEXT," + // 6: anImgUrl
                "\"AN_LENGTH\" INTEGER NOT NULL ," + // 7: anLength
                "\"AN_MULTI_ROW\" INTEGER NOT NULL ," + // 8: anMultiRow
                "\"AN_NAME\" TEXT," + // 9: anName
                "\"AN_REMINDER\" TEXT," + // 10: anReminder
                "\"AN_SEQ\" INTEGER NOT NULL ," + // 11: anSeq
                "\"AN_TYPE\" INTEGER NOT NULL ," + // 12: anType
                "\"AN_UNIT\" TEXT," + // 13: anUnit
                "\"AN_URL\" TEXT," + // 14: anUrl
                "\"MAX\" INTEGER NOT NULL ," + // 15: max
                "\"MIN\" INTEGER NOT NULL ," + // 16: min
                "\"STEP\" INTEGER NOT NULL ," + // 17: step
                "\"DCODE\" TEXT," + // 18: dcode
                "\"SAVE_VALUE\" TEXT," + // 19: SaveValue
                "\"IS_AN_RELA\" INTEGER NOT NULL ," + // 20: isAnRela
                "\"QUESTION_ID\" INTEGER);"); // 21: questionId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUESTION_OPTION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QuestionOption entity) {
        // Clearing first means any nullable field left unbound is written as NULL rather than a
        // value left over from a previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String anCode = entity.getAnCode();
        if (anCode != null) {
            stmt.bindString(2, anCode);
        }
 
        String anDefault = entity.getAnDefault();
        if (anDefault != null) {
            stmt.bindString(3, anDefault);
        }
        // Booleans are stored as 1 or 0; AN_FLAG has ordinal 3 and so binds at position 4, because
        // statement positions are one-based.
        stmt.bindLong(4, entity.getAnFlag() ? 1L: 0L);
 
        String anFormat = entity.getAnFormat();
        if (anFormat != null) {
            stmt.bindString(5, anFormat);
        }
 
        String anGetDefault = entity.getAnGetDefault();
        if (anGetDefault != null) {
            stmt.bindString(6, anGetDefault);
        }
 
        String anImgUrl = entity.getAnImgUrl();
        if (anImgUrl != null) {
            stmt.bindString(7, anImgUrl);
        }
        // Primitive fields are bound unconditionally, which satisfies the NOT NULL constraints on
        // their columns.
        stmt.bindLong(8, entity.getAnLength());
        stmt.bindLong(9, entity.getAnMultiRow() ? 1L: 0L);
 
        String anName = entity.getAnName();
        if (anName != null) {
            stmt.bindString(10, anName);
        }
 
        String anReminder = entity.getAnReminder();
        if (anReminder != null) {
            stmt.bindString(11, anReminder);
        }
        stmt.bindLong(12, entity.getAnSeq());
        stmt.bindLong(13, entity.getAnType());
 
        String anUnit = entity.getAnUnit();
        if (anUnit != null) {
            stmt.bindString(14, anUnit);
        }
 
        String anUrl = entity.getAnUrl();
        if (anUrl != null) {
            stmt.bindString(15, anUrl);
        }
        stmt.bindLong(16, entity.getMax());
        stmt.bindLong(17, entity.getMin());
        stmt.bindLong(18, entity.getStep());
 
        String dcode = entity.getDcode();
        if (dcode != null) {
            stmt.bindString(19, dcode);
        }
 
        String SaveValue = entity.getSaveValue();
        if (SaveValue != null) {
            stmt.bindString(20, SaveValue);
        }
        stmt.bindLong(21, entity.getIsAnRela() ? 1L: 0L);
 
        Long questionId = entity.getQuestionId();
        if (questionId != null) {
            // A null questionId leaves position 22 unbound, storing an option that points to no
            // question.
            stmt.bindLong(22, questionId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QuestionOption entity) {
        // Mirror of the DatabaseStatement overload for the platform SQLiteStatement; the positions
        // must stay identical in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String anCode = entity.getAnCode();
        if (anCode != null) {
            stmt.bindString(2, anCode);
        }
 
        String anDefault = entity.getAnDefault();
        if (anDefault != null) {
            stmt.bindString(3, anDefault);
        }
        stmt.bindLong(4, entity.getAnFlag() ? 1L: 0L);
 
        String anFormat = entity.getAnFormat();
        if (anFormat != null) {
            stmt.bindString(5, anFormat);
        }
 
        String anGetDefault = entity.getAnGetDefault();
        if (anGetDefault != null) {
            stmt.bindString(6, anGetDefault);
        }
 
        String anImgUrl = entity.getAnImgUrl();
        if (anImgUrl != null) {
            stmt.bindString(7, anImgUrl);
        }
        stmt.bindLong(8, entity.getAnLength());
        stmt.bindLong(9, entity.getAnMultiRow() ? 1L: 0L);
 
        String anName = entity.getAnName();
        if (anName != null) {
            stmt.bindString(10, anName);
        }
 
        String anReminder = entity.getAnReminder();
        if (anReminder != null) {
            stmt.bindString(11, anReminder);
        }
        stmt.bindLong(12, entity.getAnSeq());
        stmt.bindLong(13, entity.getAnType());
 
        String anUnit = entity.getAnUnit();
        if (anUnit != null) {
            stmt.bindString(14, anUnit);
        }
 
        String anUrl = entity.getAnUrl();
        if (anUrl != null) {
            stmt.bindString(15, anUrl);
        }
        stmt.bindLong(16, entity.getMax());
        stmt.bindLong(17, entity.getMin());
        stmt.bindLong(18, entity.getStep());
 
        String dcode = entity.getDcode();
        if (dcode != null) {
            stmt.bindString(19, dcode);
        }
 
        String SaveValue = entity.getSaveValue();
        if (SaveValue != null) {
            stmt.bindString(20, SaveValue);
        }
        stmt.bindLong(21, entity.getIsAnRela() ? 1L: 0L);
 
        Long questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindLong(22, questionId);
        }
    }

    @Override
    protected final void attachEntity(QuestionOption entity) {
        // After greenDAO registers the entity, the session is stored on it so the entity can
        // resolve its relations itself.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns begin in the row; it is nonzero when these columns
        // follow others in a joined result.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public QuestionOption readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull and become Java null; primitive columns are
        // read directly, and a boolean is true for any nonzero value, so a stored 1 gives true and
        // 0 gives false.
        QuestionOption entity = new QuestionOption( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // anCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // anDefault
            cursor.getShort(offset + 3) != 0, // anFlag
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // anFormat
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // anGetDefault
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // anImgUrl
            cursor.getInt(offset + 7), // anLength
            cursor.getShort(offset + 8) != 0, // anMultiRow
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // anName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // anReminder
            cursor.getInt(offset + 11), // anSeq
            cursor.getInt(offset + 12), // anType
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // anUnit
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // anUrl
            cursor.getInt(offset + 15), // max
            cursor.getInt(offset + 16), // min
            cursor.getInt(offset + 17), // step
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // dcode
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // SaveValue
            cursor.getShort(offset + 20) != 0, // isAnRela
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21) // questionId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, QuestionOption entity, int offset) {
        // Refreshes an existing instance in place, using the same column-to-field mapping as the
        // constructor-based readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAnCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAnDefault(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAnFlag(cursor.getShort(offset + 3) != 0);
        entity.setAnFormat(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAnGetDefault(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAnImgUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAnLength(cursor.getInt(offset + 7));
        entity.setAnMultiRow(cursor.getShort(offset + 8) != 0);
        entity.setAnName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAnReminder(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAnSeq(cursor.getInt(offset + 11));
        entity.setAnType(cursor.getInt(offset + 12));
        entity.setAnUnit(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAnUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMax(cursor.getInt(offset + 15));
        entity.setMin(cursor.getInt(offset + 16));
        entity.setStep(cursor.getInt(offset + 17));
        entity.setDcode(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setSaveValue(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setIsAnRela(cursor.getShort(offset + 20) != 0);
        entity.setQuestionId(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(QuestionOption entity, long rowId) {
        // The row id SQLite returns for an insert equals the INTEGER PRIMARY KEY _id, so the
        // entity receives its generated key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(QuestionOption entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QuestionOption entity) {
        // Requires a non-null entity; a null id means the option has not been inserted.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "question_Options" to-many relationship of Question. */
    public List<QuestionOption> _queryQuestion_Options(Long questionId) {
        // Synchronizing on the DAO makes sure only one thread builds and stores the shared query
        // when two threads call at once.
        synchronized (this) {
            if (question_OptionsQuery == null) {
                QueryBuilder<QuestionOption> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0 in the built query; the real question id
                // is filled in by setParameter below on each call.
                queryBuilder.where(Properties.QuestionId.eq(null));
                question_OptionsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance for the calling thread, so setting its
        // parameter does not disturb other threads using the shared template. For example, a call
        // with questionId 7 lists every option whose QUESTION_ID is 7, or returns an empty list if
        // there are none.
        Query<QuestionOption> query = question_OptionsQuery.forCurrentThread();
        query.setParameter(0, questionId);
        return query.list();
    }

    private String selectDeep;

    /**
     * Builds and caches the SELECT prefix used by every deep query: all QUESTION_OPTION columns
     * under alias T, then all QUESTION columns under alias T0. The LEFT JOIN keeps options with no
     * matching question, whose T0 columns come back NULL, and the trailing space lets callers
     * append a clause directly.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // Depends on daoSession, which only the two-argument constructor sets.
            SqlUtils.appendColumns(builder, "T0", daoSession.getQuestionDao().getAllColumns());
            builder.append(" FROM QUESTION_OPTION T");
            builder.append(" LEFT JOIN QUESTION T0 ON T.\"QUESTION_ID\"=T0.\"_id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected QuestionOption loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads the option from column 0; its own columns come first in the joined row.
        QuestionOption entity = loadCurrent(cursor, 0, lock);
        // The count of this table's columns, 22, is the offset where the Question columns start,
        // matching the column order built in getSelectDeep.
        int offset = getAllColumns().length;

        // loadCurrentOther reads the Question through the QuestionDao starting at that offset, and
        // the result is attached to the option.
        Question question = loadCurrentOther(daoSession.getQuestionDao(), cursor, offset);
        entity.setQuestion(question);

        return entity;    
    }

    public QuestionOption loadDeep(Long key) {
        // Deep load by key needs a single-column primary key, because the key is passed as one
        // string argument.
        assertSinglePk();
        // A null key returns null without querying.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test on T's primary key column with a ? placeholder, which keyArray
        // fills below.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            // No row means no option has that key, so null is returned; more than one row would
            // break the key's uniqueness and raises an exception instead.
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single read is not part of a batch that already holds the
            // identity scope lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the exception above.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new QuestionOption objects. */
    public List<QuestionOption> loadAllDeepFromCursor(Cursor cursor) {
        // An empty cursor skips both the loop and the locking and returns an empty list.
        int count = cursor.getCount();
        List<QuestionOption> list = new ArrayList<QuestionOption>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch and sized for count entries,
            // so each row below loads with lock false instead of locking per row; the finally
            // block releases it even if a row fails.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<QuestionOption> loadDeepAllAndCloseCursor(Cursor cursor) {
        // Closes the cursor after reading even if loading throws, so callers of queryDeep need not
        // manage it.
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<QuestionOption> queryDeep(String where, String... selectionArg) {
        // where is appended directly after the deep SELECT prefix, so it must start with WHERE or
        // another clause and refer to the aliases T and T0; selectionArg fills its ? placeholders
        // in order. For example, "WHERE T.AN_SEQ > ?" with argument "2" returns the options with a
        // sequence above 2, each with its question.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
