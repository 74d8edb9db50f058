/*
 * Lists the Rent records posted by the signed-in user, by matching each record's id child against
 * the user's Firebase uid, and opens Rent_main_detail for the tapped one. The uid is read once in
 * onCreate, so the screen needs a signed-in user: if getCurrentUser() returned null, the getUid()
 * call would throw. The adapter is built on that query in onStart and released in onStop. Back and
 * the up arrow both go to MainPage.
 */
package com.weldero.geetanshmehta.startup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

public class Posted_rent extends AppCompatActivity {
    private RecyclerView RView;
    private FirebaseAuth firebaseAuth;
    private DatabaseReference mDatabase,nDatabase;
    /**
     * Returns only the records whose id child equals the uid; for example, uid "abc" yields only
     * entries with id "abc". The uid is fixed when the screen is created, so a later change of
     * signed-in user shows up only after the screen is recreated.
     */
    private Query mQueryCurrentuser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.posted_rent);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mDatabase= FirebaseDatabase.getInstance().getReference().child("Rent");
        nDatabase= FirebaseDatabase.getInstance().getReference().child("Rent");
        firebaseAuth=FirebaseAuth.getInstance();
        RView=(RecyclerView)findViewById(R.id.Postedrent_recyclerview);
        RView.setLayoutManager(new LinearLayoutManager(this));
       String uid= firebaseAuth.getCurrentUser().getUid();
        mQueryCurrentuser=nDatabase.orderByChild("id").equalTo(uid);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Binds each matched record as a rent_card, the same layout the Rent list uses, through
        // this class's own holder.
        FirebaseRecyclerAdapter<Rent_model, Posted_rent.BlogViewHolder>FBR =new FirebaseRecyclerAdapter<Rent_model, Posted_rent.BlogViewHolder>(
                Rent_model.class,
                R.layout.rent_card,
                BlogViewHolder.class,
                mQueryCurrentuser
        )
        {
            @Override
            protected void populateViewHolder(Posted_rent.BlogViewHolder viewHolder, Rent_model model, int position) {
                // The database key of the tapped record is passed as "List1" so Rent_main_detail
                // can load that single entry.
                final String post_key1=getRef(position).getKey();
                viewHolder.setName(model.getName());
                viewHolder.setMajoraddress(model.getMajoraddress());
                viewHolder.setCategory(model.getCategory());

                viewHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        Intent i=new Intent(Posted_rent.this,Rent_main_detail.class);
                        i.putExtra("List1",post_key1);
                        // The list is not finished, so back from the detail returns here.
                        startActivity(i);
                    }
                });
            }
        };
        RView.setAdapter(FBR);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The list stops listening; onStart builds a new adapter.
        ((FirebaseRecyclerAdapter) RView.getAdapter()).cleanup();
    }


    /**
     * Holds one rent_card. Its setters are private, but the outer class's adapter can still call
     * them, because Java lets an outer class reach the private members of its nested classes.
     */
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
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }
    /**
     * Runs the default back handling, then leaves through MainPage, the same as the up arrow.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this,MainPage.class));
        finish();
    }

}
