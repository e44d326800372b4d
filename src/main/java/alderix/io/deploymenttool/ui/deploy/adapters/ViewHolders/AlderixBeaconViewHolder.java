/*
 * Fills one AldeRix beacon card from a CombinedBeacon: title, shortened description, tags,
 * last-seen time, install and muted state, distance, descriptive name, and broadcasting power with
 * its icon. The constructor looks up every child view once by id, so the inflated layout must hold
 * all of them. bind first calls the base bind, which stores the beacon in the protected field that
 * the rest of bind reads. Most views get an explicit value on every bind, including empty text in
 * the else branches, so a recycled card does not keep the previous beacon's data.
 */
package alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;

import alderix.io.deploymenttool.R;
import alderix.io.deploymenttool.ui.deploy.model.CombinedBeacon;
import alderix.io.shared.model.BroadcastingPower;
import alderix.io.shared.model.BroadcastingPowerRange;

public class AlderixBeaconViewHolder extends BeaconViewHolder {

    private TextView secondTitleTextView;

    private TextView tagsTextView;

    private TextView lastSeenTextView;

    private TextView installStatusTextView;

    private TextView distanceTextView;

    private TextView activeTextView;

    private TextView broadcastingPowerTextView;

    private ImageView installStatusImageView;

    private ImageView broadcastingPowerImageView;

    private View lastSeenContainer;

    private TextView broadcastingPowerRangeTextView;

    private TextView descriptiveTextView;

    /**
     * Longest description shown before truncation; the ellipsis is added on top, so a cut
     * description is 103 characters long.
     */
    private static final int MAX_DESCRIPTION_TEXT = 100;

    public AlderixBeaconViewHolder(View itemView) {
        super(itemView);

        secondTitleTextView = (TextView) itemView.findViewById(R.id.second_title);
        tagsTextView = (TextView) itemView.findViewById(R.id.tags);
        lastSeenTextView = (TextView) itemView.findViewById(R.id.lastseen);
        installStatusTextView = (TextView) itemView.findViewById(R.id.install_status_text);
        distanceTextView = (TextView) itemView.findViewById(R.id.distance);
        activeTextView = (TextView) itemView.findViewById(R.id.install_active_text);
        broadcastingPowerTextView = (TextView) itemView.findViewById(R.id.broadcasting_power_text);
        installStatusImageView = (ImageView) itemView.findViewById(R.id.install_status_icon);
        broadcastingPowerImageView = (ImageView) itemView.findViewById(R.id.broadcasting_power_icon);
        lastSeenContainer = itemView.findViewById(R.id.lastseen_container);
        broadcastingPowerRangeTextView = (TextView) itemView.findViewById(R.id.broadcasting_power_range);
        descriptiveTextView = (TextView) itemView.findViewById(R.id.descriptive);
    }

    public TextView getSecondTitleTextView() {
        return secondTitleTextView;
    }

    public TextView getTagsTextView() {
        return tagsTextView;
    }

    public TextView getLastSeenTextView() {
        return lastSeenTextView;
    }

    public TextView getInstallStatusTextView() {
        return installStatusTextView;
    }

    public TextView getDistanceTextView() {
        return distanceTextView;
    }

    public TextView getBroadcastingPowerTextView() {
        return broadcastingPowerTextView;
    }

    public ImageView getInstallStatusImageView() {
        return installStatusImageView;
    }

    public ImageView getBroadcastingPowerImageView() {
        return broadcastingPowerImageView;
    }

    public TextView getBroadcastingPowerRangeTextView() {
        return broadcastingPowerRangeTextView;
    }

    public View getLastSeenContainer() {
        return lastSeenContainer;
    }

    public TextView getDescriptiveTextView() {
        return descriptiveTextView;
    }

    @Override
    public void bind(CombinedBeacon combinedBeacon) {
        super.bind(combinedBeacon);
        // Reads the protected beacon field, which super.bind has just set; calling this before
        // super.bind would read the previous beacon.
        getTitleTextView().setText(beacon.getName());

        String description = beacon.getDescription();

        // A null description skips truncation and is passed to setText unchanged.
        if(description != null) {

            // Example: a 150-character description becomes its first 100 characters plus "...",
            // while one of exactly 100 characters stays whole.
            if (description.length() > MAX_DESCRIPTION_TEXT)
                description = description.substring(0, MAX_DESCRIPTION_TEXT) + "...";
        }

        getSecondTitleTextView().setText(description);
        // Tags are joined with " | ", so the tags hall and door show as "hall | door".
        getTagsTextView().setText(TextUtils.join(" | ", beacon.getTags()));

        // With no last-seen time the container is made INVISIBLE rather than GONE, so the card
        // keeps its height.
        if (beacon.getLastSeen() != null) {
            getLastSeenContainer().setVisibility(View.VISIBLE);
            // A new formatter is built on each bind and uses the device's default time zone and
            // locale.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            getLastSeenTextView().setText(df.format(beacon.getLastSeen()));
        } else {
            getLastSeenContainer().setVisibility(View.INVISIBLE);
            getLastSeenTextView().setText("");
        }

        // Cleared first so a recycled card does not keep "Muted" from an earlier beacon; only
        // installed beacons that are muted set it again.
        activeTextView.setText("");
        if (beacon.isInstalled()) {

            if (beacon.isMuted()) {
                activeTextView.setText("Muted");
            }

            // Installed beacons get the installed label and icon whether or not they are muted;
            // muting only adds the "Muted" text.
            getInstallStatusTextView().setText(R.string.beacon_card_installed_status);
            getInstallStatusImageView().setImageResource(R.drawable.ic_description_intalled);
        } else {

            getInstallStatusTextView().setText(R.string.beacon_card_uninstalled_status);
            getInstallStatusImageView().setImageResource(R.drawable.ic_description_uninstalled_beacon_icon);
        }

        // Integer.MAX_VALUE marks an unknown distance and hides the view; the text is still
        // written on the next line.
        getDistanceTextView().setVisibility(beacon.getDistance() == Integer.MAX_VALUE ? View.GONE : View.VISIBLE);
        // Example: a distance of 1.5 shows as "1.50m".
        getDistanceTextView().setText(String.format("%.2fm", beacon.getDistance()));

        getDescriptiveTextView().setText(beacon.getAlderixBeaconDescriptivename());

        BroadcastingPower power = beacon.getBroadcastingPower();
        // The label comes from the combined beacon's getBroadcastingPower, a separate call from
        // the AldeRix beacon range that the icon below is chosen from.
        getBroadcastingPowerTextView().setText(power.getBroadcastingPowerRange().getValue());

        Double meters = power.getMeters();
        // A missing meters value leaves the label empty; 12.3 shows as "~12.30m".
        if (meters == null) {
            getBroadcastingPowerRangeTextView().setText("");
        } else {
            getBroadcastingPowerRangeTextView().setText(String.format("~%.2fm", meters));
        }

        // The icon comes from the AldeRix beacon's own range, compared ignoring case. If no range
        // matches, the icon from the previous bind stays.
        if (beacon.getAlderixBeacon().getBroadcastingPowerRange().getValue().equalsIgnoreCase(BroadcastingPowerRange.LOW.getValue()))
            getBroadcastingPowerImageView().setImageResource(R.drawable.ic_low_broadcasting_power);
        else if (beacon.getAlderixBeacon().getBroadcastingPowerRange().getValue().equalsIgnoreCase(BroadcastingPowerRange.MEDIUM.getValue()))
            getBroadcastingPowerImageView().setImageResource(R.drawable.ic_medium_broadcasting_power);
        if (beacon.getAlderixBeacon().getBroadcastingPowerRange().getValue().equalsIgnoreCase(BroadcastingPowerRange.HIGH.getValue()))
            getBroadcastingPowerImageView().setImageResource(R.drawable.ic_high_broadcasting_power);
    }
}
