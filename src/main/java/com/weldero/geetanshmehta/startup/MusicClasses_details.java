/*
 * Shows one entry of the "MusicClasses" node, picked by the key in the "List1" extra, together
 * with the comments whose Id matches that key, and lets a signed-in user post a new comment.
 * onCreate binds the views, builds the comment query and starts a live listener that rewrites the
 * entry's fields on every change. onStart attaches a FirebaseRecyclerAdapter for the comment
 * query, and onStop cleans it up. onDestroy detaches the entry listener. A new comment is written
 * only after the user's record under "Users" has been read once, so that its name is stored with
 * it.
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

public class MusicClasses_details extends AppCompatActivity implements View.OnClickListener{

    /**
     * mDatabase is the "MusicClasses" node, nDatabase the "Comments" node, and oDatabase the
     * signed-in user's record; oDatabase stays null when nobody is signed in.
     */
    private DatabaseReference mDatabase,nDatabase,oDatabase;
    /**
     * Kept so that onDestroy can detach this same listener from the same child path.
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
    private ImageView Image;
    private RecyclerView RView;
    private EditText Comment;
    private FirebaseAuth firebaseAuth;
    private Query mQuery;
    private FirebaseUser  mCurrentUser;

    /**
     * Key of the shown entry. It is the child read under MusicClasses and also the Id value that
     * comments are matched on.
     */
    private String mPost_key = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coaching_details);

        ActionBar toolbar = getSupportActionBar();
        toolbar.setDisplayHomeAsUpEnabled(true);

        Submitcomment = findViewById(R.id.submitComment);
        Rating = findViewById(R.id.rate);
        firebaseAuth = FirebaseAuth.getInstance();
        mCurrentUser = firebaseAuth.getCurrentUser();

        // Without a user, both buttons are disabled and oDatabase is never set, so addComment,
        // which needs oDatabase and the current uid, can only be reached when a user existed at
        // creation.
        if (firebaseAuth.getCurrentUser() == null) {
            Submitcomment.setEnabled(false);
            Rating.setEnabled(false);
        }
        else {
            oDatabase = FirebaseDatabase.getInstance().getReference().child("Users").child(mCurrentUser.getUid());
        }
        mDatabase = FirebaseDatabase.getInstance().getReference().child("MusicClasses");
        nDatabase = FirebaseDatabase.getInstance().getReference().child("Comments");

        Comment = findViewById(R.id.comment);

        // The starting intent must carry extras holding a "List1" string; getExtras() gives null
        // otherwise, and this line throws.
        mPost_key = getIntent().getExtras().getString("List1");

        // Selects every comment whose "Id" child equals the key; for example, key "k1" matches
        // Comments/x only if Comments/x/Id is "k1".
        mQuery = nDatabase.orderByChild("Id").equalTo(mPost_key);

        Image = findViewById(R.id.image);
        Name = findViewById(R.id.name);
        Main_address = findViewById(R.id.main_address);
        Description = findViewById(R.id.description);
        contact_no = findViewById(R.id.contactno);
        Shop_kepper_name = findViewById(R.id.shopkepper_name);
        Opening_time = findViewById(R.id.opening_timing);
        Website = findViewById(R.id.website);
        Year_of_establishment = findViewById(R.id.year_of_establishment);

        Submitcomment.setOnClickListener(this);
        Rating.setOnClickListener(this);

        RView = findViewById(R.id.commenting);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Reverse layout puts the adapter's first item at the bottom. Matches that share the same
        // Id are ordered by key, and push keys grow with time, so newer comments appear higher.
        manager.setReverseLayout(true);
        RView.setLayoutManager(manager);

        // The callback fires once with the current data and again after each change under this
        // entry, and it overwrites every view each time.
        detailsListener = mDatabase.child(mPost_key).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Each child is cast to String, so a number stored there throws
                // ClassCastException; an absent child gives null.
                String image = (String) dataSnapshot.child("Image").getValue();
                String name = (String) dataSnapshot.child("Name").getValue();
                String main_address = (String) dataSnapshot.child("Address").getValue();
                String description = (String) dataSnapshot.child("Description").getValue();
                String contact = (String) dataSnapshot.child("Phoneno").getValue();
                String shop_kepper_name = (String) dataSnapshot.child("Ownersname").getValue();
                String opening_timing = (String) dataSnapshot.child("Timing").getValue();
                String website = (String) dataSnapshot.child("Website").getValue();
                String year_of_establishment = (String) dataSnapshot.child("Yearofestablishment").getValue();

                // Picasso fetches the image asynchronously and sets it on Image when it arrives.
                Picasso.with(MusicClasses_details.this)
                        .load(image)
                        .into(Image);
                Name.setText(name);
                Main_address.setText(main_address);
                Description.setText(description);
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
     * Empties the input, then sends the DONE editor action so that the soft keyboard closes.
     */
    private void clearTextview() {
        Comment.setText("");
        Comment.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }
    private void addComment() {

        // Surrounding whitespace is removed, so "  Nice " is stored as "Nice", and input made only
        // of spaces posts nothing.
        final String commentText = Comment.getText().toString().trim();

        if (!TextUtils.isEmpty(commentText))
        {
            final String Uid = firebaseAuth.getCurrentUser().getUid();
            final String Id = mPost_key;

            // push() only creates a new time-ordered key locally; nothing is stored until the
            // setValue calls run.
            final DatabaseReference newPost = nDatabase.push();

            // The user's record is read once, and the four children are written under newPost.
            oDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    // The four children are set by separate writes, so a listener can briefly see
                    // a comment that has only some of them.
                    newPost.child("Uid").setValue(Uid);
                    newPost.child("Id").setValue(Id);
                    newPost.child("Reply").setValue(commentText);
                    // Copies the user's "name" child; if that child is absent, the value is null
                    // and no Username is stored.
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

        // addComment reads the text before clearTextview empties it; in the reverse order, the
        // comment would always be empty and would be skipped.
        if (v==Submitcomment)
        {
            addComment();
            clearTextview();
        }
        if (v==Rating)
        {
            // Rating only shows a toast and writes nothing to the database.
            Toast.makeText(this,"Successfully Rated",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A new adapter is built on every onStart. It maps each matching comment to Reply_model
        // and binds it to a chat_card row through Shop_details.BlogViewHolder.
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
     * Holds a chat_card row and looks up the author and message views on each setter call.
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
        // The up arrow takes the same path as the back key.
        if (id==android.R.id.home)
        {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen, and a fresh MusicClasses screen is then started, so the list
        // is rebuilt rather than resumed.
        super.onBackPressed();
        Intent intent = new Intent(MusicClasses_details.this,MusicClasses.class);
        startActivity(intent);
        finish();
    }
}
