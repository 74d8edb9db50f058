/*
 * Shows one Chat post, chosen by the key passed as "List2", and keeps its text and author current
 * through a value listener. Below it, it lists the replies under the "Reply" node whose "Id"
 * equals that key. Submitting a trimmed, non-empty reply creates a Reply entry carrying the user's
 * uid, the post key, the text and the user's name, which is read from their Users record. onStart
 * and onStop create and clean up the reply list's adapter, and onDestroy removes the post
 * listener.
 */
package com.weldero.geetanshmehta.startup;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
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

public class Chat_detail extends AppCompatActivity implements View.OnClickListener{

    /**
     * Set in onCreate. It addresses the shown post, filters the replies and becomes each new
     * reply's "Id".
     */
    private String mPost_key = null;

    private DatabaseReference mDatabase;
    private ValueEventListener detailsListener;
    private TextView post,username;
    private DatabaseReference nDatabase;
    private DatabaseReference oDatabase;
    private Button Submitreply;
    private EditText Reply;
    private FirebaseAuth firebaseAuth;
    private FirebaseUser mCurrentUser;


    private RecyclerView RView;
    private Query mQuery;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_detail);

        firebaseAuth=FirebaseAuth.getInstance();

        mCurrentUser=firebaseAuth.getCurrentUser();


        mPost_key = getIntent().getExtras().getString("List2");

        nDatabase = FirebaseDatabase.getInstance().getReference().child("Reply");
        mDatabase= FirebaseDatabase.getInstance().getReference().child("Chat");
        // getUid is called without a check, so this screen expects a signed-in user.
        oDatabase=FirebaseDatabase.getInstance().getReference().child("Users").child(mCurrentUser.getUid());


        post=(TextView)findViewById(R.id.post);
        username=(TextView)findViewById(R.id.user);
        Reply=(EditText)findViewById(R.id.reply);

        Submitreply=(Button)findViewById(R.id.submitreply);

        RView = (RecyclerView) findViewById(R.id.msg_reply);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        // Replies share one "Id", so they are ordered by push key; reversing the layout puts the
        // newest reply at the top.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        RView.setLayoutManager(linearLayoutManager);


        // Only replies linked to this post by their "Id" child are listed.
        mQuery = nDatabase.orderByChild("Id").equalTo(mPost_key);


        Submitreply.setOnClickListener(this);

        // Fires with the current post and again on every change until onDestroy removes it from
        // the same path.
        detailsListener = mDatabase.child(mPost_key).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String post_message= (String) dataSnapshot.child("Message").getValue();
                String post_username=(String)dataSnapshot.child("Username").getValue();

                post.setText(post_message);
                username.setText(post_username);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    private void clearTextview() {

        Reply.setText("");
        Reply.onEditorAction(EditorInfo.IME_ACTION_DONE);

    }


    private void addReply() {

        // Trimmed before the check, so a reply made only of spaces is ignored.
        final String  replyText= Reply.getText().toString().trim();

        if (!TextUtils.isEmpty(replyText)) {

            final String Uid = firebaseAuth.getCurrentUser().getUid();
            // Storing the post key as "Id" is what makes the new reply match mQuery.
            final String Id = mPost_key;

            // The reply's key is created now, but its fields are written only when the user record
            // has been read once.
            final DatabaseReference newPost = nDatabase.push();

            // Reads the user record once; the reply's four fields are written only when that read
            // arrives.
            oDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    newPost.child("Uid").setValue(Uid);
                    newPost.child("Id").setValue(Id);
                    newPost.child("Reply").setValue(replyText);
                    // The name is copied at posting time, so later name changes do not reach
                    // existing replies.
                    newPost.child("Username").setValue(dataSnapshot.child("name").getValue());
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });

            // Shown as soon as the read is requested, before the reply's fields are written.
            Toast.makeText(this,"Reply Added",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View view) {

        if(view==Submitreply){
            addReply();
            // addReply has already copied the text, so clearing the field here does not affect the
            // reply being stored.
            clearTextview();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new adapter over the filtered replies is built on every start and cleaned up in
        // onStop.
        FirebaseRecyclerAdapter<Reply_model,BlogViewHolder> firebaseRecyclerAdapter1=new FirebaseRecyclerAdapter<Reply_model, BlogViewHolder>(
                Reply_model.class,
                R.layout.chat_card,
                BlogViewHolder.class,
                mQuery

        ) {
            @Override
            protected void populateViewHolder(BlogViewHolder viewHolder, Reply_model model, int position) {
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

    /**
     * Each setter looks its view up inside the card on every bind; setReply writes into the
     * message view.
     */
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
