/*
 * Supplies Picasso to Dagger by handing the module's providePicasso an Application taken from
 * appProvider on every get(). The factory keeps no instance of its own, so each get() asks the
 * module again. The static providePicasso rejects a null result.
 */
package com.sysabex.paycell.data;

import android.app.Application;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidePicassoFactory implements Factory<Picasso> {
  private final DataModule module;

  private final Provider<Application> appProvider;

  public DataModule_ProvidePicassoFactory(DataModule module,
      Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public Picasso get() {
    return providePicasso(module, appProvider.get());
  }

  public static DataModule_ProvidePicassoFactory create(DataModule module,
      Provider<Application> appProvider) {
    return new DataModule_ProvidePicassoFactory(module, appProvider);
  }

  public static Picasso providePicasso(DataModule instance, Application app) {
    // Preconditions.checkNotNull throws a NullPointerException with this message when the module
    // returns null, so callers never receive a null Picasso.
    return Preconditions.checkNotNull(instance.providePicasso(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
