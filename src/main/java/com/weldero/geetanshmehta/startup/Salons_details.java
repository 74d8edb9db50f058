/*
 * Shows one salon entry and its comments, and lets a signed-in user add a comment. The entry key
 * arrives in the launching intent's "List1" extra. onCreate uses that key in two ways: it listens
 * to the entry under "Salons" to fill the image and text views whenever the entry changes, and it
 * builds a query over "Comments" for children whose "Id" equals the key. onStart binds that query
 * to the list through a new adapter and onStop releases it, while onDestroy removes the entry
 * listener. A new comment is written under a push key only after the user's record under "Users"
 * has been read for the display name. Back and up both start the salon list again and close this
 * screen.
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

public class Salons_details extends AppCompatActivity implements View.OnClickListener{
    // Reference to the "Salons" section of the database
    private DatabaseReference mDatabase;
    /**
     * Kept so onDestroy can detach the same listener object that onCreate registered.
     */
    private ValueEventListener detailsListener;


    // Reference to the current user's entry in the "Users" section
    private DatabaseReference oDatabase;

    //stores the search key
    private String mPost_key = null;

    /**
     * Shop_details writes its comments to this same "Comments" node, so the "Id" child is what
     * ties a comment to one entry.
     */
    private DatabaseReference nDatabase;

    /**
     * Built in onCreate, so it already exists when onStart hands it to the adapter.
     */
    private Query mQuery;

    // RecyclerView
    private RecyclerView RView;
    /**
     * Null when nobody is signed in; onCreate reads its uid only in the signed-in branch.
     */
    private FirebaseUser mCurrentUser;

    private EditText Comment;
    private Button Submitcomment;

    //Authorization
    private FirebaseAuth firebaseAuth;

    //Rate the post
    private Button Rating;

    private ImageView Image;
    // TextViews showing the details read from the database
    private TextView Name;
    private TextView Main_address;
    private TextView Description;
    private TextView Price_Ranges;
    private TextView contact_no;
    private TextView Shop_kepper_name;
    private TextView Opening_time;
    private TextView Website;
    private TextView Year_of_establishment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_details);

        //Setting of up Button in Toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Submitcomment = (Button) findViewById(R.id.submitComment);
        Rating = (Button) findViewById(R.id.rate);

        firebaseAuth = FirebaseAuth.getInstance();
        mCurrentUser = firebaseAuth.getCurrentUser();

        // Signed-out users get disabled buttons, and oDatabase stays null; addComment relies on
        // this, since it is reached only through the enabled comment button.
        if (firebaseAuth.getCurrentUser() == null) {
            Submitcomment.setEnabled(false);
            Rating.setEnabled(false);
        }
        else {
            oDatabase = FirebaseDatabase
                    .getInstance()
                    .getReference()
                    .child("Users")
                    .child(mCurrentUser.getUid());
        }

        mDatabase = FirebaseDatabase
                .getInstance()
                .getReference()
                .child("Salons");

        // nDatabase reference object of type DatabaseReference for storing comments into database
        nDatabase = FirebaseDatabase
                .getInstance()
                .getReference()
                .child("Comments");

        Comment = (EditText) findViewById(R.id.comment);

        // Precondition: the launching intent carries the entry key under "List1"; the child lookup
        // and query below need a non-null key.
        mPost_key = getIntent().getExtras().getString("List1");

        // Searches all the post based on mPost_key
        mQuery = nDatabase.orderByChild("Id").equalTo(mPost_key);


        // Method for referencing and showing up details in Image Details section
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

        // RecyclerView listing the comments
        RView = (RecyclerView) findViewById(R.id.commenting);

        // All matching comments share one "Id" value, so the database orders them by key. Push
        // keys sort by creation time, so the reversed layout puts the newest comment at the top.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //Setting the layout to recycler view
        linearLayoutManager.setReverseLayout(true);

        RView.setLayoutManager(linearLayoutManager);
        // Fires once with the entry's current data and again after every change. A missing child
        // reads as null and shows as empty text. A child stored as a number would fail the String
        // cast, for example "Contact_no" saved as 98765 rather than "98765".
        detailsListener = mDatabase.child(mPost_key).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String Image_uri = (String) dataSnapshot.child("Image").getValue();
                String Name_of_the_person = (String) dataSnapshot.child("Name").getValue();
                String Full_address = (String) dataSnapshot.child("Full_Address").getValue();
                String US_Description = (String) dataSnapshot.child("Description").getValue();
                String Prices_ranges = (String) dataSnapshot.child("Price_Range").getValue();
                String Contact_details = (String) dataSnapshot.child("Contact_no").getValue();
                String Shop_kepper = (String) dataSnapshot.child("Shopkepper_name").getValue();
                String Opening_times = (String) dataSnapshot.child("Open_Timing").getValue();
                String website = (String) dataSnapshot.child("Website").getValue();
                String year = (String) dataSnapshot.child("Year_of_establishment").getValue();

                // Picasso fetches the image in the background and sets it on the view when it
                // arrives.
                Picasso.with(Salons_details.this).load(Image_uri).into(Image);
                Name.setText(Name_of_the_person);
                Main_address.setText(Full_address);
                Description.setText(US_Description);
                Price_Ranges.setText(Prices_ranges);
                contact_no.setText(Contact_details);
                Shop_kepper_name.setText(Shop_kepper);
                Opening_time.setText(Opening_times);
                Website.setText(website);
                Year_of_establishment.setText(year);
            }

            // Read errors such as a denied permission are ignored, so the views keep whatever they
            // last showed.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }


    /**
     * Called right after addComment, which has already copied the text, so clearing the field here
     * cannot lose the comment.
     */
    private void clearTextview()
    {
        Comment.setText("");
        // Sends the Done action to the field, as the keyboard's Done key would.
        Comment.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    // method for storing comments into database
    private void addComment()
    {
        // Trimming makes input of only spaces count as empty, so it is not saved; "  nice cut " is
        // stored as "nice cut".
        final String commentText = Comment.getText().toString().trim();


        // For avoiding blank comments
        if(!TextUtils.isEmpty(commentText))
        {
            // Precondition: a user is signed in, which the enabled comment button implies.
            final String Uid = firebaseAuth.getCurrentUser().getUid();
            final String Id = mPost_key;
            // Reference to Database by creating the new post
            final DatabaseReference newPost = nDatabase.push();

            // The comment is written only once the user's entry has been read, because the display
            // name comes from its "name" child. The entry is read once.
            oDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
                // Writes the four children one at a time under the new key. "Id" is what makes
                // mQuery match this comment. If the user record has no "name", null is written for
                // "Username", which leaves that child absent.
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    newPost.child("Uid").setValue(Uid);
                    newPost.child("Id").setValue(Id);
                    newPost.child("Reply").setValue(commentText);
                    newPost.child("Username").setValue(dataSnapshot.child("name").getValue());

                }

                // If the user record cannot be read, nothing is written and the comment is
                // dropped, even though the field has already been cleared.
                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
        }

    }

    @Override
    public void onClick(View view) {
        // The order matters: addComment reads the field before clearTextview empties it.
        if (view == Submitcomment) {
            addComment();
            clearTextview();
        }
        if (view == Rating) {
            // Rating shows a confirmation message only; nothing is written to the database.
            Toast.makeText(this, "Successfully Rated", Toast.LENGTH_SHORT).show();
        }
    }

    // RecyclerView of type FirebaseRecyclerAdapter which contains the comments of this post
    @Override
    protected void onStart() {
        super.onStart();

        // A new adapter is built on every start. It binds each comment matched by mQuery to a
        // chat_card row through Shop_details' view holder, which it creates from the class given,
        // so that class needs a public constructor taking a View.
        FirebaseRecyclerAdapter<Reply_model,Shop_details.BlogViewHolder> o = new FirebaseRecyclerAdapter<Reply_model,Shop_details.BlogViewHolder> (
                Reply_model.class,
                R.layout.chat_card,
                Shop_details.BlogViewHolder.class,
                mQuery
        ) {
            @Override
            protected void populateViewHolder(final Shop_details.BlogViewHolder viewHolder, final Reply_model model, int position) {
                viewHolder.setReply(model.getReply());
                viewHolder.setUsername(model.getUsername());

            }

        };

        // On later starts this replaces the adapter that onStop released.
        RView.setAdapter(o);
    }

    @Override
    protected void onStop() {
        // Precondition: onStart has set an adapter, which the activity lifecycle guarantees before
        // onStop.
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

    // Static class for creating viewHolder of comments and reference it with card design using view method.
    public static class BlogViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Root view of one card row; each setter looks up its own text view inside it.
         */
        View mView;

        public BlogViewHolder(View itemView) {
            super(itemView);

            mView=itemView;
        }

        /**
         * Fills the author view of the row; a null name shows as empty text.
         */
        void setUsername(String name)
        {
            TextView post_name = (TextView) mView.findViewById(R.id.by);
            post_name.setText(name);

        }

        /**
         * Fills the message view of the row with the comment text.
         */
        void setReply(String message)
        {
            TextView post_message = (TextView) mView.findViewById(R.id.message);
            post_message.setText(message);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow follows the same path as the back key.
        if ((menuItem.getItemId()) == android.R.id.home)
        {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        // The base call finishes this screen, and the salon list is then started as a new screen.
        super.onBackPressed();
        Intent startIntent = new Intent(this,Salons.class);
        startActivity(startIntent);
        finish();
    }
}
