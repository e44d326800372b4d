package alderix.io.api.request.sdk.model;

/**
 * A device entering the range of a beacon. Sent as the body of the SDK call, with the time it was made.
 */
public class CheckInData {

    private String uuid;
    private int major;
    private int minor;
    private long timestamp;

    public CheckInData(String uuid, int major, int minor) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.timestamp = System.currentTimeMillis();
    }
}
