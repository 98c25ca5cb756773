/*
 * Shows an item's details: a text block that expands and collapses, an embedded map with one pin,
 * and two buttons that build deep links for directions to the item's location. The map is created
 * in onFinishInflate and arrives later in onMapReady. Until then googleMap is null and every map
 * step is skipped, so the pin appears once both the map and a marker location exist, in either
 * order. MapView resume and pause follow the cell's window attach and detach. The cell builds the
 * intents but hands them, together with the info and map taps, to an InformationCellObserver, and
 * nothing reaches the host unless one is set.
 */
package world.revl.revl.views.cells;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.SphericalUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

import world.revl.revl.R;
import world.revl.revl.data.managers.AnalyticsManager;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.helpers.PermissionHelper;
import world.revl.revl.helpers.ViewHelper;

public class InformationCell extends BaseCell implements OnMapReadyCallback {
    private static final String TAG = InformationCell.class.getSimpleName();

    // MARK: - Properties

    private InformationCellObserver observer;

    private Button showMoreButton;
    private MapView mapView;
    private View mapContainer;
    private ImageButton citymapperButton;
    private ImageButton uberButton;

    /**
     * Null until onMapReady runs; every method that uses the map checks it first.
     */
    private GoogleMap googleMap;

    /**
     * The "location" map from the last non-null data. It supplies the deep-link coordinates and
     * enables the two buttons, and it is separate from markerLocation, the only thing that places
     * the map pin.
     */
    private JsonMap location;
    private LatLng markerLocation;

    // MARK: - Initialization

    public InformationCell(Context context) {
        super(context);
    }

    public InformationCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InformationCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public InformationCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // MARK: - Inner Classes

    public interface InformationCellObserver {
        /**
         * Receives a finished ACTION_VIEW deep-link intent; the host decides how to start it.
         */
        void onOpenIntent(Intent intent, InformationCell sender);
        /**
         * Called when the underlined info button is tapped.
         */
        void onDetailsRequested(InformationCell sender);
        /**
         * Called when the map or its pin is tapped, after the tap has been logged.
         */
        void onMapTapped(InformationCell sender);
    }

    // MARK: - Overrides

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        this.showMoreButton = (Button) this.findViewById(R.id.cell_item_show_more_button);
        Button infoButton = (Button) this.findViewById(R.id.cell_item_info_button);

        // Recomputed after each layout, once line breaking is known. While the line count is
        // limited, the button shows only when the text ends in an ellipsis; once expanded it stays
        // visible so the text can be collapsed again.
        this.description.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (description.getMaxLines() != Integer.MAX_VALUE) {
                    boolean hasEllipsis = ViewHelper.hasEllipsis(description);
                    showMoreButton.setVisibility(hasEllipsis ? VISIBLE : INVISIBLE);
                } else {
                    showMoreButton.setVisibility(VISIBLE);
                }
            }
        });

        this.showMoreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between unlimited lines and a limit of 5. The new limit causes a
                // relayout, and the listener above uses that to update the button's visibility.
                if (description.getMaxLines() != Integer.MAX_VALUE) {
                    description.setMaxLines(Integer.MAX_VALUE);
                    showMoreButton.setText("Show less");
                } else {
                    description.setMaxLines(5);
                    showMoreButton.setText("Show more");
                }
            }
        });

        // The flag is OR-ed into the existing paint flags so the flags already set are kept.
        infoButton.setPaintFlags(infoButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        infoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (observer != null) {
                    observer.onDetailsRequested(InformationCell.this);
                }
            }
        });

        this.mapView = (MapView) this.findViewById(R.id.cell_item_map_view);
        this.mapContainer = this.findViewById(R.id.cell_item_map_container);
        this.citymapperButton = (ImageButton) this.findViewById(R.id.cell_item_citymapper_button);
        this.uberButton = (ImageButton) this.findViewById(R.id.cell_item_uber_button);

        // Both deep-link buttons and the map are optional in the layout and checked for null, so
        // layouts without them still work.
        if (this.citymapperButton != null) {
            this.citymapperButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCitymapper();
                }
            });
        }

        if (this.uberButton != null) {
            this.uberButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUber();
                }
            });
        }

        // In the layout editor no map is created. onCreate(null) starts the MapView with no saved
        // state, and getMapAsync later calls onMapReady on this cell.
        if (this.mapView != null && !this.isInEditMode()) {
            this.mapView.onCreate(null);
            this.mapView.getMapAsync(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(!this.isInEditMode()) {
            // If the map is not ready yet, this call does nothing, and onMapReady turns
            // my-location on instead.
            setMyLocationEnabled(true);
            if (this.mapView != null) {
                this.mapView.onResume();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Turns my-location off and pauses the map before the base detach runs, the reverse of the
        // attach order.
        if(!this.isInEditMode()) {
            setMyLocationEnabled(false);
            if(this.mapView != null) {
                this.mapView.onPause();
            }
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void setData(JsonMap data) {
        super.setData(data);

        if (data != null) {
            // A missing "location" disables both buttons. Each button also needs its own app
            // check, so one can be enabled while the other is not.
            this.location = data.getJsonMap("location");

            if (this.citymapperButton != null) {
                this.citymapperButton.setEnabled(this.location != null && isCitymapperInstalled());
            }

            if (this.uberButton != null) {
                this.uberButton.setEnabled(this.location != null && isUberInstalled());
            }
        }
    }

    // MARK: - Public

    private boolean isCitymapperInstalled() {
        Intent testIntent = new Intent(Intent.ACTION_VIEW);
        testIntent.setData(Uri.parse("citymapper://"));
        return isIntentResolvable(this.getContext(), testIntent);
    }

    private boolean isUberInstalled() {
        Intent testIntent = new Intent(Intent.ACTION_VIEW);
        testIntent.setData(Uri.parse("uber://"));
        return isIntentResolvable(this.getContext(), testIntent);
    }

    public static boolean isIntentResolvable(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY keeps only activities that accept the default category, which are the
        // ones an implicit startActivity can pick; an empty list gives false.
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    public void setMarkerLocation(LatLng location) {
        // If the map is not ready, the value is stored and applied in onMapReady. Passing null
        // hides the map view once the map exists.
        this.markerLocation = location;
        updateMarkerAndLayout();
    }

    public LatLng getMarkerLocation() {
        return this.markerLocation;
    }

    public void setInformationObserver(InformationCellObserver observer) {
        this.observer = observer;
    }

    public GoogleMap getMap() {
        return this.googleMap;
    }

    @Override
    public void onMapReady(GoogleMap m) {
        // The field has to be set first, because updateMarkerAndLayout and setMyLocationEnabled
        // both do nothing while it is null.
        this.googleMap = m;

        this.googleMap.getUiSettings().setMapToolbarEnabled(false);

        updateMarkerAndLayout();

        setMyLocationEnabled(true);

        this.mapView.onResume();

        this.googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                onMapTapped();
            }
        });

        this.googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                onMapTapped();
                // Returning true consumes the marker click, so the map's default centering and
                // info window do not happen and a pin tap is handled like a map tap.
                return true;
            }
        });
    }

    // MARK: - Private

    private void setMyLocationEnabled(boolean enabled) {
        // The map's my-location layer requires the fine location permission, so without it the
        // call is skipped.
        if (this.googleMap != null && PermissionHelper.hasPermission(this.getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            this.googleMap.setMyLocationEnabled(enabled);
        }
    }

    private void onMapTapped() {
        // The tap is logged with the bound data even when no observer is set.
        AnalyticsManager.getInstance().logMapExpand(this.data);
        if (this.observer != null) {
            this.observer.onMapTapped(this);
        }
    }

    private void openCitymapper() {
        // Installation is checked again at tap time, because the app may have been removed since
        // binding. If any of the four conditions fails, the tap does nothing.
        if (isCitymapperInstalled() && this.data != null && this.location != null && this.observer != null) {
            // A missing coordinate defaults to 0.0.
            double latitude = this.location.getDouble("latitude", 0.0);
            double longitude = this.location.getDouble("longitude", 0.0);

            String encodedName = "";
            try {
                // The name is encoded as UTF-8; for example "Café & Bar" becomes
                // "Caf%C3%A9+%26+Bar". If encoding fails, the name stays empty and the link is
                // still built.
                encodedName = URLEncoder.encode(this.data.getString("name", ""), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log.d(TAG, e.getLocalizedMessage());
            }

            // coordinates in the URL need a dot as decimal separator
            String path = String.format(Locale.US, "citymapper://directions?endcoord=%f,%f&endname=%s", latitude, longitude, encodedName);
            // %f prints six decimals, so latitude 51.5 and longitude -0.12 give
            // "endcoord=51.500000,-0.120000".
            Intent deepLink = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
            this.observer.onOpenIntent(deepLink, this);

            // The path is logged after the intent has been handed to the observer.
            AnalyticsManager.getInstance().logCitymapperButton(this.data, path);
        }
    }

    private void openUber() {
        // Uses the same checks and name encoding as openCitymapper. The pickup stays at the user's
        // location, and the item becomes the dropoff with its name as the nickname.
        if (isUberInstalled() && this.data != null && this.location != null && this.observer != null) {
            double latitude = this.location.getDouble("latitude", 0.0);
            double longitude = this.location.getDouble("longitude", 0.0);

            String encodedName = "";
            try {
                encodedName = URLEncoder.encode(this.data.getString("name", ""), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log.d(TAG, e.getLocalizedMessage());
            }

            // coordinates in the URL need a dot as decimal separator
            String path = String.format(Locale.US, "uber://?action=setPickup&pickup=my_location&dropoff[latitude]=%f&dropoff[longitude]=%f&dropoff[nickname]=%s", latitude, longitude, encodedName);
            // For example, a latitude of 48.8584 is written as "dropoff[latitude]=48.858400".
            Intent deepLink = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
            this.observer.onOpenIntent(deepLink, this);

            AnalyticsManager.getInstance().logUberButton(this.data, path);
        }
    }

    private void updateMarkerAndLayout() {
        // Without a ready map nothing changes, and onMapReady calls this method again.
        if (this.googleMap != null) {
            if (this.markerLocation != null) {
                addMarker(this.markerLocation);
                // Frames an area of 250 meters around the pin with no animation.
                moveCamera(this.markerLocation, 250.0, false);

                if (this.mapContainer != null) {
                    // addRule with BELOW replaces the anchor set earlier. With a pin, the
                    // container sits under the map view; without one, it sits under the show-more
                    // button, and the hidden map leaves no gap.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.mapContainer.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.cell_item_map_view);
                    this.mapContainer.setLayoutParams(layoutParams);
                }
                this.mapView.setVisibility(VISIBLE);
            } else {
                if (this.mapContainer != null) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.mapContainer.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.cell_item_show_more_button);
                    this.mapContainer.setLayoutParams(layoutParams);
                }
                this.mapView.setVisibility(GONE);
            }
        }
    }

    private void addMarker(LatLng location) {
        if (this.googleMap != null) {
            MarkerOptions markerOptions = new MarkerOptions().position(location).icon(BitmapDescriptorFactory.fromResource(R.mipmap.pin_list_item));
            // clear() removes every earlier marker before the new one is added, so at most one pin
            // is shown.
            this.googleMap.clear();
            this.googleMap.addMarker(markerOptions);
        }
    }

    private void moveCamera(LatLng location, double distance, boolean animated) {
        if (this.googleMap != null) {
            int width = this.mapView.getWidth();
            int height = this.mapView.getHeight();
            // Before the view has been laid out its size is 0 and the camera is not moved, because
            // newLatLngBounds needs a laid-out map.
            if (width > 0 && height > 0) {
                // The bounds come from four points `distance` meters north (0°), east (90°), south
                // (180°) and west (270°) of the location. With 250 the box is about 500 m across,
                // and it is fitted with zero padding.
                LatLngBounds bounds = new LatLngBounds.Builder().include(SphericalUtil.computeOffset(location, distance, 0.0)).include(SphericalUtil.computeOffset(location, distance, 90.0)).include(SphericalUtil.computeOffset(location, distance, 180.0)).include(SphericalUtil.computeOffset(location, distance, 270.0)).build();
                CameraUpdate coords = CameraUpdateFactory.newLatLngBounds(bounds, 0);
                if (animated) {
                    this.googleMap.animateCamera(coords);
                } else {
                    this.googleMap.moveCamera(coords);
                }
            }
        }
    }
}
