/*
 * Coordinates the deploy screen by merging beacons found by a Bluetooth scan with the beacons
 * registered for the selected location, then publishing the merged, distance-sorted list through
 * its own event bus. Passing a view to setDeployView wires up scanning, the location-beacons
 * request, logout and the Bluetooth and location state monitors; passing null tears them down. A
 * location chosen through the locations presenter leads to start, whose request result feeds
 * combine, as do scan results and beacon edits made by the beacon and scanner presenters. Missing
 * Bluetooth or location access goes through makeAvailable, and the permission request codes route
 * the outcome back into retry.
 */
package alderix.io.deploymenttool.ui.deploy.mvp.Impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import alderix.io.api.request.authenticated.generic.LogoutRequest;
import alderix.io.api.request.authenticated.location.GetLocationBeaconsRequest;
import alderix.io.beacons.core.BLEService;
import alderix.io.beacons.core.services.ErrorUtils;
import alderix.io.beacons.core.services.ScanService;
import alderix.io.beacons.model.Beacon;
import alderix.io.beacons.providers.estimote.datasource.impl.EstimoteBeaconsApiDatasource;
import alderix.io.deploymenttool.R;
import alderix.io.deploymenttool.core.errorhandling.ErrorResolver;
import alderix.io.deploymenttool.core.googlelocation.CurrentLocationManager;
import alderix.io.deploymenttool.core.session.Session;
import alderix.io.deploymenttool.core.session.SessionManager;
import alderix.io.deploymenttool.core.utils.BeaconMatcher;
import alderix.io.deploymenttool.ui.deploy.model.CombinedBeacon;
import alderix.io.deploymenttool.ui.deploy.mvp.BeaconsPresenter;
import alderix.io.deploymenttool.ui.deploy.mvp.CombinedBeaconsDataSource;
import alderix.io.deploymenttool.ui.deploy.mvp.DeployPresenter;
import alderix.io.deploymenttool.ui.deploy.mvp.DeployView;
import alderix.io.deploymenttool.ui.deploy.mvp.LocationsPresenter;
import alderix.io.deploymenttool.ui.deploy.mvp.ScannerPresenter;
import alderix.io.shared.events.base.BaseHasEvents;
import alderix.io.shared.model.BroadcastingPowerRange;
import alderix.io.shared.model.Location;
import alderix.io.shared.model.AlderixBeacon;
import alderix.io.shared.model.AlderixBeaconType;
import alderix.io.shared.statemonitor.BluetoothState;
import alderix.io.shared.statemonitor.LocationState;
import alderix.io.shared.statemonitor.ServiceState;

/**
 * Implements many listener and delegate interfaces so that one object receives callbacks from the
 * sub-presenters, the scan service, both requests and both state monitors, while posting
 * OnCombinedBeaconDataSourceUpdate events to its own bus.
 */
public class DefaultDeployPresenter extends BaseHasEvents<CombinedBeaconsDataSource.Listener> implements DeployPresenter,
    GetLocationBeaconsRequest.Listener,
    ScanService.ScanServiceListener,
    CombinedBeaconsDataSource,
    BeaconsPresenter.BeaconsPresenterDelegate,
    LocationsPresenter.LocationsPresenterDelegate,
    ScannerPresenter.ScannerPresenterDelegate,
    BluetoothState.BluetoothStateChangeListener,
    LocationState.LocationStateListener,
    LogoutRequest.Listener {

  /**
   * Request codes passed to requestCustomPermissions, so processPermissions can tell which service
   * a permission result belongs to and which error message to show.
   */
  private static final int BLUETOOH_STATE_PERMISSION_CODE = 1;
  private static final int LOCATION_STATE_PERMISSION_CODE = 2;

  /**
   * Latest scan result, replaced whole on each discovery event and patched by updateBeacon.
   */
  private Set<Beacon> nearByBeacon = new HashSet<>();
  /**
   * Beacons registered for the selected location, as returned by the location-beacons request;
   * reset when a new location is picked.
   */
  private Set<AlderixBeacon> alderixBeacons = new HashSet<>();
  /**
   * Last merged list exposed through get(); this class replaces it with new lists rather than
   * changing it in place.
   */
  private List<CombinedBeacon> combinedBeacons = new ArrayList<>();
  private DeployView deployView;
  private DefaultScannerPresenter scannerPresenter;
  private DefaultLocationsPresenter locationsPresenter;
  private DefaultBeaconsPresenter beaconsPresenter;
  private BLEService bleService;
  private ScanService scanService;
  private GetLocationBeaconsRequest getLocationBeaconsRequest;
  private BluetoothState bluetoothState;
  private LocationState locationState;
  private ErrorResolver errorResolver;
  private Application application;
  private LogoutRequest logoutRequest;
  private Session session;
  private SessionManager sessionManager;
  private BeaconMatcher beaconMatcher;

  public DefaultDeployPresenter(EventBus eventBus,
                                Application application,
                                SessionManager sessionManager,
                                DefaultScannerPresenter scannerPresenter,
                                DefaultLocationsPresenter locationsPresenter,
                                DefaultBeaconsPresenter beaconsPresenter,
                                Session session,
                                BLEService bleService,
                                GetLocationBeaconsRequest getLocationBeaconsRequest,
                                ErrorResolver errorResolver,
                                BluetoothState bluetoothState,
                                LocationState locationState,
                                LogoutRequest logoutRequest,
                                BeaconMatcher beaconMatcher) {
    super(eventBus);
    this.scannerPresenter = scannerPresenter;
    this.locationsPresenter = locationsPresenter;
    this.beaconsPresenter = beaconsPresenter;
    this.sessionManager = sessionManager;
    // The sub-presenters hold this presenter only through weak references, so they do not keep it
    // alive; it serves as both their delegate and their data source.
    this.scannerPresenter.setDelegate(new WeakReference<ScannerPresenter.ScannerPresenterDelegate>(this));
    this.scannerPresenter.setDataSource(new WeakReference<CombinedBeaconsDataSource>(this));
    this.locationsPresenter.setDelegate(new WeakReference<LocationsPresenter.LocationsPresenterDelegate>(this));
    this.beaconsPresenter.setDelegate(new WeakReference<BeaconsPresenter.BeaconsPresenterDelegate>(this));
    this.beaconsPresenter.setDataSource(new WeakReference<CombinedBeaconsDataSource>(this));
    this.bluetoothState = bluetoothState;
    this.locationState = locationState;
    this.logoutRequest = logoutRequest;
    this.session = session;
    this.bleService = bleService;
    // The scan service is taken once from the BLE service and reused for binding, starting,
    // stopping and flushing.
    this.scanService = bleService.getScanService();
    this.getLocationBeaconsRequest = getLocationBeaconsRequest;
    this.errorResolver = errorResolver;
    this.application = application;
    this.beaconMatcher = beaconMatcher;
  }

  /*
   * DeployPresenter
   */
  @Override
  public void setDeployView(DeployView view) {
    // The previous view is kept because teardown needs its context after the field has been
    // cleared.
    DeployView oldView = deployView;
    deployView = view;
    // A null view means detaching: every registration and binding made in the other branch is
    // undone, both requests are cancelled, and scanning is stopped last.
    if (view == null) {
      Context context = oldView.getContext();
      this.bleService.getEventBus().unregister(this);
      this.scanService.unbind(context);
      this.scanService.unregisterForEvents(this);
      this.getLocationBeaconsRequest.cancel();
      this.getLocationBeaconsRequest.unregisterForEvents(this);
      this.locationState.unbind(context);
      this.locationState.unregisterForEvents(this);
      this.bluetoothState.unbind(context);
      this.bluetoothState.unregisterForEvents(this);
      this.logoutRequest.cancel();
      this.logoutRequest.unregisterForEvents(this);
      this.scanService.stop();
    } else {
      bleService.getEventBus().register(this);

      scanService.bind(view.getContext());
      scanService.registerForEvents(this);

      getLocationBeaconsRequest.registerForEvents(this);

      // Scanning starts as soon as a view is attached, even before a location is chosen, so nearby
      // beacons may already be known when the registered ones arrive.
      scanService.start(null);

      logoutRequest.registerForEvents(this);

      bluetoothState.registerForEvents(this);
      bluetoothState.bind(view.getContext());

      locationState.registerForEvents(this);
      locationState.bind(view.getContext());

      // The create button is shown only with a location, since createBeacon reads the selected
      // location's name.
      deployView.showCreateButton(locationsPresenter.getSelectedLocation() != null);
      // Re-posts the current merged list so subscribers show existing data right after a reattach.
      updateUI();

      // With a location already selected, retry reaches start and reloads that location's beacons.
      if (locationsPresenter.getSelectedLocation() != null) {
        retry();
      }
    }
    deployView = view;
  }

  @Override
  public void logout() {
    // Loading stays visible until didLogout or didFailToLogout hides it.
    deployView.showLoading();
    logoutRequest.execute(null);
  }

  @Override
  public void createBeacon() {
    // New beacons start from fixed defaults: frequency 900, low power range and the real-beacon
    // type, tagged with the selected location's name before the editor opens; a location must be
    // selected, since its name is read unconditionally.
    AlderixBeacon alderixBeacon = new AlderixBeacon();
    alderixBeacon.setBroadcastingFrequency(900);
    alderixBeacon.setBroadcastingPowerRange(BroadcastingPowerRange.LOW);
    alderixBeacon.setType(AlderixBeaconType.REAL.getValue());
    alderixBeacon.setLocationName(this.locationsPresenter.getSelectedLocation().getName());
    deployView.navigateToBeaconEditor(alderixBeacon);
  }

  @Override
  public void processPermissions(Activity context, int[] grantedResults, int requestCode) {
    // Permission results that arrive after the view is detached are ignored.
    if (deployView != null) {
      if (requestCode == BLUETOOH_STATE_PERMISSION_CODE) {
        int errorId = R.string.error_deploy_activity_bluetooth_permission_not_granted;
        processPermissionResult(grantedResults, errorId);
      }
      if (requestCode == LOCATION_STATE_PERMISSION_CODE) {
        int errorId = R.string.error_deploy_activity_location_permission_not_granted;
        processPermissionResult(grantedResults, errorId);
      }
    }
  }

  /**
   * Grants are all-or-nothing: the first denied entry shows the given error and ends the loop, and
   * retry runs only when every entry is granted, which includes an empty array. For example,
   * {GRANTED, DENIED} shows the error and does not retry.
   */
  private void processPermissionResult(int[] grantedResults, int errorId) {
    boolean allPermissionsGranted = true;
    for (int i = 0; i < grantedResults.length; i++) {
      if (grantedResults[i] != PackageManager.PERMISSION_GRANTED) {
        allPermissionsGranted = false;
        deployView.showError(application.getString(errorId));
        break;
      }
    }
    if (allPermissionsGranted) {
      retry();
    }
  }

  /*
   * LocationsPresenterDelegate
   */
  @Override
  public void didSelectLocation(Location location) {
    // The registered beacons and the merged list are reset and the empty list is posted at once,
    // so subscribers drop the previous location's entries before reload fetches the new ones;
    // nearby scan results are kept.
    alderixBeacons = new HashSet<>();
    combinedBeacons = new ArrayList<>();
    getEventBus().post(new OnCombinedBeaconDataSourceUpdate(combinedBeacons));
    deployView.locationSelected();
    deployView.showCreateButton(true);
    reload();
  }

  @Override
  public void didFailToLoadCurrentLocation(alderix.io.shared.errors.Error error) {
    // processError hides the page loading and may ask for location access; the beacon list's own
    // loading is hidden here as well.
    processError(error);
    beaconsPresenter.hideLoading();
  }

  @Override
  public void doInstallNewBeacon(AlderixBeacon alderixBeacon) {
    // The scanner presenter is given the beacon before the scanner view is shown for it.
    scannerPresenter.setAlderixBeacon(alderixBeacon);
    deployView.showScannerView(alderixBeacon);
  }

  @Override
  public void doInstallBeacon(CombinedBeacon combinedBeacon) {
    // Installing, uninstalling and changing power all pass through canModify; editing does not,
    // since it only opens the editor.
    if (canModify(combinedBeacon)) {
      deployView.showInstallBeaconDialog(combinedBeacon);
    }
  }

  @Override
  public void doEditBeacon(CombinedBeacon combinedBeacon) {
    deployView.navigateToBeaconEditor(combinedBeacon.getAlderixBeacon());
  }

  @Override
  public void doUninstallBeacon(CombinedBeacon combinedBeacon) {
    if (canModify(combinedBeacon)) {
      deployView.showUninstallBeaconDialog(combinedBeacon);
    }
  }

  @Override
  public void doModifyPower(CombinedBeacon combinedBeacon) {
    if (canModify(combinedBeacon)) {
      deployView.showUpdateBeaconDialog(combinedBeacon);
    }
  }

  /**
   * A nearby beacon whose provider the BLE service does not support blocks the action, and an
   * error naming that provider is shown.
   */
  private boolean canModify(CombinedBeacon combinedBeacon) {
    if (!bleService.isBeaconProviderSupported(combinedBeacon.getNearByBeacon())) {
      String msg = String.format(application.getString(R.string.error_beacon_provider_not_supported),
          combinedBeacon.getNearByBeacon().getProvider());
      deployView.showError(msg);
      return false;
    } else {
      return true;
    }
  }

  @Override
  public void refresh() {
    // The scan state is read before retry because start may itself start the scan; only a scan
    // that was already running beforehand is refreshed, so a scan started by this call is not also
    // refreshed.
    boolean hasStarted = scanService.hasStarted();
    retry();
    if (hasStarted) {
      scanService.refresh();
    }
  }

  @Override
  public void reload() {
    // Unlike refresh, reload always shows the loading state first.
    deployView.showLoading();
    retry();
  }

  public void retry() {
    // Without a view nothing happens; without a selected location, the locations presenter is
    // asked to resolve the current one instead of loading beacons.
    if (deployView != null) {
      if (locationsPresenter.getSelectedLocation() == null) {
        locationsPresenter.retry();
      } else {
        start();
      }
    }
  }

  private void start() {
    // Scanning is started only if it is not already running, with loading shown meanwhile.
    boolean hasStarted = scanService.hasStarted();
    if (!hasStarted) {
      deployView.showLoading();
      scanService.start(null);
    }

    // Cancelling before executing keeps a single request in flight, for the currently selected
    // location's id.
    getLocationBeaconsRequest.cancel();
    getLocationBeaconsRequest.execute(this.locationsPresenter.getSelectedLocation().getId());
  }

  @Override
  public void didSelectNearbyBeacon(CombinedBeacon combinedBeacon) {
    if (canModify(combinedBeacon)) {
      deployView.showInstallBeaconDialog(combinedBeacon);
    }
  }

  /*
   * BluetoothStateChangeListener & LocationStateListener
   */
  @Override
  @Subscribe
  public void onDidChangeState(BluetoothState.OnBluetoothStateChangeEvent event) {
    // A true payload resumes through retry; a false one stops scanning and shows the Bluetooth
    // error.
    if (event.getData()) {
      retry();
    } else {
      scanService.stop();
      deployView.showError(application.getString(R.string.error_deploy_activity_bluetooth_denied_enable));
    }
  }

  @Override
  @Subscribe
  public void onDidChangeState(LocationState.OnLocationStateChangeEvent event) {
    // Same handling as the Bluetooth event, but with the location error message.
    if (event.getData()) {
      retry();
    } else {
      scanService.stop();
      deployView.showError(application.getString(R.string.error_deploy_activity_location_denied_enable));
    }
  }

  /*
   * LogoutRequest.Listener
   */
  @Override
  @Subscribe
  public void didLogout(LogoutRequest.OnLogoutRequestSuccessEvent event) {
    deployView.hideLoading();
    // Once the server logout succeeds, ending the session is left to the session manager.
    sessionManager.endSession();
  }

  @Override
  @Subscribe
  public void didFailToLogout(LogoutRequest.OnLogoutRequestFailureEvent event) {
    deployView.hideLoading();
    deployView.showError(errorResolver.resolve(event.getData()));
  }

  /*
   * GetLocationBeaconsRequest.Listener
   */
  @Override
  @Subscribe
  public void didGetLocationBeacons(GetLocationBeaconsRequest.OnGetLocationBeaconsRequestSuccessEvent event) {
    deployView.hideLoading();
    // The response replaces the registered set entirely and is then merged with the latest scan.
    alderixBeacons = new HashSet<>(event.getData());
    combine();
  }

  @Override
  @Subscribe
  public void didFailToGetLocationBeacons(GetLocationBeaconsRequest.OnGetLocationBeaconsRequestFailureEvent event) {
    deployView.hideLoading();
    // On failure the merged list stays as it was; both loading indicators are cleared and the
    // resolved error is shown.
    beaconsPresenter.hideLoading();
    deployView.showError(errorResolver.resolve(event.getData()));
  }

  /*
   * ScanServiceListener
   */
  @Override
  @Subscribe
  public void didDiscoverBeacons(ScanService.OnScanBeaconsDiscoveredEvent event) {
    nearByBeacon = new HashSet<>(event.getData().getBeacons());
    // While the location-beacons request runs, merging waits, because didGetLocationBeacons calls
    // combine when the request completes and will use this newest scan; this avoids merging
    // against registrations that are about to be replaced.
    if (!getLocationBeaconsRequest.isExecuting()) {
      combine();
    }
  }

  @Override
  @Subscribe
  public void didFailToStartScan(ScanService.OnStartScanFailureEvent event) {
    // Scan start failures go through processError, which can prompt for Bluetooth or location
    // access.
    processError(event.getData());
  }

  /*
   * Helpers
   */
  private void combine() {
    // Works on copies of both sets, so the loops do not iterate the live fields; the copies still
    // hold the same beacon objects.
    Set<Beacon> tempRealBeacons = new HashSet<>(nearByBeacon);
    Set<AlderixBeacon> tempAlderixBeacons = new HashSet<>(alderixBeacons);

    Set<CombinedBeacon> result = new HashSet<>();
    Set<AlderixBeacon> deployedBeacons = new HashSet<>();

    // Each scanned beacon yields one entry, paired with its matching registered beacon or with
    // null, and matched registered beacons are collected so they are not listed again. For
    // example, 3 scanned beacons, 2 of which match among 4 registered ones, give 3 paired entries
    // plus 2 registered-only entries, 5 in all, or fewer if entries are equal, since result is a
    // set.
    for (Beacon realBeacon : tempRealBeacons) {
      AlderixBeacon alderixBeacon = findAlderixBeacon(realBeacon, tempAlderixBeacons);
      if (alderixBeacon != null) {
        deployedBeacons.add(alderixBeacon);
      }
      result.add(new CombinedBeacon(alderixBeacon, realBeacon));
    }

    tempAlderixBeacons.removeAll(deployedBeacons);
    for (AlderixBeacon alderixBeacon : tempAlderixBeacons) {
      result.add(new CombinedBeacon(alderixBeacon, null));
    }

    // Sorted ascending by getDistance, nearest first; entries with equal distance keep the set's
    // iteration order.
    List<CombinedBeacon> sortedBeacons = new ArrayList<>(result);

    Collections.sort(sortedBeacons, new Comparator<CombinedBeacon>() {
      @Override
      public int compare(CombinedBeacon lhs, CombinedBeacon rhs) {
        return Double.compare(lhs.getDistance(), rhs.getDistance());
      }
    });

    this.combinedBeacons = sortedBeacons;
    updateUI();
  }

  private AlderixBeacon findAlderixBeacon(Beacon beacon, Set<AlderixBeacon> alderixBeacons) {
    // The customer UUID from the session is written into each registered beacon before matching,
    // which changes the objects shared with alderixBeacons; the first match is returned, or null
    // if none matches. UUID.fromString throws IllegalArgumentException if the session's string is
    // malformed.
    UUID customerUuid = UUID.fromString(this.session.getCustomerInfo().getUuid());
    for (AlderixBeacon alderixBeacon : alderixBeacons) {
      alderixBeacon.setUuid(customerUuid);
      if (beaconMatcher.match(alderixBeacon, beacon)) {
        return alderixBeacon;
      }
    }
    return null;
  }

  private void processError(alderix.io.shared.errors.Error error) {
    deployView.hideLoading();

    // Two error codes mean location is unavailable; both call makeAvailable on the location
    // monitor, whose callback may request permissions under LOCATION_STATE_PERMISSION_CODE, show
    // the denial, or retry once access is available.
    if (error.getErrorCode().equals(ErrorUtils.LOCATION_UNAVAILABLE) || error.getErrorCode().equals(CurrentLocationManager.ErrorCodes.LOCATION_MANAGER_NOT_AVAILABLE)) {
      locationState.makeAvailable(new ServiceState.MakeAvailableCallback() {
        @Override
        public void requirePermissions(String[] permissions) {
          deployView.requestCustomPermissions(permissions, LOCATION_STATE_PERMISSION_CODE);
        }

        @Override
        public void userDenied() {
          deployView.showError(application.getString(R.string.error_deploy_activity_location_denied_enable));
        }

        @Override
        public void madeAvailable() {
          retry();
        }
      });
    } else if (error.getErrorCode().equals(ErrorUtils.BLUETOOTH_UNAVAILABLE)) {
      // The Bluetooth case mirrors the location one, using the Bluetooth request code and message.
      bluetoothState.makeAvailable(new ServiceState.MakeAvailableCallback() {
        @Override
        public void requirePermissions(String[] permissions) {
          deployView.requestCustomPermissions(permissions, BLUETOOH_STATE_PERMISSION_CODE);
        }

        @Override
        public void userDenied() {
          deployView.showError(application.getString(R.string.error_deploy_activity_bluetooth_denied_enable));
        }

        @Override
        public void madeAvailable() {
          retry();
        }
      });
    } else {
      // Any other error is resolved to a message and shown.
      deployView.showError(errorResolver.resolve(error));
    }
  }

  /*
   * CombinedBeaconsDataSource
   */
  @Override
  public void updateBeacon(CombinedBeacon combinedBeacon) {
    // A set's add keeps an existing equal element, so each side is removed first to store the
    // updated instance; a null side leaves its set untouched.
    if (combinedBeacon.getNearByBeacon() != null) {
      nearByBeacon.remove(combinedBeacon.getNearByBeacon());
      nearByBeacon.add(combinedBeacon.getNearByBeacon());
    }
    if (combinedBeacon.getAlderixBeacon() != null) {
      alderixBeacons.remove(combinedBeacon.getAlderixBeacon());
      alderixBeacons.add(combinedBeacon.getAlderixBeacon());
    }
    combine();
  }

  /**
   * <p>Update the combinedBeacon from an action.</p>
   * <p>This method will update the combinedBeacons internally and flush the related nearby beacon
   * from the ScanService.</p>
   */
  @Override
  public void updateBeaconFromAction(CombinedBeacon combinedBeacon) {
    updateBeacon(combinedBeacon);
    if (scanService != null && combinedBeacon.getNearByBeacon() != null) {
      scanService.flush(combinedBeacon.getNearByBeacon());
    }
  }

  @Override
  public List<CombinedBeacon> get() {
    // Returns the live field, not a copy; combine and didSelectLocation replace it with new lists.
    return combinedBeacons;
  }

  /*
   * Utility
   */
  private void updateUI() {
    // Every change to the merged list is announced through this presenter's event bus.
    getEventBus().post(new OnCombinedBeaconDataSourceUpdate(combinedBeacons));
  }

  @Subscribe
  public void fetchEstimoteDataChangeState(EstimoteBeaconsApiDatasource.FetchEstimoteDataEvent estimoteDataEvent) {
    // STARTED shows the loading indicator and returns; FAILED shows an error and then falls
    // through to default, so the indicator is hidden for it as for any other state.
    switch (estimoteDataEvent.getState()) {
      case STARTED:
        deployView.toogleActivityIndicator(true, application.getString(R.string.activity_indicator_loading_estimote));
        return;
      case FAILED:
        deployView.showError(application.getString(R.string.error_fetching_estimote_data));
      default:
        deployView.toogleActivityIndicator(false, "");
    }
  }
}
