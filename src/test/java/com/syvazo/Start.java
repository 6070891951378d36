/*
 * Launches the app's launcher activity, waits for the screen the splash hands over to, prints that
 * screen's visible texts and the drawer's groups with their children, then draws the window into a
 * PNG. Nothing is asserted, so the run fails only on a timeout, a missing view, a bad cast or a
 * write error.
 */
package com.syvazo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): serves the shop on loopback, launches the manifest's launcher activity
 * under Robolectric, follows it to the screen after the splash, prints that activity with its
 * visible texts and the drawer's categories, and saves target/start.png.
 * Run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start extends ShopTestBase {

    @Test
    public void start() throws Exception {
        Activity splash = launchApp();
        System.out.println("Launched: " + splash.getClass().getName() + " (server " + baseUrl() + ")");
        Activity shown = next(15000);
        View list = shown.findViewById(R.id.home_list_recycler_view);
        // The list is absent when the run lands on a screen other than Home, such as an error
        // screen, and then the row wait is skipped.
        if (list != null) {
            // the slider and the three section rows, then a moment for the images
            waitUntil(() -> ((android.view.ViewGroup) list).getChildCount() >= 4, 15000);
        }
        // With a deadline as its condition, waitUntil serves as a fixed 1.5 s pause, bounded by
        // its own 5 s limit.
        long settle = System.currentTimeMillis() + 1500;
        waitUntil(() -> System.currentTimeMillis() > settle, 5000);

        System.out.println("Shown: " + shown.getClass().getName());
        View decor = shown.getWindow().getDecorView();
        for (String text : visibleTexts(decor)) {
            System.out.println("  " + text);
        }
        ExpandableListView drawer = (ExpandableListView) shown.findViewById(R.id.lvExp);
        if (drawer != null && drawer.getExpandableListAdapter() != null) {
            ExpandableListAdapter adapter = drawer.getExpandableListAdapter();
            System.out.println("Drawer:");
            for (int group = 0; group < adapter.getGroupCount(); group++) {
                // Each group is expanded first so the printout can show whether it opened; its
                // children are read from the adapter either way, and the casts fail unless the
                // adapter holds Category objects.
                drawer.expandGroup(group);
                StringBuilder children = new StringBuilder();
                for (int child = 0; child < adapter.getChildrenCount(group); child++) {
                    children.append(child == 0 ? "" : ", ").append(((com.syvazo.model.Category) adapter.getChild(group, child)).getName());
                }
                System.out.println("  " + ((com.syvazo.model.Category) adapter.getGroup(group)).getName()
                        + (drawer.isGroupExpanded(group) ? " -> " : " (closed) ") + children);
            }
        }

        // At w360dp-h640dp-xhdpi the window is 720 by 1280 pixels; Bitmap.createBitmap throws on a
        // zero width or height, so the decor must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // for the stream to open.
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved: " + file.getAbsolutePath());
    }
}
