package alderix.io.beacons;

public class Utils {

    /**
     * Distance in metres from the calibrated power at 1 m and the received RSSI, by the
     * free-space log-distance model: 1 m when rssi equals txPower, ten times farther for every
     * 20 dB less. An RSSI of 0 (no reading) is not special-cased.
     */
    public static double computeDistance(int txPower, int rssi) {
        return Math.pow(10, (txPower - rssi) / 20.0);
    }
}
