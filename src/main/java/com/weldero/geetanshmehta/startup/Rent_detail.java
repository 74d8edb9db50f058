/*
 * Form for posting a rent. It reads seven fields, checks that none is empty, and writes them with
 * the signed-in user's uid as a new record under the Rent node, then returns to the Rent list. The
 * submit button routes through onClick to addrent, which is the only place that writes data.
 */
package com.weldero.geetanshmehta.startup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

    public class Rent_detail extends AppCompatActivity implements View.OnClickListener{
        private EditText Name,fulladdress,contactno,details,anyconditions;
        private Spinner Majoraddress,category;
        private FirebaseAuth firebaseAuth;
        private DatabaseReference mDatabase;
        private Button submitrent;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.rent_detail);
            mDatabase= FirebaseDatabase.getInstance().getReference().child("Rent");
            firebaseAuth=FirebaseAuth.getInstance();
            Name=(EditText)findViewById(R.id.name);
            Majoraddress=(Spinner) findViewById(R.id.Major_Area);
            category=(Spinner) findViewById(R.id.home_Shop);
            fulladdress=(EditText)findViewById(R.id.Full_address);
            contactno=(EditText)findViewById(R.id.contact_number);
            details=(EditText)findViewById(R.id.details);
            anyconditions=(EditText)findViewById(R.id.Any_conditions);
            submitrent=(Button)findViewById(R.id.submit_rent);
            submitrent.setOnClickListener(this);
        }
        /**
         * All values are trimmed first, so input made only of spaces counts as empty.
         */
        private void addrent()
        {

            final String name=Name.getText().toString().trim();
            final String Major_Address= Majoraddress.getSelectedItem().toString().trim();
            final String category1=category.getSelectedItem().toString().trim();
            final String full_address=fulladdress.getText().toString().trim();
            final String contact_number=contactno.getText().toString().trim();
            final String detail=details.getText().toString().trim();
            final String anycondition=anyconditions.getText().toString().trim();
            // Any one empty field, such as a blank contact number, blocks the save and only shows
            // the warning toast; nothing is written.
            if(!TextUtils.isEmpty(name)&&!TextUtils.isEmpty(Major_Address)&&!TextUtils.isEmpty(category1)&&!TextUtils.isEmpty(full_address)&&!TextUtils.isEmpty(contact_number)&&!TextUtils.isEmpty(detail)&&!TextUtils.isEmpty(anycondition))
            {
                // A signed-in user is required. Rent opens this form only after confirming one,
                // and getUid() on a null user would throw.
                String id=firebaseAuth.getCurrentUser().getUid();
                // The arguments go in the order uid, name, category, area, full address, contact,
                // details, conditions, and must follow Rent_model's constructor. The uid is the
                // value Posted_rent compares with the signed-in user's uid.
                Rent_model rent=new Rent_model(id,name,category1,Major_Address,full_address,contact_number,detail,anycondition);
                // Each entry gets its own generated key, so rents with the same name stay apart
                // and any character may be used in the name.
                mDatabase.push().setValue(rent);
                // The toast appears once the write is queued. setValue does not wait for the
                // server, so the record may still be syncing.
                Toast.makeText(this,"Rent Added",Toast.LENGTH_SHORT).show();
                // Closes the form and opens a fresh Rent list, so back from there does not return
                // to the form.
                finish();
                startActivity(new Intent(this,Rent.class));
                finish();

            }

            else
            {

                Toast.makeText(this,"Please Enter Required Feild",Toast.LENGTH_SHORT).show();
            }


        }

        @Override
        public void onClick(View v) {
            if(v==submitrent)
            {
                addrent();
            }

        }
}
