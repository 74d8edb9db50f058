/*
 * Shows the DailyOffers records from the Firebase Realtime Database as a live list sorted by their
 * Votes child, and opens a detail screen for the tapped offer. onCreate only prepares the view and
 * the query. The list adapter is built in onStart and released in onStop, so it listens for
 * changes only while the screen is visible. Each card's tap handler passes the record's database
 * key to Offer_details under the extra "List1". Both the back key and the action-bar up arrow lead
 * to MainPage.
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

public class Offers extends AppCompatActivity  {
    private RecyclerView RView;
    private DatabaseReference mDatabase;
    /**
     * Firebase sorts this query by the Votes child in ascending order, so the lowest count is at
     * the top and records without Votes come first.
     */
    private Query mQuery;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offers_list);
        // The up arrow's press is routed to onBackPressed by onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        RView=(RecyclerView)findViewById(R.id.offers_list);
        mDatabase= FirebaseDatabase.getInstance().getReference().child("DailyOffers");
        mQuery=mDatabase.orderByChild("Votes");
        RView.setLayoutManager(new LinearLayoutManager(this));


    }

    @Override
    protected void onStart() {
        super.onStart();
        // A fresh adapter is made each time the screen becomes visible. It subscribes to mQuery,
        // inflates offer_card for each record and maps the record's data into Offers_model.
        FirebaseRecyclerAdapter<Offers_model, BlogViewHolder>FBRA =new FirebaseRecyclerAdapter<Offers_model, BlogViewHolder>(
                Offers_model.class,
                R.layout.offer_card,
                Offers.BlogViewHolder.class,
                mQuery
        )
        {
            @Override
            protected void populateViewHolder(BlogViewHolder viewHolder, Offers_model model, int position) {
                // This is the record's own database key, not its list position, and it is the only
                // link the detail screen gets to find the offer.
                final String post_key=getRef(position).getKey();
                viewHolder.setOffer_name(model.getOffer_name());
                viewHolder.setShop_name(model.getShop_name());
                viewHolder.setM_Address(model.getM_Address());
                viewHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        Intent i=new Intent(Offers.this,Offer_details.class);
                        i.putExtra("List1",post_key);
                        startActivity(i);
                        // Closing the list here means that leaving Offer_details does not come
                        // back to it.
                        finish();
                    }
                });
            }
        };
        RView.setAdapter(FBRA);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The list stops listening; onStart builds a new adapter.
        ((FirebaseRecyclerAdapter) RView.getAdapter()).cleanup();
    }

    /**
     * Holds one inflated offer_card. It is public, static and takes a View constructor because the
     * adapter creates it by reflection from its class.
     */
    public static  class  BlogViewHolder extends RecyclerView.ViewHolder
    {

        View mView;
        public BlogViewHolder(View itemView){
            super(itemView);
            mView=itemView;

        }
        /**
         * Each setter looks its TextView up again on every bind, so a recycled card always shows
         * the values of the record bound last.
         */
        void setOffer_name(String name)
        {
            TextView Offer_name=mView.findViewById(R.id.offer_name);
            Offer_name.setText(name);

        }
        void setShop_name(String shop_name)
        {
            TextView Shop_name=mView.findViewById(R.id.shop_name);
            Shop_name.setText(shop_name);
        }
        void setM_Address(String maddress)
        {
            TextView Majoraddress=mView.findViewById(R.id.major_location);
            Majoraddress.setText(maddress);
        }



    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * The default back handling runs first and ends this screen, then MainPage is opened and this
     * activity finished, so back lands on the main page rather than on the screen that launched
     * this one.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this,MainPage.class));
        finish();
    }
}
