/*
 * Turns a flat list of CombinedBeacon objects into the sectioned rows of a RecyclerView and sends
 * taps on each row's swipe actions to a BeaconsActionsListener. refresh splits the beacons into
 * nearby and other lists and sorts the other list. It wraps both in a UIBeaconsList and uses
 * UIBeaconListChanges to choose between a full redraw and per-row updates. onCreateViewHolder and
 * onBindViewHolder dispatch on the same view type through the factory, so each bind visitor can
 * cast the holder to the class its create visitor built. The open drawer is remembered by beacon
 * id and restored on rebind, so it stays with its beacon when rows are recycled or reordered.
 */
package alderix.io.deploymenttool.ui.deploy.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import alderix.io.deploymenttool.R;
import alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders.HeaderViewHolder;
import alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders.AlderixBeaconFactory;
import alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders.AlderixBeaconViewHolder;
import alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders.SwipeableViewHolder;
import alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders.actions.Impl.DefaultInstalledBeaconActionsViewHolder;
import alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders.actions.Impl.DefaultInstalledNearbyBeaconActionsViewHolder;
import alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders.actions.Impl.DefaultModifyInstalledBeaconActionsViewHolder;
import alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders.actions.Impl.DefaultModifyUninstalledBeaconActionsViewHolder;
import alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders.actions.Impl.DefaultUninstalledBeaconsActionsViewHolder;
import alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders.actions.Impl.DefaultUninstalledNearbyBeaconActionsViewHolder;
import alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders.actions.InstalledBeaconActionsViewHolder;
import alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders.actions.InstalledNeabyBeaconActionsViewHolder;
import alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders.actions.ModifyInstalledBeaconActionsViewHolder;
import alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders.actions.ModifyUninstalledBeaconActionsViewHolder;
import alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders.actions.UninstalledBeaconActionsViewHolder;
import alderix.io.deploymenttool.ui.deploy.adapters.ViewHolders.actions.UninstalledNearbyBeaconActionsViewHolder;
import alderix.io.deploymenttool.ui.deploy.adapters.model.UIBeaconItem;
import alderix.io.deploymenttool.ui.deploy.adapters.model.UIBeaconListChanges;
import alderix.io.deploymenttool.ui.deploy.adapters.model.UIBeaconsList;
import alderix.io.deploymenttool.ui.deploy.adapters.model.impl.DefaultUIBeaconItem;
import alderix.io.deploymenttool.ui.deploy.model.CombinedBeacon;

/**
 * Adapter over a two-section list: nearby beacons, then all other beacons, each under a header.
 * View types come from UIBeaconsList.getType, and AlderixBeaconFactory turns each type into one
 * visitor call, both when creating and when binding. It also receives swipe callbacks so that only
 * one drawer is tracked as open at a time.
 */
public class BeaconRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SwipeableViewHolder.SwipeViewHolderCallBack {

    /**
     * Adapter position of the row whose drawer was last opened, or -1 when none is tracked; used
     * only to rebind that row when a different drawer opens.
     */
    private int currentOpenedDrawerPosition = -1;
    /**
     * Beacon whose drawer is open; resetDrawerState matches it by id, so the open state follows
     * the beacon rather than a position.
     */
    private CombinedBeacon openedDrawerItem;
    /**
     * Drawer state reported by the last didOpenDrawer call; reapplied to the row whose beacon
     * matches openedDrawerItem when that row is bound again.
     */
    private SwipeableViewHolder.DrawerState drawerState;
    private BeaconsActionsListener mListener;
    /**
     * Nearby header holder from its most recent bind; refresh starts its countdown, and it stays
     * null until that header has been bound once.
     */
    private HeaderViewHolder titleHolder;
    private AlderixBeaconFactory factory;
    /**
     * Starts with two empty lists so getItemCount and getItemViewType work before the first
     * refresh.
     */
    private UIBeaconsList beacons = new UIBeaconsList(new ArrayList<UIBeaconItem>(), new ArrayList<UIBeaconItem>());

    public BeaconRecyclerViewAdapter(BeaconsActionsListener listener) {
        mListener = listener;
        factory = new AlderixBeaconFactory();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The type is dispatched to a visitor method; each beacon visitor casts the holder to the
        // class built for the same type in onCreateViewHolder, so the two visitors must stay in
        // step.
        final int viewType = beacons.getType(position);
        factory.visit(viewType, new AlderixBeaconFactory.ViewTypeVisitor() {
            @Override
            public void visitNearByHeaderItem() {
                HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
                viewHolder.getTitleTextView().setText(R.string.nearby_beacon_header);
                // Count shown in brackets, e.g. 3 nearby beacons gives "(3)".
                viewHolder.getRightTextView().setText(String.format("(%d)", beacons.getNearbyBeaconsSize()));
                // Kept so refresh can start this header's countdown.
                titleHolder = viewHolder;
            }

            @Override
            public void visitNearByInstalledBeaconItem() {
                SwipeableViewHolder<InstalledNeabyBeaconActionsViewHolder, ModifyInstalledBeaconActionsViewHolder, AlderixBeaconViewHolder> viewHolder = (SwipeableViewHolder) holder;
                CombinedBeacon beacon = getBeaconAt(position);
                // Reset before binding so a recycled holder does not carry another beacon's open
                // drawer into this row.
                resetDrawerState(viewHolder, beacon);
                bindInstalledNearByViewHolder(viewHolder, beacon);
            }

            @Override
            public void visitNearByUninstalledBeaconItem() {
                SwipeableViewHolder<UninstalledNearbyBeaconActionsViewHolder, ModifyUninstalledBeaconActionsViewHolder, AlderixBeaconViewHolder> viewHolder = (SwipeableViewHolder) holder;
                CombinedBeacon beacon = getBeaconAt(position);
                resetDrawerState(viewHolder, beacon);
                bindUninstalledNearByViewHolder(viewHolder, beacon);
            }

            @Override
            public void visitAlderixHeaderItem() {
                HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
                viewHolder.getTitleTextView().setText(R.string.all_beacons_header);
                viewHolder.getRightTextView().setText(String.format("(%d)", beacons.getAlderixBeaconSize()));
                // Only the all-beacons header hides its progress bar; the nearby header branch
                // never touches it.
                viewHolder.getProgressBar().setVisibility(View.GONE);
            }

            @Override
            public void visitAlderixInstalledBeacon() {
                SwipeableViewHolder<InstalledBeaconActionsViewHolder, ModifyInstalledBeaconActionsViewHolder, AlderixBeaconViewHolder> viewHolder = (SwipeableViewHolder) holder;
                CombinedBeacon beacon = getBeaconAt(position);
                resetDrawerState(viewHolder, beacon);
                bindInstalledViewHolder(viewHolder, beacon);
            }

            @Override
            public void visitAlderixUninstalledBeaconItem() {
                SwipeableViewHolder<UninstalledBeaconActionsViewHolder, ModifyUninstalledBeaconActionsViewHolder, AlderixBeaconViewHolder> viewHolder = (SwipeableViewHolder) holder;
                CombinedBeacon beacon = getBeaconAt(position);
                resetDrawerState(viewHolder, beacon);
                bindUninstalledViewHolder(viewHolder, beacon);
            }

            // Empty rows carry no data, so nothing is bound.
            @Override
            public void visitEmptyItem() {

            }
        });
    }

    /**
     * Also used for installed rows, whose modify holder bindRightInstalledActionsViewHolder passes
     * here. Each listener captures the beacon bound now, and setOnClickListener replaces the
     * previous listener, so a recycled row never reports its old beacon.
     */
    private void bindRightUninstalledActionsViewHolder(ModifyUninstalledBeaconActionsViewHolder viewHolder, final CombinedBeacon beacon) {
        viewHolder.bind(beacon);
        viewHolder.getEditActionViewHolder().getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onEditBeacon(beacon);
            }
        });
        viewHolder.getCopyActionViewHolder().getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onCopyBeacon(beacon);
            }
        });
    }

    /**
     * Adds the replace action on top of the edit and copy actions wired by the uninstalled
     * variant.
     */
    private void bindRightInstalledActionsViewHolder(ModifyInstalledBeaconActionsViewHolder viewHolder, final CombinedBeacon beacon) {
        bindRightUninstalledActionsViewHolder(viewHolder, beacon);
        viewHolder.getReplaceActionViewHolder().getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onReplaceBeacon(beacon);
            }
        });
    }

    private void bindLeftInstalledActionsViewHolder(InstalledBeaconActionsViewHolder viewHolder, final CombinedBeacon beacon) {
        viewHolder.bind(beacon);
        viewHolder.getMuteActionViewHolder().getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at tap time on the beacon captured at bind, so the same button unmutes a
                // muted beacon and mutes any other.
                if (beacon.isMuted())
                    mListener.onUnmuteBeacon(beacon);
                else
                    mListener.onMuteBeacon(beacon);
            }
        });
        viewHolder.getArchiveActionViewHolder().getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onArchiveBeacon(beacon);
            }
        });
    }

    /**
     * Uninstalled rows get only archive here; their install button is wired by the caller, since
     * nearby and other rows report it through different listener methods.
     */
    private void bindLeftUninstalledActionsViewHolder(UninstalledBeaconActionsViewHolder viewHolder, final CombinedBeacon beacon) {
        viewHolder.bind(beacon);
        viewHolder.getArchiveActionViewHolder().getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onArchiveBeacon(beacon);
            }
        });
    }

    /**
     * Installed row outside the nearby section: content, right-side edit, copy and replace, and
     * left-side mute and archive.
     */
    private void bindInstalledViewHolder(SwipeableViewHolder<InstalledBeaconActionsViewHolder, ModifyInstalledBeaconActionsViewHolder, AlderixBeaconViewHolder> viewHolder, final CombinedBeacon beacon) {
        viewHolder.getContentViewHolder().bind(beacon);
        bindRightInstalledActionsViewHolder(viewHolder.getRightActionViewHolder(), beacon);
        bindLeftInstalledActionsViewHolder(viewHolder.getLeftActionViewHolder(), beacon);
    }

    private void bindInstalledNearByViewHolder(SwipeableViewHolder<InstalledNeabyBeaconActionsViewHolder, ModifyInstalledBeaconActionsViewHolder, AlderixBeaconViewHolder> viewHolder, final CombinedBeacon beacon) {
        viewHolder.getContentViewHolder().bind(beacon);
        bindRightInstalledActionsViewHolder(viewHolder.getRightActionViewHolder(), beacon);
        bindLeftInstalledActionsViewHolder(viewHolder.getLeftActionViewHolder(), beacon);
        // Nearby installed rows add uninstall and power change to the shared left-side mute and
        // archive actions.
        viewHolder.getLeftActionViewHolder().getUninstallViewHolder().getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onUninstallBeacon(beacon);
            }
        });
        viewHolder.getLeftActionViewHolder().getModifyPowerViewHolder().getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onModifyBeaconPower(beacon);
            }
        });
    }

    private void bindUninstalledViewHolder(SwipeableViewHolder<UninstalledBeaconActionsViewHolder, ModifyUninstalledBeaconActionsViewHolder, AlderixBeaconViewHolder> viewHolder, final CombinedBeacon beacon) {
        viewHolder.getContentViewHolder().bind(beacon);
        bindLeftUninstalledActionsViewHolder(viewHolder.getLeftActionViewHolder(), beacon);
        bindRightUninstalledActionsViewHolder(viewHolder.getRightActionViewHolder(), beacon);
        // Rows outside the nearby section report install through onInstallNewBeacon.
        viewHolder.getLeftActionViewHolder().getInstallBeaconViewHolder().getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onInstallNewBeacon(beacon);
            }
        });
    }

    private void bindUninstalledNearByViewHolder(SwipeableViewHolder<UninstalledNearbyBeaconActionsViewHolder, ModifyUninstalledBeaconActionsViewHolder, AlderixBeaconViewHolder> viewHolder, final CombinedBeacon beacon) {
        viewHolder.getContentViewHolder().bind(beacon);
        bindLeftUninstalledActionsViewHolder(viewHolder.getLeftActionViewHolder(), beacon);
        bindRightUninstalledActionsViewHolder(viewHolder.getRightActionViewHolder(), beacon);
        // Same wiring as bindUninstalledViewHolder, except this button calls onInstallBeacon.
        viewHolder.getLeftActionViewHolder().getInstallBeaconViewHolder().getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onInstallBeacon(beacon);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from the same items list that getType and getBeaconAt index, so header
        // and empty rows must be entries in it too.
        int count = beacons.getItems().size();
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return beacons.getType(position);
    }

    /**
     * Called only from the beacon-row visitors, so header or empty positions never reach it.
     */
    private CombinedBeacon getBeaconAt(int position) {
        return beacons.getItems().get(position).getCombinedBeacon();
    }

    // Drawer state tracking
    public void resetDrawerState(SwipeableViewHolder viewHolder, CombinedBeacon combinedBeacon) {
        // A beacon with a null id never matches and always shows Closed; only the beacon sharing
        // openedDrawerItem's id gets the stored drawerState.
        if (openedDrawerItem != null && combinedBeacon.getId() != null && combinedBeacon.getId().equals(openedDrawerItem.getId())) {
            viewHolder.reset(drawerState);
        } else {
            viewHolder.reset(SwipeableViewHolder.DrawerState.Closed);
        }
    }

    /**
     * Swipe callback: records the newly opened row and its beacon, and asks RecyclerView to rebind
     * the previously opened row.
     */
    @Override
    public void didOpenDrawer(SwipeableViewHolder viewHolder, SwipeableViewHolder.DrawerState drawerState) {

        int currentPosition = viewHolder.getAdapterPosition();
        // notifyItemChanged only schedules a rebind; by the time it runs, openedDrawerItem below
        // names the new beacon, so resetDrawerState closes the old row.
        if (currentOpenedDrawerPosition != -1 && currentOpenedDrawerPosition != currentPosition) {
            // Also collapse the old one
            notifyItemChanged(currentOpenedDrawerPosition);
        }

        // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) for a holder with no current
        // position, which here also means no row is tracked.
        currentOpenedDrawerPosition = currentPosition;

        // A position outside the items list, such as -1, throws here and leaves openedDrawerItem
        // null, so no row is restored open; drawerState is still updated first.
        try {
            this.drawerState = drawerState;
            openedDrawerItem = beacons.getItems().get(currentPosition).getCombinedBeacon();
        } catch (Exception e) {
            openedDrawerItem = null;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // An anonymous class cannot assign a local variable, so the created holder is collected in
        // this list instead.
        final ArrayList<RecyclerView.ViewHolder> viewHolders = new ArrayList<>();
        factory.visit(viewType, new AlderixBeaconFactory.ViewTypeVisitor() {
            @Override
            public void visitNearByHeaderItem() {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.beacon_header_item, parent, false);
                viewHolders.add(new HeaderViewHolder(view));
            }

            @Override
            public void visitNearByUninstalledBeaconItem() {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.beacon_uninstalled_nearby_item, parent, false);

                // Each swipeable row splits one inflated layout into content, left and right
                // holders by view id, and registers this adapter for drawer callbacks.
                viewHolders.add(new SwipeableViewHolder<>(view, new AlderixBeaconViewHolder(view.findViewById(R.id.swipe_content_item)),
                        new DefaultUninstalledNearbyBeaconActionsViewHolder(view.findViewById(R.id.swipe_left_item)),
                        new DefaultModifyUninstalledBeaconActionsViewHolder(view.findViewById(R.id.swipe_right_item)), BeaconRecyclerViewAdapter.this));
            }

            @Override
            public void visitNearByInstalledBeaconItem() {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.beacon_installed_nearby_item, parent, false);

                viewHolders.add(new SwipeableViewHolder<>(view, new AlderixBeaconViewHolder(view.findViewById(R.id.swipe_content_item)),
                        new DefaultInstalledNearbyBeaconActionsViewHolder(view.findViewById(R.id.swipe_left_item)),
                        new DefaultModifyInstalledBeaconActionsViewHolder(view.findViewById(R.id.swipe_right_item)), BeaconRecyclerViewAdapter.this));
            }

            @Override
            public void visitAlderixHeaderItem() {
                // Both headers share one layout; they differ only in what onBindViewHolder writes
                // into it.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.beacon_header_item, parent, false);
                viewHolders.add(new HeaderViewHolder(view));
            }

            @Override
            public void visitAlderixInstalledBeacon() {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.beacon_installed_item, parent, false);
                viewHolders.add(new SwipeableViewHolder<>(view, new AlderixBeaconViewHolder(view.findViewById(R.id.swipe_content_item)),
                        new DefaultInstalledBeaconActionsViewHolder(view.findViewById(R.id.swipe_left_item)),
                        new DefaultModifyInstalledBeaconActionsViewHolder(view.findViewById(R.id.swipe_right_item)), BeaconRecyclerViewAdapter.this));
            }

            @Override
            public void visitAlderixUninstalledBeaconItem() {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.beacon_uninstalled_item, parent, false);
                viewHolders.add(new SwipeableViewHolder<>(view, new AlderixBeaconViewHolder(view.findViewById(R.id.swipe_content_item)),
                        new DefaultUninstalledBeaconsActionsViewHolder(view.findViewById(R.id.swipe_left_item)),
                        new DefaultModifyUninstalledBeaconActionsViewHolder(view.findViewById(R.id.swipe_right_item)), BeaconRecyclerViewAdapter.this));
            }

            @Override
            public void visitEmptyItem() {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_item, parent, false);
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass serves the
                // placeholder row.
                viewHolders.add(new RecyclerView.ViewHolder(view) {
                });
            }
        });
        // Null only when the factory calls no visitor for this view type.
        return viewHolders.size() > 0 ? viewHolders.get(0) : null;
    }

    // refresh
    public void refresh(List<CombinedBeacon> combinedBeacons) {
        // titleHolder is set only once the nearby header has been bound, so a refresh before that
        // skips the countdown.
        if (titleHolder != null) {
            titleHolder.startCountDown();
        }

        process(combinedBeacons);
    }

    private void process(List<CombinedBeacon> beacons) {

        List<UIBeaconItem> nearbyBeacons = new ArrayList<>();
        List<UIBeaconItem> nonNearByAlderixBeacons = new ArrayList<>();

        // isNearBy is checked first; a beacon for which neither isNearBy nor isNotNearBy is true
        // lands in neither list and is not shown.
        for (CombinedBeacon b : beacons) {
            if (b.isNearBy()) {
                nearbyBeacons.add(new DefaultUIBeaconItem(b));
            } else if (b.isNotNearBy()) {
                nonNearByAlderixBeacons.add(new DefaultUIBeaconItem(b));
            }
        }
        process(nearbyBeacons, nonNearByAlderixBeacons);
    }

    private void process(List<UIBeaconItem> nearbyBeacons, List<UIBeaconItem> alderixBeacons) {
        // Collections.sort is stable, so the second sort by install state keeps name order within
        // each group. Boolean.compare puts false first: [C installed, A installed, B uninstalled]
        // becomes B, A, C. The nearby list keeps its input order.
        Collections.sort(alderixBeacons, new Comparator<UIBeaconItem>() {
            @Override
            public int compare(UIBeaconItem lhs, UIBeaconItem rhs) {
                return lhs.getName().compareTo(rhs.getName());
            }
        });

        Collections.sort(alderixBeacons, new Comparator<UIBeaconItem>() {
            @Override
            public int compare(UIBeaconItem lhs, UIBeaconItem rhs) {
                return Boolean.compare(lhs.isInstalled(), rhs.isInstalled());
            }
        });

        // Changes are detected against the list the RecyclerView currently shows, before that list
        // is replaced.
        UIBeaconsList newList = new UIBeaconsList(nearbyBeacons, alderixBeacons);
        final UIBeaconListChanges changes = UIBeaconListChanges.detect(this.beacons, newList);
        this.beacons = newList;

        if (changes.isDifferent()) {
            // A full redraw drops the tracked position, but openedDrawerItem is kept, so that
            // beacon's drawer is restored by id wherever it now appears.
            notifyDataSetChanged();

            // Reset full layout
            currentOpenedDrawerPosition = -1;
        } else if (changes.hasUpdatedItems()) {
            // Only rows reported as updated are rebound; when neither check holds, no notification
            // is sent.
            for (final UIBeaconListChanges.ItemChanged itemChanged : changes.getUpdatedItems()) {
                notifyItemChanged(itemChanged.getPosition());
            }
        }
    }

    /**
     * Receives each swipe-action tap with the beacon the row was bound to; install arrives as
     * onInstallBeacon from nearby rows and as onInstallNewBeacon from other rows.
     */
    public interface BeaconsActionsListener {
        void onArchiveBeacon(CombinedBeacon beacon);

        void onUnmuteBeacon(CombinedBeacon beacon);

        void onMuteBeacon(CombinedBeacon beacon);

        void onModifyBeaconPower(CombinedBeacon beacon);

        void onUninstallBeacon(CombinedBeacon beacon);

        void onInstallNewBeacon(CombinedBeacon beacon);

        void onInstallBeacon(CombinedBeacon beacon);

        void onReplaceBeacon(CombinedBeacon beacon);

        void onEditBeacon(CombinedBeacon beacon);

        void onCopyBeacon(CombinedBeacon beacon);
    }
}
