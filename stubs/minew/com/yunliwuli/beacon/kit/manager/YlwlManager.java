// Stand-in for the Minew (Yunliwuli) device SDK (com.yunliwuli.*), not the maker's code. Which
// beacons are in range is given by the run: tests and the start put a Device in DEVICES_IN_RANGE
// under its MAC address. connect/disconnect and ConnectionCallback are this stand-in's own guess
// (the app's code names no connect call). Writes to a connected beacon are pending until
// reset_beacon saves them with the beacon's current password; a saved changpassword becomes the
// new password. Callbacks run on the caller's thread.
package com.yunliwuli.beacon.kit.manager;

import android.content.Context;

import com.yunliwuli.beacon.kit.data.CharacteristicInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class YlwlManager {
    public static final Map<String, Device> DEVICES_IN_RANGE = new ConcurrentHashMap<>();
    /** A beacon's characteristics, in the order connect hands them on; the last is the system service. */
    public static final String[] CHARACTERISTICS = {"info", "uuid", "major", "minor", "measured power",
            "transmission power", "broadcasting interval", "connectable", "name", "system"};
    private static final int SYSTEM_SERVICE = 1;

    private static YlwlManager instance;
    private Device connected;

    public static synchronized YlwlManager getInstance(Context context) {
        if (instance == null) {
            instance = new YlwlManager();
        }
        return instance;
    }

    public void connect(String macAddress, ConnectionCallback callback) {
        connected = DEVICES_IN_RANGE.get(macAddress.toUpperCase(Locale.US));
        if (connected == null) {
            callback.onFailure();
            return;
        }
        ArrayList<CharacteristicInfo> characteristics = new ArrayList<>();
        for (int i = 0; i < CHARACTERISTICS.length - 1; i++) {
            characteristics.add(new CharacteristicInfo(0, i));
        }
        characteristics.add(new CharacteristicInfo(SYSTEM_SERVICE, 0));
        callback.onConnected(characteristics);
    }

    public void disconnect() {
        if (connected != null) {
            connected.pending.clear();
            connected = null;
        }
    }

    public boolean write_uuid(String value, int serviceIndex, int characteristicIndex) {
        return write(value, serviceIndex, characteristicIndex);
    }

    public boolean write_majorminor(String value, int serviceIndex, int characteristicIndex) {
        return write(value, serviceIndex, characteristicIndex);
    }

    public boolean write_BroadCastingInterval(String value, int serviceIndex, int characteristicIndex) {
        return write(value, serviceIndex, characteristicIndex);
    }

    public boolean write_transimssionpower(String value, int serviceIndex, int characteristicIndex) {
        return write(value, serviceIndex, characteristicIndex);
    }

    public boolean changpassword(String value, int serviceIndex, int characteristicIndex) {
        return serviceIndex == SYSTEM_SERVICE && write(value, 0, CHARACTERISTICS.length - 1);
    }

    /** Saves the pending writes if the password is the beacon's current one. */
    public boolean reset_beacon(String password, int serviceIndex, int characteristicIndex) {
        if (connected == null || serviceIndex != SYSTEM_SERVICE || !connected.password.equals(password)) {
            return false;
        }
        String newPassword = connected.pending.remove("system");
        connected.values.putAll(connected.pending);
        connected.pending.clear();
        if (newPassword != null) {
            connected.password = newPassword;
        }
        return true;
    }

    private boolean write(String value, int serviceIndex, int characteristicIndex) {
        if (connected == null || serviceIndex != 0 || characteristicIndex >= CHARACTERISTICS.length) {
            return false;
        }
        connected.pending.put(CHARACTERISTICS[characteristicIndex], value);
        return true;
    }

    public interface ConnectionCallback {
        void onConnected(ArrayList<CharacteristicInfo> characteristics);

        void onFailure();
    }

    /** A beacon in range: its saved values by characteristic name, and its password. */
    public static class Device {
        public final Map<String, String> values = new HashMap<>();
        public String password;
        final Map<String, String> pending = new HashMap<>();

        public Device(String password) {
            this.password = password;
        }
    }
}
