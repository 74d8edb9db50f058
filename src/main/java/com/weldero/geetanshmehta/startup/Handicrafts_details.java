/*
 * Shows one Handicrafts entry, chosen by the key passed in the "List1" extra, together with the
 * comments about it. onCreate reads the signed-in user, disables commenting and rating when there
 * is none, and attaches a live listener that copies the entry's fields into the text views. It
 * also builds the query for comments whose Id equals that key. onStart and onStop create and clean
 * up the comment list's adapter as a pair, and onDestroy detaches the entry listener. Submitting a
 * comment reads the user's node once, then writes a new child under Comments holding the uid, the
 * entry key, the text and the user's name.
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

public class Handicrafts_details extends AppCompatActivity implements View.OnClickListener {
    private DatabaseReference mDatabase;
    private ValueEventListener detailsListener;
    /**
     * The signed-in user's node under Users. It stays null when nobody is signed in, which is why
     * the buttons that lead to addComment are disabled in that case.
     */
    private  DatabaseReference oDatabase;
    private Query mQuery;
    /**
     * Key of the shown entry. It ties together the details listener, the comment query and the Id
     * of each new comment.
     */
    private String mPost_key=null;
    /**
     * A single Comments node shared by all entries. Comments are told apart only by their Id
     * child.
     */
    private  DatabaseReference nDatabase;
    private  RecyclerView RView;
    private EditText Comment;
    private Button  Submitcomment;
    private Button  Rating;
    private  ImageView Image;
    private TextView Name;
    private TextView Main_address;
    private TextView Description;
    private TextView Price_Ranges;
    private TextView contact_no;
    private TextView Opening_time;
    private TextView Shop_kepper_name;
    private TextView Website;
    private TextView Year_of_establishment;
    private FirebaseAuth firebaseAuth;
    /**
     * Captured once at creation; a sign-in or sign-out while the screen is open is not seen here.
     */
    private FirebaseUser mCurrentUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Submitcomment=findViewById(R.id.submitComment);
        Rating=findViewById(R.id.rate);
        firebaseAuth=FirebaseAuth.getInstance();
        mCurrentUser=firebaseAuth.getCurrentUser();
        // Without a user, both buttons are disabled, so onClick cannot reach addComment, which
        // needs the uid and oDatabase.
        if(firebaseAuth.getCurrentUser()==null){
            Submitcomment.setEnabled(false);
            Rating.setEnabled(false);
        }
        else{
            oDatabase=FirebaseDatabase.getInstance().getReference().child("Users").child(mCurrentUser.getUid());

        }

        mDatabase=FirebaseDatabase.getInstance().getReference().child("Handicrafts");
        nDatabase=FirebaseDatabase.getInstance().getReference().child("Comments");
        Comment=findViewById(R.id.comment);
        // getExtras returns null when the screen is started without extras, so every caller must
        // put "List1"; the list screens do.
        mPost_key=getIntent().getExtras().getString("List1");
        // orderByChild names the child that equalTo compares, so only comments whose Id equals
        // this entry's key are returned.
        mQuery=nDatabase.orderByChild("Id").equalTo(mPost_key);
        Image=findViewById(R.id.image);
        Name=findViewById(R.id.name);
        Main_address=findViewById(R.id.main_address);
        Description=findViewById(R.id.description);
        Price_Ranges=findViewById(R.id.price_ranges);
        contact_no=findViewById(R.id.contactno);
        Shop_kepper_name=findViewById(R.id.shopkepper_name);
        Opening_time=findViewById(R.id.opening_timing);
        Website=findViewById(R.id.website);
        Year_of_establishment=findViewById(R.id.year_of_establishment);
        Submitcomment.setOnClickListener(this);
        Rating.setOnClickListener(this);
        RView=findViewById(R.id.commenting);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        // Items are laid out from the bottom, so the first item the query returns sits at the
        // bottom and the last at the top. Ties on Id are ordered by key, and push keys sort by
        // creation time, so the newest comment appears at the top.
        linearLayoutManager.setReverseLayout(true);
        RView.setLayoutManager(linearLayoutManager);


        // Stays attached and runs again on each change to the entry, so database edits appear
        // without reopening the screen. A child that is missing reads as null.
        detailsListener = mDatabase.child(mPost_key).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String image=(String)dataSnapshot.child("Image").getValue();
                String name=(String)dataSnapshot.child("Name").getValue();
                String mainadd=(String)dataSnapshot.child("Full_Address").getValue();
                String description=(String)dataSnapshot.child("Description").getValue();
                String price=(String)dataSnapshot.child("Price_Range").getValue();
                String contact=(String)dataSnapshot.child("Contact_no").getValue();
                String opening_timing=(String)dataSnapshot.child("Open_Timing").getValue();
                String website=(String)dataSnapshot.child("Website").getValue();
                String year_of_establishment=(String)dataSnapshot.child("Year_of_establishment").getValue();
                String shopkepper_name=(String)dataSnapshot.child("Shopkepper_name").getValue();
                Picasso.with(Handicrafts_details.this).load(image).into(Image);
                Name.setText(name);
                Main_address.setText(mainadd);
                Description.setText(description);
                Price_Ranges.setText(price);
                contact_no.setText(contact);
                Shop_kepper_name.setText(shopkepper_name);
                Opening_time.setText(opening_timing);
                Website.setText(website);
                Year_of_establishment.setText(year_of_establishment);


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }
    /**
     * Empties the box and then sends the Done editor action to it, as if the keyboard's Done key
     * had been pressed.
     */
    private void clearTextview() {
        Comment.setText("");
        Comment.onEditorAction(EditorInfo.IME_ACTION_DONE);

    }
    /**
     * Does nothing when the text is empty after trimming; for example, "   " posts nothing. The
     * push key is created before the read, so the write target is fixed. The four setValue calls
     * are separate writes, not one atomic update.
     */
    private void addComment() {
        final String commentText = Comment.getText().toString().trim();
        if (!TextUtils.isEmpty(commentText)) {
            String Id = mPost_key;
            final String Uid=firebaseAuth.getCurrentUser().getUid();
            final DatabaseReference newPost = nDatabase.push();
            // The user's node is read once, and the four values are written to the newPost key.
            oDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    newPost.child("Uid").setValue(Uid);
                    newPost.child("Id").setValue(Id);
                    newPost.child("Reply").setValue(commentText);
                    // The name is copied from the user's node at posting time, so a later name
                    // change leaves older comments as they were. A user node without a name writes
                    // null, which leaves Username absent.
                    newPost.child("Username").setValue(dataSnapshot.child("name").getValue());

                }

                // If the read is cancelled, nothing is written under newPost.
                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });

        }
    }



    /**
     * Serves both buttons, which are told apart by identity. The Rating button only shows a toast
     * and writes nothing.
     */
    @Override
    public void onClick(View v) {
        if(v==Submitcomment){
            addComment();
            // Has to run after addComment, which reads the text from the box first.
            clearTextview();

        }
        if(v==Rating){
            Toast.makeText(this,"Successfully Rated",Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Built on mQuery, so it shows only this entry's comments and updates live. Each row is a
        // chat_card shown through Shop_details.BlogViewHolder.
        FirebaseRecyclerAdapter<Reply_model,Shop_details.BlogViewHolder> firebaseRecyclerAdapter=
                new FirebaseRecyclerAdapter<Reply_model, Shop_details.BlogViewHolder>(Reply_model.class,R.layout.chat_card,Shop_details.BlogViewHolder.class,mQuery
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
     * Holds one chat_card row; its two setters fill the message view and the author view.
     */
    public static class BlogViewHolder extends RecyclerView.ViewHolder {
        View mView;

        public BlogViewHolder(View itemView) {
            super(itemView);
            mView = itemView;

        }

        void setReply(String reply) {
            TextView comment = mView.findViewById(R.id.message);
            comment.setText(reply);

        }
        void setUsername(String username) {
            TextView by = mView.findViewById(R.id.by);
            by.setText(username);

        }
    }

    /**
     * The up arrow is handled exactly like Back; every other item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        if(id== android.R.id.home) {
            onBackPressed();
            return true;
        }
        else return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // Handicrafts finished itself when it opened this screen, so a new one is started to
        // return there.
        super.onBackPressed();
        startActivity(new Intent(Handicrafts_details.this,Handicrafts.class));
        finish();
    }
}
