/*
 * Shows a title-less dialog that binds one CombinedBeacon through an AlderixBeaconViewHolder,
 * shows an action label and calls an ActionListener when the action view is tapped. The nested
 * Builder creates the fragment, writes the beacon, label and listener straight into its fields,
 * then commits it under the tag "action". These values live only in plain fields, so a fragment
 * created any other way, such as by the framework's no-argument constructor, has no beacon.
 * onCreate then swaps in the CombinedBeacon.NULL_POINTER sentinel, and onCreateView uses it to
 * close the dialog.
 */
package alderix.io.deploymenttool.ui.deploy.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import alderix.io.deploymenttool.R;
import alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders.AlderixBeaconViewHolder;
import alderix.io.deploymenttool.ui.deploy.model.CombinedBeacon;

public class AlderixBeaconActionDialogFragment extends DialogFragment {
    private ActionListener actionListener;
    private CombinedBeacon combinedBeacon;
    private AlderixBeaconViewHolder alderixBeaconViewHolder;
    private String actionText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null beacon becomes the sentinel, so onCreateView can test it by identity and bind
        // never gets null.
        if(null == combinedBeacon) combinedBeacon = CombinedBeacon.NULL_POINTER;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_beacon_action, container);

        if(combinedBeacon == CombinedBeacon.NULL_POINTER) {
            // The dismiss is posted rather than called at once, so it runs after view creation
            // finishes; the sentinel is still bound and the listener wired below in the meantime.
            view.post(new Runnable() {
                @Override
                public void run() {
                    getDialog().dismiss();
                }
            });
        }

        alderixBeaconViewHolder = new AlderixBeaconViewHolder(view.findViewById(R.id.alderix_beacon));
        alderixBeaconViewHolder.bind(combinedBeacon);

        TextView actionTextView = (TextView) view.findViewById(R.id.action_text);
        actionTextView.setText(actionText);

        View actionView = view.findViewById(R.id.action);
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs a listener set through the Builder or setActionListener, since it is
                // called without a null check.
                actionListener.onExecute();
            }
        });
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature only works before content is added, which is why it runs here on the new
        // dialog and not after the fragment's view is attached.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Each Builder wraps one fragment made in its constructor; the setters change that instance,
     * and show commits it in a new transaction and returns it.
     */
    public static class Builder {
        private FragmentActivity context;
        private AlderixBeaconActionDialogFragment fragment;

        public Builder (FragmentActivity context) {
            this.fragment = new AlderixBeaconActionDialogFragment();
            this.context = context;
        }

        public Builder setActionListener(ActionListener listener) {
            fragment.actionListener = listener;
            return this;
        }

        public Builder setActionText(String text) {
            fragment.actionText = text;
            return this;
        }

        public Builder setBeacon(CombinedBeacon beacon) {
            fragment.combinedBeacon = beacon;
            return this;
        }

        public AlderixBeaconActionDialogFragment show() {
            FragmentManager fragmentManager = context.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragment.show(fragmentTransaction, "action");
            return fragment;
        }
    }

    public ActionListener getActionListener() {
        return actionListener;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Package-private, so only types in this package can implement or name it.
     */
    interface ActionListener {
        void onExecute();
    }

}
