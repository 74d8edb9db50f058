/*
 * Lists the entries stored under the database's Day1 node as cards, sorted by their Votes child,
 * and opens a detail screen for the card that is tapped. onCreate sets up the layout, a
 * kept-synced reference and the sorted query. onStart wraps that query in a FirebaseUI adapter
 * whose populateViewHolder fills each card through BlogViewHolder's setters, and onStop calls
 * cleanup on that adapter. The detail screen receives only the tapped entry's database key, sent
 * as the List1 extra.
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

public class Day1 extends AppCompatActivity{
    /**
     * onStop reads the adapter back from this view, so it relies on onStart having set one first.
     */
    private RecyclerView Tourism;
    private Query mQuery;
    private DatabaseReference sDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.day1);

        // keepSynced keeps a local copy of the whole Day1 node current, so a newly attached
        // adapter can fill from that copy.
        sDatabase = FirebaseDatabase.getInstance().getReference().child("Day1");
        sDatabase.keepSynced(true);
        Tourism = (RecyclerView)findViewById(R.id.day1);
        Tourism.setLayoutManager(new LinearLayoutManager(this));
        // Firebase sorts ascending on this child: Votes of 12, 3 and 5 show as 3, 5, 12, and
        // entries with no Votes come first.
        mQuery=sDatabase.orderByChild("Votes");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new adapter is made on every start because onStop's cleanup detaches the previous one
        // from the query.
        FirebaseRecyclerAdapter<Tourism_model,BlogViewHolder> FBRA = new FirebaseRecyclerAdapter<Tourism_model,
                BlogViewHolder>(Tourism_model.class,R.layout.tourism_card,BlogViewHolder.class,mQuery){
            @Override
            protected void populateViewHolder(BlogViewHolder viewHolder, Tourism_model model, int position) {
                // This is the key of the row's own child under Day1. It is final so the click
                // listener below can capture it.
                final String post_key=getRef(position).getKey();
                viewHolder.setImage(getApplicationContext(),model.getImage());
                viewHolder.setName(model.getName());
                viewHolder.setPopular1(model.getPopular1());
                viewHolder.setPopular2(model.getPopular2());
                viewHolder.setPopular3(model.getPopular3());
                viewHolder.setTime(model.getTime());
                viewHolder.setTime1(model.getTime1());
                // The tap sends only the key, and Day1_details reads it back under the same List1
                // name.
                viewHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Day1.this,Day1_details.class);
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
     * The adapter is given this class rather than instances and builds holders itself, so the
     * class is public and static and has a constructor taking just the card View.
     */
    public static class BlogViewHolder extends RecyclerView.ViewHolder{
        View mView;
        public BlogViewHolder(View itemView) {
            super(itemView);
            mView=itemView;
        }

        /**
         * Each setter looks its view up inside the card on every bind instead of keeping a
         * reference to it.
         */
        private void setImage(Context ctx,String image) {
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
         * This writes into the time1 view, while setTime1 writes into time2.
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
