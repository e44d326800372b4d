/*
 * Lets the user edit the set of tag names attached to the beacon being edited, and only accepts
 * names the server returned. The set starts as a copy of the beacon's tags when the component is
 * injected. It is shown in a RecyclerView through TagsRecyclerViewAdapter and changes when the add
 * button or an adapter remove callback fires, and each change goes to the host's Listener as a new
 * list. GetTagsRequest is registered for events from onCreate to onDestroy and fired from
 * onCreateView. Its success event replaces the dropdown choices, its failure event shows a toast,
 * and both hide the loading view.
 */
package alderix.io.deploymenttool.ui.beacon.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

import alderix.io.api.request.authenticated.customer.GetTagsRequest;
import alderix.io.deploymenttool.MainApplication;
import alderix.io.deploymenttool.R;
import alderix.io.deploymenttool.core.errorhandling.ErrorHandler;
import alderix.io.deploymenttool.core.utils.ExtrasUtils;
import alderix.io.deploymenttool.core.utils.LoadingViewUtils;
import alderix.io.deploymenttool.ui.beacon.adapters.TagsRecyclerViewAdapter;
import alderix.io.deploymenttool.ui.beacon.datasource.BeaconEditorDataSource;
import alderix.io.deploymenttool.ui.beacon.di.BeaconActivityComponent;
import alderix.io.deploymenttool.ui.beacon.views.InstantAutoCompleteView;
import alderix.io.deploymenttool.ui.utils.injection.BaseInjectionFragment;
import alderix.io.shared.model.Tag;

public class TagsFragment extends BaseInjectionFragment implements TagsRecyclerViewAdapter.Listener, GetTagsRequest.Listener {

    private Listener listener;

    private TagsRecyclerViewAdapter adapter;

    /**
     * Tags currently chosen. Because this is a HashSet, adding a name that is already present
     * leaves it unchanged. It is filled in setupFragmentComponent and handed to the adapter in
     * onCreateView, so it must exist before the view is built.
     */
    private Set<String> tags;
    /**
     * Names the server offered. This stays empty until the tags request succeeds, so until then
     * addTag rejects every non-empty entry as not found.
     */
    private Set<String> availableTags = new HashSet<>();

    @Inject
    ExtrasUtils extrasUtils;

    @Inject
    GetTagsRequest getTagsRequest;

    @Inject
    LoadingViewUtils loadingViewUtils;

    @Inject
    ErrorHandler errorHandler;

    @Inject
    BeaconEditorDataSource beaconEditorDataSource;

    private TagsViewHolder tagsViewHolder;

    public TagsFragment() {}

    public static TagsFragment newInstance() {
        TagsFragment fragment = new TagsFragment();
        return fragment;
    }

    @Override
    protected void setupFragmentComponent() {
        BeaconActivityComponent activityComponent = MainApplication.from(this).getAppComponent().getRouting().getBeaconActivityComponent();
        activityComponent.inject(this);
        // Copies the beacon's tags, so edits here change this set and not the collection the
        // beacon returned.
        tags = new HashSet<>(activityComponent.getBeaconEditorDataSource().getAlderixBeacon().getTags());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the subscriber methods below
        // receiving request events for the fragment's whole life, including when its view is
        // rebuilt.
        getTagsRequest.registerForEvents(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getTagsRequest.unregisterForEvents(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tags_list, container, false);

        //Views
        tagsViewHolder = new TagsViewHolder(view);

        //Adapter
        adapter = new TagsRecyclerViewAdapter(tags, this);

        // Set the adapter
        Context context = view.getContext();
        tagsViewHolder.tagsListView.setLayoutManager(new LinearLayoutManager(context));
        tagsViewHolder.tagsListView.setAdapter(adapter);

        tagsViewHolder.addTagsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTag();
            }
        });

        // Each new view starts a fresh fetch, which shows the loading view until one of the two
        // event methods hides it.
        fetchTags();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the loading view in case the request is still pending when the view goes away.
        hideLoading();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // listener is assigned only when the host context implements Listener.
        if (context instanceof Listener) {
            listener = (Listener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void addTag() {
        String text = tagsViewHolder.tagsEditText.getText().toString();
        // Checks run in order: empty text first, then membership in availableTags, then the add.
        // For example, with available {"lobby","exit"}, typing "lobby" adds it and clears the
        // field, while "Lobby" is rejected because String lookup in the set is case-sensitive.
        if (text.isEmpty()) {
            tagsViewHolder.tagsEditText.setError(getString(R.string.error_empty_tag));
        } else if (!availableTags.contains(text)) {
            tagsViewHolder.tagsEditText.setError(getString(R.string.error_tag_not_found));
        } else {
            tags.add(text);
            adapter.refresh(tags);
            tagsViewHolder.tagsEditText.setText("");
            // Sends a copy, so the listener cannot change the fragment's set. The notice goes out
            // even when the name was already in the set.
            listener.onTagsUpdate(new ArrayList<>(tags));
        }
    }

    @Override
    public void onRemoveTag(String tag) {
        // Removing a name not in the set changes nothing, but the adapter is still refreshed and
        // the listener is still notified.
        tags.remove(tag);
        adapter.refresh(tags);
        listener.onTagsUpdate(new ArrayList<>(tags));
    }

    @Subscribe @Override
    public void didGetTagsRequest(GetTagsRequest.OnGetTagsRequestSuccessEvent event) {
        hideLoading();

        // This local set shadows the field of the same name. The chosen tags stay as they were,
        // and only availableTags and the dropdown are replaced. Duplicate names from the server
        // collapse into one entry.
        Set<String> tags = new HashSet<>();
        for (Tag t: event.getData()) {
            tags.add(t.getName());
        }
        availableTags = tags;
        // This local adapter also shadows the list adapter field. It feeds only the autocomplete
        // dropdown under the text field.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, new ArrayList<>(tags));
        tagsViewHolder.tagsEditText.setAdapter(adapter);
    }

    @Subscribe @Override
    public void didFailToGetTagsRequest(GetTagsRequest.OnGetTagsRequestFailureEvent event) {
        hideLoading();
        errorHandler.showToastError(event);
    }

    private void fetchTags() {
        loadingViewUtils.show(getActivity(), R.string.loading_available_tags);
        getTagsRequest.execute(null);
    }

    private void hideLoading() {
        loadingViewUtils.hide(getActivity());
    }

    /**
     * Looks up the three views the fragment uses in the inflated layout by id.
     */
    static class TagsViewHolder {

        private InstantAutoCompleteView tagsEditText;
        private Button addTagsButton;
        private RecyclerView tagsListView;

        public TagsViewHolder(View view) {
            tagsEditText = (InstantAutoCompleteView) view.findViewById(R.id.tags_add_edit_text);
            addTagsButton = (Button) view.findViewById(R.id.tags_add_button);
            tagsListView = (RecyclerView) view.findViewById(R.id.list);
        }
    }

    /**
     * Implemented by the host to receive the full chosen tag list after each add or remove.
     */
    public interface Listener {
        void onTagsUpdate(List<String> tags);
    }

}
