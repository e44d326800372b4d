// Stand-in for Estimote's device SDK (com.estimote.*), not the maker's code.
package com.estimote.mgmtsdk.common.exceptions;

public class DeviceConnectionException extends Exception {
    public DeviceConnectionException(String message) {
        super(message);
    }
}
