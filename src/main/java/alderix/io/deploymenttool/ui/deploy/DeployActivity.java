/*
 * Hosts the deploy screen: a toolbar with a drawer toggle, a left locations drawer, a right
 * scanner drawer, a floating create button and an activity indicator text. The activity is the
 * DeployView for DeployPresenter. It attaches itself in onStart and detaches in onStop, so
 * presenter calls reach it only while it is started. User actions go to the presenter: the create
 * button, logout, permission results and beacon updates from action dialogs. The presenter calls
 * back to open or close drawers, route to the beacon editor, show loading or errors, and show
 * install, update or uninstall dialogs as BeaconActionFragment instances.
 */
package alderix.io.deploymenttool.ui.deploy;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import javax.inject.Inject;

import alderix.io.deploymenttool.R;
import alderix.io.deploymenttool.core.errorhandling.ErrorHandler;
import alderix.io.deploymenttool.core.utils.LoadingViewUtils;
import alderix.io.deploymenttool.ui.deploy.di.DeployActivityComponent;
import alderix.io.deploymenttool.ui.deploy.fragments.actions.BeaconActionFragment;
import alderix.io.deploymenttool.ui.deploy.fragments.actions.BeaconInstallActionFragment;
import alderix.io.deploymenttool.ui.deploy.fragments.actions.BeaconUninstallActionFragment;
import alderix.io.deploymenttool.ui.deploy.model.CombinedBeacon;
import alderix.io.deploymenttool.ui.deploy.mvp.DeployPresenter;
import alderix.io.deploymenttool.ui.deploy.mvp.DeployView;
import alderix.io.deploymenttool.ui.utils.Routing;
import alderix.io.deploymenttool.ui.utils.injection.BaseInjectionActivity;
import alderix.io.shared.model.AlderixBeacon;

public class DeployActivity extends BaseInjectionActivity implements DeployView,
        BeaconActionFragment.BeaconActionFragmentInteractionListener {

    private TextView activityIndicator;

    @Inject
    ErrorHandler errorHandler;

    @Inject
    LoadingViewUtils loadingViewUtils;

    @Inject
    DeployPresenter deployPresenter;

    @Inject
    Routing routing;

    /**
     * Fragment tag under which every beacon action dialog is shown.
     */
    private static final String BEACON_ACTION_FRAGMENT_ID = "BEACON_ACTION_FRAGMENT_ID";

    private FloatingActionButton floatingActionButton;

    @Override
    protected void setupActivityComponent() {
        DeployActivityComponent component = getAppComponent().getRouting().getDeployActivityComponent();
        component.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deploy);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's navigation button to the drawer. It is registered as the
        // drawer listener and synced below so its icon matches the drawer state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.setDrawerListener(toggle);
        // The scanner drawer is locked closed so no swipe can open it. Only code such as
        // showScannerView opens it; the locations drawer opens from the toolbar's button.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);

        activityIndicator = (TextView) findViewById(R.id.activity_indicator);

        toggle.syncState();

        floatingActionButton = (FloatingActionButton) findViewById(R.id.fab);

        // The button starts hidden and appears only when the presenter calls
        // showCreateButton(true).
        floatingActionButton.setVisibility(View.INVISIBLE);
        floatingActionButton.setOnClickListener(null);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deployPresenter.createBeacon();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Handing the view over in onStart and clearing it in onStop keeps the presenter from
        // updating views of a stopped activity.
        deployPresenter.setDeployView(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        deployPresenter.setDeployView(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes the left drawer if it is open. The default back handling runs only
        // when that drawer is already closed.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.session, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // Only logout is handled here. Other items fall through to the base class, whose result is
        // returned.
        if (item.getItemId() == R.id.action_logout) {
            deployPresenter.logout();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void showError(String error) {
        errorHandler.showToastError(error);
    }

    @Override
    public void showLoading() {
        loadingViewUtils.show(this);
    }

    @Override
    public void hideLoading() {
        loadingViewUtils.hide(this);
    }

    @Override
    public void navigateToBeaconEditor(AlderixBeacon alderixBeacon) {
        routing.routeToBeaconEditor(this, alderixBeacon);
    }

    /**
     * Opens the right-hand scanner drawer, the one locked against swipes in onCreate.
     */
    @Override
    public void showScannerView(AlderixBeacon alderixBeacon) {
        ((DrawerLayout) findViewById(R.id.drawer_layout)).openDrawer(Gravity.RIGHT);
    }

    /**
     * Closes the scanner drawer before showing the install dialog. The dialog uses
     * BeaconInstallActionFragment with install title and button strings; showUpdateBeaconDialog
     * uses the same class with modify strings.
     */
    @Override
    public void showInstallBeaconDialog(CombinedBeacon combinedBeacon) {
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(Gravity.RIGHT);
        BeaconActionFragment deployFragment = BeaconInstallActionFragment.createInstance(combinedBeacon,
                R.string.deploying_action_install_title,
                R.string.deploying_action_install_action);
        displayBeaconActionFragment(combinedBeacon, deployFragment);
    }

    @Override
    public void showUninstallBeaconDialog(CombinedBeacon combinedBeacon) {
        BeaconActionFragment deployFragment = BeaconUninstallActionFragment.createInstance(combinedBeacon);
        displayBeaconActionFragment(combinedBeacon, deployFragment);
    }

    @Override
    public void showUpdateBeaconDialog(CombinedBeacon combinedBeacon) {
        BeaconActionFragment deployFragment = BeaconInstallActionFragment.createInstance(combinedBeacon,
                R.string.deploying_action_modify_title,
                R.string.deploying_action_modify_action);
        displayBeaconActionFragment(combinedBeacon, deployFragment);
    }

    /**
     * Closes the left locations drawer once the presenter reports a pick.
     */
    @Override
    public void locationSelected() {
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(Gravity.LEFT);
    }

    /**
     * Uses GONE instead of the INVISIBLE set in onCreate, so a hidden button also gives up its
     * layout space.
     */
    @Override
    public void showCreateButton(boolean doShow) {
        floatingActionButton.setVisibility(doShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Only one permission request is in flight at a time: while requestingPermission is true,
     * further calls are dropped, not queued. For example, two calls before the system answers
     * produce a single request with the first call's permissions and code.
     */
    @Override
    public void requestCustomPermissions(String[] permission, int code) {

        if (!requestingPermission) {
            requestingPermission = true;
            requestPermissions(permission, code);
        }

    }

    /**
     * Set when a request is sent and cleared when its result arrives.
     */
    private boolean requestingPermission;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The flag is cleared before the results go to the presenter, so processPermissions can
        // issue a new request.
        requestingPermission = false;
        deployPresenter.processPermissions(this, grantResults, requestCode);
    }

    @Override
    public void onUpdateBeacon(CombinedBeacon combinedBeacon) {
        deployPresenter.updateBeaconFromAction(combinedBeacon);
    }

    @Override
    public void onBeaconActionFragmentEnd() {

    }

    /**
     * Shows the dialog through a new transaction, tagged BEACON_ACTION_FRAGMENT_ID.
     */
    private void displayBeaconActionFragment(CombinedBeacon item, BeaconActionFragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragment.show(fragmentTransaction, BEACON_ACTION_FRAGMENT_ID);
    }

    /**
     * The text is set in both branches, so a call that hides the indicator still replaces its
     * text.
     */
    @Override
    public void toogleActivityIndicator(boolean show, String text) {

        if (show) {
            activityIndicator.setVisibility(View.VISIBLE);
        } else {
            activityIndicator.setVisibility(View.GONE);
        }
        activityIndicator.setText(text);
    }
}
