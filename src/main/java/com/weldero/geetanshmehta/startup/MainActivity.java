/*
 * Signs a user in with a phone one-time password, records their profile and credits an optional
 * promo code. send_sms checks the form and asks Firebase to send a code, and onCodeSent stores the
 * verification id. verify checks the form again and, once it has an OTP and an id, builds a
 * credential that signInWithPhone uses. On successful sign-in the profile is written under
 * Users/<uid>, the promo code's counter is incremented and MainPage opens. A user who is already
 * signed in goes straight to MainPage, and skip opens MainPage without signing in.
 */
package com.weldero.geetanshmehta.startup;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    Button sendOTP, signin;
    String verification_id;
    FirebaseAuth auth;
    private TextView skip;
    String getuserid;

    /**
     * Roots of the Users and Promocode trees.
     */
    DatabaseReference databaseUsers,mDatabase;

    private EditText Name,Email,MobileNo,Otp,Promocode;

    private Query mQuery;

    private FirebaseAuth firebaseAuth;

    PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallback;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        databaseUsers = FirebaseDatabase.getInstance().getReference("Users");
        mDatabase = FirebaseDatabase.getInstance().getReference().child("Promocode");

        auth = FirebaseAuth.getInstance();


        // finish does not stop onCreate, so the views and callbacks below are still set up on the
        // finishing activity.
        if (auth.getCurrentUser() != null) {
            // handle the already logged in user
            finish();
            startActivity(new Intent(getApplicationContext(), MainPage.class));

        }

        Name = (EditText) findViewById(R.id.name_input);
        Email = (EditText) findViewById(R.id.email_input);
        Promocode = (EditText) findViewById(R.id.promocode_input);

        skip = (TextView) findViewById(R.id.skip);
        skip.setOnClickListener(this);

        sendOTP = (Button) findViewById(R.id.sendOTP);
        sendOTP.setOnClickListener(this);

        signin = (Button) findViewById(R.id.signin);
        signin.setOnClickListener(this);

        MobileNo = (EditText) findViewById(R.id.phonenumber);
        Otp = (EditText) findViewById(R.id.otp);



        // Only onCodeSent acts. verification_id stays null until a code has been sent, and
        // verify refuses an OTP until then.
        mCallback = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

            @Override
            public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {

            }

            @Override
            public void onVerificationFailed(FirebaseException e) {

                //cant authenticate
            }

            @Override
            public void onCodeSent(String s, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
                super.onCodeSent(s, forceResendingToken);
                verification_id = s;
                Toast.makeText(getApplicationContext(), "Code sent to the Number", Toast.LENGTH_SHORT).show();
            }
        };
    }
    /**
     * Looks for promo nodes whose "Code" equals the typed text and, if any exists, increments that
     * code's counter. No match only shows a toast and does not affect sign-in.
     */
    private void addPromocode(){
        final String pcode = Promocode.getText().toString().trim();

        mQuery = mDatabase.orderByChild("Code").equalTo(pcode);

        mQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

               if(dataSnapshot.exists()) {

                   // The increment reads Promocode/<pcode> using the typed text as the key, so it
                   // relies on each promo node being stored under its own code.
                   mDatabase.child(pcode).addListenerForSingleValueEvent(new ValueEventListener() {
                       @Override
                       public void onDataChange(DataSnapshot dataSnapshot) {

                           // Whole numbers come back from the database as Long. A stored Value of
                           // 4 is written back as 5.
                           long Value =(long) dataSnapshot.child("Value").getValue() + 1;

                           mDatabase.child(pcode).child("Value").setValue(Value);
                       }

                       @Override
                       public void onCancelled(DatabaseError databaseError) {

                       }
                   });
               }
               else {
                   Toast.makeText(MainActivity.this,"Invalid Promo-Code",Toast.LENGTH_SHORT).show();
               }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
}
    /**
     * If the e-mail or mobile number is blank, only a toast is shown. Otherwise a Users object
     * keyed by uid replaces that node on each sign-in.
     */
    private void addUser(){
        final String Email_ID = Email.getText().toString().trim();
        final String Mobile_No = MobileNo.getText().toString().trim();
        final String Name_User = Name.getText().toString().trim();


        if(TextUtils.isEmpty(Email_ID) || (TextUtils.isEmpty(Mobile_No))){
            Toast.makeText(MainActivity.this,"Enter Email",Toast.LENGTH_SHORT).show();

        }
        else{

            // Needs a signed-in user, which holds because addUser is called only from the
            // successful sign-in branch.
            String ID = auth.getCurrentUser().getUid();



            Users users = new Users(ID, Name_User, Email_ID, Mobile_No);

            databaseUsers.child(ID).setValue(users);
        }
    }

    //the method is sending verification code
    public void send_sms(View v) {
        String Name_User1 = Name.getText().toString().trim();
        String Email_ID1 = Email.getText().toString().trim();
        if(TextUtils.isEmpty(Name_User1)){
            Toast.makeText(MainActivity.this,"Please Enter Your Name",Toast.LENGTH_SHORT).show();
        }
        else if(TextUtils.isEmpty(Email_ID1)){
            Toast.makeText(MainActivity.this,"Please Enter Your Email",Toast.LENGTH_SHORT).show();
        }
        else if(!Email_ID1.matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+")) {
            Toast.makeText(getApplicationContext(), "Invalid Email address", Toast.LENGTH_SHORT).show();
        }
        else {
            // The untrimmed number is sent with a 60-second timeout. Passing this activity ties
            // the callbacks to its lifecycle.
            String phnm = MobileNo.getText().toString();
            if(TextUtils.isEmpty(MobileNo.getText().toString())){
                Toast.makeText(MainActivity.this,"Please Enter Your Mobile No.",Toast.LENGTH_LONG).show();
            }
            else {
                PhoneAuthProvider.getInstance().verifyPhoneNumber(phnm, 60, TimeUnit.SECONDS, this, mCallback);
            }
       }
    }

    // The e-mail link in activity_main opens the e-mail and password sign-in.
    public void email_signin(View v) {
        startActivity(new Intent(MainActivity.this, Signin.class));
    }

    //sign in the user with the credential
    public void signInWithPhone(PhoneAuthCredential credential) {

        // The result arrives later on this listener, not when signInWithCredential returns.
        auth.signInWithCredential(credential).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {

                if (task.isSuccessful()) {

                    // Both calls start database work and return at once. The toast, finish and
                    // MainPage launch do not wait for them.
                    addUser();
                    addPromocode();

                    Toast.makeText(getApplicationContext(), "User Signed in Successfully", Toast.LENGTH_SHORT).show();
                    finish();
                    startActivity(new Intent(MainActivity.this,MainPage.class));
                } else {

                    // Every failure is reported as an invalid OTP, whatever the cause.
                    Toast.makeText(getApplicationContext(), "Invalid OTP", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    //This is the listener on verify button you can say
    public void verify(View v) {

        // Repeats send_sms's checks, so a form edited after the code was sent is checked again.
        String Name_User = Name.getText().toString().trim();
        String Email_ID = Email.getText().toString().trim();
        if(TextUtils.isEmpty(Name_User)){
            Toast.makeText(MainActivity.this,"Please Enter Your Name",Toast.LENGTH_SHORT).show();
        }
        else if(TextUtils.isEmpty(Email_ID)){
            Toast.makeText(MainActivity.this,"Please Enter Your Email",Toast.LENGTH_SHORT).show();
        }
        else if(!Email_ID.matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+")) {
            Toast.makeText(getApplicationContext(), "Invalid Email address", Toast.LENGTH_SHORT).show();
        }
        else {
            if(TextUtils.isEmpty(MobileNo.getText().toString())){
                Toast.makeText(MainActivity.this,"Please Enter Your Mobile No.",Toast.LENGTH_LONG).show();
            }
            else {
                if (TextUtils.isEmpty(Otp.getText().toString())) {
                    Toast.makeText(MainActivity.this, "Please Enter OTP", Toast.LENGTH_LONG).show();
                } else if (verification_id == null) {
                    // No code has been sent yet, so no OTP can match.
                    Toast.makeText(getApplicationContext(), "Invalid OTP", Toast.LENGTH_LONG).show();
                } else {
                    String code = Otp.getText().toString();

                    //verifying the code entered manually
                    // Sign-in completes later in signInWithPhone's listener, which opens MainPage
                    // once it succeeds.
                    verifyPhoneNumber(verification_id, code);

                }
            }
        }

    }


    //creating the credential and signing in user
    public void verifyPhoneNumber(String verificationId, String code) {
        // The credential is built locally from the id and the typed code. A wrong code shows up
        // only when signInWithCredential fails.
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, code);
        signInWithPhone(credential);
    }

    @Override
    public void onClick(View view) {
        if(view == sendOTP){
            send_sms(view);
        }
        // signin is checked separately from sendOTP. The skip branch runs only when the view is
        // not signin.
        if(view == signin){
            verify(view);
        }
        else if(view == skip){

            // This activity is not finished here, so pressing back from MainPage returns to this
            // form.
            startActivity(new Intent(MainActivity.this,MainPage.class));

        }

    }
}
