/*
 * Shows one News item, chosen by the key in the List1 extra, and keeps its headline, details and
 * source in step with the database through a listener added in onCreate and removed in onDestroy.
 * Back and up return to a fresh News list.
 */
package com.weldero.geetanshmehta.startup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class News_details extends AppCompatActivity {
    private DatabaseReference mDatabase;
    private ValueEventListener detailsListener;
    private String mPost_key=null;
    private TextView Headline,Description,Source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mDatabase= FirebaseDatabase.getInstance().getReference().child("News");
        Headline=(TextView) findViewById(R.id.heading);
        Description=(TextView) findViewById(R.id.descrip);
        Source=(TextView) findViewById(R.id.sour);

        // Requires the List1 extra that News puts in; without extras, getExtras() is null and this
        // line fails.
        mPost_key=getIntent().getExtras().getString("List1");//retriving extras

        detailsListener = mDatabase.child(mPost_key).addValueEventListener(new ValueEventListener() {
            @Override
            //DataSnapshot contains all the data after the acessing of Firebase ptoject succesfully
            public void onDataChange(DataSnapshot dataSnapshot) {
                String headline=(String) dataSnapshot.child("Headline").getValue();
                String source=(String) dataSnapshot.child("Source").getValue();
                // The Details child fills the Description view; a missing child gives null, and
                // setText shows that as empty.
                String description=(String) dataSnapshot.child("Details").getValue();
                Headline.setText(headline);
                Description.setText(description);
                Source.setText(source);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });}

    /**
     * The removal uses a new reference to the same path the listener was added on, which is enough
     * for the listener to match.
     */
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
        // News finished itself when it opened this screen, so back starts it again explicitly.
        Intent i=new Intent(News_details.this,News.class);
        startActivity(i);
        finish();
    }

}
