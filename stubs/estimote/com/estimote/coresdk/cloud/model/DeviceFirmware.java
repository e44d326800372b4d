// Stand-in for Estimote's device SDK (com.estimote.*), not the maker's code: a firmware description.
package com.estimote.coresdk.cloud.model;

public class DeviceFirmware {
    public String software;
    public String hardware;
    public String url;
    public String changelog;

    public DeviceFirmware(String software, String hardware, String changelog) {
        this.software = software;
        this.hardware = hardware;
        this.changelog = changelog;
    }
}
