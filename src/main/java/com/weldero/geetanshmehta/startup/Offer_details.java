/*
 * Shows one DailyOffers entry, chosen by the key in the List1 extra, and rewrites its seven text
 * views whenever the entry changes, through a listener added in onCreate and removed in onDestroy.
 * Back and up lead to Offers.
 */
package com.weldero.geetanshmehta.startup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

public class Offer_details extends AppCompatActivity {
    private DatabaseReference mDatabase;
    private ValueEventListener detailsListener;
    private TextView Name,Address,Description,Shopname,Contact,Pricing,ShopKepper;
    private ImageView Image;
    private String mPost_key=null;
    private Query mQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offer_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mDatabase= FirebaseDatabase.getInstance().getReference().child("DailyOffers");
        // Requires the List1 extra; it is the child key under DailyOffers and is reused in
        // onDestroy to find the listener's path.
        mPost_key=getIntent().getExtras().getString("List1");
        Name =(TextView) findViewById(R.id.name_offer);
        Address=(TextView) findViewById(R.id.Address_offer);
        Description=(TextView) findViewById(R.id.description_offer);
        Shopname=(TextView) findViewById(R.id.shop_offer);
        Pricing=(TextView) findViewById(R.id.pricing_offer);
        Contact=(TextView) findViewById(R.id.contact_offer);
        ShopKepper=(TextView) findViewById(R.id.Shopkeppername);

        // Fires once with the current offer and again on every change to that child; the returned
        // listener is kept for removal.
        detailsListener = mDatabase.child(mPost_key).addValueEventListener(new ValueEventListener() {
            @Override
            //DataSnapshot contains all the data after the acessing of Firebase ptoject succesfully
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Offer_name fills the name view; each value is cast straight to String, and a
                // missing child gives null, which shows as empty text.
                String name=(String) dataSnapshot.child("Offer_name").getValue();
                String address=(String) dataSnapshot.child("Full_Address").getValue();
                String description=(String) dataSnapshot.child("Description").getValue();
                String shop_name=(String) dataSnapshot.child("Shop_name").getValue();
                String contact=(String) dataSnapshot.child("Contact_no").getValue();
                String pricing=(String) dataSnapshot.child("Price_ranges").getValue();
                String shop_keppername=(String) dataSnapshot.child("ShopKepper").getValue();
                Name.setText(name);
                Address.setText(address);
                Description.setText(description);
                Pricing.setText(pricing);
                Shopname.setText(shop_name);
                Contact.setText(contact);
                ShopKepper.setText(shop_keppername);
            }

            // Read errors are ignored, and the views keep their last text.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The entry's listener ends with the screen.
        mDatabase.child(mPost_key).removeEventListener(detailsListener);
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
        super.onBackPressed();
        // Offers is started explicitly after the default back handling finishes this screen.
        Intent i=new Intent(Offer_details.this,Offers.class);
        startActivity(i);
        finish();
    }

}
