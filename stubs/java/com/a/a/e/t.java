// A stand-in for the image loader's fragment-backed request-manager tree (scrambled name com.a.a.e.t), written for this app.
package com.a.a.e;

/** The tree of the fragment it was built for. */
class t implements p {

    final r fragment;

    t(r fragment) {
        this.fragment = fragment;
    }
}
