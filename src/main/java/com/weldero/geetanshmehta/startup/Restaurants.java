/*
 * Lists restaurant entries from the "Food" node ordered by their "Votes" child, with a search box
 * whose suggestions come from every entry's "Name". onCreate wires the views, the suggestion
 * listener and the search button. onStart builds the main list adapter and onStop cleans it up, so
 * each start gets a fresh one. search replaces a second list's adapter with one for entries whose
 * Name equals the typed text, cleaning up the previous one first. Tapping a card opens
 * Restaurants_details with the entry key under "List1".
 */
package com.weldero.geetanshmehta.startup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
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

public class Restaurants extends AppCompatActivity {
    private RecyclerView Slider;
    private DatabaseReference sDatabase, autoDatabase;
    private ValueEventListener autoListener;

    private Button searchButton;
    private AutoCompleteTextView searchData;

    private RecyclerView PView;

    private Query mQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.restaurants);

        sDatabase = FirebaseDatabase.getInstance().getReference().child("Food");

        // A second reference to the same node, used only for the suggestion listener so onDestroy
        // can detach exactly that listener.
        autoDatabase = FirebaseDatabase.getInstance().getReference().child("Food");

        // Keeps the local cache of "Food" synced even while no list is attached, such as between
        // onStop and the next onStart.
        sDatabase.keepSynced(true);

        Slider = (RecyclerView) findViewById(R.id.blog);
        Slider.setLayoutManager(new LinearLayoutManager(this));

        searchData = (AutoCompleteTextView) findViewById(R.id.search_detail);
        // Capitalizing words helps because search compares the whole text case-sensitively: "green
        // leaf" would not find a Name stored as "Green Leaf".
        searchData.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        searchButton = (Button) findViewById(R.id.search_submit);

        PView=(RecyclerView)findViewById(R.id.search_list);

        // Ascending by Votes: entries with 3, 10 and 7 votes show as 3, 7, 10, so the fewest votes
        // come first; entries without Votes sort before all others.
        mQuery = sDatabase.orderByChild("Votes");

        ArrayAdapter<String> autoComplete = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);

        autoListener = autoDatabase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each callback carries the whole node, so clearing first keeps names from piling
                // up across updates.
                autoComplete.clear();
                for(DataSnapshot d : dataSnapshot.getChildren()){
                    String data = d.child("Name").getValue(String.class);
                    // Entries without a Name are skipped and never appear as suggestions.
                    if (data != null) {
                        autoComplete.add(data);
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
                // The text is passed untrimmed, so a trailing space makes the exact match find
                // nothing.
                String data = searchData.getText().toString();
                search(data);
            }
        });

        PView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onStart(){
        super.onStart();

        // Built anew on every start because onStop cleans up the previous one; each row maps a
        // child of the Votes query onto Shop_model.
        FirebaseRecyclerAdapter<Shop_model, BlogViewHolder>  FBRA = new FirebaseRecyclerAdapter<Shop_model, BlogViewHolder>(
                Shop_model.class,
                R.layout.restaurants_card,
                BlogViewHolder.class,
                mQuery) {
            @Override
            protected void populateViewHolder(BlogViewHolder viewHolder, Shop_model model, int position) {
                // The child key identifies the entry and is passed on under the "List1" extra.
                final String post_key = getRef(position).getKey();

                viewHolder.setImage(getApplicationContext(), model.getImage());
                viewHolder.setName(model.getName());
                viewHolder.setRating(model.getRating());

                viewHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent singleShopIntent = new Intent(Restaurants.this, Restaurants_details.class);
                        singleShopIntent.putExtra("List1", post_key);
                        startActivity(singleShopIntent);
                        // Finishing removes this list from the back stack, unlike taps on search
                        // results, which keep this screen.
                        finish();
                    }
                });
            }
        };

        Slider.setAdapter(FBRA);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The list stops listening; onStart builds a new adapter.
        ((FirebaseRecyclerAdapter) Slider.getAdapter()).cleanup();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The suggestions' listener and the last search results end with the screen.
        autoDatabase.removeEventListener(autoListener);
        // The result list has no adapter until the first search.
        if (PView.getAdapter() != null) {
            ((FirebaseRecyclerAdapter) PView.getAdapter()).cleanup();
        }
    }

    /**
     * Public and static with a single View constructor, so the adapter can create holders from the
     * class object alone.
     */
    public static class BlogViewHolder extends RecyclerView.ViewHolder{

        View mView;

        public BlogViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
        }

        /**
         * The setters are private but still callable from the adapters above, since they sit
         * inside the same top-level class.
         */
        private void setImage(Context context, String image) {
            ImageView shopImage = (ImageView) mView.findViewById(R.id.image);
            // Picasso loads the image from the stored string asynchronously and fills the view
            // when it arrives.
            Picasso.with(context).load(image).into(shopImage);
        }

        private void setName(String title) {
            TextView shopName = (TextView) mView.findViewById(R.id.name1);
            shopName.setText(title);
        }

        private void setRating(String rating) {
            TextView shopRate = (TextView) mView.findViewById(R.id.rate);
            shopRate.setText(rating);
        }
    }

    public void search(String query){

        // Matches only entries whose Name equals the query exactly, with case and spaces counted.
        Query newquery = sDatabase.orderByChild("Name").equalTo(query);

        FirebaseRecyclerAdapter<Shop_model, BlogViewHolder>  FBRA = new FirebaseRecyclerAdapter<Shop_model, BlogViewHolder>(
                Shop_model.class,
                R.layout.restaurants_card,
                BlogViewHolder.class,
                newquery) {
            @Override
            protected void populateViewHolder(BlogViewHolder viewHolder, Shop_model model, int position) {
                final String post_key = getRef(position).getKey();

                viewHolder.setImage(getApplicationContext(), model.getImage());
                viewHolder.setName(model.getName());
                viewHolder.setRating(model.getRating());

                viewHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent singleShopIntent = new Intent(Restaurants.this, Restaurants_details.class);
                        singleShopIntent.putExtra("List1", post_key);
                        startActivity(singleShopIntent);
                    }
                });
            }
        };

        // The results it replaces stop listening.
        if (PView.getAdapter() != null) {
            ((FirebaseRecyclerAdapter) PView.getAdapter()).cleanup();
        }
        // The results refresh at once, while the main Votes list in Slider stays untouched.
        PView.setAdapter(FBRA);
    }

}
