/*
 * Holds the views of the forgot password screen, among them an email field, submit and cancel
 * buttons, a crop image and a progress bar inside a container. It applies one named font to the
 * six text-bearing views on each pass that follows invalidateAll. Seven views in slots 0 to 6 are
 * located by tag and five in slots 7 to 11 by id. The dirty flag is the only state; no variables
 * or observed fields are bound.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.NavigationBarView;
import world.revl.revl.views.controls.CropImageView;
import world.revl.revl.views.controls.MaterialCircularProgressBar;
import world.revl.revl.views.controls.StateButton;

public class ForgotPasswordFragmentBinding extends ViewDataBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;
	public final ImageButton backButton;
	public final CropImageView cropImage;
	public final Button cancelButton;
	public final EditText emailField;
	public final TextView descriptionText;
	public final TextView headerText;
	public final TextView messageText;
	public final FrameLayout progressContainer;
	public final NavigationBarView navigationBar;
	public final MaterialCircularProgressBar progressBar;
	private final RelativeLayout rootLayout;
	public final StateButton submitButton;
	/**
	 * -1 sets every bit, but the constructor overwrites it with 1 through invalidateAll, and only
	 * bit 1 is ever tested.
	 */
	private long dirtyFlags = -1L;

	static {
		sIncludes = (ViewDataBinding.IncludedLayouts) null;
		sViewsWithIds = new SparseIntArray();

		// Slots 7 to 11 go to the navigation bar, back button, crop image, progress container and
		// progress bar, which is why none of them has its tag cleared.
		sViewsWithIds.put(2131624090, 7);
		sViewsWithIds.put(2131624107, 8);
		sViewsWithIds.put(2131624321, 9);
		sViewsWithIds.put(2131624386, 10);
		sViewsWithIds.put(2131624320, 11);

	}

	public ForgotPasswordFragmentBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// Twelve slots, 0 to 11, matching the highest index in sViewsWithIds.
		Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
		this.backButton = (ImageButton) bindings[8];
		this.cropImage = (CropImageView) bindings[9];
		this.emailField = (EditText) bindings[2];
		this.emailField.setTag((Object) null);
		this.headerText = (TextView) bindings[6];
		this.headerText.setTag((Object) null);
		this.descriptionText = (TextView) bindings[5];
		this.descriptionText.setTag((Object) null);
		this.progressContainer = (FrameLayout) bindings[10];
		this.rootLayout = (RelativeLayout) bindings[0];
		this.rootLayout.setTag((Object) null);
		this.messageText = (TextView) bindings[1];
		this.messageText.setTag((Object) null);
		this.navigationBar = (NavigationBarView) bindings[7];
		this.progressBar = (MaterialCircularProgressBar) bindings[11];
		this.submitButton = (StateButton) bindings[3];
		this.submitButton.setTag((Object) null);
		this.cancelButton = (Button) bindings[4];
		this.cancelButton.setTag((Object) null);
		setRootTag(root);
		invalidateAll();
	}

	public void invalidateAll() {
		synchronized (this) {
			this.dirtyFlags = 1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			boolean mutability = this.dirtyFlags != 0L;
			return mutability;
		}
	}

	@Override
	protected void executeBindings() {
		long mutability;
		// Copying and zeroing under the lock lets the check below act on one consistent value,
		// even if invalidateAll runs on another thread meanwhile.
		synchronized (this) {
			mutability = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}

		// Example: right after construction the copied value is 1, so all six views get the font
		// and dirtyFlags is left at 0.
		if ((mutability & 1L) != 0L) {
			FontBinding.bindTextView(this.emailField, "Sanchez-Regular");
			FontBinding.bindTextView(this.headerText, "Sanchez-Regular");
			FontBinding.bindTextView(this.descriptionText, "Sanchez-Regular");
			FontBinding.bindTextView(this.messageText, "Sanchez-Regular");
			FontBinding.bindTextView(this.submitButton, "Sanchez-Regular");
			FontBinding.bindTextView(this.cancelButton, "Sanchez-Regular");
		}
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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

	/**
	 * Any other tag, or none, throws before a single slot is cast.
	 */
	public static ForgotPasswordFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
		if (!"layout/forgot_password_fragment_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ForgotPasswordFragmentBinding(bindingComponent, view);
	}
}
