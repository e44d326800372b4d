/*
 * Error code carrying a string value unchanged, compared by that text through ErrorCode.
 */
package alderix.io.shared.errors;

public class StringErrorCode extends ErrorCode {

    private String code;

    public StringErrorCode(String code) {
        this.code = code;
    }

    @Override
    public String getValue() {
        return code;
    }
}
