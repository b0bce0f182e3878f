/*
 * Dagger factory that creates a new VolleyNetworkAdapter on each get call, using the Context its
 * provider returns at that moment. create and newInstance let other Dagger code build the factory
 * or the adapter directly.
 */
package com.obsalio;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VolleyNetworkAdapter_Factory implements Factory<VolleyNetworkAdapter> {
  private final Provider<Context> contextProvider;

  public VolleyNetworkAdapter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public VolleyNetworkAdapter get() {
    return newInstance(contextProvider.get());
  }

  public static VolleyNetworkAdapter_Factory create(Provider<Context> contextProvider) {
    return new VolleyNetworkAdapter_Factory(contextProvider);
  }

  /** Proxies {@link VolleyNetworkAdapter#VolleyNetworkAdapter(Context)}. */
  public static VolleyNetworkAdapter newInstance(Context context) {
    return new VolleyNetworkAdapter(context);
  }
}
