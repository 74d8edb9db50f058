/*
 * Shows one NewInUdaipur entry, chosen by the database key in the List1 extra, together with the
 * comments whose Id equals that key, and lets a signed-in user add a comment. onCreate reads the
 * key, builds the comments query and keeps a live listener on the entry that rewrites every text
 * view whenever the entry changes. onStart attaches a list adapter for the comments and onStop
 * releases it; onDestroy removes the entry listener. Posting reads the user's record under Users
 * once to take the name, then writes a new child under Comments. Back and the up arrow lead to
 * New_In_Udaipur.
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

public class New_In_Udaipur_details extends AppCompatActivity implements View.OnClickListener {
    /**
     * mDatabase is the entries node and nDatabase the comments node; oDatabase is the current
     * user's record and is set only when someone is signed in.
     */
    private DatabaseReference mDatabase,nDatabase,oDatabase;
    private ValueEventListener detailsListener;
    private TextView Name,Main_address,Description,Price_Ranges,contact_no,Shop_kepper_name,Opening_time,Website,Year_of_establishment;
    private ImageView Image;
    /**
     * Key of the entry shown, taken from the List1 extra; it selects both the entry and its
     * comments.
     */
    private String mPost_key=null;
    private Button Submitcomment,Rating;
    private EditText Comment;
    private Query mQuery;
    private RecyclerView RView;
    private FirebaseAuth firebaseAuth;
    private FirebaseUser mCurrentUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_details);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Submitcomment=(Button) findViewById(R.id.submitComment);
        Rating=(Button) findViewById(R.id.rate);
        firebaseAuth=FirebaseAuth.getInstance();
        mCurrentUser=firebaseAuth.getCurrentUser();
        mDatabase= FirebaseDatabase.getInstance().getReference().child("NewInUdaipur");
        nDatabase= FirebaseDatabase.getInstance().getReference().child("Comments");
        // Without a signed-in user, both buttons are disabled and oDatabase stays null; addComment
        // relies on this, since it reads the user's uid and record.
        if(firebaseAuth.getCurrentUser()==null) {
            Submitcomment.setEnabled(false);
            Rating.setEnabled(false);
        }
        else {
            oDatabase= FirebaseDatabase.getInstance().getReference().child("Users").child(mCurrentUser.getUid());}
        Comment=(EditText) findViewById(R.id.comment);
        // The screen must be started with extras holding List1; getExtras() gives null when no
        // extras were set, and this line then fails.
        mPost_key=getIntent().getExtras().getString("List1");
        // Every comment for this entry carries the same Id, so equalTo selects exactly them; ties
        // in the ordering fall back to the key, and push keys grow with creation time, so the
        // comments come oldest first.
        mQuery=nDatabase.orderByChild("Id").equalTo(mPost_key);
        Image =(ImageView) findViewById(R.id.image);
        Name=(TextView) findViewById(R.id.name);
        Main_address=(TextView) findViewById(R.id.main_address);
        Description=(TextView) findViewById(R.id.description);
        Price_Ranges=(TextView) findViewById(R.id.price_ranges);
        contact_no=(TextView) findViewById(R.id.contactno);
        Shop_kepper_name=(TextView) findViewById(R.id.shopkepper_name);
        Opening_time=(TextView) findViewById(R.id.opening_timing);
        Website=(TextView) findViewById(R.id.website);
        Year_of_establishment=(TextView) findViewById(R.id.year_of_establishment);
        Submitcomment.setOnClickListener(this);
        Rating.setOnClickListener(this);
//        RecyclerView which shows comments
        RView=(RecyclerView) findViewById(R.id.commenting);
        LinearLayoutManager l1=new LinearLayoutManager(this);
        // Reverse layout puts item 0 at the bottom, so if comments A, B and C are posted in that
        // order, C is shown at the top.
        l1.setReverseLayout(true);
        RView.setLayoutManager(l1);

        // The listener fires once with the current entry and again on every change; the returned
        // listener is kept so onDestroy can remove it.
        detailsListener = mDatabase.child(mPost_key).addValueEventListener(new ValueEventListener() {
            @Override
            //DataSnapshot contains all the data after the acessing of Firebase ptoject succesfully
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each child is cast straight to String; a missing child gives null, which setText
                // shows as empty text.
                String img=(String) dataSnapshot.child("Image").getValue();
                String name=(String) dataSnapshot.child("Name").getValue();
                String address=(String) dataSnapshot.child("Full_Address").getValue();
                String description=(String) dataSnapshot.child("Description").getValue();
                String price_range=(String) dataSnapshot.child("Price_Range").getValue();
                String contact=(String) dataSnapshot.child("Contact_no").getValue();
                String shopper_name=(String) dataSnapshot.child("Shopkepper_name").getValue();
                String opening_time=(String) dataSnapshot.child("Open_Timing").getValue();
                String website=(String) dataSnapshot.child("Website").getValue();
                String year_of_establishment=(String) dataSnapshot.child("Year_of_establishment").getValue();
                // Picasso loads the image URL asynchronously into the header image view.
                Picasso.with(New_In_Udaipur_details.this).load(img).into(Image);
                Name.setText(name);
                Main_address.setText(address);
                Description.setText(description);
                Price_Ranges.setText(price_range);
                contact_no.setText(contact);
                Shop_kepper_name.setText(shopper_name);
                Opening_time.setText(opening_time);
                Website.setText(website);
                Year_of_establishment.setText(year_of_establishment);


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    private void clearTextview() {
        Comment.setText("");
        // Sends the done action to the field, as pressing the keyboard's done key would.
        Comment.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private void addComment() {
        // The text is trimmed, so a comment of only spaces counts as empty and nothing is written.
        final String commentText = Comment.getText().toString().trim();
        if(!TextUtils.isEmpty(commentText))
        {

            final String Uid=firebaseAuth.getCurrentUser().getUid();
            final String Id=mPost_key;
            // push() makes a new child with a unique key that sorts after earlier pushed keys; the
            // node gets its fields only once the user read below returns.
            final  DatabaseReference newPost =nDatabase.push();
            // The user's record is read once, and these four fields go into the pushed node.
            oDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    newPost.child("Uid").setValue(Uid);
                    newPost.child("Id").setValue(Id);
                    newPost.child("Reply").setValue(commentText);
                    // Username is copied from the user's name child; if that child is missing,
                    // setValue(null) leaves Username unset. Each field is a separate write, so the
                    // comments list updates as each one arrives.
                    newPost.child("Username").setValue(dataSnapshot.child("name").getValue());
                }

                // If the user read fails, the pushed node gets no fields and no comment appears.
                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });}}

    @Override
    public void onClick(View v) {
        // addComment reads the text before clearTextview empties it; if the two calls were
        // swapped, the trimmed text would be empty and nothing would be posted.
        if(v==Submitcomment)
        {
            addComment();
            clearTextview();

        }
        // The rate button only shows a toast; nothing is written to the database here.
        if(v==Rating)
        {
            Toast.makeText(this,"Successfully Rated",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Comments are read into Reply_model and shown through Shop_details' holder on the chat
        // card layout, with the reply and username set for each bind.
        FirebaseRecyclerAdapter adapter = new FirebaseRecyclerAdapter<Reply_model, Shop_details.BlogViewHolder>(
                Reply_model.class,R.layout.chat_card,Shop_details.BlogViewHolder.class,mQuery )
        {
            @Override
            protected void populateViewHolder(Shop_details.BlogViewHolder viewHolder, Reply_model model, int position) {
                viewHolder.setReply(model.getReply());
                viewHolder.setUsername(model.getUsername());
            }

        };
        RView.setAdapter(adapter);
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
     * Looks up the chat card's author and message views by id each time a value is set.
     */
    public static class BlogViewHolder extends RecyclerView.ViewHolder{
        View mView;
        public BlogViewHolder(View itemView) {
            super(itemView);
            mView= itemView;
        }
        void setUsername(String username){
            TextView post_username=(TextView)mView.findViewById(R.id.by);
            post_username.setText(username);
        }
        void setReply(String reply){
            TextView post_reply=(TextView)mView.findViewById(R.id.message);
            post_reply.setText(reply);
        }}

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
        // Back and up start New_In_Udaipur again and finish this screen; the list screen has
        // already finished itself if the entry was opened from a search result.
        Intent i=new Intent(New_In_Udaipur_details.this,New_In_Udaipur.class);
        startActivity(i);
        finish();
    }

}
