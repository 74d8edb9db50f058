/*
 * Lists the entries under the database's Day3 node as cards, sorted by their Votes child, and
 * opens Day3_details for the tapped card. onCreate sets up the layout, a kept-synced reference and
 * the sorted query. onStart builds a FirebaseUI adapter over that query whose populateViewHolder
 * fills each card through BlogViewHolder's setters, and onStop calls cleanup on it. Only the
 * tapped entry's key is handed over, as the List1 extra.
 */
package com.weldero.geetanshmehta.startup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.squareup.picasso.Picasso;

public class Day3 extends AppCompatActivity {
    /**
     * onStop casts this view's adapter to FirebaseRecyclerAdapter, so it depends on onStart having
     * attached one.
     */
    private RecyclerView Tourism;
    private Query mQuery;
    private DatabaseReference sDatabase;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.day3);

        sDatabase = FirebaseDatabase.getInstance().getReference().child("Day3");
        // The Day3 node is kept synchronised locally, so a reattached adapter can fill from that
        // copy.
        sDatabase.keepSynced(true);
        Tourism = (RecyclerView)findViewById(R.id.day3);
        Tourism.setLayoutManager(new LinearLayoutManager(this));
        // The sort is ascending by Votes: values 7, 2 and 10 show as 2, 7, 10, and entries with no
        // Votes come first.
        mQuery=sDatabase.orderByChild("Votes");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new adapter is made on every start because onStop's cleanup has detached the previous
        // one.
        FirebaseRecyclerAdapter<Tourism_model,BlogViewHolder> FBRA = new FirebaseRecyclerAdapter<Tourism_model,
                Day3.BlogViewHolder>(Tourism_model.class,R.layout.tourism_card,BlogViewHolder.class,mQuery){
            @Override
            protected void populateViewHolder(BlogViewHolder blogViewHolder, Tourism_model tourism_model, int position) {
                // This is the key of the row's own child under Day3. It is final so the click
                // listener can capture it.
                final String post_key = getRef(position).getKey();
                blogViewHolder.setImage(getApplicationContext(),tourism_model.getImage());
                blogViewHolder.setName(tourism_model.getName());
                blogViewHolder.setPopular1(tourism_model.getPopular1());
                blogViewHolder.setPopular2(tourism_model.getPopular2());
                blogViewHolder.setPopular3(tourism_model.getPopular3());
                blogViewHolder.setTime(tourism_model.getTime());
                blogViewHolder.setTime1(tourism_model.getTime1());
                // A tap passes only the key, and Day3_details fetches the entry again from it.
                blogViewHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Day3.this,Day3_details.class);
                        intent.putExtra("List1",post_key);
                        startActivity(intent);
                    }
                });
            }
        };
        Tourism.setAdapter(FBRA);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The list stops listening; onStart builds a new adapter.
        ((FirebaseRecyclerAdapter) Tourism.getAdapter()).cleanup();
    }

    /**
     * The adapter receives this class and creates holders itself, so the class is public and
     * static and has a constructor taking only the card View.
     */
    public static class BlogViewHolder extends RecyclerView.ViewHolder{
        View mView;
        public BlogViewHolder(View itemView) {
            super(itemView);
            mView=itemView;
        }

        /**
         * Every setter looks up its view inside the card on each bind instead of holding it.
         */
        private void setImage(Context ctx, String image) {
            ImageView post_image = (ImageView)mView.findViewById(R.id.imageT);
            Picasso.with(ctx).load(image).into(post_image);
        }
        private void setName(String name) {
            TextView Name = (TextView)mView.findViewById(R.id.titleT);
            Name.setText(name);
        }
        private void setPopular1(String popular1) {
            TextView Popular1 = (TextView)mView.findViewById(R.id.popular1);
            Popular1.setText(popular1);
        }
        private void setPopular2(String popular2) {
            TextView Popular2 = (TextView)mView.findViewById(R.id.popular2);
            Popular2.setText(popular2);
        }
        private void setPopular3(String popular3) {
            TextView Popular3 = (TextView)mView.findViewById(R.id.popular3);
            Popular3.setText(popular3);
        }
        /**
         * This writes to the time1 view, while setTime1 writes to time2.
         */
        private void setTime(String time) {
            TextView Time = (TextView)mView.findViewById(R.id.time1);
            Time.setText(time);
        }
        private void setTime1(String time1) {
            TextView Time1 = (TextView)mView.findViewById(R.id.time2);
            Time1.setText(time1);
        }
    }
}
