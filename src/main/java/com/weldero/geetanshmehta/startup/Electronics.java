/*
 * Lists the shops stored under the database's Electronics node as cards and lets the user search
 * them by name. onCreate sets up both lists, a live source of name suggestions for the search box
 * and the vote-ordered query. onStart binds that query to the main list and onStop releases it, so
 * the main list listens only while the screen is visible. Each search builds a fresh adapter for
 * the second list and releases the one it replaces, and onDestroy releases the last one along with
 * the suggestions' listener. Tapping a card opens Shop_details with the tapped entry's database
 * key.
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

public class Electronics extends AppCompatActivity {

    /**
     * Main list of all entries, given a new adapter in every onStart.
     */
    private RecyclerView RView;
    /**
     * Search results list, which has no adapter until the first search.
     */
    private RecyclerView PView;
    private DatabaseReference mDatabase;
    private DatabaseReference autoDatabase;
    /**
     * Kept so onDestroy can detach this same listener from autoDatabase.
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
        mDatabase = FirebaseDatabase.getInstance().getReference().child("Electronics");

        searchData = (AutoCompleteTextView) findViewById(R.id.search_detail);
        // Name matching in search is case-sensitive, and this asks the keyboard to capitalize each
        // word as it is typed.
        searchData.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        searchButton = (Button) findViewById(R.id.search_submit);

        autoDatabase = FirebaseDatabase.getInstance().getReference().child("Electronics");
        final ArrayAdapter autoComplete = new ArrayAdapter(this,android.R.layout.simple_list_item_1);
        // This fires once with the current children and again after every change anywhere under
        // the node. Each time it refills the suggestions with every child's "Name".
        autoListener = autoDatabase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Clearing first keeps each refill from piling onto the last one. An entry without
                // a Name adds nothing, and two entries with the same name add it twice.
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

        // The text field filters these names against what the user types and offers the matches.
        searchData.setAdapter(autoComplete);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String search_detail = searchData.getText().toString();
                // Only the button runs a search; picking a suggestion just fills the field.
                search(search_detail);
            }
        });

        // A RecyclerView shows no items until it has a layout manager, so both lists get one here.
        RView.setLayoutManager(new LinearLayoutManager(this));
        PView.setLayoutManager(new LinearLayoutManager(this));

        // Firebase sorts ascending, so the entries with the fewest votes come first, and entries
        // lacking Votes come before them.
        mQuery = mDatabase.orderByChild("Votes");
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The adapter keeps listening to mQuery and updates the cards as entries change, until
        // onStop calls cleanup.
        FirebaseRecyclerAdapter<Shop_model, BlogViewHolder> firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Shop_model, BlogViewHolder>(
                Shop_model.class,
                R.layout.shop_card_vertical,
                BlogViewHolder.class,
                mQuery
        ) {
            @Override
            protected void populateViewHolder(BlogViewHolder viewHolder, Shop_model model, int position) {

                // The entry's key under Electronics is what Shop_details receives as "List1".
                final String post_key=getRef(position).getKey();

                viewHolder.setImage(getApplicationContext(), model.getImage());
                viewHolder.setName(model.getName());
                viewHolder.setRating(model.getRating());
                viewHolder.setMajor_Address(model.getMajor_Address());

                viewHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent electronics_details=new Intent(Electronics.this,Shop_details.class);
                        electronics_details.putExtra("List1",post_key);
                        startActivity(electronics_details);
                        // Finishing removes this screen from the back stack as the details screen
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
        if (PView.getAdapter() != null) {
            ((FirebaseRecyclerAdapter) PView.getAdapter()).cleanup();
        }
    }

    public void search(String search_detail){
        // Same holder class as the main list, so the result cards are bound the same way.
        Class viewholder=BlogViewHolder.class;
        Query shopQuery = mDatabase.orderByChild("Name").startAt(search_detail).endAt(search_detail+"\uf8ff");
        FirebaseRecyclerAdapter<Shop_model,BlogViewHolder> firebaseRecycleradapter = new FirebaseRecyclerAdapter<Shop_model, BlogViewHolder>(
                Shop_model.class,
                R.layout.shop_card_vertical,
                viewholder,
                shopQuery
                ) {
            @Override
            protected void populateViewHolder(BlogViewHolder viewHolder, Shop_model model, int position) {

                final String post_key=getRef(position).getKey();

                viewHolder.setImage(getApplicationContext(), model.getImage());
                viewHolder.setName(model.getName());
                viewHolder.setRating(model.getRating());
                viewHolder.setMajor_Address(model.getMajor_Address());

                viewHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent electronics_details=new Intent(Electronics.this,Shop_details.class);
                        electronics_details.putExtra("List1",post_key);
                        // Unlike the main list's click, this does not finish, so this screen stays
                        // beneath the details screen.
                        startActivity(electronics_details);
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
        // The action bar's up arrow is routed through onBackPressed, so both ways out behave
        // alike.
        if (item.getItemId()==android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen, and MainPage is then started on top, so Back always lands on
        // MainPage whatever lay below.
        super.onBackPressed();
        Intent mainPageIntent=new Intent(Electronics.this,MainPage.class);
        startActivity(mainPageIntent);
        finish();
    }

    /**
     * FirebaseRecyclerAdapter creates holders from this class by reflection, so it stays public
     * static with a constructor taking one View. Footwear's search also binds its cards through
     * it.
     */
    public static class BlogViewHolder extends RecyclerView.ViewHolder {

        /**
         * The card's root view; each setter looks up its child by id on every bind.
         */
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
            // Picasso fetches the image in the background and places it in the view when it
            // arrives.
            Picasso.with(context).load(image).into(imageView);
        }

        void setMajor_Address(String address){
            TextView hotel_address = (TextView) mView.findViewById(R.id.Majoraddress);
            hotel_address.setText(address);
        }
    }

}
