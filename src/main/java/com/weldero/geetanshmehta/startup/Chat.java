/*
 * Lists every post under the database's "Chat" node. Tapping a card opens Chat_detail with the
 * post's key under "List2" and finishes this screen. onCreate sets up a reversed list and
 * references to the Chat node and the signed-in user's Users record. onStart binds a fresh
 * adapter, which onStop cleans up, and any options menu item opens Chat_post.
 */
package com.weldero.geetanshmehta.startup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class Chat extends AppCompatActivity {

    private EditText Msg;
    private Button SubmitChat;
    private FirebaseAuth firebaseAuth;
    private FirebaseUser mCurrentUser;
    private DatabaseReference mDatabase;
    private DatabaseReference nDatabase;
    private RecyclerView Chatting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat);

        firebaseAuth = FirebaseAuth.getInstance();
        mCurrentUser = firebaseAuth.getCurrentUser();

        Chatting=(RecyclerView)findViewById(R.id.chat);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(Chat.this);
        // Reversing the layout draws the adapter's last item, the post with the newest push key,
        // at the top.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        Chatting.setLayoutManager(linearLayoutManager);

        mDatabase= FirebaseDatabase.getInstance().getReference().child("Chat");
        // getUid is called on the current user without a check, so this screen expects a signed-in
        // user.
        nDatabase=FirebaseDatabase.getInstance().getReference().child("Users").child(mCurrentUser.getUid());


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.symbol_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item opens the new post screen.
        startActivity(new Intent(Chat.this,Chat_post.class));

        // The super result is returned, not true, after the new screen has been started.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Bound to the whole Chat node without a query, so posts come in key order and every post
        // is shown.
        FirebaseRecyclerAdapter<Chat_model,BlogViewHolder> firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Chat_model, BlogViewHolder>(
                Chat_model.class,
                R.layout.chat_card,
                BlogViewHolder.class,
                mDatabase


        ) {
            @Override
            protected void populateViewHolder(BlogViewHolder viewHolder, Chat_model model, int position) {
                // The post's key is taken from the adapter's reference for this position and
                // passed to the detail screen.
                final String post_key =getRef(position).getKey();
                viewHolder.setMessage(model.getMessage());
                viewHolder.setUsername(model.getUsername());

                viewHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent=new Intent(Chat.this,Chat_detail.class);
                        intent.putExtra("List2",post_key);
                        startActivity(intent);
                        finish();

                    }
                });
            }
        };
        Chatting.setAdapter(firebaseRecyclerAdapter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The list stops listening; onStart builds a new adapter.
        ((FirebaseRecyclerAdapter) Chatting.getAdapter()).cleanup();
    }

    /**
     * Each setter looks its view up inside the card on every bind.
     */
    public static class BlogViewHolder extends RecyclerView.ViewHolder{

        View mView;

        public BlogViewHolder(View itemView) {
            super(itemView);

            mView=itemView;
        }

        void setMessage(String message){

            TextView post_message = (TextView) mView.findViewById(R.id.message);
            post_message.setText(message);
        }

        void setUsername(String username){

            TextView post_username = (TextView) mView.findViewById(R.id.by);
            post_username.setText(username);
        }

    }
    private void addChat() {

        final String message = Msg.getText().toString().trim();


        if (!TextUtils.isEmpty(message)) {

            final String Uid = firebaseAuth.getCurrentUser().getUid();

            final DatabaseReference newPost = mDatabase.push();
            final String Id = newPost.getKey();

            // Nothing is stored until the user record has been read once.
            nDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    newPost.child("Uid").setValue(Uid);
                    newPost.child("Id").setValue(Id);
                    newPost.child("Message").setValue(message);
                    newPost.child("Username").setValue(dataSnapshot.child("name").getValue());

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
        }
    }
}
