/*
 * Shows one entry of the "Medicals" node, chosen by the key in the "List1" extra, together with
 * its comments, and lets a signed-in user add comments. onCreate reads the key and binds the
 * detail fields to a live listener on Medicals/<key>. It also prepares a query of the Comments
 * children whose Id equals that key. onStart attaches that query to the comment list, and onStop
 * releases it. Submitting a comment reads the user's record under Users for their name, then
 * writes a new child under Comments tagged with the entry key. Signed-out users see the entry with
 * both buttons disabled.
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

public class Medical_details extends AppCompatActivity implements View.OnClickListener {
    private DatabaseReference mDatabase;
    /**
     * Kept so onDestroy can detach the listener on the shown entry's node.
     */
    private ValueEventListener detailsListener;
    private DatabaseReference nDatabase;
    /**
     * The signed-in user's record under Users; stays null when nobody is signed in, and the
     * buttons leading to addComment are then disabled.
     */
    private DatabaseReference oDatabase;
    private FirebaseAuth firebaseAuth;
    private FirebaseUser mCurrentUser;
    private RecyclerView RView;
    /**
     * Key of the shown entry; it links the detail node under Medicals with the comments that carry
     * it as their Id.
     */
    private String mPost_key = null;
    private Query mQuery;
    private Button Submitcomment;
    private EditText Comment;
    private Button Rating;
    private TextView Name;
    private TextView Main_address;
    private TextView Description;
    private TextView Price_Ranges;
    private TextView contact_no;
    private TextView Shop_kepper_name;
    private TextView Opening_time;
    private TextView Website;
    private TextView Year_of_establishment;
    private ImageView Image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Submitcomment=(Button)findViewById(R.id.submitComment) ;
        Rating=(Button)findViewById(R.id.rate);
        firebaseAuth = FirebaseAuth.getInstance();
        mCurrentUser = firebaseAuth.getCurrentUser();
        // With no user there is no uid to tag a comment with, so both actions are switched off and
        // no Users reference is made.
        if (firebaseAuth.getCurrentUser() == null) {
            Submitcomment.setEnabled(false);
            Rating.setEnabled(false);
        } else {
            oDatabase = FirebaseDatabase.getInstance().getReference().child("Users").child(mCurrentUser.getUid());
        }
        mDatabase = FirebaseDatabase.getInstance().getReference().child("Medicals");
        nDatabase = FirebaseDatabase.getInstance().getReference().child("Comments");
        Comment=(EditText)findViewById(R.id.comment);
        // The key must arrive as the "List1" extra, as Medical puts it when a card is tapped.
        mPost_key =getIntent().getExtras().getString("List1");
        // Comments for every entry share one node; equalTo on Id keeps only those whose Id is this
        // entry's key.
        mQuery = nDatabase.orderByChild("Id").equalTo(mPost_key);
        Image=(ImageView)findViewById(R.id.image);
        Name=(TextView)findViewById(R.id.name);
        Main_address=(TextView)findViewById(R.id.main_address);
        Description=(TextView)findViewById(R.id.description);
        Price_Ranges=(TextView)findViewById(R.id.price_ranges);
        contact_no=(TextView)findViewById(R.id.contactno);
        Shop_kepper_name=(TextView)findViewById(R.id.shopkepper_name);
        Opening_time=(TextView)findViewById(R.id.opening_timing);
        Website=(TextView)findViewById(R.id.website);
        Year_of_establishment=(TextView)findViewById(R.id.year_of_establishment);
        Submitcomment.setOnClickListener(this);
        Rating.setOnClickListener(this);
        RView = (RecyclerView) findViewById(R.id.commenting);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        // Reverse layout puts the first item at the bottom. Firebase orders equal Id values by
        // key, and push keys grow with time, so the newest comment shows at the top.
        linearLayoutManager.setReverseLayout(true);
        RView.setLayoutManager(linearLayoutManager);
        // Runs again on every change to this entry, so edits in the database show without
        // reopening the screen.
        detailsListener = mDatabase.child(mPost_key).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each field is read by its child name and cast to String, so the stored values
                // must be strings.
                final String image = (String) dataSnapshot.child("Image").getValue();
                final String name = (String) dataSnapshot.child("Name").getValue();
                String address = (String) dataSnapshot.child("Full_Address").getValue();
                String description = (String) dataSnapshot.child("Description").getValue();
                String price_ranges = (String) dataSnapshot.child("Price_Range").getValue();
                String contactNo = (String) dataSnapshot.child("Contact_no").getValue();
                String shopkepperName = (String) dataSnapshot.child("Shopkepper_name").getValue();
                String openingTime = (String) dataSnapshot.child("Open_Timing").getValue();
                String website = (String) dataSnapshot.child("Website").getValue();
                String yearOfEstablishment = (String) dataSnapshot.child("Year_of_establishment").getValue();

                Picasso.with(Medical_details.this).load(image).into(Image);
                Name.setText(name);
                Main_address.setText(address);
                Description.setText(description);
                Price_Ranges.setText(price_ranges);
                contact_no.setText(contactNo);
                Shop_kepper_name.setText(shopkepperName);
                Opening_time.setText(openingTime);
                Website.setText(website);
                Year_of_establishment.setText(yearOfEstablishment);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }
    private void clearTextview(){
        Comment.setText("");
        // Sends the Done action, as if the user had pressed Done on the keyboard after the text
        // was cleared.
        Comment.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }
    /**
     * Reachable only through the enabled submit button, so a signed-in user and oDatabase both
     * exist here.
     */
    private void addComment() {

        // Trimmed so that a comment of only spaces counts as empty and nothing is written.
        final String commentText =Comment.getText().toString().trim();
        if(!TextUtils.isEmpty(commentText)){
            final String Uid =firebaseAuth.getCurrentUser().getUid();
            final String  Id=mPost_key;
            // push() creates a unique, time-ordered key on the client before anything is written.
            final DatabaseReference newPost =nDatabase.push();
            // Reads the user's record once, so the comment can carry the display name from its
            // "name" child alongside the uid.
            oDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    newPost.child("Uid").setValue(Uid);
                    // Id is the field the comments query filters on, which ties this comment to
                    // the shown entry.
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
    public void onClick(View view) {
        if(view==Submitcomment)
        {
            addComment();
            // Clearing right after the call keeps the text, because addComment has already copied
            // it into commentText.
            clearTextview();
        }
        if(view==Rating){
            Toast.makeText(this,"Successfully Rated",Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Rows bind through Shop_details.BlogViewHolder, whose setReply and setUsername fill each
        // chat card.
        FirebaseRecyclerAdapter<Reply_model, Shop_details.BlogViewHolder> firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Reply_model, Shop_details.BlogViewHolder>(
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
        RView.setAdapter(firebaseRecyclerAdapter);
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
     * Holds one comment card; setReply and setUsername look up the message and author views by id
     * on each call.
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
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in onCreate is routed to the same back handling.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // super finishes this screen, and Medical is then started anew, because a tap in its main
        // list finishes that screen when it opens this one.
        super.onBackPressed();
        Intent intent = new Intent(this, Medical.class);
        startActivity(intent);
        finish();
    }
}
