/*
 * Base for the app's dialog fragments: it logs each lifecycle callback under the concrete class
 * name and tracks whether instance state has been saved. onSaveInstanceState sets the flag, and
 * onCreate, onStart and onResume clear it. showSafely reads the flag before showing a child
 * dialog.
 */
package world.revl.revl.dialogfragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * True from onSaveInstanceState until the next onCreate, onStart or onResume. Only showSafely
     * reads it.
     */
    private boolean stateSaved = false;
    /**
     * Holds the runtime subclass name, for example "MessageDialogFragment", so logs identify the
     * concrete dialog.
     */
    protected final String tag = this.getClass().getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate, so a recreated fragment starts as not saved.
        this.stateSaved = false;
        super.onCreate(savedInstanceState);
        Log.d(this.tag, "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(this.tag, "onDestroy");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(this.tag, "onAttach");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(this.tag, "onDetach");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(this.tag, "onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(this.tag, "onDestroyView");
    }

    @Override
    public void onStart() {
        super.onStart();
        this.stateSaved = false;
        Log.d(this.tag,"onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(this.tag, "onStop");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(this.tag, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        this.stateSaved = false;
        Log.d(this.tag, "onResume");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.stateSaved = true;
        Log.d(this.tag, "onSaveInstanceState");
    }

    protected void showSafely(DialogFragment fragment, String tag) {
        // A dialog requested after state is saved, or once this fragment is no longer added, is
        // dropped, not queued. It is shown in the child manager, so this fragment becomes its
        // parent.
        if (!this.stateSaved && this.isAdded()) {
            fragment.show(this.getChildFragmentManager(), tag);
        }
    }
}
