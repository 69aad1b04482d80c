package com.google.firebase.database;

/** Stand-in for Firebase's DatabaseError; the in-memory stand-in never cancels a read. */
public class DatabaseError {
}
