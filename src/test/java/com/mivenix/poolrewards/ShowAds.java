/*
 * Launches MainActivity on whatever MYADS the database starts with and waits for the ad images. It
 * then draws the whole window into a bitmap, saves it as target/screen.png and prints how many
 * rows were shown.
 */
package com.mivenix.poolrewards;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** Starts the app with Robolectric as its host, as the README says; not one of the tests. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowAds {

    @Test
    public void show() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView adsRecyclerView = activity.findViewById(R.id.adsRecyclerView);
        MainActivityTest.awaitImages(adsRecyclerView);
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist or FileOutputStream throws. PNG is lossless, so
        // the quality value 100 has no effect.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // getChildCount counts only the rows currently laid out, which may be fewer than the ads
        // when they overflow the screen.
        System.out.println(adsRecyclerView.getChildCount() + " ads shown");
    }
}
