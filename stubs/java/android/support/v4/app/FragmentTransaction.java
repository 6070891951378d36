// A stand-in for the support library's android.support.v4.app.FragmentTransaction, written for this app.
package android.support.v4.app;

import android.support.v4.b.x;

/**
 * A set of fragment changes made through aj.beginTransaction(). commit() carries them out at
 * once; with addToBackStack(name) the manager's pops undo them.
 */
public abstract class FragmentTransaction {

    /** A fragment without a view. */
    public abstract FragmentTransaction add(x fragment, String tag);

    /** Removes the fragments in the container, then adds this one there. */
    public abstract FragmentTransaction replace(int containerViewId, x fragment);

    public abstract FragmentTransaction addToBackStack(String name);

    /** Returns the back-stack index, or -1 when not added to the back stack. */
    public abstract int commit();
}
