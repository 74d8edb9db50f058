/*
 * Sends a Firebase password reset email to the address typed in the Email field. The Submit button
 * calls forgetpassword, which stops on an empty address, shows a progress dialog and asks
 * FirebaseAuth to send the mail. The completion callback closes the dialog and reports success or
 * failure in a toast.
 */
package com.weldero.geetanshmehta.startup;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

public class ForgetPassword extends AppCompatActivity implements View.OnClickListener{
    Button Submit;
    EditText Email;
    String email;
    FirebaseAuth firebaseAuth;
    ProgressDialog progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        firebaseAuth = FirebaseAuth.getInstance();
        Email = (EditText) findViewById(R.id.Email);
        progressBar = new ProgressDialog(this);
        Submit = (Button) findViewById(R.id.submit);
        Submit.setOnClickListener(this);

    }
    private void forgetpassword(){
        // Trimmed, so spaces alone count as empty and end the method here, before any request.
        String email = Email.getText().toString().trim();
        if(TextUtils.isEmpty(email)){
            Toast.makeText(ForgetPassword.this, "Please Enter Your Email",Toast.LENGTH_SHORT).show();
            return;
        }
        progressBar.setMessage("Sending Mail Please Wait...");
        progressBar.show();
        // The request runs asynchronously; the dialog stays up until this callback fires, whatever
        // the outcome.
        firebaseAuth.sendPasswordResetEmail(email).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                progressBar.dismiss();
               if(task.isSuccessful()){
                   Toast.makeText(ForgetPassword.this, "Successfully send you response",Toast.LENGTH_SHORT).show();
               }else{
                   Toast.makeText(ForgetPassword.this, "Failed to Send",Toast.LENGTH_SHORT).show();
               }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if(view == Submit){
            forgetpassword();
        }

    }
}
