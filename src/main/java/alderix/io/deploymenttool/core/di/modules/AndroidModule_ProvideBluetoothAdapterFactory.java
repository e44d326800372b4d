/*
 * Wraps AndroidModule.provideBluetoothAdapter as a factory. Each get() call runs the module method
 * again and rejects a null result with NullPointerException.
 */
package alderix.io.deploymenttool.core.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import alderix.io.shared.statemonitor.BluetoothAdapterProxy;

public final class AndroidModule_ProvideBluetoothAdapterFactory implements Factory<BluetoothAdapterProxy> {
  private final AndroidModule module;

  public AndroidModule_ProvideBluetoothAdapterFactory(AndroidModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public BluetoothAdapterProxy get() {
    // A null return from the module method is turned into an immediate error here instead of being
    // injected.
    return Preconditions.checkNotNull(
        module.provideBluetoothAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BluetoothAdapterProxy> create(AndroidModule module) {
    return new AndroidModule_ProvideBluetoothAdapterFactory(module);
  }
}
