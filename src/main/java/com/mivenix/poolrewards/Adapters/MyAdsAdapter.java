/*
 * Shows ads as image cards in a RecyclerView and turns a tap into a logged click plus a browser
 * visit. onCreateViewHolder inflates the card and ViewHolder finds its views; onBindViewHolder
 * loads the image with Glide and attaches the tap handler. On a tap, addClickCount writes a record
 * to the Firebase Realtime Database, then a Custom Tab opens the redirect URL, pinned to Chrome
 * when isAppInstalled finds it.
 */
package com.mivenix.poolrewards.Adapters;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivenix.poolrewards.Models.MyAdModel;
import com.mivenix.poolrewards.R;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.Date;

public class MyAdsAdapter extends RecyclerView.Adapter<MyAdsAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so the caller's later changes to the list are what
     * getItemCount and binding see.
     */
    private ArrayList<MyAdModel> adsList;
    private Context context;

    public MyAdsAdapter(Context context, ArrayList<MyAdModel> adsList) {
        this.context = context;
        this.adsList = adsList;
    }

    @NonNull
    @Override
    public MyAdsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.myadview,null,false);

        return new MyAdsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyAdsAdapter.ViewHolder holder, int position) {
        // Declared final so the anonymous click listener can capture this position's ad.
        final MyAdModel myAd = adsList.get(position);
        Glide.with(context)
                .load(myAd.getAd_img_url())
                .into(holder.adsImage);

        holder.adsCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String ad_redirect_url = myAd.getAd_redirect_url();
                // Ads without a redirect URL ignore taps, so no click is counted for them.
                if (ad_redirect_url != null) {
                    addClickCount(myAd.getAID());

                    // Both branches build the same Custom Tab; only the Chrome branch pins the
                    // intent's package, otherwise the system chooses the browser.
                    if(isAppInstalled("com.android.chrome")){
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        builder.setToolbarColor(Color.parseColor("#475DEC"));
                        CustomTabsIntent intent = builder.build();
                        intent.intent.setPackage("com.android.chrome");
                        // NEW_TASK lets the launch work when context is not an Activity.
                        intent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.launchUrl(context, Uri.parse(ad_redirect_url));
                    } else {
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        builder.setToolbarColor(Color.parseColor("#475DEC"));
                        CustomTabsIntent intent = builder.build();
                        intent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.launchUrl(context, Uri.parse(ad_redirect_url));
                    }
                }
            }
        });


    }

    /**
     * To check if an app is installed in the device or not.
     * @param packageName:String
     */
    private boolean isAppInstalled(String packageName) {
        // getPackageInfo throws NameNotFoundException for an absent package, which becomes false.
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void addClickCount(String AID){
        Date time = new Date();
        // Each click is a new child under MYADS/<AID>/CLICKS; push() makes a unique key, so
        // repeated taps add records rather than overwrite one.
        DatabaseReference dbref = FirebaseDatabase.getInstance().getReference("MYADS").child(AID).child("CLICKS");
        String clickID = dbref.push().getKey();
        dbref.child(clickID).child("Click ID").setValue(clickID);
        // The time is stored as Date.toString() text, not in the pattern TimeDifference parses.
        dbref.child(clickID).child("time").setValue(time.toString());
        Log.i("Click Date : ",time.toString());
    }

    @Override
    public int getItemCount() {
        return adsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView adsImage;
        CardView adsCardView;

        /**
         * Views are looked up once per holder, so binding only swaps content.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            adsImage = itemView.findViewById(R.id.ad_img);
            adsCardView = itemView.findViewById(R.id.adsCardView);

        }
    }
}
