/*
 * Shows one college entry, chosen by the key in the "List1" extra. onCreate binds eleven views and
 * attaches a listener on "College/<key>" that rereads every field and refills the views on each
 * change, so database edits appear while the screen is open. onDestroy removes that listener. Back
 * and Up finish this screen and start a new College list.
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

public class College_details extends AppCompatActivity {

    private ImageView Image;
    private TextView Name;
    private TextView Address;
    private TextView Description;
    private TextView Classes_details;
    private TextView Director_name;
    private TextView Contact;
    private TextView Facilities;
    private TextView nostudents;
    private TextView year;
    private TextView Website;
    private DatabaseReference mDatabase;
    private ValueEventListener detailsListener;
    private Query mQuery;
    /**
     * Key of the shown entry under "College", null until onCreate reads the extra.
     */
    private String mPost_key = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.college_details);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mDatabase = FirebaseDatabase.getInstance().getReference().child("College");
        // College's cards put the entry key under "List1", and this screen must be started with
        // that extra.
        mPost_key = getIntent().getExtras().getString("List1");

        Image = (ImageView) findViewById(R.id.image_education);
        Name = (TextView) findViewById(R.id.name_education);
        Address = (TextView) findViewById(R.id.Address_education);
        Description = (TextView) findViewById(R.id.description_education);
        Classes_details = (TextView) findViewById(R.id.classes_detials_education);
        Director_name = (TextView) findViewById(R.id.director_education);
        Contact = (TextView) findViewById(R.id.contact_education);
        Website = (TextView) findViewById(R.id.website_education);
        Facilities = (TextView) findViewById(R.id.facilities_education);
        nostudents = (TextView) findViewById(R.id.no_ofstudents_education);
        year = (TextView) findViewById(R.id.yearofestablishment_eduction);

        // Eleven children are read, and each must be stored as a string because of the casts. A
        // number saved under "No_of_Students" would fail the cast, while a missing child yields
        // null and an empty TextView.
        detailsListener = mDatabase.child(mPost_key).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String ImageUri = (String) dataSnapshot.child("Image").getValue();
                String Name1 = (String) dataSnapshot.child("Name").getValue();
                String Address1 = (String) dataSnapshot.child("Address").getValue();
                String Description1 = (String) dataSnapshot.child("Description").getValue();
                String classes_details = (String) dataSnapshot.child("Classes_details").getValue();
                String contact_no = (String) dataSnapshot.child("Contact_no").getValue();
                String Website1 = (String) dataSnapshot.child("Website").getValue();
                String director_name1 = (String) dataSnapshot.child("Director_name").getValue();
                String faciities1 = (String) dataSnapshot.child("Facilities").getValue();
                String students1 = (String) dataSnapshot.child("No_of_Students").getValue();
                String year1 = (String) dataSnapshot.child("Year_of_establishment").getValue();



                // Picasso loads the image asynchronously, so the text fields may fill before the
                // picture appears.
                Picasso.with(College_details.this).load(ImageUri).into(Image);
                Name.setText(Name1);
                Address.setText(Address1);
                Description.setText(Description1);
                Classes_details.setText(classes_details);
                Contact.setText(contact_no);
                Website.setText(Website1);
                Director_name.setText(director_name1);
                Facilities.setText(faciities1);
                nostudents.setText(students1);
                year.setText(year1);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    /**
     * Rebuilding the same child path is enough to detach, because removal is matched on the
     * location and the listener object.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The entry's listener ends with the screen.
        mDatabase.child(mPost_key).removeEventListener(detailsListener);
    }
    /**
     * The Up arrow takes the same path as the back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * College finished itself when this screen opened, so a new College list is started.
     */
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(College_details.this, College.class));
        finish();
    }
}
