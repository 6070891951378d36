// A stand-in for the support library's scrambled copy of ContextCompat (name a_2), written for this app.
package android.support.v4.c;

import android.content.Context;

public class a_2 {

    /** getColor: the colour resource as a colour int, for the context's theme. */
    public static int b(Context context, int id) {
        return context.getColor(id);
    }
}
