/*
 * A toggle row: after inflation it finds its title, description, switch and overlay children and
 * listens to the switch. setData copies a JsonMap's title, description and boolean value into
 * those views, and user toggles go to a SettingCellObserver. suppressListener keeps value changes
 * made by setData from reaching the observer: setData raises it before setChecked and clears it on
 * a later UI-loop pass through post. setEnabled shows the overlay while the cell is disabled.
 */
package world.revl.revl.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.rest.types.JsonMap;

public class SettingCell extends RelativeLayout implements CompoundButton.OnCheckedChangeListener {

    private JsonMap data;
    private TextView titleView;
    private TextView descriptionView;
    private Switch switchView;
    private View overlayView;
    private SettingCellObserver observer;

    /**
     * True from setData's setChecked until the posted reset runs; while true, onCheckedChanged
     * drops every switch change, so loading data never reports a change.
     */
    private boolean suppressListener = false;

    public SettingCell(Context context) {
        super(context);
    }

    public SettingCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public SettingCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        titleView = (TextView)findViewById(R.id.text_view_title);
        descriptionView = (TextView)findViewById(R.id.text_view_description);
        switchView = (Switch)findViewById(R.id.toggle);
        overlayView = findViewById(R.id.view_overlay);

        if(switchView != null) {
            switchView.setOnCheckedChangeListener(this);
        }
    }

    public void setObserver(SettingCellObserver observer) {
        this.observer = observer;
    }

    /**
     * The stored map is replaced even when null, so getData returns null afterwards, while the
     * views keep their old text and switch state.
     */
    public void setData(JsonMap data) {
        this.data = data;
        if(this.data != null) {
            if(titleView != null) {
                titleView.setText(data.getString("SettingTitleKey", ""));
            }
            descriptionView.setText(data.getString("SettingDescriptionKey", ""));
            if(switchView != null) {
                suppressListener = true;
                switchView.setChecked(data.getBoolean("SettingValueKey", false));
                // The flag is cleared on a later pass of the UI message queue, not inline, so a
                // user toggle that arrives before that pass is also ignored.
                this.post(new Runnable() {
                    @Override
                    public void run() {
                        suppressListener = false;
                    }
                });
            }
        }
    }

    public JsonMap getData() {
        return data;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both conditions must hold; toggles made before setObserver is called are dropped.
        if(!suppressListener && observer != null) {
            observer.onSettingChanged(this, isChecked);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if(overlayView != null) {
            // Inverse mapping: enabled hides the overlay with GONE, disabled shows it.
            overlayView.setVisibility(enabled ? GONE : VISIBLE);
        }
    }

    public interface SettingCellObserver {
        void onSettingChanged(SettingCell cell, boolean toggled);
    }
}
