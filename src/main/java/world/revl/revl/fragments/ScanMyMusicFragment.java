/*
 * Lets the user pick one of two music sources from a list and scan it for artist names. Tapping a
 * cell sets selectedSource and enables the state button. Pressing the button runs the Spotify
 * fetch or, once storage reading is permitted, a MediaStore query of the device's artists. Either
 * scan turns its names into maps and pushes ChooseArtistsFragment with this fragment as observer,
 * and onArtistsChosen finishes the activity. selectedSource drives the button, each cell's
 * selected look and which scan runs.
 */
package world.revl.revl.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import world.revl.revl.R;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.SpotifyService;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.databinding.ScanMyMusicFragmentBinding;
import world.revl.revl.helpers.PermissionHelper;
import world.revl.revl.thirdparty.HeaderFooterRecyclerAdapter;
import world.revl.revl.views.cells.BaseCell;
import world.revl.revl.views.viewholders.BaseCellViewHolder;

/**
 * First step of a PLAYlist from the user's music: pick a source (Spotify's top artists, or the
 * artists of the music on the device) and scan it. The artist names found go to
 * ChooseArtistsFragment, which matches them and makes the PLAYlist.
 */
public class ScanMyMusicFragment extends BaseFragment implements BaseCell.BaseCellObserver, ChooseArtistsFragment.ChooseArtistsFragmentObserver {

    private static final int SOURCE_SPOTIFY = 0;
    private static final int SOURCE_DEVICE = 1;
    /**
     * Indexed by the SOURCE_ constants: row 0 is the Spotify cell and row 1 the device cell, so a
     * content row index is also a source value.
     */
    private static final int[] SOURCE_LAYOUTS = {R.layout.spotify_cell, R.layout.google_play_music_cell};

    /**
     * Request code sent with the storage permission request and matched in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_READ_STORAGE = 1;

    private ScanMyMusicFragmentBinding binding;
    private SourcesAdapter adapter;
    private SpotifyService spotifyService;

    /**
     * The source picked, or -1 before one is.
     */
    private int selectedSource = -1;

    public static ScanMyMusicFragment newInstance() {
        return new ScanMyMusicFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        binding = DataBindingUtil.inflate(inflater, R.layout.scan_my_music_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        spotifyService = new SpotifyService();

        RecyclerView musicList = binding.musicList;
        musicList.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new SourcesAdapter();
        // The header is not one of the content rows counted by getContentItemCount, so it never
        // maps to a source.
        View header = DataBindingUtil.inflate(LayoutInflater.from(musicList.getContext()), R.layout.scan_my_music_header_view, musicList, false).getRoot();
        adapter.addHeaderView(header);
        musicList.setAdapter(adapter);

        binding.loadingView.hide();

        // Enabled once a source is picked.
        binding.stateButton.setEnabled(selectedSource != -1);
        binding.stateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanSelectedSource();
            }
        });
    }

    // region sources

    @Override
    public void onCellTapped(BaseCell cell) {
        // getRowIndex turns the adapter position into a content row index. A result of -1 is
        // ignored, so the selection and the button stay as they were.
        int position = binding.musicList.getChildAdapterPosition(cell);
        int source = adapter.getRowIndex(position);
        if (source != -1) {
            selectedSource = source;
            binding.stateButton.setEnabled(true);
            // Rebinds every row so the old cell loses its selected state and the new one gains it.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCellAction(BaseCell cell, String action) {
    }

    @Override
    public void onDeleteRequested(BaseCell cell) {
    }

    private void scanSelectedSource() {
        // While selectedSource is still -1, neither branch runs and nothing happens.
        if (selectedSource == SOURCE_SPOTIFY) {
            scanSpotify();
        } else if (selectedSource == SOURCE_DEVICE) {
            if (PermissionHelper.hasPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                scanDevice();
            } else {
                PermissionHelper.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_READ_STORAGE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Without the permission nothing is scanned.
        if (requestCode == REQUEST_READ_STORAGE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Only grantResults[0] is checked because one permission is requested. An empty array,
            // as when the request is interrupted, skips the scan.
            scanDevice();
        }
    }

    /**
     * The user's 50 most listened artists on Spotify over the last months.
     */
    private void scanSpotify() {
        // This also disables the state button until the response arrives, so the fetch cannot be
        // started twice.
        setLoading(true);
        spotifyService.fetchTopArtists(50, "medium_term", new RestClient.RestMethodCompletionHandler() {
            @Override
            public void onCompleted(int statusCode, JsonMap result, Throwable error, RestMethod restMethod) {
                // Cleared first, so both the error path and the success path end with the loading
                // view hidden and the button enabled again.
                setLoading(false);

                if (error != null || result == null) {
                    showMessageDialog("Spotify", "Your top artists could not be read from Spotify. Please try again.", true, 0);
                    return;
                }

                List<String> names = new ArrayList<>();
                List<JsonMap> items = result.getList("items");
                // A missing items list gives an empty names list, which is still passed on. An
                // item without a name adds "", so items [{name: A}, {}] give names [A, ""].
                if (items != null) {
                    for (JsonMap item : items) {
                        names.add(item.getString("name", ""));
                    }
                }
                chooseArtists(names);
            }
        });
    }

    /**
     * The artists of the music stored on the device, by name.
     */
    private void scanDevice() {
        List<String> names = new ArrayList<>();
        // Only the ARTIST column is requested, sorted by itself, so getString(0) reads the name
        // and names come out in artist order.
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Artists.ARTIST}, null, null, MediaStore.Audio.Artists.ARTIST);
        // A null cursor leaves names empty, and the empty list is still passed to chooseArtists.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                // Tracks without an artist are listed under MediaStore.UNKNOWN_STRING.
                if (name != null && !name.equals(MediaStore.UNKNOWN_STRING)) {
                    names.add(name);
                }
            }
            cursor.close();
        }
        chooseArtists(names);
    }

    /**
     * ChooseArtistsFragment matches the names with REVL's artists, and tells the user when none
     * match.
     */
    private void chooseArtists(List<String> names) {
        // Each name becomes a map under the key "name", the same key the Spotify items were read
        // by, so both sources reach the chooser in one shape.
        List<JsonMap> artists = new ArrayList<>();
        for (String name : names) {
            JsonMap artist = new JsonMap();
            artist.put("name", name);
            artists.add(artist);
        }
        // This fragment is handed over as the observer that receives onArtistsChosen.
        addFragment(ChooseArtistsFragment.newInstance(artists, this), true);
    }

    private void setLoading(boolean loading) {
        if (binding != null) {
            if (loading) {
                binding.loadingView.show();
            } else {
                binding.loadingView.hide();
            }
            // The button is usable only when not loading and a source is picked. For example,
            // loading false with selectedSource 1 enables it, while loading true always disables
            // it.
            binding.stateButton.setEnabled(!loading && selectedSource != -1);
        }
    }

    // endregion

    @Override
    public void onArtistsChosen(ChooseArtistsFragment fragment) {
        // The PLAYlist is made; the scan is done.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Shows exactly the two source cells. Their view types are the layout ids themselves, which
     * onCreateContentItemViewHolder inflates directly.
     */
    private class SourcesAdapter extends HeaderFooterRecyclerAdapter<BaseCellViewHolder> {

        @Override
        public int getContentItemCount() {
            return SOURCE_LAYOUTS.length;
        }

        @Override
        public int getContentItemViewType(int position) {
            return SOURCE_LAYOUTS[position];
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
            // viewType is a layout from SOURCE_LAYOUTS, so it is inflated as is. Each layout's
            // root must be a BaseCell for the cast below that routes taps to onCellTapped.
            ViewDataBinding cellBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false);
            ((BaseCell) cellBinding.getRoot()).setObserver(ScanMyMusicFragment.this);
            return new BaseCellViewHolder(cellBinding);
        }

        /**
         * position here is the content row, 0 or 1, so comparing it with selectedSource marks only
         * the picked source; with -1, no cell is selected.
         */
        @Override
        public void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((BaseCellViewHolder) holder).getCell().setSelected(position == selectedSource);
        }
    }
}
