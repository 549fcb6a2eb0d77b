// Stand-in for Firebase Realtime Database's ValueEventListener (firebase-database is not served).
package com.google.firebase.database;

/** Told the whole value at a location, at once when attached and again each time it changes. */
public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
