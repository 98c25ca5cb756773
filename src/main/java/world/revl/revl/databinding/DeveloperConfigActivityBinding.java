/*
 * Binds a developer settings screen with a navigation bar, a back button, a server URL field,
 * several action buttons and labels. The constructor fills a seventeen-slot view array, keeps each
 * view in a field and clears the layout tags on the fifteen tagged ones. It then stores the
 * binding on the root and calls invalidateAll. The first executeBindings pass gives fourteen views
 * the Sanchez-Regular font; the navigation bar, back button and root container get none. The
 * layout declares no variables, so the binding never reacts to data changes.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.NavigationBarView;

public class DeveloperConfigActivityBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the navigation bar and back button are looked up by id, at slots 15 and 16; every other
     * slot holds a tagged view.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.navigationBar, 15);
        sViewsWithIds.put(R.id.backButton, 16);
    }
    // views
    public final Button clearButton;
    public final Button resetButton;
    public final NavigationBarView navigationBar;
    private final LinearLayout container;
    public final Button logButton;
    public final Button toggleButton;
    public final Button applyButton;
    public final ImageButton backButton;
    public final Button saveButton;
    public final TextView headerText;
    private final TextView firstLabel;
    private final TextView secondLabel;
    private final TextView thirdLabel;
    private final TextView fourthLabel;
    public final TextView statusText;
    public final TextView versionText;
    public final EditText serverUrlEdit;

    /**
     * Starts with all bits set, so the binding is pending before invalidateAll runs.
     */
    private long dirtyFlags = -1;

    public DeveloperConfigActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seventeen slots, 0 to 16: the root container is slot 0, tagged views fill 1 to 14, and
        // the id-mapped views are 15 and 16.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        // The back button is id-mapped and so keeps its tag; the same holds for the navigation bar
        // below.
        this.backButton = (ImageButton) bindings[16];
        this.clearButton = (Button) bindings[9];
        this.clearButton.setTag(null);
        this.resetButton = (Button) bindings[6];
        this.resetButton.setTag(null);
        this.saveButton = (Button) bindings[14];
        this.saveButton.setTag(null);
        this.headerText = (TextView) bindings[13];
        this.headerText.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.firstLabel = (TextView) bindings[1];
        this.firstLabel.setTag(null);
        this.secondLabel = (TextView) bindings[11];
        this.secondLabel.setTag(null);
        this.thirdLabel = (TextView) bindings[3];
        this.thirdLabel.setTag(null);
        this.fourthLabel = (TextView) bindings[5];
        this.fourthLabel.setTag(null);
        this.navigationBar = (NavigationBarView) bindings[15];
        this.logButton = (Button) bindings[8];
        this.logButton.setTag(null);
        this.statusText = (TextView) bindings[4];
        this.statusText.setTag(null);
        this.toggleButton = (Button) bindings[12];
        this.toggleButton.setTag(null);
        this.serverUrlEdit = (EditText) bindings[10];
        this.serverUrlEdit.setTag(null);
        this.applyButton = (Button) bindings[7];
        this.applyButton.setTag(null);
        this.versionText = (TextView) bindings[2];
        this.versionText.setTag(null);
        // invalidateAll comes last, so by the time the rebind it asks for runs, every field has
        // been assigned.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Overwrites rather than ORs: from -1 the value becomes 1, and only bit 0 is ever
            // tested.
            dirtyFlags = 0x1l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset together under the lock, so an invalidateAll from
            // another thread is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bit 0 gates the whole block, so the fourteen font calls run together or not at all.
        if ((dirtyFlags & 0x1l) != 0) {
            FontBinding.bindButton(this.clearButton, "Sanchez-Regular");
            FontBinding.bindButton(this.resetButton, "Sanchez-Regular");
            FontBinding.bindButton(this.saveButton, "Sanchez-Regular");
            FontBinding.bindTextView(this.headerText, "Sanchez-Regular");
            FontBinding.bindTextView(this.firstLabel, "Sanchez-Regular");
            FontBinding.bindTextView(this.secondLabel, "Sanchez-Regular");
            FontBinding.bindTextView(this.thirdLabel, "Sanchez-Regular");
            FontBinding.bindTextView(this.fourthLabel, "Sanchez-Regular");
            FontBinding.bindButton(this.logButton, "Sanchez-Regular");
            FontBinding.bindTextView(this.statusText, "Sanchez-Regular");
            FontBinding.bindButton(this.toggleButton, "Sanchez-Regular");
            // The EditText goes through bindTextView, which accepts it as a TextView subclass.
            FontBinding.bindTextView(this.serverUrlEdit, "Sanchez-Regular");
            FontBinding.bindButton(this.applyButton, "Sanchez-Regular");
            FontBinding.bindTextView(this.versionText, "Sanchez-Regular");
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given 0 local fields, so there is no field id to match, and false
        // means no rebind is needed.
        switch(localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        }
        return false;
    }

    public static DeveloperConfigActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, including none, throws a RuntimeException that shows the tag found.
        if (!"layout/developer_config_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DeveloperConfigActivityBinding(bindingComponent, view);
    }
}
