/*
 * Maps LayoutParams objects to rows of a four-column SQLite table and back. Writes go through
 * bindValues, which fills statement parameters 1 to 4 in column order. Reads go through readKey
 * and the two readEntity forms, which take the same columns from a cursor starting at a given
 * offset. After an insert, the generated row id is copied back into the entity, and attachEntity
 * hands the entity the DAO session. _queryMoudle_Params compiles one shared query on its first
 * call and reruns it with a new module id on each later call.
 */
package com.cylaro.ughealth.greendaotest;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cylaro.ughealth.layout.LayoutParams;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "LAYOUT_PARAMS".
*/
public class LayoutParamsDao extends AbstractDao<LayoutParams, Long> {

    public static final String TABLENAME = "LAYOUT_PARAMS";

    /**
     * Properties of entity LayoutParams.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each property's ordinal plus one is its bind parameter index, and the ordinal itself is
         * its cursor offset, so id binds at 1 and is read at offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Foreign key to MOUDLE._id; Moudle.getParams selects its params by this column.
         */
        public final static Property MoudleId = new Property(1, Long.class, "moudleId", false, "MOUDLE_ID");
        public final static Property AppLayoutParamsName = new Property(2, String.class, "appLayoutParamsName", false, "APP_LAYOUT_PARAMS_NAME");
        public final static Property AppLayoutParamsValue = new Property(3, String.class, "appLayoutParamsValue", false, "APP_LAYOUT_PARAMS_VALUE");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and attachEntity passes that null on.
     */
    private DaoSession daoSession;

    private Query<LayoutParams> moudle_ParamsQuery;

    public LayoutParamsDao(DaoConfig config) {
        super(config);
    }
    
    public LayoutParamsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "LAYOUT_PARAMS" (...), so
        // running it against an existing table is not an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LAYOUT_PARAMS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MOUDLE_ID\" INTEGER," + // 1: moudleId
                "\"APP_LAYOUT_PARAMS_NAME\" TEXT," + // 2: appLayoutParamsName
                "\"APP_LAYOUT_PARAMS_VALUE\" TEXT);"); // 3: appLayoutParamsValue
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LAYOUT_PARAMS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LayoutParams entity) {
        // A statement can be bound again for another entity, and null fields are skipped below.
        // Clearing first is what turns a skipped parameter into NULL instead of the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id as NULL, so SQLite assigns the next autoincrement key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long moudleId = entity.getMoudleId();
        if (moudleId != null) {
            stmt.bindLong(2, moudleId);
        }
 
        String appLayoutParamsName = entity.getAppLayoutParamsName();
        if (appLayoutParamsName != null) {
            stmt.bindString(3, appLayoutParamsName);
        }
 
        String appLayoutParamsValue = entity.getAppLayoutParamsValue();
        if (appLayoutParamsValue != null) {
            stmt.bindString(4, appLayoutParamsValue);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LayoutParams entity) {
        // Same bindings as the DatabaseStatement overload above; the two must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long moudleId = entity.getMoudleId();
        if (moudleId != null) {
            stmt.bindLong(2, moudleId);
        }
 
        String appLayoutParamsName = entity.getAppLayoutParamsName();
        if (appLayoutParamsName != null) {
            stmt.bindString(3, appLayoutParamsName);
        }
 
        String appLayoutParamsValue = entity.getAppLayoutParamsValue();
        if (appLayoutParamsValue != null) {
            stmt.bindString(4, appLayoutParamsValue);
        }
    }

    @Override
    protected final void attachEntity(LayoutParams entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LayoutParams readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order, which is also the column order. With offset 2,
        // id comes from column 2, moudleId from 3, the name from 4 and the value from 5. Every
        // column is nullable, so each one is null-checked.
        LayoutParams entity = new LayoutParams( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // moudleId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // appLayoutParamsName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // appLayoutParamsValue
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LayoutParams entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMoudleId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAppLayoutParamsName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAppLayoutParamsValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LayoutParams entity, long rowId) {
        // rowId is the row SQLite just created, and _id is its INTEGER PRIMARY KEY, so the two
        // match: an entity inserted with a null id as row 7 now holds 7.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LayoutParams entity) {
        // Accepts null, unlike hasKey, which calls getId directly and so needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LayoutParams entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "params" to-many relationship of Moudle. */
    public List<LayoutParams> _queryMoudle_Params(Long moudleId) {
        // The lock keeps two threads from both building the query on their first call; only the
        // build is guarded.
        synchronized (this) {
            if (moudle_ParamsQuery == null) {
                QueryBuilder<LayoutParams> queryBuilder = queryBuilder();
                // Placeholder; the real value is set per call with setParameter.
                queryBuilder.where(Properties.MoudleId.eq(null));
                moudle_ParamsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so the parameter set next does not
        // change a query another thread is running.
        Query<LayoutParams> query = moudle_ParamsQuery.forCurrentThread();
        // Index 0 is the single placeholder from the where clause. The list holds every row with
        // that MOUDLE_ID, in no order the query sets.
        query.setParameter(0, moudleId);
        return query.list();
    }

}
