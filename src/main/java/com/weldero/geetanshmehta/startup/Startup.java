/*
 * Turns on Firebase Realtime Database disk persistence at each process start, before any activity
 * touches the database.
 */
package com.weldero.geetanshmehta.startup;

import android.app.Application;

import com.google.firebase.database.FirebaseDatabase;

public class Startup extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        FirebaseDatabase.getInstance().setPersistenceEnabled(true);

    }
}
