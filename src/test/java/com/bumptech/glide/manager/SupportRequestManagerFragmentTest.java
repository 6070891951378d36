/*
 * Checks under Robolectric that SupportRequestManagerFragments added to a FragmentActivity forward
 * its lifecycle to their listeners and register with the root fragment that
 * RequestManagerRetriever keeps for the FragmentManager. All events go into one shared list, so
 * the test can assert their exact order across both fragments. A RequestManager bound to the first
 * fragment's lifecycle records low-memory calls into the same list.
 */
package com.bumptech.glide.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.bumptech.glide.RequestManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SupportRequestManagerFragmentTest {

    /** Writes each lifecycle call it gets, with its fragment's name, to events. */
    static void record(SupportRequestManagerFragment fragment, String name, List<String> events) {
        // The anonymous listener captures name and events, so every fragment appends to the one
        // list in call order.
        fragment.getLifecycle().addListener(new LifecycleListener() {
            @Override public void onStart() { events.add(name + " start"); }
            @Override public void onStop() { events.add(name + " stop"); }
            @Override public void onDestroy() { events.add(name + " destroy"); }
        });
    }

    @Test
    public void fragmentsFollowTheirActivityAndRegisterWithTheManagersRoot() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).create();
        FragmentManager manager = controller.get().getSupportFragmentManager();
        SupportRequestManagerFragment first = new SupportRequestManagerFragment();
        SupportRequestManagerFragment second = new SupportRequestManagerFragment();
        List<String> events = new ArrayList<String>();
        record(first, "first", events);
        record(second, "second", events);
        // Subclassed only to log onLowMemory; passing first's lifecycle and tree node ties this
        // manager to the first fragment, which is why it is the root's only descendant.
        RequestManager requestManager = new RequestManager(controller.get(), first.getLifecycle(), first.getRequestManagerTreeNode()) {
            @Override
            public void onLowMemory() {
                events.add("first low memory");
            }
        };
        first.setRequestManager(requestManager);
        manager.beginTransaction().add(first, "first").add(second, "second").commit();
        // commit only queues the transaction; idling the main looper runs it, so both fragments
        // are attached before the root is asked for.
        shadowOf(Looper.getMainLooper()).idle();
        SupportRequestManagerFragment root = RequestManagerRetriever.get().getSupportRequestManagerFragment(manager);
        assertEquals(Set.of(first, second), root.childRequestManagerFragments);
        assertEquals(Set.of(requestManager), root.getRequestManagerTreeNode().getDescendants());

        controller.start();
        controller.get().onLowMemory();
        controller.stop();
        controller.destroy();
        // The two leading stop events arrive before start, while the activity is created but not
        // yet started. Low memory is then logged by the first fragment's manager only, and stop
        // and destroy follow for each fragment.
        assertEquals(List.of("first stop", "second stop", "first start", "second start", "first low memory", "first stop", "second stop",
                "first destroy", "second destroy"), events);
        // After destroy both children have unregistered, so the root's set is empty.
        assertEquals(Set.of(), root.childRequestManagerFragments);
    }
}
