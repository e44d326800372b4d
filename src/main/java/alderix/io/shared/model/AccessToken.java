package alderix.io.shared.model;

/**
 * Token issued by the server at login; sent back as "Authorization: <tokenType> <accessToken>".
 * Gson maps the fields to access_token and token_type.
 */
public class AccessToken {

    private String accessToken;
    private String tokenType;

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }
}
