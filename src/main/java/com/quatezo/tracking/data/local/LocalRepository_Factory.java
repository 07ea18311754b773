/*
 * Builds a LocalRepository from a Context provider and a DbHelper provider: get takes one value
 * from each, context first, and passes both to newInstance, so every get call constructs a fresh
 * LocalRepository.
 */
package com.quatezo.tracking.data.local;

import android.content.Context;

import com.quatezo.tracking.data.local.database.DbHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalRepository_Factory implements Factory<LocalRepository> {
    private final Provider<Context> contextProvider;
    private final Provider<DbHelper> dbHelperProvider;

    public LocalRepository_Factory(Provider<Context> contextProvider, Provider<DbHelper> dbHelperProvider) {
        this.contextProvider = contextProvider;
        this.dbHelperProvider = dbHelperProvider;
    }

    @Override
    public LocalRepository get() {
        return newInstance(contextProvider.get(), dbHelperProvider.get());
    }

    public static LocalRepository_Factory create(Provider<Context> contextProvider, Provider<DbHelper> dbHelperProvider) {
        return new LocalRepository_Factory(contextProvider, dbHelperProvider);
    }

    /**
     * Takes both dependencies directly, so a repository can be built without providers; argument
     * order matches the LocalRepository constructor.
     */
    public static LocalRepository newInstance(Context context, DbHelper dbHelper) {
        return new LocalRepository(context, dbHelper);
    }
}
