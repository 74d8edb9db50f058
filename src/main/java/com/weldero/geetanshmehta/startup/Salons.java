/*
 * Lists entries under "Salons" ordered by "Votes", offers their names as suggestions while typing,
 * and shows exact-name search results in a second list. The suggestion list is refilled from a
 * live listener on every change to "Salons". Tapping a row in either list opens Salons_details
 * with the entry key as "List1", and Back always goes to a new MainPage. The vote list's adapter
 * is built in onStart and cleaned up in onStop, while the search adapter and the suggestion
 * listener last until onDestroy.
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

public class Salons extends AppCompatActivity {
    /**
     * RView holds the vote-ordered list and PView the results of the latest search.
     */
    private RecyclerView RView, PView;
    private DatabaseReference mDatabase;
    private AutoCompleteTextView searchData;
    private Button searchButton;
    private DatabaseReference autoDatabase;
    private ValueEventListener autoListener;
    private Query mQuery;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_vertical);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        RView = (RecyclerView) findViewById(R.id.vertical_list);
        PView = (RecyclerView) findViewById(R.id.search_list);
        mDatabase = FirebaseDatabase.getInstance().getReference().child("Salons");
        searchData = (AutoCompleteTextView) findViewById(R.id.search_detail);
        // Capitalised words help typed text match stored names, because the search is an exact,
        // case-sensitive match: "hair studio" would not find "Hair Studio".
        searchData.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        searchButton = (Button) findViewById(R.id.search_submit);

        // The same path as mDatabase, held separately so onDestroy can remove this listener from
        // it.
        autoDatabase= FirebaseDatabase.getInstance().getReference().child("Salons");
        final ArrayAdapter<String> autoComplete=new ArrayAdapter<>(Salons.this,android.R.layout.simple_list_item_1);

        autoListener = autoDatabase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String names;

                // Cleared before refilling so each update replaces the suggestions instead of
                // appending a second copy of every name.
                autoComplete.clear();
                for (DataSnapshot messageDataSnapshot : dataSnapshot.getChildren()) {
                    names = messageDataSnapshot.child("Name").getValue(String.class);
                    // Entries without a Name are skipped; two entries with the same name give two
                    // identical suggestions.
                    if (names != null) {
                        autoComplete.add(names);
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
                String searchText = searchData.getText().toString();
                search(searchText);
            }
        });

        // Ascending by Votes, so the lowest counts come first and entries with no Votes child sort
        // before all others.
        mQuery = mDatabase.orderByChild("Votes");
        PView.setLayoutManager(new LinearLayoutManager(this));
        RView.setLayoutManager(new LinearLayoutManager(this));
    }
    @Override
    protected void onStart() {
        super.onStart();
        FirebaseRecyclerAdapter<Shop_model, Bakery.BlogViewHolder> firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Shop_model, Bakery.BlogViewHolder>(Shop_model.class, R.layout.shop_card_vertical, Bakery.BlogViewHolder.class, mQuery ) {
            @Override
            protected void populateViewHolder(Bakery.BlogViewHolder viewHolder,final Shop_model model, int position) {
                // The row's key under "Salons", captured here so the click handler passes the
                // entry this row was built from.
                final String post_key = getRef(position).getKey();
                viewHolder.setImage(getApplicationContext(),model.getImage());
                viewHolder.setName(model.getName());
                viewHolder.setRating(model.getRating());
                viewHolder.setMajor_Address(model.getMajor_Address());
                
                viewHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent shopIntent = new Intent(Salons.this, Salons_details.class);

                        shopIntent.putExtra("List1", post_key);

                        startActivity(shopIntent);
                        // A tap in the vote list closes this screen after opening the details; a
                        // tap in the search results leaves it open.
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

    public void search(String searchText){
        // Only entries whose Name equals the typed text exactly are returned; a partial name
        // returns an empty list.
        Query firebaseSearchQuery = mDatabase.orderByChild("Name").equalTo(searchText);

        FirebaseRecyclerAdapter<Shop_model, Bakery.BlogViewHolder> firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Shop_model, Bakery.BlogViewHolder>(Shop_model.class, R.layout.shop_card_vertical, Bakery.BlogViewHolder.class, firebaseSearchQuery ) {
            @Override
            protected void populateViewHolder(Bakery.BlogViewHolder viewHolder,final Shop_model model, int position) {
                final String post_key = getRef(position).getKey();
                viewHolder.setImage(getApplicationContext(),model.getImage());
                viewHolder.setName(model.getName());
                viewHolder.setRating(model.getRating());
                viewHolder.setMajor_Address(model.getMajor_Address());


                viewHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent shopIntent = new Intent(Salons.this, Salons_details.class);

                        shopIntent.putExtra("List1", post_key);

                        startActivity(shopIntent);
                    }
                });

            }
        };

        // Each search replaces PView's adapter. RView keeps the vote-ordered list.
        // The results it replaces stop listening.
        if (PView.getAdapter() != null) {
            ((FirebaseRecyclerAdapter) PView.getAdapter()).cleanup();
        }
        PView.setAdapter(firebaseRecyclerAdapter);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through onBackPressed, so it behaves exactly like the Back
        // key.
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen, then a new MainPage is started, so Back lands on MainPage
        // whatever came before.
        super.onBackPressed();
        Intent i = new Intent(Salons.this,MainPage.class);
        startActivity(i);
        finish();
    }

    /**
     * Keeps the row's root view; each setter finds its own child view by id on every call.
     */
    public static class BlogViewHolder extends RecyclerView.ViewHolder{
        View mView;


        public BlogViewHolder(View itemView){
            super(itemView);
            mView = itemView;
        }


        void setName(String Name){
            TextView name = (TextView) mView.findViewById(R.id.Title);
            name.setText(Name);
        }

        void setRating(String Rating){
            TextView Shop_rating = (TextView) mView.findViewById(R.id.Rating);
            Shop_rating.setText(Rating);
        }

        void setImage(Context ctx, String Image){
            ImageView imageView = (ImageView) mView.findViewById(R.id.image);
            // Picasso loads the image asynchronously and places it into the view when it arrives.
            Picasso.with(ctx).load(Image).into(imageView);
        }

        void setMajor_Address(String Major_Address){
            TextView major_address = (TextView) mView.findViewById(R.id.Majoraddress);
            major_address.setText(Major_Address);
        }

    }

}
