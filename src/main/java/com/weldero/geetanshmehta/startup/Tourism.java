/*
 * Menu screen whose buttons open Day1, Day2, Day3 or Restaurants, each as a new activity on top of
 * this one. The up arrow and the back key both lead to onBackPressed, which runs the default back
 * handling, then starts MainPage and finishes this screen.
 */
package com.weldero.geetanshmehta.startup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

/**
 * Tourism menu: the Day 1, Day 2 and Day 3 itineraries and the restaurants. Each button carries
 * its handler in the layout's android:onClick.
 */
public class Tourism extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tourism);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The layout calls this by name, so it must stay public, return void and take a single View.
     */
    public void day1(View view) {
        startActivity(new Intent(Tourism.this, Day1.class));
    }

    public void day2(View view) {
        startActivity(new Intent(Tourism.this, Day2.class));
    }

    public void day3(View view) {
        startActivity(new Intent(Tourism.this, Day3.class));
    }

    public void restaurants(View view) {
        startActivity(new Intent(Tourism.this, Restaurants.class));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, MainPage.class));
        finish();
    }
}
