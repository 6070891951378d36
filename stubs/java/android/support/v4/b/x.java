// A stand-in for the support library's Fragment base (scrambled name x), written for this app.
package android.support.v4.b;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment driven by the fragment manager stand-in aj: attached (a(Activity)), created
 * (d(Bundle)), then its view is made (a(LayoutInflater,ViewGroup,Bundle)) and put into its
 * container, then g(Bundle); i()/l() follow the activity's start/stop; n() and p() end it.
 */
public class x {

    FragmentActivity activity;
    Bundle arguments;
    View view;
    /** The container given directly (pager pages); otherwise looked up by containerId. */
    ViewGroup container;
    int containerId;
    /** The id findable through aj.a(int): the container's id, or the layout tag's id. */
    int id;
    String tag;
    boolean attached;
    boolean created;
    boolean started;

    public x() {
    }

    /** onCreateView: none by default. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** onAttach. */
    public void a(Activity activity) {
    }

    /** onCreate. */
    public void d(Bundle savedInstanceState) {
    }

    /** onActivityCreated: after the view was made. */
    public void g(Bundle savedInstanceState) {
    }

    /** onStart. */
    public void i() {
    }

    /** onStop. */
    public void l() {
    }

    /** onDestroy. */
    public void n() {
    }

    /** onDetach. */
    public void p() {
    }

    public void onLowMemory() {
    }

    /** getActivity. */
    public FragmentActivity c() {
        return activity;
    }

    /** getArguments. */
    public Bundle b() {
        return arguments;
    }

    /** setArguments. */
    public void b(Bundle arguments) {
        this.arguments = arguments;
    }

    /** getResources. */
    public Resources d() {
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity");
        }
        return activity.getResources();
    }

    /** startActivity. */
    public void a(Intent intent) {
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity");
        }
        activity.startActivity(intent);
    }
}
