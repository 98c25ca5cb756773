/*
 * Robolectric tests of browsing from the Find tab. Before each test, setUp builds a fresh
 * AppDriver, signs in with a test account and selects Find, and tearDown stops the driver
 * afterwards. One test walks Categories into Music, opens a leaf child's results and then the
 * whole category's results, and compares which titles each list holds. The other opens Inspire Me,
 * checks two carousel titles and opens one item's details. Each step that changes screens is
 * followed by waitFor on the expected fragment class together with a text, so the next check runs
 * against the new screen.
 */
package world.revl.revl.find;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import world.revl.revl.AppDriver;
import world.revl.revl.fragments.CategoriesFragment;
import world.revl.revl.fragments.CategoryFragment;
import world.revl.revl.fragments.InspireMeFragment;
import world.revl.revl.fragments.EventVenueDetailsFragment;
import world.revl.revl.fragments.SearchResultsFragment;

/** Find tab browsing: categories down to a category's results, and Inspire Me's carousels. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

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

    /**
     * Presses back on the driver's current activity and then calls follow, so the caller's next
     * lookup runs against the screen that back reveals.
     */
    private void back() {
        app.activity.onBackPressed();
        app.follow();
    }

    @Test
    public void categoriesOpenChildrenThenResultsOfALeafOrOfTheWholeCategory() {
        app.click("Categories");
        app.waitFor(() -> app.fragment(CategoriesFragment.class) != null && app.findText("Arts & Culture") != null);
        app.scrollTo("Sport");

        app.click("Music");
        app.waitFor(() -> app.fragment(CategoryFragment.class) != null && app.findText("Rock") != null);
        assertNotNull(app.findText("View all Music results"));
        app.scrollTo("Festivals");

        // Rock has no children: its results, Rock only.
        app.click(app.scrollTo("Rock"));
        app.waitFor(() -> app.fragment(SearchResultsFragment.class) != null && app.findText("The Midnight Owls Live") != null);
        // This title turns up later under View all Music results, so its absence here shows that a
        // leaf's results are limited to that one category.
        assertNull(app.findText("Luna Vega: Moonrise Tour"));

        // "View all" takes in every Music child category.
        back();
        app.click(app.scrollTo("View all Music results"));
        app.waitFor(() -> app.fragment(SearchResultsFragment.class) != null && app.findText("Music") != null);
        app.scrollTo("Luna Vega: Moonrise Tour");
        app.scrollTo("Harbour Strings: Spring Quartets");
    }

    @Test
    public void inspireMeShowsCarouselsAndOpensAnItem() {
        app.click("Inspire me");
        app.waitFor(() -> app.fragment(InspireMeFragment.class) != null && app.findText("Best of Rock") != null);
        assertNotNull(app.findText("Pop Hits Live"));

        app.click(app.scrollTo("Brixton Street Food Market"));
        app.waitFor(() -> app.fragment(EventVenueDetailsFragment.class) != null);
        // The details screen shows the tapped name in capitals, so the wait looks for the
        // upper-cased form of the item that was clicked.
        app.waitForText("BRIXTON STREET FOOD MARKET");
    }
}
