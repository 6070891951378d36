// A stand-in for the image loader's request-manager tree (scrambled name com.a.a.e.p), written for this app.
package com.a.a.e;

public interface p {
}
