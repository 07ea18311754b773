/*
 * Adapts AppModule.provideLocalRepository into a Factory: get() resolves a Context and a DbHelper
 * from the held providers, then calls the module method through the static provideLocalRepository,
 * which rejects a null result. create() builds the factory from a module instance and both
 * providers.
 */
package com.quatezo.tracking.di;

import android.content.Context;

import com.quatezo.tracking.data.local.LocalRepository;
import com.quatezo.tracking.data.local.database.DbHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideLocalRepositoryFactory implements Factory<LocalRepository> {
  /**
   * No caching happens in this class: every get() calls this module's provideLocalRepository
   * again.
   */
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DbHelper> dbHelperProvider;

  public AppModule_ProvideLocalRepositoryFactory(AppModule module,
      Provider<Context> contextProvider, Provider<DbHelper> dbHelperProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.dbHelperProvider = dbHelperProvider;
  }

  @Override
  public LocalRepository get() {
    // Both providers are resolved on every call, context first and dbHelper second, before the
    // module method runs.
    return provideLocalRepository(module, contextProvider.get(), dbHelperProvider.get());
  }

  public static AppModule_ProvideLocalRepositoryFactory create(AppModule module,
      Provider<Context> contextProvider, Provider<DbHelper> dbHelperProvider) {
    return new AppModule_ProvideLocalRepositoryFactory(module, contextProvider, dbHelperProvider);
  }

  public static LocalRepository provideLocalRepository(AppModule instance, Context context,
      DbHelper dbHelper) {
    // If the module method returns null, checkNotNull throws a NullPointerException carrying this
    // message, because the binding is not declared @Nullable.
    return Preconditions.checkNotNull(instance.provideLocalRepository(context, dbHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
