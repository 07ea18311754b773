/*
 * Maps the AppDbHelper implementation onto the DbHelper type: get() obtains an AppDbHelper from
 * its provider and passes it to DbModule.provideDbHelper, whose result is returned as a DbHelper
 * after a null check. AppModule_ProvideLocalRepositoryFactory above takes a Provider<DbHelper>,
 * which is the kind of input this factory serves.
 */
package com.quatezo.tracking.di;

import com.quatezo.tracking.data.local.database.AppDbHelper;
import com.quatezo.tracking.data.local.database.DbHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_ProvideDbHelperFactory implements Factory<DbHelper> {
  private final DbModule module;

  private final Provider<AppDbHelper> appDbHelperProvider;

  public DbModule_ProvideDbHelperFactory(DbModule module,
      Provider<AppDbHelper> appDbHelperProvider) {
    this.module = module;
    this.appDbHelperProvider = appDbHelperProvider;
  }

  @Override
  public DbHelper get() {
    return provideDbHelper(module, appDbHelperProvider.get());
  }

  public static DbModule_ProvideDbHelperFactory create(DbModule module,
      Provider<AppDbHelper> appDbHelperProvider) {
    return new DbModule_ProvideDbHelperFactory(module, appDbHelperProvider);
  }

  public static DbHelper provideDbHelper(DbModule instance, AppDbHelper appDbHelper) {
    // A null return from provideDbHelper throws a NullPointerException here instead of reaching
    // consumers.
    return Preconditions.checkNotNull(instance.provideDbHelper(appDbHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
