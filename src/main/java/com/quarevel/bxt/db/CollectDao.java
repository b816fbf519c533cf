/*
 * Maps Collect entities to and from the COLLECT SQLite table for greenDAO, with a nullable Long
 * primary key in _id. Properties fixes each field's index and column, createTable writes the
 * matching schema, both bindValues methods write an entity into statement slots 1 to 11, and both
 * readEntity methods read cursor columns offset+0 to offset+10 in the same order. These orderings
 * must stay aligned: adding or moving a column means changing Properties, the CREATE statement,
 * both binders and both readers together. After an insert, updateKeyAfterInsert writes the new row
 * id back into the entity.
 */
package com.quarevel.bxt.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quarevel.bxt.db.collect.Collect;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COLLECT".
 */
public class CollectDao extends AbstractDao<Collect, Long> {

    public static final String TABLENAME = "COLLECT";

    /**
     * Properties of entity Collect.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only primary-key property; its column is _id.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The int field to is stored in the INTEGER column TITLE, and the string title in the TEXT
         * column TO, so property and column names differ here and queries should go through these
         * constants.
         */
        public final static Property To = new Property(1, int.class, "to", false, "TITLE");
        public final static Property Title = new Property(2, String.class, "title", false, "TO");
        public final static Property Des = new Property(3, String.class, "des", false, "DES");
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property EnergyOrCost = new Property(5, int.class, "energyOrCost", false, "ENERGY_OR_COST");
        public final static Property LastPosition = new Property(6, int.class, "lastPosition", false, "LAST_POSITION");
        public final static Property AllDataPosition = new Property(7, int.class, "allDataPosition", false, "ALL_DATA_POSITION");
        /**
         * Column P_Path is mixed case; SQLite matches column names without regard to case.
         */
        public final static Property PPath = new Property(8, String.class, "pPath", false, "P_Path");
        public final static Property Hierarchy = new Property(9, String.class, "hierarchy", false, "HIERARCHY");
        public final static Property Positions = new Property(10, String.class, "positions", false, "POSITIONS");
    }


    public CollectDao(DaoConfig config) {
        super(config);
    }

    public CollectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table is already there, so
        // repeated creation calls are harmless.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // NOT NULL is placed only on columns backed by Java primitives, which are always bound;
        // the text columns accept NULL because a null string is left unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"COLLECT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" INTEGER NOT NULL ," + // 1: to
                "\"TO\" TEXT," + // 2: title
                "\"DES\" TEXT," + // 3: des
                "\"TYPE\" INTEGER NOT NULL ," + // 4: type
                "\"ENERGY_OR_COST\" INTEGER NOT NULL ," + // 5: energyOrCost
                "\"LAST_POSITION\" INTEGER NOT NULL ," + // 6: lastPosition
                "\"ALL_DATA_POSITION\" INTEGER NOT NULL ," + // 7: allDataPosition
                "\"P_Path\" TEXT," + // 8: PPath
                "\"HIERARCHY\" TEXT," + // 9: hierarchy
                "\"POSITIONS\" TEXT);"); // 10: positions
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is missing makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLECT\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(Collect entity, long rowId) {
        // Stores the row id SQLite assigned, so later update or delete calls on the same object
        // find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Collect entity) {
        // Prepared statements are reused, so without this a null string, which is skipped below,
        // would keep the value bound for the previous entity in that slot.
        stmt.clearBindings();

        Long id = entity.getId();
        // An unbound id means NULL for the INTEGER PRIMARY KEY column, which lets SQLite assign a
        // new row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Slot numbers are the property ordinal plus one; for example Des has ordinal 3 and is
        // bound to slot 4.
        stmt.bindLong(2, entity.getTo());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String des = entity.getDes();
        if (des != null) {
            stmt.bindString(4, des);
        }
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getEnergyOrCost());
        stmt.bindLong(7, entity.getLastPosition());
        stmt.bindLong(8, entity.getAllDataPosition());

        String PPath = entity.getPPath();
        if (PPath != null) {
            stmt.bindString(9, PPath);
        }

        String hierarchy = entity.getHierarchy();
        if (hierarchy != null) {
            stmt.bindString(10, hierarchy);
        }

        String positions = entity.getPositions();
        if (positions != null) {
            stmt.bindString(11, positions);
        }
    }

    /**
     * Same binding as the SQLiteStatement overload but through greenDAO's DatabaseStatement
     * wrapper; any column change must be made in both.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Collect entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTo());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String des = entity.getDes();
        if (des != null) {
            stmt.bindString(4, des);
        }
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getEnergyOrCost());
        stmt.bindLong(7, entity.getLastPosition());
        stmt.bindLong(8, entity.getAllDataPosition());

        String PPath = entity.getPPath();
        if (PPath != null) {
            stmt.bindString(9, PPath);
        }

        String hierarchy = entity.getHierarchy();
        if (hierarchy != null) {
            stmt.bindString(10, hierarchy);
        }

        String positions = entity.getPositions();
        if (positions != null) {
            stmt.bindString(11, positions);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset and returns null when it holds NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Collect readEntity(Cursor cursor, int offset) {
        // Arguments follow the Collect constructor's order, which must match the column order; int
        // columns are NOT NULL and are read without a null check.
        Collect entity = new Collect( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // to
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // des
                cursor.getInt(offset + 4), // type
                cursor.getInt(offset + 5), // energyOrCost
                cursor.getInt(offset + 6), // lastPosition
                cursor.getInt(offset + 7), // allDataPosition
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // PPath
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // hierarchy
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // positions
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, Collect entity, int offset) {
        // Overwrites every field of an existing entity from the row, using the same offsets as the
        // constructor-based reader above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTo(cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDes(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setEnergyOrCost(cursor.getInt(offset + 5));
        entity.setLastPosition(cursor.getInt(offset + 6));
        entity.setAllDataPosition(cursor.getInt(offset + 7));
        entity.setPPath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setHierarchy(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPositions(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    public Long getKey(Collect entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        }
        return null;
    }

    @Override
    public boolean hasKey(Collect entity) {
        // Dereferences the entity, so it requires a non-null argument, unlike getKey.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls on Collect entities through this DAO.
        return true;
    }

}
