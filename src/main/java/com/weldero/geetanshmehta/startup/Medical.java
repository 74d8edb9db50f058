/*
 * Lists the entries under the database's "Medicals" node as tappable cards ordered by their Votes
 * child, and offers a search by exact name with live suggestions. onCreate wires the views, starts
 * a listener that fills the suggestion list with every entry's Name, and hooks the search button
 * to search. onStart attaches the main list's adapter, and onStop releases it. search builds a
 * second adapter for the matches and shows it in a separate list. Tapping a card in either list
 * opens Medical_details with that entry's node key as the "List1" extra.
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

public class Medical extends AppCompatActivity {
    private RecyclerView RView;
    private RecyclerView PView;
    /**
     * Votes-ordered query over mDatabase, built in onCreate and read by every onStart, so it
     * exists before the first adapter needs it.
     */
    private Query mQuery;
    private AutoCompleteTextView searchData;
    private Button searchButton;
    private DatabaseReference mDatabase;
    /**
     * Points at the same node as mDatabase; onDestroy detaches autoListener through it.
     */
    private DatabaseReference autoDatabase;
    private ValueEventListener autoListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_vertical);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        RView = (RecyclerView) findViewById(R.id.vertical_list);
        PView = (RecyclerView) findViewById(R.id.search_list);
        mDatabase = FirebaseDatabase.getInstance().getReference().child("Medicals");
        // orderByChild sorts ascending, so an entry with Votes 3 is listed before one with Votes
        // 10, and entries without Votes come first.
        mQuery = mDatabase.orderByChild("Votes");
        searchData = (AutoCompleteTextView) findViewById(R.id.search_detail);
        // Capitalizes each typed word, which matters because search compares the text exactly with
        // stored names.
        searchData.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        searchButton = (Button) findViewById(R.id.search_submit);
        autoDatabase = FirebaseDatabase.getInstance().getReference().child("Medicals");


        // Starts empty; the listener below fills it, and the text field filters it against what
        // the user types.
        final ArrayAdapter autoComplete = new ArrayAdapter(this, android.R.layout.simple_list_item_1);

        // Fires once with the whole node and again on every change under it, so suggestions stay
        // current until onDestroy removes the listener.
        autoListener = autoDatabase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each delivery carries the whole node, so clearing first keeps a name from being
                // listed twice.
                autoComplete.clear();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    String p = postSnapshot.child("Name").getValue(String.class);
                    // Children without a Name string are skipped, so every suggestion is a name
                    // that search can match.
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
                // Whatever the field holds is searched, whether it was picked from the suggestions
                // or typed by hand.
                String keyword = searchData.getText().toString();
                search(keyword);
            }
        });


        RView.setLayoutManager(new LinearLayoutManager(this));
        PView.setLayoutManager(new LinearLayoutManager(this));


    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new adapter on each start, bound to the Votes query; FirebaseUI keeps its rows in step
        // with the database while it is attached.
        FirebaseRecyclerAdapter<Shop_model, BlogViewHolder> firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Shop_model, BlogViewHolder>(
                Shop_model.class,
                R.layout.shop_card_vertical,
                BlogViewHolder.class,
                mQuery
        ) {
            @Override
            protected void populateViewHolder(BlogViewHolder viewHolder, Shop_model model, int position) {
                // The row's node key under Medicals is what Medical_details uses to find the entry
                // and its comments.
                final String post_key = getRef(position).getKey();
                viewHolder.setImage(getApplicationContext(), model.getImage());
                viewHolder.setName(model.getName());
                viewHolder.setRating(model.getRating());
                viewHolder.setMajor_Address(model.getMajor_Address());
                viewHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Medical.this, Medical_details.class);
                        intent.putExtra("List1", post_key);
                        startActivity(intent);
                        // Finishing removes this list; Medical_details starts a new Medical when
                        // the user goes back, so the list is rebuilt instead of stacked twice.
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
        // PView has an adapter only after at least one search, hence the null check.
        if (PView.getAdapter() != null) {
            ((FirebaseRecyclerAdapter) PView.getAdapter()).cleanup();
        }
    }

    public void search(String keyword) {

        // equalTo matches the whole Name exactly and with case: "Central Pharmacy" finds that
        // entry but not "central pharmacy" or "Central".
        Query lastQuery = mDatabase.orderByChild("Name").equalTo(keyword);
        // Search rows bind through Electronics.BlogViewHolder, which offers the same setters used
        // below.
        FirebaseRecyclerAdapter<Shop_model, Electronics.BlogViewHolder> firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Shop_model, Electronics.BlogViewHolder>(

                Shop_model.class,
                R.layout.shop_card_vertical,
                Electronics.BlogViewHolder.class,
                lastQuery
        ) {
            @Override
            protected void populateViewHolder(Electronics.BlogViewHolder viewHolder, Shop_model model, int position) {
                final String post_key = getRef(position).getKey();
                viewHolder.setImage(getApplicationContext(), model.getImage());
                viewHolder.setName(model.getName());
                viewHolder.setRating(model.getRating());
                viewHolder.setMajor_Address(model.getMajor_Address());
                viewHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Medical.this, Medical_details.class);
                        intent.putExtra("List1", post_key);
                        // Unlike a main-list tap, this one leaves Medical running beneath the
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
     * Holds one card's root view; each setter looks up its child view by id on every call.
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
            // Picasso loads the image from its address in the background and places it in the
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
        // The action bar's up arrow, enabled in onCreate, acts the same as the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // super finishes this screen; MainPage is then started explicitly, so back and up both
        // land there.
        super.onBackPressed();
        Intent intent = new Intent(this, MainPage.class);
        startActivity(intent);
        finish();
    }
}
