// Stand-in for Estimote's device SDK (com.estimote.*), not the maker's code.
package com.estimote.mgmtsdk.feature.settings;

import com.estimote.mgmtsdk.common.exceptions.DeviceConnectionException;

public interface SettingCallback<T> {
    void onSuccess(T value);

    void onFailure(DeviceConnectionException e);
}
