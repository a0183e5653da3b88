// Small stand-in replacement for the ActiveAndroid library, written for this project.
package com.activeandroid.query;

import android.database.sqlite.SQLiteStatement;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The table part of a {@link Select} or {@link Delete}. Each where() adds an SQL condition whose
 * '?' are bound to its arguments; several where() are AND-ed.
 */
public final class From {
    private final TableInfo mTable;
    private final boolean mDelete;
    private final List<String> mWheres = new ArrayList<>();
    private final List<Object> mArgs = new ArrayList<>();
    private String mOrderBy;

    From(Class<? extends Model> type, boolean delete) {
        mTable = TableInfo.of(type);
        mDelete = delete;
    }

    public From where(String clause, Object... args) {
        mWheres.add("(" + clause + ")");
        Collections.addAll(mArgs, args);
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    /** The matching rows; for a Delete, removes them and returns an empty list. */
    public <T extends Model> List<T> execute() {
        if (mDelete) {
            run("DELETE FROM ", false);
            return new ArrayList<>();
        }
        return mTable.query(select(null), mArgs.toArray());
    }

    /** The first matching row, or null. */
    public <T extends Model> T executeSingle() {
        if (mDelete) {
            execute();
            return null;
        }
        List<T> rows = mTable.query(select(1), mArgs.toArray());
        return rows.isEmpty() ? null : rows.get(0);
    }

    public int count() {
        return (int) run("SELECT COUNT(*) FROM ", true);
    }

    private String select(Integer limit) {
        return "SELECT * FROM " + TableInfo.quote(mTable.getTableName()) + whereSql()
                + (mOrderBy != null ? " ORDER BY " + mOrderBy : "")
                + (limit != null ? " LIMIT " + limit : "");
    }

    private String whereSql() {
        return mWheres.isEmpty() ? "" : " WHERE " + String.join(" AND ", mWheres);
    }

    private long run(String head, boolean count) {
        SQLiteStatement statement = mTable.getDatabase()
                .compileStatement(head + TableInfo.quote(mTable.getTableName()) + whereSql());
        try {
            TableInfo.bind(statement, mArgs.toArray());
            return count ? statement.simpleQueryForLong() : statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }
}
