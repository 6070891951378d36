// A stand-in for the image loader's request-manager retriever (scrambled name com.a.a.e.o), written for this app.
package com.a.a.e;

import android.support.v4.b.aj;

import java.util.Map;
import java.util.WeakHashMap;

/** Keeps the root r of each fragment manager; the first asked for one is added to it, without a view. */
public class o {

    private static final o INSTANCE = new o();

    private final Map<aj, r> roots = new WeakHashMap<aj, r>();

    public static o a() {
        return INSTANCE;
    }

    public r a(aj manager) {
        r root = roots.get(manager);
        if (root == null) {
            root = new r();
            roots.put(manager, root);
            manager.beginTransaction().add(root, "com.a.a.e.root").commit();
        }
        return root;
    }
}
