/*
 * Lists every entry under "Schools", ordered by its "Votes" child, and opens the detail screen for
 * the tapped entry. onCreate sets up the list and the query. onStart attaches a new adapter that
 * binds each entry's image, name and address into an events_card row, and onStop releases that
 * adapter. Tapping a row passes the entry key to Schools_details in the "List1" extra and closes
 * this list; Schools_details starts it again on back.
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

public class Schools extends AppCompatActivity {
    private RecyclerView RView;
    private DatabaseReference mDatabase;
    private Query mQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.education);

        //Setting of up Button in Toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RView = (RecyclerView) findViewById(R.id.education_list);
        mDatabase = FirebaseDatabase
                .getInstance()
                .getReference()
                .child("Schools");

        // Ascending by "Votes", so entries with fewer votes come first. Entries without the child
        // sort before all others, and ties fall back to key order.
        mQuery = mDatabase.orderByChild("Votes");

        RView.setLayoutManager(new LinearLayoutManager(this));
    }

    // RecyclerView of type FirebaseRecyclerAdapter which contains all schools ordered by votes
    @Override
    protected void onStart() {
        super.onStart();

        // Rows use Events' view holder, which supplies setImage, setName, setAddress and the mView
        // row root used below.
        FirebaseRecyclerAdapter<Education_model,Events.BlogViewHolder> o = new FirebaseRecyclerAdapter<Education_model, Events.BlogViewHolder>(

                Education_model.class,
                R.layout.events_card,
                Events.BlogViewHolder.class,
                mQuery
        ) {
            @Override
            protected void populateViewHolder(Events.BlogViewHolder viewHolder, Education_model model, int position) {
                // The entry's database key is captured per row, so each click listener passes the
                // key of its own entry.
                final String post_key = getRef(position).getKey();
                viewHolder.setImage(getApplicationContext(), model.getImage());
                viewHolder.setName(model.getName());
                viewHolder.setAddress(model.getAddress());

                viewHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent singleProjectActivity = new Intent(Schools.this,Schools_details.class);
                        // Schools_details reads this key under "List1" to find the entry.
                        singleProjectActivity.putExtra("List1",post_key);
                        startActivity(singleProjectActivity);
                        // The list closes itself; Schools_details starts it again from its back
                        // handling.
                        finish();
                    }
                });


            }

        };

        // On later starts this replaces the adapter that onStop released.
        RView.setAdapter(o);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The list stops listening; onStart builds a new adapter.
        ((FirebaseRecyclerAdapter) RView.getAdapter()).cleanup();
    }

    // Static class for creating viewHolder of list entries and reference it with card design using view method.
    public static class BlogViewHolder extends RecyclerView.ViewHolder {
        /**
         * Root view of one card row; each setter below looks up its view inside it.
         */
        View mView;

        public BlogViewHolder(View itemView) {
            super(itemView);

            mView = itemView;
        }

        void setName(String name) {
            TextView post_name = (TextView) mView.findViewById(R.id.title_event);
            post_name.setText(name);

        }

        void setAddress(String location) {
            TextView post_location = (TextView) mView.findViewById(R.id.location_event);
            post_location.setText(location);
        }

        void setImage(Context applicationContext, String image) {
            ImageView post_image = (ImageView) mView.findViewById(R.id.image_event);
            // Picasso fetches the image from the stored address in the background and sets it on
            // the card.
            Picasso.with(applicationContext).load(image).into(post_image);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow follows the same path as the back key.
        if ((menuItem.getItemId()) == android.R.id.home)
        {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        // The base call finishes this screen, and MainPage is then started as a new screen.
        super.onBackPressed();
        Intent startIntent = new Intent(this,MainPage.class);
        startActivity(startIntent);
        finish();
    }

}
