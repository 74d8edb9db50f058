/*
 * Shows one entry of the "MusicInstruments" node, chosen by the key in the "List1" extra,
 * including its price range, plus the comments whose Id equals that key, and lets a signed-in user
 * add a comment. onCreate binds the views, builds the comment query and starts a live listener
 * that refreshes every field when the entry changes. onStart and onStop attach and clean up the
 * comment adapter, and onDestroy removes the entry listener. Posting reads the user's record under
 * "Users" once, then writes the comment with the user's name.
 */
package com.weldero.geetanshmehta.startup;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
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

public class Musical_Instruments_details extends AppCompatActivity implements View.OnClickListener{

    /**
     * mDatabase is the "MusicInstruments" node, nDatabase holds all comments, and oDatabase is the
     * current user's record; oDatabase is left null with no signed-in user.
     */
    private DatabaseReference mDatabase,nDatabase,oDatabase;
    /**
     * Kept so that onDestroy can remove exactly this listener from the entry path.
     */
    private ValueEventListener detailsListener;
    private Button Rating;
    private TextView Name;
    private TextView Shop_kepper_name;
    private TextView Opening_time;
    private TextView Website;
    private TextView Year_of_establishment;
    private TextView Main_address;
    private TextView contact_no;
    private Button Submitcomment;
    private TextView Description;
    private TextView Price_Ranges;
    private ImageView Image;
    private RecyclerView RView;
    private EditText Comment;
    private FirebaseAuth firebaseAuth;
    private FirebaseUser mCurrentUser;

    private Query mQuery;

    /**
     * Key of the entry on display. It names the child under MusicInstruments and is the Id that
     * comments are filtered by.
     */
    private String mPost_key = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_details);

        ActionBar toolbar = getSupportActionBar();
        toolbar.setDisplayHomeAsUpEnabled(true);

        Submitcomment = findViewById(R.id.submitComment);
        Rating = findViewById(R.id.rate);
        firebaseAuth = FirebaseAuth.getInstance();
        mCurrentUser = firebaseAuth.getCurrentUser();

        // When nobody is signed in, both buttons are disabled and oDatabase is not created, so
        // posting is reachable only if a user was present when the screen was created.
        if (firebaseAuth.getCurrentUser() == null) {
            Submitcomment.setEnabled(false);
            Rating.setEnabled(false);
        }
        else {
            oDatabase = FirebaseDatabase.getInstance().getReference().child("Users").child(mCurrentUser.getUid());
        }
        mDatabase = FirebaseDatabase.getInstance().getReference().child("MusicInstruments");
        nDatabase = FirebaseDatabase.getInstance().getReference().child("Comments");

        Comment = findViewById(R.id.comment);

        // The launching intent has to include extras with a "List1" string; if there are no
        // extras, getExtras() returns null and this call throws.
        mPost_key = getIntent().getExtras().getString("List1");

        // Matches comments by their "Id" child; for key "k7", only comments with Id "k7" are
        // listed.
        mQuery = nDatabase.orderByChild("Id").equalTo(mPost_key);

        Image = findViewById(R.id.image);
        Name = findViewById(R.id.name);
        Main_address = findViewById(R.id.main_address);
        Description = findViewById(R.id.description);
        Price_Ranges = findViewById(R.id.price_ranges);
        contact_no = findViewById(R.id.contactno);
        Shop_kepper_name = findViewById(R.id.shopkepper_name);
        Opening_time = findViewById(R.id.opening_timing);
        Website = findViewById(R.id.website);
        Year_of_establishment = findViewById(R.id.year_of_establishment);

        Submitcomment.setOnClickListener(this);
        Rating.setOnClickListener(this);

        RView = findViewById(R.id.commenting);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // The first adapter item is drawn at the bottom. Comments with equal Id are ordered by
        // their push keys, which grow over time, so the newest appears at the top.
        manager.setReverseLayout(true);
        RView.setLayoutManager(manager);

        // The callback fires immediately with the stored entry and again whenever it changes, and
        // it resets every field each time.
        detailsListener = mDatabase.child(mPost_key).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Field names here differ from those in the MusicClasses entries, for example
                // "Full_Address" and "Contact_no"; a value that is not a string makes the cast
                // throw ClassCastException.
                String image = (String) dataSnapshot.child("Image").getValue();
                String name = (String) dataSnapshot.child("Name").getValue();
                String main_address = (String) dataSnapshot.child("Full_Address").getValue();
                String description = (String) dataSnapshot.child("Description").getValue();
                // Read from the "Price_Range" child and shown in the price_ranges view.
                String price_ranges = (String) dataSnapshot.child("Price_Range").getValue();

                String contact = (String) dataSnapshot.child("Contact_no").getValue();
                String shop_kepper_name = (String) dataSnapshot.child("Shopkepper_name").getValue();
                String opening_timing = (String) dataSnapshot.child("Open_Timing").getValue();
                String website = (String) dataSnapshot.child("Website").getValue();
                String year_of_establishment = (String) dataSnapshot.child("Year_of_establishment").getValue();

                // The image is fetched asynchronously and set on Image once it loads.
                Picasso.with(Musical_Instruments_details.this)
                        .load(image)
                        .into(Image);
                Name.setText(name);
                Main_address.setText(main_address);
                Description.setText(description);
                Price_Ranges.setText(price_ranges);
                contact_no.setText(contact);
                Shop_kepper_name.setText(shop_kepper_name);
                Opening_time.setText(opening_timing);
                Website.setText(website);
                Year_of_establishment.setText(year_of_establishment);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

    }
    /**
     * Clears the input, then fires the DONE action so that the soft keyboard is dismissed.
     */
    private void clearTextview() {
        Comment.setText("");
        Comment.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }
    private void addComment() {

        // Trimming means that input made only of whitespace is treated as empty and nothing is
        // posted.
        final String commentText = Comment.getText().toString().trim();

        if (!TextUtils.isEmpty(commentText))
        {
            final String Uid = firebaseAuth.getCurrentUser().getUid();
            final String Id = mPost_key;

            // The push key is created locally and right away; the comment's data exists only after
            // the setValue calls inside the callback.
            final DatabaseReference newPost = nDatabase.push();

            // The user's record is read once, and the four children are written under newPost.
            oDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    // Each child is a separate write, so another client may briefly see a comment
                    // with only some of the four values.
                    newPost.child("Uid").setValue(Uid);
                    newPost.child("Id").setValue(Id);
                    newPost.child("Reply").setValue(commentText);
                    // Takes the user record's "name" child; if it is missing, the value is null
                    // and no Username child is written.
                    newPost.child("Username").setValue(dataSnapshot.child("name").getValue());
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });
        }
    }
    @Override
    public void onClick(View v) {

        // The text must be read by addComment before clearTextview wipes it; reversing the two
        // calls would drop every comment.
        if (v==Submitcomment)
        {
            addComment();
            clearTextview();
        }
        if (v==Rating)
        {
            // The rating button shows a toast only; nothing is stored.
            Toast.makeText(this,"Successfully Rated",Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onStart() {
        super.onStart();

        // Rebuilt on each onStart, the adapter maps every matching comment to Reply_model and
        // fills chat_card rows through Shop_details.BlogViewHolder.
        FirebaseRecyclerAdapter<Reply_model, Shop_details.BlogViewHolder> firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Reply_model, Shop_details.BlogViewHolder>
                (
                        Reply_model.class,R.layout.chat_card,Shop_details.BlogViewHolder.class,mQuery
                )
        {
            @Override
            protected void populateViewHolder(final Shop_details.BlogViewHolder viewHolder, Reply_model model, int position)
            {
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
     * Wraps a chat_card row, and each setter finds its TextView when called.
     */
    public static class BlogViewHolder extends RecyclerView.ViewHolder {
        View mView;

        public BlogViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
        }
        void setUsername(String Uid) {
            TextView username = mView.findViewById(R.id.by);
            username.setText(Uid);
        }

        void setReply(String Reply) {
            TextView reply = mView.findViewById(R.id.message);
            reply.setText(Reply);
        }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        // The up arrow is treated the same as the back key.
        if (id==android.R.id.home)
        {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen, then a new Musical_Instruments list is started, so the list
        // reloads from the database.
        super.onBackPressed();
        Intent intent = new Intent(Musical_Instruments_details.this,Musical_Instruments.class);
        startActivity(intent);
        finish();
    }
}
