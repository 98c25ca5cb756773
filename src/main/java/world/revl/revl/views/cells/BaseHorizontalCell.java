/*
 * Abstract base for cells in a horizontal list that binds a JsonMap's description and reports each
 * click to one observer. onFinishInflate looks up the optional image and description views, and
 * uses of the description check for null. Unlike BaseCell there is no editing state, and the image
 * is not loaded here. A separate sectionData map and indices can be stored for callers, and the
 * shared-element methods are empty defaults.
 */
package world.revl.revl.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.views.controls.AssetImageView;

public abstract class BaseHorizontalCell extends RelativeLayout {

    public interface BaseHorizontalCellObserver {
        void onCellClicked(BaseHorizontalCell cell);
    }

    protected  AssetImageView image;
    protected TextView description;

    protected JsonMap data;
    /**
     * Map for the section this cell belongs to; it is only stored and returned here, apart from
     * the cell's own data.
     */
    protected JsonMap sectionData;
    protected BaseHorizontalCellObserver observer;

    protected int sectionIndex = 0;
    protected int index = 0;
    protected int placeholderDrawable = R.drawable.placeholder_asset_destination;

    public BaseHorizontalCell(Context context) {
        super(context);
    }

    public BaseHorizontalCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseHorizontalCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public BaseHorizontalCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected  void onFinishInflate() {
        super.onFinishInflate();

        image = (AssetImageView) findViewById(R.id.image);
        description = (TextView) findViewById(R.id.description);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every click is reported when an observer is set; no state suppresses it.
                if(observer != null) {
                    observer.onCellClicked(BaseHorizontalCell.this);
                }
            }
        });
    }

    public void setObserver(BaseHorizontalCellObserver observer) {
        this.observer = observer;
    }

    public void setSectionData(JsonMap data) {
        this.sectionData = data;
    }

    public JsonMap getSectionData() {
        return sectionData;
    }

    public void setData(JsonMap data) {

        this.data = data;

        // With null data the description keeps its previous text.
        if(data != null) {

            if(description != null) {

                // A missing description shows as empty, with no display_name fallback as in
                // BaseCell.
                String descriptionText = data.getString("description", "");
                description.setText(descriptionText);
            }
        }
    }

    public JsonMap getData() {
        return data;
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
        // No shared element by default.
        return null;
    }
}
