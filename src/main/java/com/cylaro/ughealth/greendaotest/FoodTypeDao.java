package com.cylaro.ughealth.greendaotest;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cylaro.ughealth.entity.FoodType;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FOOD_TYPE".
*/
public class FoodTypeDao extends AbstractDao<FoodType, Void> {

    /**
     * No key column, so this DAO can only insert and query; key-based calls have nothing to work
     * on.
     */
    public static final String TABLENAME = "FOOD_TYPE";

    /**
     * Properties of entity FoodType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * FOOD_TYPE_ID is not the primary key, so duplicate ids are accepted by the table.
         */
        public final static Property FoodTypeID = new Property(0, int.class, "foodTypeID", false, "FOOD_TYPE_ID");
        public final static Property FoodTypeName = new Property(1, String.class, "foodTypeName", false, "FOOD_TYPE_NAME");
    }


    public FoodTypeDao(DaoConfig config) {
        super(config);
    }
    
    public FoodTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Both columns follow Property ordinals 0 and 1; reordering here requires matching changes
        // to binds and cursor offsets.
        db.execSQL("CREATE TABLE " + constraint + "\"FOOD_TYPE\" (" + //
                "\"FOOD_TYPE_ID\" INTEGER NOT NULL ," + // 0: foodTypeID
                "\"FOOD_TYPE_NAME\" TEXT);"); // 1: foodTypeName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOOD_TYPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FoodType entity) {
        // Needed because the statement is reused; a null name would otherwise keep the previous
        // row's binding.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getFoodTypeID());
 
        // A null name is left unbound and stored as NULL.
        String foodTypeName = entity.getFoodTypeName();
        if (foodTypeName != null) {
            stmt.bindString(2, foodTypeName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FoodType entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getFoodTypeID());
 
        String foodTypeName = entity.getFoodTypeName();
        if (foodTypeName != null) {
            stmt.bindString(2, foodTypeName);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Always null because the table has no key to read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public FoodType readEntity(Cursor cursor, int offset) {
        FoodType entity = new FoodType( //
            cursor.getInt(offset + 0), // foodTypeID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // foodTypeName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FoodType entity, int offset) {
        entity.setFoodTypeID(cursor.getInt(offset + 0));
        entity.setFoodTypeName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(FoodType entity, long rowId) {
        // The row id is not kept because the entity has no key field.
        return null;
    }
    
    @Override
    public Void getKey(FoodType entity) {
        return null;
    }

    @Override
    public boolean hasKey(FoodType entity) {
        // Always false, so every save goes the insert path rather than an update by key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
