/*
 * Posts one chat message for the signed-in user. onCreate points mDatabase at "Chat" and nDatabase
 * at that user's node under "Users", and a tap on the submit button runs addChat. addChat reads
 * the user's profile once, then writes four children under a freshly pushed child of "Chat": the
 * trimmed message, the sender's uid, the new entry's own key and the profile's "name". It then
 * replaces this screen with the Chat list.
 */
package com.weldero.geetanshmehta.startup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class Chat_post extends AppCompatActivity implements View.OnClickListener{


    private EditText Msg;
    private Button SubmitChat;
    private FirebaseAuth firebaseAuth;

    private FirebaseUser mCurrentUser;
    private DatabaseReference mDatabase,nDatabase;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_post);

        firebaseAuth = FirebaseAuth.getInstance();
        mCurrentUser = firebaseAuth.getCurrentUser();

        Msg = (EditText) findViewById(R.id.post);
        SubmitChat = (Button) findViewById(R.id.submitChat);
        mDatabase = FirebaseDatabase.getInstance().getReference().child("Chat");
        // onCreate needs a signed-in user, since that user's uid names the profile node read later
        // for the sender's name.
        nDatabase  = FirebaseDatabase.getInstance().getReference().child("Users").child(mCurrentUser.getUid());

        firebaseAuth = FirebaseAuth.getInstance();
        mCurrentUser = firebaseAuth.getCurrentUser();

        SubmitChat.setOnClickListener(this);
}

    private void addChat(){

        final String message = Msg.getText().toString().trim();

        // Trimming first means a blank or whitespace-only field posts nothing, while "  hi  " is
        // stored as "hi".
        if(!TextUtils.isEmpty(message)) {

            final String Uid = firebaseAuth.getCurrentUser().getUid();

            // Each submit creates a new child under "Chat" with a generated key, also stored as
            // its "Id".
            final DatabaseReference newPost = mDatabase.push();
            final String Id = newPost.getKey();

            // The four children are written only once the profile read returns, so the stored
            // "Username" is the profile's "name" at send time. If the read is cancelled, nothing
            // is written under the pushed key.
            nDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    newPost.child("Uid").setValue(Uid);
                    newPost.child("Id").setValue(Id);
                    newPost.child("Message").setValue(message);
                    newPost.child("Username").setValue(dataSnapshot.child("name").getValue());

                    finish();
                    startActivity(new Intent(Chat_post.this, Chat.class));
                    finish();
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });

            // The toast appears as soon as the read is requested, before the write happens and
            // before the switch to the Chat screen.
            Toast.makeText(Chat_post.this, "Query Added" ,Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
        if(v == SubmitChat){
            addChat();
        }
    }
}
