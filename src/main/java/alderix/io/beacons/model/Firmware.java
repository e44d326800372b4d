/*
 * Holds firmware details for a device: software and hardware strings, an update URL, a changelog,
 * and a flag saying whether an update is needed.
 */
package alderix.io.beacons.model;

public class Firmware {
    /**
     * Not set by the constructor, so it stays false until setRequireUpdate is called.
     */
    private boolean requireUpdate;
    private String software;
    private String hardware;
    private String url;
    private String changelog;

    public Firmware(String software, String hardware, String url, String changelog) {
        this.software = software;
        this.hardware = hardware;
        this.url = url;
        this.changelog = changelog;
    }

    /**
     * Leaves out requireUpdate, so two instances that differ only in that flag print alike.
     */
    @Override
    public String toString() {
        return "Firmware{" +
                "software='" + software + '\'' +
                ", hardware='" + hardware + '\'' +
                ", url='" + url + '\'' +
                ", changelog='" + changelog + '\'' +
                '}';
    }

    public boolean isRequireUpdate() {
        return requireUpdate;
    }

    public String getChangelog() {
        return changelog;
    }

    public String getUrl() {
        return url;
    }

    public String getHardware() {
        return hardware;
    }

    public String getSoftware() {
        return software;
    }

    public void setRequireUpdate(boolean requireUpdate) {
        this.requireUpdate = requireUpdate;
    }
}
