package world.revl.revl.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import world.revl.revl.AppDriver;
import world.revl.revl.R;
import world.revl.revl.data.managers.SettingsManager;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.fragments.EventDetailsFragment;
import world.revl.revl.fragments.FindFragment;
import world.revl.revl.fragments.SearchResultsFragment;
import world.revl.revl.fragments.ShowAllFragment;

/** Find tab text search: results by section, a section's full list, recent searches and Clear. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private AppDriver app;

    @Before
    public void setUp() {
        app = new AppDriver();
        app.signIn("alice@example.com", "alice123");
        app.idle(500);
        app.clickTab("Find");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Types the term into the visible search box and presses the keyboard's search key. */
    private void search(EditText field, String term) {
        field.requestFocus();
        field.setText(term);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.follow();
    }

    /** The search box above the results (it has no id of its own). */
    private EditText resultsSearchBox() {
        return firstEditText(app.fragment(SearchResultsFragment.class).getView());
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void back() {
        app.activity.onBackPressed();
        app.follow();
    }

    private List<String> recentSearches() {
        List<String> terms = new ArrayList<>();
        for (Object search : SettingsManager.getInstance().getRecentSearches()) {
            terms.add(((JsonMap) search).getString("description", ""));
        }
        return terms;
    }

    @Test
    public void searchShowsResultsBySectionAndKeepsRecentSearches() {
        // The box waits for a tap before it lists recent searches.
        assertEquals(View.GONE, app.activity.findViewById(R.id.recent_search_recycler_view).getVisibility());
        search(app.view(R.id.searchEditText), "e");
        app.waitFor(() -> app.fragment(SearchResultsFragment.class) != null && app.findText("Brixton Street Food Market") != null);
        app.click("Brixton Street Food Market");
        app.waitFor(() -> app.fragment(EventDetailsFragment.class) != null);
        back();

        // Sections longer than five rows end in a footer that opens the whole section.
        app.scrollTo("See all 8 Events");
        app.scrollTo("See all 6 Performers");
        app.click(app.scrollTo("See all 10 PLAYlists"));
        app.waitFor(() -> app.fragment(ShowAllFragment.class) != null && app.findText("PLAYlists matching \"e\"") != null);
        app.waitForText("Alice's Gig List");

        back();
        back();
        assertNotNull(app.fragment(FindFragment.class));

        // The search is kept: focusing the box lists it, and a tap searches it again.
        EditText field = app.view(R.id.searchEditText);
        field.requestFocus();
        app.follow();
        assertEquals(View.VISIBLE, app.view(R.id.recent_search_recycler_view).getVisibility());
        assertEquals(java.util.Collections.singletonList("e"), recentSearches());
        app.click(app.view(R.id.recent_search_recycler_view).findViewById(R.id.description));
        app.waitFor(() -> app.fragment(SearchResultsFragment.class) != null && app.findText("Brixton Street Food Market") != null);

        // Clear empties the box and hides the recent searches.
        back();
        field = app.view(R.id.searchEditText);
        field.requestFocus();
        field.setText("jazz");
        app.click("Clear");
        assertEquals("", field.getText().toString());
        assertEquals(View.GONE, app.activity.findViewById(R.id.recent_search_recycler_view).getVisibility());
    }

    @Test
    public void emptyTextIsNotSearchedAndRecentSearchesComeNewestFirstWithoutCaseDuplicates() {
        search(app.view(R.id.searchEditText), "");
        assertNull(app.fragment(SearchResultsFragment.class));

        search(app.view(R.id.searchEditText), "Rock");
        app.waitFor(() -> app.fragment(SearchResultsFragment.class) != null && app.findText("The Midnight Owls Live") != null);

        // The results screen's own box searches again; a term nothing matches shows the empty cell.
        search(resultsSearchBox(), "zzzz");
        app.waitForText("No results found");
        search(resultsSearchBox(), "rock");
        app.waitForText("The Midnight Owls Live");

        assertEquals(java.util.Arrays.asList("rock", "zzzz"), recentSearches());
    }
}
