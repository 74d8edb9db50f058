/*
 * Lists the entries under the NewInUdaipur node, ordered by their Votes child, and lets the user
 * search them by exact name. onCreate wires the views, the search button and a live listener that
 * keeps the search box's suggestions in step with every entry's Name. onStart attaches the main
 * list adapter and onStop releases it, so the list listens only while the screen is visible.
 * Tapping a card in either list opens New_In_Udaipur_details with the entry's database key as the
 * List1 extra. Back and the up arrow both lead to MainPage.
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

public class New_In_Udaipur extends AppCompatActivity {
    /**
     * RView holds the full list and PView the search results, and each gets its own adapter.
     */
    private RecyclerView RView,PView;
    /**
     * Both point at the same NewInUdaipur node; autoDatabase is where the suggestion listener is
     * registered, and onDestroy removes it from there.
     */
    private DatabaseReference mDatabase,autoDatabase;
    /**
     * Kept so onDestroy can remove this exact listener.
     */
    private ValueEventListener autoListener;
    private AutoCompleteTextView searchData;
    private Query mQuery;
    private Button searchButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_vertical);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        RView=(RecyclerView) findViewById(R.id.vertical_list);
        PView=(RecyclerView) findViewById(R.id.search_list);
        mDatabase= FirebaseDatabase.getInstance().getReference().child("NewInUdaipur");
        // Firebase sorts ascending by Votes, so entries with fewer votes come first, and children
        // with no Votes child sort before all others.
        mQuery=mDatabase.orderByChild("Votes");
        searchData =(AutoCompleteTextView) findViewById(R.id.search_detail);
        // Plain text, and the keyboard is asked to capitalize the first letter, so a typed "cafe"
        // starts out as "Cafe"; this matters because the search below matches names exactly.
        searchData.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        searchButton=(Button) findViewById(R.id.search_submit);
        autoDatabase= FirebaseDatabase.getInstance().getReference().child("NewInUdaipur");
        // Holds the suggestion strings; the text view filters them against what is typed.
        final ArrayAdapter autoComplete = new ArrayAdapter(this,android.R.layout.simple_list_item_1);
        autoListener = autoDatabase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each change delivers the whole node again, so the old names are dropped first;
                // without the clear, every update would append duplicates.
                autoComplete.clear();
                for(DataSnapshot snapshot: dataSnapshot.getChildren()){
                    String name = snapshot.child("Name").getValue(String.class);
                    // Children without a Name string are skipped rather than added as null
                    // suggestions.
                    if (name != null) {
                        autoComplete.add(name);
                    }
                }
            }

            // Read errors are ignored, and the suggestions keep their last contents.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        searchData.setAdapter(autoComplete);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is passed as typed, without trimming, so a trailing space makes the
                // exact match fail.
                String det=searchData.getText().toString();
                search(det);
            }
        });

        // Each RecyclerView needs a layout manager before it can show items; both are vertical
        // lists.
        PView.setLayoutManager(new LinearLayoutManager(this));
        RView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new adapter is built on every start because onStop cleans up the previous one; it
        // listens to mQuery and refreshes the cards as entries change.
        FirebaseRecyclerAdapter adapter = new FirebaseRecyclerAdapter<Shop_model, New_In_Udaipur.BlogViewHolder>(
                Shop_model.class,R.layout.shop_card_vertical,New_In_Udaipur.BlogViewHolder.class,mQuery )
        {
            @Override
            protected void populateViewHolder(New_In_Udaipur.BlogViewHolder viewHolder, Shop_model model, int position) {
                // getRef(position) is the reference of the child shown at this position, so its
                // key is the node name under NewInUdaipur that the details screen reads back.
                final String post_key = getRef(position).getKey();

                // The application context is handed to Picasso, which loads the Image URL into the
                // card's image view.
                viewHolder.setImage(getApplicationContext(),model.getImage());
                viewHolder.setName(model.getName());
                viewHolder.setRating(model.getRating());
                viewHolder.setMajor_Address(model.getMajor_Address());
                viewHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opening from the main list leaves this screen on the back stack, while
                        // opening from the search results finishes it.
                        Intent open =new Intent(New_In_Udaipur.this,New_In_Udaipur_details.class);
                        open.putExtra("List1",post_key);//extra is paired to every new activity. it extras infomation between activities
                        startActivity(open);
                    }
                });
            }

        };
        RView.setAdapter(adapter);}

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
     * Must stay public static with a public one-View constructor, because the adapter creates
     * holders from the class object by reflection; each setter looks up its view inside the card
     * by id on every bind.
     */
    public static class BlogViewHolder extends RecyclerView.ViewHolder{
        View mView;
        public BlogViewHolder(View itemView) {
            super(itemView);
            mView= itemView;

        }
        void setName(String name){
            TextView post_title=(TextView)mView.findViewById(R.id.Title);
            post_title.setText(name);
        }
        void setRating(String rating){
            TextView post_rating=(TextView)mView.findViewById(R.id.Rating);
            post_rating.setText(rating);
        }
        void setImage(Context ctx,String Image)
        {
            ImageView post_image =(ImageView)mView.findViewById(R.id.image);
            Picasso.with(ctx).load(Image).into(post_image);
        }
        void setMajor_Address(String major_address){
            TextView post_address=(TextView)mView.findViewById(R.id.Majoraddress);
            post_address.setText(major_address);
        }
    }
    public void search(String query){
        // This local query shadows the field; equalTo on Name matches only children whose Name is
        // exactly the text, case included, so "cafe" finds nothing when the stored name is "Cafe".
        Query mQuery=mDatabase.orderByChild("Name").equalTo(query);

        // The results use Bakery's holder class with the same shop card layout and the same four
        // setters.
        FirebaseRecyclerAdapter adapter = new FirebaseRecyclerAdapter<Shop_model, Bakery.BlogViewHolder>(
                Shop_model.class,R.layout.shop_card_vertical,Bakery.BlogViewHolder.class,mQuery )
        {
            @Override
            protected void populateViewHolder(Bakery.BlogViewHolder viewHolder, Shop_model model, int position) {
                final String post_key = getRef(position).getKey();
                viewHolder.setImage(getApplicationContext(),model.getImage());
                viewHolder.setName(model.getName());
                viewHolder.setRating(model.getRating());
                viewHolder.setMajor_Address(model.getMajor_Address());
                viewHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent open =new Intent(New_In_Udaipur.this,New_In_Udaipur_details.class);
                        open.putExtra("List1",post_key);//extra is paired to every new activity. it extras infomation between activities
                        startActivity(open);
                        // Opening a search result also finishes this screen, and the details
                        // screen's back action then starts a fresh copy of it.
                        finish();
                    }
                });
            }

        };
        // The results it replaces stop listening.
        if (PView.getAdapter() != null) {
            ((FirebaseRecyclerAdapter) PView.getAdapter()).cleanup();
        }
        PView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow in the action bar goes to the same handler as the back key.
        if (item.getItemId() == android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling finishes this screen, MainPage is started explicitly, so
        // back lands there whatever the back stack holds.
        Intent i=new Intent(New_In_Udaipur.this,MainPage.class);
        startActivity(i);
        finish();
    }

}
