/*
 * Asks the user to allow fine location, then moves on to the notifications step whatever the
 * answer. Enable requests the permission if it is not yet held. The result callback logs grant or
 * denial and pushes EnableNotificationsFragment, and skip logs a denial and goes straight there.
 * Back is always consumed and asks the activity to confirm exit.
 */
package world.revl.revl.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import world.revl.revl.R;
import world.revl.revl.activities.BaseActivity;
import world.revl.revl.data.managers.AnalyticsManager;
import world.revl.revl.helpers.PermissionHelper;

public class EnableLocationFragment extends BaseFragment implements ActivityCompat.OnRequestPermissionsResultCallback
{
    public static EnableLocationFragment newInstance()
    {
        EnableLocationFragment fragment = new EnableLocationFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate the layout for this fragment.
        return DataBindingUtil.inflate(inflater, R.layout.enable_location_fragment, container, false).getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        Button enableButton = (Button)view.findViewById(R.id.locationButton);
        enableButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // If the permission is already held, this goes straight on without logging
                // anything.
                if (!PermissionHelper.hasPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION))
                {
                    // Request code 1 ties this request to the matching case in
                    // onRequestPermissionsResult.
                    requestPermissions(new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, 1);
                }
                else
                {
                    showEnableNotifications();
                }
            }
        });

        Button skipButton = (Button)view.findViewById(R.id.skipButton);
        skipButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Skipping is logged the same way as a denial.
                AnalyticsManager.getInstance().logLocationRequest(false);

                showEnableNotifications();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            case 1:
                // An empty grantResults array, as when the request is interrupted, counts as
                // denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    AnalyticsManager.getInstance().logLocationRequest(true);
                }
                else
                {
                    AnalyticsManager.getInstance().logLocationRequest(false);
                }

                // Granted or not, the flow continues to the notifications step.
                this.showEnableNotifications();

                break;
        }
    }

    private void showEnableNotifications()
    {
        EnableNotificationsFragment fragment = EnableNotificationsFragment.newInstance();
        // Pushes the notifications screen with addFragment, passing true.
        this.addFragment(fragment, true);
    }

    @Override
    public boolean consumesBack()
    {
        super.consumesBack();

        // The base result is ignored and back is always reported as handled. The activity is asked
        // to confirm exit when it is still attached.
        BaseActivity activity = (BaseActivity)this.getActivity();
        if (activity != null)
        {
            activity.confirmExit(true);
        }

        return true;
    }
}
