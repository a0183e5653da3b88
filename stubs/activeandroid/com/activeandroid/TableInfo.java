// Small stand-in replacement for the ActiveAndroid library, written for this project.
package com.activeandroid;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Mapping of one Model class: table name, id column and {@link Column} fields. Also converts
 * values to and from SQLite and creates the table the first time the class is used.
 */
public final class TableInfo {
    private static final Map<Class<?>, TableInfo> INFOS = new ConcurrentHashMap<>();

    private final Class<? extends Model> mType;
    private final String mTableName;
    private final String mIdName;
    private final Map<String, Field> mColumns = new LinkedHashMap<>();
    private volatile boolean mCreated;

    private TableInfo(Class<? extends Model> type) {
        mType = type;
        Table table = type.getAnnotation(Table.class);
        mTableName = table != null ? table.name() : type.getSimpleName();
        mIdName = table != null ? table.id() : Table.DEFAULT_ID_NAME;
        for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column != null) {
                    field.setAccessible(true);
                    mColumns.putIfAbsent(column.name(), field);
                }
            }
        }
    }

    public static TableInfo of(Class<? extends Model> type) {
        return INFOS.computeIfAbsent(type, t -> new TableInfo(type));
    }

    /** The next use of each class runs CREATE TABLE IF NOT EXISTS again. */
    static void forgetCreatedTables() {
        for (TableInfo info : INFOS.values()) {
            info.mCreated = false;
        }
    }

    public String getTableName() {
        return mTableName;
    }

    public String getIdName() {
        return mIdName;
    }

    /** Column name to field, in declaration order. */
    public Map<String, Field> getColumns() {
        return Collections.unmodifiableMap(mColumns);
    }

    public static String quote(String identifier) {
        return '"' + identifier + '"';
    }

    /** The database, once this table (and the tables its Model columns refer to) exists. */
    public SQLiteDatabase getDatabase() {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        if (!mCreated) {
            synchronized (TableInfo.class) {
                if (!mCreated) {
                    // set first so that a reference back to this class does not loop
                    mCreated = true;
                    try {
                        createTable(db);
                    } catch (RuntimeException e) {
                        mCreated = false;
                        throw e;
                    }
                }
            }
        }
        return db;
    }

    /**
     * This stub creates each table on the first use of its class, with CREATE TABLE IF NOT EXISTS.
     * ActiveAndroid instead creates the tables of all its scanned models when the database is
     * created.
     */
    private void createTable(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(mTableName))
                .append(" (").append(quote(mIdName)).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        Map<String, List<String>> uniqueGroups = new LinkedHashMap<>();
        for (Map.Entry<String, Field> entry : mColumns.entrySet()) {
            Class<?> type = entry.getValue().getType();
            Column column = entry.getValue().getAnnotation(Column.class);
            sql.append(", ").append(quote(entry.getKey())).append(' ').append(sqlType(type));
            if (Model.class.isAssignableFrom(type)) {
                TableInfo referenced = of(type.asSubclass(Model.class));
                referenced.getDatabase();
                sql.append(" REFERENCES ").append(quote(referenced.mTableName))
                        .append('(').append(quote(referenced.mIdName)).append(')')
                        .append(" ON DELETE ").append(column.onDelete().toSql())
                        .append(" ON UPDATE ").append(column.onUpdate().toSql());
            }
            for (String group : column.uniqueGroups()) {
                uniqueGroups.computeIfAbsent(group, g -> new ArrayList<>()).add(quote(entry.getKey()));
            }
        }
        for (List<String> group : uniqueGroups.values()) {
            sql.append(", UNIQUE (").append(String.join(", ", group)).append(") ON CONFLICT FAIL");
        }
        db.execSQL(sql.append(')').toString());
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class || type.isEnum()) {
            return "TEXT";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        // numbers, booleans (1/0), Dates (millis) and Model references (row id)
        return "INTEGER";
    }

    /** Value as stored: Long, Double, String or null (booleans 1/0, Dates millis, enums names, Models ids). */
    public static Object toSql(Object value) {
        if (value == null || value instanceof String || value instanceof Long || value instanceof Double) {
            return value;
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1L : 0L;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Model) {
            return ((Model) value).getId();
        }
        // This stub has no type serializers, so any value type not handled above throws here.
        // ActiveAndroid can convert further types through serializers it registers.
        throw new IllegalArgumentException("Unsupported value type: " + value.getClass().getName());
    }

    /** Binds the arguments to the '?' placeholders, converted by {@link #toSql(Object)}. */
    public static void bind(SQLiteProgram program, Object[] args) {
        for (int i = 0; i < args.length; i++) {
            Object value = toSql(args[i]);
            if (value == null) {
                program.bindNull(i + 1);
            } else if (value instanceof Long) {
                program.bindLong(i + 1, (Long) value);
            } else if (value instanceof Double) {
                program.bindDouble(i + 1, (Double) value);
            } else {
                program.bindString(i + 1, (String) value);
            }
        }
    }

    /** Runs a SELECT on this table and builds one instance per row. */
    public <T extends Model> List<T> query(String sql, Object... args) {
        return query(sql, args, new HashMap<>());
    }

    // loaded: rows already built by this query, so a row referenced twice is loaded once
    private <T extends Model> List<T> query(String sql, Object[] args, Map<String, Model> loaded) {
        List<T> rows = new ArrayList<>();
        Cursor cursor = getDatabase().rawQueryWithFactory((db, driver, editTable, query) -> {
            bind(query, args);
            return new SQLiteCursor(driver, editTable, query);
        }, sql, null, null);
        try {
            while (cursor.moveToNext()) {
                rows.add(read(cursor, loaded));
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    @SuppressWarnings("unchecked")
    private <T extends Model> T read(Cursor cursor, Map<String, Model> loaded) {
        long id = cursor.getLong(cursor.getColumnIndexOrThrow(mIdName));
        String key = mTableName + '#' + id;
        Model model = loaded.get(key);
        if (model != null) {
            return (T) model;
        }
        try {
            java.lang.reflect.Constructor<? extends Model> constructor = mType.getDeclaredConstructor();
            constructor.setAccessible(true);
            model = constructor.newInstance();
            model.mId = id;
            loaded.put(key, model);
            for (Map.Entry<String, Field> entry : mColumns.entrySet()) {
                Field field = entry.getValue();
                int index = cursor.getColumnIndex(entry.getKey());
                if (index < 0 || (cursor.isNull(index) && field.getType().isPrimitive())) {
                    continue;
                }
                field.set(model, cursor.isNull(index) ? null : fromCursor(cursor, index, field.getType(), loaded));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load " + mType.getName(), e);
        }
        return (T) model;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object fromCursor(Cursor cursor, int index, Class<?> type, Map<String, Model> loaded) {
        if (type == String.class) {
            return cursor.getString(index);
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getLong(index) != 0;
        } else if (type == Date.class) {
            return new Date(cursor.getLong(index));
        } else if (type.isEnum()) {
            return Enum.valueOf((Class) type, cursor.getString(index));
        } else if (Model.class.isAssignableFrom(type)) {
            // referenced row, loaded eagerly; null when it no longer exists
            TableInfo referenced = of(type.asSubclass(Model.class));
            long id = cursor.getLong(index);
            Model model = loaded.get(referenced.mTableName + '#' + id);
            if (model != null) {
                return model;
            }
            List<Model> rows = referenced.query("SELECT * FROM " + quote(referenced.mTableName)
                    + " WHERE " + quote(referenced.mIdName) + " = ?", new Object[] {id}, loaded);
            return rows.isEmpty() ? null : rows.get(0);
        }
        // ActiveAndroid also loads byte, short, char and byte[] fields. This stub throws for them,
        // even though toSql accepts Byte and Short values when saving.
        throw new IllegalArgumentException("Unsupported column type: " + type.getName());
    }
}
