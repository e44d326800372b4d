/*
 * The login form. On submit it hides the keyboard and checks the two fields; when both are filled
 * it shows a loading view and runs the injected LoginRequest. The fragment is registered with that
 * request only between onStart and onStop. A success passes the token to the host activity through
 * OnLoginInteractionListener; a failure hides the loading view and shows a toast through the
 * ErrorHandler.
 */
package alderix.io.deploymenttool.ui.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

import alderix.io.api.request.unauthenticated.LoginRequest;
import alderix.io.deploymenttool.MainApplication;
import alderix.io.deploymenttool.R;
import alderix.io.deploymenttool.core.errorhandling.ErrorHandler;
import alderix.io.deploymenttool.core.utils.LoadingViewUtils;
import alderix.io.deploymenttool.ui.utils.Routing;
import alderix.io.deploymenttool.ui.utils.injection.BaseInjectionFragment;
import alderix.io.shared.model.AccessToken;

/**
 * The login form. A filled-in form is sent as a LoginRequest; the token it yields goes to the host
 * activity, which opens the session. The settings button leads to the server URL.
 */
public class LoginFragment extends BaseInjectionFragment implements LoginRequest.Listener {

    @Inject
    LoadingViewUtils loadingViewUtils;
    @Inject
    SharedPreferences prefs;
    @Inject
    ErrorHandler errorHandler;
    @Inject
    LoginRequest loginRequest;
    @Inject
    InputMethodManager inputMethodManager;
    @Inject
    Routing routing;

    private OnLoginInteractionListener listener;
    private EditText usernameEditText;
    private EditText passwordEditText;

    public LoginFragment() {
    }

    @Override
    protected void setupFragmentComponent() {
        // Injected from the component that Routing gives for the logged-out state, as the splash
        // screen is.
        MainApplication.from(this).getAppComponent().getRouting().getNoSessionComponent().inject(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnLoginInteractionListener.
        listener = (OnLoginInteractionListener) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to an activity it has left.
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        usernameEditText = (EditText) view.findViewById(R.id.login_username);
        passwordEditText = (EditText) view.findViewById(R.id.login_password);
        view.findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        view.findViewById(R.id.login_settings_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                routing.routeToSettings(getActivity());
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so the fragment registers once for each period in
        // which it is started.
        loginRequest.registerForEvents(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        loginRequest.unregisterForEvents(this);
    }

    /**
     * An empty field gets an error and nothing is sent.
     */
    private void submit() {
        inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        // Example: a username of "  alice " is sent as "alice", while the password is sent as
        // typed, spaces included. A username of only spaces counts as empty.
        String username = usernameEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString();
        // Only the first empty field gets an error: with both empty, only the username is marked.
        if (username.isEmpty()) {
            usernameEditText.setError(getString(R.string.login_error_field_required));
        } else if (password.isEmpty()) {
            passwordEditText.setError(getString(R.string.login_error_field_required));
        } else {
            // Hidden again in didFailToLogin; on success it is left up for the host activity.
            loadingViewUtils.show(getActivity(), R.string.login_loading);
            loginRequest.execute(new LoginRequest.LoginData(username, password));
        }
    }

    /**
     * Assumes the fragment is still attached when the event arrives, since listener is set in
     * onAttach and cleared in onDetach.
     */
    @Override
    @Subscribe
    public void didLogin(LoginRequest.OnLoginRequestSuccessEvent event) {
        // The activity keeps the loading view up while the session is initialised.
        listener.didLogin(event.getData());
    }

    @Override
    @Subscribe
    public void didFailToLogin(LoginRequest.OnLoginRequestFailureEvent event) {
        // Hidden before the toast, so the form can be used again while the error shows.
        loadingViewUtils.hide(getActivity());
        errorHandler.showToastError(event);
    }

    /**
     * Implemented by the host activity, which turns the token into a session.
     */
    public interface OnLoginInteractionListener {
        void didLogin(AccessToken token);
    }
}
