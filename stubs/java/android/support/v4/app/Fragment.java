// A stand-in for the support library's android.support.v4.app.Fragment, written for this app.
package android.support.v4.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.b.x;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The fragment under its real name: the scrambled base x with the real names bridged to it.
 */
public class Fragment extends x {

    public Fragment() {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public final View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container, savedInstanceState);
    }

    public final FragmentActivity getActivity() {
        return c();
    }

    public void startActivity(Intent intent) {
        a(intent);
    }
}
