// A stand-in for the support library's FragmentManager (scrambled name aj), written for this app.
package android.support.v4.b;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;

/**
 * The fragments of one activity: find by id, add/replace into a container through a
 * transaction (run at once on commit), and a named back stack that pops transactions in reverse.
 * Fragments that a back-stacked replace took out stay created and get a new view when popped back.
 */
public class aj {

    /** popBackStack flag: also pop the named entry itself. */
    static final int POP_INCLUSIVE = 1;

    private final FragmentActivity activity;
    private final ArrayList<x> added = new ArrayList<x>();
    private final ArrayList<Record> backStack = new ArrayList<Record>();
    private boolean started;

    /** For FragmentActivity, which owns one manager. */
    public aj(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * findFragmentById: the most recently added fragment with this id (a layout fragment's id,
     * or the container id of one that was added into a container).
     */
    public x a(int id) {
        for (int i = added.size() - 1; i >= 0; i--) {
            if (added.get(i).id == id) {
                return added.get(i);
            }
        }
        return null;
    }

    /**
     * popBackStack: undoes the latest back-stack transaction. False when there is none.
     */
    public boolean c() {
        if (backStack.isEmpty()) {
            return false;
        }
        pop(backStack.remove(backStack.size() - 1));
        return true;
    }

    /**
     * popBackStack(name, flags): pops every entry above the latest one named name; with flag 1
     * that entry too. A null name pops the top entry, or with flag 1 all of them. An unknown name
     * pops nothing. Other flag bits are ignored.
     */
    public void a(String name, int flags) {
        boolean inclusive = (flags & POP_INCLUSIVE) != 0;
        int keep;
        if (name == null) {
            keep = inclusive ? 0 : backStack.size() - 1;
        } else {
            int found = -1;
            for (int i = backStack.size() - 1; i >= 0; i--) {
                if (name.equals(backStack.get(i).name)) {
                    found = i;
                    break;
                }
            }
            if (found < 0) {
                return;
            }
            keep = inclusive ? found : found + 1;
        }
        while (backStack.size() > Math.max(keep, 0)) {
            pop(backStack.remove(backStack.size() - 1));
        }
    }

    public FragmentTransaction beginTransaction() {
        return new Transaction();
    }

    // ---- for FragmentActivity ----

    /**
     * Makes the fragment of a layout's fragment tag: created, attached, its view made for the
     * parent and given the tag's id, so it can be found at once by that id.
     */
    public View inflateFragment(ViewGroup parent, String className, int id, String tag, Bundle savedInstanceState) {
        x fragment;
        try {
            fragment = (x) Class.forName(className, true, activity.getClassLoader()).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot instantiate fragment " + className, e);
        }
        fragment.id = id;
        fragment.tag = tag;
        attachAndCreate(fragment, savedInstanceState);
        added.add(fragment);
        View view = fragment.a(activity.getLayoutInflater(), parent, savedInstanceState);
        if (view == null) {
            throw new IllegalStateException("Fragment " + className + " did not create a view.");
        }
        if (id != View.NO_ID) {
            view.setId(id);
        }
        fragment.view = view;
        fragment.g(savedInstanceState);
        if (started) {
            start(fragment);
        }
        return view;
    }

    public void dispatchStart() {
        started = true;
        for (x fragment : new ArrayList<x>(added)) {
            start(fragment);
        }
    }

    public void dispatchStop() {
        started = false;
        for (x fragment : new ArrayList<x>(added)) {
            stop(fragment);
        }
    }

    public void dispatchDestroy() {
        ArrayList<x> all = new ArrayList<x>(added);
        for (Record record : backStack) {
            for (Op op : record.ops) {
                all.addAll(op.removed);
            }
        }
        added.clear();
        backStack.clear();
        for (x fragment : all) {
            destroy(fragment);
        }
    }

    public void dispatchLowMemory() {
        for (x fragment : new ArrayList<x>(added)) {
            fragment.onLowMemory();
        }
    }

    // ---- for ay: pages go straight into the pager ----

    void addInto(ViewGroup container, x fragment) {
        fragment.container = container;
        fragment.containerId = container.getId();
        fragment.id = container.getId();
        addFragment(fragment);
    }

    void removeFromPager(x fragment) {
        removeFragment(fragment, false);
    }

    // ---- internals ----

    private void attachAndCreate(x fragment, Bundle savedInstanceState) {
        if (!fragment.attached) {
            fragment.activity = activity;
            fragment.attached = true;
            fragment.a((Activity) activity);
        }
        if (!fragment.created) {
            fragment.created = true;
            fragment.d(savedInstanceState);
        }
    }

    private void addFragment(x fragment) {
        attachAndCreate(fragment, null);
        added.add(fragment);
        ViewGroup container = fragment.container;
        if (container == null && fragment.containerId != 0) {
            container = (ViewGroup) activity.findViewById(fragment.containerId);
            if (container == null) {
                throw new IllegalArgumentException("No view found for id 0x"
                        + Integer.toHexString(fragment.containerId) + " for fragment " + fragment);
            }
        }
        View view = fragment.a(activity.getLayoutInflater(), container, null);
        fragment.view = view;
        if (view != null && container != null) {
            container.addView(view);
        }
        fragment.g(null);
        if (started) {
            start(fragment);
        }
    }

    /** Takes the fragment out; keep leaves it created for a later pop. */
    private void removeFragment(x fragment, boolean keep) {
        added.remove(fragment);
        stop(fragment);
        detachView(fragment);
        if (!keep) {
            destroy(fragment);
        }
    }

    private static void detachView(x fragment) {
        if (fragment.view != null) {
            ViewParent parent = fragment.view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(fragment.view);
            }
            fragment.view = null;
        }
    }

    private void start(x fragment) {
        if (!fragment.started) {
            fragment.started = true;
            fragment.i();
        }
    }

    private void stop(x fragment) {
        if (fragment.started) {
            fragment.started = false;
            fragment.l();
        }
    }

    /** onDestroy then onDetach; the fragment keeps its activity reference for late callers. */
    private void destroy(x fragment) {
        detachView(fragment);
        if (fragment.created) {
            fragment.created = false;
            fragment.n();
        }
        if (fragment.attached) {
            fragment.attached = false;
            fragment.p();
        }
    }

    private void pop(Record record) {
        for (int i = record.ops.size() - 1; i >= 0; i--) {
            Op op = record.ops.get(i);
            removeFragment(op.fragment, false);
            for (x back : op.removed) {
                addFragment(back);
            }
        }
    }

    private static final class Op {
        final boolean replace;
        final int containerId;
        final x fragment;
        final String tag;
        final ArrayList<x> removed = new ArrayList<x>();

        Op(boolean replace, int containerId, x fragment, String tag) {
            this.replace = replace;
            this.containerId = containerId;
            this.fragment = fragment;
            this.tag = tag;
        }
    }

    private static final class Record {
        final String name;
        final ArrayList<Op> ops;

        Record(String name, ArrayList<Op> ops) {
            this.name = name;
            this.ops = ops;
        }
    }

    private final class Transaction extends FragmentTransaction {
        private final ArrayList<Op> ops = new ArrayList<Op>();
        private boolean toBackStack;
        private String name;
        private boolean committed;

        @Override
        public FragmentTransaction add(x fragment, String tag) {
            ops.add(new Op(false, 0, fragment, tag));
            return this;
        }

        @Override
        public FragmentTransaction replace(int containerViewId, x fragment) {
            if (containerViewId == 0) {
                throw new IllegalArgumentException("Must use non-zero containerViewId");
            }
            ops.add(new Op(true, containerViewId, fragment, null));
            return this;
        }

        @Override
        public FragmentTransaction addToBackStack(String name) {
            toBackStack = true;
            this.name = name;
            return this;
        }

        @Override
        public int commit() {
            if (committed) {
                throw new IllegalStateException("commit already called");
            }
            committed = true;
            for (Op op : ops) {
                if (op.replace) {
                    for (x old : new ArrayList<x>(added)) {
                        if (old.containerId == op.containerId && old.container == null) {
                            removeFragment(old, toBackStack);
                            op.removed.add(old);
                        }
                    }
                }
                op.fragment.containerId = op.containerId;
                op.fragment.id = op.containerId;
                op.fragment.tag = op.tag;
                addFragment(op.fragment);
            }
            if (!toBackStack) {
                return -1;
            }
            backStack.add(new Record(name, ops));
            return backStack.size() - 1;
        }
    }
}
