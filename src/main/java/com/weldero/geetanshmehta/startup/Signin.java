/*
 * Email and password sign-in screen backed by Firebase Authentication. onCreate binds the views
 * and registers the activity itself as click listener for both the sign-in button and the
 * forgot-password text, so onClick tells them apart by reference. userlogin validates input, shows
 * a progress dialog and starts the asynchronous sign-in. One callback closes the dialog and opens
 * MainPage on success, and another shows a toast for an unknown user or a wrong password.
 */
package com.weldero.geetanshmehta.startup;

import android.app.ProgressDialog;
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
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;

public class Signin extends AppCompatActivity implements View.OnClickListener {

    private EditText Email, Password;
    private Button Signin_button;
    private TextView Forgetpassword;

    private FirebaseAuth firebaseAuth;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);

        //Firebase authentication object.
        firebaseAuth = FirebaseAuth.getInstance();

        //initializing views.
        Email = (EditText) findViewById(R.id.Email);
        Password = (EditText) findViewById(R.id.Password);
        Signin_button = (Button) findViewById(R.id.signin);
        Forgetpassword = (TextView) findViewById(R.id.Forgetpassword);
        progressDialog = new ProgressDialog(this);

        //Click listener for views!
        Signin_button.setOnClickListener(this);
        Forgetpassword.setOnClickListener(this);
    }//onCreate ends.

    /**
     * Stops at the first empty field with a toast and makes no network call; both inputs are
     * trimmed, so a value of only spaces counts as empty and surrounding spaces are never sent.
     */
    private void userlogin() {
        String email, password;
        email = Email.getText().toString().trim();
        password = Password.getText().toString().trim();

        if (TextUtils.isEmpty(email)) {
            Toast.makeText(this, "Please Enter Your Email", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "Please Enter Your Password", Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.setMessage("Login In Please Wait");
        progressDialog.show();

        // The completion listener is tied to this activity, so it is dropped when the activity
        // stops; it runs on failure too, which is why the dialog is dismissed before the success
        // check.
        firebaseAuth.signInWithEmailAndPassword(email,password).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                progressDialog.dismiss();

                if(task.isSuccessful()){
                    // Finishing first takes the sign-in screen off the back stack, so Back from
                    // MainPage does not return here.
                    finish();
                    startActivity(new Intent (getApplicationContext(),MainPage.class));
                }

            }
        }).addOnFailureListener(new OnFailureListener()

        {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Only these two Firebase exception types get a message; any other failure, such
                // as a network error, ends with the dialog closed and no toast.
                if(e instanceof FirebaseAuthInvalidUserException)
                {
                    Toast.makeText(Signin.this,"Invalid Email Id",Toast.LENGTH_SHORT).show();
                }
                else if ((e instanceof FirebaseAuthInvalidCredentialsException))
                {
                    Toast.makeText(Signin.this,"Invalid Password",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        if(v == Signin_button){
            userlogin();
        }
        if(v == Forgetpassword){
            startActivity(new Intent(getApplicationContext(),ForgetPassword.class));
        }
    }

}
