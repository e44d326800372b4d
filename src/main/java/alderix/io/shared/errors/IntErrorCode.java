/*
 * Int-valued error code whose decimal text drives ErrorCode equality, so 5 matches "5".
 */
package alderix.io.shared.errors;

public class IntErrorCode extends ErrorCode {

    private int code;

    public IntErrorCode(int code) {
        this.code = code;
    }

    @Override
    public String getValue() {
        return "" + code;
    }
}
