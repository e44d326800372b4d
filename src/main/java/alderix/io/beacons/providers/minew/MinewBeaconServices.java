/*
 * Builds the full set of per-beacon services for one Minew-provider beacon and hands them out
 * through getters. The constructor creates the power service first, because the MinewManager it
 * builds next needs that beacon's supported power list. The install and uninstall services share
 * that one MinewManager, and they also get the Bluetooth and location state read from the
 * application at construction time. Each service gets its own EventBus instance.
 */
package alderix.io.beacons.providers.minew;

import android.app.Application;

import com.yunliwuli.beacon.kit.manager.YlwlManager;

import org.greenrobot.eventbus.EventBus;

import alderix.io.beacons.core.BLEService;
import alderix.io.beacons.core.services.BeaconGetFirmwareService;
import alderix.io.beacons.core.services.BeaconInstallService;
import alderix.io.beacons.core.services.BeaconPowerService;
import alderix.io.beacons.core.services.BeaconServices;
import alderix.io.beacons.core.services.BeaconUninstallService;
import alderix.io.beacons.core.services.BeaconUpdateFirmwareService;
import alderix.io.beacons.model.Beacon;

public class MinewBeaconServices implements BeaconServices {

    private Beacon beacon;
    private BeaconGetFirmwareService beaconGetFirmwareService;
    private BeaconInstallService beaconInstallService;
    private BeaconUninstallService beaconUninstallService;
    private BeaconUpdateFirmwareService beaconUpdateFirmwareService;
    private BeaconPowerService beaconPowerService;
    protected MinewManager minewmanager;


    /**
     * All services are created eagerly here, so one object serves exactly one beacon for its whole
     * lifetime. The beacon field is only set in this constructor.
     */
    public MinewBeaconServices(Application application, Beacon beacon, MinewBeaconProvider beaconProvider){
        this.beacon = beacon;
        beaconPowerService = new MinewBeaconPowerService();
        minewmanager = new MinewManager(YlwlManager.getInstance(application.getApplicationContext()),
                beaconProvider,
                beaconPowerService.getSupportedAlderixBeaconPower(beacon));
        beaconGetFirmwareService = new MinewBeaconGetFirmwareService(newEventBus());
        beaconUninstallService = new MinewBeaconUninstallService(newEventBus(), beacon, minewmanager, BLEService.getBluetoothState(application), BLEService.getLocationState(application) );
        beaconInstallService = new MinewBeaconInstallService(newEventBus(), beacon, minewmanager, BLEService.getBluetoothState(application), BLEService.getLocationState(application));
        beaconUpdateFirmwareService = new MinewBeaconUpdateFirmwareService(newEventBus());
    }



    @Override
    public BeaconGetFirmwareService getBeaconGetFirmawareService() {
        return beaconGetFirmwareService;
    }

    @Override
    public BeaconInstallService getBeaconInstallService() {
        return beaconInstallService;
    }

    @Override
    public BeaconUninstallService getBeaconUninstallService() {
        return beaconUninstallService;
    }

    @Override
    public BeaconUpdateFirmwareService getBeaconUpdateFirmwareService() {
        return beaconUpdateFirmwareService;
    }

    @Override
    public BeaconPowerService getBeaconPowerService() {
        return beaconPowerService;
    }

    @Override
    public Beacon getBeacon() {
        return beacon;
    }

    /**
     * Returns a fresh bus on every call rather than a shared one, so an event posted by one
     * service reaches only subscribers registered on that service's own bus.
     */
    private EventBus newEventBus() { return EventBus.builder().build(); }

    @Override
    public boolean isEddystoneSupported() { return false; }
}
