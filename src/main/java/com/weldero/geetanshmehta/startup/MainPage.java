/*
 * Builds the home screen. onCreate sets up the drawer, the navigation menu and the banner, opens
 * Firebase Realtime Database references for each shop category and the slider, and starts a Timer
 * that moves the slider. onStart gives each horizontal list a FirebaseRecyclerAdapter bound to its
 * node's query, and onStop releases those adapters so the next onStart can attach new ones. Taps
 * on cards, the banner, drawer items, menu items and the public handler methods start other
 * activities. The chat and posted-rent entries first check whether a Firebase user is signed in.
 * BlogViewHolder fills each card, and MyTimerTask holds the slider's current index.
 */
package com.weldero.geetanshmehta.startup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.squareup.picasso.Picasso;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Home screen with a navigation drawer, a top banner, an auto-scrolling slider and six horizontal
 * shop rows, each backed by a Firebase Realtime Database node.
 */
public class MainPage extends AppCompatActivity implements View.OnClickListener{

    /**
     * References to top-level database nodes, one per category plus the slider. They are assigned
     * in onCreate and each is marked keepSynced there, so they are non-null by the time onStart
     * uses them.
     */
    private DatabaseReference electronicsDatabase;
    private DatabaseReference garmentsDatabase;
    private DatabaseReference sliderDatabase;
    private DatabaseReference footwearDatabase;
    private DatabaseReference bakeryDatabase;
    private DatabaseReference medicalsDatabase;
    private DatabaseReference giftsDatabase;
    private DatabaseReference eventsDatabase;


    private Button buttonMore,button1,button2,button3,button4,button5;
    private FirebaseAuth firebaseAuth;
    /**
     * Each query orders its node's children by their Votes child, ascending, which is the order
     * the matching row shows its cards.
     */
    private Query electronicsQuery;
    /**
     * Created and scheduled in onCreate and cancelled in onDestroy, so one timer thread lives as
     * long as this activity instance.
     */
    private Timer timer;
    private Query garmentsQuery;
    private Query footwearQuery;
    private Query bakeryQuery;
    private Query medicalsQuery;
    private Query giftsQuery;
    private Query eventsQuery;

    /**
     * Horizontal lists filled in onStart. Each is given a new adapter on every start and has it
     * cleaned up on every stop.
     */
    private RecyclerView electronicsList;
    private RecyclerView garmentsList;
    private RecyclerView footwearList;
    private RecyclerView medicalsList;
    private RecyclerView giftsList;
    private RecyclerView bakeryList;
    /**
     * The list that MyTimerTask scrolls. It is backed directly by sliderDatabase, not by a Votes
     * query.
     */
    private RecyclerView slider;
    private DrawerLayout drawer;

    /**
     * Connects the drawer to the action bar's home button. onOptionsItemSelected consults it
     * before handling any other item.
     */
    private ActionBarDrawerToggle toggle;
    private NavigationView navigation;
    private ImageView banner;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.activity_main_page);
        banner = (ImageView) findViewById(R.id.banner);
        banner.setOnClickListener(this);
        drawer = (DrawerLayout)findViewById(R.id.drawer);
        // The two string resources are the accessibility descriptions announced when the drawer
        // opens and closes.
        toggle = new ActionBarDrawerToggle(this,drawer,R.string.open,R.string.close);

        // As a drawer listener, the toggle keeps its icon in step while the drawer slides.
        // syncState then matches the icon to the drawer's current open or closed state.
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // Shows the home button, whose taps the toggle turns into opening and closing the drawer.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        navigation = (NavigationView)findViewById(R.id.nv);
        // Maps each drawer item id to one activity. An id not listed here starts nothing.
        navigation.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.offers) {
                    Intent i = new Intent(MainPage.this,Offers.class);
                    startActivity(i);
                }
                else if(id == R.id.rent)
                {
                    Intent i = new Intent(MainPage.this,Rent.class);
                    startActivity(i);
                }
                else if(id == R.id.your_rent)
                {
                    // Posted rents need a signed-in user; without one, only a toast appears and
                    // nothing opens. firebaseAuth is assigned further down in onCreate, but this
                    // runs only on a later tap.
                    if (firebaseAuth.getCurrentUser() != null) {
                        Toast.makeText(MainPage.this,"Posted Rent",Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(MainPage.this,Posted_rent.class);
                    startActivity(i);
                    }
                    else
                    {
                        Toast.makeText(MainPage.this,"Signin",Toast.LENGTH_SHORT).show();

                    }
                }
                else if(id == R.id.Electronics)
                {
                    Intent i = new Intent(MainPage.this,Electronics.class);
                    startActivity(i);
                }
                else if(id == R.id.gardens)
                {
                    Intent i = new Intent(MainPage.this,Gardens.class);
                    startActivity(i);
                }
                else if(id == R.id.Garments)
                {
                    Intent i = new Intent(MainPage.this,Garments.class);
                    startActivity(i);
                }
                else if(id == R.id.Footwear)
                {
                    Intent i = new Intent(MainPage.this,Footwear.class);
                    startActivity(i);
                }
                else if(id == R.id.Bakery)
                {
                    Intent i = new Intent(MainPage.this,Bakery.class);
                    startActivity(i);
                }
                else if(id == R.id.Medicals)
                {
                    Intent i = new Intent(MainPage.this,Medical.class);
                    startActivity(i);
                }
                else if(id == R.id.Gifts)
                {
                    Intent i = new Intent(MainPage.this,Gift.class);
                    startActivity(i);
                }
                else if(id == R.id.salons)
                {
                    Intent i = new Intent(MainPage.this,Salons.class);
                    startActivity(i);
                }
                else if (id == R.id.handicrafts) {
                    Intent i = new Intent(MainPage.this, Handicrafts.class);
                    startActivity(i);
                }
                else if (id == R.id.musical_instruments) {
                    Intent i = new Intent(MainPage.this, Musical_Instruments.class);
                    startActivity(i);
                }
                else if (id == R.id.new_in_udaipur) {
                    Intent i = new Intent(MainPage.this, New_In_Udaipur.class);
                    startActivity(i);
                }
                else if (id == R.id.upcoming_events) {
                    Intent i = new Intent(MainPage.this, Events.class);
                    startActivity(i);
                }
                else if (id == R.id.Colleges) {
                    Intent i = new Intent(MainPage.this, College.class);
                    startActivity(i);
                }
                else if (id == R.id.schools) {
                    Intent i = new Intent(MainPage.this, Schools.class);
                    startActivity(i);
                }
                else if (id == R.id.Coaching) {
                    Intent i = new Intent(MainPage.this, Coaching.class);
                    startActivity(i);
                }
                else if (id == R.id.Music_Classes) {
                    Intent i = new Intent(MainPage.this, MusicClasses.class);
                    startActivity(i);
                }
                else if (id == R.id.hometution) {
                    Intent i = new Intent(MainPage.this, Home_tution.class);
                    startActivity(i);
                }
                else if (id == R.id.contactus) {
                    Intent i = new Intent(MainPage.this, Contact_details.class);
                    startActivity(i);
                }
                else if (id == R.id.tour) {
                    Intent i = new Intent(MainPage.this, Tourism.class);
                    startActivity(i);
                }
                // Returns true for every id, including ones no branch matched, so the tapped item
                // is treated as handled.
                return true;
            }
        });

        // Assigned after the navigation listener is registered. That order is fine because the
        // listener and the click handlers read it only after onCreate has returned.
        firebaseAuth = FirebaseAuth.getInstance();
        // Each child name must equal the key of a top-level node in the database, because
        // getReference() points at the root.
        electronicsDatabase = FirebaseDatabase.getInstance().getReference().child("Electronics");
        // keepSynced keeps a local copy of the node current even with no listener attached, so a
        // row can fill from that copy when the adapter starts.
        electronicsDatabase.keepSynced(true);
        garmentsDatabase = FirebaseDatabase.getInstance().getReference().child("Garments");
        garmentsDatabase.keepSynced(true);
        sliderDatabase = FirebaseDatabase.getInstance().getReference().child("Slider");
        sliderDatabase.keepSynced(true);
        footwearDatabase = FirebaseDatabase.getInstance().getReference().child("Footwear");
        footwearDatabase.keepSynced(true);
        bakeryDatabase = FirebaseDatabase.getInstance().getReference().child("Bakery");
        bakeryDatabase.keepSynced(true);
        medicalsDatabase = FirebaseDatabase.getInstance().getReference().child("Medicals");
        medicalsDatabase.keepSynced(true);
        giftsDatabase = FirebaseDatabase.getInstance().getReference().child("Gifts");
        giftsDatabase.keepSynced(true);
        eventsDatabase = FirebaseDatabase.getInstance().getReference().child("UpcomingEvents");
        eventsDatabase.keepSynced(true);

        // These queries feed the adapters built in onStart. Sorting is done by the database
        // client, not by the adapters.
        electronicsQuery = electronicsDatabase.orderByChild("Votes");
        garmentsQuery = garmentsDatabase.orderByChild("Votes");
        footwearQuery = footwearDatabase.orderByChild("Votes");
        bakeryQuery = bakeryDatabase.orderByChild("Votes");
        medicalsQuery = medicalsDatabase.orderByChild("Votes");
        giftsQuery = giftsDatabase.orderByChild("Votes");


        buttonMore = (Button) findViewById(R.id.btnMore);
        button1 = (Button) findViewById(R.id.btnMore1);
        button2 = (Button) findViewById(R.id.btnMore2);
        button3 = (Button) findViewById(R.id.btnMore3);
        button4 = (Button) findViewById(R.id.btnMore4);
        button5 = (Button) findViewById(R.id.btnMore5);


        // The layout ids pair up in order: blog_list is electronics, blog_list1 garments,
        // blog_list2 footwear, blog_list3 medicals, blog_list4 gifts and blog_list5 bakery. blog
        // is the slider.
        electronicsList = (RecyclerView) findViewById(R.id.blog_list);
        garmentsList = (RecyclerView) findViewById(R.id.blog_list1);
        footwearList = (RecyclerView) findViewById(R.id.blog_list2);
        medicalsList = (RecyclerView) findViewById(R.id.blog_list3);
        giftsList = (RecyclerView) findViewById(R.id.blog_list4);
        bakeryList = (RecyclerView) findViewById(R.id.blog_list5);
        slider = (RecyclerView) findViewById(R.id.blog);
        // Every list scrolls horizontally and is not reversed, so position 0 is the leftmost card.
        electronicsList.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        garmentsList.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        footwearList.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        medicalsList.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        giftsList.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        bakeryList.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        slider.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        timer = new Timer();
        // The first tick comes after 2 seconds and then one every 4 seconds. With a fixed rate,
        // late ticks are run back to back to keep the average, so the slider can jump more than
        // one step at once.
        timer.scheduleAtFixedRate(new MyTimerTask(), 2000, 4000);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // When the home button opened or closed the drawer, the toggle returns true and no other
        // branch runs.
        if(toggle.onOptionsItemSelected(item))
            return true;

        // A signed-in user goes to Chat. Otherwise a toast asks them to sign in and MainActivity
        // opens instead.
        if(item.getItemId() == R.id.chat )
        {
            if (firebaseAuth.getCurrentUser() != null) {
                startActivity(new Intent(MainPage.this,Chat.class));
            }
            else
            {
                Toast.makeText(MainPage.this,"Please Signin to Post Query",Toast.LENGTH_LONG).show();
                startActivity(new Intent(MainPage.this,MainActivity.class));
            }
        }
        // Neither the chat branch nor the news branch returns early, so both still fall through to
        // the superclass call below.
        if(item.getItemId() == R.id.news )
        {

            startActivity(new Intent(MainPage.this,News.class));

        }



        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Adds the items from main_page_menu. Their taps arrive in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.main_page_menu,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Constructing an adapter from the model class, card layout, holder class and query binds
        // the row to that query. onStop calls cleanup to release it, and the next onStart builds a
        // new one.
        FirebaseRecyclerAdapter<Shop_model, MainPage.BlogViewHolder> electronicsAdapter = new FirebaseRecyclerAdapter<Shop_model, MainPage.BlogViewHolder>(
            Shop_model.class,
                R.layout.shop_card,
                MainPage.BlogViewHolder.class,
                electronicsQuery
        ) {
            @Override
            protected void populateViewHolder(final MainPage.BlogViewHolder viewHolder, final Shop_model model, final int position) {

                // The key of the database child shown at this position. For a child stored under
                // key k, the detail intent carries k.
                final String post_key = getRef(position).getKey();

                // The application context is handed to Picasso so the image request does not hold
                // on to this activity.
                viewHolder.setImage(getApplicationContext(), model.getImage());
                viewHolder.setName(model.getName());
                viewHolder.setRating(model.getRating());
                viewHolder.setMajor_Address(model.getMajor_Address());

                viewHolder.mView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Intent detailIntent = new Intent(MainPage.this, Shop_details.class);
                        // Electronics, footwear, medicals, gifts and slider details read the key
                        // from the extra named List1. Garments details uses List2, so each name
                        // must match what its detail screen reads.
                        detailIntent.putExtra("List1", post_key);
                        startActivity(detailIntent);

                    }
                });

            }
        };
        electronicsList.setAdapter(electronicsAdapter);

        FirebaseRecyclerAdapter<Shop_model, MainPage.BlogViewHolder> garmentsAdapter = new FirebaseRecyclerAdapter<Shop_model, MainPage.BlogViewHolder>(
                Shop_model.class,
                R.layout.shop_card,
                MainPage.BlogViewHolder.class,
                garmentsQuery
        ) {
            @Override
            protected void populateViewHolder(final MainPage.BlogViewHolder viewHolder, final Shop_model model, final int position) {

                final String post_key = getRef(position).getKey();

                viewHolder.setImage(getApplicationContext(), model.getImage());
                viewHolder.setName(model.getName());
                viewHolder.setMajor_Address(model.getMajor_Address());
                viewHolder.setRating(model.getRating());
                viewHolder.mView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Intent detailIntent = new Intent(MainPage.this, Garments_details.class);
                        // Garments is the only row that sends its key under List2.
                        detailIntent.putExtra("List2", post_key);
                        startActivity(detailIntent);

                    }
                });
            }
        };

        garmentsList.setAdapter(garmentsAdapter);

        FirebaseRecyclerAdapter<Shop_model, MainPage.BlogViewHolder> footwearAdapter = new FirebaseRecyclerAdapter<Shop_model, MainPage.BlogViewHolder>(
                Shop_model.class,
                R.layout.shop_card,
                MainPage.BlogViewHolder.class,
                footwearQuery
        ) {
            @Override
            protected void populateViewHolder(final MainPage.BlogViewHolder viewHolder, final Shop_model model, final int position) {

                final String post_key = getRef(position).getKey();

                viewHolder.setImage(getApplicationContext(), model.getImage());
                viewHolder.setName(model.getName());
                viewHolder.setMajor_Address(model.getMajor_Address());
                viewHolder.setRating(model.getRating());
                viewHolder.mView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Intent detailIntent = new Intent(MainPage.this, Footwear_details.class);
                        detailIntent.putExtra("List1", post_key);
                        startActivity(detailIntent);

                    }
                });


            }
        };

        footwearList.setAdapter(footwearAdapter);

        FirebaseRecyclerAdapter<Shop_model, MainPage.BlogViewHolder> medicalsAdapter = new FirebaseRecyclerAdapter<Shop_model, MainPage.BlogViewHolder>(

                Shop_model.class,
                R.layout.shop_card,
                MainPage.BlogViewHolder.class,
                medicalsQuery
        ) {
            @Override
            protected void populateViewHolder(final MainPage.BlogViewHolder viewHolder, final Shop_model model, final int position) {

                final String post_key = getRef(position).getKey();

                viewHolder.setImage(getApplicationContext(), model.getImage());
                viewHolder.setName(model.getName());
                viewHolder.setMajor_Address(model.getMajor_Address());
                viewHolder.setRating(model.getRating());
                viewHolder.mView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Intent detailIntent = new Intent(MainPage.this, Medical_details.class);
                        detailIntent.putExtra("List1", post_key);
                        startActivity(detailIntent);

                    }
                });
            }
        };

        medicalsList.setAdapter(medicalsAdapter);


        FirebaseRecyclerAdapter<Shop_model, MainPage.BlogViewHolder> giftsAdapter = new FirebaseRecyclerAdapter<Shop_model, MainPage.BlogViewHolder>(
                Shop_model.class,
                R.layout.shop_card,
                MainPage.BlogViewHolder.class,
                giftsQuery
        ) {
            @Override
            protected void populateViewHolder(final MainPage.BlogViewHolder viewHolder, final Shop_model model, final int position) {

                final String post_key = getRef(position).getKey();

                viewHolder.setImage(getApplicationContext(), model.getImage());
                viewHolder.setName(model.getName());
                viewHolder.setMajor_Address(model.getMajor_Address());
                viewHolder.setRating(model.getRating());
                viewHolder.mView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Intent detailIntent = new Intent(MainPage.this, Gift_details.class);
                        detailIntent.putExtra("List1", post_key);
                        startActivity(detailIntent);

                    }
                });
            }
        };

        giftsList.setAdapter(giftsAdapter);

        FirebaseRecyclerAdapter<Shop_model, MainPage.BlogViewHolder> bakeryAdapter = new FirebaseRecyclerAdapter<Shop_model, MainPage.BlogViewHolder>(

                Shop_model.class,
                R.layout.shop_card,
                MainPage.BlogViewHolder.class,
                bakeryQuery
        ) {
            @Override
            protected void populateViewHolder(final MainPage.BlogViewHolder viewHolder, final Shop_model model, final int position) {

                final String post_key = getRef(position).getKey();

                viewHolder.setImage(getApplicationContext(), model.getImage());
                viewHolder.setName(model.getName());
                viewHolder.setMajor_Address(model.getMajor_Address());
                viewHolder.setRating(model.getRating());
                viewHolder.mView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Intent detailIntent = new Intent(MainPage.this, Bakery_details.class);
                        detailIntent.putExtra("List1", post_key);
                        startActivity(detailIntent);

                    }
                });
            }
        };

        bakeryList.setAdapter(bakeryAdapter);

        // The slider uses the plain reference, so its cards come in the database's default key
        // order rather than by Votes.
        FirebaseRecyclerAdapter<Shop_model, MainPage.BlogViewHolder> sliderAdapter = new FirebaseRecyclerAdapter<Shop_model, MainPage.BlogViewHolder>(
                Shop_model.class,
                R.layout.slider_card,
                MainPage.BlogViewHolder.class,
                sliderDatabase
        ) {
            @Override
            protected void populateViewHolder(final MainPage.BlogViewHolder viewHolder, final Shop_model model, final int position) {

                final String post_key = getRef(position).getKey();

                // Only setImage is called, so the slider_card layout needs only the image view
                // that setImage looks up.
                viewHolder.setImage(getApplicationContext(), model.getImage());
                viewHolder.mView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Intent detailIntent = new Intent(MainPage.this, Slider_details.class);
                        detailIntent.putExtra("List1", post_key);
                        startActivity(detailIntent);

                    }
                });
            }
        };

        slider.setAdapter(sliderAdapter);
    }

    @Override
    protected void onStop() {
        // The cast expects each list to hold a FirebaseRecyclerAdapter. onStart sets one on every
        // list, and onStop always follows an onStart.
        super.onStop();
        // The lists stop listening; onStart builds new adapters.
        for (RecyclerView list : new RecyclerView[]{electronicsList, garmentsList, footwearList,
                medicalsList, giftsList, bakeryList, slider}) {
            ((FirebaseRecyclerAdapter) list.getAdapter()).cleanup();
        }
    }

    @Override
    protected void onDestroy() {
        // After cancel no more ticks are posted. The timer is not restarted, because only onCreate
        // schedules it.
        super.onDestroy();
        // The slider's Timer thread ends with the screen.
        timer.cancel();
    }



    //View Holder for the main page
    public static class BlogViewHolder extends RecyclerView.ViewHolder {

        /**
         * Root view of one card. The setters find their child views inside it on each bind.
         */
        View mView;

        /**
         * Public and in a static class, because FirebaseRecyclerAdapter creates holders itself
         * from the class it is given, passing the inflated card view.
         */
        public BlogViewHolder(View itemView){
            super(itemView);

            mView = itemView;
        }

        /**
         * Picasso loads the image into the card's image view off the main thread, and the view
         * updates when the load completes.
         */
        private void setImage (Context ctx,String image) {
            ImageView post_image=(ImageView)mView.findViewById(R.id.image);
            Picasso.with(ctx).load(image).into(post_image);
        }

        /**
         * The shop card layout must contain views with ids Title, Majoraddress and Rating for
         * these setters. The rating is shown as the string the model returns.
         */
        private void setName (String Title){
            TextView post_title =(TextView)mView.findViewById(R.id.Title);
            post_title.setText(Title);
        }

        private void setMajor_Address (String Majoraddress){
            TextView post_address =(TextView)mView.findViewById(R.id.Majoraddress);
            post_address.setText(Majoraddress);
        }

        private void setRating (String Rating){
            TextView post_rating =(TextView)mView.findViewById(R.id.Rating);
            post_rating.setText(Rating);
        }


    }


    @Override
    public void onClick(View v) {
        // banner is the only view registered with this listener, so identity comparison is enough.
        if(v == banner)
        {
            startActivity(new Intent(MainPage.this,Offers.class));
        }

    }

    /**
     * Each handler is public, returns void and takes one View, the form Android requires for a
     * method named in a layout's onClick attribute.
     */
    public void More(View view)
    {
        startActivity(new Intent(MainPage.this,Electronics.class));

    }

    public void More1(View view)
    {
        startActivity(new Intent(MainPage.this,Garments.class));

    }

    public void More2(View view)
    {
        startActivity(new Intent(MainPage.this,Footwear.class));

    }

    public void More3(View view)
    {
        startActivity(new Intent(MainPage.this,Medical.class));

    }

    public void More4(View view)
    {
        startActivity(new Intent(MainPage.this,Gift.class));

    }

    public void offer(View view)
    {
        startActivity(new Intent(MainPage.this,Offers.class));

    }

    public void event(View view)
    {
        startActivity(new Intent(MainPage.this,Events.class));

    }

    public void tourism(View view)
    {
        startActivity(new Intent(MainPage.this,Tourism.class));

    }

    public void news(View view)
    {
        startActivity(new Intent(MainPage.this,News.class));

    }

    public void rent(View view)
    {
        startActivity(new Intent(MainPage.this,Rent.class));

    }
    /**
     * Same sign-in check as the chat menu item: without a current user, a toast appears and
     * MainActivity opens.
     */
    public void chat(View view)
    {
        if (firebaseAuth.getCurrentUser() != null) {
            startActivity(new Intent(MainPage.this,Chat.class));
        }
        else
        {
            Toast.makeText(MainPage.this,"Please Signin to Post Query",Toast.LENGTH_LONG).show();
            startActivity(new Intent(MainPage.this,MainActivity.class));
        }

    }

    public void More5(View view)
    {
        startActivity(new Intent(MainPage.this,Bakery.class));

    }

    /**
     * An inner class, so it can reach slider and runOnUiThread of the enclosing activity.
     */
    public class MyTimerTask extends TimerTask {

        /**
         * Read and changed only inside the runnable on the UI thread, so successive ticks never
         * touch it at the same time.
         */
        public int position = 0;

        @Override
        public void run() {

            // Timer ticks run on the timer's own thread, but the RecyclerView may be touched only
            // on the UI thread, so the scroll is posted there.
            MainPage.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {


                    // Cycles through indices 0 to 4. From the starting 0 the ticks scroll to 1, 2,
                    // 3, 4, then back to 0, then 1, and so on.
                    if (position == 4) {
                        position = 0;
                    } else {
                        position++;
                    }

                    // scrollToPosition jumps to the item without animating and brings it into
                    // view.
                    slider.getLayoutManager().scrollToPosition(position);

                }
            });
        }


}}
