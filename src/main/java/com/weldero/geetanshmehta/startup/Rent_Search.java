/*
 * Shows the Rent records whose majoraddress equals the area passed in the "parameter" extra, such
 * as the spinner value sent by Rent, as a live list. It opens Rent_main_detail for a tapped record
 * when a user is signed in. The extra is read once in onCreate, so the activity must be started
 * with extras: otherwise getExtras() yields null and the read throws. Rows are bound with
 * Rent.BlogViewHolder, and the adapter is created in onStart and released in onStop.
 */
package com.weldero.geetanshmehta.startup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

public class Rent_Search extends AppCompatActivity {

        private RecyclerView Sview;
        private DatabaseReference mDatabase;
        private Query mQuery;
        private String mPost_key = null;
        private FirebaseAuth firebaseAuth;
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.rent_search);
            firebaseAuth=FirebaseAuth.getInstance();
            mDatabase = FirebaseDatabase.getInstance().getReference().child("Rent");
            Sview=(RecyclerView)findViewById(R.id.rent_search_recyclerview);
            Sview.setLayoutManager(new LinearLayoutManager(this));
            mPost_key=getIntent().getExtras().getString("parameter");
            // equalTo matches exactly, so "Sector 1" and "sector 1" count as different areas. When
            // nothing matches, the list stays empty.
            mQuery=mDatabase.orderByChild("majoraddress").equalTo(mPost_key);

        }
        @Override
        protected void onStart() {
            super.onStart();
            // Uses Rent's holder class and the same rent_card layout, so a change to
            // Rent.BlogViewHolder's setters affects this screen too.
            FirebaseRecyclerAdapter<Rent_model,Rent.BlogViewHolder>FBR =new FirebaseRecyclerAdapter<Rent_model,Rent.BlogViewHolder>(
                    Rent_model.class,
                    R.layout.rent_card,
                    Rent.BlogViewHolder.class,
                    mQuery
            )
            {
                @Override
                protected void populateViewHolder(Rent.BlogViewHolder viewHolder, Rent_model model, int position) {
                    final String post_key=getRef(position).getKey();
                    viewHolder.setName(model.getName());
                    viewHolder.setMajoraddress(model.getMajoraddress());
                    viewHolder.setCategory(model.getCategory());

                    viewHolder.mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sign-in is checked when a row is tapped, and both branches close
                            // this list.
                            if(firebaseAuth.getCurrentUser()!=null)
                            {
                                Intent i=new Intent(Rent_Search.this,Rent_main_detail.class);
                                i.putExtra("List1",post_key);
                                // finish() only marks the activity to close, so the startActivity
                                // call after it still runs and opens the next screen.
                                finish();
                                startActivity(i);

                            }
                            else{

                                Toast.makeText(Rent_Search.this,"Signin to view details",Toast.LENGTH_SHORT).show();
                                Intent i=new Intent(Rent_Search.this,MainActivity.class);
                                // The record key is also passed to MainActivity under "List1".
                                i.putExtra("List1",post_key);
                                finish();
                                startActivity(i);



                            }

                        }
                    });
                }
            };
            Sview.setAdapter(FBR);
        }

        @Override
        protected void onStop() {
            super.onStop();
            // The list stops listening; onStart builds a new adapter.
            ((FirebaseRecyclerAdapter) Sview.getAdapter()).cleanup();
        }

        public static  class  BlogViewHolder extends RecyclerView.ViewHolder

        {

            View mView;
            public BlogViewHolder(View itemView){
                super(itemView);
                mView=itemView;

            }
            private void setName(String name)
            {
                TextView Name=mView.findViewById(R.id.name);
                Name.setText(name);

            }
            private void setMajoraddress(String majoraddress)
            {
                TextView address=mView.findViewById(R.id.Majoraddress);
                address.setText(majoraddress);

            }

            private void setCategory(String category)
            {
                TextView category1=mView.findViewById(R.id.category);
                category1.setText(category);

            }
        }
}
