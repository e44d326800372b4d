/*
 * Implements Dagger's Factory for the beacons presenter binding. It keeps the module and one
 * Provider per argument of providesDefaultBeaconsPresenter. On each get it asks every provider for
 * an instance and passes them to that method. get does no caching of its own and calls the module
 * method on every call.
 */
package alderix.io.deploymenttool.ui.deploy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import alderix.io.api.request.authenticated.beacon.ArchiveBeaconByIdRequest;
import alderix.io.api.request.authenticated.beacon.CopyBeaconByIdRequest;
import alderix.io.api.request.authenticated.beacon.MuteBeaconByIdRequest;
import alderix.io.api.request.authenticated.beacon.ReplaceBeaconByIdRequest;
import alderix.io.api.request.authenticated.beacon.UnmuteBeaconByIdRequest;
import alderix.io.deploymenttool.core.errorhandling.ErrorResolver;
import alderix.io.deploymenttool.ui.deploy.mvp.BeaconsPresenter;

public final class DeployActivityModule_ProvidesDefaultBeaconsPresenterFactory
  implements Factory<BeaconsPresenter> {
  /**
   * Module instance whose provides method builds the presenter on every get.
   */
  private final DeployActivityModule module;

  /**
   * Providers are held instead of instances, so each dependency is fetched when get runs, not when
   * the factory is built.
   */
  private final Provider<ErrorResolver> errorResolverProvider;

  private final Provider<MuteBeaconByIdRequest> muteBeaconByIdRequestProvider;

  private final Provider<UnmuteBeaconByIdRequest> unmuteBeaconByIdRequestProvider;

  private final Provider<CopyBeaconByIdRequest> copyBeaconByIdRequestProvider;

  private final Provider<ReplaceBeaconByIdRequest> replaceBeaconByIdRequestProvider;

  private final Provider<ArchiveBeaconByIdRequest> archiveBeaconByIdRequestProvider;

  /**
   * The assertions check arguments only when the JVM runs with assertions enabled; otherwise a
   * null provider surfaces as a NullPointerException at the first get.
   */
  public DeployActivityModule_ProvidesDefaultBeaconsPresenterFactory(
      DeployActivityModule module,
      Provider<ErrorResolver> errorResolverProvider,
      Provider<MuteBeaconByIdRequest> muteBeaconByIdRequestProvider,
      Provider<UnmuteBeaconByIdRequest> unmuteBeaconByIdRequestProvider,
      Provider<CopyBeaconByIdRequest> copyBeaconByIdRequestProvider,
      Provider<ReplaceBeaconByIdRequest> replaceBeaconByIdRequestProvider,
      Provider<ArchiveBeaconByIdRequest> archiveBeaconByIdRequestProvider) {
    assert module != null;
    this.module = module;
    assert errorResolverProvider != null;
    this.errorResolverProvider = errorResolverProvider;
    assert muteBeaconByIdRequestProvider != null;
    this.muteBeaconByIdRequestProvider = muteBeaconByIdRequestProvider;
    assert unmuteBeaconByIdRequestProvider != null;
    this.unmuteBeaconByIdRequestProvider = unmuteBeaconByIdRequestProvider;
    assert copyBeaconByIdRequestProvider != null;
    this.copyBeaconByIdRequestProvider = copyBeaconByIdRequestProvider;
    assert replaceBeaconByIdRequestProvider != null;
    this.replaceBeaconByIdRequestProvider = replaceBeaconByIdRequestProvider;
    assert archiveBeaconByIdRequestProvider != null;
    this.archiveBeaconByIdRequestProvider = archiveBeaconByIdRequestProvider;
  }

  /**
   * Providers are called in the module method's parameter order, each once per get. A null
   * presenter from the module fails with the message below instead of reaching the caller.
   */
  @Override
  public BeaconsPresenter get() {
    return Preconditions.checkNotNull(
        module.providesDefaultBeaconsPresenter(
            errorResolverProvider.get(),
            muteBeaconByIdRequestProvider.get(),
            unmuteBeaconByIdRequestProvider.get(),
            copyBeaconByIdRequestProvider.get(),
            replaceBeaconByIdRequestProvider.get(),
            archiveBeaconByIdRequestProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that returns the same object the constructor would, typed as Factory so
   * callers depend only on the interface.
   */
  public static Factory<BeaconsPresenter> create(
      DeployActivityModule module,
      Provider<ErrorResolver> errorResolverProvider,
      Provider<MuteBeaconByIdRequest> muteBeaconByIdRequestProvider,
      Provider<UnmuteBeaconByIdRequest> unmuteBeaconByIdRequestProvider,
      Provider<CopyBeaconByIdRequest> copyBeaconByIdRequestProvider,
      Provider<ReplaceBeaconByIdRequest> replaceBeaconByIdRequestProvider,
      Provider<ArchiveBeaconByIdRequest> archiveBeaconByIdRequestProvider) {
    return new DeployActivityModule_ProvidesDefaultBeaconsPresenterFactory(
        module,
        errorResolverProvider,
        muteBeaconByIdRequestProvider,
        unmuteBeaconByIdRequestProvider,
        copyBeaconByIdRequestProvider,
        replaceBeaconByIdRequestProvider,
        archiveBeaconByIdRequestProvider);
  }
}
