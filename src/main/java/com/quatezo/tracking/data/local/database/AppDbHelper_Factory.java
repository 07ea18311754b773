/*
 * Builds an AppDbHelper around an AppDB: each get call fetches the database from its provider and
 * wraps it in a new helper, while newInstance accepts an AppDB directly.
 */
package com.quatezo.tracking.data.local.database;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppDbHelper_Factory implements Factory<AppDbHelper> {
    private final Provider<AppDB> appDBProvider;

    public AppDbHelper_Factory(Provider<AppDB> appDBProvider) {
        this.appDBProvider = appDBProvider;
    }

    @Override
    public AppDbHelper get() {
        return newInstance(appDBProvider.get());
    }

    public static AppDbHelper_Factory create(Provider<AppDB> appDBProvider) {
        return new AppDbHelper_Factory(appDBProvider);
    }

    public static AppDbHelper newInstance(AppDB appDB) {
        return new AppDbHelper(appDB);
    }
}
