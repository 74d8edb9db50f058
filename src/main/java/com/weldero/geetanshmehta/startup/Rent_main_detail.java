/*
 * Shows one rental entry from the "Rent" node of Firebase Realtime Database, found by the key in
 * the "List1" extra, and lets the signed-in user who posted it delete it. onCreate binds the views
 * and registers a value listener that refills every text field on each change and reveals the
 * remove button when the entry's "id" matches the current uid. The listener is kept in a field so
 * onDestroy can detach it from the same child path. Back and the up arrow both go through
 * onBackPressed, which reopens the Rent list.
 */
package com.weldero.geetanshmehta.startup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class Rent_main_detail extends AppCompatActivity {
    private TextView name, majoraddress, category, fulladdress, contactno, details, anyconditions;
    private DatabaseReference mDatabase;
    private ValueEventListener detailsListener;
    private String mPost_key = null;
    private Button RemovePost;
    private FirebaseAuth firebaseAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rent_main_detail);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RemovePost = (Button) findViewById(R.id.removepost);

        firebaseAuth = FirebaseAuth.getInstance();
        // getCurrentUser() is null when no one is signed in, so this screen needs a signed-in
        // user; the uid itself is not kept here.
        firebaseAuth.getCurrentUser().getUid();

        mDatabase = FirebaseDatabase.getInstance().getReference().child("Rent");

        // The key must be in the launching intent; the listener, the delete and onDestroy all
        // address the same child with it.
        mPost_key = getIntent().getExtras().getString("List1");

        name = (TextView) findViewById(R.id.title_main1);
        majoraddress = (TextView) findViewById(R.id.title_main_address);
        category = (TextView) findViewById(R.id.title_category);
        fulladdress = (TextView) findViewById(R.id.title_fulladdress);
        contactno = (TextView) findViewById(R.id.title_main_contact);
        details = (TextView) findViewById(R.id.title_main_details);
        anyconditions = (TextView) findViewById(R.id.title_main_anycondition);

        // The listener runs once with the current data and again after every change, so the fields
        // stay live while the screen is open.
        detailsListener = mDatabase.child(mPost_key).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each child is cast to String, so every field must be stored as a string value.
                String name_val = (String) dataSnapshot.child("name").getValue();
                String majoraddress_val = (String) dataSnapshot.child("majoraddress").getValue();
                String category_val = (String) dataSnapshot.child("category").getValue();
                String fulladdress_val = (String) dataSnapshot.child("fulladdress").getValue();
                String contactno_val = (String) dataSnapshot.child("contactno").getValue();
                String details_val = (String) dataSnapshot.child("details").getValue();
                String anycondition_val = (String) dataSnapshot.child("anyconditions").getValue();
                String postuid = (String) dataSnapshot.child("id").getValue();

                name.setText(name_val);
                majoraddress.setText(majoraddress_val);
                category.setText(category_val);
                fulladdress.setText(fulladdress_val);
                contactno.setText(contactno_val);
                details.setText(details_val);
                anyconditions.setText(anycondition_val);

                // This is the only place the button is made visible, and nothing in this class
                // hides it again.
                if(firebaseAuth.getCurrentUser().getUid().equals(postuid)){
                    RemovePost.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        RemovePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes the whole entry node, then returns to the Rent list and finishes this
                // screen so Back cannot land on the deleted entry.
                mDatabase.child(mPost_key).removeValue();

                Intent main = new Intent(Rent_main_detail.this, Rent.class);
                finish();
                startActivity(main);

                finish();
            }
        });

    }

    /**
     * Detaches through the child path built from mPost_key, which must therefore stay unchanged
     * after onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The entry's listener ends with the screen.
        mDatabase.child(mPost_key).removeEventListener(detailsListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes this activity; the Rent list is then started explicitly,
        // so it appears even if this screen was not opened from it.
        super.onBackPressed();
        Intent a = new Intent(this, Rent.class);
        startActivity(a);
        finish();
    }
}
