/*
 * Lists the entries under "Coaching" ordered by their "Votes" child, with a name search on top.
 * onCreate builds a suggestion feed from every entry's "Name" and prepares the main-list query.
 * onStart attaches a fresh list adapter, and onStop cleans it up. A search fills a second list
 * with exact-name matches, replacing and cleaning up any earlier results. onDestroy releases the
 * suggestion listener and the last results, and tapping any card opens Coaching_details with the
 * entry's key in the "List1" extra.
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

public class Coaching extends AppCompatActivity {

    private RecyclerView RView;
    private RecyclerView PView;
    private DatabaseReference mDatabase;
    private DatabaseReference autoDatabase;
    private ValueEventListener autoListener;
    private Query mQuery;
    private Button searchButton;
    private AutoCompleteTextView searchData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_vertical);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RView = (RecyclerView) findViewById(R.id.vertical_list);
        PView = (RecyclerView) findViewById(R.id.search_list);

        mDatabase = FirebaseDatabase.getInstance().getReference().child("Coaching");

        searchData = (AutoCompleteTextView) findViewById(R.id.search_detail);
        // The sentence-capitalisation flag suggests a capital first letter, which matters because
        // search compares the whole "Name" exactly.
        searchData.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        searchButton = (Button) findViewById(R.id.search_submit);

        //Autocomplete
        autoDatabase = FirebaseDatabase.getInstance().getReference().child("Coaching");
        final ArrayAdapter autoComplete = new ArrayAdapter(this, android.R.layout.simple_list_item_1);

        // Each change anywhere under "Coaching" clears the suggestions and refills them from every
        // entry's "Name", skipping entries that have none, so the dropdown follows the live data.
        // The listener is kept so onDestroy can remove it.
        autoListener = autoDatabase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                autoComplete.clear();
                for(DataSnapshot ds: dataSnapshot.getChildren()){

                    String userName = ds.child("Name").getValue(String.class);

                    if (userName != null) {
                        autoComplete.add(userName);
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
                // The text is passed untrimmed, so a trailing space makes the exact match fail.
                String data = searchData.getText().toString();
                search(data);
            }
        });

        // Ordering is ascending by "Votes": entries without that child come first, then counts
        // from low to high, so the lowest count sits at the top.
        mQuery = mDatabase.orderByChild("Votes");
        PView.setLayoutManager(new LinearLayoutManager(this));
        RView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onStart() {
        super.onStart();


        // A new adapter is built on every start because onStop cleans up the previous one. The
        // cards use Bakery's holder with the shop_card_vertical layout.
        FirebaseRecyclerAdapter<Shop_model, Bakery.BlogViewHolder>firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Shop_model, Bakery.BlogViewHolder>
                (Shop_model.class,R.layout.shop_card_vertical , Bakery.BlogViewHolder.class,mQuery) {
            @Override
            protected void populateViewHolder(Bakery.BlogViewHolder viewHolder, Shop_model model, int position) {

                // Coaching_details needs the row's database key, not its adapter position, to find
                // the entry again.
                final String post_key = getRef(position).getKey();

                viewHolder.setImage(getApplicationContext(), model.getImage());
                viewHolder.setName(model.getName());
                viewHolder.setRating(model.getRating());
                viewHolder.setMajor_Address(model.getMajor_Address());

                viewHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Coaching.this, Coaching_details.class);
                        intent.putExtra("List1" , post_key);
                        startActivity(intent);
                        // Finishing here takes the list off the back stack, and Coaching_details
                        // starts a fresh Coaching when the user goes back.
                        finish();
                    }
                });
            }
        };

        RView.setAdapter(firebaseRecyclerAdapter);
    }

    /**
     * Casting RView's adapter relies on onStart having set it, and onStart always runs before
     * onStop.
     */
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
        // Search results exist only after the first search, hence the null check.
        if (PView.getAdapter() != null) {
            ((FirebaseRecyclerAdapter) PView.getAdapter()).cleanup();
        }
    }
    /**
     * Shows in the second list only the entries whose "Name" equals data exactly, case included,
     * so "Abc" finds neither "abc" nor "Abc Classes". Unlike the main list, a tapped result leaves
     * this screen open beneath the details.
     */
    public void search(String data){

        Class<Shop_model> Model = Shop_model.class;
        Class<Bakery.BlogViewHolder> ModelViewHolder = Bakery.BlogViewHolder.class;

        Query query = mDatabase.orderByChild("Name").equalTo(data);
        FirebaseRecyclerAdapter<Shop_model, Bakery.BlogViewHolder> firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Shop_model, Bakery.BlogViewHolder>
                (Model,R.layout.shop_card_vertical , ModelViewHolder,query) {
            @Override
            protected void populateViewHolder(Bakery.BlogViewHolder viewHolder, Shop_model model, int position) {

                final String post_key = getRef(position).getKey();

                viewHolder.setImage(getApplicationContext(), model.getImage());
                viewHolder.setName(model.getName());
                viewHolder.setRating(model.getRating());
                viewHolder.setMajor_Address(model.getMajor_Address());

                viewHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Coaching.this, Coaching_details.class);
                        intent.putExtra("List1" , post_key);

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
     * Holds a card's root view. Each setter looks up its child view by id on every bind, then
     * either sets the text or loads the image URL with Picasso.
     */
    public static class BlogViewHolder extends RecyclerView.ViewHolder {

        View mView;

        public BlogViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
        }

        void setName(String Title){
            TextView post_title = (TextView) mView.findViewById(R.id.Title);
            post_title.setText(Title);
        }

        void setRating(String rating){
            TextView post_rating = (TextView) mView.findViewById(R.id.Rating);
            post_rating.setText(rating);
        }

        void setImage(Context context, String Image){
            ImageView offer_image = (ImageView) mView.findViewById(R.id.image);
            // Picasso fetches the URL off the main thread and fills the image view when the image
            // arrives.
            Picasso.with(context).load(Image).into(offer_image);
        }

        void setMajor_Address(String Major_Address){
            TextView offer_major_address = (TextView) mView.findViewById(R.id.Majoraddress);
            offer_major_address.setText(Major_Address);
        }
    }

    /**
     * The action-bar Up arrow takes the same route as the back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * After the default back handling finishes this screen, a new MainPage is started, so both Up
     * and back land there.
     */
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(Coaching.this, MainPage.class));
        finish();
    }

}
