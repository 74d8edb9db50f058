/*
 * Screen that inflates the shop_vertical layout and looks up its vertical_list RecyclerView,
 * keeping it in RView.
 */
package com.weldero.geetanshmehta.startup;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

public class Shop_vertical extends AppCompatActivity {

    private RecyclerView RView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_vertical);

        RView = (RecyclerView) findViewById(R.id.vertical_list);

    }
}
