// A stand-in for the image loader's fragment lifecycle (scrambled name com.a.a.e.a), written for this app.
package com.a.a.e;

/** Receives the start (a), stop (b) and destroy (c) of its fragment r and keeps the state. */
public class a {

    boolean started;
    boolean destroyed;

    void a() {
        started = true;
    }

    void b() {
        started = false;
    }

    void c() {
        started = false;
        destroyed = true;
    }
}
