/*
 * The system properties are set before any test runs, so the Firebase database and auth classes in
 * stubs/ read their sample files when they are first created. The test then asks the package
 * manager for the manifest's launcher intent, builds that activity through its usual lifecycle,
 * runs what was posted to the main looper, and prints the visible view tree.
 */
package com.weldero.geetanshmehta.startup;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does, on Robolectric: the Application from the manifest, then the
 * manifest's launcher activity, with the stand-ins loaded from the sample data in stubs/. Prints
 * what the screen shows. Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @BeforeClass
    public static void sampleData() {
        // FirebaseDatabase reads this file only when its instance is first created, so the
        // property has to be set before any activity asks for it.
        System.setProperty("firebase.database.json", "stubs/sample-database.json");
        System.setProperty("firebase.auth.accounts", "stubs/sample-accounts.txt");
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher component is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Database deliveries and the phone code callback are posted to the main looper. Idling
        // runs them, so the printed screen includes the loaded data.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + app.getClass().getSimpleName() + " started " + launcher.getSimpleName() + " ==");
        print(activity.getWindow().getDecorView());
    }

    /**
     * A hidden view is skipped together with its children. Button and EditText come before the
     * TextView check because both are TextViews.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            System.out.println("[" + ((EditText) view).getHint() + "]");
        } else if (view instanceof Button) {
            System.out.println("(" + ((Button) view).getText() + ")");
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
