package world.revl.revl.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import world.revl.revl.AppDriver;
import world.revl.revl.R;
import world.revl.revl.data.managers.SettingsManager;
import world.revl.revl.fragments.EventDetailsFragment;
import world.revl.revl.fragments.LocationFragment;
import world.revl.revl.fragments.VenueDetailsFragment;
import world.revl.revl.thirdparty.HeaderFooterRecyclerAdapter;
import world.revl.revl.thirdparty.picker.WheelOptionPicker;
import world.revl.revl.thirdparty.pulltorefresh.PullToRefreshRecyclerView;
import world.revl.revl.views.MapItemsPageView;

/** Find tab, Around me: events or venues near the position, on the map with their pager and in a list. */
@RunWith(RobolectricTestRunner.class)
public class AroundMeTest {

    private AppDriver app;

    @After
    public void tearDown() {
        if (app != null) {
            app.stop();
        }
        MoreData.reset();
        System.clearProperty("stubs.location");
    }

    private void signInToFind() {
        app.signIn("alice@example.com", "alice123");
        app.idle(500);
        app.clickTab("Find");
    }

    private GoogleMap map() {
        return ((MapView) app.view(R.id.map_view)).getMap();
    }

    private Marker markerAt(double latitude, double longitude) {
        for (Marker marker : map().getMarkers()) {
            if (Math.abs(marker.getPosition().latitude - latitude) < 1e-6 && Math.abs(marker.getPosition().longitude - longitude) < 1e-6) {
                return marker;
            }
        }
        throw new AssertionError("No marker at " + latitude + "," + longitude + " in " + map().getMarkers());
    }

    /** The rows the list shows. */
    private int listRows() {
        PullToRefreshRecyclerView list = app.view(R.id.listFindCell);
        return ((HeaderFooterRecyclerAdapter<?>) list.getRefreshableView().getAdapter()).getContentItemCount();
    }

    /** The texts of the pager page whose index label reads this. */
    private String page(String index) {
        StringBuilder texts = new StringBuilder();
        texts(AppDriver.cellOf(app.findText(index), MapItemsPageView.class), texts);
        return texts.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private void back() {
        app.activity.onBackPressed();
        app.follow();
    }

    @Test
    public void eventsNearTheDeviceShowAsMarkersWithTheirPagerAndInTheList() {
        // The user allowed location before, and stands at Riverside Hall.
        System.setProperty("stubs.location", "51.5076,-0.116");
        app = new AppDriver();
        shadowOf(AppDriver.context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        signInToFind();
        // Find's own map shows the streets around the device.
        app.waitFor(() -> map().getCameraPosition().zoom > 15);

        app.click("Location");
        app.waitFor(() -> app.fragment(LocationFragment.class) != null && map().getMarkers().size() == 2);

        // Riverside Hall's two events share one marker; a tap lists both, soonest first.
        map().performMarkerClick(markerAt(51.5076, -0.116));
        app.follow();
        assertTrue(page("1 of 2").contains("The Midnight Owls Live"));
        assertTrue(page("2 of 2").contains("Luna Vega: Moonrise Tour"));
        app.click("1 of 2");
        app.waitFor(() -> app.fragment(EventDetailsFragment.class) != null);
        app.waitForText("THE MIDNIGHT OWLS LIVE");
        back();

        // The list holds the same four events, all inside the map.
        app.waitFor(() -> app.fragment(LocationFragment.class) != null);
        app.click(app.view(R.id.showListButton));
        assertEquals(4, listRows());
        app.scrollTo("Modern Portraits");

        // Venues instead of events: Riverside Hall and Southbank Gallery.
        app.click("Venues");
        app.waitFor(() -> listRows() == 2);
        app.click(app.scrollTo("Southbank Gallery"));
        app.waitFor(() -> app.fragment(VenueDetailsFragment.class) != null);
    }

    @Test
    public void firstVisitAsksForLocationThenVenuesArePagedToTheResultCountAndFilteredByCategory() {
        MoreData.use(data -> MoreData.marketHalls(data, 30));
        System.setProperty("stubs.location", "51.5076,-0.116");
        app = new AppDriver();
        signInToFind();

        // Location was never allowed: the first visit asks, and the screen opens once answered.
        app.click("Location");
        ShadowActivity.PermissionsRequest request = shadowOf(app.activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        shadowOf(AppDriver.context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        app.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        app.follow();
        assertTrue(SettingsManager.getInstance().isFindLocationPermissionRequested());
        app.waitFor(() -> app.fragment(LocationFragment.class) != null);
        // The map centres on the device, at Riverside Hall.
        app.waitFor(() -> Math.abs(map().getCameraPosition().target.longitude + 0.116) < 1e-5);
        assertEquals(51.5076, map().getCameraPosition().target.latitude, 1e-5);

        // Pinching out shows central London: 32 venues, fetched 25 at a time.
        map().moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(map().getCameraPosition().target, 13f, 0f, 0f)));
        app.click("Venues");
        app.click(app.view(R.id.showListButton));
        app.waitFor(() -> listRows() == 32);

        // Food & Drink leaves the 30 market halls.
        app.click("Category: All");
        ((WheelOptionPicker) app.view(R.id.wheelPicker)).setSelectedOption(4);
        app.click("Confirm");
        app.waitFor(() -> listRows() == 30);
        assertNotNull(app.findText("Category: Food & Drink"));
    }
}
