/*
 * Shows the ads stored under the database node MYADS as a vertical list. onCreate gives the
 * RecyclerView a linear layout manager and then asks for one read of MYADS. The read's callback
 * turns each child into a MyAdModel and hands the whole list to a new MyAdsAdapter.
 */
package com.mivenix.poolrewards;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.mivenix.poolrewards.Adapters.MyAdsAdapter;
import com.mivenix.poolrewards.Models.MyAdModel;

import java.util.ArrayList;

/**
 * Lists the ads read once from the database node MYADS.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final RecyclerView adsRecyclerView = findViewById(R.id.adsRecyclerView);
        adsRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // A single-value read calls back once and does not follow later changes, so edits made to
        // MYADS after this read are not shown.
        FirebaseDatabase.getInstance().getReference("MYADS").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                ArrayList<MyAdModel> adsList = new ArrayList<>();
                for (DataSnapshot ad : snapshot.getChildren()) {
                    adsList.add(ad.getValue(MyAdModel.class));
                }
                // Until this line runs the RecyclerView has no adapter and shows nothing, and it
                // stays that way after a cancelled read.
                adsRecyclerView.setAdapter(new MyAdsAdapter(MainActivity.this, adsList));
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e("MainActivity", "Reading MYADS was cancelled");
            }
        });
    }
}
