// Stand-in for Estimote's device SDK (com.estimote.*), not the maker's code: one named setting of a
// connected device, read with get or written through a SettingsEditor.
package com.estimote.mgmtsdk.feature.settings;

import com.estimote.mgmtsdk.connection.api.DeviceConnection;

public class Setting<T> {
    final DeviceConnection connection;
    final String name;

    public Setting(DeviceConnection connection, String name) {
        this.connection = connection;
        this.name = name;
    }

    public void get(SettingCallback<T> callback) {
        connection.read(name, callback);
    }
}
