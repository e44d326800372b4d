/*
 * Base for requests against the SDK API: it keeps the SDKApi for subclasses' getRequest
 * implementations and passes the buses and Gson to BaseRequest.
 */
package alderix.io.api.request.sdk;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import alderix.io.api.request.BaseRequest;
import alderix.io.api.rest.SDKApi;

public abstract class BaseSDKApiRequest<EventListener, Rq, Rs> extends BaseRequest<EventListener, Rq, Rs> {
    protected SDKApi api;

    public BaseSDKApiRequest(EventBus eventBus, EventBus globalEventBus, Gson gson, SDKApi api) {
        super(eventBus, globalEventBus, gson);
        this.api = api;
    }
}
