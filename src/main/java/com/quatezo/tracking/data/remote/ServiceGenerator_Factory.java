/*
 * Supplies ServiceGenerator objects: get() pulls a Gson from the held provider and passes it to
 * newInstance, which constructs a new ServiceGenerator every time; create() wraps the Gson
 * provider in a factory.
 */
package com.quatezo.tracking.data.remote;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceGenerator_Factory implements Factory<ServiceGenerator> {
  private final Provider<Gson> gsonProvider;

  public ServiceGenerator_Factory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ServiceGenerator get() {
    return newInstance(gsonProvider.get());
  }

  public static ServiceGenerator_Factory create(Provider<Gson> gsonProvider) {
    return new ServiceGenerator_Factory(gsonProvider);
  }

  public static ServiceGenerator newInstance(Gson gson) {
    return new ServiceGenerator(gson);
  }
}
