package io.alderix.ble.parser;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

import io.alderix.ble.model.Beacon;

/**
 * Reads iBeacon frames from raw advertisement bytes: a run of AD structures [length][type][data],
 * zero-padded. The frame is manufacturer data (type 0xFF): company id (2 bytes), 0x02 0x15, the
 * 16-byte proximity UUID, major and minor (big-endian), then the signed tx power at 1 m. The
 * advertised local name (type 0x08 or 0x09) becomes the beacon's name.
 */
public class BeaconParser {
    private static final int IBEACON_APPLE_COMPANY_ID = 0x004C;
    private static final byte[] IBEACON_PREFIX = {0x02, 0x15};

    /**
     * Returns null for an advertisement with no iBeacon frame.
     */
    public static Beacon parseData(BluetoothDevice device, byte[] scanRecord, int rssi) {
        String name = null;
        ByteBuffer frame = null;
        int i = 0;
        while (i < scanRecord.length && scanRecord[i] != 0) {
            int length = scanRecord[i] & 0xFF;
            int type = scanRecord[i + 1] & 0xFF;
            if (type == 0x08 || type == 0x09) {
                name = new String(scanRecord, i + 2, length - 1, Charset.forName("UTF-8"));
            } else if (type == 0xFF && length == 26 && scanRecord[i + 4] == IBEACON_PREFIX[0] && scanRecord[i + 5] == IBEACON_PREFIX[1]) {
                frame = ByteBuffer.wrap(scanRecord, i + 6, 21);
            }
            i += length + 1;
        }
        if (frame == null) {
            return null;
        }
        UUID uuid = new UUID(frame.getLong(), frame.getLong());
        int major = frame.getShort() & 0xFFFF;
        int minor = frame.getShort() & 0xFFFF;
        return new Beacon(uuid, device.getAddress(), major, minor, frame.get(), rssi, name);
    }

    public static Beacon parseData(ScanResult result) {
        return parseData(result.getDevice(), result.getScanRecord().getBytes(), result.getRssi());
    }

    /**
     * A filter passing only iBeacon frames with this proximity UUID.
     */
    public static ScanFilter createScanFilter(UUID uuid) {
        ByteBuffer data = ByteBuffer.allocate(23).put(IBEACON_PREFIX)
                .putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits());
        ByteBuffer mask = ByteBuffer.allocate(23);
        for (int i = 0; i < 18; i++) {
            mask.put((byte) 0xFF);
        }
        return new ScanFilter.Builder()
                .setManufacturerData(IBEACON_APPLE_COMPANY_ID, data.array(), mask.array())
                .build();
    }
}
