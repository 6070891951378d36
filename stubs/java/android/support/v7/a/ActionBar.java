// A stand-in for the support library's ActionBar (returned by ag.g(), never named in the app), written for this app.
package android.support.v7.a;

/**
 * The support action bar over the framework's action bar (the Toolbar given to ag.a(Toolbar)).
 */
public class ActionBar {

    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    /** setHomeButtonEnabled. */
    public void a(boolean enabled) {
        bar.setHomeButtonEnabled(enabled);
    }

    /** setDisplayHomeAsUpEnabled. */
    public void b(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }
}
