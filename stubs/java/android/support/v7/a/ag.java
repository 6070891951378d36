// A stand-in for the support library's AppCompatActivity (scrambled name ag), written for this app.
package android.support.v7.a;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

/**
 * An activity with fragments (from FragmentActivity) whose action bar is a Toolbar of its layout,
 * set through the framework's setActionBar; the theme must have no window action bar.
 */
public class ag extends FragmentActivity {

    private ActionBar supportActionBar;

    /** setSupportActionBar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
        supportActionBar = null;
    }

    /** getSupportActionBar: null while the window has no action bar. */
    public ActionBar g() {
        if (supportActionBar == null && getActionBar() != null) {
            supportActionBar = new ActionBar(getActionBar());
        }
        return supportActionBar;
    }
}
