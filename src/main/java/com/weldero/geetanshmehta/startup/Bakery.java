/*
 * Lists the entries under the database's "Bakery" node ordered by their "Votes" child, suggests
 * names in the search field from that same node, and shows exact-name search results in a second
 * list. onCreate wires the views, starts the live suggestion listener and builds the vote-ordered
 * query. onStart then gives the main list a fresh adapter, which onStop cleans up. search() swaps
 * the search list's adapter and cleans up the one it replaces. Tapping a card in either list opens
 * Bakery_details with the entry's key under "List1", and onDestroy removes the suggestion listener
 * and the last search adapter.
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

public class Bakery extends AppCompatActivity {


    /**
     * Reference to the Bakery entries; both the vote-ordered query and each name search are built
     * from it.
     */
    private DatabaseReference mDatabase;
    private RecyclerView RView;
    private RecyclerView PView;
    private Button searchButton;
    private AutoCompleteTextView searchData;
    /**
     * Separate reference that carries the suggestion listener, so onDestroy can remove that
     * listener from the same location.
     */
    private DatabaseReference autoDatabase;
    private ValueEventListener autoListener;

    /**
     * Built once in onCreate and reused by every adapter onStart creates. Ordering is ascending,
     * so the fewest votes come first and entries with no "Votes" child come before all of them.
     */
    private Query mQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_vertical);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RView = (RecyclerView) findViewById(R.id.vertical_list);
        PView= (RecyclerView) findViewById(R.id.search_list);

        mDatabase = FirebaseDatabase.getInstance().getReference().child("Bakery");
        searchData = (AutoCompleteTextView) findViewById(R.id.search_detail);
        // Search matches Name exactly and case-sensitively, so the keyboard is asked to capitalize
        // each word; for example, "cake house" would not find "Cake House".
        searchData.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        searchButton = (Button) findViewById(R.id.search_submit);


        autoDatabase = FirebaseDatabase.getInstance().getReference().child("Bakery");

        // Starts empty; the listener below fills it, and it is attached to the search field once
        // the listener is registered.
        final ArrayAdapter<String> autoComplete = new ArrayAdapter<String>(Bakery.this, android.R.layout.simple_list_item_1);
        autoListener = autoDatabase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                Iterable<DataSnapshot> dataSnapshotItr = dataSnapshot.getChildren();

                // The listener fires on every change to the node, so the list is rebuilt from
                // scratch each time instead of gaining duplicates.
                autoComplete.clear();
                for (DataSnapshot snapshot : dataSnapshotItr) {
                    String value = snapshot.child("Name").getValue(String.class);

                    // Children without a string "Name" value are left out of the suggestions.
                    if (value != null) {
                        autoComplete.add(value);
                    }
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {}
        });

        searchData.setAdapter(autoComplete);

         /*When search button is clicked then onClick driver method called*/
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The text is passed untrimmed, so a trailing space makes the exact match fail.
                String keyword = searchData.getText().toString();
                search(keyword);
            }
        });


        mQuery = mDatabase.orderByChild("Votes");
        PView.setLayoutManager(new LinearLayoutManager(this));
        RView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A new adapter is created on every start and its listeners are released in onStop.
        FirebaseRecyclerAdapter<Shop_model,BlogViewHolder> firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Shop_model, BlogViewHolder>(
                Shop_model.class,
                R.layout.shop_card_vertical,
                BlogViewHolder.class,
                mQuery


        ) {
            @Override
            protected void populateViewHolder(BlogViewHolder viewHolder, Shop_model model, int position) {
                // The entry's database key is captured here so the click handler can pass it on.
                final String post_key =getRef(position).getKey();
                viewHolder.setImage(getApplicationContext(),model.getImage());
                viewHolder.setName(model.getName());
                viewHolder.setRating(model.getRating());
                viewHolder.setMajor_Address(model.getMajor_Address());


                viewHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent=new Intent(Bakery.this,Bakery_details.class);
                        intent.putExtra("List1",post_key);
                        startActivity(intent);
                        // The list screen closes when an entry opens; Bakery_details starts a new
                        // Bakery when the user goes back.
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
        if (PView.getAdapter() != null) {
            ((FirebaseRecyclerAdapter) PView.getAdapter()).cleanup();
        }
    }


    /**
     * Shared by both lists. Each setter looks its view up inside the card on every bind.
     */
    public static class BlogViewHolder extends RecyclerView.ViewHolder{

        View mView;

        public BlogViewHolder(View itemView) {
            super(itemView);

            mView=itemView;
        }

        void setName(String name){

            TextView Title = (TextView) mView.findViewById(R.id.Title);
            Title.setText(name);
        }

        void setRating(String rating){
            TextView Rating = (TextView) mView.findViewById(R.id.Rating);
            Rating.setText(rating);
        }


        void setImage(Context ctx, String image){

            ImageView image1=(ImageView)mView.findViewById(R.id.image);
            // Picasso loads the image from the given location asynchronously into the card.
            Picasso.with(ctx).load(image).into(image1);

        }



        void setMajor_Address(String major_address){

            TextView post_address=(TextView)mView.findViewById(R.id.Majoraddress);
            post_address.setText(major_address);
        }


    }

    public void search(final String keyword) {

        // Matches only entries whose "Name" equals the keyword exactly.
        Query query = mDatabase.orderByChild("Name").equalTo(keyword);

        FirebaseRecyclerAdapter<Shop_model,BlogViewHolder> firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Shop_model, BlogViewHolder>(
                Shop_model.class,
                R.layout.shop_card_vertical,
                BlogViewHolder.class,
                query


        ) {
            @Override
            protected void populateViewHolder(BlogViewHolder viewHolder, Shop_model model, int position) {
                final String post_key =getRef(position).getKey();
                viewHolder.setImage(getApplicationContext(),model.getImage());
                viewHolder.setName(model.getName());
                viewHolder.setRating(model.getRating());
                viewHolder.setMajor_Address(model.getMajor_Address());


                viewHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent=new Intent(Bakery.this,Bakery_details.class);
                        intent.putExtra("List1",post_key);
                        // Unlike the main list, opening a search result leaves this screen
                        // running.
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
    public boolean onOptionsItemSelected(MenuItem item){

        // The action bar's Up arrow behaves the same as the back button.
        if (item.getItemId() == android.R.id.home) {


            onBackPressed();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the normal back handling, MainPage is started as a new screen and this one is
        // finished.
        startActivity(new Intent(Bakery.this,MainPage.class));
        finish();
    }

}
