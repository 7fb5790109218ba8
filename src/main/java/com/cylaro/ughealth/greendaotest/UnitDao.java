/*
 * Maps Unit entities to the UNIT table, which has four columns: the UNIT_ID key taken from the
 * entity, FOOD_ID, a nullable UNIT_NAME and UNIT_QTY. The static schema methods, the 1-based bind
 * indexes in bindValues and the 0-based cursor offsets in readEntity all follow the column order
 * in Properties and must change together. _queryFood_UnitList lazily builds one shared query that
 * returns the units with a given FOOD_ID, and each call sets its parameter on a per-thread copy.
 * Unlike SelectedMealDao, this DAO keeps no DaoSession field and does not attach a session to
 * entities.
 */
package com.cylaro.ughealth.greendaotest;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cylaro.ughealth.entity.Unit;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** DAO for table "UNIT". */
public class UnitDao extends AbstractDao<Unit, Integer> {

    public static final String TABLENAME = "UNIT";

    /**
     * Properties of entity Unit.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The index order here fixes both the bind index (index + 1) and the cursor offset; only
         * UnitID is the primary key.
         */
        public final static Property UnitID = new Property(0, int.class, "unitID", true, "UNIT_ID");
        public final static Property FoodID = new Property(1, int.class, "foodID", false, "FOOD_ID");
        public final static Property UnitName = new Property(2, String.class, "unitName", false, "UNIT_NAME");
        public final static Property UnitQty = new Property(3, int.class, "unitQty", false, "UNIT_QTY");
    }

    /**
     * Created on the first call to _queryFood_UnitList and reused afterwards.
     */
    private Query<Unit> food_UnitListQuery;

    public UnitDao(DaoConfig config) {
        super(config);
    }
    
    public UnitDao(DaoConfig config, DaoSession daoSession) {
        // The session goes only to the base class; no session field is kept here.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Empty unless ifNotExists is true, in which case the statement tolerates an existing
        // table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // FOOD_ID and UNIT_QTY are NOT NULL and map to int fields, so only UNIT_NAME can hold
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"UNIT\" (" + //
                "\"UNIT_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: unitID
                "\"FOOD_ID\" INTEGER NOT NULL ," + // 1: foodID
                "\"UNIT_NAME\" TEXT," + // 2: unitName
                "\"UNIT_QTY\" INTEGER NOT NULL );"); // 3: unitQty
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UNIT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Unit entity) {
        // Resetting the parameters means a null unitName leaves parameter 3 NULL instead of a
        // value bound for an earlier entity.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUnitID());
        stmt.bindLong(2, entity.getFoodID());
 
        String unitName = entity.getUnitName();
        if (unitName != null) {
            stmt.bindString(3, unitName);
        }
        // Quantity always goes to index 4, whether or not the name was bound.
        stmt.bindLong(4, entity.getUnitQty());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Unit entity) {
        // Mirror of the DatabaseStatement overload for SQLiteStatement; keep the two identical.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUnitID());
        stmt.bindLong(2, entity.getFoodID());
 
        String unitName = entity.getUnitName();
        if (unitName != null) {
            stmt.bindString(3, unitName);
        }
        stmt.bindLong(4, entity.getUnitQty());
    }

    @Override
    public Integer readKey(Cursor cursor, int offset) {
        return cursor.getInt(offset + 0);
    }    

    @Override
    public Unit readEntity(Cursor cursor, int offset) {
        // Only offset + 2 is checked for NULL, because the other three columns are NOT NULL
        // integers.
        Unit entity = new Unit( //
            cursor.getInt(offset + 0), // unitID
            cursor.getInt(offset + 1), // foodID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // unitName
            cursor.getInt(offset + 3) // unitQty
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Unit entity, int offset) {
        // Same offsets as the constructor form, written into an existing instance.
        entity.setUnitID(cursor.getInt(offset + 0));
        entity.setFoodID(cursor.getInt(offset + 1));
        entity.setUnitName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUnitQty(cursor.getInt(offset + 3));
     }
    
    @Override
    protected final Integer updateKeyAfterInsert(Unit entity, long rowId) {
        // The stored key is the entity's unitID, not the rowId passed in; for example, a unitID of
        // 12 stays 12 after insert.
        return entity.getUnitID();
    }
    
    @Override
    public Integer getKey(Unit entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getUnitID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Unit entity) {
        // Throws for any entity, so hasKey is unavailable for this DAO.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "food_UnitList" to-many relationship. */
    public List<Unit> _queryFood_UnitList(int foodID) {
        // Synchronizing only the lazy creation keeps a single shared query; list() runs outside
        // the lock.
        synchronized (this) {
            if (food_UnitListQuery == null) {
                QueryBuilder<Unit> queryBuilder = queryBuilder();
                // eq(null) creates placeholder parameter 0, which setParameter fills on each call.
                queryBuilder.where(Properties.FoodID.eq(null));
                food_UnitListQuery = queryBuilder.build();
            }
        }
        Query<Unit> query = food_UnitListQuery.forCurrentThread();
        // Example: foodID 7 fills parameter 0 on this thread's copy, and list returns every UNIT
        // row with FOOD_ID 7, or an empty list if there are none.
        query.setParameter(0, foodID);
        return query.list();
    }

}
