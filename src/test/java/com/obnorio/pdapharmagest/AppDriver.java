package com.obnorio.pdapharmagest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.security.Permission;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Plays the device's part for the app under Robolectric: starts the launcher activity as the
 * launcher would, follows the activities the app starts, and reads the screen.
 */
public final class AppDriver {
    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new HashMap<>();

    private AppDriver() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static SharedPreferences prefs() {
        return app().getSharedPreferences("obnorio_prefs", Context.MODE_PRIVATE);
    }

    /** Starts the manifest's launcher activity and follows it to the screen that stays shown. */
    public static Activity launch() {
        newProcess();
        final Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return follow(start(intent));
    }

    /**
     * A device starts the app in a new process: the app's static caches, kept by the JVM from one
     * test to the next, are emptied as a new process would have them.
     */
    public static void newProcess() {
        CONTROLLERS.clear();
        clearStatic("com.obnorio.pdapharmagest.utils.ConfigurationHelper", "mSharedPreferences");
        clearStatic("com.obnorio.pdapharmagest.authentication.rest.AuthenticationService", "sharedPreferences");
        clearStatic("com.obnorio.pdapharmagest.update.ApplicationUpdater", "applicationUpdater");
        clearStatic("com.obnorio.pdapharmagest.scanner.ScannerManager", "scannerManager");
        clearStatic("com.obnorio.pdapharmagest.utils.GlobalVariables", "mInstance");
        clearStatic("com.obnorio.pdapharmagest.rest.dialog.WifiDialog", "INSTANCE");
        clearStatic("com.obnorio.pdapharmagest.tiles.officentral.picking.services.PickingUpdater", "pickingUpdater");
    }

    private static void clearStatic(String className, String fieldName) {
        try {
            final Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Creates, starts and resumes the activity an intent names. */
    public static Activity start(Intent intent) {
        try {
            final Class<? extends Activity> clazz = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            final List<ShadowApplication.Wrapper> before = shadowOf(app()).getRegisteredReceivers();
            final ActivityController<? extends Activity> controller = Robolectric.buildActivity(clazz, intent).setup();
            final Activity activity = controller.get();
            // On a device, a receiver that an activity registers gets that activity as its
            // context (the home screen's update receivers rely on it); Robolectric gives it the
            // base context.
            for (ShadowApplication.Wrapper wrapper : shadowOf(app()).getRegisteredReceivers()) {
                if (!before.contains(wrapper)) {
                    wrapper.context = activity;
                }
            }
            CONTROLLERS.put(activity, controller);
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the app, set up for the server, and waits for the home screen with the server's configuration. */
    public static Activity home(String serverAddress) {
        prefs().edit()
                .putBoolean("show_welcome", true)
                .putString("server_ip", serverAddress)
                .putString("language_retrieved", "fr")
                .commit();
        return waitForScreen(launch(), a -> a.getIntent().getBooleanExtra("REFRESHED", false));
    }

    /** Opens the login screen that the app just started, and waits for its operator list. */
    public static Activity openLogin() {
        return openLogin(nextStartedIntent());
    }

    /** Opens the login screen of the intent, and waits for its operator list. */
    public static Activity openLogin(Intent intent) {
        if (intent == null || !intent.getComponent().getClassName().equals(OperateursActivity.class.getName())) {
            throw new AssertionError("the login screen was not opened: " + intent);
        }
        final Activity login = start(intent);
        final ListView operators = login.findViewById(R.id.list_operateurs);
        waitFor(() -> operators.getAdapter() != null);
        return login;
    }

    /** Picks the operator in the login screen's list, types the password and validates. */
    public static void logIn(Activity login, String code, String password) {
        final ListView operators = login.findViewById(R.id.list_operateurs);
        int position = 0;
        while (!code.equals(((TextView) operators.getAdapter().getView(position, null, operators)
                .findViewById(R.id.txt_operateurCode)).getText().toString())) {
            position++;
        }
        operators.performItemClick(null, position, 0);
        ((EditText) login.findViewById(R.id.edt_passwordEntered)).setText(password);
        login.findViewById(R.id.layoutValidate).performClick();
    }

    /**
     * From the home screen, taps a tile that needs login, logs in and returns the tile's screen.
     */
    public static Activity openTileWithLogin(Activity home, int tileId, String code, String password) {
        home.findViewById(tileId).performClick();
        final Activity login = openLogin();
        logIn(login, code, password);
        waitFor(login::isFinishing);
        final Intent tile = nextStartedIntent();
        if (tile == null) {
            throw new AssertionError("the tile's screen was not opened");
        }
        return start(tile);
    }

    /** Taps a tile that needs no login and returns its screen. */
    public static Activity openTile(Activity home, int tileId) {
        home.findViewById(tileId).performClick();
        final Intent tile = nextStartedIntent();
        if (tile == null) {
            throw new AssertionError("the tile's screen was not opened");
        }
        return start(tile);
    }

    /** The handheld's scanner reads a code: the broadcast of the default scanner receiver. */
    public static void scan(String code) {
        app().sendBroadcast(new Intent("com.obnorio.pdapharmagest.scanner.ACTION")
                .putExtra("com.obnorio.pdapharmagest.scanner.data_string", code));
        idle();
    }

    /** Types text in a field and presses the keyboard's Done key. */
    public static void typeAndDone(TextView field, String text) {
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
    }

    /**
     * Runs an action in which the app ends its process (System.exit), keeping the test's JVM
     * alive; fails if the process was not ended.
     */
    public static void endingTheProcess(Runnable action) {
        final SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("process end " + status);
            }

            @Override
            public void checkPermission(Permission permission) {
            }
        });
        try {
            action.run();
        } catch (SecurityException expected) {
            return;
        } finally {
            System.setSecurityManager(previous);
        }
        throw new AssertionError("the app should have ended its process");
    }

    /**
     * Hands an intent to its activity as the device does by the launch mode the manifest gives:
     * an activity that is not started anew when it is on top gets it in onNewIntent, else a new one
     * is created.
     */
    public static Activity deliver(Activity top, Intent intent) {
        final ActivityInfo info;
        try {
            info = app().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (info.launchMode == ActivityInfo.LAUNCH_MULTIPLE || !top.getClass().getName().equals(info.name)) {
            return start(intent);
        }
        CONTROLLERS.get(top).newIntent(intent);
        idle();
        return top;
    }

    /** Turns the device a quarter: the activity is made again, as a device does; returns the new one. */
    public static Activity turn(Activity screen) {
        final ActivityController<? extends Activity> controller = CONTROLLERS.remove(screen);
        RuntimeEnvironment.setQualifiers(screen.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? "+port" : "+land");
        controller.configurationChange();
        idle();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    /** Brings a screen back to the front, as when the screen shown above it finishes. */
    public static Activity resume(Activity activity) {
        CONTROLLERS.get(activity).pause().resume();
        idle();
        return activity;
    }

    /** The next activity of this app that was started, or null. Other apps' screens are skipped. */
    public static Intent nextStartedIntent() {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app().getPackageName())) {
                return intent;
            }
        }
        return null;
    }

    /** Waits until an activity of this app is started, and returns its intent. */
    public static Intent awaitStartedIntent() {
        final Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = nextStartedIntent()) != null);
        return intent[0];
    }

    /** While the shown activity finishes, moves on to the one it started. */
    public static Activity follow(Activity activity) {
        Intent next;
        while (activity.isFinishing() && (next = nextStartedIntent()) != null) {
            activity = start(next);
        }
        return activity;
    }

    /** Runs the app, following the activities it starts, until the shown one satisfies the condition. */
    public static Activity waitForScreen(Activity activity, Predicate<Activity> condition) {
        final Activity[] shown = {activity};
        waitFor(() -> condition.test(shown[0] = follow(shown[0])));
        return shown[0];
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, its clock moving on, until the condition holds (the app's HTTP calls
     * run on background threads and some answers are shown after a delay).
     */
    public static void waitFor(BooleanSupplier condition) {
        final long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the visible text views of a view tree, in drawing order. */
    public static List<String> visibleTexts(View view) {
        final List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, String path) throws IOException {
        final View root = activity.getWindow().getDecorView();
        final Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
