/*
 * Implements the Room database AppDB with a single table, DownloadEntity. createOpenHelper wires a
 * RoomOpenHelper delegate that creates, drops, validates and opens the schema at version 1, then
 * hands it to the configured SQLite helper factory. createInvalidationTracker watches the same
 * table, and getDownloadingDao lazily builds one DAO that shares this database. onOpen must run
 * before DAO queries work as intended, since it stores the database handle and starts invalidation
 * tracking.
 */
package com.quatezo.tracking.data.local.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDB_Impl extends AppDB {
    /**
     * Volatile so the unlocked null check in getDownloadingDao sees a DAO fully built by another
     * thread.
     */
    private volatile DownloadingDao _downloadingDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 1 given to the Delegate is the schema version; the two strings after the delegate
        // are the identity and legacy hashes that RoomOpenHelper compares with the value stored in
        // room_master_table on open.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `DownloadEntity` (`id` TEXT NOT NULL, `file_name` TEXT NOT NULL, `car_plate` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `create_time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // room_master_table holds one row, id 42, whose identity_hash must equal the first
                // string passed to RoomOpenHelper; INSERT OR REPLACE keeps it to that single row
                // if createAllTables runs again.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '33cf1f8ef860fe8e417e4d37fbf2bd3e')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `DownloadEntity`");
                // Listeners are told only after the table is dropped, so an onDestructiveMigration
                // callback sees the schema already gone.
                if (AppDB_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDB_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        AppDB_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (AppDB_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDB_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        AppDB_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The handle is stored before invalidation tracking starts because the tracker
                // works on it; user callbacks run last so they see a fully set-up database.
                AppDB_Impl.this.mDatabase = _db;
                AppDB_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDB_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDB_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        AppDB_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The expected schema is built by hand: six NOT NULL columns, only id with
                // primary-key position 1, no foreign keys or indices. TableInfo.read loads the
                // real table, and any difference, such as an extra column or changed type, fails
                // validation with both descriptions in the message.
                HashMap<String, TableInfo.Column> _columnsDownloadEntity = new HashMap(6);
                _columnsDownloadEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsDownloadEntity.put("file_name", new TableInfo.Column("file_name", "TEXT", true, 0, null, 1));
                _columnsDownloadEntity.put("car_plate", new TableInfo.Column("car_plate", "TEXT", true, 0, null, 1));
                _columnsDownloadEntity.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsDownloadEntity.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                _columnsDownloadEntity.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysDownloadEntity = new HashSet(0);
                HashSet<TableInfo.Index> _indicesDownloadEntity = new HashSet(0);
                TableInfo _infoDownloadEntity = new TableInfo("DownloadEntity", _columnsDownloadEntity, _foreignKeysDownloadEntity, _indicesDownloadEntity);
                TableInfo _existingDownloadEntity = TableInfo.read(_db, "DownloadEntity");
                if (!_infoDownloadEntity.equals(_existingDownloadEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "DownloadEntity(com.quatezo.tracking.data.local.model.DownloadEntity).\n Expected:\n" + _infoDownloadEntity + "\n" + " Found:\n" + _existingDownloadEntity);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "33cf1f8ef860fe8e417e4d37fbf2bd3e", "47bca7827ddf83ada09c2122c2585d21");
        // The callback is the RoomOpenHelper above, so the factory's open lifecycle is what drives
        // createAllTables, schema validation and onOpen.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap(0);
        HashMap<String, Set<String>> _viewTables = new HashMap(0);
        // Only DownloadEntity is tracked; with no shadow or view tables, observers are notified
        // for changes to that table alone.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DownloadEntity");
    }

    @Override
    public void clearAllTables() {
        // Must run off the main thread; the delete runs in a transaction, and the checkpoint and
        // VACUUM sit in finally so they happen even if the delete throws.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `DownloadEntity`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds
            // an outer transaction, and the file is then not compacted.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap();
        // The DAO declares no type converters, so its entry maps to an empty list.
        _typeConvertersMap.put(DownloadingDao.class, DownloadingDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations or specs are declared, so both the spec set and this list are empty.
        return Arrays.asList();
    }

    @Override
    public DownloadingDao getDownloadingDao() {
        // Double-checked locking: the fast path avoids the lock once the DAO exists, and the
        // re-check inside the lock stops two threads from each creating one, so every caller gets
        // the same instance.
        if (_downloadingDao != null) {
            return _downloadingDao;
        } else {
            synchronized (this) {
                if (_downloadingDao == null) {
                    _downloadingDao = new DownloadingDao_Impl(this);
                }
                return _downloadingDao;
            }
        }
    }
}
