package com.google.firebase.database;

/** Stand-in for Firebase's ValueEventListener: told once of the value read. */
public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
