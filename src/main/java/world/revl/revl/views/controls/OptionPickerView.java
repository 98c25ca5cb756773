/*
 * A tappable text field shows the chosen entry of a string list as "type: option", or the bare
 * option when no type is set. A tap asks the observer to show an OptionPickerDialogFragment built
 * from the options, the current index, the picker title and this view's id. Setters that change
 * the text write to valueText, which is assigned in onFinishInflate.
 */
package world.revl.revl.views.controls;

import android.annotation.TargetApi;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.v4.app.DialogFragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

import world.revl.revl.R;
import world.revl.revl.dialogfragments.OptionPickerDialogFragment;

public class OptionPickerView extends FrameLayout {

    private TextView valueText;

    private OptionPickerViewObserver observer;
    private List<String> options;
    private String optionType;
    private String pickerTitle;
    /**
     * Index into options. setOptions resets it to 0; setSelectedOption stores any value without
     * checking it.
     */
    private int selectedOption;

    public OptionPickerView(Context context) {
        super(context);
        init(context);
    }

    public OptionPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OptionPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OptionPickerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRest) {
        super(context, attrs, defStyleAttr, defStyleRest);
        init(context);
    }

    /**
     * Data binding is used in the running app. In the layout editor's edit mode the layout is
     * inflated plainly instead.
     */
    protected void init(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        if (!this.isInEditMode())
            DataBindingUtil.inflate(inflater, R.layout.option_picker_view, this, true);
        else
            inflater.inflate(R.layout.option_picker_view, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        valueText = (TextView) this.findViewById(R.id.text);
        valueText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

        updateText();
    }

    public void setObserver(OptionPickerViewObserver observer) {
        this.observer = observer;
    }

    private void updateText() {
        // A null list or an out-of-range index leaves the previous text unchanged. For example,
        // index 3 with three options writes nothing.
        if (options != null && selectedOption >= 0 && selectedOption < options.size()) {
            String option = options.get(selectedOption);
            // With optionType "Sort" and option "Date", this shows "Sort: Date".
            valueText.setText(optionType != null ? String.format("%s: %s", optionType, option) : option);
        }
    }

    private void showDialog() {
        // Without an observer, a tap does nothing.
        if (observer != null) {
            OptionPickerDialogFragment fragment = OptionPickerDialogFragment.newInstance(options, selectedOption, pickerTitle, this.getId());
            observer.showFragment(this, fragment, "OptionPickerDialogFragment");
        }
    }

    /**
     * If called before onFinishInflate with a non-empty list, updateText dereferences a null
     * valueText.
     */
    public void setOptions(List<String> options) {
        this.options = options;
        this.selectedOption = 0;
        updateText();
    }

    public List<String> getOptions() {
        return options;
    }

    public void setOptionType(String optionType) {
        this.optionType = optionType;
        updateText();
    }

    public void setPickerTitle(String pickerTitle) {
        this.pickerTitle = pickerTitle;
    }

    public void setSelectedOption(int selectedOption) {
        this.selectedOption = selectedOption;
        updateText();
    }

    public int getSelectedOption() {
        return selectedOption;
    }

    public interface OptionPickerViewObserver {

        public void showFragment(OptionPickerView view, DialogFragment fragment, String tag);

    }
}
