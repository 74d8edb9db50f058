/*
 * Lists the children of the News node ordered by Votes and shows each one's headline and source on
 * a card. onStart attaches a live adapter over the query and onStop releases it, so the list
 * listens only while the screen is visible. Tapping a card opens News_details with the item's key
 * as the List1 extra and finishes this screen; back and up lead to MainPage.
 */
package com.weldero.geetanshmehta.startup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

public class News extends AppCompatActivity {
    private RecyclerView RView;
    private DatabaseReference mDatabase;
    private Query mQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        RView=(RecyclerView)findViewById(R.id.news_daily);
        mDatabase= FirebaseDatabase.getInstance().getReference().child("News");
        RView.setLayoutManager(new LinearLayoutManager(this));
        // The order is ascending by Votes, so items with fewer votes come first and items with no
        // Votes child come before all others.
        mQuery=mDatabase.orderByChild("Votes");}

    @Override
    protected void onStart() {
        super.onStart();
        // Rebuilt on each start because onStop cleans up the previous adapter; each child is read
        // into a News_model.
        FirebaseRecyclerAdapter adapter = new FirebaseRecyclerAdapter<News_model, BlogViewHolder>(
                News_model.class,R.layout.news_card,BlogViewHolder.class,mQuery )
        {
            @Override
            protected void populateViewHolder(BlogViewHolder viewHolder, News_model model, int position) {
                // The child's key under News, which News_details uses to read the same item.
                final String post_key = getRef(position).getKey();
                viewHolder.setHeadline(model.getHeadline());
                viewHolder.setSource(model.getSource());
                viewHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent open =new Intent(News.this,News_details.class);
                        open.putExtra("List1",post_key);//extra is paired to every new activity. it extras infomation between activities
                        startActivity(open);
                        // This screen finishes once the details open, and News_details starts a
                        // fresh copy when the user goes back.
                        finish();
                    }
                });
            }

        };
        RView.setAdapter(adapter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The list stops listening; onStart builds a new adapter.
        ((FirebaseRecyclerAdapter) RView.getAdapter()).cleanup();
    }

    /**
     * Must stay public static with a public one-View constructor, because the adapter creates it
     * by reflection from the class passed in above.
     */
    public static class BlogViewHolder extends RecyclerView.ViewHolder {
        View mView;

        public BlogViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
        }


        void setHeadline(String headline) {
            TextView post_headline = (TextView) mView.findViewById(R.id.news_headline);
            post_headline.setText(headline);
        }

        void setSource(String source) {
            TextView post_source = (TextView) mView.findViewById(R.id.source);
            post_source.setText(source);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, MainPage is started explicitly and this screen is
        // finished.
        super.onBackPressed();
        Intent i=new Intent(News.this,MainPage.class);
        startActivity(i);
        finish();
    }

}
