/*
 * Shows one garden entry from the "Gardens" node, chosen by the key that Gardens passes under
 * "List1". onCreate finds the views and attaches a value listener to that entry. The listener
 * fills every view on the first load and again whenever the entry changes, until onDestroy removes
 * it using the same key. Back or the up arrow starts a new Gardens list, because Gardens finished
 * itself when it opened this screen.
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

public class Gardens_details extends AppCompatActivity {
    private TextView Name, Description, Address, Director_name, Contact, Website, Facilities, year;
    private Query mQuery;
    private ImageView Image;
    private DatabaseReference mDatabase;
    private ValueEventListener detailsListener;
    /**
     * Entry key under "Gardens"; onDestroy needs the same key to reach the reference the listener
     * was added to.
     */
    private String mPost_key = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gardens_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mDatabase = FirebaseDatabase.getInstance().getReference().child("Gardens");
        mPost_key = getIntent().getExtras().getString("List1");
        Image = (ImageView) findViewById(R.id.image_education);
        Name = (TextView) findViewById(R.id.name_education);
        Address = (TextView) findViewById(R.id.Address_education);
        Description = (TextView) findViewById(R.id.description_education);
        Director_name = (TextView) findViewById(R.id.director_education);
        Contact = (TextView) findViewById(R.id.contact_education);
        Website = (TextView) findViewById(R.id.website_education);
        Facilities = (TextView) findViewById(R.id.facilities_education);
        year = (TextView) findViewById(R.id.yearofestablishment_eduction);
        // The listener is kept in a field because removing it needs the same object that was
        // added.
        detailsListener = mDatabase.child(mPost_key).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each child is read as a String. Some database names differ from the view fields:
                // "Contact_no" feeds Contact and "Year_of_establishment" feeds year.
                String Image_val = (String) dataSnapshot.child("Image").getValue();
                String Name_val = (String) dataSnapshot.child("Name").getValue();
                String Address_val = (String) dataSnapshot.child("Address").getValue();
                String Description_val = (String) dataSnapshot.child("Description").getValue();
                String Contact_val = (String) dataSnapshot.child("Contact_no").getValue();
                String Website_val = (String) dataSnapshot.child("Website").getValue();
                String Director_name_val = (String) dataSnapshot.child("Director_name").getValue();
                String Facilities_val = (String) dataSnapshot.child("Facilities").getValue();
                String year_val = (String) dataSnapshot.child("Year_of_establishment").getValue();

                // Picasso fetches the image asynchronously, so the text views can be filled before
                // it appears.
                Picasso.with(Gardens_details.this).load(Image_val).into(Image);
                Name.setText(Name_val);
                Address.setText(Address_val);
                Description.setText(Description_val);
                Contact.setText(Contact_val);
                Website.setText(Website_val);
                Director_name.setText(Director_name_val);
                Facilities.setText(Facilities_val);
                year.setText(year_val);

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
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow goes through onBackPressed, so both paths return to the list the same way.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A new Gardens is started because Gardens calls finish() when it opens this screen, so
        // none of it is left below; this screen then finishes.
        Intent setIntent = new Intent(this, Gardens.class);
        startActivity(setIntent);
        finish();
    }
}
