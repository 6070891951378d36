// A stand-in for the support library's android.support.v4.app.FragmentActivity, written for this app.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.b.aj;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * An activity that owns a fragment manager (f() / getSupportFragmentManager()), makes the
 * fragments of its layouts' fragment tags, passes its start, stop, destroy and low memory on to
 * them, and lets the back key pop the fragment back stack first.
 */
public class FragmentActivity extends Activity {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final aj fragments = new aj(this);

    private Bundle savedState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    public aj f() {
        return fragments;
    }

    public aj getSupportFragmentManager() {
        return fragments;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if (!"fragment".equals(name)) {
            return super.onCreateView(parent, name, context, attrs);
        }
        String className = attrs.getAttributeValue(ANDROID_NS, "name");
        if (className == null) {
            className = attrs.getAttributeValue(null, "class");
        }
        int id = attrs.getAttributeResourceValue(ANDROID_NS, "id", View.NO_ID);
        String tag = attrs.getAttributeValue(ANDROID_NS, "tag");
        return fragments.inflateFragment((ViewGroup) parent, className, id, tag, savedState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragments.dispatchStart();
    }

    @Override
    protected void onStop() {
        fragments.dispatchStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        fragments.dispatchDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        fragments.dispatchLowMemory();
    }

    @Override
    public void onBackPressed() {
        if (!fragments.c()) {
            super.onBackPressed();
        }
    }
}
