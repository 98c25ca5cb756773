package world.revl.revl;

import android.app.Application;

import com.facebook.FacebookSdk;

import io.branch.referral.Branch;

import world.revl.revl.data.managers.FontManager;
import world.revl.revl.data.managers.ImageManager;
import world.revl.revl.data.managers.LocationManager;

/**
 * The application. Its instance is the application Context of the managers and helpers.
 */
public class REVLApplication extends Application {

    private static REVLApplication instance;

    public static REVLApplication getInstance() {
        return instance;
    }

    public REVLApplication() {
        // Set before anything else, as services may reach the managers before onCreate.
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        FontManager.getInstance().registerFont("Sanchez-Regular", "Sanchez-Regular.ttf");
        FontManager.getInstance().registerFont("REVLHeadline", "HeadlineOne.ttf");

        // The Facebook SDK comes before ImageManager, which takes its context from it.
        FacebookSdk.sdkInitialize(getApplicationContext());
        ImageManager.getInstance();

        Branch.getAutoInstance(this);
        LocationManager.getInstance().connect();
    }
}
