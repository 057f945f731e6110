/*
 * Runs the home screen on the host as a JUnit test instead of checking it. It starts the promotion
 * server, builds MainActivity and prints the toolbar title, every menu item and every state row.
 * It then waits for the promotion, prints its name, draws the window into a bitmap and writes it
 * as a PNG. NATIVE graphics mode makes the drawing produce real pixels.
 */
package com.blogspot.selmevio.electricitybillpayment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Paths;

import promotionserver.PromotionServer;

/**
 * The host's part of a start, run by the README's start command: serves the promotion feed, opens
 * the home screen, prints what it shows and saves a picture of it as target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server is started before the activity so the feed request can find it.
        PromotionServer server = new PromotionServer(Paths.get("stubs/promotion/feed"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        System.out.println("Title: " + toolbar.getTitle());
        Menu menu = toolbar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Menu: " + menu.getItem(i).getTitle());
        }
        ListAdapter states = ((ListView) activity.findViewById(R.id.grid_view)).getAdapter();
        for (int i = 0; i < states.getCount(); i++) {
            System.out.println("Row: " + states.getItem(i));
        }
        // Same wait as PromotionTest: up to 100 polls of 100 ms for the icon. On timeout the
        // printed name is null.
        for (int i = 0; i < 100 && MainActivity.iconDrawable == null; i++) {
            Thread.sleep(100);
        }
        System.out.println("Promotion: " + MainActivity.appName);
        // The server is stopped only after the wait, so the feed can still be fetched while
        // polling.
        server.stop();

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. A zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, since FileOutputStream does not create it.
        // try-with-resources closes the file.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // The quality value 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/home.png");
    }
}
