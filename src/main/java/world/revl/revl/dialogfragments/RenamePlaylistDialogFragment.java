/*
 * Lets the user edit a playlist's "description" and saves it through REVLService.updatePlaylist.
 * The playlist JsonMap travels in the arguments through IntentHelper, is read back in onCreate,
 * and its current description prefills the text box. The keyboard's Enter or Go action and the
 * save button both run submitRename. The observer is told only when the server call finishes
 * without error, and the dialog dismisses in either outcome. The save button follows the text box:
 * it is enabled only while the box holds at least one character.
 */
package world.revl.revl.dialogfragments;

import android.databinding.DataBindingUtil;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.helpers.IntentHelper;
import world.revl.revl.helpers.ViewHelper;

public class RenamePlaylistDialogFragment extends BaseDialogFragment {
    /**
     * Null when the arguments hold no "data". In that case nothing is prefilled and submitRename
     * sends nothing.
     */
    private JsonMap playlist;
    private EditText nameInput;
    private Button saveButton;
    private Button cancelButton;
    private RenamePlaylistDialogObserver observer;

    /**
     * The map is stored under "data" in the arguments so it survives fragment recreation.
     */
    public static RenamePlaylistDialogFragment newInstance(JsonMap playlist) {
        RenamePlaylistDialogFragment fragment = new RenamePlaylistDialogFragment();
        Bundle arguments = new Bundle();

        IntentHelper.putSerializable("data", arguments, playlist);

        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment targetFragment = this.getTargetFragment();
        Fragment parentFragment = this.getParentFragment();

        // the observer is the target fragment, else the parent fragment, else the hosting context
        if(targetFragment != null && targetFragment instanceof RenamePlaylistDialogObserver) {
            this.observer = (RenamePlaylistDialogObserver) targetFragment;
        }
        else if(parentFragment != null && parentFragment instanceof RenamePlaylistDialogObserver) {
            this.observer = (RenamePlaylistDialogObserver) parentFragment;
        }
        else if(context instanceof RenamePlaylistDialogObserver) {
            this.observer = (RenamePlaylistDialogObserver) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();

        if(arguments != null) {
            this.playlist = (JsonMap) IntentHelper.getSerializable("data", arguments);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = DataBindingUtil.inflate(inflater, 2130968851, container, false).getRoot();

        this.nameInput = (EditText) root.findViewById(R.id.title_input);
        this.saveButton = (Button) root.findViewById(R.id.save);
        this.cancelButton = (Button) root.findViewById(R.id.cancel);

        this.nameInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // response to both enter key and go button on keyboard
                if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                    // A hardware Enter delivers both a DOWN and an UP event. Acting only on UP, or
                    // on the null event an IME action button sends, submits once per press.
                    ViewHelper.hideKeyboard(RenamePlaylistDialogFragment.this.getContext(), RenamePlaylistDialogFragment.this.nameInput);
                    RenamePlaylistDialogFragment.this.submitRename();
                }
                // Returning true marks the action as handled, so the editor's default action
                // handling does not also run.
                return true;
            }
        });

        this.nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit. For example, deleting the last character leaves length 0 and
                // disables save; typing one character enables it again.
                RenamePlaylistDialogFragment.this.saveButton.setEnabled(RenamePlaylistDialogFragment.this.nameInput.getText().length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // do nothing
            }
        });

        this.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewHelper.hideKeyboard(RenamePlaylistDialogFragment.this.getContext(), RenamePlaylistDialogFragment.this.nameInput);
                RenamePlaylistDialogFragment.this.submitRename();
            }
        });

        // Cancel closes the dialog with no request and no observer call.
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RenamePlaylistDialogFragment.this.dismiss();
            }
        });

        // Runs after the TextWatcher is attached, so a non-empty prefill also passes through it
        // and enables save.
        if(this.playlist != null) {
            this.nameInput.setText(this.playlist.getString("description", ""));
        }

        return root;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Starts from the superclass dialog, then removes the title bar before any content is set.
        // SOFT_INPUT_STATE_VISIBLE opens the keyboard when the dialog shows, so the user can type
        // at once.
        Dialog d = super.onCreateDialog(savedInstanceState);
        Window w = d.getWindow();

        if(w != null) {
            w.requestFeature(Window.FEATURE_NO_TITLE);
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        return d;
    }

    /**
     * Sends nothing if there is no playlist or the text is empty, even when the keyboard action
     * fires. Only the "description" key is sent, and the playlist id falls back to "" if the map
     * has none.
     */
    private void submitRename() {
        if(this.playlist != null) {
            String playlistName = this.nameInput.getText().toString();

            if(playlistName.length() > 0) {
                JsonMap data = new JsonMap();
                data.put("description", playlistName);

                REVLService.getInstance().updatePlaylist(
                    this.playlist.getString("id", ""),
                    data,
                    new RestClient.RestMethodCompletionHandler() {
                        @Override
                        public void onCompleted(int statusCode, JsonMap response, Throwable error, RestMethod restMethod) {
                            if(error == null) {
                                // playlist renamed, notify observer
                                RenamePlaylistDialogFragment.this.notifyObserver();
                            }
                            // Reached on success and on error alike. On error the observer is
                            // skipped, but the dialog still closes.
                            RenamePlaylistDialogFragment.this.dismiss();
                        }
                    }
                );
            }
        }
    }

    /**
     * The observer may be null when no target, parent or host implements the interface; then
     * nothing is told.
     */
    private void notifyObserver() {
        if(this.observer != null) {
            this.observer.onPlaylistRenamed(this);
        }
    }

    /**
     * Implemented by a target fragment, a parent fragment or the host activity. It is called only
     * after the server accepted the new name.
     */
    public interface RenamePlaylistDialogObserver {
        void onPlaylistRenamed(RenamePlaylistDialogFragment fragment);
    }

}
