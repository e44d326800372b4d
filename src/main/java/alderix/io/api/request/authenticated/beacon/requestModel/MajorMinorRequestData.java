/*
 * Holds a major/minor integer pair fixed at construction, which request bodies keyed by major and
 * minor extend.
 */
package alderix.io.api.request.authenticated.beacon.requestModel;

public class MajorMinorRequestData {

    private int Major;
    private int Minor;

    public MajorMinorRequestData(int major, int minor) {
        Major = major;
        Minor = minor;
    }

    public int getMajor() {
        return Major;
    }

    public int getMinor() {
        return Minor;
    }

}
