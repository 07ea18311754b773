/*
 * Exposes DbModule.provideDbName as a String factory with no inputs: each get() calls the module
 * method again and throws NullPointerException with the shown message if it returns null.
 */
package com.quatezo.tracking.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DbModule_ProvideDbNameFactory implements Factory<String> {
  private final DbModule module;

  public DbModule_ProvideDbNameFactory(DbModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideDbName(module);
  }

  public static DbModule_ProvideDbNameFactory create(DbModule module) {
    return new DbModule_ProvideDbNameFactory(module);
  }

  public static String provideDbName(DbModule instance) {
    return Preconditions.checkNotNull(instance.provideDbName(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
