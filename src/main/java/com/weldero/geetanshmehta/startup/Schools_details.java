/*
 * Shows the fields of one entry under "Schools", chosen by the key in the "List1" extra from the
 * list screen. onCreate looks up the views and registers a listener on that entry. The listener
 * copies eleven children into the views, the image through Picasso, on the first read and on every
 * later change. onDestroy removes that listener, and both back and up start a new Schools list.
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

public class Schools_details extends AppCompatActivity {

    // Reference to the "Schools" section of the database
    private DatabaseReference mDatabase;
    /**
     * Kept so onDestroy can detach the same listener object that onCreate registered.
     */
    private ValueEventListener detailsListener;

    //stores the search key
    private String mPost_key = null;
    private Query mQuery;

    private ImageView Image;
    private TextView Name;
    private TextView Address;
    private TextView Description;
    private TextView Classes_details;
    private TextView Director_name;
    private TextView Contact;
    private TextView Website;
    private TextView Facilities;
    private TextView nostudents;
    private TextView year;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.college_details);

        //Setting of up Button in Toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mDatabase = FirebaseDatabase
                .getInstance()
                .getReference()
                .child("Schools");
        // Precondition: the intent carries the entry key under "List1"; the child lookup below
        // needs a non-null key.
        mPost_key = getIntent().getExtras().getString("List1");

        // Method for referencing and showing up details in Image Details section
        Image = (ImageView) findViewById(R.id.image_education);
        Name = (TextView) findViewById(R.id.name_education);
        Address = (TextView) findViewById(R.id.Address_education);
        Description = (TextView) findViewById(R.id.description_education);
        Classes_details = (TextView) findViewById(R.id.classes_detials_education);
        Director_name = (TextView) findViewById(R.id.director_education);
        Contact = (TextView) findViewById(R.id.contact_education);
        Website = (TextView) findViewById(R.id.website_education);
        Facilities = (TextView) findViewById(R.id.facilities_education);
        nostudents=(TextView) findViewById(R.id.no_ofstudents_education);
        year = (TextView) findViewById(R.id.yearofestablishment_eduction);

        // Every child must be stored as a string or be missing. A missing child reads as null and
        // shows as empty text. A number fails the String cast, for example "No_of_Students" saved
        // as 1200 rather than "1200".
        detailsListener = mDatabase.child(mPost_key).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String Image_uri = (String) dataSnapshot.child("Image").getValue();
                String US_Name = (String) dataSnapshot.child("Name").getValue();
                String Address_location = (String) dataSnapshot.child("Address").getValue();
                String US_Description = (String) dataSnapshot.child("Description").getValue();
                String Contact_details = (String) dataSnapshot.child("Contact_no").getValue();
                String website = (String) dataSnapshot.child("Website").getValue();
                String classes_details = (String) dataSnapshot.child("Classes_details").getValue();
                String directorname = (String) dataSnapshot.child("Director_name").getValue();
                String facilities = (String) dataSnapshot.child("Facilities").getValue();
                String no_ofstudents = (String) dataSnapshot.child("No_of_Students").getValue();
                String yearofestablishment= (String) dataSnapshot.child("Year_of_establishment").getValue();


                // Picasso fetches the image in the background and sets it on the view when it
                // arrives.
                Picasso.with(Schools_details.this).load(Image_uri).into(Image);
                Name.setText(US_Name);
                Address.setText(Address_location);
                Description.setText(US_Description);
                Classes_details.setText(classes_details);
                Contact.setText(Contact_details);
                Website.setText(website);
                Director_name.setText(directorname);
                Facilities.setText(facilities);
                nostudents.setText(no_ofstudents);
                year.setText(yearofestablishment);

            }

            // Read errors are ignored, so the views keep whatever they last showed.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removal matches by path and listener, so a new child reference to the same key is
        // enough.
        super.onDestroy();
        // The entry's listener ends with the screen.
        mDatabase.child(mPost_key).removeEventListener(detailsListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow follows the same path as the back key.
        if ((menuItem.getItemId()) == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        // The base call finishes this screen, and the Schools list is then started as a new
        // screen, because it closed itself when it opened this one.
        super.onBackPressed();
        Intent startIntent = new Intent(this, Schools.class);
        startActivity(startIntent);
        finish();
    }
}
