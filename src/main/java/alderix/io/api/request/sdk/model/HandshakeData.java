package alderix.io.api.request.sdk.model;

/**
 * A beacon a device has seen, with the signal strength it was seen at. Sent as the body of the SDK
 * call, with the time it was made.
 */
public class HandshakeData {

    private String uuid;
    private int major;
    private int minor;
    private int rssi;
    private long timestamp;

    public HandshakeData(String uuid, int major, int minor, int rssi) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.rssi = rssi;
        this.timestamp = System.currentTimeMillis();
    }
}
