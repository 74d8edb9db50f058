/*
 * Shows one coaching entry together with its comments. The key in the "List1" extra selects
 * "Coaching/<key>", whose fields refresh the screen on every change until onDestroy removes the
 * listener. The comment list shows the entries under "Comments" whose "Id" equals that key; it is
 * rebuilt in onStart and cleaned up in onStop. A signed-in user can post a comment tagged with the
 * same key; without sign-in both buttons are disabled and the profile reference stays null. Back
 * and Up lead to a new Coaching list.
 */
package com.weldero.geetanshmehta.startup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

public class Coaching_details extends AppCompatActivity implements View.OnClickListener{

    private TextView Name;
    private TextView Description;
    private TextView contact_no;
    private TextView Opening_time;
    private TextView Year_of_establishment;
    private TextView Main_address;
    private TextView Shop_kepper_name;
    private TextView Website;
    private ImageView Image;
    private DatabaseReference mDatabase,oDatabase,nDatabase;
    private ValueEventListener detailsListener;
    private Button Submitcomment, Rating;
    private EditText Comment;
    private RecyclerView RView;
    /**
     * Key of the shown entry under "Coaching", which also tags and selects this entry's comments.
     */
    private String mPost_key = null;
    private FirebaseAuth firebaseAuth;

    private FirebaseUser mCurrentUser;
    private Query mQuery;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coaching_details);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Submitcomment = (Button) findViewById(R.id.submitComment);
        Rating = (Button) findViewById(R.id.rate);
        RView = (RecyclerView) findViewById(R.id.commenting);


        firebaseAuth = FirebaseAuth.getInstance();
        mCurrentUser = firebaseAuth.getCurrentUser();



        // addComment is reached only through the comment button, which is enabled only when a user
        // is signed in, so it can use the current user and oDatabase directly.
        if(firebaseAuth.getCurrentUser() == null){

            Submitcomment.setEnabled(false);
            Rating.setEnabled(false);
        } else {
            oDatabase = FirebaseDatabase.getInstance().getReference().child("Users").child(mCurrentUser.getUid());
        }



        mDatabase = FirebaseDatabase.getInstance().getReference().child("Coaching");
        nDatabase = FirebaseDatabase.getInstance().getReference().child("Comments");

        Comment = (EditText) findViewById(R.id.comment);
        // Both lists in Coaching put the entry's key under "List1", and getExtras() is read here
        // directly.
        mPost_key = getIntent().getExtras().getString("List1");

        // Matching on "Id" picks this entry's comments. Firebase orders equal values by key, and
        // pushed keys grow with time, so results come oldest first.
        mQuery = nDatabase.orderByChild("Id").equalTo(mPost_key);

        Image = (ImageView) findViewById(R.id.image);
        Name = (TextView) findViewById(R.id.name);
        Main_address = (TextView) findViewById(R.id.main_address);
        Description = (TextView) findViewById(R.id.description);
        contact_no = (TextView) findViewById(R.id.contactno);
        Shop_kepper_name = (TextView) findViewById(R.id.shopkepper_name);
        Opening_time = (TextView) findViewById(R.id.opening_timing);
        Website = (TextView) findViewById(R.id.website);
        Year_of_establishment = (TextView) findViewById(R.id.year_of_establishment);

        Submitcomment.setOnClickListener(this);
        Rating.setOnClickListener(this);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // A reverse layout places the last item at the top, so with the oldest-first query the
        // newest comment is shown first.
        linearLayoutManager.setReverseLayout(true);

        RView.setLayoutManager(linearLayoutManager);

        // Every change under the entry rereads all nine fields. Each field must be stored as a
        // string because each value is cast to String; a missing field gives null, which setText
        // shows as empty.
        detailsListener = mDatabase.child(mPost_key).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String ImageUri = (String) dataSnapshot.child("Image").getValue();
                String Name1 = (String) dataSnapshot.child("Name").getValue();
                String Address1 = (String) dataSnapshot.child("Address").getValue();
                String Description1 = (String) dataSnapshot.child("Description").getValue();
                String phone_no = (String) dataSnapshot.child("Phoneno").getValue();
                String owners_name = (String) dataSnapshot.child("Ownersname").getValue();
                String timings1 = (String) dataSnapshot.child("Timing").getValue();
                String website1 = (String) dataSnapshot.child("Website").getValue();
                String year1 = (String) dataSnapshot.child("Yearofestablishment").getValue();

                Picasso.with(Coaching_details.this).load(ImageUri).into(Image);
                Coaching_details.this.Name.setText(Name1);
                Main_address.setText(Address1);
                Description.setText(Description1);
                contact_no.setText(phone_no);
                Shop_kepper_name.setText(owners_name);
                Opening_time.setText(timings1);
                Website.setText(website1);
                Year_of_establishment.setText(year1);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
}

    /**
     * Empties the input, then runs the Done editor action as if that key had been pressed.
     */
    private void clearTextview(){
        Comment.setText("");
        Comment.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /**
     * Once the user's profile has been read, posts the trimmed comment under a new pushed child of
     * "Comments". It stores the uid, this entry's key as "Id", the text as "Reply" and the
     * profile's "name" as "Username"; blank input posts nothing.
     */
    private  void addComment(){
        final String commentText = Comment.getText().toString().trim();

        if(!TextUtils.isEmpty(commentText)) {

            final String Uid = firebaseAuth.getCurrentUser().getUid();
            final String Id = mPost_key;

            final DatabaseReference newPost =nDatabase.push();

            oDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Each child is a separate write, so listeners may see the comment appear in
                    // steps; it joins this screen's list once "Id" is written.
                    newPost.child("Uid").setValue(Uid);
                    newPost.child("Id").setValue(Id);
                    newPost.child("Reply").setValue(commentText);
                    newPost.child("Username").setValue(dataSnapshot.child("name").getValue());

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });


        }



    }

    @Override
    public void onClick(View v) {
        // addComment reads the text before clearTextview empties the field, so swapping these two
        // calls would post nothing.
        if (v == Submitcomment){
            addComment();
            clearTextview();
        }
        // The rate button only shows a confirmation toast; nothing is written here.
        if(v == Rating){
            Toast.makeText(Coaching_details.this, "Successfully Rated", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    protected void onStart() {
        super.onStart();

        // Uses Shop_details' holder with the chat_card layout. A new adapter is built each start
        // because onStop cleans up the last one.
        FirebaseRecyclerAdapter<Reply_model,Shop_details.BlogViewHolder> firebaseRecyclerAdapter = new
                FirebaseRecyclerAdapter<Reply_model, Shop_details.BlogViewHolder>(Reply_model.class,R.layout.chat_card,
                Shop_details.BlogViewHolder.class,mQuery) {
            @Override
            protected void populateViewHolder(Shop_details.BlogViewHolder viewHolder, Reply_model model, int position) {

                viewHolder.setReply(model.getReply());
                viewHolder.setUsername(model.getUsername());

            }
        };
        RView.setAdapter(firebaseRecyclerAdapter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The list stops listening; onStart builds a new adapter.
        ((FirebaseRecyclerAdapter) RView.getAdapter()).cleanup();
    }

    /**
     * Rebuilding the same child path is enough to detach, because removal is matched on the
     * location and the listener object kept from onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The entry's listener ends with the screen.
        mDatabase.child(mPost_key).removeEventListener(detailsListener);
    }


    /**
     * Holds a comment card. setUsername fills the author line and setReply the message, each
     * looking up its view by id on every bind.
     */
    public static class BlogViewHolder extends RecyclerView.ViewHolder{

        View mView;

        public BlogViewHolder(View itemView) {
            super(itemView);
            mView = itemView;

        }

        void setUsername(String Username){
            TextView comment_by = (TextView) mView.findViewById(R.id.by);
            comment_by.setText(Username);
        }

        void setReply(String Reply){
            TextView Coment = (TextView) mView.findViewById(R.id.message);
            Coment.setText(Reply);
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts a new Coaching list, because opening this screen from the main list finished that
     * list.
     */
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(Coaching_details.this, Coaching.class));
        finish();
    }

}
