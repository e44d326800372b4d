/*
 * Runs one Retrofit call per execution and turns its outcome into events. A subclass supplies the
 * Call through getRequest and its own success and failure event types through
 * getResponseEventFactory. onStartExecuting stores and enqueues the call, and the callback posts
 * the matching event on the bus from getEventBus(). Failures are also posted on globalBus wrapped
 * in OnGenericRequestFailureEvent. Cancelling drops the stored call, so a late callback for it is
 * ignored.
 */
package alderix.io.api.request;

import com.google.gson.Gson;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import alderix.io.api.request.events.OnGenericRequestFailureEvent;
import alderix.io.api.request.events.OnRequestFailureEvent;
import alderix.io.api.request.events.ResponseEventFactory;
import alderix.io.shared.errors.Error;
import alderix.io.shared.errors.ErrorCode;
import alderix.io.shared.errors.IntErrorCode;
import alderix.io.shared.errors.StringErrorCode;
import alderix.io.shared.events.base.BaseHasSingleExecute;
import alderix.io.shared.events.data.OnEvent;
import alderix.io.shared.model.ServerError;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseRequest<EventListener, Rq, Rs> extends BaseHasSingleExecute<EventListener, Rq> {

    /**
     * Bus shared across requests; this class only posts failures to it.
     */
    protected EventBus globalBus;
    /**
     * The call in flight; null before start, after any response and after cancelling.
     */
    private Call<Rs> call;
    private ResponseEventFactory<Rs> eventFactory;
    private Gson gson;

    public BaseRequest(EventBus eventsBus, EventBus globalBus, Gson gson) {
        super(eventsBus);
        this.globalBus = globalBus;
        // This calls the subclass override before the subclass constructor body runs, so overrides
        // must not depend on subclass fields.
        this.eventFactory = getResponseEventFactory();
        this.gson = gson;
    }

    @Override
    protected void onStartExecuting(Rq data, final DoneCallback doneCallback) {
        call = getRequest(data);
        execute(call, doneCallback);
    }

    @Override
    protected void onCancelExecuting() {
        if (call != null) {
            call.cancel();
            reset();
        }
    }

    protected void execute(Call<Rs> call, final DoneCallback doneCallback) {
        call.enqueue(new Callback<Rs>() {
            @Override
            public void onResponse(Call<Rs> call, Response<Rs> response) {
                // Canceled calls are ignored
                if (!call.isCanceled()) {
                    boolean success = response.isSuccessful();
                    // Cleared before any event is posted, so a listener that cancels from its
                    // handler finds no stored call and nothing happens.
                    reset();
                    if (success) {
                        postSuccessEvent(eventFactory.getSuccessEvent(response.body()));
                        doneCallback.done();
                    } else {
                        int errorCode = response.code();
                        ResponseBody responseBody = response.errorBody();
                        // Stays empty if the error body can't be read or parsed; the catch
                        // swallows every exception, including the one thrown when an empty body
                        // parses to a null ServerError.
                        String errorMessage = "";
                        try {
                            ServerError errorResponse = gson.fromJson(responseBody.string(), ServerError.class);
                            // Prefers errorMessage and falls back to errorDescription. With
                            // message "Bad token" and code 401 the text becomes "Bad token -
                            // (ErrorCode:401)", and with both fields null it becomes "null -
                            // (ErrorCode:401)".
                            errorMessage = errorResponse.getErrorMessage() != null?errorResponse.getErrorMessage():errorResponse.getErrorDescription();
                            errorMessage = String.format("%s - (ErrorCode:%s)",errorMessage, errorCode );

                        } catch (Exception e) {
                        }
                        // On an HTTP error, done is signalled before the failure event is posted,
                        // which is the reverse of the success order above.
                        doneCallback.done();
                        postFailureEvent(eventFactory.getFailureEvent(getError(errorCode, errorMessage)));
                    }
                }
            }

            @Override
            public void onFailure(Call<Rs> call, Throwable t) {
                // Failure with no HTTP response, such as a network error. The Throwable's message,
                // if it has one, becomes the error text under UNKNOW_ERROR_CODE.
                if (!call.isCanceled()) {
                    reset();
                    doneCallback.done();
                    OnRequestFailureEvent failureEvent;
                    if(t != null && t.getMessage() != null) {
                        failureEvent = eventFactory.getFailureEvent(getError(ErrorCodes.UNKNOW_ERROR_CODE, t.getMessage()));
                    } else {
                        failureEvent = eventFactory.getFailureEvent(getError(ErrorCodes.UNKNOW_ERROR_CODE, null));
                    }
                    postFailureEvent(failureEvent);
                }
            }
        });
    }


    protected abstract Call<Rs> getRequest(Rq data);

    protected abstract ResponseEventFactory<Rs> getResponseEventFactory();

    private void reset() {
        if (call != null) {
            call = null;
        }
    }

    protected void postSuccessEvent(OnEvent onEvent) {
        getEventBus().post(onEvent);
    }

    /**
     * Each failure goes out twice: the specific event on this request's bus, then a generic
     * wrapper on the shared globalBus.
     */
    protected void postFailureEvent(OnRequestFailureEvent onEvent) {
        getEventBus().post(onEvent);
        globalBus.post(new OnGenericRequestFailureEvent(onEvent));
    }

    /**
     * The three overloads accept an int, a String or a ready ErrorCode, and each passes this
     * request as the Error's first argument.
     */
    protected Error getError(int errorCode, String message) {
        return new Error(this, new IntErrorCode(errorCode), message);
    }

    protected Error getError(String errorCode, String message) {
        return new Error(this, new StringErrorCode(errorCode), message);
    }

    protected Error getError(ErrorCode errorCode, String message) {
        return new Error(this, errorCode, message);
    }

    /**
     * Holds the fallback code used when a call fails without an HTTP status.
     */
    public static class ErrorCodes {
        private static ErrorCode UNKNOW_ERROR_CODE =  new StringErrorCode("UNKNOW_ERROR_CODE");
    }
}
