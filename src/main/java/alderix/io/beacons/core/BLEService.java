/*
 * Builds the vendor integrations a customer has configured and hands out scan services and
 * per-beacon services from them. The customer's provider list is turned into
 * BeaconServicesProvider instances once, at construction, and only the valid ones are kept; later
 * calls only read that list. A beacon is routed to the first kept provider whose key prefixes its
 * provider string. Scan services and the Bluetooth and location monitors are created fresh on each
 * call, each with its own event bus, while the bus made in the constructor goes to the Estimote
 * integration and is exposed through getEventBus.
 */
package alderix.io.beacons.core;

import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import alderix.io.beacons.BeaconServicesProvider;
import alderix.io.beacons.core.scan.DefaultScanService;
import alderix.io.beacons.core.services.BeaconServices;
import alderix.io.beacons.core.services.ScanService;
import alderix.io.beacons.model.Beacon;
import alderix.io.beacons.providers.estimote.EstimoteBeaconServicesProvider;
import alderix.io.beacons.providers.minew.MinewBeaconServicesProvider;
import alderix.io.beacons.providers.mock.MockScanService;
import alderix.io.shared.model.BeaconProvider;
import alderix.io.shared.model.CustomerInfo;
import alderix.io.shared.statemonitor.BluetoothAdapterProxyFactory;
import alderix.io.shared.statemonitor.BluetoothState;
import alderix.io.shared.statemonitor.Impl.DefaultBluetoothState;
import alderix.io.shared.statemonitor.Impl.DefaultLocationState;
import alderix.io.shared.statemonitor.LocationState;

public class BLEService {
    private Application application;
    private EventBus eventBus;
    private List<BeaconServicesProvider> providers;

    public BLEService(Application application, CustomerInfo customerInfo) {
        this.application = application;
        // Must be created before the providers below, since the Estimote integration receives this
        // bus.
        this.eventBus = EventBus.builder().build();
        this.providers = genenrateBeaconServicesProviders(application, customerInfo);
    }

    @NonNull
    private List<BeaconServicesProvider> genenrateBeaconServicesProviders(Application application, CustomerInfo customerInfo) {
        List<BeaconServicesProvider> beaconServiceProviders = new ArrayList<>();
        // A null provider list yields an empty list, so every later beacon lookup returns null.
        List<? extends BeaconProvider> providers = customerInfo.getProviders();
        if (providers != null) {
            for (BeaconProvider provider : providers) {
                // Each configured provider is compared with every supported name, so a name that
                // appears twice in the customer's list produces two integrations.
                for (String providerName : BeaconServicesProvider.SUPPORTED_PROVIDERS) {
                    if (providerName.equals(provider.getName())) {
                        BeaconServicesProvider serviceProvider = null;
                        if (providerName.equals(BeaconServicesProvider.ESTIMOTE_PROVIDER)) {
                            serviceProvider = new EstimoteBeaconServicesProvider(application, eventBus, provider);
                        } else if (providerName.equals(BeaconServicesProvider.MINEW_PROVIDER)) {
                            // The Minew integration receives the customer UUID instead of the
                            // event bus.
                            serviceProvider = new MinewBeaconServicesProvider(application, customerInfo.getUuid(), provider);
                        } else if(providerName.equals(BeaconServicesProvider.ALDERIX_PROVIDER)) {
                            // The "alderix" provider is served by the Minew implementation with
                            // the same arguments.
                            serviceProvider = new MinewBeaconServicesProvider(application, customerInfo.getUuid(), provider);
                        }
                        // Integrations that report themselves invalid are dropped here, so routing
                        // never sees them.
                        if (serviceProvider != null && serviceProvider.isValid()) {
                            beaconServiceProviders.add(serviceProvider);
                        }
                    }
                }
            }
        }
        return beaconServiceProviders;
    }

    public ScanService<ScanService.ScanServiceListener> getScanService() {
        // Without Bluetooth a mock scan service is returned; either way each call returns a new
        // instance with its own event bus.
        if (BluetoothAdapterProxyFactory.isBluetoothAvailable()) {
            return new DefaultScanService(EventBus.builder().build(), providers, BLEService.getBluetoothState(application), BLEService.getLocationState(application));
        } else {
            return new MockScanService(EventBus.builder().build());
        }
    }

    public BeaconServices getBeaconServices(Beacon beacon) {
        BeaconServicesProvider provider = getProvider(beacon);
        return provider != null ? provider.getBeaconServices(beacon) : null;
    }

    /**
     * Supported means some kept provider matched and returned non-null services for this beacon.
     */
    public boolean isBeaconProviderSupported(Beacon beacon) {
        return getBeaconServices(beacon) != null;
    }

    /**
     * Matching is case-insensitive and by prefix: with a provider key "estimote", a beacon
     * provider string "Estimote-abc" matches. Providers are tried in list order, so the first
     * match wins, and a beacon with a null provider string matches none.
     */
    private BeaconServicesProvider getProvider(Beacon beacon) {
        for (BeaconServicesProvider provider : providers) {
            String beaconProvider = beacon.getProvider();
            if (beaconProvider != null && beaconProvider.toLowerCase().startsWith(provider.getBeaconProviderKey().toLowerCase())) {
                return provider;
            }
        }
        return null;
    }

    /**
     * Each call builds a new monitor with its own event bus over the adapter proxy from the
     * factory.
     */
    public static BluetoothState getBluetoothState(Application application) {
        return new DefaultBluetoothState(EventBus.builder().build(), BluetoothAdapterProxyFactory.getBluetoothAdapterProxy());
    }

    /**
     * Wraps the system LocationManager taken from the application context in a new monitor with
     * its own bus.
     */
    public static LocationState getLocationState(Application application) {
        return new DefaultLocationState(EventBus.builder().build(),
                (LocationManager) application.getApplicationContext().getSystemService(Context.LOCATION_SERVICE));
    }

    public EventBus getEventBus() {
        return eventBus;
    }
}
