/*
 * Shows the entries under the UpcomingEvents node as cards ordered by their Votes child, and opens
 * Events_details with the tapped entry's key. onCreate prepares the query once. onStart binds a
 * new live adapter to the list and onStop releases it, so the list listens only while it is
 * visible. Back and the up arrow both lead to MainPage.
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

public class Events extends AppCompatActivity {

    private RecyclerView RView;
    private DatabaseReference mDatabase;
    /**
     * Built once in onCreate and reused by each adapter that onStart makes.
     */
    private Query mQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.events_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RView = (RecyclerView) findViewById(R.id.events_list);
        mDatabase = FirebaseDatabase.getInstance().getReference().child("UpcomingEvents");
        RView.setLayoutManager(new LinearLayoutManager(this));
        // Firebase orders ascending, so fewer votes list first, after any entries lacking Votes.
        mQuery = mDatabase.orderByChild("Votes");
    }

    @Override
    protected void onStart() {
        super.onStart();

        FirebaseRecyclerAdapter<Events_model, BlogViewHolder> firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Events_model, BlogViewHolder>(
                Events_model.class,
                R.layout.events_card,
                BlogViewHolder.class,
                mQuery
        ) {
            @Override
            protected void populateViewHolder(BlogViewHolder viewHolder, Events_model model, int position) {

                // This key is the child name under UpcomingEvents that Events_details reads back
                // from "List1" and listens on.
                final String post_key=getRef(position).getKey();

                viewHolder.setImage(getApplicationContext(), model.getImage());
                viewHolder.setName(model.getName());
                viewHolder.setAddress(model.getAddress());

                viewHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent detailIntent=new Intent(Events.this,Events_details.class);
                        detailIntent.putExtra("List1",post_key);
                        startActivity(detailIntent);
                        // Finishing takes this list off the back stack; Events_details starts it
                        // again on Back.
                        finish();
                    }
                });
            }
        };
        // Setting a new adapter on each start gives a fresh listener in place of the one onStop
        // released.
        RView.setAdapter(firebaseRecyclerAdapter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The list stops listening; onStart builds a new adapter.
        ((FirebaseRecyclerAdapter) RView.getAdapter()).cleanup();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        if (item.getItemId()==android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen, then MainPage is started, so Back always ends there.
        super.onBackPressed();
        Intent mainPageIntent=new Intent(Events.this,MainPage.class);
        startActivity(mainPageIntent);
        finish();
    }

    /**
     * The adapter builds holders by reflection from this class, which is why it is public static
     * with a single-View constructor.
     */
    public static class BlogViewHolder extends RecyclerView.ViewHolder {

        View mView;

        public BlogViewHolder(View itemView) {
            super(itemView);
            mView=itemView;
        }

        void setName(String name){
            TextView post_title = (TextView) mView.findViewById(R.id.title_event);
            post_title.setText(name);
        }

        void setAddress(String address){
            TextView post_address = (TextView) mView.findViewById(R.id.location_event);
            post_address.setText(address);
        }

        void setImage(Context context, String image){
            ImageView imageView = (ImageView) mView.findViewById(R.id.image_event);
            // Picasso loads the image off the main thread and sets it when it is ready.
            Picasso.with(context).load(image).into(imageView);
        }

    }
}
