// A stand-in for the image loader's request manager (scrambled name com.a.a.k), written for this app.
package com.a.a;

/** Told of low memory by its fragment; this stand-in keeps no caches to drop. */
public class k {

    public void a() {
    }
}
