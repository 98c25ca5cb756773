/*
 * Builds a screen with three switches, where distance starts checked, and two option pickers
 * filled from fixed lists. onViewCreated finds the views and wires save and cancel. It then calls
 * setUpViews, which sets the defaults and registers this fragment as listener for each switch and
 * observer of both pickers. A picker asks this fragment to show its dialog through showFragment,
 * and the picked index comes back through onOptionPicked, matched to a picker by view id.
 */
package world.revl.revl.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;

import java.util.Arrays;

import world.revl.revl.R;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.dialogfragments.OptionPickerDialogFragment;
import world.revl.revl.helpers.IntentHelper;
import world.revl.revl.views.controls.OptionPickerView;

/**
 * Shows three switches, of which one is always checked, and pickers for a distance and a location.
 * Save and cancel both only close the screen.
 */
public class PlaylistSetLocationFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, OptionPickerDialogFragment.OptionPickerDialogFragmentObserver, OptionPickerView.OptionPickerViewObserver {

    private Switch distanceSwitch;
    private Switch firstLocationSwitch;
    private Switch secondLocationSwitch;
    private OptionPickerView distancePicker;
    private OptionPickerView locationPicker;
    private JsonMap playlistData;

    /**
     * The playlist goes under the "data" key for onCreate to read back.
     */
    public static PlaylistSetLocationFragment newInstance(JsonMap playlistData) {
        PlaylistSetLocationFragment fragment = new PlaylistSetLocationFragment();
        Bundle args = new Bundle();
        IntentHelper.putSerializable("data", args, playlistData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            playlistData = (JsonMap) IntentHelper.getSerializable("data", args);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return DataBindingUtil.inflate(inflater, 2130968837, container, false).getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        distanceSwitch = (Switch) view.findViewById(R.id.distanceSwitch);
        firstLocationSwitch = (Switch) view.findViewById(R.id.locationSwitch1);
        secondLocationSwitch = (Switch) view.findViewById(R.id.locationSwitch2);
        distancePicker = (OptionPickerView) view.findViewById(R.id.distancePicker);
        locationPicker = (OptionPickerView) view.findViewById(R.id.locationPicker);
        Button saveButton = (Button) view.findViewById(R.id.saveButton);
        Button cancelButton = (Button) view.findViewById(R.id.cancelButton);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popFragment(true);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popFragment(true);
            }
        });

        // Runs after every view has been found, since setUpViews uses all the fields.
        setUpViews();
    }

    private void setUpViews() {
        // The switch is checked before its listener is set, so this first check does not run
        // onCheckedChanged. It is disabled so the only checked switch can't be turned off
        // directly.
        distanceSwitch.setChecked(true);
        distanceSwitch.setEnabled(false);
        distanceSwitch.setOnCheckedChangeListener(this);
        distancePicker.setBackgroundResource(2130837890);
        distancePicker.setObserver(this);
        distancePicker.setPickerTitle("Choose a distance");
        // The list order gives the indexes onOptionPicked receives: 0 is "Within 3 miles" and 3 is
        // "Within 100 miles".
        distancePicker.setOptions(Arrays.asList("Within 3 miles", "Within 10 miles", "Within 25 miles", "Within 100 miles"));
        distancePicker.setSelectedOption(0);
        // The two location switches start unchecked and enabled.
        firstLocationSwitch.setOnCheckedChangeListener(this);
        locationPicker.setBackgroundResource(2130837890);
        locationPicker.setObserver(this);
        locationPicker.setPickerTitle("Choose a location");
        // Index 0 is "London" and 2 is "Europe"; the picker starts on London.
        locationPicker.setOptions(Arrays.asList("London", "United Kingdom", "Europe"));
        locationPicker.setSelectedOption(0);
        secondLocationSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void showFragment(OptionPickerView optionPickerView, DialogFragment fm, String tag) {
        // Shows the picker's dialog through this fragment's showDialog, with the tag the picker
        // supplies.
        showDialog(fm, tag);
    }

    @Override
    public void onOptionPicked(OptionPickerDialogFragment dialog, int viewId, int pickedIndex) {
        // Both pickers report here. The view id says which one to update, and an id matching
        // neither is ignored.
        if (viewId == distancePicker.getId()) {
            distancePicker.setSelectedOption(pickedIndex);
        } else if (viewId == locationPicker.getId()) {
            locationPicker.setSelectedOption(pickedIndex);
        }
    }

    // Keeps exactly one of the three switches checked
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Turning one switch on disables it and unchecks the other two. Each setChecked(false)
        // that changes a switch calls this method again for that switch, and its else branch
        // re-enables it. Example: checking the first location switch disables it and unchecks
        // distance, which re-enters here and enables distance.
        if (buttonView == distanceSwitch) {
            if (distanceSwitch.isChecked()) {
                distanceSwitch.setEnabled(false);
                firstLocationSwitch.setChecked(false);
                firstLocationSwitch.setEnabled(true);
                secondLocationSwitch.setChecked(false);
                secondLocationSwitch.setEnabled(true);
            } else {
                // Reached when another switch's branch unchecks this one; enabling it lets the
                // user choose it again.
                distanceSwitch.setEnabled(true);
            }
        } else if (buttonView == firstLocationSwitch) {
            if (firstLocationSwitch.isChecked()) {
                firstLocationSwitch.setEnabled(false);
                distanceSwitch.setChecked(false);
                distanceSwitch.setEnabled(true);
                secondLocationSwitch.setChecked(false);
                secondLocationSwitch.setEnabled(true);
            } else {
                firstLocationSwitch.setEnabled(true);
            }
        } else if (buttonView == secondLocationSwitch) {
            if (secondLocationSwitch.isChecked()) {
                secondLocationSwitch.setEnabled(false);
                firstLocationSwitch.setChecked(false);
                firstLocationSwitch.setEnabled(true);
                distanceSwitch.setChecked(false);
                distanceSwitch.setEnabled(true);
            } else {
                secondLocationSwitch.setEnabled(true);
            }
        }
    }
}
