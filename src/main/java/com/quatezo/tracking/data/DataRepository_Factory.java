/*
 * Builds a DataRepository from a RemoteRepository provider: get pulls one RemoteRepository and
 * passes it to newInstance, so every get call yields a new DataRepository, while create only wraps
 * the provider.
 */
package com.quatezo.tracking.data;

import com.quatezo.tracking.data.remote.RemoteRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataRepository_Factory implements Factory<DataRepository> {
    private final Provider<RemoteRepository> remoteRepositoryProvider;

    public DataRepository_Factory(Provider<RemoteRepository> remoteRepositoryProvider) {
        this.remoteRepositoryProvider = remoteRepositoryProvider;
    }

    @Override
    public DataRepository get() {
        return newInstance(remoteRepositoryProvider.get());
    }

    public static DataRepository_Factory create(Provider<RemoteRepository> remoteRepositoryProvider) {
        return new DataRepository_Factory(remoteRepositoryProvider);
    }

    /**
     * Skips the provider, so a caller holding a ready RemoteRepository can build one directly.
     */
    public static DataRepository newInstance(RemoteRepository remoteRepository) {
        return new DataRepository(remoteRepository);
    }
}
