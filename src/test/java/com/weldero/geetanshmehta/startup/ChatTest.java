/*
 * Tests the chat flow for a signed-in user: posting a query on Chat_post, finding it in Chat's
 * list, opening it in Chat_detail, and posting a reply that is stored and listed.
 */
package com.weldero.geetanshmehta.startup;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends AppTestBase {

    @Test
    public void postAQueryOpenItAndReply() {
        String uid = signIn("Asha");
        Chat_post ask = start(Chat_post.class);
        // A query of only spaces stores nothing under Chat and shows no toast.
        type(ask, R.id.post, "   ");
        click(ask, R.id.submitChat);
        assertNull(read("Chat"));
        assertNull(ShadowToast.getTextOfLatestToast());
        type(ask, R.id.post, "Where to eat dal baati?");
        click(ask, R.id.submitChat);
        assertEquals("Query Added", ShadowToast.getTextOfLatestToast());
        started(ask, Chat.class);
        // Renaming the user after posting must not make the posting screen start another screen.
        ref("Users/" + uid + "/name").setValue("Asha R");
        idle();
        assertNull(shadowOf(ask).getNextStartedActivity());

        Chat chat = start(Chat.class);
        RecyclerView queries = list(chat, R.id.chat);
        assertEquals(1, queries.getChildCount());
        assertEquals("Where to eat dal baati?", text(queries.getChildAt(0), R.id.message));
        // The query keeps the name the user had when posting, not the later one.
        assertEquals("Asha", text(queries.getChildAt(0), R.id.by));
        Chat_detail detail = openFirst(chat, queries, Chat_detail.class);
        String key = detail.getIntent().getStringExtra("List2");
        assertEquals("Where to eat dal baati?", text(detail, R.id.post));
        assertEquals("Asha", text(detail, R.id.user));
        // Clears the earlier toasts so the silent refusal of a blank reply can be checked.
        ShadowToast.reset();
        type(detail, R.id.reply, "   ");
        click(detail, R.id.submitreply);
        assertNull(read("Reply"));
        assertNull(ShadowToast.getTextOfLatestToast());
        type(detail, R.id.reply, "Try the old city.");
        click(detail, R.id.submitreply);
        assertEquals("Reply Added", ShadowToast.getTextOfLatestToast());
        Map<?, ?> reply = (Map<?, ?>) ((Map<?, ?>) read("Reply")).values().iterator().next();
        assertEquals(key, reply.get("Id"));
        // The reply takes the name the user has at reply time, the one set after posting.
        assertEquals("Asha R", reply.get("Username"));
        RecyclerView replies = list(detail, R.id.msg_reply);
        assertEquals(1, replies.getChildCount());
        assertEquals("Try the old city.", text(replies.getChildAt(0), R.id.message));
    }
}
