// Stand-in for Firebase's Realtime Database client: told the data at a query, now and after each change.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
