/*
 * Fills a card for a beacon found by scanning, reading the nearby beacon's type, MAC address,
 * distance, RSSI and descriptive name from the CombinedBeacon. The constructor finds each child
 * view once by id. bind stores the beacon through the base class and then sets every view, so a
 * recycled card is fully overwritten.
 */
package alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders;

import android.view.View;
import android.widget.TextView;

import alderix.io.deploymenttool.R;
import alderix.io.deploymenttool.ui.deploy.model.CombinedBeacon;

public class NearByBeaconViewHolder extends BeaconViewHolder {

    private TextView macAddressTextView;

    private TextView distanceTextView;

    private TextView rssiTextView;

    private TextView descriptionTextView;

    public NearByBeaconViewHolder(View itemView) {
        super(itemView);

        macAddressTextView = (TextView) itemView.findViewById(R.id.macadress);
        distanceTextView = (TextView) itemView.findViewById(R.id.distance);
        rssiTextView = (TextView) itemView.findViewById(R.id.rssi);
        descriptionTextView = (TextView) itemView.findViewById(R.id.description);

    }

    public TextView getMacAddressTextView() {
        return macAddressTextView;
    }

    public TextView getDistanceTextView() {
        return distanceTextView;
    }

    public TextView getRssiTextView() {
        return rssiTextView;
    }

    public TextView getDescriptionTextView() {
        return descriptionTextView;
    }

    @Override
    public void bind(CombinedBeacon combinedBeacon) {
        super.bind(combinedBeacon);

        String cardName = getTitleTextView().getContext().getString(R.string.real_beacon_card_name);
        // The title joins the localized card name with the nearby beacon's type value in
        // parentheses.
        getTitleTextView().setText(String.format("%s (%s)", cardName, combinedBeacon.getNearByBeacon().getBeaconType().getValue()));
        getMacAddressTextView().setText(combinedBeacon.getMacAddress());
        // Example: a distance of 2.5 shows as "2.50m", and an RSSI of -67 on the next line shows
        // as "-67db".
        getDistanceTextView().setText(String.format("%.2fm", combinedBeacon.getDistance()));
        getRssiTextView().setText(String.format("%ddb", combinedBeacon.getRssi()));
        getDescriptionTextView().setText(combinedBeacon.getRealBeaconDescriptivename());
    }
}
