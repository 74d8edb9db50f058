/*
 * Lists every entry of the "MusicInstruments" node and offers a name search whose hits appear in a
 * second list. A live listener on the same node refills the autocomplete suggestions with each
 * entry's Name. onStart binds the full list, and onStop cleans it up. Each search replaces the
 * result list's adapter with one for entries whose Name exactly equals the typed text. Tapping a
 * row in either list opens Musical_Instruments_details with that row's key in "List1".
 */
package com.weldero.geetanshmehta.startup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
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

public class Musical_Instruments extends AppCompatActivity{

    private AutoCompleteTextView searchData;
    private Button searchButton;
    private Query mQuery;
    /**
     * Both point at the same node; autoDatabase feeds only the suggestions, so onDestroy can
     * detach that listener by itself.
     */
    private DatabaseReference mDatabase, autoDatabase;
    private ValueEventListener autoListener;

    /**
     * RView holds the full list, and PView holds the results of the latest search.
     */
    private RecyclerView RView,PView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_vertical);

        ActionBar toolbar = getSupportActionBar();
        toolbar.setDisplayHomeAsUpEnabled(true);

        RView = findViewById(R.id.vertical_list);
        PView = findViewById(R.id.search_list);
        searchData = findViewById(R.id.search_detail);
        // Capitalising the first letter matters because the search compares Name exactly and is
        // case-sensitive, so "guitar" does not find "Guitar".
        searchData.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        searchButton = findViewById(R.id.search_submit);

        mDatabase = FirebaseDatabase.getInstance().getReference().child("MusicInstruments");
        autoDatabase = FirebaseDatabase.getInstance().getReference().child("MusicInstruments");
        // Filled by the listener below; the AutoCompleteTextView filters these strings as the user
        // types.
        final ArrayAdapter autoComplete = new ArrayAdapter(this, android.R.layout.simple_list_item_1);

        autoListener = autoDatabase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Clearing first makes each snapshot replace the suggestions instead of adding
                // duplicates; children that have no Name are skipped.
                autoComplete.clear();
                for (DataSnapshot snapshot: dataSnapshot.getChildren())
                {
                    String value = snapshot.child("Name").getValue(String.class);
                    if (value != null) {
                        autoComplete.add(value);
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        searchData.setAdapter(autoComplete);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is passed untrimmed, so "Guitar " with a trailing space finds nothing
                // even if an entry is named "Guitar".
                String str = searchData.getText().toString();
                search(str);
            }
        });

        PView.setLayoutManager(new LinearLayoutManager(this));
        mQuery = mDatabase.orderByChild("Votes");
        RView.setLayoutManager(new LinearLayoutManager(this));
    }
    @Override
    protected void onStart() {
        super.onStart();
        // The full list is bound to the whole node in key order and is rebuilt on every onStart.
        FirebaseRecyclerAdapter<Shop_model, BlogViewHolder> firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Shop_model, BlogViewHolder>
                (
                        Shop_model.class,R.layout.shop_card_vertical,BlogViewHolder.class,mDatabase
                )
        {
            @Override
            protected void populateViewHolder(BlogViewHolder viewHolder, Shop_model model, int position)
            {
                // Captures the key of the row bound at this position, so that a tap opens that
                // same entry.
                final String post_key = getRef(position).getKey();
                viewHolder.setImage(getApplicationContext(),model.getImage());
                viewHolder.setName(model.getName());
                viewHolder.setRating(model.getRating());
                viewHolder.setMajor_Address(model.getMajor_Address());

                viewHolder.mView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {

                        Intent intent = new Intent(Musical_Instruments.this,Musical_Instruments_details.class);
                        intent.putExtra("List1",post_key);
                        startActivity(intent);
                        // Finishing removes this list from the back stack; the details screen's
                        // back handler starts a new one. Taps on search results do not finish.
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
        // PView has an adapter only after the first search.
        if (PView.getAdapter() != null) {
            ((FirebaseRecyclerAdapter) PView.getAdapter()).cleanup();
        }
    }

    /**
     * Finds entries whose Name equals s exactly; for example, s "Drum Kit" matches only children
     * with Name "Drum Kit".
     */
    public void search(String s) {
        Class <Shop_model> model_class = Shop_model.class;
        int local_id = R.layout.shop_card_vertical;
        // Result rows use Electronics.BlogViewHolder, which must provide the setImage, setName,
        // setRating and setMajor_Address calls made below.
        Class<Electronics.BlogViewHolder> ViewHolder_class = Electronics.BlogViewHolder.class;
        // Each search builds a new query; earlier queries are not reused.
        Query query_child = mDatabase.orderByChild("Name").equalTo(s);

        FirebaseRecyclerAdapter<Shop_model,Electronics.BlogViewHolder> firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Shop_model, Electronics.BlogViewHolder>
                (
                        model_class,local_id,ViewHolder_class,query_child
                )
        {
            @Override
            protected void populateViewHolder(final Electronics.BlogViewHolder viewHolder, Shop_model model, int position)
            {
                final String post_key = getRef(position).getKey();
                viewHolder.setImage(getApplicationContext(),model.getImage());
                viewHolder.setName(model.getName());
                viewHolder.setRating(model.getRating());
                viewHolder.setMajor_Address(model.getMajor_Address());

                viewHolder.mView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Intent intent = new Intent(Musical_Instruments.this,Musical_Instruments_details.class);
                        intent.putExtra("List1",post_key);
                        startActivity(intent);
                    }
                });
            }
        };
        // Each search replaces the result list's adapter with a new one.
        // The results it replaces stop listening.
        if (PView.getAdapter() != null) {
            ((FirebaseRecyclerAdapter) PView.getAdapter()).cleanup();
        }
        PView.setAdapter(firebaseRecyclerAdapter);
    }

    /**
     * Holds a shop_card_vertical row, and each setter looks up its view when called.
     */
    public static class BlogViewHolder extends RecyclerView.ViewHolder {
        View mView;

        public BlogViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
        }
        void setName(String name) {
            TextView title = mView.findViewById(R.id.Title);
            title.setText(name);
        }
        void setRating(String rating) {
            TextView rate = mView.findViewById(R.id.Rating);
            rate.setText(rating);
        }
        void setImage(Context ctx, String image) {
            ImageView blog_image = mView.findViewById(R.id.image);
            // Picasso loads the image asynchronously into the row's ImageView.
            Picasso.with(ctx).load(image).into(blog_image);
        }
        void setMajor_Address(String Maddress) {
            TextView major_address = mView.findViewById(R.id.Majoraddress);
            major_address.setText(Maddress);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        // The up arrow takes the same path as the back key.
        if (id==android.R.id.home)
        {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen, and MainPage is started fresh in its place.
        super.onBackPressed();
        Intent intent = new Intent(Musical_Instruments.this,MainPage.class);
        startActivity(intent);
        finish();
    }
}
