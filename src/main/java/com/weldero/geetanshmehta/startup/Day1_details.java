/*
 * Shows one entry under the Day1 node, picked by the key in the List1 extra, and keeps it live
 * while the screen exists. onCreate binds the views, then attaches a value listener to that entry.
 * Each time the listener fires, it rewrites the four text views, loads the three image URLs and
 * stores the Direction value in Details. show hands that value to the system as a URI, and
 * onDestroy detaches the listener.
 */
package com.weldero.geetanshmehta.startup;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

public class Day1_details extends AppCompatActivity {
    private ImageView Image1,Image2,Image3;
    private TextView Description,Facilities,Reach,Tickets;
    /**
     * Details holds the latest Direction value and is null until the first snapshot arrives.
     * mPost_key is the entry key used both to attach and to detach the listener.
     */
    private String Details,mPost_key=null;
    private DatabaseReference mDatabase;
    /**
     * The listener is kept so that onDestroy can remove this exact instance.
     */
    private ValueEventListener detailsListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.day1_details);

        Image1 =(ImageView)findViewById(R.id.imageT1);
        Image2 =(ImageView)findViewById(R.id.imageT2);
        Image3 =(ImageView)findViewById(R.id.imageT3);
        Description =(TextView) findViewById(R.id.DescriptionT);
        Facilities =(TextView)findViewById(R.id.facilitiesT);
        Reach =(TextView)findViewById(R.id.reachT);
        Tickets =(TextView)findViewById(R.id.ticketchargesT);

        // The screen must be started with a List1 string extra. Day1 supplies the tapped row's
        // key.
        mPost_key = getIntent().getExtras().getString("List1");
        mDatabase = FirebaseDatabase.getInstance().getReference().child("Day1");
        // The listener fires once with the entry's current contents and again after every change
        // to it.
        detailsListener = mDatabase.child(mPost_key).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each child is cast to String, so these values must be stored as strings. A
                // missing child gives null.
                String image1 =(String) dataSnapshot.child("Image").getValue();
                String image2 =(String) dataSnapshot.child("Image1").getValue();
                String image3 =(String) dataSnapshot.child("Image2").getValue();
                String description = (String) dataSnapshot.child("Description").getValue();
                String facilities = (String) dataSnapshot.child("Facilities").getValue();
                String reach =  (String)dataSnapshot.child("Reach").getValue();
                String tickets =  (String)dataSnapshot.child("Tickets").getValue();
                // Details is reassigned on every update, so show always uses the newest Direction.
                Details =  (String)dataSnapshot.child("Direction").getValue();

                Facilities.setText(facilities);
                Description.setText(description);
                Reach.setText(reach);
                Tickets.setText(tickets);

                // Each of the three image URLs is loaded into its own view, in the same order as
                // the Image, Image1 and Image2 children.
                Picasso.with(Day1_details.this).load(image1).into(Image1);
                Picasso.with(Day1_details.this).load(image2).into(Image2);
                Picasso.with(Day1_details.this).load(image3).into(Image3);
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
    public void show(View view){
        // Nothing to open until a Direction has been read.
        if (Details == null) {
            return;
        }
        // ACTION_VIEW leaves it to the system to pick an app that can open this URI.
        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(Details));
        startActivity(intent);
    }

}
