/*
 * Shows one entry from the "Food" node, picked by the "List1" extra, together with the comments
 * posted on it. onCreate wires the views and opens a live listener on the entry that fills the
 * text fields and loads the images with Picasso. It also sets up one shared full-screen popup for
 * image taps. Comments under "Comments" whose "Id" equals the entry key are listed by an adapter
 * that onStart builds and onStop cleans up. A signed-in user can post a comment, which addComment
 * writes after reading the user's name from "Users", and show opens the entry's address link in
 * another app.
 */
package com.weldero.geetanshmehta.startup;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ceylonlabs.imageviewpopup.ImagePopup;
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

public class Restaurants_details extends AppCompatActivity implements View.OnClickListener{
    /**
     * Image1 to Image3 hold the header pictures and menu_pic to menu_pic6 the menu pictures;
     * menu_pic7 to menu_pic11 are declared but not assigned here.
     */
    private ImageView menu_pic, Image1, Image2, Image3, menu_pic1,menu_pic2,menu_pic3,menu_pic4,menu_pic5,menu_pic6, menu_pic7,menu_pic8,menu_pic9, menu_pic10,menu_pic11;
    private TextView  Name,Address,Description,Phone_No,Timing,Speciality1,Speciality2,Speciality3,Ownersname,Website,Yearofestablishment;
    /**
     * mDatabase points at "Food", nDatabase at "Comments", and oDatabase at the signed-in user's
     * node under "Users"; oDatabase stays null for guests.
     */
    private DatabaseReference mDatabase,oDatabase,nDatabase;
    private ValueEventListener detailsListener;
    private Query mQuery;
    private EditText Comment;
    private RecyclerView RView;
    private  FirebaseAuth firebaseAuth;
    private FirebaseUser mCurrentUser;
    private Button Submitcomment ,Rating;
    /**
     * mPost_key is the entry's child key under "Food" and also the "Id" that comments are matched
     * on; AddressLink is refreshed on every snapshot.
     */
    private String mPost_key = null,AddressLink;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.restaurants_detail);
        // The launching Intent must carry extras with a "List1" string; everything else on this
        // screen is keyed by it.
        mPost_key = getIntent().getExtras().getString("List1");
        nDatabase = FirebaseDatabase.getInstance().getReference().child("Comments");
        Submitcomment = (Button) findViewById(R.id.submitComment);
        Rating = (Button) findViewById(R.id.rate);
        // Matches every comment whose "Id" child equals the entry key; the recycler adapter in
        // onStart is built on this query.
        mQuery = nDatabase.orderByChild("Id").equalTo(mPost_key);
        firebaseAuth = FirebaseAuth.getInstance();
        mCurrentUser = firebaseAuth.getCurrentUser();


        // With no signed-in user both buttons are disabled. oDatabase is set only for a signed-in
        // user, and addComment reads both the current user and oDatabase.
        if(firebaseAuth.getCurrentUser() == null){
            Submitcomment.setEnabled(false);
            Rating.setEnabled(false);
        }
        else{
            oDatabase = FirebaseDatabase.getInstance().getReference().child("Users").child(mCurrentUser.getUid());
        }

        Comment = (EditText) findViewById(R.id.comment);
        Submitcomment.setOnClickListener(this);
        Rating.setOnClickListener(this);
        RView = (RecyclerView) findViewById(R.id.commenting);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        // Reverse layout puts the query's last item at the top. Matching comments share one Id
        // value, so they are ordered by key, and push keys rise with time, so the newest comment
        // appears first.
        layoutManager.setReverseLayout(true);
        RView.setLayoutManager(layoutManager);
        Image1 = (ImageView) findViewById(R.id.image1);
        Image2 = (ImageView) findViewById(R.id.image2);
        Image3 = (ImageView) findViewById(R.id.image3);
        // One popup serves every picture; each click handler reloads it with the tapped view's
        // drawable before showing it.
        final ImagePopup imagePopup=new ImagePopup(this);
        imagePopup.setFullScreen(true);
        imagePopup.setImageOnClickClose(true);
        final ImageView imageView=(ImageView) findViewById(R.id.image1);
        imagePopup.initiatePopupWithPicasso(String.valueOf(imageView.getDrawable()));
        final ImageView imageView1=(ImageView) findViewById(R.id.image2);
        imagePopup.initiatePopup(imageView.getDrawable());
        final ImageView imageView2=(ImageView) findViewById(R.id.image3);
        imagePopup.initiatePopup(imageView.getDrawable());

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawable is read at tap time, so the popup shows whatever Picasso has put
                // into the view by then.
                imagePopup.initiatePopup(imageView.getDrawable());
                // Initiate Popup view
                imagePopup.viewPopup();
            }
        });

        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imagePopup.initiatePopup(imageView1.getDrawable());
                // Initiate Popup view
                imagePopup.viewPopup();
            }
        });

        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imagePopup.initiatePopup(imageView2.getDrawable());
                // Initiate Popup view
                imagePopup.viewPopup();
            }
        });

        // Only the entry's own child is read, in the listener attached below.
        mDatabase = FirebaseDatabase.getInstance().getReference().child("Food");

        menu_pic = (ImageView) findViewById(R.id.img_View);
        imagePopup.initiatePopup(imageView.getDrawable());


        menu_pic1 = (ImageView) findViewById(R.id.img_View1);
        imagePopup.initiatePopup(imageView.getDrawable());


        menu_pic2 = (ImageView) findViewById(R.id.img_View2);
        imagePopup.initiatePopup(imageView.getDrawable());

        menu_pic3 = (ImageView) findViewById(R.id.img_View3);
        imagePopup.initiatePopup(imageView.getDrawable());

        menu_pic4 = (ImageView) findViewById(R.id.img_View4);
        imagePopup.initiatePopup(imageView.getDrawable());

        menu_pic5 = (ImageView) findViewById(R.id.img_View5);
        imagePopup.initiatePopup(imageView.getDrawable());

        menu_pic6 = (ImageView) findViewById(R.id.img_View6);
        imagePopup.initiatePopup(imageView.getDrawable());

        menu_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imagePopup.initiatePopup(menu_pic.getDrawable());
                // Initiate Popup view
                imagePopup.viewPopup();
            }
        });

        menu_pic1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imagePopup.initiatePopup(menu_pic1.getDrawable());
                // Initiate Popup view
                imagePopup.viewPopup();
            }
        });



        menu_pic2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imagePopup.initiatePopup(menu_pic2.getDrawable());
                // Initiate Popup view
                imagePopup.viewPopup();
            }
        });

        menu_pic3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imagePopup.initiatePopup(menu_pic3.getDrawable());
                // Initiate Popup view
                imagePopup.viewPopup();
            }
        });

        menu_pic4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imagePopup.initiatePopup(menu_pic4.getDrawable());
                // Initiate Popup view
                imagePopup.viewPopup();
            }
        });

        menu_pic5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imagePopup.initiatePopup(menu_pic5.getDrawable());
                // Initiate Popup view
                imagePopup.viewPopup();
            }
        });

        menu_pic6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imagePopup.initiatePopup(menu_pic6.getDrawable());
                // Initiate Popup view
                imagePopup.viewPopup();
            }
        });
        Name= (TextView) findViewById(R.id.name1);
        Address = (TextView) findViewById(R.id.address_main);
        Description = (TextView) findViewById(R.id.description1);
        Phone_No = (TextView) findViewById(R.id.phone_no);
        Timing = (TextView) findViewById(R.id.timing);
        Speciality1= (TextView) findViewById(R.id.spec1);
        Speciality2 = (TextView) findViewById(R.id.spec2);
        Speciality3 = (TextView) findViewById(R.id.spec3);
        Ownersname = (TextView) findViewById(R.id.oname1);
        Website = (TextView) findViewById(R.id.website1);
        Yearofestablishment = (TextView) findViewById(R.id.year_of_establishment);

        // addValueEventListener fires once with the current data and again on every later change,
        // so edits in the database show up live. The returned listener is kept so onDestroy can
        // remove it.
        detailsListener = mDatabase.child(mPost_key).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each field must be stored as a string; the cast accepts a String or null (a
                // missing child) and throws for any other type.
                final String image1 = (String) dataSnapshot.child("Image1").getValue();
                final String image2 = (String) dataSnapshot.child("Image2").getValue();
                final String image3 = (String) dataSnapshot.child("Image3").getValue();
                // Kept in a field rather than a local so show can open it after this callback
                // returns.
                AddressLink = (String) dataSnapshot.child("Addresslink").getValue();
                final String food1 = (String) dataSnapshot.child("Menu_image1").getValue();
                final String food2 = (String) dataSnapshot.child("Menu_image2").getValue();
                final String food3 = (String) dataSnapshot.child("Menu_image3").getValue();
                final String food4 = (String) dataSnapshot.child("Menu_image4").getValue();
                final String food5 = (String) dataSnapshot.child("Menu_image5").getValue();
                final String food6 = (String) dataSnapshot.child("Menu_image6").getValue();
                final String food7 = (String) dataSnapshot.child("Menu_image7").getValue();
                String Name1 = (String) dataSnapshot.child("Name").getValue();
                String Address_main = (String) dataSnapshot.child("Address").getValue();
                String Description_detail = (String) dataSnapshot.child("Description").getValue();
                String Phone_no = (String) dataSnapshot.child("Contact_no").getValue();
                String Timing_no = (String) dataSnapshot.child("Timings").getValue();
                String Spec1 = (String) dataSnapshot.child("Speciality1").getValue();
                String Spec2 = (String) dataSnapshot.child("Speciality2").getValue();
                String Spec3 = (String) dataSnapshot.child("Speciality3").getValue();
                String oname = (String) dataSnapshot.child("Owner_name").getValue();
                String website = (String) dataSnapshot.child("Website").getValue();
                String year = (String) dataSnapshot.child("Year_of_establishment").getValue();

                Name.setText(Name1);
                Address.setText(Address_main);
                Description.setText(Description_detail);
                Phone_No.setText(Phone_no);
                Timing.setText(Timing_no);
                Speciality1.setText(Spec1);
                Speciality2.setText(Spec2);
                Speciality3.setText(Spec3);
                Ownersname.setText(oname);
                Website.setText(website);
                Yearofestablishment.setText(year);

                // Image1 to Image3 take the three header images. menu_pic to menu_pic6 take
                // Menu_image1 to Menu_image7 in order.
                Picasso.with(Restaurants_details.this).load(image1).into(Image1);
                Picasso.with(Restaurants_details.this).load(image2).into(Image2);
                Picasso.with(Restaurants_details.this).load(image3).into(Image3);

                Picasso.with(Restaurants_details.this).load(food1).into(menu_pic);
                Picasso.with(Restaurants_details.this).load(food2).into(menu_pic1);
                Picasso.with(Restaurants_details.this).load(food3).into(menu_pic2);
                Picasso.with(Restaurants_details.this).load(food4).into(menu_pic3);
                Picasso.with(Restaurants_details.this).load(food5).into(menu_pic4);
                Picasso.with(Restaurants_details.this).load(food6).into(menu_pic5);
                Picasso.with(Restaurants_details.this).load(food7).into(menu_pic6);

            }

            // A failed or denied read is ignored: the views keep whatever they showed before and
            // no message appears.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    /**
     * Empties the comment box, then simulates pressing Done, which by default dismisses the soft
     * keyboard.
     */
    private void clearTextview (){
        Comment.setText("");
        Comment.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /**
     * Posts the typed comment as a new child of "Comments". Text that is empty after trimming
     * posts nothing.
     */
    private void addComment() {

          String commentText = Comment.getText().toString().trim();
        if (!TextUtils.isEmpty(commentText)) {

            // Relies on a signed-in user. This is reached only through Submitcomment, which
            // onCreate disables for guests, and oDatabase is set only in that signed-in branch.
            final String Uid = firebaseAuth.getCurrentUser().getUid();
            final String Id = mPost_key;

            // push creates a new unique child key locally, without a server round trip; the fields
            // are filled in only once the profile read below returns.
            final DatabaseReference newPost = nDatabase.push();

            // The four fields are written only once the user's profile has been read. Each
            // setValue is its own write. The profile is read once, so they are written once.
            oDatabase.addListenerForSingleValueEvent(new ValueEventListener() {

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    newPost.child("Uid").setValue(Uid);
                    newPost.child("Id").setValue(Id);
                    newPost.child("Reply").setValue(commentText);
                    // Uses the profile's "name" child. If the profile has none, the value is null
                    // and setValue writes nothing for Username.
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

            // addComment reads the box before clearTextview empties it. Swapping the two calls
            // would find blank text and post nothing.
            if (view == Submitcomment) {
                addComment();
                clearTextview();
            }

        if(view==Rating){
            // Rating writes nothing to the database; it only shows the toast.
            Toast.makeText(this, "Successfully Rated", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Each matching Comments child is turned into a Reply_model and bound into a chat_card row
        // through Shop_details.BlogViewHolder. The adapter listens live, so comments appear as
        // they are written, including this user's own.
        FirebaseRecyclerAdapter<Reply_model,Shop_details.BlogViewHolder>firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Reply_model, Shop_details.BlogViewHolder>(Reply_model.class,R.layout.chat_card,Shop_details.BlogViewHolder.class, mQuery) {

            @Override
            protected void populateViewHolder(Shop_details.BlogViewHolder viewHolder,Reply_model reply_model, int position) {
                viewHolder.setReply(reply_model.getReply());
                viewHolder.setUsername(reply_model.getUsername());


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
     * Takes a View so it can be bound as a click handler. AddressLink is null until the entry's
     * first snapshot arrives, or when the entry has none, and then there is nothing to open.
     */
    public void show(View view) {
        if (AddressLink == null) {
            return;
        }
        // Hands the stored link to any app that handles ACTION_VIEW for it; if no installed app
        // can, startActivity throws ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(AddressLink)));
    }

    /**
     * Keeps the row's root view so the setters can find their child views inside it.
     */
    public static class BlogViewHolder extends RecyclerView.ViewHolder{
        View mView;
        public BlogViewHolder(View itemView){
            super(itemView);
            mView = itemView;
        }

        /**
         * Looks up the "by" TextView on every call rather than caching it.
         */
        void setUsername(String Username){
            TextView by = (TextView) mView.findViewById(R.id.by);
            by.setText(Username);
        }


        /**
         * Looks up the "message" TextView on every call, like setUsername.
         */
        void setReply(String Reply){
            TextView reply = (TextView) mView.findViewById(R.id.message);
            reply.setText(Reply);
        }

    }

    /**
     * Pointer-capture changes are ignored.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
