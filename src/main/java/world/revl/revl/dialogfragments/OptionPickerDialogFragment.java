/*
 * Shows a scrolling wheel of string options with a title and one confirm button, then reports the
 * chosen index to the observer found on attach. newInstance packs the options, the starting index,
 * the title and a caller-chosen picker id into the arguments. onCreate unpacks them into fields,
 * and onCreateView pushes them into the wheel and the title view. The picker id comes back
 * unchanged in onOptionPicked, so one observer can tell apart several pickers it opens.
 */
package world.revl.revl.dialogfragments;

import android.databinding.DataBindingUtil;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import world.revl.revl.R;
import world.revl.revl.data.managers.FontManager;
import world.revl.revl.thirdparty.picker.WheelOptionPicker;

public class OptionPickerDialogFragment extends BaseDialogFragment {
    /**
     * Filled from the arguments in onCreate. It stays null when newInstance was given null
     * options, because no "options" key is written then, and that null is passed to the wheel as
     * is.
     */
    private List<String> options;
    private String title;
    /**
     * Index into options, used only as the wheel's starting position. It is 0 when the arguments
     * lack it.
     */
    private int selectedOption = 0;
    /**
     * Opaque value chosen by the caller and returned untouched to the observer; 0 by default.
     */
    private int pickerViewId = 0;

    private TextView titleView;
    private WheelOptionPicker picker;
    private OptionPickerDialogFragmentObserver observer;

    /**
     * putStringArrayList accepts only an ArrayList, so any List is copied first. Values go into
     * the arguments rather than fields so they are restored when the fragment is recreated.
     */
    public static OptionPickerDialogFragment newInstance(List<String> options, int selectedOption, String title, int pickerViewId) {
        OptionPickerDialogFragment fragment = new OptionPickerDialogFragment();
        Bundle arguments = new Bundle();

        if(options != null) {
            arguments.putStringArrayList("options", new ArrayList<>(options));
        }

        arguments.putInt("selectedOption", selectedOption);
        arguments.putString("title", title);
        arguments.putInt("pickerViewId", pickerViewId);

        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment targetFragment = this.getTargetFragment();
        Fragment parentFragment = this.getParentFragment();

        // the observer is the target fragment, else the parent fragment, else the hosting context
        if(targetFragment != null && targetFragment instanceof OptionPickerDialogFragmentObserver) {
            this.observer = (OptionPickerDialogFragmentObserver) targetFragment;
        }
        else if(parentFragment != null && parentFragment instanceof OptionPickerDialogFragmentObserver) {
            this.observer = (OptionPickerDialogFragmentObserver) parentFragment;
        }
        else if(context instanceof OptionPickerDialogFragmentObserver) {
            this.observer = (OptionPickerDialogFragmentObserver) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();

        if(arguments != null) {
            // Returns null when the key is absent, which happens when newInstance got null
            // options.
            this.options = arguments.getStringArrayList("options");
            this.selectedOption = arguments.getInt("selectedOption", 0);
            // A null title was stored explicitly, and getString with a default returns "" for it,
            // so the title view never gets null.
            this.title = arguments.getString("title", "");
            this.pickerViewId = arguments.getInt("pickerViewId", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = DataBindingUtil.inflate(inflater, 2130968815, container, false).getRoot();

        this.titleView = (TextView) root.findViewById(R.id.title);
        this.picker = (WheelOptionPicker) root.findViewById(R.id.wheelPicker);

        this.picker.setTypeface(FontManager.getInstance().getTypeface("Sanchez-Regular"));
        this.picker.setOptions(this.options);
        // Set after setOptions so that the index refers to the list just loaded.
        this.picker.setSelectedOption(this.selectedOption);

        this.titleView.setText(this.title);

        // The only button in the dialog: it reports the wheel's current position and closes the
        // dialog.
        Button close = (Button) root.findViewById(R.id.confirm_button);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OptionPickerDialogFragment.this.confirmSelection();
            }
        });

        return root;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds a plain Dialog rather than the superclass one. requestFeature must run before any
        // content is set, and the transparent background leaves only the inflated layout visible.
        // The keyboard is kept hidden because the dialog has no text field.
        Dialog d = new Dialog(this.getActivity());
        Window w = d.getWindow();

        if(w != null) {
            w.requestFeature(Window.FEATURE_NO_TITLE);
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        return d;
    }

    /**
     * Reads the index from the wheel at confirm time, not from selectedOption, so the position the
     * user scrolled to is the one reported. With no observer the dialog still closes and the
     * choice is dropped.
     */
    private void confirmSelection() {
        if(this.observer != null) {
            int selectedOption = this.picker.getSelectedOption();
            this.observer.onOptionPicked(this, this.pickerViewId, selectedOption);
        }
        this.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Implemented by a target fragment, a parent fragment or the host activity to receive the
     * picked index together with the caller's picker id.
     */
    public interface OptionPickerDialogFragmentObserver {
        void onOptionPicked(OptionPickerDialogFragment fragment, int pickerViewId, int selectedOption);
    }
}
