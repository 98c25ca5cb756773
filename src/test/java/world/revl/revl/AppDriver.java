package world.revl.revl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import revlapi.RevlApiServer;

/**
 * Drives the app under Robolectric as a user would: the REVL API stand-in on this machine, the app's
 * own API host setting pointed at it, the launcher activity from the manifest, and the activities
 * each screen starts.
 */
public class AppDriver {

    public final RevlApiServer server;
    public Activity activity;
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    /** The intents the app sent to other apps (mail, browser, camera, gallery, share sheet), oldest first. */
    public final List<Intent> otherApps = new ArrayList<>();
    private final List<Intent> startedForResult = new ArrayList<>();

    public AppDriver() {
        // Normal permissions are granted at install on a device.
        shadowOf(context()).grantPermissions(android.Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE);
        // A device has its own id, which the app sends to tell installations apart.
        android.provider.Settings.Secure.putString(context().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5d1c0b8e2f9a4e67");
        server = RevlApiServer.start(0);
        // The developer settings' custom host, as DeveloperConfigActivity stores it.
        SharedPreferences settings = context().getSharedPreferences("settings", Context.MODE_PRIVATE);
        settings.edit()
                .putString("ApiHostMode", "Custom")
                .putString("CustomApiHostUrl", server.getBaseUrl())
                .putString("ApiHostUrl", server.getBaseUrl())
                .commit();
    }

    public static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    public void stop() {
        server.stop();
        // Robolectric keeps static fields from test to test: the next test's application starts
        // as a fresh install does.
        newProcess();
        com.twitter.sdk.android.core.TwitterCore.getInstance().logOut();
        com.google.android.gms.auth.api.Auth.GoogleSignInApi.signOut(null);
    }

    /** Drops the app's and the SDKs' singletons, as a new process of the app starts; stored settings stay. */
    public void newProcess() {
        for (String type : new String[] {"world.revl.revl.data.managers.SettingsManager",
                "world.revl.revl.data.rest.services.REVLService", "world.revl.revl.data.managers.NetworkManager",
                "world.revl.revl.data.managers.NotificationManager", "world.revl.revl.data.managers.LocationManager",
                "world.revl.revl.data.managers.AnalyticsManager", "world.revl.revl.data.managers.ImageManager",
                "world.revl.revl.data.managers.FontManager", "com.squareup.picasso.Picasso:singleton",
                "com.facebook.AccessToken:currentAccessToken", "com.appboy.Appboy", "com.segment.analytics.Analytics:singleton",
                "com.segment.analytics.Analytics:INSTANCES"}) {
            String[] parts = (type + ":instance").split(":");
            try {
                java.lang.reflect.Field field = Class.forName(parts[0]).getDeclaredField(parts[1]);
                field.setAccessible(true);
                if (field.getType() == List.class) {
                    ((List<?>) field.get(null)).clear();
                } else {
                    field.set(null, field.getType() == Boolean.class ? Boolean.FALSE : null);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Starts the launcher activity from the manifest and follows the screens it starts. */
    public Activity launch() {
        Intent launcher = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        return start(launcher);
    }

    /** Signs in with e-mail and password from the launcher, as a user does, and waits for home. */
    public Activity signIn(String email, String password) {
        submitSignIn(email, password);
        return waitForActivity(world.revl.revl.activities.HomeActivity.class);
    }

    /** From the launcher, sends e-mail and password through the sign-in screen, as a user does. */
    public void submitSignIn(String email, String password) {
        launch();
        advance(2100);
        waitForActivity(world.revl.revl.activities.OnboardingActivity.class);
        click(view(R.id.button_signin));
        click(view(R.id.signin_EmailButton));
        type(R.id.signin_emailTextField, email);
        type(R.id.signin_passwordTextField, password);
        click(view(R.id.signin_signinButton));
    }

    /** Starts the activity that the intent resolves to, then follows what it starts. */
    public Activity start(Intent intent) {
        if (intent.getComponent() == null) {
            ResolveInfo info = context().getPackageManager().resolveActivity(intent, 0);
            intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // CLEAR_TOP with SINGLE_TOP hands the intent to a running instance, which comes back to
            // the top and resumes, as on a device.
            int clearTopSingleTop = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
            if ((intent.getFlags() & clearTopSingleTop) == clearTopSingleTop) {
                for (ActivityController<? extends Activity> existing : controllers) {
                    if (existing.get().getClass() == type && !existing.get().isFinishing()) {
                        controllers.remove(existing);
                        controllers.add(existing);
                        existing.newIntent(intent);
                        if (existing.get() != activity) {
                            existing.restart().resume();
                        }
                        activity = existing.get();
                        return follow();
                    }
                }
            }
            // The activity below is paused and stopped while the new one covers it, as on a device.
            if (activity != null && !activity.isFinishing()) {
                controllers.get(controllers.size() - 1).pause().stop();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.add(controller);
            activity = controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return follow();
    }

    /**
     * Runs the main looper until the app is idle, starting each activity the current one starts;
     * when the current one finishes, returns to the one below it with its result.
     */
    public Activity follow() {
        idle(200);
        Intent next = shadowOf(context()).getNextStartedActivity();
        if (next != null) {
            // Another app's screen (mail, browser, camera, gallery, share sheet) is not started
            // here: the test reads it from otherApps and plays that app's part.
            if (next.getComponent() == null ? context().getPackageManager().resolveActivity(next, 0) == null
                    : !next.getComponent().getPackageName().equals(context().getPackageName())) {
                otherApps.add(next);
                return follow();
            }
            ShadowActivity.IntentForResult forResult = shadowOf(activity).peekNextStartedActivityForResult();
            if (forResult != null && forResult.intent.filterEquals(next)) {
                shadowOf(activity).getNextStartedActivityForResult();
                startedForResult.add(next);
            }
            return start(next);
        }
        if (activity.isFinishing() && controllers.size() > 1) {
            ActivityController<? extends Activity> finished = controllers.remove(controllers.size() - 1);
            ActivityController<? extends Activity> below = controllers.get(controllers.size() - 1);
            activity = below.get();
            // As on a device: the finished one pauses, the one below restarts, gets the result and
            // resumes, then the finished one is stopped and destroyed.
            finished.pause();
            if (!activity.isFinishing()) {
                below.restart();
            }
            if (startedForResult.remove(finished.get().getIntent())) {
                shadowOf(activity).receiveResult(finished.get().getIntent(), shadowOf(finished.get()).getResultCode(), shadowOf(finished.get()).getResultIntent());
            }
            if (!activity.isFinishing()) {
                below.resume();
            }
            finished.stop().destroy();
            return follow();
        }
        return activity;
    }

    /** Lets the given real time pass for background work, running what it posts to the main looper. */
    public void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the app's clock on, running what falls due. */
    public void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits (in real time, up to 10 s) until the condition holds, following started activities. */
    public void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out on " + screen());
            }
            follow();
        }
    }

    public Activity waitForActivity(Class<? extends Activity> type) {
        waitFor(() -> type.isInstance(activity));
        return activity;
    }

    public void waitForText(String text) {
        waitFor(() -> findText(text) != null);
    }

    /** The visible view showing exactly this text, in the current activity or its dialogs. */
    public View findText(String text) {
        for (View root : roots()) {
            View found = findText(root, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T view(int id) {
        for (View root : roots()) {
            View found = root.findViewById(id);
            if (found != null && found.isShown()) {
                return (T) found;
            }
        }
        throw new AssertionError("No visible view " + id + " on " + screen());
    }

    /** Touches the middle of the view with a down and up through its window, as a finger does. */
    public void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        follow();
    }

    /** Taps the home screen's tab with this title (News, Find, Playlists, Calendar, Profile). */
    public void clickTab(String name) {
        View tab = findText(view(R.id.tab_layout), name);
        if (tab == null) {
            throw new AssertionError("No tab \"" + name + "\" on " + screen());
        }
        click(tab);
    }

    public void click(String text) {
        View view = findText(text);
        if (view == null) {
            throw new AssertionError("No \"" + text + "\" on " + screen());
        }
        click(view);
    }

    public void click(View view) {
        // A text inside a clickable row is clicked through the row, as a tap would be.
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        follow();
    }

    /** The intent last sent to another app. */
    public Intent lastOtherApp() {
        return otherApps.get(otherApps.size() - 1);
    }

    /** Tells the package manager that an app with this name takes such intents, as if it were installed. */
    public static void installApp(String name, String packageName, Intent takes) {
        ResolveInfo info = new ResolveInfo();
        info.nonLocalizedLabel = name;
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".MainActivity";
        shadowOf(context().getPackageManager()).addResolveInfoForIntent(takes, info);
    }

    /** Puts an app with this name on the device that takes shared text, as a chat app does. */
    public static void installShareApp(String name) {
        installApp(name, "com.example." + name.toLowerCase(), new Intent(Intent.ACTION_SEND).setType("text/plain"));
    }

    /** The link in the text last shared with another app: the last line, after the message. */
    public Uri sharedLink() {
        String text = lastOtherApp().getStringExtra(Intent.EXTRA_TEXT);
        return Uri.parse(text.substring(text.lastIndexOf('\n') + 1));
    }

    /** The view of this type (a row, a cell) that holds the view. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T cellOf(View view, Class<T> type) {
        View cell = view;
        while (!type.isInstance(cell)) {
            cell = (View) cell.getParent();
        }
        return (T) cell;
    }

    /** Scrolls the screen's lists down, as a finger does, until a view shows this text, and returns it. */
    public View scrollTo(String text) {
        View found = findText(text);
        boolean moved = true;
        while (found == null && moved) {
            List<View> scrollable = new ArrayList<>();
            for (View root : roots()) {
                scrollables(root, scrollable);
            }
            moved = false;
            for (View list : scrollable) {
                int before = offset(list);
                list.scrollBy(0, list.getHeight() / 2);
                moved |= offset(list) != before;
            }
            idle(50);
            found = findText(text);
        }
        if (found == null) {
            throw new AssertionError("No \"" + text + "\" on " + screen());
        }
        return found;
    }

    private static int offset(View list) {
        return list instanceof android.support.v7.widget.RecyclerView
                ? ((android.support.v7.widget.RecyclerView) list).computeVerticalScrollOffset() : list.getScrollY();
    }

    private static void scrollables(View view, List<View> out) {
        if (!view.isShown()) {
            return;
        }
        if (view.canScrollVertically(1)) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scrollables(group.getChildAt(i), out);
            }
        }
    }

    public void type(int id, String text) {
        EditText field = view(id);
        field.setText(text);
    }

    /**
     * The stand-in's answer to a GET of this API path (e.g. "notification-settings/"), sent with
     * the session token the app stored: to check what the app left on the server.
     */
    public com.google.gson.JsonObject apiGet(String path) {
        String token = context().getSharedPreferences("settings", Context.MODE_PRIVATE).getString("SessionToken", "");
        return new com.google.gson.JsonParser().parse(new String(api(token, "GET", path, null).body(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The body of the stand-in's answer to this API call, failing the test on an error status. */
    public String apiText(String token, String method, String path, String json) {
        java.net.http.HttpResponse<byte[]> answer = api(token, method, path, json);
        String body = new String(answer.body(), java.nio.charset.StandardCharsets.UTF_8);
        if (answer.statusCode() >= 400) {
            throw new AssertionError(method + " " + path + " answered " + answer.statusCode() + ": " + body);
        }
        return body;
    }

    /**
     * The stand-in's answer to this API call (a path like "eventinvites/" or a full URL; a JSON body
     * or null) sent with this session token, as another client would send it: to set up or check
     * what the server stores.
     */
    public java.net.http.HttpResponse<byte[]> api(String token, String method, String path, String json) {
        java.net.http.HttpRequest request = java.net.http.HttpRequest.newBuilder(java.net.URI.create(path.startsWith("http") ? path : server.getBaseUrl() + "/" + path))
                .header("Authorization", "Token " + token).header("Content-Type", "application/json")
                .method(method, json == null ? java.net.http.HttpRequest.BodyPublishers.noBody() : java.net.http.HttpRequest.BodyPublishers.ofString(json)).build();
        try {
            return java.net.http.HttpClient.newHttpClient().send(request, java.net.http.HttpResponse.BodyHandlers.ofByteArray());
        } catch (java.io.IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment fragment : allFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return (T) fragment;
            }
        }
        return null;
    }

    private List<Fragment> allFragments() {
        List<Fragment> all = new ArrayList<>();
        if (activity instanceof FragmentActivity) {
            collect(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), all);
        }
        return all;
    }

    private static void collect(List<Fragment> fragments, List<Fragment> all) {
        for (Fragment fragment : fragments) {
            // A fragment removed through another manager stays listed but is no longer attached.
            if (fragment != null && fragment.isAdded()) {
                all.add(fragment);
                collect(fragment.getChildFragmentManager().getFragments(), all);
            }
        }
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        for (Fragment fragment : allFragments()) {
            if (fragment instanceof android.support.v4.app.DialogFragment) {
                android.app.Dialog dialog = ((android.support.v4.app.DialogFragment) fragment).getDialog();
                if (dialog != null && dialog.isShowing()) {
                    roots.add(dialog.getWindow().getDecorView());
                }
            }
        }
        roots.add(activity.getWindow().getDecorView());
        // Then a dialog shown without a fragment, such as a share sheet.
        android.app.Dialog latest = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (latest != null && latest.isShowing()) {
            roots.add(latest.getWindow().getDecorView());
        }
        return roots;
    }

    /** The current activity and the texts it shows. */
    public String screen() {
        StringBuilder text = new StringBuilder(activity.getClass().getSimpleName());
        for (View root : roots()) {
            texts(root, text);
        }
        return text.toString();
    }

    private static void texts(View view, StringBuilder text) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), text);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
