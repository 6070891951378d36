package com.a.a.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.a.a.k;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class RTest {

    /** The fragments registered with root. */
    static Set<?> children(r root) throws Exception {
        Field field = r.class.getDeclaredField("ac");
        field.setAccessible(true);
        return (Set<?>) field.get(root);
    }

    @Test
    public void fragmentsFollowTheirActivityAndRegisterWithTheManagersRoot() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).create();
        r first = new r();
        r second = new r();
        int[] lowMemory = new int[1];
        first.a(new k() {
            @Override
            public void a() {
                lowMemory[0]++;
            }
        });
        controller.get().f().beginTransaction().add(first, "first").add(second, "second").commit();
        r root = o.a().a(controller.get().f());
        assertEquals(Set.of(first, second), children(root));

        controller.start();
        assertTrue(first.I().started && second.I().started);
        controller.get().onLowMemory();
        assertEquals(1, lowMemory[0]);
        controller.stop();
        assertFalse(first.I().started || second.I().started);
        controller.destroy();
        assertTrue(first.I().destroyed && second.I().destroyed);
        assertTrue(children(root).isEmpty());
    }
}
