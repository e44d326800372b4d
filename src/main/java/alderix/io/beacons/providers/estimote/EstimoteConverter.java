/*
 * Maps an Estimote cloud DeviceFirmware onto the Firmware model, copying software, hardware, url
 * and changelog in that order.
 */
package alderix.io.beacons.providers.estimote;

import com.estimote.coresdk.cloud.model.DeviceFirmware;

import alderix.io.beacons.model.Firmware;

public class EstimoteConverter {

    public Firmware convertProviderFrimware(DeviceFirmware deviceFirmware) {
        return new Firmware(deviceFirmware.software,
                deviceFirmware.hardware,
                deviceFirmware.url,
                deviceFirmware.changelog);
    }
}
