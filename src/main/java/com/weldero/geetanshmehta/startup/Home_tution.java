/*
 * Lists the entries under the Home_tution node, ordered by their Votes child, and lets the user
 * search them by exact Name. onCreate wires the views and keeps the search box's suggestions
 * filled with every entry's Name through a live listener. It also builds the Votes query before
 * onStart reads it. onStart builds the main list's adapter on that query, and onStop cleans it up;
 * search swaps a second adapter into the results list. Tapping a card opens Home_tution_details
 * with the entry's key in "List1". A tap in the main list also finishes this screen, while a tap
 * in the search results leaves it open.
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

public class Home_tution extends AppCompatActivity{

    /**
     * Root node that both the Votes query and every search query are built from.
     */
    private DatabaseReference mDatabase;
    private RecyclerView RView;
    private RecyclerView PView;
    /**
     * Entries ordered by Votes, ascending. Entries with no Votes child come first, so Votes of 10,
     * 3 and a missing value are listed as missing, 3, 10.
     */
    private Query mQuery;
    private AutoCompleteTextView searchData;
    private Button searchButton;
    /**
     * A second reference to the same node, kept with autoListener so that onDestroy can detach
     * exactly that listener.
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
        mDatabase= FirebaseDatabase.getInstance().getReference().child("Home_tution");
        searchData=findViewById(R.id.search_detail);
        // Capitalises each typed word. Only a Name equal to the typed text, case included, matches
        // in search.
        searchData.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        searchButton=findViewById(R.id.search_submit);
        autoDatabase=FirebaseDatabase.getInstance().getReference().child("Home_tution");
        // Final so that the anonymous listener can fill it. It stays empty until the first
        // onDataChange arrives.
        final ArrayAdapter<String> autoComplete=new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1);

        // This listener stays attached and refills the suggestions with every Name on each change.
        // A missing Name is left out.
        autoListener = autoDatabase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                autoComplete.clear();
                for(DataSnapshot ds:dataSnapshot.getChildren()){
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
        // Must be set here, since onCreate runs before onStart, which passes mQuery to the
        // adapter.
        mQuery=mDatabase.orderByChild("Votes");
        PView.setLayoutManager(new LinearLayoutManager(this));
        RView.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new adapter is built on each start because onStop has cleaned up the previous one. It
        // follows mQuery, so the rows stay in Votes order as the database changes.
        FirebaseRecyclerAdapter<Shop_model,Bakery.BlogViewHolder> firebaseRecyclerAdapter=
                new FirebaseRecyclerAdapter<Shop_model, Bakery.BlogViewHolder>(Shop_model.class,R.layout.shop_card_vertical,Bakery.BlogViewHolder.class,mQuery
                ) {
                    @Override
                    protected void populateViewHolder(Bakery.BlogViewHolder viewHolder, Shop_model model, int position) {
                        // The key is captured per bind because views are reused. The click
                        // listener is replaced on each bind, so a tap opens the entry the row
                        // currently shows.
                        final String post_key=getRef(position).getKey();
                        viewHolder.setImage(getApplicationContext(),model.getImage());
                        viewHolder.setName(model.getName());
                        viewHolder.setRating(model.getRating());
                        viewHolder.setMajor_Address(model.getMajor_Address());
                        viewHolder.mView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent DetailIntent=new Intent(Home_tution.this,Home_tution_details.class);
                                DetailIntent.putExtra("List1",post_key);
                                startActivity(DetailIntent);
                                // Removes this screen from the back stack once the details screen
                                // has been started.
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
     * Shows the entries whose Name equals data exactly; a prefix of a Name shows nothing. The
     * results stay live while this adapter is set.
     */
    public void search(String data){
        FirebaseRecyclerAdapter<Shop_model,Bakery.BlogViewHolder> searchRecyclerAdapter=
                new FirebaseRecyclerAdapter<Shop_model,Bakery.BlogViewHolder>
                        (Shop_model.class,R.layout.shop_card_vertical,Bakery.BlogViewHolder.class,

                                mDatabase.orderByChild("Name").equalTo(data)) {
                    @Override
                    protected void populateViewHolder(Bakery.BlogViewHolder viewHolder, Shop_model model, int position) {
                        final String post_key=getRef(position).getKey();
                        viewHolder.setImage(getApplicationContext(),model.getImage());
                        viewHolder.setName(model.getName());
                        viewHolder.setRating(model.getRating());
                        viewHolder.setMajor_Address(model.getMajor_Address());
                        viewHolder.mView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // No finish follows this call, so this screen, with its search
                                // results, stays under the details screen.
                                Intent DetailIntent=new Intent(Home_tution.this,Home_tution_details.class);
                                DetailIntent.putExtra("List1",post_key);
                                startActivity(DetailIntent);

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
        // Back from here lands on MainPage.
        super.onBackPressed();
        startActivity(new Intent(Home_tution.this,MainPage.class));
        finish();
    }
    /**
     * Holds one shop_card_vertical card. Each setter looks up its child view by id on every call.
     */
    public static class BlogViewHolder extends RecyclerView.ViewHolder{
        View mView;
        public BlogViewHolder(View itemView) {
            super(itemView);
            mView=itemView;

        }

        void setName(String name){
            TextView title=(TextView)mView.findViewById(R.id.Title);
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
            TextView majoraddress=(TextView)mView.findViewById(R.id.Majoraddress);
            majoraddress.setText(Major_Address);
        }

    }

}
