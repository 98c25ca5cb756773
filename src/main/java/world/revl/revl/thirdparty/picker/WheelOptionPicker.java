package world.revl.revl.thirdparty.picker;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * Wheel of text options; the selection is the index of the option in the middle row.
 */
public class WheelOptionPicker extends WheelPicker {

    public WheelOptionPicker(Context context) {
        super(context);
    }

    public WheelOptionPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null list shows no options.
     */
    public void setOptions(List<String> options) {
        setItems(options);
    }

    public int getSelectedOption() {
        return getSelectedIndex();
    }

    public void setSelectedOption(int index) {
        setSelectedIndex(index);
    }
}
