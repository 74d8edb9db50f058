/*
 * Tests the tourism screens. The menu labels open the day and restaurant screens. A Day1 record
 * flows from the list into its details and out to a map intent. Restaurants can be listed,
 * searched, opened and shown on a map, and their image opens a popup. Records are seeded with put
 * and the screens are driven by their visible text or view ids.
 */
package com.weldero.geetanshmehta.startup;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TourismTest extends AppTestBase {

    @Test
    public void tourismOpensEachDayAndRestaurants() {
        Tourism tourism = start(Tourism.class);
        // clickText finds the control by its label, not by its id.
        clickText(tourism, "Day 1");
        started(tourism, Day1.class);
        clickText(tourism, "Day 2");
        started(tourism, Day2.class);
        clickText(tourism, "Day 3");
        started(tourism, Day3.class);
        clickText(tourism, "Restaurants");
        started(tourism, Restaurants.class);
    }

    @Test
    public void dayListOpensAPlaceWhoseDirectionsOpenAMap() {
        // After the path, the arguments pair field names with values. Direction becomes the data
        // of the map intent.
        put("Day1/p1", "Name", "City Palace", "Popular1", "Museum", "Time", "9 AM", "Votes", 1, "Description", "Palace on the lake",
                "Facilities", "Guides", "Reach", "Walk from Jagdish Chowk", "Tickets", "Rs 300", "Direction", "geo:24.576,73.683");
        Day1 day = start(Day1.class);
        RecyclerView places = list(day, R.id.day1);
        assertEquals("City Palace", text(places.getChildAt(0), R.id.titleT));
        assertEquals("Museum", text(places.getChildAt(0), R.id.popular1));
        Day1_details details = openFirst(day, places, Day1_details.class);
        assertEquals("Palace on the lake", text(details, R.id.DescriptionT));
        assertEquals("Guides", text(details, R.id.facilitiesT));
        assertEquals("Rs 300", text(details, R.id.ticketchargesT));
        clickText(details, "Directions");
        // getNextStartedActivity takes the intent off the queue, so a later call sees only newer
        // starts.
        Intent map = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo:24.576,73.683", map.getDataString());
        ref("Day1/p1/Direction").removeValue();
        // Database changes reach listeners through the main looper, so idle lets the details
        // screen learn that Direction is gone.
        idle();
        clickText(details, "Directions");
        // Without a Direction the button starts nothing.
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void restaurantsListSearchDetailMapAndPopup() {
        put("Food/r1", "Name", "Ambrai", "Rating", "4.8", "Votes", 9, "Address", "Amet Haveli", "Contact_no", "0294 2431085",
                "Timings", "12 PM - 11 PM", "Speciality1", "Laal maas", "Addresslink", "geo:24.579,73.679");
        // r2 has only a name, a rating and votes, which is enough for a list row.
        put("Food/r2", "Name", "Natraj", "Rating", "4.5", "Votes", 4);
        Restaurants restaurants = start(Restaurants.class);
        RecyclerView all = list(restaurants, R.id.blog);
        assertEquals(2, all.getChildCount());
        // Natraj (r2) is expected as the first row although it was stored after r1, so the list
        // does not follow key order.
        assertEquals("Natraj", text(all.getChildAt(0), R.id.name1));
        assertEquals("4.5", text(all.getChildAt(0), R.id.rate));
        type(restaurants, R.id.search_detail, "Ambrai");
        click(restaurants, R.id.search_submit);
        // Search results go to their own RecyclerView rather than replacing the full list.
        RecyclerView found = list(restaurants, R.id.search_list);
        assertEquals(1, found.getChildCount());
        Restaurants_details details = openFirst(restaurants, found, Restaurants_details.class);
        assertEquals("Ambrai", text(details, R.id.name1));
        assertEquals("Amet Haveli", text(details, R.id.address_main));
        assertEquals("12 PM - 11 PM", text(details, R.id.timing));
        assertEquals("Laal maas", text(details, R.id.spec1));
        clickText(details, "Show on map");
        Intent map = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo:24.579,73.679", map.getDataString());

        click(details, R.id.image1);
        // Tapping the image shows the popup in a Dialog, which is taken as the latest one.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
    }
}
