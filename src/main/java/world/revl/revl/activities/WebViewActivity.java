package world.revl.revl.activities;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import world.revl.revl.R;
import world.revl.revl.views.NavigationBarView;

/**
 * This activity loads a webview for the given URL from the intent extras.
 */
public class WebViewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DataBindingUtil.setContentView(this, R.layout.webview_activity);

		// Load the passed title and URL
		final Bundle extras = getIntent().getExtras();
		final WebView webView = (WebView)findViewById(R.id.web_view);
		if (extras != null) {

			// A missing title or url falls back to an empty string. Without extras, neither the
			// title nor a page is loaded.
			final String title = extras.getString("title", "");
			final String url = extras.getString("url", "");

			final NavigationBarView navView = (NavigationBarView) findViewById(R.id.navigationBar);
			navView.setText(title);

			webView.loadUrl(url);

		}

		// Dismiss the activity when the button is tapped
		final Button dismissButton = (Button) findViewById(R.id.web_view_activity_dismiss_button);
		dismissButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				closeActivity();
			}
		});

	}


	/**
	 * Dismisses this activity with transition adjustments.
	 */
	public void closeActivity() {
		finish();
		// Called right after finish so it applies to this exit.
		this.overridePendingTransition(2131034123, 2131034124);
	}


	@Override
	public void onBackPressed() {
		// Back takes the same path as the dismiss button and gets the same exit transition.
		closeActivity();
	}


}
