/*
 * Shows one Bakery entry, chosen by the key passed as "List1", and keeps its fields current
 * through a value listener. It also lists the comments under "Comments" whose "Id" equals that
 * key. Signed-out users get the comment and rate buttons disabled; for signed-in users the Users
 * record is referenced so a new comment can copy their name. onClick dispatches the two buttons.
 * onStart and onStop create and clean up the comment list's adapter, and onDestroy removes the
 * entry listener.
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

public class Bakery_details extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set once in onCreate. It names the entry to show, filters the comments and becomes the "Id"
     * of every new comment.
     */
    private String mPost_key = null;

    private DatabaseReference mDatabase;
    private ValueEventListener detailsListener;
    private ImageView Image;
    private TextView Name, Main_address, Description, Price_Ranges, contact_no, Shop_kepper_name, Opening_time, Website, Year_of_establishment;

    private DatabaseReference nDatabase;
    /**
     * Assigned only when a user is signed in; addComment reads it, which is why the submit button
     * is disabled otherwise.
     */
    private DatabaseReference oDatabase;

    private Button Submitcomment;
    private Button Rating;


    private EditText Comment;
    private FirebaseAuth firebaseAuth;
    private FirebaseUser mCurrentUser;


    private RecyclerView RView;
    private Query mQuery;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Submitcomment=(Button)findViewById(R.id.submitComment);
        Rating=(Button)findViewById(R.id.rate);

        firebaseAuth=FirebaseAuth.getInstance();

        mCurrentUser=firebaseAuth.getCurrentUser();

        // With no signed-in user, neither button can be pressed, so addComment never runs without
        // a uid or a Users reference.
        if(firebaseAuth.getCurrentUser()== null){

            Submitcomment.setEnabled(false);
            Rating.setEnabled(false);
        }
        else {
            oDatabase = FirebaseDatabase.getInstance().getReference().child("Users").child(mCurrentUser.getUid());
        }

        mDatabase = FirebaseDatabase.getInstance().getReference().child("Bakery");
        nDatabase = FirebaseDatabase.getInstance().getReference().child("Comments");
        Comment=(EditText)findViewById(R.id.comment);

        mPost_key = getIntent().getExtras().getString("List1");

        // Only comments whose "Id" child equals this entry's key are listed.
        mQuery = nDatabase.orderByChild("Id").equalTo(mPost_key);


        Image = (ImageView) findViewById(R.id.image);

        Name = (TextView) findViewById(R.id.name);
        Main_address = (TextView) findViewById(R.id.main_address);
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
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        // Comments all share the same "Id", so ties are ordered by push key, which follows
        // creation time; reversing the layout puts the newest comment at the top.
        linearLayoutManager.setReverseLayout(true);
        RView.setLayoutManager(linearLayoutManager);

        // Fires once with the current data and again on every change, so the screen updates while
        // open until onDestroy removes it.
        detailsListener = mDatabase.child(mPost_key).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each field is read by its fixed child name and cast to String. A missing child
                // gives null, which setText shows as empty.
                String post_image = (String) dataSnapshot.child("Image").getValue();
                String post_name = (String) dataSnapshot.child("Name").getValue();
                String post_full_address = (String) dataSnapshot.child("Full_Address").getValue();
                String post_Description = (String) dataSnapshot.child("Description").getValue();
                String post_price_range = (String) dataSnapshot.child("Price_Range").getValue();
                String post_contact_no = (String) dataSnapshot.child("Contact_no").getValue();
                String post_shopkepper_name = (String) dataSnapshot.child("Shopkepper_name").getValue();
                String post_opening_timing = (String) dataSnapshot.child("Open_Timing").getValue();
                String post_website = (String) dataSnapshot.child("Website").getValue();
                String post_year_of_establishment = (String) dataSnapshot.child("Year_of_establishment").getValue();

                // Picasso loads the image from the given location asynchronously.
                Picasso.with(Bakery_details.this).load(post_image).into(Image);
                Name.setText(post_name);
                Main_address.setText(post_full_address);
                Description.setText(post_Description);
                Price_Ranges.setText(post_price_range);
                contact_no.setText(post_contact_no);
                Shop_kepper_name.setText(post_shopkepper_name);
                Opening_time.setText(post_opening_timing);
                Website.setText(post_website);
                Year_of_establishment.setText(post_year_of_establishment);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){

        if (item.getItemId() == android.R.id.home) {

            onBackPressed();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Bakery finished itself when it opened this screen, so returning starts a new Bakery.
        startActivity(new Intent(Bakery_details.this,Bakery.class));
        finish();
    }

    private void clearTextview() {

        Comment.setText("");
        // Sends the Done editor action to the field, as if the keyboard's Done key were pressed.
        Comment.onEditorAction(EditorInfo.IME_ACTION_DONE);

    }

    private void addComment() {

        // Trimmed first, so a comment of only spaces counts as empty and nothing is written.
        final String commentText = Comment.getText().toString().trim();


        if (!TextUtils.isEmpty(commentText)) {

            final String Uid = firebaseAuth.getCurrentUser().getUid();
            final String Id = mPost_key;

            // The comment's key is created now; its fields are filled in once the user record has
            // been read.
            final DatabaseReference newPost = nDatabase.push();

            // The fields are written only once Users/<uid> arrives, and "Username" is copied from
            // its "name" child, read once.
            oDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    newPost.child("Uid").setValue(Uid);
                    newPost.child("Id").setValue(Id);
                    newPost.child("Reply").setValue(commentText);
                    // The name is copied when the comment is posted, so later changes to the
                    // user's name do not update old comments.
                    newPost.child("Username").setValue(dataSnapshot.child("name").getValue());

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
        }
    }

    @Override
    public void onClick(View view) {

        // Buttons are told apart by identity against the stored fields.
        if(view==Submitcomment){
            addComment();
            // addComment has already copied the text, so clearing the field does not change the
            // pending write.
            clearTextview();
        }
        if(view==Rating){
            Toast.makeText(this,"Successfully Rated",Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new adapter over the filtered comments is built on every start and cleaned up in
        // onStop.
        FirebaseRecyclerAdapter<Reply_model,Shop_details.BlogViewHolder> firebaseRecyclerAdapter1=new FirebaseRecyclerAdapter<Reply_model, Shop_details.BlogViewHolder>(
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
        RView.setAdapter(firebaseRecyclerAdapter1);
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

    public static class BlogViewHolder extends RecyclerView.ViewHolder{

        View mView;

        public BlogViewHolder(View itemView) {
            super(itemView);

            mView=itemView;
        }

        void setUsername(String username){

            TextView post_username = (TextView) mView.findViewById(R.id.by);
            post_username.setText(username);
        }

        void setReply(String reply){
            TextView post_reply = (TextView) mView.findViewById(R.id.message);
            post_reply.setText(reply);
        }


    }
}
