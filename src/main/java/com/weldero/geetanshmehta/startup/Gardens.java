/*
 * Lists every entry under "Gardens" in ascending order of "Votes" and opens Gardens_details for
 * the one tapped. onCreate builds the query and layout manager; onStart binds a new adapter over
 * them each time, and onStop releases it. Rows use the events_card layout, the Education_model
 * class and Events.BlogViewHolder. Tapping a row passes its database key under "List1", the extra
 * Gardens_details reads, and finishes this screen; Gardens_details starts a new Gardens when going
 * back.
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

public class Gardens extends AppCompatActivity {
    private DatabaseReference mDatabase;
    private RecyclerView RView;
    private Query mQuery;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.education);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        RView = (RecyclerView) findViewById(R.id.education_list);
        mDatabase = FirebaseDatabase.getInstance().getReference().child("Gardens");
        // Firebase sorts ascending, so entries with the fewest votes come first, and entries with
        // no "Votes" child sort before all others.
        mQuery = mDatabase.orderByChild("Votes");
        RView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        FirebaseRecyclerAdapter<Education_model, Events.BlogViewHolder> firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Education_model, Events.BlogViewHolder>(Education_model.class,
                R.layout.events_card,
                Events.BlogViewHolder.class,
                mQuery) {
            @Override
            protected void populateViewHolder(Events.BlogViewHolder viewHolder, Education_model model, int position) {
                // Key of the entry bound to this row, captured as final for the click handler so
                // each row opens its own entry.
                final String post_key = getRef(position).getKey();
                viewHolder.setImage(getApplicationContext(), model.getImage());
                viewHolder.setName(model.getName());
                viewHolder.setAddress(model.getAddress());
                viewHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Gardens.this, Gardens_details.class);
                        intent.putExtra("List1", post_key);
                        startActivity(intent);
                        // Finishing here leaves no list below the details screen; Gardens_details
                        // starts it again on back.
                        finish();

                    }
                });
            }
        };
        RView.setAdapter(firebaseRecyclerAdapter);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The list stops listening; onStart builds a new adapter.
        ((FirebaseRecyclerAdapter) RView.getAdapter()).cleanup();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow is handled as back.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, MainPage is started anew and this screen is finished.
        Intent setIntent = new Intent(this, MainPage.class);
        startActivity(setIntent);
        finish();
    }
    /**
     * Row holder for events_card views; each setter finds its view by id on every call, and
     * setImage loads the URL with Picasso.
     */
    public static class BlogViewHolder extends RecyclerView.ViewHolder {
        View mView;

        public BlogViewHolder(View itemView) {
            super(itemView);
            mView = itemView;

        }

        void setName(String Title) {
            TextView title = (TextView) mView.findViewById(R.id.title_event);
            title.setText(Title);
        }

        void setAddress(String Addresss) {
            TextView address = (TextView) mView.findViewById(R.id.location_event);
            address.setText(Addresss);
        }

        void setImage(Context ctx, String Image) {
            ImageView image = (ImageView) mView.findViewById(R.id.image_event);
            Picasso.with(ctx).load(Image).into(image);
        }
    }
}
