/*
 * Reads and writes DownloadEntity rows through the Room database passed in. The constructor
 * prepares two statement adapters, one binding all six fields for insert and one binding only id
 * for delete. insertAll and deleteAll each wrap their adapter in a transaction, while getAll runs
 * a plain SELECT and maps every row back into a DownloadEntity. The insert's placeholders 1 to 6
 * follow the same column order as the table and as the entity constructor's arguments.
 */
package com.quatezo.tracking.data.local.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quatezo.tracking.data.local.model.DownloadEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DownloadingDao_Impl implements DownloadingDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<DownloadEntity> __insertionAdapterOfDownloadEntity;
    private final EntityDeletionOrUpdateAdapter<DownloadEntity> __deletionAdapterOfDownloadEntity;

    public DownloadingDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfDownloadEntity = new EntityInsertionAdapter<DownloadEntity>(database) {
            @Override
            public String createQuery() {
                // OR ABORT makes a duplicate id raise a constraint error instead of replacing the
                // row; inside insertAll that leaves the transaction unmarked, so none of the batch
                // is kept.
                return "INSERT OR ABORT INTO `DownloadEntity` (`id`,`file_name`,`car_plate`,`name`,`type`,`create_time`) VALUES (?,?,?,?,?,?)";
            }
            
            @Override
            public void bind(SupportSQLiteStatement statement, DownloadEntity value) {
                // A null field binds SQL NULL, but every column is declared NOT NULL, so such an
                // entity fails the insert with a constraint error.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                if (value.getFileName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getFileName());
                }
                if (value.getCarPlate() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getCarPlate());
                }
                if (value.getName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getName());
                }
                if (value.getType() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getType());
                }
                // createTime is a primitive long, so it is always bound and needs no null branch.
                statement.bindLong(6, value.getCreateTime());
            }
        };
        this.__deletionAdapterOfDownloadEntity = new EntityDeletionOrUpdateAdapter<DownloadEntity>(database) {
            @Override
            public String createQuery() {
                // Rows are matched by id alone; the entity's other fields are ignored, and an id
                // with no matching row deletes nothing without error.
                return "DELETE FROM `DownloadEntity` WHERE `id` = ?";
            }
            
            @Override
            public void bind(SupportSQLiteStatement statement, DownloadEntity value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
            }
        };
    }

    @Override
    public void insertAll(DownloadEntity... entities) {
        // Refuses to run inside a suspending transaction; the transaction then groups all
        // entities, so a failure on one rolls back the others.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Takes a varargs array; an empty call inserts nothing and commits an empty
            // transaction.
            this.__insertionAdapterOfDownloadEntity.insert(entities);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteAll(DownloadEntity download) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfDownloadEntity.handle(download);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<DownloadEntity> getAll() {
        // SQLite table names are case-insensitive, so the lowercase name reaches DownloadEntity;
        // there is no ORDER BY, so row order is not defined.
        String _sql = "SELECT * FROM downloadentity";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        // false tells DBUtil not to copy the cursor and null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Indexes are resolved by name once before the loop, so the SELECT * column order does
            // not matter; a missing column throws instead of reading the wrong one.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
            final int _cursorIndexOfCarPlate = CursorUtil.getColumnIndexOrThrow(_cursor, "car_plate");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            // Pre-sized to the row count; an empty table gives an empty list, not null.
            final List<DownloadEntity> _result = new ArrayList<DownloadEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DownloadEntity _item;
                final String _tmpId;
                // The null checks match the entity's nullable String fields even though the schema
                // forbids NULL in these columns.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpFileName;
                if (_cursor.isNull(_cursorIndexOfFileName)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                }
                final String _tmpCarPlate;
                if (_cursor.isNull(_cursorIndexOfCarPlate)) {
                    _tmpCarPlate = null;
                } else {
                    _tmpCarPlate = _cursor.getString(_cursorIndexOfCarPlate);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _item = new DownloadEntity(_tmpId,_tmpFileName,_tmpCarPlate,_tmpName,_tmpType,_tmpCreateTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query released even when mapping throws; release
            // returns the statement to RoomSQLiteQuery's shared pool, so _statement must not be
            // used afterwards.
            _cursor.close();
            _statement.release();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        // All fields are strings or a long, so no type converters are needed.
        return Collections.emptyList();
    }
}
