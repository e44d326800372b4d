package alderix.io.api.request.authenticated.applications.models;

/**
 * An application registered in the customer's portal, with the key its SDK calls send.
 */
public class PortalApplication {

    private int id;
    private String name;
    private String apiKey;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getApiKey() {
        return apiKey;
    }
}
