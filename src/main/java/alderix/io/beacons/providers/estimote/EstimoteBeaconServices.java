/*
 * Builds and holds the full set of Estimote services for one beacon. The constructor creates the
 * get-firmware, uninstall, install, update-firmware and power services once, each with its own new
 * EventBus and with Bluetooth and location state taken from the application. The getters return
 * these same instances.
 */
package alderix.io.beacons.providers.estimote;

import android.app.Application;

import org.greenrobot.eventbus.EventBus;

import alderix.io.beacons.core.BLEService;
import alderix.io.beacons.core.services.BeaconGetFirmwareService;
import alderix.io.beacons.core.services.BeaconInstallService;
import alderix.io.beacons.core.services.BeaconPowerService;
import alderix.io.beacons.core.services.BeaconServices;
import alderix.io.beacons.core.services.BeaconUninstallService;
import alderix.io.beacons.core.services.BeaconUpdateFirmwareService;
import alderix.io.beacons.model.Beacon;
import alderix.io.beacons.providers.estimote.datasource.EstimoteBeaconsDataSource;

/**
 * All services are tied to the beacon given at construction; a different beacon needs a new
 * instance.
 */
public class EstimoteBeaconServices implements BeaconServices {

//region VARIABLES
    private BeaconGetFirmwareService beaconGetFirmwareService;
    private BeaconInstallService beaconInstallService;
    private BeaconUninstallService beaconUninstallService;
    private BeaconUpdateFirmwareService beaconUpdateFirmwareService;
    private BeaconPowerService beaconPowerService;

    /**
     * Passed only to the get-firmware service.
     */
    private EstimoteConverter converter;
    private Beacon beacon;
//endregion

//region CONSTRUCTORS
    public EstimoteBeaconServices(Application application,
                                  Beacon beacon,
                                  EstimoteBeaconProvider beaconProvider,
                                  EstimoteBeaconsDataSource dataSource) {
        this.beacon = beacon;
        this.converter = new EstimoteConverter();
        // Each service gets a separate EventBus from newEventBus, so events posted by one service
        // reach only subscribers registered on that service's bus.
        this.beaconGetFirmwareService = new EstimoteBeaconGetFirmwareService(newEventBus(),
                beacon,
                converter,
                beaconProvider,
                BLEService.getBluetoothState(application),
                BLEService.getLocationState(application));
        this.beaconUninstallService = new EstimoteBeaconUninstallService(newEventBus(),
                beacon,
                BLEService.getBluetoothState(application),
                BLEService.getLocationState(application),
                dataSource);
        // The install and uninstall services share the data source, so both update the same stored
        // beacons.
        this.beaconInstallService = new EstimoteBeaconInstallService(
                newEventBus(),
                beacon,
                BLEService.getBluetoothState(application),
                BLEService.getLocationState(application),
                dataSource
        );
        this.beaconUpdateFirmwareService = new EstimoteBeaconUpdateFirmwareService(
                newEventBus(),
                beacon,
                BLEService.getBluetoothState(application),
                BLEService.getLocationState(application)
        );
        // Needs no bus or state monitors; it reads the beacon passed to each call.
        this.beaconPowerService = new EstimoteBeaconPowerService();

    }
//endregion

//region BeaconServices
    @Override
    public BeaconGetFirmwareService getBeaconGetFirmawareService() {
        return this.beaconGetFirmwareService;
    }

    @Override
    public BeaconInstallService getBeaconInstallService() {
        return this.beaconInstallService;
    }

    @Override
    public BeaconUninstallService getBeaconUninstallService() {
        return this.beaconUninstallService;
    }

    @Override
    public BeaconUpdateFirmwareService getBeaconUpdateFirmwareService() {
        return this.beaconUpdateFirmwareService;
    }

    @Override
    public BeaconPowerService getBeaconPowerService() {
        return this.beaconPowerService;
    }

    @Override
    public Beacon getBeacon() {
        return this.beacon;
    }

    @Override
    public boolean isEddystoneSupported() {
        // Returns false for every beacon.
        return false;
    }
//endregion

//region HELPERS
    private EventBus newEventBus() {
        // A fresh bus from the builder, not the default shared bus.
        return EventBus.builder().build();
    }
//endregion
}
