/*
 * Shows the pre-login tutorial as a ViewPager of four pages, each an
 * OnboardingTutorialPageFragment built from a page data map, with sign-in and sign-up buttons that
 * push the matching fragment. Page changes update the shared pageIndex and drive the surrounding
 * screen. onPageSelected crossfades the full-screen background and sets the title, while scroll
 * state changes hide the arrows on drag and restore them when the pager is idle. The arrows call
 * navigatePage to move the pager one page at a time, and pageIndex is saved and restored across
 * recreation.
 */
package world.revl.revl.fragments;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import world.revl.revl.R;
import world.revl.revl.views.NavigationBarView;

public class OnboardingTutorialFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    private NavigationBarView titleBar;
    private ViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;
    private ImageView backgroundView;
    private ImageView previousArrow;
    private ImageView nextArrow;
    /**
     * Page data maps from createPageData. The same list is handed to the pager adapter, so the
     * pager and the background and title logic share the same indices.
     */
    private List<Map<String, Object>> pages;
    /**
     * Background drawables loaded once and keyed by resource name. A page whose drawable did not
     * resolve gets a null background.
     */
    private Map<String, Drawable> backgroundDrawables;
    /**
     * Index of the page whose background and title are shown. Only updatePage and restoreState
     * write it.
     */
    private int pageIndex = 0;

    public static OnboardingTutorialFragment newInstance() {
        return new OnboardingTutorialFragment();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        ViewDataBinding binding = DataBindingUtil.inflate(inflater, 2130968813, container, false);
        View rootView = binding.getRoot();

        return rootView;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleBar = (NavigationBarView)view.findViewById(R.id.navigationBar);
        backgroundView = (ImageView)view.findViewById(R.id.background);
        previousArrow = (ImageView)view.findViewById(R.id.leftImage);
        nextArrow = (ImageView)view.findViewById(R.id.rightImage);

        previousArrow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                navigatePage(true);
            }
        });

        nextArrow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                navigatePage(false);
            }
        });

        Button signInButton = (Button)view.findViewById(R.id.button_signin);
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSignIn();
            }
        });

        Button signUpButton = (Button)view.findViewById(R.id.button_get_started);
        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSignUp();
            }
        });

        Button signUpButton2 = (Button)view.findViewById(R.id.button_get_started2);
        signUpButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSignUp();
            }
        });

        // Four pages. The last argument is the description text size in sp, which is larger for
        // the first page, whose text is short.
        pages = Arrays.asList(
            this.createPageData("tutorial_page_background1", "onboarding_logo", "Welcome to REVL", "\nMillions of Events.\nOne clever app.", 22.0f),
            this.createPageData("tutorial_page_background2", "tutorial_page_icon2", "Endless Experiences", "There are millions of events waiting to be discovered on REVL. From comedy to clubbing, music to sport, activities for kids and more, REVL's here to ensure you never miss out on the good stuff again.", 15.0f),
            this.createPageData("tutorial_page_background3", "tutorial_page_icon3", "Meet the Revlers", "Big names from the world of art, fashion, music and more are publishing their events on REVL. Follow your favourite brands, artists, publishers and bloggers to always be in-the-know.", 15.0f),
            this.createPageData("tutorial_page_background4", "tutorial_page_icon4", "Personalised for you", "From event discovery to planning with friends, REVL is the only events app that’s all about you and your interests.\n\nThe REVLution starts here.", 15.0f)
        );

        // Each background is resolved by name at runtime through getIdentifier, which returns 0
        // for an unknown name. An unknown name, or a missing activity, leaves that entry out of
        // the map.
        Map<String, Drawable> backgroundDrawables = new HashMap<>();
        Resources resources = this.getResources();
        Activity activity = this.getActivity();
        if (activity != null) {
            for (Map<String, Object> page : this.pages) {
                String backgroundImage = (String)page.get("backgroundImage");
                if (backgroundImage != null) {
                    int resId = resources.getIdentifier(backgroundImage, "drawable", activity.getPackageName());
                    if (resId != 0) {
                        Drawable backgroundDrawable = ContextCompat.getDrawable(activity, resId);
                        backgroundDrawables.put(backgroundImage, backgroundDrawable);
                    }
                }
            }
        }

        this.backgroundDrawables = backgroundDrawables;

        viewPager = (ViewPager)view.findViewById(R.id.pager);
        pagerAdapter = new LandingPageAdapter(getChildFragmentManager(), pages);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // Keeps one page on each side alive, so at most three page fragments exist at once.
        viewPager.setOffscreenPageLimit(1);

        final TabLayout pageIndicator = (TabLayout)view.findViewById(R.id.tabLayout);
        // The second argument makes the tab indicator refresh when the adapter's contents change.
        pageIndicator.setupWithViewPager(viewPager, true);

        // Restored before showPage so that the saved index, not 0, drives the background, title
        // and arrows.
        if (savedInstanceState != null) {
            this.restoreState(savedInstanceState);
        }

        showPage(pageIndex);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the index is saved. The pages and drawables are rebuilt in onViewCreated.
        outState.putInt("pageIndex", pageIndex);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        pageIndex = savedInstanceState.getInt("pageIndex", 0);
    }

    /**
     * The text size is boxed as a Float under "size". LandingPageAdapter.getItem unboxes it with a
     * cast, so every page map needs that entry.
     */
    public Map<String, Object> createPageData(String backgroundImage, String image, String title, String text, float textSize) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("backgroundImage", backgroundImage);
        data.put("image", image);
        data.put("title", title);
        data.put("text", text);
        data.put("size", Float.valueOf(textSize));
        return data;
    }

    /**
     * Used when the view is first built. Swipes go through updatePage alone, and the arrows come
     * back from onPageScrollStateChanged.
     */
    protected void showPage(int index) {
        this.updatePage(index);
        this.updateArrows();
    }

    /**
     * The index must lie within pages, or get throws.
     */
    protected void updatePage(int index) {
        Map<String, Object> pageData = pages.get(index);
        String backgroundImage = (String)pageData.get("backgroundImage");
        crossfadeBackground(this.backgroundDrawables.get(backgroundImage));
        setPageTitle((String) pageData.get("title"));
        pageIndex = index;
    }

    protected void showArrows() {
        this.updateArrows();
    }

    protected void hideArrows() {
        this.fadeArrow(previousArrow, false);
        this.fadeArrow(nextArrow, false);
    }

    protected void setPageTitle(String title) {
        titleBar.setText(title);
    }

    /**
     * Animates alpha over 200 ms from the arrow's current alpha to 1 when show is true or 0 when
     * it is false. Calling it on an arrow already at the target makes no visible change.
     */
    public void fadeArrow(ImageView arrow, boolean show) {
        float startAlpha = arrow.getAlpha();
        float alpha = show ? 1.0f : 0.0f;
        ObjectAnimator animation = ObjectAnimator.ofFloat(arrow, "alpha", startAlpha, alpha);
        animation.setDuration(200);
        animation.start();
    }

    /**
     * With the four pages, index 0 hides previous and shows next, index 3 shows previous and hides
     * next, and indices 1 and 2 show both. A single page would take the first branch.
     */
    public void updateArrows() {
        if (pageIndex == 0) {
            this.fadeArrow(previousArrow, false);
            this.fadeArrow(nextArrow, true);
        }
        else if (pageIndex == pages.size() - 1) {
            this.fadeArrow(previousArrow, true);
            this.fadeArrow(nextArrow, false);
        }
        else {
            this.fadeArrow(previousArrow, true);
            this.fadeArrow(nextArrow, true);
        }
    }

    /**
     * Fades from the current background to the given one over 300 ms. If the view already holds a
     * TransitionDrawable from an earlier fade, its layer 1 (the drawable it faded to) becomes the
     * new start, so fades never nest. For example, moving from page 0 to 1 builds [bg0, bg1], then
     * moving from 1 to 2 builds [bg1, bg2]. The first call, with no drawable yet, sets the image
     * without animation.
     */
    protected void crossfadeBackground(Drawable drawable) {
        Drawable oldDrawable = backgroundView.getDrawable();
        if (oldDrawable != null) {
            if (oldDrawable instanceof TransitionDrawable) {
                oldDrawable = ((TransitionDrawable)oldDrawable).getDrawable(1);
            }

            TransitionDrawable td = new TransitionDrawable(new Drawable[]{oldDrawable, drawable});
            td.setCrossFadeEnabled(true);
            backgroundView.setImageDrawable(td);
            td.startTransition(300);
        }
        else {
            backgroundView.setImageDrawable(drawable);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Updates only the background, title and pageIndex. Arrows are refreshed when scrolling
     * settles, in onPageScrollStateChanged().
     */
    @Override
    public void onPageSelected(int position) {
        this.updatePage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Settling after a fling or an arrow tap triggers neither branch, so the arrows come back
        // only once the pager is idle.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            this.showArrows();
        }
        else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            this.hideArrows();
        }
    }

    /**
     * Moves one page with a smooth scroll. Moving to the previous page stops at the first page.
     */
    private void navigatePage(boolean previous) {
        if (previous) {
            if (viewPager.getCurrentItem() > 0) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
            }
        }
        else {
            if (viewPager.getCurrentItem() < pagerAdapter.getCount()) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
        }
    }

    private void openSignIn() {
        this.addFragment(SigninFragment.newInstance(), true);
    }

    private void openSignUp() {
        this.addFragment(SignupFragment.newInstance(), true);
    }

    /**
     * Pager adapter that creates one OnboardingTutorialPageFragment per page map. After every
     * pager update it shows each fragment instantiated in that pass with a custom enter animation.
     */
    public class LandingPageAdapter extends FragmentPagerAdapter {
        private List<Map<String, Object>> pages;
        private FragmentManager fragmentManager;
        /**
         * Tags of the fragments created in the current pass. They are cleared in startUpdate() and walked in
         * finishUpdate().
         */
        private List<String> tags = new ArrayList();

        public LandingPageAdapter(FragmentManager fm, List<Map<String, Object>> pages) {
            super(fm);
            this.fragmentManager = fm;
            this.pages = pages;
        }

        public int getCount() {
            return pages.size();
        }

        public Fragment getItem(int position) {
            OnboardingTutorialPageFragment fragment = null;
            if (position < pages.size()) {
                Map<String, Object> pageData = pages.get(position);
                // A position outside pages yields a null fragment.
                fragment = OnboardingTutorialPageFragment.newInstance((String)pageData.get("image"), (String)pageData.get("text"), ((Float)pageData.get("size")).floatValue());
            }

            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment)super.instantiateItem(container, position);
            // Only fragments that exist are tracked. Each tag is looked up again in finishUpdate(), and tags
            // no longer found are skipped.
            if (fragment != null) {
                this.tags.add(fragment.getTag());
            }

            return fragment;
        }

        @Override
        public void startUpdate(ViewGroup container) {
            super.startUpdate(container);
            this.tags.clear();
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            // Each fragment is shown in its own transaction that is committed immediately.
            // commitNowAllowingStateLoss lets this run without throwing even after state has been
            // saved.
            super.finishUpdate(container);

            for (String tag : tags) {
                Fragment fragment = fragmentManager.findFragmentByTag(tag);
                if (fragment != null) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.setCustomAnimations(2131034136, 0, 0, 0);
                    transaction.show(fragment);
                    transaction.commitNowAllowingStateLoss();
                }
            }
        }
    }
}
