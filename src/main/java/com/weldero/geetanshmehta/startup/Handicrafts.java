/*
 * Lists every entry under the Handicrafts node of a Firebase Realtime Database and lets the user
 * search those entries by exact Name. onCreate wires the views and attaches a live listener that
 * fills the search box's suggestions with each entry's Name. It also hooks the button to search.
 * onStart builds a FirebaseRecyclerAdapter over the whole node for the main list, and onStop
 * cleans it up, so the two calls work as a pair. search swaps a second adapter into the results
 * list. Tapping a card in either list opens Handicrafts_details with the entry's key in the
 * "List1" extra and finishes this screen.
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

public class Handicrafts extends AppCompatActivity{

    /**
     * Root node for both the main list and every search query.
     */
    private DatabaseReference mDatabase;
    /**
     * Main list, fed by the adapter built in onStart.
     */
    private RecyclerView RView;
    /**
     * Results list, fed only by search.
     */
    private RecyclerView PView;
    /**
     * Entries ordered by their Votes child; set once in onCreate.
     */
    private Query mQuery;
    private AutoCompleteTextView searchData;
    private Button searchButton;
    /**
     * A second reference to the same node. It is kept with autoListener so that onDestroy can
     * detach exactly the listener that was attached.
     */
    private DatabaseReference autoDatabase;
    private ValueEventListener autoListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_vertical);
        // The up arrow this shows arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        RView =findViewById(R.id.vertical_list);
        PView=findViewById(R.id.search_list);
        mDatabase=FirebaseDatabase.getInstance().getReference().child("Handicrafts");
        searchData=findViewById(R.id.search_detail);
        // Capitalises each typed word. search compares Name with equalTo, so only a Name equal to
        // the typed text, case included, matches.
        searchData.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        searchButton=findViewById(R.id.search_submit);
        autoDatabase=FirebaseDatabase.getInstance().getReference().child("Handicrafts");
        // Final so that the anonymous listener can fill it. It stays empty until the first
        // onDataChange arrives.
        final ArrayAdapter<String> autoComplete=new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1);

        // This listener stays attached. It fires once with the current data and again after every
        // change under "Handicrafts". Each call clears the suggestions and adds every Name again.
        autoListener = autoDatabase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                autoComplete.clear();
                for(DataSnapshot ds:dataSnapshot.getChildren()){
                    // A child with no Name child gives null, which is left out.
                    String uName=ds.child("Name").getValue(String.class);
                    if (uName != null) {
                        autoComplete.add(uName);
                    }
                }
            }

            // A cancelled read, such as one refused by database rules, leaves the suggestions as
            // they last were.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        searchData.setAdapter(autoComplete);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is passed untrimmed, so a trailing space matches only a Name that ends
                // with the same space.
                String searchT=searchData.getText().toString();
                search(searchT);
            }

        });

        // A RecyclerView lays out nothing without a layout manager, so both lists get one here,
        // before any adapter is set.
        PView.setLayoutManager(new LinearLayoutManager(this));
        RView.setLayoutManager(new LinearLayoutManager(this));
        mQuery=mDatabase.orderByChild("Votes");

    }


    @Override
    protected void onStart() {
        super.onStart();
        // A new adapter is built on each start because onStop has cleaned up the previous one. It
        // watches every child of mDatabase and keeps the rows in step with database changes.
        FirebaseRecyclerAdapter<Shop_model,BlogViewHolder> firebaseRecyclerAdapter=
                new FirebaseRecyclerAdapter<Shop_model, BlogViewHolder>(Shop_model.class,R.layout.shop_card_vertical,BlogViewHolder.class,mDatabase
                ) {
                    @Override
                    protected void populateViewHolder(BlogViewHolder viewHolder, Shop_model model, int position) {
                        // The key is captured per bind because views are reused. The click
                        // listener is replaced on each bind, so a tap always opens the entry the
                        // row currently shows.
                        final String post_key=getRef(position).getKey();
                        viewHolder.setImage(getApplicationContext(),model.getImage());
                        viewHolder.setName(model.getName());
                        viewHolder.setRating(model.getRating());
                        viewHolder.setMajor_Address(model.getMajor_Address());
                        viewHolder.mView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent DetailIntent=new Intent(Handicrafts.this,Handicrafts_details.class);
                                DetailIntent.putExtra("List1",post_key);
                                startActivity(DetailIntent);
                                // Handicrafts_details starts a new Handicrafts when the user goes
                                // back, so this screen need not stay on the stack.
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
     * Shows the entries whose Name equals data exactly. Picking a full Name from the suggestions
     * shows every entry with that Name, while a prefix of it shows none. The query is live, so the
     * results change with the database while this adapter is set.
     */
    public void search(String data){
        FirebaseRecyclerAdapter<Shop_model,Electronics.BlogViewHolder> searchRecyclerAdapter=
                new FirebaseRecyclerAdapter<Shop_model,Electronics.BlogViewHolder>
                        (Shop_model.class,R.layout.shop_card_vertical,Electronics.BlogViewHolder.class,

                        mDatabase.orderByChild("Name").equalTo(data)) {
                    @Override
                    protected void populateViewHolder(Electronics.BlogViewHolder viewHolder, Shop_model model, int position) {
                        final String post_key=getRef(position).getKey();
                        viewHolder.setImage(getApplicationContext(),model.getImage());
                        viewHolder.setName(model.getName());
                        viewHolder.setRating(model.getRating());
                        viewHolder.setMajor_Address(model.getMajor_Address());
                        viewHolder.mView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent DetailIntent=new Intent(Handicrafts.this,Handicrafts_details.class);
                                DetailIntent.putExtra("List1",post_key);
                                startActivity(DetailIntent);
                                finish();
                            }
                        });
                    }
                };
        // The results it replaces stop listening.
        if (PView.getAdapter() != null) {
            ((FirebaseRecyclerAdapter) PView.getAdapter()).cleanup();
        }
        // The adapter stays until the next search or onDestroy; onStop does not clean it up.
        PView.setAdapter(searchRecyclerAdapter);

    }
    /**
     * The up arrow is handled exactly like Back; every other item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        if(id== android.R.id.home){
            onBackPressed();
            return true;
        }
        else return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen, and MainPage is then started explicitly, so
        // Back from here lands on MainPage rather than on whatever was below.
        super.onBackPressed();
        startActivity(new Intent(Handicrafts.this,MainPage.class));
        finish();
    }
    /**
     * Holds one shop_card_vertical card. Each setter looks up its child view by id on every call
     * instead of caching it.
     */
    public static class BlogViewHolder extends RecyclerView.ViewHolder{
        View mView;
        public BlogViewHolder(View itemView) {
            super(itemView);
            mView=itemView;

        }

        void setName(String name){
            TextView title=mView.findViewById(R.id.Title);
            title.setText(name);

        }
        /**
         * The rating arrives as a String and is shown as given.
         */
        void setRating(String rating){
            TextView Rating=(TextView)mView.findViewById(R.id.Rating);
            Rating.setText(rating);
        }
        /**
         * Picasso loads the image address asynchronously into the card's ImageView. The Context is
         * only used to obtain Picasso's shared instance.
         */
        void setImage(Context ctx, String image){
            ImageView listimages=(ImageView)mView.findViewById(R.id.image);
            Picasso.with(ctx).load(image).into(listimages);
        }
        void setMajor_Address(String Major_Address){
            TextView majoraddress=mView.findViewById(R.id.Majoraddress);
            majoraddress.setText(Major_Address);
        }

    }

}
