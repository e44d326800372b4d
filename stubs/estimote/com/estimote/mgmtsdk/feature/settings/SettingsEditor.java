// Stand-in for Estimote's device SDK (com.estimote.*), not the maker's code: collects settings and
// writes them to the device in one commit.
package com.estimote.mgmtsdk.feature.settings;

import com.estimote.mgmtsdk.connection.api.DeviceConnection;

import java.util.HashMap;
import java.util.Map;

public class SettingsEditor {
    private final DeviceConnection connection;
    private final Map<String, Object> values = new HashMap<>();

    public SettingsEditor(DeviceConnection connection) {
        this.connection = connection;
    }

    public <T> SettingsEditor set(Setting<T> setting, T value) {
        values.put(setting.name, value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public void commit(SettingCallback callback) {
        connection.write(values, callback);
    }
}
