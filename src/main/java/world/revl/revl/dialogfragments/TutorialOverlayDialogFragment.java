/*
 * Shows a full-screen dialog with a transparent, undimmed background that inflates one of several
 * tutorial layouts chosen by name and closes on any tap. newInstance packs the name, a flag and a
 * button rectangle into the arguments, and onCreate unpacks them. onCreateView picks the layout
 * and, when the flag is set, moves the message view and its arrow next to the rectangle after the
 * first real layout. onCreateDialog registers this fragment as the dismiss listener, so every
 * dismissal reaches the observer that onAttach found.
 */
package world.revl.revl.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import world.revl.revl.R;
import world.revl.revl.views.TutorialMessageView;

public class TutorialOverlayDialogFragment extends BaseDialogFragment implements DialogInterface.OnDismissListener{

    private String tutorialName;
    /**
     * When true, and both the rectangle and the message view exist, the message is moved next to
     * arrowButtonRect; otherwise the layout's own placement is kept.
     */
    private boolean manuallyPositionArrow = false;
    /**
     * Its center is used directly as a top margin and an x offset inside the root layout. It is
     * read from the arguments only when manuallyPositionArrow is true, so otherwise it stays null.
     */
    private Rect arrowButtonRect;
    private TutorialMessageView messageView;
    /**
     * Set in onAttach and may stay null, in which case dismissals are not reported to anyone.
     */
    private TutorialOverlayDialogObserver observer;

    public interface TutorialOverlayDialogObserver{
        void onTutorialOverlayDismissed(TutorialOverlayDialogFragment sender);
    }

    /**
     * The rectangle is stored even when manuallyPositionArrow is false, but onCreate ignores it in
     * that case.
     */
    public static TutorialOverlayDialogFragment newInstance(String tutorialName, boolean manuallyPositionArrow, Rect arrowButtonRect){
        TutorialOverlayDialogFragment fragment = new TutorialOverlayDialogFragment();

        Bundle arguments = new Bundle();

        arguments.putString("tutorialName", tutorialName);
        arguments.putBoolean("manuallyPositionArrow", manuallyPositionArrow);
        arguments.putParcelable("arrowButtonRect", arrowButtonRect);

        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Fragment targetFragment = getTargetFragment();
        Fragment parentFragment = getParentFragment();

        // Lookup order is the target fragment, then the parent fragment, then the hosting context;
        // the first one that implements the interface becomes the observer.
        if(targetFragment != null && targetFragment instanceof TutorialOverlayDialogObserver){
            observer = (TutorialOverlayDialogObserver) targetFragment;
        }
        else if(parentFragment != null && parentFragment instanceof TutorialOverlayDialogObserver){
            observer = (TutorialOverlayDialogObserver) parentFragment;
        }
        else if(context instanceof TutorialOverlayDialogObserver){
            observer = (TutorialOverlayDialogObserver) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();

        if(arguments != null){
            // A missing name becomes an empty string, which getLayoutResId maps to -1, so the
            // overlay closes itself.
            tutorialName = arguments.getString("tutorialName", "");
            manuallyPositionArrow = arguments.getBoolean("manuallyPositionArrow", false);

            if(manuallyPositionArrow){
                arrowButtonRect = arguments.getParcelable("arrowButtonRect");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState){
        super.onCreateView(inflater, container, savedInstanceState);

        final View layoutRoot;

        int layoutId = getLayoutResId(tutorialName);

        if(layoutId != -1) {
            ViewDataBinding binding =
                    DataBindingUtil.inflate(inflater, layoutId, container, false);

            layoutRoot = binding.getRoot();
        }
        else{
            // With no matching layout, an empty FrameLayout is returned and dismiss is posted to
            // run later from the view's queue rather than during view creation.
            layoutRoot = new FrameLayout(inflater.getContext());

            layoutRoot.post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }

        // Null when the layout has no messageView, including the empty fallback; the positioning
        // block below is skipped then.
        messageView = (TutorialMessageView) layoutRoot.findViewById(R.id.messageView);

        layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        if(messageView != null && manuallyPositionArrow && arrowButtonRect != null) {
            layoutRoot.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Layout can report zero height before the window is sized. The listener waits
                    // for a non-zero height, then removes itself so the repositioning runs only
                    // once.
                    final int layoutBoundsHeight = bottom - top;

                    if(layoutBoundsHeight > 0) {
                        layoutRoot.removeOnLayoutChangeListener(this);

                        // Posting defers the work until this layout pass has finished, so
                        // messageView.getHeight() reflects its laid-out size.
                        layoutRoot.post(new Runnable() {
                            @Override
                            public void run() {
                                int tutorialMessageHeight = messageView.getHeight();

                                Point offsetPoint = new Point(arrowButtonRect.centerX(), arrowButtonRect.centerY());

                                // Flips the arrow when the message would not fit on its current
                                // side. With a root height of 1000, a message height of 200 and a
                                // button center y of 850, an arrow on top would need 850+200=1050
                                // > 1000, so the arrow goes to the bottom. With the arrow at the
                                // bottom and a center y of 150 < 200, the arrow moves to the top.
                                if ((messageView.getArrowTop()) && ((offsetPoint.y + tutorialMessageHeight) > layoutBoundsHeight)) {
                                    messageView.setArrowTop(false);
                                } else if ((!messageView.getArrowTop()) && (offsetPoint.y < tutorialMessageHeight)) {
                                    messageView.setArrowTop(true);
                                }

                                messageView.setGravity(Gravity.TOP);

                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) messageView.getLayoutParams();

                                // With the arrow on top, the message starts a quarter of the
                                // button height below the button center: for center y 300 and
                                // height 40 the margin is 300+10=310. With the arrow at the
                                // bottom, the message ends that far above the center:
                                // 300-200-10=90 for a message 200 tall.
                                if (messageView.getArrowTop()) {
                                    layoutParams.topMargin = offsetPoint.y + (int) (arrowButtonRect.height() / 4f);
                                } else {
                                    layoutParams.topMargin = offsetPoint.y - tutorialMessageHeight - (int) (arrowButtonRect.height() / 4f);
                                }

                                messageView.setLayoutParams(layoutParams);

                                messageView.setArrowMode("Left");
                                // The arrow offset is the button center x measured from the
                                // message view's left edge, for example 120 - 16 = 104.
                                messageView.setArrowOffset((offsetPoint.x - messageView.getX()));

                                messageView.invalidate();
                            }
                        });
                    }
                }
            });
        }

        return layoutRoot;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        Window window = dialog.getWindow();

        if(window != null){
            // requestFeature has to be called before the dialog's content is set, which is why it
            // is done here while the dialog is being created.
            window.requestFeature(Window.FEATURE_NO_TITLE);

            // The transparent background and zero dim leave the screen behind the overlay visible
            // and unshaded.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            window.setDimAmount(0);
        }

        dialog.setOnDismissListener(this);

        return dialog;
    }

    @Override
    public void onStart(){
        super.onStart();

        // Full screen
        Dialog dialog = getDialog();

        // getDialog returns null when the fragment is not being shown as a dialog; in that case
        // there is no window to size.
        if(dialog != null){
            Window window = dialog.getWindow();

            if(window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface){
        // super runs first so DialogFragment's own dismissal handling is done before the observer
        // reacts.
        super.onDismiss(dialogInterface);

        if(observer != null){
            observer.onTutorialOverlayDismissed(this);
        }
    }

    /**
     * Maps a tutorial name to a layout resource id, ignoring case. Two venue detail names share
     * one layout. A null or unrecognised name yields -1, which onCreateView treats as nothing to
     * show.
     */
    private int getLayoutResId(String tutorialName){
        if(tutorialName != null){
            if(tutorialName.equalsIgnoreCase("AlertsToPeopleTutorial")){
                return 2130968610;
            }
            else if(tutorialName.equalsIgnoreCase("AlertsToEventsTutorial")){
                return 2130968609;
            }
            else if(tutorialName.equalsIgnoreCase("CalendarToInviteTutorial")){
                return 2130968622;
            }
            else if(tutorialName.equalsIgnoreCase("EventVenueDetailsToInviteTutorial") || tutorialName.equalsIgnoreCase("EventVenueTimeDetailsToInviteTutorial")){
                return 2130968714;
            }
            else if(tutorialName.equalsIgnoreCase("FindToTutorial")){
                return 2130968730;
            }
            else if(tutorialName.equalsIgnoreCase("InspireMeToTutorial")){
                return 2130968752;
            }
            else if(tutorialName.equalsIgnoreCase("PlaylistsToTutorial")){
                return 2130968840;
            }
            else if(tutorialName.equalsIgnoreCase("PlaylistsToInviteTutorial")){
                return 2130968839;
            }
            else if(tutorialName.equalsIgnoreCase("PlaylistDetailsToOptionsTutorial")){
                return 2130968825;
            }
            else if(tutorialName.equalsIgnoreCase("ProfileToTutorial")){
                return 2130968845;
            }
            else if(tutorialName.equalsIgnoreCase("SearchToTutorial")){
                return 2130968860;
            }
            else if(tutorialName.equalsIgnoreCase("UserDetailsToFollowTutorial")){
                return 2130968902;
            }
            else if(tutorialName.equalsIgnoreCase("BuyTicketsToTutorial")){
                return 2130968616;
            }
            else if(tutorialName.equalsIgnoreCase("NewsToActivityTutorial")){
                return 2130968779;
            }
            else if(tutorialName.equalsIgnoreCase("NewsToAlertsTutorial")){
                return 2130968782;
            }
        }

        return -1;
    }
}
