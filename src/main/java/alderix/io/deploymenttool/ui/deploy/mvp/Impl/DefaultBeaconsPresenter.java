/*
 * Drives the beacon list. Install, uninstall, edit, power and refresh actions go to a delegate,
 * while mute, unmute, copy, replace and archive run here as requests keyed by the beacon id.
 * Attaching a view registers the presenter for the events of each request and of the data source,
 * then draws the current list. Detaching cancels and unregisters all of them. A successful request
 * shows loading and asks the delegate to reload, a failure ends the refresh and shows a resolved
 * error, and each data source update redraws the list.
 */
package alderix.io.deploymenttool.ui.deploy.mvp.Impl;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import alderix.io.api.request.authenticated.beacon.ArchiveBeaconByIdRequest;
import alderix.io.api.request.authenticated.beacon.CopyBeaconByIdRequest;
import alderix.io.api.request.authenticated.beacon.MuteBeaconByIdRequest;
import alderix.io.api.request.authenticated.beacon.ReplaceBeaconByIdRequest;
import alderix.io.api.request.authenticated.beacon.UnmuteBeaconByIdRequest;
import alderix.io.deploymenttool.core.errorhandling.ErrorResolver;
import alderix.io.deploymenttool.ui.deploy.model.CombinedBeacon;
import alderix.io.deploymenttool.ui.deploy.mvp.BeaconsPresenter;
import alderix.io.deploymenttool.ui.deploy.mvp.BeaconsView;
import alderix.io.deploymenttool.ui.deploy.mvp.CombinedBeaconsDataSource;
import alderix.io.shared.events.data.OnErrorEvent;
import alderix.io.shared.model.AlderixBeacon;

public class DefaultBeaconsPresenter implements BeaconsPresenter, CopyBeaconByIdRequest.Listener, MuteBeaconByIdRequest.Listener, ReplaceBeaconByIdRequest.Listener, UnmuteBeaconByIdRequest.Listener, ArchiveBeaconByIdRequest.Listener, CombinedBeaconsDataSource.Listener {
    /**
     * Null while detached; every action that shows loading or an error reads it, so those calls
     * need an attached view.
     */
    private BeaconsView beaconsView;
    /**
     * Held weakly; each delegate call goes through get(), so setDelegate must come before any
     * delegated action or success handler.
     */
    private WeakReference<BeaconsPresenterDelegate> delegate;
    /**
     * Must be set before setBeaconsView, which dereferences it both when attaching and when
     * detaching.
     */
    private WeakReference<CombinedBeaconsDataSource> dataSource;
    private ErrorResolver errorResolver;
    private MuteBeaconByIdRequest muteBeaconByIdRequest;
    private UnmuteBeaconByIdRequest unmuteBeaconByIdRequest;
    private CopyBeaconByIdRequest copyBeaconByIdRequest;
    private ReplaceBeaconByIdRequest replaceBeaconByIdRequest;
    private ArchiveBeaconByIdRequest archiveBeaconByIdRequest;

    public DefaultBeaconsPresenter(ErrorResolver errorResolver,
                                   MuteBeaconByIdRequest muteBeaconByIdRequest,
                                   UnmuteBeaconByIdRequest unmuteBeaconByIdRequest,
                                   CopyBeaconByIdRequest copyBeaconByIdRequest,
                                   ReplaceBeaconByIdRequest replaceBeaconByIdRequest,
                                   ArchiveBeaconByIdRequest archiveBeaconByIdRequest) {
        this.errorResolver = errorResolver;
        this.muteBeaconByIdRequest = muteBeaconByIdRequest;
        this.unmuteBeaconByIdRequest = unmuteBeaconByIdRequest;
        this.copyBeaconByIdRequest = copyBeaconByIdRequest;
        this.replaceBeaconByIdRequest = replaceBeaconByIdRequest;
        this.archiveBeaconByIdRequest = archiveBeaconByIdRequest;
    }

    @Override
    public void setBeaconsView(BeaconsView beaconsView) {
        this.beaconsView = beaconsView;
        // Null means the view is leaving: each request is cancelled and unregistered, and the data
        // source is unregistered last, so no handler that reads beaconsView is reached afterwards.
        if (beaconsView == null) {
            muteBeaconByIdRequest.cancel();
            muteBeaconByIdRequest.unregisterForEvents(this);
            copyBeaconByIdRequest.cancel();
            copyBeaconByIdRequest.unregisterForEvents(this);
            replaceBeaconByIdRequest.cancel();
            replaceBeaconByIdRequest.unregisterForEvents(this);
            unmuteBeaconByIdRequest.cancel();
            unmuteBeaconByIdRequest.unregisterForEvents(this);
            archiveBeaconByIdRequest.cancel();
            archiveBeaconByIdRequest.unregisterForEvents(this);
            dataSource.get().unregisterForEvents(this);
        } else {
            // Registration comes before reading the data source, so an update posted right after
            // the current list is read still reaches this presenter.
            muteBeaconByIdRequest.registerForEvents(this);
            copyBeaconByIdRequest.registerForEvents(this);
            replaceBeaconByIdRequest.registerForEvents(this);
            unmuteBeaconByIdRequest.registerForEvents(this);
            archiveBeaconByIdRequest.registerForEvents(this);
            dataSource.get().registerForEvents(this);
            // Draws what the data source holds now, so the list shows without waiting for the next
            // update event.
            updateData(dataSource.get().get());
        }
    }

    @Override
    public void setDelegate(WeakReference<BeaconsPresenterDelegate> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void setDataSource(WeakReference<CombinedBeaconsDataSource> dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Install, uninstall, edit, power and refresh have no request here; they go straight to the
     * delegate.
     */
    @Override
    public void installNewBeacon(AlderixBeacon beacon) {
        delegate.get().doInstallNewBeacon(beacon);
    }

    @Override
    public void installBeacon(CombinedBeacon combinedBeacon) {
        delegate.get().doInstallBeacon(combinedBeacon);
    }

    /**
     * Mute, unmute, archive, copy and replace share one pattern: show loading, cancel any call
     * this request object may still be running, then execute it with the beacon id.
     */
    @Override
    public void muteBeacon(CombinedBeacon combinedBeacon) {
        beaconsView.showLoading();
        muteBeaconByIdRequest.cancel();
        muteBeaconByIdRequest.execute(combinedBeacon.getId());
    }

    @Override
    public void unmuteBeacon(CombinedBeacon combinedBeacon) {
        beaconsView.showLoading();
        unmuteBeaconByIdRequest.cancel();
        unmuteBeaconByIdRequest.execute(combinedBeacon.getId());
    }

    @Override
    public void archiveBeacon(CombinedBeacon combinedBeacon) {
        beaconsView.showLoading();
        archiveBeaconByIdRequest.cancel();
        archiveBeaconByIdRequest.execute(combinedBeacon.getId());
    }

    @Override
    public void uninstallBeacon(CombinedBeacon combinedBeacon) {
        delegate.get().doUninstallBeacon(combinedBeacon);
    }

    @Override
    public void editBeacon(CombinedBeacon combinedBeacon) {
        delegate.get().doEditBeacon(combinedBeacon);
    }

    @Override
    public void copyBeacon(CombinedBeacon combinedBeacon) {
        beaconsView.showLoading();
        copyBeaconByIdRequest.cancel();
        copyBeaconByIdRequest.execute(combinedBeacon.getId());
    }

    @Override
    public void replaceBeacon(CombinedBeacon combinedBeacon) {
        beaconsView.showLoading();
        replaceBeaconByIdRequest.cancel();
        replaceBeaconByIdRequest.execute(combinedBeacon.getId());
    }

    @Override
    public void modifyPower(CombinedBeacon combinedBeacon) {
        delegate.get().doModifyPower(combinedBeacon);
    }

    @Override
    public void refresh() {
        delegate.get().refresh();
    }

    /**
     * Mute, unmute, copy and archive successes use no data from their event; they only trigger a
     * reload.
     */
    @Subscribe
    @Override
    public void didMuteBeaconById(MuteBeaconByIdRequest.OnMuteBeaconByIdRequestSuccessEvent event) {
        processSuccess();
    }

    @Subscribe
    @Override
    public void didFailToMuteBeaconById(MuteBeaconByIdRequest.OnMuteBeaconByIdRequestFailureEvent event) {
        processError(event);
    }

    @Subscribe
    @Override
    public void didReplaceBeaconById(ReplaceBeaconByIdRequest.OnReplaceBeaconByIdRequestSuccessEvent event) {
        // Replace success hands the beacon returned by the request to the delegate to install,
        // then reloads like the other successes.
        delegate.get().doInstallNewBeacon(event.getData());
        processSuccess();
    }

    @Subscribe
    @Override
    public void didFailToReplaceBeaconById(ReplaceBeaconByIdRequest.OnReplaceBeaconByIdRequestFailureEvent event) {
        processError(event);
    }

    @Subscribe
    @Override
    public void didCopyBeacon(CopyBeaconByIdRequest.OnCopyBeaconByIdRequestSuccessEvent event) {
        processSuccess();
    }

    @Subscribe
    @Override
    public void didFailToCopyBeacon(CopyBeaconByIdRequest.OnCopyBeaconByIdRequestFailureEvent event) {
        processError(event);
    }

    @Subscribe
    @Override
    public void didUnmuteBeaconById(UnmuteBeaconByIdRequest.OnUnmuteBeaconByIdRequestSuccessEvent event) {
        processSuccess();
    }

    @Subscribe
    @Override
    public void didFailToUnmuteBeaconById(UnmuteBeaconByIdRequest.OnUnmuteBeaconByIdRequestFailureEvent event) {
        processError(event);
    }

    @Subscribe
    @Override
    public void didArchiveBeacon(ArchiveBeaconByIdRequest.OnArchiveBeaconByIdRequestSuccessEvent event) {
        processSuccess();
    }

    @Subscribe
    @Override
    public void didFailToArchiveBeacon(ArchiveBeaconByIdRequest.OnArchiveBeaconByIdRequestFailureEvent event) {
        processError(event);
    }

    /**
     * Keeps the indicator on while the delegate reloads; the list is redrawn and the refresh
     * hidden when the data source posts its update to didUpdatedCombinedBeacons.
     */
    private void processSuccess() {
        beaconsView.showLoading();
        delegate.get().reload();
    }

    /**
     * Shared by every failure handler: ends the refresh indicator through hideLoading, then shows
     * the text ErrorResolver builds from the event data.
     */
    private void processError(OnErrorEvent event) {
        hideLoading();
        beaconsView.showError(errorResolver.resolve(event.getData()));
    }

    @Subscribe
    @Override
    public void didUpdatedCombinedBeacons(CombinedBeaconsDataSource.OnCombinedBeaconDataSourceUpdate event) {
        updateData(event.getData());
    }

    /**
     * Loading is ended through the view's hideRefresh, the same call that updateData and
     * processError use.
     */
    @Override
    public void hideLoading() {
        beaconsView.hideRefresh();
    }

    /**
     * Every redraw, whether the first one or one from an update event, ends the refresh indicator
     * before displaying the list.
     */
    private void updateData(List<CombinedBeacon> combinedBeacons) {
        beaconsView.hideRefresh();
        beaconsView.displayBeacons(combinedBeacons);
    }
}
