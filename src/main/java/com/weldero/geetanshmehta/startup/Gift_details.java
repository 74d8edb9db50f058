/*
 * Displays one entry from the Gifts node with live updates and handles its comment thread. The key
 * arrives under "List1" from the launching intent. It selects Gifts/<key> for the details listener
 * and filters Comments by their Id child for the list. Signing out disables the comment and rate
 * buttons and leaves the profile reference unset. onStart and onStop create and clean up the
 * comment adapter, and onDestroy removes the details listener added in onCreate.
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

public class Gift_details extends AppCompatActivity implements View.OnClickListener{
    private ImageView Image;
    private TextView Name;
    private TextView Main_address;
    private TextView Description;
    private TextView Price_Ranges;
    private TextView contact_no;
    private TextView Shop_kepper_name;
    private TextView Opening_time;
    private TextView Website;
    private TextView Year_of_establishment;
    private DatabaseReference mDatabase;
    /**
     * Stored so that onDestroy can remove the same listener from Gifts/<key>.
     */
    private ValueEventListener detailsListener;
    private DatabaseReference nDatabase;
    /**
     * Users/<uid> of the signed-in user; it is assigned only when someone is signed in at
     * onCreate.
     */
    private DatabaseReference oDatabase;
    /**
     * Gift key taken from the intent; it names both the watched entry and the Id that comments are
     * filtered by.
     */
    private String mPost_key = null;
    private EditText Comment;
    private Button Submitcomment;
    private Button Rating;
    private FirebaseAuth firebaseAuth;
    /**
     * Taken once in onCreate and not refreshed when the sign-in state changes.
     */
    private FirebaseUser mCurrentUser;
    private RecyclerView RView;
    private Query mQuery;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Submitcomment = (Button) findViewById(R.id.submitComment);
        Rating = (Button) findViewById(R.id.rate);
        firebaseAuth = FirebaseAuth.getInstance();
        mCurrentUser = firebaseAuth.getCurrentUser();
        // The enabled state is decided only here; a later sign-in does not turn the buttons back
        // on.
        if (firebaseAuth.getCurrentUser() == null) {
            Submitcomment.setEnabled(false);
            Rating.setEnabled(false);
        } else
            oDatabase = FirebaseDatabase.getInstance().getReference().child("Users").child(mCurrentUser.getUid());
        mDatabase = FirebaseDatabase.getInstance().getReference().child("Gifts");
        nDatabase = FirebaseDatabase.getInstance().getReference().child("Comments");
        Comment = (EditText) findViewById(R.id.comment);
        // Gift passes the row key under "List1"; without extras, getExtras() returns null and the
        // screen cannot load.
        mPost_key = getIntent().getExtras().getString("List1");
        // Comments for every entry share one node, so equalTo keeps just those whose Id child is
        // this gift's key.
        mQuery = nDatabase.orderByChild("Id") .equalTo(mPost_key);
        Image = (ImageView) findViewById(R.id.image);
        Name = (TextView) findViewById(R.id.name);
        Main_address =(TextView) findViewById(R.id.main_address);
        Description = (TextView) findViewById(R.id.description);
        Price_Ranges = (TextView) findViewById(R.id.price_ranges);
        contact_no = (TextView) findViewById(R.id.contactno);
        Shop_kepper_name = (TextView) findViewById(R.id.shopkepper_name);
        Opening_time = (TextView) findViewById(R.id.opening_timing);
        Website = (TextView) findViewById(R.id.website);
        Year_of_establishment = (TextView) findViewById(R.id.year_of_establishment);
        Submitcomment.setOnClickListener(this);
        Rating.setOnClickListener(this);

        RView = (RecyclerView) findViewById(R.id.commenting);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The list is laid out bottom-up. Equal Id values leave push-key order, which is
        // chronological, so the most recent comment appears at the top.
        linearLayoutManager.setReverseLayout(true);
        RView.setLayoutManager(linearLayoutManager);


        // Delivers the current entry at once and again after every change. Each field must be
        // stored as a string for the casts; an absent child becomes null.
        detailsListener = mDatabase.child(mPost_key).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String image = (String) dataSnapshot.child("Image").getValue();
                String name = (String) dataSnapshot.child("Name").getValue();
                String main_address = (String) dataSnapshot.child("Full_Address").getValue();
                String description = (String) dataSnapshot.child("Description").getValue();
                String price_ranges = (String) dataSnapshot.child("Price_Range").getValue();
                String contact_no = (String) dataSnapshot.child("Contact_no").getValue();
                String shop_kepper_name = (String) dataSnapshot.child("Shopkepper_name").getValue();
                String opening_time = (String) dataSnapshot.child("Open_Timing").getValue();
                String website = (String) dataSnapshot.child("Website").getValue();
                String year_of_establishment = (String) dataSnapshot.child("Year_of_establishment").getValue();


                // The image URL is loaded in the background by Picasso and shown when ready.
                Picasso.with(Gift_details.this).load(image).into(Image);
                Gift_details.this.Name.setText(name);
                Gift_details.this.Main_address.setText(main_address);
                Gift_details.this.Description.setText(description);
                Gift_details.this.Price_Ranges.setText(price_ranges);
                Gift_details.this.contact_no.setText(contact_no);
                Gift_details.this.Shop_kepper_name.setText(shop_kepper_name);
                Gift_details.this.Opening_time.setText(opening_time);
                Gift_details.this.Website.setText(website);
                Gift_details.this.Year_of_establishment.setText(year_of_establishment);


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {


            }
        });
    }

    /**
     * Clears the input and triggers its Done action, which by default dismisses the soft keyboard.
     */
    private void clearTextview() {
        Comment.setText("");
        Comment.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /**
     * Blank or whitespace-only text is dropped after trimming, and nothing is written.
     */
    private void addComment() {

        final String commentText = Comment.getText().toString().trim();

        if (!TextUtils.isEmpty(commentText)) {

            String Uid = firebaseAuth.getCurrentUser().getUid();
            String Id = mPost_key;

            // The comment's key is generated locally before the profile read, so all four fields
            // below land under one node.
            final DatabaseReference newPost = nDatabase.push();

            // Writing inside the profile callback lets the user's name go with the comment.
            // Users/<uid> is read once, so these writes run once.
            oDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    newPost.child("Uid").setValue(Uid);
                    newPost.child("Id").setValue(Id);
                    newPost.child("Reply").setValue(commentText);
                    // A profile without a name child leaves the comment with no Username.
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
        // Both buttons use this activity as their listener and are matched by reference.
        if(v == Submitcomment)
        {
            // The text is read and held in a final local before clearTextview runs, so the pending
            // write keeps the original comment.
            addComment();
            clearTextview();
        }
        if(v == Rating)
        {
            Toast.makeText(this, "Successfully Rated", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Each start builds a new adapter over mQuery, rendering rows with the chat_card layout and
     * Shop_details' view holder. The reply text and username come from each Reply_model.
     */
    @Override
    protected void onStart() {
        super.onStart();

        FirebaseRecyclerAdapter<Reply_model, Shop_details.BlogViewHolder> adapt = new FirebaseRecyclerAdapter<Reply_model, Shop_details.BlogViewHolder>(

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
        RView.setAdapter(adapt);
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
     * The up arrow follows the back path and reports the event as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed()
    {
        // After the default back handling closes this screen, a new Gift screen is started to show
        // the list again.
        super.onBackPressed();
        Intent go = new Intent(Gift_details.this,Gift.class);
        startActivity(go);
        finish();


    }


    /**
     * One comment card, with setters that set the message and author text by view id.
     */
    public static class BlogViewHolder extends RecyclerView.ViewHolder {
        View mView;

        public BlogViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
        }

        void setReply(String reply) {
            TextView post_reply = (TextView) mView.findViewById(R.id.message);
            post_reply.setText(reply);

        }

        void setUsername(String username) {
            TextView post_username = (TextView) mView.findViewById(R.id.by);
            post_username.setText(username);


        }

    }


}
