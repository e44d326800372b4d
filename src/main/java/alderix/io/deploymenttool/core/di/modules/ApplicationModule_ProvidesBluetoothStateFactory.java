/*
 * Supplies BluetoothState by passing the BluetoothAdapterProxy from bluetoothAdapterProvider to
 * ApplicationModule.providesBluetoothState.
 */
package alderix.io.deploymenttool.core.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import alderix.io.shared.statemonitor.BluetoothAdapterProxy;
import alderix.io.shared.statemonitor.BluetoothState;

public final class ApplicationModule_ProvidesBluetoothStateFactory implements Factory<BluetoothState> {
  private final ApplicationModule module;
  private final Provider<BluetoothAdapterProxy> bluetoothAdapterProvider;

  public ApplicationModule_ProvidesBluetoothStateFactory(
      ApplicationModule module,
      Provider<BluetoothAdapterProxy> bluetoothAdapterProvider) {
    // These asserts run only with Java assertions enabled; otherwise a null provider only fails
    // inside get().
    assert module != null;
    this.module = module;
    assert bluetoothAdapterProvider != null;
    this.bluetoothAdapterProvider = bluetoothAdapterProvider;
  }

  /**
   * The adapter proxy is fetched and the module is called again on every get(). A null
   * BluetoothState throws with the message below instead of being injected.
   */
  @Override
  public BluetoothState get() {
    return Preconditions.checkNotNull(
        module.providesBluetoothState(bluetoothAdapterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor.
   */
  public static Factory<BluetoothState> create(
      ApplicationModule module,
      Provider<BluetoothAdapterProxy> bluetoothAdapterProvider) {
    return new ApplicationModule_ProvidesBluetoothStateFactory(module, bluetoothAdapterProvider);
  }
}
