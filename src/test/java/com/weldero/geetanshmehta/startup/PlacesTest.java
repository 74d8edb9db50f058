/*
 * Tests the category list screens and their detail screens: vote ordering, name search and its
 * suggestions, what each detail screen shows, and how signed-in comments are stored under
 * Comments. It also counts database listeners across lifecycle changes to check that closed
 * screens remove theirs, and checks that signed-out users find commenting and rating turned off.
 */
package com.weldero.geetanshmehta.startup;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.AutoCompleteTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class PlacesTest extends AppTestBase {

    @Test
    public void categoryListSearchesByNameAndOpensDetails() {
        // b1 has 19 votes and b2 has 6, so b2 lists first in ascending vote order.
        put("Bakery/b1", "Name", "Sweet Crust", "Major_Address", "Fatehpura", "Rating", "4.6", "Votes", 19);
        put("Bakery/b2", "Name", "Lake Bakers", "Major_Address", "Hiran Magri", "Rating", "4.2", "Votes", 6);
        Bakery bakery = start(Bakery.class);
        RecyclerView all = list(bakery, R.id.vertical_list);
        assertEquals(2, all.getChildCount());
        assertEquals("Lake Bakers", text(all.getChildAt(0), R.id.Title));
        assertEquals("4.2", text(all.getChildAt(0), R.id.Rating));
        AutoCompleteTextView suggestions = bakery.findViewById(R.id.search_detail);
        // One suggestion per named entry, so two here.
        assertEquals(2, suggestions.getAdapter().getCount());
        // A nameless entry and a vote change on b1 must leave the suggestion count at two, so
        // neither one adds or repeats a name.
        put("Bakery/b3", "Major_Address", "Sector 4", "Votes", 1);
        ref("Bakery/b1/Votes").setValue(20);
        idle();
        assertEquals(2, suggestions.getAdapter().getCount());

        // Searching by the exact name fills a separate list holding only that entry.
        type(bakery, R.id.search_detail, "Sweet Crust");
        click(bakery, R.id.search_submit);
        RecyclerView found = list(bakery, R.id.search_list);
        assertEquals(1, found.getChildCount());
        assertEquals("Sweet Crust", text(found.getChildAt(0), R.id.Title));
        found.getChildAt(0).performClick();
        // The click passes the entry key b1 under List1, not the name.
        assertEquals("b1", started(bakery, Bakery_details.class).getStringExtra("List1"));
    }

    @Test
    public void shopDetailShowsTheEntryAndStoresASignedInComment() {
        put("Electronics/e1", "Name", "City Electronics", "Full_Address", "12 Hiran Magri", "Description", "Phones and repairs",
                "Price_Range", "Rs 100 - 5000", "Contact_no", "0294 2410001", "Shopkepper_name", "R. Mehta",
                "Open_Timing", "10 AM - 9 PM", "Website", "-", "Year_of_establishment", "2009");
        String uid = signIn("Asha");
        // Opened with extra List1 set to e1, the key the screen reads its entry from.
        Shop_details details = start(Shop_details.class, "List1", "e1");
        assertEquals("City Electronics", text(details, R.id.name));
        assertEquals("12 Hiran Magri", text(details, R.id.main_address));
        assertEquals("Rs 100 - 5000", text(details, R.id.price_ranges));
        assertEquals("R. Mehta", text(details, R.id.shopkepper_name));
        assertEquals("2009", text(details, R.id.year_of_establishment));

        // A comment of only spaces stores nothing, so Comments stays empty.
        type(details, R.id.comment, "   ");
        click(details, R.id.submitComment);
        assertNull(read("Comments"));

        type(details, R.id.comment, "Quick repair");
        click(details, R.id.submitComment);
        // The test takes the only child of Comments without knowing its key.
        Map<?, ?> comment = (Map<?, ?>) ((Map<?, ?>) read("Comments")).values().iterator().next();
        // Each comment records the entry key as Id, its text as Reply, and the user's name and uid
        // as Username and Uid.
        assertEquals("e1", comment.get("Id"));
        assertEquals("Quick repair", comment.get("Reply"));
        assertEquals("Asha", comment.get("Username"));
        assertEquals(uid, comment.get("Uid"));
        RecyclerView comments = list(details, R.id.commenting);
        assertEquals(1, comments.getChildCount());
        assertEquals("Quick repair", text(comments.getChildAt(0), R.id.message));
        assertEquals("Asha", text(comments.getChildAt(0), R.id.by));

        // After the comment is removed, renaming the user must not make the open screen store a
        // comment again.
        ref("Comments").removeValue();
        ref("Users/" + uid + "/name").setValue("Asha R");
        assertNull(read("Comments"));
    }

    @Test
    public void closedScreensStopListening() throws Exception {
        put("Bakery/b1", "Name", "Sweet Crust", "Votes", 19);
        signIn("Asha");
        // ActivityController keeps each screen's lifecycle in the test's hands.
        ActivityController<Bakery> bakery = Robolectric.buildActivity(Bakery.class).setup();
        type(bakery.get(), R.id.search_detail, "Sweet Crust");
        // The search runs twice before counting; then a pause, stop, restart and resume must leave
        // the listener count unchanged.
        click(bakery.get(), R.id.search_submit);
        click(bakery.get(), R.id.search_submit);
        int open = listeners();
        bakery.pause().stop().restart().resume();
        assertEquals(open, listeners());

        // No e1 entry exists in this test, but the screen still takes a comment.
        ActivityController<Shop_details> details = Robolectric.buildActivity(Shop_details.class, new Intent().putExtra("List1", "e1")).setup();
        type(details.get(), R.id.comment, "Quick repair");
        click(details.get(), R.id.submitComment);
        ActivityController<MainPage> home = Robolectric.buildActivity(MainPage.class).setup();
        idle();
        for (ActivityController<?> screen : new ActivityController<?>[]{bakery, details, home}) {
            screen.pause().stop().destroy();
        }
        // Once all three screens are destroyed, the registered listener count must be zero.
        assertEquals(0, listeners());
    }

    @Test
    public void signedOutUsersCannotComment() {
        // Each detail screen is opened signed out with key x, which has no entry, and must show
        // its comment and rate buttons disabled.
        for (Class<? extends android.app.Activity> screen : new Class[]{Shop_details.class, Coaching_details.class, Restaurants_details.class}) {
            android.app.Activity details = start(screen, "List1", "x");
            assertFalse(details.findViewById(R.id.submitComment).isEnabled());
            assertFalse(details.findViewById(R.id.rate).isEnabled());
        }
    }

    @Test
    public void classDetailShowsTheEntryAndStoresAComment() {
        // Coaching entries use their own field names, such as Phoneno and Ownersname, which the
        // detail screen must read.
        put("Coaching/c1", "Name", "Bright Minds", "Address", "Sukhadia Circle", "Phoneno", "0294 2410020",
                "Ownersname", "S. Rao", "Timing", "7 AM - 8 PM", "Yearofestablishment", "2010");
        signIn("Asha");
        Coaching_details details = start(Coaching_details.class, "List1", "c1");
        assertEquals("Bright Minds", text(details, R.id.name));
        assertEquals("Sukhadia Circle", text(details, R.id.main_address));
        assertEquals("0294 2410020", text(details, R.id.contactno));
        assertEquals("S. Rao", text(details, R.id.shopkepper_name));
        assertEquals("2010", text(details, R.id.year_of_establishment));
        type(details, R.id.comment, "Good teachers");
        click(details, R.id.submitComment);
        Map<?, ?> comment = (Map<?, ?>) ((Map<?, ?>) read("Comments")).values().iterator().next();
        assertEquals("c1", comment.get("Id"));
        assertEquals("Good teachers", comment.get("Reply"));
    }

    @Test
    public void collegeListAndDetail() {
        // College entries use Director_name, Classes_details and No_of_Students for the detail
        // screen.
        put("College/k1", "Name", "Lakeside College", "Address", "Fatehpura", "Votes", 3, "Director_name", "Dr. Bhatt",
                "Classes_details", "Arts and science", "No_of_Students", "1200", "Year_of_establishment", "1965");
        College college = start(College.class);
        RecyclerView colleges = list(college, R.id.education_list);
        // The college card uses the same view ids as the events card, title_event and
        // location_event.
        assertEquals("Lakeside College", text(colleges.getChildAt(0), R.id.title_event));
        assertEquals("Fatehpura", text(colleges.getChildAt(0), R.id.location_event));
        College_details details = openFirst(college, colleges, College_details.class);
        assertEquals("Lakeside College", text(details, R.id.name_education));
        assertEquals("Dr. Bhatt", text(details, R.id.director_education));
        assertEquals("Arts and science", text(details, R.id.classes_detials_education));
        assertEquals("1200", text(details, R.id.no_ofstudents_education));
        assertEquals("1965", text(details, R.id.yearofestablishment_eduction));
    }

    @Test
    public void eventsListAndDetail() {
        // The event's Date and Timing are shown in separate views on the detail screen.
        put("UpcomingEvents/v1", "Name", "Lake Festival", "Address", "Fateh Sagar", "Votes", 1, "Description", "Music by the lake",
                "Date", "12 Jan", "Contact", "0294 2410030", "Timing", "6 PM", "Website", "-");
        Events events = start(Events.class);
        RecyclerView list = list(events, R.id.events_list);
        assertEquals("Lake Festival", text(list.getChildAt(0), R.id.title_event));
        assertEquals("Fateh Sagar", text(list.getChildAt(0), R.id.location_event));
        Events_details details = openFirst(events, list, Events_details.class);
        assertEquals("Lake Festival", text(details, R.id.name_event));
        assertEquals("Music by the lake", text(details, R.id.description_event));
        assertEquals("12 Jan", text(details, R.id.date_event));
        assertEquals("6 PM", text(details, R.id.Timing_event));
        assertEquals("0294 2410030", text(details, R.id.contact_event));
    }

    @Test
    public void offersListAndDetail() {
        // The offer card shows the offer name, shop name and M_Address; the detail screen shows
        // the fuller fields.
        put("DailyOffers/o1", "Offer_name", "20% off cakes", "Shop_name", "Lake Bakers", "M_Address", "Hiran Magri", "Votes", 2,
                "Full_Address", "5 Hiran Magri", "Description", "All week", "Contact_no", "0294 2410011",
                "Price_ranges", "Rs 200", "ShopKepper", "J. Dsouza");
        Offers offers = start(Offers.class);
        RecyclerView list = list(offers, R.id.offers_list);
        assertEquals("20% off cakes", text(list.getChildAt(0), R.id.offer_name));
        assertEquals("Lake Bakers", text(list.getChildAt(0), R.id.shop_name));
        assertEquals("Hiran Magri", text(list.getChildAt(0), R.id.major_location));
        Offer_details details = openFirst(offers, list, Offer_details.class);
        assertEquals("20% off cakes", text(details, R.id.name_offer));
        assertEquals("5 Hiran Magri", text(details, R.id.Address_offer));
        assertEquals("Rs 200", text(details, R.id.pricing_offer));
        assertEquals("J. Dsouza", text(details, R.id.Shopkeppername));
    }

    @Test
    public void newsListAndDetail() {
        // A news entry carries Headline, Source and Details; the list card shows the first two.
        put("News/n1", "Headline", "New lake walk opens", "Source", "City Desk", "Votes", 5, "Details", "A path along the lake.");
        News news = start(News.class);
        RecyclerView list = list(news, R.id.news_daily);
        assertEquals("New lake walk opens", text(list.getChildAt(0), R.id.news_headline));
        assertEquals("City Desk", text(list.getChildAt(0), R.id.source));
        News_details details = openFirst(news, list, News_details.class);
        assertEquals("New lake walk opens", text(details, R.id.heading));
        assertEquals("A path along the lake.", text(details, R.id.descrip));
        assertEquals("City Desk", text(details, R.id.sour));
    }
}
