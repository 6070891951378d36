// A stand-in for the support library's android.support.v7.widget.Toolbar, written for this app.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The framework's Toolbar under the support name, so that ag can hand it to setActionBar.
 */
public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
