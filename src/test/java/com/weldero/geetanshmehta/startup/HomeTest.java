package com.weldero.geetanshmehta.startup;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class HomeTest extends AppTestBase {

    @Test
    public void rowsFillByVotesAndOpenTheirDetails() {
        put("Electronics/e1", "Name", "Lake Digital", "Major_Address", "Fatehpura", "Rating", "4.6", "Votes", 30);
        put("Electronics/e2", "Name", "City Electronics", "Major_Address", "Hiran Magri", "Rating", "4.2", "Votes", 12);
        MainPage page = start(MainPage.class);
        RecyclerView row = list(page, R.id.blog_list);
        assertEquals(2, row.getChildCount());
        assertEquals("City Electronics", text(row.getChildAt(0), R.id.Title));
        assertEquals("Lake Digital", text(row.getChildAt(1), R.id.Title));
        row.getChildAt(0).performClick();
        Intent intent = started(page, Shop_details.class);
        assertEquals("e2", intent.getStringExtra("List1"));
    }
}
