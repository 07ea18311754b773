/*
 * Supplies RemoteRepository objects to the dependency graph: get() asks the held provider for a
 * ServiceGenerator and hands it to newInstance, which calls the RemoteRepository constructor, so
 * every get() yields a new repository. create() is the static entry point that wraps a provider in
 * this factory.
 */
package com.quatezo.tracking.data.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteRepository_Factory implements Factory<RemoteRepository> {
  private final Provider<ServiceGenerator> serviceGeneratorProvider;

  public RemoteRepository_Factory(Provider<ServiceGenerator> serviceGeneratorProvider) {
    this.serviceGeneratorProvider = serviceGeneratorProvider;
  }

  @Override
  public RemoteRepository get() {
    // The provider is queried on each call, so whether repositories share one ServiceGenerator is
    // decided by that provider, not here.
    return newInstance(serviceGeneratorProvider.get());
  }

  public static RemoteRepository_Factory create(
      Provider<ServiceGenerator> serviceGeneratorProvider) {
    return new RemoteRepository_Factory(serviceGeneratorProvider);
  }

  public static RemoteRepository newInstance(ServiceGenerator serviceGenerator) {
    return new RemoteRepository(serviceGenerator);
  }
}
