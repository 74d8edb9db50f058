/*
 * Shows one footwear shop from the "Footwear" node, chosen by the key passed under "List1", and
 * lets a signed-in user comment on it. onCreate attaches a value listener that fills the detail
 * views whenever that entry loads or changes, and onDestroy removes it. Comments live under
 * "Comments", each tagged with the shop key in "Id". addComment writes that tag, and the query
 * built in onCreate reads it back, so a new comment appears in the list bound in onStart. The
 * comment and rate buttons need a signed-in user, because oDatabase, the user's profile node, is
 * only set then.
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

public class Footwear_details extends AppCompatActivity implements View.OnClickListener{
    /**
     * Root of every shop's comments; addComment pushes new ones here and mQuery filters it.
     */
    private DatabaseReference nDatabase;
    private TextView Name, Description, Main_address, Price_Ranges, contact_no, Shop_kepper_name, Opening_time, Website, Year_of_establishment;
    private Query mQuery;
    private ImageView Image;
    private EditText Comment;
    private RecyclerView RView;
    private Button Submitcomment, Rating;
    /**
     * mDatabase is the "Footwear" node; oDatabase is the signed-in user's entry under "Users" and
     * stays null when nobody is signed in.
     */
    private DatabaseReference mDatabase, oDatabase;
    private ValueEventListener detailsListener;
    /**
     * Key of the shown shop, read from the intent; used for the detail listener, its removal, the
     * comment query and each new comment's "Id".
     */
    private String mPost_key = null;
    private FirebaseAuth firebaseAuth;
    private FirebaseUser mCurrentUser;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Submitcomment = (Button) findViewById(R.id.submitComment);
        Rating = (Button) findViewById(R.id.rate);
        firebaseAuth = FirebaseAuth.getInstance();
        mCurrentUser = firebaseAuth.getCurrentUser();
        // With no user, both buttons are disabled, so onClick never reaches addComment, which
        // needs oDatabase and the current user's uid.
        if (firebaseAuth.getCurrentUser() == null) {
            Submitcomment.setEnabled(false);
            Rating.setEnabled(false);
        } else {
            // Built only for a signed-in user; addComment reads the author's name from this node.
            oDatabase = FirebaseDatabase.getInstance().getReference().child("Users").child(mCurrentUser.getUid());
        }

        mDatabase = FirebaseDatabase.getInstance().getReference().child("Footwear");
        nDatabase = FirebaseDatabase.getInstance().getReference().child("Comments");
        Comment = (EditText) findViewById(R.id.comment);
        mPost_key = getIntent().getExtras().getString("List1");
        // Selects the comments whose "Id" equals this shop's key. Every match shares that value,
        // so Firebase orders them by key, and push keys sort by creation time.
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
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The reversed layout draws the last adapter item at the top, so with push-key order the
        // newest comment comes first.
        linearLayoutManager.setReverseLayout(true);
        RView.setLayoutManager(linearLayoutManager);
        // Fires once with the current entry and again on each change; each run reads every field
        // as a String and rewrites all the views.
        detailsListener = mDatabase.child(mPost_key).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String Image_val = (String) dataSnapshot.child("Image").getValue();
                String Name_val = (String) dataSnapshot.child("Name").getValue();
                String Main_Address_val = (String) dataSnapshot.child("Full_Address").getValue();
                String Description_val = (String) dataSnapshot.child("Description").getValue();
                String Price_range_val = (String) dataSnapshot.child("Price_Range").getValue();
                String Contact_no_val = (String) dataSnapshot.child("Contact_no").getValue();
                String Shopkepper_name_val = (String) dataSnapshot.child("Shopkepper_name").getValue();
                String Opening_time_val = (String) dataSnapshot.child("Open_Timing").getValue();
                String Website_val = (String) dataSnapshot.child("Website").getValue();
                String Year_of_establishment_val = (String) dataSnapshot.child("Year_of_establishment").getValue();

                // Picasso fetches the image URL asynchronously, so the text views may be filled
                // before the image shows.
                Picasso.with(Footwear_details.this).load(Image_val).into(Image);
                Name.setText(Name_val);
                Main_address.setText(Main_Address_val);
                Description.setText(Description_val);
                Price_Ranges.setText(Price_range_val);
                contact_no.setText(Contact_no_val);
                Shop_kepper_name.setText(Shopkepper_name_val);
                Opening_time.setText(Opening_time_val);
                Website.setText(Website_val);
                Year_of_establishment.setText(Year_of_establishment_val);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Empties the comment box and sends the Done editor action to it, as pressing the keyboard's
     * Done key would.
     */
    private void clearTextview() {
        Comment.setText("");
        Comment.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private void addComment() {
        // Trimmed, so a comment of only spaces counts as empty and nothing is written. The text is
        // read here, before onClick clears the field.
        final String commentText = Comment.getText().toString().trim();
        if (!TextUtils.isEmpty(commentText)) {
            final String Uid = firebaseAuth.getCurrentUser().getUid();
            final String Id = mPost_key;
            // push() creates the new unique child key on the client at once; its fields are
            // written only after the user read below returns.
            final DatabaseReference newPost = nDatabase.push();
            // Reads the user's profile once to get the display name stored under "name".
            oDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // The four fields are four separate writes under the new key; "Id" ties the
                    // comment to this shop so mQuery picks it up.
                    newPost.child("Uid").setValue(Uid);
                    newPost.child("Id").setValue(Id);
                    newPost.child("Reply").setValue(commentText);
                    // The user's "name" child is copied as the comment's author; if that child is
                    // absent, the value is null and nothing is stored for "Username".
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
        // addComment must run first: it reads the field, and clearTextview empties it. In the
        // other order the text would be empty and no comment would be written.
        if (v == Submitcomment) {
            addComment();
            clearTextview();
        }
        if (v == Rating) {

            // Rating only shows this message; nothing is written to the database.
            Toast.makeText(this, "Successfully Rated", Toast.LENGTH_SHORT).show();


        }

    }
    @Override
    protected void onStart() {
        super.onStart();
        // Each start binds a new adapter over mQuery that inflates chat_card rows and fills them
        // with the model's reply text and user name.
        FirebaseRecyclerAdapter<Reply_model, Shop_details.BlogViewHolder> firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Reply_model, Shop_details.BlogViewHolder>(Reply_model.class, R.layout.chat_card,
                Shop_details.BlogViewHolder.class, mQuery) {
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
     * Holds one row's view; each setter looks up its TextView by id on every call.
     */
    public static class BlogViewHolder extends RecyclerView.ViewHolder {
        View mView;

        public BlogViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
        }

        void setUsername(String Name) {
            TextView username = (TextView) mView.findViewById(R.id.by);
            username.setText(Name);
        }

        void setReply(String Reply) {
            TextView reply = (TextView) mView.findViewById(R.id.message);
            reply.setText(Reply);
        }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The action bar's up arrow is handled as the back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, a new Footwear screen is started and this one is
        // finished, so back lands on the footwear list.
        Intent setIntent = new Intent(this, Footwear.class);
        startActivity(setIntent);
        finish();
    }
}
