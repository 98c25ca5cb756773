/*
 * Shows one tutorial page with an icon and a description, both taken from the arguments bundle.
 * newInstance stores the icon's drawable name, the text and a text size; onCreate reads them back,
 * and onCreateView resolves the icon by name and applies the text and size. Tapping the icon
 * repeatedly opens the developer configuration activity, with taps counted in tapCount and a
 * delayed reset posted on handler.
 */
package world.revl.revl.fragments;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.activities.DeveloperConfigActivity;

public class OnboardingTutorialPageFragment extends Fragment {
    private String imageName;
    private String description;
    private float textSize = 0.0f;
    /**
     * Created with the fragment, so it posts to the looper of the thread that constructs it.
     */
    private Handler handler = new Handler();
    private int tapCount;
    /**
     * Zeroes the count when the time window that began with the first tap runs out.
     */
    private Runnable resetTapCount = new Runnable() {
        public void run() {
            tapCount = 0;
        }
    };

    /**
     * Values are passed through arguments rather than fields so they survive the system recreating
     * the fragment.
     */
    public static OnboardingTutorialPageFragment newInstance(String imageName, String description, float textSize) {
        OnboardingTutorialPageFragment fragment = new OnboardingTutorialPageFragment();
        Bundle args = new Bundle();
        args.putString("imageName", imageName);
        args.putString("descriptionText", description);
        args.putFloat("textSize", textSize);
        fragment.setArguments(args);
        return fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            imageName = arguments.getString("imageName");
            description = arguments.getString("descriptionText");
            // A value of 0 means no size was given, and onCreateView then keeps the layout's text
            // size.
            textSize = arguments.getFloat("textSize", 0.0f);
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, 2130968814, container, false);
        View rootView = binding.getRoot();

        ImageView iconImageView = (ImageView)rootView.findViewById(R.id.imageView);
        TextView descriptionTextView = (TextView)rootView.findViewById(R.id.description_text);

        if (imageName != null) {
            Activity activity = this.getActivity();
            if (activity != null) {
                Resources resources = activity.getResources();
                if (resources != null) {
                    // Looks the drawable up by name. A result of 0 means there is no such
                    // drawable, and the icon keeps its layout image.
                    int resId = resources.getIdentifier(imageName, "drawable", activity.getPackageName());
                    if (resId != 0) {
                        Drawable icon = ContextCompat.getDrawable(activity, resId);
                        iconImageView.setImageDrawable(icon);
                    }
                }
            }
        }

        if (description != null) {
            descriptionTextView.setText(description);
        }

        if (textSize > 0.0f) {
            // The size is applied in sp, so it scales with the user's font size setting.
            descriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }

        // Ten taps within five seconds open the developer configuration screen
        iconImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only the first tap of a run schedules the reset, so the five seconds count from
                // that tap and not from the latest one.
                if (tapCount == 0) {
                    handler.postDelayed(resetTapCount, 5000);
                }

                tapCount++;
                if (tapCount == 10) {
                    // The pending reset is cancelled so it cannot zero a new run started inside
                    // the old window.
                    handler.removeCallbacks(resetTapCount);
                    tapCount = 0;

                    openDeveloperConfig();
                }
            }
        });

        return rootView;
    }

    public void openDeveloperConfig() {
        Activity activity = this.getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, DeveloperConfigActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(2131034126, 2131034127);
        }
    }
}
