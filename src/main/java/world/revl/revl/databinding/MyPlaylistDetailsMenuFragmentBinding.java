/*
 * Binds a playlist details menu layout, giving typed fields to eight buttons and a title text, and
 * to two layouts and a cover image found by id. After construction, invalidateAll() sets bit 0 and
 * requests a rebind. executeBindings() then takes and clears the flags under the object lock and,
 * with bit 0 set, calls FontBinding.setFont for the eight buttons with one string and for the
 * title with another. There are no variables and no observable fields, so the only way to rerun
 * that work is another invalidateAll().
 */
package world.revl.revl.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.controls.AssetImageView;

public class MyPlaylistDetailsMenuFragmentBinding extends ViewDataBinding {

    private static final IncludedLayouts includes = null;
    /**
     * Gives slots 10 to 12 to the cover image and the two layouts, which mapBindings finds by id;
     * slots 1 to 9 hold the tagged buttons and the title.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.cover_image, 10);
        viewsWithIds.put(R.id.header_layout, 11);
        viewsWithIds.put(R.id.footer_layout, 12);
    }

    public final LinearLayout headerLayout;
    public final LinearLayout footerLayout;
    public final Button shareButton;
    public final Button deleteButton;
    public final AssetImageView coverImage;
    private final RelativeLayout rootLayout;
    public final Button renameButton;
    public final Button addButton;
    public final Button playButton;
    public final Button shuffleButton;
    public final Button moveButton;
    public final Button downloadButton;
    public final TextView titleText;
    /**
     * -1 keeps hasPendingBindings() true until the first executeBindings() has cleared it.
     */
    private long dirtyFlags = -1L;

    public MyPlaylistDetailsMenuFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Thirteen slots: the root at 0, nine tagged views at 1 to 9, and three id-only views at
        // 10 to 12. For example, the play button is read from slot 2 and the title from slot 1.
        final Object[] bindings = mapBindings(bindingComponent, view, 13, includes, viewsWithIds);
        this.headerLayout = (LinearLayout) bindings[11];
        this.footerLayout = (LinearLayout) bindings[12];
        this.shareButton = (Button) bindings[9];
        this.shareButton.setTag(null);
        this.deleteButton = (Button) bindings[6];
        this.deleteButton.setTag(null);
        this.coverImage = (AssetImageView) bindings[10];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Only views taken from tag slots have their tags cleared; headerLayout, footerLayout and
        // coverImage keep whatever tag they have.
        this.rootLayout.setTag(null);
        this.renameButton = (Button) bindings[5];
        this.renameButton.setTag(null);
        this.addButton = (Button) bindings[3];
        this.addButton.setTag(null);
        this.playButton = (Button) bindings[2];
        this.playButton.setTag(null);
        this.shuffleButton = (Button) bindings[7];
        this.shuffleButton.setTag(null);
        this.moveButton = (Button) bindings[4];
        this.moveButton.setTag(null);
        this.downloadButton = (Button) bindings[8];
        this.downloadButton.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Sets only bit 0 so the next executeBindings() reapplies every font, then calls
     * requestRebind().
     */
    public void invalidateAll() {
        synchronized (this) {
                    dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        // Fonts are applied outside the lock. An invalidateAll() that arrives during that window
        // sets bit 0 again, so hasPendingBindings() turns true and the fonts are applied once more.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            FontBinding.setFont(this.shareButton, "Sanchez-Regular");
            FontBinding.setFont(this.deleteButton, "Sanchez-Regular");
            FontBinding.setFont(this.renameButton, "Sanchez-Regular");
            FontBinding.setFont(this.addButton, "Sanchez-Regular");
            FontBinding.setFont(this.playButton, "Sanchez-Regular");
            FontBinding.setFont(this.shuffleButton, "Sanchez-Regular");
            FontBinding.setFont(this.moveButton, "Sanchez-Regular");
            FontBinding.setFont(this.downloadButton, "Sanchez-Regular");
            FontBinding.setFont(this.titleText, "REVLHeadline");
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, every change id falls through and false is returned, so no
        // field change marks this binding dirty.
        switch(localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no layout variables, so every id is refused with false.
        switch(variableId) {
        }
        return false;
    }

    public static MyPlaylistDetailsMenuFragmentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root without the expected layout tag throws, and the message shows the tag that was
        // found.
        if (!"layout/my_playlist_details_menu_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MyPlaylistDetailsMenuFragmentBinding(bindingComponent, view);
    }
}
