package com.cylaro.ughealth.greendaotest;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cylaro.ughealth.entity.FoodLabel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FOOD_LABEL".
*/
public class FoodLabelDao extends AbstractDao<FoodLabel, Integer> {

    /**
     * Key type Integer maps to LABEL_ID, a declared INTEGER PRIMARY KEY.
     */
    public static final String TABLENAME = "FOOD_LABEL";

    /**
     * Properties of entity FoodLabel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument true marks this as the primary key, the only key column of this
         * table.
         */
        public final static Property LabelID = new Property(0, int.class, "labelID", true, "LABEL_ID");
        public final static Property FeedingHabits = new Property(1, String.class, "FeedingHabits", false, "FEEDING_HABITS");
        public final static Property NoSuitable = new Property(2, String.class, "noSuitable", false, "NO_SUITABLE");
        public final static Property Suitable = new Property(3, String.class, "suitable", false, "SUITABLE");
        public final static Property FeedingTaste = new Property(4, String.class, "FeedingTaste", false, "FEEDING_TASTE");
    }


    public FoodLabelDao(DaoConfig config) {
        super(config);
    }
    
    public FoodLabelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // LABEL_ID is NOT NULL and always bound from an int, so an entity left at its default id
        // inserts as key 0, and a second such insert conflicts on the key.
        db.execSQL("CREATE TABLE " + constraint + "\"FOOD_LABEL\" (" + //
                "\"LABEL_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: labelID
                "\"FEEDING_HABITS\" TEXT," + // 1: FeedingHabits
                "\"NO_SUITABLE\" TEXT," + // 2: noSuitable
                "\"SUITABLE\" TEXT," + // 3: suitable
                "\"FEEDING_TASTE\" TEXT);"); // 4: FeedingTaste
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOOD_LABEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FoodLabel entity) {
        // Clears the previous row's values so any null text field below stays NULL instead of
        // reusing stale data.
        stmt.clearBindings();
        // The key is bound unconditionally because the primitive int getter cannot be null.
        stmt.bindLong(1, entity.getLabelID());
 
        String FeedingHabits = entity.getFeedingHabits();
        if (FeedingHabits != null) {
            stmt.bindString(2, FeedingHabits);
        }
 
        String noSuitable = entity.getNoSuitable();
        if (noSuitable != null) {
            stmt.bindString(3, noSuitable);
        }
 
        String suitable = entity.getSuitable();
        if (suitable != null) {
            stmt.bindString(4, suitable);
        }
 
        String FeedingTaste = entity.getFeedingTaste();
        if (FeedingTaste != null) {
            stmt.bindString(5, FeedingTaste);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FoodLabel entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getLabelID());
 
        String FeedingHabits = entity.getFeedingHabits();
        if (FeedingHabits != null) {
            stmt.bindString(2, FeedingHabits);
        }
 
        String noSuitable = entity.getNoSuitable();
        if (noSuitable != null) {
            stmt.bindString(3, noSuitable);
        }
 
        String suitable = entity.getSuitable();
        if (suitable != null) {
            stmt.bindString(4, suitable);
        }
 
        String FeedingTaste = entity.getFeedingTaste();
        if (FeedingTaste != null) {
            stmt.bindString(5, FeedingTaste);
        }
    }

    @Override
    public Integer readKey(Cursor cursor, int offset) {
        // Reading the key as getInt gives 0 for a NULL cell, but the NOT NULL constraint keeps
        // that from happening.
        return cursor.getInt(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FoodLabel readEntity(Cursor cursor, int offset) {
        // Argument order must follow the constructor's parameter order; all four text columns may
        // be NULL and map to null fields.
        FoodLabel entity = new FoodLabel( //
            cursor.getInt(offset + 0), // labelID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // FeedingHabits
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // noSuitable
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // suitable
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // FeedingTaste
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FoodLabel entity, int offset) {
        entity.setLabelID(cursor.getInt(offset + 0));
        entity.setFeedingHabits(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNoSuitable(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSuitable(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFeedingTaste(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Integer updateKeyAfterInsert(FoodLabel entity, long rowId) {
        // The entity's own id is returned and rowId is ignored, since the key is set by the caller
        // before insert. For an INTEGER PRIMARY KEY both normally match, e.g. id 12 gives row id
        // 12.
        return entity.getLabelID();
    }
    
    @Override
    public Integer getKey(FoodLabel entity) {
        if(entity != null) {
            return entity.getLabelID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FoodLabel entity) {
        // An int key is always present, so a "has key" test has no meaning here and any call
        // throws.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
