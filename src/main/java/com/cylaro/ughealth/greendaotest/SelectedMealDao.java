/*
 * Maps SelectedMeal entities to the SELECTED_MEAL table for greenDAO. The static createTable and
 * dropTable methods manage the schema, bindValues writes an entity's three fields into statement
 * parameters, and readKey and readEntity rebuild entities from a cursor row starting at a column
 * offset. The column order in Properties, the CREATE TABLE text, the 1-based bind indexes and the
 * cursor offsets must all agree. The key is the eatTypeID already on the entity rather than an
 * SQLite rowid. When the DAO is built with a DaoSession, attachEntity hands that session to each
 * entity, and _queryEatHome_SelectedFoodList lazily builds one shared query that filters rows by
 * DATE.
 */
package com.cylaro.ughealth.greendaotest;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cylaro.ughealth.entity.SelectedMeal;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** DAO for table "SELECTED_MEAL". */
public class SelectedMealDao extends AbstractDao<SelectedMeal, Integer> {

    public static final String TABLENAME = "SELECTED_MEAL";

    /**
     * Properties of entity SelectedMeal.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Index 0 is the primary key (fourth argument true). These indexes equal the cursor
         * offsets in readEntity and are one less than the bind indexes in bindValues.
         */
        public final static Property EatTypeID = new Property(0, int.class, "eatTypeID", true, "EAT_TYPE_ID");
        public final static Property Date = new Property(1, String.class, "date", false, "DATE");
        public final static Property EatTypeName = new Property(2, String.class, "eatTypeName", false, "EAT_TYPE_NAME");
    }

    /**
     * Stays null when the single-argument constructor is used, and attachEntity then passes null
     * to each entity.
     */
    private DaoSession daoSession;

    /**
     * Built once, on the first call to _queryEatHome_SelectedFoodList, and reused after that;
     * creation is guarded by this DAO's monitor.
     */
    private Query<SelectedMeal> eatHome_SelectedFoodListQuery;

    public SelectedMealDao(DaoConfig config) {
        super(config);
    }
    
    public SelectedMealDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS
        // "SELECTED_MEAL" (...), so running it against an existing schema does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SELECTED_MEAL\" (" + //
                "\"EAT_TYPE_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: eatTypeID
                "\"DATE\" TEXT," + // 1: date
                "\"EAT_TYPE_NAME\" TEXT);"); // 2: eatTypeName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SELECTED_MEAL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SelectedMeal entity) {
        // Clearing comes first because a null date or name skips its bind. That parameter must
        // then be NULL, not a value left over from the previous entity.
        stmt.clearBindings();
        // eatTypeID is a primitive int, so the key parameter is always bound; parameter numbers
        // start at 1.
        stmt.bindLong(1, entity.getEatTypeID());
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }
 
        String eatTypeName = entity.getEatTypeName();
        if (eatTypeName != null) {
            stmt.bindString(3, eatTypeName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SelectedMeal entity) {
        // Same binding as the DatabaseStatement overload, for a plain Android SQLiteStatement;
        // change both overloads together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getEatTypeID());
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }
 
        String eatTypeName = entity.getEatTypeName();
        if (eatTypeName != null) {
            stmt.bindString(3, eatTypeName);
        }
    }

    @Override
    protected final void attachEntity(SelectedMeal entity) {
        super.attachEntity(entity);
        // Runs after the base attach, so every entity this DAO attaches holds the DAO's session
        // field, which may be null.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Integer readKey(Cursor cursor, int offset) {
        // The offset shifts every column index, so the key is read at offset + 0.
        return cursor.getInt(offset + 0);
    }    

    @Override
    public SelectedMeal readEntity(Cursor cursor, int offset) {
        // The isNull checks turn SQL NULL into Java null for the two text columns. The key column
        // is declared NOT NULL, so it is read without a check.
        SelectedMeal entity = new SelectedMeal( //
            cursor.getInt(offset + 0), // eatTypeID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // date
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // eatTypeName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SelectedMeal entity, int offset) {
        // Refreshes an existing instance in place, using the same column offsets as the
        // constructor form above.
        entity.setEatTypeID(cursor.getInt(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEatTypeName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Integer updateKeyAfterInsert(SelectedMeal entity, long rowId) {
        // rowId is ignored and the entity's own eatTypeID is returned. For example, an entity
        // inserted with eatTypeID 3 keeps key 3.
        return entity.getEatTypeID();
    }
    
    @Override
    public Integer getKey(SelectedMeal entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getEatTypeID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SelectedMeal entity) {
        // Throws for any entity, so hasKey cannot be used with this DAO; the int key is never
        // null.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "eatHome_SelectedFoodList" to-many relationship. */
    public List<SelectedMeal> _queryEatHome_SelectedFoodList(String date) {
        // The lock covers only the lazy build, so at most one shared query is created; the query
        // runs outside the lock.
        synchronized (this) {
            if (eatHome_SelectedFoodListQuery == null) {
                QueryBuilder<SelectedMeal> queryBuilder = queryBuilder();
                // eq(null) only creates placeholder parameter 0, which each call fills in with
                // setParameter below.
                queryBuilder.where(Properties.Date.eq(null));
                eatHome_SelectedFoodListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns the copy for the calling thread, so setting its parameter does
        // not disturb a call running on another thread.
        Query<SelectedMeal> query = eatHome_SelectedFoodListQuery.forCurrentThread();
        // Example: date "d" fills parameter 0, and list returns every row whose DATE equals "d",
        // or an empty list if none match.
        query.setParameter(0, date);
        return query.list();
    }

}
