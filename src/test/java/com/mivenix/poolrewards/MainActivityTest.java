/*
 * Tests MainActivity against a seeded MYADS node. start writes two ads and launches the activity,
 * and awaitImages runs the main looper until each shown row has an image. readClicks reads an ad's
 * CLICKS node back through the class's own listener methods, which leave the result in clicks. The
 * tests check each row's image colour, and check that tapping a row opens its redirect URL and
 * records one click.
 */
package com.mivenix.poolrewards;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest implements ValueEventListener {

    private static final String URL = "https://example.com/a1";

    private MainActivity activity;
    private Map<String, Map<String, Object>> clicks;

    /** Starts the app over two ads, A1 with a redirect URL and a red image, A2 with neither. */
    private RecyclerView start() {
        // setValue replaces the whole MYADS node, so clicks written during an earlier start are
        // gone. The children come back in key order, which makes A1 row 0 and A2 row 1.
        FirebaseDatabase.getInstance().getReference("MYADS").setValue(Map.of(
                "A1", Map.of("AID", "A1", "ad_redirect_url", URL, "ad_img_url", "data:image/png;base64,"
                        + "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR42mN4amkKAANaAVQMvEmDAAAAAElFTkSuQmCC"),
                "A2", Map.of("AID", "A2", "ad_img_url", "data:image/png;base64,"
                        + "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR42mNwXuAOAAJUAStCZH3pAAAAAElFTkSuQmCC")));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return activity.findViewById(R.id.adsRecyclerView);
    }

    /** Runs the main looper until every row's image has loaded, for five seconds at most. */
    static void awaitImages(RecyclerView adsRecyclerView) throws InterruptedException {
        // With no rows attached the check passes at once, so the loop returns after the first
        // idle. If images never load it gives up after 100 tries, about five seconds of sleep,
        // without failing.
        for (int tries = 0; tries < 100; tries++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean loaded = true;
            for (int row = 0; row < adsRecyclerView.getChildCount(); row++) {
                ImageView image = adsRecyclerView.getChildAt(row).findViewById(R.id.ad_img);
                loaded &= image.getDrawable() != null;
            }
            if (loaded) {
                return;
            }
            Thread.sleep(50);
        }
    }

    /** Reads MYADS/aid/CLICKS into clicks. */
    private void readClicks(String aid) {
        FirebaseDatabase.getInstance().getReference("MYADS").child(aid).child("CLICKS")
                .addListenerForSingleValueEvent(this);
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // This overwrites clicks even with null, so an ad with no CLICKS node reads as null
        // instead of keeping the last value. The read calls back before readClicks returns.
        clicks = snapshot.getValue(Map.class);
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }

    @Test
    public void startShowsEachAdWithItsImage() throws InterruptedException {
        RecyclerView adsRecyclerView = start();
        awaitImages(adsRecyclerView);
        assertEquals(2, adsRecyclerView.getChildCount());
        // These are the expected pixels of row 0 (A1) and then row 1 (A2), sampled at (0, 0) of
        // each row's bitmap.
        int[] colours = {Color.rgb(0xE5, 0x39, 0x35), Color.rgb(0x43, 0xA0, 0x47)};
        for (int row = 0; row < 2; row++) {
            ImageView image = adsRecyclerView.getChildAt(row).findViewById(R.id.ad_img);
            assertEquals(colours[row], ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0));
        }
    }

    @Test
    public void tappingAnAdOpensItsRedirectUrlAndRecordsOneClick() {
        RecyclerView adsRecyclerView = start();
        // Row 1 is A2, which has no redirect URL, so tapping it must start no activity and write
        // no CLICKS node.
        adsRecyclerView.getChildAt(1).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        readClicks("A2");
        assertNull(clicks);

        adsRecyclerView.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(URL, intent.getDataString());
        // With no browser package installed, the intent names no package and the system picks the
        // handler. The last step installs one and expects the next tap to target it.
        assertNull(intent.getPackage());
        readClicks("A1");
        // One tap yields one entry under a generated key, and that entry repeats its key as Click
        // ID beside a time value.
        assertEquals(1, clicks.size());
        String clickId = clicks.keySet().iterator().next();
        assertEquals(clickId, clicks.get(clickId).get("Click ID"));
        assertNotNull(clicks.get(clickId).get("time"));

        PackageInfo chrome = new PackageInfo();
        chrome.packageName = "com.android.chrome";
        shadowOf(activity.getPackageManager()).installPackage(chrome);
        adsRecyclerView.getChildAt(0).performClick();
        assertEquals("com.android.chrome", shadowOf(activity).getNextStartedActivity().getPackage());
    }
}
