package world.revl.revl.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

import com.google.gson.Gson;

import world.revl.revl.R;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.fragments.FamousEntityDetailsFragment;
import world.revl.revl.views.NavigationBarView;

/**
 * Activity for singer details.
 */
public class SingerDetailActivity extends AppCompatActivity {

	/** The NavigationBarView. */
	private NavigationBarView navigationBar;

	/** The json data string from the intent. */
	private String jsonData;

	/** The gson parser. */
	private Gson gson;


	/**
	 * initViews must run before loadEntity, because loadEntity reads both gson and navigationBar,
	 * which initViews assigns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_singer_detail);
		initViews();
		loadEntity();
	}


	/**
	 * Initializes the views, gets a reference to the navigation bar, and creates the gson parser.
	 */
	private void initViews() {

		gson = new Gson();
		navigationBar = (NavigationBarView)findViewById(R.id.navigation_bar_view);

	}


	// Android UI Methods
	// ---------------------------------------------------------------------------------------------


	@Override
	public void onBackPressed() {
		// Back stays inside this activity only while more than one back-stack entry exists. At one
		// or zero entries the default back handling runs.
		if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
			getSupportFragmentManager().popBackStack();
		} else {
			super.onBackPressed();
		}
	}


	// Entity Methods
	// ---------------------------------------------------------------------------------------------


	/**
	 * Uses the FamousEntityDetailsFragment to display entity details.
	 * The data to display is loaded from an intent.
	 * Handles setting the title of the navigation bar and wiring up the back button.
	 */
	public void loadEntity() {

		// Get the JSON data from the intent
		jsonData = getIntent().getStringExtra("data");

		// Parse the data
		final JsonMap data = gson.fromJson(jsonData, JsonMap.class);

		// Get the title for the navigation bar
		final String famousEntityTitle = data.getString("name", "");

		// Create the details fragment
		final FamousEntityDetailsFragment fragment = FamousEntityDetailsFragment.newInstance(data);

		// Insert the details fragment into the view
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.container, fragment)
				.commitAllowingStateLoss();

		// Configure the navigation bar
		navigationBar.setText(famousEntityTitle);
		if (navigationBar != null) {
			final ImageButton button = (ImageButton) navigationBar.findViewById(R.id.navigation_back_button);
			if (button != null) {
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The back button closes the whole activity, not only the top fragment.
						finish();
					}
				});
			}
		}

	}


}
