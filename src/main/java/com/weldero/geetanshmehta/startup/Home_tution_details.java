/*
 * Shows one home-tuition entry from the Realtime Database with its comments, and lets a signed-in
 * user add a comment. onCreate reads the entry key from the "List1" intent extra. It keeps a live
 * listener on Home_tution/<key> that fills the text views and loads the image with Picasso, and it
 * builds a query on Comments whose "Id" child equals that key. onStart binds that query to the
 * RecyclerView through a FirebaseRecyclerAdapter, onStop cleans that adapter up, and onDestroy
 * removes the entry listener. Submitting a comment reads the user's name once from Users/<uid> and
 * then writes a new pushed comment node.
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

public class Home_tution_details extends AppCompatActivity implements  View.OnClickListener {

    private FirebaseAuth firebaseAuth;
    private FirebaseUser mCurrentUser;


    private Button Rating;
    private Button Submitcomment;
    private ImageView Image;
    private TextView Name,Main_address,Description,contact_no,Shop_kepper_name,Opening_time,Website,Year_of_establishment;

    private EditText Comment;

    private DatabaseReference mDatabase;
    /**
     * Kept so onDestroy can detach exactly the listener added to Home_tution/<key>.
     */
    private ValueEventListener detailsListener;
    private DatabaseReference nDatabase;
    /**
     * Set only when a user is signed in, and addComment reads through it. That works because the
     * submit button is disabled when no user is signed in.
     */
    private DatabaseReference oDatabase;

    /**
     * Key of the shown entry. It is used both as the child path under Home_tution and as the "Id"
     * value that links comments to the entry.
     */
    private String mPost_key   = null;
    private Query mQuery;

    private RecyclerView RView;


    protected void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        setContentView(R.layout.coaching_details);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Submitcomment = (Button) findViewById(R.id.submitComment);
        Rating = (Button) findViewById(R.id.rate);
        RView = (RecyclerView) findViewById(R.id.commenting);
        firebaseAuth = (FirebaseAuth.getInstance());
        mCurrentUser = firebaseAuth.getCurrentUser();
        // Signed-out visitors can read the entry but cannot comment or rate. With both buttons
        // disabled, addComment never runs while oDatabase and the current user are null.
        if((firebaseAuth.getCurrentUser()) == null){
            Submitcomment.setEnabled(false);
            Rating.setEnabled(false);
        }
        else{
            oDatabase = FirebaseDatabase.getInstance().getReference().child("Users").child(mCurrentUser.getUid());

        }

        mDatabase = FirebaseDatabase.getInstance().getReference().child("Home_tution");
        nDatabase = FirebaseDatabase.getInstance().getReference().child("Comments");



        Comment = (EditText) findViewById(R.id.comment);
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry the entry key under "List1", because the query, the
        // details listener and onDestroy all use mPost_key.
        mPost_key = extras.getString("List1");
        // Each comment stores its entry key in "Id", so equalTo keeps only this entry's comments.
        // For example, key "abc" selects every Comments child whose Id is "abc".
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

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // All matching comments share the same Id, so the query orders them by key. Pushed keys
        // grow with time, and the reversed layout draws the newest comment at the top.
        layoutManager.setReverseLayout(true);
        (RView).setLayoutManager(layoutManager);


        // addValueEventListener fires once with the current data and again on every change to the
        // entry, so edits appear live until onDestroy removes it.
        detailsListener = mDatabase.child(mPost_key).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Each child is cast to String, and an absent child yields null.
                String Image_url = (String) dataSnapshot.child("Image").getValue();
                String Name_url = (String) dataSnapshot.child("Name").getValue();
                String Address_url = (String) dataSnapshot.child("Address").getValue();
                String Description_url = (String) dataSnapshot.child("Description").getValue();
                String Contact_url = (String) dataSnapshot.child("Phoneno").getValue();
                String Shopkepper_url = (String) dataSnapshot.child("Ownersname").getValue();
                String Opening_url = (String) dataSnapshot.child("Timing").getValue();
                String Website_url = (String) dataSnapshot.child("Website").getValue();
                String Year_url = (String) dataSnapshot.child("Yearofestablishment").getValue();


                Picasso.with(Home_tution_details.this).load(Image_url).into(Image);
                Name.setText(Name_url);
                Main_address.setText(Address_url);
                Description.setText(Description_url);
                contact_no.setText(Contact_url);
                Shop_kepper_name.setText(Shopkepper_url);
                Opening_time.setText(Opening_url);
                Website.setText(Website_url);
                Year_of_establishment.setText(Year_url);


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
    /**
     * Empties the box, then fires the field's done editor action as if the keyboard's Done key
     * were pressed.
     */
    private void clearTextview(){
        Comment.setText("");
        Comment.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /**
     * Trimmed text that is blank writes nothing. Otherwise the comment node is filled only after
     * the user's record has been read, so the username comes from Users/<uid>/name.
     */
    private void addComment(){
        final String commentText = Comment.getText().toString().trim();

        if(!TextUtils.isEmpty(commentText)){

            final String Uid = firebaseAuth.getCurrentUser().getUid();
            final String Id = mPost_key;
            // push() creates a new unique key right away. The four children are then written under
            // it as separate setValue calls.
            final DatabaseReference newPost = nDatabase.push();


            // A single read of the user's record, so the comment is written once.
            oDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {


                    newPost.child("Uid").setValue(Uid);
                    newPost.child("Id").setValue(Id);
                    newPost.child("Reply").setValue(commentText);
                    // If the user record has no "name", setValue(null) leaves Username absent on
                    // the comment.
                    newPost.child("Username").setValue(dataSnapshot.child("name").getValue());

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {}
            });


        }

    }
    @Override
    public void onClick(View view) {

        if(view == Submitcomment){
            addComment();
            // Clearing right away does not change the pending write, because addComment already
            // holds the trimmed text in a final local.
            clearTextview();

        }
        if(view == Rating){
            // Rating only shows a toast; nothing is written to the database.
            Toast.makeText(this,"Successfully Rated",Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onStart(){
        super.onStart();

        // A new adapter is made on every onStart over mQuery. It maps each comment child to
        // Reply_model and inflates chat_card for each row.
        FirebaseRecyclerAdapter<Reply_model,Shop_details.BlogViewHolder> firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Reply_model, Shop_details.BlogViewHolder>(
                Reply_model.class,
                R.layout.chat_card,
                Shop_details.BlogViewHolder.class,
                mQuery
        ) {
            @Override
            protected void populateViewHolder(Shop_details.BlogViewHolder viewHolder, Reply_model model, int position) {

                viewHolder.setReply(model.getReply());
                viewHolder.setUsername(model.getUsername());

            }
        };

        (RView).setAdapter(firebaseRecyclerAdapter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The list stops listening; onStart builds a new adapter.
        ((FirebaseRecyclerAdapter) RView.getAdapter()).cleanup();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The entry's listener ends with the screen.
        mDatabase.child(mPost_key).removeEventListener(detailsListener);
    }

    /**
     * Holds one row's view. Each setter looks up its TextView by id ("by" or "message") on every
     * call.
     */
    public static class BlogViewHolder extends RecyclerView.ViewHolder {
        View mView;
        public BlogViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
        }

        void setUsername(String username) {
            TextView post_username = (TextView) mView.findViewById(R.id.by);
            post_username.setText(username);
        }

        void setReply(String reply){
            TextView post_reply = (TextView) mView.findViewById(R.id.message);
            post_reply.setText(reply);
        }



    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // The Up arrow enabled in onCreate goes through onBackPressed, so both paths reopen the
        // list.
        if(item.getItemId() == android.R.id.home){

            onBackPressed();

            return true;
        }
        else {

            return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public void onBackPressed(){
        // After the default back handling, a new Home_tution screen is started and this one
        // finished, so going back always lands on the list.
        super.onBackPressed();

        Intent intent = new Intent(Home_tution_details.this,Home_tution.class);
        startActivity(intent);
        finish();
    }

}
