/*
 * Tests the rent screens against the in-memory database. Each test seeds posts under "Rent" with
 * post, sometimes signs in first, then starts one screen and checks its list rows, toasts or the
 * stored values read back. The cases covered are the area search, the rule that only a complete
 * form is stored, removal by the owner only, and the list of the signed-in user's own posts.
 */
package com.weldero.geetanshmehta.startup;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class RentTest extends AppTestBase {

    /**
     * The post's name becomes its key under Rent. The checks below read the owner back from the
     * stored id field, the area from majoraddress and "Home" from category.
     */
    private static void post(String name, String owner, String area) {
        ref("Rent").child(name).setValue(new Rent_model(owner, name, "Home", area, "1 Lake Road", "9876500000", "2 rooms", "No pets"));
    }

    @Test
    public void listFillsAndTheSearchShowsOnlyTheChosenArea() {
        post("Lake Flat", "someone", "Fatehpura");
        post("Hill House", "someone", "Hiran Magri");
        Rent rent = start(Rent.class);
        // Both seeded posts appear, so the list shows every child of Rent whatever its area.
        assertEquals(2, list(rent, R.id.rent_recyclerview).getChildCount());

        ((Spinner) rent.findViewById(R.id.area)).setSelection(1);
        // Position 1 of the area spinner is expected to be Fatehpura, which reaches Rent_Search as
        // the "parameter" extra.
        click(rent, R.id.sbutton);
        String area = started(rent, Rent_Search.class).getStringExtra("parameter");
        assertEquals("Fatehpura", area);
        // Rent_Search is started on its own with that extra. Only Lake Flat has that area, so it
        // is the single row.
        RecyclerView found = list(start(Rent_Search.class, "parameter", area), R.id.rent_search_recyclerview);
        assertEquals(1, found.getChildCount());
        assertEquals("Lake Flat", text(found.getChildAt(0), R.id.name));
        assertEquals("Fatehpura", text(found.getChildAt(0), R.id.Majoraddress));
        assertEquals("Home", text(found.getChildAt(0), R.id.category));
    }

    @Test
    public void postingStoresAFullFormOnly() {
        String uid = signIn("Asha");
        Rent_detail form = start(Rent_detail.class);
        type(form, R.id.name, "Lake Flat");
        type(form, R.id.Full_address, "1 Lake Road");
        type(form, R.id.contact_number, "9876500000");
        type(form, R.id.Any_conditions, "No pets");
        // The details field is still empty, so the submit only shows a toast and Rent stays
        // absent.
        click(form, R.id.submit_rent);
        assertEquals("Please Enter Required Feild", ShadowToast.getTextOfLatestToast());
        assertNull(read("Rent"));

        // This seeds a post with the same name but another owner. The check on Rent/Lake Flat/id
        // shows that the form's post does not overwrite it, so the loop below finds the form's
        // post by its id.
        post("Lake Flat", "someone", "Fatehpura");
        type(form, R.id.details, "2 rooms");
        click(form, R.id.submit_rent);
        assertEquals("Rent Added", ShadowToast.getTextOfLatestToast());
        assertEquals("someone", read("Rent/Lake Flat/id"));
        Map<?, ?> mine = null;
        // Scans every post and keeps the one whose id is the signed-in uid.
        for (Object rent : ((Map<?, ?>) read("Rent")).values()) {
            if (uid.equals(((Map<?, ?>) rent).get("id"))) {
                mine = (Map<?, ?>) rent;
            }
        }
        assertEquals("Lake Flat", mine.get("name"));
        // No area or category was picked, so the form's starting choices are expected to be Hiran
        // Magri and Home.
        assertEquals("Hiran Magri", mine.get("majoraddress"));
        assertEquals("Home", mine.get("category"));
        assertEquals("2 rooms", mine.get("details"));
    }

    @Test
    public void onlyTheOwnerRemovesAPost() {
        String uid = signIn("Asha");
        post("Lake Flat", uid, "Fatehpura");
        post("Hill House", "someone", "Hiran Magri");

        // The "List1" extra carries the key of the post to show.
        Rent_main_detail other = start(Rent_main_detail.class, "List1", "Hill House");
        assertEquals("Hill House", text(other, R.id.title_main1));
        // The remove button is hidden because this post's id is not the signed-in uid.
        assertEquals(View.GONE, other.findViewById(R.id.removepost).getVisibility());

        Rent_main_detail mine = start(Rent_main_detail.class, "List1", "Lake Flat");
        assertEquals("1 Lake Road", text(mine, R.id.title_fulladdress));
        assertEquals("No pets", text(mine, R.id.title_main_anycondition));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.removepost).getVisibility());
        click(mine, R.id.removepost);
        // Removal deletes only the owner's post, and Hill House stays.
        assertNull(read("Rent/Lake Flat"));
        assertEquals("Hill House", read("Rent/Hill House/name"));
    }

    @Test
    public void postedRentListsOnlyTheUsersPosts() {
        String uid = signIn("Asha");
        post("Lake Flat", uid, "Fatehpura");
        post("Hill House", "someone", "Hiran Magri");
        Posted_rent posted = start(Posted_rent.class);
        RecyclerView mine = list(posted, R.id.Postedrent_recyclerview);
        // Only the post whose id is the uid is listed.
        assertEquals(1, mine.getChildCount());
        assertEquals("Lake Flat", text(mine.getChildAt(0), R.id.name));
        mine.getChildAt(0).performClick();
        // Tapping the row opens the detail screen with the post's key in "List1".
        assertEquals("Lake Flat", started(posted, Rent_main_detail.class).getStringExtra("List1"));
    }
}
