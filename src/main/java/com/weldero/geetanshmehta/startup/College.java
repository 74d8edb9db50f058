/*
 * Lists the entries under "College" ordered by their "Votes" child, reusing Events' card holder
 * and layout. onCreate sets up the query, onStart attaches a fresh adapter for it and onStop
 * cleans that adapter up, so the list listens only while it is visible. Tapping a card opens
 * College_details with the entry's key in the "List1" extra and closes this screen.
 */
package com.weldero.geetanshmehta.startup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.squareup.picasso.Picasso;

public class College extends AppCompatActivity {

    private RecyclerView RView;
    private DatabaseReference mDatabase;
    private Query mQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.education);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RView = (RecyclerView) findViewById(R.id.education_list);

        mDatabase = FirebaseDatabase.getInstance().getReference().child("College");

        // Ordering is ascending by "Votes": entries lacking that child come first, then counts
        // from lowest to highest.
        mQuery = mDatabase.orderByChild("Votes");
        RView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The adapter is built anew each start, since onStop's cleanup leaves the previous one
        // detached from the database.
        FirebaseRecyclerAdapter<Education_model,Events.BlogViewHolder>firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Education_model, Events.BlogViewHolder>
                (Education_model.class,R.layout.events_card , Events.BlogViewHolder.class,mQuery) {
            @Override
            protected void populateViewHolder(Events.BlogViewHolder viewHolder, Education_model model, int position) {

                // The key is captured for each row so the click sends the database key, not the
                // adapter position.
                final String post_key = getRef(position).getKey();

                viewHolder.setImage(getApplicationContext(), model.getImage());
                viewHolder.setName(model.getName());
                viewHolder.setAddress(model.getAddress());

                viewHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(College.this, College_details.class);
                        intent.putExtra("List1" , post_key);
                        startActivity(intent);
                        // Finishing leaves this list off the back stack, and College_details
                        // starts a new one when the user goes back.
                        finish();
                    }
                });
            }
        };

        RView.setAdapter(firebaseRecyclerAdapter);


    }

    /**
     * Casting RView's adapter relies on onStart having set it, and onStart always runs before
     * onStop.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // The list stops listening; onStart builds a new adapter.
        ((FirebaseRecyclerAdapter) RView.getAdapter()).cleanup();
    }
    /**
     * Holds an event-style card with title, location and image views, each looked up by id when
     * set. Picasso loads the image URL into place asynchronously.
     */
    public static class BlogViewHolder extends RecyclerView.ViewHolder {

        View mView;

        public BlogViewHolder(View itemView) {
            super(itemView);
            mView = itemView;

        }

        void setName(String Title){
            TextView Name = (TextView) mView.findViewById(R.id.title_event);
            Name.setText(Title);
        }

        void setAddress(String Address){
            TextView Addr = (TextView) mView.findViewById(R.id.location_event);
            Addr.setText(Address);
        }

        void setImage(Context context, String Image){
            ImageView offer_image = (ImageView) mView.findViewById(R.id.image_event);
            Picasso.with(context).load(Image).into(offer_image);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back and the Up arrow both finish this screen and open a new MainPage.
     */
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(College.this, MainPage.class));
        finish();
    }
}
