/*
 * Base list cell that binds a JsonMap to an optional image and description and reports taps and
 * delete requests to one observer. onFinishInflate looks up child views by id. Each view may be
 * absent, so every use checks for null. Editing mode swaps the edit button and the accessory icon,
 * and is only allowed while allowsEditing is true. Index, section index and placeholder are plain
 * fields that subclasses and callers may set. Several methods are empty or return null as defaults
 * for subclasses.
 */
package world.revl.revl.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.views.controls.AssetImageView;

public class BaseCell extends RelativeLayout {

    public interface BaseCellObserver {
        void onCellAction(BaseCell cell, String action);
        void onCellTapped(BaseCell cell);
        void onDeleteRequested(BaseCell cell);
    }

    protected AssetImageView image;
    protected TextView description;
    protected ImageButton editButton;
    protected Button deleteButton;
    protected ImageView accessoryIcon;
    protected View overlay;

    /**
     * The map last passed to setData; it may be null.
     */
    protected JsonMap data;
    protected BaseCellObserver observer;

    /**
     * While true, a tap on the cell is not reported as onCellTapped.
     */
    protected boolean editing = false;
    protected boolean allowsEditing = false;
    protected int sectionIndex = 0;
    protected int index = 0;
    /**
     * Set as the image placeholder in setData; a value of 0 or less skips setting one.
     */
    protected int placeholderDrawable = R.drawable.placeholder_asset_destination;

    public BaseCell(Context context) {
        super(context);
    }

    public BaseCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public BaseCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        image = (AssetImageView) findViewById(R.id.image);
        description = (TextView) findViewById(R.id.description);
        editButton = (ImageButton) findViewById(R.id.editButton);
        accessoryIcon = (ImageView) findViewById(R.id.accessoryImage);
        overlay = findViewById(R.id.overlay);

        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Taps are dropped while in editing mode or when no observer is set.
                if(observer != null && !editing) {
                    observer.onCellTapped(BaseCell.this);
                }
            }
        });

        if(editButton != null) {
            editButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The base onEditRequested does nothing, and the observer is told about the
                    // delete request even when onEditRequested is overridden.
                    onEditRequested(true, true);

                    if(observer != null) {
                        observer.onDeleteRequested(BaseCell.this);
                    }
                }
            });
        }
    }

    public void setObserver(BaseCellObserver observer) {
        this.observer = observer;
    }

    public void setData(JsonMap data) {

        this.data = data;

        // A null map is stored, but the views keep whatever they showed before.
        if(data != null) {

            if(image != null) {

                if(placeholderDrawable > 0) {
                    image.setPlaceholderDrawable(placeholderDrawable);
                }

                // With no image URL only the placeholder is set, and nothing is loaded.
                String imageUrl = data.getString("image", null);

                if(imageUrl != null) {
                    image.loadUrl(imageUrl);
                }
            }

            if(description != null) {

                String descriptionText = data.getString("description", "");

                // An empty or missing description falls back to display_name, and then to the
                // empty string.
                if (descriptionText.length() == 0) {
                    descriptionText = data.getString("display_name", "");
                }

                description.setText(descriptionText);
            }
        }
    }

    public void setDescriptionText(String text) {

        if(description != null) {
            description.setText(text);
        }
    }

    public JsonMap getData() {
        return data;
    }

    /**
     * No state by default; null is returned.
     */
    public Parcelable saveState() {
        return null;
    }

    public void restoreState(Parcelable state) {

    }

    public void setIndex(int index) {
        this.index = index;
    }
    public int getIndex() {
        return index;
    }

    public void setSectionIndex(int index) {
        this.sectionIndex = index;
    }
    public int getSectionIndex() {
        return sectionIndex;
    }

    public void setSharedElementName(String name) {

    }

    public View getSharedElement() {
        return null;
    }

    public void onEditRequested(boolean showDelete, boolean animated) {

    }

    public void setAllowsEditing(boolean allowsEditing) {

        this.allowsEditing = allowsEditing;

        // Turning editing off forces the cell out of editing mode. Turning it on reapplies the
        // current flag so that the view visibilities match it.
        if(!allowsEditing) {
            setEditingMode(false);
        }
        else {
            setEditingMode(editing);
        }
    }

    public void setEditingMode(boolean editing) {

        // An editing request is ignored unless allowsEditing is true.
        if(editing && !allowsEditing) {
            editing = false;
        }

        this.editing = editing;

        if (editButton != null) {
            // INVISIBLE rather than GONE, so the edit button and the accessory icon keep their
            // space and the layout does not shift when they swap.
            editButton.setVisibility(editing ? VISIBLE : INVISIBLE);
        }

        if (accessoryIcon != null) {
            accessoryIcon.setVisibility(editing ? INVISIBLE : VISIBLE);
        }
    }

    public void setDeleteButtonText(String text) {

        // deleteButton is not looked up in onFinishInflate, so this changes text only if a
        // subclass assigns it.
        if(deleteButton != null) {
            deleteButton.setText(text);
        }
    }

    public void setAccessoryVisible(boolean visible) {

        if(accessoryIcon != null) {
            accessoryIcon.setVisibility(visible ? VISIBLE : INVISIBLE);
        }
    }

    public void setOverlayVisible(boolean visible) {

        if(overlay != null) {
            overlay.setVisibility(visible ? VISIBLE : INVISIBLE);
            // The cell is disabled while the overlay shows and enabled again when it hides;
            // nothing happens when there is no overlay view.
            setEnabled(!visible);
        }
    }
}
