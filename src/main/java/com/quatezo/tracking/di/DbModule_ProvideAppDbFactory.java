/*
 * Adapts DbModule.provideAppDb into a Factory: get() fetches a Context and a database name String
 * from its providers and passes both to the module method, and the static provideAppDb refuses a
 * null AppDB. create() builds the factory from the module and the two providers.
 */
package com.quatezo.tracking.di;

import android.content.Context;

import com.quatezo.tracking.data.local.database.AppDB;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_ProvideAppDbFactory implements Factory<AppDB> {
  private final DbModule module;

  private final Provider<Context> contextProvider;

  /**
   * Any String-typed provider is accepted; the name passed to provideAppDb is whatever this
   * provider returns at the time of get().
   */
  private final Provider<String> dbNameProvider;

  public DbModule_ProvideAppDbFactory(DbModule module, Provider<Context> contextProvider,
      Provider<String> dbNameProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.dbNameProvider = dbNameProvider;
  }

  @Override
  public AppDB get() {
    return provideAppDb(module, contextProvider.get(), dbNameProvider.get());
  }

  public static DbModule_ProvideAppDbFactory create(DbModule module,
      Provider<Context> contextProvider, Provider<String> dbNameProvider) {
    return new DbModule_ProvideAppDbFactory(module, contextProvider, dbNameProvider);
  }

  public static AppDB provideAppDb(DbModule instance, Context context, String dbName) {
    // A null AppDB from the module ends in a NullPointerException with this message rather than a
    // null being injected.
    return Preconditions.checkNotNull(instance.provideAppDb(context, dbName), "Cannot return null from a non-@Nullable @Provides method");
  }
}
