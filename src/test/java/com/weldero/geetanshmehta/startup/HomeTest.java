/*
 * Tests MainPage: each of its six horizontal lists fills from its database node in vote order and
 * opens the matching detail screen, the slider opens its entry, and the drawer, shortcut buttons,
 * banner and options menu each start their screen. It also checks that rent posts and chat are
 * closed to a signed-out user and open after sign-in, and that the contact screen shows its text.
 */
package com.weldero.geetanshmehta.startup;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {

    @Test
    public void eachRowFillsByVotesAndOpensItsDetails() {
        // Each row holds the database node, the list's view id, the detail screen, and the name of
        // the extra that carries the entry key. Garments uses List2 where the others use List1.
        Object[][] rows = {
                {"Electronics", R.id.blog_list, Shop_details.class, "List1"},
                {"Garments", R.id.blog_list1, Garments_details.class, "List2"},
                {"Footwear", R.id.blog_list2, Footwear_details.class, "List1"},
                {"Medicals", R.id.blog_list3, Medical_details.class, "List1"},
                {"Gifts", R.id.blog_list4, Gift_details.class, "List1"},
                {"Bakery", R.id.blog_list5, Bakery_details.class, "List1"}};
        for (Object[] row : rows) {
            // Two entries per node, a with 30 votes and b with 12, so vote order differs from key
            // order.
            put(row[0] + "/a", "Name", "Most voted " + row[0], "Major_Address", "Fatehpura", "Rating", "4.6", "Votes", 30);
            put(row[0] + "/b", "Name", "Least voted " + row[0], "Major_Address", "Hiran Magri", "Rating", "4.2", "Votes", 12);
        }
        MainPage page = start(MainPage.class);
        for (Object[] row : rows) {
            RecyclerView list = list(page, (Integer) row[1]);
            assertEquals(2, list.getChildCount());
            // The lower vote count comes first, so b shows above a.
            assertEquals("Least voted " + row[0], text(list.getChildAt(0), R.id.Title));
            assertEquals("Hiran Magri", text(list.getChildAt(0), R.id.Majoraddress));
            assertEquals("4.2", text(list.getChildAt(0), R.id.Rating));
            assertEquals("Most voted " + row[0], text(list.getChildAt(1), R.id.Title));
            list.getChildAt(0).performClick();
            Intent intent = started(page, (Class<? extends Activity>) row[2]);
            // The extra holds the entry's key, b, not its name.
            assertEquals("b", intent.getStringExtra((String) row[3]));
        }
    }

    @Test
    public void sliderCardOpensItsEntry() {
        put("Slider/s1", "Name", "City Palace Cafe", "Address", "City Palace Road", "Description", "Coffee with a lake view.",
                "Owner_name", "H. Rathore", "Contact_no", "0294 2410013", "Year_of_establishment", "2012", "Website", "-");
        MainPage page = start(MainPage.class);
        RecyclerView slider = list(page, R.id.blog);
        // The single slider entry gives one card, and its fields are read from the screen it
        // opens.
        assertEquals(1, slider.getChildCount());
        Slider_details details = openFirst(page, slider, Slider_details.class);
        assertEquals("City Palace Cafe", text(details, R.id.name));
        assertEquals("City Palace Road", text(details, R.id.main_address));
        assertEquals("Coffee with a lake view.", text(details, R.id.description));
        assertEquals("H. Rathore", text(details, R.id.shopkepper_name));
        assertEquals("0294 2410013", text(details, R.id.contactno));
    }

    @Test
    public void drawerShortcutsAndMenuOpenTheirScreens() {
        MainPage page = start(MainPage.class);
        NavigationView drawer = page.findViewById(R.id.nv);
        // Drawer item ids and the screen each must start; performIdentifierAction with flags 0
        // runs the drawer's item handler.
        Object[][] items = {
                {R.id.offers, Offers.class}, {R.id.rent, Rent.class}, {R.id.Electronics, Electronics.class},
                {R.id.gardens, Gardens.class}, {R.id.Garments, Garments.class}, {R.id.Footwear, Footwear.class},
                {R.id.Bakery, Bakery.class}, {R.id.Medicals, Medical.class}, {R.id.Gifts, Gift.class},
                {R.id.salons, Salons.class}, {R.id.handicrafts, Handicrafts.class},
                {R.id.musical_instruments, Musical_Instruments.class}, {R.id.new_in_udaipur, New_In_Udaipur.class},
                {R.id.upcoming_events, Events.class}, {R.id.Colleges, College.class}, {R.id.schools, Schools.class},
                {R.id.Coaching, Coaching.class}, {R.id.Music_Classes, MusicClasses.class},
                {R.id.hometution, Home_tution.class}, {R.id.contactus, Contact_details.class}, {R.id.tour, Tourism.class}};
        for (Object[] item : items) {
            drawer.getMenu().performIdentifierAction((Integer) item[0], 0);
            started(page, (Class<? extends Activity>) item[1]);
        }
        // Buttons are found by their label, and clickText clicks the first Button whose text
        // contains that label, ignoring case.
        Object[][] shortcuts = {
                {"Offers", Offers.class}, {"Events", Events.class}, {"Tourism", Tourism.class}, {"News", News.class},
                {"Rent", Rent.class}, {"More Electronics", Electronics.class}, {"More Garments", Garments.class},
                {"More Footwear", Footwear.class}, {"More Medicals", Medical.class}, {"More Gifts", Gift.class},
                {"More Bakery", Bakery.class}};
        for (Object[] shortcut : shortcuts) {
            clickText(page, (String) shortcut[0]);
            started(page, (Class<? extends Activity>) shortcut[1]);
        }
        // The banner's parent shows the word Offers in its second child.
        ViewGroup banner = (ViewGroup) page.findViewById(R.id.banner).getParent();
        assertEquals("Offers", ((TextView) banner.getChildAt(1)).getText().toString());
        page.findViewById(R.id.banner).performClick();
        started(page, Offers.class);
        // The options menu is driven by calling onOptionsItemSelected with a RoboMenuItem carrying
        // the item id.
        page.onOptionsItemSelected(new RoboMenuItem(R.id.news));
        started(page, News.class);

        // Signed out, your rent posts and the chat stay closed; the chat sends to sign-in.
        drawer.getMenu().performIdentifierAction(R.id.your_rent, 0);
        assertNull(shadowOf(page).getNextStartedActivity());
        clickText(page, "Chat");
        started(page, MainActivity.class);
        // The options-menu chat item also sends a signed-out user to MainActivity.
        page.onOptionsItemSelected(new RoboMenuItem(R.id.chat));
        started(page, MainActivity.class);

        // Same page and drawer as before: sign-in state is read at each click, so the same items
        // now open Posted_rent and Chat.
        signIn("Asha");
        drawer.getMenu().performIdentifierAction(R.id.your_rent, 0);
        started(page, Posted_rent.class);
        clickText(page, "Chat");
        started(page, Chat.class);
    }

    @Test
    public void contactUsShowsTheContactText() {
        Contact_details contact = start(Contact_details.class);
        // Exactly one view on the screen shows the contact string.
        assertEquals(1, shown(contact, contact.getString(R.string.contact_text)).size());
    }
}
