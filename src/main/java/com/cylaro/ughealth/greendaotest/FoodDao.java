/*
 * Stores Food objects in a FOOD table of twenty-two columns that has no primary key, through
 * greenDAO's AbstractDao with Void as the key type. The Properties ordinals, the column order in
 * createTable, the 1-based bind indices and the cursor offsets in both readEntity methods all
 * follow one order. A column that is added or moved has to change in all four places together.
 * Entities that are read or inserted get the DaoSession through attachEntity, which lets Food
 * reach other DAOs. Because the key methods return only null or false, greenDAO has no key to tell
 * two Food rows apart, and rows are found through queries on their columns.
 */
package com.cylaro.ughealth.greendaotest;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cylaro.ughealth.entity.Food;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FOOD".
*/
public class FoodDao extends AbstractDao<Food, Void> {

    public static final String TABLENAME = "FOOD";

    /**
     * Properties of entity Food.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * No primary key, like FOOD_TYPE and EAT_TYPE; Food.getUnitList matches UNIT.FOOD_ID
         * against this value.
         */
        public final static Property FoodID = new Property(0, int.class, "foodID", false, "FOOD_ID");
        /**
         * Every String property is a nullable TEXT column, while every int property is an INTEGER
         * NOT NULL column, because a Java int can never be null.
         */
        public final static Property FoodName = new Property(1, String.class, "foodName", false, "FOOD_NAME");
        public final static Property FoodTypeID = new Property(2, int.class, "foodTypeID", false, "FOOD_TYPE_ID");
        public final static Property FoodCode = new Property(3, int.class, "foodCode", false, "FOOD_CODE");
        public final static Property FoodRename = new Property(4, String.class, "foodRename", false, "FOOD_RENAME");
        public final static Property FoodFirstName = new Property(5, String.class, "foodFirstName", false, "FOOD_FIRST_NAME");
        /**
         * Unlike the other id properties this one is a String and is stored as TEXT, so
         * comparisons in queries are textual rather than numeric.
         */
        public final static Property EatTypeID = new Property(6, String.class, "eatTypeID", false, "EAT_TYPE_ID");
        public final static Property UnitID = new Property(7, int.class, "unitID", false, "UNIT_ID");
        public final static Property FoodCurrent = new Property(8, String.class, "foodCurrent", false, "FOOD_CURRENT");
        public final static Property FoodRemark = new Property(9, String.class, "foodRemark", false, "FOOD_REMARK");
        public final static Property Calory = new Property(10, String.class, "calory", false, "CALORY");
        public final static Property OrderID = new Property(11, int.class, "orderID", false, "ORDER_ID");
        public final static Property IsRecommend = new Property(12, int.class, "isRecommend", false, "IS_RECOMMEND");
        public final static Property ImgUrl = new Property(13, String.class, "imgUrl", false, "IMG_URL");
        public final static Property IsEnable = new Property(14, int.class, "isEnable", false, "IS_ENABLE");
        public final static Property CreateDate = new Property(15, String.class, "createDate", false, "CREATE_DATE");
        public final static Property IsCollected = new Property(16, int.class, "isCollected", false, "IS_COLLECTED");
        public final static Property FeedingHabits = new Property(17, String.class, "feedingHabits", false, "FEEDING_HABITS");
        public final static Property FeedingTaste = new Property(18, String.class, "feedingTaste", false, "FEEDING_TASTE");
        public final static Property MealTypeID = new Property(19, int.class, "mealTypeID", false, "MEAL_TYPE_ID");
        public final static Property LabelType = new Property(20, int.class, "labelType", false, "LABEL_TYPE");
        public final static Property Labels = new Property(21, String.class, "labels", false, "LABELS");
    }

    /**
     * Handed to each attached Food so it can load related rows, such as its units; only the
     * two-argument constructor sets it.
     */
    private DaoSession daoSession;


    /**
     * A DAO built this way leaves daoSession null, so entities it attaches get a null session.
     */
    public FoodDao(DaoConfig config) {
        super(config);
    }
    
    public FoodDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true yields CREATE TABLE IF NOT EXISTS "FOOD" (...), so table setup can run
        // again on a database that already has FOOD.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is declared PRIMARY KEY or UNIQUE, so SQLite accepts any number of rows with
        // the same FOOD_ID.
        db.execSQL("CREATE TABLE " + constraint + "\"FOOD\" (" + //
                "\"FOOD_ID\" INTEGER NOT NULL ," + // 0: foodID
                "\"FOOD_NAME\" TEXT," + // 1: foodName
                "\"FOOD_TYPE_ID\" INTEGER NOT NULL ," + // 2: foodTypeID
                "\"FOOD_CODE\" INTEGER NOT NULL ," + // 3: foodCode
                "\"FOOD_RENAME\" TEXT," + // 4: foodRename
                "\"FOOD_FIRST_NAME\" TEXT," + // 5: foodFirstName
                "\"EAT_TYPE_ID\" TEXT," + // 6: eatTypeID
                "\"UNIT_ID\" INTEGER NOT NULL ," + // 7: unitID
                "\"FOOD_CURRENT\" TEXT," + // 8: foodCurrent
                "\"FOOD_REMARK\" TEXT," + // 9: foodRemark
                "\"CALORY\" TEXT," + // 10: calory
                "\"ORDER_ID\" INTEGER NOT NULL ," + // 11: orderID
                "\"IS_RECOMMEND\" INTEGER NOT NULL ," + // 12: isRecommend
                "\"IMG_URL\" TEXT," + // 13: imgUrl
                "\"IS_ENABLE\" INTEGER NOT NULL ," + // 14: isEnable
                "\"CREATE_DATE\" TEXT," + // 15: createDate
                "\"IS_COLLECTED\" INTEGER NOT NULL ," + // 16: isCollected
                "\"FEEDING_HABITS\" TEXT," + // 17: feedingHabits
                "\"FEEDING_TASTE\" TEXT," + // 18: feedingTaste
                "\"MEAL_TYPE_ID\" INTEGER NOT NULL ," + // 19: mealTypeID
                "\"LABEL_TYPE\" INTEGER NOT NULL ," + // 20: labelType
                "\"LABELS\" TEXT);"); // 21: labels
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw an SQL
        // error rather than silently succeed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOOD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Food entity) {
        // greenDAO reuses compiled statements, so bindings are cleared first. Any String field
        // that is null is skipped below and must read as NULL, not as the value bound for the
        // previous Food.
        stmt.clearBindings();
        // Bind index is property ordinal plus one. For example, FoodID (ordinal 0) goes to
        // parameter 1, IsCollected (ordinal 16) goes to parameter 17, and Labels (ordinal 21) goes
        // to parameter 22.
        stmt.bindLong(1, entity.getFoodID());
 
        String foodName = entity.getFoodName();
        if (foodName != null) {
            stmt.bindString(2, foodName);
        }
        // int fields are bound unconditionally, matching their NOT NULL columns; only the String
        // fields between them have null checks.
        stmt.bindLong(3, entity.getFoodTypeID());
        stmt.bindLong(4, entity.getFoodCode());
 
        String foodRename = entity.getFoodRename();
        if (foodRename != null) {
            stmt.bindString(5, foodRename);
        }
 
        String foodFirstName = entity.getFoodFirstName();
        if (foodFirstName != null) {
            stmt.bindString(6, foodFirstName);
        }
 
        String eatTypeID = entity.getEatTypeID();
        if (eatTypeID != null) {
            stmt.bindString(7, eatTypeID);
        }
        stmt.bindLong(8, entity.getUnitID());
 
        String foodCurrent = entity.getFoodCurrent();
        if (foodCurrent != null) {
            stmt.bindString(9, foodCurrent);
        }
 
        String foodRemark = entity.getFoodRemark();
        if (foodRemark != null) {
            stmt.bindString(10, foodRemark);
        }
 
        String calory = entity.getCalory();
        if (calory != null) {
            stmt.bindString(11, calory);
        }
        // orderID and isRecommend occupy parameters 12 and 13, right after calory at 11.
        // Reordering these lines without changing the indices would not change where values land;
        // the index argument alone decides that.
        stmt.bindLong(12, entity.getOrderID());
        stmt.bindLong(13, entity.getIsRecommend());
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(14, imgUrl);
        }
        stmt.bindLong(15, entity.getIsEnable());
 
        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(16, createDate);
        }
        stmt.bindLong(17, entity.getIsCollected());
 
        String feedingHabits = entity.getFeedingHabits();
        if (feedingHabits != null) {
            stmt.bindString(18, feedingHabits);
        }
 
        String feedingTaste = entity.getFeedingTaste();
        if (feedingTaste != null) {
            stmt.bindString(19, feedingTaste);
        }
        stmt.bindLong(20, entity.getMealTypeID());
        stmt.bindLong(21, entity.getLabelType());
 
        String labels = entity.getLabels();
        if (labels != null) {
            stmt.bindString(22, labels);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Food entity) {
        // This overload must bind exactly the same parameters as the DatabaseStatement version
        // above. greenDAO calls one or the other depending on the statement type it holds, so
        // changing only one would store different data for the same Food.
        stmt.clearBindings();
        // foodID again goes to parameter 1, because the indices here must match the other overload
        // value for value.
        stmt.bindLong(1, entity.getFoodID());
 
        String foodName = entity.getFoodName();
        if (foodName != null) {
            stmt.bindString(2, foodName);
        }
        stmt.bindLong(3, entity.getFoodTypeID());
        stmt.bindLong(4, entity.getFoodCode());
 
        String foodRename = entity.getFoodRename();
        if (foodRename != null) {
            stmt.bindString(5, foodRename);
        }
 
        String foodFirstName = entity.getFoodFirstName();
        if (foodFirstName != null) {
            stmt.bindString(6, foodFirstName);
        }
 
        String eatTypeID = entity.getEatTypeID();
        if (eatTypeID != null) {
            stmt.bindString(7, eatTypeID);
        }
        stmt.bindLong(8, entity.getUnitID());
 
        String foodCurrent = entity.getFoodCurrent();
        if (foodCurrent != null) {
            stmt.bindString(9, foodCurrent);
        }
 
        String foodRemark = entity.getFoodRemark();
        if (foodRemark != null) {
            stmt.bindString(10, foodRemark);
        }
 
        String calory = entity.getCalory();
        if (calory != null) {
            stmt.bindString(11, calory);
        }
        stmt.bindLong(12, entity.getOrderID());
        stmt.bindLong(13, entity.getIsRecommend());
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(14, imgUrl);
        }
        stmt.bindLong(15, entity.getIsEnable());
 
        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(16, createDate);
        }
        stmt.bindLong(17, entity.getIsCollected());
 
        String feedingHabits = entity.getFeedingHabits();
        if (feedingHabits != null) {
            stmt.bindString(18, feedingHabits);
        }
 
        String feedingTaste = entity.getFeedingTaste();
        if (feedingTaste != null) {
            stmt.bindString(19, feedingTaste);
        }
        stmt.bindLong(20, entity.getMealTypeID());
        stmt.bindLong(21, entity.getLabelType());
 
        String labels = entity.getLabels();
        if (labels != null) {
            stmt.bindString(22, labels);
        }
    }

    @Override
    protected final void attachEntity(Food entity) {
        // The base class's own attach step runs first, before the session is set.
        super.attachEntity(entity);
        // Gives the entity the session stored at construction, so relation getters such as
        // getUnitList can query other DAOs. With the one-argument constructor this passes null.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // FOOD has no key column, so null is the only key any row can have, whatever the cursor
        // holds.
        return null;
    }    

    @Override
    public Food readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where FOOD's columns begin, which is nonzero when they
        // follow another entity's columns in a joined query. For example, with offset 3, foodName
        // comes from column 4 and labels from column 24. The NOT NULL columns are read with getInt
        // with no null check, while TEXT columns turn SQL NULL into a null String.
        Food entity = new Food( //
            cursor.getInt(offset + 0), // foodID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // foodName
            cursor.getInt(offset + 2), // foodTypeID
            cursor.getInt(offset + 3), // foodCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // foodRename
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // foodFirstName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // eatTypeID
            cursor.getInt(offset + 7), // unitID
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // foodCurrent
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // foodRemark
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // calory
            cursor.getInt(offset + 11), // orderID
            cursor.getInt(offset + 12), // isRecommend
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // imgUrl
            cursor.getInt(offset + 14), // isEnable
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // createDate
            cursor.getInt(offset + 16), // isCollected
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // feedingHabits
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // feedingTaste
            cursor.getInt(offset + 19), // mealTypeID
            cursor.getInt(offset + 20), // labelType
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // labels
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Food entity, int offset) {
        // Refills an existing Food in the same order and with the same null handling as the
        // constructor call above, so the two must stay in step.
        entity.setFoodID(cursor.getInt(offset + 0));
        entity.setFoodName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFoodTypeID(cursor.getInt(offset + 2));
        entity.setFoodCode(cursor.getInt(offset + 3));
        entity.setFoodRename(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFoodFirstName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEatTypeID(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUnitID(cursor.getInt(offset + 7));
        entity.setFoodCurrent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFoodRemark(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCalory(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setOrderID(cursor.getInt(offset + 11));
        entity.setIsRecommend(cursor.getInt(offset + 12));
        entity.setImgUrl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIsEnable(cursor.getInt(offset + 14));
        entity.setCreateDate(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIsCollected(cursor.getInt(offset + 16));
        entity.setFeedingHabits(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setFeedingTaste(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setMealTypeID(cursor.getInt(offset + 19));
        entity.setLabelType(cursor.getInt(offset + 20));
        entity.setLabels(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(Food entity, long rowId) {
        // No key column, so the row id is not kept.
        return null;
    }
    
    @Override
    public Void getKey(Food entity) {
        return null;
    }

    @Override
    public boolean hasKey(Food entity) {
        // Because this is false for every Food, AbstractDao.save always takes the insert path.
        // Since FOOD has no unique constraint, each call adds another row, even for a foodID
        // already stored.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
