// A stand-in for the support library's android.support.v4.content.ContextCompat, written for this app.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    /** The colour resource as a colour int, for the context's theme. */
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
