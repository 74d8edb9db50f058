/*
 * Shared base for the screen tests. Before each test it clears the singleton instances of
 * FirebaseDatabase and FirebaseAuth and names the accounts file in a system property. The helpers
 * put data in and read it back through the database's own calls, start activities with string
 * extras, type into and click views, and check which activity a click started. Several helpers run
 * the main looper after acting, so callbacks have already run when a test asserts.
 */
package com.weldero.geetanshmehta.startup;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps: fresh stand-ins for each test, data put in through their own calls, and the
 * app's activities started, clicked and read as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Credentials for the account that signIn and the sign-in tests use; the tests expect
     * FirebaseAuth to accept them.
     */
    static final String EMAIL = "guide@example.com", PASSWORD = "lakecity123";

    @Before
    public void freshStandIns() throws Exception {
        // Clears the static instance field of both classes so each test gets new objects, with no
        // data, user or listener left from an earlier test.
        for (Class<?> standIn : new Class<?>[]{FirebaseDatabase.class, FirebaseAuth.class}) {
            Field instance = standIn.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        System.setProperty("firebase.auth.accounts", "stubs/sample-accounts.txt");
    }

    static void idle() {
        // Runs the tasks queued on the main looper, which delivers database callbacks and click
        // results before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static DatabaseReference ref(String path) {
        return FirebaseDatabase.getInstance().getReference(path);
    }

    /** Stores a map of the given keys and values at the path. */
    static void put(String path, Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        // Arguments come as key, value pairs with String keys. For example, put("X/a", "Name",
        // "A", "Votes", 3) stores {Name=A, Votes=3}; an odd count fails on the missing last value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        ref(path).setValue(map);
    }

    static Object read(String path) {
        // A one-element array lets the anonymous listener hand its value out; it stays null when
        // the path holds nothing.
        final Object[] value = new Object[1];
        ref(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        idle();
        return value[0];
    }

    /** Signs the sample account in and gives it a Users entry with the name; returns its uid. */
    static String signIn(String name) {
        // The next line reads the current user at once, so sign-in must complete within this call.
        FirebaseAuth.getInstance().signInWithEmailAndPassword(EMAIL, PASSWORD);
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        ref("Users").child(uid).setValue(new Users(uid, name, EMAIL, "9876543210"));
        return uid;
    }

    /** How many database listeners are registered. */
    static int listeners() throws Exception {
        // Counts FirebaseDatabase's private list of registered listeners, which the tests use to
        // check that screens remove theirs.
        Field registrations = FirebaseDatabase.class.getDeclaredField("registrations");
        registrations.setAccessible(true);
        return ((List<?>) registrations.get(FirebaseDatabase.getInstance())).size();
    }

    static <T extends Activity> T start(Class<T> type, String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return open(type, intent);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume, and the idle lets its first
        // database callbacks fill the views.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Taps the list's first card and opens the screen that the tap started, with its extras. */
    static <T extends Activity> T openFirst(Activity from, RecyclerView list, Class<T> type) {
        list.getChildAt(0).performClick();
        // The intent the click started, extras included, is given to a new activity of the
        // expected class.
        return open(type, started(from, type));
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The views that show the text. */
    static ArrayList<View> shown(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        // A view matches when its text contains the given string, ignoring case, so a short label
        // can also match longer texts.
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views;
    }

    /** Clicks the button that shows the text. */
    static void clickText(Activity activity, String text) {
        for (View view : shown(activity, text)) {
            // Only the first matching Button is clicked; text views that merely show the label are
            // skipped.
            if (view instanceof Button) {
                view.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("No button " + text);
    }

    /** The list's item views after a layout pass. */
    static RecyclerView list(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // Without an exact measure and layout pass the list has no child views; only items that
        // fit within 1000 by 4000 pixels become children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    /** The activity the click started, checked against the expected class. */
    static Intent started(Activity from, Class<? extends Activity> expected) {
        // Takes the next start off the activity's queue, so each start can be checked only once
        // and a later call sees the one after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
