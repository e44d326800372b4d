/*
 * Fragment that shows one beacon asset image loaded by Picasso from a URL. newInstance stores the
 * URL in the fragment's arguments, and onCreate reads it back. onCreateView inflates the layout
 * and starts the load. setupFragmentComponent fills the picasso field from the beacon activity
 * component reached through the application's routing, and that field must be set before
 * onCreateView uses it.
 */
package alderix.io.deploymenttool.ui.beacon.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import alderix.io.deploymenttool.MainApplication;
import alderix.io.deploymenttool.R;
import alderix.io.deploymenttool.ui.beacon.di.BeaconActivityComponent;
import alderix.io.deploymenttool.ui.utils.injection.BaseInjectionFragment;

public class BeaconAssetImageViewFragment extends BaseInjectionFragment {

    @Inject
    Picasso picasso;

    /**
     * Bundle key shared by newInstance and onCreate.
     */
    private static final String ARG_ASSET_URL = "ARG_ASSET_URL";

    private String assetUrl;

    /**
     * Android recreates fragments through this no-argument constructor, which is why the URL
     * travels in the arguments and not as a constructor parameter.
     */
    public BeaconAssetImageViewFragment() {
    }

    public static BeaconAssetImageViewFragment newInstance(String assetUrl) {
        BeaconAssetImageViewFragment fragment = new BeaconAssetImageViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_URL, assetUrl);
        // Arguments are restored when the framework recreates the fragment, so the URL survives
        // recreation.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setupFragmentComponent() {
        BeaconActivityComponent activityComponent = MainApplication.from(this)
                .getAppComponent()
                .getRouting()
                .getBeaconActivityComponent();

        activityComponent.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments assetUrl stays null, and the image is then skipped.
        if (getArguments() != null) {
            assetUrl = getArguments().getString(ARG_ASSET_URL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_beacon_asset_image_view, container, false);

        ImageView imageView = (ImageView) view.findViewById(R.id.image_view);

        // A null URL leaves the image view empty instead of starting a load.
        if(assetUrl != null) {
            picasso.load(assetUrl).into(imageView);
        }

        return view;
    }
}
