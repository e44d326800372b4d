/*
 * Base for requests that call AuthenticatedApi. It stores the api for subclasses' getRequest and
 * passes everything else to BaseRequest.
 */
package alderix.io.api.request.authenticated;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import alderix.io.api.request.BaseRequest;
import alderix.io.api.rest.AuthenticatedApi;

public abstract class BaseAuthenticatedRequest<EventListener, Rq, Rs> extends BaseRequest<EventListener, Rq, Rs> {
    protected AuthenticatedApi api;
    public BaseAuthenticatedRequest(EventBus eventsBus, EventBus globalBus, Gson gson, AuthenticatedApi api) {
        super(eventsBus, globalBus,gson);
        this.api = api;
    }
}
