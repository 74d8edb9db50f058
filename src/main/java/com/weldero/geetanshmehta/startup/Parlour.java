/*
 * Shows the records under the Parlour node of the Firebase Realtime Database as a live list of
 * shop cards with picture, name, rating and area, and opens Shop_details for the tapped shop. The
 * query is the node itself, so records appear in key order. onCreate prepares the view and the
 * reference. onStart builds an adapter that listens for changes, and onStop releases it.
 */
package com.weldero.geetanshmehta.startup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.Picasso;

public class Parlour extends AppCompatActivity  {
    private RecyclerView RView;
    private DatabaseReference mDatabase;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_vertical);
        RView=(RecyclerView)findViewById(R.id.vertical_list);
        mDatabase= FirebaseDatabase.getInstance().getReference().child("Parlour");
        RView.setLayoutManager(new LinearLayoutManager(this));


    }

    @Override
    protected void onStart() {
        super.onStart();
        // Maps each Parlour record into Shop_model and binds it into a shop_card_vertical layout.
        // The adapter is rebuilt on every onStart.
        FirebaseRecyclerAdapter<Shop_model, BlogViewHolder>FBR =new FirebaseRecyclerAdapter<Shop_model, BlogViewHolder>(
                Shop_model.class,
                R.layout.shop_card_vertical,
                BlogViewHolder.class,
                mDatabase
        )
        {
            @Override
            protected void populateViewHolder(BlogViewHolder viewHolder, Shop_model model, int position) {
                final String post_key=getRef(position).getKey();
                // The image field is handed to Picasso as the address to load, and Picasso sets
                // the result into the card's ImageView in the background.
                viewHolder.setImage(getApplicationContext(),model.getImage());
                viewHolder.setName(model.getName());
                viewHolder.setRating(model.getRating());
                viewHolder.setMajor_Address(model.getMajor_Address());
                viewHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        // The list is not finished here, so back from Shop_details returns to it.
                        // The shop's database key travels as "List1".
                        Intent i=new Intent(Parlour.this,Shop_details.class);
                        i.putExtra("List1",post_key);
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

    public static  class  BlogViewHolder extends RecyclerView.ViewHolder
    {


        View mView;
    public BlogViewHolder(View itemView){
        super(itemView);
        mView=itemView;

    }
    void setName(String name)
    {
        TextView Shopname=mView.findViewById(R.id.Title);
        Shopname.setText(name);
    }
        /**
         * The rating is bound as text, so the stored value is shown as is, with no number
         * formatting.
         */
        void setRating(String rating)
        {
            TextView rating1=mView.findViewById(R.id.Rating);
            rating1.setText(rating);
        }

    void setImage(Context context, String image)
    {
        ImageView Shopimage=mView.findViewById(R.id.image);


        // Loading is asynchronous. When a recycled card is bound again, Picasso replaces the
        // earlier request for the same ImageView.
        Picasso.with(context).load(image).into(Shopimage);


    }
    void setMajor_Address(String maddress)
    {
        TextView Majoraddress=mView.findViewById(R.id.Majoraddress);
        Majoraddress.setText(maddress);
    }



    }
}
