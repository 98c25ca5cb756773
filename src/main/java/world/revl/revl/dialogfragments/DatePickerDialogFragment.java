package world.revl.revl.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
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

import java.util.Date;

import world.revl.revl.R;
import world.revl.revl.data.managers.FontManager;
import world.revl.revl.thirdparty.picker.WheelDatePicker;

/**
 * Full-screen wheel date picker that returns a chosen date, or null when cleared, to an observer
 * along with a caller-supplied view id, so one observer can serve several date fields. The
 * arguments hold an optional initial time in milliseconds and that id. onCreate loads them into
 * selectedDate, and onCreateView seeds the picker from it. Confirm and clear each report once and
 * dismiss. The observer is found in onAttach: target, then parent, then the host context.
 */
public class DatePickerDialogFragment extends BaseDialogFragment {
    /**
     * Starts as the current time and is replaced only if a date argument exists.
     */
    private Date selectedDate = new Date();
    /**
     * Passed back to the observer unchanged; 0 when absent.
     */
    private int targetViewId = 0;
    private WheelDatePicker datePicker;
    private DatePickerDialogFragmentObserver observer;

    public interface DatePickerDialogFragmentObserver {
        void onDateSelected(DatePickerDialogFragment fragment, int targetViewId, Date date);
    }

    //Factory
    public static DatePickerDialogFragment newInstance(Date date, int targetViewId) {
        DatePickerDialogFragment fragment = new DatePickerDialogFragment();

        Bundle args = new Bundle();
        // A null date leaves the key out, so the picker opens at the current time.
        if (date != null) {
            args.putLong("date", date.getTime());
        }
        args.putInt("targetViewId", targetViewId);
        fragment.setArguments(args);

        return fragment;
    }

    //Lifecycle
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Fragment target = getTargetFragment();
        Fragment parent = getParentFragment();

        if (target != null && target instanceof DatePickerDialogFragmentObserver) {
            this.observer = (DatePickerDialogFragmentObserver)target;
        } else if (parent != null && parent instanceof DatePickerDialogFragmentObserver) {
            this.observer = (DatePickerDialogFragmentObserver) parent;
        } else if (context instanceof DatePickerDialogFragmentObserver) {
            this.observer = (DatePickerDialogFragmentObserver)context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            long date = arguments.getLong("date", 0);
            // Any stored millisecond value is applied, including dates before 1970 (negative
            // getTime). A missing key falls back to now.
            if (arguments.containsKey("date")) {
                this.selectedDate.setTime(date);
            }

            // 0 when the caller's id is missing.
            this.targetViewId = arguments.getInt("targetViewId", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.date_picker_dialog, container, false);
        View v = binding.getRoot();

        this.datePicker = (WheelDatePicker)v.findViewById(R.id.datePicker);
        this.datePicker.setTypeface(FontManager.getInstance().getTypeface("Sanchez-Regular"));
        // The picker starts at selectedDate, but confirm reads the picker itself, so selectedDate
        // is never updated afterwards.
        this.datePicker.setCurrentDate(this.selectedDate);

        Button confirmButton = (Button)v.findViewById(R.id.confirmButton);
        Button clearButton = (Button)v.findViewById(R.id.clearButton);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearDate();
            }
        });

        return v;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built directly with the full-screen theme instead of calling super, so the dialog's look
        // comes from that style.
        Dialog dialog = new Dialog(this.getActivity(), R.style.AppTheme_Fullscreen_Background);
        Window window = dialog.getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        return dialog;
    }

    //Private
    private void confirm() {
        if (this.observer != null) {
            // The date is read only when an observer exists. Without one, confirm just dismisses.
            Date date = this.datePicker.getCurrentDate();
            this.observer.onDateSelected(this, this.targetViewId, date);
        }

        this.dismiss();
    }

    private void clearDate() {
        if (this.observer != null) {
            // null tells the observer the field was cleared rather than set.
            this.observer.onDateSelected(this, this.targetViewId, null);
        }

        this.dismiss();
    }
}
