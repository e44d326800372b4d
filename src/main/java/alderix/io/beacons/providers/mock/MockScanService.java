/*
 * Satisfies the ScanService contract without doing any scanning. Binding, unbinding, flush and
 * refresh have empty bodies, so they do nothing. Start and stop always return true, so callers of
 * the base class's start and stop see success while no beacons are ever produced.
 */
package alderix.io.beacons.providers.mock;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

import alderix.io.beacons.core.services.ScanService;
import alderix.io.beacons.model.Beacon;
import alderix.io.shared.events.base.BaseHasStartStopAndContext;

public class MockScanService extends BaseHasStartStopAndContext<ScanService.ScanServiceListener, Void>
        implements ScanService<ScanService.ScanServiceListener> {

    public MockScanService(EventBus eventBus) {
        super(eventBus);
    }

    @Override
    protected void onBind(Context context) {

    }

    @Override
    protected void onUnBind(Context context) {

    }

    @Override
    protected boolean onStart(Void aVoid) {
        return true;
    }

    @Override
    protected boolean onStop() {
        return true;
    }

    @Override
    public void flush(Beacon beacon) {

    }

    @Override
    public void refresh() {

    }
}
