/*
 * Lists entries under "Garments" ordered by "Votes" and adds a name search with suggestions. A
 * value listener on the same node keeps an autocomplete adapter filled with every entry's "Name".
 * The search button builds a second adapter over an exact-match query on "Name" and shows it in
 * PView, while RView keeps the full list. onStart and onStop create and release the main list's
 * adapter; each search releases the previous result adapter, and onDestroy releases the last one
 * together with the suggestion listener. Taps in either list open Garments_details with the entry
 * key under "List2".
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

public class Garments extends AppCompatActivity {
    /**
     * Both refer to the "Garments" node; autoDatabase is kept so onDestroy can remove autoListener
     * from it.
     */
    private DatabaseReference mDatabase, autoDatabase;
    private ValueEventListener autoListener;
    /**
     * RView shows the full list; PView shows the results of the last search.
     */
    private RecyclerView RView, PView;
    private Query mQuery;
    private AutoCompleteTextView searchData;
    private Button searchButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_vertical);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        RView = (RecyclerView) findViewById(R.id.vertical_list);
        PView = (RecyclerView) findViewById(R.id.search_list);
        mDatabase = FirebaseDatabase.getInstance().getReference().child("Garments");
        searchData = (AutoCompleteTextView) findViewById(R.id.search_detail);
        // Asks the keyboard to capitalise the first letter. The search compares Name exactly, case
        // included, so "shirt" would not match an entry named "Shirt".
        searchData.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        searchButton = (Button) findViewById(R.id.search_submit);
        autoDatabase = FirebaseDatabase.getInstance().getReference().child("Garments");
        // A raw ArrayAdapter of names; clear and add each notify the dropdown by default, so the
        // suggestions follow the database.
        final ArrayAdapter autoComplete = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        // This listener runs on every change under "Garments". Each run refills the suggestion
        // adapter with every entry's "Name".
        autoListener = autoDatabase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                autoComplete.clear();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    String name = snapshot.child("Name").getValue(String.class);
                    // Entries without a "Name" child are skipped, because getValue(String.class)
                    // gives null when the child is absent.
                    if (name != null) {
                        autoComplete.add(name);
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

                // Passed untrimmed: "Shirt " with a trailing space matches only a Name that also
                // ends in a space.
                String text = searchData.getText().toString();
                search(text);

            }
        });

        // Ascending order of "Votes", so the fewest votes come first.
        mQuery = mDatabase.orderByChild("Votes");
        RView.setLayoutManager(new LinearLayoutManager(this));
        PView.setLayoutManager(new LinearLayoutManager(this));


    }

    @Override
    protected void onStart() {
        super.onStart();
        FirebaseRecyclerAdapter<Shop_model, BlogViewHolder> firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Shop_model, BlogViewHolder>(Shop_model.class, R.layout.shop_card_vertical, BlogViewHolder.class, mQuery) {
            @Override
            protected void populateViewHolder(BlogViewHolder viewHolder, Shop_model model, int position) {
                // Key of this row's entry, captured for its click handler.
                final String post1_key = getRef(position).getKey();

                viewHolder.setName(model.getName());
                // The rating is shown as text; the model's getRating value goes straight into a
                // TextView.
                viewHolder.setRating(model.getRating());
                viewHolder.setMajor_Address(model.getMajor_Address());
                viewHolder.setImage(getApplicationContext(), model.getImage());

                viewHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Garments.this, Garments_details.class);
                        intent.putExtra("List2", post1_key);
                        startActivity(intent);
                        // Finishes this screen after starting the details screen, so the list is
                        // not left below it.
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
        // PView has no adapter until the first search runs, so the cast is only made when one
        // exists.
        if (PView.getAdapter() != null) {
            ((FirebaseRecyclerAdapter) PView.getAdapter()).cleanup();
        }
    }

    public void search(String str) {
        // Selects entries whose "Name" equals str exactly; if several shops share that name, all
        // of them appear.
        Query query = mDatabase.orderByChild("Name").equalTo(str);
        // Result rows use the same shop_card_vertical layout as the main list but are bound
        // through Electronics.BlogViewHolder.
        FirebaseRecyclerAdapter<Shop_model, Electronics.BlogViewHolder> firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Shop_model, Electronics.BlogViewHolder>
                (Shop_model.class, R.layout.shop_card_vertical, Electronics.BlogViewHolder.class, query) {
            @Override
            protected void populateViewHolder(Electronics.BlogViewHolder viewHolder, Shop_model model, int position) {
                final String post_key = getRef(position).getKey();
                viewHolder.setImage(getApplicationContext(), model.getImage());
                viewHolder.setName(model.getName());
                viewHolder.setRating(model.getRating());
                viewHolder.setMajor_Address(model.getMajor_Address());


                viewHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view2) {
                        Intent intent = new Intent(Garments.this, Garments_details.class);
                        intent.putExtra("List2", post_key);
                        // Unlike the main list, this path leaves Garments open below the details
                        // screen.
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
     * Holder for shop_card_vertical rows. setName and setRating are private but still callable
     * from the adapter in Garments, since an enclosing class can reach a nested class's private
     * members.
     */
    public static class BlogViewHolder extends RecyclerView.ViewHolder {
        View mView;

        public BlogViewHolder(View itemView) {
            super(itemView);
            mView = itemView;

        }

        private void setName(String Title) {
            TextView title = (TextView) mView.findViewById(R.id.Title);
            title.setText(Title);
        }

        private void setRating(String Rating) {
            TextView rating = (TextView) mView.findViewById(R.id.Rating);
            rating.setText(Rating);
        }

        /**
         * Loads the image URL asynchronously with Picasso into the row's image view.
         */
        void setImage(Context ctx, String Image) {
            ImageView image = (ImageView) mView.findViewById(R.id.image);
            Picasso.with(ctx).load(Image).into(image);
        }

        void setMajor_Address(String Major_Address) {
            TextView majoraddress = (TextView) mView.findViewById(R.id.Majoraddress);
            majoraddress.setText(Major_Address);
        }
    }
}
