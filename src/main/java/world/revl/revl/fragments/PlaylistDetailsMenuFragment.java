/*
 * Shows a menu for one playlist and runs its actions: share, rename, invite, set location, edit
 * sources, privacy toggle, stop collaborating and feedback. onCreate decides from the playlist's
 * owner whether the active account owns it, and that choice picks one of two layouts in
 * onCreateView; the fields for views that only one layout holds are null-checked throughout.
 * Privacy and collaboration changes go through REVLService, and on success show a short
 * notification dialog. Dismissing that dialog, or renaming the playlist, re-fetches the playlist
 * and redraws the views. An observer, taken from the target fragment or else the host context, is
 * told when the tutorial button is pressed or back is handled.
 */
package world.revl.revl.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import world.revl.revl.data.managers.SettingsManager;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.dialogfragments.ActionNotificationDialogFragment;
import world.revl.revl.dialogfragments.RenamePlaylistDialogFragment;
import world.revl.revl.helpers.IntentHelper;
import world.revl.revl.helpers.ResourceHelper;
import world.revl.revl.helpers.StringHelper;
import world.revl.revl.views.controls.AssetImageView;

/**
 * Listens to the notification and rename dialogs it opens so it can re-fetch the playlist after
 * either one.
 */
public class PlaylistDetailsMenuFragment extends BaseFragment
        implements ActionNotificationDialogFragment.ActionNotificationDialogObserver,
        RenamePlaylistDialogFragment.RenamePlaylistDialogObserver {

    /**
     * Receives this menu fragment when the tutorial button is pressed or back is consumed.
     */
    public interface PlaylistDetailsMenuFragmentObserver {
        void onPlaylistDetailsMenuRequest(PlaylistDetailsMenuFragment destinationFragment);
    }

    /**
     * Read from the arguments in onCreate, then replaced as a whole by each successful
     * refreshPlaylist response.
     */
    private JsonMap playlist;
    /**
     * Set once in onCreate and not recomputed when the playlist is refreshed, so the chosen layout
     * stays fixed for this fragment's life.
     */
    private boolean isOwner = false;

    private AssetImageView coverImage;
    private TextView descriptionView;
    private TextView ownerView;
    private Button editButton;
    private Button privacyButton;
    private Button stopCollaboratingButton;
    private Button inviteButton;

    private PlaylistDetailsMenuFragmentObserver observer;

    /**
     * The parent is stored as the target fragment (request code 0) so onAttach can find it as the
     * observer; the playlist travels in the arguments under "data".
     */
    public static PlaylistDetailsMenuFragment newInstance(JsonMap playlist, Fragment parent) {
        PlaylistDetailsMenuFragment f = new PlaylistDetailsMenuFragment();
        f.setTargetFragment(parent, 0);
        Bundle args = new Bundle();
        IntentHelper.putSerializable("data", args, playlist);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The target fragment is preferred over the host context. If neither implements the
        // observer interface, observer stays null and notifyObserver does nothing.
        Fragment parent = getTargetFragment();
        if (parent != null && parent instanceof PlaylistDetailsMenuFragment.PlaylistDetailsMenuFragmentObserver) {
            observer = (PlaylistDetailsMenuFragment.PlaylistDetailsMenuFragmentObserver) parent;
        } else if (context instanceof PlaylistDetailsMenuFragment.PlaylistDetailsMenuFragmentObserver) {
            observer = (PlaylistDetailsMenuFragment.PlaylistDetailsMenuFragmentObserver) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            playlist = (JsonMap) IntentHelper.getSerializable("data", args);
        }

        // With no playlist in the arguments, isOwner keeps its default of false and the non-owner
        // layout is used.
        if (playlist != null) {
            JsonMap owner = playlist.getJsonMap("owner");
            JsonMap activeUser = SettingsManager.getInstance().getActiveAccount();
            // Any of three cases means not the owner: no owner map, an owner other than the active
            // account, or an id of "0". For example, an owner matching the active account with id
            // "0" still gives false. A missing id reads as "", which is not "0".
            if (owner == null || !owner.isSameAs(activeUser) || playlist.getString("id", "").equalsIgnoreCase("0")) {
                isOwner = false;
            } else {
                isOwner = true;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view;

        // The two layouts hold different sets of buttons, so some findViewById lookups below
        // return null in one of them.
        if (isOwner) {
            ViewDataBinding dataBinding = DataBindingUtil.inflate(inflater, 2130968775, container, false);
            view = dataBinding.getRoot();
        } else {
            ViewDataBinding dataBinding = DataBindingUtil.inflate(inflater, 2130968846, container, false);
            view = dataBinding.getRoot();
        }

        coverImage = (AssetImageView) view.findViewById(2131624389);
        descriptionView = (TextView) view.findViewById(2131624110);
        ownerView = (TextView) view.findViewById(2131624532);

        // Rename, invite, set location, privacy and stop-collaborating are null-checked before
        // use. Tutorial, feedback, edit and change-sources are used directly, so both layouts must
        // contain them.
        Button renameButton = (Button) view.findViewById(2131624425);
        editButton = (Button) view.findViewById(2131624426);
        inviteButton = (Button) view.findViewById(2131624429);
        Button setLocationButton = (Button) view.findViewById(2131624430);
        Button tutorialButton = (Button) view.findViewById(2131624428);
        Button changeSourcesButton = (Button) view.findViewById(2131624431);
        Button feedbackButton = (Button) view.findViewById(2131624422);
        privacyButton = (Button) view.findViewById(2131624427);

        stopCollaboratingButton = (Button) view.findViewById(2131624533);

        tutorialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyObserver();
            }
        });

        // OR-ing in the underline flag keeps whatever paint flags the button already has.
        feedbackButton.setPaintFlags(feedbackButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendFeedback();
            }
        });

        if (renameButton != null) {
            renameButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    renamePlaylist();
                }
            });
        }

        // Despite the field's name, this button shares the playlist as a deep link.
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharePlaylist();
            }
        });

        if (inviteButton != null) {
            inviteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    inviteFriends();
                }
            });
        }

        if (setLocationButton != null) {
            setLocationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSetLocation();
                }
            });
        }

        if (privacyButton != null) {
            privacyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    togglePublic();
                }
            });
        }

        changeSourcesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openEditSources();
            }
        });

        if (stopCollaboratingButton != null) {
            stopCollaboratingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    stopCollaborating();
                }
            });
        }

        return view;
    }

    /**
     * Safe to call with no observer; the call is then skipped.
     */
    private void notifyObserver() {
        if (observer != null) {
            observer.onPlaylistDetailsMenuRequest(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here rather than in onCreateView because refreshViews needs the view fields that
        // onCreateView has just assigned.
        refreshViews();
    }

    private void refreshPlaylist() {
        // Fetches the playlist by id. On success the whole map is replaced and the views redrawn;
        // on an error or empty response the old values stay and nothing is shown.
        REVLService.getInstance().fetchPlaylists(playlist.getString("id", ""), null, null, new RestClient.RestMethodCompletionHandler() {
            @Override
            public void onCompleted(int statusCode, JsonMap response, Throwable error, RestMethod method) {
                if (error == null && response != null) {
                    playlist = response;
                    refreshViews();
                }
            }
        });
    }

    private void refreshViews() {
        JsonMap activeUser = SettingsManager.getInstance().getActiveAccount();

        // Only a present image URL is loaded; with none, the cover view keeps whatever it already
        // shows.
        String imageUrl = playlist.getString("image", null);
        if (imageUrl != null) {
            coverImage.setPlaceholderDrawable(2130837686);
            coverImage.loadUrl(imageUrl);
        }

        descriptionView.setText(playlist.getString("description", ""));

        if (ownerView != null) {
            JsonMap owner = playlist.getJsonMap("owner");

            // The "by ..." line is written only for someone else's playlist. When the active
            // account is the owner, the layout's own text is left in place.
            if (owner != null && !owner.isSameAs(activeUser)) {
                int accentColor = ResourceHelper.getColor(getActivity(), 2131558421);
                int accentSelColor = ResourceHelper.getColor(getActivity(), 2131558525);
                // Formats the owner's display_name into "by %s" as a link coloured with the normal
                // and selected accent colours.
                CharSequence ownerString = StringHelper.buildFormattedLink(owner, "display_name", "", "by %s", accentColor, accentSelColor, null, null);
                ownerView.setText(ownerString);
            }
        }

        if (privacyButton != null) {
            // A missing "public" value counts as public, the same default togglePublic uses.
            if (playlist.getBoolean("public", true)) {
                privacyButton.setText("Public");
            } else {
                privacyButton.setText("Private");
            }
        }

        if (stopCollaboratingButton != null) {
            // The stop-collaborating button shows only when the playlist says the user is
            // collaborating, and is removed from layout otherwise.
            if (playlist.getBoolean("is_collaborating", false) == true) {
                stopCollaboratingButton.setVisibility(View.VISIBLE);
            } else {
                stopCollaboratingButton.setVisibility(View.GONE);
            }
        }

        JsonMap currentUser = SettingsManager.getInstance().getCurrentUser();
        // Invite is hidden whenever the active account differs from the current user.
        if (!activeUser.isSameAs(currentUser)) {
            if (inviteButton != null) {
                inviteButton.setVisibility(View.GONE);
            }
        } else {
            if (inviteButton != null) {
                inviteButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private void togglePublic() {
        // Example: "public" is true, so false is sent and the notification reads "PLAYlist is now
        // private". The local playlist is not changed here; the privacy label updates only after
        // the notification is dismissed and refreshPlaylist fetches the new state. On error no
        // notification is shown, so no refresh follows either.
        boolean publicState = playlist.getBoolean("public", true);
        boolean newState = !publicState;

        JsonMap params = new JsonMap();
        params.put("public", newState);

        final boolean publicValue = newState;

        REVLService.getInstance().updatePlaylist(this.playlist.getString("id", ""), params, ((statusCode, response, error, method) -> {
            if (error == null) {
                showNotification(String.format("PLAYlist is now %s", publicValue ? "public" : "private"));
            }
        }));
    }

    private void inviteFriends() {
        showInviteFriends(this.playlist);
    }

    private void stopCollaborating() {
        // Same pattern as togglePublic: the notification only appears on success, and its
        // dismissal triggers the re-fetch that hides the button.
        REVLService.getInstance().stopCollaboratingOnPlaylist(this.playlist.getString("id", ""), (statusCode, response, error, method) -> {
            if (error == null) {
                showNotification("Stopped Collaborating");
            }
        });
    }

    private void openSetLocation() {
        showSetLocation(this.playlist);
    }

    private void openEditSources() {
        showEditSources(this.playlist);
    }

    private void renamePlaylist() {
        showRenameDialog(this.playlist);
    }

    private void sharePlaylist() {
        Resources res = ResourceHelper.getResourcesFromFragment(this);
        // When no Resources can be obtained from this fragment, nothing is shared.
        if (res != null) {
            shareDeepLink(playlist, playlist.getString("description", ""), res.getString(2131230868), playlist.getString("image", ""), res.getString(2131230869));
        }
    }

    private void sendFeedback() {
        // The subject is built from the description and id; for example, description "Jazz" with
        // id "42" gives "Jazz PLAYlist (42) Feedback".
        sendEmail(String.format("%s PLAYlist (%s) Feedback", playlist.getString("description", ""), playlist.getString("id", "")), "issues@support.example");
    }

    private void showNotification(String message) {
        ActionNotificationDialogFragment dialog = ActionNotificationDialogFragment.newInstance(message, 2000);
        showDialog(dialog, "ActionNotificationDialogFragment");
    }

    private void showRenameDialog(JsonMap playlist) {
        RenamePlaylistDialogFragment dialog = RenamePlaylistDialogFragment.newInstance(playlist);
        showDialog(dialog, "RenamePlaylistDialogFragment");
    }

    private void showInviteFriends(JsonMap playlist) {
        // This fragment is passed as the parent of the invite screen.
        PlaylistInviteFriendsFragment fragment = PlaylistInviteFriendsFragment.newInstance(this, playlist);
        addFragment(fragment, true);
    }

    private void showEditSources(JsonMap playlist) {
        PlaylistEditSourcesFragment fragment = PlaylistEditSourcesFragment.newInstance(playlist, true);
        // The sources screen is opened modally (true) inside a sliding navigation controller, so
        // it uses its modal layout with a close button.
        SlidingNavigationControllerFragment navFragment = SlidingNavigationControllerFragment.newInstance(fragment);
        addFragment(navFragment, true);
    }

    private void showSetLocation(JsonMap playlist) {
        PlaylistSetLocationFragment setLocationFragment = PlaylistSetLocationFragment.newInstance(playlist);
        addFragment(setLocationFragment, true);
    }

    // ActionNotificationDialogObserver

    @Override
    public void onShown(ActionNotificationDialogFragment sender) {

    }

    /**
     * Each dismissed notification follows a successful server change, so the playlist is fetched
     * again to reflect it.
     */
    @Override
    public void onDismissed(ActionNotificationDialogFragment sender) {
        refreshPlaylist();
    }

    // RenamePlaylistDialogObserver

    @Override
    public void onPlaylistRenamed(RenamePlaylistDialogFragment controller) {
        refreshPlaylist();
    }

    @Override
    public boolean consumesBack() {
        // The observer is told before the base class decides whether back is consumed.
        notifyObserver();
        return super.consumesBack();
    }
}
