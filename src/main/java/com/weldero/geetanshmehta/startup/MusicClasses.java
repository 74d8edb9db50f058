/*
 * Lists the entries under the "MusicClasses" node as cards ordered by Votes, with a search by
 * exact name fed by live suggestions, using the shared listing layout. onCreate wires the search
 * field, starts a listener that refills the suggestions from every entry's Name, and builds the
 * Votes query. onStart attaches the main list and onStop releases it. search shows the exact-name
 * matches in a second list. Both lists bind rows through Bakery.BlogViewHolder and open
 * MusicClasses_details with the tapped entry's key as the "List1" extra.
 */
package com.weldero.geetanshmehta.startup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

public class MusicClasses extends AppCompatActivity {
    private RecyclerView RView;
    private RecyclerView PView;
    private Query mQuery;
    private AutoCompleteTextView searchData;
    private Button searchButton;
    private DatabaseReference autoDatabase;
    /**
     * Stays registered from onCreate until onDestroy removes it through autoDatabase.
     */
    private ValueEventListener autoListener;
    private DatabaseReference mDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_vertical);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        RView = (RecyclerView) findViewById(R.id.vertical_list);
        PView = (RecyclerView) findViewById(R.id.search_list);
        mDatabase = FirebaseDatabase.getInstance().getReference().child("MusicClasses");

        searchData = (AutoCompleteTextView) findViewById(R.id.search_detail);
        // Capitalizes each typed word to match stored names, since search compares text exactly.
        searchData.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        searchButton = (Button) findViewById(R.id.search_submit);
        autoDatabase = FirebaseDatabase.getInstance().getReference().child("MusicClasses");
        final ArrayAdapter autoComplete = new ArrayAdapter(this, android.R.layout.simple_list_item_1);

        // Delivers the whole node now and after every change, so suggestions follow edits while
        // the screen lives.
        autoListener = autoDatabase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Emptied before each refill, so a name appears once per entry and never
                // accumulates.
                autoComplete.clear();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    String p = postSnapshot.child("Name").getValue(String.class);
                    // Children lacking a Name string add no suggestion.
                    if (p != null) {
                        autoComplete.add(p);
                    }
                }
            }


            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        searchData.setAdapter(autoComplete);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String keyword = searchData.getText().toString();
                search(keyword);
            }
        });
        // Built here in onCreate, which always runs before onStart reads it.
        mQuery = mDatabase.orderByChild("Votes");
        PView.setLayoutManager(new LinearLayoutManager(this));
        RView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start creates a fresh adapter over the Votes query, sorted ascending by Votes; rows
        // bind through Bakery.BlogViewHolder.
        FirebaseRecyclerAdapter<Shop_model, Bakery.BlogViewHolder> firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Shop_model, Bakery.BlogViewHolder>(
                Shop_model.class,
                R.layout.shop_card_vertical,
                Bakery.BlogViewHolder.class,
                mQuery
        ) {
            @Override
            protected void populateViewHolder(Bakery.BlogViewHolder viewHolder, Shop_model model, int position) {
                // The row's node key is handed to MusicClasses_details as "List1" so it can find
                // the entry.
                final String post_key = getRef(position).getKey();
                viewHolder.setImage(getApplicationContext(), model.getImage());
                viewHolder.setName(model.getName());
                viewHolder.setRating(model.getRating());
                viewHolder.setMajor_Address(model.getMajor_Address());
                viewHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MusicClasses.this, MusicClasses_details.class);
                        intent.putExtra("List1", post_key);
                        startActivity(intent);
                        // Finishing takes this list off the back stack once the details screen
                        // opens.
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
    protected void onDestroy() {
        super.onDestroy();
        // The suggestions' listener and the last search results end with the screen.
        autoDatabase.removeEventListener(autoListener);
        // PView holds an adapter only after a search, hence the null check.
        if (PView.getAdapter() != null) {
            ((FirebaseRecyclerAdapter) PView.getAdapter()).cleanup();
        }
    }

    public void search(String keyword) {

        // equalTo needs the full Name with matching case: "Guitar Studio" finds that entry, but
        // "guitar studio" or "Guitar" finds nothing.
        Query lastQuery = mDatabase.orderByChild("Name").equalTo(keyword);
        FirebaseRecyclerAdapter<Shop_model, Bakery.BlogViewHolder> firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Shop_model, Bakery.BlogViewHolder>(

                Shop_model.class,
                R.layout.shop_card_vertical,
                Bakery.BlogViewHolder.class,
                lastQuery
        ) {
            @Override
            protected void populateViewHolder(Bakery.BlogViewHolder viewHolder, Shop_model model, int position) {
                final String post_key = getRef(position).getKey();
                viewHolder.setImage(getApplicationContext(), model.getImage());
                viewHolder.setName(model.getName());
                viewHolder.setRating(model.getRating());
                viewHolder.setMajor_Address(model.getMajor_Address());
                viewHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MusicClasses.this, MusicClasses_details.class);
                        intent.putExtra("List1", post_key);
                        // No finish() here, so this screen and its search results stay beneath the
                        // details screen.
                        startActivity(intent);
                    }
                });
            }

        };
        // The results it replaces stop listening.
        if (PView.getAdapter() != null) {
            ((FirebaseRecyclerAdapter) PView.getAdapter()).cleanup();
        }
        PView.setAdapter(firebaseRecyclerAdapter);
    }


    /**
     * Holds one card's root view; each setter finds its target child by id on every call.
     */
    public static class BlogViewHolder extends RecyclerView.ViewHolder {
        View mView;


        public BlogViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
        }

        void setName(String name) {
            TextView post_name = (TextView) mView.findViewById(R.id.Title);
            post_name.setText(name);
        }

        void setRating(String rating) {
            TextView post_rating = (TextView) mView.findViewById(R.id.Rating);
            post_rating.setText(rating);
        }

        void setImage(Context c, String image) {
            ImageView post_image = (ImageView) mView.findViewById(R.id.image);
            // Picasso fetches the image from its address in the background and sets it on the
            // card's image view.
            Picasso.with(c).load(image)
                    .into(post_image);
        }

        void setMajor_Address(String Major_Address) {
            TextView post_major_address = (TextView) mView.findViewById(R.id.Majoraddress);
            post_major_address.setText(Major_Address);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in onCreate is handled like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // super finishes this screen; MainPage is then started explicitly, so back and up both
        // lead to it.
        super.onBackPressed();
        Intent intent = new Intent(this, MainPage.class);
        startActivity(intent);
        finish();
    }
}
