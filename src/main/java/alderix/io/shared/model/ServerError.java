package alderix.io.shared.model;

/**
 * Error body of a failed call (JSON error_message and error_description).
 */
public class ServerError {

    private String errorMessage;
    private String errorDescription;

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
