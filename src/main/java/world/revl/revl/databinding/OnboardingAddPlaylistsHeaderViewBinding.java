package world.revl.revl.databinding;

import android.binding.g;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;

/**
 * Binds the header layout. With viewIds null, the only slots are the root FrameLayout at 0 and
 * titleView at 1.
 */
public class OnboardingAddPlaylistsHeaderViewBinding extends g {
    
    private static final g.b includedLayouts = null;
    
    private static final SparseIntArray viewIds = null;
    // views
    private final FrameLayout rootLayout;
    public final TextView titleView;
    private long dirtyFlags = -1;
    
    public OnboardingAddPlaylistsHeaderViewBinding(android.a.d bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 2 is the highest slot used plus one.
        final Object[] bindings = a(bindingComponent, root, 2, includedLayouts, viewIds);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        a(root);
        h();
    }

    // marks all bindings as dirty
    public void h() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        e();
    }

    // true while bindings are pending
    @Override
    public boolean c() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // applies the pending bindings
    @Override
    protected void b() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared in one locked step, so a flag set by h() during
            // setFont is not wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            FontBinding.setFont(this.titleView, "Sanchez-Regular");
        }
    }
    public static OnboardingAddPlaylistsHeaderViewBinding bind(View view, android.a.d bindingComponent) {
        // Only a root tagged with exactly this layout's string is accepted; anything else throws.
        if (!"layout/onboarding_add_playlists_header_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OnboardingAddPlaylistsHeaderViewBinding(bindingComponent, view);
    }
}
