/*
 * Lists the shops under the database's Footwear node as cards and searches them by exact name.
 * onCreate builds the vote-ordered query, a live source of name suggestions for the search box and
 * the click handler that runs search. onStart binds the query to the main list and onStop releases
 * it. Each search replaces the result list's adapter and releases the old one, and onDestroy ends
 * the last search and the suggestions listener. Cards in either list open Footwear_details with
 * the entry's database key.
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

public class Footwear extends AppCompatActivity {

    private RecyclerView RView;
    /**
     * Holds search results; it has no adapter until the first search runs.
     */
    private RecyclerView PView;
    private DatabaseReference mDatabase;
    private DatabaseReference autoDatabase;
    /**
     * Kept for onDestroy, which removes this exact listener.
     */
    private ValueEventListener autoListener;
    private Query mQuery;
    private AutoCompleteTextView searchData;
    private Button searchButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_vertical);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RView = (RecyclerView) findViewById(R.id.vertical_list);
        PView=(RecyclerView) findViewById(R.id.search_list);
        mDatabase = FirebaseDatabase.getInstance().getReference().child("Footwear");
        // Firebase sorts ascending, so the least-voted entries show first, with entries lacking
        // Votes ahead of them. Prepared here once; each onStart reuses it.
        mQuery = mDatabase.orderByChild("Votes");

        searchData = (AutoCompleteTextView) findViewById(R.id.search_detail);
        // The search matches case exactly, and this asks the keyboard to capitalize each word.
        searchData.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        searchButton = (Button) findViewById(R.id.search_submit);

        // A second reference to the same Footwear node, used only for the suggestions listener.
        autoDatabase = FirebaseDatabase.getInstance().getReference().child("Footwear");
        final ArrayAdapter autoComplete = new ArrayAdapter(this,android.R.layout.simple_list_item_1);
        // This fires once with the current children and again after each change. Each time it
        // refills the suggestions with every "Name".
        autoListener = autoDatabase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Without the clear, each update would append a second copy of every name. Entries
                // missing a Name are skipped, while shared names appear once per entry.
                autoComplete.clear();
                for(DataSnapshot ds : dataSnapshot.getChildren()){
                    String Name = ds.child("Name").getValue(String.class);
                    if (Name != null) {
                        autoComplete.add(Name);
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // The field compares typed text against these names and shows the matching ones as
        // suggestions.
        searchData.setAdapter(autoComplete);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String search_detail = searchData.getText().toString();
                // Choosing a suggestion only fills the field; the search starts from this button.
                search(search_detail);
            }
        });

        RView.setLayoutManager(new LinearLayoutManager(this));
        // Each list needs a layout manager before it can show any items.
        PView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onStart() {
        super.onStart();

        // This adapter follows mQuery live, adding, moving and removing cards as the data changes,
        // until onStop calls cleanup.
        FirebaseRecyclerAdapter<Shop_model, BlogViewHolder> firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Shop_model, BlogViewHolder>(
                Shop_model.class,
                R.layout.shop_card_vertical,
                BlogViewHolder.class,
                mQuery
        ) {
            @Override
            protected void populateViewHolder(BlogViewHolder viewHolder, Shop_model model, int position) {

                // The entry's key under Footwear, handed to Footwear_details as "List1".
                final String post_key=getRef(position).getKey();

                viewHolder.setImage(getApplicationContext(), model.getImage());
                viewHolder.setName(model.getName());
                viewHolder.setRating(model.getRating());
                viewHolder.setMajor_Address(model.getMajor_Address());

                viewHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent detailIntent=new Intent(Footwear.this,Footwear_details.class);
                        detailIntent.putExtra("List1",post_key);
                        startActivity(detailIntent);
                        // The list screen closes as the details open, so it is not left on the
                        // back stack.
                        finish();
                    }
                });

            }
        };
        // A new adapter replaces the one released in onStop, so the list listens again.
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
        if (PView.getAdapter() != null) {
            ((FirebaseRecyclerAdapter) PView.getAdapter()).cleanup();
        }
    }

    /**
     * Builds a one-off adapter for the typed name and swaps it into the results list, leaving the
     * main list as it is.
     */
    public void search(String search_detail){
        // The cards here are bound through Electronics.BlogViewHolder, not this class's own
        // holder. Both set the same view ids.
        // This matches whole, case-sensitive names only. "Nike" finds "Nike" but not "Nike Store"
        // or "nike". An empty input matches only names that are empty strings.
        Query shopQuery = mDatabase.orderByChild("Name").equalTo(search_detail);
        FirebaseRecyclerAdapter<Shop_model,Electronics.BlogViewHolder> firebaseRecycleradapter = new FirebaseRecyclerAdapter<Shop_model, Electronics.BlogViewHolder>(
                Shop_model.class,
                R.layout.shop_card_vertical,
                Electronics.BlogViewHolder.class,
                shopQuery
        ) {
            @Override
            protected void populateViewHolder(Electronics.BlogViewHolder viewHolder, Shop_model model, int position) {

                // Same key the main list passes, so either list opens the same details screen for
                // an entry.
                final String post_key=getRef(position).getKey();

                viewHolder.setImage(getApplicationContext(), model.getImage());
                viewHolder.setName(model.getName());
                viewHolder.setRating(model.getRating());
                viewHolder.setMajor_Address(model.getMajor_Address());

                viewHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent detailIntent=new Intent(Footwear.this,Footwear_details.class);
                        detailIntent.putExtra("List1",post_key);
                        // The click does not finish here, so this screen and its results stay
                        // below the details screen.
                        startActivity(detailIntent);
                    }
                });
            }
        };
        // The results it replaces stop listening.
        if (PView.getAdapter() != null) {
            ((FirebaseRecyclerAdapter) PView.getAdapter()).cleanup();
        }
        PView.setAdapter(firebaseRecycleradapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        if (item.getItemId()==android.R.id.home) {
            // Up in the action bar takes the same path as the Back button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen and MainPage is then started, so leaving always lands on a
        // MainPage screen.
        super.onBackPressed();
        Intent mainPageIntent=new Intent(Footwear.this,MainPage.class);
        startActivity(mainPageIntent);
        finish();
    }

    /**
     * The main list's adapter builds this holder by reflection, so it keeps its public static form
     * and single-View constructor. It sets the same view ids as Electronics.BlogViewHolder.
     */
    public static class BlogViewHolder extends RecyclerView.ViewHolder {

        View mView;

        public BlogViewHolder(View itemView) {
            super(itemView);
            mView=itemView;
        }

        void setName(String name){
            TextView post_title = (TextView) mView.findViewById(R.id.Title);
            post_title.setText(name);
        }

        void setRating(String rating){
            TextView post_rating = (TextView) mView.findViewById(R.id.Rating);
            post_rating.setText(rating);
        }

        void setImage(Context context, String image){
            ImageView imageView = (ImageView) mView.findViewById(R.id.image);
            // Picasso loads the image in the background and fills the view when done.
            Picasso.with(context).load(image).into(imageView);
        }

        void setMajor_Address(String address){
            TextView hotel_address = (TextView) mView.findViewById(R.id.Majoraddress);
            hotel_address.setText(address);
        }
    }

}
