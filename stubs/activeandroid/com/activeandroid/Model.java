// Small stand-in replacement for the ActiveAndroid library, written for this project.
package com.activeandroid;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Base class of the stored entities: one instance is one row of the class's {@link
 * com.activeandroid.annotation.Table}, its {@link com.activeandroid.annotation.Column} fields the
 * columns. Subclasses need a no-argument constructor to be loaded.
 */
public abstract class Model {
    /** Row id, null until the row is saved or loaded. */
    Long mId;

    public final Long getId() {
        return mId;
    }

    /**
     * Inserts the row when it has no id yet, otherwise updates it. Returns the row id; -1 when the
     * insert failed (e.g. a unique group conflict), as SQLiteDatabase.insert reports it.
     */
    public final Long save() {
        TableInfo info = TableInfo.of(getClass());
        SQLiteDatabase db = info.getDatabase();
        ContentValues values = new ContentValues();
        for (Map.Entry<String, Field> column : info.getColumns().entrySet()) {
            Object value;
            try {
                value = TableInfo.toSql(column.getValue().get(this));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            String key = TableInfo.quote(column.getKey());
            if (value == null) {
                values.putNull(key);
            } else if (value instanceof Long) {
                values.put(key, (Long) value);
            } else if (value instanceof Double) {
                values.put(key, (Double) value);
            } else {
                values.put(key, (String) value);
            }
        }
        String table = TableInfo.quote(info.getTableName());
        if (mId == null) {
            mId = db.insert(table, null, values);
        } else {
            db.update(table, values, TableInfo.quote(info.getIdName()) + " = ?", new String[] {mId.toString()});
        }
        return mId;
    }

    /** Deletes the row; rows referring to it follow their column's onDelete action. */
    public final void delete() {
        if (mId == null) {
            return;
        }
        TableInfo info = TableInfo.of(getClass());
        info.getDatabase().delete(TableInfo.quote(info.getTableName()),
                TableInfo.quote(info.getIdName()) + " = ?", new String[] {mId.toString()});
    }
}
