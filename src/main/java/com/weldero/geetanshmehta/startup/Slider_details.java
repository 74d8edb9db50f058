/*
 * Shows one entry from the "Slider" node of the Firebase Realtime Database, chosen by the key
 * passed in the "List1" intent extra. onCreate binds the views and then attaches a value listener
 * to that entry. The listener fires once with the current data and again on each change, copying
 * the entry's child strings into the text views and loading its Image URL with Picasso. onDestroy
 * removes the listener from the same child path, so the key must stay unchanged between the two.
 */
package com.weldero.geetanshmehta.startup;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

public class Slider_details extends AppCompatActivity {

    private DatabaseReference mDatabase;
    private ValueEventListener detailsListener;

    private String mPost_key = null;

    private Query mQuery;

    private ImageView Image;

    private TextView Name_slider,Address_slider,Description_slider,Owner_slider,Year_slider,Contact_slider,Website_slider;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slider_details);

        mDatabase= FirebaseDatabase.getInstance().getReference().child("Slider");

        // getExtras() returns null when the launching intent carries no extras, which makes this
        // line throw; callers must put the key under "List1".
        mPost_key = getIntent().getExtras().getString("List1");

        Image = (ImageView) findViewById(R.id.image);
        Name_slider = (TextView)findViewById(R.id.name);
        Address_slider = (TextView)findViewById(R.id.main_address);
        Description_slider = (TextView)findViewById(R.id.description);
        Owner_slider = (TextView)findViewById(R.id.shopkepper_name);
        Year_slider = (TextView)findViewById(R.id.year_of_establishment);
        Contact_slider = (TextView)findViewById(R.id.contactno);
        Website_slider = (TextView)findViewById(R.id.website);

        // addValueEventListener returns the listener it was given, and it is kept so onDestroy can
        // remove exactly this registration.
        detailsListener = mDatabase.child(mPost_key).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Each cast assumes the child holds a string: a missing child gives null, which
                // setText shows as empty text, while a stored number would throw
                // ClassCastException.
                String image = (String) dataSnapshot.child("Image").getValue();
                String name = (String) dataSnapshot.child("Name").getValue();
                String address = (String) dataSnapshot.child("Address").getValue();
                String desc = (String) dataSnapshot.child("Description").getValue();
                String owner_name = (String) dataSnapshot.child("Owner_name").getValue();
                String contact = (String) dataSnapshot.child("Contact_no").getValue();
                String year = (String) dataSnapshot.child("Year_of_establishment").getValue();
                String site = (String) dataSnapshot.child("Website").getValue();

                Picasso.with(Slider_details.this).load(image).into(Image);
                Name_slider.setText(name);
                Address_slider.setText(address);
                Description_slider.setText(desc);
                Owner_slider.setText(owner_name);
                Year_slider.setText(year);
                Contact_slider.setText(contact);
                Website_slider.setText(site);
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
}
