/*
 * Main rent screen. It shows every record under the Rent node as a live list, lets a signed-in
 * user add a rent from the menu, and sends the area chosen in a spinner to Rent_Search when the
 * search button is pressed. Opening a record's details and adding a rent both check FirebaseAuth
 * for a signed-in user; without one, they show a prompt and send the user to MainActivity. The
 * adapter is created in onStart and released in onStop. Back and the up arrow lead to MainPage.
 */
package com.weldero.geetanshmehta.startup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

    public class Rent extends AppCompatActivity  implements View.OnClickListener{
        private RecyclerView RView;
        private DatabaseReference mDatabase;
        private FirebaseAuth firebaseAuth;
        private Spinner Area;
        private Button Sbutton;
        /**
         * Built from the spinner's selection at creation time. The list adapter binds mDatabase,
         * and area searches go through Rent_Search with the value read when the button is pressed.
         */
        private Query mQueryCurrentuser;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.rent);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            firebaseAuth=FirebaseAuth.getInstance();
            Sbutton=(Button)findViewById(R.id.sbutton);
            RView=(RecyclerView)findViewById(R.id.rent_recyclerview);
            mDatabase= FirebaseDatabase.getInstance().getReference().child("Rent");
            Area=(Spinner)findViewById(R.id.area);
            RView.setLayoutManager(new LinearLayoutManager(this));
            // The spinner must already have items here, since a null getSelectedItem() would make
            // toString() throw.
            String s=Area.getSelectedItem().toString();
            mQueryCurrentuser=mDatabase.orderByChild("majoraddress").equalTo(s);


            Sbutton.setOnClickListener(this);



        }

        /**
         * Adds the items of symbol_menu to the action bar; their presses arrive in
         * onOptionsItemSelected.
         */
        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            MenuInflater menuInflater=getMenuInflater();
            menuInflater.inflate(R.menu.symbol_menu,menu);
            return super.onCreateOptionsMenu(menu);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            // Handle presses on the action bar items
            int id = item.getItemId();
            if (id == android.R.id.home) {
                onBackPressed();
                return true;
            }


            else if(firebaseAuth.getCurrentUser()!=null)
            {
                // When a user is signed in, only add_rent opens the Rent_detail form, and other
                // items fall through to the default handling.
                if (item.getItemId()==(R.id.add_rent))
                {
                    startActivity(new Intent(this,Rent_detail.class));
                }
            }
           else
            {
                // Reached for any item other than home when nobody is signed in. For example,
                // add_rent then leads to the sign-in screen instead of the form.
                Toast.makeText(this,"Please Signin to Post Rent",Toast.LENGTH_LONG).show();
                startActivity(new Intent(this,MainActivity.class));
            }

            // Returned for every item except home, including after add_rent has started its
            // screen.
            return super.onOptionsItemSelected(item);

        }
        @Override
        protected void onStart() {
            super.onStart();
            // Binds the whole Rent node, in key order, as rent_card rows, with no area filter.
            FirebaseRecyclerAdapter<Rent_model, BlogViewHolder>FBR =new FirebaseRecyclerAdapter<Rent_model, BlogViewHolder>(
                    Rent_model.class,
                    R.layout.rent_card,
                    BlogViewHolder.class,
                    mDatabase
            )
            {
                @Override
                protected void populateViewHolder(BlogViewHolder viewHolder, Rent_model model, int position) {
                    final String post_key=getRef(position).getKey();
                    viewHolder.setName(model.getName());
                    viewHolder.setMajoraddress(model.getMajoraddress());
                    viewHolder.setCategory(model.getCategory());

                    viewHolder.mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            // Sign-in is checked at tap time, not when the list is built, so a
                            // sign-out in the meantime is taken into account.
                            if(firebaseAuth.getCurrentUser()!=null)
                            {
                                Intent i=new Intent(Rent.this,Rent_main_detail.class);
                                i.putExtra("List1",post_key);
                                startActivity(i);
                                // On the signed-in path the list closes, so back from the detail
                                // does not return here. The signed-out path keeps the list open.
                                finish();
                            }
                            else
                            {
                                Intent i=new Intent(Rent.this,MainActivity.class);
                                Toast.makeText(Rent.this,"Signin to view details",Toast.LENGTH_LONG).show();
                                startActivity(i);

                            }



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
         * Rent_Search also binds its rows with this holder, which works because these setters are
         * package-private.
         */
        public static  class  BlogViewHolder extends RecyclerView.ViewHolder
        {


            View mView;
            public BlogViewHolder(View itemView){
                super(itemView);
                mView=itemView;

            }
            void setName(String name)
            {
                TextView Name=mView.findViewById(R.id.name);
                Name.setText(name);
            }

            void setMajoraddress(String majoraddress)
            {
                TextView address=mView.findViewById(R.id.Majoraddress);
                address.setText(majoraddress);
            }

            void setCategory(String category)
            {
                TextView category1=mView.findViewById(R.id.category);
                category1.setText(category);
            }

        }

        @Override
        public void onClick(View view) {
            if(view==Sbutton)
            {
                // The spinner is read when the button is pressed, so the area chosen after
                // creation is the one searched. For example, picking a second area sends that name
                // as "parameter".
                String s=Area.getSelectedItem().toString();
                Toast.makeText(this,s,Toast.LENGTH_LONG).show();
                Intent i=new Intent(Rent.this,Rent_Search.class);
                i.putExtra("parameter",s);
                startActivity(i);

            }
        }

        /**
         * Runs the default back handling first, then opens MainPage and finishes this screen.
         */
        @Override
        public void onBackPressed()
        {
            super.onBackPressed();
            startActivity(new Intent(this,MainPage.class));
            finish();
        }
}
