/*
 * Stores Question objects in the QUESTION table through greenDAO's AbstractDao, one column per
 * entry in Properties. Both bindValues overloads turn an entity into statement parameters at index
 * ordinal plus one. The readEntity methods read the same columns back at cursor offset plus
 * ordinal, so schema, Properties, binding and reading must all keep one column order. Loaded or
 * inserted entities get the DaoSession via attachEntity. _queryQuestionPattern_Questions fetches
 * all questions whose PATTERN_ID matches a given value, using a lazily built query that this DAO
 * shares across threads.
 */
package com.cylaro.ughealth.greendaotest;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cylaro.ughealth.questionnaire.entities.Question;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "QUESTION".
*/
public class QuestionDao extends AbstractDao<Question, Long> {

    public static final String TABLENAME = "QUESTION";

    /**
     * Properties of entity Question.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Index = new Property(1, int.class, "index", false, "INDEX");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Code = new Property(3, String.class, "code", false, "CODE");
        public final static Property Remark = new Property(4, String.class, "remark", false, "REMARK");
        /**
         * This boolean is kept in an INTEGER NOT NULL column: bindValues writes 1 or 0, and the
         * readers turn any non-zero value back into true.
         */
        public final static Property Required = new Property(5, boolean.class, "required", false, "REQUIRED");
        public final static Property Reminder = new Property(6, String.class, "reminder", false, "REMINDER");
        public final static Property Keycode = new Property(7, String.class, "keycode", false, "KEYCODE");
        public final static Property Style = new Property(8, int.class, "style", false, "STYLE");
        public final static Property Type = new Property(9, int.class, "type", false, "TYPE");
        public final static Property Sex = new Property(10, int.class, "sex", false, "SEX");
        public final static Property ImgUrl = new Property(11, String.class, "imgUrl", false, "IMG_URL");
        public final static Property Dcode = new Property(12, String.class, "dcode", false, "DCODE");
        /**
         * Foreign key to QUESTION_PATTERN._id.
         */
        public final static Property PatternId = new Property(13, Long.class, "patternId", false, "PATTERN_ID");
    };

    /**
     * Set only by the two-argument constructor, so with the one-argument constructor it stays null
     * and attachEntity hands entities a null session.
     */
    private DaoSession daoSession;

    /**
     * Template for the pattern lookup in _queryQuestionPattern_Questions, built on first use and
     * guarded by synchronizing on this DAO.
     */
    private Query<Question> questionPattern_QuestionsQuery;

    public QuestionDao(DaoConfig config) {
        super(config);
    }
    
    public QuestionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Properties ordinals, the bind indices in bindValues
        // and the cursor offsets in readEntity. Primitive fields get NOT NULL columns, while
        // String and Long fields allow NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"QUESTION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"INDEX\" INTEGER NOT NULL ," + // 1: index
                "\"TITLE\" TEXT," + // 2: title
                "\"CODE\" TEXT," + // 3: code
                "\"REMARK\" TEXT," + // 4: remark
                "\"REQUIRED\" INTEGER NOT NULL ," + // 5: required
                "\"REMINDER\" TEXT," + // 6: reminder
                "\"KEYCODE\" TEXT," + // 7: keycode
                "\"STYLE\" INTEGER NOT NULL ," + // 8: style
                "\"TYPE\" INTEGER NOT NULL ," + // 9: type
                "\"SEX\" INTEGER NOT NULL ," + // 10: sex
                "\"IMG_URL\" TEXT," + // 11: imgUrl
                "\"DCODE\" TEXT," + // 12: dcode
                "\"PATTERN_ID\" INTEGER);"); // 13: patternId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUESTION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Question entity) {
        // Clearing first means any nullable field skipped below reaches SQLite as NULL, rather
        // than keeping a value left from the previous entity bound to this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The primitive int fields index, style, type and sex are bound unconditionally because
        // they can never be null.
        stmt.bindLong(2, entity.getIndex());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(4, code);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(5, remark);
        }
        // Stored as 1L for true and 0L for false to fit the INTEGER NOT NULL column.
        stmt.bindLong(6, entity.getRequired() ? 1L: 0L);
 
        String reminder = entity.getReminder();
        if (reminder != null) {
            stmt.bindString(7, reminder);
        }
 
        String keycode = entity.getKeycode();
        if (keycode != null) {
            stmt.bindString(8, keycode);
        }
        stmt.bindLong(9, entity.getStyle());
        stmt.bindLong(10, entity.getType());
        stmt.bindLong(11, entity.getSex());
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(12, imgUrl);
        }
 
        String dcode = entity.getDcode();
        if (dcode != null) {
            stmt.bindString(13, dcode);
        }
 
        // patternId goes to index 14 because its property ordinal is 13. When it is null it stays
        // unbound, which stores a question with no pattern link.
        Long patternId = entity.getPatternId();
        if (patternId != null) {
            stmt.bindLong(14, patternId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Question entity) {
        // This does the same binding as the DatabaseStatement overload, but for Android's
        // SQLiteStatement. Any column change must be applied to both so their indices stay
        // aligned.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getIndex());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(4, code);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(5, remark);
        }
        stmt.bindLong(6, entity.getRequired() ? 1L: 0L);
 
        String reminder = entity.getReminder();
        if (reminder != null) {
            stmt.bindString(7, reminder);
        }
 
        String keycode = entity.getKeycode();
        if (keycode != null) {
            stmt.bindString(8, keycode);
        }
        stmt.bindLong(9, entity.getStyle());
        stmt.bindLong(10, entity.getType());
        stmt.bindLong(11, entity.getSex());
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(12, imgUrl);
        }
 
        String dcode = entity.getDcode();
        if (dcode != null) {
            stmt.bindString(13, dcode);
        }
 
        Long patternId = entity.getPatternId();
        if (patternId != null) {
            stmt.bindLong(14, patternId);
        }
    }

    @Override
    protected final void attachEntity(Question entity) {
        // The base call registers the entity with the DAO first. The session is then stored on the
        // entity so it can resolve its own relations later.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Question readEntity(Cursor cursor, int offset) {
        // Arguments follow the Properties order, each read at offset plus ordinal. With offset 0,
        // title comes from column 2 and patternId from column 13. A non-zero offset shifts every
        // column by that amount.
        Question entity = new Question( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // index
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // code
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // remark
            cursor.getShort(offset + 5) != 0, // required
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // reminder
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // keycode
            cursor.getInt(offset + 8), // style
            cursor.getInt(offset + 9), // type
            cursor.getInt(offset + 10), // sex
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // imgUrl
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // dcode
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13) // patternId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Question entity, int offset) {
        // Refills an existing object in place instead of creating one, using the same column
        // positions as the constructor-based readEntity. The two methods must be changed together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIndex(cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRemark(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRequired(cursor.getShort(offset + 5) != 0);
        entity.setReminder(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setKeycode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStyle(cursor.getInt(offset + 8));
        entity.setType(cursor.getInt(offset + 9));
        entity.setSex(cursor.getInt(offset + 10));
        entity.setImgUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDcode(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPatternId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Question entity, long rowId) {
        // Writes the SQLite row id back so that a question inserted with a null id holds its
        // assigned key from then on.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Question entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Question entity) {
        // Unlike getKey, this dereferences entity, so the caller must pass a non-null object.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update operations on Question rows.
        return true;
    }
    
    /** Internal query to resolve the "questionPattern_Questions" to-many relationship of QuestionPattern. */
    public List<Question> _queryQuestionPattern_Questions(Long patternId) {
        // The query is built at most once under the lock, so concurrent first calls cannot each
        // build and store their own copy.
        synchronized (this) {
            if (questionPattern_QuestionsQuery == null) {
                QueryBuilder<Question> queryBuilder = queryBuilder();
                // eq(null) only sets up the PATTERN_ID condition with a '?' placeholder. The real
                // value is supplied on each call through setParameter(0, ...).
                queryBuilder.where(Properties.PatternId.eq(null));
                questionPattern_QuestionsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own instance of the shared query, so setting
        // parameter 0 here does not disturb callers on other threads.
        Query<Question> query = questionPattern_QuestionsQuery.forCurrentThread();
        query.setParameter(0, patternId);
        // Returns every Question whose PATTERN_ID equals the argument. For example, 5 loads all
        // questions linked to pattern 5.
        return query.list();
    }

}
