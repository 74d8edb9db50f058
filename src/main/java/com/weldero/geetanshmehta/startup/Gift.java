/*
 * Lists entries under the Gifts node sorted by their Votes child, suggests names from the same
 * node, and shows exact-name search results in a second list. onCreate wires the search box, whose
 * suggestion adapter a live listener on Gifts refills, and the search button, which passes the
 * typed text to search. onStart attaches the main list adapter and onStop cleans it up. onDestroy
 * detaches the suggestion listener and any search adapter. Tapping a row in either list opens
 * Gift_details with that row's key under "List1".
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

public class Gift extends AppCompatActivity {
    /**
     * Main list, ordered by Votes.
     */
    private RecyclerView RView;
    /**
     * Holds search results only; it stays empty until search runs.
     */
    private RecyclerView PView;

    private DatabaseReference mDatabase;
    /**
     * Same node as mDatabase, kept as its own reference for the suggestion listener.
     */
    private DatabaseReference autoDatabase;
    /**
     * Kept so that onDestroy can remove the suggestion listener from autoDatabase.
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
        PView = (RecyclerView) findViewById(R.id.search_list);
        mDatabase = FirebaseDatabase.getInstance().getReference().child("Gifts");
        // Sorts ascending by Votes, so with the default layout the lowest count sits on top.
        // Entries without a Votes child sort first.
        mQuery = mDatabase.orderByChild("Votes");
        searchData = (AutoCompleteTextView) findViewById(R.id.search_detail);
        // Capitalizes each typed word. search matches Name exactly and is case-sensitive, so "Gift
        // Shop" and "gift shop" are different queries.
        searchData.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        searchButton = (Button) findViewById(R.id.search_submit);
        autoDatabase = FirebaseDatabase.getInstance().getReference().child("Gifts");
        // Starts empty and is filled only by the listener below.
        final ArrayAdapter<String> autoComplete = new ArrayAdapter<>(this,android.R.layout.simple_list_item_1);
        // Every change under Gifts refills the suggestions with all names.
        autoListener = autoDatabase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Clearing first stops each refresh from stacking up. Three names stay three after
                // the next change, not six.
                autoComplete.clear();
                for (DataSnapshot postSnapShot : dataSnapshot.getChildren())
                {
                    String name =  postSnapShot.child("Name").getValue(String.class);
                    // A child with no Name gives null and adds no suggestion.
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
            public void onClick(View v) {
                // The text is searched as typed, without trimming, so a trailing space stops it
                // from equalling the stored name.
                String name = searchData.getText().toString();

                search(name);
            }
        });
        RView.setLayoutManager(new LinearLayoutManager(this));
        PView.setLayoutManager(new LinearLayoutManager(this));
    }
    /**
     * A new adapter is built on every start, because onStop cleans up the previous one.
     */
    @Override
    protected void onStart() {
        super.onStart();

        FirebaseRecyclerAdapter<Shop_model, BlogViewHolder> adapter = new FirebaseRecyclerAdapter<Shop_model, BlogViewHolder>(

                Shop_model.class,
                R.layout.shop_card_vertical,
                BlogViewHolder.class,
                mQuery

        ) {
            @Override
            protected void populateViewHolder(BlogViewHolder viewHolder, Shop_model model, int position) {

                // The row's database key is captured when the row binds and tells the detail
                // screen which entry to load.
                final String post_key = getRef(position).getKey();

                viewHolder.setImage(getApplicationContext(), model.getImage());
                viewHolder.setName(model.getName());
                viewHolder.setRating(model.getRating());
                viewHolder.setMajor_Address(model.getMajor_Address());



                viewHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent detailIntent = new Intent(Gift.this,Gift_details.class);
                        detailIntent.putExtra("List1",post_key);
                        startActivity(detailIntent);
                        // Opening an entry from the main list closes this screen; Gift_details
                        // starts a new Gift screen when the user goes back.
                        Gift.this.finish();


                    }
                });



            }
        };
        RView.setAdapter(adapter);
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
     * Queries Gifts for children whose Name equals s exactly and shows them in PView through a new
     * adapter. The rows use the shop_card_vertical layout and Electronics' view holder.
     */
    public void search (String s){

        Query query = mDatabase.orderByChild("Name").equalTo(s);

        FirebaseRecyclerAdapter<Shop_model, Electronics.BlogViewHolder> adapter = new FirebaseRecyclerAdapter<Shop_model, Electronics.BlogViewHolder>(

                Shop_model.class,
                R.layout.shop_card_vertical,
                Electronics.BlogViewHolder.class,
                query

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
                    public void onClick(View v) {

                        // Unlike the main list, opening a search result does not finish this
                        // screen.
                        Intent detailIntent = new Intent(Gift.this,Gift_details.class);
                        detailIntent.putExtra("List1",post_key);
                        startActivity(detailIntent);


                    }
                });



            }
        };

        // Each search puts a new adapter on PView. The main list in RView is left unchanged.
        // The results it replaces stop listening.
        if (PView.getAdapter() != null) {
            ((FirebaseRecyclerAdapter) PView.getAdapter()).cleanup();
        }
        PView.setAdapter(adapter);



    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed()
    {
        // The default back handling closes this screen; MainPage is then started afresh.
        super.onBackPressed();
        Intent go = new Intent(Gift.this,MainPage.class);
        startActivity(go);
        finish();


    }


    /**
     * Wraps one shop_card_vertical row; each setter finds its view by id on every call.
     */
    public static class BlogViewHolder extends RecyclerView.ViewHolder {

        View mView;
        public BlogViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
        }
        void setName(String name) {
            TextView post_title = (TextView) mView.findViewById(R.id.Title);
            post_title.setText(name);

        }

        void setRating(String rating) {
            TextView post_rating = (TextView) mView.findViewById(R.id.Rating);
            post_rating.setText(rating);


        }
        /**
         * Picasso fetches the URL off the main thread. The adapter passes the application context
         * here.
         */
        void setImage(Context ctx, String image) {
            ImageView post_image = (ImageView) mView.findViewById(R.id.image);
            Picasso.with(ctx).load(image).into(post_image);



        }
        void setMajor_Address(String major_address) {
            TextView news_Major_Address = (TextView) mView.findViewById(R.id.Majoraddress);
            news_Major_Address.setText(major_address);


        }



    }



}
