/*
 * Maps EatHome entities to the EAT_HOME table, keyed by the text DATE column rather than a numeric
 * row id. The static createTable and dropTable methods manage the schema. The two bindValues
 * overloads write an entity's five fields into statement slots 1 to 5, and the readEntity methods
 * read them back from cursor columns offset to offset+4. The greenDAO base class calls these hooks
 * during inserts, updates and queries, and attachEntity hands each such entity the owning
 * DaoSession.
 */
package com.cylaro.ughealth.greendaotest;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cylaro.ughealth.entity.EatHome;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "EAT_HOME".
*/
public class EatHomeDao extends AbstractDao<EatHome, String> {

    public static final String TABLENAME = "EAT_HOME";

    /**
     * Properties of entity EatHome.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal 0 matches cursor column offset+0 and binding slot 1, and the true flag marks
         * date as the primary key.
         */
        public final static Property Date = new Property(0, String.class, "date", true, "DATE");
        public final static Property YougeFoodMark = new Property(1, String.class, "yougeFoodMark", false, "YOUGE_FOOD_MARK");
        public final static Property NeedToEat = new Property(2, String.class, "needToEat", false, "NEED_TO_EAT");
        public final static Property UserId = new Property(3, int.class, "userId", false, "USER_ID");
        public final static Property IsHaveCollection = new Property(4, String.class, "isHaveCollection", false, "IS_HAVE_COLLECTION");
    }

    /**
     * Stays null when the one-argument constructor is used, in which case attachEntity hands
     * entities a null session.
     */
    private DaoSession daoSession;


    public EatHomeDao(DaoConfig config) {
        super(config);
    }
    
    public EatHomeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true yields CREATE TABLE IF NOT EXISTS "EAT_HOME" (...), so repeated calls are harmless;
        // false makes the statement fail when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"EAT_HOME\" (" + //
                "\"DATE\" TEXT PRIMARY KEY NOT NULL ," + // 0: date
                "\"YOUGE_FOOD_MARK\" TEXT," + // 1: yougeFoodMark
                "\"NEED_TO_EAT\" TEXT," + // 2: needToEat
                "\"USER_ID\" INTEGER NOT NULL ," + // 3: userId
                "\"IS_HAVE_COLLECTION\" TEXT);"); // 4: isHaveCollection
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EAT_HOME\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EatHome entity) {
        // Clearing first makes any null field skipped below go in as SQL NULL instead of the
        // previous entity's value left on a reused statement. A null date therefore binds NULL
        // into the NOT NULL primary key, and the insert fails.
        stmt.clearBindings();
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(1, date);
        }
 
        String yougeFoodMark = entity.getYougeFoodMark();
        if (yougeFoodMark != null) {
            stmt.bindString(2, yougeFoodMark);
        }
 
        String needToEat = entity.getNeedToEat();
        if (needToEat != null) {
            stmt.bindString(3, needToEat);
        }
        // userId is a primitive int, so it is always bound, widened to long, and never left NULL.
        stmt.bindLong(4, entity.getUserId());
 
        String isHaveCollection = entity.getIsHaveCollection();
        if (isHaveCollection != null) {
            stmt.bindString(5, isHaveCollection);
        }
    }

    /**
     * Same slot layout for the Android SQLiteStatement path; both overloads must be changed
     * together or the two paths would write different columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EatHome entity) {
        stmt.clearBindings();
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(1, date);
        }
 
        String yougeFoodMark = entity.getYougeFoodMark();
        if (yougeFoodMark != null) {
            stmt.bindString(2, yougeFoodMark);
        }
 
        String needToEat = entity.getNeedToEat();
        if (needToEat != null) {
            stmt.bindString(3, needToEat);
        }
        stmt.bindLong(4, entity.getUserId());
 
        String isHaveCollection = entity.getIsHaveCollection();
        if (isHaveCollection != null) {
            stmt.bindString(5, isHaveCollection);
        }
    }

    @Override
    protected final void attachEntity(EatHome entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * The offset shifts every column index: with offset 0 the fields come from columns 0 to 4, and
     * if EAT_HOME's columns follow three columns of another table in a joined row, offset 3 reads
     * columns 3 to 7. Column offset+3 is read without a null check because USER_ID is declared NOT
     * NULL.
     */
    @Override
    public EatHome readEntity(Cursor cursor, int offset) {
        EatHome entity = new EatHome( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // date
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // yougeFoodMark
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // needToEat
            cursor.getInt(offset + 3), // userId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // isHaveCollection
        );
        return entity;
    }
     
    /**
     * Overwrites all five fields of an existing instance in place, which the base class uses when
     * refreshing an entity that is already cached.
     */
    @Override
    public void readEntity(Cursor cursor, EatHome entity, int offset) {
        entity.setDate(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setYougeFoodMark(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNeedToEat(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserId(cursor.getInt(offset + 3));
        entity.setIsHaveCollection(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /**
     * rowId is ignored because the key is the date already set on the entity, so inserting does
     * not change the entity's key.
     */
    @Override
    protected final String updateKeyAfterInsert(EatHome entity, long rowId) {
        return entity.getDate();
    }
    
    @Override
    public String getKey(EatHome entity) {
        if(entity != null) {
            return entity.getDate();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EatHome entity) {
        // Unlike getKey, this does not check for a null entity, so it expects a non-null argument.
        return entity.getDate() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run updates for this table and refresh entities
        // through the three-argument readEntity.
        return true;
    }
    
}
