package world.revl.revl.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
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

import java.util.ArrayList;
import java.util.List;

import world.revl.revl.R;
import world.revl.revl.data.managers.AnalyticsManager;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.helpers.IntentHelper;
import world.revl.revl.helpers.ViewHelper;
import world.revl.revl.views.LoadingView;

/**
 * Asks for a playlist name, creates the playlist through the REST service, optionally adds sources
 * to it, then shows a timed notification before closing and reporting the outcome. The create
 * button or the keyboard action calls createPlaylist. On completion, onPlaylistCreated or onError
 * records the result in succeeded and error and shows an ActionNotificationDialogFragment as a
 * child. onShown hides this dialog while the notice is up, and onDismissed closes this dialog and
 * hands the stored outcome to the observer. Cancel reports at once and closes.
 */
public class CreatePlaylistDialogFragment extends BaseDialogFragment implements ActionNotificationDialogFragment.ActionNotificationDialogObserver {
    /**
     * When null, only the create request is made and no sources are added.
     */
    private List<JsonMap> sourcesToAdd;
    private String playlistType;
    private String postCreationMessage;
    private String cancelButtonText;
    private EditText nameField;
    private Button createButton;
    private Button cancelButton;
    private LoadingView loadingView;
    private View formContainer;
    /**
     * error and succeeded carry the outcome from the request callback to onDismissed, where the
     * observer is told.
     */
    private Throwable error;
    private boolean succeeded = false;
    private CreatePlaylistDialogObserver observer;

    public interface CreatePlaylistDialogObserver {
        void onPlaylistCreated(CreatePlaylistDialogFragment fragment);
        void onPlaylistCreationFailed(CreatePlaylistDialogFragment fragment, Throwable error);
        void onPlaylistCancelled(CreatePlaylistDialogFragment fragment);
    }

    public static CreatePlaylistDialogFragment newInstance(List<JsonMap> sourcesToAdd,
                                                           String playlistType,
                                                           String postCreationMessage,
                                                           String cancelButtonText,
                                                           Fragment target) {
        CreatePlaylistDialogFragment fragment = newInstance(sourcesToAdd, playlistType, postCreationMessage, cancelButtonText);
        fragment.setTargetFragment(target, 0);

        return fragment;
    }

    public static CreatePlaylistDialogFragment newInstance(List<JsonMap> sourcesToAdd,
                                                           String playlistType,
                                                           String postCreationMessage,
                                                           String cancelButtonText) {
        CreatePlaylistDialogFragment fragment = new CreatePlaylistDialogFragment();

        Bundle args = new Bundle();
        // The cast requires the caller's list to be an ArrayList or null; any other List type
        // throws ClassCastException here.
        IntentHelper.putSerializable("sourcesToAdd", args, (ArrayList)sourcesToAdd);
        args.putString("playlistType", playlistType);
        args.putString("postCreationMessage", postCreationMessage);
        args.putString("cancelButtonText", cancelButtonText);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Fragment target = getTargetFragment();
        Fragment parent = getParentFragment();

        if (target != null && target instanceof CreatePlaylistDialogObserver) {
            this.observer = (CreatePlaylistDialogObserver)target;
        } else if (parent != null && parent instanceof CreatePlaylistDialogObserver) {
            this.observer = (CreatePlaylistDialogObserver)parent;
        } else if (context instanceof CreatePlaylistDialogObserver) {
            this.observer = (CreatePlaylistDialogObserver)context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            this.sourcesToAdd = (List<JsonMap>)IntentHelper.getSerializable("sourcesToAdd", arguments);
            this.playlistType = arguments.getString("playlistType");
            this.postCreationMessage = arguments.getString("postCreationMessage");
            this.cancelButtonText = arguments.getString("cancelButtonText");
        }

        // Applied after reading the arguments, so both missing arguments and null values fall back
        // to these texts.
        if (this.cancelButtonText == null) {
            this.cancelButtonText = "Cancel";
        }

        if (this.postCreationMessage == null) {
            this.postCreationMessage = "PLAYlist created";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.create_playlist_dialog, container, false);
        View view = binding.getRoot();

        this.nameField = (EditText)view.findViewById(R.id.nameField);
        this.createButton = (Button)view.findViewById(R.id.createButton);
        this.cancelButton = (Button)view.findViewById(R.id.cancelButton);
        this.loadingView = (LoadingView)view.findViewById(R.id.loading_view);
        this.formContainer  = view.findViewById(R.id.container);

        this.nameField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Soft-keyboard actions arrive with a null event. A hardware Enter sends both down
                // and up, so acting only on ACTION_UP creates the playlist once, and returning
                // true consumes both.
                if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                    ViewHelper.hideKeyboard(getContext(), CreatePlaylistDialogFragment.this.nameField);
                    createPlaylist();
                }
                return true;
            }
        });
        this.nameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty name disables create. The keyboard action still reaches createPlaylist,
                // which checks the length again.
                boolean enabled = (CreatePlaylistDialogFragment.this.nameField.getText().length() > 0);
                createButton.setEnabled(enabled);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        this.createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        this.cancelButton.setText(this.cancelButtonText);

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        Window window = dialog.getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Opens the keyboard with the dialog so the name can be typed right away.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        return dialog;
    }

    public void createPlaylist() {
        final String name = this.nameField.getText().toString();

        // An empty name returns with no request and no feedback.
        if (name.length() > 0) {
            setLoading(true);
            // INVISIBLE keeps the form's space in the layout while the loading view shows.
            this.formContainer.setVisibility(View.INVISIBLE);

            REVLService.getInstance().createPlaylist(name, new RestClient.RestMethodCompletionHandler() {
                @Override
                public void onCompleted(int statusCode, final JsonMap result, Throwable error, RestMethod method) {
                    if (error == null) {
                        // The creation is logged even if adding sources fails afterwards. result
                        // is final so the nested callback can reuse it.
                        AnalyticsManager.getInstance().logPlaylistCreate(result, CreatePlaylistDialogFragment.this.playlistType);
                        if (CreatePlaylistDialogFragment.this.sourcesToAdd != null) {
                            // The second request uses the new playlist's id, or null if the
                            // response has no "id".
                            REVLService.getInstance().addPlaylistSources(result.getString("id", null), CreatePlaylistDialogFragment.this.sourcesToAdd, new RestClient.RestMethodCompletionHandler() {
                                @Override
                                public void onCompleted(int statusCode, JsonMap response, Throwable error, RestMethod method) {
                                    if (error == null) {
                                        // Tags the analytics event with the observer's class name,
                                        // or "" when there is no observer.
                                        String tag = (CreatePlaylistDialogFragment.this.observer != null ? CreatePlaylistDialogFragment.this.observer.getClass().getSimpleName() : "");
                                        AnalyticsManager.getInstance().logPlaylistAddSources(result, CreatePlaylistDialogFragment.this.sourcesToAdd, tag);
                                        onPlaylistCreated();
                                    } else {
                                        onError(error);
                                    }
                                }
                            });
                        } else {
                            onPlaylistCreated();
                        }
                    } else {
                        onError(error);
                    }
                }
            });
        }
    }

    private void onPlaylistCreated() {
        this.succeeded = true;
        this.error = null;

        // Success and failure both stop the loading view and show a 2000 ms notice. The observer
        // hears the outcome only when that notice is dismissed.
        setLoading(false);
        showNotification(this.postCreationMessage, 2000);
    }

    private void onError(Throwable error) {
        this.succeeded = false;
        this.error = error;

        setLoading(false);
        // The notice text is the error's localized message, which may be null.
        showNotification(error.getLocalizedMessage(), 2000);
    }

    private void submit() {
        ViewHelper.hideKeyboard(getContext(), this.nameField);
        createPlaylist();
    }

    private void cancel() {
        if (this.observer != null) {
            this.observer.onPlaylistCancelled(this);
        }

        // cancel reports to the observer before dismiss.
        this.dismiss();
    }

    private void setLoading(boolean isLoading) {
        if (this.loadingView != null) {
            if (isLoading) {
                this.loadingView.show();
            } else {
                this.loadingView.hide();
            }
        }
    }

    /**
     * hide keeps the fragment and dialog alive, unlike dismiss, so onDismissed can still close it
     * and report later.
     */
    private void setDialogVisible(boolean visible) {
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            if (visible) {
                dialog.show();
            } else {
                dialog.hide();
            }
        }
    }

    private void showNotification(String message, int durationMs) {
        // Shown in this fragment's child manager, so this is its parent and onShown and onDismissed
        // come back here. If state was already saved, or the dialog was closed while the request
        // ran, the notification is skipped and onDismissed never runs, so the observer gets no
        // result.
        showSafely(ActionNotificationDialogFragment.newInstance(message, durationMs), "ActionNotificationDialogFragment");
    }

    //ActionNotificationDialogObserver
    @Override
    public void onShown(ActionNotificationDialogFragment fragment) {
        setDialogVisible(false);
    }

    @Override
    public void onDismissed(ActionNotificationDialogFragment fragment) {
        // Allowing state loss because this runs from the notice's timer, which can fire after
        // state was saved. The dialog closes before the observer hears success or failure.
        dismissAllowingStateLoss();
        if (this.observer != null) {
            if (this.succeeded) {
                this.observer.onPlaylistCreated(this);
            } else {
                this.observer.onPlaylistCreationFailed(this, this.error);
            }
        }
    }
}
