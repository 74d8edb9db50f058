/*
 * Shows one UpcomingEvents entry in full, picked by the key passed as "List1" from the Events
 * list. onCreate finds the views and attaches a listener to that entry, which fills every field
 * once and again whenever the entry changes. onDestroy detaches it using the same key. Back and
 * the up arrow both return to a new Events screen.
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
import com.squareup.picasso.Picasso;

public class Events_details extends AppCompatActivity {

    private DatabaseReference mDatabase;
    private ValueEventListener detailsListener;
    private Query mQuery;
    private ImageView Image;
    private TextView Name;
    private TextView Address;
    private TextView Description;
    private TextView Timing;
    private TextView Date;
    private TextView Contact;
    private TextView Website;

    /**
     * Set once in onCreate and used again in onDestroy to reach the same database path.
     */
    private String mPost_key = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mDatabase= FirebaseDatabase.getInstance().getReference().child("UpcomingEvents");
        // The screen must be started with a "List1" string extra; with no extras at all, getExtras
        // returns null and onCreate fails here.
        mPost_key=getIntent().getExtras().getString("List1");

        Image = (ImageView) findViewById(R.id.image_event);
        Name = (TextView) findViewById(R.id.name_event);
        Address = (TextView) findViewById(R.id.Address_event);
        Description = (TextView) findViewById(R.id.description_event);
        Timing = (TextView) findViewById(R.id.Timing_event);
        Date = (TextView) findViewById(R.id.date_event);
        Contact = (TextView) findViewById(R.id.contact_event);
        Website = (TextView) findViewById(R.id.website_event);

        // The listener fires once with the entry's current contents and again after each change to
        // it.
        detailsListener = mDatabase.child(mPost_key).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Each field is read separately. A missing child gives null, and a stored value
                // that is not a string fails the cast.
                final String mPost_image = (String) dataSnapshot.child("Image").getValue();
                final String mPost_name = (String) dataSnapshot.child("Name").getValue();
                final String mPost_address = (String) dataSnapshot.child("Address").getValue();

                final String mPost_description = (String) dataSnapshot.child("Description").getValue();
                final String mPost_date = (String) dataSnapshot.child("Date").getValue();
                final String mPost_contact = (String) dataSnapshot.child("Contact").getValue();
                final String mPost_timing = (String) dataSnapshot.child("Timing").getValue();
                final String mPost_website = (String) dataSnapshot.child("Website").getValue();

                // The image loads asynchronously, while the text fields below are set at once.
                Picasso.with(Events_details.this).load(mPost_image).into(Image);

                Name.setText(mPost_name);
                Address.setText(mPost_address);
                Description.setText(mPost_description);
                Timing.setText(mPost_timing);
                Date.setText(mPost_date);
                Contact.setText(mPost_contact);
                Website.setText(mPost_website);
            }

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
    public boolean onOptionsItemSelected(MenuItem item){
        if (item.getItemId()==android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Events finished itself when the card was tapped, so a new Events screen is started to go
        // back to it.
        Intent eventsIntent=new Intent(Events_details.this,Events.class);
        startActivity(eventsIntent);
        finish();
    }
}
