/*
 * Base for the app's activities. It logs each lifecycle callback under the subclass's simple name
 * and tracks whether instance state has been saved, so dialogs are not shown afterwards. It wires
 * the navigation bar's back button to finish, and it offers an exit confirmation that goes through
 * a message dialog with code 1.
 */
package world.revl.revl.activities;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import world.revl.revl.R;
import world.revl.revl.dialogfragments.MessageDialogFragment;
import world.revl.revl.views.NavigationBarView;

public class BaseActivity extends AppCompatActivity implements MessageDialogFragment.MessageDialogObserver {

    /**
     * Each subclass logs under its own class name, for example AgeGateActivity.
     */
    protected final String tag = this.getClass().getSimpleName();
    protected NavigationBarView navigationBar;

    /**
     * True from onSaveInstanceState until the next onCreate, onStart or onResume. showFragment
     * reads it.
     */
    private boolean stateSaved = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        stateSaved = false;
        super.onCreate(savedInstanceState);
        Log.d(tag, "onCreate");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(tag, "onDestroy");
    }

    @Override
    protected void onStart() {
        super.onStart();

        stateSaved = false;
        Log.d(tag, "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();

        stateSaved = false;
        Log.d(tag, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(tag, "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(tag, "onStop");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        stateSaved = true;
        super.onSaveInstanceState(outState);
        Log.d(tag, "onSaveInstanceState");
    }

    public boolean isStateSaved() {
        return stateSaved;
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);

        // Only layouts that contain navigationBar get the back handler. Others are left untouched.
        navigationBar = (NavigationBarView) findViewById(R.id.navigationBar);
        if (navigationBar != null) {
            ImageButton backButton = (ImageButton) navigationBar.findViewById(R.id.backButton);
            if (backButton != null) {
                backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
            }
        }
    }

    protected void showMessageDialog(String title, String message, boolean canCancel, int dialogCode) {
        showFragment(MessageDialogFragment.newInstance(title, message, null, null, canCancel, dialogCode), "MessageDialogFragment");
    }

    protected void showFragment(DialogFragment fragment, String fragmentTag) {
        // After state is saved a fragment transaction would throw, so the dialog is dropped
        // instead of shown.
        if (!stateSaved) {
            fragment.show(getSupportFragmentManager(), fragmentTag);
        }
    }

    /**
     * With askFirst the exit waits for the user's answer, which is handled in
     * onMessageDialogDismissed.
     */
    public void confirmExit(boolean askFirst) {
        if (askFirst) {
            showMessageDialog(null, "Exit Orvano?", true, 1);
        } else {
            exitApp();
        }
    }

    private void exitApp() {
        // Finishes this activity and those below it in the task that share its affinity.
        finishAffinity();
    }

    @Override
    public void onMessageDialogDismissed(MessageDialogFragment dialog, int dialogCode, int dialogResult) {
        // Only code 1, the exit prompt, is handled. Other codes are ignored.
        switch (dialogCode) {
            case 1:
                // Result 0 confirms the exit. Any other result leaves the app open.
                if (dialogResult == 0) {
                    exitApp();
                }
                break;
        }
    }
}
